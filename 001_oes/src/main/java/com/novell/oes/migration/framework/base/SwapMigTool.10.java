package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Performs the target-side repair steps of a server ID swap: copying
 * configuration files, restarting services, and updating directory and proxy
 * settings.
 */
public class SwapMigTool 
{

	private MigrationFrameworkInterface frameWork;
	private MigProcess migProc ;
	private MigLogger migLogger;
	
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
			fstream = new FileInputStream(srcConfFile);
			insReader = new InputStreamReader(fstream, "UTF-8");
			br = new BufferedReader(insReader);
			while ((strLine = br.readLine()) != null) {
				sourceNITConf.add(strLine);
			}
			// Closing br here also closes fstream. fstream is then reassigned to the target file's
			// stream, so only that second stream is left for the finally block.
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

			// All removals finish before any source line is appended. This means removals never
			// hit lines copied in from the source.
			for (int i = 0; i < sourceNITConf.size(); i++) {
				String entry = sourceNITConf.get(i);
				if (entry.contains("=")) {
					// The attribute is everything before the first "=", including any leading
					// whitespace. So " key=1" and "key=1" yield different attributes.
					String attribute = entry.substring(0, entry.indexOf("="));
					for (int j = 0; j < targetNITConf.size(); j++) {
						// Matching is by substring anywhere in the line, not by key prefix. A
						// source entry "ab=1" gives attribute "ab", which removes target lines
						// "ab=2" but also "xab=3" or "# ab". The j-- keeps the index on the
						// element that shifted into the removed slot, so consecutive matches are
						// all removed.
						if (targetNITConf.get(j).contains(attribute))
							targetNITConf.remove(j--); //remove the entry from target nit conf file
					}
				}
			}
			src = sourceNITConf.iterator();

			// copy remaining entries from source to target nit conf file
			while (src.hasNext()) {
				String entry = src.next();
				// The result holds the surviving target lines first, then source lines in source
				// order. Blank source lines are dropped. A source line that already appears
				// verbatim in the target, such as an identical comment, is not added a second
				// time.
				if (!entry.isEmpty() && !targetNITConf.contains(entry)) {
					targetNITConf.add(entry); // add entry to list of target nit conf
				}
			}
			MigrationMain.log.debug("SwapMigTool:The content of target nitd.conf after updating: " + targetNITConf);
			file = new File("/etc/opt/novell/nit/nitd.conf");
			// This writes to the live target path, not to the project copy. Opening the stream
			// empties that file at once, before any line is written.
			output = new BufferedWriter(new OutputStreamWriter( new FileOutputStream(file),"UTF-8"));
			itr = targetNITConf.iterator();
			while (itr.hasNext())
				output.write(itr.next() + "\n");
		} catch (Exception ex) {
			// Any failure gives -1, including a missing nitd.conf in the project path or at the
			// target. If the failure happens before the output stream is opened, the target file
			// is left as it was.
			returnVal = -1;
			MigrationMain.log.debug("SwapMigTool:Caught Exception: updateNITConfForAD() method - SwapMigTool class: " + ex);
			migLogger.info("ServerIDSwap", "Repair",
					"SwapMigTool:Caught Exception: updateNITConfForAD() method" + returnVal, false);
		}
		
		finally
		{
			try
			{
				// The merged content sits in the writer's buffer and reaches nitd.conf only when
				// this close flushes it. Closing fstream before br is harmless: br wraps that same
				// second stream, and a FileInputStream may be closed more than once.
				if (output != null)
					output.close();
				if (fstream != null)
					fstream.close();
				if (br != null)
					br.close();
				// Returning inside the finally block ends the method here whenever every close
				// succeeds, whether the try block completed or threw. The logging and return after
				// the finally block run only when one of the closes throws an IOException.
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
		// The project copy replaces /etc/krb5.conf in place. A nonzero result from executeProcess
		// is logged and returned, with no further handling here.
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

				// cp overwrites any earlier backup at the same path, so only the /etc/hosts
				// content from the latest call is kept.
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
				
				// This call is outside the try block. An exception from getSourceServerType()
				// propagates to the caller instead of producing false.
				String serverType = frameWork.getSourceServerType().toString();	
				// Only the source types NW51, NW65 and NW60 read pxylist.txt; every other source
				// type reads src_pxylist.txt.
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
						// Leading and trailing whitespace is ignored, but the prefix match is
						// case-sensitive. The first matching line is enough.
						getLine = getLine.trim();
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
				// false covers both "no proxy line found" and "file missing or unreadable". The
				// warnings logged above are the only way to tell them apart.
				return isLUMProxyConfiguredAtSource;

			}
			
			/**
			 * Configures LUM with the common proxy user credentials at the target by running the update script. 
			 * 
			 * @return int. 0 on Success and non-zero in case of an error. On Failure, an error message will be written to the log file.
			 */
			
			public int updateLUMProxyCred() {

				MigrationMain.log.debug("SwapMigTool:updateLUMProxyCred() entered");
				// This local MigProcess shadows the migProc field for the rest of the method.
				MigProcess migProc = new MigProcess();
				int returnVal = 0;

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
				
				// The Source admin password goes only into the child process environment. The
				// command strings logged below therefore never contain it.
				String OESAdmPwdEnv[] = {"OES_ADMIN_PWD="+ frameWork.getSourceAuthData().getPassword(), "LC_ALL=en_US.UTF-8"};
		
				StringBuilder copyUMCBackup = new StringBuilder();
				copyUMCBackup.append("LC_ALL=en_US.UTF-8 /usr/bin/scp ").append("/opt/novell/migration/sbin/serveridswap/scripts/umcbackup.sh root@")
				.append(srcIP).append(":/tmp");
				
				MigrationMain.log.debug("Command to execute: " + copyUMCBackup.toString());
				returnVal = migProcess.executeProcess(copyUMCBackup.toString(), null, null, false, (String[]) OESAdmPwdEnv);
				if (returnVal != 0) {
					MigrationMain.log.debug("SwapMigTool:Failed to copy the UMC backup script to source");
					migLogger.info("ServerIDSwap", "Precheck","Failed to copy the UMC backup script to source", false);
					return returnVal;
				} else {
					MigrationMain.log.debug("SwapMigTool:Successfully copied the UMC backup script to source");
					migLogger.info("ServerIDSwap", "Precheck", "Successfully copied the UMC backup script to source.", false);
				}

				StringBuilder executeBackupCmd = new StringBuilder();
				executeBackupCmd.append("LC_ALL=en_US.UTF-8  ssh root@").append(srcIP).append(" /tmp/umcbackup.sh");

				MigrationMain.log.debug("Command to execute: " + executeBackupCmd.toString());
				returnVal = migProcess.executeProcess(executeBackupCmd.toString(), null, null, false, (String[]) OESAdmPwdEnv);
				// Exit status 2 from umcbackup.sh is taken to mean UMC is not installed on the
				// Source. It counts as success and skips copying the files back. Any other nonzero
				// status is returned as-is.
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
				copyBackupFile.append("LC_ALL=en_US.UTF-8 /usr/bin/scp root@").append(srcIP)
				.append(":\"/tmp/{umc_server_prod.env.bac,umc_sysconfig.bac,postgres_backup.sql}\" /tmp"); 
						
				MigrationMain.log.debug("Command to execute: " + copyBackupFile.toString());
				int returnValBack = migProcess.executeProcess(copyBackupFile.toString(), null, null, false, (String[]) OESAdmPwdEnv);
				if (returnValBack != 0) {
					MigrationMain.log.debug("SwapMigTool:Failed to copy one or more UMC backup file");
					migLogger.info("ServerIDSwap", "Precheck","Failed to copy one or more UMC backup file", false);
				} else {
					MigrationMain.log.debug("SwapMigTool:Successfully copied one or more UMC backup files");
					migLogger.info("ServerIDSwap", "Precheck", "Successfully copied one or more UMC backup files.", false);
				}
				// returnValBack is only logged. Reaching this point requires returnVal to be 0, so
				// the method returns 0 even when copying the backup files back fails.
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
			      // The upgrade runs only when ndsStatus() returns 0; otherwise that nonzero value
			      // is returned unchanged. Callers cannot tell a failed status check from a failed
			      // ndsconfig run by the value alone.
			      returnVal = ndsStatus();
			      if (returnVal != 0)
			         return returnVal;
			      String commandName = "/opt/novell/eDirectory/bin/ndsconfig";
			      StringBuilder commandBuffer = null;
			      String[] authentication = new String[2];
			      // The Target admin name is converted with ldapToEdirDn and then wrapped by
			      // formatStringWithQuotes before it goes on the command line.
			      authentication[0] = MigrationMain.ldapToEdirDn(frameWork.getTargetAuthData().getUserName());
			      authentication[1] = frameWork.getTargetAuthData().getPassword();
			      // The password reaches ndsconfig through ADM_PASSWD in the environment, and "-w
			      // env:ADM_PASSWD" names that variable. The command logged and written to the
			      // migration log therefore carries no password.
			      String[] pwdEnv = {"ADM_PASSWD="+ authentication[1], "LC_ALL=en_US.UTF-8"};

			      commandBuffer = new StringBuilder();
			      commandBuffer.append(commandName);
			      commandBuffer.append(" upgrade -j -a ");
			      commandBuffer.append(MigrationMain.formatStringWithQuotes(authentication[0]));
			      commandBuffer.append(" -w ").append("env:ADM_PASSWD");
			    
			      MigrationMain.log.debug("refreshNDSConfig() CLI command : "+ commandBuffer.toString());
				 migLogger.info("ServerIDSwap", "ndsconfig", "Executing Command: " + commandBuffer.toString(), false);
				 // This uses the migProc field rather than a local MigProcess. The output and
				 // error lists logged on failure are read from that same instance after the call.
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
