package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import com.novell.oes.migration.framework.gui.utilities.Validation;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class SwapMigTool
{
	private MigrationFrameworkInterface frameWork;
	private MigProcess migProc;
	private MigLogger migLogger;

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
		if( Validation.IsValidIP(ipAddress) == false )
		{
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
			sb.append(" -xvf  /tmp/hosts.sidf -U root -r\""); //$NON-NLS-1$
			sb.append(sourcePath);
			sb.append(" /tmp\""); //$NON-NLS-1$
			passwords[0] =  "SMS_LOCAL_PASSWORD=" + targetAuthData.rootPassword; 

			MigrationMain.log.debug("Command to be executed is  " + sb.toString());
			migLogger.info("ServerIDSwap","SMS","Executing Command: " + sb.toString() , false);
			returnVal = proc.executeProcess(sb.toString(), null, null, false,passwords);
			MigrationMain.log.debug("ReturnValue from sms restore is " + returnVal); //$NON-NLS-1$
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
					if (templine.indexOf(sourceAuthData.ipAddress.toUpperCase()) > -1)
					{
						MigrationMain.log.debug("found the host line");
						String sarry[] = line.split(" ");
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
		if(frameWork.getSourceAuthData().getPassword().length() <= 0)
		{
			ServerIDSwap.sourceIPAddress = frameWork.getTargetAuthData().ipAddress;
			ServerIDSwap.sourceHostName = MigUtils.getHostNameFromDNS(ServerIDSwap.sourceIPAddress);
		}
		String sourceHostName = ServerIDSwap.sourceHostName;
		String shortSourceHostName = ServerIDSwap.sourceHostName;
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
			Runtime.getRuntime().exec(new String[] {"echo", shortSourceHostName, ">", "/etc/hostname"});

			s =  "hostname " + shortSourceHostName;
			migLogger.info("ServerIDSwap","ReInit","Executing Command: " + s , false);
			Runtime.getRuntime().exec(new String[] {"hostname", shortSourceHostName});

			s =  "hostname ";
			migLogger.info("ServerIDSwap","ReInit","Executing Command: " + s , false);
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
		commandBuffer.append("cp /etc/nam.conf ").append(MigrationMain.formatStringWithQuotes(frameWork.getProjectPath() + "/nam.conf.target"));
		MigrationMain.log.debug("executing command " + commandBuffer.toString());
		returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false,null);
		if(returnVal != 0)
		{
			migLogger.error("ServerIDSwap","Precheck","Failed to copy nam.conf to project path");
			return false;
		}
		File	tgtFie = new File(tagetPath);
		if(tgtFie.exists() == false)
		{
			migLogger.error("ServerIDSwap","Precheck","Failed to copy nam.conf to project path");
			return false;
		}

		if(serverType.equalsIgnoreCase(SourcesEnum.NW51.toString()) || serverType.equalsIgnoreCase(SourcesEnum.NW65.toString())
				|| serverType.equalsIgnoreCase(SourcesEnum.NW60.toString()))
		{
			try
			{
				commandBuffer = null;
				String sourceHostName = ServerIDSwap.targetHostName;
				String shortSourceHostName = ServerIDSwap.targetHostName;
				int port = frameWork.getTargetAuthData().getPort();
				boolean isSSL = frameWork.getTargetAuthData().getSSL();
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
				String[] output = outputList.toArray(new String[outputList.size()]);
				//Check if we got LUM enabled groups
				if (output.length == 0 )
				{
					migLogger.error("ServerIDSwap","Precheck", "Failed to get LUM enabled groups from the UNIX Workstation object. Check the LUM configuration and re-run the precheck step.");
					return false;
				}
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
						if(tempStr.startsWith("cn="))
						{
							ServerIDSwap.lumEanbledGroups.add(tempStr);
							MigrationMain.log.debug("Backing up nam group: " + tempStr);
						}
					}
				}
				
				//Warn about predefined LUM groups that are missing
				String grpsToCheck[] = new String[] {"cn=admingroup","cn=www","cn=novlxtier"};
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
		if(returnVal == -1)
		{
			frameWork.getLogHandle().error("Migration Framework","Authentication","Unable to take an sms backup of the file /etc/nam.conf. return value = "+returnVal);
			MigrationMain.log.debug("MigUtils:getHosts() failed");//$NON-NLS-1$
			returnvalue = false;
			return returnvalue;
		}

		return returnvalue;

	}

}
