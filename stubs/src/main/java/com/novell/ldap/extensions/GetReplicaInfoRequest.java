/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 * The request and its OID are the stand-in's own, agreed with standin.EDirectoryServer: the value
 * is a sequence of two octet strings, the server DN and the partition DN.
 */
package com.novell.ldap.extensions;

import com.novell.ldap.LDAPExtendedOperation;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.asn1.ASN1Sequence;

public class GetReplicaInfoRequest extends LDAPExtendedOperation
{
	public static final String OID = "1.3.6.1.4.1.32473.1.3";

	public GetReplicaInfoRequest(String serverDN, String partitionDN)
	{
		super(OID, new ASN1Sequence(new ASN1OctetString(serverDN), new ASN1OctetString(partitionDN)).encode());
	}
}
