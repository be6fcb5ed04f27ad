package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 * Runs the external scripts behind the server ID swap proxy and stale-object steps. Each step
 * returns the script's exit status, 0 meaning success. The stale-object lists are kept in fields
 * because the selection dialog, the confirmation and the deletion check all share them.
 */
public class SwapMigTool {
	private MigrationFrameworkInterface frameWork;
	private MigLogger migLogger;
	private ArrayList<String> staleObjects = new  ArrayList<String>();
	private ArrayList<String> userSelectedObjectsToDelete = new  ArrayList<String>();
	/**
	 * This function is used to migrate one or more services using Common Proxy from source to target server
	*/
	public int migrateCommonProxyServices() {
		int	returnVal = -1;
		MigrationMain.log.debug("SwapMigTool:migrateCommonProxyServices() entered");
		MigProcess migProc = new MigProcess();
		String scriptNameStr = "LC_ALL=en_US.UTF-8 /opt/novell/proxymgmt/bin/retrieve_proxycred_and_reconfigure_services.sh ";
		String adminFDNStr = MigrationMain.formatStringWithQuotes(frameWork.getSourceAuthData().getUserName());
		String srcIPAddr = ServerIDSwap.sourceIPAddress;
		String ldapIPAddr = ServerIDSwap.sourceIPAddress;
		int portStr = ServerIDSwap.repairSSLPort;	
		// Password is passed as an environment variable
		String []OESAdmPwdEnv = new String[2];
		// The password goes in the environment, not the command string, so it stays out of the
		// command written to the debug log.
		OESAdmPwdEnv[0] = "OES_ADMIN_PWD=" + frameWork.getSourceAuthData().getPassword();
		OESAdmPwdEnv[1] = "LC_ALL=en_US.UTF-8";
		StringBuffer command = new StringBuffer();
		// The source address is passed both as -s and as the LDAP address -i; the port comes from
		// the repair SSL port.
		command.append(scriptNameStr).append(" -s ").append(srcIPAddr);
		command.append(" -d ").append(adminFDNStr).append(" -i ").append(ldapIPAddr).append(" -p ").append(portStr).append(" -m ");
		
		MigrationMain.log.debug("Command to execute: " + command.toString());
		returnVal = migProc.executeProcess(command.toString(), null, null, false, (String[])OESAdmPwdEnv);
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

		String  targetHostName = MigUtils.getHostNameFromDNS(ServerIDSwap.targetIPAddress);
		targetHostName = targetHostName.trim();

		// A DNS result equal to the IP itself counts as an unresolved lookup, so the hosts file is
		// tried next; a null from there aborts with null.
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

		// The short name is the text before the first dot, so "host.domain" gives "host". A name
		// with no dot, or one starting with a dot, leaves it empty and the -s option is sent with
		// no value.
		if (targetHostName.indexOf(".") > 0) {
			shortTargetHostName = targetHostName.substring(0, targetHostName.indexOf("."));
		}
		MigrationMain.log.debug("retrieveStaleObjects: short target host name: "+shortTargetHostName);

		String scriptNameStr = "ruby.ruby3.4 /opt/novell/migration/sbin/serveridswap/scripts/repair/migcleanup.rb";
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
		int returnVal = migProcess.executeProcess(commandStr.toString(), null, null, true, (String[])OESAdmPwdEnv);
		if (returnVal != 0) {
			MigrationMain.log.debug("SwapMigTool:retrieveStaleObjects() Failed to get the stale objects from eDirectory");
			return null;
		}

		// The script reports stale objects on stderr, so the list is every line of the error
		// buffer; callers keep only lines holding the "Information: dn: cn" marker. On any failure
		// this method returns null, which callers treat as a failed lookup rather than an empty
		// result.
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

		// Returns -1 if the stale objects cannot be read; otherwise the result of the selection
		// and delete flow.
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

		// An empty stale list returns 0 without showing any dialog.
		if(staleObjects.size() > 0) {
			try {
				final List<JCheckBox> staleObjectsAsCheckBoxes = new ArrayList<JCheckBox>();

				// One slot for the message plus one per stale object
				Object[] params = new Object[staleObjects.size() + 1];
				String message = "Select the stale objects to delete:";
				params[0] = message;

				Iterator itr = staleObjects.iterator();
				int i = 1;
				while(itr.hasNext()) {
					String objToDelet = itr.next().toString();
					if ( objToDelet.contains("Information: dn: cn") ) {
						// Keep the text from "cn" onward, e.g. "... Information: dn: cn=obj,o=org"
						// becomes "cn=obj,o=org"; this same string is written to the file and
						// matched after deletion.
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
						// The selection is rebuilt from every check box on each click, so it
						// always mirrors the boxes' current state. Boxes never clicked add
						// nothing.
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
				// The dialog is shown only when at least one line matched the marker; otherwise 0
				// is returned with nothing asked.
				if(staleObjectsAsCheckBoxes.size() > 0) {
					answer = JOptionPane.showConfirmDialog(com.novell.oes.migration.framework.gui.ServerIDSwap.getInstance(), params, "Stale objects", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;

					if(answer == true) {
						// The file is overwritten on each OK, one trimmed object per line, and is
						// written even when nothing is selected.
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

						// Deletion is only offered when something is selected; an empty selection
						// returns 0.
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
			returnVal = deleteStaleObjects(staleObjectsFilePath);
			if (returnVal != 0) {
				migLogger.error("ServerIDSwap", "ObjectsCleanup", "Failed to delete the stale objects from eDirectory ");
				migLogger.logCommandOutput("ServerIDSwap", "ObjectsCleanup", migProcess.getOutputMessagesList(), migProcess.getErrorMessagesList());
				frameWork.getLogHandle().info("ServerIDSwap", "Repair", "Refer to "+ frameWork.getProjectPath()+" for more details", false);
			}
		} else {
			// Declining reopens the selection dialog on the same stale list so the user can change
			// the choice; this method itself still returns 0 on that path.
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
		commandStr.append(scriptNameStr).append(host).append(adminFDNStr).append(deleteObjects).append(objectsFileOption).append(staleObjPath);
		MigrationMain.log.debug("commadStr "+commandStr);

		int returnVal = migProcess.executeProcess(commandStr.toString(), null, null, true, (String[])OESAdmPwdEnv);

		ArrayList<String> notDeletedObjects = new ArrayList<String>();

		if (returnVal == 0) {
			//Sleep for 5 seconds
			try {
				// Wait 5 seconds before querying again. An interrupt is only logged and the check
				// still runs.
				Thread.sleep(5000);
			} catch (InterruptedException ex) {
				MigrationMain.log.debug("Caught Exception: SwapMigTool: deleteStaleObjects() - sleep() : ");
			}

			ArrayList<String> remainingObjects = new ArrayList<String>();

			// Get stale objects from eDirectory again to check objects are deleted from there.
			ArrayList<String> remainingStaleObjects = retrieveStaleObjects();
			if ( remainingStaleObjects != null && remainingStaleObjects.size() > 0) {
				Iterator remObjItr = remainingStaleObjects.iterator();
				while(remObjItr.hasNext()) {
					String remObj = remObjItr.next().toString();
					MigrationMain.log.debug("object is: "+remObj);

					if( !remObj.isEmpty() && remObj.contains("Information: dn: cn")) {
						// Cut from the first "cn" and trim, the same way as the check box text, so
						// the exact match against the selected objects can succeed.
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
					// Exact string match; both sides were trimmed the same way.
					if(remainingObjects.contains(obj)) {
						notDeletedObjects.add(obj);
					}
				}
				MigrationMain.log.debug("Not deleted objects are: "+notDeletedObjects);
				if (notDeletedObjects.size() > 0 ) {
					// Some selected objects are still listed, so the step fails and the user is
					// told to remove them by hand.
					returnVal = -1; // set return value -1 if failed to delete some of the objects from eDirectory
					MigrationMain.log.debug("The objects that are failed to delete: "+ notDeletedObjects);
					frameWork.getLogHandle().info("ServerIDSwap","Repair","The objects that are failed to delete: "+ notDeletedObjects, false);
					JOptionPane.showMessageDialog(ServerIDSwap.getInstance(),"The following stale objects are not deleted. Delete them manually.\n"+notDeletedObjects,"Warning.",JOptionPane.WARNING_MESSAGE);
				}

			}
		} else {
			// The delete script failed, so no recheck is done; its captured output is logged for
			// the user.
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
		MigrationMain.log.debug("SwapMigTool:retrieveServiceProxyListFromSource() entered");
		MigProcess migProcess = new MigProcess();
		String scriptNameStr = "LC_ALL=en_US.UTF-8 /opt/novell/proxymgmt/bin/services_get_proxy_cred.sh ";
		// The source variants run the script on the source host over ssh as root; the target
		// variants run it locally.
		String srcIPAddr = "ssh root@"+ServerIDSwap.sourceIPAddress;
		// Password is passed as an environment variable
		String []OESAdmPwdEnv = new String[2];
		OESAdmPwdEnv[0] = "OES_ADMIN_PWD=" + frameWork.getSourceAuthData().getPassword();
		OESAdmPwdEnv[1] = "LC_ALL=en_US.UTF-8";
		StringBuffer command = new StringBuffer();
		command.append(srcIPAddr).append(" ").append(scriptNameStr).append(" -I yes");

		MigrationMain.log.debug("Command to execute: "+command.toString());
		int returnVal = migProcess.executeProcess(command.toString(), null, null, false, (String[])OESAdmPwdEnv);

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
		int returnVal = migProcess.executeProcess(cmd.toString(), null, null, false, (String[])OESAdmPasswdEnv);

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
		MigrationMain.log.debug("SwapMigTool:retrieveServiceProxyListFromTarget() entered");
		MigProcess migProcess = new MigProcess();
		String scriptNameStr = "LC_ALL=en_US.UTF-8 /opt/novell/proxymgmt/bin/services_get_proxy_cred.sh";
		// Password is passed as an environment variable
		String []OESAdmPwdEnv = new String[2];
		OESAdmPwdEnv[0] = "OES_ADMIN_PWD=" + frameWork.getTargetAuthData().getPassword();
		OESAdmPwdEnv[1] = "LC_ALL=en_US.UTF-8";
		StringBuffer command = new StringBuffer();
		// Same script and -I option as the source variant, run on this host with the target
		// password.
		command.append(scriptNameStr).append(" -I yes");

		MigrationMain.log.debug("Command to execute: "+command.toString());
		int returnVal = migProcess.executeProcess(command.toString(), null, null, false, (String[])OESAdmPwdEnv);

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
		MigrationMain.log.debug("SwapMigTool:retrieveServiceProxyListFromTarget() entered");
		MigProcess migProcess = new MigProcess();
		String scriptName = "LC_ALL=en_US.UTF-8 /opt/novell/proxymgmt/bin/retrieve_proxy_list.sh ";
		// Password is passed as an environment variable
		String [] OESAdmPasswdEnv = new String[2];
		OESAdmPasswdEnv[0] = "OES_ADMIN_PWD=" + frameWork.getTargetAuthData().getPassword();
		OESAdmPasswdEnv[1] = "LC_ALL=en_US.UTF-8";
		StringBuffer cmd = new StringBuffer();
		// Same script as the source variant, run on this host without ssh and with the target
		// password.
		cmd.append(scriptName);
		MigrationMain.log.debug("Command to execute: "+ cmd.toString());
		int returnVal = migProcess.executeProcess(cmd.toString(), null, null, false, (String[])OESAdmPasswdEnv);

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
		MigrationMain.log.debug("SwapMigTool:copyServiceProxyCredFileFromSrcToTarget() entered");
		MigProcess migProcess = new MigProcess();
		String srcIP = ServerIDSwap.sourceIPAddress;
		// The source file is copied under a different local name, src_proxycred, so this host's
		// own proxycred is not overwritten.
		String commandName = "LC_ALL=en_US.UTF-8 scp root@"+ srcIP +":/var/opt/novell/log/proxymgmt/proxycred /var/opt/novell/log/proxymgmt/src_proxycred";
		// Password is passed as an environment variable
		String []OESAdmPwdEnv = new String[2];
		OESAdmPwdEnv[0] = "OES_ADMIN_PWD=" + frameWork.getSourceAuthData().getPassword();
		OESAdmPwdEnv[1] = "LC_ALL=en_US.UTF-8";
		StringBuffer command = new StringBuffer();
		command.append(commandName);

		MigrationMain.log.debug("Command to execute: "+command.toString());
		int returnVal = migProcess.executeProcess(command.toString(), null, null, false, (String[])OESAdmPwdEnv);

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
}
