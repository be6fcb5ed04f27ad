/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.Attribute;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;

public class LDAPAttribute
{
	private final Attribute attribute;

	LDAPAttribute(Attribute attribute)
	{
		this.attribute = attribute;
	}

	public String getName()
	{
		return attribute.getName();
	}

	public String getStringValue()
	{
		return attribute.getValue();
	}

	public Enumeration getStringValues()
	{
		return Collections.enumeration(Arrays.asList(attribute.getValues()));
	}
}
