/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.Entry;

public class LDAPEntry
{
	private final Entry entry;

	LDAPEntry(Entry entry)
	{
		this.entry = entry;
	}

	public String getDN()
	{
		return entry.getDN();
	}

	public LDAPAttributeSet getAttributeSet()
	{
		return new LDAPAttributeSet(entry.getAttributes());
	}
}
