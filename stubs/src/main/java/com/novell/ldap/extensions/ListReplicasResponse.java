/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 * Its OID is the stand-in's own, agreed with standin.EDirectoryServer: the value is a sequence of
 * octet strings, the DNs of the partitions the server holds a replica of.
 */
package com.novell.ldap.extensions;

import com.novell.ldap.LDAPExtendedResponse;

public class ListReplicasResponse extends LDAPExtendedResponse
{
	public static final String OID = "1.3.6.1.4.1.32473.1.2";

	private final String[] replicaList;

	public ListReplicasResponse(int resultCode, String errorMessage, String[] replicaList)
	{
		super(resultCode, errorMessage);
		this.replicaList = replicaList;
	}

	public String[] getReplicaList()
	{
		return replicaList;
	}
}
