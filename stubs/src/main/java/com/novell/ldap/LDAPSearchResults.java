/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.SearchResultEntry;

import java.util.Iterator;
import java.util.List;

/*
 * The entries of a finished search. A search that ended with an error returns the entries it got
 * before the error, and next() then throws the error.
 */
public class LDAPSearchResults
{
	private final Iterator<SearchResultEntry> entries;
	private LDAPException error;

	LDAPSearchResults(List<SearchResultEntry> entries, LDAPException error)
	{
		this.entries = entries.iterator();
		this.error = error;
	}

	public boolean hasMore()
	{
		return entries.hasNext() || error != null;
	}

	public LDAPEntry next() throws LDAPException
	{
		if (entries.hasNext())
			return new LDAPEntry(entries.next());
		LDAPException e = error;
		error = null;
		throw e;
	}
}
