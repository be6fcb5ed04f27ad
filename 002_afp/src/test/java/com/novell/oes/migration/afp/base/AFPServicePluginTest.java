/*
 * Drives the AFP plugin through a controller that AFPTestSupport builds in a temporary project
 * folder, as the main window would. GUI steps run on the event thread through invokeAndWait.
 * Dialog controls are found by walking the component tree: text fields by their order, buttons by
 * their bundle label. The tests check which source and tree combinations offer the service, the
 * values OK hands to the plugin and the script input, a save and reopen, the summary with unset
 * values, and the statuses left by failed runs and by stop. Every window is disposed after each
 * test.
 */
package com.novell.oes.migration.afp.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.oes.migration.afp.gui.AFP;
import com.novell.oes.migration.framework.base.AFPTestSupport;
import com.novell.oes.migration.framework.base.MigController;
import com.novell.oes.migration.framework.base.MigService;
import com.novell.oes.migration.framework.base.MigrationStateEnum;
import com.novell.oes.migration.framework.base.ServicesEnum;
import com.novell.oes.migration.framework.base.SourcesEnum;
import com.novell.oes.migration.framework.gui.MigrationMainGUI;

/**
 * The AFP plugin as the migration tool drives it: offered by Add, configured in its dialog from
 * the main window, migrated, summarised, saved and reopened.
 */
class AFPServicePluginTest {

	/**
	 * Display name the plugin registers. getServiceInstance is expected to match it in lower case
	 * too.
	 */
	private static final String AFP_NAME = "Novell AFP";

	private final ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/afp/gui/resources/messages/AFP");

	@TempDir
	Path tmp;

	@AfterEach
	void closeWindows() throws Exception {
		// Disposing on the event thread, and waiting for that to finish, keeps one test's frames
		// and dialogs from staying open into the next test.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void addOffersAfpUnderItsPluginNameWithItsOwnFolder() throws Exception {
		MigController controller = AFPTestSupport.controller(tmp.resolve("proj"), "TREE", "TREE", SourcesEnum.NW65);

		assertTrue(names(controller.getRegisteredServices()).contains(AFP_NAME));
		assertEquals(ServicesEnum.AFP, controller.getServiceInstance("novell afp").getServiceId());
		// The service folder is the project folder plus afp: proj becomes proj/afp.
		assertEquals(tmp.resolve("proj/afp").toString(), controller.getServicePath(ServicesEnum.AFP));
	}

	@Test
	void afpIsOfferedOnlyForANetWareSourceInTheSameTree() throws Exception {
		// Different tree names hide the service, and so does an OES20 source. An NW51 source in
		// the same tree still gets it.
		assertFalse(names(AFPTestSupport.controller(tmp, "TREE", "OTHER", SourcesEnum.NW65).getRegisteredServices()).contains(AFP_NAME));
		assertFalse(names(AFPTestSupport.controller(tmp, "TREE", "TREE", SourcesEnum.OES20).getRegisteredServices()).contains(AFP_NAME));
		assertTrue(names(AFPTestSupport.controller(tmp, "TREE", "TREE", SourcesEnum.NW51).getRegisteredServices()).contains(AFP_NAME));
	}

	@Test
	void dialogValuesReachThePluginTheMainWindowAndTheScriptInput() throws Exception {
		MigController controller = AFPTestSupport.controller(tmp.resolve("proj"), "TREE", "TREE", SourcesEnum.NW65);
		controller.initGUI();
		SwingUtilities.invokeAndWait(() -> {
			controller.getServicesToMigrate(new String[] { AFP_NAME });
			configure(controller);
			// Text fields in component order: source server, target server, then the policy entry
			// field.
			List<JTextField> fields = find(AFP.getAFPFrameInstance(), JTextField.class);
			fields.get(0).setText("SRV1");
			fields.get(1).setText("SRV2");
			fields.get(2).setText("Default Policy");
			// Add moves the typed policy into the list before OK reads the list.
			button(AFP.getAFPFrameInstance(), bundle.getString("ADD")).doClick();
			button(AFP.getAFPFrameInstance(), bundle.getString("OK")).doClick();
		});
		AFPServicePlugin plugin = (AFPServicePlugin) controller.getPluginInstance(AFP_NAME);

		assertEquals("SRV1", plugin.getAFPProperties().m_source);
		assertEquals("SRV2", plugin.getAFPProperties().m_target);
		assertEquals(Arrays.asList("Default Policy"), plugin.getAFPProperties().m_MigObjects);
		assertEquals(MigrationStateEnum.READY, plugin.getMigProgress().getState());
		// Waits until events queued during the OK handling have run, then checks the main window.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(MigrationMainGUI.getInstance().isServiceStatusReady(AFP_NAME));
		// OK disposed the frame, so it is no longer displayable.
		assertFalse(AFP.getAFPFrameInstance().isDisplayable());
		assertTrue(MigrationMainGUI.getInstance().isEnabled());

		plugin.migrate();
		// Inputfile in the service folder holds the policy names, one per line. It is checked
		// whatever migrate returned.
		assertEquals(Arrays.asList("Default Policy"), Files.readAllLines(tmp.resolve("proj/afp/Inputfile")));
	}

	@Test
	void reopenedProjectKeepsItsConfigurationWhenTheDialogOpensAgain() throws Exception {
		Path proj = tmp.resolve("proj");
		MigController controller = AFPTestSupport.controller(proj, "TREE", "TREE", SourcesEnum.NW65);
		AFPServicePlugin plugin = (AFPServicePlugin) controller.getPluginInstance(AFP_NAME);
		plugin.setAFPProperties(new AFPProperties(new ArrayList<String>(Arrays.asList("P1", "P2")), "SRV1", "SRV2"));
		// READY is set by hand before saving, as the dialog's OK would set it.
		plugin.getMigProgress().setState(MigrationStateEnum.READY);
		controller.projData.saveProjectToFile(proj + ".xml");

		MigController reopened = AFPTestSupport.controller(proj, "TREE", "TREE", SourcesEnum.NW65);
		reopened.projData.loadProjectFromFile(proj + ".xml");
		reopened.initGUI();
		SwingUtilities.invokeAndWait(() -> configure(reopened));
		// Fetched only after loading, so the assertions below see the loaded plugin.
		AFPServicePlugin loaded = (AFPServicePlugin) reopened.getPluginInstance(AFP_NAME);

		// The first text field is the source server, filled from the saved properties when the
		// dialog opened.
		assertEquals("SRV1", find(AFP.getAFPFrameInstance(), JTextField.class).get(0).getText());
		assertEquals("SRV1", loaded.getAFPProperties().m_source);
		assertEquals("SRV2", loaded.getAFPProperties().m_target);
		assertEquals(Arrays.asList("P1", "P2"), loaded.getAFPProperties().m_MigObjects);
	}

	@Test
	void summaryTreeShowsTheSettingsAndCopesWithUnsetOnes() throws Exception {
		MigController controller = AFPTestSupport.controller(tmp.resolve("proj"), "TREE", "TREE", SourcesEnum.NW65);
		AFPServicePlugin plugin = (AFPServicePlugin) controller.getPluginInstance(AFP_NAME);

		DefaultMutableTreeNode unset = plugin.getServiceTree();
		// Children of the AFP node are: 0 source, 1 target, 2 password policies. An unset plugin
		// has no policy children.
		assertEquals(bundle.getString("SOURCE_AFP_SERVER") + "    " + bundle.getString("NOT_SELECTED"), unset.getChildAt(0).toString());
		assertEquals(0, unset.getChildAt(2).getChildCount());

		// A set source with a null target, so one node shows a value and the other shows
		// NOT_SELECTED.
		plugin.setAFPProperties(new AFPProperties(new ArrayList<String>(Arrays.asList("P1")), "SRV1", null));
		DefaultMutableTreeNode set = plugin.getServiceTree();
		assertEquals(bundle.getString("SOURCE_AFP_SERVER") + "    SRV1", set.getChildAt(0).toString());
		assertEquals(bundle.getString("TARGET_AFP_SERVER") + "    " + bundle.getString("NOT_SELECTED"), set.getChildAt(1).toString());
		assertEquals("P1", set.getChildAt(2).getChildAt(0).toString());
	}

	@Test
	void failedRunsAreReportedAndStopLeavesItsMessage() throws Exception {
		MigController controller = AFPTestSupport.controller(tmp.resolve("proj"), "TREE", "TREE", SourcesEnum.NW65);
		AFPServicePlugin plugin = (AFPServicePlugin) controller.getPluginInstance(AFP_NAME);

		// The test servers have an empty password, so the script run fails: migrate returns -1 and
		// leaves progress at 50 percent.
		assertEquals(-1, plugin.migrate());
		assertEquals(bundle.getString("AFP_MIG_FAILED"), plugin.getMigProgress().getStatusString());
		assertEquals(50, plugin.getMigProgress().getPercentageComplete());

		assertEquals(-1, plugin.sync());
		assertEquals(bundle.getString("AFP_SYNC_FAILED"), plugin.getMigProgress().getStatusString());

		// stop returns 0 and replaces the failed status with the stopped message.
		assertEquals(0, plugin.stop());
		assertEquals(bundle.getString("AFP_MIG_STOPPED"), plugin.getMigProgress().getStatusString());
	}

	/**
	 * onConfigureService throws checked exceptions. Wrapping them lets it run inside an
	 * invokeAndWait lambda, and the AssertionError fails the test.
	 */
	private static void configure(MigController controller) {
		try {
			controller.onConfigureService(AFP_NAME);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static List<String> names(List<MigService> services) {
		return services.stream().map(s -> s.getServicePlugin().getName()).collect(Collectors.toList());
	}

	/**
	 * Returns the first button whose text equals the label. get() throws NoSuchElementException if
	 * none matches.
	 */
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
