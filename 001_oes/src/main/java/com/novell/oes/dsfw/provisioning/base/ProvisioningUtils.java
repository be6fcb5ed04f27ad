/*
 * Runs local command-line tools through ProvisioningProcess and turns their exit codes and
 * captured output lines into simple answers. It reads the local interface setting, checks whether
 * a root password is accepted, checks whether a host answers as a running directory server, and
 * checks whether the local server holds any replica; it can also open a help file in a browser.
 * Each method builds its own ProvisioningProcess, so no process state carries over between calls.
 * Host values from callers go through isHostArgument before they are joined into command text.
 */
package com.novell.oes.dsfw.provisioning.base;

import java.util.ArrayList;

public class ProvisioningUtils {

    public static String sourceIPAddress=null;
    
    /**
     * getLocalIPAddress
     * retrieve the primary interface of the NOVDs server.
     */
    public static String getLocalIPAddress() {
        ProvisioningProcess migProcess = null;
        ProvisioningPluginMain.log.debug("MigUtils:getLocalIpAddress start");
        migProcess  = new ProvisioningProcess();
        
        // The exit code is ignored here; only the captured stdout lines are parsed.
        migProcess.executeProcess("ndsconfig get n4u.server.interfaces", null, null, false,null);                 
        ArrayList resultArrayList = migProcess.getOutputMessagesList();
        String[] result = (String[]) resultArrayList.toArray(new String[resultArrayList.size()]);
        String finalValue = null;
        for (int i = 0; i < result.length; i++) {
            result[i].trim();
            if (result[i].length() > 0) {
                // the value has the form <mac>@<address>:<port>: <mask>
                int index = result[i].toString().indexOf("n4u.server.interfaces=");
                // The result is the text after the key up to the first '@', so a line
                // "n4u.server.interfaces=AB@CD" yields "AB". If several lines carry the key, the
                // last one wins, and if none does, null is returned.
                if (index > -1 ) {
                    String value = result[i].toString().substring(index + "n4u.server.interfaces=".length());
                    int indexofAt = value.indexOf("@");
		    finalValue = value.substring(0, indexofAt);
              }
           }
       }
       ProvisioningPluginMain.log.debug("MigUtils:getLocalIpAddress retval" + finalValue);
       return finalValue;
     }
    
    /**
     * Starts the browser twice and waits for neither process: the first run creates a profile with
     * a fixed name, and the second opens filename under that profile. Runtime.exec(String) splits
     * the command on whitespace, so filename must contain no spaces. Any failure, including a
     * missing browser, is only logged at debug level and never reaches the caller.
     */
    public static void launchHelp(String filename) {
		// launch a browser based help file
		ProvisioningPluginMain.log.debug("help button called");

		String browserName = "firefox";
		String argCreate = "-no-remote -Createprofile 'MIGRATE::tEsT:&%#@:nEwPrOfIle2'";
		String argOpen = "-no-remote -P 'MIGRATE::tEsT:&%#@:nEwPrOfIle2'";
		try {
			Runtime.getRuntime().exec(browserName + " " + argCreate);
			Runtime.getRuntime().exec(browserName + " " + argOpen + " " + filename);
		} catch (Exception e) {
			ProvisioningPluginMain.log.debug("Exception caught when launching browser with help file");
			ProvisioningPluginMain.log.debug(e);
		}
	}
    
    /**
     *
     * This utility is used to check the password of the root @ the local or remote NOSv server
     * @return boolean - sucess / failure of validation
     */

       public static boolean checkRootPassword(String password, String ipAddress,
            boolean isRemote){
        // Validates the root password by running nbackup against /etc/SuSE-release, on ipAddress
        // when isRemote. The result is false on any nonzero exit code, on exit 0 with "Connection
        // denied" in stderr, or for a remote address that isHostArgument refuses.
        boolean returnvalue = true;
        String passwords[]= new String[1];
        passwords[0] = password;
                int returnVal=0;
        // Both output streams are buffered so that their lines can be read back after the run; the
        // check further down reads the stderr lines.
        ProvisioningProcess proc = new ProvisioningProcess();
        proc.setEnableStdoutBuffer(true);
        proc.setEnableStdErrorBuffer(true);
        StringBuffer sb = new StringBuffer();
        sb.append("/opt/novell/sms/bin/nbackup -U root");
        
        // Replaces the bare password set above. The password goes in executeProcess's last
        // argument as SMS_LOCAL_PASSWORD=<password> (SMS_REMOTE_PASSWORD for a remote server) and
        // never appears in the logged command text.
        if (isRemote) {
            if (!isHostArgument(ipAddress)) {
                return false;
            }
            passwords[0]="SMS_REMOTE_PASSWORD=" + password;
            sb.append(" -R ");
            sb.append(ipAddress);
        } else {
        passwords[0]="SMS_LOCAL_PASSWORD=" + password;
        sb.append(" -l ");
        }
        sb.append(" /etc/SuSE-release");
            ProvisioningPluginMain.log.debug("ReturnValue " + sb.toString());
            returnVal = proc.executeProcess(sb.toString(), null, null, false, passwords);
        ProvisioningPluginMain.log.debug("ReturnValue " + returnVal);
        if (returnVal != 0){
            ProvisioningPluginMain.log.debug("Utils:checkRootPassword() nbackup failed");
            returnvalue = false;
        }
        if(returnVal == 0) {
            ArrayList messages=proc.getErrorMessagesList();
            for(int i=0; i< messages.size();i++){
                String temp= (String) messages.get(i);
                if(temp.indexOf("Connection denied") > -1) {
                    returnvalue = false;
                }
            }
        }
        return returnvalue;
    }
    /**
     *
     * @param ipAddress
     * @return boolean
     * This utility is used to validate if the ipAddress provided is indeed the IPAddress of an eDirectory
     * server in validating the NetWare server information
     *
     */

    public static boolean isValidEdirIP(String ipAddress) {
        ProvisioningProcess proc = null;
        ProvisioningPluginMain.log.debug("MigUtils:getRemoteIPAddress start");
        // The address is checked before it is joined into the ndsstat command. A refused address
        // returns false without running anything.
        if (!isHostArgument(ipAddress)) {
            ProvisioningPluginMain.log.debug("MigUtils:getRemoteIPAddress invalid address");
            return false;
        }
        proc = new ProvisioningProcess();
        String command = "";
        command = "/opt/novell/eDirectory/bin/ndsstat -h " + ipAddress;
        int retVal = 0;
        boolean returnValue = true;
        retVal = proc.executeProcess(command, null, null, false, null);
        // Any nonzero exit gives false at once, and the error lines play no part in the result.
        if (retVal != 0) {
            (proc.getErrorMessagesList()).toArray();
            returnValue = false;
            return returnValue;
        } else {

            ArrayList oplist = proc.getOutputMessagesList();
            String[] output = (String[]) oplist.toArray(new String[oplist.size()]);
            if(output.length < 1) {
                ProvisioningPluginMain.log.error(command +"returned unexpected output:" + output.toString());
                returnValue = false;
                return returnValue;
            }
                // A zero exit can still come with the not-running message, so every line is
                // scanned for it. The result is true only when the exit is 0, there is at least
                // one output line, and no line carries that message.
                for (int i = 0; i < output.length; i++) {
                    if(output[i].toString().indexOf("Novell eDirectory Server is not running") != -1) {
                        returnValue = false;
                        return returnValue;
                    }
                }
            }
            ProvisioningPluginMain.log.debug("MigUtils:getRemoteIPAddress return value " + returnValue);
            return returnValue;
        }

    private static boolean isHostArgument(String host) {
        if (host == null || host.length() == 0 || host.charAt(0) == '-') {
            return false;
        }
        for (int i = 0; i < host.length(); i++) {
            char c = host.charAt(i);
            boolean allowed = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9') || c == '.' || c == '-'
                    || c == ':' || c == '_' || c == '[' || c == ']';
            if (!allowed) {
                return false;
            }
        }
        return true;
    }

    /**
     *
     * @return boolean
     * This utility checks with ndsrepair whether the local eDirectory server holds any replica.
     *
     */
     public static boolean isTargetNDSReplicaServer() {
        ProvisioningProcess migProc = null;
        ProvisioningPluginMain.log.debug("MigUtils:isTargetNDSReplicaServer start");
        migProc = new ProvisioningProcess();
        int returnVal=0;
        migProc.setCommandToLog("ndsrepair");
        migProc.setEnableStdoutBuffer(true);
        migProc.setEnableStdErrorBuffer(false);
         String commandName = "ndsrepair";
         ProvisioningPluginMain.log.debug("commandName..." + commandName);
        String options = " -P -Ad ";
        String[] authentication = null;
        authentication= new String[1];
        authentication[0] = "q";
        StringBuffer arguments = new StringBuffer();
        arguments.append(commandName).append(options);
        ProvisioningPluginMain.log.debug("CLI command : " + arguments.toString());
        // Exit codes -1 and 1 are logged as failures. Every exit code other than 0 falls through
        // to return true, which is the same answer as for a server that holds replicas.
        returnVal = migProc.executeProcess(arguments.toString(),null, authentication, false, (String[]) null);
        if(returnVal == -1) {
            ProvisioningPluginMain.log.debug("ProvisioningTools:ndsrepair -P -Ad failed");
        }
        
        if(returnVal == 1) {
            ProvisioningPluginMain.log.debug("ProvisioningTools:ndsrepair -P -Ad failed");
        } 
        if(returnVal == 0) {
            ProvisioningPluginMain.log.debug("ProvisioningTools:ndsrepair() option  returnVal " + returnVal);
        ArrayList messages = migProc.getOutputMessagesList();
              int numberofreplicas=-1;
              for(int i=0;i<messages.size();i++) {
                  ProvisioningPluginMain.log.debug(messages.get(i));
                  String temp= (String)messages.get(i);
                  // For example, "Total number of replicas = 0" splits on '=' into "Total number
                  // of replicas " and " 0", and the trimmed "0" parses to 0. A count that is not a
                  // number throws NumberFormatException out of the method.
                  if(temp.startsWith("Total number of replicas = ")) {
                  ProvisioningPluginMain.log.debug(temp);
                  String number[]=temp.split("=");
                  numberofreplicas= new Integer((number[1].trim())).intValue();
                  }
              }
              // The method returns false only when a count line was found and its value was 0.
              // With no count line, numberofreplicas stays -1 and the result is true; if several
              // lines match, the last one decides.
              if(numberofreplicas == 0)
                  return false;
              return true;
        }
        return true;
    }
}
