package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class SwapMigTool {
	
	private MigrationFrameworkInterface frameWork;
	/**
	 * Several methods declare their own local MigProcess, which shadows this field. Their output
	 * lists stay separate from this one.
	 */
	private MigProcess migProc;
	private MigLogger migLogger;
	
	public int getNamcdStatus(){
		//return 0 if it is running
		String command="/usr/bin/systemctl status namcd.service";
		MigrationMain.log.debug("Command to execute: "+ command);
		// A nonzero exit from systemctl is returned unchanged. Only a zero exit leads to the
		// output being parsed.
		int retVal = migProc.executeProcess(command, null, null, false, (String[]) null);
		MigrationMain.log.debug("command executed return value: "+retVal);
		if(retVal==0){			
			for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
				String tempStr = ((String) migProc.getOutputMessagesList().get(i)).trim();				
				MigrationMain.log.debug("tempStr: "+tempStr);
				if (tempStr.startsWith("Active:")) {
					// When "daemon" is absent, indexOf gives -1, so the cut starts at index 8,
					// just past "Active: ". The later check looks for "active (running)" in
					// whatever text remains.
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
				String tempStr = ((String) migProc.getOutputMessagesList().get(i)).trim();
				
				MigrationMain.log.debug("tempStr: "+tempStr);
				if(tempStr.startsWith("preferred-server=")){
					prefServer = tempStr.substring(tempStr.indexOf("=")+1, tempStr.length()).trim();
					MigrationMain.log.debug("preferred-server is "+prefServer);
					break;
				}
			}
		}
		// A "preferred-server=" line with an empty value counts as not set, the same as no line at
		// all.
		if(prefServer!=null && prefServer.compareTo("")!=0){
			migLogger.info("ServerIDSwap", "Precheck", prefServer+" is set as preferred-ldap-server for the target server.", false);
			//ping prefServer and make sure it works			
			migLogger.info("ServerIDSwap", "Precheck", "Checking "+prefServer+ " for response..", false);
			// -c1 sends one packet and -W1 waits one second. A slow server therefore counts as not
			// responding.
			command="/bin/ping -c1 -W1 " + MigrationMain.formatStringWithQuotes(prefServer);
			MigrationMain.log.debug("Command to execute: "+ command);
			returnVal = migProc.executeProcess(command, null, null, false, (String[]) null);
			MigrationMain.log.debug("command executed return value: "+returnVal);
			if(returnVal==0){			
				for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
					String tempStr = ((String) migProc.getOutputMessagesList().get(i)).trim();		
					MigrationMain.log.debug("tempStr: "+tempStr);
					// Each ping reply line starts with "64 bytes from ". That is the default 56
					// data bytes plus the 8-byte ICMP header.
					if(tempStr.startsWith("64 bytes from ")){
						MigrationMain.log.debug("preferred-server "+ prefServer+" has responded.");
						migLogger.info("ServerIDSwap", "Precheck", "Verified. The configured preferred-ldap-server "+ prefServer+" has responded.", false);
						// A matching line resets the earlier non-matching lines to success. If no
						// line matches, the result stays 1.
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
	
	/**
	 * Returns 0 on success; 1 or 3 if the source copy is missing or unreadable; 2 or 4 for the
	 * same target failures; 5 if writing /etc/nam.conf fails.
	 */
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
			if (isKeyInLumAttributeList(lumAttributesList,tarKey)){
				if(sourceNamHash.containsKey(tarKey)){
					String srcVal = (String)sourceNamHash.get(tarKey);
					String tarVal = (String)targetNamHash.get(tarKey);
					MigrationMain.log.debug("Comparing srcVal:"+srcVal+" tarVal: "+tarVal);
					continue;
				}
				else{
					MigrationMain.log.debug("Appending to the source hash as: "+tarKey +"="+(String)targetNamHash.get(tarKey));
					sourceNamHash.put(tarKey,(String)targetNamHash.get(tarKey));
				}
			}
			else continue;
		}
					
		// The merged table fully replaces /etc/nam.conf. Lines that readNamConfig skipped are not
		// carried over.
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
	 * Adds key/value pairs to the caller's table and returns 0. It returns 1 if the file does not
	 * exist and 3 on a read error.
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
				// The limit of 2 keeps any further '=' in the value: "a=b=c" gives key "a" and
				// value "b=c". Lines with no '=', or with an empty side, are skipped.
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
	 * Only attributes named here can be copied from the target nam.conf. Matching is trimmed and
	 * case-insensitive.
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
	 * Returns 1 on any open or write failure and 0 otherwise. Hashtable enumeration order is
	 * unspecified, so the written line order need not match the original file.
	 */
	private int saveNamConfig(Hashtable<String,String> namHash,String nFile){
		MigrationMain.log.debug("SwapMigTool:saveNamConfig() writing to /etc/nam.conf");
		OutputStreamWriter fileOutputStream = null;
		try{
			fileOutputStream = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(nFile)),"UTF-8");
			Enumeration keyIter = namHash.keys();
			while(keyIter.hasMoreElements()){
				String key = (String)keyIter.nextElement();
				String val = (String)namHash.get(key);
				// Each entry is written back as key=value exactly as read, including any spaces
				// kept around the '='.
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
		MigProcess migProc = new MigProcess();
		migProc.setCommandToLog("Repair");
		migProc.setEnableStdoutBuffer(true);
		migProc.setEnableStdErrorBuffer(true);
		migProc.setLogger(frameWork.getLogHandle());
		migProc.setPluginToLog("ServerIDSwap".toString());

		migProc.setCommandToLog("Repair".toString());
		String scriptNameStr = "/opt/novell/proxymgmt/bin/mignwproxy.sh";
		String adminFDNStr = " -d "+MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName);
		String ipStr=" -i "+MigrationMain.formatStringWithQuotes(ServerIDSwap.sourceIPAddress);
		String portStr = " -p "+ServerIDSwap.repairSSLPort;
		// The password goes through the environment rather than the command line. The command
		// string logged below therefore never contains it.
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
		
		String srcType = MigController.getMigControllerInstance().getSourceAuthData().getServerType().toString();
		if(srcType.startsWith("NW"))
			sourceTypeStr = " -s NW ";
		else if(srcType.startsWith("OES"))
			sourceTypeStr = " -s OES ";
		// When the server type starts with neither NW nor OES, no -s option is passed.
		if(srcType.startsWith("NW")){
			// provide nssAdmin name for NW source
			String shortSourceHostName = ServerIDSwap.sourceHostName;
			if (shortSourceHostName.indexOf(".") > 0)
				shortSourceHostName = shortSourceHostName.substring(0, shortSourceHostName.indexOf("."));
			String serverContext = MigUtils.getServerContext();
			// An empty server context would produce an unusable admin name, so the method stops
			// with 1 before running the script.
			if("".equals(serverContext)){
				migLogger.error("ServerIDSwap", "nssAdminRepair", "Failed to retrieve server context.");
				returnVal = 1;
				return returnVal;
			}
			
			// For a NetWare source, the short host name is everything before the first dot.
			// "srv1.corp" becomes "srv1", giving "srv1admin.<context>".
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
		// A VAR=value prefix applies to one command only, so LC_ALL is set again on each side of
		// the pipe.
		sb.append("LC_ALL=en_US.UTF-8");
		sb.append(" /opt/novell/sms/bin/nbackup");
		sb.append(" -cvF");
		sb.append(" -U root");
		// The first nbackup creates the backup from the remote source (-R) and the second extracts
		// it locally. The -r pair relocates /var/opt/novell/nss/ to /tmp on the target.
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
		
		// Both root passwords travel in the environment. The command text logged below never
		// contains them.
		passwords[0]= "SMS_REMOTE_PASSWORD=" + sourceAuthData.rootPassword;
		passwords[1]= "SMS_LOCAL_PASSWORD=" + targetAuthData.rootPassword;
		MigrationMain.log.debug("Command to be executed is  "+ sb.toString());
		migLogger.info("ServerIDSwap", "SMS", "Executing Command: "+sb.toString(), false);
		returnVal = migProc.executeProcess(sb.toString(), null, null, false,(String[])passwords);
		MigrationMain.log.debug("ReturnValue from Backup command "+ returnVal);
		migLogger.info("ServerIDSwap", "SMS", "SMS Command returned "+returnVal, false);
		
		if (returnVal != 0) {
			migLogger.error("ServerIDSwap","SMS", "Unable to backup the file /var/opt/novell/nss/.nss.dat from source server");
			migLogger.logCommandOutput("ServerIDSwap", "SMS", migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
			MigrationMain.log.debug("Unable to backup the file /var/opt/novell/nss/.nss.dat from source server");
			// Any nonzero exit from the pipeline is reported to the caller as 1.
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
		command.append("/bin/echo ");
		command.append("MIGRATION:SUCCESS >");
		command.append("/var/opt/novell/migration/migration.status");
		MigrationMain.log.debug("Command to execute: "+command.toString());
		
		int returnVal = 0;
		// A failure here is only logged. The method returns nothing, so callers cannot tell
		// whether the status file was updated.
		returnVal = migProc.executeProcess(command.toString(), null, null, false, (String[]) null);
		
		if(returnVal!=0){
			MigrationMain.log.debug("Unable to update the migration status string in /var/opt/novell/migration/migration.status");
		}
		else
			MigrationMain.log.debug("Updated the migration status string in /var/opt/novell/migration/migration.status");
		
		
	}
	
	/**
	 * Returns 0 when config.txt has an uncommented line containing DSMETER, in any letter case,
	 * and -1 otherwise.
	 */
	public int getDSMETERStatus(){
		// check whether DSMETER is loaded or not
		
		String projectPath = MigController.getMigControllerInstance().getProjectPath();
		
		String autoExecFile = projectPath+ "/config.txt";
		File aExecfile = new File(autoExecFile);
		String line;
		FileInputStream fileInStr = null;
		BufferedReader reader = null;
		int returnVal =-1;
		try {
			// A missing config.txt makes this constructor throw FileNotFoundException, which the
			// IOException handler turns into -1.
			fileInStr = new FileInputStream(aExecfile);

			if (aExecfile.exists()) {			
				reader = new BufferedReader(new InputStreamReader(fileInStr));
				while ((line = reader.readLine()) != null) {
					line = line.toUpperCase().trim();					
					if (line.toUpperCase().contains("DSMETER")) {
						// A commented-out DSMETER line does not end the scan, so a later active
						// line can still match.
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
	
	public int retrieveCommonProxyCredFromSrc(){
		MigrationMain.log.debug("SwapMigTool:retrieveCommonProxyCredFromSrc() entered");
		MigProcess migProc = new MigProcess();
		// The source admin's credentials are used here, not the repair user's. The target address
		// is passed as the LDAP server with -i.
		String scriptNameStr = "LC_ALL=en_US.UTF-8 " +"/opt/novell/proxymgmt/bin/retrieve_proxycred_and_reconfigure_services.sh ";
		String adminFDNStr = MigrationMain.formatStringWithQuotes(frameWork.getSourceAuthData().getUserName());
		String srcIPAddr = MigrationMain.formatStringWithQuotes(ServerIDSwap.sourceIPAddress);
		String ldapIPAddr = MigrationMain.formatStringWithQuotes(ServerIDSwap.targetIPAddress);
		int portStr = ServerIDSwap.repairSSLPort;
		String[] OESAdmPwdEnv = new String[]{"OES_ADMIN_PWD=" + frameWork.getSourceAuthData().getPassword(), "LC_ALL=en_US.UTF-8"};
		
		StringBuffer command =new StringBuffer();
		command.append(scriptNameStr).append(" -s ").append(srcIPAddr).append(" -d ").append(adminFDNStr).append(" -i ").append(ldapIPAddr).append(" -p ").append(portStr).append(" -c ");
		MigrationMain.log.debug("Command to execute: "+command.toString());
		int returnVal = migProc.executeProcess(command.toString(), null, null, false, (String[])OESAdmPwdEnv);
		
		// A failure is logged at info level only. The nonzero exit code is still returned to the
		// caller.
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
}
