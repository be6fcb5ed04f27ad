package com.novell.oes.migration.cifs.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.novell.oes.migration.framework.base.MigrationMain;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.nio.file.Path;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.EDirectoryServer;

/* The CIFS dialog's read of the source server's shares and of the target server's DN. */
class CCIFSGetSharesTest
{
	@TempDir
	static Path dir;

	static InMemoryDirectoryServer server;
	static int port;

	@BeforeAll
	static void start() throws Exception
	{
		MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
		server = EDirectoryServer.start(0, 0, null, dir.resolve("SSCert.der").toString());
		port = server.getListenPort("LDAP");
	}

	@AfterAll
	static void stop()
	{
		server.shutDown(true);
	}

	/* A wrong password is swallowed and leaves what the source read stored; the target read only stores its DN. */
	@Test
	void readsTheSourceSharesAndPoliciesAndTheTargetDN() throws Exception
	{
		CCIFSGetShares shares = new CCIFSGetShares();
		shares.MigSearchDir(0, "127.0.0.1", "cn=admin,o=example", "wrong", port, false);
		assertEquals(null, CCIFSGetShares.GetCIFSShareNameList());

		shares.MigSearchDir(0, "127.0.0.1", "cn=admin,o=example", "novell", port, false);
		assertEquals(List.of("USERS", "PROJECTS", "PUBLIC"), CCIFSGetShares.GetCIFSShareNameList());
		assertEquals(List.of("VOL1:\\users", "VOL1:\\data\\projects", "DATA:\\public"), CCIFSGetShares.GetCIFSShareList());
		assertEquals(List.of("Sample Password Policy"), CCIFSGetShares.GetPasswdPolicyList());
		assertEquals("cn=SRV1,o=example", CCIFSGetShares.GetSourceServerFullDN());

		shares.MigSearchDir(1, "127.0.0.1", "cn=Administrator,cn=Users,o=example", "novell", port, false);
		assertEquals("cn=SRV1,o=example", CCIFSGetShares.GetDestServerFullDN());
		assertEquals(List.of("USERS", "PROJECTS", "PUBLIC"), CCIFSGetShares.GetCIFSShareNameList());
	}
}
