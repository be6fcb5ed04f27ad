/*
 * Runs the repair phase of a server ID swap as a fixed chain of up to six subtasks: eDirectory,
 * Certificate, LUM, Services, Others and ObjectsCleanup. Each subtask calls SwapMigTool on a
 * shared controller and updates one icon button of the ServerIDSwap dialog. Before running,
 * action() reads the static repairSubtaskStateError list, whose "Name:STATE:message" entries are
 * written by addSubtask and also read back by setSubTasksStateIcon, and skips every subtask
 * already recorded COMPLETED. Most failures return a non-zero code at once, so a later run picks
 * up from the unfinished subtasks. The class also answers the ServerIDSwapTasksInterface queries
 * for its name, messages and navigation, and several of those methods throw
 * UnsupportedOperationException.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * The run flags and error message are per instance, but the subtask record list is static and is
 * replaced with an empty list each time a Repair is constructed. getInstance builds only one
 * instance, so through it the record survives across runs of action().
 */
public class Repair implements ServerIDSwapTasksInterface {

    /**
     * Returned by Description(); getDescription() throws instead of returning this text.
     */
    public final String TASKDESCRIPTION = "Repair";
    /**
     * Set as the error message when the CommonProxy repair, the NSSAdmin repair or a nonplugin
     * script fails in the Others subtask.
     */
    public final String OTHERSERRORMESSAGE = "Error: Failed to execute others repair. Refer log for details.";
    /**
     * Set as the error message when the service proxy or common proxy service migration fails for
     * a source whose server type does not start with "NW".
     */
    public final String PROXYMIGRATIONERROR = "Error: One or more common proxy services failed to migrate to the target server. For more details, refer to the log files.";
    ServerIDSwapTasksStateEnum currentState = null;      //state of the task
    boolean canIgnore;                                   //can the task be ignored
    /**
     * Read only by HasChildren(). The constructor sets it to 3, so HasChildren() returns true.
     */
    int numberOfChildren;
    /**
     * Failing subtasks copy this text into the third field of their record, so setErrorMessage
     * must run before the matching addSubtask call.
     */
    String errorMessage = "";
    /**
     * Taken from the migration controller in the constructor and used for the info, warn and error
     * lines of the repair log. The detailed debug output goes to MigrationMain.log instead.
     */
    private MigLogger migLogger;

    // variables for checking to re-run subtasks
    boolean executeeDirTask = true;
    /**
     * The run flags all start true. checkReexecutionOfSubsteps clears a flag only when that
     * subtask has a COMPLETED record, and sets all of them back to true when
     * ServerIDSwap.reExecuteRepairSteps is true. With the singleton, a cleared flag stays cleared
     * for later calls until one of those two cases changes it.
     */
    boolean executeCertificateTask = true;
    boolean executeLUMTask = true;
    boolean executeServicesTask = true;
    boolean executeOthersTask = true;
    boolean executeCleanupObjectsTask = true;

    //various subtasks under Repair
    enum RepairSubtasksEnum {

        /**
         * The constant names are written into each record through toString() and are matched back
         * by gettaskFromString. Renaming a constant changes the stored text and the matching
         * together.
         */
        eDirectory, Certificate, LUM, Services, Others, ObjectsCleanup
    };

    //singleton instance of Repair task
    protected static Repair repair = null;

    //static variable to store the subtasks state and error message
    public static ArrayList<String> repairSubtaskStateError;

    int testreturn = 3;

    /**
     * Creating any instance replaces the static record list, which drops every subtask state
     * recorded so far. The logger handle is fetched here, so the MigController instance must
     * already be usable.
     */
    public Repair() {
        currentState = ServerIDSwapTasksStateEnum.NOTSTARTED;
        canIgnore = false;
        numberOfChildren = 3;
        repairSubtaskStateError = new ArrayList<String>();
        migLogger = MigController.getMigControllerInstance().getLogHandle();
    }

    /**
     * This method provides singleton instance of the Repair class.
     *
     * @return the Repair instance
     */
    public static Repair getInstance() {
        // Lazily creates the single shared instance on the first call and returns the same object
        // on every call after that.
        if (repair != null) {
            return repair;
        } else {
            repair = new Repair();
            return repair;
        }
    }

    /**
     * action() never changes currentState. Only setState does, so the caller is responsible for
     * tracking this task's state.
     */
    public ServerIDSwapTasksStateEnum getState() {

        return currentState;
    }

    public void setState(ServerIDSwapTasksStateEnum state) {

        currentState = state;
    }

    /*
     * Executes the repair of the objects at the source and target server.  
     */
    public int action() {

        // returnVal holds each subtask's result in turn and is also the final return value.
        // maxRetryCount and retryCount are used only by the certificate retry loop.
        int returnVal = 0;
        int maxRetryCount = 5;
        int retryCount = 0;
        //call the function to check re-execution of subsets
        checkReexecutionOfSubsteps();
        // The three icons mark each subtask button as running, ready or failed while action()
        // works through the subtasks.
        ImageIcon runningIcon = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/error.PNG"));
        //call the SwapMigTool method here with retry on failure and max retry count
        SwapMigTool swapMigTool;
        MigController controller = MigController.getMigControllerInstance();
        MigrationMain.log.debug("In the action of Repair");
        ServerIDSwap.sidsd.RepairButton.setIcon(runningIcon);
        // All six subtask buttons are reset to the not-started icon first. Each skipped subtask
        // then sets its own button to the ready icon in its else branch.
        setSubTasksStateIcon(ServerIDSwapTasksStateEnum.NOTSTARTED);  // reset the icons of all the tasks

        // Copy the common authentication data of the migration controller to ServerIDSwap variables
        if (controller.getSourceAuthData().getPassword().length() > 0) {
            // Uses the source credentials when the source password is non-empty. Otherwise it uses
            // the target credentials and also fills in the source IP address and resolves the
            // source host name from it. In the source branch, the source address fields keep
            // whatever values they already had.
            ServerIDSwap.repairUserName = controller.getSourceAuthData().getUserName();
            ServerIDSwap.repairPassword = controller.getSourceAuthData().getPassword();
            ServerIDSwap.repairRootPassword = controller.getSourceAuthData().getRootPassword();
            ServerIDSwap.repairSSLPort = controller.getSourceAuthData().getPort();
            ServerIDSwap.repairIsSSL = controller.getSourceAuthData().getSSL();
        } else {
            ServerIDSwap.repairUserName = controller.getTargetAuthData().getUserName();
            ServerIDSwap.repairPassword = controller.getTargetAuthData().getPassword();
            ServerIDSwap.repairRootPassword = controller.getTargetAuthData().getRootPassword();
            ServerIDSwap.repairSSLPort = controller.getTargetAuthData().getPort();
            ServerIDSwap.repairIsSSL = controller.getTargetAuthData().getSSL();
            ServerIDSwap.sourceIPAddress = MigController.getMigControllerInstance().getSourceAuthData().getIpAddress();
            ServerIDSwap.sourceHostName = MigUtils.getHostNameFromDNS(ServerIDSwap.sourceIPAddress);
        }
        // Logs the address and host values that the repair steps will use, whichever credential
        // branch filled them in.
        MigrationMain.log.debug("ServerIDSwap.sourceIPAddress: " + ServerIDSwap.sourceIPAddress + "ServerIDSwap.sourceHostName: " + ServerIDSwap.sourceHostName);
        MigrationMain.log.debug("ServerIDSwap.targetIPAddress: " + ServerIDSwap.targetIPAddress + "ServerIDSwap.targetHostName: " + ServerIDSwap.targetHostName);

        migLogger.info("ServerIDSwap", "Repair", "Starting repair phase......", false);
        // Clears any message left from an earlier run so that old text cannot end up in a record
        // written during this run.
        setErrorMessage("");        // reset the error messages
        if (executeeDirTask) {
            try {

                // Each subtask calls ServerIDSwap.getInstance() and ignores its result before
                // reading the static fwController to build a fresh SwapMigTool. The same pattern
                // repeats before most later steps.
                ServerIDSwap.sidsd.edirRepairButton.setIcon(runningIcon);
                ServerIDSwap.getInstance();
                swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
                // Any exception from ndsRepair is turned into -1 below, so a thrown failure and a
                // returned failure take the same path.
                returnVal = swapMigTool.ndsRepair();
                MigrationMain.log.debug("Executed  NDS Repair" + returnVal);

            } catch (Exception e) {
                MigrationMain.log.debug("Some other Exception", e);
                returnVal = -1;
            }
            // On failure the record becomes, for example, "eDirectory:ERROR:Error: failed to
            // execute nds repair". The method then returns the tool's code, or -1 after an
            // exception, and no later subtask runs.
            if (returnVal != 0) {
                ServerIDSwap.sidsd.edirRepairButton.setIcon(errorIcon);
                setErrorMessage("Error: failed to execute nds repair");
                addSubtask(RepairSubtasksEnum.eDirectory.toString().concat(":").concat(ServerIDSwapTasksStateEnum.ERROR.toString().concat(":").concat(errorMessage)));
                return returnVal;
            }
            ServerIDSwap.sidsd.edirRepairButton.setIcon(readyIcon);
            // A success record ends with an empty message field. For example,
            // "eDirectory:COMPLETED:" splits on ':' into just the name and the state, because
            // split drops trailing empty strings.
            addSubtask(RepairSubtasksEnum.eDirectory.toString().concat(":").concat(ServerIDSwapTasksStateEnum.COMPLETED.toString().concat(":").concat("")));
        } else {
            // The subtask was skipped because it was already COMPLETED, so its button goes
            // straight to ready.
            ServerIDSwap.sidsd.edirRepairButton.setIcon(readyIcon);
        }

        if (executeCertificateTask) {
            try {
                ServerIDSwap.getInstance();
                swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
                ServerIDSwap.sidsd.certificateRepairButton.setIcon(runningIcon);
                // The loop makes up to five attempts. After failed attempts 1 to 5 it sleeps 5,
                // 10, 15, 20 and 25 ms, and it sleeps even after the last failure. An interrupt
                // during a sleep is ignored and the loop goes on.
                while (retryCount < maxRetryCount) {
                    returnVal = swapMigTool.certificateRepair();
                    MigrationMain.log.debug("Executed  Certificate  Repair" + returnVal);
                    if (returnVal == 0) {
                        break;
                    }
                    migLogger.warn("ServerIDSwap", "Repair", "ndsconfig failed during certificate repair with error " + returnVal + " . ");
                    migLogger.warn("ServerIDSwap", "Repair", "Retrying to configure SAS object ...");
                    retryCount = retryCount + 1;
                    try {
                        Thread.sleep(retryCount * 5);
                    } catch (InterruptedException ex) {
                    }

                }
                // A -2 from the last attempt is reported as a failure to update the server
                // certificate file and ends the run with -1 straight away. On this path the
                // Certificate list entry is left as it was.
                if (returnVal == -2) {
                    migLogger.error("ServerIDSwap", "LUM Repair", "Failed to update server certificate at /etc/ssl/servercerts/servercert.pem");
                    migLogger.error("ServerIDSwap", "LUM Repair", "re-run the repair step to retry the certificate repair. Or Export the certificates manually and rerun Repair step.");
                    ServerIDSwap.sidsd.certificateRepairButton.setIcon(errorIcon);
                    setErrorMessage("Error: failed to execute eDirectory certificate repair");
                    return -1;
                }
                // Any other non-zero result also returns -1 at once, but without setting an error
                // message or writing a record, so Certificate keeps whatever record it had before.
                if (returnVal != 0 && returnVal != -2) {
                    migLogger.error("ServerIDSwap", "Repair", "ndsconfig failed during certificate repair with error " + returnVal + " .Fix the problem and rerun Repair step.");
                    ServerIDSwap.sidsd.certificateRepairButton.setIcon(errorIcon);
                    return -1;
                }
                // ndsCheck runs only after a successful certificate repair, and its result is not
                // checked. Only an exception from it changes the outcome.
                swapMigTool.ndsCheck();
                MigrationMain.log.debug("Executed  ndscheck");
                ServerIDSwap.sidsd.certificateRepairButton.setIcon(readyIcon);

            } catch (Exception e) {
                // Reached when certificateRepair or ndsCheck throws. returnVal becomes -1, and the
                // check below then writes a Certificate ERROR record.
                MigrationMain.log.debug("Some other Exception", e);
                returnVal = -1;
                ServerIDSwap.sidsd.certificateRepairButton.setIcon(errorIcon);
            }
            // Only the exception path reaches this point with a non-zero value, because the
            // non-zero results from the loop have already returned.
            if (returnVal != 0) {
                ServerIDSwap.sidsd.certificateRepairButton.setIcon(errorIcon);
                setErrorMessage("Error: failed to execute eDirectory certificate repair");
                addSubtask(RepairSubtasksEnum.Certificate.toString().concat(":").concat(ServerIDSwapTasksStateEnum.ERROR.toString().concat(":").concat(errorMessage)));
                return returnVal;
            }

            ServerIDSwap.sidsd.certificateRepairButton.setIcon(readyIcon);
            addSubtask(RepairSubtasksEnum.Certificate.toString().concat(":").concat(ServerIDSwapTasksStateEnum.COMPLETED.toString().concat(":").concat("")));
        } else {
            ServerIDSwap.sidsd.certificateRepairButton.setIcon(readyIcon);
        }
        // The SwapMigTool is built outside the try block, so an exception while constructing it is
        // not turned into -1 the way an exception from lumRepair is.
        if (executeLUMTask) {
            ServerIDSwap.getInstance();
            swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
            try {
                ServerIDSwap.sidsd.lumRepairButton.setIcon(runningIcon);
                returnVal = swapMigTool.lumRepair();
                MigrationMain.log.debug("Executed  LUM  Repair" + returnVal);
            } catch (Exception e) {
                MigrationMain.log.debug("Some other Exception", e);
                returnVal = -1;
            }
            // Every LUM failure returns -1, whatever code lumRepair gave. A -2 gets its own
            // certificate-related message, and any other value or an exception gets the generic
            // message.
            if (returnVal != 0) {
                ServerIDSwap.sidsd.lumRepairButton.setIcon(errorIcon);
                if (returnVal != -2) {
                    setErrorMessage("Error: Failed to execute LUM objects repair");
                } else {
                    setErrorMessage("Error: Failed to get server certificate during LUM repair. Refer log for details.");
                    migLogger.error("ServerIDSwap", "LUM Repair", "Failed to get server certificate during LUM repair. Repair server certificate manually using iManager and re-execute this step.");
                    MigrationMain.log.debug("Failed to get server certificate during LUM repair. Repair server certificate manually using iManager and re-execute this step.");
                }
                addSubtask(RepairSubtasksEnum.LUM.toString().concat(":").concat(ServerIDSwapTasksStateEnum.ERROR.toString().concat(":").concat(errorMessage)));
                return -1;
            } else {
                ServerIDSwap.sidsd.lumRepairButton.setIcon(readyIcon);
                addSubtask(RepairSubtasksEnum.LUM.toString().concat(":").concat(ServerIDSwapTasksStateEnum.COMPLETED.toString().concat(":").concat("")));
                // Call the lum proxy credential update process. If it fails, just log the error.
                // Ignore the return value.
                boolean isLumConfigWithCP = swapMigTool.isLUMConfiguredWithCommonProxy();
                // The common proxy credential update runs only after LUM has been recorded
                // COMPLETED. Its failure is logged but leaves both the record and returnVal
                // unchanged.
                if (isLumConfigWithCP) {
                    int lumCPUpdateRetVal = swapMigTool.updateLUMProxyCred();
                    if (lumCPUpdateRetVal != 0) {
                        migLogger.error("ServerIDSwap", "LUM Repair", "Failed to update the LUM with Common Proxy post reconfiguration of LUM. Configure it manually post transfer id.");
                        MigrationMain.log.debug("Failed to update the LUM with Common Proxy post reconfiguration of LUM. Configure it manually post transfer id.");
                    }
                }
            }
        } else {
            ServerIDSwap.sidsd.lumRepairButton.setIcon(readyIcon);
        }
        // The Services subtask first repairs every configured service plugin, then runs the pool
        // and volume repair. Only a plugin failure stops the run.
        if (executeServicesTask) {
            ServerIDSwap.sidsd.servicesRepairButton.setIcon(runningIcon);
            boolean serviceRepairFailed = false;
            try {
                ArrayList<MigService> services = null;
                int returnValue = 0;
                services = controller.getListOfConfiguredServices();
                // Every service is tried even after an earlier one fails, so all plugin failures
                // are logged in a single run. An empty service list passes without any repair
                // calls.
                for (int i = 0; i < services.size(); i++) {
                    MigService serv = services.get(i);
                    MigrationMain.log.debug("Caling repair for service " + serv.serviceId);

                    // An exception from a single plugin is logged, sets serviceRepairFailed, and
                    // the loop moves on to the next service; a non-zero result from repair() sets
                    // it too. A plugin object that is not a ServerIDSwapInterface
                    // throws ClassCastException here and is handled the same way.
                    try {
                        ServerIDSwapInterface plugin = (ServerIDSwapInterface) serv.getServicePlugin();
                        returnValue = plugin.repair();
                        if (returnValue != 0) {
                            serviceRepairFailed = true;
                            MigrationMain.log.debug("Repair for service " + serv.serviceId + " failed " + serviceRepairFailed);
                            migLogger.error("ServerIDSwap", "Repair", "Repair for service " + serv.serviceId + " failed.");
                        }
                    } catch (Exception e) {
                        MigrationMain.log.debug("Caught an exception in executing repair of the above service");
                        serviceRepairFailed = true;
                        MigrationMain.log.debug(e);
                    }
                }
            } catch (Exception e) {
                // Reached when listing the services fails, for example when
                // getListOfConfiguredServices throws. The failure is reported the same way as a
                // plugin failure.
                MigrationMain.log.debug("Some other Exception", e);
                returnVal = -1;
                ServerIDSwap.sidsd.servicesRepairButton.setIcon(errorIcon);
            }
            // This check also sees a returnVal left non-zero by the outer catch. The record's
            // message field carries the services error text.
            if (serviceRepairFailed || returnVal != 0) {
                ServerIDSwap.sidsd.servicesRepairButton.setIcon(errorIcon);
                migLogger.error("ServerIDSwap", "Repair", "Service repair failed. Fix the problem and rerun Repair step.");
                setErrorMessage("Error: failed to execute services repair");
                addSubtask(RepairSubtasksEnum.Services.toString().concat(":").concat(ServerIDSwapTasksStateEnum.ERROR.toString().concat(":").concat(errorMessage)));
                return returnVal;
            }
	        // Runs only after all services have been repaired. If poolAndVolumeRepair throws,
	        // returnVal keeps its earlier value, which is 0 at this point, so the exception is
	        // only logged.
	        try {
                migLogger.info("ServerIDSwap", "Repair", "Executing volrepair.rb to fix pool(s) and volume(s).", false);
                ServerIDSwap.getInstance();
                swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
                returnVal = swapMigTool.poolAndVolumeRepair();
                MigrationMain.log.debug("Executed  Pool and Volume Repair: " + returnVal);
            } catch (Exception e) {
                MigrationMain.log.debug("Some other Exception" + e.toString());
                migLogger.error("ServerIDSwap", "Repair", "Pool and Volume repair failed with exception. Fix the problem manually by using nssmu option, Update NDS for these Pool(s) and Volume(s) to repair");
            }
            /* If the pool and volume repair fails, just log the error and continue. */
            if (returnVal != 0) {
                migLogger.error("ServerIDSwap", "Repair", "Pool and Volume repair failed. Fix the problem manually by using nssmu option, Update NDS for these Pool(s) and Volume(s) to repair");
                returnVal = 0;
            }
           
            // Services is recorded COMPLETED even when the pool and volume repair failed, because
            // that failure only produces a log line.
            ServerIDSwap.sidsd.servicesRepairButton.setIcon(readyIcon);
            addSubtask(RepairSubtasksEnum.Services.toString().concat(":").concat(ServerIDSwapTasksStateEnum.COMPLETED.toString().concat(":").concat("")));
        } else {
            ServerIDSwap.sidsd.servicesRepairButton.setIcon(readyIcon);
        }
        // The Others subtask runs these steps in order: proxy handling, NSSAdmin repair, nonplugin
        // scripts, the domain-joined steps, and the UMC restore. Others is recorded COMPLETED only
        // at the very end of that sequence.
        if (executeOthersTask) {
            ServerIDSwap.sidsd.OthersRepairButton.setIcon(runningIcon);
            boolean scriptFailed = false;
		// Only a source server type whose string starts with "NW" runs the CommonProxy repair.
		// Every other type goes to the service proxy and common proxy migration branch below.
		String srcType = MigController.getMigControllerInstance().getSourceAuthData().getServerType().toString();
	        MigrationMain.log.debug("Check the source type to execute CP scripts. We will execute only for src NW: " + srcType);
		if(srcType.startsWith("NW")){
		   try {

		        scriptFailed = false;
		        migLogger.info("ServerIDSwap", "Repair", "Executing CommonProxy repair.", false);
		        ServerIDSwap.getInstance();
		        swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
		        returnVal = swapMigTool.commonproxyRepair();
		        MigrationMain.log.debug("Executed CommonProxy Repair: " + returnVal);
		        if (returnVal != 0) {
		            scriptFailed = true;
		            MigrationMain.log.debug("CommonProxy Repair script failed " + scriptFailed);
		        }
		    } catch (Exception e) {
		        MigrationMain.log.debug(" Exception when repairing CommonProxy", e);
		        migLogger.error("ServerIDSwap", "Repair", "CommonProxy repair failed with exception. Fix the problem manually.");
		        returnVal = -1;
		    }
		    // The method returns here without writing an Others record, so the record keeps its
		    // earlier state and Others runs again on the next call.
		    if (scriptFailed || returnVal != 0) {
		        ServerIDSwap.sidsd.OthersRepairButton.setIcon(errorIcon);
		        migLogger.error("ServerIDSwap", "Repair", "CommonProxy repair failed. Fix the problem and rerun Repair step.");
		        setErrorMessage(OTHERSERRORMESSAGE);
		        return returnVal;
		    }
		}else{
			// When the source or target has both a service proxy and a common proxy configured, no
			// proxy migration happens here. Otherwise exactly one of the two migration scripts is
			// run.
			MigrationMain.log.debug("Are both Service and Common Proxy configured at source or target: " + ServerIDSwap.isBothServiceAndCommonProxyConfigured());
			if(!ServerIDSwap.isBothServiceAndCommonProxyConfigured()){
				MigrationMain.log.debug("Is Service Proxy to be migrated: " + ServerIDSwap.isBothServiceAndCommonProxyConfigured());
				if(true == ServerIDSwap.isServiceProxyToBeMigrated()){
					MigrationMain.log.debug("Configuring all the services to use Service Proxy on Target server.");
					ServerIDSwap.getInstance();
	                swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
	                MigrationMain.log.debug("Calling /opt/novell/proxymgmt/bin/services_reconfig_proxy.sh script to migrate the Services using Service proxy from source to target server.");
	                returnVal = swapMigTool.migrateServiceProxyServices();
	                MigrationMain.log.debug("migrateCommonProxyServices returned: " + returnVal);
	                // A failure returns -1 with PROXYMIGRATIONERROR. The button icon and the
	                // Others record are left unchanged.
	                if (returnVal != 0) {
	                    MigrationMain.log.debug("Failed to migrate one or more Service proxy services from source to target server.");
	                    setErrorMessage(PROXYMIGRATIONERROR);
	                    return -1;
	                }
				}else{
					ServerIDSwap.getInstance();
					swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
					MigrationMain.log.debug("Calling /opt/novell/proxymgmt/bin/retrieve_proxycred_and_reconfigure_services.sh script to migrate the Services using common proxy from source to target server.");
					returnVal = swapMigTool.migrateCommonProxyServices();
					MigrationMain.log.debug("migrateCommonProxyServices returned: " + returnVal);
					// Handled the same way as a service proxy failure: -1 with
					// PROXYMIGRATIONERROR, and no icon change or record.
					if(returnVal != 0){
						MigrationMain.log.debug("Failed to migrate one or more common proxy services from source to target server.");
						setErrorMessage(PROXYMIGRATIONERROR);
						return -1;
					}
				}
			}
	    }
	   
	    try {
	
	        // NSSAdmin repair runs for every source type, after the proxy handling. An exception
	        // sets returnVal to -1.
	        scriptFailed = false;
	        migLogger.info("ServerIDSwap", "Repair", "Executing NSSAdmin repair.", false);
	        ServerIDSwap.getInstance();
	        swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
	        returnVal = swapMigTool.nssAdminRepair();
	        MigrationMain.log.debug("Executed NSSAdmin Repair: " + returnVal);
	        if (returnVal != 0) {
	            scriptFailed = true;
	            MigrationMain.log.debug("NSSAdmin Repair script failed with return " + returnVal);
	
	        }
	    } catch (Exception e) {
	        MigrationMain.log.debug("Exception when repairing NSSAdmin ", e);
	        migLogger.error("ServerIDSwap", "Repair", "NSSAdmin repair failed with exception. Fix the problem manually.");
	        returnVal = -1;
	
	    }
	    if (scriptFailed || returnVal != 0) {
	        ServerIDSwap.sidsd.OthersRepairButton.setIcon(errorIcon);
	        migLogger.error("ServerIDSwap", "Repair", "NSSAdmin repair failed. Fix the problem and rerun Repair step.");
	        setErrorMessage(OTHERSERRORMESSAGE);
	        return returnVal;
	    }
	    /* Need to see if we have non plugin scripts to be executed in this step */
            try {
                // Every entry in this directory is handed to repairScripts by its full path.
                String nonpluginPath="/opt/novell/migration/sbin/serveridswap/scripts/repair/nonplugin";
		MigrationMain.log.debug("Executing scripts in "+nonpluginPath);
                File dir = new File(nonpluginPath);
                // listFiles returns null when the path is not a directory or cannot be read, and
                // that case counts as having no scripts. An empty directory gives an empty array,
                // so the loop simply does not run.
                File[] children = dir.listFiles();
                if (children == null) {
                   MigrationMain.log.debug("No script in the directory");
                   ServerIDSwap.sidsd.OthersRepairButton.setIcon(readyIcon);
                } else {
                    // Unlike the other steps, this SwapMigTool is built on
                    // MigController.migController instead of ServerIDSwap.fwController.
                    swapMigTool = new SwapMigTool(MigController.migController);
                    // The File API does not fix the order of entries from listFiles, so scripts
                    // should not depend on each other. A failed script does not stop the ones
                    // after it.
                    for (int i = 0; i < children.length; i++) {
                        // Get filename of file or directory
                        String filename = children[i].toString();
			MigrationMain.log.debug("Executing Script   " + filename+ " ....  ");
                        int returnvalue = swapMigTool.repairScripts(filename);
                   	// Only -1 counts as a script failure. Any other non-zero value from
                   	// repairScripts is ignored.
                   	if (returnvalue == -1) {
                      	    scriptFailed = true;
                      	    migLogger.error("ServerIDSwap", "Repair", "Script " + filename + " failed.");
                      	    MigrationMain.log.debug("Script   " + filename + " failed " + scriptFailed);
                   	}
                    }
                }
            } catch (Exception e) {
                MigrationMain.log.debug("Some other Exception", e);
                returnVal = -1;
                ServerIDSwap.sidsd.OthersRepairButton.setIcon(errorIcon);
            }
            // On failure the Others record is written with an empty message field, even though
            // OTHERSERRORMESSAGE has just been set.
            if (scriptFailed || returnVal != 0) {
                ServerIDSwap.sidsd.OthersRepairButton.setIcon(errorIcon);
                migLogger.error("ServerIDSwap", "Repair", "Others repair failed. Fix the problem and rerun Repair step.");
                setErrorMessage(OTHERSERRORMESSAGE);
                addSubtask(RepairSubtasksEnum.Others.toString().concat(":").concat(ServerIDSwapTasksStateEnum.ERROR.toString().concat(":").concat("")));
                return returnVal;
            }
            ServerIDSwap.sidsd.OthersRepairButton.setIcon(readyIcon);
            // The overall Repair button is marked ready here, before the domain-joined steps, the
            // UMC restore and the object cleanup have run.
            ServerIDSwap.sidsd.RepairButton.setIcon(readyIcon);

            /*
             * Call the logic to handle scenario where both source and target
             * servers are domain-joined.
             */
            if (true == ServerIDSwap.isBothSourceAndTargetServersDomainJoined()) {
                // Each of the six domain-joined steps stops the run at its first non-zero result.
                // A failure sets the error icon and returns that code, writes no record and no
                // error message, and is logged only at info level.
                ServerIDSwap.getInstance();
                swapMigTool = new SwapMigTool(ServerIDSwap.fwController);

                // Implement krb5.conf replacement
        	MigrationMain.log.debug("Repair: Replacing krb5.conf file at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "Replacing krb5.conf file at the Target server", false);
                // The krb5.conf replacement comes first. A non-zero result ends the run before
                // krb5.keytab is touched.
                returnVal = swapMigTool.replaceKrb5ConfFile();
                if (returnVal != 0) {
                    MigrationMain.log.debug("Repair: Replacing krb5.conf file failed at the Target server");
                    migLogger.info("ServerIDSwap", "Repair", "Replacing krb5.conf file failed at the Target server", false);
                    ServerIDSwap.sidsd.OthersRepairButton.setIcon(errorIcon);
                    return returnVal;
                }
                MigrationMain.log.debug("Repair: Replacing krb5.conf file successful at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "Replacing krb5.conf file successful at the Target server", false);

                // Implement krb5.keytab replacement
                MigrationMain.log.debug("Repair: Replacing krb5.keytab file at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "Replacing krb5.keytab file at the Target server", false);
                returnVal = swapMigTool.replaceKrb5KeytabFile();
                if (returnVal != 0) {
                    MigrationMain.log.debug("Repair: Replacing krb5.keytab file failed at the Target server");
                    migLogger.info("ServerIDSwap", "Repair", "Replacing krb5.keytab file failed at the Target server", false);
                    ServerIDSwap.sidsd.OthersRepairButton.setIcon(errorIcon);
                    return returnVal;
                }
                MigrationMain.log.debug("Repair: Replacing krb5.keytab file succeeded at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "Replacing krb5.keytab file succeeded at the Target server", false);

                // Implement NIT Conf file updation
                MigrationMain.log.debug("Repair: Updating the NIT configuration file at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "Updating the NIT configuration file at the Target server", false);
                // The NIT configuration is updated before the NIT restart that follows, so the
                // restart picks up the changed configuration.
                returnVal = swapMigTool.updateNITConfForAD();
                if (returnVal != 0) {
                    MigrationMain.log.debug("Repair: Updating the NIT configuration file failed at the Target server");
                    migLogger.info("ServerIDSwap", "Repair", "Updating the NIT configuration file failed at the Target server", false);
                    ServerIDSwap.sidsd.OthersRepairButton.setIcon(errorIcon);
                    return returnVal;
                }
                MigrationMain.log.debug("Repair: Updating the NIT configuration file succeeded at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "Updating the NIT configuration file succeeded at the Target server", false);

                // Implement NIT restart
                MigrationMain.log.debug("Repair: Executing the command `rcnovell-nit restart` at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "Executing the command `rcnovell-nit restart` at the Target server", false);
                // Any non-zero result from the NIT restart stops the run before resolv.conf is
                // replaced.
                returnVal = swapMigTool.restartNIT();
                if (returnVal != 0) {
                    MigrationMain.log.debug("Repair: The command `rcnovell-nit restart` failed at the Target server");
                    migLogger.info("ServerIDSwap", "Repair", "The command `rcnovell-nit restart` failed at the Target server", false);
                    ServerIDSwap.sidsd.OthersRepairButton.setIcon(errorIcon);
                    return returnVal;
                }
                MigrationMain.log.debug("Repair: The command `rcnovell-nit restart` succeeded at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "The command `rcnovell-nit restart` succeeded at the Target server", false);

                // Implement resolv.conf replacement
                MigrationMain.log.debug("Repair: Replacing resolv.conf file at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "Replacing resolv.conf file at the Target server", false);
                returnVal = swapMigTool.replaceResolvConfFile();
                if (returnVal != 0) {
                    MigrationMain.log.debug("Repair: Replacing resolv.conf file failed at the Target server");
                    migLogger.info("ServerIDSwap", "Repair", "Replacing resolv.conf file failed at the Target server", false);
                    ServerIDSwap.sidsd.OthersRepairButton.setIcon(errorIcon);
                    return returnVal;
                }
                MigrationMain.log.debug("Repair: Replacing resolv.conf file succeeded at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "Replacing resolv.conf file succeeded at the Target server", false);

                // Implement the command `kinit`
                MigrationMain.log.debug("Repair: Executing kinit command at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "Executing kinit command at the Target server", false);
                // kinit is the final check of the domain-joined chain and runs after resolv.conf
                // has been replaced.
                returnVal = swapMigTool.verifyKinitForADServer();
                if (returnVal != 0) {
                    MigrationMain.log.debug("Repair: kinit command execution failed at the Target server");
                    migLogger.info("ServerIDSwap", "Repair", "kinit command execution failed at the Target server", false);
                    ServerIDSwap.sidsd.OthersRepairButton.setIcon(errorIcon);
                    return returnVal;
                }
                MigrationMain.log.debug("Repair: kinit command execution succeeded at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "kinit command execution succeeded at the Target server", false);
            }

            // Call UMC restore script
            MigrationMain.log.debug("Repair: Executing UMC restore script at the Target server");
            // The UMC restore runs for every source type whenever Others runs. A failure returns
            // that code without writing a record, so Others runs again next time.
            migLogger.info("ServerIDSwap", "Repair", "Executing UMC restore script at the Target server", false);
            ServerIDSwap.getInstance();
            swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
            returnVal = swapMigTool.restoreUMCFiles();
            if (returnVal != 0) {
                MigrationMain.log.debug("Repair: UMC restore script failed at the Target server");
                migLogger.info("ServerIDSwap", "Repair", "UMC restore script failed at the Target server", false);
                ServerIDSwap.sidsd.OthersRepairButton.setIcon(errorIcon);
                return returnVal;
            }
            MigrationMain.log.debug("Repair: UMC restore script succeeded at the Target server");
            migLogger.info("ServerIDSwap", "Repair", "UMC restore script succeeded at the Target server", false);
            // The Others subtask is recorded COMPLETED only after the domain-joined steps and
            // the UMC restore have succeeded.
            addSubtask(RepairSubtasksEnum.Others.toString().concat(":").concat(ServerIDSwapTasksStateEnum.COMPLETED.toString().concat(":").concat("")));

        } else {
            ServerIDSwap.sidsd.OthersRepairButton.setIcon(readyIcon);
        }

        // The run flag for this subtask is cleared only after an earlier COMPLETED ObjectsCleanup
        // record.
        if (executeCleanupObjectsTask) {
            // Refresh the dsfw cache before looking for stale objects.
            ServerIDSwap.getInstance();
            swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
            // The getStaleObjects result overwrites the refreshNDSConfig result. So the refresh
            // result is only logged, and the stale-object lookup alone decides success.
            ServerIDSwap.sidsd.objectsCleanupRepairButton.setIcon(runningIcon);
            try {
                returnVal = swapMigTool.refreshNDSConfig();
                MigrationMain.log.debug("Cleared the cache and refreshed the edirectory attributes for DSFW returned value: " + returnVal);

                // Now get the stale objects
                returnVal = swapMigTool.getStaleObjects();
                MigrationMain.log.debug("Cleaning up of eDirectory stale objects returned: " + returnVal);


            } catch (Exception e) {
                ServerIDSwap.sidsd.objectsCleanupRepairButton.setIcon(errorIcon);
                MigrationMain.log.debug("Caught Exception during clean up of eDirectory stale objects", e);
                returnVal = -1;
            }
            // Reached when getStaleObjects returns non-zero or either call throws. The
            // ObjectsCleanup ERROR record carries the cleanup error message.
            if (returnVal != 0) {
                ServerIDSwap.sidsd.objectsCleanupRepairButton.setIcon(errorIcon);
                setErrorMessage("Error: Failed to cleanup eDirectory stale objects. Refer log for details.");
                migLogger.error("ServerIDSwap", "LUM Repair", "Failed to get eDirectory stale objects. Refer log for details.");
                MigrationMain.log.debug("Failed to cleanup eDirectory stale objects. Refer log for details.");
                addSubtask(RepairSubtasksEnum.ObjectsCleanup.toString().concat(":").concat(ServerIDSwapTasksStateEnum.ERROR.toString().concat(":").concat(errorMessage)));
                return returnVal;
            }
            ServerIDSwap.sidsd.objectsCleanupRepairButton.setIcon(readyIcon);
            addSubtask(RepairSubtasksEnum.ObjectsCleanup.toString().concat(":").concat(ServerIDSwapTasksStateEnum.COMPLETED.toString().concat(":").concat("")));
        } else {
            ServerIDSwap.sidsd.objectsCleanupRepairButton.setIcon(readyIcon);
        }
        // returnVal holds the last result written in this method. Every failing path above returns
        // early; a logged pool and volume failure resets returnVal to 0. When every
        // subtask was skipped, returnVal is still 0 and the mail goes out.
        if (returnVal == 0) {
            // Runs only when the method reaches the end without an early return. The success mail
            // is sent before the success status message is set.
            EmailNotificationListener.getInstance().sendSuccessMail("SERVERIDSWAP", "Repair");
            ServerIDSwap.getInstance();
            swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
            swapMigTool.setSuccessStatusMessage();
        }
        MigrationMain.log.debug("Returning from Repair with value" + returnVal);
        return returnVal;
    }

    /**
     * Returns the overall Repair button, not one of the subtask buttons.
     */
    public JButton getButtonHandle() {

        return ServerIDSwap.sidsd.RepairButton;
    }

    /**
     * Returns "Repair". The lower-case getDescription() variant throws instead.
     */
    public String Description() {

        return TASKDESCRIPTION;
    }

    /**
     * Sets the overall button and four subtask buttons to ready. The certificate and object
     * cleanup buttons are left unchanged.
     */
    public void SubSteps() {
        ImageIcon readyIcon = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"));

        ServerIDSwap.sidsd.RepairButton.setIcon(readyIcon);
        ServerIDSwap.sidsd.lumRepairButton.setIcon(readyIcon);
        ServerIDSwap.sidsd.edirRepairButton.setIcon(readyIcon);
        ServerIDSwap.sidsd.servicesRepairButton.setIcon(readyIcon);
        ServerIDSwap.sidsd.OthersRepairButton.setIcon(readyIcon);


    }

    /**
     * Set before a failing subtask writes its record, because addSubtask copies the current text
     * into that record.
     */
    public void setErrorMessage(String message) {

        errorMessage = message;
    }

    public String getErrorMessage() {

        return errorMessage;
    }

    /**
     * Returns canIgnore, which the constructor sets to false and nothing in this class changes.
     * The lower-case ignore() returns false directly.
     */
    public boolean Ignore() {

        return canIgnore;
    }

    /**
     * Returns true whenever numberOfChildren is positive, which holds after construction because
     * the constructor sets it to 3.
     */
    public boolean HasChildren() {

        if (numberOfChildren > 0) {

            return true;
        }
        return false;
    }

    /**
     * Throws UnsupportedOperationException on every call, unlike Description(), which returns the
     * task name.
     */
    public String getDescription() {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws UnsupportedOperationException on every call. SubSteps() is the variant that actually
     * updates the buttons.
     */
    public void subSteps() {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Always returns false, independent of the canIgnore field that Ignore() reports.
     */
    @Override
    public boolean ignore() {
        return false;
    }

    @Override
    public boolean hasChildren() {

        return true;
    }

    /**
     * Throws UnsupportedOperationException on every call.
     */
    @Override
    public ArrayList getChildren() {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void load() {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void save() {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * backEnabled, forwardEnabled and ignoreEnabled all return true without checking the state of
     * any subtask.
     */
    @Override
    public boolean backEnabled() {

        return true;
    }

    @Override
    public boolean forwardEnabled() {

        return true;
    }

    @Override
    public boolean ignoreEnabled() {

        return true;
    }

    @Override
    public void helpButton() {

        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Loads the bundle again on every call. ResourceBundle throws MissingResourceException when
     * the bundle or the REPAIR_MESSAGE key is missing.
     */
    @Override
    public String getMessage() {
        ResourceBundle bundle = ResourceBundle.
                getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        return bundle.getString("REPAIR_MESSAGE");
    }

    /**
     * Loaded the same way as getMessage, but reads the REPAIR key.
     */
    @Override
    public String getIgnoreMessage() {
        ResourceBundle bundle = ResourceBundle.
                getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        return bundle.getString("REPAIR");
    }

    /**
     * Returns the text of the REPAIR constant from ServerIDSwapTasksEnum.
     */
    @Override
    public String getTaskName() {
        return ServerIDSwapTasksEnum.REPAIR.toString();
    }

    /**
     * NOTSTARTED and IGNORE paint all six subtask buttons with a single icon. Any other state
     * repaints each button from its stored record instead.
     */
    @Override
    public void setSubTasksStateIcon(ServerIDSwapTasksStateEnum taskstate) {

        ImageIcon ignoreIcon = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ignoreicon.PNG"));
        ImageIcon completedIcon = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/error.PNG"));
        ImageIcon notStartedIcon = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png"));
        if (taskstate.equals(ServerIDSwapTasksStateEnum.NOTSTARTED)) {
            ServerIDSwap.sidsd.certificateRepairButton.setIcon(notStartedIcon);
            ServerIDSwap.sidsd.lumRepairButton.setIcon(notStartedIcon);
            ServerIDSwap.sidsd.edirRepairButton.setIcon(notStartedIcon);
            ServerIDSwap.sidsd.servicesRepairButton.setIcon(notStartedIcon);
            ServerIDSwap.sidsd.OthersRepairButton.setIcon(notStartedIcon);
            ServerIDSwap.sidsd.objectsCleanupRepairButton.setIcon(notStartedIcon);
        } else if (taskstate.equals(ServerIDSwapTasksStateEnum.IGNORE)) {
            ServerIDSwap.sidsd.certificateRepairButton.setIcon(ignoreIcon);
            ServerIDSwap.sidsd.lumRepairButton.setIcon(ignoreIcon);
            ServerIDSwap.sidsd.edirRepairButton.setIcon(ignoreIcon);
            ServerIDSwap.sidsd.servicesRepairButton.setIcon(ignoreIcon);
            ServerIDSwap.sidsd.OthersRepairButton.setIcon(ignoreIcon);
            ServerIDSwap.sidsd.objectsCleanupRepairButton.setIcon(ignoreIcon);
        } else if (repairSubtaskStateError != null && repairSubtaskStateError.size() > 0) {
            Iterator itr = repairSubtaskStateError.iterator();
            while (itr.hasNext()) {
                // For example, "Certificate:ERROR:Error: failed to execute eDirectory certificate
                // repair" splits into "Certificate", "ERROR" and the message pieces. Only the
                // first two pieces are read.
                String[] token = itr.next().toString().split(":");
                RepairSubtasksEnum task = gettaskFromString(token[0]);
                ServerIDSwapTasksStateEnum state = getStateFromString(token[1]);
                switch (task) {
                    case eDirectory:
                        if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED)) {
                            ServerIDSwap.sidsd.edirRepairButton.setIcon(completedIcon);
                        } else if (state.equals(ServerIDSwapTasksStateEnum.ERROR)) {
                            ServerIDSwap.sidsd.edirRepairButton.setIcon(errorIcon);

                        }
                        break;
                    case Certificate:
                        if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED)) {
                            ServerIDSwap.sidsd.certificateRepairButton.setIcon(completedIcon);
                        } else if (state.equals(ServerIDSwapTasksStateEnum.ERROR)) {
                            ServerIDSwap.sidsd.certificateRepairButton.setIcon(errorIcon);

                        }
                        break;
                    case LUM:
                        if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED)) {
                            ServerIDSwap.sidsd.lumRepairButton.setIcon(completedIcon);
                        } else if (state.equals(ServerIDSwapTasksStateEnum.ERROR)) {
                            ServerIDSwap.sidsd.lumRepairButton.setIcon(errorIcon);

                        }
                        break;
                    case Services:
                        if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED)) {
                            ServerIDSwap.sidsd.servicesRepairButton.setIcon(completedIcon);
                        } else if (state.equals(ServerIDSwapTasksStateEnum.ERROR)) {
                            ServerIDSwap.sidsd.servicesRepairButton.setIcon(errorIcon);

                        }
                        break;
                    case Others:
                        if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED)) {
                            ServerIDSwap.sidsd.OthersRepairButton.setIcon(completedIcon);
                        } else if (state.equals(ServerIDSwapTasksStateEnum.ERROR)) {
                            ServerIDSwap.sidsd.OthersRepairButton.setIcon(errorIcon);

                        }
                        break;
                    case ObjectsCleanup:
                        if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED)) {
                            ServerIDSwap.sidsd.objectsCleanupRepairButton.setIcon(completedIcon);
                        } else if (state.equals(ServerIDSwapTasksStateEnum.ERROR)) {
                            ServerIDSwap.sidsd.objectsCleanupRepairButton.setIcon(errorIcon);

                        }
                        break;



                }

            }

        }

    }

    /**
     * Keeps at most one record per subtask name. For example, with ["eDirectory:COMPLETED:",
     * "LUM:ERROR:..."] stored, adding "LUM:COMPLETED:" replaces index 1, while adding
     * "Services:COMPLETED:" appends a third entry.
     */
    public void addSubtask(String subtaskStateError) {
        int taskItem = 0;
        // Only the name part, subtask[0], is compared. The state and message parts are stored as
        // given in the full string.
        String[] subtask = subtaskStateError.split(":");
        Iterator itr = repairSubtaskStateError.iterator();
        boolean stateSet = false;
        while (itr.hasNext()) {
            String[] token = itr.next().toString().split(":");
            if (token[0].equals(subtask[0])) {
                // The replacement happens at the index counted during the walk, and the loop
                // breaks right after it. Because set does not change the list size, the order of
                // the records stays the same.
                repairSubtaskStateError.set(taskItem, subtaskStateError);
                stateSet = true;
                break;
            }
            taskItem++;
        }
        if (stateSet == false) {
            repairSubtaskStateError.add(subtaskStateError);
        }
        // Notifies ServerIDSwap after every change, so its copy of the subtask states follows each
        // record update.
        ServerIDSwap.getInstance().updateRepairSubtaskStateList();

    }

    /**
     * Returns the constant whose toString() equals the given text, or null when none matches, for
     * example for an empty string.
     */
    ServerIDSwapTasksStateEnum getStateFromString(String state) {
        ServerIDSwapTasksStateEnum satateEnum = null;
        if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED.toString())) {
            satateEnum = ServerIDSwapTasksStateEnum.COMPLETED;
        } else if (state.equals(ServerIDSwapTasksStateEnum.ERROR.toString())) {

            satateEnum = ServerIDSwapTasksStateEnum.ERROR;
        } else if (state.equals(ServerIDSwapTasksStateEnum.IGNORE.toString())) {

            satateEnum = ServerIDSwapTasksStateEnum.IGNORE;
        } else if (state.equals(ServerIDSwapTasksStateEnum.NOTSTARTED.toString())) {

            satateEnum = ServerIDSwapTasksStateEnum.NOTSTARTED;
        } else if (state.equals(ServerIDSwapTasksStateEnum.READY.toString())) {

            satateEnum = ServerIDSwapTasksStateEnum.READY;
        } else if (state.equals(ServerIDSwapTasksStateEnum.RUNNING.toString())) {

            satateEnum = ServerIDSwapTasksStateEnum.RUNNING;
        } else if (state.equals(ServerIDSwapTasksStateEnum.WARNING.toString())) {

            satateEnum = ServerIDSwapTasksStateEnum.WARNING;
        } else if (state.equals(ServerIDSwapTasksStateEnum.STOPPED.toString())) {

            satateEnum = ServerIDSwapTasksStateEnum.STOPPED;
        }
        return satateEnum;

    }

    /**
     * Returns the matching subtask constant, or null when the text matches none of the six names.
     */
    RepairSubtasksEnum gettaskFromString(String subTaskName) {
        RepairSubtasksEnum subTaskNameEnum = null;
        if (subTaskName.equals(RepairSubtasksEnum.eDirectory.toString())) {
            subTaskNameEnum = RepairSubtasksEnum.eDirectory;
        } else if (subTaskName.equals(RepairSubtasksEnum.Certificate.toString())) {
            subTaskNameEnum = RepairSubtasksEnum.Certificate;
        } else if (subTaskName.equals(RepairSubtasksEnum.LUM.toString())) {
            subTaskNameEnum = RepairSubtasksEnum.LUM;
        } else if (subTaskName.equals(RepairSubtasksEnum.Services.toString())) {
            subTaskNameEnum = RepairSubtasksEnum.Services;
        } else if (subTaskName.equals(RepairSubtasksEnum.Others.toString())) {
            subTaskNameEnum = RepairSubtasksEnum.Others;
        } else if (subTaskName.equals(RepairSubtasksEnum.ObjectsCleanup.toString())) {
            subTaskNameEnum = RepairSubtasksEnum.ObjectsCleanup;
        }
        return subTaskNameEnum;
    }

    /**
     * Run at the start of action(). It decides which subtasks run by setting the six flags from
     * ServerIDSwap.reExecuteRepairSteps and from the stored records.
     */
    void checkReexecutionOfSubsteps() {
        // Check the task of the subtasks if they need to be re-executed
        if (ServerIDSwap.reExecuteRepairSteps == true) {
            // When re-execution is requested, every subtask runs again, including ones already
            // recorded COMPLETED.
            executeeDirTask = true;
            executeCertificateTask = true;
            executeLUMTask = true;
            executeServicesTask = true;
            executeOthersTask = true;
            executeCleanupObjectsTask = true;
        }

        // With no records, the flags keep their current values. After construction that means
        // every subtask runs.
        if (repairSubtaskStateError != null && repairSubtaskStateError.size() > 0) {
            // From this if statement, flags to run the subtasks need to be
            // modified
            /**
             *
             * If the flag is set to true already, it means either step
             * re-execution is set or if the state for particular subtask is
             * NOTSTARTED. So checking the state should be enough
             */
            if (ServerIDSwap.reExecuteRepairSteps == false) {
                // skip the subtasks that have already completed
                Iterator itr = repairSubtaskStateError.iterator();
                // For example, records "eDirectory:COMPLETED:" and "Certificate:ERROR:..." clear
                // only the eDirectory flag. Certificate and LUM, which has no record, stay set to
                // run.
                while (itr.hasNext()) {
                    String[] token = itr.next().toString().split(":");
                    RepairSubtasksEnum task = gettaskFromString(token[0]);
                    ServerIDSwapTasksStateEnum state = getStateFromString(token[1]);
                    switch (task) {
                        case eDirectory:
                            if (state != null) {
                                if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED)) {
                                    executeeDirTask = false;
                                }
                            }
                            break;
                        case Certificate:
                            if (state != null) {
                                if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED)) {
                                    executeCertificateTask = false;
                                }
                            }
                            break;
                        case LUM:
                            if (state != null) {
                                if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED)) {
                                    executeLUMTask = false;
                                }
                            }
                            break;
                        case Services:
                            if (state != null) {
                                if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED)) {
                                    executeServicesTask = false;
                                }
                            }
                            break;
                        case Others:
                            if (state != null) {
                                if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED)) {
                                    executeOthersTask = false;
                                }
                            }
                            break;
                        case ObjectsCleanup:
                            if (state != null) {
                                if (state.equals(ServerIDSwapTasksStateEnum.COMPLETED)) {
                                    executeCleanupObjectsTask = false;
                                }
                            }

                    }

                }

            }

        }
    }
}
