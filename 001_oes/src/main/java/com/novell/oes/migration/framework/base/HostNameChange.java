/*
 * Carries out the host name change step of the server ID swap. action first renames the system by
 * script, then runs each configured service plugin's host name change, then runs the extra scripts
 * under the hostchange folder, and finally calls ncpFileServerNameRepair. Names are read from
 * static fields of ServerIDSwap, and progress is shown by swapping icons on three subtask buttons
 * of ServerIDSwap.sidsd. Each stage stops at its first non-zero result, marks its button with the
 * error icon and returns that code, and a success mail is sent only when every stage returns 0.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import com.novell.oes.migration.framework.gui.utilities.Validation;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class HostNameChange implements ServerIDSwapTasksInterface {

    public final String TASKDESCRIPTION = "Host Name Change";
    /**
     * Within this class only the constructor and setState write this field.
     */
    ServerIDSwapTasksStateEnum currentState = null;
    boolean canIgnore;
    /**
     * Set to 3, and HasChildren reports true for any value above 0.
     */
    int numberOfChildren;
    /**
     * Created lazily by getInstance, and later calls return the same object.
     */
    protected static HostNameChange hostNameChange=null;
    String errorMessage="";
    private MigLogger migLogger;

    public HostNameChange() {
        currentState = ServerIDSwapTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        numberOfChildren = 3;
        // The logger is taken once here, so the MigController instance must be ready before this
        // task is built.
        migLogger=MigController.getMigControllerInstance().getLogHandle();
    }

    public static HostNameChange getInstance() {
        if (hostNameChange != null) {
            return hostNameChange;
        } else {
            hostNameChange = new HostNameChange();
            return hostNameChange;
        }
    }

    @Override
    public ServerIDSwapTasksStateEnum getState() {
        return currentState;
    }

    @Override
    public void setState(ServerIDSwapTasksStateEnum state) {
        currentState = state;
    }

    @Override
    public int action() {
        int returnVal = 0;
        // All three icons are loaded from the classpath on each run, and the same objects serve
        // every button this method updates.
        ImageIcon runningIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/error.PNG"));
        // Both names are read from static fields of ServerIDSwap. Only the source field is written
        // back, and only after it resolves to a name.
        String targetHostName = ServerIDSwap.targetHostName;
        String sourceHostName = ServerIDSwap.sourceHostName;
        ServerIDSwap.sidsd.hostChangeSystemButton.setIcon(runningIcon);
        // Resets all three subtask buttons to the not-started icon and clears earlier error text,
        // so a rerun shows no stale error.
        setSubTasksStateIcon(ServerIDSwapTasksStateEnum.NOTSTARTED);
        setErrorMessage("");
        migLogger.info("ServerIDSwap", TASKDESCRIPTION, "Starting hostname change stage...", false);
        // An IP address given as source is resolved to the local host name
        if( sourceHostName !=null && Validation.IsValidIP(sourceHostName))
        {
             sourceHostName = MigUtils.getHostName();
        }
        // Fails when the name is null, empty, or still an IP after the local lookup, for example
        // when MigUtils.getHostName itself returns an address. In that case no script runs.
        if( (sourceHostName ==null) || (sourceHostName.length()==0) || (Validation.IsValidIP(sourceHostName)))
        {
            migLogger.error("ServerIDSwap", TASKDESCRIPTION, "Hostname resolution for the source server was unsuccessful");
            migLogger.info("ServerIDSwap", TASKDESCRIPTION, "Update the host name entry in the hosts file from the project path and re-run the host change step", false);

            ServerIDSwap.sidsd.hostChangeSystemButton.setIcon(errorIcon);
            return -1;
        }
        else
        {
            // Stores the resolved source name back in ServerIDSwap, so other readers of that field
            // see the name rather than an IP.
            ServerIDSwap.sourceHostName =sourceHostName;
            migLogger.info("ServerIDSwap", TASKDESCRIPTION, "Source hostname: " +ServerIDSwap.sourceHostName+" Target hostname: "+ServerIDSwap.targetHostName, false);
            String shortSourceHostName = sourceHostName;
            String shortTargetHostName = targetHostName;
            StringBuffer sb = null;
            try {
                SwapMigTool swapMigTool = new SwapMigTool(MigController.migController);
                String filename = "/opt/novell/migration/sbin/serveridswap/scripts/hostchange/server-hostname-change.sh";
                migLogger.info("ServerIDSwap", TASKDESCRIPTION, "Executing Script   " + filename + " ....  ", false);
                sb = new StringBuffer();
                // Arguments go target first, then source.
                sb.append(filename).append(" ").append(targetHostName);
                sb.append(" ");
                sb.append(sourceHostName);
                MigrationMain.log.debug(sb.toString());
                // The return value of this first run with full names is not kept. Only the second
                // run with short names below decides returnVal.
                swapMigTool.hostrepair(sb.toString());
                // The short name is everything before the first dot, so host1.dom becomes host1. A
                // name with no dot, or one starting with a dot, is used whole.
                if(sourceHostName.indexOf(".")>0)
                {
                    shortSourceHostName = sourceHostName.substring(0,sourceHostName.indexOf("."));
                }
                // A null target name throws a NullPointerException here, which the catch below
                // turns into -1, after the first script run has already happened.
                if(targetHostName.indexOf(".")>0)
                {
                    shortTargetHostName = targetHostName.substring(0,targetHostName.indexOf("."));
                }

                MigrationMain.log.debug("ShortSourceHostName " + shortSourceHostName);
                MigrationMain.log.debug("ShortTargetHostName " + shortTargetHostName);
                sb = new StringBuffer();
                sb.append(filename).append(" ").append(shortTargetHostName);
                sb.append(" ");
                sb.append(shortSourceHostName);
                MigrationMain.log.debug(sb.toString());
                returnVal = swapMigTool.hostrepair(sb.toString());
            } catch (Exception e) {
                MigrationMain.log.debug("Some other Exception", e);
                migLogger.error("ServerIDSwap", TASKDESCRIPTION, "Running hostname change script failed ");
                returnVal = -1;
            }
            if(returnVal!=0)
            {
                ServerIDSwap.sidsd.hostChangeSystemButton.setIcon(errorIcon);
                migLogger.error("ServerIDSwap", TASKDESCRIPTION, "Running hostname change script failed ");
                setErrorMessage("Error: Failed to change host name ");
                return returnVal;
            }
            ServerIDSwap.sidsd.hostChangeSystemButton.setIcon(readyIcon);

        //Service plugins
        ServerIDSwap.sidsd.hostChangeServiceButton.setIcon(runningIcon);
        // The services stage runs only after the system script succeeded, since every failure
        // above returns early.
        MigController controller = MigController.getMigControllerInstance();
        try {
            //Get list of configured services
            ArrayList<MigService> services = null;          
            // If the controller returns null, the size call throws and the outer catch sets -1. An
            // empty list leaves returnVal at 0 from the script, so the stage counts as passed.
            services = controller.getListOfConfiguredServices();   
            //Run the host name change of each configured service's plugin
            for (int i = 0; i < services.size(); i++) {
                MigService serv = services.get(i);
                MigrationMain.log.debug("Caling hostchange for service " + serv.serviceId);
                ServerIDSwapInterface plugin;
                try {
                    // A service whose plugin is not a ServerIDSwapInterface throws
                    // ClassCastException here. The inner catch turns that into -1 and stops the
                    // loop.
                    plugin = (ServerIDSwapInterface) serv.getServicePlugin();
                    returnVal = plugin.hostNameChange();
                    // The first plugin to return non-zero stops the loop, so later services are
                    // not called and that code is what action returns.
                    if (returnVal !=0) {
                        //If an error occurs in this plugin stop the further execution
                        migLogger.error("ServerIDSwap", TASKDESCRIPTION, "service hostname change failed for service  " + serv.serviceId);
                        break;
                    }
                } catch (Exception e) {
                    MigrationMain.log.debug("Caught an exception in executing hostchange of the above service");
                    MigrationMain.log.debug(e);
                    migLogger.error("ServerIDSwap", TASKDESCRIPTION, "service hostname change failed. Exception: "+e.getMessage());
                    returnVal = -1;
                    break;
                }
            }
        } catch (Exception e) {
            MigrationMain.log.debug("Some other Exception", e);
            migLogger.error("ServerIDSwap", TASKDESCRIPTION, "service hostname change failed. Exception: "+e.getMessage());
            returnVal = -1;
        }

        //If failed mark error
        if(returnVal!=0)
        {

            // The error text set here is what getErrorMessage returns after action ends.
            ServerIDSwap.sidsd.hostChangeServiceButton.setIcon(errorIcon);
            setErrorMessage("Error: Failed to change host name for service plugin ");
            return returnVal;
        }
        else
        {
            ServerIDSwap.sidsd.hostChangeServiceButton.setIcon(readyIcon);
        }

            //Non plugin scripts
            ServerIDSwap.sidsd.hostChangeOthersButton.setIcon(runningIcon);

            try {
                File dir = new File("/opt/novell/migration/sbin/serveridswap/scripts/hostchange/nonplugin");
                String name = "/opt/novell/migration/sbin/serveridswap/scripts/hostchange/nonplugin/";
                // File.list returns null when the folder is missing or unreadable, which skips
                // this stage and keeps returnVal at 0. The JDK gives no order for the names, so
                // scripts may run in any order.
                String[] children = dir.list();
                if (children != null) {
                    SwapMigTool swapMigTool = new SwapMigTool(MigController.migController);
                    for (int i = 0; i < children.length; i++) {
                        // Get filename of file or directory
                        String filename = children[i];
                        MigrationMain.log.debug("Filenames");
                        MigrationMain.log.debug(filename);
                        MigrationMain.log.debug("Files" + filename);
                        migLogger.info("ServerIDSwap", TASKDESCRIPTION, "Executing Script   " + filename + " ....  ", false);
                        sb = new StringBuffer();
                        // Each script gets the target name followed by the full source name three
                        // times, for example script host2.dom host1.dom host1.dom host1.dom.
                        sb.append(name).append(filename).append(" ").append(targetHostName);
                        sb.append(" ");
                        sb.append(sourceHostName);
                        sb.append(" ");
                        sb.append(sourceHostName);
                        sb.append(" ");
                        sb.append(sourceHostName);
                        MigrationMain.log.debug(sb.toString());
                        // The first script returning non-zero stops the loop, and the remaining
                        // scripts do not run.
                        returnVal = swapMigTool.hostrepair(sb.toString());
                        if (returnVal != 0) {
                            migLogger.error("ServerIDSwap", TASKDESCRIPTION, "Failed to execute hostname change script "+ filename);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                MigrationMain.log.debug("Some other Exception", e);
                migLogger.error("ServerIDSwap", TASKDESCRIPTION, "Running Scripts Failed. Exception "+e.getMessage());
                returnVal = -1;
            }
            // Checked before the parent-folder scripts, so a failing nonplugin script keeps those
            // from running.
            if (returnVal!= 0) {
                ServerIDSwap.sidsd.hostChangeOthersButton.setIcon(errorIcon);
                setErrorMessage("Error: Failed to change host name for non plugin service");
                return returnVal;
            }
            try {

            File dir = new File("/opt/novell/migration/sbin/serveridswap/scripts/hostchange");
            String name = "/opt/novell/migration/sbin/serveridswap/scripts/hostchange/";
            String[] children = dir.list();
            if (children != null) {
                SwapMigTool swapMigTool = new SwapMigTool(MigController.migController);
                for (int i = 0; i < children.length; i++) {
                    // Get filename of file or directory
                        String filename = children[i];

                        MigrationMain.log.debug("Files" + filename);
                        // Names are compared ignoring case, so the main rename script and the
                        // nonplugin folder, both handled above, are skipped. Every other entry in
                        // the parent folder is run with the same four arguments.
                        if ((filename.compareToIgnoreCase("server-hostname-change.sh") != 0) && (filename.compareToIgnoreCase("nonplugin") != 0)) {
                            sb = new StringBuffer();
                            sb.append(name).append(filename).append(" ").append(targetHostName);
                            sb.append(" ");
                            sb.append(sourceHostName);
                            sb.append(" ");
                            sb.append(sourceHostName);
                            sb.append(" ");
                            sb.append(sourceHostName);
                            MigrationMain.log.debug(sb.toString());
                            returnVal = swapMigTool.hostrepair(sb.toString());
                            if (returnVal != 0) {
                                migLogger.error("ServerIDSwap", TASKDESCRIPTION, "Failed to execute hostname change script "+ filename);

                                break;

                            }
                        }
                    }
                }
        } catch (Exception e) {
            MigrationMain.log.debug("Some other Exception", e);

            migLogger.error("ServerIDSwap", TASKDESCRIPTION, "Running Scripts Failed with exception "+ e.getMessage());
            returnVal = -1;
        }
        if (returnVal != 0) {
            ServerIDSwap.sidsd.hostChangeOthersButton.setIcon(errorIcon);
            setErrorMessage("Error: Failed to change host name for non plugin service");
            return returnVal;
        }
            ServerIDSwap.sidsd.hostChangeOthersButton.setIcon(readyIcon);
            //Run ncpfileservername
            SwapMigTool swapMigTool = new SwapMigTool(MigController.migController);
            // Passes the short source name, for example host1 for host1.dom. A failure here is
            // shown on the others button, as with the script stages.
            returnVal = swapMigTool.ncpFileServerNameRepair(shortSourceHostName);

        if (returnVal != 0) {

            ServerIDSwap.sidsd.hostChangeOthersButton.setIcon(errorIcon);
            setErrorMessage("Error: Failed to change host name for ncp file server name ");
            return returnVal;
        } 
        ServerIDSwap.sidsd.hostChangeOthersButton.setIcon(readyIcon);
        }
        // Every failing stage has already returned by this point, so the success mail is sent here
        // with the task description.
        if (returnVal == 0) {
             EmailNotificationListener.getInstance().sendSuccessMail("SERVERIDSWAP", Description());
        }
        return returnVal;
    }

    public String Description() {
        //Description of this activity
        return TASKDESCRIPTION;
    }

    @Override
    public void setErrorMessage(String message) {
        errorMessage=message;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public JButton getButtonHandle()
    {
        // Returns the task's main button, which is separate from the three subtask buttons that
        // action and setSubTasksStateIcon update.
        return ServerIDSwap.sidsd.hostNameChangeButton;
    }

    /**
     * Ignore reads canIgnore, which the constructor sets to true, whereas the interface method
     * ignore returns false. Likewise hasChildren returns true directly rather than reading
     * numberOfChildren.
     */
    public boolean Ignore() {
        return canIgnore;
    }

    public boolean HasChildren() {
        if (numberOfChildren > 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void subSteps() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean ignore() {
        return false;
    }

    @Override
    public boolean hasChildren() {
        return true;
    }

    @Override
    public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void load() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void save() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * All three navigation checks return true for this step.
     */
    @Override
    public boolean backEnabled() {
        return true;
    }

    @Override
    public boolean forwardEnabled() {
        return true;
    }

    @Override
    public boolean ignoreEnabled() {
        return true;
    }

    @Override
    public void helpButton() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getMessage() {
        // The bundle is loaded on each call. A missing bundle or a missing HOSTNAME_CHANGE_MESSAGE
        // key throws MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        String hostnamechangeMessage = bundle.getString("HOSTNAME_CHANGE_MESSAGE");
        return hostnamechangeMessage;
    }

    @Override
    public String getIgnoreMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        // Reads the HOSTNAME_CHANGE_IGNORE key, which fails the same way when absent.
        String hostnamechangeIgnore = bundle.getString("HOSTNAME_CHANGE_IGNORE");
                return hostnamechangeIgnore;
    }

    @Override
    public String getTaskName() {
        return ServerIDSwapTasksEnum.HOSTCHANGE.toString();
    }

    @Override
    public void setSubTasksStateIcon(ServerIDSwapTasksStateEnum state) {
         // Each of IGNORE, NOTSTARTED, COMPLETED and ERROR paints all three subtask buttons with
         // one icon, and any other state leaves them unchanged. action calls this with NOTSTARTED
         // to reset the buttons before it sets per-stage icons.
         if (state == ServerIDSwapTasksStateEnum.IGNORE) {
                ImageIcon ignoreIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ignoreicon.PNG"));
                ServerIDSwap.sidsd.hostChangeServiceButton.setIcon(ignoreIcon);
                ServerIDSwap.sidsd.hostChangeSystemButton.setIcon(ignoreIcon);
                ServerIDSwap.sidsd.hostChangeOthersButton.setIcon(ignoreIcon);
            }
            if (state == ServerIDSwapTasksStateEnum.NOTSTARTED) {
                ImageIcon notStartedIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png"));
                ServerIDSwap.sidsd.hostChangeServiceButton.setIcon(notStartedIcon);
                ServerIDSwap.sidsd.hostChangeSystemButton.setIcon(notStartedIcon);
                ServerIDSwap.sidsd.hostChangeOthersButton.setIcon(notStartedIcon);
            }
            if (state == ServerIDSwapTasksStateEnum.COMPLETED) {
                ImageIcon completedIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"));
                ServerIDSwap.sidsd.hostChangeServiceButton.setIcon(completedIcon);
                ServerIDSwap.sidsd.hostChangeSystemButton.setIcon(completedIcon);
                ServerIDSwap.sidsd.hostChangeOthersButton.setIcon(completedIcon);
            }
            if (state == ServerIDSwapTasksStateEnum.ERROR) {
                ImageIcon errorIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/migration/framework/gui/resources/error.PNG"));
                ServerIDSwap.sidsd.hostChangeServiceButton.setIcon(errorIcon);
                ServerIDSwap.sidsd.hostChangeSystemButton.setIcon(errorIcon);
                ServerIDSwap.sidsd.hostChangeOthersButton.setIcon(errorIcon);
            }    
    }

   /**
     * Gets the host name from IP address
     *
     * @param IPAddress
     *
     * @return String Host Name
     */
    public static  String getHostName( String IPAddress )
    {
        MigrationMain.log.debug( "HostNameChange:getHostName() Entered" );
        // Starts as an empty string, so a failed lookup returns an empty string rather than null.
        String hostName = "";

        try
        {
            // InetAddress.getByName accepts a name or a literal address, and getHostName then does
            // a reverse lookup. When that lookup finds nothing, the JDK returns the address text
            // itself, so the result can still be an IP.
            InetAddress address = InetAddress.getByName( IPAddress );
            hostName = address.getHostName();

        } catch( UnknownHostException ex )
        {
            MigrationMain.log.debug( "getHostName() Exception occured" );
            MigrationMain.log.debug( ex );
        }
        MigrationMain.log.debug( "getHostName() returned " + hostName );
        return hostName;
    }

}
