/*
 * Runs the shell commands behind a server identity swap, in which the target server takes over the
 * source server's host name, address and directory identity. Each public method builds a command
 * string, runs it through a MigProcess, and turns the exit status and captured output into an int
 * or boolean plus log lines. Inputs come from the framework's source and target ServerAuthData and
 * project path, and from static fields on the ServerIDSwap GUI class such as host names,
 * addresses, repair credentials and the LUM group list. Several steps read files that earlier
 * steps leave in the project directory, so backupNamConf must run before lumRepair and
 * getLUMBaseName, copyConfigFilesForADSupport before the replace methods and updateNITConfForAD,
 * and the proxy list copy before isLUMConfiguredWithCommonProxy. Passwords go into environment
 * entries, not command arguments. Methods that use the shared migProc field read its output and
 * error lists right after their own executeProcess call.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import com.novell.oes.migration.framework.gui.utilities.Validation;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 *CLI Class which can execute CLI commands like migedir, ndsrepair and ndsconfig
 *
 */
public class SwapMigTool {


	/**
	 * Instance of migration framework.
	 */
	private MigrationFrameworkInterface frameWork;

	/**
	 * Instance of migration process 
	 * Several methods declare their own local MigProcess, which shadows this field. Their output
	 * lists stay separate from this one.
	 */
	private MigProcess migProc;
	
	/**
	 * Instance of migration logger. 
	 */
	private MigLogger migLogger;
	/**
	 * Raw lines from the last retrieveStaleObjects call made by getStaleObjects. Each call
	 * replaces the list, and it becomes null when retrieval fails. getStaleObjectFromeDirectory
	 * keeps only the lines holding a dn and shows them as checkboxes.
	 */
	private ArrayList<String> staleObjects = new ArrayList<String>();
	/**
	 * Labels of the checkboxes the user ticked in the stale-object dialog. The checkbox listener
	 * clears and rebuilds the list on every click, and the dialog code clears it before showing.
	 * deleteStaleObjects compares it with the objects still found after deletion.
	 */
	private ArrayList<String> userSelectedObjectsToDelete = new ArrayList<String>();


	/**
	 * Consturctor method for SwapMigTool
	 * @param migFrameRef - MigrationFrameworkInterface
	 */
	public SwapMigTool (MigrationFrameworkInterface migFrameRef) {

		// frameWork must be non-null, because the next line and nearly every method read
		// credentials, server type or the project path from it.
		frameWork = migFrameRef;
		// This shared runner gets no logger, plugin name or buffer settings, unlike the local
		// MigProcess instances built in poolAndVolumeRepair, commonproxyRepair and similar
		// methods. Methods that use it read its lists right after their own command, because the
		// next user runs another command on the same object.
		migProc = new MigProcess();
		migLogger = frameWork.getLogHandle();
		MigrationMain.log.debug("SwapMigTool() constructor called.");

	}	


	/**
	 * Executes migedir command with TestMode option
	 * @param withWait - waits a few seconds first if a local DIB still exists
	 * @return integer type exitcode
	 */
	public int executeMigedirPrecheck(boolean withWait) {
		// With withWait set and the local database file still present, the method pauses once for
		// five seconds and then runs the test anyway. It does not poll until the file goes away.
		// With withWait false, or with no file, the test starts at once.
		if(withWait == true) {
			File dib = new File("/var/opt/novell/eDirectory/data/dib/nds.db");
			if(dib.exists()) {
				try{			
					migLogger.info("ServerIDSwap", "migedir precheck", "Waiting for ndsconfig rm to finish before starting  precheck.....", false);
					Thread.sleep(5000);
				} catch (Exception e) {
					MigrationMain.log.debug("Thread sleep before starting dib precheck failed");
					MigrationMain.log.debug(e);
				}
			} 
		}
		// Option strings carry surrounding spaces because commandMigedir selects the
		// authentication answers with equals. " -t " gets the two answers, while "-t" without the
		// spaces would run with none.
		return (commandMigedir(" -t "));
	}

	/**
	 * Executes migedir command with BackUp option
	 * @return integer type exitcode
	 */
	public int executeMigedirBackup() {
		// The backup option makes commandMigedir pass five entries as the authentication array:
		// the converted source admin name, its password and three "y" values.
		return (commandMigedir(" -B "));
	}

	/**
	 * Executes migedir command with Restore option
	 * @return integer type exitcode
	 */
	public int executeMigedirRestore() {
		// Goes through commandMigedir, so the command gets the source address, unattended, audit
		// and verbose flags but a null authentication array. edirRestore is the restore variant
		// that sends the name and password.
		return (commandMigedir(" -R "));
	}

	/**
	 * Executes migedir command with option type specified
	 * @param option - String type representing TestMode/ BackUp/ Restore
	 * @return integer type exitcode
	 */
	public int commandMigedir (String option) {
		int returnVal=0;
		String commandName = "/opt/novell/migration/sbin/migedir"; 
		MigrationMain.log.debug("commandName..." + commandName);
		String sourceIpArg = " -s " + MigrationMain.formatStringWithQuotes(frameWork.getSourceAuthData().getIpAddress());
		String auditingDirLocation = " -A " + MigrationMain.formatStringWithQuotes(frameWork.getProjectPath());
		String verboseMode = " -i "; 
		String unattendedMode = " -u ";
		String migedirOption = option;
		String[] authentication = null;

		// For the test option the authentication array holds the source admin name, converted by
		// ldapToEdirDn, and its password. It goes to executeProcess as a separate argument, so
		// neither value appears in the command text logged below.
		if (option.equals(" -t ")) {
			authentication = new String[2];
			authentication[0] = MigrationMain.ldapToEdirDn(frameWork.getSourceAuthData().getUserName());
			authentication[1] = frameWork.getSourceAuthData().getPassword();
		}

		// The backup option adds three "y" entries after the name and password. Any other option,
		// including " -R " from executeMigedirRestore, leaves authentication null.
		if (option.equals(" -B ")) {
			authentication = new String[5];
			authentication[0] = MigrationMain.ldapToEdirDn(frameWork.getSourceAuthData().getUserName());
			authentication[1] = frameWork.getSourceAuthData().getPassword();
			authentication[2] = "y";
			authentication[3] = "y";
			authentication[4] = "y";
		}

		StringBuffer arguments = new StringBuffer();
		// Argument order is fixed, with the option last. For " -B " the text reads: migedir path,
		// -s and the formatted source address, -u, -A and the formatted project path, -i, then -B.
		// The doubled spaces come from the padded pieces.
		arguments.append(commandName).append(sourceIpArg).append(unattendedMode).append(auditingDirLocation).append(verboseMode).append(migedirOption);
		MigrationMain.log.debug("CLI command : " + arguments.toString());
		migLogger.info("ServerIDSwap", "migedir", "Executing Command: " + arguments.toString(), false);
		migLogger.info("ServerIDSwap", "migedir" , "Time taken to execute this command depends on the size of the DIB and tree", false);
		migLogger.info("ServerIDSwap", "migedir" , "No log messages will be updated during the execution", false);
		
		// The two nulls mean no output file path and no environment array, and false is the fourth
		// argument. On a non-zero status this runner's output and error lists are logged, so they
		// belong to this migedir run.
		returnVal = migProc.executeProcess(arguments.toString(), null, authentication, false, (String [])null);
		if (returnVal != 0) {
			migLogger.error("ServerIDSwap", "migedir", "migedir command  failed.");
			migLogger.logCommandOutput("ServerIDSwap", "migedir", migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
			MigrationMain.log.debug("SwapMigTool:commandMigedir() failed option " + migedirOption + " returnVal " + returnVal);
			
		} else {
			migLogger.info("ServerIDSwap", "migedir", "Successfully executed migedir command.", false);
			MigrationMain.log.debug("SwapMigTool:commandMigedir() option " + migedirOption + " returnVal " + returnVal);
		}
		
		return returnVal;

	}
	
	/**
	 * Executes migedir command with Restore option
	 * @return integer type exitcode
	 */
	public int edirRestore() {
		// Unlike commandMigedir(" -R "), this restore sends no source address and no unattended,
		// audit or verbose flags. It always passes the converted source name and password as the
		// authentication array, and it passes true as executeProcess's fourth argument.
		int returnVal=0;
		migLogger.info("ServerIDSwap","migedir", "Starting eDirectory DIB Restore...", false);
		String commandName = "/opt/novell/migration/sbin/migedir"; 
		MigrationMain.log.debug("commandName..." + commandName);
		String migedirOption = " -R";
		String[] authentication = null;
		authentication = new String[2];
		authentication[0] = MigrationMain.ldapToEdirDn(frameWork.getSourceAuthData().getUserName());
		authentication[1] = frameWork.getSourceAuthData().getPassword();


		StringBuffer arguments = new StringBuffer();
		arguments.append(commandName).append(migedirOption);
		MigrationMain.log.debug("CLI command : " + arguments.toString());
		migLogger.info("ServerIDSwap", "migedir", "Executing Command: " + arguments.toString(), false);
		migLogger.info("ServerIDSwap", "migedir", "Time taken to execute this command depends on the size of the DIB and tree", false);
		migLogger.info("ServerIDSwap", "migedir", "No log messages will be updated during the execution", false);
		returnVal = migProc.executeProcess(arguments.toString(), null, authentication, true, (String[])null);
		if (returnVal != 0) {
			migLogger.error("ServerIDSwap","migedir", "eDirectory DIB resotore command failed.");
			migLogger.logCommandOutput("ServerIDSwap","migedir",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
			MigrationMain.log.debug("SwapMigTool:edirRestore() command failed with option " + migedirOption);

		} else {
			migLogger.info("ServerIDSwap", "migedir", "Successfully executed eDirectory DIB restore command.", false);
			MigrationMain.log.debug("SwapMigTool:edirRestore() option " + migedirOption + " returnVal " + returnVal);
		}
		return returnVal;
	}


	/**
	 * Executes ndsrepair command, either an unattended full repair or a local
	 * database and network repair, as chosen by the user
	 * @return integer type exitcode
	 */
	public int ndsRepair() {
		int returnVal=0;
		BufferedWriter output = null;
		try {
			// With YES_NO_OPTION the dialog returns YES_OPTION, NO_OPTION, or CLOSED_OPTION when
			// the window is closed. Anything other than Yes, closing included, takes the two-step
			// local repair path below.
			int userOption = JOptionPane.showConfirmDialog(ServerIDSwap.getInstance(), "Click Yes to perform unattended full repair on eDirectory or No to repair only the local eDirectory database and the Network.", "Warning", JOptionPane.YES_NO_OPTION);			
			if(userOption == JOptionPane.YES_OPTION) {
				String ndsRepairOption = " -U";
				returnVal = executeNdsRepairCommand(ndsRepairOption);		
			} else {
				
				// menu choices fed to ndsrepair through its standard input
				String ndsRepairInputOptionsFilePath = frameWork.getProjectPath() + "/ndsRepairOptionsInupt.txt" ;
				// The options file sits in the project directory. FileWriter creates it, or
				// truncates an earlier copy, on every call that reaches this branch.
				File file = new File(ndsRepairInputOptionsFilePath);        
				output = new BufferedWriter(new FileWriter(file));        
				// Each line is one menu choice, 1 first and then 2, each ended by a newline.
				// Changing their order changes what ndsrepair is told to do.
				output.write("1\n");
				output.write("2\n");
				// The flush must happen before ndsrepair starts; otherwise the buffered choices
				// might not yet be in the file it reads. The writer itself stays open until the
				// finally block closes it.
				output.flush();
				
				// The file reaches ndsrepair through the < redirection inside the command string.
				// executeNdsRepairCommand always passes null as the authentication array, so that
				// array is not used for these choices.
				String ndsRepairOption = " -N < " + ndsRepairInputOptionsFilePath ;
				returnVal = executeNdsRepairCommand(ndsRepairOption);
				
				// The -R pass runs only when the -N pass exited with 0. A failed -N returns its
				// own status and skips -R.
				if (returnVal==0 ) {
					ndsRepairOption = " -R";
					returnVal= executeNdsRepairCommand(ndsRepairOption);
				}
			}		
		} catch ( IOException ex ) {
			MigrationMain.log.debug("Caught Exception: ndsRepair() method - SwapMigTool class: " +  ex);
		} finally {
			try { 
				if(output  != null) {
					output.close();
				}
			} catch(IOException ex) {
					MigrationMain.log.debug("Caught Exception: finally block of ndsRepair() method - SwapMigTool class: " +  ex);
			}
		}

		MigrationMain.log.debug("SwapMigTool:ndsRepair() method returnVal " + returnVal);
		return returnVal;
	}

	
	/**
	 * Builds and executes the ndsrepair command
	 * @param ndsRepairOption - option(s) appended to the ndsrepair command
	 * @return integer type exitcode
	 */
	public int executeNdsRepairCommand(String ndsRepairOption) {
		int returnVal=0;
		MigrationMain.log.debug("Executing ndsrepair...");
		String commandName = "/opt/novell/eDirectory/bin/ndsrepair";
		// The locale assignment is written into the command text itself, because this method
		// passes null as the environment array at the executeProcess call.
		String utfEncodingStr = "LC_ALL=en_US.UTF-8 ";					

		StringBuffer arguments = new StringBuffer();
		// The option is appended directly after the command path, so it must start with a space.
		// ndsRepair passes " -U", " -N < file" and " -R", giving for example the locale prefix,
		// the ndsrepair path and then -U.
		arguments.append(utfEncodingStr).append(commandName).append(ndsRepairOption); 
		MigrationMain.log.debug("CLI command : " + arguments.toString());
		migLogger.info("ServerIDSwap", "ndsrepair", "Starting to execute NDSRepair command", false);
		migLogger.info("ServerIDSwap", "ndsrepair", "Executing Command: " + arguments.toString(), false);
		migLogger.info("ServerIDSwap", "ndsd" , "Time taken to execute this command depends on the size of the DIB and tree", false);
		migLogger.info("ServerIDSwap", "ndsd" , "No log messages will be updated during the execution", false);
		

		// Only the exit status decides success. On failure the captured lists are logged; on
		// success only a debug line records the run.
		returnVal = migProc.executeProcess(arguments.toString(), null, null, false, (String [])null);
		if (returnVal != 0) {
			migLogger.error("ServerIDSwap", "ndsrepair", "ndsrepair command  failed.");
			migLogger.logCommandOutput("ServerIDSwap","migedir",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
			MigrationMain.log.debug("SwapMigTool:executeNdsRepairCommand() command failed with option " + ndsRepairOption);
			
		} else {
			MigrationMain.log.debug("SwapMigTool:executeNdsRepairCommand() option " + ndsRepairOption + " returnVal " + returnVal);
		}
		return returnVal;
	}
	

	
	/**
	 * Executes the ndsconfig rm command to remove the local eDir
	 * @return integer type exitcode
	 */
	public int removeEdir(){
		int returnVal=0; 
		MigrationMain.log.debug("Executing ndsconfig...");
		String commandName = "/opt/novell/eDirectory/bin/ndsconfig";
		String ndsRepairOption = " rm -c";
		String[] authentication = new String[2];
		// Removal uses the target server's credentials, not the source's. The name is converted by
		// ldapToEdirDn and formatted into the -a option.
		authentication[0] = MigrationMain.ldapToEdirDn(frameWork.getTargetAuthData().getUserName());
		authentication[1] = frameWork.getTargetAuthData().getPassword();

		// The password goes only into the ADM_PASSWD environment entry, and the command names that
		// variable with -w env:ADM_PASSWD. The logged command text therefore shows the variable
		// name, not the password.
		String[] pwdEnv = new String[] {"ADM_PASSWD=" + authentication[1] , "LC_ALL=en_US.UTF-8"};
		StringBuffer arguments = new StringBuffer();
		arguments.append(commandName).append(ndsRepairOption).append(" -a ").append(MigrationMain.formatStringWithQuotes(authentication[0]));
		arguments.append(" -w ").append("env:ADM_PASSWD" ).append(" --config-file /etc/opt/novell/eDirectory/conf/nds.conf");
		MigrationMain.log.debug("CLI command : " + arguments.toString());
		migLogger.info("ServerIDSwap", "ndsconfig","Starting to execute ndsconfig command", false);
		migLogger.info("ServerIDSwap", "ndsconfig", "Executing Command: " + arguments.toString(), false);
		returnVal = migProc.executeProcess(arguments.toString(), null, null, false, pwdEnv);
		if (returnVal != 0) {
			migLogger.error("ServerIDSwap","ndsconfig", "ndsconfig rm command failed");
			migLogger.logCommandOutput("ServerIDSwap", "migedir", migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
			MigrationMain.log.debug("SwapMigTool:ndsconfig() command failed with option " + ndsRepairOption);
			
		} else {
			migLogger.info("ServerIDSwap", "ndsconfig", "Successfully executed ndsconfig command.", false);
			MigrationMain.log.debug("SwapMigTool:ndsconfig() option " + " returnVal " + returnVal);
			
		}
		return returnVal;
	}


    /**
     * Repairs the LUM configuration on the target server.
     *
     * @return 0 on success, -1 or -2 or the failing command's return value on failure
     */
    public int lumRepair() {
        MigrationMain.log.debug("SwapMigTool:lumRepair() entered");
        // The return value shows where the run stopped. It is -1 for an unresolved preferred
        // server, a failed nam-fix.rb or nam-grpmod.rb, or a failed group check, and -2 when
        // getSSCert never succeeded. A failing nam-reconf.rb returns its own status. Otherwise the
        // result is the status of the last command.
        int returnVal = 0;
        int maxRetryCount = 3;
        int retryCount = 0;
        String sourceHostName = ServerIDSwap.sourceHostName;
        // Both start as the full source host name, and only the short form is cut below.
        // "name.domain" becomes "name". A name without a dot, or one that starts with a dot, stays
        // whole because indexOf must be greater than 0.
        String shortSourceHostName = ServerIDSwap.sourceHostName;
        if (sourceHostName.indexOf(".") > 0) {
            shortSourceHostName = sourceHostName.substring(0, sourceHostName.indexOf("."));
        }

        String preferredServer = "";
        // preferred-server is read from nam.conf.target in the project directory, which
        // backupNamConf writes. A missing file or key gives an empty string, and the else branch
        // below then uses the source IP.
        preferredServer = getPreferredServer();
        MigrationMain.log.debug("SwapMigTool:lumRepair() retrieved preferredServer from nam.conf.target: "
                + preferredServer);

        // validate the ip/hostname of the preferred-server
        MigrationMain.log.debug("ServerIDSwap.sourceIPAddress: " + ServerIDSwap.sourceIPAddress + " "
                + "ServerIDSwap.targetIPAddress: " + ServerIDSwap.targetIPAddress);
        if (preferredServer != null && preferredServer.compareTo("") != 0) {

            if (Validation.IsValidIP(preferredServer)) {
                MigrationMain.log.debug("preferred-server: " + preferredServer + " "
                        + "target server IP: " + ServerIDSwap.targetIPAddress);
                // An IP value is swapped for the source IP when it equals the target's own address
                // or the loopback 127.0.0.1. Any other IP is used unchanged.
                if (preferredServer.compareToIgnoreCase(ServerIDSwap.targetIPAddress) == 0
                        || preferredServer.compareToIgnoreCase("127.0.0.1") == 0) {
                    preferredServer = ServerIDSwap.sourceIPAddress;
                    MigrationMain.log
                            .debug("preferred-server is same as target server IP..using source server IP "
                                    + ServerIDSwap.sourceIPAddress);
                    migLogger
                            .info("ServerIDSwap", "LUM Repair", "preferred-server is same as "
                                    + "Target Server IP in nam.conf.target. Using "
                                    + ServerIDSwap.sourceIPAddress + " "
                                    + "as preferred LDAP server to contact.", false);
                }
            } else {
                MigrationMain.log.debug("SwapMigTool:lumRepair() "
                        + "Calling getIPFromCName to get the IP address from cName");
                // A host name is resolved through getIPFromCName. An empty result ends the whole
                // repair with -1 before /etc/nam.conf is moved or any script runs.
                String ipAddress = MigUtils.getIPFromCName(preferredServer);
                if (ipAddress.isEmpty()) {
                    migLogger.error("ServerIDSwap", "Precheck",
                            "Failed to resolve preferred server "
                                    + preferredServer + " to IP address!");
                    returnVal = -1;
                    return returnVal;
                }
                // The configured name is kept in a separate variable because preferredServer now
                // holds the resolved IP, and the comparison below needs the name.
                String preferredServerName = preferredServer;
                preferredServer = ipAddress;
                MigrationMain.log.debug("preferred-server: " + preferredServer + " "
                        + "target server hostname: " + ServerIDSwap.targetHostName);
                if (preferredServerName.compareToIgnoreCase(ServerIDSwap.targetHostName) == 0) {
                    // When the configured name is the target's own host name, the source host name
                    // is used instead. In this case preferredServer ends as a name; in every other
                    // named case it ends as the resolved IP.
                    preferredServer = ServerIDSwap.sourceHostName;
                    MigrationMain.log
                            .debug("preferred-server is same as target server host name..using source server HostName "
                                    + ServerIDSwap.sourceHostName);
                    migLogger.info("ServerIDSwap", "LUM Repair",
                            "preferred-server value is same as " + "Target Server HostName "
                                    + "in nam.conf.target. Using " + ServerIDSwap.sourceHostName + " "
                                    + "as preferred LDAP server to contact.", false);
                }
            }
        } else {
            preferredServer = ServerIDSwap.sourceIPAddress;
            MigrationMain.log.debug("preferred-server is null or empty..using source server IP "
                    + ServerIDSwap.sourceIPAddress);
            migLogger.info("ServerIDSwap", "LUM Repair", "preferred-server value is "
                    + "either empty or undefined in nam.conf.target. "
                    + "Using " + ServerIDSwap.sourceIPAddress
                    + " as preferred LDAP server to contact.", false);
        }
        MigrationMain.log.debug("SwapMigTool:lumRepair() using preferredServer: " + preferredServer);

        // Get alternative-ldap-server/ref-servers
        String alternativeLdapServerList = "";
        // Empty when nam.conf.target has no alternative-ldap-server-list line, in which case no -R
        // option is added to nam-reconf.rb.
        alternativeLdapServerList = getAlternativeLdapServerList();
        MigrationMain.log.debug("SwapMigTool:lumRepair() using alternativeLdapServerList= "
                + alternativeLdapServerList);

        // Move nam.conf to nam.conf.migsave
        String commandName = "";
        StringBuffer tempBuffer = new StringBuffer();
        StringBuffer commandBuffer = new StringBuffer();
        // The existing /etc/nam.conf is moved to /etc/nam.conf.migsave before nam-reconf.rb runs.
        // Runtime.exec starts mv without waiting for it or reading its exit status, so only an
        // exception while starting it is logged.
        File f = new File("/etc/nam.conf");
        if (f.exists()) {
            MigrationMain.log.debug("The /etc/nam.conf exists.. moving it");
            migLogger.info("ServerIDSwap", "namconfig",
                    "/etc/nam.conf file exists. Moving it to /etc/nam.conf.migsave", false);
            try {
                Runtime.getRuntime().exec("mv /etc/nam.conf /etc/nam.conf.migsave");
            } catch (Exception e) {
                MigrationMain.log.debug(e);
            }
        }

        // execute nam-reconf.rb

        migLogger.info("ServerIDSwap", "namconfig",
                "Executing nam-reconf.rb to create Unix Workstation object...", false);
        // base-name comes from nam.conf.target for NW source types and from the source copy
        // nam.conf otherwise. An empty value leaves out the -u option.
        String basename = getLUMBaseName();
        String[] LUMPwdEnv = new String[2];
        // LUM_PWD carries the repair password. nam-reconf.rb, nam-fix.rb and every nam-grpmod.rb
        // call below reuse this same array, and the LC_ALL entry sets a UTF-8 locale for them.
        LUMPwdEnv[0] = "LUM_PWD=" + ServerIDSwap.repairPassword;
        LUMPwdEnv[1] = "LC_ALL=en_US.UTF-8";
        // The command is built in this order: script path; -a with the formatted repair user; -S
        // with the formatted preferred server; --ldap-port with repairSSLPort; --use-unsecure-ldap
        // when repairIsSSL is false; then -u with the base name and -R with the alternative list,
        // each only when present.
        commandName = "ruby.ruby3.4 /opt/novell/migration/sbin/"
                + "serveridswap/scripts/repair/nam-reconf.rb ";
        commandBuffer = new StringBuffer();
        commandBuffer.append(commandName);
        commandBuffer.append(" -a ");
        commandBuffer.append(MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName));
        commandBuffer.append(" -S ");
        commandBuffer.append(MigrationMain.formatStringWithQuotes(preferredServer));
        commandBuffer.append(" --ldap-port ");
        commandBuffer.append(ServerIDSwap.repairSSLPort);
        if (!ServerIDSwap.repairIsSSL) {
            commandBuffer.append(" --use-unsecure-ldap");
        }
        if (basename.length() > 0) {
            commandBuffer.append(" -u ");
            commandBuffer.append(MigrationMain.formatStringWithQuotes(basename));
        }
        if (alternativeLdapServerList != null && alternativeLdapServerList.length() > 0) {
            commandBuffer.append(" -R ");
            commandBuffer.append(MigrationMain.formatStringWithQuotes(alternativeLdapServerList));
        }
        MigrationMain.log.debug("CLI command : " + commandBuffer.toString());
        migLogger.info("ServerIDSwap", "LUM Repair", "Executing Command: "
                + commandBuffer.toString(), false);
        // A non-zero status is returned unchanged after logging, so callers see nam-reconf.rb's
        // own code. Nothing after this point runs in that case.
        returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, LUMPwdEnv);
        if (returnVal != 0) {
            migLogger.error("ServerIDSwap", "LUM Repair", "Command failed");
            migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
                    migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
            return returnVal;
        }
        // execute getSSCert
        migLogger.info("ServerIDSwap", "LUM Repair",
                "Executing getSSCert to  re-generate Certificates...", false);
        // getSSCert is pointed at the source IP with the formatted source tree name and the repair
        // user converted by ldapToEdirDn. Its password goes in ADM_PWD, a different variable name
        // from the ADM_PASSWD that ndsconfig reads.
        commandName = "/opt/novell/oes-install/util/getSSCert -a ";
        String[] getCertenv = new String[2];
        getCertenv[0] = "ADM_PWD=" + ServerIDSwap.repairPassword;
        getCertenv[1] = "LC_ALL=en_US.UTF-8";
        String formattedUserName = MigrationMain
                .formatStringWithQuotes(MigrationMain.ldapToEdirDn(ServerIDSwap.repairUserName));
        commandBuffer = new StringBuffer();
        commandBuffer.append(commandName).append(ServerIDSwap.sourceIPAddress).append(" ")
                .append("-t ").append(MigrationMain.formatStringWithQuotes(frameWork
                        .getSourceAuthData().getTreeName())).append(" ")
                .append("-u ").append(formattedUserName);
        migLogger.info("ServerIDSwap", "LUM Repair", "Executing Command: "
                + commandBuffer.toString(), false);

        // Retry the getSSCert command
        while (retryCount < maxRetryCount) {
            // There are up to maxRetryCount (three) attempts, and the loop leaves at the first
            // exit status 0. After the loop, returnVal is 0 or the third failure's status.
            returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, getCertenv);
            MigrationMain.log.debug("Executed getSSCert command: " + returnVal);
            // return code 0 indicates success
            if (returnVal == 0) {
                break;
            }
            migLogger.warn("ServerIDSwap", "Repair",
                    "getSSCert command failed with return value " + returnVal + " . ");
            migLogger.warn("ServerIDSwap", "Repair", "Retrying getSSCert ...");
            retryCount += 1;
            // Thread.sleep takes milliseconds, so the waits are retryCount * 5 ms: 5, 10 and 15
            // after the first, second and third failures. The last wait follows the final attempt.
            // An interrupt is swallowed and the loop goes on.
            try {
                // Wait a little longer before each retry
                Thread.sleep(retryCount * 5);
            } catch (InterruptedException ie) {
            }
        }
        // After three failures the last status is logged and replaced by -2. That is how callers
        // tell a certificate failure apart from nam-reconf.rb's own status.
        if (returnVal != 0) {
            migLogger.error("ServerIDSwap", "LUM Repair",
                    "Failed to re-generate Certificates...");
            migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
                    migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
            MigrationMain.log.debug("getSSCert command in LUM repair step returned : " + returnVal);
            returnVal = -2;
            return returnVal;
        }
        migLogger.info("ServerIDSwap", "LUM Repair",
                "getSSCert to re-generate Certificates...returned ", false);
        tempBuffer = new StringBuffer();
        // The regenerated SSCert.der is copied to a file named with a dot, the source IP and .der.
        // Like the mv above, exec starts the copy without waiting for it.
        tempBuffer.append("cp  /etc/opt/novell/certs/SSCert.der /var/lib/novell-lum/.")
                .append(ServerIDSwap.sourceIPAddress).append(".der");
        try {
            Runtime.getRuntime().exec(tempBuffer.toString());
        } catch (Exception e) {
            MigrationMain.log.debug(e);
        }
        // putServerCerts receives the formatted converted user name, the repair password, the
        // source IP and the formatted target tree name. Its result is not checked here.
        MigUtils.putServerCerts(formattedUserName, ServerIDSwap.repairPassword,
                ServerIDSwap.sourceIPAddress,
                MigrationMain.formatStringWithQuotes(frameWork.getTargetAuthData().getTreeName()));

        // NW51, NW60 and NW65 sources take the nam-grpmod.rb branch further down. Every other
        // source type runs nam-fix.rb here, followed by the nam.conf merge.
        String srcServerVersion = frameWork.getSourceServerType().toString();
        if (!srcServerVersion.equalsIgnoreCase(SourcesEnum.NW51.toString())
                && !srcServerVersion.equalsIgnoreCase(SourcesEnum.NW65.toString())
                && !srcServerVersion.equalsIgnoreCase(SourcesEnum.NW60.toString())) {
            // execute nam-fix
            commandName = "ruby.ruby3.4 /opt/novell/migration/sbin/"
                    + "serveridswap/scripts/repair/nam-fix.rb ";
            commandBuffer = new StringBuffer();
            commandBuffer.append(commandName);
            commandBuffer.append(" -H ");
            // -H takes the short source host name as is, while -a and -S go through
            // formatStringWithQuotes. The SSL flag comes before the port here, the reverse of the
            // nam-reconf.rb command.
            commandBuffer.append(shortSourceHostName);
            commandBuffer.append(" -a ");
            commandBuffer.append(MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName));
            commandBuffer.append(" -S ");
            commandBuffer.append(MigrationMain.formatStringWithQuotes(preferredServer));
            if (!ServerIDSwap.repairIsSSL) {
                commandBuffer.append(" --use-unsecure-ldap");
            }
            commandBuffer.append(" --ldap-port ");
            commandBuffer.append(ServerIDSwap.repairSSLPort);
            MigrationMain.log.debug("CLI command : " + commandBuffer.toString());
            migLogger.info("ServerIDSwap", "namfix", "Executing Command: "
                    + commandBuffer.toString(), false);
            returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, LUMPwdEnv);
            if (returnVal != 0) {
                // Any nam-fix.rb failure is reported as -1, dropping the script's own status. It
                // ends the repair before the nam.conf merge and the cache refresh.
                returnVal = -1;
                migLogger.error("ServerIDSwap", "namfix",
                        "Failed to LUM enable  groups (i.e admingroup, www and novlxtier). "
                                + "LUM enable these groups manually and"
                                + " re-execute the migration step. ");
                migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
                        migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
                return returnVal;
            }
            migLogger.info("ServerIDSwap", "namfix", "command returned.. ", false);
            //chown
            if (srcServerVersion.equalsIgnoreCase(SourcesEnum.OES20.toString())) {
                // Only the OES20 source type gets the ownership change on the nici directory. exec
                // starts chown without waiting, so the catch sees only a failure to start the
                // process, not chown's own errors.
                MigrationMain.log.debug("chown the nici 30 directory");
                try {
                    Runtime.getRuntime().exec("chown -R wwwrun:www /var/opt/novell/nici/30");
                } catch (Exception e) {
                    MigrationMain.log.debug("chown returned errors");
                    migLogger.error("ServerIDSwap", "LUM Repair",
                            " chown -R wwwrun:www /var/opt/novell/nici/30 failed");
                    MigrationMain.log.debug(e);
                }
            }
            //end chown

            migLogger.info("ServerIDSwap", "namconfig",
                    "Preserving the LUM attributes from " + frameWork.getProjectPath()
                            + "/nam.conf.target to /etc/nam.conf", false);

            // transferNamConf copies LUM settings that the source nam.conf copy lacks from
            // nam.conf.target, then writes /etc/nam.conf. Its code 0 to 5 is only turned into a
            // log message: the cache_refresh result later overwrites returnVal, so a failed merge
            // does not change what lumRepair returns.
            returnVal = transferNamConf();

            if (returnVal == 0) {
                migLogger.info("ServerIDSwap", "namconfig",
                        "Successfully preserved the LUM attributes to /etc/nam.conf.", false);
            } else if (returnVal == 1) {
                migLogger.error("ServerIDSwap", "namconfig",
                        "/etc/nam.conf file not exists."
                                + " Unable to preserve the LUM attributes.");
            } else if (returnVal == 2) {
                migLogger.error("ServerIDSwap", "namconfig",
                        frameWork.getProjectPath()
                                + "/nam.conf.target file not exists."
                                + " Unable to preserve the LUM attributes.");
            } else if (returnVal == 3) {
                migLogger.error("ServerIDSwap", "namconfig",
                        "Error in reading /etc/nam.conf file."
                                + " Unable to preserve the LUM attributes.");
            } else if (returnVal == 4) {
                migLogger.error("ServerIDSwap","namconfig", "Error in reading "
                        + frameWork.getProjectPath() + "/nam.conf.target file."
                        + " Unable to preserve the LUM attributes.");
            } else if (returnVal == 5) {
                migLogger.error("ServerIDSwap", "namconfig",
                        "Error in saving /etc/nam.conf file."
                                + " Unable to preserve the LUM attributes.");
            }

        } else {
            // execute nam-grpmod
            if (ServerIDSwap.lumEanbledGroups == null
                    || ServerIDSwap.lumEanbledGroups.isEmpty()) {
                // An NW source with no saved group list counts as failure -1; backupNamConf is
                // what fills that list. The -1 reaches the shared error return after this block.
                returnVal = -1;
                migLogger.error("ServerIDSwap", "namgroupmod",
                        "Failed to find the LUM enabled groups (i.e admingroup, www and novlxtier). "
                                + "LUM enable these groups manually and "
                                + "re-execute the migration step. ");

            } else {
                int Ltemp = ServerIDSwap.lumEanbledGroups.size();
                migLogger.info("ServerIDSwap", "namgroupmod",
                        "Number of Groups to be LUM enabled " + Ltemp, false);

                // Groups are processed in list order. Entries that are blank after trimming are
                // skipped without running anything. The first failing group stops the loop and
                // leaves the later groups untouched.
                for (int i = 0; i < ServerIDSwap.lumEanbledGroups.size(); i++) {
                    String groupToModify = ServerIDSwap.lumEanbledGroups.get(i);
                    groupToModify = groupToModify.trim();
                    if (groupToModify.length() != 0) {
                        MigrationMain.log.debug("groupToModify: "
                                + MigrationMain.formatStringWithQuotes(groupToModify));
                        commandName = "ruby.ruby3.4 /opt/novell/migration/sbin/"
                                + "serveridswap/scripts/repair/nam-grpmod.rb ";
                        commandBuffer = new StringBuffer();
                        commandBuffer.append(commandName);
                        commandBuffer.append(" -H ");
                        commandBuffer.append(shortSourceHostName);
                        commandBuffer.append(" -S ");
                        commandBuffer.append(MigrationMain.formatStringWithQuotes(preferredServer));
                        commandBuffer.append(" -a ");
                        commandBuffer
                                .append(MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName));
                        commandBuffer.append(" --grp ");
                        commandBuffer.append(MigrationMain.formatStringWithQuotes(groupToModify));
                        commandBuffer.append(" --ldap-port ");
                        commandBuffer.append(ServerIDSwap.repairSSLPort);
                        if (!ServerIDSwap.repairIsSSL) {
                            commandBuffer.append(" --use-unsecure-ldap");
                        }
                        MigrationMain.log.debug("CLI command : " + commandBuffer.toString());
                        migLogger.info("ServerIDSwap", "namgroupmod", "Executing Command: "
                                + commandBuffer.toString(), false);
                        // Reuses the same LUM_PWD array as nam-reconf.rb. -H gets the short source
                        // host name and --grp the formatted group entry.
                        returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, LUMPwdEnv);
                        if (returnVal != 0) {
                            migLogger.error("ServerIDSwap", "LUM Repair",
                                    "Failed to LUM enable group "
                                            + groupToModify);
                            break;
                        }
                    }
                }
            }
            // Here returnVal is -1 from an empty list, or a failing group's status, and either
            // becomes -1. A 0 means every non-blank group succeeded or every entry was blank, so
            // the value left by the successful getSSCert loop remains.
            if (returnVal != 0) {
                returnVal = -1;
                migLogger.error("ServerIDSwap", "namgroupmod", "command  failed.");
                migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
                        migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
                MigrationMain.log.debug("SwapMigTool:lumRepair() command failed with option ");
                return returnVal;
            } else {
                migLogger.info("ServerIDSwap", "namgroupmod",
                        "Successfully executed nam-grpmod command.", false);
            }
        }

        //execute namconfig
        commandName = "/usr/bin/namconfig cache_refresh";
        // namconfig cache_refresh runs for every source type that got this far. A failure is
        // logged but does not stop the group check, and its status becomes returnVal unless the
        // check below overrides it.
        commandBuffer = new StringBuffer();
        commandBuffer.append(commandName);
        MigrationMain.log.debug("CLI command : " + commandBuffer.toString());
        migLogger.info("ServerIDSwap", "namconfig", "Executing namconfig cache_refresh  ", false);

        migLogger.info("ServerIDSwap", "namconfig", "Executing Command: "
                + commandBuffer.toString(), false);
        returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, (String[]) null);
        migLogger.info("ServerIDSwap", "namconfig", "cache_refresh returned", false);
        if (returnVal != 0) {
            migLogger.error("ServerIDSwap", "namconfig", "command  failed.");
            migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
                    migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
            MigrationMain.log.debug("SwapMigTool:lumRepair() command failed with option ");
        } else {
            migLogger.info("ServerIDSwap", "namconfig", "Successfully executed namconfig command.", false);
        }

        // Check that the LUM enabled groups are repaired
        if (ServerIDSwap.lumEanbledGroups != null
                && !ServerIDSwap.lumEanbledGroups.isEmpty()) {
            int Ltemp = ServerIDSwap.lumEanbledGroups.size();
            migLogger.info("ServerIDSwap", "namgroupmod", "Number of Groups to be checked " + Ltemp, false);
            int checkflag = 0;
            // A second pass over the same groups, with --check added and true as executeProcess's
            // fourth argument. Unlike the first pass, a failing group does not stop the loop, so
            // every group is checked and logged.
            for (int i = 0; i < ServerIDSwap.lumEanbledGroups.size(); i++) {
                String groupToModify = ServerIDSwap.lumEanbledGroups.get(i);
                groupToModify = groupToModify.trim();
                if (groupToModify.length() != 0) {
                    MigrationMain.log.debug("groupToModify: "
                            + MigrationMain.formatStringWithQuotes(groupToModify));
                    commandName = "ruby.ruby3.4 /opt/novell/migration/sbin/"
                            + "serveridswap/scripts/repair/nam-grpmod.rb ";
                    commandBuffer = new StringBuffer();
                    commandBuffer.append(commandName);
                    commandBuffer.append(" -H ");
                    commandBuffer.append(shortSourceHostName);
                    commandBuffer.append(" -S ");
                    commandBuffer.append(MigrationMain.formatStringWithQuotes(preferredServer));

                    commandBuffer.append(" --check ");
                    commandBuffer.append(" -a ");
                    commandBuffer.append(MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName));
                    commandBuffer.append(" --grp ");
                    commandBuffer.append(MigrationMain.formatStringWithQuotes(groupToModify));
                    commandBuffer.append(" --ldap-port ");
                    commandBuffer.append(ServerIDSwap.repairSSLPort);
                    if (!ServerIDSwap.repairIsSSL) {
                        commandBuffer.append(" --use-unsecure-ldap ");
                    }
                    MigrationMain.log.debug("CLI command : " + commandBuffer.toString());
                    migLogger.info("ServerIDSwap", "namgroupmod", "Executing Command: "
                            + commandBuffer.toString(), false);
                    returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, true, LUMPwdEnv);
                    if (returnVal != 0) {
                        // checkflag records that at least one check failed. It only ever moves
                        // from 0 to -1.
                        if (checkflag != (-1) ) {
                             checkflag = -1;
                        }
                        migLogger.error("ServerIDSwap", "namgroupmod", "command  failed.");
                        migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
                                migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
                        MigrationMain.log.debug("SwapMigTool:lumRepair() lum enabling the group "
                                + groupToModify + " failed.");

                    } else {
                        migLogger.info("ServerIDSwap", "namgroupmod",
                                "Successfully enabled the group " + groupToModify, false);
                    }
                }
            }
            // If any check failed the result is -1. Otherwise returnVal keeps the last check's 0,
            // or the cache_refresh status if every entry was blank. With a null or empty list, the
            // cache_refresh status is what lumRepair returns.
            if (checkflag != 0){
                returnVal = checkflag;
            }
        }

        return returnVal;
    }
    /**
     * Pool and volume repair.
     *
     * @return the int
     */
    public int poolAndVolumeRepair() {
        int returnVal = 0;
        MigrationMain.log.debug("SwapMigTool:poolAndVolumeRepair() entered");
        // A local runner shadows the migProc field, so its settings stay off the shared runner.
        // Buffering of both streams is switched off, and it gets the framework logger with plugin
        // and command labels.
        MigProcess migProc = new MigProcess();
        migProc.setCommandToLog("Repair");
        migProc.setEnableStdoutBuffer(false);
        migProc.setEnableStdErrorBuffer(false);
        migProc.setLogger(frameWork.getLogHandle());
        migProc.setPluginToLog("ServerIDSwap".toString());
        migProc.setCommandToLog("Repair".toString());

        String scriptNameStr = "ruby.ruby3.4 "
                + "/opt/novell/migration/sbin/serveridswap/scripts/repair/volrepair.rb";
        String adminFDNStr = " -a "
                + MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName);
        String pathStr = " -f " + frameWork.getProjectPath();
        String[] GUIDPwdEnv = new String[2];
        // volrepair.rb receives the repair password through VOLGUID_PWD and TERM=xterm. No LC_ALL
        // entry is set for this script, unlike most commands here.
        GUIDPwdEnv[0] = "VOLGUID_PWD=" + ServerIDSwap.repairPassword;
        GUIDPwdEnv[1] = "TERM=xterm";
        StringBuffer commandStr = new StringBuffer();

        commandStr.append(scriptNameStr).append(adminFDNStr).append(pathStr);
        MigrationMain.log.debug("commadStr " + commandStr);
        StringBuffer outFileName = new StringBuffer().append(frameWork.getProjectPath())
                .append("/log/migration.log");
        // The second argument names migration.log in the project's log folder, and true is the
        // fourth argument. Only a 0 status is logged as success; a non-zero status is returned
        // without an error line from this method.
        returnVal = migProc.executeProcess(commandStr.toString(), outFileName.toString(), null,
                true, GUIDPwdEnv);

        if (returnVal == 0) {
            frameWork.getLogHandle().info("ServerIDSwap", "Repair", "volrepair done and returned.",
                    false);
        }
        MigrationMain.log.debug("SwapMigTool:poolAndVolumeRepair() returnVal " + returnVal);
        return returnVal;

    }
	
	/**
	 * 
	 * @return - true if the server certificate is missing or is updated correctly to reflect the source name or ip address
	 */
	public boolean checkServerCertificate()
	{
		StringBuffer sb = new StringBuffer();
		String[] output = null;
		boolean isServerCertUpdated = false;
		String sourceHostName = ServerIDSwap.sourceHostName;
		String shortSourceHostName = ServerIDSwap.sourceHostName;
		String srcIPAddress = ServerIDSwap.sourceIPAddress;

		MigrationMain.log.debug("checkServerCertificate start"); 
		File servCert = new File("/etc/ssl/servercerts/servercert.pem");
		// A missing servercert.pem counts as updated. The method therefore returns false only when
		// the file exists and no owner line mentions the source, or when an exception occurs.
		if(!servCert.exists()) {
			isServerCertUpdated = true;
		
		} else {
			
			//get the first part of the short name by indexof if it has a dot it contains FQDN
			if(sourceHostName.indexOf(".") > 0) 
				shortSourceHostName = sourceHostName.substring(0, sourceHostName.indexOf("."));
			
			//Run the certificates print command and check if it has the updated Server Name
			sb.append("/usr/bin/keytool -printcert ");
			sb.append("-file ");
			// The pipe through grep -i owner keeps only keytool -printcert's owner lines, so the
			// loop below scans little text.
			sb.append("/etc/ssl/servercerts/servercert.pem").append(" |grep -i owner");
			
			MigrationMain.log.debug("CLI command : " + sb.toString());
			
			try {
				// Stdout buffering is switched on only for this command on the shared runner.
				// Switching it off afterwards leaves it off for later users of migProc, whatever
				// it was before.
				migProc.setEnableStdoutBuffer(true);
				migProc.executeProcess(sb.toString(),null, null,false,(String [])null);
				migProc.setEnableStdoutBuffer(false);
				
				//Log the command output
				migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
						migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
				
				ArrayList<String> oplist = migProc.getOutputMessagesList();
				output = oplist.toArray(new String[oplist.size()]);
				
				//For loop to search for the occurance of the source server name or IP address
			    for(int i = 0; i<output.length; i++) {
					// Both sides are upper-cased, so the host name test ignores case; the IP is a
					// plain substring test. For source "name.domain", an owner line containing
					// NAME, or containing the source address, passes. The first hit stops the
					// scan.
					String temp = output[i].toUpperCase();
					if(temp.indexOf(shortSourceHostName.toUpperCase())!=-1 ||
							temp.indexOf(srcIPAddress)!=-1){
						isServerCertUpdated = true;
						migLogger.info("ServerIDSwap", "ndsconfig", "Servercertificate is updated correctly",false);
						MigrationMain.log.debug("Server certificate is updated correctly to " + temp);
						break;
					}
				}
			      
		    } catch(Exception e){
		    	// An exception leaves the result false, the same as a certificate that does not
		    	// name the source.
		    	MigrationMain.log.debug(e);
		    }
		}
		
		MigrationMain.log.debug("checkServerCertificate retval " + isServerCertUpdated);
		return isServerCertUpdated;
	}
	
	/**
	 * Method required by certificate repair option
	 * @return - 0 if Successful else the non-zero exit status of the command
	 */
	public int ndsRestart()
	{
		int returnVal = 0;
		String commandName = null;
		StringBuilder commandBuffer = null;
		MigrationMain.log.debug("SwapMigTool:ndsRestart() entered");	

		//show " execution of ndsrestart"
		migLogger.info("ServerIDSwap", "ndsd",
				"Executing ndsd restart", false);
		
		//prepare the command
		commandName = "/usr/bin/systemctl restart ndsd.service ";
		commandBuffer = new StringBuilder();
		commandBuffer.append(commandName);
		
		MigrationMain.log.debug("CLI command : " + commandBuffer.toString());

		//display the command
		migLogger.info("ServerIDSwap", "ndsd",
				"Executing Command: " + commandBuffer.toString(), false);
		migLogger.info("ServerIDSwap", "ndsd",
				"Time taken to execute this command depends on the size of the DIB and tree", false);
		migLogger.info("ServerIDSwap", "ndsd",
		"No log messages will be updated during the execution", false);
		
		// Only systemctl's exit status decides the result. The code is passed back unchanged, so
		// certificateRepair can return it as its own.
		returnVal = migProc.executeProcess(commandBuffer.toString(), null, null,
				false, null);
		
		//Show execution status
		migLogger.info("ServerIDSwap", "ndsd",
				"ndsd restart command returned..." + returnVal, false);
		
		if(returnVal != 0 ) {
			migLogger.error("ServerIDSwap", "ndsd",
					"Failed to restart ndsd.");
			
			//Log the command output
			migLogger.logCommandOutput("ServerIDSwap", "ndsd",
					migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
		}
		MigrationMain.log.debug("SwapMigTool:ndsRestart() return: " + returnVal);	
		return returnVal;
	}
	
	/**
	 * 
	 * @return - 0 if Successful else the non-zero exit status of the command
	 */
	public int ndsStatus()
	{
		int returnVal = 0;
		String commandName = null;
		StringBuilder commandBuffer = null;
		MigrationMain.log.debug("SwapMigTool:ndsStatus() entered");	
		
		//prepare the command
		commandName = "/usr/bin/systemctl status ndsd.service ";
		commandBuffer = new StringBuilder();
		commandBuffer.append(commandName);
		
		MigrationMain.log.debug("CLI command : " + commandBuffer.toString());

		//display the command
		migLogger.info("ServerIDSwap", "ndsd",
				"Executing Command: " + commandBuffer.toString(), false);
		
		// systemctl status exits non-zero when the unit is not active, so a stopped ndsd shows up
		// here as a failure carrying that status.
		returnVal = migProc.executeProcess(commandBuffer.toString(), null, null,
				false, null);
		
		//Show execution status
		migLogger.info("ServerIDSwap", "ndsd",
				"ndsd status command returned...", false);
		
		if(returnVal != 0 ) {
			migLogger.error("ServerIDSwap", "ndsd",
					"Failed status check on ndsd.");
			
			//Log the command output
			migLogger.logCommandOutput("ServerIDSwap", "ndsd",
					migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
		}
		MigrationMain.log.debug("SwapMigTool:ndsStatus() return: " + returnVal);	
		return returnVal;
	}
	
	/**
	 * 
	 * @return - 0 if Successful, -2 if the server certificate was not updated, else the non-zero exit status of the failed command
	 */
	public int certificateRepair()
	{
		// The steps run strictly in order and stop at the first failure, returning that step's
		// status: restart ndsd, wait one second, check status, run ndsconfig add -m sas, restart
		// again, wait, check again, then inspect servercert.pem.
		int returnVal = 0;
		String commandName = null;
		StringBuilder commandBuffer = null;
		String[] admPwdEnv = null;

		MigrationMain.log.debug("SwapMigTool:certificateRepair() entered");	
		
		//restart nds
		returnVal = ndsRestart();
		//if ndsd restart fails
		if(returnVal != 0 )
			return returnVal;

		migLogger.info("ServerIDSwap", "ndsd", 
				"Waiting for ndsd to restart", false);
		try {
			// Thread.sleep(1000) is a single one-second pause before the status check. Nothing
			// polls until ndsd is really up.
			Thread.sleep(1000);
		} catch(Exception e) {
			MigrationMain.log.debug("SwapMigTool:certificateRepair() Caught exception " + e.toString());
		}
		//check nds status
		
		returnVal = ndsStatus();
		if(returnVal != 0 )
			return returnVal;
		
		commandName = "/opt/novell/eDirectory/bin/ndsconfig";
		//set the ADM_PASSWD env
		admPwdEnv = new String[2];
		// ADM_PASSWD holds the repair password and -w env:ADM_PASSWD names it, so the logged
		// command has no password. The -a value is the repair user, converted by ldapToEdirDn and
		// formatted.
		admPwdEnv[0] = "ADM_PASSWD=" + ServerIDSwap.repairPassword;
		admPwdEnv[1] = "LC_ALL=" + "en_US.UTF-8";
		
		commandBuffer = new StringBuilder();
		commandBuffer.append(commandName);
		commandBuffer.append(" add -m sas -a ");
		commandBuffer.append(MigrationMain.formatStringWithQuotes(MigrationMain.ldapToEdirDn(ServerIDSwap.repairUserName)));
		commandBuffer.append(" -w ").append("env:ADM_PASSWD");
		commandBuffer.append(" --config-file /etc/opt/novell/eDirectory/conf/nds.conf");
		
		MigrationMain.log.debug("CLI command : " + commandBuffer.toString());

		migLogger.info("ServerIDSwap", "ndsconfig", 
				"Executing Command: " + commandBuffer.toString(), false);
		
		//run ndsconfig add -m sas
		returnVal = migProc.executeProcess(commandBuffer.toString(), null, null,
				false, admPwdEnv);
		
		//if ndsconfig add -m sas fails
		if(returnVal != 0 )
		{
			migLogger.error("ServerIDSwap", "ndsconfig", "Failed to execute the command");
			//Log the command output
			migLogger.logCommandOutput("ServerIDSwap", "ndsconfig",
					migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
			return returnVal;
		}
		
		migLogger.info("ServerIDSwap", "LUM Repair",
				"ndsconfig add -m sas   returned...", false);
		
		//If ndsconfig is successful, restart the nds and check if it is started
		if(returnVal == 0 )
		{
			returnVal = ndsRestart();
			//if ndsd restart fails
			if(returnVal != 0 )
				return returnVal;

			migLogger.info("ServerIDSwap", "ndsd", 
					"Waiting for ndsd to restart", false);
			try {
				Thread.sleep(1000);
			} catch(Exception e) {
				MigrationMain.log.debug("SwapMigTool:certificateRepair() Caught exception " + e.toString());
			}
			//check nds status
			
			returnVal = ndsStatus();
			if(returnVal != 0 )
				return returnVal;
			
			//Check in the /etc/ssl/servercerts/servercert.pem and confirm if it is updated
			if(checkServerCertificate()) {
				MigrationMain.log.debug("Server certificate is updated correctly");
				returnVal = 0;
			} else {
				MigrationMain.log.debug("Failed to update Server certificate");
				migLogger.error("ServerIDSwap", "LUM Repair",
						"Failed to update server certificate at /etc/ssl/servercerts/servercert.pem");
				// -2 marks that every command succeeded but servercert.pem still does not mention
				// the source's short name or address.
				returnVal = -2;
			}
		}
		
		MigrationMain.log.debug("SwapMigTool:certificateRepair() return: " + returnVal);	
		
		return returnVal;
	}
	
	
	/**
	 * Method required by verify source server down.
	 * Pings the source server up to three times; while the server still responds it waits
	 * a growing time before the next attempt.
	 * @return - 0 if the source server is not reachable, the non-zero exit status of the ping command if it failed, else -1
	 */
	public int pingSource() {
		int returnValue = 0;
		// With maxRetries 4 and the loop starting at i = 1, ping runs at most three times: i = 1,
		// 2 and 3.
		int maxRetries = 4;
		StringBuffer sb = new StringBuffer();
		sb.append("/bin/ping ");
		sb.append(MigrationMain.formatStringWithQuotes(frameWork.getSourceAuthData().ipAddress));
		// -c 3 sends three packets per attempt. The address goes through formatStringWithQuotes
		// before being placed in front of the count.
		sb.append(" -c 3");
		MigrationMain.log.debug("command is " + sb.toString());
		migLogger.info("ServerIDSwap", "ping",
				"                                                                                                                                                                                                                                                                                                        ",
				false);

		ArrayList<String> messages;
		for(int i =1; i<maxRetries; i++) {
			migLogger.info("ServerIDSwap", "ping", "Executing Command: " + sb.toString(), false);
			returnValue = migProc.executeProcess(sb.toString(),null, null,false,null);
			
			MigrationMain.log.debug("ReturnValue " + returnValue);
			messages = migProc.getOutputMessagesList();
			for(int j =0; j<messages.size(); j++) {
				String temp = messages.get(j);
				// Any output line containing "100% packet loss" returns 0 at once. 0 is the
				// success value here, because this step verifies that the source is down.
				if(temp.indexOf("100% packet loss")>-1) {
					migLogger.info("ServerIDSwap", "ping", "Source Server is not reachable", false);
					returnValue = 0;
					return returnValue;
				}
			}
			
			//log that server is reachable and would wait for some seconds for next ping command
			migLogger.info("ServerIDSwap", "ping",
					"Source Server is reachable, next attempt will be made after " + i*20 + " seconds.", false);
			try{
				// The wait is i * 20 seconds: 20, 40 and 60 seconds after attempts 1, 2 and 3. A
				// source that never goes down costs two minutes of sleeping, including the pause
				// after the last attempt.
				Thread.sleep(i*20*1000);
			}
			catch(Exception e) {
				MigrationMain.log.debug("SwapMigTool:pingSource() Caught exception " + e.toString());
			}
		}
		// After three attempts without total loss, the last ping status decides. A non-zero status
		// is returned with its output logged; 0 becomes -1, meaning the source still answers.
		if(returnValue != 0 ) {
			migLogger.error("ServerIDSwap", "ping", "Ping returned " + returnValue);
			//Log the command output
			migLogger.logCommandOutput("ServerIDSwap", "ping",
					migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
			MigrationMain.log.debug("MigUtils:pingSource() ping failed");
			return returnValue;
		} else
			return -1;
	}

	/** 
	 * This method first tries to get the source server Hostname from /etc/hosts file then from DNS. 
	 * If the names are successfully resolved and they do match, the name is used.
	 * If either one of them is unsuccessful, sets the Hostname which ever is succesful. If both fail, returns false.
	 * If both succeed and both names are not same, logs the error and restricts the migration until the issue is corrected
	 */
	boolean checkHostNameFromHostsAndDNS() {
		boolean returnvalue = true;
		MigrationMain.log.debug("In checkHostNameFromHostsAndDNS " + ServerIDSwap.sourceHostName);

		ServerAuthData sourceAuthData = frameWork.getSourceAuthData();
		ServerAuthData targetAuthData = frameWork.getTargetAuthData();
		String hostNameFromHostsFile = null;
		String hostNameFromDNS = null;
		

		//Get HostName from /etc/hosts file (HOSTS for NW)
		migLogger.info("ServerIDSwap",
				"SMS",
				"Using SMS to get hosts file from the source", false);
		MigrationMain.log.debug("using SMS to get Hosts file");
		// Despite its name, passwords is an environment array. Slot 0 holds the
		// SMS_REMOTE_PASSWORD or SMS_LOCAL_PASSWORD assignment for the current nbackup call, and
		// slot 1 the locale.
		String passwords[] = new String[2];
		String sourcePath = null;
		passwords[1] = "LC_ALL=en_US.UTF-8";
		StringBuffer sb = new StringBuffer();
		// The first nbackup call archives the source's hosts file into /tmp/hosts.sidf. The -U and
		// -R values appended below carry the remote user and the source address.
		sb.append("/opt/novell/sms/bin/nbackup")
		.append(" -cvFf ")
		.append(" /tmp/hosts.sidf")
		.append(" -U ");
		try {
			// A Linux source is reached as root with the root password and /etc/hosts. Any other
			// source uses the converted admin name with a leading dot, the admin password and
			// SYS:etc/hosts.
			if(MigUtils.isServerLinux(sourceAuthData)) {
				sb.append("root");
				passwords[0] = "SMS_REMOTE_PASSWORD=" + sourceAuthData.rootPassword;
				sb.append(" -R ").append(MigrationMain.formatStringWithQuotes(sourceAuthData.ipAddress)).append(" ")
						.append("/etc/hosts");
				sourcePath = "/etc";
			}
			else {
				// The name is converted by ldapToEdirDn, trimmed, prefixed with a dot, and
				// formatted as the -U value.
				sb.append(MigrationMain.formatStringWithQuotes("." + MigrationMain.ldapToEdirDn(sourceAuthData.userName).trim()));
				passwords[0] = "SMS_REMOTE_PASSWORD=" + sourceAuthData.password;				
				// Only NW51 sources get --usecodeset, with the code page read from the
				// ncp_src_code_page property.
				if (sourceAuthData.getServerType() ==  SourcesEnum.NW51)
				{
					sb.append(" --usecodeset ");
					sb.append(MigProperties.get("ncp_src_code_page"));
					sb.append(" ");
				}
				sb.append(" -R ").append(MigrationMain.formatStringWithQuotes(sourceAuthData.ipAddress)).append(" ")
						.append("SYS:etc/hosts");
				// sourcePath is the directory the restore below maps onto /tmp, so it must name
				// the directory the file was backed up from.
				sourcePath = "SYS:ETC";
			}
		} catch (MigrationException e1) {
			MigrationMain.log.debug("SwapMigTool:checkHostNameFromHostsAndDNS() Caught exception " + e1.toString());
			returnvalue = false;
			return returnvalue;
		}
		//run the sms backup command 
		
		MigrationMain.log.debug("Command to be executed is  "  + sb.toString());
		migLogger.info("ServerIDSwap",
			   "SMS",
				"Executing Command: " + sb.toString(), false);
		// passwords[0] still holds SMS_REMOTE_PASSWORD here. It is switched to SMS_LOCAL_PASSWORD
		// before the restore.
		int returnVal = migProc.executeProcess(sb.toString(), null, null, false, passwords);
		
		MigrationMain.log.debug("ReturnValue from Backup command " + returnVal);
		
		migLogger.info("ServerIDSwap",
				"SMS",
				"Command returned" + returnVal, false);
	
		if(returnVal != 0 ) {
			migLogger.error("ServerIDSwap", 
					"SMS","Unable to take an sms backup of the file /etc/hosts");
			//Log the command output
			migLogger.logCommandOutput("ServerIDSwap", 
					"SMS",
					migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
			
			MigrationMain.log.debug("MigUtils:getHosts() failed");
			returnvalue = false;
			return returnvalue;
		}
		
		//backup is successful, now restore it to /tmp
		sb = new StringBuffer();
		// The restore extracts the archive locally. The quoted -r pair gives the source directory
		// and /tmp, so the file lands as /tmp/hosts or, from an NW source, /tmp/HOSTS.
		sb.append("/opt/novell/sms/bin/nbackup").append(" -xvFf ")
			.append(" /tmp/hosts.sidf").append(" -U root -r \"")
			.append(sourcePath).append(" /tmp\"");
		// The restore runs locally as root with the target's root password.
		passwords[0] = "SMS_LOCAL_PASSWORD=" + targetAuthData.rootPassword;
	
		MigrationMain.log.debug("Command to be executed is  "  + sb.toString());
		migLogger.info("ServerIDSwap",
			   "SMS",
				"Executing Command: " + sb.toString(), false);
		
		returnVal = migProc.executeProcess(sb.toString(), null, null, false, passwords);
		MigrationMain.log.debug("ReturnValue from sms restore is "  + returnVal);
		
		migLogger.info("ServerIDSwap",
				"SMS",
				"Command returned" + returnVal, false);
		// Only -1 stops here. Any other non-zero restore status goes on to read the file, and a
		// missing file then ends in the FileNotFoundException handler with false.
		if(returnVal == -1) {
			migLogger.error("ServerIDSwap", 
					"SMS","Unable to take an sms backup of the file /etc/hosts");
			//Log the command output
			migLogger.logCommandOutput("ServerIDSwap", 
					"SMS",
					migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
			
			MigrationMain.log.debug("MigUtils:getHosts() failed");
			returnvalue = false;
			return returnvalue;
		}

		BufferedReader reader = null;
		try{
			//get the hostname from /etc/hosts for a Linux source
			File hostFile = new File("/tmp/hosts");
			// /tmp/hosts is tried first and /tmp/HOSTS second, covering the lowercase Linux name
			// and the uppercase NW name.
			if (!hostFile.exists()){
				//get the hostname from HOSTS for NW
				hostFile = new File("/tmp/HOSTS");
			}
			reader = new BufferedReader (new FileReader (hostFile));
			String line = null;
			String hostname = null;
			// Reset to false, so the file read succeeds only if a matching line is found. The DNS
			// checks below may still set it to true.
			returnvalue = false;
			while ((line = reader.readLine ()) != null) 
			{
				MigrationMain.log.debug(line);
				// Lines are trimmed and comment lines skipped. The first line that contains the
				// source address as a substring is used; the address is not matched as a separate
				// field.
				line = line.trim();

				//Skip comment lines and lines without the source IP address
				if(!line.startsWith("#") && line.indexOf(sourceAuthData.ipAddress) > -1) {
				
					MigrationMain.log.debug("found the host line with IP Address: " + line);
					// Splitting on single whitespace characters leaves empty strings between
					// repeated spaces or tabs, and the loop below drops them. For "<ip>
					// host.domain  host" the list becomes [<ip>, host.domain, host], and the
					// second entry, host.domain, is taken as the host name.
					String sarry[] = line.split("\\s");
					//convert to list, to remove if there is white space in the begin of the line
					ArrayList<String> slist = new ArrayList<String> ();
					for(int i = 0; i<sarry.length; i++) {
						if(!sarry[i].trim().isEmpty())
							slist.add(sarry[i].trim());
					}
					
					// A matching line that holds only the address leaves hostname null. The later
					// length checks then treat the hosts file as having given no name.
					if(slist.size() > 1)
						hostname = slist.get(1);
					MigrationMain.log.debug("Hostname from /etc/hosts file is: " + hostname);
					migLogger.info("ServerIDSwap",
							"ServerIDSwap",
							"Hostname retrieved from /etc/hosts file is " +  hostname,
							false);
					hostNameFromHostsFile = hostname;
					returnvalue = true;
					break;
				}
			} 	
			reader.close ();
			//delete the files
			File tempFile = new File("/tmp/hosts");
			if (!tempFile.exists()) {
				tempFile = new File("/tmp/HOSTS");
			}
			// A copy of the extracted file is kept in the project directory. exec starts cp
			// without waiting, and the one-second sleep below gives it time before the /tmp file
			// is deleted.
			Runtime.getRuntime().exec("cp " + tempFile.toString() + " " + frameWork.getProjectPath() + "/");
			
			//short wait before the temporary files are deleted
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				MigrationMain.log.debug("SwapMigTool:getHostName() Sleep Exception " + e);
			}
			
			// Both temporary files are removed, so getSourceIPAddress, which extracts into the
			// same /tmp paths, does not find this copy. Delete results are only logged.
			MigrationMain.log.debug("Deleting the file /tmp/hosts returned" + tempFile.delete());
			
			//delete the .sidf file too
			File tmpSMSFile = new File("/tmp/hosts.sidf");
			if (tmpSMSFile.exists()){
			   MigrationMain.log.debug("Deleting the file /tmp/hosts.sidf returned" + tmpSMSFile.delete());
			}
		} catch (FileNotFoundException e) {
			MigrationMain.log.debug(e);
			returnvalue = false;
		} catch (IOException e) {
			MigrationMain.log.debug(e);
			returnvalue = false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					MigrationMain.log.debug(e);
				}
			}
		}
		//try to resolve the IP Address using DNS
		hostNameFromDNS = MigUtils.getHostNameFromDNS(sourceAuthData.ipAddress);
		MigrationMain.log.debug("hostName from source /etc/hosts file: " + hostNameFromHostsFile + " hostName from DNS: " + hostNameFromDNS);
		
		// Outcomes: both names found and equal ignoring case sets sourceHostName to the DNS form;
		// both found but different fails; only the hosts name found uses it; only the DNS name
		// found uses it. With neither, returnvalue stays as the file read left it.
		if(hostNameFromHostsFile!= null && hostNameFromHostsFile.length() > 0)
		{
			//if the hosts file has the resolved ip addr and DNS resolved it too
			if((hostNameFromDNS != null && hostNameFromDNS.length() > 0))
			{
				//check if both the names are same, if so set sourcehostname to use these names
				if(hostNameFromDNS.equalsIgnoreCase(hostNameFromHostsFile))
				{
					// When the two agree ignoring case, the DNS spelling is the one stored.
					ServerIDSwap.sourceHostName = hostNameFromDNS;
					MigrationMain.log.debug("Using " + ServerIDSwap.sourceHostName + " as the source server hostname");
					migLogger.info("ServerIDSwap", "Precheck",
							"Using " + ServerIDSwap.sourceHostName + " as the source server hostname", false);
					//else restrict the user from continuing further
				} else {
					migLogger.error("ServerIDSwap", "Precheck",
							"Failed to resolve source IP address to DNS name. Hosts file and DNS resolved the IP Address to different hostnames." +
							sourceAuthData.ipAddress + " resolved to different hostnames " + hostNameFromHostsFile + " and " + hostNameFromDNS);
					migLogger.error("ServerIDSwap", "Precheck",
							"hosts file resolved to: " + hostNameFromHostsFile + " and DNS resolved to " + hostNameFromDNS + ". Correct the name resolution and re-run the precheck step.");
					returnvalue = false;
				}
			} else {
				//DNS did not resolve the IP address, use the name from the hosts file
				migLogger.info("ServerIDSwap", "Precheck",
						"Resolved IP address using the hosts file and using " + hostNameFromHostsFile + " as the source server hostname", false);
				ServerIDSwap.sourceHostName = hostNameFromHostsFile;
				returnvalue = true;
			}
		} else if((hostNameFromDNS != null && hostNameFromDNS.length() > 0))
		{
			migLogger.info("ServerIDSwap", "Precheck",
					"Resolved IP Address using DNS and using " + hostNameFromDNS + " as the source server hostname", false);
			ServerIDSwap.sourceHostName = hostNameFromDNS;
			returnvalue = true;
		}

		//Check if returnvalue is true and sourceHostName has Name for further validation
		if(returnvalue) {
			// Whatever name ends up in the static field is rejected if it is an IP address, or if
			// Validation does not accept it as a host name. This reads
			// ServerIDSwap.sourceHostName, which keeps its earlier value when no branch above
			// assigned it.
			if(Validation.IsValidIP(ServerIDSwap.sourceHostName))
			{
				migLogger.error("ServerIDSwap", "Precheck",
						"Invalid name resoultion of IP "+ ServerIDSwap.sourceIPAddress +" to host name "+ ServerIDSwap.sourceHostName);
				migLogger.error("ServerIDSwap", "Precheck",
						"Correct the name resolution and re-run the precheck step.");
				returnvalue = false;
				
			} else if(Validation.IsValidHostname(ServerIDSwap.sourceHostName)) {
				//Do nothing and proceed with the returnvalue as true
			} else {
				migLogger.error("ServerIDSwap", "Precheck",
						"Invalid name resoultion of IP "+ ServerIDSwap.sourceIPAddress +" to host name "+ ServerIDSwap.sourceHostName);
				migLogger.error("ServerIDSwap", "Precheck",
						"Correct the name resolution and re-run the precheck step.");
				returnvalue = false;
			}
		}
		
		return returnvalue;
	}
		
	/**
	 * This method resolves source hostname to Fully Qualified form.
	 * Resolves source IP address to FQDN form.
	 * If it does not return FQDN form, check will fail and display the appropriate message.
	 * @return - true if the hostname for the source is returned succesfully else false
	 */
	boolean resolveSourceHostNameToFQDNForm() {
		MigrationMain.log.debug("resolveSourceHostNameToFQDNForm() entered");
		String hostName = null;
		
		ServerAuthData servData = frameWork.getSourceAuthData();
		//try to resolve IP address to host name
		hostName = MigUtils.getHostNameFromDNS(servData.ipAddress);
		MigrationMain.log.debug("Source hostname retrieved from DNS: " + hostName);
		// Checks run in order: a non-empty DNS answer, an answer different from the IP itself, and
		// a dot in the answer. An address that resolves to a bare "name" fails the dot test and
		// returns false.
		if(hostName != null && hostName.isEmpty() != true) {
			MigrationMain.log.debug("resolveSourceHostNameToFQDNForm(): hostName is not null");
			//If resolved hostname is the same as IP address, then return with value false.
			if((hostName.compareTo(servData.getIpAddress())) == 0) {
				migLogger.error("ServerIDSwap", "Precheck",
					   "Failed to resolve Source Server Host Name from IP Address. " +
					   "Correct the name resolution and re-run the precheck step.");
	   
				return false;
			}else {
				MigrationMain.log.debug("resolveSourceHostNameToFQDNForm(): hostName is not IP Address");
				//If resolved hostname is not in the FQDN form, then return with value false
				if(hostName.indexOf(".") == -1) {
					   migLogger.error("ServerIDSwap", "Precheck",
							   "Failed to get Source Server Host Name in fully qualified domain name (FQDN) form. " +
							   "Correct either the /etc/hosts file or name resolution and re-run the precheck step.");
					   
					   return false;
				}

				MigrationMain.log.debug("Source HostName during authentication: " + servData.getHostName()
						+ " and hostName retrieved from DNS: " + hostName);
				//Use the DNS hostname only when it differs from the authentication hostname
				if(hostName.compareToIgnoreCase(servData.getHostName()) != 0) {
					// sourceHostName is assigned only when the DNS name differs, ignoring case,
					// from the name given at authentication. Otherwise the static field keeps
					// whatever value it already had.
					ServerIDSwap.sourceHostName = hostName;
				}
			}
		} else {
			//Log an error and return with value false if DNS hostname is null or empty.
			migLogger.error("ServerIDSwap", "Precheck",
				   "Failed to get Source Server Host Name from DNS. " +
				   "Correct the Host Name in DNS and re-run the precheck step.");
			return false;
		}

		return true;
	}
	
	
	/**
	 * This method resolves target hostname to Fully Qualified form.
	 * Resolves Target IP address to FQDN form.
	 * If it does not return FQDN form, check will fail and display the appropriate message.
	 * @return - true if the hostname for the target is returned successfully else false
	 */
	boolean resolveTargetHostNameToFQDNForm() {
		MigrationMain.log.debug("resolveTargetHostNameToFQDNForm entered");
		String hostName = null;
		
		ServerAuthData servData = frameWork.getTargetAuthData();
		//try to resolve IP address to host name
		hostName = MigUtils.getHostNameFromDNS(servData.ipAddress);
		MigrationMain.log.debug("Target hostname retrieved from DNS: " + hostName);
		// Same three checks as resolveSourceHostNameToFQDNForm, applied to the target address.
		// Only ServerIDSwap.targetHostName may be updated.
		if(hostName != null && hostName.isEmpty() != true) {
			MigrationMain.log.debug("resolveTargetHostNameToFQDNForm(): hostName is not null");
			//If resolved hostname is the same as IP address, then return with value false.
			if((hostName.compareTo(servData.getIpAddress())) == 0) {
				migLogger.error("ServerIDSwap", "Precheck",
					   "Failed to resolve Target Server Host Name from IP Address. " +
					   "Correct the name resolution and re-run the precheck step.");
	   
				return false;
			} else{
				MigrationMain.log.debug("resolveTargetHostNameToFQDNForm(): hostName is not IP Address");
				//If resolved hostname is not in the FQDN form, then return with value false
				if(hostName.indexOf(".") == -1) {
					   migLogger.error("ServerIDSwap", "Precheck",
							   "Failed to get Target Server Host Name in fully qualified domain name (FQDN) form. " +
							   "Correct either the /etc/hosts file or name resolution and re-run the precheck step.");
					   
					   return false;
				}

				MigrationMain.log.debug("Target HostName during authentication: " + servData.getHostName()
						+ " and hostName retrieved from DNS: " + hostName);
				//Use the DNS hostname only when it differs from the authentication hostname
				if(hostName.compareToIgnoreCase(servData.getHostName()) != 0){
					// As on the source side, the field is written only when the DNS name differs
					// from the authenticated host name, ignoring case.
					ServerIDSwap.targetHostName = hostName;
				}
			}
		} else{
			//Log an error and return with value false if DNS hostname is null or empty.
			migLogger.error("ServerIDSwap", "Precheck",
				   "Failed to get Target Server Host Name from DNS. " +
				   "Correct the Host Name in DNS and re-run the precheck step.");
			return false;
		}

		return true;
	}
	
	

	
	
// Runs repair and check commands on the target server, such as LUM removal, IP and host
// name changes, NetStorage repair, SSH checks, ndscheck and the hosts.nds file.
	/** 
	 * Removes target server from getting authenticated against LUM
	 * @return status <code> 0</code> for sucess and othereisw failure.
	 */
	public int removeLUM()
	{
		int returnVal = 0;
		migLogger.info("ServerIDSwap","namconfig","Removing LUM from target server using namconfig ",false);
		String commandName = "/usr/bin/namconfig rm ";
		
		// Pass password via LUM_PWD environment variable
		String LUMPwdEnv[] = { "LUM_PWD=" + frameWork.getTargetAuthData().getPassword()};
		StringBuffer commandBuffer = new StringBuffer();
		commandBuffer.append(commandName);
		commandBuffer.append(" -a ") ;
		// The target admin name is formatted as given, without ldapToEdirDn. Its password travels
		// only through LUM_PWD, and this environment array has no LC_ALL entry.
		commandBuffer.append(MigrationMain.formatStringWithQuotes(frameWork.getTargetAuthData().getUserName()));
		
		MigrationMain.log.debug("CLI command : "+commandBuffer.toString());
		migLogger.info("ServerIDSwap","namconfig","Executing Command: " + commandBuffer.toString(),false);
		returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, LUMPwdEnv);

		//Handle error
	    if(returnVal != 0)
	    {
	    	// Failure is logged as a warning, not an error, and the status is returned for the
	    	// caller to judge.
	    	migLogger.warn("ServerIDSwap", "Prepartion","Error occured during removal of LUM");
	    	migLogger.logCommandOutput("ServerIDSwap","namconfig",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
	    }
		return returnVal;
	}
	
	/**
	 * Repair the IP address/Host Name of target server
	 * @param command absolute path of iprepair command
	 * @return status <code>int</code> zero on success and non zero on failure
	 */
	public int iprepair(String command)
	{
		
		// command is run exactly as passed, with TERM=xterm as its only environment entry, so the
		// caller supplies the full path and any arguments.
		int returnVal = 0;		
		String commandName = command;

		StringBuffer arguments = new StringBuffer();
		arguments.append(commandName) ;

		MigrationMain.log.debug("CLI command : "+arguments.toString());
		// Run the command with TERM set to xterm
		String termEnv[] = { "TERM=xterm" };
		migLogger.info("ServerIDSwap","IP Change","Executing Command: " + arguments.toString(),false);
		returnVal = migProc.executeProcess(arguments.toString(), null, null, false, termEnv);

		//Handle error
	    if(returnVal != 0)
	    {
	    	migLogger.error("ServerIDSwap", "IP Change", "Failed to execute command");
			migLogger.logCommandOutput("ServerIDSwap","IP Change",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
	    }
	    MigrationMain.log.debug("SwapMigTool:ipRepair() command succeeed" + command );
		return returnVal;
	}
	
	/**
	 * Repair the Host Name of target server
	 * @param command absolute path of hostname change command
	 * @return status <code>int</code> zero on success and non zero on failure
	 */
	public int hostrepair(String command)
	{
		// Same pattern as iprepair, but with no environment entry, and the log line shows the raw
		// command parameter.
		int returnVal = 0;		
		String commandName = command;
		StringBuffer arguments = new StringBuffer();
		arguments.append(commandName) ;
		MigrationMain.log.debug("CLI command : "+arguments.toString());
		migLogger.info("ServerIDSwap","Host Name Change","Executing Command: " + command,false);
		returnVal = migProc.executeProcess(arguments.toString(), null, null, false, (String[])null);

		//Handle error
	    if(returnVal != 0)
	    {
	    	migLogger.error("ServerIDSwap", "Host Name Change","Failed to execute the hostname change command");
			migLogger.logCommandOutput("ServerIDSwap","Host Name Change",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
	    }		
	    MigrationMain.log.debug("SwapMigTool:HostChange() command succeeed" + command);
		return returnVal;
	}

	
	/**
	 * Runs the given script path as the whole command, with no environment. Both branches return
	 * the same status; the failure branch only adds the error line and the captured output.
	 */
	public int repairScripts(String filename)
	{
		int returnVal = 0;		
		migLogger.info("ServerIDSwap","Repair","Executing repair scripts...",false);
		
		String commandName = filename;
		StringBuffer arguments = new StringBuffer();
		arguments.append(commandName) ;
		MigrationMain.log.debug("CLI command : "+arguments.toString());
		migLogger.info("ServerIDSwap","Repair","Executing Command: " + arguments.toString(),false);
		returnVal = migProc.executeProcess(arguments.toString(), null, null, false, (String[])null);

		//Handle error
	    if(returnVal != 0)
	    {
	    	migLogger.error("ServerIDSwap", "Repair","Failed to execute the repair command "+arguments.toString());
	    	migLogger.logCommandOutput("ServerIDSwap","Repair",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
	    	return returnVal;
	    }
	    
	    return returnVal;
	
	}

	
	/**
	 * sets the ncpfileservername
	 * @param shortSourceHostName short host name of the source server
	 * @return status <code>int</code> zero on success and non zero on failure
	 */
	public int ncpFileServerNameRepair(String shortSourceHostName)
	{
		int returnVal = 0;
		String command = "ncpcon set";
		StringBuffer sb = new StringBuffer();
		// For short name "name" the command ends with ncpcon set NCP_FILE_SERVER_NAME=name. The
		// value is appended without quoting.
		sb.append("/opt/novell/ncpserv/sbin/ncpcon set").append(" ").append("NCP_FILE_SERVER_NAME").append("=").append(shortSourceHostName);
		String commandName = sb.toString();
		MigrationMain.log.debug("CLI command : "+commandName);
		// The log line shows only the "ncpcon set" text, not the full command with the new name.
		migLogger.info("ServerIDSwap","Host Name Change","Executing Command: " + command,false);
		returnVal = migProc.executeProcess(commandName, null, null, false, (String[])null);
		//Handle error
	    if(returnVal != 0)
	    {
	    	migLogger.error("ServerIDSwap", "Host Name Change","Failed to execute the hostname change command");
	    }	
	    // ncpcon's output is scanned even after a non-zero exit. Any line starting with
	    // CheckForError returns 1 with the output logged; otherwise the exit status is returned,
	    // so a bad exit with no such line still reaches the caller.
	    for(int i = 0; i<migProc.getOutputMessagesList().size();i++)
	    {
	    	String message = migProc.getOutputMessagesList().get(i).toString().trim();
	    	if(message.startsWith("CheckForError"))    
	    	{
	    		migLogger.error("ServerIDSwap", "Host Name Change","Failed to change ncp file server name");
				migLogger.logCommandOutput("ServerIDSwap","Host Name Change",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
				return 1;
	    	}
	    }
	    MigrationMain.log.debug("SwapMigTool:HostChange() command succeeed " + command );
		return returnVal;
	}	

	public int netstorageRepair()
	{
		MigrationMain.log.debug("SwapMigTool:netstorageRepair entered");
		int returnVal = 0;
		FileInputStream fis = null;
		Properties properties = new Properties();
		try
		{
			// NetStorage properties are read from the sysconfig file on the target
			File propFile = new File("/etc/sysconfig/novell/netstore_oes2018_sp3");
			// The existence check only adds a debug line. The load below opens the same path and
			// handles a missing file itself.
			if(propFile.exists())
			{
				MigrationMain.log.debug("Using the file on target: /etc/sysconfig/novell/netstore_oes2018_sp3");

			}
			try
			{
				// A missing file returns -1 from inside the try, and the finally block still
				// closes the stream.
				fis = new FileInputStream("/etc/sysconfig/novell/netstore_oes2018_sp3");
				properties.load(fis);
				
			}
			catch ( FileNotFoundException fnfe )
			{
				migLogger.error("ServerIDSwap","netstorage", "Unable to find NetStorage properties file "+fnfe.getMessage());
				returnVal = -1;
				return returnVal;
			}
			finally
			{
				try
				{
					if (fis != null)
					{
						fis.close();
						fis = null;
					}
				}
				catch (IOException ex)
				{
					MigrationMain.log.debug("SwapMigTool:readNamConfig() - IOException: " + ex.toString());
				}
			}

			// This value is appended later to the xsrvcfg -d command, unquoted and unchanged.
			String context = properties.getProperty("CONFIG_XTIER_USERS_CONTEXT");
			MigrationMain.log.debug("Context from netstorage is" + context);		
			
			String serviceConfigured = properties.getProperty("SERVICE_CONFIGURED");
			MigrationMain.log.debug("Context from netstorage is" + serviceConfigured);

			
			String serviceNotConfigured = "\"no\"";
			
			// Properties keeps sysconfig quoting, so an entry written as SERVICE_CONFIGURED="no"
			// arrives with its quote characters and matches this literal, ignoring case. A missing
			// key gives null, this call throws, and the outer catch returns -1.
			if(serviceConfigured.equalsIgnoreCase(serviceNotConfigured))
			{
				migLogger.info("ServerIDSwap","netstorage","Netstorage is either not installed or configured on the server. Skipping Netstorage repair commands.",false);
				return returnVal;
			}
			
			// Four commands follow in fixed order, each ending the method on a non-zero status:
			// xsrvcfg -D, xsrvcfg -d with the source address and context, then restarts of the
			// xregd, xsrvd and web server services.
			String commandName = "/opt/novell/xtier/bin/xsrvcfg -D";
			StringBuffer commandBuffer = new StringBuffer();
			commandBuffer.append(commandName) ;	
			migLogger.info("ServerIDSwap","netstorage","Executing command : " + commandBuffer.toString(),false);
			returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, (String[])null);

			if(returnVal != 0)
			{
				migLogger.error("ServerIDSwap", "netstorage","Failed to execute the Netstorage repair command "+commandBuffer.toString());
				migLogger.logCommandOutput("ServerIDSwap","netstorage",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
				return returnVal;
			}

			migLogger.info("ServerIDSwap","netstorage","NetStorage Command : /opt/novell/xtier/bin/xsrvcfg -D returned",false);
			// -d gets the source IP through formatStringWithQuotes, and -c the context read above.
			commandName = "/opt/novell/xtier/bin/xsrvcfg -d ";
			commandBuffer = new StringBuffer();
			commandBuffer.append(commandName);
			commandBuffer.append(MigrationMain.formatStringWithQuotes(frameWork.getSourceAuthData().ipAddress));
			commandBuffer.append(" -c ");
			commandBuffer.append(context);
			MigrationMain.log.debug("CLI command : "+ commandBuffer.toString());
			migLogger.info("ServerIDSwap","netstorage","Executing Command: " + commandBuffer.toString(),false);
			returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, (String[])null);
			if(returnVal != 0)
			{
				migLogger.error("ServerIDSwap", "netstorage","Failed to execute the Netstorage repair command "+commandBuffer.toString());
				migLogger.logCommandOutput("ServerIDSwap","netstorage",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
				return returnVal;
			}

			commandName = "/usr/sbin/rcnovell-xregd restart";
			commandBuffer = new StringBuffer();
			commandBuffer.append(commandName);
			migLogger.info("ServerIDSwap","netstorage","Executing command : " + commandBuffer.toString(),false);
			returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, (String[])null);
			if(returnVal != 0)
			{
				migLogger.error("ServerIDSwap", "netstorage","Failed to execute the Netstorage repair command "+commandBuffer.toString());
				migLogger.logCommandOutput("ServerIDSwap","netstorage",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
				return returnVal;
			}

			commandName = "/usr/sbin/rcnovell-xsrvd restart";
			commandBuffer = new StringBuffer();
			commandBuffer.append(commandName);
			migLogger.info("ServerIDSwap","netstorage","Executing command : " + commandBuffer.toString(),false);
			returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, (String[])null);
			if(returnVal != 0)
			{
				migLogger.error("ServerIDSwap", "netstorage","Failed to execute the Netstorage repair command "+commandBuffer.toString());
				migLogger.logCommandOutput("ServerIDSwap","netstorage",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
				return returnVal;
			}
			
			commandName = "/usr/sbin/rcapache2 restart";
			commandBuffer = new StringBuffer();
			commandBuffer.append(commandName);
			migLogger.info("ServerIDSwap","netstorage","Executing command : " + commandBuffer.toString(),false);
			returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, (String[])null);
			if(returnVal != 0)
			{
				migLogger.error("ServerIDSwap", "netstorage","Failed to execute the Netstorage repair command "+commandBuffer.toString());
				migLogger.logCommandOutput("ServerIDSwap","netstorage",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
				return returnVal;
			}
			
		}	
		catch(Exception ex)
		{
			migLogger.error("ServerIDSwap", "netstorage","NetStorage repair encountered errors "+ex.getMessage());
			returnVal = -1;
		}
			
		return returnVal;
	}
	
	public boolean checkSSHEnabled()
	{
		boolean retVal = true;
		String sourceIP = frameWork.getSourceAuthData().ipAddress;
		StringBuffer sb = new StringBuffer();
		// BatchMode=yes makes ssh fail instead of asking for a password. The remote echo therefore
		// succeeds only when key-based login as root on the source already works.
		sb.append("ssh -o BatchMode=yes root@").append(sourceIP).append("  \"echo testing ssh\"");
		int returnVal = 0;
		try
		{
			migLogger.info("ServerIDSwap", "migedir precheck","Testing whether ssh keys are copied....",false);
			migLogger.info("ServerIDSwap", "migedir precheck","Executing Command: " + sb.toString(),false);
			MigrationMain.log.debug("checkSSHEnabled() executing command: "+sb.toString());
			returnVal = migProc.executeProcess(sb.toString(), null, null, false, (String[])null);
			if(returnVal != 0)
			{
				migLogger.warn("ServerIDSwap", "migedir precheck","Executing the command: ssh -o BatchMode=yes root@"+sourceIP+" \"echo testing ssh\" failed");
				migLogger.warn("ServerIDSwap", "migedir precheck","ssh keys may not have not been copied to the source server ");
				migLogger.warn("ServerIDSwap", "migedir precheck","Or ssh is not working due to someother reason. Migration will not be able to proceed ");
				migLogger.logCommandOutput("ServerIDSwap","migedir precheck",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
				retVal = false;
			}
		}
		catch(Exception ex)
		{
			// An exception is logged at info level and also yields false.
			migLogger.info("ServerIDSwap", "migedir precheck","Executing the command: ssh -o BatchMode=yes root@"+sourceIP+" \"echo testing ssh\" encountered errors",false);
			
			retVal = false;
		}
			
		return retVal;
		
	}
	
	public boolean checkSSHConnection()
	{
		boolean retVal = true;
		StringBuffer sb = new StringBuffer();
		// The ssh server sets SSH_CONNECTION in the sessions it opens; it holds the client address
		// and port, then the server address and port. Outside such a session the echo prints no
		// address.
		sb.append("echo $SSH_CONNECTION");
		int returnVal = 0;
		try
		{
			migLogger.info("ServerIDSwap", "migedir precheck","Testing whether migration tool is invoked from SSH...",false);
			migLogger.info("ServerIDSwap", "migedir precheck","Executing Command: " + sb.toString(),false);
			returnVal = migProc.executeProcess(sb.toString(), null, null, false, (String[])null);
			if(returnVal != 0)
			{
				migLogger.warn("ServerIDSwap", "migedir precheck","Errors occured during command execution");
				migLogger.logCommandOutput("ServerIDSwap","migedir precheck",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
				retVal = false;
			}
			else
			{
				// The tool counts as started over ssh when the first output line contains the
				// target IP, which appears as the server address in SSH_CONNECTION. That case
				// returns true and is logged as an error; no output or no match returns false.
				ArrayList<String> outputList = migProc.getOutputMessagesList();
				String[] output = outputList.toArray(new String[outputList.size()]);
				if(output.length == 0)
				{
					migLogger.info("ServerIDSwap", "Precheck","Migration Tool is not invoked from SSH connection",false);
					return false;
				}
				//output[0] gives the output.
				
				if(output[0].indexOf(ServerIDSwap.targetIPAddress) != -1)
				{
					migLogger.error("ServerIDSwap", "Precheck","Migration Tool is invoked from SSH connection");
					return true;
				}
					
				else
					retVal =  false;
			}
		}
		catch(Exception ex)
		{
			migLogger.info("ServerIDSwap", "migedir precheck","Executing the command: ssh -o BatchMode=yes root@<sourceserver ip> \"echo testing ssh\" encountered errors",false);
			retVal = false;
		}
			
		return retVal;
		
	}
	
	public void ndsCheck()
	{
		int returnVal = 0;
		// Despite the variable name, -h gets the source host name from ServerIDSwap, not an
		// address.
		String sourceIP = ServerIDSwap.sourceHostName;
		// The password travels in ADM_PASSWD and is named by -w env:ADM_PASSWD. The same LC_ALL
		// value also appears as a prefix in the command text.
		String[] pwdenv = { "ADM_PASSWD=" + ServerIDSwap.repairPassword, "LC_ALL=en_US.UTF-8" };
		String formattedUserName = MigrationMain.formatStringWithQuotes(MigrationMain.ldapToEdirDn(ServerIDSwap.repairUserName));
		String auditingOption = " -F ";
        String auditingDirLocation = frameWork.getProjectPath()+"/ndscheck.log";
        StringBuffer sb = new StringBuffer();
		// -F writes ndscheck's report to ndscheck.log in the project directory, which the warning
		// below tells users to read.
		sb.append("LC_ALL=en_US.UTF-8 /opt/novell/eDirectory/bin/").append("ndscheck").append(" -h ").append(sourceIP).
		   append(" -a ").append(formattedUserName).append(" -w ").append("env:ADM_PASSWD").append(auditingOption).
		   append(MigrationMain.formatStringWithQuotes(auditingDirLocation));
        try{
        	migLogger.info("ServerIDSwap", "ndscheck","Executing ndscheck to check status of edirectory on this server",false);
          	migLogger.info("ServerIDSwap", "ndscheck","Executing Command: " + sb.toString(),false);
          	returnVal = migProc.executeProcess(sb.toString(), null, null, false, pwdenv);
           	
          	// A non-zero status produces only warnings, and the method returns nothing, so callers
          	// cannot act on the result.
          	if(returnVal != 0)
          	{
          		migLogger.logCommandOutput("ServerIDSwap","ndscheck",migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
          		migLogger.warn("ServerIDSwap", "ndscheck","ndscheck flagged warnings");
          		migLogger.warn("ServerIDSwap", "ndscheck","For more information, check ndscheck.log located at "+ frameWork.getProjectPath());
          	}
        	}
           catch(Exception ex)
            {
           	 migLogger.error("ServerIDSwap", "Repair","Executing ndscheck encountered errors: "+ex.getMessage());
           	 
    		}
		
	}
	
	public void createHostsNdsFile()
	{
		
		MigrationMain.log.debug("in the create hosts.nds file method");
		File testfile = new File("/etc/opt/novell/eDirectory/conf/hosts.nds");
		String treeName = frameWork.getTargetAuthData().getTreeName();
		String ipAddress = frameWork.getTargetAuthData().ipAddress;
		StringBuffer sb = new StringBuffer();

		FileWriter fstream = null;
		BufferedWriter out = null;
		// The file content is the target tree name, a dot, a space and the target IP, on a single
		// line with no trailing newline.
		sb.append(treeName).append(". ").append(ipAddress);
		try
 	    {
			// An existing file is copied to hosts.nds.backup and then removed, and each exec is
			// waited for. A second run replaces that backup with the file the first run wrote.
			if(testfile.exists() )
			{
				MigrationMain.log.debug("hosts.nds file exists taking a backup");
				// Wait for each command so the removal cannot race the backup or the new file
				Runtime.getRuntime().exec("cp  /etc/opt/novell/eDirectory/conf/hosts.nds /etc/opt/novell/eDirectory/conf/hosts.nds.backup").waitFor();
				Runtime.getRuntime().exec("rm -rf /etc/opt/novell/eDirectory/conf/hosts.nds" ).waitFor();
			}
			// FileWriter creates the file or truncates it. Any exception, including one from the
			// backup commands, is only logged, and the method returns normally.
			fstream = new FileWriter("/etc/opt/novell/eDirectory/conf/hosts.nds");
	    	out = new BufferedWriter(fstream);
	    	out.write(sb.toString());
	    	MigrationMain.log.debug("Written to hosts.nds file");
 	    }
 	    catch(Exception e)
 	    {
 	  	   MigrationMain.log.debug(e);
 	    }
 	    finally
 	    {
 	    	try
 	    	{
				// Close the buffered writer first so its content is flushed to the file
				if(out != null)
				{ 
					out.close();
					out = null;
				}
				if(fstream != null)
				{
				    	fstream.close();
				    	fstream = null;
				}
			}
			catch (IOException ex)
			{
				MigrationMain.log.debug("IOException: " + ex.toString());
			}
		}
		
	}


	/** 
	 * Get source server IP from server name
	 */
	boolean getSourceIPAddress()
	{
		boolean returnvalue = true;
		ServerAuthData sourceAuthData = frameWork.getSourceAuthData();
		ServerAuthData targetAuthData = frameWork.getTargetAuthData();
		String ipAddress = sourceAuthData.ipAddress;
		MigrationMain.log.debug("In getSourceIPAddress " + ipAddress); //$NON-NLS-1$
		migLogger.info("ServerIDSwap","SMS","                                                                                                                ", false);
		// Only a source given by name needs a lookup. A valid IP skips to the else branch and is
		// stored directly.
		if( Validation.IsValidIP(ipAddress) == false )
		{
			// An address resolved earlier short-circuits the lookup and returns true without the
			// result log lines at the end.
			if(ServerIDSwap.sourceIPAddress != null)
			{
				MigrationMain.log.debug("We have feteched the ip address previously" + ServerIDSwap.sourceIPAddress); //$NON-NLS-1$
				return true;
			}
			migLogger.info("ServerIDSwap","SMS","Using SMS to get /etc/hosts from the source", false);
			MigrationMain.log.debug("using SMS to get Hosts file"); //$NON-NLS-1$

			String passwords[] = new String[2];
			passwords[1] = "LC_ALL=en_US.UTF-8";
			String sourcePath = null;
			StringBuffer sb = null;
			// A local MigProcess with both buffers on handles the backup, and a second new one
			// handles the restore, so the shared migProc lists stay as they were.
			MigProcess proc = new MigProcess();
			proc.setEnableStdoutBuffer (true);
			proc.setEnableStdErrorBuffer (true);
			sb = new StringBuffer();
			sb.append("/opt/novell/sms/bin/nbackup"); 
			sb.append(" -cvf  /tmp/hosts.sidf -U ");//$NON-NLS-1$

			try
			{
				if (MigUtils.isServerLinux(sourceAuthData) == true) 
				{
					sb.append("root"); //$NON-NLS-1$
					passwords[0] =  "SMS_REMOTE_PASSWORD=" + sourceAuthData.rootPassword; 
					sb.append(" -R "); //$NON-NLS-1$
					sb.append(sourceAuthData.ipAddress); 
					sb.append(" /etc/hosts"); //$NON-NLS-1$
					sourcePath = "/etc";
				}
				else
				{
					sb.append(MigrationMain.formatStringWithQuotes("." + MigrationMain.ldapToEdirDn(sourceAuthData.userName))); //$NON-NLS-1$
					passwords[0] = "SMS_REMOTE_PASSWORD=" + sourceAuthData.password; 
					if (sourceAuthData.getServerType() == SourcesEnum.NW51)
					{
						//Add --usecodeset sp that extended characters can be backed up and restored
						sb.append(" --usecodeset "); //$NON-NLS-1$
						sb.append(MigProperties.get("ncp_src_code_page")); //$NON-NLS-1$
						sb.append(" "); //$NON-NLS-1$
					}
					sb.append(" -R "); //$NON-NLS-1$
					sb.append(sourceAuthData.ipAddress); 
					sb.append(" SYS:etc/hosts"); //$NON-NLS-1$
					sourcePath = "SYS:ETC";
				}
			}
			catch(MigrationException e)
			{
				MigrationMain.log.debug(e);
				returnvalue = false;
				return returnvalue;				
			}

			MigrationMain.log.debug("Command to be executed is  " + sb.toString()); 
			migLogger.info("ServerIDSwap","SMS","Executing Command: " + sb.toString(), false);
			int returnVal = proc.executeProcess(sb.toString(), null, null, false,passwords); 
			MigrationMain.log.debug("ReturnValue from Backup command " + returnVal); 
			migLogger.info("ServerIDSwap","SMS","Command returned " + returnVal , false);
			if(returnVal != 0)
			{
				migLogger.error("ServerIDSwap","SMS","Unable to take an sms backup of the file /etc/hosts");
				MigrationMain.log.debug("MigUtils:getHosts() failed");//$NON-NLS-1$
				returnvalue = false;
				return returnvalue;
			}

			// SMS Backup is successful 
			// Restore the backup file from SMS locally so that we can extract the file
			proc = new MigProcess();
			proc.setEnableStdoutBuffer(true);
			proc.setEnableStdErrorBuffer (true);
			sb = new StringBuffer();
			sb.append("/opt/novell/sms/bin/nbackup"); //$NON-NLS-1$ 
			// The quoted -r pair maps the source directory onto /tmp, as in
			// checkHostNameFromHostsAndDNS, so the file appears as /tmp/hosts or /tmp/HOSTS.
			sb.append(" -xvf  /tmp/hosts.sidf -U root -r\""); //$NON-NLS-1$
			sb.append(sourcePath);
			sb.append(" /tmp\""); //$NON-NLS-1$
			passwords[0] =  "SMS_LOCAL_PASSWORD=" + targetAuthData.rootPassword; 

			MigrationMain.log.debug("Command to be executed is  " + sb.toString());
			migLogger.info("ServerIDSwap","SMS","Executing Command: " + sb.toString() , false);
			returnVal = proc.executeProcess(sb.toString(), null, null, false,passwords);
			MigrationMain.log.debug("ReturnValue from sms restore is " + returnVal); //$NON-NLS-1$
			// Unlike checkHostNameFromHostsAndDNS, any non-zero restore status fails here.
			if(returnVal != 0)
			{
				migLogger.error("ServerIDSwap","SMS","Unable to take an sms backup of the file /etc/hosts");
				MigrationMain.log.debug("MigUtils:getHosts() failed");//$NON-NLS-1$
				returnvalue = false;
				return returnvalue;
			}

			//Look for the restored file in the path and open the file in read mode to extract the host name
			try
			{
				File hostFile = new File("/tmp/hosts"); //$NON-NLS-1$
				if(hostFile.exists() == false)
				{
					hostFile = new File("/tmp/HOSTS"); 
				}

				BufferedReader reader = new BufferedReader (new FileReader(hostFile));
				String line = null;
				returnvalue = false;
				while ((line = reader.readLine()) != null)
				{
					MigrationMain.log.debug(line); 

					line = line.trim();

					// Skip the lines which are the comments.
					if (line.startsWith("#")) 
					{
						continue;
					}
					//Use the line that contains the source server name
					String templine  = line.toUpperCase();
					// The search ignores case and matches the source name anywhere on a
					// non-comment line, so a line that lists the name as an alias also counts.
					if (templine.indexOf(sourceAuthData.ipAddress.toUpperCase()) > -1)
					{
						MigrationMain.log.debug("found the host line");
						// Whitespace runs act as one separator, and the first field is taken as
						// the address. For "<ip> name.domain name" searched by "name", the result
						// is <ip>. Lines were trimmed above, so field 0 is never an empty leading
						// piece.
						String sarry[] = line.split("\\s+");
						ipAddress = sarry[0];
						MigrationMain.log.debug("IPaddress is " + ipAddress); 
						migLogger.info("ServerIDSwap","ServerIDSwap","IP Address retrived is  " + ipAddress , false);
						ServerIDSwap.sourceIPAddress = ipAddress;
						returnvalue = true;
						break;
					}
				}
				reader.close();
				File tempFile = new File("/tmp/hosts"); //$NON-NLS-1$
				if(tempFile.exists() == false)
				{
					tempFile = new File("/tmp/HOSTS"); //$NON-NLS-1$
				}
				// This cp uses the array form of exec, so each path is a separate argument and no
				// shell is involved. It is not waited for, hence the one-second sleep before the
				// delete.
				Runtime.getRuntime().exec(new String[] {"cp", tempFile.toString(), frameWork.getProjectPath() + "/"});
				try
				{
					Thread.sleep(1000);
				}
				catch(Exception e)
				{
					MigrationMain.log.debug("SwapMigTool:getSourceIPAddress() Sleep Exception " + e);
				}
				MigrationMain.log.debug("Deleting the file /tmp/hosts returned " + tempFile.delete() ); 
				File tmpSMSFile = new File("/tmp/hosts.sidf"); 
				if (tmpSMSFile.exists())
				{
					MigrationMain.log.debug("Deleting the file /tmp/hosts.sidf returned " + tmpSMSFile.delete() ); 
				}
			}
			catch (FileNotFoundException e)
			{
				MigrationMain.log.debug(e);
				returnvalue = false;
			}
			catch (IOException e)
			{
				MigrationMain.log.debug(e);
				returnvalue = false;
			}

		}
		else
		{
			// A source given as a valid IP is stored in ServerIDSwap.sourceIPAddress without any
			// lookup.
			ServerIDSwap.sourceIPAddress = sourceAuthData.ipAddress;
		}	
		if(returnvalue == false)
		{
			migLogger.error("ServerIDSwap","Precheck","Failed to resolve source Server DNS name" + sourceAuthData.ipAddress +  " to IP Address");
		}
		else
		{
			migLogger.error("ServerIDSwap","Precheck","Resolved source Server DNS name to IP" + ServerIDSwap.sourceIPAddress );
		}	
		return returnvalue;
	}

	/**
	 * Renames the server to the source host name and restarts networking and ndsd.
	 * @return int return value 0 is success, -1 is failure
	 */
	public int reinitServer()
	{
		int returnVal = 0 ;
		// An empty source password makes the method rebuild the source IP from the framework data
		// and the host name from a DNS lookup, instead of using values set by earlier prechecks.
		if(frameWork.getSourceAuthData().getPassword().length() <= 0)
		{
			ServerIDSwap.sourceIPAddress = frameWork.getSourceAuthData().ipAddress;
			ServerIDSwap.sourceHostName = MigUtils.getHostNameFromDNS(ServerIDSwap.sourceIPAddress);
		}
		String sourceHostName = ServerIDSwap.sourceHostName;
		String shortSourceHostName = ServerIDSwap.sourceHostName;
		// The short name is the part before the first dot: "name.domain" becomes "name". A name
		// without a dot is used whole.
		if(sourceHostName.indexOf(".") > 0)
		{
			shortSourceHostName = sourceHostName.substring(0,sourceHostName.indexOf("."));
		}

		migLogger.info("ServerIDSwap","ReInit","Starting reinit server phase ", false);
		try
		{
			//Change the name of the server
			String s = "echo " + shortSourceHostName + " > /etc/hostname";
			migLogger.info("ServerIDSwap","ReInit","Executing Command: " + s , false);
			// The echo runs through sh -c because the > redirection needs a shell, and the short
			// name is placed inside that shell string.
			Runtime.getRuntime().exec(new String[] {"sh", "-c", s});

			s =  "hostname " + shortSourceHostName;
			migLogger.info("ServerIDSwap","ReInit","Executing Command: " + s , false);
			// The array form passes the short name to hostname as one argument.
			Runtime.getRuntime().exec(new String[] {"hostname", shortSourceHostName});

			s =  "hostname ";
			migLogger.info("ServerIDSwap","ReInit","Executing Command: " + s , false);
			// hostname with no argument only prints the current name. None of these three
			// processes is waited for, so the network restart may start before they finish.
			Runtime.getRuntime().exec(s);
		}
		catch(Exception e)
		{
			MigrationMain.log.debug(e);		
		}
		String commandName = "/sbin/rcnetwork restart ";
		StringBuffer commandBuffer = new StringBuffer();
		commandBuffer.append(commandName);
		MigrationMain.log.debug("CLI command : " + commandBuffer.toString()); 
		migLogger.info("ServerIDSwap","ReInit","Executing Command: " + commandBuffer.toString() , false);

		returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false,null);
		boolean statusRunning = true;
		if(returnVal == 0)
		{

			// Even with exit status 0, any error-list line containing "failed" marks the restart
			// as failed and returns -1, skipping the ndsd restart.
			ArrayList<String> messages = migProc.getErrorMessagesList();
			for(int i=0; i < messages.size(); i++)
			{
				MigrationMain.log.debug(messages.get(i).toString());
				if(messages.get(i).toString().indexOf("failed") > -1)
				{
					statusRunning = false;
				}
			}
			if(statusRunning == false)
				return -1;
			//Restart ndsd and check if it is running
			migLogger.info("ServerIDSwap","ReInit","Executing Command: /usr/bin/systemctl restart ndsd.service ", false);
			migLogger.info("ServerIDSwap","ndsd","Time taken to execute this command depends on the size of the DIB and tree",false);
			migLogger.info("ServerIDSwap","ndsd","No log messages will be updated during the execution",false);
			commandName = "/usr/bin/systemctl restart ndsd.service ";

			commandBuffer = new StringBuffer();
			commandBuffer.append(commandName);
			MigrationMain.log.debug("CLI command : " + commandBuffer.toString()); 

			returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false,null);
			statusRunning = true;
			// -1 from the ndsd restart is a failure; 0 gets the same "failed" scan as the network
			// restart; any other status also returns -1, after logging the output.
			if(returnVal == -1)
			{
				migLogger.error("ServerIDSwap","ReInit","Failed to execute ndsd restart command ");
				MigrationMain.log.debug("SwapMigTool:reinitiServer(): failed");
				return -1;
			}
			else if(returnVal == 0)
			{
				ArrayList<String> messages1 = migProc.getErrorMessagesList();
				for(int i=0; i < messages1.size(); i++)
				{
					MigrationMain.log.debug(messages1.get(i).toString());
					if(messages1.get(i).toString().indexOf("failed") > -1)
					{
						statusRunning = false;
					}
				}
				if(statusRunning == false)
					return -1;
				return 0;
			}
			else
			{
				MigrationMain.log.debug("SwapMigTool:reinitiServer(): failed");		
				migLogger.error("ServerIDSwap","ReInit","Failed to execute  ndsd restart command ");
				migLogger.logCommandOutput("ServerIDSwap","ReInit",migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
				return -1;
			}
		}
		else
		{
			MigrationMain.log.debug("SwapMigTool:reinitiServer(): failed");		
			migLogger.error("ServerIDSwap","ReInit","Failed to execute network restart command ");
			migLogger.logCommandOutput("ServerIDSwap","ReInit",migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
			return -1;
		}
	}
	
	/**
	 * Copies the local nam.conf to the project path. For NetWare sources the LUM
	 * enabled groups are listed into ServerIDSwap.lumEanbledGroups, otherwise the
	 * source nam.conf is fetched through SMS.
	 * @return true if it success
	 */
	public boolean backupNamConf() 
	{
		boolean returnvalue = true;
		String serverType = frameWork.getSourceServerType().toString();
		int returnVal = 0;
		StringBuffer commandBuffer = new StringBuffer();
		String tagetPath = frameWork.getProjectPath() + "/nam.conf.target";
		// The target's own /etc/nam.conf is saved as nam.conf.target in the project directory.
		// getPreferredServer, getAlternativeLdapServerList and transferNamConf read this copy, so
		// it must exist before they run.
		commandBuffer.append("cp /etc/nam.conf ").append(MigrationMain.formatStringWithQuotes(frameWork.getProjectPath() + "/nam.conf.target"));
		MigrationMain.log.debug("executing command " + commandBuffer.toString());
		returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false,null);
		if(returnVal != 0)
		{
			migLogger.error("ServerIDSwap","Precheck","Failed to copy nam.conf to project path");
			return false;
		}
		File	tgtFie = new File(tagetPath);
		// Both the cp status and the file's existence must pass before the method continues.
		if(tgtFie.exists() == false)
		{
			migLogger.error("ServerIDSwap","Precheck","Failed to copy nam.conf to project path");
			return false;
		}

		// NW51, NW60 and NW65 sources only list the target's LUM groups into
		// ServerIDSwap.lumEanbledGroups and then return. The nbackup copy of the source nam.conf
		// further down is for other source types.
		if(serverType.equalsIgnoreCase(SourcesEnum.NW51.toString()) || serverType.equalsIgnoreCase(SourcesEnum.NW65.toString())
				|| serverType.equalsIgnoreCase(SourcesEnum.NW60.toString()))
		{
			try
			{
				commandBuffer = null;
				// Both variables start from the target host name, and the short form becomes the
				// -H argument.
				String sourceHostName = ServerIDSwap.targetHostName;
				String shortSourceHostName = ServerIDSwap.targetHostName;
				int port = frameWork.getTargetAuthData().getPort();
				boolean isSSL = frameWork.getTargetAuthData().getSSL();
				// preferred-server is read from the nam.conf.target written above, so the copy
				// must come first. A name is resolved to an address, and an unresolved name
				// returns false.
				String preferredServer = getPreferredServer();
				if(Validation.IsValidIP(preferredServer) == false)
				{
					// get the IP address from CName
					MigrationMain.log.debug("SwapMigTool:backupNamConf(): Calling getIPFromCName to get the IP address from cName"); 

					String ipAddress = MigUtils.getIPFromCName(preferredServer);
					if(ipAddress.isEmpty())
					{
						migLogger.error("ServerIDSwap","Precheck","Failed to resolve preferred server " + preferredServer + " to IP address!");
						returnvalue = false;
						return returnvalue;
					}
					preferredServer = ipAddress;
				}	
				MigrationMain.log.debug("SwapMigTool:backupNamConf() using preferredServer= " + preferredServer); 
				// LUM_PWD carries the target admin password. Port and SSL flag come from the
				// target authentication data, not from the repair settings that lumRepair uses.
				String LUMpwdEnv[] = new String[]{"LUM_PWD="+frameWork.getTargetAuthData().getPassword()};
				if(sourceHostName.indexOf(".") > 0)
				{
					shortSourceHostName = sourceHostName.substring(0,sourceHostName.indexOf("."));
				}
				//Get the list of LUM enabled groups
				migLogger.info("ServerIDSwap","Precheck","Executing nam-grpmod.rb to list LUM enabled groups  " , false);

				//nam list command should use LUM LDAP port of the target tree
				String commandName = "ruby.ruby3.4 /opt/novell/migration/sbin/serveridswap/scripts/repair/nam-grpmod.rb ";
				commandBuffer = new StringBuffer();
				commandBuffer.append(commandName);
				commandBuffer.append(" -H ");
				commandBuffer.append(MigrationMain.formatStringWithQuotes(shortSourceHostName));
				commandBuffer.append(" -S ");
				// An empty preferred server falls back to the target IP, appended without
				// formatting.
				if(preferredServer != null && preferredServer.length() >0)
				{
					commandBuffer.append(MigrationMain.formatStringWithQuotes(preferredServer));

				}
				else
				{
					commandBuffer.append(ServerIDSwap.targetIPAddress);
				}
				commandBuffer.append(" -a ");
				commandBuffer.append(MigrationMain.formatStringWithQuotes(frameWork.getTargetAuthData().getUserName()));
				// -l lists the groups, according to the log line above. The script's exit status
				// is not checked; only its output is used.
				commandBuffer.append(" -l ");
				commandBuffer.append(" --ldap-port ");
				commandBuffer.append(port);
				if(!isSSL)
				{
					commandBuffer.append(" --use-unsecure-ldap");
				}

				MigrationMain.log.debug("executing command " + commandBuffer.toString());
				migLogger.info("ServerIDSwap","Precheck","Executing Command: " + commandBuffer.toString() , false);

				returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false,LUMpwdEnv);

				ArrayList<String> outputList = migProc.getOutputMessagesList();
				// No output lines fail the precheck before the static list is touched, so any list
				// from an earlier run is kept in that case.
				String[] output = outputList.toArray(new String[outputList.size()]);
				//Check if we got LUM enabled groups
				if (output.length == 0 )
				{
					migLogger.error("ServerIDSwap","Precheck", "Failed to get LUM enabled groups from the UNIX Workstation object. Check the LUM configuration and re-run the precheck step.");
					return false;
				}
				// The static list is cleared, or created, before filling, so it never mixes in
				// groups from an earlier run.
				if(ServerIDSwap.lumEanbledGroups != null )
				{
					ServerIDSwap.lumEanbledGroups.clear();
				}
				else
				{
					ServerIDSwap.lumEanbledGroups = new ArrayList<String>();
				}
				for(int i=0; i<output.length; ++i)
				{
					String tempStr = output[i].toString().trim();
					if(tempStr.length() > 0)
					{
						MigrationMain.log.debug("Found nam group: " + tempStr);
						// Only lines starting with lowercase cn= are kept; other output lines,
						// such as headings, are ignored.
						if(tempStr.startsWith("cn="))
						{
							ServerIDSwap.lumEanbledGroups.add(tempStr);
							MigrationMain.log.debug("Backing up nam group: " + tempStr);
						}
					}
				}
				
				//Warn about predefined LUM groups that are missing
				String grpsToCheck[] = new String[] {"cn=admingroup","cn=www","cn=novlxtier"};
				// Each predefined group is matched as a prefix of a lower-cased stored entry, so
				// cn=admingroup,o=x counts for cn=admingroup. A missing group only produces a
				// warning.
				for(int j=0;j < grpsToCheck.length; j++)
				{
					boolean found = false;
					for(int i=0; i<ServerIDSwap.lumEanbledGroups.size(); ++i)
					{
						String lumgroup = ServerIDSwap.lumEanbledGroups.get(i);
						if ( lumgroup.toLowerCase().startsWith(grpsToCheck[j]))
						{
							found = true;
						}
					}
					if(found == false)
					{
						migLogger.warn("ServerIDSwap","Precheck", "Failed to get predefined LUM group " + grpsToCheck[j] + " from the UNIX Workstation object. Check the LUM configuration and rerun the precheck step.");
					}
				}
				
				// Success needs at least one cn= line. Output without any returns false with a
				// warning.
				if(ServerIDSwap.lumEanbledGroups.size() > 0)
				{
					return true;
				}
				else 
				{
					migLogger.warn("ServerIDSwap","Precheck", "Failed to get LUM enabled groups from the UNIX Workstation object. Check the LUM configuration and re-run the precheck step.");
					return false;
				}
			}
			catch(Exception e)
			{
				MigrationMain.log.debug(e);
				return false;
			}
		}

		// Make a backup of the nam.conf file 
		String sourcePath = null;
		StringBuffer sb = null;

		migLogger.info("ServerIDSwap","Precheck","Using SMS to get /etc/nam.conf from the source", false);
		MigrationMain.log.debug("using SMS to get nam file"); 

		String passwords[] = new String[2];
		passwords[1] = "LC_ALL=en_US.UTF-8";
		sb = new StringBuffer();
		sb.append("/opt/novell/sms/bin/nbackup"); 
		// For non-NW sources, the source /etc/nam.conf is archived as root from the source address
		// into /tmp/nam.sidf on this machine.
		sb.append(" -cvFf  /tmp/nam.sidf -U "); //$NON-NLS-1$

		try
		{
			sb.append("root"); //$NON-NLS-1$
			passwords[0] =  "SMS_REMOTE_PASSWORD=" + frameWork.getSourceAuthData().rootPassword; 
			sb.append(" -R "); //$NON-NLS-1$
			sb.append(frameWork.getSourceAuthData().ipAddress); 
			sb.append(" /etc/nam.conf"); //$NON-NLS-1$
			sourcePath = "/etc";
		}
		catch(Exception e)
		{
			MigrationMain.log.debug(e);
			returnvalue = false;
			return returnvalue;				
		}

		migProc.setCommandToLog("SMS");
		MigrationMain.log.debug("Command to be executed is  " + sb.toString()); 
		migLogger.info("ServerIDSwap","Precheck","Executing Command: " + sb.toString(), false);
		returnVal = migProc.executeProcess(sb.toString(), null, null, false,passwords); 
		MigrationMain.log.debug("ReturnValue from Backup command " + returnVal); 
		if(returnVal != 0)
		{
			migLogger.error("ServerIDSwap","Precheck","Unable to take an sms backup of the file /etc/nam.conf. Return value= " + returnVal);
			MigrationMain.log.debug("MigUtils:get namconf() failed");//$NON-NLS-1$
			returnvalue = false;
			return returnvalue;
		}
		//SMS Backup is successful 
		//Restore the backup file from SMS locally so that we can extract the file
		sb = new StringBuffer();
		sb.append("/opt/novell/sms/bin/nbackup");  
		// The restore maps /etc onto the project directory, so the file arrives as nam.conf next
		// to nam.conf.target, where transferNamConf and getLUMBaseName read it.
		sb.append(" -xvFf  /tmp/nam.sidf -U root -r \""); //$NON-NLS-1$
		sb.append(sourcePath);
		sb.append(" "); //$NON-NLS-1$
		sb.append(frameWork.getProjectPath());
		sb.append("\""); //$NON-NLS-1$

		passwords[0] =  "SMS_LOCAL_PASSWORD=" + frameWork.getTargetAuthData().rootPassword; 


		MigrationMain.log.debug("Command to be executed is  " + sb.toString()); 
		migLogger.info("ServerIDSwap","Precheck","Executing Command: " + sb.toString() , false);
		returnVal = migProc.executeProcess(sb.toString(), null, null, false,passwords);
		MigrationMain.log.debug("ReturnValue from sms restore is " + returnVal); 
		// Only -1 from the restore counts as failure here; any other non-zero status still returns
		// true.
		if(returnVal == -1)
		{
			frameWork.getLogHandle().error("Migration Framework","Authentication","Unable to take an sms backup of the file /etc/nam.conf. return value = "+returnVal);
			MigrationMain.log.debug("MigUtils:getHosts() failed");//$NON-NLS-1$
			returnvalue = false;
			return returnvalue;
		}

		return returnvalue;

	}




    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' , which closes the
     * quote, adds an escaped quote and reopens it. For a'b the result is 'a'\''b'. A null value
     * becomes the four letters null, quoted.
     */
    private static String quoteShellArg(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * getLUMBaseName Reads the base-name value from the project's nam.conf file
     * (nam.conf.target when the source server is a NetWare server).
     *
     * @return the base-name value, or an empty string if it could not be read
     */
    public String getLUMBaseName() {
        MigrationMain.log.debug("SwapMigTool:getLUMBaseName()"
                + " " + "entered");
        String returnString = "";
        String namconfPath = "";
        final String strContext = "base-name=";
        String serverType = frameWork.getSourceServerType().toString();
        BufferedReader bReader = null;

        // Any server type whose name starts with NW reads nam.conf.target. All others read the
        // source copy nam.conf that backupNamConf restores into the project directory.
        if (serverType.startsWith("NW")) {
            namconfPath = frameWork.getProjectPath() + "/nam.conf.target";
        } else {
            namconfPath = frameWork.getProjectPath() + "/nam.conf";
        }

        try {
            migLogger.info("ServerIDSwap", "LUM Repair", "reading LUM base name from " + namconfPath, false);
            bReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(namconfPath)),
                    "UTF-8"));
            String getLine = "";
            while ((getLine = bReader.readLine()) != null) {
                getLine = getLine.trim();
                if (getLine.equals("")) {
                    continue;
                }

                // The first line starting with base-name= wins, and everything after the equals
                // sign is returned, including inner spaces: base-name=ou=a,o=b gives ou=a,o=b. A
                // line with spaces before the equals sign does not match.
                if (getLine.startsWith(strContext)) {
                    returnString = getLine.substring(strContext.length(),
                            getLine.length());
                    MigrationMain.log.debug("Context from " + strContext
                            + " is " + returnString);
                    return returnString;
                }
            }
        } catch (FileNotFoundException fnfe) {
            migLogger.warn("ServerIDSwap", "LUM Repair", namconfPath + " does not exist.");
            MigrationMain.log.debug("SwapMigTool"
                    + ":getLUMBaseName() - FileNotFoundException: " + fnfe);
        } catch (IOException ioe) {
            migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + namconfPath + " " + ioe.getMessage());
            MigrationMain.log.debug("SwapMigTool"
                    + ":getLUMBaseName() - IOException: " + ioe);
        } catch (Exception e) {
            migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + namconfPath + " " + e.getMessage());
            MigrationMain.log.debug(e);
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException ex) {
                MigrationMain.log.debug("IOException: " + ex.toString());
            }
        }
        MigrationMain.log.debug("Context from " + strContext + " is " + returnString);
        // An empty string means a missing file, a read error or no matching line; lumRepair then
        // leaves out the -u option.
        return returnString;
    }

    /**
     * getPreferredServer Reads the preferred-server value from the project's nam.conf.target file.
     *
     * @return the preferred-server value, or an empty string if it could not be read
     */
    public String getPreferredServer() {
        MigrationMain.log.debug("SwapMigTool:getPreferredServer()"
                + " " + "entered");
        String returnString = "";
        // Same first-match parsing as getLUMBaseName, but always from nam.conf.target, the
        // target's saved configuration. preferred-server=srv gives srv.
        String namconfPath = frameWork.getProjectPath() + "/nam.conf.target";
        final String strContext = "preferred-server=";
        BufferedReader bReader = null;
        try {
            migLogger.info("ServerIDSwap", "LUM Repair", "Reading preferred-server from " + namconfPath, false);
            bReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(namconfPath)),
                    "UTF-8"));
            String getLine = "";
            while ((getLine = bReader.readLine()) != null) {
                getLine = getLine.trim();
                if (getLine.equals("")) {
                    continue;
                }

                if (getLine.startsWith(strContext)) {
                    returnString = getLine.substring(strContext.length(),
                            getLine.length());
                    MigrationMain.log.debug("Context from " + strContext
                            + " is " + returnString);
                    return returnString;
                }
            } // End while()
        } catch (FileNotFoundException fnfe) {
            migLogger.warn("ServerIDSwap", "LUM Repair", namconfPath + " does not exist.");
            MigrationMain.log.debug("SwapMigTool"
                    + ":getPreferredServer() - FileNotFoundException: " + fnfe);
        } catch (IOException ioe) {
            migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + namconfPath + " " + ioe.getMessage());
            MigrationMain.log.debug("SwapMigTool"
                    + ":getPreferredServer() - IOException: " + ioe);
        } catch (Exception e) {
            migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + namconfPath + " " + e.getMessage());
            MigrationMain.log.debug(e);
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException ex) {
                MigrationMain.log.debug("IOException: " + ex.toString());
            }
        }
        MigrationMain.log.debug("Context from " + strContext + " is " + returnString);
        return returnString;
    }

    /**
     * getAlternativeLdapServerList Reads the alternative-ldap-server-list value from the project's
     * nam.conf.target file.
     *
     * @return the alternative-ldap-server-list value, or an empty string if it could not be read
     */
    public String getAlternativeLdapServerList() {
        MigrationMain.log.debug("SwapMigTool"
                + ":getAlternativeLdapServerList()" + " " + "entered");
        String returnString = "";
        // The text is returned whole, and lumRepair passes it through formatStringWithQuotes as
        // one -R value, so the list keeps whatever separators the file uses.
        String namconfPath = frameWork.getProjectPath() + "/nam.conf.target";
        final String strContext = "alternative-ldap-server-list=";
        BufferedReader bReader = null;
        try {
            migLogger.info("ServerIDSwap", "LUM Repair", "Reading alternative-ldap-server-list from " + namconfPath, false);
            bReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(namconfPath)),
                    "UTF-8"));
            String getLine = "";
            while ((getLine = bReader.readLine()) != null) {
                getLine = getLine.trim();
                if (getLine.equals("")) {
                    continue;
                }

                if (getLine.startsWith(strContext)) {
                    returnString = getLine.substring(strContext.length(),
                            getLine.length());
                    MigrationMain.log.debug("Context from " + strContext
                            + " is " + returnString);
                    return returnString;
                }
            } // End while()
        } catch (FileNotFoundException fnfe) {
            migLogger.warn("ServerIDSwap", "LUM Repair", namconfPath + " does not exist.");
            MigrationMain.log.debug("SwapMigTool"
                    + ":getAlternativeLdapServerList() - FileNotFoundException: " + fnfe);
        } catch (IOException ioe) {
            migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + namconfPath + " " + ioe.getMessage());
            MigrationMain.log.debug("SwapMigTool"
                    + ":getAlternativeLdapServerList() - IOException: " + ioe);
        } catch (Exception e) {
            migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + namconfPath + " " + e.getMessage());
            MigrationMain.log.debug(e);
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException ex) {
                MigrationMain.log.debug("SwapMigTool"
                        + ":getAlternativeLdapServerList()  - IOException: " + ex.toString());
            }
        }
        MigrationMain.log.debug("Context from " + strContext + " is " + returnString);
        return returnString;
    }

    /**
     * Greps the file for NLDAP.NLM. It returns 0 only when an output line starts with NLDAP.NLM
     * and contains the agent description. grep's own non-zero status, such as 1 for no match, is
     * returned unchanged, and a match without the description gives 1.
     */
    public int getNLDAPNlmStatus(String filePath) {
        int retVal = 1;

        // quoteShellArg keeps a path with spaces or quotes as a single grep argument.
        String command = "/usr/bin/grep NLDAP.NLM " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        retVal = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            retVal = 1;
            String tempStr = null;
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                tempStr = migProc.getOutputMessagesList().get(i).trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (!tempStr.startsWith("NLDAP.NLM")) {
                    continue;
                } else if (tempStr.contains("LDAP Agent for Novell eDirectory")) {
                    MigrationMain.log.debug("found NLDAP.NLM .. returning 0");
                    retVal = 0;
                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * Same scan as getNLDAPNlmStatus, for EMBOX.NLM and its management tool box description.
     */
    public int getEmboxNlmStatus(String filePath) {
        int retVal = 1;

        String command = "/usr/bin/grep EMBOX.NLM " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        retVal = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            retVal = 1;
            String tempStr = null;
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                tempStr = migProc.getOutputMessagesList().get(i).trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (!tempStr.startsWith("EMBOX.NLM")) {
                    continue;
                } else if (tempStr.contains("eDirectory Management Tool Box Engine")) {
                    MigrationMain.log.debug("found EMBOX.NLM .. returning 0");
                    retVal = 0;
                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * Same scan as getNLDAPNlmStatus, for NDSIMON.NLM and its iMonitor description.
     */
    public int getNdsimonNlmStatus(String filePath) {
        int retVal = 1;

        String command = "/usr/bin/grep NDSIMON.NLM " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        retVal = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            retVal = 1;
            String tempStr = null;
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                tempStr = migProc.getOutputMessagesList().get(i).trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (!tempStr.startsWith("NDSIMON.NLM")) {
                    continue;
                } else if (tempStr.contains("NDS iMonitor")) {
                    MigrationMain.log.debug("found NDSIMON.NLM .. returning 0");
                    retVal = 0;
                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * Returns version text, not a status. Any grep failure or no matching line gives an empty
     * string.
     */
    public String getDsNlmStatus(String filePath) {
        String eDirVer = "";
        int retVal = 1;

        String command = "/usr/bin/grep DS.NLM " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        retVal = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            String tempStr = null;
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                tempStr = migProc.getOutputMessagesList().get(i).trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (!tempStr.startsWith("DS.NLM")) {
                    continue;
                } else if (tempStr.contains("Novell eDirectory Version")) {
                    // The word Version has seven characters, so indexOf("Version") + 7 starts
                    // right after it. The text up to SMP is trimmed and returned from the first
                    // DS.NLM line that carries the description.
                    eDirVer = tempStr.substring(tempStr.indexOf("Version") + 7, tempStr.indexOf("SMP")).trim();
                    MigrationMain.log.debug("found DS.NLM and eDir ver: " + eDirVer);
                    break;
                }
            }
        }
        return eDirVer;
    }

    /**
     * Checks that a Partition State line reports On. grep's non-zero status is returned unchanged.
     */
    public int geteDirReplicaPartitionState(String filePath) {
        int retVal = 1;

        String command = "/usr/bin/grep \"Partition State\" " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        retVal = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            retVal = 1;
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                String tempStr = migProc.getOutputMessagesList().get(i).trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (tempStr.startsWith("Partition State")) {
                    String[] words = tempStr.split(" ");
                    // Returns 0 only when the line splits on single spaces into exactly three
                    // words and the third is On, ignoring case. "Partition State On" passes; with
                    // two spaces before On it splits into four pieces and fails.
                    if ((words.length == 3) && (words[2] != null) && (words[2].equalsIgnoreCase("On"))) {
                        MigrationMain.log.debug("Partition state is " + words[2]);
                        retVal = 0;
                        break;
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Combines two greps. "Product Version v6.50" gives productVersion 6.50, the third word
     * without its v. "Product Revision Number 8" gives productRevNum 8, the fourth word. The
     * second grep's status overwrites the first's.
     */
    public int getNWSupportPackVersion(String filePath) {
        int return_val = 1;
        String productVersion, productRevNum;
        productVersion = productRevNum = "";

        String command = "/usr/bin/grep \"Product Version\" " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        return_val = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + return_val);

        if (return_val == 0) {
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                String tempStr = migProc.getOutputMessagesList().get(i).trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (tempStr.startsWith("Product Version")) {
                    String[] words = tempStr.split(" ");
                    if ((words.length == 3) && (words[2] != null)
                            && (words[2].startsWith("v"))) {
                        productVersion = words[2].substring(1, words[2].length());
                        MigrationMain.log.debug("Product Version: " + productVersion);
                        break;
                    }
                }
            }
        }

        command = "/usr/bin/grep \"Product Revision Number\" " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        return_val = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + return_val);

        if (return_val == 0) {
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                String tempStr = migProc.getOutputMessagesList().get(i).trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (tempStr.startsWith("Product Revision Number")) {
                    String[] words = tempStr.split(" ");
                    if ((words.length == 4)
                            && (words[3] != null)) {
                        productRevNum = words[3];
                        MigrationMain.log.debug("Product Revision Number: " + productRevNum);
                        break;
                    }
                }
            }
        }

        // Both strings start empty rather than null, so this branch always runs. A value that was
        // not found fails parseFloat and gives -1.
        if (productRevNum != null && productVersion != null) {
            return_val = 0;
            try {
                // Minimum revisions: 6.5 needs 7, 6.0 needs 5 and 5.1 needs 8; anything lower
                // returns 1 with a warning. 6.50 parses to 6.5 and matches the first case. Any
                // other version returns 0.
                if (Float.parseFloat(productVersion) == (float) 6.5) {
                    if (Float.parseFloat(productRevNum) < (float) 7) {
                        migLogger.warn("ServerIDSwap", "Precheck", "The product version of 6.50 should have a minimum support pack 7.");
                        return_val = 1;
                    } else {
                        migLogger.info("ServerIDSwap", "Precheck", "The product version of 6.50 has the support pack " + productRevNum, false);
                    }
                } else if (Float.parseFloat(productVersion) == (float) 6.0) {
                    if (Float.parseFloat(productRevNum) < (float) 5) {
                        migLogger.warn("ServerIDSwap", "Precheck", "The product version of 6.0 should have a minimum support pack 5.");
                        return_val = 1;
                    } else {
                        migLogger.info("ServerIDSwap", "Precheck", "The product version of 6.0 has the support pack " + productRevNum, false);
                    }
                } else if (Float.parseFloat(productVersion) == (float) 5.1) {
                    if (Float.parseFloat(productRevNum) < (float) 8) {
                        migLogger.warn("ServerIDSwap", "Precheck", "The product version of 5.1 should have a minimum support pack 8.");
                        return_val = 1;
                    } else {
                        migLogger.info("ServerIDSwap", "Precheck", "The product version of 5.1 has the support pack " + productRevNum, false);
                    }
                }
            } catch (NumberFormatException nfe) {
                MigrationMain.log.debug("SwapMigTool.getNWSupportPackVersion(): Exception caught " + nfe.toString());
                return_val = -1;
            }
            return return_val;
        } else { // productRevNum == null || productVersion == null
            return_val = -1;
            return return_val;
        }
    }

    /**
     * PATH must contain each of the three directories followed by a colon. Every missing one is
     * warned about and makes the result 1. When all are present, retVal stays the echo's 0.
     */
    public int geteDirAndMigPathsStatus() {
        int retVal = 1;

        String command = "echo $PATH";
        MigrationMain.log.debug("Command to execute: " + command);
        retVal = migProc.executeProcess(command, null, null, false, null);

        String pathToFind1 = "/opt/novell/eDirectory/sbin";
        String pathToFind2 = "/opt/novell/eDirectory/bin";
        String pathToFind3 = "/opt/novell/migration/sbin";

        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            String tempStr;
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                tempStr = migProc.getOutputMessagesList().get(i).trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (tempStr != null && tempStr != "") {
                    if (!tempStr.contains(pathToFind1 + ":")) {
                        migLogger.warn("ServerIDSwap", "Precheck", pathToFind1 + " is not set. Set the path correctly and continue with Transfer ID.");
                        retVal = 1;
                    }

                    if (!tempStr.contains(pathToFind2 + ":")) {
                        migLogger.warn("ServerIDSwap", "Precheck", pathToFind2 + " is not set. Set the path correctly and continue with Transfer ID.");
                        retVal = 1;
                    }

                    if (!tempStr.contains(pathToFind3 + ":")) {
                        migLogger.warn("ServerIDSwap", "Precheck", pathToFind3 + " is not set. Set the path correctly and continue with Transfer ID.");
                        retVal = 1;
                    }
                }
            }
        }

        return retVal;
    }

    public String getEdirVersion(String ipAddress) {
        String eDirVer = "";
        int retVal = 1;
        StringBuffer command = new StringBuffer();
        // ndsstat runs against the quoted address, and its output is piped through grep for
        // Product Version lines.
        command.append("/opt/novell/eDirectory/bin/ndsstat").append(" -h ").append(quoteShellArg(ipAddress)).append(" | ").append("/usr/bin/grep ").append("\"Product Version\"");

        MigrationMain.log.debug("Command to execute: " + command.toString());
        retVal = migProc.executeProcess(command.toString(), null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            String tempStr = null;
            // every line is examined; the last matching line determines the version
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                tempStr = migProc.getOutputMessagesList().get(i).trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (!tempStr.startsWith("Product Version")) {
                    continue;
                } else if (tempStr.contains("Novell eDirectory Version")) {
                    MigrationMain.log.debug("found Netware eDir version..");
                    // For this form the version is the text between the last Version and the SMP
                    // marker, trimmed. Every matching line is parsed, so the last one determines
                    // the result.
                    eDirVer = tempStr.substring(tempStr.lastIndexOf("Version") + 7, tempStr.indexOf("SMP-Novell")).trim();
                } else if (tempStr.contains("eDirectory for Linux")) {
                    if (tempStr.contains("x86_64")) {
                        MigrationMain.log.debug("found OES eDir x86_64 bit version..");
                        // x86_64 has six characters, so +8 also skips the two characters after it,
                        // and the version is the text before [DS]. The 32-bit form does the same
                        // with i586, four characters plus two.
                        eDirVer = tempStr.substring(tempStr.indexOf("x86_64") + 8, tempStr.indexOf("[DS]")).trim();
                    } else {
                        MigrationMain.log.debug("found OES eDir 32 bit version..");
                        eDirVer = tempStr.substring(tempStr.indexOf("i586") + 6, tempStr.indexOf("[DS]")).trim();
                    }
                }
            }
        }

        MigrationMain.log.debug("getEdirVersion() returning " + retVal + " eDirVer: " + eDirVer);
        return eDirVer;
    }
	
	
	/**
	 * Returns 0 only when systemctl exits 0 and the first Active: line contains "active
	 * (running)". That line is cut first, starting nine characters after "daemon" (the six letters
	 * plus three). A non-zero systemctl status is returned as is, and exit 0 without an Active:
	 * line gives 1.
	 */
	public int getNamcdStatus(){
		//return 0 if it is running
		String command="/usr/bin/systemctl status namcd.service";
		MigrationMain.log.debug("Command to execute: "+ command);
		int retVal = migProc.executeProcess(command, null, null, false, (String[]) null);
		MigrationMain.log.debug("command executed return value: "+retVal);
		if(retVal==0){			
			for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
				String tempStr = migProc.getOutputMessagesList().get(i).trim();				
				MigrationMain.log.debug("tempStr: "+tempStr);
				if (tempStr.startsWith("Active:")) {
					tempStr = tempStr.substring(tempStr.indexOf("daemon")+9, tempStr.length()).trim();
					if (tempStr.indexOf("active (running)") != -1) {
						MigrationMain.log.debug("namcd service is running");
						return 0;
					}
					else{
						MigrationMain.log.debug("namcd service is not running");
						migLogger.warn("ServerIDSwap", "Precheck", "The status of namcd service on target server is "+tempStr);
						return 1;
					}
				}
				else
					retVal = 1;
			}
			retVal = 1;
		}
		return retVal;
	}
	
	/**
	 * Returns true only when namconfig prints a preferred-server= line with a non-empty value and
	 * that host answers one ping. The value is whatever follows the first equals sign, trimmed.
	 */
	public boolean getPreferredServerStatus(){
		//command preferred-server get
		int returnVal;
		migLogger.info("ServerIDSwap", "Precheck", "Checking preferred-ldap-server is set for the target server..", false);
		String command="/usr/bin/namconfig get preferred-server";
		MigrationMain.log.debug("Command to execute: "+ command);		
		returnVal = migProc.executeProcess(command, null, null, false, (String[]) null);
		String prefServer ="";
		MigrationMain.log.debug("command executed return value: "+returnVal);
		if(returnVal==0){			
			for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
				String tempStr = migProc.getOutputMessagesList().get(i).trim();
				
				MigrationMain.log.debug("tempStr: "+tempStr);
				if(tempStr.startsWith("preferred-server=")){
					prefServer = tempStr.substring(tempStr.indexOf("=")+1, tempStr.length()).trim();
					MigrationMain.log.debug("preferred-server is "+prefServer);
					break;
				}
			}
		}
		if(prefServer!=null && prefServer.compareTo("")!=0){
			migLogger.info("ServerIDSwap", "Precheck", prefServer+" is set as preferred-ldap-server for the target server.", false);
			//ping prefServer and make sure it works			
			migLogger.info("ServerIDSwap", "Precheck", "Checking "+prefServer+ " for response..", false);
			// -c1 sends one packet and -W1 waits at most one second for a reply. The value goes
			// through formatStringWithQuotes.
			command="/bin/ping -c1 -W1 " + MigrationMain.formatStringWithQuotes(prefServer);
			MigrationMain.log.debug("Command to execute: "+ command);
			returnVal = migProc.executeProcess(command, null, null, false, (String[]) null);
			MigrationMain.log.debug("command executed return value: "+returnVal);
			if(returnVal==0){			
				for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
					String tempStr = migProc.getOutputMessagesList().get(i).trim();		
					MigrationMain.log.debug("tempStr: "+tempStr);
					// A line starting with "64 bytes from " is ping's reply line for the default
					// payload, and the loop stops there with 0. A non-zero ping status, or no
					// reply line, ends in false.
					if(tempStr.startsWith("64 bytes from ")){
						MigrationMain.log.debug("preferred-server "+ prefServer+" has responded.");
						migLogger.info("ServerIDSwap", "Precheck", "Verified. The configured preferred-ldap-server "+ prefServer+" has responded.", false);
						returnVal = 0;
						break;
					}
					else{
						returnVal = 1;
					}
				}
			}
			if(returnVal !=0){
				migLogger.error("ServerIDSwap", "Precheck", "The configured preferred-ldap-server has not responded. LUM repair step may fail if preferred-ldap-server is not responsive.");
				return false;
			}
		}
		else{
			//no preferred ldap server configured..log error.
			migLogger.error("ServerIDSwap", "Precheck", "preferred-ldap-server is not set for the target server. LUM repair step in Transfer ID step may fail if preferred-ldap-server is not set.");
			return false;
		}
		
		return true;
	}
	
	private int transferNamConf(){
		 /* 1. Read the copy of the source nam.conf kept in the Project directory.
		 * 2. Read the copy of the target nam.conf kept in the Project directory.
		 * 3. Create a list of attributes that are in LUM section.
		 * 4. For every LUM attribute missing from the source, take the value from the target nam.conf.
		 * 5. Write the merged values to /etc/nam.conf.
		 */    
		MigrationMain.log.debug("SwapMigTool:transferNamConf entered");
		Hashtable<String, String> sourceNamHash = new Hashtable<String, String>();
		Hashtable<String, String> targetNamHash = new Hashtable<String, String>();
		ArrayList<String> lumAttributesList = new ArrayList<String>();
		String sourceFilePath = frameWork.getProjectPath()+"/nam.conf";
		String targetFilePath = frameWork.getProjectPath()+"/nam.conf.target";
		// readNamConfig's 1 (missing) and 3 (read error) become 1 and 3 for the source copy
		// nam.conf, and 2 and 4 for nam.conf.target below. A save failure becomes 5. lumRepair
		// maps each code to its own log message.
		int returnVal = readNamConfig(sourceNamHash,sourceFilePath);
		MigrationMain.log.debug("readNamConfig "+sourceFilePath+" return: "+returnVal);
		if(returnVal == 1)
			return 1;
		else if(returnVal ==3){
			return 3;
		}
		returnVal = readNamConfig(targetNamHash,targetFilePath);	
		MigrationMain.log.debug("readNamConfig "+targetFilePath+" return: "+returnVal);
		if(returnVal == 1)
			return 2;
		else if(returnVal ==3){
			return 4;
		}
		
		createLumAttributesList(lumAttributesList);
		//copy the values of keys from target hash if it is in LUMAttributeList and missing from the source hash
		Enumeration tarIter = targetNamHash.keys();
		while(tarIter.hasMoreElements()){
			String tarKey = (String)tarIter.nextElement();
			MigrationMain.log.debug("Checking for this key attribute: "+tarKey);
			// Only keys on the LUM attribute list are candidates, and only when the source copy
			// lacks them. When both files have a key, the source value is kept even if they
			// differ.
			if (isKeyInLumAttributeList(lumAttributesList,tarKey)){
				if(sourceNamHash.containsKey(tarKey)){
					String srcVal = sourceNamHash.get(tarKey);
					String tarVal = targetNamHash.get(tarKey);
					MigrationMain.log.debug("Comparing srcVal:"+srcVal+" tarVal: "+tarVal);
					continue;
				}
				else{
					MigrationMain.log.debug("Appending to the source hash as: "+tarKey +"="+targetNamHash.get(tarKey));
					sourceNamHash.put(tarKey,targetNamHash.get(tarKey));
				}
			}
			else continue;
		}
					
		// The merged map replaces /etc/nam.conf entirely. The file's current contents are not
		// read, so afterwards it holds exactly the source copy's entries plus the target values
		// added above.
		sourceFilePath = "/etc/nam.conf";
		//update the source nam.conf with the new hash
		returnVal = saveNamConfig(sourceNamHash,sourceFilePath);
		if(returnVal==1){
			return 5;
		}
		
		MigrationMain.log.debug("transferNamConf() returning 0");
		return 0;
	}
	
	/**
	 * Adds every key=value line of the file to namHash. Returns 0 on success, 1 when the file is
	 * missing and 3 on a read error; transferNamConf relies on these three values.
	 */
	private int readNamConfig(Hashtable<String,String>namHash,String filePath){		
		//foresee IOException and FileNotFoundException
		File namFile = new File(filePath);
		if(namFile.exists() ==false){
			return 1;
		}
		FileInputStream namFileInStr = null ;		
		try{
			namFileInStr = new FileInputStream(namFile);
			//create a reader for the file
			BufferedReader bReader = new BufferedReader(new InputStreamReader(namFileInStr,"UTF-8") );
			String getLine;
			while((getLine=bReader.readLine())!=null){
				getLine = getLine.trim();
				// The line is split at the first equals sign only, so k=a=b stores a=b. Lines
				// without one, or with a blank key or value, are skipped. Key and value are stored
				// untrimmed, so "a = b" stores "a " and " b", and commented lines that contain an
				// equals sign are kept with keys starting with #. A repeated key keeps its last
				// value.
				String[] words = getLine.split("=",2);
				if(words.length!=2) continue;
				else if((words[0].trim()==null || words[0].trim().isEmpty())||(words[1].trim()==null || words[1].trim().isEmpty())){
					continue;
				}
				else namHash.put(words[0], words[1]);
			}
		}catch (IOException ioe) {
			MigrationMain.log.debug("SwapMigTool:readNamConfig() - IOException: " + ioe.toString());
			return 3;	
		} 
		finally {
			//first close inputstream
			try {
				if(namFileInStr!=null)
					namFileInStr.close();
			} catch (IOException ex) {
				MigrationMain.log.debug("SwapMigTool:readNamConfig() - IOException: " + ex.toString());				
			}
		}
		MigrationMain.log.debug("readNamConfig for "+filePath+" returns 0");
		return 0;		
	}
	
	/**
	 * The fixed set of nam.conf keys that transferNamConf may copy from the target; no other key
	 * in nam.conf.target is ever merged. Order does not matter, since lookups scan the whole list.
	 */
	private void createLumAttributesList(ArrayList<String> list){
		//create a list of LUM attributes
		list.add("num-threads");
	list.add("schema");
	list.add("enable-persistent-cache");
	list.add("user-hash-size");
	list.add("group-hash-size");
	list.add("persistent-cache-refresh-period");
	list.add("persistent-cache-refresh-flag");
	list.add("create-home");
	list.add("type-of-authentication");
	list.add("certificate-file-type");
	list.add("support-alias-name");
	list.add("support-outside-base-context");
	list.add("cache-only");
	list.add("persistent-search");
	list.add("one-exclude-deny-service");
	list.add("case-sensitive");
	list.add("convert-lowercase");
	list.add("log-level");
	list.add("umask");
	list.add("log-file-location");
	list.add("nam-nss-timeout");
	list.add("max-privfile-size");
	list.add("enable-boma");
	list.add("ldap-ssl-port");
	list.add("ldap-port");
	
		
		MigrationMain.log.debug("SwapMigTool:createLumAttributesList() is: ");
		for(int i=0 ;i<list.size() ;i++){
			MigrationMain.log.debug(list.get(i));
		}
	}
	
	/**
	 * Linear search that ignores case after trimming both sides, so " Schema " matches schema.
	 */
	private boolean isKeyInLumAttributeList(ArrayList<String>list,String key){
		for(int i=0;i<list.size();i++){
			String str = list.get(i).trim();
			if(str.compareToIgnoreCase(key.trim()) ==0){
				MigrationMain.log.debug(key+" found in the attribute list..return true");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Writes one key=value line per entry, in Hashtable enumeration order, which is unspecified.
	 * The original line order and any lines readNamConfig skipped are not reproduced. Returns 1 on
	 * any write error, 0 otherwise.
	 */
	private int saveNamConfig(Hashtable<String,String> namHash,String nFile){
		MigrationMain.log.debug("SwapMigTool:saveNamConfig() writing to /etc/nam.conf");
		OutputStreamWriter fileOutputStream = null;
		try{
			fileOutputStream = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(nFile)),"UTF-8");
			Enumeration keyIter = namHash.keys();
			while(keyIter.hasMoreElements()){
				String key = (String)keyIter.nextElement();
				String val = namHash.get(key);
				// Key and value are written as stored, so spaces that readNamConfig kept reappear
				// around the equals sign.
				String temp =key+"="+val+"\n";
				MigrationMain.log.debug("saving.."+temp);
				fileOutputStream.write(temp);				
			}
			fileOutputStream.close();
		}catch (UnsupportedEncodingException uee) {
			MigrationMain.log.debug("SwapMigTool:saveNamConfig() caught exception "+uee.toString());
			return 1;
		}catch (FileNotFoundException fnfe) {
			MigrationMain.log.debug("SwapMigTool:saveNamConfig() caught exception "+fnfe.toString());
			return 1;
		} catch (IOException ioe) {
			MigrationMain.log.debug("SwapMigTool:saveNamConfig() caught exception "+ioe.toString());
			return 1;
		} 		
		MigrationMain.log.debug("SwapMigTool:saveNamConfig() returning 0");
		return 0;
	}
	
	public int commonproxyRepair()	{
		// Run the CommonProxy repair command
		int returnVal = 0;
		MigrationMain.log.debug("SwapMigTool:commonproxyRepair() entered");
		// A local runner with both buffers on and the framework logger; its lists are what the
		// failure branch logs.
		MigProcess migProc = new MigProcess();
		migProc.setCommandToLog("Repair");
		migProc.setEnableStdoutBuffer(true);
		migProc.setEnableStdErrorBuffer(true);
		migProc.setLogger(frameWork.getLogHandle());
		migProc.setPluginToLog("ServerIDSwap".toString());

		migProc.setCommandToLog("Repair".toString());
		String scriptNameStr = "/opt/novell/proxymgmt/bin/mignwproxy.sh";
		// -d takes the formatted repair user, -i the formatted source IP, and -p the repair SSL
		// port. The repair password goes only into the environment entry.
		String adminFDNStr = " -d "+MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName);
		String ipStr=" -i "+MigrationMain.formatStringWithQuotes(ServerIDSwap.sourceIPAddress);
		String portStr = " -p "+ServerIDSwap.repairSSLPort;
		String[] OESAdmPwdEnv = new String[]{"OES_ADMIN_PWD=" + ServerIDSwap.repairPassword};
		StringBuffer commandStr = new StringBuffer();
		commandStr.append(scriptNameStr).append(adminFDNStr).append(ipStr).append(portStr);
		MigrationMain.log.debug("commadStr "+commandStr);
		returnVal = migProc.executeProcess(commandStr.toString(), null, null, true, OESAdmPwdEnv);
		if (returnVal == 0 ){
			frameWork.getLogHandle().info("ServerIDSwap", "Repair", "Reconfiguring the system for common proxy is completed.", false);
			frameWork.getLogHandle().info("ServerIDSwap", "Repair", "CommonProxy repair is done and returned.", false);
		}
		else {
			migLogger.error("ServerIDSwap", "CommonProxy", "Failed to execute the CommonProxy repair command " + commandStr.toString());
			migLogger.logCommandOutput("ServerIDSwap", "CommonProxy", migProc.getOutputMessagesList(), migProc.getErrorMessagesList());

		}
		// The pointer to the proxy management log is written whether the script succeeded or not.
		frameWork.getLogHandle().info("ServerIDSwap", "Repair", "Refer to /var/opt/novell/log/proxymgmt/pxymgmt.log for more details", false);
		MigrationMain.log.debug("SwapMigTool:commonproxyRepair() returnVal "+returnVal);
		return returnVal;
	}
	
	public int nssAdminRepair(){
		int returnVal = 0;
	    MigrationMain.log.debug("SwapMigTool:nssAdminRepair() entered");
		MigProcess migProc = new MigProcess();
		migProc.setCommandToLog("Repair");
		migProc.setEnableStdoutBuffer(true);
		migProc.setEnableStdErrorBuffer(true);
		migProc.setLogger(frameWork.getLogHandle());
		migProc.setPluginToLog("ServerIDSwap".toString());
		migProc.setCommandToLog("Repair".toString());		
		String scriptNameStr = "/opt/novell/migration/sbin/serveridswap/scripts/repair/nss-adminrepair.sh";
		String adminFDNStr = " -a "+MigrationMain.formatStringWithQuotes(MigrationMain.ldapToEdirDn(ServerIDSwap.repairUserName));
		String[] OESAdmPwdEnv = new String[]{"OES_ADMIN_PWD=" + ServerIDSwap.repairPassword};
		String sourceTypeStr="";
		String nssAdminNameStr="";
		
		// The source type comes from MigController's source data rather than frameWork. Types
		// starting with NW add -s NW, types starting with OES add -s OES, and any other type adds
		// no -s option.
		String srcType = MigController.getMigControllerInstance().getSourceAuthData().getServerType().toString();
		if(srcType.startsWith("NW"))
			sourceTypeStr = " -s NW ";
		else if(srcType.startsWith("OES"))
			sourceTypeStr = " -s OES ";
		if(srcType.startsWith("NW")){
			// provide nssAdmin name for NW source
			String shortSourceHostName = ServerIDSwap.sourceHostName;
			// For NW sources the -o name is the short host name + "admin." + the server context.
			// Host "name.domain" in context ctx gives nameadmin.ctx.
			if (shortSourceHostName.indexOf(".") > 0)
				shortSourceHostName = shortSourceHostName.substring(0, shortSourceHostName.indexOf("."));
			String serverContext = MigUtils.getServerContext();
			// An empty context from getServerContext ends the repair with 1 before the script
			// runs.
			if("".equals(serverContext)){
				migLogger.error("ServerIDSwap", "nssAdminRepair", "Failed to retrieve server context.");
				returnVal = 1;
				return returnVal;
			}
			
			nssAdminNameStr =  " -o "+MigrationMain.formatStringWithQuotes(shortSourceHostName + "admin."+serverContext);
			MigrationMain.log.debug("nssAdminNameStr: "+nssAdminNameStr);
		}
		StringBuffer commandStr = new StringBuffer();
		commandStr.append(scriptNameStr).append(adminFDNStr).append(sourceTypeStr).append(nssAdminNameStr);
		MigrationMain.log.debug("nssAdminRepair commadStr: "+commandStr);
		returnVal = migProc.executeProcess(commandStr.toString(), null, null, true, OESAdmPwdEnv);
		if (returnVal == 0 ){
			frameWork.getLogHandle().info("ServerIDSwap", "Repair", "Successfully installed nssAdmin.", false);
			frameWork.getLogHandle().info("ServerIDSwap", "Repair", "NSSAdmin repair is done and returned.", false);
		}
		else if(returnVal ==2){
			// Exit status 2 means, per the message, that the component is not installed. It is
			// reported to callers as success 0.
			frameWork.getLogHandle().info("ServerIDSwap", "Repair", "nssAdmin repair is not required as NSS is not installed", false);
			returnVal = 0;
		}
		else {
			migLogger.error("ServerIDSwap", "nssAdminRepair", "Failed to execute the NSSAdmin repair command " + commandStr.toString());
			migLogger.logCommandOutput("ServerIDSwap", "nssAdminRepair", migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
		}	
		MigrationMain.log.debug("SwapMigTool:nssAdminRepair() returnVal "+returnVal);
		return returnVal;
	}
	
	public int backupNssDatFile(){
		//Backup nssdat file from the source using nbackup
		MigrationMain.log.debug("SwapMigTool:backupNssDatFile() entered");
		int returnVal = 0;
		MigProcess migProc = new MigProcess();
		migProc.setCommandToLog("SMS");
		migProc.setEnableStdoutBuffer(true);
		migProc.setEnableStdErrorBuffer(true);
		migProc.setLogger(frameWork.getLogHandle());
		migProc.setPluginToLog("ServerIDSwap".toString());
		migProc.setCommandToLog("SMS".toString());
		
		ServerAuthData sourceAuthData = frameWork.getSourceAuthData();
		ServerAuthData targetAuthData = frameWork.getTargetAuthData();
		
		migLogger.info("ServerIDSwap", "SMS", "Using nbackup to get /var/opt/novell/nss/.nss.dat from the source", false);
		MigrationMain.log.debug("Using nbackup to get /var/opt/novell/nss/.nss.dat from the source");
		String[] passwords = new String[2];
		StringBuffer sb = new StringBuffer();
		// One command line pipes two nbackup runs. The first, -cvF, reads the .nss.dat file from
		// the source as root, and its output feeds the second, -xvF, which extracts locally with
		// the quoted -r pair mapping that directory onto /tmp.
		sb.append("LC_ALL=en_US.UTF-8");
		sb.append(" /opt/novell/sms/bin/nbackup");
		sb.append(" -cvF");
		sb.append(" -U root");
		sb.append(" -R ");
		sb.append(MigrationMain.formatStringWithQuotes(sourceAuthData.ipAddress));
		sb.append(" /var/opt/novell/nss/.nss.dat");
		sb.append(" | ");
		sb.append("LC_ALL=en_US.UTF-8");
		sb.append(" /opt/novell/sms/bin/nbackup");
		sb.append(" -xvF");
		sb.append(" -U root");
		sb.append(" -r ");
		sb.append("\"/var/opt/novell/nss/ /tmp\"");
		
		// Both passwords are set at once, because the remote read and the local extract run in the
		// same command.
		passwords[0]= "SMS_REMOTE_PASSWORD=" + sourceAuthData.rootPassword;
		passwords[1]= "SMS_LOCAL_PASSWORD=" + targetAuthData.rootPassword;
		MigrationMain.log.debug("Command to be executed is  "+ sb.toString());
		migLogger.info("ServerIDSwap", "SMS", "Executing Command: "+sb.toString(), false);
		returnVal = migProc.executeProcess(sb.toString(), null, null, false,passwords);
		MigrationMain.log.debug("ReturnValue from Backup command "+ returnVal);
		migLogger.info("ServerIDSwap", "SMS", "SMS Command returned "+returnVal, false);
		
		if (returnVal != 0) {
			migLogger.error("ServerIDSwap","SMS", "Unable to backup the file /var/opt/novell/nss/.nss.dat from source server");
			migLogger.logCommandOutput("ServerIDSwap", "SMS", migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
			MigrationMain.log.debug("Unable to backup the file /var/opt/novell/nss/.nss.dat from source server");
			// Any non-zero status is collapsed to 1 after its output is logged.
			returnVal = 1;
			return returnVal;
		}
		migLogger.info("ServerIDSwap", "SMS", "Backed up /var/opt/novell/nss/.nss.dat from the source to /tmp on the target", false);	
		
		MigrationMain.log.debug("SwapMigTool:backupNssDatFile returned: "+returnVal);
		return returnVal;
		
	}
	
	
	public void setSuccessStatusMessage(){
		MigrationMain.log.debug("SwapMigTool:setSuccessStatusMessage() entered");
		MigProcess migProc = new MigProcess();
		migLogger.info("ServerIDSwap", "Repair", "Successfully completed Transfer ID migration.", false);
		
		// update the status in migration.status	
		StringBuffer command = new StringBuffer();
		// The > redirection overwrites migration.status with the single line MIGRATION:SUCCESS. A
		// failed write is only debug-logged, since the method returns nothing.
		command.append("/bin/echo ");
		command.append("MIGRATION:SUCCESS >");
		command.append("/var/opt/novell/migration/migration.status");
		MigrationMain.log.debug("Command to execute: "+command.toString());
		
		int returnVal = 0;
		returnVal = migProc.executeProcess(command.toString(), null, null, false, (String[]) null);
		
		if(returnVal!=0){
			MigrationMain.log.debug("Unable to update the migration status string in /var/opt/novell/migration/migration.status");
		}
		else
			MigrationMain.log.debug("Updated the migration status string in /var/opt/novell/migration/migration.status");
		
		
	}
	
	public int getDSMETERStatus(){
		// check whether DSMETER is loaded or not
		
		String projectPath = MigController.getMigControllerInstance().getProjectPath();
		
		// Reads config.txt from the project directory. Returns 0 when a line mentioning DSMETER in
		// any case is not commented out with #, and -1 when there is no such line or the file
		// cannot be opened.
		String autoExecFile = projectPath+ "/config.txt";
		File aExecfile = new File(autoExecFile);
		String line;
		FileInputStream fileInStr = null;
		BufferedReader reader = null;
		int returnVal =-1;
		try {
			// A missing file throws FileNotFoundException here, before the exists check, and the
			// IOException handler returns -1.
			fileInStr = new FileInputStream(aExecfile);

			if (aExecfile.exists()) {			
				reader = new BufferedReader(new InputStreamReader(fileInStr));
				while ((line = reader.readLine()) != null) {
					// Lines are upper-cased and trimmed first, so an indented "load dsmeter"
					// counts, while "# load dsmeter" is skipped and the search continues.
					line = line.toUpperCase().trim();					
					if (line.toUpperCase().contains("DSMETER")) {
						if (line.startsWith("#"))
							continue;
						returnVal =0;
						break;
					}					
				}
			}			
		} catch (IOException ex) {
			returnVal =-1;
			MigrationMain.log.debug("method to check whether DSMETER loaded is failed: "+ex.getMessage());
		} finally {
			if(reader != null){
				try {
					reader.close();
				} catch (IOException ex) {
					MigrationMain.log.debug("Exception while closing reader: "+ex.getMessage());
				}
			}
		}
		MigrationMain.log.debug("method to check if DSMETER is loaded returned "+returnVal);
		return returnVal;
	}
	
	/**
	 * Runs the credential script with -c, pointing -i at the target IP, and returns its status.
	 * migrateCommonProxyServices runs the same script with -m and the source IP for -i.
	 */
	public int retrieveCommonProxyCredFromSrc(){
		MigrationMain.log.debug("SwapMigTool:retrieveCommonProxyCredFromSrc() entered");
		MigProcess migProc = new MigProcess();
		String scriptNameStr = "LC_ALL=en_US.UTF-8 " +"/opt/novell/proxymgmt/bin/retrieve_proxycred_and_reconfigure_services.sh ";
		String adminFDNStr = MigrationMain.formatStringWithQuotes(frameWork.getSourceAuthData().getUserName());
		// Both addresses go through formatStringWithQuotes here; migrateCommonProxyServices
		// appends them as they are.
		String srcIPAddr = MigrationMain.formatStringWithQuotes(ServerIDSwap.sourceIPAddress);
		String ldapIPAddr = MigrationMain.formatStringWithQuotes(ServerIDSwap.targetIPAddress);
		int portStr = ServerIDSwap.repairSSLPort;
		String[] OESAdmPwdEnv = new String[]{"OES_ADMIN_PWD=" + frameWork.getSourceAuthData().getPassword(), "LC_ALL=en_US.UTF-8"};
		
		StringBuffer command =new StringBuffer();
		command.append(scriptNameStr).append(" -s ").append(srcIPAddr).append(" -d ").append(adminFDNStr).append(" -i ").append(ldapIPAddr).append(" -p ").append(portStr).append(" -c ");
		MigrationMain.log.debug("Command to execute: "+command.toString());
		int returnVal = migProc.executeProcess(command.toString(), null, null, false, OESAdmPwdEnv);
		
		if (returnVal != 0) {
			MigrationMain.log.debug("Failed to retrieve the common proxy credentials from the source server.");
			migLogger.info("ServerIDSwap", "Precheck", "Failed to retrieve the common proxy credentials from the source server.",false);
		}
		else{
			MigrationMain.log.debug("Successfully retrieved common proxy credentials from the source server.");
			migLogger.info("ServerIDSwap", "Precheck", "Successfully retrieved common proxy credentials from the source server.", false);
		}
		MigrationMain.log.debug("retrieveCommonProxyCredFromSrc returned"+returnVal);
		return returnVal;
	}
	/**
	 * This function is used to migrate one or more services using Common Proxy from source to target server
	*/
	public int migrateCommonProxyServices() {
		// -1 is only the initial value; the script's status replaces it.
		int	returnVal = -1;
		MigrationMain.log.debug("SwapMigTool:migrateCommonProxyServices() entered");
		MigProcess migProc = new MigProcess();
		String scriptNameStr = "LC_ALL=en_US.UTF-8 /opt/novell/proxymgmt/bin/retrieve_proxycred_and_reconfigure_services.sh ";
		String adminFDNStr = MigrationMain.formatStringWithQuotes(frameWork.getSourceAuthData().getUserName());
		// In this mode -s and -i both get the source IP.
		String srcIPAddr = ServerIDSwap.sourceIPAddress;
		String ldapIPAddr = ServerIDSwap.sourceIPAddress;
		int portStr = ServerIDSwap.repairSSLPort;	
		// Password is passed as an environment variable
		String []OESAdmPwdEnv = new String[2];
		OESAdmPwdEnv[0] = "OES_ADMIN_PWD=" + frameWork.getSourceAuthData().getPassword();
		OESAdmPwdEnv[1] = "LC_ALL=en_US.UTF-8";
		StringBuffer command = new StringBuffer();
		command.append(scriptNameStr).append(" -s ").append(srcIPAddr);
		command.append(" -d ").append(adminFDNStr).append(" -i ").append(ldapIPAddr).append(" -p ").append(portStr).append(" -m ");
		
		MigrationMain.log.debug("Command to execute: " + command.toString());
		returnVal = migProc.executeProcess(command.toString(), null, null, false, OESAdmPwdEnv);
		if (returnVal != 0) {
			MigrationMain.log.debug("Failed to migrate one or more Services using common proxy from source server to target server.");
		} else {
			MigrationMain.log.debug("Successfully migrated one or more Services using common proxy from source server to target server.");
		}
		return returnVal;
	}
	/*
	*  Call migcleanup.rb script against the source server to get the one-way relationship
	*  objects, which are stale after server swap operation.
	* */
    public ArrayList<String> retrieveStaleObjects() {
		MigrationMain.log.debug("SwapMigTool:retrieveStaleObjects() entered");
    	MigProcess migProcess = new MigProcess();
		ArrayList<String> staleObjectsList = null;
		migProcess.setCommandToLog("Repair");
		migProcess.setEnableStdoutBuffer(true);
		migProcess.setEnableStdErrorBuffer(true);
		migProcess.setLogger(frameWork.getLogHandle());
		migProcess.setPluginToLog("ServerIDSwap".toString());
		migProcess.setCommandToLog("Repair".toString());

		// The target's host name is needed in short form for -s. DNS is asked first.
		String  targetHostName = MigUtils.getHostNameFromDNS(ServerIDSwap.targetIPAddress);
		targetHostName = targetHostName.trim();

		// A DNS answer equal to the IP itself means no name was found, so the hosts file is tried.
		// null from there returns null.
		if(targetHostName.compareTo(ServerIDSwap.targetIPAddress) == 0 ) {
			targetHostName = MigUtils.getHostNameFromHostsFile(ServerIDSwap.targetIPAddress);
			if(targetHostName == null) { // failed to get Host Name from host file also
				MigrationMain.log.debug("Failed to get the host name from DNS");
				migLogger.info("ServerIDSwap","Repair", "Failed to get host name from DNS", false);
				return staleObjectsList;
			}
		}

		MigrationMain.log.debug("retrieveStaleObjects: The target server host name: "+targetHostName);
		String shortTargetHostName ="";

		// "name.domain" gives "name". A name without a dot leaves the short name empty.
		if (targetHostName.indexOf(".") > 0) {
			shortTargetHostName = targetHostName.substring(0, targetHostName.indexOf("."));
		}
		MigrationMain.log.debug("retrieveStaleObjects: short target host name: "+shortTargetHostName);

		String scriptNameStr = "ruby.ruby3.4 /opt/novell/migration/sbin/serveridswap/scripts/repair/migcleanup.rb";
		// -H targets the source address, -a gets the formatted repair user, and -g requests the
		// objects. The repair password is passed only as REPAIR_ADMIN_PWD.
		String host = " -H "+ ServerIDSwap.sourceIPAddress;
		String adminFDNStr = " -a "+ MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName);
		String ipStr = " -s "+shortTargetHostName;
		String getObjects = " -g ";

		// Password is passed as an environment variable
		String []OESAdmPwdEnv = new String[1];
		OESAdmPwdEnv[0] = "REPAIR_ADMIN_PWD=" + ServerIDSwap.repairPassword;

		StringBuffer commandStr = new StringBuffer();
		commandStr.append(scriptNameStr).append(host).append(adminFDNStr).append(ipStr).append(getObjects);
		MigrationMain.log.debug("commadStr "+commandStr);
		int returnVal = migProcess.executeProcess(commandStr.toString(), null, null, true, OESAdmPwdEnv);
		if (returnVal != 0) {
			MigrationMain.log.debug("SwapMigTool:retrieveStaleObjects() Failed to get the stale objects from eDirectory");
			return null;
		}

		// The objects are taken from getErrorMessagesList, not the output list. Callers keep only
		// lines containing "Information: dn: cn".
		staleObjectsList = migProcess.getErrorMessagesList();
		MigrationMain.log.debug("SwapMigTool:retrieveStaleObjects() returned "+staleObjectsList);
		
		return staleObjectsList;
	}

	/*
	*  Retrieve the one-way objects and let the user select the objects to delete.
	* */
	public int getStaleObjects() {

		MigProcess migProcess = new MigProcess();
		int returnVal;

		// staleObjects is replaced with the new list, or with null on failure, before the dialog
		// code reads it.
		staleObjects = retrieveStaleObjects();
		if (staleObjects != null) {
			returnVal = getStaleObjectFromeDirectory();
		} else {
			returnVal = -1;
			migLogger.error("ServerIDSwap", "ObjectsCleanup", "Failed to get the stale objects from eDirectory ");
			migLogger.logCommandOutput("ServerIDSwap", "ObjectsCleanup", migProcess.getOutputMessagesList(), migProcess.getErrorMessagesList());
			frameWork.getLogHandle().info("ServerIDSwap", "Repair", "Refer to "+ frameWork.getProjectPath()+" for more details", false);
		}

		MigrationMain.log.debug("SwapMigTool:getStaleObjects() returnVal "+returnVal);
		return returnVal;
	}

	/*
	*  Invoke dialog to select objects from the list of one-way objects and delete the user selected objects.
	* */
	public int getStaleObjectFromeDirectory() {

		int returnVal = 0;

		// An empty list skips the dialog and returns 0.
		if(staleObjects.size() > 0) {
			try {
				final List<JCheckBox> staleObjectsAsCheckBoxes = new ArrayList<JCheckBox>();

				// One slot for the message plus one per stale object
				Object[] params = new Object[staleObjects.size() + 1];
				String message = "Select the stale objects to delete:";
				// params has a slot for every stale line plus the message, but only lines holding
				// a dn fill slots, so unused slots stay null.
				params[0] = message;

				Iterator itr = staleObjects.iterator();
				int i = 1;
				while(itr.hasNext()) {
					String objToDelet = itr.next().toString();
					// Only lines containing "Information: dn: cn" become checkboxes, labelled from
					// the first cn onward: a line ending "dn: cn=obj,o=x" shows cn=obj,o=x.
					if ( objToDelet.contains("Information: dn: cn") ) {
						objToDelet = objToDelet.substring(objToDelet.indexOf("cn")).trim();
						JCheckBox checkbox = new JCheckBox(objToDelet);
						params[i] = checkbox;
						staleObjectsAsCheckBoxes.add(checkbox);
						i++;
					}
				}
				// Add ActionListener to each of the CheckBox components
				ActionListener actionListener = new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent actionEvent) {
						// Rebuilt from scratch on every click, so after any mix of ticks and
						// unticks the list holds exactly the currently selected boxes, in list
						// order.
						userSelectedObjectsToDelete.clear();
						for (int i = 0 ; i < staleObjectsAsCheckBoxes.size() ; i++ ) {
							if (staleObjectsAsCheckBoxes.get(i).isSelected()) {
								userSelectedObjectsToDelete.add(staleObjectsAsCheckBoxes.get(i).getText());
								migLogger.info("ServerIDSwap","Repair","User selected "+staleObjectsAsCheckBoxes.get(i).getText()+" object to delete",false );
							}
						}
						MigrationMain.log.debug("The stale objects selected by user for deletion: "+userSelectedObjectsToDelete);
					}
				};

				for( int j=0; j < staleObjectsAsCheckBoxes.size(); j++ ) {
					staleObjectsAsCheckBoxes.get(j).addActionListener(actionListener);
				}

				boolean  answer = false;
				// The dialog appears only when at least one dn line produced a checkbox; with
				// none, returnVal stays 0.
				if(staleObjectsAsCheckBoxes.size() > 0) {
					userSelectedObjectsToDelete.clear();
					// Cancel, or closing the dialog, returns 0 with nothing written. OK continues
					// even when nothing is ticked.
					answer = JOptionPane.showConfirmDialog(com.novell.oes.migration.framework.gui.ServerIDSwap.getInstance(), params, "Stale objects", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;

					if(answer == true) {
						// The selected names are written trimmed, one per line, to
						// staleObjects.list in the project directory, replacing its earlier
						// contents. deleteStaleObjects hands this path to migcleanup.rb with -f.
						String staleObjectsFilePath = frameWork.getProjectPath() + "/staleObjects.list";
						File staleObjsfile = new File(staleObjectsFilePath);
						BufferedWriter output =new BufferedWriter(new FileWriter(staleObjsfile));
						for(int j = 0; j < userSelectedObjectsToDelete.size(); j++) {
							MigrationMain.log.debug("Writing user selected object to file: "+ userSelectedObjectsToDelete.get(j).toString().trim());
							output.write(userSelectedObjectsToDelete.get(j).toString().trim() + "\n");
						}
						try {
							output.close();

						} catch(IOException ex) {
							MigrationMain.log.debug("Caught Exception: SwapMigTool: getStaleObjects()"+ ex);
						}
						MigrationMain.log.debug("The objects selected by user to delete are written to the file : "+staleObjsfile);
						migLogger.info("ServerIDSwap","Repair", "The objects selected by user to delete: "+userSelectedObjectsToDelete, false);

						// Confirmation and deletion run only when something was ticked. An empty
						// selection writes an empty file and returns 0.
						if (userSelectedObjectsToDelete.size() > 0 ) {
							returnVal = getUserConfirmationForObjectsDeletion(staleObjectsFilePath);
						}

					}
				}
			} catch(IOException ex) {
				MigrationMain.log.debug("Caught Exception: SwapMigTool: getStaleObjects()"+ ex);
			}
		}
		MigrationMain.log.debug("SwapMigTool:getStaleObjectFromeDirectory() returnVal "+returnVal);
		return returnVal;
	}

	/*
	*		Get confirmation from user to delete selected objects
	*/
	public int getUserConfirmationForObjectsDeletion(String staleObjectsFilePath) {
		boolean  answer = false;
		int returnVal = 0;
		MigProcess migProcess = new MigProcess();

		answer = JOptionPane.showConfirmDialog(com.novell.oes.migration.framework.gui.ServerIDSwap.getInstance(),"The selected objects will be deleted. Ensure that the objects have no references to other objects in the eDirectory tree. \nDo you want to continue?","Warning",JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;

		if(answer == true) {
			// Yes deletes through deleteStaleObjects and returns its status.
			returnVal = deleteStaleObjects(staleObjectsFilePath);
			if (returnVal != 0) {
				migLogger.error("ServerIDSwap", "ObjectsCleanup", "Failed to delete the stale objects from eDirectory ");
				migLogger.logCommandOutput("ServerIDSwap", "ObjectsCleanup", migProcess.getOutputMessagesList(), migProcess.getErrorMessagesList());
				frameWork.getLogHandle().info("ServerIDSwap", "Repair", "Refer to "+ frameWork.getProjectPath()+" for more details", false);
			}
		} else {
			// No reopens the selection dialog on the same staleObjects list. Its result is
			// discarded and this method returns 0, so a deletion confirmed in the reopened dialog
			// does not change this return value.
			getStaleObjectFromeDirectory();			
		}
		MigrationMain.log.debug("SwapMigTool:getUserConfirmationForObjectsDeletion() returnVal "+returnVal);
		return returnVal;
	}
	/**
	*  Call migcleanup.rb script against the source server to delete the objects selected by user.
	*
	* */
	public int deleteStaleObjects(String staleObjectsFilePath) {
		MigrationMain.log.debug("SwapMigTool:deleteStaleObjects() entered");
		MigProcess migProcess = new MigProcess();
		migProcess.setCommandToLog("Repair");
		migProcess.setEnableStdoutBuffer(true);
		migProcess.setEnableStdErrorBuffer(true);
		migProcess.setLogger(frameWork.getLogHandle());
		migProcess.setPluginToLog("ServerIDSwap".toString());
		migProcess.setCommandToLog("Repair".toString());

		String scriptNameStr = "ruby.ruby3.4 /opt/novell/migration/sbin/serveridswap/scripts/repair/migcleanup.rb";
		String host = " -H "+ ServerIDSwap.sourceIPAddress;
		String adminFDNStr = " -a "+ MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName);
		String deleteObjects = " --deleteObjects ";
		String objectsFileOption = " -f ";
		String staleObjPath = staleObjectsFilePath;

		// Password is passed as an environment variable
		String []OESAdmPwdEnv = new String[1];
		OESAdmPwdEnv[0] = "REPAIR_ADMIN_PWD=" + ServerIDSwap.repairPassword;

		StringBuffer commandStr = new StringBuffer();
		// --deleteObjects together with -f points the script at the list file written by
		// getStaleObjectFromeDirectory.
		commandStr.append(scriptNameStr).append(host).append(adminFDNStr).append(deleteObjects).append(objectsFileOption).append(staleObjPath);
		MigrationMain.log.debug("commadStr "+commandStr);

		int returnVal = migProcess.executeProcess(commandStr.toString(), null, null, true, OESAdmPwdEnv);

		ArrayList<String> notDeletedObjects = new ArrayList<String>();

		if (returnVal == 0) {
			//Sleep for 5 seconds
			try {
				// A fixed five-second pause before the stale objects are listed again for the
				// check below.
				Thread.sleep(5000);
			} catch (InterruptedException ex) {
				MigrationMain.log.debug("Caught Exception: SwapMigTool: deleteStaleObjects() - sleep() : ");
			}

			ArrayList<String> remainingObjects = new ArrayList<String>();

			// Get stale objects from eDirectory again to check objects are deleted from there.
			ArrayList<String> remainingStaleObjects = retrieveStaleObjects();
			// A null or empty re-read leaves returnVal at 0 and skips the comparison.
			if ( remainingStaleObjects != null && remainingStaleObjects.size() > 0) {
				Iterator remObjItr = remainingStaleObjects.iterator();
				while(remObjItr.hasNext()) {
					String remObj = remObjItr.next().toString();
					MigrationMain.log.debug("object is: "+remObj);

					// The remaining lines are cut to the same cn form used for the checkbox
					// labels, so they compare equal to the user's selections.
					if( !remObj.isEmpty() && remObj.contains("Information: dn: cn")) {
						remObj = remObj.substring(remObj.indexOf("cn")).trim();
						remainingObjects.add(remObj);
					}
				}
				MigrationMain.log.debug("Remaining eDirectory stale objects after deletion: "+remainingObjects);
				MigrationMain.log.debug("Original list of user selected stale objects for deletion: "+userSelectedObjectsToDelete);

				Iterator itr = userSelectedObjectsToDelete.iterator();
				while(itr.hasNext()) {
					String obj = (String) itr.next();
					MigrationMain.log.debug("object: " +obj);
					// Any selected object that is still present makes the result -1 and brings up
					// a warning dialog listing them. Objects that were not selected are ignored.
					if(remainingObjects.contains(obj)) {
						notDeletedObjects.add(obj);
					}
				}
				MigrationMain.log.debug("Not deleted objects are: "+notDeletedObjects);
				if (notDeletedObjects.size() > 0 ) {
					returnVal = -1; // set return value -1 if failed to delete some of the objects from eDirectory
					MigrationMain.log.debug("The objects that are failed to delete: "+ notDeletedObjects);
					frameWork.getLogHandle().info("ServerIDSwap","Repair","The objects that are failed to delete: "+ notDeletedObjects, false);
					JOptionPane.showMessageDialog(ServerIDSwap.getInstance(),"The following stale objects are not deleted. Delete them manually.\n"+notDeletedObjects,"Warning.",JOptionPane.WARNING_MESSAGE);
				}

			}
		} else {
			migLogger.error("ServerIDSwap", "ObjectsCleanup","Failed to delete stale objects selected by user "+commandStr.toString());
			migLogger.logCommandOutput("ServerIDSwap", "ObjectsCleanup", migProcess.getOutputMessagesList(), migProcess.getErrorMessagesList());
			frameWork.getLogHandle().info("ServerIDSwap", "Repair", "Failed to delete stale objects selected by user. Refer to "+ frameWork.getProjectPath()+" for more details", false);
		}


		MigrationMain.log.debug("SwapMigTool:deleteStaleObjects() returnVal "+returnVal);
		return returnVal;
	}
	/*
	*  Retrieve the list of services using Service Proxy from source server
	*/
	public int retrieveServiceProxyListFromSource() {
		// Runs the script on the source over ssh as root with -I yes and returns its exit status.
		// The environment array is given to the local ssh command.
		MigrationMain.log.debug("SwapMigTool:retrieveServiceProxyListFromSource() entered");
		MigProcess migProcess = new MigProcess();
		String scriptNameStr = "LC_ALL=en_US.UTF-8 /opt/novell/proxymgmt/bin/services_get_proxy_cred.sh ";
		String srcIPAddr = "ssh root@"+ServerIDSwap.sourceIPAddress;
		// Password is passed as an environment variable
		String []OESAdmPwdEnv = new String[2];
		OESAdmPwdEnv[0] = "OES_ADMIN_PWD=" + frameWork.getSourceAuthData().getPassword();
		OESAdmPwdEnv[1] = "LC_ALL=en_US.UTF-8";
		StringBuffer command = new StringBuffer();
		command.append(srcIPAddr).append(" ").append(scriptNameStr).append(" -I yes");

		MigrationMain.log.debug("Command to execute: "+command.toString());
		int returnVal = migProcess.executeProcess(command.toString(), null, null, false, OESAdmPwdEnv);

		if (returnVal != 0) {
			MigrationMain.log.debug("Failed to retrieve the list of services using Service Proxy from the source server.");
			migLogger.info("ServerIDSwap","Precheck", "Failed to retrieve the list of services using Service Proxy from the source server.", false);
		} else {
			MigrationMain.log.debug("Successfully retrieved the list of services using Service Proxy from the source server.");
			migLogger.info("ServerIDSwap","Precheck", "Successfully retrieved the list of services using Service Proxy from the source server.", false);
		}
		MigrationMain.log.debug("SwapMigTool: retrieveServiceProxyListFromSource() returned: "+returnVal);
		return returnVal; 		
	}

	/*
	*  Retrieve the list of services using Common Proxy from source server
	*/ 
	public int retrieveCommonProxyListFromSource() {
		// Same as retrieveServiceProxyListFromSource, but runs retrieve_proxy_list.sh with no
		// options.
		MigrationMain.log.debug("SwapMigTool:retrieveCommonProxyListFromSource() entered");
		MigProcess migProcess = new MigProcess();
		String scriptName = "LC_ALL=en_US.UTF-8 /opt/novell/proxymgmt/bin/retrieve_proxy_list.sh ";
		String srcIP = "ssh root@"+ServerIDSwap.sourceIPAddress;
		// Password is passed as an environment variable
		String [] OESAdmPasswdEnv = new String[2];
		OESAdmPasswdEnv[0] = "OES_ADMIN_PWD=" + frameWork.getSourceAuthData().getPassword();
		OESAdmPasswdEnv[1] = "LC_ALL=en_US.UTF-8";

		StringBuffer cmd = new StringBuffer();
		cmd.append(srcIP).append(" ").append(scriptName);
		MigrationMain.log.debug("Command to execute: "+ cmd.toString());
		int returnVal = migProcess.executeProcess(cmd.toString(), null, null, false, OESAdmPasswdEnv);

		if (returnVal != 0) {
			MigrationMain.log.debug("Failed to retrieve the list of services using Common Proxy from the source server.");
			migLogger.info("ServerIDSwap","Precheck", "Failed to retrieve the list of services using Common Proxy from the source server.", false);
		} else {
			MigrationMain.log.debug("Successfully retrieved the list of services using Common Proxy from the source server.");
			migLogger.info("ServerIDSwap","Precheck", "Successfully retrieved the list of services using Common Proxy from the source server.", false);
		}

		MigrationMain.log.debug("SwapMigTool: retrieveCommonProxyListFromSource() returned: "+returnVal);
		return returnVal;
	}

	/*
	*  Get the list of all the services using Service Proxy
	*/
	public int retrieveServiceProxyListFromTarget() {
		// Runs the service proxy script locally on the target with -I yes, using the target admin
		// password.
		MigrationMain.log.debug("SwapMigTool:retrieveServiceProxyListFromTarget() entered");
		MigProcess migProcess = new MigProcess();
		String scriptNameStr = "LC_ALL=en_US.UTF-8 /opt/novell/proxymgmt/bin/services_get_proxy_cred.sh";
		// Password is passed as an environment variable
		String []OESAdmPwdEnv = new String[2];
		OESAdmPwdEnv[0] = "OES_ADMIN_PWD=" + frameWork.getTargetAuthData().getPassword();
		OESAdmPwdEnv[1] = "LC_ALL=en_US.UTF-8";
		StringBuffer command = new StringBuffer();
		command.append(scriptNameStr).append(" -I yes");

		MigrationMain.log.debug("Command to execute: "+command.toString());
		int returnVal = migProcess.executeProcess(command.toString(), null, null, false, OESAdmPwdEnv);

		if (returnVal != 0) {
			MigrationMain.log.debug("Failed to retrieve the list of services using Service Proxy from the Target server.");
			migLogger.info("ServerIDSwap","Precheck", "Failed to retrieve the list of services using Service Proxy from the Target server.", false);
		} else {
			MigrationMain.log.debug("Successfully retrieved the list of services using Service Proxy from the Target server.");
			migLogger.info("ServerIDSwap","Precheck", "Successfully retrieved the list of services using Service Proxy from the Target server.", false);
		}
		MigrationMain.log.debug("SwapMigTool: retrieveCommonProxyListFromTarget() returned: "+returnVal);
		return returnVal;
	}

	/*
	*  Get the list of all the services using Common Proxy
	*/
	public int retrieveCommonProxyListFromTarget() {
		// Local run of retrieve_proxy_list.sh with the target admin password; the status is
		// returned unchanged.
		MigrationMain.log.debug("SwapMigTool:retrieveServiceProxyListFromTarget() entered");
		MigProcess migProcess = new MigProcess();
		String scriptName = "LC_ALL=en_US.UTF-8 /opt/novell/proxymgmt/bin/retrieve_proxy_list.sh ";
		// Password is passed as an environment variable
		String [] OESAdmPasswdEnv = new String[2];
		OESAdmPasswdEnv[0] = "OES_ADMIN_PWD=" + frameWork.getTargetAuthData().getPassword();
		OESAdmPasswdEnv[1] = "LC_ALL=en_US.UTF-8";
		StringBuffer cmd = new StringBuffer();
		cmd.append(scriptName);
		MigrationMain.log.debug("Command to execute: "+ cmd.toString());
		int returnVal = migProcess.executeProcess(cmd.toString(), null, null, false, OESAdmPasswdEnv);

		if (returnVal != 0) {
			MigrationMain.log.debug("Failed to retrieve the list of services using Common Proxy from the Target server.");
			migLogger.info("ServerIDSwap","Precheck", "Failed to retrieve the list of services using Common Proxy from the Target server.", false);
		} else {
			MigrationMain.log.debug("Successfully retrieved the list of services using Common Proxy from the Target server.");
			migLogger.info("ServerIDSwap","Precheck", "Successfully retrieved the list of services using Common Proxy from the Target server.", false);
		}
		MigrationMain.log.debug("SwapMigTool: retrieveCommonProxyListFromTarget() returned: "+returnVal);
		return returnVal;
	}
	/*
	*  Copy ProxyCred file from source server to target server
	*/
	public int copyServiceProxyCredFileFromSrcToTarget() {
		// scp copies the source's proxycred file to src_proxycred on the target.
		// renameServiceProxyCredFileAtTarget later moves it over proxycred.
		MigrationMain.log.debug("SwapMigTool:copyServiceProxyCredFileFromSrcToTarget() entered");
		MigProcess migProcess = new MigProcess();
		String srcIP = ServerIDSwap.sourceIPAddress;
		// The source IP is appended without quoting here, while
		// copyCommonProxyCredFileFromSrcToTarget passes it through shellQuote.
		String commandName = "LC_ALL=en_US.UTF-8 scp root@"+ srcIP +":/var/opt/novell/log/proxymgmt/proxycred /var/opt/novell/log/proxymgmt/src_proxycred";
		// Password is passed as an environment variable
		String []OESAdmPwdEnv = new String[2];
		OESAdmPwdEnv[0] = "OES_ADMIN_PWD=" + frameWork.getSourceAuthData().getPassword();
		OESAdmPwdEnv[1] = "LC_ALL=en_US.UTF-8";
		StringBuffer command = new StringBuffer();
		command.append(commandName);

		MigrationMain.log.debug("Command to execute: "+command.toString());
		int returnVal = migProcess.executeProcess(command.toString(), null, null, false, OESAdmPwdEnv);

		if (returnVal != 0) {
			MigrationMain.log.debug("Failed to copy the service proxy credential file from the source to target server.");
			migLogger.info("ServerIDSwap","Precheck", "Failed to copy the service proxy credential file from the source to target server.", false);
		} else {
			MigrationMain.log.debug("Successfully copied the service proxy credential file from the source to target server.");
			migLogger.info("ServerIDSwap","Precheck", "Successfully copied the service proxy credential file from the source to target server.", false);
		}
		MigrationMain.log.debug("SwapMigTool: copyServiceProxyCredFileFromSrcToTarget returned: "+returnVal);
		return returnVal; 	
	}
	
	/**
	 * Same quoting as quoteShellArg: a'b becomes 'a'\''b'.
	 */
	private static String shellQuote(String value)
	{
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}
	
	/**
	 * This method copies the common proxy cred list file from source server 
	 * to target server
	 * 
	 * @return 0 if command executed successfully
	 */
	public int copyCommonProxyCredFileFromSrcToTarget()
	{
        MigrationMain.log.debug("SwapMigTool:copyCommonProxyCredFileFromSrcToTarget() entered");
        
		MigProcess migProcess = new MigProcess();
		
            String srcIP = ServerIDSwap.sourceIPAddress;
            // The quoted address joins the colon and remote path into one scp source. The file
            // lands as src_pxylist.txt, which isLUMConfiguredWithCommonProxy reads for non-NW
            // sources.
            String cmdName = "LC_ALL=en_US.UTF-8 scp root@"+ shellQuote(srcIP) + ":" + 
            			     "/var/opt/novell/log/proxymgmt/pxylist.txt" + " " + 
            			     "/var/opt/novell/log/proxymgmt/src_pxylist.txt";
        
        	String[] OESAdmPasswdEnv = new String[]{"OES_ADMIN_PWD=" + 
                			frameWork.getSourceAuthData().getPassword(),
                			"LC_ALL=en_US.UTF-8"};
    		StringBuffer cmd = new StringBuffer();
            cmd.append(cmdName);
            MigrationMain.log.debug("Command to execute: " + cmd.toString());
            
            int returnVal = migProcess.executeProcess(cmd.toString(), 
                							null, 
                							null, false, 
                							OESAdmPasswdEnv);
            
            if (returnVal != 0)
            {
                MigrationMain.log.debug("Failed to copy the Common Proxy credential file from the source to target server.");
                migLogger.info("ServerIDSwap", 
                				"Precheck", 
                				"Failed to copy the Common Proxy credential file from the source to target server.", 
                				false);
            }
            else
            {
                MigrationMain.log.debug("Successfully copied the Common Proxy credential file from the source to target server.");
                migLogger.info("ServerIDSwap", 
                				"Precheck", 
                				"Successfully copied the Common Proxy credential file from the source to target server.", 
                				false);
            }
        
        MigrationMain.log.debug("SwapMigTool: copyCommonProxyCredFileFromSrcToTarget returned: " + returnVal);
        
        return (returnVal);
	}
	
	/**
	 * This method migrates services using Service Proxy from source server
	 * to target server
	 * 
	 * @return 0 if command executed successfully
	 */
	public int migrateServiceProxyServices()
	{
        MigrationMain.log.debug("SwapMigTool:migrateServiceProxyServices() entered");
        
		MigProcess migProcess = new MigProcess();
        String scriptNameStr = "LC_ALL=en_US.UTF-8 " +
				"/opt/novell/proxymgmt/bin/services_reconfig_proxy.sh ";
        String adminFDNStr = MigrationMain.formatStringWithQuotes(
        					frameWork.getSourceAuthData().getUserName());
        String ldapIPAddr = shellQuote(ServerIDSwap.sourceIPAddress);
        int portStr = ServerIDSwap.repairSSLPort;
    	String[] OESAdmPwdEnv = new String[]{"OES_ADMIN_PWD=" + 
        			frameWork.getSourceAuthData().getPassword(),
        			"LC_ALL=en_US.UTF-8"};
		
		StringBuffer command = new StringBuffer();
		// -d gets the formatted source admin, -i the shell-quoted source IP, -p the repair SSL
		// port, and -I no, where the list-retrieval methods pass -I yes.
		command.append(scriptNameStr)
		.append(" -d ").append(adminFDNStr)
		.append(" -i ").append(ldapIPAddr)
		.append(" -p ").append(portStr)
		.append(" -I no"); 	
		
        MigrationMain.log.debug("Command to execute: " + command.toString());
        
        int returnVal = migProcess.executeProcess(command.toString(), null, null, false, OESAdmPwdEnv);
        
        if (returnVal != 0)
        {
            MigrationMain.log.debug("Failed to migrate one or more Services using Service Proxy" +
            		" from source server to target server.");
            
            migLogger.info("ServerIDSwap", 
    				"Precheck", 
    				"Failed to migrate one or more Services using Service Proxy" +
            		" from source server to target server.", 
    				false);
        }
        else
        {
            MigrationMain.log.debug("Successfully migrated one or more Services using Service Proxy" +
            		" from source server to target server.");
            
            migLogger.info("ServerIDSwap", 
    				"Precheck", 
    				"Successfully migrated one or more Services using Service Proxy" +
            		" from source server to target server.", 
    				false);
        }
		
        return (returnVal);
	}

	/**
	 * This method renames the copied service proxy credential file at the target server
	 * 
	 * @return 0 if command executed successfully
	 */
	
	public int renameServiceProxyCredFileAtTarget()
	{
        MigrationMain.log.debug("SwapMigTool:retrieveServiceProxyListFromTarget() entered");
        
		MigProcess migProcess = new MigProcess();
		
            // mv replaces proxycred with the copy fetched by
            // copyServiceProxyCredFileFromSrcToTarget, and it fails when that copy is absent.
            String cmdName = "mv " + 
            			     "/var/opt/novell/log/proxymgmt/src_proxycred" + " " + 
            			     "/var/opt/novell/log/proxymgmt/proxycred";
        	
            StringBuffer cmd = new StringBuffer();
            cmd.append(cmdName);
            MigrationMain.log.debug("Command to execute: " + cmd.toString());
            
            int returnVal = migProcess.executeProcess(cmd.toString(), 
                							null, 
                							null, false, 
                							(String[])null);
            
            if (returnVal != 0)
            {
                MigrationMain.log.debug("Failed to rename the service proxy list on Target server.");
                migLogger.info("ServerIDSwap", 
                				"Precheck", 
                				"Failed to rename the service proxy list on Target server.", 
                				false);
            }
            else
            {
                MigrationMain.log.debug("Successfully renamed the service proxy list on Target server.");
                migLogger.info("ServerIDSwap", 
                				"Precheck", 
                				"Successfully renamed the service proxy list on Target server.", 
                				false);
            }
        
        MigrationMain.log.debug("SwapMigTool: renameServiceProxyCredFileAtTarget() returned: " + returnVal);
        
        return (returnVal);
	}
	
	/**
	 * This method verify whether the service proxy list is generated or not
	 * 
	 * @return 0 if command executed successfully
	 */
	
	public int verifyServiceProxyListCreatedOrNot()
	{
        MigrationMain.log.debug("SwapMigTool:verifyCommonProxyListCreatedOrNot() entered");
        
		MigProcess migProcess = new MigProcess();
		
            String srcIP = ServerIDSwap.sourceIPAddress;
            // ls exits non-zero when the file is missing, so the exit status alone tells whether
            // proxycred exists on the source.
            String cmdName = "ssh root@"+ shellQuote(srcIP) + " " + 
            			     "/bin/ls /var/opt/novell/log/proxymgmt/proxycred";
        	
        	String[] OESAdmPasswdEnv = new String[]{"OES_ADMIN_PWD=" + 
                			frameWork.getSourceAuthData().getPassword(),
                			"LC_ALL=en_US.UTF-8"};
    		StringBuffer cmd = new StringBuffer();
            cmd.append(cmdName);
            MigrationMain.log.debug("Command to execute: " + cmd.toString());
            
            int returnVal = migProcess.executeProcess(cmd.toString(), 
                							null, 
                							null, false, 
                							OESAdmPasswdEnv);
            
            if (returnVal != 0)
            {
                MigrationMain.log.debug("Service Proxy list is not generated.");
                migLogger.info("ServerIDSwap", 
                				"Precheck", 
                				"Service Proxy list is not generated.", 
                				false);
            }
            else
            {
                MigrationMain.log.debug("Service Proxy list is generated.");
                migLogger.info("ServerIDSwap", 
                				"Precheck", 
                				"Service Proxy list is generated.", 
                				false);
            }
        
        MigrationMain.log.debug("SwapMigTool: verifyCommonProxyListCreatedOrNot() returned: " + returnVal);
        
        return (returnVal);
	}
	
	/**
	 * This method verify whether the common proxy list is generated or not
	 * 
	 * @return 0 if command executed successfully
	 */
	
	public int verifyCommonProxyListCreatedOrNot()
	{
        MigrationMain.log.debug("SwapMigTool:verifyCommonProxyListCreatedOrNot() entered");
        
		MigProcess migProcess = new MigProcess();
		
            String srcIP = ServerIDSwap.sourceIPAddress;
            // The same ls existence test for pxylist.txt on the source.
            String cmdName = "ssh root@"+ shellQuote(srcIP) + " " + 
            			     "/bin/ls /var/opt/novell/log/proxymgmt/pxylist.txt";
        	
        	String[] OESAdmPasswdEnv = new String[]{"OES_ADMIN_PWD=" + 
                			frameWork.getSourceAuthData().getPassword(),
                			"LC_ALL=en_US.UTF-8"};
    		StringBuffer cmd = new StringBuffer();
            cmd.append(cmdName);
            MigrationMain.log.debug("Command to execute: " + cmd.toString());
            
            int returnVal = migProcess.executeProcess(cmd.toString(), 
                							null, 
                							null, false, 
                							OESAdmPasswdEnv);
            
            if (returnVal != 0)
            {
                MigrationMain.log.debug("Common Proxy list is not generated.");
                migLogger.info("ServerIDSwap", 
                				"Precheck", 
                				"Common Proxy list is not generated.", 
                				false);
            }
            else
            {
                MigrationMain.log.debug("Common Proxy list is generated.");
                migLogger.info("ServerIDSwap", 
                				"Precheck", 
                				"Common Proxy list is generated.", 
                				false);
            }
        
        MigrationMain.log.debug("SwapMigTool: verifyCommonProxyListCreatedOrNot() returned: " + returnVal);
        
        return (returnVal);
	}
	
	/**
	 * This method checks whether the source server runs the OES2015 release
	 * 
	 * @return true if source is of OES2015 release
	 */
	
	public boolean isSourceOES2015()
	{
		boolean returnVal = false;
        MigrationMain.log.debug("SwapMigTool:isSourceOES2015() entered");
        
    	MigProcess migProcess = new MigProcess();
     
        // Get the OES release installed on source server.
    	String srcIP = ServerIDSwap.sourceIPAddress;
    	// Reads the release file on the source over ssh. The exit status is ignored; true needs an
    	// output line containing the release text tested below.
    	String cmdName = "/usr/bin/ssh root@"+ shellQuote(srcIP) + " " + 
    						"/bin/cat /etc/novell-release";
    	
    	String[] OESAdmPasswdEnv = new String[]{"OES_ADMIN_PWD=" + 
    			frameWork.getSourceAuthData().getPassword(),
    			"LC_ALL=en_US.UTF-8"};
	
        StringBuffer cmd = new StringBuffer();
        cmd.append(cmdName);
        MigrationMain.log.debug("Command to execute: " + cmd.toString());
        
        migProcess.executeProcess(cmd.toString(), null, null, false, OESAdmPasswdEnv);
        
        ArrayList<String> outputList = migProcess.getOutputMessagesList();
        Iterator<String> itr = outputList.iterator();
        
        // Check whether OES2015 is running on source server
        while(itr.hasNext())
        {
        	String str = itr.next();
        	if(str.contains("Novell Open Enterprise Server 2015"))
        	{
        		returnVal = true;
        		break;
        	}
        }
        
        MigrationMain.log.debug("SwapMigTool: isSourceOES2015() returning: " + returnVal);
        return (returnVal);
	}
	
	/**
	 * This method checks whether the target server runs the OES2015 release
	 * 
	 * @return true if target is OES2015
	 */
	
	public boolean isTargetOES2015()
	{
		boolean returnVal = false;
        MigrationMain.log.debug("SwapMigTool:isTargetOES2015() entered");
        
    	MigProcess migProcess = new MigProcess();
    	String cmdName = "/bin/cat /etc/novell-release";
    	
        StringBuffer cmd = new StringBuffer();
        cmd.append(cmdName);
        MigrationMain.log.debug("Command to execute: " + cmd.toString());
        
        // Same release check run locally, also ignoring the exit status.
        migProcess.executeProcess(cmd.toString(), null, null, false, (String[])null);
        
        ArrayList<String> outputList = migProcess.getOutputMessagesList();
        Iterator<String> itr = outputList.iterator();
        
        // Check whether OES2015 is running on target server
        while(itr.hasNext())
        {
        	String str = itr.next();
        	if(str.contains("Novell Open Enterprise Server 2015"))
        	{
        		returnVal = true;
        		break;
        	}
        }
        
        MigrationMain.log.debug("SwapMigTool: isTargetOES2015() returning: " + returnVal);
        return (returnVal);
	}
	
	/**
	 * This method checks whether source machine is joined to domain or not
	 * 
	 * @return true if source machine is domain joined 
	 */
	
	public boolean isSourceDomainJoined()
	{
		boolean returnVal = false;
        MigrationMain.log.debug("SwapMigTool:isSourceDomainJoined() entered");
        
    	MigProcess migProcess = new MigProcess();
     
        // Get the AD mode configured on source server.
    	String srcIP = ServerIDSwap.sourceIPAddress;
    	// Asks nitconfig on the source for ad-mode. True only when a line equals ad-mode=yes,
    	// ignoring case but without trimming; empty output returns false at once.
    	String cmdName = "/usr/bin/ssh root@"+ shellQuote(srcIP) + " " + 
    						"/usr/bin/nitconfig get ad-mode";
    	
    	String[] OESAdmPasswdEnv = new String[]{"OES_ADMIN_PWD=" + 
    			frameWork.getSourceAuthData().getPassword(),
    			"LC_ALL=en_US.UTF-8"};
	
        StringBuffer cmd = new StringBuffer();
        cmd.append(cmdName);
        MigrationMain.log.debug("Command to execute: " + cmd.toString());
        
        migProcess.executeProcess(cmd.toString(), null, null, false, OESAdmPasswdEnv);
        
        ArrayList<String> outputList = migProcess.getOutputMessagesList();
        
        if(outputList.isEmpty())
        	return returnVal;
        
        Iterator<String> itr = outputList.iterator();
        
        // Check whether source machine is joined to domain
        while(itr.hasNext())
        {
        	String str = itr.next();
        	if(str.equalsIgnoreCase("ad-mode=yes"))
        	{
        		returnVal = true;
        		break;
        	}
        }
        
        MigrationMain.log.debug("SwapMigTool: isSourceDomainJoined() returning: " + returnVal);
        migLogger.info("ServerIDSwap", "", "isSourceDomainJoined() returning: " + returnVal, false);
        return (returnVal);
	}
	
	/**
	 * This method checks whether target machine is joined to domain or not
	 * 
	 * @return true if target machine is domain joined 
	 */
	
	public boolean isTargetDomainJoined()
	{
		// The same ad-mode test run locally on the target.
		boolean returnVal = false;
        MigrationMain.log.debug("SwapMigTool:isTargetDomainJoined() entered");
        
    	MigProcess migProcess = new MigProcess();
    	String cmdName = "/usr/bin/nitconfig get ad-mode";
    	
        StringBuffer cmd = new StringBuffer();
        cmd.append(cmdName);
        MigrationMain.log.debug("Command to execute: " + cmd.toString());
        
        migProcess.executeProcess(cmd.toString(), null, null, false, (String[])null);
        
        ArrayList<String> outputList = migProcess.getOutputMessagesList();
        
        if(outputList.isEmpty())
        	return returnVal;
        
        Iterator<String> itr = outputList.iterator();
        
        // Check whether target machine is joined to domain
        while(itr.hasNext())
        {
        	String str = itr.next();
        	if(str.equalsIgnoreCase("ad-mode=yes"))
        	{
        		returnVal = true;
        		break;
        	}
        }
        
        MigrationMain.log.debug("SwapMigTool: isTargetDomainJoined() returning: " + returnVal);
        migLogger.info("ServerIDSwap", "", "isTargetDomainJoined() returning: " + returnVal, false);
        return (returnVal);
	}
	
	/**
	 * This method copies the /etc/krb5.conf, /etc/krb5.keytab, /etc/resolv.conf, /etc/opt/novell/nit/nitd.conf 
	 * from source server to target server
	 * 
	 * @return 0 if command executed successfully
	 */
	public int copyConfigFilesForADSupport()
	{
        MigrationMain.log.debug("SwapMigTool:copyConfigFilesForADSupport() entered");
        
		MigProcess migProcess = new MigProcess();
		
            // Four scp copies into the project directory, stopping at the first failure with its
            // status: krb5.conf, krb5.keytab, resolv.conf and nitd.conf. replaceKrb5ConfFile,
            // replaceKrb5KeytabFile, replaceResolvConfFile and updateNITConfForAD read these
            // copies.
            String srcIP = ServerIDSwap.sourceIPAddress;
            
            // Copy /etc/krb5.conf file
            String copyKrb5Cmd = "LC_ALL=en_US.UTF-8 /usr/bin/scp root@"+ shellQuote(srcIP) + ":" + 
            			     "/etc/krb5.conf " + frameWork.getProjectPath();
        
            // One environment array serves all four copies, and the same runner is reused for
            // each.
            String[] OESAdmPwdEnv = new String[]{"OES_ADMIN_PWD=" + 
                			frameWork.getSourceAuthData().getPassword(),
                			"LC_ALL=en_US.UTF-8"};
    		StringBuffer command = new StringBuffer();
            command.append(copyKrb5Cmd);
            MigrationMain.log.debug("Command to execute: " + command.toString());
            
            int returnVal = migProcess.executeProcess(command.toString(), 
                							null, 
                							null, false, 
                							OESAdmPwdEnv);
            
            if (returnVal != 0)
            {
                MigrationMain.log.debug("SwapMigTool:Failed to copy /etc/krb5.conf file from the source to target server.");
                migLogger.info("ServerIDSwap", 
                				"Precheck", 
                				"Failed to copy the /etc/krb5.conf file from the source to target server.", 
                				false);
            	return returnVal;
            }
            else
            {
                MigrationMain.log.debug("SwapMigTool:Successfully copied the /etc/krb5.conf file from the source to target server.");
                migLogger.info("ServerIDSwap", 
                				"Precheck", 
                				"Successfully copied the /etc/krb5.conf file from the source to target server.", 
                				false);
            }
            
            // Copy /etc/krb5.keytab file
            String copyKrb5KeyTabCmd = "LC_ALL=en_US.UTF-8 /usr/bin/scp root@"+ shellQuote(srcIP) + ":" + 
		     "/etc/krb5.keytab " + frameWork.getProjectPath();
            
            command = new StringBuffer();
            command.append(copyKrb5KeyTabCmd);
            MigrationMain.log.debug("Command to execute: " + command.toString());

            returnVal = migProcess.executeProcess(command.toString(), 
               				null, 
               				null, false, 
               				OESAdmPwdEnv);

            if (returnVal != 0)
            {
                MigrationMain.log.debug("SwapMigTool:Failed to copy /etc/krb5.keytab file from the source to target server.");
                migLogger.info("ServerIDSwap", 
                               "Precheck", 
                               "Failed to copy the /etc/krb5.keytab file from the source to target server.", 
                               false);
            	return returnVal;
            }
            else
            {
                MigrationMain.log.debug("SwapMigTool:Successfully copied the /etc/krb5.keytab file from the source to target server.");
                migLogger.info("ServerIDSwap", 
                               "Precheck", 
                               "Successfully copied the /etc/krb5.keytab file from the source to target server.", 
                               false);
            }
            
            // Copy /etc/resolv.conf file
            String copyResolvConfCmd = "LC_ALL=en_US.UTF-8 /usr/bin/scp root@"+ shellQuote(srcIP) + ":" + 
		     "/etc/resolv.conf " + frameWork.getProjectPath();
            
            command = new StringBuffer();
            command.append(copyResolvConfCmd);
            MigrationMain.log.debug("Command to execute: " + command.toString());

            returnVal = migProcess.executeProcess(command.toString(), 
               				null, 
               				null, false, 
               				OESAdmPwdEnv);

            if (returnVal != 0)
            {
                MigrationMain.log.debug("SwapMigTool:Failed to copy the /etc/resolv.conf file from " +
                                        "the source to target server.");
                migLogger.info("ServerIDSwap", 
                               "Precheck", 
                               "Failed to copy the /etc/resolv.conf file from the source to target server.", 
                               false);
            	return returnVal;
            }
            else
            {
                MigrationMain.log.debug("SwapMigTool:Successfully copied the /etc/resolv.conf file from the source " +
                						"to target server.");
                migLogger.info("ServerIDSwap", 
                               "Precheck", 
                               "Successfully copied the /etc/resolv.conf file from the source to target server.", 
                               false);
            }
            
            // Copy /etc/opt/novell/nit/nitd.conf file
            String copyNitConfCmd = "LC_ALL=en_US.UTF-8 /usr/bin/scp root@"+ shellQuote(srcIP) + ":" + 
            						"/etc/opt/novell/nit/nitd.conf" + " " +
            						frameWork.getProjectPath();
            
            command = new StringBuffer();
            command.append(copyNitConfCmd);
            MigrationMain.log.debug("Command to execute: " + command.toString());

            returnVal = migProcess.executeProcess(command.toString(), 
               				null, 
               				null, false, 
               				OESAdmPwdEnv);

            if (returnVal != 0)
            {
                MigrationMain.log.debug("SwapMigTool:Failed to copy the " + 
                						"/etc/opt/novell/nit/nitd.conf" +
                						" file from the source to target server.");
                migLogger.info("ServerIDSwap", 
                               "Precheck", 
                               "Failed to copy the " + "/etc/opt/novell/nit/nitd.conf" +
                               " file from the source to target server.", 
                               false);
            	return returnVal;
            }
            else
            {
                MigrationMain.log.debug("SwapMigTool:Successfully copied the " + 
                						"/etc/opt/novell/nit/nitd.conf" +
						" file from the source to target server.");
                migLogger.info("ServerIDSwap", 
                               "Precheck", 
                               "Successfully copied the " + "/etc/opt/novell/nit/nitd.conf" +
                               " file from the source to target server.", 
                               false);
            	
            }
        
        MigrationMain.log.debug("SwapMigTool: copyConfigFilesForADSupport returned: " + returnVal);
        return (returnVal);
	}
	
	/**
	 * This method checks whether kinit command able to connect to ActiveDirectory server
	 * 
	 * @return 0 if kinit is successful
	 */
	
	public int verifyKinitForADServer()
	{
        MigrationMain.log.debug("SwapMigTool:verifyKinitForADServer() entered");
        
        ADDomainServerAuthData domainServer = MigController.getMigControllerInstance().getDomainServerAuthData();
        MigrationMain.log.debug("Domain Server Name: " + domainServer.getDomainServerName());
        MigrationMain.log.debug("Domain Server Admin: " + domainServer.getDomainAdminName());

		
    	MigProcess migProcess = new MigProcess();
    	
        // kinit -E receives admin@server as one shell-quoted argument. The domain password goes in
        // ADM_PASSWD, not on the command line.
        String kinitCmd = "/opt/novell/xad/bin/kinit" + " -E " + 
        				  shellQuote(domainServer.getDomainAdminName() + 
        				  "@" + domainServer.getDomainServerName());
		
        String[] ADadminPwd = new String[]{"ADM_PASSWD=" + domainServer.getDomainPassword(), 
    			"LC_ALL=en_US.UTF-8"};

        StringBuffer cmd = new StringBuffer();
        cmd.append(kinitCmd);
        MigrationMain.log.debug("Command to execute: " + cmd.toString());
        
        int returnVal = migProcess.executeProcess(cmd.toString(), null, null, false, ADadminPwd);
        
        if(returnVal != 0)
        {
            MigrationMain.log.debug("SwapMigTool: Failed to execute kinit command on the Target Server");
            migLogger.info("ServerIDSwap", "", "Failed to execute kinit command on the Target Server", false);
        }
        else
        {
        	migLogger.info("ServerIDSwap", "", "Successfully executed kinit command on the Target Server", false);
        }
        
        MigrationMain.log.debug("SwapMigTool: verifyKinitForADServer() returning: " + returnVal);
        return returnVal;
	}
	
	
	/**
	 * This method un-join the target machine from domain.
	 * 
	 *@return the status of un-joining target machine from the domain.
	 */
	public int leaveADDomain()
	{
        MigrationMain.log.debug("SwapMigTool:leaveADDomain() entered");
        
    	MigProcess migProcess = new MigProcess();
    	
        // Leaves the domain on the target with no credentials passed; the status is returned
        // unchanged.
        String leaveDomainCmd = "/opt/novell/bin/novell-ad-util" + 
        					    " --leave-domain ";
        
        StringBuffer cmd = new StringBuffer();
        cmd.append(leaveDomainCmd);
        migLogger.info("ServerIDSwap", 
        				"Precheck",
        				"Executing command " + cmd + " to un-join Target Server from AD Domain ",
        				false);
        MigrationMain.log.debug("Command to execute: " + cmd.toString());
        
        int returnVal = migProcess.executeProcess(cmd.toString(),
        										  null,
        										  null,
        										  false,
        										  (String[])null);
        
        if(returnVal != 0)
        {
            MigrationMain.log.debug("SwapMigTool: Failed to execute 'novell-ad-util --leave-domain' on the Target Server");
            migLogger.info("ServerIDSwap", 
            				"Precheck",
            				"Failed to execute 'novell-ad-util --leave-domain' on the Target Server",
            				false);
        }
        else
        {
        	migLogger.info("ServerIDSwap",
        			 	   "Precheck", 
        			 	   "Successfully Un-joined Target Server from AD Domain", 
        			 	   false);
        }
        
        MigrationMain.log.debug("SwapMigTool: leaveADDomain() returning: " + returnVal);
        return returnVal;
	}
	
	/**
	 * This method takes the nit backup at target server.
	 * 
	 * @return the status of the backup process
	 */
	public int backupNITConfAtTarget()
	{
        MigrationMain.log.debug("SwapMigTool:backupNITConfAtTarget() entered");
    	MigProcess migProcess = new MigProcess();
    	// Keeps the target's nitd.conf as nitd.conf_orig before updateNITConfForAD rewrites it. A
    	// later call replaces the earlier copy.
    	String cmd = "/bin/cp /etc/opt/novell/nit/nitd.conf /etc/opt/novell/nit/nitd.conf_orig" ;
    	StringBuffer nitBackupCmd = new StringBuffer();
    	nitBackupCmd.append(cmd);
        MigrationMain.log.debug("Command to execute: " + nitBackupCmd.toString());
        
        int returnVal = migProcess.executeProcess(nitBackupCmd.toString(),
        										  null,
        										  null,
        										  false,
        										  (String[])null);
        
        if(returnVal != 0)
        {
            MigrationMain.log.debug("SwapMigTool: Failed to take nit backup on the Target Server");
            migLogger.info("ServerIDSwap", 
            				"Precheck",
            				"Failed to take nit backup on the Target Server",
            				false);
        }
        else
        {
        	migLogger.info("ServerIDSwap", 
        				   "Precheck", 
        				   "Successfully backed up 'nit' on the Target Server", 
        				   false);
        }
        
        MigrationMain.log.debug("SwapMigTool: backupNITConfAtTarget() returning: " + returnVal);
        return returnVal;
	}
	

	
/**
 * Performs the target-side repair steps of a server ID swap: copying
 * configuration files, restarting services, and updating directory and proxy
 * settings.
 */
	/**
	 * Merges the entries of the source nitd.conf file into the target nitd.conf file.
	 * 
	 * @return int. 0 on Success and -1 in case of an error. On Failure, an error message will be written to the log file.
	 */

    public int updateNITConfForAD() {
		MigrationMain.log.debug("SwapMigTool:updateNITConfForAD() entered");
		int returnVal = 0;
		FileInputStream fstream = null;
		InputStreamReader insReader = null;
		BufferedWriter output = null;
		BufferedReader br = null ;
		String strLine = null;
		File file = null;
		File srcConfFile = null;
		File targetConfFile  = null;
		ArrayList<String> sourceNITConf = new ArrayList<String>();
		ArrayList<String> targetNITConf = new ArrayList<String>();
		Iterator<String> src;
		Iterator<String> itr;

		try {
			// Get the source and target config file
			srcConfFile = new File(frameWork.getProjectPath()+"/nitd.conf");
			targetConfFile = new File("/etc/opt/novell/nit/nitd.conf");
			// Source entries come from the nitd.conf copy in the project directory, target entries
			// from the live file. A missing file throws and the method returns -1.
			fstream = new FileInputStream(srcConfFile);
			insReader = new InputStreamReader(fstream, "UTF-8");
			br = new BufferedReader(insReader);
			while ((strLine = br.readLine()) != null) {
				sourceNITConf.add(strLine);
			}
			// Each reader is closed after use. fstream is reassigned for the second file, so the
			// finally block closes only the last stream.
			br.close();
			MigrationMain.log.debug("SwapMigTool:The source nitd.conf contains: " + sourceNITConf);
			fstream = new FileInputStream(targetConfFile);
			insReader = new InputStreamReader(fstream, "UTF-8");
			br = new BufferedReader(insReader);
			while ((strLine = br.readLine()) != null) {
				targetNITConf.add(strLine);
			}
			br.close();
			MigrationMain.log.debug("SwapMigTool:The Target nitd.conf contains: " + targetNITConf);

			// For every source line with an equals sign, the text before it is the attribute, and
			// every target line containing that text anywhere is removed. The j-- keeps the index
			// on the element that shifted into place. Source attribute a removes both a=1 and ba=2
			// from the target.
			for (int i = 0; i < sourceNITConf.size(); i++) {
				String entry = sourceNITConf.get(i);
				if (entry.contains("=")) {
					String attribute = entry.substring(0, entry.indexOf("="));
					for (int j = 0; j < targetNITConf.size(); j++) {
						if (targetNITConf.get(j).contains(attribute))
							targetNITConf.remove(j--); //remove the entry from target nit conf file
					}
				}
			}
			// Non-empty source lines not already present are then appended after the remaining
			// target lines. Source values thus replace target values for shared attributes, while
			// other target lines keep their order.
			src = sourceNITConf.iterator();

			// copy remaining entries from source to target nit conf file
			while (src.hasNext()) {
				String entry = src.next();
				if (!entry.isEmpty() && !targetNITConf.contains(entry)) {
					targetNITConf.add(entry); // add entry to list of target nit conf
				}
			}
			MigrationMain.log.debug("SwapMigTool:The content of target nitd.conf after updating: " + targetNITConf);
			file = new File("/etc/opt/novell/nit/nitd.conf");
			// The live nitd.conf is overwritten in UTF-8, one entry per line with a newline each.
			// backupNITConfAtTarget's nitd.conf_orig holds the earlier version.
			output = new BufferedWriter(new OutputStreamWriter( new FileOutputStream(file),"UTF-8"));
			itr = targetNITConf.iterator();
			while (itr.hasNext())
				output.write(itr.next() + "\n");
		} catch (Exception ex) {
			returnVal = -1;
			MigrationMain.log.debug("SwapMigTool:Caught Exception: updateNITConfForAD() method - SwapMigTool class: " + ex);
			migLogger.info("ServerIDSwap", "Repair",
					"SwapMigTool:Caught Exception: updateNITConfForAD() method" + returnVal, false);
		}
		
		finally
		{
			try
			{
				if (output != null)
					output.close();
				if (fstream != null)
					fstream.close();
				if (br != null)
					br.close();
				// The return inside finally ends the method here after closing, with 0 or the -1
				// set by the catch. The log lines below run only when a close throws.
				return returnVal;
			}
			catch (IOException e)
			{
				MigrationMain.log.debug("SwapMigTool:Caught Exception while executing the finally block of SwapMigTool:updateNITConfForAD() method. " + e);
			}
		}
			
			
		MigrationMain.log.debug("SwapMigTool:updateNITConfForAD() method returnVal " + returnVal);
		migLogger.info("ServerIDSwap", "Repair", "SwapMigTool:updateNITConfForAD() method returnVal " + returnVal, false);
		return returnVal;

	}
	
	/**
	 * Replaces the Target krb5.conf file with Source file
	 * @return int. 0 on Success and non-zero in case of an error. On Failure, an error message will be written to the log file.
	 */

	public int replaceKrb5ConfFile(){
		MigrationMain.log.debug("SwapMigTool:replaceKrb5ConfFile() entered");
		String replaceKrb5ConfCmd = null;
		int returnVal = 0; 
		MigProcess migProcess = new MigProcess();
		// Copies the project directory's krb5.conf, fetched by copyConfigFilesForADSupport, over
		// /etc/krb5.conf. The status is returned unchanged.
		replaceKrb5ConfCmd = "/bin/cp " + frameWork.getProjectPath()+ "/krb5.conf /etc/krb5.conf";

		// Constructing the command line
		StringBuffer cmd = new StringBuffer();
		cmd.append(replaceKrb5ConfCmd);
		MigrationMain.log.debug("Command to execute: " + cmd.toString());

		// Executing the command
		returnVal = migProcess.executeProcess(cmd.toString(), null, null, false, (String[]) null);
		if (returnVal != 0) {
			MigrationMain.log.debug("SwapMigTool: Failed to replace krb5.conf file on the Target Server");
			migLogger.info("ServerIDSwap", "Repair", "SwapMigTool: Failed to replace krb5.conf file on the Target Server", false);
		} else {
			migLogger.info("ServerIDSwap", "Repair", "Successfully replaced krb5.conf file on the Target Server", false);
		}
		MigrationMain.log.debug("SwapMigTool: replaceKrb5ConfFile() returning: " + returnVal);
		return returnVal;
	}

	/**
	 * Replaces the Target krb5.keytab file with Source file
	 * @return int. 0 on Success and non-zero in case of an error. On Failure, an error message will be written to the log file.
	 */
	
		public int replaceKrb5KeytabFile(){
			MigrationMain.log.debug("SwapMigTool:replaceKrb5KeytabFile() entered");
			String replaceKrb5KeytabCmd = null;
			int returnVal = 0; 
			MigProcess migProcess = new MigProcess();
			// Copies the project directory's krb5.keytab, fetched by copyConfigFilesForADSupport,
			// over /etc/krb5.keytab.
			replaceKrb5KeytabCmd = "/bin/cp " + frameWork.getProjectPath()+ "/krb5.keytab /etc/krb5.keytab";

			// Constructing the command line
			StringBuffer cmd = new StringBuffer();
			cmd.append(replaceKrb5KeytabCmd);
			MigrationMain.log.debug("Command to execute: " + cmd.toString());

			// Executing the command
			returnVal = migProcess.executeProcess(cmd.toString(), null, null, false, (String[]) null);
			if (returnVal != 0) {
				MigrationMain.log.debug("SwapMigTool: Failed to replace krb5.keytab file on the Target Server");
				migLogger.info("ServerIDSwap", "Repair", "SwapMigTool: Failed to replace krb5.keytab file on the Target Server", false);
			} else {
				migLogger.info("ServerIDSwap", "Repair", "Successfully replaced krb5.keytab file on the Target Server", false);
			}
			MigrationMain.log.debug("SwapMigTool: replaceKrb5KeytabFile() returning: " + returnVal);
			return returnVal;
		}
	
	/**
	 * Replaces the Target resolv.conf file with Source file
	 * @return int. 0 on Success and non-zero in case of an error. On Failure, an error message will be written to the log file.
	 */  	

			public int replaceResolvConfFile(){
				MigrationMain.log.debug("SwapMigTool:replaceResolvConfFile() entered");
				String replaceResolvConfCmd = null;
				int returnVal = 0; 
				MigProcess migProcess = new MigProcess();
				// Copies the project directory's resolv.conf, fetched by
				// copyConfigFilesForADSupport, over /etc/resolv.conf.
				replaceResolvConfCmd = "/bin/cp " + frameWork.getProjectPath()+ "/resolv.conf /etc/resolv.conf";

				// Constructing the command line
				StringBuffer cmd = new StringBuffer();
				cmd.append(replaceResolvConfCmd);
				MigrationMain.log.debug("Command to execute: " + cmd.toString());

				// Executing the command
				returnVal = migProcess.executeProcess(cmd.toString(), null, null, false, (String[]) null);
				if (returnVal != 0) {
					MigrationMain.log.debug("SwapMigTool: Failed to replace resolv.conf file on the Target Server");
					migLogger.info("ServerIDSwap","Repair", "SwapMigTool: Failed to replace resolv.conf file on the Target Server", false);
				} else {
					migLogger.info("ServerIDSwap", "Repair", "Successfully replaced resolv.conf file on the Target Server", false);
				}
				MigrationMain.log.debug("SwapMigTool: replaceResolvConfFile() returning: " + returnVal);
				return returnVal;
			}
			
			/**
			 * Executes rcnovell-nit restart command.
		     * @return int. 0 on Success and non-zero in case of an error. On Failure, an error message will be written to the log file.
			 */
			
			public int restartNIT(){
				MigrationMain.log.debug("SwapMigTool:restartNIT() entered");
				String cmd = null;
				int returnVal = 0; 
				MigProcess migProcess = new MigProcess();
				// Restarts the nit service through its rc script with no environment, and returns
				// that status.
				cmd = "/usr/sbin/rcnovell-nit restart";

				// Constructing the command line
				StringBuffer nitCmd = new StringBuffer();
				nitCmd.append(cmd);
				MigrationMain.log.debug("Command to execute: " + cmd.toString());

				// Executing the command
				returnVal = migProcess.executeProcess(cmd.toString(), null, null, false, (String[]) null);
				if (returnVal != 0) {
					MigrationMain.log.debug("SwapMigTool: Failed to execute `rcnovell-nit restart` on the Target Server");
					migLogger.info("ServerIDSwap", "Repair", "SwapMigTool: Failed to execute `rcnovell-nit restart` on the Target Server", false);
				} else {
					migLogger.info("ServerIDSwap", "Repair", "`rcnovell-nit restart` successful on the Target Server", false);
				}
				MigrationMain.log.debug("SwapMigTool: restartNIT() returning: " + returnVal);
				return returnVal;
			}
			
			/**
			 * Creates /etc/hosts file backup at Target as "<project path>/target_etc_hosts_bkp" .
			 * 
			 * @return int. 0 on Success and non-zero in case of an error. On Failure, an error message will be written to the log file.
			 */

			public int backupEtcHostsAtTarget() {

				MigrationMain.log.debug("SwapMigTool:backupEtcHostsAtTarget() entered");
				MigProcess migProcess = new MigProcess();
				int returnVal = 0;

				// The backup lands in the project directory as target_etc_hosts_bkp, replacing an
				// earlier one.
				String backupEtcHostsFile = "LC_ALL=en_US.UTF-8 /bin/cp /etc/hosts "+ frameWork.getProjectPath() + "/target_etc_hosts_bkp";

				StringBuffer command = new StringBuffer();
				command.append(backupEtcHostsFile);

				MigrationMain.log.debug("Command to execute: " + command.toString());

				returnVal = migProcess.executeProcess(command.toString(), null, null, false, (String[]) null);

				if (returnVal != 0) {
					MigrationMain.log.debug("SwapMigTool:Failed to backup /etc/hosts file at the Target server.");
					migLogger.info("ServerIDSwap", "Precheck", "Failed to backup /etc/hosts file at the Target server.",false);
					return returnVal;
				} else {
					MigrationMain.log.debug("SwapMigTool:Successfully backed up the /etc/hosts file at Target server.");
					migLogger.info("ServerIDSwap", "Precheck", "Successfully backed up the /etc/hosts file at the Target server.", false);
				}
				return returnVal;
			}
		
		
			/**
			 * Check whether the LUM is configured with Common Proxy Login
			 * @return boolean. true if LUM is configured with common proxy else false in case of an error. 
			 */

			public boolean isLUMConfiguredWithCommonProxy() {
				MigrationMain.log.debug("SwapMigTool:isLUMConfiguredWithCommonProxy() entered");
				boolean isLUMProxyConfiguredAtSource = false;
				String srcProxyListFile = "";
				
				String serverType = frameWork.getSourceServerType().toString();	
				// NW sources read pxylist.txt in the proxy management log directory. Others read
				// src_pxylist.txt, fetched by copyCommonProxyCredFileFromSrcToTarget.
				if (serverType.equalsIgnoreCase(SourcesEnum.NW51.toString())
						|| serverType.equalsIgnoreCase(SourcesEnum.NW65.toString())
						|| serverType.equalsIgnoreCase(SourcesEnum.NW60.toString())) {
					srcProxyListFile = "/var/opt/novell/log/proxymgmt/pxylist.txt";
				} else {
					srcProxyListFile = "/var/opt/novell/log/proxymgmt/src_pxylist.txt";
				}
				
				BufferedReader bReader = null;
				String getLine = ""; 
				try {
					migLogger.info("ServerIDSwap", "LUM Repair",
							"Reading LUM proxy user name from " + srcProxyListFile, false);
					bReader = new BufferedReader(new InputStreamReader(
							new FileInputStream(new File(srcProxyListFile)), "UTF-8"));
					while ((getLine = bReader.readLine()) != null) 
					{
						getLine = getLine.trim();
						// The first trimmed line starting with "LUM Proxy User:" makes the answer
						// true. A missing or unreadable file gives false with a warning.
						if (getLine.startsWith("LUM Proxy User:")) 
						{  
							isLUMProxyConfiguredAtSource = true;
							break;															
							}
					}
				} catch (FileNotFoundException fnfe) {
					migLogger.warn("ServerIDSwap", "LUM Repair", srcProxyListFile + " does not exist.");
					MigrationMain.log.debug("SwapMigTool:isLUMConfiguredWithCommonProxy() - FileNotFoundException: " + fnfe);
				} catch (IOException ioe) {
					migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + srcProxyListFile + " "
							+ ioe.getMessage());
					MigrationMain.log.debug("SwapMigTool:isLUMConfiguredWithCommonProxy() - IOException: " + ioe);
				} catch (Exception e){
					migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + srcProxyListFile + " " + e.getMessage());
					MigrationMain.log.debug(e);
				}
				finally 
				{
					try {
						if (bReader != null) 
						{
							bReader.close();							
						}
					} catch (IOException ex) {
						MigrationMain.log.debug("IOException: " + ex.toString());
					}
				}
				MigrationMain.log.debug("Is LUM configured with Common Proxy: "+ isLUMProxyConfiguredAtSource);
				return isLUMProxyConfiguredAtSource;

			}
			
			/**
			 * Configures LUM with the common proxy user credentials at the target by running the update script. 
			 * 
			 * @return int. 0 on Success and non-zero in case of an error. On Failure, an error message will be written to the log file.
			 */
			
			public int updateLUMProxyCred() {

				MigrationMain.log.debug("SwapMigTool:updateLUMProxyCred() entered");
				MigProcess migProc = new MigProcess();
				int returnVal = 0;

				// Runs the update script with no options and no environment, and returns its
				// status.
				String scriptNameStr = "LC_ALL=en_US.UTF-8 /opt/novell/migration/sbin/serveridswap/scripts/repair/updateLUMwithCP.sh ";

				StringBuffer command = new StringBuffer();
				command.append(scriptNameStr);

				MigrationMain.log.debug("Command to execute: " + command.toString());

				returnVal = migProc.executeProcess(command.toString(), null, null, false, (String[]) null);
				if (returnVal != 0) {
					MigrationMain.log.debug("Failed to update the lum with the common proxy credentials.");
					migLogger.info("ServerIDSwap", "Precheck", "Failed to update the lum with the common proxy credentials.",false);
				} else {
					MigrationMain.log.debug("Successfully updated the lum with the common proxy credentials.");
					migLogger.info("ServerIDSwap", "Precheck","Successfully updated the lum with the common proxy credentials.",false);
				}
				MigrationMain.log.debug("updateLUMProxyCred returned" + returnVal);
				return returnVal;
			}

			
			/**
			 * Copy the UMC backup shell script umcbackup.sh from the Target to the Source's /tmp directory,
			 * then execute the script /tmp/umcbackup.sh on the Source,
			 * later copy backup files umc_server_prod.env.bac, postgres_backup.sql and umc_sysconfig.bac from
			 * the Source's /tmp directory to the Target's /tmp directory
			 * @return int. 0 on Success (also when UMC is not installed on the Source) and non-zero in case of an error. On Failure, an error message will be written to the log file.
			 */
		
			public int copyConfigFilesForUMC() {
				int returnVal = 0;
				MigrationMain.log.debug("SwapMigTool:copyConfigFilesForUMC() entered");
				MigProcess migProcess = new MigProcess();
				String srcIP = ServerIDSwap.sourceIPAddress;
				MigUtils.getLocalIPAddress();
				
				String OESAdmPwdEnv[] = {"OES_ADMIN_PWD="+ frameWork.getSourceAuthData().getPassword(), "LC_ALL=en_US.UTF-8"};
		
				StringBuilder copyUMCBackup = new StringBuilder();
				// The backup script is copied to the source's /tmp as root; the source address is
				// appended without quoting.
				copyUMCBackup.append("LC_ALL=en_US.UTF-8 /usr/bin/scp ").append("/opt/novell/migration/sbin/serveridswap/scripts/umcbackup.sh root@")
				.append(srcIP).append(":/tmp");
				
				MigrationMain.log.debug("Command to execute: " + copyUMCBackup.toString());
				returnVal = migProcess.executeProcess(copyUMCBackup.toString(), null, null, false, OESAdmPwdEnv);
				if (returnVal != 0) {
					MigrationMain.log.debug("SwapMigTool:Failed to copy the UMC backup script to source");
					migLogger.info("ServerIDSwap", "Precheck","Failed to copy the UMC backup script to source", false);
					return returnVal;
				} else {
					MigrationMain.log.debug("SwapMigTool:Successfully copied the UMC backup script to source");
					migLogger.info("ServerIDSwap", "Precheck", "Successfully copied the UMC backup script to source.", false);
				}

				StringBuilder executeBackupCmd = new StringBuilder();
				// Runs the copied script on the source. Exit 2 means UMC is not installed, per the
				// message, and counts as success 0, returning before any file is copied.
				executeBackupCmd.append("LC_ALL=en_US.UTF-8  ssh root@").append(srcIP).append(" /tmp/umcbackup.sh");

				MigrationMain.log.debug("Command to execute: " + executeBackupCmd.toString());
				returnVal = migProcess.executeProcess(executeBackupCmd.toString(), null, null, false, OESAdmPwdEnv);
				if (returnVal == 2) {
					MigrationMain.log.debug("SwapMigTool:Failed to execute the UMC backup script, UMC pattern is not installed on source server");
					migLogger.info("ServerIDSwap", "Precheck", "Failed to execute the UMC backup script, UMC pattern not installed on source server", false);
					return 0;
				} else if (returnVal != 0) {
					MigrationMain.log.debug("SwapMigTool:Failed to execute the UMC backup script");
					migLogger.info("ServerIDSwap", "Precheck","Failed to execute the UMC backup script", false);
					return returnVal;
				}else {
					MigrationMain.log.debug("SwapMigTool:Successfully executed the UMC backup script");
					migLogger.info("ServerIDSwap", "Precheck", "Successfully executed the UMC backup script.", false);
				}
				
				// copy UMC backup files to target
				StringBuilder copyBackupFile = new StringBuilder();
				// The quoted brace list is expanded on the remote side into the three backup file
				// names, and scp places those files in the local /tmp.
				copyBackupFile.append("LC_ALL=en_US.UTF-8 /usr/bin/scp root@").append(srcIP)
				.append(":\"/tmp/{umc_server_prod.env.bac,umc_sysconfig.bac,postgres_backup.sql}\" /tmp"); 
						
				MigrationMain.log.debug("Command to execute: " + copyBackupFile.toString());
				int returnValBack = migProcess.executeProcess(copyBackupFile.toString(), null, null, false, OESAdmPwdEnv);
				// A failed copy is only logged; the method still returns the script's 0.
				if (returnValBack != 0) {
					MigrationMain.log.debug("SwapMigTool:Failed to copy one or more UMC backup file");
					migLogger.info("ServerIDSwap", "Precheck","Failed to copy one or more UMC backup file", false);
				} else {
					MigrationMain.log.debug("SwapMigTool:Successfully copied one or more UMC backup files");
					migLogger.info("ServerIDSwap", "Precheck", "Successfully copied one or more UMC backup files.", false);
				}
				return returnVal;
			}
			
			/**
			 * Restores the UMC backup files at the Target by running the UMC restore script
			 * @return int. 0 on Success and non-zero in case of an error. On Failure, an error message will be written to the log file.
			 */
			
			public int restoreUMCFiles() {
				int returnVal = 0;
				MigrationMain.log.debug("SwapMigTool:backupUMCFiles() entered");
				MigProcess migProcess = new MigProcess();
				
				StringBuilder restoreUMCData = new StringBuilder();
				// The restore script runs locally with no options and no environment. It follows
				// copyConfigFilesForUMC, which put the backup files in /tmp.
				restoreUMCData.append("LC_ALL=en_US.UTF-8 ").append("/opt/novell/migration/sbin/serveridswap/scripts/umcrestore.sh");

				MigrationMain.log.debug("Command to execute: " + restoreUMCData.toString());
				returnVal = migProcess.executeProcess(restoreUMCData.toString(), null, null, false, (String[]) null);
				if (returnVal != 0) {
					MigrationMain.log.debug("SwapMigTool:Failed to restore UMC files at the Target server.");
					migLogger.info("ServerIDSwap", "Precheck", "Failed to restore UMC files at the Target server.", false);
					return returnVal;
				} else {
					MigrationMain.log.debug("SwapMigTool:Successfully restored UMC files at Target server.");
					migLogger.info("ServerIDSwap", "Precheck", "Successfully restored UMC files at Target server.", false);
				}
				return returnVal;
			}
			
			/**
			 * Runs "ndsconfig upgrade" on the Target after checking the eDirectory status
			 * @return the return value of the status check or of the ndsconfig tool.
			 */
		   
			   public int refreshNDSConfig()
			   {
			      int returnVal = 0;
			      MigrationMain.log.debug("SwapMigTool:refreshNDSConfig() entered");
			      // ndsStatus must pass first; a non-zero status is returned without running
			      // ndsconfig.
			      returnVal = ndsStatus();
			      if (returnVal != 0)
			         return returnVal;
			      String commandName = "/opt/novell/eDirectory/bin/ndsconfig";
			      StringBuilder commandBuffer = null;
			      String[] authentication = new String[2];
			      authentication[0] = MigrationMain.ldapToEdirDn(frameWork.getTargetAuthData().getUserName());
			      authentication[1] = frameWork.getTargetAuthData().getPassword();
			      // The target admin password goes in ADM_PASSWD, named by -w env:ADM_PASSWD. The
			      // -a value is the target user converted by ldapToEdirDn and formatted.
			      String[] pwdEnv = {"ADM_PASSWD="+ authentication[1], "LC_ALL=en_US.UTF-8"};

			      commandBuffer = new StringBuilder();
			      commandBuffer.append(commandName);
			      commandBuffer.append(" upgrade -j -a ");
			      commandBuffer.append(MigrationMain.formatStringWithQuotes(authentication[0]));
			      commandBuffer.append(" -w ").append("env:ADM_PASSWD");
			    
			      MigrationMain.log.debug("refreshNDSConfig() CLI command : "+ commandBuffer.toString());
				 migLogger.info("ServerIDSwap", "ndsconfig", "Executing Command: " + commandBuffer.toString(), false);
				 returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, pwdEnv);
				 if (returnVal != 0)
		            {
		               migLogger.error("ServerIDSwap", "ndsconfig", "Failed to execute the command");
		               migLogger.logCommandOutput("ServerIDSwap", "ndsconfig", migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
		               return returnVal;
		            }
			      MigrationMain.log.debug("SwapMigTool:refreshNDSConfig() return: " + returnVal);
			      return returnVal; 
			   }
			   
		
}
