/*
 * Checks LdapAuthenticate against the EDirectoryServer that EDirectoryFixture runs on free ports
 * for this class. One case binds twice over LDAPS, trusting the server through a PKCS12 store that
 * holds its certificate, and expects the first connection to be closed. The other binds in plain
 * text on the LDAP port, then to a port with no listener for the same host and user, and expects
 * an exception instead of a cached success.
 */
package com.novell.oes.dsfw.provisioning.base.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.oes.dsfw.provisioning.base.AuthenticationException;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.novell.oes.migration.framework.base.EDirectoryFixture;

import java.net.ServerSocket;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/* The provisioning wizard's login: connect and secureConnect bind to the stand-in eDirectory server. */
class LdapAuthenticateTest
{
	static final String ADMIN = "cn=admin,o=example";

	@RegisterExtension
	static EDirectoryFixture edir = new EDirectoryFixture();

	static int ldapsPort;

	@BeforeAll
	static void start()
	{
		ProvisioningPluginMain.log = Logger.getLogger("ProvisioningDebugLog");
		ldapsPort = edir.port("LDAPS");
	}

	@AfterEach
	void clearTrustStore()
	{
		// The trust store settings are JVM-wide system properties, so they are cleared after each
		// case to keep one case's store from affecting the next.
		System.clearProperty("javax.net.ssl.trustStore");
		System.clearProperty("javax.net.ssl.trustStorePassword");
		System.clearProperty("javax.net.ssl.trustStoreType");
	}

	/* A second secureConnect on the same object closes the first connection before making its own. */
	@Test
	void secureLoginAgainClosesTheEarlierConnection() throws Exception
	{
		System.setProperty("javax.net.ssl.trustStore", edir.trustStore("migration"));
		System.setProperty("javax.net.ssl.trustStorePassword", "migration");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		LdapAuthenticate auth = new LdapAuthenticate();
		auth.secureConnect("127.0.0.1", ADMIN, "novell", ldapsPort);
		com.novell.ldap.LDAPConnection first = auth.getConnectionObject();
		assertTrue(auth.secureConnect("127.0.0.1", "cn=Administrator,cn=Users,o=example", "novell", ldapsPort));
		// The connection taken before the second secureConnect is the one checked, because
		// getConnectionObject now returns the new one.
		assertEquals(false, first.isConnected());
		auth.secureDisconnect();
	}

	/* A login to another port of the same host is not answered from the cache of plain logins. */
	@Test
	void aCachedLoginIsNotTakenForAnotherPort() throws Exception
	{
		// Opening a socket on port 0 yields a free port; closing it again leaves nothing listening
		// there, so the second connect cannot bind.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0))
		{
			closedPort = socket.getLocalPort();
		}
		assertTrue(new LdapAuthenticate().connect("127.0.0.1", ADMIN, "novell", edir.port("LDAP")));
		assertThrows(AuthenticationException.class,
				() -> new LdapAuthenticate().connect("127.0.0.1", ADMIN, "novell", closedPort));
	}
}
