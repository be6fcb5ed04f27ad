/*
 * Drives the feature wizard that follows the login on a server that xad.ini marks as provisioned.
 * StandIns installs the server files and sets the keys. The first case logs in on the event
 * thread, expects FeaturePluginBase to be showing, ticks WINS and presses Next. It then checks the
 * exact task list, runs the first task and waits for feature_add.xml to record PRECHECK as
 * completed. The second case sets STANDIN_WINS_ON_OTHER_DC, builds a FeaturePluginDesign and
 * expects the WINS box to be disabled, then resets the key in finally.
 */
package com.novell.oes.dsfw.provisioning.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.oes.dsfw.provisioning.StandIns;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginTasksInterface;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginTasksStateEnum;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/*
 * An upgraded server: after the login the feature wizard is shown; with WINS ticked, Next opens the
 * task list of the chosen features, whose state goes to feature_add.xml. WINS that runs on another
 * domain controller already cannot be chosen.
 */
class FeatureWizardTest
{
	@BeforeAll
	static void install() throws Exception
	{
		StandIns.install();
		// PROVISIONED and LAUNCH_CONFIG_WIZARD both set to YES put the wizard on the
		// upgraded-server path, where the login leads to the feature wizard.
		StandIns.setKey("PROVISIONED", "YES");
		StandIns.setKey("LAUNCH_CONFIG_WIZARD", "YES");
		// Deleting any earlier feature_add.xml means the saved state checked later can only come
		// from this run.
		Files.deleteIfExists(Paths.get("/etc/opt/novell/xad/feature_add.xml"));
	}

	@AfterAll
	static void restore() throws Exception
	{
		StandIns.restore();
	}

	@Test
	void theChosenFeaturesAreConfigured() throws Exception
	{
		ProvisioningPluginMain.log = Logger.getLogger("ProvisioningDebugLog");
		ProvisioningPluginMain.provisioningPlugin = new ProvisioningPluginMain();
		// invokeAndWait returns only after the login has been handled on the event dispatch
		// thread, so the feature wizard can be looked up straight afterwards.
		SwingUtilities.invokeAndWait(() -> {
			ServerAuthentication sa = ServerAuthentication.getInstance();
			sa.setValues("cn=Administrator,cn=Users,o=example", "novell", "", "", "", "", null, true, "636");
			sa.loginSucceeded();
		});
		FeaturePluginBase feature = FeaturePluginBase.getInstance();
		assertTrue(feature.isShowing());
		JCheckBox wins = CustomProvisioningTest.find(feature, JCheckBox.class, "WINS");
		assertTrue(wins.isEnabled());
		SwingUtilities.invokeAndWait(() -> {
			wins.doClick();
			CustomProvisioningTest.find(feature, AbstractButton.class, "Next").doClick();
		});

		List<String> tasks = new ArrayList<String>();
		for (Object t : ProvisioningPlugin.taskList)
			tasks.add(((ProvisioningPluginTasksInterface) t).getTaskName());
		// The order is asserted exactly: WINS comes between SITESANDSUBNET and DSFWRESTART, and
		// the other features are left out.
		assertEquals(Arrays.asList("PRECHECK", "SITESANDSUBNET", "WINS", "DSFWRESTART"), tasks);

		ProvisioningPlugin plugin = ProvisioningPlugin.getInstance();
		// The shared click helper waits for the wizard to re-enable Next before pressing it.
		ProvisioningTaskListTest.click(plugin.nextButton);
		ProvisioningTaskListTest.waitFor("PRECHECK", ProvisioningPluginTasksStateEnum.COMPLETED);
		// waitForSaved polls about every 50 ms, up to 200 times (about 10 s). It returns the last
		// read even if the text never appeared, so a failing assertion shows the file.
		String saved = ProvisioningTaskListTest.waitForSaved("/etc/opt/novell/xad/feature_add.xml",
				"<item>PRECHECK:COMPLETED:</item>");
		assertTrue(saved.contains("<item>PRECHECK:COMPLETED:</item>"), saved);
	}

	@Test
	void winsRunningOnAnotherDomainControllerCannotBeChosen() throws Exception
	{
		ProvisioningPluginMain.log = Logger.getLogger("ProvisioningDebugLog");
		// The key must be set before the design is built, because the checkbox is checked straight
		// after the constructor returns.
		StandIns.setKey("STANDIN_WINS_ON_OTHER_DC", "YES");
		try
		{
			FeaturePluginDesign[] design = new FeaturePluginDesign[1];
			SwingUtilities.invokeAndWait(() -> {
				ServerAuthentication.getInstance().setValues("cn=Administrator,cn=Users,o=example", "novell", "", "",
						"", "", null, true, "636");
				design[0] = new FeaturePluginDesign();
			});
			assertFalse(CustomProvisioningTest.find(design[0], JCheckBox.class, "WINS").isEnabled());
			SwingUtilities.invokeAndWait(() -> design[0].dispose());
		} finally
		{
			// Resetting in finally keeps a failed assertion from leaving WINS blocked for the
			// other case in this class.
			StandIns.setKey("STANDIN_WINS_ON_OTHER_DC", "NO");
		}
	}
}
