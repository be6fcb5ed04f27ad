/*
 * Drives a Swing wizard that runs a fixed sequence of nine server ID transfer tasks one at a time
 * and keeps their progress on disk. The constructor fills the static taskList. getInstance builds
 * the single window and starts a one-second timer that refreshes the log table. displayWizard
 * restores task states from serverIDSwapProperties.taskStateError, whose entries read
 * TASKNAME:STATE:message. NextButtonActionPerformed runs the next unfinished task on a worker
 * thread, which hands the result to UpdateOnActionFinished. UpdateOnActionFinished, Ignore and
 * windowClosed rewrite the task's entry, while Back removes it and all later ones, and they save
 * the properties afterwards so a reopened wizard resumes from the saved states.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.ADDomainServerAuthData;
import com.novell.oes.migration.framework.base.DIBCopy;
import com.novell.oes.migration.framework.base.DIBRestore;
import com.novell.oes.migration.framework.base.EDirPrecheck;
import com.novell.oes.migration.framework.base.HealthCheck;
import com.novell.oes.migration.framework.base.HostNameChange;
import com.novell.oes.migration.framework.base.IPChange;
import com.novell.oes.migration.framework.base.MigController;
import com.novell.oes.migration.framework.base.MigConfModel;
import com.novell.oes.migration.framework.base.MigControllerInterface;
import com.novell.oes.migration.framework.base.MigThread;
import com.novell.oes.migration.framework.base.MigrationException;
import com.novell.oes.migration.framework.base.MigrationFrameworkInterface;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.Repair;
import com.novell.oes.migration.framework.base.Restart;
import com.novell.oes.migration.framework.base.ServerAuthData;
import com.novell.oes.migration.framework.base.ServerIDSwapProperties;
import com.novell.oes.migration.framework.base.ServerIDSwapTasksEnum;
import com.novell.oes.migration.framework.base.ServerIDSwapTasksInterface;
import com.novell.oes.migration.framework.base.ServerIDSwapTasksStateEnum;
import com.novell.oes.migration.framework.base.ShutDownSource;
import com.novell.oes.migration.framework.base.SourcesEnum;
import com.novell.oes.migration.framework.base.SwapMigTool;
import com.novell.oes.migration.framework.base.TransferIDStateEnum;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.Timer;

public class ServerIDSwap extends ServerIDSwapDesign {
	/**
	 * Outer worker thread of the last Next press; windowClosed terminates it when the user closes
	 * the window while a task is running.
	 */
	private MigThread bkMigFirstThread;
	/**
	 * Singleton set by getInstance and cleared by resetInstance; sidsd points to the same object
	 * through the design type, and the handlers reach the buttons and labels through it.
	 */
	protected static ServerIDSwap sids = null;
	public static ServerIDSwapDesign sidsd = null;
	/**
	 * Counts timer ticks that scrolled the log table to its last row; the action thread resets it
	 * to 0 before and after each task, so the table follows new log lines for up to five more
	 * ticks.
	 */
	public static int scrollednumber = 0;
	public static boolean started = false;
	/**
	 * Window disabled while the wizard is shown and re-enabled in windowClosed; displayWizard
	 * stores it only when the wizard is made visible.
	 */
	public static Component parentComponent = null;
	/**
	 * Assigned at the end of displayWizard from the controller passed there; the EDIRCHECK, REPAIR
	 * and Back paths use it, so displayWizard must have run before them.
	 */
	public static MigrationFrameworkInterface fwController = null;
	protected static ResourceBundle bundle = ResourceBundle
			.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
	/**
	 * Tasks in run order, filled by the constructor. displayWizard applies taskStateError entries
	 * to these slots by position, so reordering this array changes how saved progress is read
	 * back.
	 */
	protected static Object taskList[] = new Object[9];
	/**
	 * Last task handed to an action thread, restored from saved state, or found by getCurrentTask;
	 * it is static, so every instance and thread sees the same value.
	 */
	public static ServerIDSwapTasksInterface currentTask = null;
	public static String sourceHostName = null;
	public static String targetHostName = null;
	public static String sourceIPAddress = null;
	public static String targetIPAddress = null;
	public static String repairUserName = null;
	public static String repairPassword = null;
	public static String repairRootPassword = null;
	/**
	 * Defaults to 636, the standard LDAP over SSL port, matching repairIsSSL being true.
	 */
	public static int repairSSLPort = 636;
	public static boolean repairIsSSL = true;
	/**
	 * Set to true only when the user agrees, before a repair run, to re-execute repair subtasks
	 * that already completed; nothing in this class sets it back to false.
	 */
	public static boolean reExecuteRepairSteps = false;
	public static ArrayList<String> lumEanbledGroups = null;
	/**
	 * Persistent wizard state: task entries, repair subtask entries, transfer status and the mail
	 * flag. It is loaded in the constructor and written by saveProperties from the Back, Ignore,
	 * finish and close handlers.
	 */
	public ServerIDSwapProperties serverIDSwapProperties = null;
	public static boolean isServiceProxyToBeMigrated = false;
	public static boolean isBothServiceAndCommonProxyConfigured = false;
	public static boolean isBothSourceAndTargetServersDomainJoined = false;
	/**
	 * Read right after showFrameForServerIDSwap returns and cleared back to false at once, so a
	 * cancel aborts only that one Next press.
	 */
	public static boolean isDomainServerAuthWindowCancleButtonClicked = false;
	/**
	 * Log refresh timer; resetInstance stops it so a discarded wizard stops polling the log file.
	 */
	private static Timer logUpdateTimer = null;
	/** Creates a new instance of ServerIDSwap */
	public ServerIDSwap() {
		// Loads the saved properties and rebuilds all nine task objects in run order into the
		// static taskList, which replaces earlier task objects and their states. It then copies
		// source and target addresses and host names from the controller's auth data.
		MigrationMain.log.debug("Inside ServerIDSwap Constructor ...");
		serverIDSwapProperties = new ServerIDSwapProperties(
				new ArrayList<String>(), new ArrayList<String>(), false);
		serverIDSwapProperties.loadProperties();
		started = true;
		taskList[0] = new HealthCheck();
		taskList[1] = new EDirPrecheck();
		taskList[2] = new DIBCopy();
		taskList[3] = new ShutDownSource();
		taskList[4] = new DIBRestore();
		taskList[5] = new IPChange();
		taskList[6] = new HostNameChange();
		taskList[7] = new Restart();
		taskList[8] = new Repair();
		sourceIPAddress = MigController.getMigControllerInstance()
				.getSourceAuthData().getIpAddress();
		MigrationMain.log.debug("sourceIPAddress  in Server ID Swap "
				+ sourceIPAddress);
		sourceHostName = MigController.getMigControllerInstance()
				.getSourceAuthData().getHostName();
		MigrationMain.log.debug("SourceHostName  in Server ID Swap "
				+ sourceHostName);
		targetHostName = MigController.getMigControllerInstance()
				.getTargetAuthData().getHostName();
		MigrationMain.log.debug("targetHostName in Server ID Swap"
				+ targetHostName);
		targetIPAddress = MigController.getMigControllerInstance()
				.getTargetAuthData().getIpAddress();
		MigrationMain.log.debug("targetIPAddress in Server ID Swap"
				+ targetIPAddress);
		// After the IP change the target logs in with the source's address; the project then still
		// holds the old target's address and name, which saveProjectToFile does not write over.
		if (targetIPAddress.equals(sourceIPAddress)
				&& MigConfModel.getInstance().getGlobalStringProperty("TargetIp") != null) {
			targetIPAddress = MigConfModel.getInstance().getGlobalStringProperty("TargetIp");
			targetHostName = MigConfModel.getInstance().getGlobalStringProperty("TargetHostName");
		}

	}
	
	public void setServerIDSwapProperties(
			ServerIDSwapProperties serverIDSwapProperties) {
		// Saving right away writes a properties object handed in from outside to disk before
		// anything uses it.
		this.serverIDSwapProperties = serverIDSwapProperties;
		this.serverIDSwapProperties.saveProperties();
	}
	
	public ServerIDSwapProperties getServerIDSwapProperties(){
		return serverIDSwapProperties;
	}

	public static void resetInstance() {
		// Drops the singleton and stops the timer, so the next getInstance builds a new wizard,
		// reloads the properties and recreates the tasks.
		if (sids != null) {
			sids = null;
			sidsd = null;
		}
		if (logUpdateTimer != null) {
			logUpdateTimer.stop();
			logUpdateTimer = null;
		}
		MigrationMain.log.debug("Inside resetInstance ...");
	}

	public static ServerIDSwap getInstance() {
		if (sids != null)
			return sids;

		sids = new ServerIDSwap();
		sidsd = sids;
		ServerIDSwapTasksInterface sidTaskInterface = getCurrentTask();
		// The buttons first follow the newly built task objects; displayWizard later replaces
		// these states with the saved ones.
		sidsd.MessageLabel.setText(sidTaskInterface.getMessage());
		sidsd.nextButton.setEnabled(sidTaskInterface.forwardEnabled());
		sidsd.backButton.setEnabled(sidTaskInterface.backEnabled());
		sidsd.ignoreButton.setEnabled(sidTaskInterface.ignoreEnabled());
		final LogReaderTableModel logModel = (LogReaderTableModel) runningLogDisplayTable
				.getModel();
		int delay = 1000; // milliseconds

		ActionListener taskPerformer = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					logModel.refreshLogFile();
					// Only the first five ticks after scrollednumber is reset jump to the last
					// row; later ticks just reload the file and leave the scroll position alone.
					if (scrollednumber < 5) {
						int lastRow = runningLogDisplayTable.getRowCount() - 1;
						runningLogDisplayTable.scrollRectToVisible(runningLogDisplayTable
								.getCellRect(lastRow, 0, true));
						runningLogDisplayTable.updateUI();
						scrollednumber = scrollednumber + 1;
						MigrationMain.log
								.debug("setting the table to the last row"
										+ scrollednumber);
					}
				} catch (Exception e) {
					// A failed refresh is only logged; the timer keeps firing and tries again on
					// the next tick.
					MigrationMain.log
							.debug("ServerIDSwap:getInstance() Caught exception..Could not refresh service log file."
									+ e.toString());
				}
			}
		};

		// The Swing timer fires on the event thread and keeps refreshing until resetInstance
		// stops it. A new timer is created each time getInstance has to build a fresh instance.
		logUpdateTimer = new javax.swing.Timer(delay, taskPerformer);
		logUpdateTimer.start();
		return sids;
	}

	public static ServerIDSwapTasksInterface getNextTask() {
		// Returns the first task in run order that is not started, failed or stopped, skipping
		// null slots. For states [COMPLETED, IGNORE, ERROR, NOTSTARTED, ...] it returns the third
		// task. The result is null when no task is in one of those three states.
		int i = 0;
		for (i = 0; i < taskList.length; i++) {
			ServerIDSwapTasksInterface sidinterface = (ServerIDSwapTasksInterface) taskList[i];
			if (sidinterface != null) {
				if (sidinterface.getState() == ServerIDSwapTasksStateEnum.NOTSTARTED
						|| sidinterface.getState() == ServerIDSwapTasksStateEnum.ERROR
						|| sidinterface.getState() == ServerIDSwapTasksStateEnum.STOPPED)
					return sidinterface;
			}
		}
		return null;
	}

	public static ServerIDSwapTasksInterface getPreviousTask() {
		// Picks the task Back should reset. The first task that has failed, stopped or is running
		// is returned itself. At the first not started task, the one before it is returned, or the
		// task itself at index 0. If the scan reaches the last task and it is completed or
		// ignored, the last task is returned. For [COMPLETED, COMPLETED, NOTSTARTED, ...] the
		// result is the second task.
		int i = 0;
		for (i = 0; i < taskList.length; i++) {
			ServerIDSwapTasksInterface sidinterface = (ServerIDSwapTasksInterface) taskList[i];
			if (sidinterface != null) {
				if (sidinterface.getState() == ServerIDSwapTasksStateEnum.ERROR
						|| sidinterface.getState() == ServerIDSwapTasksStateEnum.STOPPED
						|| sidinterface.getState() == ServerIDSwapTasksStateEnum.RUNNING) {
					if (i != 0) {
						sidinterface = (ServerIDSwapTasksInterface) taskList[i];
					}
					return sidinterface;
				} else if (sidinterface.getState() == ServerIDSwapTasksStateEnum.NOTSTARTED) {
					if (i != 0) {
						sidinterface = (ServerIDSwapTasksInterface) taskList[i - 1];
					}
					return sidinterface;
				} else if ((i == taskList.length - 1)
						&& (sidinterface.getState() == ServerIDSwapTasksStateEnum.COMPLETED || sidinterface
								.getState() == ServerIDSwapTasksStateEnum.IGNORE)) {
					sidinterface = (ServerIDSwapTasksInterface) taskList[i];
					return sidinterface;
				}
			}
		}
		return null;
	}

	public boolean sourceDownTaskCompleted() {
		// The saved task states are applied first, so a freshly built wizard (after a restart)
		// knows how far the transfer got.
		displayWizard(null, MigController.getMigControllerInstance(), false);
		currentTask = getCurrentTask();

		if (currentTask != null) {
			MigrationMain.log.debug("in sourcedowntaskcompleted() task name is"
					+ currentTask.getTaskName());
			ServerIDSwapTasksEnum e = ServerIDSwapTasksEnum
					.valueOf(currentTask.getTaskName());
			MigrationMain.log
					.debug("in soruceDownTaskCompleted() ordinal value of the task is "
							+ e.ordinal());
			// displayWizard above dereferences sidsd, so the singleton must exist before this
			// method runs. The result is true when the current task's constant is the fourth or a
			// later one in ServerIDSwapTasksEnum; valueOf throws IllegalArgumentException if the
			// task name matches no constant.
			if (e.ordinal() > 2) {
				return true;
			}
		}

		return false;
	}

	public boolean rebootDone() {
		// Unlike sourceDownTaskCompleted, this does not reload saved states, so it reflects
		// whatever states the task objects hold now.
		currentTask = getCurrentTask();
		if (currentTask != null) {
			MigrationMain.log.debug("in rebootdone" + currentTask.getTaskName());
			ServerIDSwapTasksEnum e = ServerIDSwapTasksEnum
					.valueOf(currentTask.getTaskName());
			MigrationMain.log.debug("in rebootdone() ordinal value of the task is "
					+ e.ordinal());
			// True from the seventh constant of ServerIDSwapTasksEnum onward.
			if (e.ordinal() > 5) {
				return true;
			}
		}
		return false;
	}

	public static ServerIDSwapTasksInterface getCurrentTask() {
		// Returns the first task that has failed, is running, is not started or has stopped. When
		// none is, the last slot, the Repair object, is returned whatever its state. Unlike
		// getNextTask, it does not skip null slots.
		int i = 0;
		for (i = 0; i < taskList.length; i++) {
			ServerIDSwapTasksInterface sidinterface = (ServerIDSwapTasksInterface) taskList[i];
			if (sidinterface.getState() == ServerIDSwapTasksStateEnum.ERROR
					|| sidinterface.getState() == ServerIDSwapTasksStateEnum.RUNNING
					|| sidinterface.getState() == ServerIDSwapTasksStateEnum.NOTSTARTED
					|| sidinterface.getState() == ServerIDSwapTasksStateEnum.STOPPED)
				return sidinterface;
			else if (i == taskList.length - 1) {
				return sidinterface;
			}
		}
		return null;
	}

	/**
	 * Inner runnable that executes the task's action on its own thread and keeps the result: the
	 * action's return value, where 0 means success, or -1 when the action throws.
	 */
	class ServerIDSwapSecondAction implements Runnable {
		private ServerIDSwapTasksInterface sidInterface;
		private int returnVal = 0;

		public ServerIDSwapSecondAction(ServerIDSwapTasksInterface _sidInterface) {
			sidInterface = _sidInterface;
		}

		public int getReturnVal() {
			return returnVal;
		}
		public void run() {
			try {
				MigrationMain.log.debug("started executing action ...");
				scrollednumber = 0;
				currentTask = sidInterface;
				returnVal = sidInterface.action();
				scrollednumber = 0;
				MigrationMain.log.debug("finished executing action ...");
			} catch (Exception me) {
				returnVal = -1;
				MigrationMain.logDebug(
						"Failed to run action thread of server id swap", me);
			}
		}
	}

	/**
	 * Outer runnable started by the Next button. It runs the action on a second MigThread, waits
	 * for it with join and then calls UpdateOnActionFinished with the result, so the GUI update
	 * happens only after the action has returned. The update is called directly from this thread,
	 * not posted to the Swing event queue.
	 */
	class ServerIDSwapFirstAction implements Runnable {
		private ServerIDSwapTasksInterface sidInterface;
		private int returnVal = 0;
		private boolean finished = false;
		private MigThread bkMigSecondThread;

		public ServerIDSwapFirstAction(ServerIDSwapTasksInterface _sidInterface) {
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
				bkMigSecondThread = MigThread
						.createThread("Start Migration first Thread for server id swap action");
				ServerIDSwapSecondAction actionObject = new ServerIDSwapSecondAction(
						sidInterface);
				bkMigSecondThread.startNow(actionObject);
				bkMigSecondThread.join();
				returnVal = actionObject.getReturnVal();
				finished = true;
				UpdateOnActionFinished(sidInterface, returnVal);
			} catch (Exception me) {
				// If creating, starting or joining throws, the failure is only logged and
				// UpdateOnActionFinished is not called.
				MigrationMain.logDebug(
						"Failed to run action thread of server id swap", me);
			}
		}
	}

	public void BackButtonActionPerformed() {
		// Resets the task chosen by getPreviousTask so it can run again. Its saved entry is found
		// by name, the task goes back to NOTSTARTED with no error, and that entry and every later
		// one are cut from taskStateError. When no entry carries the task's name, nothing is
		// reset, but the properties are still saved.
		MigrationMain.log.debug("Backbuttonactionperformed");
		ServerIDSwapTasksInterface sidInterface = getPreviousTask();
		int taskItem = 0;
		if (sidInterface != null) {
			ImageIcon notStartedIcon = new ImageIcon(getClass().getResource(
					"/com/novell/oes/migration/framework/gui/resources/circulate-green.png"));

			Iterator<String> tse_Iter = getServerIDSwapProperties().taskStateError
					.iterator();
			while (tse_Iter.hasNext()) {
				String token[] = tse_Iter.next().toString().split(":");
				if (token[0].equals(sidInterface.getTaskName()) == false) {
					taskItem = taskItem + 1;
					continue;
				} else {

					// A finished wizard shows Close; stepping back reopens work, so the label
					// returns to Cancel.
					if (sidsd.cancelButton.getText().equals("Close")) {
						sidsd.cancelButton.setText("Cancel");
					}
					sidInterface.setState(ServerIDSwapTasksStateEnum.NOTSTARTED);
					sidInterface.setErrorMessage("");
					sidInterface.getButtonHandle().setIcon(notStartedIcon);
					sidInterface
							.setSubTasksStateIcon(ServerIDSwapTasksStateEnum.NOTSTARTED);

					// Removes entries from the end until only the taskItem entries before the
					// match remain. With five entries and a match at index 3, indexes 4 and 3 go
					// and three entries are left.
					while (taskItem < serverIDSwapProperties.taskStateError
							.size()) {
						serverIDSwapProperties.taskStateError
								.remove(serverIDSwapProperties.taskStateError
										.size() - 1);
					}

					sidsd.MessageLabel.setText(sidInterface.getMessage());
					sidsd.nextButton.setEnabled(sidInterface.forwardEnabled());
					sidsd.backButton.setEnabled(sidInterface.backEnabled());
					sidsd.ignoreButton.setEnabled(sidInterface.ignoreEnabled());
					sidInterface.setErrorMessage("");
					sidsd.ErrorLabel.setText(sidInterface.getErrorMessage());
					
					// Stepping back to DIBCOPY needs source credentials; if the project has none
					// yet, the source authentication dialog is shown for this wizard.
					if (sidInterface.getTaskName().equalsIgnoreCase(
							ServerIDSwapTasksEnum.DIBCOPY.toString())) {
						MigrationMain.log.debug("going to pop up the source auth"+MigController.getMigControllerInstance().projData.sourceAuthDone);
						if (!MigController.getMigControllerInstance().projData.sourceAuthDone) {
							SourceServerAuthentication ssa = SourceServerAuthentication.getInstance();
							ssa.setSourceInfo(fwController.getSourceAuthData());
							ssa.showFrameForServerIDSwap(sidsd, sidsd);
						}
					}
					
					break;
				}
			}
			serverIDSwapProperties.saveProperties();
			MigrationMain.log.debug("Properties array on Back action performed finished");
			Iterator<String> it = serverIDSwapProperties.taskStateError.iterator();
			while (it.hasNext()) {
				MigrationMain.log.debug(it.next().toString());
			}
			MigrationMain.log.debug("This was in properties array (back)");

		}
	}
	public void SourceServerAuthenticationCancelClicked()
    {
		// Cancelling source authentication ignores the current task through the same path as the
		// Ignore button.
		MigrationMain.log.debug("cancel clicked");
		IgnoreButtonActionPerformed();
    }
	public void NextButtonActionPerformed() {
		// Runs the next task from getNextTask. Some tasks first need user input: confirmations
		// before SHUTDOWN and IPCHANGE, AD domain handling before EDIRCHECK and REPAIR, a notice
		// before DIBCOPY, and a choice about repeating completed repair subtasks. Any early return
		// leaves the task's state untouched; otherwise the task is marked RUNNING and handed to a
		// worker thread.
		Iterator<String> itr = serverIDSwapProperties.taskStateError.iterator();
		while (itr.hasNext())
			MigrationMain.log.debug(itr.next());
		MigrationMain.log.debug("This was in properties array from conf file (NextButtonActionPerformed)");
		// The INPROGRESS status and the disabled main buttons are set before any dialog. They stay
		// set when a confirmation below is cancelled and also when getNextTask returns null.
		serverIDSwapProperties.transferIDStatus = TransferIDStateEnum.INPROGRESS;
		MigrationMainGUI.getInstance().disableButtonsOnTransferID();
		ServerIDSwapTasksInterface sidInterface = getNextTask();
		if (sidInterface != null) {
			if (sidInterface.getTaskName().equals(
					ServerIDSwapTasksEnum.SHUTDOWN.toString())) {
				// showConfirmDialog returns 0, OK_OPTION, only for OK; Cancel or closing the
				// dialog ends the press without running the task.
				if (JOptionPane.showConfirmDialog(this,
						bundle.getString("SHUTDOWN_SOURCE_CONFIRMATION"),
						"Warning", JOptionPane.OK_CANCEL_OPTION) != 0)
					return;
			} else if (sidInterface.getTaskName().equals(
					ServerIDSwapTasksEnum.IPCHANGE.toString())) {
				if (JOptionPane.showConfirmDialog(this,
						bundle.getString("IP_CHANGE_CONFIRMATION"), "Warning",
						JOptionPane.OK_CANCEL_OPTION) != 0)
					return;
			} else if (sidInterface.getTaskName().equals(
					ServerIDSwapTasksEnum.EDIRCHECK.toString())) {
				int returnVal = 0;
				ServerIDSwap.getInstance();
				SwapMigTool swapMigTool = new SwapMigTool(fwController);			
				ServerAuthData srcServer = MigController
						.getMigControllerInstance().getSourceAuthData();
				SourcesEnum sourceType = srcServer.getServerType();
				// Domain handling applies only when the source type name starts with OES and
				// swapMigTool reports both servers as OES2015 and domain joined. The user then
				// enters AD credentials, kinit is verified on the target, and the target leaves
				// the domain. Any non-zero result stops before the task runs.
				if (sourceType.toString().startsWith("OES")) {

					boolean isSourceOES2015 = swapMigTool.isSourceOES2015();
					boolean isTargetOES2015 = swapMigTool.isTargetOES2015();
					boolean isSourceDomainJoined = swapMigTool.isSourceDomainJoined();
					boolean isTargetDomainJoined = swapMigTool.isTargetDomainJoined();
					if (isSourceOES2015 && isTargetOES2015 && isSourceDomainJoined && isTargetDomainJoined) {
						// Both servers are domain joined: authenticate and leave the domain on the target
						ADDomainServerAuthentication ssa = ADDomainServerAuthentication.getInstance();
						ssa.showFrameForServerIDSwap(getInstance(), ssa);
						if (isDomainServerAuthWindowCancleButtonClicked()) {
							MigrationMain.log.debug("Domain Server Authentication Window Cancel button clicked!"); 
							setIsDomainServerAuthWindowCancleButtonClicked(false);
							return;
						} else {
							MigrationMain.log.debug("Calling verifyKinitForADServer");
							returnVal = swapMigTool.verifyKinitForADServer();
							if (returnVal != 0) {
								MigrationMain.log.debug("Failed to execute kinit at the Target with the user entered credentials");
								JOptionPane.showMessageDialog(this, "Kinit Authentication Failed", "Error", JOptionPane.ERROR_MESSAGE);
								return;
							}
							MigrationMain.log.debug("Calling leaveADDomain");
							returnVal = swapMigTool.leaveADDomain();
							if (returnVal != 0) {
								MigrationMain.log.debug("Failed to leave AD Domain at the Target");
								JOptionPane.showMessageDialog(this, "Leaving Domain from the Target Server has been failed!",
																					"Error", JOptionPane.ERROR_MESSAGE);
								return;
							}
							MigrationMain.log.debug("Domain leave of Target server is successful.");
						}
					}
				}
			} else if (sidInterface.getTaskName().equals(ServerIDSwapTasksEnum.DIBCOPY.toString())) {
				JOptionPane.showMessageDialog(this,
						bundle.getString("DIBBACKUP_MESSAGE"), "Information",
						JOptionPane.INFORMATION_MESSAGE);
			} else if (sidInterface.getTaskName().equals(ServerIDSwapTasksEnum.REPAIR.toString())) {
				// For REPAIR on domain joined servers, credentials are asked for and checked with
				// kinit only when the stored domain server name, admin name or password is null or
				// empty. Complete stored values skip both the dialog and the kinit check.
				if (isBothSourceAndTargetServersDomainJoined()) {
					ADDomainServerAuthData domainServer = MigController
					.getMigControllerInstance().getDomainServerAuthData();
					if (domainServer.getDomainServerName() == null || domainServer.getDomainServerName().isEmpty() 
							|| domainServer.getDomainAdminName() == null || domainServer.getDomainAdminName().isEmpty() 
							|| domainServer.getDomainPassword() == null || domainServer.getDomainPassword().isEmpty()) {
						ADDomainServerAuthentication ssa = ADDomainServerAuthentication.getInstance();
						ssa.showFrameForServerIDSwap(getInstance(), ssa);
						if (isDomainServerAuthWindowCancleButtonClicked()) {
							MigrationMain.log.debug("Domain Server Authentication Window cancel button clicked"); 
							setIsDomainServerAuthWindowCancleButtonClicked(false);
							return;
						} 
						MigrationMain.log.debug("Calling verifyKinitForADServer");
						ServerIDSwap.getInstance();
						SwapMigTool swapMigTool = new SwapMigTool(fwController);
						int returnVal = swapMigTool.verifyKinitForADServer();
						if (returnVal != 0) {
							MigrationMain.log.debug("Failed to execute kinit at the Target with the user entered credentials");
							JOptionPane.showMessageDialog(this, "Kinit Authentication Failed. Verify the credentials and try again!", 
																	"Error", JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
				}
				
				// Saved repair subtask entries read NAME:STATE, and each needs a colon or token[1]
				// throws. Names with state COMPLETED are gathered: for A:COMPLETED, B:ERROR and
				// C:COMPLETED the buffer holds ' A, C,' and the substring drops the final comma.
				if (serverIDSwapProperties.repairSubtaskStateError != null
						&& serverIDSwapProperties.repairSubtaskStateError.size() > 0) {
					StringBuffer sbCompletedTasks = new StringBuffer();
					for (int i = 0; i < serverIDSwapProperties.repairSubtaskStateError.size(); i++) {
						String token[] = serverIDSwapProperties.repairSubtaskStateError.get(i).split(":");
						if (ServerIDSwapTasksStateEnum.COMPLETED.equals(getStateFromString(token[1]))) {
							sbCompletedTasks.append(" ").append(token[0]).append(",");
						}
					}
					if (sbCompletedTasks.length() > 0) {
						int userOption = JOptionPane.showConfirmDialog(this,
								"The following tasks are successfully executed in the Repair step:\r\n"
								+ sbCompletedTasks.substring(0, sbCompletedTasks.length() - 1)
								+ "\r\nDo you want to re-execute these tasks?",
								"Warning", JOptionPane.YES_NO_OPTION);
						// Yes sets reExecuteRepairSteps; No leaves it as it was, which may still
						// be true from an earlier press.
						if (userOption == JOptionPane.YES_OPTION) {
							reExecuteRepairSteps = true;
						}
					}
				} else {
					// With no saved subtask entries, the properties' list reference is handed to
					// Repair before the run.
					setRepairSubtaskStateList();
				}
			}
			// The task is marked RUNNING before the thread starts, so windowClosed sees it as
			// running and asks before closing.
			sidInterface.setState(ServerIDSwapTasksStateEnum.RUNNING);
			ImageIcon runningIcon = new ImageIcon(
					getClass()
							.getResource(
									"/com/novell/oes/migration/framework/gui/resources/progress.gif"));
			sidInterface.getButtonHandle().setIcon(runningIcon);

			MigrationMain.log.debug("Starting off the progress bar");
			bkMigFirstThread = MigThread
					.createThread("Start Migration first Thread for server id swap action");
			ServerIDSwapFirstAction actionObject = new ServerIDSwapFirstAction(
					sidInterface);
			// All three buttons stay disabled until UpdateOnActionFinished sets them from the task
			// again.
			sidsd.nextButton.setEnabled(false);
			sidsd.backButton.setEnabled(false);
			sidsd.ignoreButton.setEnabled(false);
			bkMigFirstThread.startNow(actionObject);
		}
	}

	public void UpdateOnActionFinished(
			ServerIDSwapTasksInterface sidInterface, int finished) {
		// Called from the outer action thread with the action's result, where 0 means success. It
		// sets the task's state and icon, writes a TASKNAME:STATE:message entry into
		// taskStateError and updates the labels and buttons. It then saves the properties and
		// autosaves the project.
		int taskItem = 0;
		int returnVal = finished;
		sidsd.nextButton.setEnabled(sidInterface.forwardEnabled());
		sidsd.backButton.setEnabled(sidInterface.backEnabled());
		if (returnVal == 0) {
			ImageIcon readyIcon = new ImageIcon(
					getClass()
							.getResource(
									"/com/novell/oes/migration/framework/gui/resources/ok_16.png"));

			sidInterface.getButtonHandle().setIcon(readyIcon);
			sidInterface.setState(ServerIDSwapTasksStateEnum.COMPLETED);
			sidInterface.setErrorMessage("");
			sidsd.ErrorLabel.setText(sidInterface.getErrorMessage());

			taskItem = 0;
			// Replaces the first entry with this task's name, or appends one when none exists; a
			// success gives an entry such as DIBCOPY:COMPLETED: with an empty message.
			Iterator<String> tse_Iter = getServerIDSwapProperties().taskStateError
					.iterator();
			boolean stateSet = false;
			while (tse_Iter.hasNext()) {
				String token[] = tse_Iter.next().toString().split(":");
				if (token[0].equals(sidInterface.getTaskName()) == false) {
					taskItem = taskItem + 1;
					continue;
				} else {
					StringBuilder taskMessage = new StringBuilder();
					taskMessage.append(sidInterface.getTaskName()).append(":")
							.append(sidInterface.getState().toString())
							.append(":").append(sidInterface.getErrorMessage());

					serverIDSwapProperties.taskStateError.set(taskItem,
							taskMessage.toString());
					stateSet = true;
					break;
				}
			}
			if (stateSet == false) {
				StringBuilder taskMessage = new StringBuilder();
				taskMessage.append(sidInterface.getTaskName()).append(":")
						.append(sidInterface.getState().toString()).append(":")
						.append(sidInterface.getErrorMessage());
				serverIDSwapProperties.taskStateError.add(taskMessage
						.toString());
			}

			// A completed REPAIR ends the transfer: Close replaces Cancel, only Back stays
			// enabled, and the status becomes COMPLETED before the save below.
			if (sidInterface.getTaskName().equals(
					ServerIDSwapTasksEnum.REPAIR.toString())) {
				sidsd.cancelButton.setText("Close");
				sidsd.nextButton.setEnabled(false);
				sidsd.backButton.setEnabled(true);
				sidsd.ignoreButton.setEnabled(false);
				sidsd.MessageLabel.setText(bundle
						.getString("FINAL_RESTART_MESSAGE"));
				// Mark the transfer as completed
				serverIDSwapProperties.transferIDStatus = TransferIDStateEnum.COMPLETED;
				JOptionPane.showMessageDialog(this,
						bundle.getString("FINAL_RESTART_MESSAGE"),
						"Information", JOptionPane.INFORMATION_MESSAGE);
				MigController.getMigControllerInstance().getLogHandle().info("ServerIDSwap", "Final Restart",
						"Manually restart the target server to complete Transfer ID migration.", false);
			} else {
				// Other successes show the next runnable task; its result is used without a null
				// check, so getNextTask has to find one here.
				sidInterface = getNextTask();
				sidsd.MessageLabel.setText(sidInterface.getMessage());
				sidsd.nextButton.setEnabled(sidInterface.forwardEnabled());
				sidsd.backButton.setEnabled(sidInterface.backEnabled());
				sidsd.ignoreButton.setEnabled(sidInterface.ignoreEnabled());
			}
		} else {
			// Set the error icon here.
			ImageIcon errorIcon = new ImageIcon(
					getClass()
							.getResource(
									"/com/novell/oes/migration/framework/gui/resources/error.PNG"));
			// A failure marks the task ERROR, a state getNextTask treats as runnable again.
			sidInterface.getButtonHandle().setIcon(errorIcon);
			sidInterface.setState(ServerIDSwapTasksStateEnum.ERROR);
			if (sidInterface.getErrorMessage().length() == 0)
				sidInterface
						.setErrorMessage("Error: This task was not completed. See log for more information.");
			// The message is wrapped in HTML so the Swing label shows it in red.
			String errMesage = "<HTML><font color =\"red\">"
					+ sidInterface.getErrorMessage() + "</font></html>";
			sidsd.ErrorLabel.setText(errMesage);
			sidsd.nextButton.setEnabled(sidInterface.forwardEnabled());
			sidsd.backButton.setEnabled(sidInterface.backEnabled());
			sidsd.ignoreButton.setEnabled(sidInterface.ignoreEnabled());

			// Same replace-or-append write as on success, this time recording ERROR and the
			// message.
			taskItem = 0;
			Iterator<String> tse_Iter = getServerIDSwapProperties().taskStateError
					.iterator();
			boolean stateSet = false;
			while (tse_Iter.hasNext()) {
				String token[] = tse_Iter.next().toString().split(":");
				if (token[0].equals(sidInterface.getTaskName()) == false) {
					taskItem = taskItem + 1;
					continue;
				} else {
					StringBuffer taskMessage = new StringBuffer();
					taskMessage.append(sidInterface.getTaskName()).append(":")
							.append(sidInterface.getState().toString())
							.append(":").append(sidInterface.getErrorMessage());
					serverIDSwapProperties.taskStateError.set(taskItem,
							taskMessage.toString());
					stateSet = true;
					break;
				}
			}
			if (stateSet == false) {
				StringBuffer taskMessage = new StringBuffer();
				taskMessage.append(sidInterface.getTaskName()).append(":")
						.append(sidInterface.getState().toString()).append(":")
						.append(sidInterface.getErrorMessage());
				serverIDSwapProperties.taskStateError.add(taskMessage
						.toString());
			}
		}
		// For REPAIR, the subtask states held by Repair are copied back to the properties before
		// they are saved, on success and on failure.
		if (sidInterface.getTaskName().equals(
				ServerIDSwapTasksEnum.REPAIR.toString())) {
			updateRepairSubtaskStateList();
		}
		// The mail checkbox is read and saved with each finished task.
		serverIDSwapProperties.sendEmailNotification = sidsd.SendMailCheckBox
				.isSelected();
		serverIDSwapProperties.saveProperties();
		Iterator<String> it = serverIDSwapProperties.taskStateError.iterator();
		MigrationMain.log
				.debug("Properties array (UpdateOnActionFinished)");
		while (it.hasNext()) {
			MigrationMain.log
					.debug(it.next().toString());
		}
		MigrationMain.log
				.debug("this was in properties array (UpdateOnActionFinished)");
		// An autosave failure is only logged; saveProperties has already written the new state
		// above.
		try {
			MigController.getMigControllerInstance().autoSaveProject();
		} catch (MigrationException me) {
			MigrationMain.log
					.debug("Migration Exception during autosave of project "
							+ me.getMessage());
		}
	}

	public void IgnoreButtonActionPerformed() {
		// Marks the current task IGNORE so the wizard can move past it. The stored message ends up
		// empty, the icon changes, and the task's taskStateError entry is rewritten; REPAIR also
		// shows the final restart message. The properties and the project are saved, and the next
		// runnable task, if any, is shown.
		ImageIcon ignoreIcon = new ImageIcon(
				getClass()
						.getResource(
								"/com/novell/oes/migration/framework/gui/resources/ignoreicon.PNG"));
		ServerIDSwapTasksInterface sidInterface = getCurrentTask();
		if (sidInterface != null) {
			sidInterface.setSubTasksStateIcon(ServerIDSwapTasksStateEnum.IGNORE);
			sidInterface.setErrorMessage(sidInterface.getIgnoreMessage());
			sidInterface.getButtonHandle().setIcon(ignoreIcon);
			sidInterface.setErrorMessage("");
			sidsd.ErrorLabel.setText(sidInterface.getErrorMessage());
			int taskItem = 0;

			// For a task not in ERROR, the first entry with its name is replaced, or a new entry
			// is appended.
			if (sidInterface.getState() != ServerIDSwapTasksStateEnum.ERROR) {
				sidInterface.setState(ServerIDSwapTasksStateEnum.IGNORE);

				Iterator<String> tse_Iter = getServerIDSwapProperties().taskStateError
						.iterator();
				taskItem = 0;
				boolean stateSet = false;
				while (tse_Iter.hasNext()) {
					String token[] = tse_Iter.next().toString().split(":");
					if (token[0].equals(sidInterface.getTaskName()) == false) {
						taskItem = taskItem + 1;
						continue;
					} else {
						StringBuffer taskMessage = new StringBuffer();
						taskMessage.append(sidInterface.getTaskName())
								.append(":")
								.append(sidInterface.getState().toString())
								.append(":")
								.append(sidInterface.getErrorMessage());
						serverIDSwapProperties.taskStateError.set(taskItem,
								taskMessage.toString());
						stateSet = true;
						break;
					}
				}
				if (stateSet == false) {
					StringBuffer taskMessage = new StringBuffer();
					taskMessage.append(sidInterface.getTaskName()).append(":")
							.append(sidInterface.getState().toString())
							.append(":").append(sidInterface.getErrorMessage());
					serverIDSwapProperties.taskStateError.add(taskMessage
							.toString());
				}
			} else {
				// For a task in ERROR, only existing entries are rewritten and none is appended;
				// every entry carrying the name is updated, not just the first.
				sidInterface.setState(ServerIDSwapTasksStateEnum.IGNORE);

				Iterator tse_Iter = getServerIDSwapProperties().taskStateError
						.iterator();
				taskItem = 0;
				while (tse_Iter.hasNext()) {
					String token[] = tse_Iter.next().toString().split(":");
					if (token[0].equals(sidInterface.getTaskName())) {
						StringBuffer taskMessage = new StringBuffer();
						taskMessage.append(sidInterface.getTaskName())
								.append(":")
								.append(sidInterface.getState().toString())
								.append(":")
								.append(sidInterface.getErrorMessage());
						serverIDSwapProperties.taskStateError.set(taskItem,
								taskMessage.toString());
					}
					taskItem = taskItem + 1;
				}
			}

			// Ignoring REPAIR puts the window into its final state: Close, only Back enabled, and
			// the final restart message.
			if (sidInterface.getTaskName().equals(
					ServerIDSwapTasksEnum.REPAIR.toString())) {
				sidsd.cancelButton.setText("Close");
				sidsd.nextButton.setEnabled(false);
				sidsd.backButton.setEnabled(true);
				sidsd.ignoreButton.setEnabled(false);
				sidsd.MessageLabel.setText(bundle
						.getString("FINAL_RESTART_MESSAGE"));
				JOptionPane.showMessageDialog(this,
						bundle.getString("FINAL_RESTART_MESSAGE"),
						"Information", JOptionPane.INFORMATION_MESSAGE);
			}

			serverIDSwapProperties.sendEmailNotification = sidsd.SendMailCheckBox
					.isSelected();
			serverIDSwapProperties.saveProperties();
			MigrationMain.log.debug("Properties array (ignore) ");
			Iterator<String> it = serverIDSwapProperties.taskStateError
					.iterator();
			while (it.hasNext())
				MigrationMain.log.debug(it.next().toString());
			MigrationMain.log.debug("this was in properties array (ignore)");
			try {
				MigController.getMigControllerInstance().autoSaveProject();
			} catch (MigrationException me) {
				MigrationMain.log
						.debug("Migration Exception during autosave of project "
								+ me.getMessage());
			}
			// When no task is left that is not started, failed or stopped, getNextTask returns
			// null and the labels stay as they are.
			sidInterface = getNextTask();
			if (sidInterface != null) {
				sidsd.MessageLabel.setText(sidInterface.getMessage());
				sidsd.nextButton.setEnabled(sidInterface.forwardEnabled());
				sidsd.backButton.setEnabled(sidInterface.backEnabled());
				sidsd.ignoreButton.setEnabled(sidInterface.ignoreEnabled());
			}
		}

	}

	public void UpdateGuiForIgnore(ServerIDSwapTasksInterface sidInterface) {
		// Changes only the icon and the stored message to the ignore text; the task's state and
		// the saved entries are left as they are.
		ImageIcon ignoreIcon = new ImageIcon(
				getClass()
						.getResource(
								"/com/novell/oes/migration/framework/gui/resources/ignoreicon.PNG"));
		if (sidInterface != null) {
			sidInterface.setErrorMessage(sidInterface.getIgnoreMessage());
			sidInterface.getButtonHandle().setIcon(ignoreIcon);
		}
	}

	ServerIDSwapTasksStateEnum getStateFromString(String token) {
		// Maps a saved state token back to the enum by comparing it with each constant's toString;
		// text matching no constant gives null.
		ServerIDSwapTasksStateEnum state = null;
		if (token.equals(ServerIDSwapTasksStateEnum.COMPLETED.toString())) {
			state = ServerIDSwapTasksStateEnum.COMPLETED;
		} else if (token.equals(ServerIDSwapTasksStateEnum.ERROR.toString())) {
			state = ServerIDSwapTasksStateEnum.ERROR;
		} else if (token.equals(ServerIDSwapTasksStateEnum.IGNORE.toString())) {
			state = ServerIDSwapTasksStateEnum.IGNORE;
		} else if (token.equals(ServerIDSwapTasksStateEnum.NOTSTARTED
				.toString())) {
			state = ServerIDSwapTasksStateEnum.NOTSTARTED;
		} else if (token.equals(ServerIDSwapTasksStateEnum.READY.toString())) {
			state = ServerIDSwapTasksStateEnum.READY;
		} else if (token.equals(ServerIDSwapTasksStateEnum.RUNNING.toString())) {
			state = ServerIDSwapTasksStateEnum.RUNNING;
		} else if (token.equals(ServerIDSwapTasksStateEnum.WARNING.toString())) {
			state = ServerIDSwapTasksStateEnum.WARNING;
		} else if (token.equals(ServerIDSwapTasksStateEnum.STOPPED.toString())) {
			state = ServerIDSwapTasksStateEnum.STOPPED;
		}
		return state;
	}

	void displayWizard(Component parentComponent,
			MigControllerInterface fwController, boolean setVisible) {
		// Rebuilds the wizard from the saved taskStateError. Entries are applied by position: the
		// i-th entry sets the state and message of taskList[i], and the entry's name is not
		// compared, so the list must hold at most nine entries in task order. The scan stops at
		// the first entry that has failed, stopped or not started, and that task is shown as the
		// one to run.
		String token[] = null;
		boolean setGUI = false, displayStopMessage = false, displayFinishedMessage = false;
		ImageIcon readyIcon = new ImageIcon(
				getClass()
						.getResource(
								"/com/novell/oes/migration/framework/gui/resources/ok_16.png"));

		ImageIcon ignoreIcon = new ImageIcon(
				getClass()
						.getResource(
								"/com/novell/oes/migration/framework/gui/resources/ignoreicon.PNG"));
		ImageIcon errorIcon = new ImageIcon(
				getClass()
						.getResource(
								"/com/novell/oes/migration/framework/gui/resources/error.PNG"));

		sidsd.SendMailCheckBox.setSelected(getServerIDSwapProperties().sendEmailNotification);
		if (getServerIDSwapProperties().taskStateError != null && getServerIDSwapProperties().taskStateError.size() > 0) {
			int taskItem = 0;
			Iterator<String> tse_Iter = getServerIDSwapProperties().taskStateError
					.iterator();

			while (tse_Iter.hasNext()) {
				// Entries have the form TASKNAME:STATE:message; the message may itself hold ':'.
				token = tse_Iter.next().toString().split(":", 3);

				ServerIDSwapTasksInterface sidinterface = (ServerIDSwapTasksInterface) taskList[taskItem];
				sidinterface.setState(getStateFromString(token[1]));
				// Splitting with a limit of 3 keeps any ':' inside the message; an entry with no
				// second colon yields two tokens, so a message is applied only when one is
				// present.
				if (token.length == 3)
					sidinterface.setErrorMessage(token[2]);
				taskList[taskItem] = sidinterface;
				currentTask = sidinterface;
				MigrationMain.log.debug("sidinterface"
						+ sidinterface);
				MigrationMain.log
						.debug("sidinterface.getState()"
								+ sidinterface.getState());

				// Reaching the REPAIR entry hands the saved repair subtask list to Repair.
				if (sidinterface.getTaskName().equals(
						ServerIDSwapTasksEnum.REPAIR.toString())) {
					setRepairSubtaskStateList();
				}

				if ((sidinterface.getState()
						.equals(ServerIDSwapTasksStateEnum.COMPLETED))) {
					sidinterface.getButtonHandle().setIcon(readyIcon);
					if (sidinterface.hasChildren()) {
						sidinterface
								.setSubTasksStateIcon(ServerIDSwapTasksStateEnum.COMPLETED);
					}
				}

				if (sidinterface.getState().equals(
						ServerIDSwapTasksStateEnum.IGNORE)) {
					sidinterface.getButtonHandle().setIcon(ignoreIcon);
					if (sidinterface.hasChildren()) {
						sidinterface
								.setSubTasksStateIcon(ServerIDSwapTasksStateEnum.IGNORE);
					}
				}

				if (sidinterface.getState().equals(
						ServerIDSwapTasksStateEnum.ERROR)) {
					sidinterface.getButtonHandle().setIcon(errorIcon);
					if (sidinterface.hasChildren()) {
						sidinterface
								.setSubTasksStateIcon(ServerIDSwapTasksStateEnum.ERROR);
					}
				}

				// Only ERROR, STOPPED and NOTSTARTED stop the scan; COMPLETED, IGNORE and other
				// states move on to the next entry. A STOPPED entry, such as one written by
				// windowClosed during a run, triggers the interruption notice when the wizard is
				// shown.
				if (token[1].equals(ServerIDSwapTasksStateEnum.ERROR.toString())
						|| token[1].equals(ServerIDSwapTasksStateEnum.STOPPED
								.toString())
						|| token[1].equals(ServerIDSwapTasksStateEnum.NOTSTARTED
								.toString())) {
					setGUI = true;
					sidsd.MessageLabel.setText(sidinterface.getMessage());
					sidsd.nextButton.setEnabled(sidinterface.forwardEnabled());
					sidsd.backButton.setEnabled(sidinterface.backEnabled());
					sidsd.ignoreButton.setEnabled(sidinterface.ignoreEnabled());
					if (token.length == 3)
						sidsd.ErrorLabel.setText(token[2]);
					if (token[1].equals(ServerIDSwapTasksStateEnum.STOPPED
							.toString()) && setVisible) {
						MigrationMain.log
								.debug("stopped state messsage task and state"
										+ sidinterface.getTaskName()
										+ sidinterface.getState());
						displayStopMessage = true;
					}
					// break skips the increment, so taskItem stays at the index of the task to
					// show.
					break;
				}
				taskItem = taskItem + 1;
			}
			// With no unfinished entry and all nine tasks recorded, the transfer counts as
			// finished.
			if (setGUI == false && taskItem >= taskList.length) {
				sidsd.MessageLabel.setText(bundle
						.getString("FINAL_RESTART_MESSAGE"));
				sidsd.cancelButton.setText("Close");
				sidsd.nextButton.setEnabled(false);
				sidsd.backButton.setEnabled(true);
				sidsd.ignoreButton.setEnabled(false);
				displayFinishedMessage = true;
			}

			// Runs when the scan broke or when fewer than nine entries exist. With only
			// HEALTHCHECK:COMPLETED: and EDIRCHECK:COMPLETED:, taskItem is 2, so the third task's
			// message is shown. All three buttons are enabled, overriding what the loop set, and
			// tasks 3 through 8 are reset to NOTSTARTED.
			if (taskItem < taskList.length) {
				ServerIDSwapTasksInterface sidinterface = (ServerIDSwapTasksInterface) taskList[taskItem];
				sidsd.MessageLabel.setText(sidinterface.getMessage());
				sidsd.nextButton.setEnabled(true);
				sidsd.ignoreButton.setEnabled(true);
				sidsd.backButton.setEnabled(true);
				taskItem = taskItem + 1;
				while (taskItem <= (taskList.length - 1)) {
					sidinterface = (ServerIDSwapTasksInterface) taskList[taskItem];
					if (sidinterface != null) {
						sidinterface
								.setState(ServerIDSwapTasksStateEnum.NOTSTARTED);
					}
					taskItem = taskItem + 1;
				}
			}
		}

		// The dialogs come after showWizard so they appear over the visible wizard. With
		// setVisible false, as from sourceDownTaskCompleted, only the states and buttons are
		// restored.
		if (setVisible) {
			ServerIDSwap.parentComponent = parentComponent;
			showWizard();
			if (displayStopMessage == true)
				JOptionPane
						.showMessageDialog(
								this,
								"The last task was Interrupted or Stopped. Ensure that system state is ready for re-execution before proceeding.\r\nRefer to documentation on any rollback that may be required before proceeding.",
								"Information",
								JOptionPane.INFORMATION_MESSAGE);
			if (displayFinishedMessage == true)
				JOptionPane.showMessageDialog(this,
						bundle.getString("FINAL_RESTART_REOPEN_MESSAGE"),
						"Information", JOptionPane.INFORMATION_MESSAGE);
		} else {
			MigrationMain.log.debug("setting the wizard display false");
		}
		// The controller is stored even when nothing is shown; the cast throws ClassCastException
		// unless it implements MigrationFrameworkInterface.
		this.fwController = (MigrationFrameworkInterface) fwController;
	}

	public void showWizard() {
		// Shows the wizard centred on the screen and disables the stored parent window, which
		// windowClosed enables again.
		setVisible(true);
		setLocationRelativeTo(null);
		this.parentComponent = parentComponent;
		if (parentComponent != null) {
			parentComponent.setEnabled(false);
		}
	}

	void windowClosed() {
		// Handles closing the window. If a task is running, the user must confirm; on Yes with the
		// action thread alive, the task is marked STOPPED and the thread is terminated. The window
		// is then hidden, the parent restored, and the current task's state written to
		// taskStateError and saved. Finally the main window's buttons are re-enabled.
		ServerIDSwapTasksInterface sidTaskInterface = getCurrentTask();
		if (sidTaskInterface != null
				&& sidTaskInterface.getState() == ServerIDSwapTasksStateEnum.RUNNING) {
			int userOption = JOptionPane
					.showConfirmDialog(
							sids,
							"Closing this window may stop the current task in a non-recoverable state.\r\nAdditional roll backs may be necessary before proceeding with the ID transfer.\r\nDo you want to exit anyway?",
							"Warning", JOptionPane.YES_NO_OPTION);
			// Any answer but Yes keeps the window and the running task as they are.
			if (userOption != JOptionPane.YES_OPTION)
				return;
			else if (bkMigFirstThread != null && bkMigFirstThread.isAlive()) {
				// STOPPED is set before terminating, so the entry written below, and shown later
				// by displayWizard, records the interruption.
				sidTaskInterface.setState(ServerIDSwapTasksStateEnum.STOPPED);
				bkMigFirstThread.terminate(false);
			}
		}
		getInstance().setVisible(false);

		if (parentComponent != null) {
			parentComponent.setEnabled(true);
			parentComponent.setVisible(true);
		}

		// Same replace-or-append entry write as in UpdateOnActionFinished, so the state at closing
		// survives a restart.
		if (sidTaskInterface != null) {
			Iterator<String> tse_Iter = getServerIDSwapProperties().taskStateError
					.iterator();
			int taskItem = 0;
			boolean stateSet = false;
			while (tse_Iter.hasNext()) {
				String token[] = tse_Iter.next().toString().split(":");
				if (token[0].equals(sidTaskInterface.getTaskName()) == false) {
					taskItem = taskItem + 1;
					continue;
				} else {
					StringBuffer taskMessage = new StringBuffer();
					taskMessage.append(sidTaskInterface.getTaskName())
							.append(":")
							.append(sidTaskInterface.getState().toString())
							.append(":")
							.append(sidTaskInterface.getErrorMessage());

					serverIDSwapProperties.taskStateError.set(taskItem,
							taskMessage.toString());
					stateSet = true;
					break;
				}
			}
			if (stateSet == false) {
				StringBuffer taskMessage = new StringBuffer();
				taskMessage.append(sidTaskInterface.getTaskName()).append(":")
						.append(sidTaskInterface.getState().toString())
						.append(":")
						.append(sidTaskInterface.getErrorMessage());
				serverIDSwapProperties.taskStateError.add(taskMessage
						.toString());
			}

			if (sidTaskInterface.getTaskName().equals(
					ServerIDSwapTasksEnum.REPAIR.toString())) {
				updateRepairSubtaskStateList();
			}
			serverIDSwapProperties.saveProperties();
			try {
				MigController.getMigControllerInstance().autoSaveProject();
			} catch (MigrationException me) {
				MigrationMain.log
						.debug("Migration Exception during autosave of project "
								+ me.getMessage());
			}
		}
		// The flag is false only when the current task is HEALTHCHECK and not started, so no step
		// has begun; any other state passes true.
		boolean isPrecheckStageStarted = false;
		if (sidTaskInterface != null && sidTaskInterface.getTaskName().equals("HEALTHCHECK") 
				&& sidTaskInterface.getState() == ServerIDSwapTasksStateEnum.NOTSTARTED) {
			MigrationMainGUI.getInstance().enableButtonsOnTransferIDCancel(isPrecheckStageStarted);
		} else {
			isPrecheckStageStarted = true;
			MigrationMainGUI.getInstance().enableButtonsOnTransferIDCancel(isPrecheckStageStarted);
		}
	}
	
	void setRepairSubtaskStateList() {
		// Copies the list reference, not its contents, so the properties and Repair share one list
		// object until either side is reassigned.
		Repair.repairSubtaskStateError = getServerIDSwapProperties().repairSubtaskStateError;
	}
	
	public void updateRepairSubtaskStateList() {
		// Called after a repair run or a close so that the properties save whatever list Repair
		// holds now.
		serverIDSwapProperties.repairSubtaskStateError = Repair.repairSubtaskStateError;
	}
	
	/**
	 * Static accessors for the shared flags; the domain joined flag decides the REPAIR credential
	 * check in NextButtonActionPerformed.
	 */
	public static void setIsServiceProxyToBeMigrated(boolean isServiceProxyToBeMigrated) {
		ServerIDSwap.isServiceProxyToBeMigrated = isServiceProxyToBeMigrated;
	}
	
	public static boolean isServiceProxyToBeMigrated() { 
		return isServiceProxyToBeMigrated;
	}
	
	public static void setIsBothServiceAndCommonProxyConfigured(boolean isBothServiceAndCommonProxyConfigured) {
		ServerIDSwap.isBothServiceAndCommonProxyConfigured = isBothServiceAndCommonProxyConfigured;
	}
	
	public static boolean isBothServiceAndCommonProxyConfigured() { 
		return isBothServiceAndCommonProxyConfigured;
	}
	
	public static boolean isBothSourceAndTargetServersDomainJoined() {
		return isBothSourceAndTargetServersDomainJoined;
	}
	
	public static void setIsBothSourceAndTargetServersDomainJoined(boolean isBothSourceAndTargetServersDomainJoined) {
		ServerIDSwap.isBothSourceAndTargetServersDomainJoined = isBothSourceAndTargetServersDomainJoined;
	}
	
	public static void setIsDomainServerAuthWindowCancleButtonClicked(boolean isDomainServerAuthWindowCancleButtonClicked) {
		ServerIDSwap.isDomainServerAuthWindowCancleButtonClicked = isDomainServerAuthWindowCancleButtonClicked;
	}
	
	public static boolean isDomainServerAuthWindowCancleButtonClicked() { 
		return isDomainServerAuthWindowCancleButtonClicked;
	}
}
