package com.novell.oes.migration.framework.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.oes.migration.framework.base.HealthCheck;
import com.novell.oes.migration.framework.base.MainWindowFixture;
import com.novell.oes.migration.framework.base.MigController;
import com.novell.oes.migration.framework.base.ServerIDSwapTasksStateEnum;

/**
 * A Transfer ID step run from the wizard's Next button, as the main window opens it after both
 * logins (needs a display: xvfb-run).
 */
class ServerIDSwapStepTest {

	@TempDir
	Path projects;

	/** A step that breaks off with an exception has failed: it is shown and saved as an error. */
	@Test
	void aStepThatThrowsIsAnError() throws Exception {
		MigController controller = MainWindowFixture.openWindow(projects, "Swap.xml");
		MainWindowFixture.logIn(controller, "TREE", "TREE");

		ServerIDSwap wizard = ServerIDSwap.getInstance();
		HealthCheck precheck = new HealthCheck() {
			@Override
			public int action() {
				throw new IllegalStateException("no reply from the source server");
			}
		};
		ServerIDSwap.taskList[0] = precheck;
		wizard.NextButtonActionPerformed();

		long end = System.currentTimeMillis() + 10000;
		while (wizard.getServerIDSwapProperties().taskStateError.isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertEquals(ServerIDSwapTasksStateEnum.ERROR, precheck.getState());
		assertTrue(wizard.getServerIDSwapProperties().taskStateError.get(0).startsWith("HEALTHCHECK:ERROR:"));
	}
}
