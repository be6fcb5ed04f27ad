/*
 * Static helpers for provisioning: they run shell tools and scripts and parse what they print,
 * launch a browser on a help page, and handle '&' hot-key markers in labels. checkRootPassword,
 * getLocalIPAddress and getTreeName go through ProvisioningProcess and read its buffered output or
 * error lines. printConfigKey and getAdminName start the process directly, read only the first
 * line of stdout, and always call releaseProcess in finally. getInstallType, isMapped, isReplica
 * and isUpgraded build on printConfigKey and cache the value in a static field only once it is
 * recognised. An unrecognised or missing value leaves the cache null, so the script runs again on
 * the next call.
 */
package com.novell.oes.dsfw.provisioning.base;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Utils {

    public static String provisioningLogFile = "/var/opt/novell/xad/log/provisioning.log";

    /**
     * The password goes in a separate entry passed to executeProcess, so the command string logged
     * below never contains it. The result is false on any nonzero exit code, or when it exits 0
     * but stderr reports "Connection denied".
     */
    public static boolean checkRootPassword(String targetRootPassword, String ipAddress, boolean flag) {
        boolean returnvalue = true;
        // The array has exactly one entry, the password as NAME=value, and it goes to
        // executeProcess separately from the command string.
        String passwords[] = new String[1];
        ProvisioningProcess proc = new ProvisioningProcess();
        proc.setEnableStdoutBuffer(true);
        proc.setEnableStdErrorBuffer(true);
        StringBuffer sb = new StringBuffer();
        sb.append("/opt/novell/sms/bin/nbackup");
        sb.append(" -U root");
        passwords[0] = "SMS_LOCAL_PASSWORD=" + targetRootPassword;
        sb.append(" -l ");
        sb.append(" /etc/SuSE-release");
        ProvisioningPluginMain.log.debug("ReturnValue " + sb.toString());
	int returnVal = proc.executeProcess(sb.toString(), null, null, false, passwords);
        ProvisioningPluginMain.log.debug("ReturnValue " + returnVal);
        if (returnVal != 0) {
            ProvisioningPluginMain.getLogHandle().error(" Framework", "Authentication", "Unable to Validate Root password. Either ssh is not enabled or the password is incorrect");
            ProvisioningPluginMain.log.debug("Utils:checkRootPassword() nbackup failed");
            returnvalue = false;
        }

        // A zero exit code is not enough on its own: each stderr line is logged at info level, and
        // each line that contains "Connection denied" logs an error and makes the result false.
        if (returnVal == 0) {
            ArrayList messages = proc.getErrorMessagesList();
            for (int i = 0; i < messages.size(); i++) {
                ProvisioningPluginMain.getLogHandle().info(" Framework", "Authentication", messages.get(i).toString(), false);
                String temp = (String) messages.get(i);
                if (temp.indexOf("Connection denied") > -1) {
                    ProvisioningPluginMain.getLogHandle().error(" Framework", "Authentication", temp);
                    returnvalue = false;
                }
            }
        }
        return returnvalue;
    }

    public static void launchHelp(String filename) {
        ProvisioningPluginMain.log.debug("help button called");
        String browserName = "firefox";
        // The first exec creates the named profile and the second opens the help file in it;
        // -no-remote stops the request from going to a browser that is already running. Launch
        // failures are only logged and never reported to the caller.
        String argCreate = "-no-remote -Createprofile 'DSfW::tEsT:&%#@:nEwPrOfIle1'";
        String argOpen = "-no-remote -P 'DSfW::tEsT:&%#@:nEwPrOfIle1'";
        try {
            Runtime.getRuntime().exec(browserName + " " + argCreate);
            Runtime.getRuntime().exec(browserName + " " + argOpen + " " + filename);
        } catch (Exception e) {
            ProvisioningPluginMain.log.debug("Exception caught when launching browser with help file");
            ProvisioningPluginMain.log.debug(e);
        }
    }

    public static String getLocalIPAddress() {
        
        ProvisioningProcess migProcess = new ProvisioningProcess();
        migProcess.executeProcess("/opt/novell/eDirectory/bin/ndsconfig get n4u.server.interfaces", null, null, false, null);
        ArrayList resultArrayList = migProcess.getOutputMessagesList();
        /* Convert MessageList from arraylist to a string array */
        String result[] = (String[]) resultArrayList.toArray(new String[resultArrayList.size()]);
        String finalValue = null;
        // Every line is checked, so when more than one line matches, the last one wins; if none
        // match, the result is null.
        for(int i=0;i<result.length;i++) {
            result[i].trim();
            if(result[i].length() > 0) {
                int index = result[i].toString().indexOf("n4u.server.interfaces=");
                if(index > -1) {
                    String value = result[i].toString().substring(index + ("n4u.server.interfaces=").length());
                    int indexofAt = value.indexOf("@");
                    finalValue = value.substring(0,indexofAt);
                }
            } 
        }
        
        ProvisioningPluginMain.getLogHandle().info("Authentication ", "Provisioning Utils ", "Got the IP Address - " + finalValue, false);
        return finalValue;
    }


    public static String getTreeName(ServerAuthData servData) {
        ProvisioningPluginMain.log.debug("Utils:getTreeName start");
        ProvisioningProcess proc = new ProvisioningProcess();
        // LANG=POSIX keeps the tool's labels in English, so the "Tree Name:" check below can
        // match.
        String command = "LANG=POSIX /opt/novell/eDirectory/bin/ndsstat -h " + ProvisioningPluginMain.formatStringWithQuotes(servData.ipAddress);
        int retVal = 0;
        String treeName = null;
        retVal = proc.executeProcess(command, null, null, false, null);
            // A nonzero exit code returns null with no attempt to parse the output.
            if(retVal != 0) {
                Object err[] = proc.getErrorMessagesList().toArray();
                ProvisioningPluginMain.log.debug(command + "failed with return value" + retVal + err.toString());
                return treeName;
            }
            
            ArrayList oplist = proc.getOutputMessagesList();
            String[] output = (String[]) oplist.toArray(new String[oplist.size()]);
            if(output.length < 1) {
                ProvisioningPluginMain.log.error(command + "returned unexpected output:" + output.toString());
                return treeName;
            } else {
                // Only the first output line is checked; for "Tree Name: CORP-TREE", cutting off
                // the label and trimming gives "CORP-TREE". Anything else gives null.
                if(output[0].toString().contains("Tree Name:")) {
                    treeName = output[0].toString().substring(new String("Tree Name:").length());
                    treeName = treeName.trim();
                    
                    ProvisioningPluginMain.log.debug("getTreeName retval" + treeName);
                    return treeName;
                } else {
                    ProvisioningPluginMain.log.debug(command + "returned unexpected output" + output.toString());
                    return treeName;
                }
            }
    }
    
    /********
     *
     *This function call "printConfigKey.pl" with  the passing arguments and returns its output.
     */
    
    public static String printConfigKey(String arg){
       
        String commandName="/opt/novell/xad/share/dcinit/printConfigKey.pl";
        // The key goes in as its own argv entry to perl, so no shell parses it.
        String[] args = new String[3];
        args[0] = "perl";
        args[1] = commandName;
        args[2] = arg;
        String output = null;
        Process pb = null;
        try {
            pb = new ProcessBuilder(args).start();
            InputStream is = pb.getInputStream();
            InputStreamReader inputReader = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(inputReader);
            // readLine returns null when the script prints nothing, so callers get null both for
            // empty output and for an IOException.
            output = br.readLine();
        }
        catch (IOException e) {
            output = null;
        }
        finally {
            releaseProcess(pb);
        }
        
        return output;
    }

    /** Closes the process's streams and waits for it to end. */
    static void releaseProcess(Process p) {
        // p is null when start() threw, since the finally block runs anyway.
        if (p == null)
            return;
        try {
            // All three pipes are closed before waitFor, so waitFor does not hang on a child that
            // is still blocked writing output that will never be read.
            p.getOutputStream().close();
            p.getInputStream().close();
            p.getErrorStream().close();
            p.waitFor();
        } catch (IOException e) {
            // If closing a pipe fails, the child is destroyed instead of waited for.
            p.destroy();
        } catch (InterruptedException e) {
            p.destroy();
            // Restores the interrupt flag after destroying the child, so code further up can still
            // see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
   
    
    /********
     *
     *This function call "provisionTools.sh" with  the passing arguments and returns its output.
     */ 
    
    public static String getAdminName(String domain_name) {
        String commandName="/opt/novell/xad/share/dcinit/provisionTools.sh";
        String arg = "get-admin-name";
        // When domain_name is null, an empty string is still passed as the fourth argument.
        // Otherwise "-d" and the domain travel together as that single argument.
        String arg1 = "";
        if(domain_name != null) {
             arg1 = "-d " + domain_name;
        }
        
        String[] args = new String[4];
        args[0] = "sh";
        args[1] = commandName;
        args[2] = arg;
        args[3] = arg1;
         
        String output = null;
        Process pb = null;
        try {
            pb = new ProcessBuilder(args).start();
            InputStream is = pb.getInputStream();
            InputStreamReader inputReader = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(inputReader);
            output = br.readLine();
        }
        catch (IOException e) {
            output = null;
        }
        finally {
            releaseProcess(pb);
        }
        
        return output;
    }
    
    
    /**
     * Cached by getInstallType; only "frd" or "child" is stored, and any other value leaves it
     * null so the script runs again on the next call.
     */
    static String install_type=null;
    public static String getInstallType(){
        if(install_type == null || install_type.equals("")) {
            String temp = Utils.printConfigKey("INSTALL_TYPE");
            if(temp != null && (temp.equals("frd") || temp.equals("child"))) {
                install_type =  temp;
            }
            else {
                install_type=null;
                ProvisioningPluginMain.log.debug("Could not decide the installation type. Please look at the xad.ini file for more information.");
            }
        }
        return install_type;
    }
       
    static String is_mapped = null;
    public static Boolean isMapped() {
        if(is_mapped == null || is_mapped.equals("")) {
            String temp = Utils.printConfigKey("MAPPED");
            if(temp != null && (temp.equals("1") || temp.equals("0"))) {
                is_mapped =  temp;
            }
            else {
                is_mapped=null;
                ProvisioningPluginMain.log.debug("Could not decide container is mapped or not.");
            }
        }
        // "1" gives true; "0" or an unrecognised value gives false.
        Boolean rc = is_mapped != null && !is_mapped.equals("0");
        return rc;
    }
    static String is_replica = null;
    public static Boolean isReplica() {
        if(is_replica == null || is_replica.equals("")) {
            String temp = Utils.printConfigKey("IS_REPLICA");
            if(temp != null && (temp.equals("TRUE") || temp.equals("FALSE"))) {
                is_replica =  temp;
            }
            else {
                is_replica=null;
                ProvisioningPluginMain.log.debug("Could not decide wheather it is a additional domain controller installation or not.");
            }
        }
        // The match is case-sensitive: only "TRUE" is cached as true; "true" is treated as
        // unrecognised and gives false.
        Boolean rc = is_replica != null && !is_replica.equals("FALSE");
        return rc;
    }
    /**
     * This function removes the hot character marker ('&') and returns the remaining part
     * 
     *@param str:String
     *@return str2:String
     */
    public static String removeHotChar(String str) {
        
        if(str == null)
            return "";
        
        // Only the first '&' is removed: "Sa&ve" becomes "Save", "&Ok" becomes "Ok", and "A&&B"
        // becomes "A&B".
        int pos = str.indexOf("&");
        String newStr = null;
        if(pos == -1)
            newStr = str;
        else if (pos == 0) {
            newStr = str.substring(1, str.length());
        } 
        else {
            String firstPart = str.substring(0, pos);
            String secondPart = str.substring(pos + 1, str.length());
            newStr = firstPart + secondPart;
        }
        return newStr;
    }
    
    /**
     * This function returns the hot character, i.e. the character following '&' in the String
     * 
     *@param str:String
     *@return char : hot char
     */
    public static char getHotChar(String str) {
        if(str == null)
            return java.awt.event.KeyEvent.CHAR_UNDEFINED;
        
        int pos = str.indexOf("&");
        char ret = java.awt.event.KeyEvent.CHAR_UNDEFINED;
        
        // An '&' as the last character has nothing after it, so the result stays CHAR_UNDEFINED.
        // For "Sa&ve" the result is 'v'.
        if(pos > -1 && str.length() - 1  > pos) {
            ret = str.charAt(pos + 1);
        }
        return ret;
    }
    
    static String is_launch_wizard = null;
    public static Boolean isUpgraded(){
        if(is_launch_wizard == null || is_launch_wizard.equals("")) {
            // Both keys are read on every uncached call. The cache is set to "YES" only when both
            // say yes, compared without regard to case; in every other case it stays null and both
            // script runs happen again next time.
            String provisioned = Utils.printConfigKey("PROVISIONED");
            String launch_config_wizard = Utils.printConfigKey("LAUNCH_CONFIG_WIZARD");
            if(provisioned != null && provisioned.equalsIgnoreCase("YES")){
                if(launch_config_wizard != null && launch_config_wizard.equalsIgnoreCase("yes")){
                    is_launch_wizard = "YES";
                }
            }
            else {
                is_launch_wizard = null;   
            }
        }
        Boolean rc = is_launch_wizard != null && is_launch_wizard.equalsIgnoreCase("YES");
        return rc;
    }
}
