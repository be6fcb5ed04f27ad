/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 */
package com.novell.ldap.util;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

public class Base64
{
	public static String encode(byte[] data)
	{
		return com.unboundid.util.Base64.encode(data);
	}

	/*
	 * True when the value can stand in an LDIF file as it is (RFC 2849 SAFE-STRING): ASCII without
	 * NUL, LF or CR, and not starting with a space, a colon or a less-than sign.
	 */
	public static boolean isLDIFSafe(String value)
	{
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == 0 || c == '\n' || c == '\r' || c > 127)
				return false;
			if (i == 0 && (c == ' ' || c == ':' || c == '<'))
				return false;
		}
		return true;
	}

	/*
	 * True when the bytes are well-formed UTF-8; with isUCS2Only, also only characters of the Basic
	 * Multilingual Plane (no four-byte sequences).
	 */
	public static boolean isValidUTF8(byte[] data, boolean isUCS2Only)
	{
		String s;
		try
		{
			s = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(data)).toString();
		} catch (CharacterCodingException e)
		{
			return false;
		}
		return !isUCS2Only || s.codePointCount(0, s.length()) == s.length();
	}
}
