/*
 * Runs a fixed set of directory-provisioning tasks, each as an external script whose command line
 * is read from a properties file and whose credentials are passed as NAME=value strings. The
 * constructor captures the install type, the mapped and replica flags and the admin credentials,
 * then calls init to load the script table into a static Properties shared by every instance. Each
 * task method labels the one shared ProvisioningProcess, looks up its script by key, builds the
 * credential array, runs the script with output going to the provisioning log file, and returns
 * the script's code. The credential array is chosen first by the replica flag and then by the
 * install type, "frd" or "child". skipValidation instead runs a fixed validation script for a
 * given step index.
 */
package com.novell.oes.dsfw.provisioning.base;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Each package-private task method follows one shape: set log labels and output buffering on
 * migProc, resolve the script with get, fill a fixed-size String array with NAME=value entries,
 * call executeProcess and hand back its int result. Array slots no branch assigns stay null and
 * are passed on as they are.
 */
public class ProvisioningTools  {

	/**
	 * One runner per instance, reused by every task. Each method sets the labels, buffering flags
	 * and logger again before its run, so a task does not depend on what the previous one left
	 * set.
	 */
	private ProvisioningProcess migProc = new ProvisioningProcess();

    /**
     * Static, so all instances share one logger. Every constructor overwrites it, and the handle
     * from the most recently built instance is the one all instances use from then on.
     */
    private static ProvisioningLogger migLogger;

    /**
     * Compared only with "frd" and "child". When the replica branch is not taken and the value
     * matches neither, no slot is filled and the script gets an array of nulls. A null value
     * throws NullPointerException at equals.
     */
    private String install_type;
    /**
     * Boxed Booleans, unboxed by the if tests, so a null flag throws NullPointerException when
     * tested. is_replica is checked before install_type in most tasks, so a replica never reaches
     * the install-type branches there.
     */
    private Boolean is_mapped, is_replica;

    /**
     * Static and shared by every instance. init clears and refills it, and get reads from it.
     */
    private static Properties m_properties = new Properties();
    /**
     * These credential fields are captured once in the constructor. If the auth data objects in
     * ProvisioningPluginMain are later given new field values, this instance keeps the old ones.
     */
    private String domainAdminPassword;
    private String domainAdminName;
    private String parentDomainAdminPassword;
    private String treeAdminPassword;
    private String treeAdminName;

    /**
     * The order matters. The logger is fetched and handed to the runner before any logging through
     * migLogger, the install settings and credentials are read next, and init runs last.
     */
    public ProvisioningTools() {


    	// This writes the static field through an instance reference, which replaces the logger
    	// for every existing instance too.
    	this.migLogger = ProvisioningPluginMain.getLogHandle();
        // The runner gets the logger right away. Every task method also sets it again just before
        // running.
        migProc.setLogger(migLogger);
    	ProvisioningPluginMain.log.debug("ProvisioningTools() constructor called.");

        // Read a single time. Each task branches on these cached values, not on fresh calls to
        // Utils.
        install_type = Utils.getInstallType();
        is_mapped = Utils.isMapped();
        is_replica = Utils.isReplica();
        // Each task's credential strings are built from these field values by concatenation, so a
        // null password becomes the text "null" after the '='.
        domainAdminPassword = ProvisioningPluginMain.domainAuthData.password;
        domainAdminName = ProvisioningPluginMain.domainAuthData.userName;
        parentDomainAdminPassword = ProvisioningPluginMain.parentDomainAuthData.password;
        treeAdminPassword = ProvisioningPluginMain.treeAdminAuthData.password;
        treeAdminName = ProvisioningPluginMain.treeAdminAuthData.userName;

        // Because init is static, building a new instance reloads the script table seen by all
        // instances.
        init();

    }

    /**
     * Loads the script table from one of two files, chosen by Utils.isUpgraded. The feature file
     * is used after an upgrade, otherwise the provisioning file.
     */
    public static void init() {

        // Cleared first so keys from an earlier load cannot survive into a load of the other file.
        // If the read then fails, the table can be left empty and get returns null for every key.
        m_properties.clear();

        FileInputStream strm = null;
        // Any exception, a missing file included, is logged and swallowed. init never throws, and
        // callers go on with whatever the table holds.
        try {

            if( Utils.isUpgraded() ) {
                strm = new FileInputStream("/opt/novell/xad/lib/plugin/.feature_plugin.properties");
                m_properties.load(strm);
            } else {
                strm = new FileInputStream("/opt/novell/xad/lib/plugin/.provisioning.properties");
                m_properties.load(strm);
            }
        } catch(Exception e) {
            // The path in this message is the same whichever of the two files was attempted.
            ProvisioningPluginMain.log.error("Could not read properties file: " +
            "/opt/novell/xad/lib/plugin/.provisioning.properties", e);
        } finally {
            // The stream is closed on every path where it was opened. An IOException from close is
            // ignored, so it never masks the outcome of the load.
            try {
                if(strm != null)
                    strm.close();
            } catch(IOException e) {}
        }
    }

    /**
     * Returns null for a key that is absent, which is what every key returns after a failed load.
     * The task methods pass such a null straight to executeProcess as the command name.
     */
    public static String get(String property) {
        return m_properties.getProperty(property);
    }

	/** This function performs ACL Configuration
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */
	int aclConfiguration() {
		int returnVal ;
			// The script key is looked up once here for the log and again below for the command,
			// so both show the same table entry unless init runs in between.
			migLogger.info("Provisioning","ACL Configuration","ACL Configuration starting ", false);
			migLogger.info("Provisioning","ACL Configuration","Script to be run is "+get("ACLCONFIUGRATION"),false);
			// Both log labels name this task. migProc is shared across tasks, so leaving them
			// unset would report this run under the previous task's name.
			migProc.setCommandToLog("ACL Configuration");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("ACL Configuration".toString());

			// The StringBuffer only wraps the log file path; it is turned back into a String at
			// the executeProcess call.
			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("ACLCONFIUGRATION");

			// Three slots. For example, a mapped "frd" install ends with {"ADM_PASSWD=<tree admin
			// password>", "NDSEXISTINGADMINPASSWD=<tree admin password>", null}.
			String [] passwords = new String[3];

			// A replica passes only the domain admin password, and its install type is never
			// examined.
			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            // When mapped, the tree admin password replaces the domain admin password in slot
	            // 0 and an NDS password is added in slot 1.
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            // A child install uses separate variable names for the child domain and parent
	            // domain passwords, and fills all three slots.
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			// The returned code goes back unchanged to the caller, which by the contract above
			// treats 0 as success.
			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file

			migLogger.info("Provisioning","ACL Configuration","ACL Configuration returned.",false);
		return (returnVal);

	}



	/** This function performs WINS Configuration
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */
	int winsConfiguration() {
		int returnVal ;
			// The log category "Updating WINS Configuration" is used for the start, script and
			// finish messages alike.
			migLogger.info("Provisioning","Updating WINS Configuration","WINS Configuration starting ", false);
			migLogger.info("Provisioning","Updating WINS Configuration","Script to be run is "+get("WINS"),false);
			migProc.setCommandToLog("Updating WINS Configuration");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Updating WINS Configuration".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("WINS");

			// Four slots, because this script also receives an admin name. A child install fills
			// all four: domain, parent and NDS passwords plus the tree admin name.
			String [] passwords = new String[4];

			// Unlike most tasks, a replica also gets the NDS password and the tree admin's name.
			// Here ADM_PASSWD still carries the domain admin password.
			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            passwords[2] = "LDAPEXISTINGADMINNAME=" + treeAdminName;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            // An unmapped "frd" install passes the domain admin's own name in slot 1.
	            passwords[1] = "LDAPEXISTINGADMINNAME=" + domainAdminName;
	            // When mapped, slot 1 is overwritten with the NDS password and the name moves to
	            // slot 2 as the tree admin's. For example, the result is {"ADM_PASSWD=<tree pw>",
	            // "NDSEXISTINGADMINPASSWD=<tree pw>", "LDAPEXISTINGADMINNAME=<tree name>", null}.
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	                passwords[2] = "LDAPEXISTINGADMINNAME=" + treeAdminName;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            passwords[3] = "LDAPEXISTINGADMINNAME=" + treeAdminName;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Updating WINS Configuration","WINS configuration returned.",false);

		return (returnVal);

	}



	/** This function performs configuration of Sites and Subnet
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */
	int sitesAndSubnetConfiguration() {
		int returnVal ;
			migLogger.info("Provisioning","Enabling Sites and Subnet","Sites and Subnet Configuration starting ", false);
			migLogger.info("Provisioning","Enabling Sites and Subnet","Script to be run is "+get("SITESANDSUBNET"),false);
			migProc.setCommandToLog("Enabling Sites and Subnet");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Enabling Sites and Subnet".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("SITESANDSUBNET");

			// Four slots, because the child branch fills all of them.
			String [] passwords = new String[4];

			if(is_replica) {
	            // A replica here passes the tree admin password as ADM_PASSWD, not the domain
	            // admin password most other tasks use for a replica.
	            passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	            passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            passwords[2] = "LDAPEXISTINGADMINNAME=" + treeAdminName;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            passwords[1] = "LDAPEXISTINGADMINNAME=" + domainAdminName;
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	                passwords[2] = "LDAPEXISTINGADMINNAME=" + treeAdminName;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            // For a child install, slot 1 holds ADM_PASSWD with the tree admin password
	            // instead of the parent domain password the other child branches pass.
	            passwords[1] = "ADM_PASSWD=" + treeAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            passwords[3] = "LDAPEXISTINGADMINNAME=" + treeAdminName;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Enabling Sites and Subnet","Sites and Subnet configuration returned.",false);

		return (returnVal);

	}


	/** This function performs DNS Configuration
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */
	int dnsConfiguration() {
		int returnVal ;

		// The WINS flag comes from the configuration key, not from the loaded properties table.
		String wins_configured = Utils.printConfigKey("WINS");
		String task_Details = "DNS Configuration".toString();

		// The label changes only for the exact, case-sensitive value "YES". A null, empty or any
		// other value keeps "DNS Configuration".
		if( wins_configured != null
			&& !wins_configured.equals("") && wins_configured.equals("YES") ) {
				task_Details = "DNS and WINS Configuration".toString();
		}

		// task_Details is used both as the log category and as the runner's command and plugin
		// labels, so all of them reflect the WINS decision above.
		migLogger.info("Provisioning",task_Details,"DNS Configuration starting ", false);
		migLogger.info("Provisioning",task_Details,"Script to be run is "+get("DNSCONFIUGRATION"),false);
		migProc.setCommandToLog(task_Details);
		migProc.setEnableStdoutBuffer(true);
		migProc.setEnableStdErrorBuffer(true);
		migProc.setLogger(migLogger);
		migProc.setPluginToLog(task_Details);

		StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

		String commandName = get("DNSCONFIUGRATION");

		// Three slots, filled like the ACL task except that a replica also gets the NDS password
		// in slot 1.
		String [] passwords = new String[3];

		if(is_replica) {
            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
            passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
        }
        else if(install_type.equals("frd")) {
            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
            if(is_mapped) {
                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
            }
        }
        else if(install_type.equals("child")) {
            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
        }

		returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
		migLogger.info("Provisioning",task_Details,"DNS Configuration returned.",false);

		return (returnVal);

	}




	/** This function performs Cleanup
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */
	int cleanup() {
		int returnVal ;
			migLogger.info("Provisioning","Cleanup","Cleanup task starting ", false);
			migLogger.info("Provisioning","Cleanup","Script to be run is "+get("CLEANUP"),false);
			migProc.setCommandToLog("Cleanup");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Cleanup".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("CLEANUP");

			String [] passwords = new String[3];

			// A replica passes only the domain admin password.
			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            // When mapped, this task only adds the NDS password in slot 1. Slot 0 keeps the
	            // domain admin password, where the ACL task switches it to the tree admin's.
	            if(is_mapped) {
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Cleanup","Cleanup Task completed..",false);

		return (returnVal);

	}


	/** This function performs Configuration Object Addition
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */
	int configObjectAddition() {
		int returnVal ;
			migLogger.info("Provisioning","Configuration Object Addition","Configuration Object Addition starting ", false);
			migLogger.info("Provisioning","Configuration Object Addition","Script to be run is "+get("CONFIGOBJECTADDITION"),false);
			migProc.setCommandToLog("Configuration Object Addition");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Configuration Object Addition".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("CONFIGOBJECTADDITION");

			// This task has no replica branch, so a replica is handled by whichever install-type
			// branch its install_type matches.
			String [] passwords = new String[3];

			// For example, an unmapped "frd" install passes {"ADM_PASSWD=<domain pw>", null,
			// null}, and a mapped one switches slot 0 to the tree admin password and fills slot 1.
			if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Configuration Object Addition","Configuration Object Addition Task completed..",false);

		return (returnVal);

	}



	/** This function performs configuration partition creation
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int configurationPartitionCreation() {
		int returnVal ;
			migLogger.info("Provisioning","Configuration Partition Creation","Configuration Partition Creation starting ", false);
			migLogger.info("Provisioning","Configuration Partition Creation","Script to be run is "+get("CONFIGPARTITIONCREATION"),false);
			migProc.setCommandToLog("Configuration Partition Creation");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Configuration Partition Creation".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			// The key string must match the entry in the properties file exactly. get does no
			// normalising, and a mismatch yields a null command.
			String commandName = get("CONFIGPARTITIONCREATION");

			String [] passwords = new String[3];

			// A replica gets only the domain admin password, as in the ACL and schema tasks.
			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Configuration Partition Creation","Configuration Partition Creation Task completed..",false);

		return (returnVal);

	}

	/** This function performs domain object addition
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int domainObjectAddition() {
		int returnVal ;
			migLogger.info("Provisioning","Domain Object Addition","Starting Domain Object Addition.", false);
			migLogger.info("Provisioning","Domain Object Addition","Script to be run is "+get("DOMAINOBJADDITION"),false);
			migProc.setCommandToLog("Domain Object Addition");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Domain Object Addition".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("DOMAINOBJADDITION");

			// Like configuration object addition, there is no replica branch, so install_type
			// alone picks the credentials.
			String [] passwords = new String[3];

			if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Domain Object Addition","Finished Domain Object Addition.", false);

		return (returnVal);

	}

	/** This function creates the domain partition to the domain object created in the previous operation
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int domainPartitionCreation() {
		int returnVal ;
			migLogger.info("Provisioning","Domain Parititon Creation","Domain Parititon Creation starting.", false);
			migLogger.info("Provisioning","Domain Parititon Creation","Script to be run is "+get("DOMAINPARTITIONCREATION"),false);
			migProc.setCommandToLog("Domain Parititon Creation");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Domain Parititon Creation".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("DOMAINPARTITIONCREATION");

			// Credentials are chosen the same way as for domain object addition: no replica case,
			// and a mapped "frd" install switches slot 0 to the tree admin password.
			String [] passwords = new String[3];

			if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Domain Parititon Creation","Finished Domain Parititon Creation.", false);

		return (returnVal);

	}

	/** This function performs Addition of Domain Replica
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int addDomainReplica() {
		int returnVal ;
			migLogger.info("Provisioning","Addition of Domain Replica to the local server","Addition Domain Replica starting.", false);
			migLogger.info("Provisioning","Addition of Domain Replica to the local server","Script to be run is "+get("ADDDOMAINREPLICA"),false);
			migProc.setCommandToLog("Addition of Domain Replica to the local server");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Addition of Domain Replica to the local server".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("ADDDOMAINREPLICA");

			// A replica case exists here, passing only the domain admin password in slot 0.
			String [] passwords = new String[3];

			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Addition of Domain Replica to the local server","Finished adding domain replica.", false);

		return (returnVal);

	}


	/** This function performs Enabling Local KRB
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int enableLocalKRB() {
		int returnVal ;
			migLogger.info("Provisioning","Enable Local KRB","Enable Local KRB starting.", false);
			migLogger.info("Provisioning","Enable Local KRB","Script to be run is "+get("ENABLELOCALKRB"),false);
			migProc.setCommandToLog("Enable Local KRB");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Enable Local KRB".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("ENABLELOCALKRB");

			// Three slots. A mapped "frd" install keeps the domain admin password in slot 0 and
			// adds the NDS password in slot 1, as the cleanup task does.
			String [] passwords = new String[3];

			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Enable Local KRB","Finished Enabling Local KRB.", false);

		return (returnVal);

	}


	/** This function performs Precheck
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int precheck() {
		int returnVal ;
			migLogger.info("Provisioning","Precheck","Starting Health Check...", false);
			migLogger.info("Provisioning","Precheck","Script to be run is "+get("PRECHECK"),false);
			migProc.setCommandToLog("Precheck");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Precheck".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("PRECHECK");

			// Four slots. The replica and unmapped "frd" cases pass the domain admin password
			// together with the domain admin's name.
			String [] passwords = new String[4];

			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            passwords[1] = "LDAPEXISTINGADMINNAME=" + domainAdminName;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            passwords[1] = "LDAPEXISTINGADMINNAME=" + domainAdminName;
	            // When mapped, slot 0 keeps the domain admin password, and slot 1's name entry is
	            // replaced by the NDS password. The tree admin's name goes into slot 2, giving
	            // {"ADM_PASSWD=<domain pw>", "NDSEXISTINGADMINPASSWD=<tree pw>",
	            // "LDAPEXISTINGADMINNAME=<tree name>", null}.
	            if(is_mapped) {
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	                passwords[2] = "LDAPEXISTINGADMINNAME=" + treeAdminName;
	            }
	        }
	        else if(install_type.equals("child")) {
	            // A child install fills all four slots, ending with the tree admin's name.
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            passwords[3] = "LDAPEXISTINGADMINNAME=" + treeAdminName;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Precheck","Healthcheck returned.", false);

		return (returnVal);

	}

	/** This function restarts dsfw
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int restartDsfw() {
		int returnVal ;
			migLogger.info("Provisioning","Restart dsfw","Restrarting dsfw..", false);
			migLogger.info("Provisioning","Restart dsfw","Script to be run is "+get("RESTARTDSFW"),false);
			migProc.setCommandToLog("Restart dsfw");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Restart dsfw".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("RESTARTDSFW");

			// Credentials follow the ACL task: replica domain-only, mapped "frd" switched to the
			// tree admin, child all three.
			String [] passwords = new String[3];

			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Restart dsfw","Finished restarting dsfw.", false);

		return (returnVal);

	}


	/** This function creates the schema partition
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int schemaPartitionCreation() {
		int returnVal ;
			migLogger.info("Provisioning","Schema Partition Creation","Starting Schema Partition Creation...", false);
			migLogger.info("Provisioning","Schema Partition Creation","Script to be run is "+get("SCHEMAPARTITIONCREATION"),false);
			migProc.setCommandToLog("Schema Partition Creation");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Schema Partition Creation".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("SCHEMAPARTITIONCREATION");

			// Credentials are chosen as for the ACL and restart tasks; only the script key
			// differs.
			String [] passwords = new String[3];

			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Schema Partition Creation","Schema Partition Creation  returned.", false);

		return (returnVal);

	}


	/** This function performs Site Configuration
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int siteConfiguration() {
		int returnVal ;
			migLogger.info("Provisioning","Site Configuration","Starting Site Configuration...", false);
			migLogger.info("Provisioning","Site Configuration","Script to be run is "+get("SITECONFIGURATION"),false);
			migProc.setCommandToLog("Site Configuration");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Site Configuration".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("SITECONFIGURATION");

			// Four slots, because a child install adds a fourth entry.
			String [] passwords = new String[4];

			// A replica pairs the domain admin password with the tree admin's name, not the domain
			// admin's.
			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            passwords[1] = "LDAPEXISTINGADMINNAME=" + treeAdminName;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            // A child install passes both ADM_PASSWD_DOMAIN and ADM_PASSWD, the latter
	            // carrying the tree admin password.
	            passwords[3] = "ADM_PASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Site Configuration","Site Configuration returned.", false);

		return (returnVal);

	}


	/** This function sets default password for accounts
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int setDefaultPassword() {
		int returnVal ;
			migLogger.info("Provisioning","Set Default Passwords for Accounts","Starting Set Default Passwords for Accounts...", false);
			migLogger.info("Provisioning","Set Default Passwords for Accounts","Script to be run is "+get("SETDEFAULTPASSWORD"),false);
			migProc.setCommandToLog("Set Default Passwords for Accounts");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Set Default Passwords for Accounts".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("SETDEFAULTPASSWORD");

			// Three slots, filled like the cleanup task: when mapped, slot 0 keeps the domain
			// admin password and slot 1 gains the NDS password.
			String [] passwords = new String[3];

			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Set Default Passwords for Accounts","Set Default Passwords for Accounts returned.", false);

		return (returnVal);

	}

	/** This function performs SLAPI Configuration
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int slapiConfig() {
		int returnVal ;
			migLogger.info("Provisioning","SLAPI Configuration","Starting SLAPI Configuration...", false);
			migLogger.info("Provisioning","SLAPI Configuration","Script to be run is "+get("SLAPICONFIG"),false);
			migProc.setCommandToLog("SLAPI Configuration");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("SLAPI Configuration".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("SLAPICONFIG");

			// Credentials are chosen as for the ACL task.
			String [] passwords = new String[3];

			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","SLAPI Configuration","SLAPI Configuration  returned.", false);

		return (returnVal);

	}

	/** This function performs samification of objects in DIT
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int samifyObjects() {
		int returnVal ;
			migLogger.info("Provisioning","Samification of User and Group Objects","Samify operation starting.", false);
			migLogger.info("Provisioning","Samification of User and Group Objects","Script to be run is "+get("SAMIFYOBJECTS"),false);
			migProc.setCommandToLog("Samification of User and Group Objects");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Samification of User and Group Objects".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("SAMIFYOBJECTS");

			// There is no replica branch, and a mapped "frd" install keeps the domain admin
			// password in slot 0 while adding the NDS password in slot 1.
			String [] passwords = new String[3];

			if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Samification of User and Group Objects","Finished Samifying Objects.", false);

		return (returnVal);

	}


	/** This function performs migration of NKDC users and groups
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int migrateNKDC() {
		int returnVal ;
			migLogger.info("Provisioning","Migration of NKDC User and Group Objects","Migration of NKDC Users and Groups is Starting.", false);
			migLogger.info("Provisioning","Migration of NKDC User and Group Objects","Script to be run is "+get("MIGRATENKDC"),false);
			migProc.setCommandToLog("Migration of NKDC User and Group Objects");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Migration of NKDC User and Group Objects".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("MIGRATENKDC");

			// Same credential layout as the samify task: no replica case, and mapped "frd" only
			// adds slot 1.
			String [] passwords = new String[3];

			if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
			migLogger.info("Provisioning","Migration of NKDC User and Group Objects","Finished Migrating NKDC Objects.", false);

		return (returnVal);

	}



	/** This function adds trusts between the parent and child, and adds cross reference between the domains
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int trustsCrossRef() {
		int returnVal ;
			migLogger.info("Provisioning","Addition of trusts between parent and child, and adding crossref","Addition Domain Replica starting.", false);
			migLogger.info("Provisioning","Addition of trusts between parent and child, and adding crossref","Script to be run is "+get("TRUSTSCROSSREF"),false);
			migProc.setCommandToLog("Addition of trusts between parent and child, and adding crossref");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Addition of trusts between parent and child, and adding crossref".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("TRUSTSCROSSREF");

			// Only a child install fills this array.
			String [] passwords = new String[3];

			// The script runs only for a child install. Any other install type, replica or not, is
			// logged as an error and returns -1 without running anything.
			if(install_type.equals("child")) {

	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
				// The code from executeProcess is returned directly from inside the branch, so the
				// method has no shared exit.
				returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
				migLogger.info("Provisioning","Addition of trusts between parent and child, and adding crossref","Finished adding trusts and crossref.", false);
				return returnVal;
	        }
	        else {
	        	migLogger.error("Provisioning","Addition of trusts between parent and child, and adding crossref", "This block should not be called for non-childs");
	        	// -1 is a non-zero code, so callers see it as a failure just like a failed script.
	        	return -1;
	        }
	}

	/** This function performs joining to the domain
	 * @return an integer <code>rc</code> which is the result of the operation.
	 * 0 indicates success and non-zero value indicates failure.
	 */

	int domainJoin() {
		int returnVal ;
			migLogger.info("Provisioning","Adding the workstation to the domain","Addition Domain Replica starting.", false);
			migLogger.info("Provisioning","Adding the workstation to the domain","Script to be run is "+get("DOMAINJOIN"),false);
			migProc.setCommandToLog("Adding the workstation to the domain");
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);
			migProc.setPluginToLog("Adding the workstation to the domain".toString());

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			String commandName = get("DOMAINJOIN");

			// A single slot, since only the replica case runs this script.
			String[] passwords = new String[1];

			// Runs only on a replica, passing just the domain admin password. Every other setup
			// returns -1 without running the script.
			if(is_replica) {
            	passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
				returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file
				migLogger.info("Provisioning","Adding the workstation to the domain","Finished joining the work station to the domain.", false);
				return returnVal;
			}
			else {
				migLogger.error("Provisioning","Adding the workstation to the domain", "This block should be called only for installting additional domain controller");
				return -1;
			}

	}


	/**
	 * Checks whether a step may be skipped by running a fixed validation script with the argument
	 * "post" and the given step index, using the same credential rules as the ACL task plus the
	 * NDS password for a replica. It returns the script's code, where 0 means the step passed its
	 * post-check.
	 */
	public int skipValidation (String stepIndex){


			// The script path is fixed in code, not read from the properties table, so it does not
			// depend on init having loaded a file.
			String command = "/opt/novell/xad/share/dcinit/provision/provision_validate.pl post";

			String [] passwords = new String[3];

			migLogger.info("Provisioning","Validate Skip operation", "Validating skip operation starting" , false);
			// Neither setCommandToLog nor setPluginToLog is called here, unlike the task methods.
			migProc.setEnableStdoutBuffer(true);
			migProc.setEnableStdErrorBuffer(true);
			migProc.setLogger(migLogger);

			// The step index is appended after a single space with no checks. For example, "7"
			// gives "... provision_validate.pl post 7", and a null index appends the text "null".
			String commandName = command + " "+stepIndex;

			StringBuffer outFileName=new StringBuffer(com.novell.oes.dsfw.provisioning.base.Utils.provisioningLogFile);

			// A replica passes the domain admin password in slot 0 and the tree admin's NDS
			// password in slot 1.
			if(is_replica) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }
	        else if(install_type.equals("frd")) {
	            passwords[0] = "ADM_PASSWD=" + domainAdminPassword;
	            if(is_mapped) {
	                passwords[0] = "ADM_PASSWD=" + treeAdminPassword;
	                passwords[1] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	            }
	        }
	        else if(install_type.equals("child")) {
	            passwords[0] = "ADM_PASSWD_DOMAIN=" + domainAdminPassword;
	            passwords[1] = "ADM_PASSWD_PARENT=" + parentDomainAdminPassword;
	            passwords[2] = "NDSEXISTINGADMINPASSWD=" + treeAdminPassword;
	        }

			int returnVal = migProc.executeProcess(commandName, outFileName.toString(), null , true, passwords); // executes the command and logs its output to the provisioning log file

			// Only an exact 0 counts as passing. Any other code, -1 included, is logged as a
			// failed post-check for this step index.
			if ( returnVal == 0 ) {
				migLogger.info("Provisioning","Validate Skip operation", "Validating skip operation Passed" , false);
			} else {
				// The failure is logged at info level, not error, and the code is still returned
				// for the caller to act on.
				migLogger.info("Provisioning","Validate Skip operation", "Postcheck for the operation "+stepIndex+" has failed. This operation cannot be skipped" , false);
			}
			return returnVal;
		}

}
