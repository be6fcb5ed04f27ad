package com.novell.oes.migration.framework.base.utilities;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.ldap.LDAPConnection;
import com.novell.oes.migration.framework.base.MigrationAuthenticationException;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.EDirectoryServer;

/* The migration tool's source and target logins against the stand-in eDirectory server. */
class MigLdapAuthenticateTest
{
	static final String ADMIN = "cn=admin,o=example";

	@TempDir
	static Path dir;

	static InMemoryDirectoryServer server;
	static int ldapPort;
	static int ldapsPort;

	@BeforeAll
	static void start() throws Exception
	{
		MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
		server = EDirectoryServer.start(0, 0, null, dir.resolve("SSCert.der").toString());
		ldapPort = server.getListenPort("LDAP");
		ldapsPort = server.getListenPort("LDAPS");
	}

	@AfterAll
	static void stop()
	{
		server.shutDown(true);
	}

	/* As importSourceTreeCert leaves it: the certificate in a keystore the trust store properties name. */
	@Test
	void secureLoginBindsWithTheRightPasswordAndIsRefusedWithAWrongOne() throws Exception
	{
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(null, null);
		try (FileInputStream in = new FileInputStream(dir.resolve("SSCert.der").toFile()))
		{
			ks.setCertificateEntry("127.0.0.1", CertificateFactory.getInstance("X.509").generateCertificate(in));
		}
		try (FileOutputStream out = new FileOutputStream(dir.resolve("novellStore.keystore").toFile()))
		{
			ks.store(out, "secret".toCharArray());
		}
		System.setProperty("javax.net.ssl.trustStore", dir.resolve("novellStore.keystore").toString());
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
		assertSame(first, again.getConnectionObject());

		assertThrows(MigrationAuthenticationException.class,
				() -> new MigLdapAuthenticate().connect("127.0.0.1", ADMIN, "Novell", ldapPort));
	}
}
