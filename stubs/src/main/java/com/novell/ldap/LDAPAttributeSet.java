/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.Attribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class LDAPAttributeSet
{
	private final List<LDAPAttribute> attributes = new ArrayList<LDAPAttribute>();

	LDAPAttributeSet(Collection<Attribute> attributes)
	{
		for (Attribute a : attributes)
			this.attributes.add(new LDAPAttribute(a));
	}

	public Iterator iterator()
	{
		return attributes.iterator();
	}
}
