package com.novell.oes.migration.framework.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.oes.migration.framework.gui.ServerIDSwap;

/**
 * The Transfer ID wizard keeps its state in the project file (autosaved after every step), so a
 * restarted tool must read back what was saved.
 */
class TransferIDStateTest {

	@TempDir
	Path dir;

	@BeforeAll
	static void debugLog() {
		if (MigrationMain.log == null)
			MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
	}

	private static ServerAuthData server(String ip, String host, SourcesEnum type) {
		ServerAuthData s = new ServerAuthData();
		s.ipAddress = s.userSuppliedServerName = ip;
		s.hostName = host;
		s.userName = "cn=admin,o=org";
		s.treeName = "TREE";
		s.serverType = type;
		s.ldapPort = 389;
		s.useSecureAuth = false;
		return s;
	}

	/** The AD domain server of a domain-joined transfer is saved beside the source server, not over it. */
	@Test
	void savedProjectReopensWithItsSourceAndDomainServer() throws Exception {
		MigProjectModel saved = new MigProjectModel();
		saved.sourceServerDetails = server("127.0.0.2", "source.example", SourcesEnum.OES11);
		saved.targetServerDetails = server("127.0.0.1", "target.example", SourcesEnum.OES11);
		saved.domainServerDetails = new ADDomainServerAuthData("ad.example", "Administrator", "secret", false, "389");
		String file = dir.resolve("proj.xml").toString();
		saved.saveProjectToFile(file);

		MigProjectModel loaded = new MigProjectModel();
		loaded.loadProjectFromFile(file);

		assertEquals("127.0.0.2", loaded.sourceServerDetails.ipAddress);
		assertEquals("source.example", loaded.sourceServerDetails.hostName);
		assertEquals(389, loaded.sourceServerDetails.ldapPort);
		assertEquals("ad.example", loaded.domainServerDetails.domainName);
		assertEquals("Administrator", loaded.domainServerDetails.domainAdmin);
		assertEquals(389, loaded.domainServerDetails.domainPort);
		assertEquals(false, loaded.domainServerDetails.domainSSL);
	}

	/** A project whose source and target share one address reopens with its target. */
	@Test
	void aProjectWhoseServersShareTheirAddressReopensWithItsTarget() throws Exception {
		MigConfModel.getInstance().clear();
		MigProjectModel saved = new MigProjectModel();
		saved.sourceServerDetails = server("127.0.0.1", "server.example", SourcesEnum.OES11);
		saved.targetServerDetails = server("127.0.0.1", "server.example", SourcesEnum.OES11);
		String file = dir.resolve("proj.xml").toString();
		saved.saveProjectToFile(file);

		MigProjectModel loaded = new MigProjectModel();
		loaded.loadProjectFromFile(file);

		assertEquals("127.0.0.1", loaded.targetServerDetails.ipAddress);
		assertEquals("server.example", loaded.targetServerDetails.hostName);
	}

	/**
	 * The step states and the flags the later steps read (here: both servers joined to the AD
	 * domain, which Repair needs) come back after a restart.
	 */
	@Test
	void wizardStateAndDomainJoinedFlagSurviveARestart() throws Exception {
		String file = dir.resolve("proj.xml").toString();
		ServerIDSwapProperties props = new ServerIDSwapProperties(new java.util.ArrayList<String>(),
				new java.util.ArrayList<String>(), true);
		props.taskStateError.add("HEALTHCHECK:COMPLETED:");
		props.taskStateError.add("EDIRCHECK:ERROR:failed");
		props.transferIDStatus = TransferIDStateEnum.INPROGRESS;
		ServerIDSwap.setIsBothSourceAndTargetServersDomainJoined(true);
		props.saveProperties();
		new MigProjectModel().saveProjectToFile(file);

		ServerIDSwap.setIsBothSourceAndTargetServersDomainJoined(false);
		new MigProjectModel().loadProjectFromFile(file);
		ServerIDSwapProperties reloaded = new ServerIDSwapProperties(new java.util.ArrayList<String>(),
				new java.util.ArrayList<String>(), false);
		reloaded.loadProperties();

		assertEquals(java.util.Arrays.asList("HEALTHCHECK:COMPLETED:", "EDIRCHECK:ERROR:failed"), reloaded.taskStateError);
		assertEquals(TransferIDStateEnum.INPROGRESS, reloaded.transferIDStatus);
		assertTrue(reloaded.sendEmailNotification);
		assertTrue(ServerIDSwap.isBothSourceAndTargetServersDomainJoined());
	}

	/** Mails name the project and attach its logs also before any project was opened from a file. */
	@Test
	void savingAProjectSetsTheMailProjectAndLogPath() throws Exception {
		new MigProjectModel().saveProjectToFile(dir.resolve("DefaultProject.xml").toString());
		assertEquals("DefaultProject", EmailNotificationListener.projectName);
		assertEquals(dir.resolve("DefaultProject").toString(), EmailNotificationListener.logFilePath);
		assertTrue(new File(dir.toFile(), "DefaultProject.xml").exists());
	}
}
