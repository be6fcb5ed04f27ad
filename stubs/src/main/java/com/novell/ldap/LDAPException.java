/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

public class LDAPException extends Exception
{
	public static final int SUCCESS = 0;
	public static final int LDAP_TIMEOUT = 85;
	public static final int CONNECT_ERROR = 91;

	private final int resultCode;
	private final String serverMessage;

	public LDAPException()
	{
		this(null, 0, null);
	}

	public LDAPException(String message, int resultCode, String serverMessage)
	{
		super(message);
		this.resultCode = resultCode;
		this.serverMessage = serverMessage;
	}

	LDAPException(com.unboundid.ldap.sdk.LDAPException e)
	{
		this(e.getMessage(), e.getResultCode().intValue(), e.getDiagnosticMessage());
	}

	public int getResultCode()
	{
		return resultCode;
	}

	public String toString()
	{
		return super.toString() + " (result code " + resultCode
				+ (serverMessage == null || serverMessage.equals(getMessage()) ? ""
						: ", server message: " + serverMessage) + ")";
	}
}
