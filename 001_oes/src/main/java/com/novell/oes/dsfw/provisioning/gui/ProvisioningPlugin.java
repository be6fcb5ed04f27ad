/*
 * Runs a step-by-step provisioning wizard: at construction it builds an ordered list of tasks,
 * choosing which steps to include from the upgrade, replica, mapping and install-type settings.
 * The Next, Run All and Ignore handlers pick a task with getCurrentTask or getNextTask and mark it
 * RUNNING. Each action runs on nested worker threads: the first thread starts a second one, waits
 * for it, then calls UpdateOnActionFinished to set state, icons and buttons. Each outcome is
 * appended as a "name:STATE:message" entry to the properties object and saved, and displayWizard
 * replays those entries by position to resume a later session. The static fields taskList,
 * currentTask, sidsd and scrollednumber are shared by the handlers, the worker threads and the log
 * timer.
 */
package com.novell.oes.dsfw.provisioning.gui;

import com.novell.oes.dsfw.provisioning.base.ACLConfiguration;
import com.novell.oes.dsfw.provisioning.base.AddDomainReplica;
import com.novell.oes.dsfw.provisioning.base.Cleanup;
import com.novell.oes.dsfw.provisioning.base.ConfigurationObjectAddition;
import com.novell.oes.dsfw.provisioning.base.ConfigurationPartitionCreation;
import com.novell.oes.dsfw.provisioning.base.ConfigureSitesAndSubnet;
import com.novell.oes.dsfw.provisioning.base.ConfigureWINS;
import com.novell.oes.dsfw.provisioning.base.DNSConfiguration;
import com.novell.oes.dsfw.provisioning.base.DomainJoin;
import com.novell.oes.dsfw.provisioning.base.DomainObjectAddition;
import com.novell.oes.dsfw.provisioning.base.DomainPartitionCreation;
import com.novell.oes.dsfw.provisioning.base.EnableLocalKRB;
import com.novell.oes.dsfw.provisioning.base.MigThread;
import com.novell.oes.dsfw.provisioning.base.MigrateNKDC;
import com.novell.oes.dsfw.provisioning.base.ProvisioingPluginProperties;
import com.novell.oes.dsfw.provisioning.base.ProvisioingPreCheck;
import com.novell.oes.dsfw.provisioning.base.ProvisioningException;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginTasksInterface;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginTasksStateEnum;
import com.novell.oes.dsfw.provisioning.base.RestartDSFW;
import com.novell.oes.dsfw.provisioning.base.SLAPIConfiguration;
import com.novell.oes.dsfw.provisioning.base.SamifyObjects;
import com.novell.oes.dsfw.provisioning.base.SchemaPartitionCreation;
import com.novell.oes.dsfw.provisioning.base.SetDefaultPassword;
import com.novell.oes.dsfw.provisioning.base.SiteConfiguration;
import com.novell.oes.dsfw.provisioning.base.TrustsCrossRef;
import com.novell.oes.dsfw.provisioning.base.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 *
 * Main wizard process executor. Each task's action is run on worker threads and the GUI is updated based on
 * the outcome. This class is also responsible for maintaining the states of each tasks.
 *
 */

@SuppressWarnings("serial")
public class ProvisioningPlugin extends ProvisioningPluginDesign {
	/**
	 * Handle of the thread that runs the current task through ProvisioningPluginFirstAction, set
	 * by Next and by Run All; windowClosed checks whether it is still alive and terminates it when
	 * the user aborts.
	 */
	private MigThread bkMigFirstThread;
	/**
	 * Thread that runs the Run All loop; it is only created and started here and is not checked on
	 * close.
	 */
	private MigThread bkMigPerformAllThread;
	/**
	 * Thread that runs a task in skip mode for the Ignore button; windowClosed terminates it the
	 * same way as the first-action thread.
	 */
	private MigThread skipThread;

	
	//The main wizard note book object

	protected static ProvisioningPlugin sids = null;

	/**
	 * Set to the same object as sids in getInstance, but typed as the design class so the handlers
	 * and the inner runnables can reach the buttons and the message label through a static field.
	 */
	public static ProvisioningPluginDesign sidsd = null;
	
	/**
	 * Count of timer ticks that have scrolled the log table to its last row.
	 * ProvisioningPluginSecondAction resets it to 0 before and after each action, so the next five
	 * ticks follow the end of the log.
	 */
	public static int scrollednumber = 0;
	/**
	 * Set to true by the constructor.
	 */
	public static boolean started = false;

	//The list of all the tasks that is going to be executed in sequence

	protected static ProvisioingPreCheck precheck = new ProvisioingPreCheck();
	/**
	 * Task objects shared by every list layout; the constructor only adds them to taskList. The
	 * DNS task is placed early for a non-replica and late for a replica, but it appears only once.
	 */
	protected static DNSConfiguration dnsconfiguration = new DNSConfiguration();
	protected static SLAPIConfiguration slapiConfiguration = new SLAPIConfiguration();
	protected static DomainObjectAddition domainObjectAddition = new DomainObjectAddition();
	protected static ConfigurationObjectAddition configurationObjectAddition = new ConfigurationObjectAddition();
	/**
	 * Left null unless the constructor's install-type checks select this task.
	 */
	protected static DomainPartitionCreation domainPartitionCreation = null;
	/**
	 * Left null unless the constructor selects this task for a replica, a mapped setup or an
	 * install type other than "frd".
	 */
	protected static AddDomainReplica addDomainReplica = null;
	protected static ConfigurationPartitionCreation configurationPartitionCreation = new ConfigurationPartitionCreation();
	protected static SchemaPartitionCreation schemaPartitionCreation = new SchemaPartitionCreation();
	protected static ResourceBundle bundle = ResourceBundle
			.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");

	protected static ACLConfiguration aCLConfiguration = new ACLConfiguration();
	protected static SiteConfiguration siteConfiguration = new SiteConfiguration();
	protected static RestartDSFW restartDSFW = new RestartDSFW();
	protected static SetDefaultPassword setDefaultPassword = new SetDefaultPassword();
	protected static EnableLocalKRB enableLocalKRB = new EnableLocalKRB();
	protected static Cleanup cleanup = new Cleanup();
	/**
	 * Created only for a non-replica.
	 */
	protected static SamifyObjects samifyObjects = null;
	/**
	 * Created only when the setup is mapped, is not a replica and has an "NKDC Realm" config key.
	 */
	protected static MigrateNKDC migrateNKDC = null;
	/**
	 * Created only for a non-replica whose install type is "child".
	 */
	protected static TrustsCrossRef trustsCrossRef = null;
	/**
	 * Created only for a replica.
	 */
	protected static DomainJoin domainJoin = null;


	/**
	 * Ordered task list: the index is the run order, getNextTask and getCurrentTask scan from
	 * index 0, and displayWizard maps saved entry k onto task k. It is static and filled only by
	 * the constructor; getInstance builds at most one instance.
	 */
	protected static Vector taskList = new Vector();
    /**
     * Created only on the upgrade path, when the feature settings ask for sites and subnets or
     * WINS to be configured.
     */
    protected static ConfigureSitesAndSubnet configSites = null;
    protected static ConfigureWINS configWins = null;

	//Maintains the reference for the task currently being executed

	public static ProvisioningPluginTasksInterface currentTask = null;

	//Contains the task name: states of all completed tasks. This can be used to resume the
	//wizard when it is restarted in the case of some errors
	private ProvisioingPluginProperties provisioingPluginProperties = new ProvisioingPluginProperties(
			new ArrayList<String>(), false);


	/**
	 * constructor creates all the tasks objects required and add them to the taskList vector
	 * in adescending order similar to the execution sequence.
	 */

	public ProvisioningPlugin() {
		// Saved entries are loaded before the list is built so that displayWizard can later replay
		// them onto the tasks.
		provisioingPluginProperties.loadProperties();
		int taskNum = 0;
		started = true;

		// The settings read here decide the makeup and length of taskList; nothing later adds to
		// or removes from it.
		String install_type = Utils.getInstallType();
		Boolean is_mapped = Utils.isMapped();
		Boolean is_replica = Utils.isReplica();

        String nkdc_realm = Utils.printConfigKey("NKDC Realm");
        String config_schema_replica = Utils.printConfigKey("CONFIG_SCHEMA_REPLICAS");

        Boolean isUpgraded = Utils.isUpgraded();

		// The pre-check is always at index 0 on both paths.
		taskList.add(taskNum++, precheck);

        // On an upgrade, the list is the pre-check, then optional sites and WINS tasks, then a
        // restart, and no cleanup task.
        if (isUpgraded){
            Boolean sitesToConfigure = FeaturePluginBase.getInstance().getSitesAndSubnetToConfigure();
            Boolean winsToConfigure = FeaturePluginBase.getInstance().getWINSToConfigure();

            if (sitesToConfigure){
                configSites = new ConfigureSitesAndSubnet();
                taskList.add(taskNum++, configSites);
            }
            if (winsToConfigure){
                configWins = new ConfigureWINS();
                taskList.add(taskNum++, configWins);
            }

            // add leftOverTask
            taskList.add(taskNum++, restartDSFW);

        }
        else {
            ProvisioningPluginMain.log.debug("Got inside the constructor of provisioningplugin: in the else ");

            // A non-replica configures DNS right after the pre-check; a replica gets the same task
            // near the end instead, at the check for is_replica before cleanup.
            if (!is_replica){
                taskList.add(taskNum++, dnsconfiguration);
            }
            // add other objects only if we are first ones in the domain
            if (!is_replica && ((install_type.equals("frd") && !is_mapped) || (install_type.equals("child") && !is_mapped))) {
                domainPartitionCreation = new DomainPartitionCreation();
                taskList.add(taskNum++, domainPartitionCreation);
            }

            // Holds for a replica, a mapped setup or any install type other than "frd". An
            // unmapped, non-replica "child" passes both this check and the one above, so it gets
            // both partition creation and the replica add.
            if (is_replica || !install_type.equals("frd") || is_mapped) {
                addDomainReplica = new AddDomainReplica();
                taskList.add(taskNum++, addDomainReplica);
            }
            taskList.add(taskNum++, slapiConfiguration);
            // add other objects only if we are first ones in the domain
            if (!is_replica) {
                taskList.add(taskNum++, domainObjectAddition);
            }
            // A replica gets configuration and schema partitions only when the
            // CONFIG_SCHEMA_REPLICAS key is exactly "TRUE"; a missing key (null) skips both.
            if (!is_replica || (is_replica && config_schema_replica != null && config_schema_replica.equals("TRUE"))) {
                taskList.add(taskNum++, configurationPartitionCreation);
                taskList.add(taskNum++, schemaPartitionCreation);
            }
            if (!is_replica) {
                taskList.add(taskNum++, configurationObjectAddition);
            }
            if (is_replica) {
                domainJoin = new DomainJoin();
                taskList.add(taskNum++, domainJoin);
            }

            taskList.add(taskNum++, aCLConfiguration);
            // add other objects only if we are first ones in the domain
            if (!is_replica) {
                samifyObjects = new SamifyObjects();
                taskList.add(taskNum++, samifyObjects);
            }
            taskList.add(taskNum++, siteConfiguration);
            taskList.add(taskNum++, restartDSFW);
            taskList.add(taskNum++, setDefaultPassword);
            taskList.add(taskNum++, enableLocalKRB);

            // Example of a full list: "frd", unmapped, non-replica, with no NKDC realm gives 15
            // tasks, from pre-check, DNS and domain partition through ACL, samify, site, restart,
            // password and KRB to cleanup.
            if (is_mapped && !is_replica && nkdc_realm != null) {
                migrateNKDC = new MigrateNKDC();
                taskList.add(taskNum++, migrateNKDC);
            }

            if (!is_replica && install_type.equals("child")) {
                trustsCrossRef = new TrustsCrossRef();
                taskList.add(taskNum++, trustsCrossRef);
            }

            //add dns Configuration for replica after all the operations
            if (is_replica) {
                taskList.add(taskNum++, dnsconfiguration);
            }

            // Cleanup is always the last task on the non-upgrade path.
            taskList.add(taskNum++, cleanup);
        }
	}

	public void setProvisioningPluginProperties(
			ProvisioingPluginProperties provisioningPluginProperties) {

		// The replacement is saved at once, so the new entry list is persisted before any handler
		// appends to it.
		this.provisioingPluginProperties = provisioningPluginProperties;
		this.provisioingPluginProperties.saveProperties();

	}

	public ProvisioingPluginProperties getProvisioningPluginProperties() {
		return provisioingPluginProperties;
	}


	/**
	 * Static Singleton instance of ProvisioningPlugin
	 */
	public static ProvisioningPlugin getInstance() {

		// Later calls return the existing instance, so the constructor, the button setup and the
		// log timer run only once.
		if (sids != null)
			return sids;

		sids = new ProvisioningPlugin();
		sidsd = sids;

		// Before displayWizard applies saved state, this is the first task whose state is ERROR,
		// RUNNING, NOTSTARTED or STOPPED. The message label and the Next and Ignore buttons are
		// set from it.
		ProvisioningPluginTasksInterface sidTaskInterface = getCurrentTask();

		sidsd.MessageLabel.setText(sidTaskInterface.getMessage());

		sidsd.nextButton.setEnabled(sidTaskInterface.forwardEnabled());

		sidsd.ignoreButton.setEnabled(sidTaskInterface.ignoreEnabled());

        // The timer below refreshes this table model every 1000 ms; scrolling to the last row
        // happens only while scrollednumber is below 5.
        ProvisioningPluginDesign.LogReaderTableModel logModel = (ProvisioningPluginDesign.LogReaderTableModel) sids.runningLogDisplayTable.getModel();

        int delay = 1000; //milliseconds
        ActionListener taskPerformer = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                try {
                    logModel.refreshLogFile();
                    if(scrollednumber<5){ //Make sure that we scroll to last row for loglines 5 times once new task is started
                        int lastRow = sids.runningLogDisplayTable.getRowCount()-1;
                        sids.runningLogDisplayTable.scrollRectToVisible(sids.runningLogDisplayTable.getCellRect(lastRow,0,true));
                        sids.runningLogDisplayTable.updateUI();
                        scrollednumber++;
                        ProvisioningPluginMain.log.debug("setting the table to the last row"+scrollednumber);
                    }
                } catch (Exception e) {
                }
            }
        };
        // The timer is not stored in a field and is never stopped; it runs until System.exit in
        // windowClosed.
        Timer logUpdateTimer = new Timer(delay, taskPerformer);
        logUpdateTimer.start();
		return sids;
	}

	/**
	 *
	 * @return - next task to run
	 */
	public static ProvisioningPluginTasksInterface getNextTask() {

		// Returns the first NOTSTARTED task in list order and skips null entries. It returns null
		// when no task is NOTSTARTED, which callers treat as reaching the end of the list.
		for (int i = 0; i < taskList.size(); i++) {
			ProvisioningPluginTasksInterface sidinterface = (ProvisioningPluginTasksInterface) taskList
					.get(i);

			if (sidinterface != null
					&& (sidinterface.getState() ==  ProvisioningPluginTasksStateEnum.NOTSTARTED))
				return sidinterface;
		}

		return null;
	}



	/**
	 *
	 * @return - Previous task to start as it is failed
	 */
	public static ProvisioningPluginTasksInterface getPreviousTask() {

		// Scans in order and stops at the first task that is ERROR, STOPPED or RUNNING, returning
		// that task. If a NOTSTARTED task comes first, it returns the task just before it, or the
		// task itself at index 0. For example, COMPLETED, COMPLETED, NOTSTARTED returns index 1.
		for (int i = 0; i < taskList.size(); i++) {
			ProvisioningPluginTasksInterface sidinterface = (ProvisioningPluginTasksInterface) taskList
					.get(i);

			if (sidinterface == null)
				continue;

			if ((sidinterface.getState() ==  ProvisioningPluginTasksStateEnum.ERROR)
					|| (sidinterface.getState() ==  ProvisioningPluginTasksStateEnum.STOPPED)
					|| (sidinterface.getState() ==  ProvisioningPluginTasksStateEnum.RUNNING)) {

				if (i != 0)
					sidinterface = (ProvisioningPluginTasksInterface) taskList.get(i);

				return sidinterface;
			} else if (sidinterface.getState() ==  ProvisioningPluginTasksStateEnum.NOTSTARTED) {

				if (i != 0)
					sidinterface = (ProvisioningPluginTasksInterface) taskList
							.get(i - 1);

				return sidinterface;
			}
		}

		return null;
	}

	/**
	 *
	 * @return - first task that is in error, running, not started or stopped
	 */
	public static ProvisioningPluginTasksInterface getCurrentTask() {

		// Returns the first task in ERROR, RUNNING, NOTSTARTED or STOPPED state; COMPLETED,
		// IGNORE, READY, WARNING and null states are passed over. Unlike getNextTask, this loop
		// has no null check on list entries.
		for (int i = 0; i < taskList.size(); i++) {
			ProvisioningPluginTasksInterface sidinterface = (ProvisioningPluginTasksInterface) taskList
					.get(i);

			 if ((sidinterface.getState() ==  ProvisioningPluginTasksStateEnum.ERROR)
					 || (sidinterface.getState() ==  ProvisioningPluginTasksStateEnum.RUNNING)
					 || (sidinterface.getState() ==  ProvisioningPluginTasksStateEnum.NOTSTARTED)
					 || (sidinterface.getState() ==  ProvisioningPluginTasksStateEnum.STOPPED)) {

				return sidinterface;
			}

		}

		return null;
	}


	/**
	 * Inner class implements the runnable
	 */
	class ProvisioningPluginSecondAction implements Runnable {
		/**
		 * Runs the task's action on its own thread. returnVal starts at 1, so if the action
		 * throws, the caller reads 1 and UpdateOnActionFinished treats the run as failed.
		 */
		private ProvisioningPluginTasksInterface sidInterface;
		private int returnVal = 1;

		public ProvisioningPluginSecondAction(	ProvisioningPluginTasksInterface _sidInterface) {
			sidInterface = _sidInterface;
		}

		public int getReturnVal() {
			return returnVal;
		}

		@Override
		public void run() {
			try {
				ProvisioningPluginMain.log.debug("started executing action ...");

				// Resetting the counter makes the log timer scroll to the newest rows while this
				// action writes to the log.
				scrollednumber = 0; //start scrolling logger tab to last row

				// Publishes the running task in the static field before the action starts.
				currentTask = sidInterface;
				// 0 means success; UpdateOnActionFinished treats 1 and any other value as failure,
				// with 1 handled specially in skip mode.
				returnVal = sidInterface.action();

				scrollednumber = 0; //start scrolling logger tab to last row
				ProvisioningPluginMain.log.debug("finished executing action ...");
			} catch (Exception me) {
			    ProvisioningPluginMain.logDebug("Failed to run action thread of provisioning", me);
			}
		}
	};

	/**
	 * Inner class implements the runnable
	 */
	class ProvisioningPluginFirstAction implements Runnable {
		/**
		 * Starts ProvisioningPluginSecondAction on a second thread, waits for it, then applies the
		 * result through UpdateOnActionFinished. skipTask selects the Ignore handling, and
		 * perf_all_flag keeps the buttons disabled between Run All steps.
		 */
		private ProvisioningPluginTasksInterface sidInterface;
		private int returnVal = 0;
		private boolean finished = false;
		private boolean skipTask = false;
		private boolean skipResult = false;
		private boolean perf_all_flag = false;
		private MigThread bkMigSecondThread;


		public ProvisioningPluginFirstAction(ProvisioningPluginTasksInterface _sidInterface, boolean _perf_all_flag) {
			sidInterface = _sidInterface;
			perf_all_flag = _perf_all_flag;
		}

		public ProvisioningPluginFirstAction(ProvisioningPluginTasksInterface _sidInterface, boolean _perf_all_flag, boolean _skipTask) {
			sidInterface = _sidInterface;
			perf_all_flag = _perf_all_flag;
			skipTask = _skipTask;
		}

		public int getReturnVal() {
			return returnVal;
		}

		public boolean isFinished() {
			return finished;
		}

		@Override
		public void run() {
			try {
				bkMigSecondThread = MigThread.createThread("Start second Thread for DSfW provisioning");

				ProvisioningPluginSecondAction actionObject = new ProvisioningPluginSecondAction(sidInterface);
				bkMigSecondThread.startNow(actionObject);

				// The join blocks this thread until the action returns, so returnVal is final when
				// it is read below.
				bkMigSecondThread.join();

				returnVal = actionObject.getReturnVal();

				finished = true;

				// The task's state and the buttons change only here, after the action has ended;
				// ProvisioningPluginPerformAllAction relies on this when it checks the state after
				// its own join.
				UpdateOnActionFinished(sidInterface, returnVal, perf_all_flag, skipTask);

			} catch (Exception me) {
			    ProvisioningPluginMain.logDebug("Failed to run action thread of provisioning", me);
			}
		}
	};

	/**
	 * Inner class implements the runnable
	 */
	class ProvisioningPluginPerformAllAction implements Runnable {
		/**
		 * Runs every remaining NOTSTARTED task in order until one fails. perf_all_flag stays true,
		 * so UpdateOnActionFinished does not re-enable the buttons between tasks.
		 */
		private ProvisioningPluginTasksInterface sidInterface;
		private int returnVal = 0;
		private boolean finished = false;
		private boolean perf_all_flag = true;
		private MigThread bkMigPerformAllActionThread;
		public ProvisioningPluginPerformAllAction(
				ProvisioningPluginTasksInterface _sidInterface) {
			sidInterface = _sidInterface;

		}

		public int getReturnVal() {
			return returnVal;
		}

		public boolean isFinished() {
			return finished;
		}
		public void run() {
			try {
				// Local bundle for the Rerun label set when a task fails in the loop.
				ResourceBundle bundle = ResourceBundle
						.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");

				// debug code only
				Iterator itr = provisioingPluginProperties.taskStateError.iterator();
				while(itr.hasNext())
					ProvisioningPluginMain.log.debug(itr.next().toString());
				ProvisioningPluginMain.log.debug("This was in properties array from conf file (performAllButtonActionPerformed)");

				// The task given to the constructor is not used; run starts from the first
				// NOTSTARTED task, and with none the thread simply returns.
				ProvisioningPluginTasksInterface sidInterface = getNextTask();

				if (sidInterface == null) {
					return;
				}

				do {
					// Marking the task RUNNING first makes getCurrentTask return it, so
					// windowClosed asks before aborting.
					sidInterface.setState(ProvisioningPluginTasksStateEnum.RUNNING);

					ImageIcon runningIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
					sidInterface.getButtonHandle().setIcon(runningIcon);

                    // Stored in the outer field, so windowClosed can terminate the thread of
                    // whichever task the loop is running.
                    ProvisioningPlugin.this.bkMigFirstThread = MigThread.createThread(("Start Provisioning First Action Thread"));

					ProvisioningPluginFirstAction actionObject = new ProvisioningPluginFirstAction(
							sidInterface, perf_all_flag);

					ProvisioningPlugin.sidsd.nextButton.setEnabled(false);
					ProvisioningPlugin.sidsd.performAllButton.setEnabled(false);
					ProvisioningPlugin.sidsd.ignoreButton.setEnabled(false);

                    ProvisioningPlugin.this.bkMigFirstThread.startNow(actionObject);

                    // Waits for the first action, which itself waits for the second and applies
                    // the result, so the state checked next is the task's final one.
                    ProvisioningPlugin.this.bkMigFirstThread.join();

					returnVal = actionObject.getReturnVal();
					finished = true;

					// A failed task ends the loop; Next becomes Rerun so the user can retry that
					// task, and Run All stays disabled.
					if (sidInterface.getState() == ProvisioningPluginTasksStateEnum.ERROR) {
						ProvisioningPlugin.sidsd.nextButton.setEnabled(true);
						ProvisioningPlugin.sidsd.nextButton.setText(Utils.removeHotChar(bundle.getString("RERUN")));
                        ProvisioningPlugin.sidsd.nextButton.setMnemonic(Utils.getHotChar(bundle.getString("RERUN")));
						ProvisioningPlugin.sidsd.performAllButton.setEnabled(false);
						return;
					}

					// A successful task is now COMPLETED, so getNextTask moves to the following
					// one; the loop ends when it returns null.
					sidInterface = getNextTask();

				} while (sidInterface != null);

			} catch (Exception me) {
				ProvisioningPluginMain.logDebug("Failed to run Run All Action thread", me);
			}
		}
	}

	/**
	 * Runs all remaining tasks in sequence on a separate thread
	 */
	public void performAllButtonActionPerformed() {
		ProvisioningPluginMain.log.debug("RunAllButtonActionPerformed");
        // All three buttons are disabled before the thread starts, so no other button starts a
        // task while the loop runs; UpdateOnActionFinished or the error branch enables them again.
        bkMigPerformAllThread = MigThread.createThread("Start Run All Action Thread");
		ProvisioningPluginPerformAllAction actionObject =  new ProvisioningPluginPerformAllAction(null);
		sidsd.nextButton.setEnabled(false);
		sidsd.performAllButton.setEnabled(false);
		sidsd.ignoreButton.setEnabled(false);
        bkMigPerformAllThread.startNow(actionObject);

	}

	/**
	 * Runs the failed task again, or else the next task, on a separate thread
	 */
	public void NextButtonActionPerformed() {

		// False here, so on success UpdateOnActionFinished re-enables the buttons for the next
		// task.
		boolean perf_all_flag = false;

		ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");

		// debug code only
		Iterator itr = provisioingPluginProperties.taskStateError.iterator();
		while(itr.hasNext())
			ProvisioningPluginMain.log.debug(itr.next().toString());
		ProvisioningPluginMain.log.debug("This was in properties array from conf file (NextButtonActionPerformed)");

		// A task in ERROR is run again; otherwise the first NOTSTARTED task is run. A STOPPED task
		// is not rerun directly, but displayWizard resets it and every task after it to
		// NOTSTARTED, so after a restart getNextTask finds it.
		ProvisioningPluginTasksInterface sidInterface = getCurrentTask();
		if ((sidInterface == null) || (sidInterface.getState() != ProvisioningPluginTasksStateEnum.ERROR))
			sidInterface = getNextTask();

		if (sidInterface != null) {
			// RUNNING makes windowClosed ask before closing while the action is under way.
			sidInterface.setState(ProvisioningPluginTasksStateEnum.RUNNING);

			ImageIcon runningIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
			sidInterface.getButtonHandle().setIcon(runningIcon);

			// Stored in the field so windowClosed can terminate this run.
			bkMigFirstThread = MigThread.createThread("Start Migration first Thread for server id swap action");

			ProvisioningPluginFirstAction actionObject =  new ProvisioningPluginFirstAction(sidInterface,perf_all_flag);
			sidsd.nextButton.setEnabled(false);
			sidsd.performAllButton.setText(Utils.removeHotChar(bundle.getString("PERFORM_ALL")));
			sidsd.ignoreButton.setEnabled(false);
			sidsd.performAllButton.setEnabled(false);
            bkMigFirstThread.startNow(actionObject);


		}
	}
	/**
	 * Processes Cleanup Tasks
	 */
	public void CleanupConfigWizardEnv(){
	   //Cleanup XAD Wizard files
		File initScriptFile = new File("/etc/xdg/autostart/start-xad-config-wizard.desktop");
		// Deletes the autostart desktop entry. If both SITESANDSUBNET and WINSSUPPORT are "YES",
		// it reads the ini file and, when a LAUNCH_CONFIG_WIZARD line is found, rewrites the whole
		// file with that value set to NO. It is called only after the last task of an upgrade.
		String sitesConfigured = Utils.printConfigKey("SITESANDSUBNET");
		String WINSConfigured = Utils.printConfigKey("WINSSUPPORT");
		Boolean pattern_found = false;

		String line = "";
		String oldText = "";

        //delete desktop file
        ProvisioningPluginMain.log.debug("ProvisioningProcess:executeProcess()file exists " + initScriptFile.exists());
		if (initScriptFile.exists()){
			initScriptFile.delete();
		}

		// Both keys must be "YES"; otherwise pattern_found stays false and the ini file is left as
		// it is.
		if (sitesConfigured != null && sitesConfigured.equals("YES")){
			if (WINSConfigured != null && WINSConfigured.equals("YES")){

				File xadFile = new File("/etc/opt/novell/xad/xad.ini");
				BufferedReader xadReader = null;

				try {
					xadReader = new BufferedReader(new FileReader(xadFile));
					while((line = xadReader.readLine()) != null){
						// The pattern needs whitespace on both sides of '='. "LAUNCH_CONFIG_WIZARD
						// = YES" matches, while "LAUNCH_CONFIG_WIZARD=YES" does not and leaves the
						// file untouched.
						Pattern p = Pattern.compile("^LAUNCH_CONFIG_WIZARD(\\s+)=(\\s+.*)");
						Matcher m = p.matcher(line);
						if (m.matches()) {
							pattern_found = true;
						}

						// The whole file is kept in memory, each line ending in "\n", so it can be
						// written back with only the one value changed.
						oldText = oldText + line + "\n";
					}
					xadReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						xadReader.close();
					} catch (Exception e) {
					}
				}
			}

		}

		if (pattern_found) {
			ProvisioningPluginMain.log.debug("ProvisioningProcess:LAUNCH_CONFIG_WIZARD = NO");
			// replaceAll changes every occurrence in the text. Since '.' does not match a newline,
			// each replacement stops at its line end: "LAUNCH_CONFIG_WIZARD  =  YES\n" becomes
			// "LAUNCH_CONFIG_WIZARD = NO\n".
			String newtext = oldText.replaceAll("LAUNCH_CONFIG_WIZARD(\\s+)=(\\s+.*)","LAUNCH_CONFIG_WIZARD = NO");
			FileWriter xadWriter = null;
			try {
				// Opening the writer truncates the file before the new text is written.
				xadWriter = new FileWriter("/etc/opt/novell/xad/xad.ini");
				xadWriter.write(newtext);
				xadWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					xadWriter.close();
				} catch (Exception e){}
			}
		}

	}
	/**
	 * when the task is finished this method is called
	 */
	public void UpdateOnActionFinished(ProvisioningPluginTasksInterface sidInterface, int finished, boolean perf_all_flag, boolean skipTask){
		// Picks one of four outcomes from the action's return value and the skip flag: a skip that
		// succeeded, a normal success, a skip that returned exactly 1, or any other failure. A
		// skip returning 2, for example, goes to the error branch.
		int returnVal = 0;
		Boolean isUpgrade = Utils.isUpgraded();
        returnVal = finished;
//      skip was requested and succeeded: mark the task as ignored
        if (returnVal == 0 && skipTask){
            IgnoreFinalUpdate(sidInterface);
            ProvisioningPluginMain.log.debug("IgnoreButtonActionPerformed: Skip processed");
            sidInterface.setAttemptingIgnore(false);
            return;
        }
        else if(returnVal == 0){
            ImageIcon readyIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
            sidInterface.getButtonHandle().setIcon(readyIcon);

            sidInterface.setState(ProvisioningPluginTasksStateEnum.COMPLETED);

            sidsd.nextButton.setText(Utils.removeHotChar(bundle.getString("RUN")));
            // Entries are appended as "name:STATE:message" in the order tasks finish, and
            // displayWizard maps them back to tasks by position. A message containing ':' splits
            // into more than three parts, and then displayWizard does not restore it.
            provisioingPluginProperties.taskStateError.add(sidInterface.getTaskName().concat(":").concat(sidInterface.getState().toString()).concat(":").concat(sidInterface.getErrorMessage()));
            sidInterface = getNextTask();

            if (sidInterface != null) {
                sidsd.MessageLabel.setText(sidInterface.getMessage());
                // The go-next icon marks the task that Next will run.
                ImageIcon currTask = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
                sidInterface.getButtonHandle().setIcon(currTask);
                // In a Run All loop the buttons stay disabled, and the loop in
                // ProvisioningPluginPerformAllAction goes on to the next task.
                if(!perf_all_flag){
                    sidsd.nextButton.setEnabled(sidInterface.forwardEnabled());
                    sidsd.ignoreButton.setEnabled(sidInterface.ignoreEnabled());
                    sidsd.performAllButton.setEnabled(true);
                }
            } else {
                // With no NOTSTARTED task left, Next is disabled and Cancel becomes Finish.
                sidsd.nextButton.setEnabled(false);
                sidsd.cancelButton.setMnemonic(Utils.getHotChar(bundle.getString("FINISH")));
                sidsd.cancelButton.setText(Utils.removeHotChar(bundle.getString("FINISH")));
                ImageIcon finishIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
                sidsd.cancelButton.setIcon(finishIcon);

                // The wizard's autostart and ini cleanup runs only at the end of an upgrade.
                if(isUpgrade){
                    CleanupConfigWizardEnv();
                }
            }
        }
        else if (returnVal == 1 && skipTask){
//          skip failed: put the task back to not-started so the user can run or skip it again

            ImageIcon currTask = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
            sidInterface.getButtonHandle().setIcon(currTask);
            // Back to NOTSTARTED, so getNextTask and the Next button pick this same task again.
            sidInterface.setState(ProvisioningPluginTasksStateEnum.NOTSTARTED);
            sidsd.nextButton.setEnabled(true);
            sidsd.ignoreButton.setEnabled(true);
            sidsd.performAllButton.setEnabled(true);
            sidInterface.setAttemptingIgnore(false);
            // Saved here and again after the branch.
            provisioingPluginProperties.saveProperties();
        }
        else {
            ImageIcon errorIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
            sidInterface.getButtonHandle().setIcon(errorIcon);
            // ERROR makes getCurrentTask return this task, so Next (now Rerun) and Ignore act on
            // it.
            sidInterface.setState(ProvisioningPluginTasksStateEnum.ERROR);

            // A fixed message replaces any message the task set, and the saved entry records this
            // text.
            sidInterface.setErrorMessage("This task was not completed. See log for more information.");
            sidsd.nextButton.setEnabled(true);
            sidsd.nextButton.setText(Utils.removeHotChar(bundle.getString("RERUN")));
            sidsd.ignoreButton.setEnabled(sidInterface.ignoreEnabled());
            provisioingPluginProperties.taskStateError.add(sidInterface.getTaskName().concat(":").concat(sidInterface.getState().toString()).concat(":").concat(sidInterface.getErrorMessage()));
        }
        // save current task info in provisioning properties
        provisioingPluginProperties.saveProperties();
//         lets see what we are saving
        Iterator it = provisioingPluginProperties.taskStateError.iterator();
        while(it.hasNext())
            ProvisioningPluginMain.log.debug(it.next().toString());
        ProvisioningPluginMain.log.debug("this was in properties array (UpdateOnActionFinished)");


        try{
            // A failed autosave is only logged; the properties were already saved above.
            ProvisioningPluginMain.autoSaveProject();
        }catch (ProvisioningException me) {
            ProvisioningPluginMain.log.debug("Exception during autosave of plugin state " + me.getMessage());
        }
    }
	/**
	 * This method is called when ignore button is clicked. The current task's action is started in skip mode
	 * on a separate thread; UpdateOnActionFinished then sets the state of the ignored task and updates
	 * the tree accordingly
	 *
	 */
	public void IgnoreButtonActionPerformed() {
		ImageIcon ignoreIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ignoreicon.PNG"));
		ProvisioningPluginTasksInterface sidInterface = getCurrentTask();
		ProvisioningPluginMain.log.debug("This was in properties array from conf file (IgnoreButtonActionPerformed)");

		if (sidInterface != null) {
			ProvisioningPluginMain.log.debug("Starting off the progress bar");

			ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
			ImageIcon runningIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
			sidInterface.getButtonHandle().setIcon(runningIcon);
			// RUNNING lets windowClosed find this task and terminate skipThread if the user
			// aborts.
			sidInterface.setState(ProvisioningPluginTasksStateEnum.RUNNING);

			sidsd.nextButton.setEnabled(false);
			sidsd.performAllButton.setText(Utils.removeHotChar(bundle.getString("PERFORM_ALL")));
			sidsd.ignoreButton.setEnabled(false);
			sidsd.performAllButton.setEnabled(false);

			// Set before the action runs; both skip outcomes in UpdateOnActionFinished set it back
			// to false.
			sidInterface.setAttemptingIgnore(true);

			skipThread = MigThread.createThread("Start Migration first Thread for server id swap action");
			// Not a Run All step (false), and in skip mode (true), so UpdateOnActionFinished takes
			// its skip branches.
			ProvisioningPluginFirstAction actionObject =  new ProvisioningPluginFirstAction(sidInterface, false, true);

			skipThread.startNow(actionObject);

        }
	}
	/**
	 * The final upate to the GUI after we know the action is succsesful
	 * @param sidInterface
	 */
	public void IgnoreFinalUpdate(ProvisioningPluginTasksInterface sidInterface){
		ImageIcon ignoreIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ignoreicon.PNG"));

		if (sidInterface != null){

			ProvisioningPluginMain.log.debug("IgnoreButtonActionPerformed: Skip Success");
			sidInterface.setSubTasksStateIcon(ProvisioningPluginTasksStateEnum.IGNORE);

			sidInterface.setErrorMessage(sidInterface.getIgnoreMessage());
			sidInterface.getButtonHandle().setIcon(ignoreIcon);
			if (sidInterface.getState() == ProvisioningPluginTasksStateEnum.ERROR){
				sidInterface.setState(ProvisioningPluginTasksStateEnum.IGNORE);

				String[] token = new String[3];
				// i tracks the iterator's position, so set writes to the same entry that was just
				// read. Example: ["A:COMPLETED:", "B:ERROR:x"] becomes ["A:COMPLETED:",
				// "B:IGNORE:<ignore message>"] when B is ignored.
				int i = 0;
				Iterator tse_Iter = getProvisioningPluginProperties().taskStateError.iterator();
				while (tse_Iter.hasNext()) {
					token = tse_Iter.next().toString().split(":");

					if (token[0].equals(sidInterface.getTaskName())){
						provisioingPluginProperties.taskStateError.set(i, sidInterface.getTaskName().concat(":").concat(sidInterface.getState().toString()).concat(":").concat(sidInterface.getErrorMessage()));
					}
					i++;

				}


			}
			else{
				sidInterface.setState(ProvisioningPluginTasksStateEnum.IGNORE);
				provisioingPluginProperties.taskStateError.add(sidInterface.getTaskName().concat(":").concat(sidInterface.getState().toString()).concat(":").concat(sidInterface.getErrorMessage()));
			}
			// Saved before moving on, so a restart sees the task as ignored and displayWizard
			// advances past it.
			provisioingPluginProperties.saveProperties();

	        try{
	            ProvisioningPluginMain.autoSaveProject();
	        }catch (ProvisioningException me) {
	            ProvisioningPluginMain.log.debug("Exception during autosave of plugin state " + me.getMessage());
	        }

			// Now that this task is IGNORE, getNextTask returns the task after it.
			sidInterface = getNextTask();
			if (sidInterface != null) {
				ImageIcon currTask = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
				sidInterface.getButtonHandle().setIcon(currTask);
				sidsd.MessageLabel.setText(sidInterface.getMessage());
				sidsd.performAllButton.setEnabled(true);
				sidsd.nextButton.setEnabled(sidInterface.forwardEnabled());
				sidsd.ignoreButton.setEnabled(sidInterface.ignoreEnabled());
				sidsd.nextButton.setText(Utils.removeHotChar(bundle.getString("RUN")));

			} else {
				sidsd.nextButton.setEnabled(false);
				sidsd.cancelButton.setMnemonic(Utils.getHotChar(bundle.getString("FINISH")));
				sidsd.cancelButton.setText(Utils.removeHotChar(bundle.getString("FINISH")));


				ImageIcon finishIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
				sidsd.cancelButton.setIcon(finishIcon);
			}
		}

	}

	/**
	 * Updates the GUI for Ignorable scenarios
	 */
	public void UpdateGuiForIgnore(ProvisioningPluginTasksInterface sidInterface){
		// Only sets the ignore message and icon; the task's state and the saved entries are not
		// changed here.
		ImageIcon ignoreIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ignoreicon.PNG"));
		ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");

		if (sidInterface != null){
			sidInterface.setErrorMessage(sidInterface.getIgnoreMessage());
			sidInterface.getButtonHandle().setIcon(ignoreIcon);
		}
	}

	/**
	 * Hook for updating the GUI when an error is detected
	 */
	void SetErrorInGUI() {
		//TODO - This method currently does not have any use in this plugin
	}

	/**
	 * This method take a string as a parameter and returns the corresponding ProvisioningPluginTasksStateEnum object
	 * @param token - Enum object in string format
	 * @return Enum object
	 */
	ProvisioningPluginTasksStateEnum getStateFromString(String token) {

		// Matches the token against each constant's toString; an unknown token returns null. A
		// task given null is then passed over by getCurrentTask and getNextTask, and the icon
		// checks in displayWizard skip it.
		ProvisioningPluginTasksStateEnum state = null;

		if (token.equals(ProvisioningPluginTasksStateEnum.COMPLETED.toString()))
			state = ProvisioningPluginTasksStateEnum.COMPLETED;
		else if (token.equals(ProvisioningPluginTasksStateEnum.ERROR.toString()))
			state = ProvisioningPluginTasksStateEnum.ERROR;
		else if (token.equals(ProvisioningPluginTasksStateEnum.IGNORE.toString()))
			state = ProvisioningPluginTasksStateEnum.IGNORE;
		else if (token.equals(ProvisioningPluginTasksStateEnum.NOTSTARTED.toString()))
			state = ProvisioningPluginTasksStateEnum.NOTSTARTED;
		else if (token.equals(ProvisioningPluginTasksStateEnum.READY.toString()))
			state = ProvisioningPluginTasksStateEnum.READY;
		else if (token.equals(ProvisioningPluginTasksStateEnum.RUNNING.toString()))
			state = ProvisioningPluginTasksStateEnum.RUNNING;
		else if (token.equals(ProvisioningPluginTasksStateEnum.WARNING.toString()))
			state = ProvisioningPluginTasksStateEnum.WARNING;
		else if (token.equals(ProvisioningPluginTasksStateEnum.STOPPED.toString()))
			state = ProvisioningPluginTasksStateEnum.STOPPED;
		return state;
	}



	/**
	 * main method which first of all refresh the wizard state and then displaying the wizard
	 */
	public void displayWizard() {
		// Replays saved entries onto tasks by position: entry k sets task k's state, message and
		// icon. Completed or ignored entries move taskItem forward, and the first ERROR, STOPPED
		// or NOTSTARTED entry stops at that task. Every task from taskItem to the end is then
		// reset to NOTSTARTED, which makes a stopped or failed task runnable again with Next.
		boolean setGUI = false;
		ImageIcon readyIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
		ImageIcon ignoreIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ignoreicon.PNG"));
		ImageIcon errorIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
		ImageIcon goNext = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
        // check for properties previousAction
        if (getProvisioningPluginProperties().taskStateError != null && getProvisioningPluginProperties().taskStateError.size() > 0){
            int taskItem = 0;
            String[] token = new String[3];
            Iterator tse_Iter = getProvisioningPluginProperties().taskStateError.iterator();
            while (tse_Iter.hasNext()) {
                // Splits on ':'. token[1] is the state; the message is set only with exactly three
                // parts. For "A:COMPLETED:" the trailing empty string is dropped, leaving two
                // parts, so no message is set.
                token = tse_Iter.next().toString().split(":");
                ProvisioningPluginTasksInterface sidinterface = (ProvisioningPluginTasksInterface) taskList.get(taskItem);
                sidinterface.setState(getStateFromString(token[1]));
                if(token.length == 3)
                    sidinterface.setErrorMessage(token[2]);
                taskList.set(taskItem, sidinterface);
                currentTask = sidinterface;
                ProvisioningPluginMain.log.debug("sidinterface" + sidinterface);
                ProvisioningPluginTasksStateEnum sidinterface_state = sidinterface.getState();
                ProvisioningPluginMain.log.debug("sidinterface.getState()" + sidinterface_state);

                if (sidinterface_state != null && sidinterface_state.equals(ProvisioningPluginTasksStateEnum.COMPLETED)){
                    sidinterface.getButtonHandle().setIcon(readyIcon);
                    if(sidinterface.hasChildren()){
                        sidinterface.setSubTasksStateIcon(ProvisioningPluginTasksStateEnum.COMPLETED);
                    }
                }
                if(sidinterface_state != null && sidinterface_state.equals(ProvisioningPluginTasksStateEnum.IGNORE)){
                    sidinterface.getButtonHandle().setIcon(ignoreIcon);
                    if(sidinterface.hasChildren()){
                        sidinterface.setSubTasksStateIcon(ProvisioningPluginTasksStateEnum.IGNORE);
                    }
                }
                if(sidinterface_state != null && sidinterface_state.equals(ProvisioningPluginTasksStateEnum.ERROR)){
                    sidinterface.getButtonHandle().setIcon(errorIcon);
                    if(sidinterface.hasChildren()){
                        sidinterface.setSubTasksStateIcon(ProvisioningPluginTasksStateEnum.ERROR);
                    }
                }

                // Checks the raw token instead of the parsed state, so an unknown state word
                // counts as completed and moves on.
                if(token[1].equals(ProvisioningPluginTasksStateEnum.ERROR.toString()) || token[1].equals(ProvisioningPluginTasksStateEnum.STOPPED.toString()) ||
                        token[1].equals(ProvisioningPluginTasksStateEnum.NOTSTARTED.toString())){
                    // previous state is ERROR, STOPPED or NOTSTARTED: point the buttons at this task
                    setGUI = true;
                    sidsd.MessageLabel.setText(sidinterface.getMessage());
                    sidsd.nextButton.setEnabled(false);
                    sidsd.ignoreButton.setEnabled(sidinterface.ignoreEnabled());

                    if(token[1].equals(ProvisioningPluginTasksStateEnum.STOPPED.toString())){
                        ProvisioningPluginMain.log.debug("stopped state messsage task and state" + sidinterface.getTaskName() + sidinterface.getState());

                    }
                    // Leaves taskItem on this task, so the reset below starts with it.
                    break;
                }
                else {
                    // task is completed or ignored, so move on to the next task
                    taskItem++;
                }
            }
            // Example with 15 tasks and 14 completed entries: taskItem ends at 14, which shows
            // Finish here, and the block below then also runs for task 14 and enables the buttons
            // again. With 15 completed entries only this block runs.
            if(!setGUI && taskItem >= taskList.size()-1){
                ResourceBundle bundle = ResourceBundle
                        .getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
                sidsd.MessageLabel.setText(bundle.getString("CLEANUP_MESSAGE"));
                sidsd.performAllButton.setEnabled(false);
                sidsd.cancelButton.setMnemonic(Utils.getHotChar(bundle.getString("FINISH")));
                sidsd.cancelButton.setText(Utils.removeHotChar(bundle.getString("FINISH")));
                sidsd.nextButton.setEnabled(false);
                sidsd.ignoreButton.setEnabled(false);
            }
            // Overrides the message and buttons to point at the task to resume, including one
            // found in ERROR or STOPPED.
            if(taskItem <= taskList.size()-1){
                // lets deactivate states for rest
                ProvisioningPluginTasksInterface sidinterface = (ProvisioningPluginTasksInterface) taskList.get(taskItem);
                sidsd.MessageLabel.setText(sidinterface.getMessage());
                sidsd.performAllButton.setEnabled(true);
                sidsd.nextButton.setEnabled(true);
                sidsd.ignoreButton.setEnabled(true);
                sidinterface.getButtonHandle().setIcon(goNext);

                // The reset includes the task at taskItem itself, so getNextTask returns it first.
                for(;taskItem<=taskList.size()-1; taskItem++){
                    sidinterface = (ProvisioningPluginTasksInterface) taskList.get(taskItem);
                    if(sidinterface != null)
                        sidinterface.setState(ProvisioningPluginTasksStateEnum.NOTSTARTED);
                }
            }
        }
        ProvisioningPluginMain.log.debug("calling show wizard");
        // The wizard is shown whether or not any saved state was applied.
        showWizard();
	}

	/**
	 * display the wizard
	 */
	public void showWizard() {

		setVisible(true);
		setLocationRelativeTo(null);
	}

	/**
	 * close the wizard cleanly
	 */
	void windowClosed() {

		// Asks before closing only when the current task is RUNNING. If the user confirms, any
		// live task thread is terminated, the task is marked STOPPED, the current task's entry is
		// saved and the process exits; if not, the method returns and the wizard stays open.
		ProvisioningPluginTasksInterface sidTaskInterface = getCurrentTask();

		if (sidTaskInterface != null) {
			if (sidTaskInterface.getState() == ProvisioningPluginTasksStateEnum.RUNNING) {
				int userOption = 0;
				userOption = JOptionPane.showConfirmDialog(sids,
										bundle.getString("ABORT_MESSAGE"),
										bundle.getString("DIALOGUE_WARNING_MESSAGE"),
										JOptionPane.YES_NO_OPTION);

				// Any answer other than Yes, including closing the dialog, cancels the close.
				if (userOption != JOptionPane.YES_OPTION)
					return;

				// The first-action thread or the skip thread of the task in progress is terminated.
				// The task is marked STOPPED first so the entry written below records STOPPED and
				// displayWizard resumes from it.
				if (bkMigFirstThread != null && bkMigFirstThread.isAlive()) {
					sidTaskInterface.setState(ProvisioningPluginTasksStateEnum.STOPPED);
					bkMigFirstThread.terminate(false);
				}
				if (skipThread != null && skipThread.isAlive()) {
					sidTaskInterface.setState(ProvisioningPluginTasksStateEnum.STOPPED);
					skipThread.terminate(false);
				}
			}
		}
		// getInstance returns the existing instance here, so nothing is rebuilt.
		ProvisioningPlugin.getInstance().setVisible(false);
		if (sidTaskInterface != null) {
			// An entry is appended even for a task that was not running. For example, a NOTSTARTED
			// next task is recorded, and displayWizard stops at it on the next start.
			provisioingPluginProperties.taskStateError.add(sidTaskInterface.getTaskName().concat(":").concat(sidTaskInterface.getState().toString()).concat(":").concat(sidTaskInterface.getErrorMessage()));
		    // save current task info in provisioning properties
		    provisioingPluginProperties.saveProperties();
	        try{
	            ProvisioningPluginMain.autoSaveProject();
	        }catch (ProvisioningException me) {
	            ProvisioningPluginMain.log.debug("Exception during autosave of plugin stat" + me.getMessage());
	        }
		}
		// Ends the JVM, which also stops the log timer and any worker thread still running.
		System.exit(0);
	}
}
