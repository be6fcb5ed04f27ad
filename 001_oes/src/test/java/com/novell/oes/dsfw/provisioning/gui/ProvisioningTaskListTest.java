/*
 * Runs the task list of a forest root install on files from StandIns. provisioning.xml is seeded
 * with a completed PRECHECK, so after the login the wizard resumes at DNSCONFIG.
 * STANDIN_FAIL_TASKS makes the first run end in ERROR; clearing that key and pressing Next again
 * completes the task. Ignore then skips DOMAINPARTITION. After that, STANDIN_NO_SKIP_TASKS makes
 * the skip of SLAPICONFIG fail, so it returns to NOTSTARTED and stays the current task. The static
 * helpers poll every 50 ms for up to 200 rounds, and FeatureWizardTest uses them too.
 */
package com.novell.oes.dsfw.provisioning.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.oes.dsfw.provisioning.StandIns;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginTasksInterface;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginTasksStateEnum;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/*
 * The task list of a forest root install, after the login: it resumes from provisioning.xml, runs
 * the tasks' commands (the stand-in), offers Rerun for a failed task, skips a task and keeps one
 * whose skip the validation refuses.
 */
class ProvisioningTaskListTest
{
	static final String PROJECT = "/etc/opt/novell/xad/provisioning.xml";

	@BeforeAll
	static void install() throws Exception
	{
		StandIns.install();
		// The key names DNSCONFIUGRATION, and the closing log assertion looks for that same name
		// with "failed".
		StandIns.setKey("STANDIN_FAIL_TASKS", "DNSCONFIUGRATION");
		// Task:State:Error holds a String[] of name:state: items; the single PRECHECK:COMPLETED:
		// item is what makes the wizard resume at the next task.
		Files.write(Paths.get(PROJECT), ("<?xml version=\"1.0\" standalone=\"yes\"?>\n<propertyList name=\"global\">\n"
				+ "<property>\n<key type=\"java.lang.String\">Task:State:Error</key>\n<value type=\"java.lang.String[]\">\n"
				+ "<item>PRECHECK:COMPLETED:</item>\n</value>\n</property>\n</propertyList>\n").getBytes("UTF-8"));
		// The skip is not to be confirmed in a dialog.
		Files.write(Paths.get("/etc/opt/novell/xad/pluginStatus.xml"),
				"<?xml version=\"1.0\" standalone=\"yes\"?>\n<plugin>\n<skip_dialog show=\"false\">\n</plugin>\n".getBytes("UTF-8"));
	}

	@AfterAll
	static void restore() throws Exception
	{
		StandIns.restore();
	}

	/**
	 * Rescans ProvisioningPlugin.taskList each round, because tasks change state on another
	 * thread; after about 10 s it throws, naming the task and state.
	 */
	static ProvisioningPluginTasksInterface waitFor(String task, ProvisioningPluginTasksStateEnum state) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			for (Object o : ProvisioningPlugin.taskList)
			{
				ProvisioningPluginTasksInterface t = (ProvisioningPluginTasksInterface) o;
				if (t.getTaskName().equals(task) && t.getState() == state)
					return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError(task + " never reached " + state);
	}

	/* Clicks the button once the wizard has enabled it again. */
	static void click(JButton button) throws Exception
	{
		// Gives up waiting after about 10 s and then makes the click anyway on the event thread.
		for (int i = 0; i < 200 && !button.isEnabled(); i++)
			Thread.sleep(50);
		SwingUtilities.invokeAndWait(() -> button.doClick());
	}

	/* The project file once it holds the text (it is saved after the state is set). */
	static String waitForSaved(String file, String text) throws Exception
	{
		// Starting from an empty string makes the loop read the file at least once.
		// Files.readAllBytes throws if the file does not exist yet.
		String saved = "";
		for (int i = 0; i < 200 && !saved.contains(text); i++)
		{
			Thread.sleep(50);
			saved = new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
		}
		return saved;
	}

	@Test
	void theTasksResumeRunRerunAndSkip() throws Exception
	{
		ProvisioningPluginMain.log = Logger.getLogger("ProvisioningDebugLog");
		ProvisioningPluginMain.provisioningPlugin = new ProvisioningPluginMain();
		SwingUtilities.invokeAndWait(() -> {
			ServerAuthentication.getInstance().setValues("cn=Administrator,cn=Users,o=example", "novell", "", "", "",
					"", null, true, "636");
			ProvisioningPluginMain.provisioningPlugin.loginSucceeded();
		});
		ProvisioningPlugin plugin = ProvisioningPlugin.getInstance();

		// resumed after the completed precheck
		assertEquals("DNSCONFIG", ProvisioningPlugin.getCurrentTask().getTaskName());
		click(plugin.nextButton);
		waitFor("DNSCONFIG", ProvisioningPluginTasksStateEnum.ERROR);

		// Clearing the failure key before the second Next is what lets the rerun of DNSCONFIG
		// complete.
		StandIns.setKey("STANDIN_FAIL_TASKS", "");
		click(plugin.nextButton);
		waitFor("DNSCONFIG", ProvisioningPluginTasksStateEnum.COMPLETED);

		assertEquals("DOMAINPARTITION", ProvisioningPlugin.getCurrentTask().getTaskName());
		click(plugin.ignoreButton);
		waitFor("DOMAINPARTITION", ProvisioningPluginTasksStateEnum.IGNORE);

		// The file content is captured here, before the SLAPICONFIG steps, and checked at the end.
		String saved = waitForSaved(PROJECT, "<item>DOMAINPARTITION:IGNORE:");
		String log = "";

		// a task the validation refuses to skip stays to be run
		StandIns.setKey("STANDIN_NO_SKIP_TASKS", "SLAPICONFIG");
		// DOMAINPARTITION was skipped, so SLAPICONFIG is current when Ignore is pressed.
		assertEquals("SLAPICONFIG", ProvisioningPlugin.getCurrentTask().getTaskName());
		click(plugin.ignoreButton);
		// Polls provisioning.log until the refusal line appears; the log must exist by then or the
		// read throws.
		for (int i = 0; i < 200 && !log.contains("SLAPICONFIG: cannot be skipped"); i++)
		{
			Thread.sleep(50);
			log = new String(Files.readAllBytes(Paths.get("/var/opt/novell/xad/log/provisioning.log")), "UTF-8");
		}
		// A refused skip puts the task back to NOTSTARTED, and Next becomes enabled again, so the
		// task is still the one to run.
		waitFor("SLAPICONFIG", ProvisioningPluginTasksStateEnum.NOTSTARTED);
		for (int i = 0; i < 200 && !plugin.nextButton.isEnabled(); i++)
			Thread.sleep(50);
		assertEquals("SLAPICONFIG", ProvisioningPlugin.getCurrentTask().getTaskName());

		assertTrue(saved.contains("<item>PRECHECK:COMPLETED:</item>"), saved);
		assertTrue(saved.contains("<item>DNSCONFIG:COMPLETED:"), saved);
		assertTrue(saved.contains("<item>DOMAINPARTITION:IGNORE:"), saved);
		// The failure line comes from the first DNSCONFIG run, while STANDIN_FAIL_TASKS named
		// DNSCONFIUGRATION.
		assertTrue(log.contains("DNSCONFIUGRATION: failed"), log);
	}
}
