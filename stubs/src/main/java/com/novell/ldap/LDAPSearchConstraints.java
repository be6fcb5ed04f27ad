/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

public class LDAPSearchConstraints
{
	int maxResults;
	LDAPControl control;

	public void setMaxResults(int maxResults)
	{
		this.maxResults = maxResults;
	}

	public void setControls(LDAPControl control)
	{
		this.control = control;
	}
}
