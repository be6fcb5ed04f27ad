package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import com.novell.oes.migration.framework.gui.utilities.Validation;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Runs the server ID swap steps through shell commands: it restarts ndsd, repairs the server
 * certificate, checks whether the source server is down, and resolves host names. Results go into
 * ServerIDSwap's static host name fields.
 */
public class SwapMigTool {
	private MigrationFrameworkInterface frameWork = null;
	private MigProcess migProc = null;
	private MigLogger migLogger = null;
	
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
		// Starts as the full name and is cut to its first label only when a dot follows at least
		// one character: "srv1.example.com" becomes "srv1", while ".local" is kept whole.
		String shortSourceHostName = ServerIDSwap.sourceHostName;
		String srcIPAddress = ServerIDSwap.sourceIPAddress;

		MigrationMain.log.debug("checkServerCertificate start"); 
		// A missing certificate file counts as success, so the keytool check below only runs when
		// the certificate exists.
		File servCert = new File("/etc/ssl/servercerts/servercert.pem");
		if(!servCert.exists()) {
			isServerCertUpdated = true;
		
		} else {
			
			//get the first part of the short name by indexof if it has a dot it contains FQDN
			if(sourceHostName.indexOf(".") > 0) 
				shortSourceHostName = sourceHostName.substring(0, sourceHostName.indexOf("."));
			
			//Run the certificates print command and check if it has the updated Server Name
			sb.append("/usr/bin/keytool -printcert ");
			sb.append("-file ");
			sb.append("/etc/ssl/servercerts/servercert.pem").append(" |grep -i owner");
			
			MigrationMain.log.debug("CLI command : " + sb.toString());
			
			try {
				// Output buffering is switched on only for this one command; the owner lines are
				// read from the output list afterwards.
				migProc.setEnableStdoutBuffer(true);
				migProc.executeProcess(sb.toString(),null, null,false,(String [])null);
				migProc.setEnableStdoutBuffer(false);
				
				//Log the command output
				migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
						migProc.getOutputMessagesList(),migProc.getErrorMessagesList());
				
				// Each output line is upper-cased and matched on the short host name without
				// regard to case, or on the source IP address as a plain substring. The first
				// match sets the result to true and stops the search.
				ArrayList<String> oplist = migProc.getOutputMessagesList();
				output = oplist.toArray(new String[oplist.size()]);
				
				//For loop to search for the occurance of the source server name or IP address
			    for(int i = 0; i<output.length; i++) {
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
		    	// Any failure while running or reading the command leaves the result false, so
		    	// certificateRepair then reports -2.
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
		
		// Returns the exit status of systemctl. Command output is logged only when that status is
		// non-zero.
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
		
		// A non-zero status from systemctl is passed back unchanged, and certificateRepair stops
		// on it.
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
			// Gives ndsd a second after the restart before its status is queried.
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
		// The password travels in the environment, and the command names it through "-w
		// env:ADM_PASSWD". The command string is written to both logs, so the password never
		// appears in that string.
		admPwdEnv[0] = "ADM_PASSWD=" + ServerIDSwap.repairPassword;
		admPwdEnv[1] = "LC_ALL=" + "en_US.UTF-8";
		
		commandBuffer = new StringBuilder();
		commandBuffer.append(commandName);
		commandBuffer.append(" add -m sas -a ");
		// The repair user name is turned into eDirectory DN form and quoted, because it becomes a
		// single command-line argument.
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
			// Restarts ndsd a second time after ndsconfig, before the certificate is inspected.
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
				// -2 is the only value this class makes up itself. It cannot clash with an exit
				// status, because all those are non-zero values passed through unchanged.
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
		int maxRetries = 4;
		StringBuffer sb = new StringBuffer();
		sb.append("/bin/ping ");
		sb.append(MigrationMain.formatStringWithQuotes(frameWork.getSourceAuthData().ipAddress));
		sb.append(" -c 3");
		MigrationMain.log.debug("command is " + sb.toString());
		migLogger.info("ServerIDSwap", "ping",
				"                                                                                                                                                                                                                                                                                                        ",
				false);

		ArrayList<String> messages;
		// i runs 1, 2, 3, which gives three ping runs of three packets each. After every run that
		// is not a total loss it sleeps i*20 seconds: 20, 40 and then 60. The sleep follows the
		// last run too, so a source that stays reachable takes about 120 seconds plus the ping
		// time.
		for(int i =1; i<maxRetries; i++) {
			migLogger.info("ServerIDSwap", "ping", "Executing Command: " + sb.toString(), false);
			returnValue = migProc.executeProcess(sb.toString(),null, null,false,null);
			
			MigrationMain.log.debug("ReturnValue " + returnValue);
			messages = migProc.getOutputMessagesList();
			for(int j =0; j<messages.size(); j++) {
				String temp = messages.get(j);
				// Only a run that reports "100% packet loss" counts as the source being down, and
				// it returns 0 at once. Partial loss counts as reachable.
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
				Thread.sleep(i*20*1000);
			}
			catch(Exception e) {
				MigrationMain.log.debug("SwapMigTool:pingSource() Caught exception " + e.toString());
			}
		}
		// The value checked here comes from the last ping run. A non-zero exit status is returned
		// as it is. Status 0 with some replies means the source is still up, and that returns -1.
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
		// Index 0 holds the password variable for the current SMS command and index 1 the locale.
		// Index 0 is overwritten before the restore, because the restore authenticates locally
		// instead of against the source.
		String passwords[] = new String[2];
		String sourcePath = null;
		passwords[1] = "LC_ALL=en_US.UTF-8";
		StringBuffer sb = new StringBuffer();
		sb.append("/opt/novell/sms/bin/nbackup")
		.append(" -cvFf ")
		.append(" /tmp/hosts.sidf")
		.append(" -U ");
		try {
			// A Linux source is backed up as root from /etc/hosts. Any other source uses the
			// eDirectory user name with a leading dot and the file SYS:etc/hosts. sourcePath has
			// to match the path used here so that the restore below can map it onto /tmp.
			if(MigUtils.isServerLinux(sourceAuthData)) {
				sb.append("root");
				passwords[0] = "SMS_REMOTE_PASSWORD=" + sourceAuthData.rootPassword;
				sb.append(" -R ").append(MigrationMain.formatStringWithQuotes(sourceAuthData.ipAddress)).append(" ")
						.append("/etc/hosts");
				sourcePath = "/etc";
			}
			else {
				sb.append(MigrationMain.formatStringWithQuotes("." + MigrationMain.ldapToEdirDn(sourceAuthData.userName).trim()));
				passwords[0] = "SMS_REMOTE_PASSWORD=" + sourceAuthData.password;				
				// Only an NW51 source gets the code set option, which takes its value from the
				// ncp_src_code_page property.
				if (sourceAuthData.getServerType() ==  SourcesEnum.NW51)
				{
					sb.append(" --usecodeset ");
					sb.append(MigProperties.get("ncp_src_code_page"));
					sb.append(" ");
				}
				sb.append(" -R ").append(MigrationMain.formatStringWithQuotes(sourceAuthData.ipAddress)).append(" ")
						.append("SYS:etc/hosts");
				sourcePath = "SYS:ETC";
			}
		} catch (MigrationException e1) {
			MigrationMain.log.debug("SwapMigTool:checkHostNameFromHostsAndDNS() Caught exception " + e1.toString());
			// Failing to work out the server type stops the check before any command runs.
			returnvalue = false;
			return returnvalue;
		}
		//run the sms backup command 
		
		MigrationMain.log.debug("Command to be executed is  "  + sb.toString());
		migLogger.info("ServerIDSwap",
			   "SMS",
				"Executing Command: " + sb.toString(), false);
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
		// The restore relocates sourcePath to /tmp, so the file appears as /tmp/hosts for a Linux
		// source and as /tmp/HOSTS otherwise. The reading code below tries those two names in that
		// order.
		sb.append("/opt/novell/sms/bin/nbackup").append(" -xvFf ")
			.append(" /tmp/hosts.sidf").append(" -U root -r \"")
			.append(sourcePath).append(" /tmp\"");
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

		try{
			//get the hostname from /etc/hosts for a Linux source
			File hostFile = new File("/tmp/hosts");
			if (!hostFile.exists()){
				//get the hostname from HOSTS for NW
				hostFile = new File("/tmp/HOSTS");
			}
			BufferedReader reader = new BufferedReader (new FileReader (hostFile));
			String line = null;
			String hostname = null;
			// Reset so that a hosts file without a line for the source IP gives false, unless DNS
			// supplies a name further down.
			returnvalue = false;
			while ((line = reader.readLine ()) != null) 
			{
				MigrationMain.log.debug(line);
				line = line.trim();

				//Skip comment lines and lines without the source IP address
				if(!line.startsWith("#") && line.indexOf(sourceAuthData.ipAddress) > -1) {
				
					MigrationMain.log.debug("found the host line with IP Address: " + line);
					String sarry[] = line.split("\\s");
					//convert to list, to remove if there is white space in the begin of the line
					ArrayList<String> slist = new ArrayList<String> ();
					for(int i = 0; i<sarry.length; i++) {
						if(!sarry[i].trim().isEmpty())
							slist.add(sarry[i].trim());
					}
					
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
			// Runtime.exec returns without waiting for cp to finish. The one-second sleep below
			// gives the copy time to read the file before it is deleted.
			Runtime.getRuntime().exec("cp " + tempFile.toString() + " " + frameWork.getProjectPath() + "/");
			
			//short wait before the temporary files are deleted
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				MigrationMain.log.debug("SwapMigTool:getHostName() Sleep Exception " + e);
			}
			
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
		}
		//try to resolve the IP Address using DNS
		hostNameFromDNS = MigUtils.getHostNameFromDNS(sourceAuthData.ipAddress);
		MigrationMain.log.debug("hostName from source /etc/hosts file: " + hostNameFromHostsFile + " hostName from DNS: " + hostNameFromDNS);
		
		// Outcomes: if both names exist and match without regard to case, the DNS name is used. If
		// both exist and differ, the check fails. If only one exists, that one is used. If neither
		// exists, sourceHostName is left unchanged.
		if(hostNameFromHostsFile!= null && hostNameFromHostsFile.length() > 0)
		{
			//if the hosts file has the resolved ip addr and DNS resolved it too
			if((hostNameFromDNS != null && hostNameFromDNS.length() > 0))
			{
				//check if both the names are same, if so set sourcehostname to use these names
				if(hostNameFromDNS.equalsIgnoreCase(hostNameFromHostsFile))
				{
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
			// Whatever name was chosen must not be an IP address and must pass the host name
			// check. Otherwise the precheck fails even though resolution succeeded.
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
		// A null or empty result from DNS fails the check.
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
		// Same rules as the source check: the name must be non-empty, must not be the IP text and
		// must contain a dot. Only targetHostName is updated, and only when the name differs from
		// the authenticated target host name.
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
	
	
}
