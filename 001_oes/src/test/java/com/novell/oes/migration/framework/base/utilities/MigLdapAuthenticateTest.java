/*
 * Logs in with MigLdapAuthenticate to the eDirectory fixture over LDAPS and plain LDAP, on the
 * ports the fixture reports. The secure test points the JVM trust store at the fixture's keystore
 * only while it runs. The plain test checks which logins reuse an earlier bound connection and
 * that a wrong password raises MigrationAuthenticationException.
 */
package com.novell.oes.migration.framework.base.utilities;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.ldap.LDAPConnection;
import com.novell.oes.migration.framework.base.EDirectoryFixture;
import com.novell.oes.migration.framework.base.MigrationAuthenticationException;
import com.novell.oes.migration.framework.base.MigrationMain;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/* The migration tool's source and target logins against the stand-in eDirectory server. */
class MigLdapAuthenticateTest
{
	static final String ADMIN = "cn=admin,o=example";

	@RegisterExtension
	static EDirectoryFixture edir = new EDirectoryFixture();

	static int ldapPort;
	static int ldapsPort;

	@BeforeAll
	static void start()
	{
		MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
		ldapPort = edir.port("LDAP");
		ldapsPort = edir.port("LDAPS");
	}

	/* As importSourceTreeCert leaves it: the certificate in a keystore the trust store properties name. */
	@Test
	void secureLoginBindsWithTheRightPasswordAndIsRefusedWithAWrongOne() throws Exception
	{
		// The trust store properties apply to the whole JVM, so the finally block clears them to
		// keep later tests from inheriting this keystore.
		System.setProperty("javax.net.ssl.trustStore", edir.trustStore("secret"));
		System.setProperty("javax.net.ssl.trustStorePassword", "secret");
		try
		{
			MigLdapAuthenticate auth = new MigLdapAuthenticate();
			assertTrue(auth.secureConnect("127.0.0.1", ADMIN, "novell", ldapsPort));
			assertTrue(auth.secureDisconnect());
			MigrationAuthenticationException e = assertThrows(MigrationAuthenticationException.class,
					() -> new MigLdapAuthenticate().secureConnect("127.0.0.1", ADMIN, "wrong", ldapsPort));
			assertTrue(e.getMessage().contains("password was incorrect"), e.getMessage());
		} finally
		{
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
		}
	}

	/* A plain login is cached on host and user ignoring case plus the exact password; any other password binds again. */
	@Test
	void plainLoginIsCachedOnlyForTheSamePassword() throws Exception
	{
		MigLdapAuthenticate auth = new MigLdapAuthenticate();
		assertTrue(auth.connect("127.0.0.1", ADMIN, "novell", ldapPort));
		LDAPConnection first = auth.getConnectionObject();
		assertTrue(first.isBound());

		MigLdapAuthenticate again = new MigLdapAuthenticate();
		assertTrue(again.connect("127.0.0.1", ADMIN.toUpperCase(), "novell", ldapPort));
		// assertSame across two separate MigLdapAuthenticate objects shows the cache outlives a
		// single instance, and the upper-cased DN still finds it.
		assertSame(first, again.getConnectionObject());

		// Novell differs from the cached password only in case, so it misses the cache, binds
		// again and is refused.
		assertThrows(MigrationAuthenticationException.class,
				() -> new MigLdapAuthenticate().connect("127.0.0.1", ADMIN, "Novell", ldapPort));
	}
}
