package com.novell.oes.migration.framework.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.oes.migration.framework.gui.ServerIDSwap;

/**
 * A restarted tool builds a fresh Transfer ID wizard, which must take up the steps saved in the
 * project (needs a display: xvfb-run).
 */
class TransferIDResumeTest {

	private static final List<String> STEPS = Arrays.asList("HEALTHCHECK", "EDIRCHECK", "DIBCOPY", "SHUTDOWN",
			"DIBRESTORE", "IPCHANGE", "HOSTCHANGE", "REBOOT", "REPAIR");

	private static final ResourceBundle TEXTS = ResourceBundle
			.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");

	@TempDir
	Path dir;

	@BeforeAll
	static void debugLog() {
		if (MigrationMain.log == null)
			MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
	}

	@BeforeEach
	void loggedIn() {
		MigController controller = new MigController();
		controller.projData.currentProjPath = dir.toString();
		ServerAuthData source = new ServerAuthData();
		source.ipAddress = "127.0.0.2";
		source.hostName = "source.example";
		ServerAuthData target = new ServerAuthData();
		target.ipAddress = "127.0.0.1";
		target.hostName = "target.example";
		controller.projData.sourceServerDetails = source;
		controller.projData.targetServerDetails = target;
		ServerIDSwap.resetInstance();
	}

	@AfterEach
	void close() {
		ServerIDSwap.getInstance().dispose();
		ServerIDSwap.resetInstance();
	}

	/** Saves the first n steps as done, as the wizard does after each step (the project is then reopened). */
	private static ServerIDSwap restartedAfter(int n) {
		ArrayList<String> done = new ArrayList<String>();
		for (String step : STEPS.subList(0, n))
			done.add(step + ":COMPLETED:");
		new ServerIDSwapProperties(done, new ArrayList<String>(), false).saveProperties();
		return ServerIDSwap.getInstance();
	}

	@Test
	void afterTheRestartStepTheWizardOffersRepair() {
		ServerIDSwap wizard = restartedAfter(8);
		assertTrue(wizard.sourceDownTaskCompleted());
		assertEquals("REPAIR", ServerIDSwap.getNextTask().getTaskName());
		assertEquals(TEXTS.getString("REPAIR_MESSAGE"), ServerIDSwap.sidsd.MessageLabel.getText());
		assertTrue(ServerIDSwap.sidsd.nextButton.isEnabled());
	}

	@Test
	void afterRepairTheTransferIsFinished() {
		restartedAfter(9).sourceDownTaskCompleted();
		assertEquals(null, ServerIDSwap.getNextTask());
		assertEquals(TEXTS.getString("FINAL_RESTART_MESSAGE"), ServerIDSwap.sidsd.MessageLabel.getText());
		assertFalse(ServerIDSwap.sidsd.nextButton.isEnabled());
	}

	/**
	 * Past the IP change the target logs in with the source's address and name; Repair must still
	 * clean up after the old target, as the project saved it.
	 */
	@Test
	void afterARestartPastTheIPChangeTheWizardKeepsTheOldTarget() throws Exception {
		MigProjectModel project = MigController.getMigControllerInstance().projData;
		project.saveProjectToFile(dir.resolve("Swap.xml").toString());
		project.targetServerDetails = new ServerAuthData(project.sourceServerDetails);
		restartedAfter(7);
		assertEquals("127.0.0.1", ServerIDSwap.targetIPAddress);
		assertEquals("target.example", ServerIDSwap.targetHostName);
	}

	/** With the source shut down only the target can log in; the wizard then opens on the saved state. */
	@Test
	void theWizardReopensWithoutTheSourceOnlyOnceTheSourceIsToGoDown() {
		assertTrue(restartedAfter(3).sourceDownTaskCompleted());
		close();
		assertFalse(restartedAfter(2).sourceDownTaskCompleted());
	}
}
