/*
 * Starts an in-memory LDAP server once for the whole class. Each project gets its own controller
 * from CIFSTestSupport, with the scenario set to MIGRATE. Dialog work runs on the event thread
 * through invokeAndWait. Where the dialog fills its share list later, waitFor polls until the list
 * is ready. Saved projects are made by setting cifsProperties straight on the plugin, not through
 * the dialog. They are then saved and reopened with a new controller that logs in again. The tests
 * cover the share listing and the OK mapping, a wrong password, a second project, reopened
 * projects with and without mappings, the summary dialog, and sync, repair, migrate and stop.
 */
package com.novell.oes.migration.cifs.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.ldap.LDAPException;
import com.novell.oes.migration.cifs.gui.CCIFSGetShares;
import com.novell.oes.migration.cifs.gui.CIFS;
import com.novell.oes.migration.framework.base.CIFSTestSupport;
import com.novell.oes.migration.framework.base.MigController;
import com.novell.oes.migration.framework.base.MigrationStateEnum;
import com.novell.oes.migration.framework.base.ScenariosEnum;
import com.novell.oes.migration.framework.base.ServicesEnum;
import com.novell.oes.migration.framework.gui.MigrationMainGUI;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import standin.EDirectoryServer;

/**
 * The CIFS plugin as the migration tool drives it, against the eDirectory stand-in whose server
 * cn=SRV1,o=example holds the shares USERS, PROJECTS and PUBLIC: offered by Add, configured in its
 * dialog from the main window, saved, reopened, summarised, migrated, synced and repaired.
 */
class CIFSServicePluginTest {

	private static final String CIFS_NAME = "Novell CIFS";
	private static final List<String> SHARE_NAMES = Arrays.asList("USERS", "PROJECTS", "PUBLIC");
	private static final List<String> SHARES = Arrays.asList("VOL1:\\users", "VOL1:\\data\\projects", "DATA:\\public");

	/**
	 * Shared by every test. It is started before the first test and shut down after the last.
	 */
	private static InMemoryDirectoryServer ldap;

	private final ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/cifs/gui/resources/messages/cifs");

	@TempDir
	Path tmp;

	@BeforeAll
	static void startDirectory(@TempDir Path certDir) throws Exception {
		// The test never fixes the LDAP port; it is read back from the server with getListenPort
		// wherever it is needed.
		ldap = EDirectoryServer.start(0, 0, null, certDir.resolve("SSCert.der").toString());
	}

	@AfterAll
	static void stopDirectory() {
		// true also closes any connections still open.
		ldap.shutDown(true);
	}

	@AfterEach
	void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void addOffersCifsUnderItsPluginNameWithItsOwnFolder() throws Exception {
		MigController controller = controller(tmp.resolve("proj"));

		List<String> names = controller.getRegisteredServices().stream().map(s -> s.getServicePlugin().getName()).collect(Collectors.toList());
		assertTrue(names.contains(CIFS_NAME));
		assertEquals(ServicesEnum.CIFS, controller.getServiceInstance("novell cifs").getServiceId());
		// The service folder is the project folder plus cifs: proj becomes proj/cifs.
		assertEquals(tmp.resolve("proj/cifs").toString(), controller.getServicePath(ServicesEnum.CIFS));
	}

	@Test
	void dialogListsTheSourceSharesAndOkKeepsTheMappingWithTheShareNames() throws Exception {
		MigController controller = controller(tmp.resolve("proj"));
		controller.initGUI();
		SwingUtilities.invokeAndWait(() -> {
			controller.getServicesToMigrate(new String[] { CIFS_NAME });
			configure(controller);
		});
		CIFS dialog = CIFS.getCIFSInstance();
		// comboItems waits until the dialog has filled its list, since the shares can arrive after
		// configure returns.
		assertEquals(SHARE_NAMES, comboItems(dialog));

		String target = tmp.resolve("projects").toString();
		SwingUtilities.invokeAndWait(() -> {
			// Selects PROJECTS as the source and types a target. postActionEvent fires the field's
			// action as Enter would, so the dialog takes the text before OK.
			find(dialog, JComboBox.class).get(0).setSelectedItem("PROJECTS");
			JTextField targetField = find(dialog, JTextField.class).get(0);
			targetField.setText(target);
			targetField.postActionEvent();
			button(dialog, "OK").doClick();
		});
		// Lets events queued by OK run before the main window and the properties are checked.
		SwingUtilities.invokeAndWait(() -> { });

		assertEquals(MigrationStateEnum.READY, controller.getPluginInstance(CIFS_NAME).getMigProgress().getState());
		assertTrue(MigrationMainGUI.getInstance().isServiceStatusReady(CIFS_NAME));
		assertTrue(MigrationMainGUI.getInstance().isEnabled());
		// The mapping keeps the share name PROJECTS, not its volume path. The full share list and
		// its names are kept in index order.
		cifsProperties props = CIFS.getCIFSInstance().m_cifsProperties;
		assertEquals(Arrays.asList("PROJECTS"), props.sourcePaths);
		assertEquals(Arrays.asList(target), props.targetPaths);
		assertEquals(SHARE_NAMES, props.m_cifsShareNames);
		assertEquals(SHARES, props.m_cifsShares);
		assertEquals("cn=SRV1,o=example", props.srcServerContext);
	}

	@Test
	void aWrongSourcePasswordFailsTheShareSearch() {
		// A bind with a wrong password must raise LDAPException rather than return an empty share
		// list.
		assertThrows(LDAPException.class, () -> new CCIFSGetShares().MigSearchDir(0, "localhost", "cn=admin,o=example",
				"wrong", ldap.getListenPort("LDAP"), false));
	}

	@Test
	void aNewProjectListsTheSourceSharesOnceAgain() throws Exception {
		// Two projects in a row, each with a new controller. The second must also get the full
		// share list.
		for (int project = 0; project < 2; project++) {
			MigController controller = controller(tmp.resolve("proj" + project));
			controller.initGUI();
			SwingUtilities.invokeAndWait(() -> {
				controller.getServicesToMigrate(new String[] { CIFS_NAME });
				configure(controller);
			});
			assertEquals(SHARE_NAMES, comboItems(CIFS.getCIFSInstance()));
		}
	}

	@Test
	void reopenedProjectShowsItsSharesMappingAndSummary() throws Exception {
		Path proj = tmp.resolve("proj");
		String target = tmp.resolve("projects").toString();
		MigController reopened = reopen(saveConfiguredProject(proj, target));
		CIFSServicePlugin plugin = (CIFSServicePlugin) reopened.getPluginInstance(CIFS_NAME);

		DefaultMutableTreeNode tree = plugin.getServiceTree();
		// In the plugin's tree, path 0/1/0 holds the mapped source share and path 1/1/0 holds its
		// target.
		assertEquals("PROJECTS", tree.getChildAt(0).getChildAt(1).getChildAt(0).toString());
		assertEquals(target, tree.getChildAt(1).getChildAt(1).getChildAt(0).toString());

		reopened.initGUI();
		SwingUtilities.invokeAndWait(() -> configure(reopened));
		CIFS dialog = CIFS.getCIFSInstance();
		assertEquals(SHARE_NAMES, comboItems(dialog));
		JTable table = find(dialog, JTable.class).get(0);
		assertEquals("PROJECTS", table.getValueAt(0, 0));
		assertEquals(target, table.getValueAt(0, 1));

		// invokeLater keeps the test thread free in case showSummary blocks while its dialog is
		// open. waitFor then finds the showing dialog that holds a JTree.
		SwingUtilities.invokeLater(() -> {
			try {
				plugin.showSummary(MigrationMainGUI.getInstance());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		JDialog summary = waitFor(() -> Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof JDialog && w.isShowing() && !find((JDialog) w, JTree.class).isEmpty())
				.map(w -> (JDialog) w).findFirst().orElse(null));
		Object root = find(summary, JTree.class).get(0).getModel().getRoot();
		// The root's first child is the CIFS migration node, named by the bundle key
		// CIFS_Migration.
		assertEquals(bundle.getString("CIFS_Migration"), ((DefaultMutableTreeNode) root).getChildAt(0).toString());
	}

	@Test
	void reopenedProjectWithoutMappingsCanBeConfiguredAgain() throws Exception {
		Path proj = tmp.resolve("proj");
		MigController reopened = reopen(saveConfiguredProject(proj, null));
		reopened.initGUI();
		SwingUtilities.invokeAndWait(() -> configure(reopened));
		CIFS dialog = CIFS.getCIFSInstance();
		assertEquals(SHARE_NAMES, comboItems(dialog));

		// OK with no mapping rows leaves an empty source-path list rather than failing.
		SwingUtilities.invokeAndWait(() -> button(dialog, "OK").doClick());
		assertEquals(Collections.emptyList(), dialog.m_cifsProperties.sourcePaths);
	}

	@Test
	void syncRepairAndMigrateOfAReopenedProjectUseItsSettingsInTheCifsFolder() throws Exception {
		Path proj = tmp.resolve("proj");
		MigController reopened = reopen(saveConfiguredProject(proj, tmp.resolve("projects").toString()));
		CIFSServicePlugin plugin = (CIFSServicePlugin) reopened.getPluginInstance(CIFS_NAME);

		plugin.sync();
		plugin.repair();
		// After sync and repair, cifsSourceShares.tmp in the cifs folder holds one line per share:
		// the share path followed by '#'.
		assertEquals(SHARES.stream().map(s -> s + "#").collect(Collectors.toList()),
				Files.readAllLines(proj.resolve("cifs/cifsSourceShares.tmp")));

		plugin.migrate();
		// Only the existence of the file migrate writes is checked, not its content.
		assertTrue(Files.exists(proj.resolve("cifs/cifsShares.tmp")));

		plugin.stop();
		// stop replaces the status with the MIG_STOP message.
		assertEquals(bundle.getString("MIG_STOP"), plugin.getMigProgress().getStatusString());
	}

	/**
	 * Builds a controller for the project folder, given the in-memory server's LDAP port.
	 */
	private static MigController controller(Path proj) throws Exception {
		MigController controller = CIFSTestSupport.controller(proj, ldap.getListenPort("LDAP"));
		// as the main window's Add does
		controller.setScenario(ScenariosEnum.MIGRATE);
		return controller;
	}

	/**
	 * A project whose CIFS service holds what the dialog's OK leaves: the source's shares, the
	 * mapping PROJECTS to target (none for a null target) and the server contexts.
	 */
	private static String saveConfiguredProject(Path proj, String target) throws Exception {
		MigController controller = controller(proj);
		CIFSServicePlugin plugin = (CIFSServicePlugin) controller.getPluginInstance(CIFS_NAME);
		// A null target means no mapping at all, so both path lists are empty.
		List<String> sources = target == null ? Collections.<String>emptyList() : Arrays.asList("PROJECTS");
		List<String> targets = target == null ? Collections.<String>emptyList() : Arrays.asList(target);
		plugin.setCifsProperties(new cifsProperties(new Vector<String>(SHARES), new Vector<String>(SHARE_NAMES),
				new ArrayList<String>(sources), new ArrayList<String>(targets),
				new ArrayList<String>(), new ArrayList<String>(), "cn=SRV1,o=example", "cn=SRV1,o=example"));
		CIFS.getInstance(plugin, controller);
		// READY is set by hand, as the dialog's OK would set it.
		plugin.getMigProgress().setState(MigrationStateEnum.READY);
		controller.projData.saveProjectToFile(proj + ".xml");
		return proj + ".xml";
	}

	private static MigController reopen(String file) throws Exception {
		// Drops the four characters of ".xml" to get back the project folder: /t/proj.xml becomes
		// /t/proj.
		MigController reopened = controller(Paths.get(file.substring(0, file.length() - 4)));
		reopened.projData.loadProjectFromFile(file);
		// Logs the reopened controller in to the in-memory server after the project file is
		// loaded.
		CIFSTestSupport.logIn(reopened, ldap.getListenPort("LDAP"));
		return reopened;
	}

	private static void configure(MigController controller) {
		try {
			controller.onConfigureService(CIFS_NAME);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The share names the dialog puts into the source list. */
	private static List<Object> comboItems(CIFS dialog) throws Exception {
		JComboBox<?> combo = find(dialog, JComboBox.class).get(0);
		// Ready once the dialog's share-name list exists and the combo holds the same number of
		// items. The lambda returns the combo, not true, because waitFor treats any non-null value
		// as done.
		waitFor(() -> dialog.m_cifsShareNameList != null && combo.getItemCount() == dialog.m_cifsShareNameList.size() ? combo : null);
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			items.add(combo.getItemAt(i));
		}
		return items;
	}

	private static <T> T waitFor(Callable<T> condition) throws Exception {
		// Polls up to 100 times with 100 ms pauses, about 10 seconds, then fails with
		// AssertionError. A condition that throws ends the wait at once.
		for (int i = 0; i < 100; i++) {
			T value = condition.call();
			if (value != null) {
				return value;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	private static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	/**
	 * Collects every component of type T below root, depth first in component order. root itself
	 * is not tested.
	 */
	private static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}
}
