/*
 * Runs the eDirectory pre-check stage of the Transfer ID workflow and reports whether the workflow
 * may go on. A single shared HealthCheck comes from getInstance, and its action method walks a
 * fixed sequence of checks. Each remote probe, file copy or backup is handed to a SwapMigTool
 * built from the GUI's framework controller. Blocking problems end action with a non-zero return,
 * usually -1, and most of them first store text that getErrorMessage returns; softer problems are
 * only logged as warnings. Along the way action writes static state on ServerIDSwap, such as the
 * resolved source IP address and the domain-join and proxy flags, which later steps read.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import com.novell.oes.migration.framework.gui.utilities.Validation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * One task in the Transfer ID task sequence; apart from action, the interface methods report a
 * fixed task name, resource-bundle texts and back, forward and ignore all enabled.
 */
public class HealthCheck implements ServerIDSwapTasksInterface {

    /**
     * Task label sent with the success e-mail once the core checks pass.
     */
    public final String TASKDESCRIPTION = "eDir PreCheck";
    /**
     * Current progress of this task; it starts as NOTSTARTED and changes only through setState.
     */
    ServerIDSwapTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * Lazily created shared instance returned by getInstance.
     */
    protected static HealthCheck healthCheck = null;
    /**
     * Text for the most recent blocking failure in action; it is cleared to empty at the start of
     * each run.
     */
    String errorMessage = "";
    /**
     * Log handle from the migration controller, used for the user-visible Precheck entries; debug
     * detail goes separately through MigrationMain.log.
     */
    private MigLogger migLogger = null;
    //Strings for logging during Precheck stage
    private final String ERROR_NOTIN_SAME_TREE = "Error: The source server and target server are not in the same eDirectory tree. Transfer ID scenario cannot be performed for this server.";
    /**
     * Prefix of the message built when the migedir pre-check fails; a "Refer <log path> for more
     * details." sentence is appended to it.
     */
    private final String HEALTH_CHECK_FAILED = "Error: eDirectory health check failed.";
    /**
     * Stored when the target server holds eDirectory replicas, which stops the run.
     */
    private final String PRECHECK_FAILED = "Error: Target server is a eDirectory replica server. Transfer ID scenario cannot be performed for this server.";
    private final String HOSTNAME_FAILED = "Error: Failed to resolve source server hostname from IP address.";
    private final String SOURCE_HOSTNAME_FQDN_FAILED = "Error: Failed to get source server hostname in fully qualified domain name form.";
    private final String TARGET_HOSTNAME_FQDN_FAILED = "Error: Failed to get target server hostname in fully qualified domain name form.";
    private final String IPRESOLVE_FAILED = "Error: Failed to resolve IP address from hostname.";
    private final String SSH_NOTENABLED = "Error: Trusted SSH is not configured for the OES Linux source server";
    private final String LUM_LIST_FAILED = "Error: Failed to get the list of LUM enabled groups";
    private final String PREFSERVER_RESPONSE_FAILED = "Error: Failed to get response from preferred server.";
    private final String NSS_DATFILE_FAILED = "Error: Failed to backup NSS dat file";
    private final String ETC_HOSTS_BKP_FILE = "Error: Failed to backup /etc/hosts file at the Target Server.";
    /**
     * Stored when the DSMETER check on a NetWare source reports the module as loaded.
     */
    private final String DSMETER_LOADED_AT_SOURCE = "Error: DSMETER.NLM is loaded on the source NetWare server, this fails the Transfer ID process. Refer logs for steps to unload.";
    private final String EMBOX_NOT_LOADED_AT_SOURCE = "Error: EMBOX.NLM is not loaded on the source server. Reload it on the source server and retry TransferID";
    private static final String FAILED_TO_COPY_AD_CONFIG_FILES = "Error: Failed to copy the configuration files for AD support from Source to Target";
    /**
     * Shown in an error dialog rather than stored, when the source is not domain joined but the
     * target is.
     */
    private static final String NON_AD_TO_AD_ERROR_MSG = "The target server is joined to an AD domain. To continue with Transfer ID, the target server must leave the AD domain.";
    /**
     * Shown in an error dialog rather than stored, when the source is domain joined but the target
     * is not.
     */
    private static final String AD_TO_NON_AD_ERROR_MSG = "Transfer ID from an AD server to a Non-AD server is not supported by the Migration Tool.";

    /**
     * The logger is taken from the controller singleton here, so the controller must exist before
     * the first getInstance call.
     */
    public HealthCheck() {
        this.currentState = ServerIDSwapTasksStateEnum.NOTSTARTED;
        this.canIgnore = true;
        this.numberOfChildren = 0;
        this.migLogger = MigController.getMigControllerInstance().getLogHandle();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so error
     * text and task state carry over between runs of the task.
     */
    public static HealthCheck getInstance() {
        if (healthCheck != null) {
            return healthCheck;
        }
        healthCheck = new HealthCheck();
        return healthCheck;
    }

    public void setState(ServerIDSwapTasksStateEnum state) {               // setting the task state
        this.currentState = state;
    }

    public ServerIDSwapTasksStateEnum getState() {
        return this.currentState;
    }

    /**
     * Runs every pre-check in order and returns 0 when all blocking checks pass. Any blocking
     * failure returns at once, so later checks and their side effects, such as backups and file
     * copies, do not happen. Most failures return -1, but a failed AD configuration copy or
     * nitd.conf backup returns the callee's own non-zero code. Some failures, such as a declined
     * confirmation dialog or a domain-join mismatch, return without setting an error message, so
     * the message stays empty.
     */
    public int action() {
        ServerIDSwap.getInstance();
        // All remote probes, backups and copies below go through this one tool object, built from
        // the framework controller that the GUI holds statically.
        SwapMigTool stm = new SwapMigTool(com.novell.oes.migration.framework.gui.ServerIDSwap.fwController);
        // Bundle that supplies the texts of the confirmation and warning dialogs shown during the
        // run.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        // Reused as the status of successive steps; its value after the last step is what the
        // method returns.
        int returnVal = 0;
        migLogger.info("ServerIDSwap", "Precheck", "Starting to execute eDirectory Precheck Stage                                                                                                                                                     ", false);
        // Cleared first so that a message left from an earlier failed run is not reported after
        // this one.
        setErrorMessage("");
        //Check source and target servers resided in Same Tree
        ServerAuthData srcServer = MigController.getMigControllerInstance().getSourceAuthData();
        // Both servers must be in the same tree, compared without regard to case; a mismatch is
        // the first blocking failure.
        ServerAuthData tgtServer = MigController.getMigControllerInstance().getTargetAuthData();
        if (!srcServer.getTreeName().equalsIgnoreCase(tgtServer.getTreeName())) {
            //Error message if source and target servers not resided in same tree
            this.migLogger.error("ServerIDSwap", "Precheck", "Error: The source server and target server must be in the same eDirectory tree to perform the Transfer ID scenario.");
            setErrorMessage(ERROR_NOTIN_SAME_TREE);
            return -1;
        }

        //Edir and Migration paths to set
        this.migLogger.info("ServerIDSwap", "Precheck", "Checking eDirectory and Migration paths..", false);
        // A non-zero status here only produces a warning, and the run continues.
        returnVal = stm.geteDirAndMigPathsStatus();
        if (returnVal != 0) {
            MigrationMain.log.debug("Paths are not set properly...retVal: " + returnVal);
            this.migLogger.warn("ServerIDSwap", "Precheck", "Make sure eDirectory and Migration paths are set properly before continuing to Next step.");
        } else {
            this.migLogger.info("ServerIDSwap", "Precheck", "Verified. eDirectory and Migration paths are set on the target server.", false);
        }

        // Checking whether Target Server is a Replica Server
        this.migLogger.info("ServerIDSwap", "Precheck", "Checking if Target Server has any eDirectory replicas ...", false);
        // The replica check fills this with command output, which is copied into the log when the
        // target turns out to hold replicas.
        ArrayList<String> outMessages = new ArrayList<String>();
        if (MigUtils.isTargetNDSReplicaServer(outMessages)) {
            this.migLogger.error("ServerIDSwap", "Precheck", PRECHECK_FAILED);
            this.migLogger.logCommandOutput("ServerIDSwap", "Precheck", outMessages, null);
            setErrorMessage(PRECHECK_FAILED);
            return -1;
        } else {
            this.migLogger.info("ServerIDSwap", "Precheck", "Verified. Target server does not have any eDirectory replicas", false);
        }

        // invoke migedir with pre check parameter
        returnVal = stm.executeMigedirPrecheck(false);
        // When migedir reports failure, the message points to data.log in the project directory if
        // that file exists, and otherwise to log/migration.log there. For a project path of /p
        // with data.log present, the message reads "Error: eDirectory health check failed. Refer
        // /p/data.log for more details."
        if (returnVal != 0) {
            String projectPath = MigController.getMigControllerInstance().getProjectPath();
            StringBuilder message = new StringBuilder();
            File checkLog = new File(projectPath + "/data.log");
            if (checkLog.exists()) {
                MigrationMain.log.debug("data.log file exists");
                message.append(HEALTH_CHECK_FAILED);
                message.append(" Refer ");
                message.append(projectPath + "/data.log");
                message.append(" for more details.");
            } else {
                MigrationMain.log.debug("data.log file doesn't exists");
                message.append(HEALTH_CHECK_FAILED);
                message.append(" Refer ");
                message.append(projectPath + "/log/migration.log");
                message.append(" for more details.");
            }
            setErrorMessage(message.toString());
            return -1;
        }

        this.migLogger.info("ServerIDSwap", "Precheck", "Resolving source server host name to fully qualified domain name form ...", false);
        MigrationMain.log.debug("Getting the source host name in FQDN form");
        // The FQDN lookup for the source host comes before the hosts-file and DNS check; a false
        // result from either one stops the run with its own message.
        boolean bRes = stm.resolveSourceHostNameToFQDNForm();
        MigrationMain.log.debug("resolveSourceHostNameToFQDNForm returned" + bRes);
        if (!bRes) {
            setErrorMessage(SOURCE_HOSTNAME_FQDN_FAILED);
            return -1;
        }


        this.migLogger.info("ServerIDSwap", "Precheck", "Resolving source server hostname ...", false);
        MigrationMain.log.debug("Checking the source host name from hosts file and DNS");
        boolean bValue = stm.checkHostNameFromHostsAndDNS();
        MigrationMain.log.debug("getHostName returned" + bValue);
        if (!bValue) {
            setErrorMessage(HOSTNAME_FAILED);
            return -1;
        }


        this.migLogger.info("ServerIDSwap", "Precheck", "Resolving source server ip address ...", false);
        // If the stored source address is not a valid IP, it is treated as a host name and
        // replaced by the resolved address. This overwrites the shared ServerIDSwap field that the
        // success summary and later steps read. A null or empty result stops the run.
        if (!Validation.IsValidIP(com.novell.oes.migration.framework.gui.ServerIDSwap.sourceIPAddress)) {
            com.novell.oes.migration.framework.gui.ServerIDSwap.sourceIPAddress = MigUtils.getRemoteIPAddress(com.novell.oes.migration.framework.gui.ServerIDSwap.sourceIPAddress);
            MigrationMain.log.debug("MigUtils.getRemoteIPAddress  returned" + com.novell.oes.migration.framework.gui.ServerIDSwap.sourceIPAddress);
            if (com.novell.oes.migration.framework.gui.ServerIDSwap.sourceIPAddress == null || com.novell.oes.migration.framework.gui.ServerIDSwap.sourceIPAddress.length() == 0) {
                setErrorMessage(IPRESOLVE_FAILED);
                return -1;
            }
        }


        this.migLogger.info("ServerIDSwap", "Precheck", "Resolving target server host name to fully qualified domain name form ...", false);
        MigrationMain.log.debug("Getting the target host name in FQDN form");
        // Reuses bRes for the target host name; as with the source lookup, a false result is
        // blocking.
        bRes = stm.resolveTargetHostNameToFQDNForm();
        MigrationMain.log.debug("resolveTargetHostNameToFQDNForm returned" + bRes);
        if (!bRes) {
            setErrorMessage(TARGET_HOSTNAME_FQDN_FAILED);
            return -1;
        }

        // Stays empty unless the NetWare branch reads a version from DS.NLM; an empty value makes
        // the code query the version remotely further down.
        String eDirVerOfSource = "";
        String eDirVerOfTarget = "";
        // The source type read here chooses the NetWare module checks, the OES10/OES20
        // confirmation and, by name prefix, the OES-only steps later on.
        SourcesEnum sourceType = srcServer.getServerType();
        MigrationMain.log.debug("Soruce Type in action of edir precheck " + sourceType);

        // NetWare-only checks, run only for NW51, NW60 and NW65 sources; they work from a
        // config.txt fetched into the project directory.
        if (sourceType == SourcesEnum.NW51 || sourceType == SourcesEnum.NW60 || sourceType == SourcesEnum.NW65) {
            String projectPath = MigController.getMigControllerInstance().getProjectPath();
            boolean retbol = MigUtils.getConfigtxtFile(srcServer, projectPath);
            MigrationMain.log.debug("MigUtils.getConfigtxtFile return value " + retbol);
            String filePath = projectPath + "/config.txt";

            File pzrocfile = new File(filePath);
            // When config.txt cannot be fetched, DSMETER cannot be checked. The user gets a
            // warning dialog with unload instructions, and the run continues without any of the
            // module checks.
            if (retbol == false) {
                MigrationMain.log.debug("Unable to retrive config.txt file");
                JOptionPane.showMessageDialog(ServerIDSwap.getInstance(), bundle.getString("DSMETER_LOADED_ON_SOURCE"), "Warning", JOptionPane.WARNING_MESSAGE);
                MigrationMain.log.debug(
                        "If DSMETER.NLM is loaded on source NetWare server, Transfer ID process fails. To unload DSMETER.NLM, you must comment the line, \"LOAD DSMETER\" in the \r\n"
                        + "SYS:\\SYSTEM\\autoexec.ncf file, then restart the NetWare server before performing Transfer ID.");
                this.migLogger.warn("ServerIDSwap", "Precheck", "If DSMETER.NLM is loaded on source NetWare server, Transfer ID process fails. To unload DSMETER.NLM, you must comment the line, \"LOAD DSMETER\" in the \r\n"
                        + "SYS:\\SYSTEM\\autoexec.ncf file, then restart the NetWare server before performing Transfer ID.");
            } else if (!pzrocfile.exists()) {
                // A fetch that reported success but left no file skips the module checks, with
                // only a debug entry.
                MigrationMain.log.debug("config.txt file does not exists");
            } else {
                //Checking NLDAP.NLM is loaded on the source server or not
                migLogger.info("ServerIDSwap", "Precheck", "Checking NLDAP.NLM is loaded on the source server..", false);
                // Each module check below parses the same config.txt; a non-zero status for NLDAP,
                // NDSIMON or the replica partition state only produces a warning.
                int retVal = stm.getNLDAPNlmStatus(filePath);
                if (retVal != 0) {
                    MigrationMain.log.debug("NLDAP.NLM is not loaded on the source server..retVal: " + retVal);
                    migLogger.warn("ServerIDSwap", "Precheck", "NLDAP.NLM is not loaded on the source server. LDAP authentication calls may fail when NLDAP.NLM is not loaded.");
                } else {
                    this.migLogger.info("ServerIDSwap", "Precheck", "Verified. NLDAP.NLM is loaded on the source server.", false);
                }
                //Checking EMBOX.NLM is loaded on the source server or not
                migLogger.info("ServerIDSwap", "Precheck", "Checking EMBOX.NLM is loaded on the source server..", false);
                // EMBOX is the one config.txt module check that blocks: a non-zero status stores
                // the error message and returns -1 before the remaining checks run.
                retVal = (stm.getEmboxNlmStatus(filePath));
                if (retVal != 0) {
                    setErrorMessage(EMBOX_NOT_LOADED_AT_SOURCE);
                    MigrationMain.log.debug("EMBOX.NLM is not loaded on the source server...retVal: " + retVal);
                    migLogger.error("ServerIDSwap", "Precheck", "EMBOX.NLM is not loaded on the source server. Certain management tools that uses SOAP API on eDirectory will fails.");
                    return -1;
                } else {
                    migLogger.info("ServerIDSwap", "Precheck", "Verified. EMBOX.NLM is loaded on the source server.", false);
                }


                //Checking NDSIMON.NLM is loaded on the source server or not
                migLogger.info("ServerIDSwap", "Precheck", "Checking NDSIMON.NLM is loaded on the source server..", false);
                retVal = stm.getNdsimonNlmStatus(filePath);
                if (retVal != 0) {
                    MigrationMain.log.debug("NDSIMON.NLM is not loaded on the source server...retVal: " + retVal);
                    migLogger.warn("ServerIDSwap", "Precheck", "NDSIMON.NLM is not loaded on the source server. eDirectory monitoring and management tool needs to be loaded.");
                } else {
                    this.migLogger.info("ServerIDSwap", "Precheck", "Verified. NDSIMON.NLM is loaded on the source server.", false);
                }

                //Checking DS.NLM is loaded on the source server or not
                migLogger.info("ServerIDSwap", "Precheck", "Checking DS.NLM is loaded on the source server..", false);
                // The version string returned for DS.NLM doubles as the source eDirectory version;
                // null or empty means it could not be read, which only produces a warning here.
                eDirVerOfSource = stm.getDsNlmStatus(filePath);
                if (eDirVerOfSource == null || eDirVerOfSource.compareTo("") == 0) {
                    MigrationMain.log.debug("Unable to get source eDir version. DS.NLM is not loaded on the source server.");
                    migLogger.warn("ServerIDSwap", "Precheck", "Unable to get eDirectory version from source server. Make sure DS.NLM is loaded on the source server.");
                } else {
                    this.migLogger.info("ServerIDSwap", "Precheck", "Verified. DS.NLM is loaded on the source server.", false);
                }

                //Checking eDirectory Replica Partition State on the source server
                migLogger.info("ServerIDSwap", "Precheck", "Checking eDirectory replica partition state of the source server..", false);
                retVal = stm.geteDirReplicaPartitionState(filePath);
                if (retVal != 0) {
                    MigrationMain.log.debug("Partition state is not On in the source server...retVal: " + retVal);
                    migLogger.warn("ServerIDSwap", "Precheck", "eDirectory replica Partition State is not set to On in the source server. It is recommonded that all replica partitions are On.");
                } else {
                    this.migLogger.info("ServerIDSwap", "Precheck", "Verified. eDirectory replica partition state is set to On in the source server.", false);
                }

                //Checking the NetWare support pack is updated or not
                migLogger.info("ServerIDSwap", "Precheck", "Checking NetWare source server support pack version..", false);
                // There are three outcomes: -1 means the version could not be read, 1 means it is
                // below the minimum, and any other value counts as verified; none of them blocks.
                retVal = stm.getNWSupportPackVersion(filePath);
                if (retVal == -1) {
                    MigrationMain.log.debug("Unable to retrieve support pack version...retVal: " + retVal);
                    migLogger.warn("ServerIDSwap", "Precheck", "Unable to retrieve NetWare server support pack version.");
                } else if (retVal == 1) {
                    MigrationMain.log.debug("The support pack needs to be updated to the minimum support pack version...retVal: " + retVal);
                    migLogger.warn("ServerIDSwap", "Precheck", "The current NetWare server support pack version needs to be updated to the minimum support pack version.");
                } else {
                    this.migLogger.info("ServerIDSwap", "Precheck", "Verified the NetWare server support pack version.", false);
                }

                //Verifying if DSMETER.NLM is loaded on source or not
                MigrationMain.log.debug("Checking if DSMETER.NLM is loaded on the source server..");
                migLogger.info("ServerIDSwap", "Precheck", "Checking if DSMETER.NLM is loaded on the source server..", false);
                // Unlike the file-based checks, this one takes no config.txt path, and its sense
                // is reversed: 0 means DSMETER is loaded, which blocks the run.
                int retValue = stm.getDSMETERStatus();
                if (retValue == 0) {
                    setErrorMessage(DSMETER_LOADED_AT_SOURCE);
                    MigrationMain.log.debug("DSMETER.NLM is loaded on the source NetWare server, this fails the Transfer ID process. To unload DSMETER.NLM, you must comment the line, \"LOAD DSMETER\" in the \r\nSYS:\\SYSTEM\\autoexec.ncf file, then restart the NetWare server before performing Transfer ID.");
                    migLogger.info("ServerIDSwap", "Precheck", "DSMETER.NLM is loaded on the source NetWare server, this fails the Transfer ID process. To unload DSMETER.NLM, you must comment the line, \"LOAD DSMETER\" in the \r\nSYS:\\SYSTEM\\autoexec.ncf file, then restart the NetWare server before performing Transfer ID.", false);
                    return -1;
                } else {
                    this.migLogger.info("ServerIDSwap", "Precheck", "Verified. DSMETER.NLM is not loaded on the source server..", false);
                    MigrationMain.log.debug("Verified. DSMETER.NLM is not loaded on the source server..");
                }
            }
        }

        // The version check runs for every source type; NetWare sources may already have a version
        // from DS.NLM, while others always query it.
        migLogger.info("ServerIDSwap", "Precheck", "Checking source server eDirectory version..", false);
        // Checking eDir version on the source server.
        if (eDirVerOfSource == null || eDirVerOfSource.compareTo("") == 0) {
            // Falls back to querying the source by IP address when no version is known yet.
            eDirVerOfSource = stm.getEdirVersion(srcServer.getIpAddress());
        }
        // The target version is queried only when the source version is known; if either is
        // missing, the comparison is skipped with a warning.
        if (eDirVerOfSource == null || eDirVerOfSource.compareTo("") == 0) {
            migLogger.warn("ServerIDSwap", "Precheck", "Unable to get source eDirectory version. Make sure the source server is running with the minimum required eDirectory version for Transfer ID.");
        } else {
            migLogger.info("ServerIDSwap", "Precheck", "Source server eDirectory version is " + eDirVerOfSource, false);

            // Checking eDir version on the target server.
            migLogger.info("ServerIDSwap", "Precheck", "Checking target server eDirectory version..", false);
            eDirVerOfTarget = stm.getEdirVersion(tgtServer.getIpAddress());
            if (eDirVerOfTarget == null || eDirVerOfTarget.compareTo("") == 0) {
                migLogger.warn("ServerIDSwap", "Precheck", "Unable to get target eDirectory version. Make sure the target server is running with the minimum required eDirectory version for Transfer ID.");
            } else {
                migLogger.info("ServerIDSwap", "Precheck", "Target server eDirectory version is " + eDirVerOfTarget, false);
                try {
                    Float srcVer = null;
                    Float tgtVer = null;
                    if (eDirVerOfSource.contains(" SP")) {
                        srcVer = Float.parseFloat(eDirVerOfSource.replace(" SP", "").trim());
                    } else {
                        srcVer = Float.parseFloat(convertMulDecimalPointtoSingle(eDirVerOfSource));
                    }
                    if (eDirVerOfTarget.contains(" SP")) {
                        tgtVer = Float.parseFloat(eDirVerOfTarget.replace(" SP", "").trim());
                    } else {
                        tgtVer = Float.parseFloat(convertMulDecimalPointtoSingle(eDirVerOfTarget));
                    }
                    MigrationMain.log.debug("srcVer: " + srcVer + " tgtVer: " + tgtVer);
                    if (srcVer < 8.739) {
                        migLogger.warn("ServerIDSwap", "Precheck", "Source server eDirectory needs to be updated to the minimum eDirectory version 8.7.3.9 for Transfer ID to continue.");
                    }
                    if (tgtVer < 8.84) {
                        migLogger.warn("ServerIDSwap", "Precheck", "Target server eDirectory needs to be updated to the minimum eDirectory version 8.8.4 for Transfer ID to continue.");
                    }
                } catch (NumberFormatException nfe) {
                    MigrationMain.log.debug("HealthCheck.action(): Exception caught " + nfe.toString());
                    migLogger.warn("ServerIDSwap", "Precheck", "Unable to get source and target eDirectory versions. Make sure the source and target servers are running with the minimum required eDirectory version for Transfer ID.");
                }
            }
        }

        //Display warning if namcd service is not found running on the target server
        migLogger.info("ServerIDSwap", "Precheck", "Checking namcd service is loaded on target server..", false);
        // A namcd service that is not running only warns; returnVal is set back to 0 so this
        // result does not carry into the status checked and returned later.
        returnVal = stm.getNamcdStatus();
        if (returnVal != 0) {
            returnVal = 0;
            MigrationMain.log.debug("namcd status...returnVal: " + returnVal);

            MigrationMain.log.debug("The namcd service is not running on the target server.");
            migLogger.warn("ServerIDSwap", "Precheck", "The namcd service is not running on the target server.");
        } else {
            this.migLogger.info("ServerIDSwap", "Precheck", "Verified. namcd service is running on target server.", false);
        }
        // OES10 and OES20 sources need two more conditions: the user must accept this dialog (a
        // result of 0, the first button), and trusted SSH to the source must be set up. Declining
        // returns -1 without an error message.
        if (sourceType == SourcesEnum.OES10 || sourceType == SourcesEnum.OES20) {
            if (JOptionPane.showConfirmDialog(ServerIDSwap.getInstance(), bundle.getString("OES1DIBCOPY_CONFIRMATION"), "Warning", JOptionPane.WARNING_MESSAGE) == 0) {
            } else {
                return -1;
            }

            // Checked only after the dialog is accepted; false stores the SSH message and stops
            // the run.
            boolean retVal = stm.checkSSHEnabled();
            MigrationMain.log.debug("SwapMigTool.checkSSHEnabled returned " + retVal);
            if (!retVal) {
                setErrorMessage(SSH_NOTENABLED);
                return -1;
            }
        }
        MigrationMain.log.debug("Calling getPreferredServerStatus");
        // A false result from the preferred-server check or from the nam.conf backup that follows
        // blocks the run; the backup failure is reported with the LUM group list message.
        boolean returnValue = stm.getPreferredServerStatus();
        MigrationMain.log.debug("getPreferredServerStatus returned" + returnValue);
        if (!returnValue) {
            setErrorMessage(PREFSERVER_RESPONSE_FAILED);
            return -1;
        }

        MigrationMain.log.debug("Calling backupnamconf");
        returnValue = stm.backupNamConf();
        MigrationMain.log.debug("BackupNamconf returned" + returnValue);
        if (!returnValue) {
            setErrorMessage(LUM_LIST_FAILED);
            return -1;
        }
        MigrationMain.log.debug("Checking SSH connection");
        //Restrict migration from SSH connection
        boolean isFromSSHConnection = stm.checkSSHConnection();
        // Blocks runs where the tool was launched over SSH, because, as the message says, the
        // connection to the target is lost during the IP address change step.
        if (isFromSSHConnection) {
            String errorMsg = "Error: Migration Tool is invoked by using SSH. In the IP Address change step,\r\nthe connection to the target server will be lost.\r\nClose the Migration Tool and relaunch it from the target server.";
            this.migLogger.error("ServerIDSwap", "Precheck", errorMsg);
            setErrorMessage(errorMsg);
            return -1;
        }
        // returnVal is 0 on every path that reaches this point. The success summary is logged and
        // the success mail sent here, before the OES-only backups and the AD and proxy checks that
        // follow, which can still fail.
        if (returnVal != -1) {
            this.migLogger.info("ServerIDSwap", "Precheck", "eDirectory precheck successful. Transfer ID will use the following parameters. ", false);
            this.migLogger.info("ServerIDSwap", "Precheck", "Source Server details IP Address: " + com.novell.oes.migration.framework.gui.ServerIDSwap.sourceIPAddress + " Hostname: " + com.novell.oes.migration.framework.gui.ServerIDSwap.sourceHostName, false);
            this.migLogger.info("ServerIDSwap", "Precheck", "Target Server details: IP: " + tgtServer.getIpAddress() + " Host Name: " + com.novell.oes.migration.framework.gui.ServerIDSwap.targetHostName, false);
            EmailNotificationListener.getInstance().sendSuccessMail("SERVERIDSWAP", TASKDESCRIPTION);
        }

        // The OES-only steps below are selected when the source type's string form starts with
        // "OES"; NetWare sources pass over all of them to the final return.
        if (sourceType.toString().startsWith("OES")) {
            MigrationMain.log.debug("Calling swapMigTool:backupNssDatFile");
            // Backs up the source .nss.dat file; any non-zero status blocks the run.
            returnVal = stm.backupNssDatFile();
            MigrationMain.log.debug("BackupNssDatFile returned" + returnVal);
            if (returnVal != 0) {
                MigrationMain.log.debug("Unable to backup .nss.dat file from source");
                setErrorMessage(NSS_DATFILE_FAILED);
                returnVal = -1;
                return returnVal;
            }
        }
        if (sourceType.toString().startsWith("OES")) {
            MigrationMain.log.debug("Calling swapMigTool:backupEtcHostsAtTarget");
            // Backs up /etc/hosts on the target; any non-zero status also blocks the run.
            returnVal = stm.backupEtcHostsAtTarget();
            MigrationMain.log.debug("backupEtcHostsAtTarget returned" + returnVal);
            if (returnVal != 0) {
                MigrationMain.log.debug("Unable to backup /etc/hosts at the Target server.");
                setErrorMessage(ETC_HOSTS_BKP_FILE);
                returnVal = -1;
                return returnVal;
            }
        }

        //Checking whether the Source server is a OES 2015 server or not
        if (sourceType.toString().startsWith("OES")) {
            // The four probes starting here feed the AD handling; their results are only logged
            // unless a join mismatch or the both-OES-2015 case applies.
            boolean isSourceOES2015 = stm.isSourceOES2015();
            MigrationMain.log.debug("HealthCheck:isSourceOES2015(): " + isSourceOES2015);

            //Checking whether the Target server is a OES 2015 server or not
            boolean isTargetOES2015 = stm.isTargetOES2015();
            MigrationMain.log.debug("HealthCheck:isTargetOES2015(): " + isTargetOES2015);

            //Checking whether the source server is domain joined or not.
            boolean isSourceDomainJoined = stm.isSourceDomainJoined();
            MigrationMain.log.debug("HealthCheck:isSourceDomainJoined(): " + isSourceDomainJoined);

            //Checking whether the target server is domain joined or not.
            boolean isTargetDomainJoined = stm.isTargetDomainJoined();
            MigrationMain.log.debug("HealthCheck:isTargetDomainJoined(): " + isTargetDomainJoined);

            // Both servers must be on the same side of AD membership; each mismatch shows an error
            // dialog and returns -1 without storing an error message.
            if (!isSourceDomainJoined && isTargetDomainJoined) {
                JOptionPane.showMessageDialog(ServerIDSwap.getInstance(), NON_AD_TO_AD_ERROR_MSG, "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
                returnVal = -1;
                return returnVal;
            }

            if (isSourceDomainJoined && !isTargetDomainJoined) {
                JOptionPane.showMessageDialog(ServerIDSwap.getInstance(), AD_TO_NON_AD_ERROR_MSG, "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
                returnVal = -1;
                return returnVal;
            }

            //If both source and target are OES 2015 servers, proceed with copying the necessary configuration files.
            if (isSourceOES2015 && isTargetOES2015) {
                this.migLogger.info("ServerIDSwap", "Precheck", "Both Source and Target are OES 2015 servers.", false);

                //If both are domain joined, fetch necessary configuration files
                if (isSourceDomainJoined && isTargetDomainJoined) {
                    this.migLogger.info("ServerIDSwap", "Precheck", "Both Source and Target are Domain joined.", false);
                    // Set before the copy runs, so the flag stays set on ServerIDSwap even if the
                    // copy then fails; it is not set back to false anywhere in this class.
                    ServerIDSwap.setIsBothSourceAndTargetServersDomainJoined(true);

                    MigrationMain.log.debug("Calling swapMigTool:copyConfigFilesForADSupport()");
                    this.migLogger.info("ServerIDSwap", "Precheck", "Calling swapMigTool:copyConfigFilesForADSupport()", false);
                    returnVal = stm.copyConfigFilesForADSupport();
                    if (returnVal != 0) {
                        MigrationMain.log.debug("Unable to copy the configuration files for AD support from Source to Target");
                        this.migLogger.info("ServerIDSwap", "Precheck", "Unable to copy the configuration files for AD support from Source to Target", false);
                        setErrorMessage(FAILED_TO_COPY_AD_CONFIG_FILES);
                        // Returns the copy's own non-zero status rather than -1.
                        return returnVal;
                    }

                    MigrationMain.log.debug("Calling swapMigTool:backupNITConfAtTarget()");
                    this.migLogger.info("ServerIDSwap", "Precheck", "Calling swapMigTool:backupNITConfAtTarget()", false);
                    // Backs up nitd.conf on the target after the AD files are copied; a failure
                    // returns its status without an error message.
                    returnVal = stm.backupNITConfAtTarget();
                    if (returnVal != 0) {
                        MigrationMain.log.debug("Failed to take the backup of nitd.conf file at the Target");
                        this.migLogger.info("ServerIDSwap", "Precheck", "Failed to take the backup of nitd.conf file at the Target", false);
                        return returnVal;
                    }

                    MigrationMain.log.debug("Successfully copied the configuration files for AD support from Source to Target");
                    this.migLogger.info("ServerIDSwap", "Precheck", "Successfully copied the configuration files for AD support from Source to Target", false);
                }
            }
        }

        //Checking whether Service Proxy and Common Proxy is configured at source and target.
        String srcSPList = "/var/opt/novell/log/proxymgmt/src_proxycred";
        // These paths point at the local machine running the tool; the File objects below read the
        // lists only after the matching retrieve or copy call reports success.
        String srcCPList = "/var/opt/novell/log/proxymgmt/src_pxylist.txt";
        String targetCPList = "/var/opt/novell/log/proxymgmt/pxylist.txt";
        String targetSPList = "/var/opt/novell/log/proxymgmt/proxycred";

        File srcSPListFile = new File("/var/opt/novell/log/proxymgmt/src_proxycred");
        File srcCPListFile = new File("/var/opt/novell/log/proxymgmt/src_pxylist.txt");
        File targetSPListFile = new File("/var/opt/novell/log/proxymgmt/proxycred");
        File targetCPListFile = new File("/var/opt/novell/log/proxymgmt/pxylist.txt");

        // Outcome flags for the proxy checks. Every flag starts false and is set only when its
        // step succeeds, so in the decision below a skipped step counts the same as a failed one.
        boolean isServiceProxyConfiguredAtSource = false;
        boolean isServiceProxyConfiguredAtTarget = false;
        boolean isCommonProxyConfiguredAtSource = false;
        boolean isCommonProxyConfiguredAtTarget = false;
        boolean resultOfSPListRetrievalFromSrc = false;
        boolean resultOfCPListRetrievalFromSrc = false;
        boolean resultOfSPListRetrievalFromTarget = false;
        boolean resultOfCPListRetrievalFromTarget = false;
        boolean resultOfCopyingSPListFromSrcToTarget = false;
        boolean resultOfCopyingCPListFromSrcToTarget = false;
        boolean isSPListGeneratedAtSource = false;
        boolean isCPListGeneratedAtSource = false;

        if (sourceType.toString().startsWith("OES")) {
            // Checking whether service and common proxy is configured on the source and target servers.
            MigrationMain.log.debug("Retrieving the list of services using the Service Proxy from the Source Server.");
            this.migLogger.info("ServerIDSwap", "Precheck", "Retrieving the list of services using the Service Proxy from the Source Server.", false);
            // Service proxy at the source is a chain of three calls: retrieve the list, verify
            // that it was created, and copy the credential file to the target. Each call runs only
            // if the previous one returned 0, and the local list is scanned only after all three
            // succeed.
            returnVal = stm.retrieveServiceProxyListFromSource();
            if (returnVal == 0) {
                resultOfSPListRetrievalFromSrc = true;
                returnVal = stm.verifyServiceProxyListCreatedOrNot();
                if (returnVal == 0) {
                    isSPListGeneratedAtSource = true;
                    returnVal = stm.copyServiceProxyCredFileFromSrcToTarget();
                    if (returnVal == 0) {
                        resultOfCopyingSPListFromSrcToTarget = true;
                        // A missing or empty file leaves isServiceProxyConfiguredAtSource false.
                        if (srcSPListFile.exists() && srcSPListFile.length() > 0) {
                            BufferedReader reader = null;
                            try {
                                // The list is read line by line as UTF-8.
                                reader = new BufferedReader(new InputStreamReader(new FileInputStream(srcSPListFile), "UTF-8"));
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    MigrationMain.log.debug("Source SP list line : " + line);
                                    // A line marks service proxy as configured when it contains
                                    // one of the six service keys followed by "=" and also
                                    // contains a colon; the first such line ends the scan.
                                    if ((line.contains("NETSPROXY=")
                                            || line.contains("DNSPROXY=")
                                            || line.contains("LUMPROXY=")
                                            || line.contains("CIFSPROXY=")
                                            || line.contains("NCSPROXY=")
                                            || line.contains("DHCPPROXY="))
                                            && (line.contains(":"))) {
                                        isServiceProxyConfiguredAtSource = true;
                                        MigrationMain.log.debug("Service Proxy is configured on Source server.");
                                        this.migLogger.info("ServerIDSwap", "Precheck", "Service Proxy is configured on Source server.", false);
                                        break;
                                    }
                                }
                            } catch (Exception ex) {
                                // A read error is logged and the flag keeps its current value, so
                                // the run continues.
                                MigrationMain.log.debug("SwapMigTool: Caught Exception while identifying whether Service Proxy is configured at Source: " + ex);
                                this.migLogger.info("ServerIDSwap", "Precheck", "SwapMigTool: Caught Exception while identifying whether Service Proxy is configured at Source", false);
                            } finally {
                                // Closes the reader whether or not the scan finished; a failure to
                                // close is only logged.
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException ex) {
                                        MigrationMain.log.debug("SwapMigTool: Caught Exception while closing srcSPListFile stream: " + ex);
                                    }
                                }
                            }

                        }
                    }
                }
            }
            MigrationMain.log.debug("Retrieving the list of services using the Common Proxy from the source server.");
            this.migLogger.info("ServerIDSwap", "Precheck", "Retrieving the list of services using the Common Proxy from the source server.", false);
            // The same retrieve, verify and copy chain, run for the common proxy list.
            returnVal = stm.retrieveCommonProxyListFromSource();
            if (returnVal == 0) {
                resultOfCPListRetrievalFromSrc = true;
                returnVal = stm.verifyCommonProxyListCreatedOrNot();
                if (returnVal == 0) {
                    isCPListGeneratedAtSource = true;
                    returnVal = stm.copyCommonProxyCredFileFromSrcToTarget();
                    if (returnVal == 0) {
                        resultOfCopyingCPListFromSrcToTarget = true;
                        if (srcCPListFile.exists() && srcCPListFile.length() > 0) {
                            BufferedReader reader = null;
                            try {
                                reader = new BufferedReader(new InputStreamReader(new FileInputStream(srcCPListFile), "UTF-8"));
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    MigrationMain.log.debug("Source CP list line : " + line);
                                    // A line marks common proxy as configured when it contains ":
                                    // cn=OESCommonProxy" but not the text "Common Proxy:", so a
                                    // line carrying that label is passed over.
                                    if ((line.contains(": cn=OESCommonProxy")
                                            && !line.contains("Common Proxy:"))) {
                                        isCommonProxyConfiguredAtSource = true;
                                        MigrationMain.log.debug("Common Proxy is configured on Source server.");
                                        this.migLogger.info("ServerIDSwap", "Precheck", "Common Proxy is configured on Source server.", false);
                                        break;
                                    }
                                }
                            } catch (IOException ex) {
                                MigrationMain.log.debug("SwapMigTool: Caught Exception while identifying whether Common Proxy is configured at Source: " + ex);
                                this.migLogger.info("ServerIDSwap", "Precheck", "SwapMigTool: Caught Exception while identifying whether Common Proxy is configured at Source.", false);
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException ex) {
                                        MigrationMain.log.debug("SwapMigTool: Caught Exception while closing srcCPListFile stream: " + ex);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            MigrationMain.log.debug("Retrieving the list of services using the Service Proxy from the Target server.");
            this.migLogger.info("ServerIDSwap", "Precheck", "Retrieving the list of services using the Service Proxy from the Target server.", false);
            // For the target, only the list is retrieved; no verify or copy step runs before the
            // file is scanned with the same service-proxy rule.
            returnVal = stm.retrieveServiceProxyListFromTarget();
            if (returnVal == 0) {
                resultOfSPListRetrievalFromTarget = true;
                if (targetSPListFile.exists() && targetSPListFile.length() > 0) {
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(targetSPListFile), "UTF-8"));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            MigrationMain.log.debug("Target SP list line : " + line);
                            if ((line.contains("NETSPROXY=")
                                    || line.contains("DNSPROXY=")
                                    || line.contains("LUMPROXY=")
                                    || line.contains("CIFSPROXY=")
                                    || line.contains("NCSPROXY=")
                                    || line.contains("DHCPPROXY="))
                                    && (line.contains(":"))) {
                                isServiceProxyConfiguredAtTarget = true;
                                MigrationMain.log.debug("Service Proxy is configured on Target server.");
                                this.migLogger.info("ServerIDSwap", "Precheck", "Service Proxy is configured on Target server.", false);
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        MigrationMain.log.debug("SwapMigTool: Caught Exception while identifying whether Service Proxy is configured at Target: " + ex);
                        this.migLogger.info("ServerIDSwap", "Precheck", "SwapMigTool: Caught Exception while identifying whether Service Proxy is configured at Target.", false);
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException ex) {
                                MigrationMain.log.debug("SwapMigTool: Caught Exception while closing targetSPListFile stream: " + ex);
                            }
                        }
                    }
                }
            }
            MigrationMain.log.debug("Retrieving the list of services using the Common Proxy from the Target server.");
            this.migLogger.info("ServerIDSwap", "Precheck", "Retrieving the list of services using the Common Proxy from the Target server.", false);
            // The target's common-proxy list is scanned with the same rule as the source list.
            returnVal = stm.retrieveCommonProxyListFromTarget();
            if (returnVal == 0) {
                resultOfCPListRetrievalFromTarget = true;
                if (targetCPListFile.exists() && targetCPListFile.length() > 0) {
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(new FileInputStream(targetCPListFile), "UTF-8"));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            MigrationMain.log.debug("Target CP list line : " + line);
                            if ((line.contains(": cn=OESCommonProxy")
                                    && !line.contains("Common Proxy:"))) {
                                isCommonProxyConfiguredAtTarget = true;
                                MigrationMain.log.debug("Common Proxy is configured on Target server.");
                                this.migLogger.info("ServerIDSwap", "Precheck", "Common Proxy is configured on Target server.", false);
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        MigrationMain.log.debug("SwapMigTool: Caught Exception while identifying whether Common Proxy is configured at Target: " + ex);
                        this.migLogger.info("ServerIDSwap", "Precheck", "SwapMigTool: Caught Exception while identifying whether Common Proxy is configured at Target.", false);
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException ex) {
                                MigrationMain.log.debug("SwapMigTool: Caught Exception while closing targetCPListFile stream: " + ex);
                            }
                        }
                    }
                }
            }

            // When service proxy is on both servers and common proxy on neither, service proxy is
            // marked for migration and the target's credential file is renamed; a failed rename
            // blocks the run.
            if (isServiceProxyConfiguredAtSource && isServiceProxyConfiguredAtTarget && !isCommonProxyConfiguredAtSource && !isCommonProxyConfiguredAtTarget) {
                ServerIDSwap.setIsServiceProxyToBeMigrated(true);
                ServerIDSwap.setIsBothServiceAndCommonProxyConfigured(false);
                //Renaming the service proxy cred file on Target server
                returnVal = stm.renameServiceProxyCredFileAtTarget();
                if (returnVal != 0) {
                    MigrationMain.log.debug("Failed to rename the service proxy list on Target server.");
                    this.migLogger.info("ServerIDSwap", "Precheck", "Failed to rename the service proxy list on Target server.", false);
                    returnVal = -1;
                    return returnVal;
                }
                MigrationMain.log.debug("Identified that Service Proxy is configured on both Source and Target Server. Service proxy will be migrated from Source to Target server during Repair step.");
                this.migLogger.info("ServerIDSwap", "Precheck", "Identified that Service Proxy is configured on both Source and Target Server. Service proxy will be migrated from Source to Target server during Repair step.", false);
            } else if (isCommonProxyConfiguredAtSource && isCommonProxyConfiguredAtTarget && !isServiceProxyConfiguredAtSource && !isServiceProxyConfiguredAtTarget) {
                // When common proxy is on both servers and service proxy on neither, the source
                // common-proxy credentials are retrieved now.
                ServerIDSwap.setIsServiceProxyToBeMigrated(false);
                ServerIDSwap.setIsBothServiceAndCommonProxyConfigured(false);
                //Running retrieve_proxycred_and_reconfigure_services.sh script to retrieve source common proxy credentials
                MigrationMain.log.debug("Calling /opt/novell/proxymgmt/bin/retrieve_proxycred_and_reconfigure_services.sh script to retrieve the source common proxy credentials");
                this.migLogger.info("ServerIDSwap", "Precheck", "Calling /opt/novell/proxymgmt/bin/retrieve_proxycred_and_reconfigure_services.sh script to retrieve the source common proxy credentials.", false);
                // A non-zero status from the credential retrieval is turned into -1 and stops the
                // run.
                returnVal = stm.retrieveCommonProxyCredFromSrc();
                if (returnVal != 0) {
                    MigrationMain.log.debug("Failed to retrieve common proxy credentials from source server.");
                    this.migLogger.info("ServerIDSwap", "Precheck", "Failed to retrieve common proxy credentials from source server.", false);
                    returnVal = -1;
                    return returnVal;
                }
                MigrationMain.log.debug("Identified that Common Proxy is configured on both Source and Target Server. Common proxy will be migrated from Source to Target server during Repair step.");
                this.migLogger.info("ServerIDSwap", "Precheck", "Identified that Common Proxy is configured on both Source and Target Server. Common proxy will be migrated from Source to Target server during Repair step.", false);
            } else {
                // Every other combination, including no proxy on either server, sets the
                // both-configured flag and then shows at most one confirmation dialog; a result of
                // 0 continues, and any other answer returns -1.
                ServerIDSwap.setIsBothServiceAndCommonProxyConfigured(true);
                // If any of the four list retrievals failed, control goes straight to the
                // retrieval-failure dialog at the end of this chain.
                if (resultOfSPListRetrievalFromSrc && resultOfCPListRetrievalFromSrc && resultOfSPListRetrievalFromTarget && resultOfCPListRetrievalFromTarget) {
                    // Checked first: a list that was generated at the source but not copied to the
                    // target raises the copy-failure dialog, whatever proxies were found.
                    if ((isSPListGeneratedAtSource && !resultOfCopyingSPListFromSrcToTarget) || (isCPListGeneratedAtSource && !resultOfCopyingCPListFromSrcToTarget)) {
                        // Accepting the copy-failure dialog lets the run continue even though the
                        // list did not reach the target.
                        if (JOptionPane.showConfirmDialog(ServerIDSwap.getInstance(), bundle.getString("FAILED_TO_COPY_PROXY_LIST"), "Warning", JOptionPane.ERROR_MESSAGE) == 0) {
                        } else {
                            MigrationMain.log.debug("SwapMigTool: Failed to copy the list of services using service proxy or common proxy to the target server. This will cause the proxy user migration to fail during Repair step.");
                            this.migLogger.info("ServerIDSwap", "Precheck", "Failed to copy the list of services using service proxy or common proxy to the target server. This will cause the proxy user migration to fail during Repair step", false);
                            returnVal = -1;
                            return returnVal;
                        }
                    } else {
                        // The pairings are tested in order, so a source with both proxies gets
                        // this dialog even if the target also has both.
                        if (isServiceProxyConfiguredAtSource && isCommonProxyConfiguredAtSource) {
                            if (JOptionPane.showConfirmDialog(ServerIDSwap.getInstance(), bundle.getString("SOURCE_BOTH_SP_AND_CP_PROXY_CONFIGURATION"), "Warning", JOptionPane.ERROR_MESSAGE) == 0) {
                            } else {
                                MigrationMain.log.debug("SwapMigTool: The source server is configured with both service proxy and common proxy. This is not a supported scenario and will cause failure of proxy user migration.");
                                this.migLogger.info("ServerIDSwap", "Precheck", "The source server is configured with both service proxy and common proxy. This is not a supported scenario and will cause failure of proxy user migration.", false);
                                returnVal = -1;
                                return returnVal;
                            }
                        } else if (isServiceProxyConfiguredAtTarget && isCommonProxyConfiguredAtTarget) {
                            // Reached when the source has at most one proxy type and the target
                            // has both.
                            if (JOptionPane.showConfirmDialog(ServerIDSwap.getInstance(), bundle.getString("TARGET_BOTH_SP_AND_CP_PROXY_CONFIGURATION"), "Warning", JOptionPane.ERROR_MESSAGE) == 0) {
                            } else {
                                MigrationMain.log.debug("SwapMigTool: The target server is configured with both service proxy and common proxy. This is not a supported scenario and will cause failure of proxy user migration.");
                                this.migLogger.info("ServerIDSwap", "Precheck", "The target server is configured with both service proxy and common proxy. This is not a supported scenario and will cause failure of proxy user migration.", false);
                                returnVal = -1;
                                return returnVal;
                            }
                        } else if (isServiceProxyConfiguredAtSource && isCommonProxyConfiguredAtTarget) {
                            // Reached when the source has only service proxy and the target has
                            // only common proxy.
                            if (JOptionPane.showConfirmDialog(ServerIDSwap.getInstance(), bundle.getString("SRC_SP_TARGET_CP_PROXY_CONFIGURATION"), "Warning", JOptionPane.ERROR_MESSAGE) == 0) {
                            } else {
                                MigrationMain.log.debug("SwapMigTool: The source server is configured with service proxy and the target server with common proxy. This is not a supported scenario and will cause failure of proxy user migration.");
                                this.migLogger.info("ServerIDSwap", "Precheck", "The source server is configured with service proxy and the target server with common proxy. This is not a supported scenario and will cause failure of proxy user migration.", false);
                                returnVal = -1;
                                return returnVal;
                            }
                        } else if (isCommonProxyConfiguredAtSource && isServiceProxyConfiguredAtTarget) {
                            // Reached when the source has only common proxy and the target has
                            // only service proxy.
                            if (JOptionPane.showConfirmDialog(ServerIDSwap.getInstance(), bundle.getString("SRC_CP_TARGET_SP_PROXY_CONFIGURATION"), "Warning", JOptionPane.ERROR_MESSAGE) == 0) {
                            } else {
                                MigrationMain.log.debug("SwapMigTool: The source server is configured with common proxy and the target server with service proxy. This is not a supported scenario and will cause failure of proxy user migration.");
                                this.migLogger.info("ServerIDSwap", "Precheck", "The source server is configured with common proxy and the target server with service proxy. This is not a supported scenario and will cause failure of proxy user migration.", false);
                                returnVal = -1;
                                return returnVal;
                            }
                        } else if ((!isServiceProxyConfiguredAtSource && !isCommonProxyConfiguredAtSource) || isServiceProxyConfiguredAtTarget || isCommonProxyConfiguredAtTarget) {
                            // Of the remaining cases, a dialog appears only when the source has no
                            // proxy and the target has exactly one type; with no proxy on either
                            // server, nothing is shown and the run continues.
                            if ((!isServiceProxyConfiguredAtSource && !isCommonProxyConfiguredAtSource) && (isServiceProxyConfiguredAtTarget || isCommonProxyConfiguredAtTarget)) {
                                if (JOptionPane.showConfirmDialog(ServerIDSwap.getInstance(), bundle.getString("TARGET_CONFIGURED_WITH_BOTH_SP_AND_CP"), "Warning", JOptionPane.ERROR_MESSAGE) == 0) {
                                } else {
                                    MigrationMain.log.debug("SwapMigTool: The target server is configured with both service proxy and common proxy. This is not a supported scenario and will cause failure of proxy user migration.");
                                    this.migLogger.info("ServerIDSwap", "Precheck", "The target server is configured with both service proxy and common proxy. This is not a supported scenario and will cause failure of proxy user migration.", false);
                                    returnVal = -1;
                                    return returnVal;
                                }
                            }
                        } else if (JOptionPane.showConfirmDialog(ServerIDSwap.getInstance(), bundle.getString("SRC_CONFIGURED_WITH_BOTH_SP_AND_CP"), "Warning", JOptionPane.ERROR_MESSAGE) == 0) {
                        } else {
                            // The dialog just before this branch is reached when the source has
                            // exactly one proxy type and the target has none; declining it returns
                            // -1.
                            MigrationMain.log.debug("SwapMigTool: The source server is configured with both service proxy and common proxy. This is not a supported scenario and will cause failure of proxy user migration.");
                            this.migLogger.info("ServerIDSwap", "Precheck", "The source server is configured with both service proxy and common proxy. This is not a supported scenario and will cause failure of proxy user migration.", false);
                            returnVal = -1;
                            return returnVal;
                        }
                    }
                } else if (JOptionPane.showConfirmDialog(ServerIDSwap.getInstance(), bundle.getString("FAILED_TO_RETRIEVE_PROXY_CONFIGURATION"), "Warning", JOptionPane.ERROR_MESSAGE) == 0) {
                } else {
                    // Declining the retrieval-failure dialog returns -1; accepting it continues
                    // with only the both-configured flag set.
                    MigrationMain.log.debug("SwapMigTool: Failed to retrieve the list of services using service proxy and common proxy from the source server or target server. This will cause the proxy user migration to fail during Repair Step.");
                    this.migLogger.info("ServerIDSwap", "Precheck", "Failed to retrieve the list of services using service proxy and common proxy from the source server or target server. This will cause the proxy user migration to fail during Repair Step.", false);
                    returnVal = -1;
                    return returnVal;
                }
            }
        }

        if (sourceType.toString().startsWith("OES")) {
            MigrationMain.log.debug("Calling swapMigTool:copyConfigFilesForUMC");
            // The last OES-only step copies the UMC configuration files; any non-zero status
            // returns -1 without an error message.
            returnVal = stm.copyConfigFilesForUMC();
            MigrationMain.log.debug("copyConfigFilesForUMC returned" + returnVal);
            if (returnVal != 0) {
                MigrationMain.log.debug("Unable to backup UMC file from source");
                returnVal = -1;
                return returnVal;
            }
        }
        // Every path that reaches this return gives 0. On NetWare sources, returnVal was last set
        // by the namcd step, which always leaves 0. On OES sources, it was last set by the UMC
        // copy, which returns early unless it gave 0.
        return returnVal;
    }

    /**
     * Returns the health-check button through the GUI's static dialog reference.
     */
    public JButton getButtonHandle() {
        return ServerIDSwap.sidsd.healthCheckButton;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    /**
     * Returns the text stored by the last action run; it is empty when that run passed or when the
     * failing step stored no message.
     */
    @Override
    public String getErrorMessage() {
        return (this.errorMessage);
    }

    /**
     * Empty: this task has no sub-task icons to update.
     */
    @Override
    public void setSubTasksStateIcon(ServerIDSwapTasksStateEnum state) {
    }

    @Override
    public String getMessage() {
        // The bundle is looked up again on each call.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        return bundle.getString("HEALTHCHECK_MESSAGE");
    }

    @Override
    public String getIgnoreMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        return bundle.getString("HEALTHCHECK_IGNORE");
    }

    @Override
    public String getTaskName() {
        // The task name is the string form of the HEALTHCHECK constant.
        return ServerIDSwapTasksEnum.HEALTHCHECK.toString();
    }

    @Override
    public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean ignore() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean hasChildren() {
        // Reports no sub-tasks, in line with numberOfChildren being set to 0 in the constructor.
        return false;
    }

    @Override
    public void load() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void save() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean backEnabled() {
        // Back, forward and ignore are all enabled for this task, whatever its state.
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

    // Keeps the first two characters and strips every '.' after them, e.g. "8.8.4" -> "8.84"
    public String convertMulDecimalPointtoSingle(String strarg) {
        String befDecimal = strarg.substring(0, 2);
        String aftDecimal = strarg.substring(2, strarg.length());
        aftDecimal = aftDecimal.replace(".", "");
        strarg = befDecimal.concat(aftDecimal);
        return strarg;
    }
}
