/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 * The request and its OID are the stand-in's own (RFC 5612 example arc), agreed with the stand-in
 * server standin.EDirectoryServer: the value is the server DN in UTF-8.
 */
package com.novell.ldap.extensions;

import com.novell.ldap.LDAPExtendedOperation;

import java.nio.charset.StandardCharsets;

public class ListReplicasRequest extends LDAPExtendedOperation
{
	public static final String OID = "1.3.6.1.4.1.32473.1.1";

	public ListReplicasRequest(String serverDN)
	{
		super(OID, serverDN.getBytes(StandardCharsets.UTF_8));
	}
}
