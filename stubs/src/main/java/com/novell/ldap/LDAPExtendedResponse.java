/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

public class LDAPExtendedResponse
{
	private final int resultCode;
	private final String errorMessage;

	public LDAPExtendedResponse(int resultCode, String errorMessage)
	{
		this.resultCode = resultCode;
		this.errorMessage = errorMessage;
	}

	public int getResultCode()
	{
		return resultCode;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}
}
