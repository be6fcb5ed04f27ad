package com.novell.oes.dsfw.provisioning.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPExtendedResponse;
import com.novell.ldap.extensions.GetReplicaInfoRequest;
import com.novell.ldap.extensions.GetReplicaInfoResponse;
import com.novell.ldap.extensions.ListReplicasRequest;
import com.novell.ldap.extensions.ListReplicasResponse;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.EDirectoryServer;

/*
 * The replica requests validatePartitionInclusion makes, as it makes them (plain bind as the tree
 * admin, ListReplicas then GetReplicaInfo for the server NCP_DN names), and the answers its decision
 * rests on: types 0 and 1 pass, any other type refuses the partition, a failed request means the
 * replica is not local and the partition passes.
 */
class CustomProvisioningReplicaInfoTest
{
	static final String SERVER = "cn=SRV1,o=example";

	@TempDir
	static Path dir;

	static InMemoryDirectoryServer server;
	static LDAPConnection ld;

	@BeforeAll
	static void start() throws Exception
	{
		server = EDirectoryServer.start(0, 0, null, dir.resolve("SSCert.der").toString());
		ld = new LDAPConnection();
		ld.connect("127.0.0.1", server.getListenPort("LDAP"));
		ld.bind(LDAPConnection.LDAP_V3, "cn=admin,o=example", "novell".getBytes("UTF8"));
	}

	@AfterAll
	static void stop() throws Exception
	{
		ld.disconnect();
		server.shutDown(true);
	}

	static int replicaType(String partition) throws LDAPException
	{
		LDAPExtendedResponse res = ld.extendedOperation(new GetReplicaInfoRequest(SERVER, partition));
		assertEquals(LDAPException.SUCCESS, res.getResultCode(), res.getErrorMessage());
		return ((GetReplicaInfoResponse) res).getreplicaType();
	}

	@Test
	void listReplicasNamesThePartitionsTheServerHolds() throws Exception
	{
		LDAPExtendedResponse response = ld.extendedOperation(new ListReplicasRequest(SERVER));
		assertEquals(LDAPException.SUCCESS, response.getResultCode());
		assertArrayEquals(new String[] { "o=example", "cn=Configuration,o=example",
				"cn=Schema,cn=Configuration,o=example", "ou=eng,o=example", "ou=sales,o=example",
				"ou=emea,ou=sales,o=example" }, ((ListReplicasResponse) response).getReplicaList());
	}

	@Test
	void replicaTypesDecideWhichPartitionsMayBeAdded() throws Exception
	{
		assertEquals(0, replicaType("ou=emea,ou=sales,o=example"));
		assertEquals(1, replicaType("ou=sales,o=example"));
		assertEquals(2, replicaType("ou=eng,o=example"));
	}

	@Test
	void aPartitionWithoutLocalReplicaOrAnUnknownServerGetsNoReplicaInfo() throws Exception
	{
		LDAPExtendedResponse res = ld.extendedOperation(new GetReplicaInfoRequest(SERVER, "ou=hr,o=example"));
		assertNotEquals(LDAPException.SUCCESS, res.getResultCode());
		assertFalse(res instanceof GetReplicaInfoResponse);
		res = ld.extendedOperation(new ListReplicasRequest("cn=OTHER,o=example"));
		assertNotEquals(LDAPException.SUCCESS, res.getResultCode());
		assertFalse(res instanceof ListReplicasResponse);
	}
}
