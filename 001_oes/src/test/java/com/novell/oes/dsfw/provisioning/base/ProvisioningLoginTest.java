package com.novell.oes.dsfw.provisioning.base;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.oes.dsfw.provisioning.StandIns;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.EDirectoryServer;

/*
 * The login of the provisioning wizard: the server certificate is imported with keytool into the
 * wizard's trust store, then the administrator binds over LDAPS to the stand-in eDirectory server.
 */
class ProvisioningLoginTest
{
	static InMemoryDirectoryServer server;

	@BeforeAll
	static void start() throws Exception
	{
		StandIns.install();
		ProvisioningPluginMain.log = Logger.getLogger("ProvisioningDebugLog");
		server = EDirectoryServer.start(0, 0, null, StandIns.CERT);
	}

	@AfterAll
	static void stop() throws Exception
	{
		server.shutDown(true);
		StandIns.restore();
	}

	static boolean login(String password) throws AuthenticationException
	{
		return ProvisioningPluginMain.authenticateTargetServer(new ServerAuthData("127.0.0.1",
				"cn=Administrator,cn=Users,o=example", password, null, true, server.getListenPort("LDAPS")));
	}

	@Test
	void theDomainAdministratorLogsInOnlyWithTheRightPassword() throws Exception
	{
		assertTrue(login("novell"));
		assertThrows(AuthenticationException.class, () -> login("wrong"));
	}
}
