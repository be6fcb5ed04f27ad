/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.ldap.sdk.Control;

public class LDAPControl
{
	final Control control;

	public LDAPControl(String oid, boolean critical, byte[] value)
	{
		control = new Control(oid, critical, value == null ? null : new ASN1OctetString(value));
	}
}
