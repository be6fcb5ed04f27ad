/*
 * Runs the IP address stage of a server ID swap and shows its progress through icons on the
 * ServerIDSwap dialog. action() first settles the source IP, then works through four steps in
 * order: a YaST Ruby script, each configured service plugin, every entry in the nonplugin script
 * directory (run with IP, full host name and short host name), and the remaining scripts in the
 * ipchange directory. A step runs only if the one before it succeeded; a failure sets that step's
 * button to the error icon, stores a message for getErrorMessage() and returns at once. State is
 * shared through static fields of ServerIDSwap (sourceIPAddress, sourceHostName and the dialog
 * sidsd), so sidsd must exist before action() runs.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import com.novell.oes.migration.framework.gui.utilities.Validation;

import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * class IPChange
 * Server ID swap task that changes the IP address of the server.
 */
public class IPChange implements ServerIDSwapTasksInterface {

    // Members
    public final String TASKDESCRIPTION = "IP Change";
    /**
     * Changed only through setState(); action() never reads or writes it, so the task's state is
     * only what callers pass in.
     */
    ServerIDSwapTasksStateEnum currentState = null;
    /**
     * Reported by Ignore(); set true in the constructor and not changed anywhere in this class.
     */
    boolean canIgnore;
    /**
     * Set to 3 in the constructor, matching the three sub-step buttons (system, services, others)
     * that action() and setSubTasksStateIcon() drive; HasChildren() only tests it against zero.
     */
    int numberOfChildren;
    /**
     * Holds the one shared instance once getInstance() has created it.
     */
    protected static IPChange ipChange = null;
    /**
     * Cleared at the start of action() and set on each failure path except the invalid-source-IP
     * one, which only logs and returns.
     */
    String errorMessage = "";

    /**
     * Fetched from the controller here and fetched again at the start of action().
     */
    private MigLogger migLogger;

    /* Constructor */
    public IPChange(){
        // A new task starts NOTSTARTED, may be ignored and reports three children; the logger
        // comes from the MigController instance at construction time.
        this.currentState = ServerIDSwapTasksStateEnum.NOTSTARTED;
        this.canIgnore = true;
        this.numberOfChildren = 3;
        migLogger = MigController.getMigControllerInstance().getLogHandle();
    }

    /* Treated as a singleton class */
     public static IPChange getInstance(){
        // The first call constructs the task (and with it fetches the logger); every later call
        // returns that same object.
        if (ipChange != null)
            return ipChange;
        ipChange = new IPChange();
        return ipChange;
    }

    public ServerIDSwapTasksStateEnum getState(){
        return this.currentState;
    }

    public void setState(ServerIDSwapTasksStateEnum state){
        this.currentState = state;
    }

    /**
     * Returns 0 only when all four steps succeed, stopping at the first step that fails; on
     * failure the value is the failing command's or plugin's return code, or -1 for an exception,
     * a bad source IP or any failed nonplugin script.
     */
    public int action() {
        int returnVal = 0;
        // Set by any failing call in the nonplugin step; unlike the other steps, that step keeps
        // running the remaining scripts and checks this flag only afterwards.
        boolean isIpChangeFailed = false;
        MigrationFrameworkInterface migFrame =
                    MigController.getMigControllerInstance();
            migLogger = migFrame.getLogHandle();
        ImageIcon runningIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/error.PNG"));
        ServerIDSwap.sidsd.IPChangeSystemButton.setIcon(runningIcon);
        // Resets all three sub-step buttons, the system button included, so the running icon set
        // just above is replaced until step 1 finishes.
        setSubTasksStateIcon(ServerIDSwapTasksStateEnum.NOTSTARTED);
        // Clears any message left from an earlier run so getErrorMessage() reflects only this run.
        setErrorMessage("");
	migLogger.info("ServerIDSwap", "IP Change", "Starting IP address change stage...",false);


        //0. for source ip address from last step ...
        if (ServerIDSwap.sourceIPAddress == null) {
            // The address is derived only when the static field is still null, so a value stored
            // earlier is kept; the source login address is used if it is a valid IP, otherwise
            // MigUtils.getIPAddress() supplies one.
            if (!Validation.IsValidIP(MigController.getMigControllerInstance().getSourceAuthData().ipAddress)) {
                ServerIDSwap.sourceIPAddress = MigUtils.getIPAddress();
            } else {
            ServerIDSwap.sourceIPAddress = MigController.getMigControllerInstance().getSourceAuthData().ipAddress;
            }
            MigrationMain.log.debug("IPChange(): IP address is " + ServerIDSwap.sourceIPAddress);
        }

        // Whichever path produced it, a null, empty or invalid address stops the stage with -1
        // before any script runs, and only the system button shows the error.
        if (ServerIDSwap.sourceIPAddress == null || ServerIDSwap.sourceIPAddress.length() == 0 || !Validation.IsValidIP(ServerIDSwap.sourceIPAddress)) {
	       migLogger.error("ServerIDSwap", "IP Change", "Hostname to IP Address resolution for the source server was unsuccessful");

               migLogger.info("ServerIDSwap", "IP Change", "Update the host name entry in the hosts file from the project path and re-run the IP change step", false);
               ServerIDSwap.sidsd.IPChangeSystemButton.setIcon(errorIcon);
               return -1;
        }

        migLogger.info("ServerIDSwap", "IP Change", "Source IP address: " + ServerIDSwap.sourceIPAddress +
                                                    " Target IP address: " + migFrame.getTargetAuthData().getIpAddress(), false);
                try {

                     /** 1. first of all.change the ip address of the source server using yast **/
                     String filename = "/opt/novell/migration/sbin/serveridswap/scripts/ipchange/server-yast-ipchange.rb";
                     // Step 1 runs the YaST Ruby script through iprepair, passing the target's
                     // current address as the old IP and the source address as the new one.
                     SwapMigTool swapMigTool = new SwapMigTool(MigController.migController);
                     StringBuffer sb = new StringBuffer();
                     sb.append("ruby.ruby3.4 ");
                     sb.append(filename).append(" ");
                     sb.append("--old-ip ").append(migFrame.getTargetAuthData().getIpAddress());
                     sb.append(" ").append(" --ip ");
                     sb.append(ServerIDSwap.sourceIPAddress);
                     MigrationMain.log.debug(sb.toString());
                     // A zero return means success; any exception while building or running the
                     // command becomes -1 in the catch below, so both kinds of failure take the
                     // same path.
                     returnVal = swapMigTool.iprepair(sb.toString());
                } catch (Exception e) {
                    MigrationMain.log.debug("Some other Exception", e);
				    migLogger.error("ServerIDSwap", "IP Change", "Command execution failed. Exception occured " + e.getMessage());

                    returnVal = -1;
                }
                // Failure here returns before any service is touched, leaving the services and
                // others buttons at the not-started icon.
                if (returnVal != 0) {

                    migLogger.error("ServerIDSwap", "IP Change", "Failed to change ip address using YaST. ");

                    setErrorMessage("Error: Failed to change ip address using YaST");
                    ServerIDSwap.sidsd.IPChangeSystemButton.setIcon(errorIcon);
                    return returnVal;
                } else {
                    ServerIDSwap.sidsd.IPChangeSystemButton.setIcon(readyIcon);


                    /** 2. ip change for each configured service plugin **/

                    ServerIDSwap.sidsd.IPChangeServicesButton.setIcon(runningIcon);
                    MigController controller =  MigController.getMigControllerInstance();
                    try {
                        ArrayList <MigService> services = null;
                        // Step 2: each configured service's plugin is cast to
                        // ServerIDSwapInterface and asked to change its address, in list order; a
                        // plugin that does not implement that interface throws ClassCastException,
                        // which counts as that service failing.
                        services = controller.getListOfConfiguredServices();
                        MigService serv;
                        // An empty list leaves returnVal at the 0 from step 1, so the step passes;
                        // a null list throws inside this try and the outer catch sets -1.
                        for (int i =0; i < services.size(); i ++) {
                            serv = services.get(i);
                            MigrationMain.log.debug("Caling ipchange for service " + serv.serviceId);
                            try {
                                ServerIDSwapInterface plugin = (ServerIDSwapInterface)serv.getServicePlugin();

                                returnVal = plugin.ipAddressChange();
                            } catch (Exception e) {
                                MigrationMain.log.debug("Caught an exception in executing ipchange for service " + serv.serviceId);
                                MigrationMain.log.debug(e);
                                migLogger.error("ServerIDSwap", "IP Change", "Failed to exectute Ip change for service : " + serv.serviceId +
                                                " Exception occured " + e.getMessage());

                                returnVal = -1;
                            }
                            // The loop stops at the first service that returns non-zero, so later
                            // services are not called.
                            if (returnVal != 0) {
                                break;
                            }
                        }
                    }catch (Exception e) {
                        migLogger.error("ServerIDSwap", "IP Change", "Plugin IP Scripts Failed. Exception occured " + e.getMessage());

                        MigrationMain.log.debug("Some other Exception", e);
                        
                        returnVal = -1;
                    }

                    if (returnVal != 0) {
                        // failed in one of the plugin ip changes
                      migLogger.error("ServerIDSwap", "IP Change", "Failed to execute ip change for service.");


                        setErrorMessage("Error: failed to change ip address for configured services");
                        ServerIDSwap.sidsd.IPChangeServicesButton.setIcon(errorIcon);
                        return returnVal;
                    }

                    ServerIDSwap.sidsd.IPChangeServicesButton.setIcon(readyIcon);

                    /** 3. executing all the non-plugin scripts out there... **/

                    String srcShortHostName = "";
                    // Declared outside the loop and recomputed for each script, though the values
                    // depend only on the two host names.
                    String targetShortHostName = "";

                    ServerIDSwap.sidsd.IPChangeOthersButton.setIcon(runningIcon);
                    try {
                        // Step 3: dir.list() returns null when the directory is missing or
                        // unreadable, in which case nothing runs and the step passes; File.list
                        // gives no ordering guarantee, so the scripts run in no fixed order.
                        File dir = new File("/opt/novell/migration/sbin/serveridswap/scripts/ipchange/nonplugin");
                        String name = "/opt/novell/migration/sbin/serveridswap/scripts/ipchange/nonplugin/";
                        String[] children = dir.list();

                        if (children != null) {

			    migLogger.info("ServerIDSwap", "IP Change", "Executing scripts in /opt/novell/migration/sbin/serveridswap/scripts/ipchange/nonplugin", false);
                            // One tool instance runs all three calls for every script in this
                            // directory.
                            SwapMigTool swapMigTool = new SwapMigTool(MigController.migController);
                            for (int i = 0; i < children.length; i++) {
                            String filename = children[i];

			    /* Executing the scripts in scripts/ipchange/nonplugin dir, with the original IP address passed
			    *  as the arguments and the correct ip address
			    */
			    MigrationMain.log.debug("Executing file: " + filename + " to update using IP address.");

			    migLogger.info("ServerIDSwap", "IP Change", "Executing script " + filename + " ....  ",false);

			    StringBuffer sb = new StringBuffer();
			    sb.append(name).append(filename).append(" ").append(migFrame.getTargetAuthData().getIpAddress());
			    sb.append(" ");
			    sb.append(ServerIDSwap.sourceIPAddress);
			    sb.append(" ");
			    sb.append(ServerIDSwap.sourceIPAddress);
			    sb.append(" ");
			    sb.append(ServerIDSwap.sourceIPAddress);
			    
			    // Only a script named ipchange.sh, in any case, gets an extra "no" argument; the
			    // same test is repeated for all three calls.
			    if(filename.compareToIgnoreCase("ipchange.sh") == 0){
				    sb.append(" ");
				    sb.append("no");
			    }

			    MigrationMain.log.debug(sb.toString());
			    
			    /* Executing the script in the dir -- ipchange/nonplugin */
			    returnVal = swapMigTool.iprepair(sb.toString());
			    MigrationMain.log.debug("iprepair using IP address returned: " + returnVal);
			    // A failure is recorded but the next call still runs, so each script gets all
			    // three passes unless an exception ends the loop.
			    if(returnVal != 0){
				isIpChangeFailed = true;
			    }

			    MigrationMain.log.debug("Executing file: " + filename + " to update using hostname.");
			    sb = new StringBuffer();
			    // Second call uses full host names: the target's host name from the login data,
			    // then ServerIDSwap.sourceHostName three times; a null source name is appended as
			    // the text "null" here.
			    sb.append(name).append(filename).append(" ").append(migFrame.getTargetAuthData().getHostName());
			    sb.append(" ");
			    sb.append(ServerIDSwap.sourceHostName);
			    sb.append(" ");
			    sb.append(ServerIDSwap.sourceHostName);
			    sb.append(" ");
			    sb.append(ServerIDSwap.sourceHostName);
			    
			    if(filename.compareToIgnoreCase("ipchange.sh") == 0){
				    sb.append(" ");
				    sb.append("no");
			    }

			    MigrationMain.log.debug(sb.toString());
			    
			    /* Executing the scripts in scripts/ipchange/nonplugin dir with the parameters as
			     * the correct new hostname and old hostnames -- like the number of 
			     * occurences of the old hostname have been hardcoded
			    */
			    returnVal = swapMigTool.iprepair(sb.toString());
			    MigrationMain.log.debug("iprepair using host name returned: " + returnVal);
			    if(returnVal != 0){
				isIpChangeFailed = true;
			    }

			    /* 
			     * Executing file: filename to update using short hostname. 
			     * Passing short hostname as the parameter -- in this case 3 times.
			    */
			    if (ServerIDSwap.sourceHostName.indexOf(".") > 0) {
				srcShortHostName = ServerIDSwap.sourceHostName.substring(0, ServerIDSwap.sourceHostName.indexOf("."));
			    }else {
				srcShortHostName = ServerIDSwap.sourceHostName;
			    }
			    MigrationMain.log.debug("Source Server's Short Host Name: " + srcShortHostName);
                
			    String targetHostName = migFrame.getTargetAuthData().getHostName();
			    // The same rule is applied to the target host name from the login data.
			    if(targetHostName.indexOf(".") > 0){
				targetShortHostName = targetHostName.substring(0, targetHostName.indexOf("."));
			    }else {
				targetShortHostName = targetHostName;
			    }
			    MigrationMain.log.debug("Target Server's Short Host Name: " + targetShortHostName);

			    MigrationMain.log.debug("Executing file: " + filename + " to update using short hostname.");
			    sb = new StringBuffer();
			    // Third call: the target short name, then the source short name three times, with
			    // the same "no" rule.
			    sb.append(name).append(filename).append(" ").append(targetShortHostName);
			    sb.append(" ");
			    sb.append(srcShortHostName);
			    sb.append(" ");
			    sb.append(srcShortHostName);
			    sb.append(" ");
			    sb.append(srcShortHostName);
			    
			    if(filename.compareToIgnoreCase("ipchange.sh") == 0){
				    sb.append(" ");
				    sb.append("no");
			    }

			    MigrationMain.log.debug(sb.toString());
			    
			    /* Executing the scripts in scripts/ipchange/nonplugin dir with the parameters as
			     * the correct new short hostname and old short hostnames.
			    */
			    returnVal = swapMigTool.iprepair(sb.toString());
			    MigrationMain.log.debug("iprepair using short host name returned: " + returnVal);
			    if(returnVal != 0){
				isIpChangeFailed = true;
			    }
               

                            }
                        }
                    } // try block ends here ...
                    catch (Exception e) {
                        // Any exception ends the loop early, skipping the remaining scripts, and
                        // marks the whole step failed.
                        MigrationMain.log.debug("Some other Exception",e);
                        migLogger.error("ServerIDSwap", "IP Change", "Running ip change scripts failed. Exception: " + e.getMessage());
                        isIpChangeFailed = true;
                        
                        returnVal = -1;
                    }

                    /*
                     * Check whether any of the non-plugin scripts failed
                     */
                if(isIpChangeFailed){


			// The flag, not returnVal, decides this step: a failing early call followed by
			// succeeding ones still counts as failure.
			migLogger.error("ServerIDSwap", "IP Change", "Failed to execute ip change for other plugins.");

                        // failed in one of the iprepairs
                        setErrorMessage("Error: Failed to change IP address for other Novell services");
                        ServerIDSwap.sidsd.IPChangeOthersButton.setIcon(errorIcon);
			// Forced to -1 so the caller gets the same code whichever script or call failed.
			returnVal = -1;

                        return returnVal;
                    }

                    ServerIDSwap.sidsd.IPChangeOthersButton.setIcon(readyIcon);

                    /* Now, the remaining scripts in scripts/ipchange ..*/

                    try {
                        // Step 4: every other entry in the ipchange directory is run with the
                        // target IP and the source IP three times, and never with the "no"
                        // argument.
                        File dir = new File("/opt/novell/migration/sbin/serveridswap/scripts/ipchange");
                        String name = "/opt/novell/migration/sbin/serveridswap/scripts/ipchange/";
                        String[] children = dir.list();

                        // A missing directory leaves returnVal at the 0 left by step 3, so the
                        // step passes.
                        if (children != null) {
                            SwapMigTool swapMigTool = new SwapMigTool(MigController.migController);
                ipchange:    for( int i = 0 ; i < children.length; i++) {
                                String filename = children[i];
                                MigrationMain.log.debug("Files" + filename);

                                // Only the YaST script from step 1 and the nonplugin directory are
                                // skipped, by name and ignoring case; any other entry, file or
                                // directory, is passed to iprepair.
                                if(filename.compareToIgnoreCase("server-yast-ipchange.rb") == 0){
                                    continue ipchange ;
                                }

                                if(filename.compareToIgnoreCase("nonplugin") ==  0){
                                    continue ipchange;
                                }
				migLogger.info("ServerIDSwap", "IP Change", "Executing Script " + filename + " ....  ",false); 
                                
                                StringBuffer sb = new StringBuffer();
                                sb.append(name).append(filename).append(" ").append(migFrame.getTargetAuthData().getIpAddress());
                                sb.append(" ");
                                sb.append(ServerIDSwap.sourceIPAddress);
                                sb.append(" ");
                                sb.append(ServerIDSwap.sourceIPAddress);
                                sb.append(" ");
                                sb.append(ServerIDSwap.sourceIPAddress);

                                MigrationMain.log.debug(sb.toString());
                                returnVal = swapMigTool.iprepair(sb.toString());

                                // Unlike step 3, the first non-zero return stops the loop and
                                // becomes the method's return value.
                                if (returnVal != 0) {
                                    break;
                                }

                            }
                        }
                    }
                    catch (Exception e) {
                        MigrationMain.log.debug("Some other Exception",e);
                            migLogger.error("ServerIDSwap", "IP Change", "Running IP change scripts Failed. Exception: " + e.getMessage());
           
                        returnVal = -1;
                    }

                    if (returnVal != 0) {
                        // failed in one of the iprepairs

			migLogger.error("ServerIDSwap", "IP Change", "Failed to execute ip change for other service plugins.");
                        setErrorMessage("Error: Failed to change IP address for services");
                        ServerIDSwap.sidsd.IPChangeOthersButton.setIcon(errorIcon);
                        return returnVal;
                    }

                    ServerIDSwap.sidsd.IPChangeOthersButton.setIcon(readyIcon);

                    // Every failing path has already returned, so this test always holds here and
                    // a successful run always sends the success mail before returning 0.
                    if (returnVal == 0) {

                        

                        EmailNotificationListener.getInstance().sendSuccessMail("SERVERIDSWAP", TASKDESCRIPTION);
                    }

		    return returnVal;
                }
    } // end of action()

    /**
     * Returns the same text the success mail uses as the task name.
     */
    public String Description(){
        return TASKDESCRIPTION;
    }

    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The parent task button; the three sub-step buttons are handled separately by action() and
     * setSubTasksStateIcon().
     */
    public JButton getButtonHandle() {
        return ServerIDSwap.sidsd.IPChangeButton;
    }
    /**
     * Capitalised Ignore() reports canIgnore (true), while the lower-case ignore() below returns
     * false, so the two give different answers.
     */
    public boolean Ignore(){
        return canIgnore;
    }
    /**
     * True while numberOfChildren is positive, which holds after construction since nothing in
     * this class changes it; the lower-case hasChildren() below returns true without looking at
     * it.
     */
    public boolean HasChildren(){
        if (numberOfChildren >0)
            return true;
        return false;
    }
    public String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    public void subSteps() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    public boolean ignore() {
        return false;
    }
    public boolean hasChildren(){
        return true;
    }
    public ArrayList getChildren(){
        throw new UnsupportedOperationException("Not supported yet.");
    }
    public void load(){
        throw new UnsupportedOperationException("Not supported yet.");
    }
    public void save() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Determines whether a back button must be enabled
     * @return boolean
     */
    public boolean backEnabled() {
        return true;
    }

    /**
     * Determines whether a forward button must be enabled
     * @return boolean
     */
    public boolean forwardEnabled() {
        return true;
    }

    /**
     * Determines whether an ignore button must be enabled
     * @return boolean
     */
    public boolean ignoreEnabled() {
        return true;
    }
    public void helpButton() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    public String getMessage() {
        // The bundle is looked up by base name on each call; getBundle throws
        // MissingResourceException if it cannot be found, and getString does the same for an
        // absent key.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        return bundle.getString("IP_CHANGE_MESSAGE");
    }

    public String getIgnoreMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        return bundle.getString("IP_CHANGE_IGNORE");
    }

    /**
     * The task name is the text of the IPCHANGE enum constant, not TASKDESCRIPTION.
     */
    public String getTaskName() {
        return ServerIDSwapTasksEnum.IPCHANGE.toString();
    }

    /**
     * Sets all three sub-step buttons to one icon for IGNORE, NOTSTARTED, COMPLETED or ERROR; any
     * other state, or null, leaves them unchanged, and at most one of the four tests can match.
     */
    public void setSubTasksStateIcon(ServerIDSwapTasksStateEnum state) {
        if (state == ServerIDSwapTasksStateEnum.IGNORE) {
            // Only the matching branch loads its image, and it reloads it from the classpath on
            // each call.
            ImageIcon ignoreIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ignoreicon.PNG"));
            ServerIDSwap.sidsd.IPChangeServicesButton.setIcon(ignoreIcon);
            ServerIDSwap.sidsd.IPChangeSystemButton.setIcon(ignoreIcon);
            ServerIDSwap.sidsd.IPChangeOthersButton.setIcon(ignoreIcon);
        }
        if (state == ServerIDSwapTasksStateEnum.NOTSTARTED) {
            ImageIcon notStartedIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png"));
            ServerIDSwap.sidsd.IPChangeServicesButton.setIcon(notStartedIcon);
            ServerIDSwap.sidsd.IPChangeSystemButton.setIcon(notStartedIcon);
            ServerIDSwap.sidsd.IPChangeOthersButton.setIcon(notStartedIcon);
        }
        
        if (state == ServerIDSwapTasksStateEnum.COMPLETED) {
            ImageIcon readyIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"));
            ServerIDSwap.sidsd.IPChangeServicesButton.setIcon( readyIcon );
            ServerIDSwap.sidsd.IPChangeSystemButton.setIcon( readyIcon );
            ServerIDSwap.sidsd.IPChangeOthersButton.setIcon( readyIcon );
        }

        if (state == ServerIDSwapTasksStateEnum.ERROR) {
            ImageIcon errorIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/error.PNG"));
            ServerIDSwap.sidsd.IPChangeServicesButton.setIcon( errorIcon );
            ServerIDSwap.sidsd.IPChangeSystemButton.setIcon( errorIcon );
            ServerIDSwap.sidsd.IPChangeOthersButton.setIcon( errorIcon );
        }
    }

}
