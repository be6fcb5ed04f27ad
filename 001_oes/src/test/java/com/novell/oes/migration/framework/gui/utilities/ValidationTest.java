/*
 * Runs each Validation check over lists of accepted and rejected strings. Each input is passed as
 * the assertion message, so a failure names the input. For users and ports, each accepted value is
 * also fed to the code that consumes it later: MigrationMain.ldapToEdirDn for DNs and
 * Integer.parseInt for ports. Both null and the empty string appear in every rejected list.
 */
package com.novell.oes.migration.framework.gui.utilities;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.oes.migration.framework.base.MigrationMain;

import org.junit.jupiter.api.Test;

/**
 * The checks of the login and e-mail dialogs, and what the code after them relies on.
 */
class ValidationTest {

	@Test
	void ipAddresses() {
		for (String ok : new String[] { "127.0.0.1", "0.0.0.0", "255.255.255.255", "10.1.22.3" }) {
			assertTrue(Validation.IsValidIP(ok), ok);
		}
		for (String bad : new String[] { "256.1.1.1", "1.2.3", "1.2.3.4.5", "1.2.3.x", " 1.2.3.4", "1..2.3", "", null, "server.example" }) {
			// String.valueOf gives the message "null" for the null case.
			assertFalse(Validation.IsValidIP(bad), String.valueOf(bad));
		}
	}

	@Test
	void hostNames() {
		for (String ok : new String[] { "localhost", "source.example.com", "srv-01", "a1.b2" }) {
			assertTrue(Validation.IsValidHostname(ok), ok);
		}
		// 64 repetitions of x is one more than the 63 characters a DNS label may hold.
		for (String bad : new String[] { "", null, "-srv", "srv-", "a..b", "srv_1", "has space", "a.b.", "x".repeat(64) }) {
			assertFalse(Validation.IsValidHostname(bad), String.valueOf(bad));
		}
	}

	@Test
	void usersAreLdapDnsThatTheEdirConversionTakes() {
		for (String ok : new String[] { "cn=admin,o=org", "cn=admin", "CN=Admin, OU=IT, O=Org", "cn=Administrator,cn=users,dc=example,dc=com", "cn=j.doe,o=org" }) {
			assertTrue(Validation.IsValidUSer(ok), ok);
			assertDoesNotThrow(() -> MigrationMain.ldapToEdirDn(ok), ok);
		}
		// Rejected forms include dotted names, a trailing comma, an empty attribute type or value,
		// an RDN with no '=', an RDN with two '=' and an escaped comma.
		for (String bad : new String[] { "admin", "admin.org", "cn=admin,", "cn=,o=org", "=admin,o=org", "cn=admin,o", "cn=a=b,o=org", "cn=admin\\,x,o=org", "", " ", null }) {
			assertFalse(Validation.IsValidUSer(bad), String.valueOf(bad));
		}
	}

	@Test
	void portsAreNumbersThatParseIntTakes() {
		for (String ok : new String[] { "1", "389", "636", "65535" }) {
			assertTrue(Validation.IsValidPort(ok), ok);
			assertDoesNotThrow(() -> Integer.parseInt(ok));
		}
		// 99999999999 overflows int, so parseInt would throw on it. 0 and 65536 lie just outside 1
		// to 65535. "+389" is rejected here even though parseInt accepts it, and so is any
		// surrounding or inner space.
		for (String bad : new String[] { "0", "65536", "99999999999", "-1", "+389", " 389", "389 ", "3 89", "", null, "\u0663\u0668\u0669" }) {
			assertFalse(Validation.IsValidPort(bad), String.valueOf(bad));
		}
	}

	@Test
	void emailAddresses() {
		for (String ok : new String[] { "admin@example.com", "first.last+tag@mail.example.org", "root@localhost" }) {
			assertTrue(Validation.IsValidEmail(ok), ok);
		}
		for (String bad : new String[] { "admin", "@example.com", "admin@", "a@b@c.com", "ad min@example.com", "admin@exa_mple.com", ".admin@example.com", "", null }) {
			assertFalse(Validation.IsValidEmail(bad), String.valueOf(bad));
		}
	}
}
