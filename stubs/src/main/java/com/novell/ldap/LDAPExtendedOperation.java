/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

public class LDAPExtendedOperation
{
	final String oid;
	final byte[] value;

	protected LDAPExtendedOperation(String oid, byte[] value)
	{
		this.oid = oid;
		this.value = value;
	}
}
