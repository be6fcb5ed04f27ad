package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import javax.swing.JOptionPane;

/**
 *CLI Class which can execute CLI commands like migedir, ndsrepair and ndsconfig
 *
 */
public class SwapMigTool {


	private MigrationFrameworkInterface frameWork;
	private MigProcess migProc;
	private MigLogger migLogger;
	private ArrayList<String> staleObjects = new ArrayList<String>();
	private ArrayList<String> userSelectedObjectsToDelete = new ArrayList<String>();


	/**
	 * Consturctor method for SwapMigTool
	 * @param migFrameRef - MigrationFrameworkInterface
	 */
	public SwapMigTool (MigrationFrameworkInterface migFrameRef) {

		frameWork = migFrameRef;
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
		// The five-second pause happens only when the local DIB file still exists. If the sleep is
		// interrupted, the precheck runs anyway.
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
		// The option string must match the literal " -t " exactly, spaces included, or
		// commandMigedir sends no credentials.
		return (commandMigedir(" -t "));
	}

	/**
	 * Executes migedir command with BackUp option
	 * @return integer type exitcode
	 */
	public int executeMigedirBackup() {
		return (commandMigedir(" -B "));
	}

	/**
	 * Executes migedir command with Restore option
	 * @return integer type exitcode
	 */
	public int executeMigedirRestore() {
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
		// The source IP and project path are quoted so each stays one argument when the command
		// line is split.
		String sourceIpArg = " -s " + MigrationMain.formatStringWithQuotes(frameWork.getSourceAuthData().getIpAddress());
		String auditingDirLocation = " -A " + MigrationMain.formatStringWithQuotes(frameWork.getProjectPath());
		String verboseMode = " -i "; 
		String unattendedMode = " -u ";
		String migedirOption = option;
		String[] authentication = null;

		// Options are compared by exact string, spaces included. Any other spelling, including "
		// -R ", leaves authentication null.
		if (option.equals(" -t ")) {
			authentication = new String[2];
			authentication[0] = MigrationMain.ldapToEdirDn(frameWork.getSourceAuthData().getUserName());
			authentication[1] = frameWork.getSourceAuthData().getPassword();
		}

		// For the backup run, three "y" entries follow the user DN and password in the
		// authentication array passed to executeProcess.
		if (option.equals(" -B ")) {
			authentication = new String[5];
			authentication[0] = MigrationMain.ldapToEdirDn(frameWork.getSourceAuthData().getUserName());
			authentication[1] = frameWork.getSourceAuthData().getPassword();
			authentication[2] = "y";
			authentication[3] = "y";
			authentication[4] = "y";
		}

		StringBuffer arguments = new StringBuffer();
		// The order is command, -s source, -u, -A audit directory, -i, and the caller's option
		// last. For example, "migedir -s <ip> -u -A <path> -i -t".
		arguments.append(commandName).append(sourceIpArg).append(unattendedMode).append(auditingDirLocation).append(verboseMode).append(migedirOption);
		MigrationMain.log.debug("CLI command : " + arguments.toString());
		migLogger.info("ServerIDSwap", "migedir", "Executing Command: " + arguments.toString(), false);
		migLogger.info("ServerIDSwap", "migedir" , "Time taken to execute this command depends on the size of the DIB and tree", false);
		migLogger.info("ServerIDSwap", "migedir" , "No log messages will be updated during the execution", false);
		
		returnVal = migProc.executeProcess(arguments.toString(), null, authentication, false, (String [])null);
		// On any nonzero exit, the captured stdout and stderr are written to the migration log
		// before returning.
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
		int returnVal=0;
		migLogger.info("ServerIDSwap","migedir", "Starting eDirectory DIB Restore...", false);
		String commandName = "/opt/novell/migration/sbin/migedir"; 
		MigrationMain.log.debug("commandName..." + commandName);
		// Unlike commandMigedir, this run passes only " -R", with no -s, -u, -A or -i arguments,
		// and passes true instead of false to executeProcess.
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
			// Any answer other than Yes, including closing the dialog, takes the local database
			// and network repair path.
			int userOption = JOptionPane.showConfirmDialog(ServerIDSwap.getInstance(), "Click Yes to perform unattended full repair on eDirectory or No to repair only the local eDirectory database and the Network.", "Warning", JOptionPane.YES_NO_OPTION);			
			if(userOption == JOptionPane.YES_OPTION) {
				String ndsRepairOption = " -U";
				returnVal = executeNdsRepairCommand(ndsRepairOption);		
			} else {
				
				// menu choices fed to ndsrepair through its standard input
				String ndsRepairInputOptionsFilePath = frameWork.getProjectPath() + "/ndsRepairOptionsInupt.txt" ;
				File file = new File(ndsRepairInputOptionsFilePath);        
				output = new BufferedWriter(new FileWriter(file));        
				output.write("1\n");
				output.write("2\n");
				// The data is flushed before ndsrepair is started, so the input file is complete
				// when the command reads it.
				output.flush();
				
				// The file written above is redirected as ndsrepair's input, giving the answers
				// "1" and "2" in that order.
				String ndsRepairOption = " -N < " + ndsRepairInputOptionsFilePath ;
				returnVal = executeNdsRepairCommand(ndsRepairOption);
				
				// The -R repair runs only after the -N step returns 0, and its exit code replaces
				// the earlier one.
				if (returnVal==0 ) {
					ndsRepairOption = " -R";
					returnVal= executeNdsRepairCommand(ndsRepairOption);
				}
			}		
		} catch ( IOException ex ) {
			MigrationMain.log.debug("Caught Exception: ndsRepair() method - SwapMigTool class: " +  ex);
		} finally {
			// The writer is closed whichever path was taken. It stays null on the Yes path, where
			// no file is written.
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
		String utfEncodingStr = "LC_ALL=en_US.UTF-8 ";					

		StringBuffer arguments = new StringBuffer();
		// The LC_ALL assignment comes before the command path so it applies only to this ndsrepair
		// run, e.g. "LC_ALL=en_US.UTF-8 /opt/novell/eDirectory/bin/ndsrepair -U".
		arguments.append(utfEncodingStr).append(commandName).append(ndsRepairOption); 
		MigrationMain.log.debug("CLI command : " + arguments.toString());
		migLogger.info("ServerIDSwap", "ndsrepair", "Starting to execute NDSRepair command", false);
		migLogger.info("ServerIDSwap", "ndsrepair", "Executing Command: " + arguments.toString(), false);
		migLogger.info("ServerIDSwap", "ndsd" , "Time taken to execute this command depends on the size of the DIB and tree", false);
		migLogger.info("ServerIDSwap", "ndsd" , "No log messages will be updated during the execution", false);
		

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
		// ndsconfig removal uses the target credentials, while the migedir runs use the source
		// credentials.
		authentication[0] = MigrationMain.ldapToEdirDn(frameWork.getTargetAuthData().getUserName());
		authentication[1] = frameWork.getTargetAuthData().getPassword();

		// The password travels only in the process environment. The command line refers to it as
		// env:ADM_PASSWD, so the string logged below does not contain it.
		String[] pwdEnv = new String[] {"ADM_PASSWD=" + authentication[1] , "LC_ALL=en_US.UTF-8"};
		StringBuffer arguments = new StringBuffer();
		// The admin DN is quoted because eDirectory DNs may contain spaces.
		arguments.append(commandName).append(ndsRepairOption).append(" -a ").append(MigrationMain.formatStringWithQuotes(authentication[0]));
		arguments.append(" -w ").append("env:ADM_PASSWD" ).append(" --config-file /etc/opt/novell/eDirectory/conf/nds.conf");
		MigrationMain.log.debug("CLI command : " + arguments.toString());
		migLogger.info("ServerIDSwap", "ndsconfig","Starting to execute ndsconfig command", false);
		migLogger.info("ServerIDSwap", "ndsconfig", "Executing Command: " + arguments.toString(), false);
		// pwdEnv is passed as the environment array, so LC_ALL is set there rather than as a
		// command prefix as in executeNdsRepairCommand.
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

}
