package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each method builds one shell command, runs it through a new MigProcess and reports the outcome
 * to both MigrationMain.log and migLogger. Source-side steps go through ssh or scp as root to
 * ServerIDSwap.sourceIPAddress, with the source admin password in the environment. Target-side
 * steps run locally. Methods returning int pass back the command's exit status, where 0 means
 * success.
 */
public class SwapMigTool {
	private MigrationFrameworkInterface frameWork;
	private MigLogger migLogger;
	
	/**
	 * Wraps the value in single quotes for the shell and turns each embedded quote into '\''
	 * (close, escaped quote, reopen). So O'Brien becomes 'O'\''Brien' and reaches the command as
	 * one word with no expansion. A null value becomes the literal text 'null' through
	 * String.valueOf.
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
            // The copy is saved as src_pxylist.txt, so the target's own pxylist.txt in the same
            // directory is not overwritten.
            String cmdName = "LC_ALL=en_US.UTF-8 scp root@"+ shellQuote(srcIP) + ":" + 
            			     "/var/opt/novell/log/proxymgmt/pxylist.txt" + " " + 
            			     "/var/opt/novell/log/proxymgmt/src_pxylist.txt";
        
        	// The source admin password goes into the process environment rather than the command
        	// text, so the command logged a few lines below never contains it.
        	String[] OESAdmPasswdEnv = new String[]{"OES_ADMIN_PWD=" + 
                			frameWork.getSourceAuthData().getPassword(),
                			"LC_ALL=en_US.UTF-8"};
    		StringBuffer cmd = new StringBuffer();
            cmd.append(cmdName);
            MigrationMain.log.debug("Command to execute: " + cmd.toString());
            
            // The scp exit status is returned unchanged. A nonzero value covers both a failed copy
            // and a failure to reach the source, and only 0 means the file arrived.
            int returnVal = migProcess.executeProcess(cmd.toString(), 
                							null, 
                							null, false, 
                							(String[])OESAdmPasswdEnv);
            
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
        // The port is an int and is appended as plain digits, so it needs no quoting, unlike the
        // address and the admin name.
        int portStr = ServerIDSwap.repairSSLPort;
    	String[] OESAdmPwdEnv = new String[]{"OES_ADMIN_PWD=" + 
        			frameWork.getSourceAuthData().getPassword(),
        			"LC_ALL=en_US.UTF-8"};
		
		StringBuffer command = new StringBuffer();
		// scriptNameStr already ends in a space, so the command carries two spaces before -d,
		// which the shell treats as one separator.
		command.append(scriptNameStr)
		.append(" -d ").append(adminFDNStr)
		.append(" -i ").append(ldapIPAddr)
		.append(" -p ").append(portStr)
		.append(" -I no"); 	
		
        MigrationMain.log.debug("Command to execute: " + command.toString());
        
        // A nonzero status is reported as a failure of one or more services, without saying which
        // ones.
        int returnVal = migProcess.executeProcess(command.toString(), null, null, false, (String[])OESAdmPwdEnv);
        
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
		
            // This runs locally on the target, so no password environment is passed. mv replaces
            // an existing proxycred file at the destination.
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
            // ls exits nonzero when the file is absent. A nonzero return therefore means either
            // that there is no proxycred file on the source or that ssh could not run the command,
            // and the two cases are not told apart.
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
                							(String[])OESAdmPasswdEnv);
            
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
            // As with the service proxy check, a nonzero return covers both a missing pxylist.txt
            // on the source and an ssh failure.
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
                							(String[])OESAdmPasswdEnv);
            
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
    	String cmdName = "/usr/bin/ssh root@"+ shellQuote(srcIP) + " " + 
    						"/bin/cat /etc/novell-release";
    	
    	String[] OESAdmPasswdEnv = new String[]{"OES_ADMIN_PWD=" + 
    			frameWork.getSourceAuthData().getPassword(),
    			"LC_ALL=en_US.UTF-8"};
	
        StringBuffer cmd = new StringBuffer();
        cmd.append(cmdName);
        MigrationMain.log.debug("Command to execute: " + cmd.toString());
        
        // The exit status is ignored and the answer rests only on the captured output. An
        // unreachable source or a missing release file therefore yields false rather than an
        // error.
        migProcess.executeProcess(cmd.toString(), null, null, false, (String[])OESAdmPasswdEnv);
        
        ArrayList<String> outputList = migProcess.getOutputMessagesList();
        Iterator<String> itr = outputList.iterator();
        
        // Check whether OES2015 is running on source server
        while(itr.hasNext())
        {
        	String str = itr.next();
        	// This is a substring match, so any line containing the release text counts, and the
        	// first match ends the scan.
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
    	// This runs on the local target machine, with the same substring matching as
    	// isSourceOES2015 and with the exit status likewise ignored.
    	String cmdName = "/bin/cat /etc/novell-release";
    	
        StringBuffer cmd = new StringBuffer();
        cmd.append(cmdName);
        MigrationMain.log.debug("Command to execute: " + cmd.toString());
        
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
    	String cmdName = "/usr/bin/ssh root@"+ shellQuote(srcIP) + " " + 
    						"/usr/bin/nitconfig get ad-mode";
    	
    	String[] OESAdmPasswdEnv = new String[]{"OES_ADMIN_PWD=" + 
    			frameWork.getSourceAuthData().getPassword(),
    			"LC_ALL=en_US.UTF-8"};
	
        StringBuffer cmd = new StringBuffer();
        cmd.append(cmdName);
        MigrationMain.log.debug("Command to execute: " + cmd.toString());
        
        migProcess.executeProcess(cmd.toString(), null, null, false, (String[])OESAdmPasswdEnv);
        
        ArrayList<String> outputList = migProcess.getOutputMessagesList();
        
        // The early return gives the same false the loop would, but it skips the debug and
        // migLogger lines below. An empty reply therefore leaves no result in either log.
        if(outputList.isEmpty())
        	return returnVal;
        
        Iterator<String> itr = outputList.iterator();
        
        // Check whether source machine is joined to domain
        while(itr.hasNext())
        {
        	String str = itr.next();
        	// This is a whole-line match that ignores case. "AD-MODE=YES" counts, but a line with
        	// surrounding spaces or any other value, such as "ad-mode=no", does not.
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
		boolean returnVal = false;
        MigrationMain.log.debug("SwapMigTool:isTargetDomainJoined() entered");
        
    	MigProcess migProcess = new MigProcess();
    	// This runs the same ad-mode query locally. Empty output returns false before any logging,
    	// as in isSourceDomainJoined.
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
		
            String srcIP = ServerIDSwap.sourceIPAddress;
            
            // Copy /etc/krb5.conf file
            String copyKrb5Cmd = "LC_ALL=en_US.UTF-8 /usr/bin/scp root@"+ shellQuote(srcIP) + ":" + 
            			     "/etc/krb5.conf " + frameWork.getProjectPath();
        
            String[] OESAdmPwdEnv = new String[]{"OES_ADMIN_PWD=" + 
                			frameWork.getSourceAuthData().getPassword(),
                			"LC_ALL=en_US.UTF-8"};
    		StringBuffer command = new StringBuffer();
            command.append(copyKrb5Cmd);
            MigrationMain.log.debug("Command to execute: " + command.toString());
            
            int returnVal = migProcess.executeProcess(command.toString(), 
                							null, 
                							null, false, 
                							(String[])OESAdmPwdEnv);
            
            if (returnVal != 0)
            {
                MigrationMain.log.debug("SwapMigTool:Failed to copy /etc/krb5.conf file from the source to target server.");
                migLogger.info("ServerIDSwap", 
                				"Precheck", 
                				"Failed to copy the /etc/krb5.conf file from the source to target server.", 
                				false);
            	// The copies run in a fixed order and the method stops at the first failure,
            	// returning that status. Files copied before the failure stay in the project path,
            	// and a rerun copies all four again. Only when all four succeed does the method
            	// return 0.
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
               				(String[])OESAdmPwdEnv);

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
               				(String[])OESAdmPwdEnv);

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
               				(String[])OESAdmPwdEnv);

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
    	
        String kinitCmd = "/opt/novell/xad/bin/kinit" + " -E " + 
        				  shellQuote(domainServer.getDomainAdminName() + 
        				  "@" + domainServer.getDomainServerName());
		
        // The AD password travels as ADM_PASSWD in the environment, not on the command line. Only
        // the admin name and server name are written to the debug log above.
        String[] ADadminPwd = new String[]{"ADM_PASSWD=" + domainServer.getDomainPassword(), 
    			"LC_ALL=en_US.UTF-8"};

        StringBuffer cmd = new StringBuffer();
        cmd.append(kinitCmd);
        MigrationMain.log.debug("Command to execute: " + cmd.toString());
        
        int returnVal = migProcess.executeProcess(cmd.toString(), null, null, false, (String[])ADadminPwd);
        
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
    	
        // The command runs on the target with no credentials in the environment. The trailing
        // space in the command text does not change the arguments.
        String leaveDomainCmd = "/opt/novell/bin/novell-ad-util" + 
        					    " --leave-domain ";
        
        StringBuffer cmd = new StringBuffer();
        cmd.append(leaveDomainCmd);
        // The full command is written to migLogger before it runs, which is acceptable here
        // because it holds no password.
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
    	// cp replaces any existing nitd.conf_orig, so a second call overwrites the earlier backup
    	// with whatever nitd.conf holds at that moment.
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
	
}
