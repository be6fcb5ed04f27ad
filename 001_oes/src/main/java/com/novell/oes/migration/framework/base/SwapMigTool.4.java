package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

// Runs repair and check commands on the target server, such as LUM removal, IP and host
// name changes, NetStorage repair, SSH checks, ndscheck and the hosts.nds file.
public class SwapMigTool
{
	/**
	 * Instance of migration framework.
	 */
	private MigrationFrameworkInterface frameWork;

	/**
	 * Instance of migration process 
	 */
	private MigProcess migProc;
	
	/**
	 * Instance of migration logger. 
	 */
	private MigLogger migLogger;
	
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
		commandBuffer.append(MigrationMain.formatStringWithQuotes(frameWork.getTargetAuthData().getUserName()));
		
		MigrationMain.log.debug("CLI command : "+commandBuffer.toString());
		migLogger.info("ServerIDSwap","namconfig","Executing Command: " + commandBuffer.toString(),false);
		returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, LUMPwdEnv);

		//Handle error
	    if(returnVal != 0)
	    {
	    	// A failed removal is only logged as a warning here. The caller still gets the nonzero
	    	// exit code.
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
	 * Runs filename as the whole command line, with no arguments added, and returns its exit code
	 * (zero on success).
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
		// For shortSourceHostName srv1 this builds "/opt/novell/ncpserv/sbin/ncpcon set
		// NCP_FILE_SERVER_NAME=srv1". The name is not quoted.
		sb.append("/opt/novell/ncpserv/sbin/ncpcon set").append(" ").append("NCP_FILE_SERVER_NAME").append("=").append(shortSourceHostName);
		String commandName = sb.toString();
		MigrationMain.log.debug("CLI command : "+commandName);
		// Only "ncpcon set" is logged here. The full command with the server name goes to the
		// debug log.
		migLogger.info("ServerIDSwap","Host Name Change","Executing Command: " + command,false);
		returnVal = migProc.executeProcess(commandName, null, null, false, (String[])null);
		//Handle error
	    if(returnVal != 0)
	    {
	    	migLogger.error("ServerIDSwap", "Host Name Change","Failed to execute the hostname change command");
	    }	
	    // ncpcon can exit with zero and still report a failure in its output. Any output line that
	    // starts with CheckForError after trimming makes this method return 1. A nonzero exit with
	    // no such line returns the exit code.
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

	/**
	 * Runs the NetStorage repair commands on the target using the source IP. Returns 0 when all
	 * steps pass or when NetStorage is not configured. Returns -1 when the properties file is
	 * missing or an exception occurs. Otherwise returns the exit code of the failing command.
	 */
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
			// This check only logs. A missing file is handled by the FileNotFoundException below,
			// which returns -1.
			if(propFile.exists())
			{
				MigrationMain.log.debug("Using the file on target: /etc/sysconfig/novell/netstore_oes2018_sp3");

			}
			try
			{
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

			String context = properties.getProperty("CONFIG_XTIER_USERS_CONTEXT");
			MigrationMain.log.debug("Context from netstorage is" + context);		
			
			String serviceConfigured = properties.getProperty("SERVICE_CONFIGURED");
			MigrationMain.log.debug("Context from netstorage is" + serviceConfigured);

			
			// Properties.load keeps the double quotes of a sysconfig value, so the value is
			// compared with its quotes, as in SERVICE_CONFIGURED="no".
			String serviceNotConfigured = "\"no\"";
			
			// If SERVICE_CONFIGURED is missing, the value is null and this call throws. The outer
			// catch then returns -1 and no command runs.
			if(serviceConfigured.equalsIgnoreCase(serviceNotConfigured))
			{
				migLogger.info("ServerIDSwap","netstorage","Netstorage is either not installed or configured on the server. Skipping Netstorage repair commands.",false);
				return returnVal;
			}
			
			// The steps run in this order: xsrvcfg -D, xsrvcfg -d with the source IP and context,
			// then restarts of xregd, xsrvd and apache2. The first nonzero exit stops the chain
			// and is returned.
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
			commandName = "/opt/novell/xtier/bin/xsrvcfg -d ";
			commandBuffer = new StringBuffer();
			commandBuffer.append(commandName);
			commandBuffer.append(MigrationMain.formatStringWithQuotes(frameWork.getSourceAuthData().ipAddress));
			commandBuffer.append(" -c ");
			// The context is appended without added quotes, exactly as read from the file,
			// including any quotes it had there.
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
	
	/**
	 * Returns true only when the ssh test command exits with zero. A nonzero exit or an exception
	 * gives false.
	 */
	public boolean checkSSHEnabled()
	{
		boolean retVal = true;
		String sourceIP = frameWork.getSourceAuthData().ipAddress;
		StringBuffer sb = new StringBuffer();
		// BatchMode=yes makes ssh fail instead of asking for a password. A zero exit shows that
		// key login as root on the source works.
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
			migLogger.info("ServerIDSwap", "migedir precheck","Executing the command: ssh -o BatchMode=yes root@"+sourceIP+" \"echo testing ssh\" encountered errors",false);
			
			retVal = false;
		}
			
		return retVal;
		
	}
	
	/**
	 * Returns true only when SSH_CONNECTION contains the target IP. A command error, empty output,
	 * another address or an exception gives false.
	 */
	public boolean checkSSHConnection()
	{
		boolean retVal = true;
		StringBuffer sb = new StringBuffer();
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
				ArrayList<String> outputList = migProc.getOutputMessagesList();
				String[] output = outputList.toArray(new String[outputList.size()]);
				// No output means SSH_CONNECTION gave nothing, so the tool is treated as not run
				// from SSH.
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
	
	/**
	 * Runs ndscheck against the source host name as the repair user and writes its report to
	 * ndscheck.log in the project path.
	 */
	public void ndsCheck()
	{
		int returnVal = 0;
		String sourceIP = ServerIDSwap.sourceHostName;
		// The password goes in ADM_PASSWD, and ndscheck reads it through -w env:ADM_PASSWD, so it
		// is not part of the command line that gets logged.
		String[] pwdenv = { "ADM_PASSWD=" + ServerIDSwap.repairPassword, "LC_ALL=en_US.UTF-8" };
		String formattedUserName = MigrationMain.formatStringWithQuotes(MigrationMain.ldapToEdirDn(ServerIDSwap.repairUserName));
		String auditingOption = " -F ";
        String auditingDirLocation = frameWork.getProjectPath()+"/ndscheck.log";
        StringBuffer sb = new StringBuffer();
		sb.append("LC_ALL=en_US.UTF-8 /opt/novell/eDirectory/bin/").append("ndscheck").append(" -h ").append(sourceIP).
		   append(" -a ").append(formattedUserName).append(" -w ").append("env:ADM_PASSWD").append(auditingOption).
		   append(MigrationMain.formatStringWithQuotes(auditingDirLocation));
        try{
        	migLogger.info("ServerIDSwap", "ndscheck","Executing ndscheck to check status of edirectory on this server",false);
          	migLogger.info("ServerIDSwap", "ndscheck","Executing Command: " + sb.toString(),false);
          	// ndscheck problems are only logged as warnings. The method returns nothing, so
          	// callers cannot tell a failed check from a passed one.
          	returnVal = migProc.executeProcess(sb.toString(), null, null, false, pwdenv);
           	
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
	
	/**
	 * Writes hosts.nds with a single entry for the target tree name and target IP, after backing
	 * up and removing any existing file.
	 */
	public void createHostsNdsFile()
	{
		
		MigrationMain.log.debug("in the create hosts.nds file method");
		File testfile = new File("/etc/opt/novell/eDirectory/conf/hosts.nds");
		String treeName = frameWork.getTargetAuthData().getTreeName();
		String ipAddress = frameWork.getTargetAuthData().ipAddress;
		StringBuffer sb = new StringBuffer();

		FileWriter fstream = null;
		BufferedWriter out = null;
		sb.append(treeName).append(". ").append(ipAddress);
		try
 	    {
			if(testfile.exists() )
			{
				MigrationMain.log.debug("hosts.nds file exists taking a backup");
				// Wait for each command so the removal cannot race the backup or the new file
				Runtime.getRuntime().exec("cp  /etc/opt/novell/eDirectory/conf/hosts.nds /etc/opt/novell/eDirectory/conf/hosts.nds.backup").waitFor();
				Runtime.getRuntime().exec("rm -rf /etc/opt/novell/eDirectory/conf/hosts.nds" ).waitFor();
			}
			fstream = new FileWriter("/etc/opt/novell/eDirectory/conf/hosts.nds");
	    	out = new BufferedWriter(fstream);
	    	out.write(sb.toString());
	    	MigrationMain.log.debug("Written to hosts.nds file");
 	    }
 	    catch(Exception e)
 	    {
 	  	   // Any failure here is logged only at debug level and is not reported to the caller.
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

}
