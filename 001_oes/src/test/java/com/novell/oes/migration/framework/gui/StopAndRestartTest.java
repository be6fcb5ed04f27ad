package com.novell.oes.migration.framework.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.oes.migration.framework.base.MainWindowFixture;
import com.novell.oes.migration.framework.base.MigController;
import com.novell.oes.migration.fs.base.FSPlugin;

/**
 * A stopped migration or sync ends cleanly and the same job runs again from the window, with the
 * test plug-in standing for the File System service (needs a display: xvfb-run).
 */
class StopAndRestartTest {

	private static final String FS = "File System";

	@TempDir
	static Path projects;

	private static MigController controller;
	private static MigrationMainGUI gui;

	@BeforeAll
	static void start() throws Exception {
		controller = MainWindowFixture.openWindow(projects, "Stop.xml");
		gui = MigrationMainGUI.getInstance();
		MainWindowFixture.logIn(controller, "TREE", "TREE");
		controller.reInitController();
		FSPlugin.result = 0;
		FSPlugin.release = new CountDownLatch(0);
		SwingUtilities.invokeAndWait(() -> gui.updateServiceSelection(new String[] { FS }));
		SwingUtilities.invokeAndWait(() -> gui.servicesTable.setRowSelectionInterval(0, 0));
		SwingUtilities.invokeAndWait(() -> gui.configureSelectedService(FS));
	}

	private static String status() {
		return String.valueOf(gui.servicesTable.getValueAt(0, 2));
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		final boolean[] met = new boolean[1];
		do {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
		} while (!met[0] && System.currentTimeMillis() < end);
		if (!met[0]) {
			throw new AssertionError("timed out, status " + status());
		}
	}

	@Test
	void stoppedMigrationAndSyncRunAgain() throws Exception {
		FSPlugin.release = new CountDownLatch(1);
		SwingUtilities.invokeAndWait(() -> gui.migrateButton.doClick());
		waitFor(() -> gui.stopButton.isEnabled() && status().equals("Migrating"));
		SwingUtilities.invokeAndWait(() -> gui.stopButton.doClick());
		waitFor(() -> status().startsWith("Migration Stopped") && gui.migrateButton.isEnabled() && !controller.isMigrationRunning());
		assertEquals(null, controller.getCurrentService());

		// the stopped migration starts again and ends
		FSPlugin.release = new CountDownLatch(0);
		int migrations = FSPlugin.migrateCalls;
		SwingUtilities.invokeAndWait(() -> gui.migrateButton.doClick());
		waitFor(() -> status().startsWith("Migrated on") && gui.syncButton.isEnabled());
		assertEquals(migrations + 1, FSPlugin.migrateCalls);

		FSPlugin.release = new CountDownLatch(1);
		SwingUtilities.invokeAndWait(() -> gui.syncButton.doClick());
		waitFor(() -> gui.stopButton.isEnabled() && status().equals("Syncing"));
		SwingUtilities.invokeAndWait(() -> gui.stopButton.doClick());
		waitFor(() -> status().startsWith("Sync Stopped") && gui.syncButton.isEnabled() && !controller.isMigrationRunning());
		assertEquals(null, controller.getCurrentService());

		// the next sync runs the service once, not once more for the stopped sync
		FSPlugin.release = new CountDownLatch(0);
		int syncs = FSPlugin.syncCalls;
		SwingUtilities.invokeAndWait(() -> gui.syncButton.doClick());
		waitFor(() -> status().startsWith("Synced on") && gui.syncButton.isEnabled() && !controller.isMigrationRunning());
		assertEquals(syncs + 1, FSPlugin.syncCalls);
	}
}
