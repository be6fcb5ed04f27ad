/*
 * Backs the target-server login screen with one shared instance that holds the domain,
 * parent-domain and tree admin credentials, the root password, the SSL flag and the port, and
 * hands them out as ServerAuthData objects. showGUI shows the screen, and ends the process when
 * the server is already provisioned and no upgrade asks for the config wizard. serverAuthenticate
 * tries the target login up to retryCount times. loginSucceeded then hides the screen and moves on
 * to the feature plugin, the custom provisioning screen or the main plugin's own login handling.
 * checkStatus and checkCustomRetryStatus read files in the state and project locations to decide
 * how a run proceeds.
 */
package com.novell.oes.dsfw.provisioning.gui;

import com.novell.oes.dsfw.provisioning.base.ProvisioingPluginProperties;
import com.novell.oes.dsfw.provisioning.base.ProvisioningConfModel;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.novell.oes.dsfw.provisioning.base.ServerAuthData;

import java.io.File;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * ServerAuthentication extends ServerAuthenticationDesign
 */
public class ServerAuthentication extends ServerAuthenticationDesign
{

    /**
     * Once getInstance has run, this refers to the same object as ServerAuthenticationInstance;
     * showGUI and loginSucceeded use it to show and hide the screen.
     */
    protected static ServerAuthenticationDesign sadesign;
    protected static ServerAuthentication ServerAuthenticationInstance = null;
    protected String domainAdminName;
    protected String domainAdminPassword;
    // Parent domain details
    protected String parentDomainAdminName;
    protected String parentDomainAdminPassword;
    // Tree admin details
    protected String treeAdminName;
    protected String treeAdminPassword;
    protected String targetRootPassword;
    protected boolean targetSSL;
    /**
     * Kept as text; every credential getter parses it with Integer.parseInt, so a non-numeric port
     * set through setValues throws NumberFormatException there.
     */
    protected String targetPort = "636";
    /**
     * Sets both the number of login attempts in serverAuthenticate and the pause between them in
     * seconds.
     */
    protected static int retryCount = 1;
    /**
     * Set to true by checkCustomRetryStatus when the custom boundary LDIF file is found.
     */
    public static boolean isRetry = false;
    /**
     * Filled on the first checkCustomRetryStatus call that finds LIVE_DSSTATEDIR set; later calls
     * keep that first path.
     */
    static String partitionsFile = null;

    public ServerAuthentication()
    {
        // install_type and is_mapped come from the design class; loginSucceeded stops with an
        // error dialog when install_type is null.
        install_type = com.novell.oes.dsfw.provisioning.base.Utils.getInstallType();
        is_mapped = com.novell.oes.dsfw.provisioning.base.Utils.isMapped();
        
    }

    public static ServerAuthentication getInstance()
    {
        // The first call creates the instance and also stores it in sadesign; later calls return
        // that same object.
        if (ServerAuthenticationInstance == null)
        {
            ServerAuthenticationInstance = new ServerAuthentication();
            sadesign = ServerAuthenticationInstance;
        }

        return ServerAuthenticationInstance;
    }

    public static boolean checkCustomRetryStatus()
    {
    	boolean return_status = false;
        // Returns true only when LIVE_DSSTATEDIR is set and
        // <dir>/domain/custom_domain_boundary.ldif exists; a missing key returns false without
        // touching isRetry.
        String live_state_dir =
            com.novell.oes.dsfw.provisioning.base.Utils.printConfigKey("LIVE_DSSTATEDIR");
        if(live_state_dir == null)
            return return_status;

        String fileName = live_state_dir + "/domain/custom_domain_boundary.ldif";
        // fileName comes from string concatenation and so is never null; the test only keeps the
        // first path found.
        if(fileName != null && partitionsFile == null)
            partitionsFile = fileName;
        try
        {
            File projFile = new File(partitionsFile);
            if (projFile.exists())
            {
                return_status = true;
                isRetry = true;
            }
        }
        catch(Exception e)
        {
            ProvisioningPluginMain.getLogHandle().error("Provisioning Framework ", "Authentication ", "Failed to read the file: " + partitionsFile + "\nError:-" + 
					e.toString());
        }
        return return_status;
    }
    /**
     * Returns false only when the project file exists and its task-state list holds a CONFIGACLS
     * entry in state COMPLETED or IGNORE; entries are "TASK:STATE" text, so "CONFIGACLS:IGNORE"
     * gives false and a missing project file gives true.
     */
    public static boolean checkStatus ()
    {
        try
        {
            boolean returnStatus = true;
            ProvisioningConfModel conf =
                ProvisioningConfModel.getInstance();
            String fullPath =
                ProvisioningPluginMain.projectFile;
            File projFile = new File(fullPath);
            if (projFile.exists())
            {
                // The project file is loaded into the shared ProvisioningConfModel before the
                // plugin properties are read.
                conf.getFromFile(fullPath);
                ProvisioingPluginProperties ppp = new ProvisioingPluginProperties();
                ppp.loadProperties();
                Iterator tseIter = ppp.taskStateError.iterator();
                String[] token = new String[3];
                while (tseIter.hasNext())
                {
                    // A CONFIGACLS entry with no colon yields a one-element array, so token[1]
                    // throws and the catch below returns true.
                    token = tseIter.next().toString().split(":");
                    if (token[0].equals("CONFIGACLS"))
                    {
                        if (token[1].equals("COMPLETED") || token[1].equals("IGNORE"))
                        {
                            returnStatus = false;
                            ProvisioningPluginMain.log.debug("CONFIG ACL Task is either Completed or ignored in the provisioning plugin.");
                            break;
                        }
                    }
                }
            }
            return returnStatus;
        }
        catch(Exception e)
        {
        		ProvisioningPluginMain.getLogHandle().error("Provisioning Framework ", "Authentication ", "Failed to check the status of configuration object addition : " + 
					e.toString());
            // Any failure while reading the files also yields true.
            return true;
        }
    }
    public static void showGUI()
    {
        String upgrade = com.novell.oes.dsfw.provisioning.base.Utils.printConfigKey("UPGRADE");
        String upgrade_to = com.novell.oes.dsfw.provisioning.base.Utils.printConfigKey("UPGRADE_TO");
        String provisioned = com.novell.oes.dsfw.provisioning.base.Utils.printConfigKey("PROVISIONED");
        String launch_config_wizard = com.novell.oes.dsfw.provisioning.base.Utils.printConfigKey("LAUNCH_CONFIG_WIZARD");
        Boolean isUpgrade = com.novell.oes.dsfw.provisioning.base.Utils.isUpgraded();
        String logMessage = "upgrade_to: " + upgrade_to + " upgrade : " + upgrade + " launch_config_wizard : " + 
					launch_config_wizard;
				ProvisioningPluginMain.getLogHandle().info("Provisioning Framework " ,"Authentication " , logMessage, false);
        // The screen is shown and centred before the provisioned check, so the dialog below has it
        // as parent.
        sadesign = getInstance();
        sadesign.setVisible(true);
        sadesign.setLocationRelativeTo(null);
        // An already provisioned server exits unless an upgrade asks for the config wizard
        if (isUpgrade && "YES".equalsIgnoreCase(launch_config_wizard) || 
					provisioned == null || !provisioned.equals("YES"))
				{return;
				}
        // Reached only when PROVISIONED is YES and this is not an upgrade with
        // LAUNCH_CONFIG_WIZARD set to YES; the user is told and the JVM exits with status 0.
        ResourceBundle provBundle = 
						ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        ResourceBundle authBundle = 
						ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/Authentication");
				JOptionPane.showMessageDialog(sadesign, 
					                          provBundle.getString("ALREADY_PROVISIONED"), 
					                          authBundle.getString("TARGET_AUTHENTICATION_SCREEN_TITLE"), 
					                          JOptionPane.INFORMATION_MESSAGE);
				System.exit(0);
    }

    public void setValues(String domainAdminName, String domainAdminPassword, String parentDomainAdminName, String parentDomainAdminPassword, String treeAdminName, String treeAdminPassword, char[] rootPassword, boolean ssl, String port)
    {
        this.domainAdminName = domainAdminName;
        this.domainAdminPassword = domainAdminPassword;
        this.parentDomainAdminName = parentDomainAdminName;
        this.parentDomainAdminPassword = parentDomainAdminPassword;
        this.treeAdminName = treeAdminName;
        this.treeAdminPassword = treeAdminPassword;
        // The char[] password is turned into a String; a null array stays null.
        targetRootPassword = (rootPassword == null) ? null : new String(rootPassword);
        targetSSL = ssl;
        targetPort = port;
    }

    /**
     * Resets the target details to their defaults and updates the screen with them
     */
    public void setTargetInfo(ServerAuthData tgtInfo)
    {
        // The tgtInfo argument is not read: every credential is cleared and SSL on port 636 is
        // restored before the screen fields are refreshed.
        domainAdminName = "";
        domainAdminPassword = "";
        targetRootPassword = "";
        parentDomainAdminPassword = "";
        parentDomainAdminName = "";
        treeAdminPassword = "";
        treeAdminName = "";
        targetSSL = true;
        targetPort = "636";
        updatetTargetDetails(null, domainAdminName, domainAdminPassword, targetRootPassword, targetPort, targetSSL);
    }

    /**
     * The credential getters share the root password, SSL flag and port and differ only in the
     * admin name and password; getTargetInfo returns the same values as this one.
     */
    public Object getDomainData()
    {
        return (new ServerAuthData(null, domainAdminName, domainAdminPassword,      
                targetRootPassword, targetSSL, Integer.parseInt(targetPort)));
    }

    public Object getParentDomainData()
    {
        return (new ServerAuthData(null, parentDomainAdminName, parentDomainAdminPassword,      
                targetRootPassword, targetSSL, Integer.parseInt(targetPort)));
    }
    
    public Object getTreeAdminData()
    {
        return (new ServerAuthData(null, treeAdminName, treeAdminPassword,      
                targetRootPassword, targetSSL, Integer.parseInt(targetPort)));
    }
    Object getTargetInfo()
    {
        return (new ServerAuthData(null, domainAdminName, domainAdminPassword,
                targetRootPassword, targetSSL, Integer.parseInt(targetPort)));
    }

    public void targetCancelButtonListener()
    {}

    /**
     * Cancelling ends the whole JVM with status 0.
     */
    void cancelButtonListener()
    {
        System.exit(0);
    }

    /**
     * Authenticates against the target server, trying up to retryCount times
     * @param userName String target server authenticate's user name
     * @param pwd String target server authentication's password
     * @param rootPwd String root password
     * @param useSSL Boolean whether to use ssl or not
     * @param port int port
     */
    public Boolean serverAuthenticate(String userName, String pwd, String rootPwd,
                                      Boolean useSSL, int port)
    {
        ProvisioningPluginMain.log.debug("Target Server Authentication: proceeding to login");
        // Each attempt builds a fresh ServerAuthData, and an exception from the login counts as a
        // failed attempt.
        int retry = 0;
         boolean returnvalue = true;
        while(retry < retryCount)
        {
            try
            {
                ProvisioningPluginMain.getLogHandle().info("Provisioning Plugin ", "Authentication ", "Retrying Connection..... ", false);
                returnvalue =
                        ProvisioningPluginMain.authenticateTargetServer(new ServerAuthData(null, userName, pwd,
                                                              rootPwd, useSSL, port));
            }
            catch(Exception authException)
            {
                ProvisioningPluginMain.log.debug("AuthenticationException", authException);
                returnvalue = false;
            }
            if(returnvalue)
                break;
            // The pause also follows the last failed attempt; with retryCount 1 there is one
            // attempt and then a one-second wait before false is returned.
            try 
            { 
                // wait before the next attempt
                Thread.sleep(retryCount * 1000); 
            }
            catch(InterruptedException ie) 
            { 
                ProvisioningPluginMain.log.debug("InterruptedException", ie); 
            }
            retry++;
        }
        return returnvalue;
    }

    void loginSucceeded()
    {
        // Without an install type only the error dialog is shown; the screen stays visible and no
        // next step is started.
        if(install_type == null)
        {
        ResourceBundle authBundle = 
        ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/Authentication");
            JOptionPane.showMessageDialog(this, authBundle.getString("NO_INSTALL_TYPE"), "Error",
				JOptionPane.ERROR_MESSAGE);
        }
        else
        {
        ProvisioningPluginMain.logDebug("domainAdminName", domainAdminName);  
        ProvisioningPluginMain.logDebug("targetPort", targetPort);
        ProvisioningPluginMain.logDebug("targetSSL", targetSSL);
        ProvisioningPluginMain.log.debug("Getting the target server's ip");
        // The login screen is hidden before whichever next step is chosen.
        sadesign.setVisible(false);
        Boolean isUpgraded = com.novell.oes.dsfw.provisioning.base.Utils.isUpgraded();
        // An upgrade takes precedence over the custom provisioning choice; when neither applies,
        // the main plugin's loginSucceeded carries on.
        if(isUpgraded)
        {
            ProvisioningPluginMain.log.debug("Launching feature pluing ");
            // The singleton is created before its static showGUI is called.
            FeaturePluginBase.getInstance();
            FeaturePluginBase.showGUI();
        }
        else if(sadesign.getCustomProvisioningState())
        {
            CustomProvisioning.getInstance();
            CustomProvisioning.showGUI();
        }
        else
        {
          ProvisioningPluginMain.log.debug("Initializing the provisioning pugin main ");
          ProvisioningPluginMain main_instance = (ProvisioningPluginMain) ProvisioningPluginMain.getInstance();
          main_instance.loginSucceeded();
        }
        }
    }
}
