/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 * Its OID is the stand-in's own, agreed with standin.EDirectoryServer: the value is an integer, the
 * type of the server's replica of the partition (0 master, 1 read/write, 2 read-only, ...).
 */
package com.novell.ldap.extensions;

import com.novell.ldap.LDAPExtendedResponse;

public class GetReplicaInfoResponse extends LDAPExtendedResponse
{
	public static final String OID = "1.3.6.1.4.1.32473.1.4";

	private final int replicaType;

	public GetReplicaInfoResponse(int resultCode, String errorMessage, int replicaType)
	{
		super(resultCode, errorMessage);
		this.replicaType = replicaType;
	}

	public int getreplicaType()
	{
		return replicaType;
	}
}
