package com.novell.oes.dsfw.provisioning.base.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.oes.dsfw.provisioning.base.AuthenticationException;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.EDirectoryServer;

/* The provisioning wizard's login: secureConnect binds over LDAPS to the stand-in eDirectory server. */
class LdapAuthenticateTest
{
	static final String ADMIN = "cn=admin,o=example";

	@TempDir
	static Path dir;

	static InMemoryDirectoryServer server;
	static int ldapsPort;

	@BeforeAll
	static void start() throws Exception
	{
		ProvisioningPluginMain.log = Logger.getLogger("ProvisioningDebugLog");
		server = EDirectoryServer.start(0, 0, null, dir.resolve("SSCert.der").toString());
		ldapsPort = server.getListenPort("LDAPS");
		trustStore("trusting.p12", true);
		trustStore("empty.p12", false);
	}

	/* What keytool -import leaves: a PKCS12 store, password "migration", holding the server's certificate or not. */
	static void trustStore(String name, boolean withServerCert) throws Exception
	{
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(null, null);
		if (withServerCert)
			try (FileInputStream in = new FileInputStream(dir.resolve("SSCert.der").toFile()))
			{
				ks.setCertificateEntry("127.0.0.1", CertificateFactory.getInstance("X.509").generateCertificate(in));
			}
		try (FileOutputStream out = new FileOutputStream(dir.resolve(name).toFile()))
		{
			ks.store(out, "migration".toCharArray());
		}
	}

	static void useTrustStore(String name)
	{
		System.setProperty("javax.net.ssl.trustStore", dir.resolve(name).toString());
		System.setProperty("javax.net.ssl.trustStorePassword", "migration");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	@AfterEach
	void clearTrustStore()
	{
		System.clearProperty("javax.net.ssl.trustStore");
		System.clearProperty("javax.net.ssl.trustStorePassword");
		System.clearProperty("javax.net.ssl.trustStoreType");
	}

	@AfterAll
	static void stop()
	{
		server.shutDown(true);
	}

	@Test
	void secureLoginWithTheRightPasswordBindsAndDisconnects() throws Exception
	{
		useTrustStore("trusting.p12");
		LdapAuthenticate auth = new LdapAuthenticate();
		assertTrue(auth.secureConnect("127.0.0.1", ADMIN, "novell", ldapsPort));
		assertTrue(auth.getConnectionObject().isBound());
		assertTrue(auth.secureDisconnect());
	}

	@Test
	void secureLoginWithAWrongPasswordIsRefusedWithTheServersMessage()
	{
		useTrustStore("trusting.p12");
		AuthenticationException e = assertThrows(AuthenticationException.class,
				() -> new LdapAuthenticate().secureConnect("127.0.0.1", ADMIN, "wrong", ldapsPort));
		assertTrue(e.getMessage().contains("password was incorrect"), e.getMessage());
	}

	/* The trust store is the one the properties name when the socket factory is made, not the first one the JVM saw. */
	@Test
	void secureLoginTrustsOnlyTheTrustStoreNamedAtThatTime() throws Exception
	{
		useTrustStore("empty.p12");
		assertThrows(AuthenticationException.class,
				() -> new LdapAuthenticate().secureConnect("127.0.0.1", ADMIN, "novell", ldapsPort));
		useTrustStore("trusting.p12");
		LdapAuthenticate auth = new LdapAuthenticate();
		assertTrue(auth.secureConnect("127.0.0.1", ADMIN, "novell", ldapsPort));
		auth.secureDisconnect();
	}

	/* A second secureConnect on the same object closes the first connection before making its own. */
	@Test
	void secureLoginAgainClosesTheEarlierConnection() throws Exception
	{
		useTrustStore("trusting.p12");
		LdapAuthenticate auth = new LdapAuthenticate();
		auth.secureConnect("127.0.0.1", ADMIN, "novell", ldapsPort);
		com.novell.ldap.LDAPConnection first = auth.getConnectionObject();
		assertTrue(auth.secureConnect("127.0.0.1", "cn=Administrator,cn=Users,o=example", "novell", ldapsPort));
		assertEquals(false, first.isConnected());
		auth.secureDisconnect();
	}
}
