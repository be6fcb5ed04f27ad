/*
 * Drives the main window end to end with the real controller and the FS test plug-in. The window
 * and controller are opened once for the whole class from a temporary projects folder, so every
 * test shares them. Before each test, both servers are logged in again, the controller is
 * reinitialized and the schedule is emptied, so earlier tests leave nothing behind. Tests press
 * buttons on the Swing event thread, poll until dialogs or table cells change, and check both what
 * the window shows and the plug-in's static call counters. The plug-in's static result and release
 * latch decide how its jobs run.
 */
package com.novell.oes.migration.framework.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.oes.migration.framework.base.EmailNotificationListener;
import com.novell.oes.migration.framework.base.EmailProperties;
import com.novell.oes.migration.framework.base.MainWindowFixture;
import com.novell.oes.migration.framework.base.MigConfModel;
import com.novell.oes.migration.framework.base.MigController;
import com.novell.oes.migration.framework.base.MigrationStateEnum;
import com.novell.oes.migration.framework.base.ScenariosEnum;
import com.novell.oes.migration.framework.base.SchedulerModel;
import com.novell.oes.migration.framework.base.TransferIDStateEnum;
import com.novell.oes.migration.fs.base.FSPlugin;

/**
 * The main window's jobs, run through the window and the real controller with a test plug-in
 * standing for the File System service (needs a display: xvfb-run).
 */
class MigrationMainGUITest {

	private static final String FS = "File System";

	/**
	 * Static, so JUnit makes one folder for the whole class. Start.xml and Saved.xml are written
	 * there.
	 */
	@TempDir
	static Path projects;

	/**
	 * Shared by every test, because the window and controller are built only once in start.
	 */
	private static MigController controller;
	private static MigrationMainGUI gui;

	@BeforeAll
	static void start() throws Exception {
		// Builds the window on Start.xml in the temporary folder and returns the controller behind
		// it. The window itself is then fetched as the singleton.
		controller = MainWindowFixture.openWindow(projects, "Start.xml");
		gui = MigrationMainGUI.getInstance();
	}

	@BeforeEach
	void reset() throws Exception {
		// A result of 0 and a latch with count zero undo any test that changed how the plug-in
		// ends or blocks its jobs.
		FSPlugin.result = 0;
		FSPlugin.release = new CountDownLatch(0);
		MainWindowFixture.logIn(controller, "TREE", "TREE");
		// Clears the services and state of the previous test after the new login, so each test
		// starts on an empty project.
		controller.reInitController();
		// no schedule of an earlier test delays Migrate
		SchedulerModel.getInstance().clear();
		// invokeAndWait on an empty task returns only after every event queued before it has run,
		// so the window is up to date.
		flush();
	}

	@Test
	void startOpensTheWindowAndTheWhiteBoardKeepsHints() throws Exception {
		assertSame(gui, MigrationMainGUI.getInstance());
		assertTrue(gui.isVisible());
		assertTrue(gui.getTitle().endsWith(controller.getProjectFile()));

		// "--rm" clears the board and "--save" keeps the current text. So after "Click on the
		// Source", "--save", "--rm" and "Waiting", only "Waiting" shows, and "--last" brings back
		// the saved hint.
		gui.updateWhiteBoard("--rm");
		gui.updateWhiteBoard("Click on the Source");
		gui.updateWhiteBoard("--save");
		gui.updateWhiteBoard("--rm");
		gui.updateWhiteBoard("Waiting");
		flush();
		assertEquals("Waiting\n", gui.whiteBoardTextArea.getText());
		gui.updateWhiteBoard("--last");
		flush();
		assertEquals("Click on the Source\n", gui.whiteBoardTextArea.getText());
	}

	@Test
	void loginOfBothServersEnablesAddAndTransferID() throws Exception {
		assertTrue(gui.addButton.isEnabled());
		assertTrue(gui.transferIDButton.isEnabled());
		assertFalse(gui.migrateButton.isEnabled());

		// With the target no longer logged in, the recheck disables Add and Transfer ID; they need
		// both servers logged in.
		controller.projData.targetAuthDone = false;
		controller.isBothSourceAndTargetAuthenticated();
		flush();
		assertFalse(gui.addButton.isEnabled());
		assertFalse(gui.transferIDButton.isEnabled());
	}

	@Test
	void addOffersTheRegisteredServicesAndShowsTheChosenOne() throws Exception {
		// invokeLater, not onEDT: a click that opens a modal dialog would keep invokeAndWait from
		// returning until the dialog closed.
		clickLater(gui.addButton);
		JDialog add = waitForDialog(AddServicesGUI.class);
		assertEquals(ScenariosEnum.MIGRATE, controller.getScenario());
		JTable offered = find(add, JTable.class);
		assertEquals(1, offered.getRowCount());
		assertEquals(FS, offered.getValueAt(0, 0));
		onEDT(() -> offered.setRowSelectionInterval(0, 0));
		clickLater(findButton(add, "OK"));
		// OK is followed by a question dialog, which is answered No.
		JDialog question = waitForOptionPane();
		clickLater(findButton(question, "No"));
		waitFor(() -> !question.isVisible());
		flush();

		assertEquals(Collections.singletonList(FS), gui.getServiceListFromGUI());
		assertEquals(1, MigrationMainGUI.ServiceTableModel.getRowCount());
		// Column 2 of the services table holds the status; a newly added service starts as "Not
		// Configured".
		assertEquals("Not Configured", gui.servicesTable.getValueAt(0, 2));
		assertEquals("EDIRECTORY", gui.servicesTable.getValueAt(0, 3));
		assertNotNull(gui.servicesTable.getValueAt(0, 0));
		assertTrue(gui.getListOfConfiguredServices().isEmpty());

		// an added service is not offered again
		clickLater(gui.addButton);
		add = waitForDialog(AddServicesGUI.class);
		assertEquals(0, find(add, JTable.class).getRowCount());
		clickLater(findButton(add, "Cancel"));
		waitFor(() -> !AddServicesGUI.getInstance().isVisible());
	}

	@Test
	void addOffersNothingTheServicesCannotMigrate() throws Exception {
		// A second tree name that differs from the first leaves the dialog with no service to
		// offer.
		MainWindowFixture.logIn(controller, "TREE", "OTHER_TREE");
		clickLater(gui.addButton);
		JDialog add = waitForDialog(AddServicesGUI.class);
		assertEquals(0, find(add, JTable.class).getRowCount());
		clickLater(findButton(add, "Cancel"));
		waitFor(() -> !AddServicesGUI.getInstance().isVisible());
	}

	@Test
	void configureMakesTheServiceReadyToMigrate() throws Exception {
		addService();
		assertFalse(gui.migrateButton.isEnabled());
		// Configure acts on the row that addService selected, turning the service Ready and
		// enabling Migrate.
		onEDT(() -> gui.configureButton.doClick());
		flush();

		assertEquals("Ready", gui.servicesTable.getValueAt(0, 2));
		assertTrue(gui.isServiceStatusReady(FS));
		assertEquals(Collections.singletonList(FS), gui.getListOfConfiguredServices());
		assertTrue(gui.migrateButton.isEnabled());
	}

	@Test
	void migrateRunsTheConfiguredServicesThenSyncRunsTheSelectedOne() throws Exception {
		configureService();
		// The plug-in's counters are static and add up over the whole class, so only the increase
		// is checked.
		int migrations = FSPlugin.migrateCalls;
		onEDT(() -> gui.migrateButton.doClick());
		waitFor(() -> status().startsWith("Migrated on"));
		waitFor(() -> gui.migrateButton.isEnabled());
		assertEquals(migrations + 1, FSPlugin.migrateCalls);
		assertFalse(gui.stopButton.isEnabled());
		// The progress bar and the white board update after the status does, so they are waited
		// for, not asserted at once.
		waitFor(() -> gui.serviceInfoTreeView.progressBar.getValue() == 100);
		waitFor(() -> String.valueOf(gui.whiteBoardTextArea.getText()).startsWith("Migration completed."));
		assertTrue(gui.syncButton.isEnabled());

		int syncs = FSPlugin.syncCalls;
		onEDT(() -> gui.syncButton.doClick());
		waitFor(() -> status().startsWith("Synced on"));
		waitFor(() -> gui.syncButton.isEnabled());
		assertEquals(syncs + 1, FSPlugin.syncCalls);
		// After a sync, the controller's state for the service is SYNC.
		assertEquals(MigrationStateEnum.SYNC, MainWindowFixture.stateOf(controller, FS));
	}

	/** Stop ends a running migration or sync; the stopped job then runs again, once. */
	@Test
	void stopEndsARunningMigration() throws Exception {
		configureService();
		// A latch with count one keeps the plug-in's migration from finishing, so the job is still
		// running when Stop is pressed.
		FSPlugin.release = new CountDownLatch(1);
		int stops = FSPlugin.stopCalls;
		onEDT(() -> gui.migrateButton.doClick());
		waitFor(() -> gui.stopButton.isEnabled() && status().equals("Migrating"));
		assertFalse(gui.migrateButton.isEnabled());
		assertFalse(gui.addButton.isEnabled());

		onEDT(() -> gui.stopButton.doClick());
		waitFor(() -> status().startsWith("Migration Stopped") && gui.migrateButton.isEnabled() && !controller.isMigrationRunning());
		assertEquals(stops + 1, FSPlugin.stopCalls);
		assertFalse(gui.stopButton.isEnabled());
		// A stopped job leaves no current service, so the next Migrate can start.
		assertNull(controller.getCurrentService());

		// the stopped migration starts again and ends
		FSPlugin.release = new CountDownLatch(0);
		int migrations = FSPlugin.migrateCalls;
		onEDT(() -> gui.migrateButton.doClick());
		waitFor(() -> status().startsWith("Migrated on") && gui.syncButton.isEnabled());
		assertEquals(migrations + 1, FSPlugin.migrateCalls);

		FSPlugin.release = new CountDownLatch(1);
		onEDT(() -> gui.syncButton.doClick());
		waitFor(() -> gui.stopButton.isEnabled() && status().equals("Syncing"));
		onEDT(() -> gui.stopButton.doClick());
		// Stop cancels the sync thread at once; its finally block lets go of the service after that.
		waitFor(() -> status().startsWith("Sync Stopped") && gui.syncButton.isEnabled() && !controller.isMigrationRunning()
				&& controller.getCurrentService() == null);

		// the next sync runs the service once, not once more for the stopped sync
		FSPlugin.release = new CountDownLatch(0);
		int syncs = FSPlugin.syncCalls;
		onEDT(() -> gui.syncButton.doClick());
		waitFor(() -> status().startsWith("Synced on") && gui.syncButton.isEnabled() && !controller.isMigrationRunning());
		assertEquals(syncs + 1, FSPlugin.syncCalls);
	}

	/** A schedule set in the Schedule dialog is saved with the project, so a restarted tool has it. */
	@Test
	void aScheduleSetFromTheWindowIsSavedWithTheProject() throws Exception {
		String project = controller.getProjectFile();
		// One day ahead, so the start lies in the future.
		Date start = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
		clickLater(gui.scheduleButton);
		SchedulerDialog dialog = (SchedulerDialog) waitForDialog(SchedulerDialog.class);
		onEDT(() -> {
			dialog.startSpinner.setValue(start);
			dialog.durationSpinner.setValue(30);
			dialog.setButton.doClick();
			dialog.closeButton.doClick();
		});
		// Set stores the range and Close hides the dialog; waiting for it to hide makes sure both
		// clicks have been handled.
		waitFor(() -> !dialog.isVisible());
		flush();

		// as the tool started again on this project
		controller.reInitController();
		SchedulerModel.getInstance().clear();
		flush();
		onEDT(() -> assertTrue(gui.openProject(project)));
		// The 30-minute duration exists only in the saved project file, because the model was
		// cleared after saving.
		assertEquals(30, SchedulerModel.getInstance().getSchedule(start).getDuration());
	}

	@Test
	void aSavedProjectReopensWithTheSameServices() throws Exception {
		configureService();
		// The saved copy goes in the temporary folder, apart from Start.xml.
		String saved = projects.resolve("Saved.xml").toString();
		controller.saveProjectToFile(saved);
		controller.reInitController();
		flush();
		assertTrue(gui.getServiceListFromGUI().isEmpty());

		onEDT(() -> assertTrue(gui.openProject(saved)));
		assertEquals(Collections.singletonList(FS), gui.getServiceListFromGUI());
		assertEquals("Ready", gui.servicesTable.getValueAt(0, 2));
		assertEquals(MigrationStateEnum.READY, MainWindowFixture.stateOf(controller, FS));
		assertEquals(saved, controller.getProjectFile());
		// Opening the project makes a folder named after the file without ".xml", for example
		// "Saved.xml" gives "Saved".
		assertTrue(new File(saved.replace(".xml", "")).isDirectory());
		// the servers must log in again before anything is added or migrated
		assertFalse(gui.addButton.isEnabled());
		assertFalse(gui.migrateButton.isEnabled());
	}

	@Test
	void openingAMissingProjectFails() throws Exception {
		// A path with no file makes openProject return false.
		onEDT(() -> assertFalse(gui.openProject(projects.resolve("Missing.xml").toString())));
	}

	/**
	 * File > New Project: the new project does not open on the last one's finished Transfer ID, nor
	 * keeps Add disabled by that one's precheck, nor runs on its schedule.
	 */
	@Test
	void aNewProjectForgetsTheLastOnesTransferIDScheduleAndScenario() throws Exception {
		// Kept so the finally block can point the controller back at the test's project.
		String project = controller.getProjectFile();
		controller.setScenario(ScenariosEnum.SERVERIDSWAP);
		// Leaves the old project with the Transfer ID scenario, a completed Transfer ID, Transfer
		// ID buttons and a 60-minute schedule, all of which the new project must drop.
		MigConfModel.getInstance().addGlobalProperty("TransferIDStatus", TransferIDStateEnum.COMPLETED);
		gui.enableButtonsOnTransferIDCancel(true);
		SchedulerModel.getInstance().setScheduleRange(new java.util.Date(), 60, 1);
		controller.setNewProjectPath();
		File created = new File(controller.getProjectPath());
		try {
			controller.reInitController();
			flush();
			assertTrue(gui.addButton.isEnabled());
			assertNull(controller.getScenario());
			assertTrue(SchedulerModel.getInstance().getAllSchedules().isEmpty());
			onEDT(() -> assertEquals(TransferIDStateEnum.NOTSTARTED,
					ServerIDSwap.getInstance().getServerIDSwapProperties().transferIDStatus));
		} finally {
			// the new project lies under /var/opt/novell/migration: back to the test's project
			controller.saveProjectToFile(project);
			// Deletes the new project's file and its folder.
			new File(created.getPath() + ".xml").delete();
			try (java.util.stream.Stream<Path> files = Files.walk(created.toPath())) {
				// Reverse order puts each path after the paths inside it, so files and subfolders
				// are deleted before the folder that holds them.
				files.sorted(Collections.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	@Test
	void transferIDSetsItsScenarioAndOpensTheWizard() throws Exception {
		clickLater(gui.transferIDButton);
		waitFor(() -> ServerIDSwap.getInstance().isVisible());
		assertEquals(ScenariosEnum.SERVERIDSWAP, controller.getScenario());
		onEDT(() -> {
			ServerIDSwap.getInstance().setVisible(false);
			// The wizard is hidden directly instead of through its own buttons, so the main window
			// is enabled here for the tests that follow.
			gui.setEnabled(true);
		});
	}

	/** The Project Summary shows the project, both servers, the e-mail settings and the configured services. */
	@Test
	void projectSummaryShowsTheServersTheEmailSettingsAndTheServices() throws Exception {
		configureService();
		// Saved first so the summary has mail settings to show.
		EmailNotificationListener.getInstance().saveEmailProperties(new EmailProperties("admin@example.org", "migration@oes",
				false, false, false, false, "127.0.0.1", "3025", false, 15));
		onEDT(() -> gui.projectSummaryButton.doClick());
		// A one-element array lets the polling lambda hand the found frame back to the test.
		final JFrame[] summary = new JFrame[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JFrame && w.isVisible() && "Project Summary".equals(((JFrame) w).getTitle())) {
					summary[0] = (JFrame) w;
				}
			}
			return summary[0] != null;
		});
		List<String> lines = new ArrayList<>();
		onEDT(() -> {
			// A preorder walk from the root collects the text of every node in the summary tree.
			Enumeration<?> nodes = ((DefaultMutableTreeNode) find(summary[0], JTree.class).getModel().getRoot()).preorderEnumeration();
			while (nodes.hasMoreElements()) {
				lines.add(nodes.nextElement().toString());
			}
			summary[0].dispose();
		});
		assertTrue(lines.contains(controller.getProjectFile()), lines.toString());
		assertTrue(lines.containsAll(Arrays.asList("IP address=127.0.0.2", "IP address=127.0.0.1", "E-mail IDs=admin@example.org",
				"Mail server IP address=127.0.0.1", FS)), lines.toString());
	}

	/** The E-mail dialog opens on the settings the tool holds. */
	@Test
	void emailSettingsOpenFromTheWindow() throws Exception {
		EmailNotificationListener.getInstance().saveEmailProperties(new EmailProperties("admin@example.org", "migration@oes",
				false, false, false, false, "127.0.0.1", "3025", false, 15));
		clickLater(gui.emailButton);
		JDialog email = waitForDialog(EmailNotificationDialog.class);
		List<Object> shown = new ArrayList<>();
		onEDT(() -> {
			// Collects the selected item of every combo box, which is where the dialog shows the
			// saved settings.
			for (Component c : all(email)) {
				if (c instanceof JComboBox) {
					shown.add(((JComboBox<?>) c).getSelectedItem());
				}
			}
			email.setVisible(false);
		});
		assertTrue(shown.containsAll(Arrays.asList("admin@example.org", "migration@oes", "127.0.0.1", "3025")), shown.toString());
	}

	private void addService() throws Exception {
		// Puts the service in the table as choosing it in the Add dialog would, without opening
		// the dialog. Row 0 is then selected so buttons that act on the selected row find it.
		onEDT(() -> gui.updateServiceSelection(new String[] { FS }));
		flush();
		onEDT(() -> gui.servicesTable.setRowSelectionInterval(0, 0));
	}

	private void configureService() throws Exception {
		addService();
		// Configures by name, skipping the Configure button, so the service is Ready before the
		// test starts.
		onEDT(() -> gui.configureSelectedService(FS));
		flush();
	}

	private String status() {
		// String.valueOf turns an empty cell into "null", so startsWith and equals checks fail
		// instead of throwing.
		return String.valueOf(gui.servicesTable.getValueAt(0, 2));
	}

	private static void flush() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	private static void onEDT(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/**
	 * Returns at once, so the test thread can go on to find a dialog the click opens.
	 */
	private static void clickLater(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/**
	 * Checks the condition on the event thread every 50 ms. It returns as soon as the condition
	 * holds and throws AssertionError once 10 seconds have passed.
	 */
	private static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			final boolean[] met = new boolean[1];
			SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
			if (met[0]) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}

	/**
	 * Returns the last visible window of the given type that the window list holds.
	 */
	private static JDialog waitForDialog(Class<? extends JDialog> type) throws Exception {
		final JDialog[] found = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isVisible()) {
					found[0] = (JDialog) w;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Matches any visible dialog that holds a JOptionPane, as the JOptionPane show methods build.
	 */
	private static JDialog waitForOptionPane() throws Exception {
		final JDialog[] found = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible() && find((JDialog) w, JOptionPane.class) != null) {
					found[0] = (JDialog) w;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Matches the button text exactly, for example "OK" or "No", and fails the test when no such
	 * button exists.
	 */
	private static AbstractButton findButton(Container root, String text) {
		for (Component c : all(root)) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Returns the first match in the order that all gives, or null when none matches.
	 */
	private static <T> T find(Container root, Class<T> type) {
		for (Component c : all(root)) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
		}
		return null;
	}

	/**
	 * Breadth-first: the list grows while it is walked, so the index loop also visits children
	 * added on the way. A root holding panel P with button B gives [P], then [P, B]. The root
	 * itself is not in the list.
	 */
	private static List<Component> all(Container root) {
		List<Component> list = new ArrayList<>(Arrays.asList(root.getComponents()));
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof Container) {
				list.addAll(Arrays.asList(((Container) list.get(i)).getComponents()));
			}
		}
		return list;
	}
}
