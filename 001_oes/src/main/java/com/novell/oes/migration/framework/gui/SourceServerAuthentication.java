/*
 * Runs the dialog that gathers the source server's connection details, checks them, validates the
 * server and tree certificates when SSL is on, and then logs in with retries. getInstance builds
 * one shared object and also stores it in the static ssad, so calls through either reach the same
 * dialog. The static button, label and parent references, and the superclass form fields, are
 * shared state. The expected order is: showFrame or showFrameForServerIDSwap opens the dialog, and
 * setValues stores the entered values. Then sourceOKButtonListener validates and authenticates,
 * recolours the source icon, updates the label and records history. sourceCancelButtonListener
 * writes the stored values back to the form.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.AuthenticateInterface;
import com.novell.oes.migration.framework.base.MigController;
import com.novell.oes.migration.framework.base.MigControllerInterface;
import com.novell.oes.migration.framework.base.MigErrorsEnum;
import com.novell.oes.migration.framework.base.MigHistory;
import com.novell.oes.migration.framework.base.MigLogger;
import com.novell.oes.migration.framework.base.MigProgress;
import com.novell.oes.migration.framework.base.MigUtils;
import com.novell.oes.migration.framework.base.MigrationAuthenticationException;
import com.novell.oes.migration.framework.base.MigrationException;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.MigrationStateEnum;
import com.novell.oes.migration.framework.base.ScenariosEnum;
import com.novell.oes.migration.framework.base.ServerAuthData;
import com.novell.oes.migration.framework.gui.utilities.Validation;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * This class handles the source server's authentication details. 
 * This class basically extends SourceServerAuthenticationDesign.
 * 
 */
public class SourceServerAuthentication extends SourceServerAuthenticationDesign
        implements SubGUIComponentInterface {

   /* Holds the reference to the object of SourceServerAuthenticationDesign */
    static SourceServerAuthenticationDesign ssad;

    /**
     * Cached single instance; it stays null until the first getInstance call, which creates it.
     */
    protected static SourceServerAuthentication SourceServerAuthenticationInstance = null;

    /**
     * Result codes for the certificate checks below. Accepted is 1 and rejected is 0; each failure
     * kind has its own negative value. The OK handler turns each code into its own error message.
     */
    public final static int CERT_ACCEPTED = 1;
    public final static int CERT_REJECTED = 0;
    public final static int CERT_VALIDATION_FAILED = -1;
    public final static int CERT_EXPIRED = -2;
    public final static int CERT_NOT_FOUND = -3;
    public final static int CERT_NOT_RETRIEVED = -4;
    public final static int CERT_EXCEPTION = -5;
   
    /**
     * Connection details last accepted by setValues or setSourceInfo. getSourceInfo packs them
     * into a ServerAuthData. The port is kept as text and parsed to an int only at that point.
     */
    protected String sourceServerName;
    protected String sourcePort; 
    protected String sourceUserName;    
    protected String sourcePassword;    
    /**
     * Only setValues assigns this field, and it refers to the caller's array. The OK handler reads
     * its length to detect an empty password, so setValues must have run before OK is handled.
     */
    protected char[] sourcePasswordCharArray;
    protected String sourceRootPassword;    
    protected char[] sourceRootPasswordCharArray;
    /**
     * When true, the OK handler runs the whole server and tree certificate sequence before it
     * attempts the login.
     */
    protected boolean sourceSSL;    
    protected boolean sourceClusterResource;    

    /* Hods the reference to the parent Window component */
    private static Component parentDisabledComponent = null;

    /**
     * Logger from the controller, used by the certificate and keystore checks to report failures.
     */
    private MigLogger migLogger;

    /**
     * Source icon on the main window that the OK handler turns red or green. showFrame and
     * showFrameForServerIDSwap assign it, so one of them must run before OK is pressed.
     */
    private static JButton sourceButton = null;
    /**
     * Main-window label that shows the authenticated server name. It is set through
     * setLabelForUpdate and written only on a successful, non-swap login.
     */
    private static JLabel sourceLabel = null;
    
    /**
     * Holds the previous Server Ip Address.
     * This is used to determine if there is any change in Server IP address
     * and warn user if so.
     */
    private String oldServerName = null;

    /**
     * Loaded once when the class is initialised. Here it supplies only the warning shown when the
     * server name changes.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle(
    "com/novell/oes/migration/framework/gui/resources/messages/SourceTargetAuthentication");

    /* This is applicable only in case of server id swap.
     * if true then migrate button should be enabled else not
     * after completing the authentication. */
    private boolean serveridswapcase = false;
    
    /**
     * This constructor is invoked only the first time when the object of 
     * this class is being created.
     */
    public SourceServerAuthentication() {
        // Hands the main window reference and the flag true to the design superclass before the
        // fields are set.
        super(MigrationMainGUI.migrationMainGUI, true);
        /* This migLogger is used to log messages. */
        this.migLogger = MigController.getMigControllerInstance().getLogHandle();
        // Defaults are empty credentials, port 636 with SSL on, and no cluster resource.
        // setSourceInfo(null) applies the same values.
        this.sourceServerName = "";
        this.sourceUserName = "";
        this.sourcePassword = "";
        this.sourceRootPassword = "";
        this.sourcePort = "636";
        this.sourceSSL = true;
        this.sourceClusterResource = false;
    }
    
    /**
     * This method needs to be static.
     * Creates one instance of SourceServerAuthentication class and returns the same to 
     * all its invokers.
     * @return reference to object of SourceServerAuthentication
     */
    public static SourceServerAuthentication getInstance() {
        // The first call builds and caches the instance; every later call returns that same
        // object.
        if (SourceServerAuthenticationInstance != null) {
           return SourceServerAuthenticationInstance;
        } 
        SourceServerAuthenticationInstance = new SourceServerAuthentication();
        // ssad aliases the new instance, so the dialog operations made through ssad act on this
        // object.
        ssad = SourceServerAuthenticationInstance;
        return SourceServerAuthenticationInstance; 
    } 

    /**
     * This method gets the current reference of parent so that after user 
     * closes it the parent comes to foreground.
     * It also set the location of the sub-GUI to be the central of the window. 
     * This makes the subGUI visible.
     * 
     * @param parentValue reference of the parent Window object
     * @param componentToDisable Component reference to disable once child is ready 
     * @param sourceButtonValue source server icon  if true then update 
     *       should be done only after successful authentication completion.
     */
    @Override
 	public void showFrame(Component parentValue, 
 	                           Component componentToDisable, JButton sourceButtonValue) {
 	    
 	    // Pre-fills stored credentials for the current server name before the dialog appears. Any
 	    // non-null name, including an empty one, is looked up.
 	    this.getTargetServerCredentials(this.sourceServerName);
        
 	    sourceButton = sourceButtonValue;
        // Positions the dialog relative to the parent. setVisible comes last so the button and
        // parent references are already in place when the user can press OK.
        ssad.setLocationRelativeTo(parentValue);
        parentDisabledComponent = componentToDisable;
        ssad.setVisible(true);
    }

 	/**
 	 * This will be called only when the feature 'Server ID Swap' is invoked.
 	 * @param parentValue Current Window reference
 	 * @param componentToDisable Child references to be disabled
 	 */
    public void showFrameForServerIDSwap(Component parentValue, 
            Component componentToDisable) {
        // Same steps as showFrame, except that the stored-credential prefill is skipped and the
        // source button is taken from the main window.
        ssad.setLocationRelativeTo(parentValue);
        parentDisabledComponent = componentToDisable;
        sourceButton = MigrationMainGUI.getInstance().sourceButton;        
        
        // disable the source combo-box to avoid the callbacks to be invoked.
        ssad.sourceServerComboBox.setEnabled(false);
        // Tells the OK handler to close right after a successful login, without updating the label
        // or history, and tells Cancel to notify ServerIDSwap. Both handlers clear the flag and
        // re-enable the combo box.
        this.serveridswapcase = true;
        
        ssad.setVisible(true);
     }
  
    /**
     * This is to be invoked during server name update.
     * This sets the JLabel for updation.
     * @param label Label reference to be updated
     */
    public void setLabelForUpdate(JLabel label) {
        // The label is stored in a static field, so it is shared by every use of the class.
        sourceLabel = label;
    }

    /**
     * Sets the values from the parent object given.
     * @param ipAddress server name
     * @param username user name
     * @param password password
     * @param rootPasswd root password
     * @param ssl SSL enabled or not
     * @param port port number
     * @param clusterResource applicable only for cluster resource
     * @return error code. Return 0 if success. Return -1 other wise.
     */
    public int setValues(String ipAddress, 
            String username, char[] password, char[] rootPasswd,
            boolean ssl, String port, boolean clusterResource) {
        
        // Detects a change of server name. For example, the first call with "srvA" only records
        // it. A later call with "srvB" while services are listed asks for confirmation; answering
        // No reselects "srvA", returns -1 and leaves every field unchanged.
        if (this.oldServerName == null) {
            this.oldServerName = ipAddress;
        } else if (this.oldServerName.compareTo(ipAddress) != 0) {
            // The warning appears only when the main window already lists services; with an empty
            // list a new name is accepted silently.
            if (MigrationMainGUI.getInstance().getServiceListFromGUI().size() > 0) {
                String message = bundle.getString("SOURCE_IP_CHANGE_WARNING");
                if (JOptionPane.showConfirmDialog(this, message, "Warning",
                        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    sourceServerComboBox.setSelectedItem(this.oldServerName);
                    return -1;
                } 
            } 
            // Set only after the change is accepted, so a declined change keeps the old name as
            // the reference point.
            this.oldServerName = ipAddress;
        } else if (this.sourceClusterResource != clusterResource) {
            String message = "Changing Is Cluster Resource option now will reinitialize " +
                    "service(s) list.\nDo you want to continue and reconfigure service(s)?";
            // Declining restores the checkbox to the stored flag and returns -1 before any field
            // is overwritten.
            if (JOptionPane.showConfirmDialog(this, message, "Warning",
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                sourceClusterResourceCheckBox.setSelected(this.sourceClusterResource);
                return -1;
            } 
        }
        
        this.sourceServerName = ipAddress;
        this.sourcePort = port;
        this.sourceUserName = username;
        // The password is kept both as a String and as the caller's char array; the OK handler
        // reads the array and getSourceInfo reads the String.
        this.sourcePassword = new String(password);
        this.sourcePasswordCharArray = password;
        this.sourceRootPassword = new String(rootPasswd);
        this.sourceRootPasswordCharArray = rootPasswd;
        this.sourceSSL = ssl;
        this.sourceClusterResource = clusterResource; 

        // Only the name, port and SSL flag are logged; the passwords are not.
        MigrationMain.logDebug("sourceServerName", this.sourceServerName);
        MigrationMain.logDebug("sourcePort", this.sourcePort);
        MigrationMain.logDebug("sourceSSL", this.sourceSSL);
        return 0;
    }
    

    /**
     * This should get the source information from the
     * migration controller and set the GUI components with these values.
     */
    public void setSourceInfo(ServerAuthData sourceInfo) {
        // Loads the fields from the given data, or resets them to the constructor defaults when it
        // is null. The integer port is converted to text.
        if (sourceInfo != null) {
            this.sourceServerName = sourceInfo.getUserSuppliedName();
            this.sourceUserName = sourceInfo.getUserName();
            this.sourcePassword = sourceInfo.getPassword();
            this.sourceRootPassword = sourceInfo.getRootPassword();
            this.sourceSSL = sourceInfo.getSSL();
            this.sourcePort = String.valueOf(sourceInfo.getPort());
            this.sourceClusterResource = sourceInfo.getClusterResource();
        } else {
            this.sourceServerName = "";
            this.sourceUserName = "";
            this.sourcePassword = "";
            this.sourceRootPassword = "";
            this.sourceSSL = true;
            this.sourcePort = "636";
            this.sourceClusterResource = false;
        }
        // Pushes the fields into the form through the superclass, so the dialog shows what was
        // just loaded.
        updateSourceDetails(this.sourceServerName, 
                this.sourceUserName, this.sourcePassword, this.sourceRootPassword, 
                this.sourcePort, this.sourceSSL, this.sourceClusterResource);
    }
    
    /**
     * This should return the data from this GUI as ServerAuthData object.
     */
    Object getSourceInfo() {
        // Builds a new ServerAuthData on each call. Integer.parseInt throws NumberFormatException
        // if the port text is not numeric, so this call needs a port that has passed validation.
        return new ServerAuthData(this.sourceServerName, this.sourceUserName, this.sourcePassword, 
                this.sourceRootPassword, this.sourceSSL, Integer.parseInt(this.sourcePort), 
                this.sourceClusterResource);
    }
    
    /**
     * This method should get the target server credentials from MigController.
     * 
     * @param sourceIPAddress Source IP Address for which Target server credentials is needed.
     */
    public void getTargetServerCredentials(String sourceIPAddress) {
        MigrationMain.log.debug("SSA:getTargetServerCredentials sourceIPAddress: " 
                + sourceIPAddress);
        // A null name leaves the form untouched; an empty name is still looked up.
        if (sourceIPAddress == null) {
            return;
        }
        // The controller returns credentials it already holds for this server, or null, in which
        // case nothing changes.
        ServerAuthData servData = MigController.getMigControllerInstance().
                verifyAndGetTargetServerCredentials(sourceIPAddress);
        if (servData != null) {
            String tempSourceUserName = "";
            String tempSourcePassword = "";
            String tempSourcePort = "636";
            boolean tempSourceSSL = true;
            // A stored user name is used only when the dialog has none, and its SSL flag and port
            // come with it; otherwise the dialog's own three values are kept. If the stored name
            // is empty, the values stay as empty user, port 636 and SSL on.
            if (servData.getUserName() != null && !servData.getUserName().equals("")) {
                if (this.sourceUserName == null || this.sourceUserName.equals("")) {
                    tempSourceUserName = servData.getUserName();
                    tempSourceSSL = servData.getSSL();
                    tempSourcePort = Integer.toString(servData.getPort());
                } else {
                    tempSourceUserName = this.sourceUserName;
                    tempSourceSSL = this.sourceSSL;
                    tempSourcePort = this.sourcePort;
                }
            }
            if (servData.getPassword() != null && !servData.getPassword().equals("")) {
                // A stored password is used only when its user name matches the chosen one,
                // ignoring case; for example, a stored "Admin" matches a typed "admin". A password
                // already in the dialog wins over the stored one. A mismatch blanks the password.
                if (servData.getUserName() != null && servData.getUserName().compareToIgnoreCase(tempSourceUserName) == 0) {
                    if ((this.sourcePassword == null || this.sourcePassword.equals(""))) {
                        tempSourcePassword = servData.getPassword();
                    } else {
                        tempSourcePassword = this.sourcePassword;
                    }
                } else {
                    tempSourcePassword = "";
                }
            }
            // The root password and cluster flag always come from the current fields, never from
            // the stored data.
            updateSourceDetails(sourceIPAddress, tempSourceUserName, tempSourcePassword, 
                    this.sourceRootPassword, tempSourcePort, tempSourceSSL, this.sourceClusterResource);
        }
    }
    
    /**
     * OK handler. It checks the form, detects the server type and, when SSL is on, retrieves and
     * validates certificates. It then logs in with retries and updates the main window. Each
     * failure shows a message and returns early.
     */
    public void sourceOKButtonListener() {
        
        // A name with any letter is treated as a host name, and one with only digits and dots as
        // an IP address. The scan runs only when a user name is present, but an empty user name is
        // rejected below anyway.
        boolean is_host_name = false;
        char[] server_char_array = sourceServerName.toCharArray(); 
        boolean incorrectRootPasswd = false;
        
        if (!this.sourceUserName.equals("")) {
            for (int char_index = 0;
                    char_index < server_char_array.length; char_index++) {
    
                if (Character.isLetter(server_char_array[char_index])) {
                    is_host_name = true;
                    break;
                }
            }
        }
        // The checks run in a fixed order so that exactly one message appears: server, user name
        // and password presence, then address format, user name syntax, and port presence and
        // range.
        if (sourceServerName.equals("")) {
            JOptionPane.showMessageDialog(this, "Select a Server.", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (sourceUserName.equals("")) {
            JOptionPane.showMessageDialog(this, "Enter Username.", "Error", 
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Emptiness is judged from the char array stored by setValues, not from the String copy.
        if (sourcePasswordCharArray.length < 1) {
            JOptionPane.showMessageDialog(this, "Enter Password.", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // A letter-free name that is not a valid IP address is reported as an invalid IP address.
        if (!(is_host_name || Validation.IsValidIP(this.sourceServerName))) {
            JOptionPane.showMessageDialog(this, "Invalid IP Address.", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (is_host_name && !Validation.IsValidHostname(this.sourceServerName)) {
            JOptionPane.showMessageDialog(this, "Invalid Host Name.", "Error", 
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (!Validation.IsValidUSer(this.sourceUserName)) {
            JOptionPane.showMessageDialog(this, "Invalid Username.", "Error", 
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (sourcePort.equals("")) {
            JOptionPane.showMessageDialog(this, "Enter Port.", "Error", 
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (!Validation.IsValidPort(sourcePort)) {
            JOptionPane.showMessageDialog(this, "Invalid Port.", "Error", 
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Stays false if the probe throws, so a failed probe behaves like a server that is not
        // Linux and does not require a root password.
        boolean isSourceLinux = false;
        try {
            MigrationMain.log.debug("calling MigUtils.isServerLinux");
            isSourceLinux = MigUtils.isServerLinux((ServerAuthData) this.getSourceInfo());
            if (isSourceLinux) {
                MigrationMain.log.debug("OES machine..");
            } else {
                MigrationMain.log.debug("Not an OES machine..");
            }
        } catch (MigrationException migException) {
            MigrationMain.log.debug("SourceServerAuthentication:sourceOKButtonListener() " +
                    "caught MigrationException", migException);
            /* PASS: Do not do anything and do not throw exception if there is 
             * any issue in validating the OES. */
        }
        
        // A server detected as Linux needs a root password; any other server proceeds without one.
        // The else branch at the end reports a missing root password.
        if  ((sourceRootPassword != null && !sourceRootPassword.equals("")) || (!isSourceLinux)) {
            MigrationMain.log.debug("SourceServerAuthentication(): " +
                      "going to call the logincode");
            boolean returnvalue = false;
            String exceptionMsg = "";
            AuthenticateInterface authInterface = 
                         MigController.getAuthenticateInterface();
            // This one object is passed through every authentication call.
            // getSourceServerConfigDetails fills in details such as the IP address, which the
            // keystore lookup below reads.
            ServerAuthData srcData = (ServerAuthData) this.getSourceInfo();
            MigrationMain.log.debug("Get Source Server details like, IP, hostname and treename");
            if (!authInterface.getSourceServerConfigDetails(srcData)) {
                JOptionPane.showMessageDialog(this, "Authentication to server failed." +
                            " Refer to migration.log for more details.", "Error",
                            JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Certificate steps run only for SSL connections; a plain connection goes straight to
            // the login attempts.
            if (srcData.getSSL()) {
                try {
                    // For this retrieval, 0 means success; any other value turns the icon red and
                    // stops.
                    int validatedCert = authInterface.getSourceServerCertificate(srcData);
                    MigrationMain.log.debug("getSourceServerCertificate() returned validatedCert:" + validatedCert);
                    if (validatedCert != 0) {
                        JOptionPane.showMessageDialog(this, "Authentication to the server failed."
                                + " Unable to retrieve the server certificate. \r\nRefer to the "
                                + "migration.log for more details.", "Error", JOptionPane.ERROR_MESSAGE);
                        sourceButton.setIcon(new ImageIcon(this.getClass().getResource(
                                            "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
                        return;
                    }                        
                    // Checks the dates of the server certificate file that the retrieval above
                    // wrote.
                    validatedCert = this.checkServerCertificateValidity();            
                    MigrationMain.log.debug("checkServerCertificateValidity() returned validatedCert:" + validatedCert);
                    if (validatedCert == CERT_EXPIRED) {
                        JOptionPane.showMessageDialog(this, "Authentication to the server failed."
                                    + " Server certificate has expired. \r\nRefer to the migration.log for more details.", "Error",
                                    JOptionPane.ERROR_MESSAGE);
                        sourceButton.setIcon(new ImageIcon(this.getClass().getResource(
                                                "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
                        return;
                    } else if (validatedCert == CERT_VALIDATION_FAILED) {
                        JOptionPane.showMessageDialog(this, "Authentication to the server failed."
                                      + " Server certificate is not valid. \r\nRefer to the migration.log for more details.", "Error",
                                      JOptionPane.ERROR_MESSAGE);
                        sourceButton.setIcon(new ImageIcon(this.getClass().getResource(
                                                "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
                        return;
                    } else if (validatedCert == CERT_NOT_FOUND) {
                        JOptionPane.showMessageDialog(this, "Authentication to the server failed."
                                      + " Server certificate is not available. \r\nRefer to the migration.log for more details.", "Error",
                                      JOptionPane.ERROR_MESSAGE);
                        sourceButton.setIcon(new ImageIcon(this.getClass().getResource(
                                                "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
                        return;
                    } else if (validatedCert == CERT_EXCEPTION) {
                        JOptionPane.showMessageDialog(this, "Authentication to the server failed."
                                      + " Unable to retrieve the server certificate. \r\nRefer to the migration.log for more details.", "Error",
                                      JOptionPane.ERROR_MESSAGE);
                        sourceButton.setIcon(new ImageIcon(this.getClass().getResource(
                                                "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
                        return;
                    } 
                    // If the tree certificate cannot be fetched, the controller reverts the server
                    // certificate before the error is shown.
                    if (!authInterface.getSourceTreeCertificate(srcData)) {
                        MigController.getMigControllerInstance().revertOriginalSSCert();
                        JOptionPane.showMessageDialog(this, "Authentication to the server failed."
                              + " Unable to retrieve the tree certificate. \r\nVerify the eDirectory credentials. "
                              + "Refer to the migration.log for more details.", "Error",
                              JOptionPane.ERROR_MESSAGE);
                         sourceButton.setIcon(new ImageIcon(this.getClass().getResource(
                                             "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
                         return;
                    }
                    // If the server's IP address is already an alias in the keystore, only the
                    // dates are checked. Otherwise the user sees the certificate and must accept
                    // it. A rejection just turns the icon red, with no message.
                    validatedCert = CERT_ACCEPTED; 
                    if (this.aliasExistsInKeystore(srcData.getIpAddress())) {
                        validatedCert = this.checkTreeCertificateValidity();               
                    } else {
                        validatedCert = this.showAndCheckCertificateValidity();     
                    }                        
                    if (validatedCert == CERT_EXPIRED) {
                        JOptionPane.showMessageDialog(this, "Authentication to the server failed."
                                     + " Tree certificate has expired. \r\nRefer to the migration.log for " 
                                     + "more details.", "Error", JOptionPane.ERROR_MESSAGE);
                        sourceButton.setIcon(new ImageIcon(this.getClass().getResource(
                                 "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
                        return;
                    } else if (validatedCert == CERT_VALIDATION_FAILED) {
                        JOptionPane.showMessageDialog(this, "Authentication to the server failed."
                                     + " Tree certificate is not valid. \r\nRefer to the migration.log for " 
                                     + "more details.", "Error", JOptionPane.ERROR_MESSAGE);
                        sourceButton.setIcon(new ImageIcon(this.getClass().getResource(
                                 "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
                        return;
                    } else if (validatedCert == CERT_EXCEPTION) {
                        JOptionPane.showMessageDialog(this, "Authentication to the server failed."
                                    + " Unable to retrieve the tree certificate. \r\nRefer to the migration.log for " 
                                    + "more details.", "Error", JOptionPane.ERROR_MESSAGE);
                        sourceButton.setIcon(new ImageIcon(this.getClass().getResource(
                                 "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
                        return;
                    } else if (validatedCert == CERT_REJECTED) {
                        sourceButton.setIcon(new ImageIcon(this.getClass().getResource(
                                 "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
                        return;
                    } 
                    // The accepted tree certificate is imported. If the import fails, the server
                    // certificate is reverted, as it is when retrieval fails.
                    if (!authInterface.importSourceTreeCert(srcData)) {
                        MigController.getMigControllerInstance().revertOriginalSSCert();
                        JOptionPane.showMessageDialog(this, "Authentication to the server failed."
                                       + " Unable to import the tree certificate to the keystore. \r\nRefer to the migration.log for " 
                                       + "more details.", "Error", JOptionPane.ERROR_MESSAGE);
                        sourceButton.setIcon(new ImageIcon(this.getClass().getResource(
                                  "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
                        return;
                    }
                } catch (Exception ex) {
                    // Any unexpected error in the certificate steps ends with one generic message,
                    // and the icon is left as it was.
                    MigrationMain.log.debug("SSA:sourceOKButtonListener() Caught Exception ", ex);
                    exceptionMsg = ex.getMessage();
                    JOptionPane.showMessageDialog(this, "Authentication to the server failed." 
                            +" Unable to retrieve or validate the certificates. \r\nRefer to the migration.log "
                            + "for more details.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            // Makes up to three attempts. Each failure raises the counter and then sleeps 1000 ms
            // times its new value: 2 s, 3 s, then 4 s before the loop exits at 4. An error whose
            // message mentions the root password stops the retries at once.
            int retryCount = 1;
            // Retry login
            while (retryCount < 4) {
                try {
                    returnvalue = authInterface.authenticateSourceServer(srcData);
                } catch (MigrationAuthenticationException migAuthException) {
                    MigrationMain.log.debug("MigrationAuthenticationException", migAuthException);
                    exceptionMsg = migAuthException.getMessage();
                    if (exceptionMsg.indexOf("root password") != -1) {
                        incorrectRootPasswd = true;
                        break;
                    }
                }
                if (returnvalue) {
                    break;
                } else {
                    retryCount++;
                    try {
                        MigController.getMigControllerInstance().getLogHandle().info(
                                "Migration Framework", "Authentication for Source", 
                                "Retrying Connection..... " + retryCount, false);
                        Thread.sleep(1000 * retryCount);
                    } catch (InterruptedException ie) {
                        MigrationMain.log.debug("InterruptedException", ie);
                    }
                }
            }
            MigrationMain.logDebug("Source LDAP Authentication succeeded",
                                   returnvalue);        
            // On success in the swap case, the handler re-enables the combo box, turns the icon
            // green and closes. It skips the label, the scenario check and the history.
            if (returnvalue) {
                if (this.serveridswapcase) {
                    this.serveridswapcase = false;
                    ssad.sourceServerComboBox.setEnabled(true);
                    sourceButton.setIcon(new ImageIcon(this.getClass()
                            .getResource("/com/novell/oes/migration/framework/gui/resources/source-green.png")));        
                    ssad.setVisible(false);
                    return;
                }
                
                MigrationMain.logDebug("sourceUserName", sourceUserName);        
                sourceButton.setIcon(new ImageIcon(this.getClass()
                        .getResource("/com/novell/oes/migration/framework/gui/resources/source-green.png")));        
                /* If the source server IP address length is more 
                 * than 30 then display only the IP address. */
                String srcIP = MigController.getMigControllerInstance().
                                        getSourceAuthData().getIpAddress();
                // For names longer than 30 characters, the label shows the controller's resolved
                // IP address instead, with the full name in the tooltip.
                if (sourceServerName.length() > 30) {
                    this.sourceLabel.setText(srcIP);
                    sourceLabel.setToolTipText("Source hostname :" 
                                                    + sourceServerName);
                } else {
                    this.sourceLabel.setText(sourceServerName);
                }
                this.sourceLabel.setVisible(true);
                ssad.setVisible(false);
                this.sourceButton.setToolTipText(this.sourceServerName + 
                                                      " is authenticated"); 
                MigrationMain.logDebug("this.getSourceInfo()",
                                 this.getSourceInfo());
                
                MigControllerInterface fwController = 
                         MigController.getMigControllerInstance();
                
                // In the server ID swap scenario, once both servers are authenticated, the migrate
                // button is enabled and the swap wizard opens. This happens only if the last
                // global progress is a completed migrate or no services are listed.
                ScenariosEnum scenario = fwController.getScenario();
                
                if (scenario != null) {
                    if (scenario == ScenariosEnum.SERVERIDSWAP) {
                        if (fwController.isBothSourceAndTargetAuthenticated()) {
                          MigProgress globalProg = 
                                   fwController.getGlobalProgress();
                          /* For ServerIDSwap enabling migrate button after 
                           * checking for previous migration status or 
                           * if no services are being added.
                           */
                          if ((globalProg.getState() == MigrationStateEnum.MIGRATE 
                                   && globalProg.getMigErrorStatus() == MigErrorsEnum.COMPLETE) 
                                   || MigrationMainGUI.ServiceTableModel.getRowCount() == 0) {
                              //launch wizard.
                              MigrationMainGUI.getInstance().migrateButton.setEnabled(true);
                              ServerIDSwap ssids = ServerIDSwap.getInstance();
                              ssids.displayWizard(parentDisabledComponent, fwController, true);
                          }
                        }
                    }
                }
                // History is saved only after a successful non-swap login.
                this.saveValuesToHistory();
            } else {
                // The root-password error gets its own message; every other failure gets the
                // generic LDAP/SSL message. Both turn the icon red.
                if (incorrectRootPasswd) {
                    MigController.getMigControllerInstance().getLogHandle().error(
                                "Migration Framework", "Authentication for Source",
                                "Failed to validate the root password provided. " 
                                + "Password may be incorrect.");
                    JOptionPane.showMessageDialog(this, "Authentication to the server failed."
                            + " Root password is incorrect. \r\nRefer to the migration.log for more details.", 
                            "Error", JOptionPane.ERROR_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(this, 
                            "Authentication to the server failed. SSL error during LDAP authentication."
                            + " \r\n Verify the eDirectory credentials. " +
                            "Refer to the migration.log for more details.", "Error", JOptionPane.ERROR_MESSAGE);
                }
                sourceButton.setIcon(new ImageIcon(this.getClass().getResource(
                        "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            }
        } else {
            MigrationMain.log.debug("root password empty in OES machine");
            JOptionPane.showMessageDialog(this, "Root password cannot be empty.", "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }        
    
    /**
     * Shows the source certificate text in a dialog. If the user accepts (status 1), the result of
     * the tree certificate date check is returned; any other status gives CERT_REJECTED.
     */
    int showAndCheckCertificateValidity() {
        int returnvalue = CERT_ACCEPTED;
        AuthenticateInterface authInterface = MigController.getAuthenticateInterface();
        ArrayList<String> certificate = authInterface.printSourceCertificate((ServerAuthData) this.getSourceInfo());
        ServerCertificateDialog scd = new ServerCertificateDialog(MigrationMainGUI.migrationMainGUI, true, certificate);
        int acceptCert = scd.getReturnStatus();        
        if (acceptCert == CERT_ACCEPTED) {
            returnvalue = checkTreeCertificateValidity();
        } else { 
            returnvalue = CERT_REJECTED;        
        } 
            
        return returnvalue;
    }
    
    /**
     * Parses the tree certificate from a fixed DER file and checks its dates against the current
     * time. Expired gives CERT_EXPIRED, not yet valid gives CERT_VALIDATION_FAILED, and a missing
     * or unreadable file gives CERT_EXCEPTION. A certificate that is not X.509 skips the check and
     * stays CERT_ACCEPTED.
     */
    int checkTreeCertificateValidity() {
        int returnvalue = CERT_ACCEPTED;
        try {
            FileInputStream is = new FileInputStream(
                     new File("/opt/novell/migration/plugin/conf/SourceCert.der"));
            Certificate cert;
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                cert = certFactory.generateCertificate(is);
            } finally {
                // The finally block closes the stream whether parsing succeeds or throws.
                is.close();
            }
            
            if (cert instanceof X509Certificate) {
                X509Certificate x509cert = (X509Certificate) cert;
                try {
                    x509cert.checkValidity();
                } catch (CertificateExpiredException cee) {
                    this.migLogger.error("Migration Framework", "Authentication for Source",
                            "Tree certificate expired." + cee.toString());
                    returnvalue = CERT_EXPIRED;
                } catch (CertificateNotYetValidException cnyve) {
                   this.migLogger.error("Migration Framework", "Authentication for Source",
                           "Tree certificate is not yet valid." + cnyve.toString());
                    returnvalue = CERT_VALIDATION_FAILED;
                } catch (CertificateException ce) {
                    this.migLogger.error("Migration Framework", "Authentication for Source",
                            "Tree certificate initialization failed." + ce.toString());
                     returnvalue = CERT_EXCEPTION;
                }                     
                catch (Exception ex) {
                    this.migLogger.error("Migration Framework", "Authentication for Source",
                              "Tree certificate validation failed." + ex.toString());
                     returnvalue = CERT_VALIDATION_FAILED;
                }    
            }          
        } catch (Exception e) {
            this.migLogger.error("Migration Framework", "Authentication for Source",
                     "Exception in reading the tree tertificate." + e.toString());
            returnvalue = CERT_EXCEPTION;
        }        
        MigrationMain.log.debug("checkTreeCertificateValidity() returned "
                                  + returnvalue);
        return returnvalue;    
    }
    
    /**
     * Works like the tree check but on the server certificate file, and it first checks that the
     * file exists. A missing file gives CERT_NOT_FOUND without opening it.
     */
    public int checkServerCertificateValidity() {
        int returnValue = CERT_ACCEPTED;
        try {
            File certFile = new File("/opt/novell/migration/plugin/conf/SourceServerCert.der"); 
                    
            if (!certFile.exists()) {
                returnValue = CERT_NOT_FOUND; 
            }
            
            if (returnValue != CERT_NOT_FOUND) {
            
                FileInputStream is = new FileInputStream(
                         new File("/opt/novell/migration/plugin/conf/SourceServerCert.der"));
                Certificate cert;
                try {
                    CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                    cert = certFactory.generateCertificate(is);
                } finally {
                    is.close();
                }
                
                if (cert instanceof X509Certificate) {
                    X509Certificate x509cert = (X509Certificate) cert;
                    try {
                        x509cert.checkValidity();
                    } catch (CertificateExpiredException cee) {                     
                        this.migLogger.error("Migration Framework", "Authentication for Source",
                                "Server certificate expired." + cee.toString());
                        returnValue = CERT_EXPIRED;
                    } catch (CertificateNotYetValidException cnyve) {
                       this.migLogger.error("Migration Framework", "Authentication for Source",
                               "Server certificate is not yet valid." + cnyve.toString());
                        returnValue = CERT_VALIDATION_FAILED;
                    } catch (CertificateException ce) {
                        this.migLogger.error("Migration Framework", "Authentication for Source",
                                "Server certificate initialization failed." + ce.toString());
                         returnValue = CERT_EXCEPTION;
                    }                     
                    catch (Exception ex) {
                        this.migLogger.error("Migration Framework", "Authentication for Source",
                                  "Server certificate validation failed." + ex.toString());
                         returnValue = CERT_VALIDATION_FAILED;
                    }  
                }
            } 
        } catch (Exception e) {
            this.migLogger.error("Migration Framework", "Authentication for Source",
                     "Exception in reading the server certificate." + e.toString());
            returnValue = CERT_EXCEPTION;
        }        
        MigrationMain.log.debug("checkServerCertificateValidity() returned "
                                  + returnValue);
        return returnValue; 
    }  
    
    /**
     * Loads the keystore of the default type from a fixed file with a fixed password, and reports
     * whether the IP address is an alias in it. Any failure, such as a missing file, returns
     * false, which sends the OK handler to the show-and-accept path.
     */
    boolean aliasExistsInKeystore(String ipAddress) {
        boolean aliasExist = true;
        try {
            FileInputStream is = new FileInputStream(
                "/opt/novell/migration/plugin/conf/novellStore.keystore");
            KeyStore keystore;
            try {
                keystore = KeyStore.getInstance(KeyStore.getDefaultType());
                keystore.load(is, "migration".toCharArray());
            } finally {
                is.close();
            }
            aliasExist = keystore.containsAlias(ipAddress);            
        } catch (Exception ex) {
            this.migLogger.error("Migration Framework", "aliasExistsInKeystore for Source", ex.toString() );
            aliasExist = false;
        }
        return aliasExist;
    }
    
    /**
     * In the swap case, this resets the flag, re-enables the combo box and tells ServerIDSwap that
     * authentication was cancelled. In every case, the stored field values are written back to the
     * form, replacing what was typed since they were last stored.
     */
    public void sourceCancelButtonListener() {
        if (this.serveridswapcase) {
            this.serveridswapcase = false;
            ssad.sourceServerComboBox.setEnabled(true);
            ServerIDSwap ssids = ServerIDSwap.getInstance();
            ssids.SourceServerAuthenticationCancelClicked();
        }        
    	updateSourceDetails(this.sourceServerName, 
    	        this.sourceUserName, this.sourcePassword, this.sourceRootPassword, 
                this.sourcePort, this.sourceSSL, this.sourceClusterResource);
     }
    
    /**
     * Records the server name, port and user name; no passwords are saved to history.
     */
    private void saveValuesToHistory() {
        MigHistory hist = MigHistory.getInstance();
        hist.addToHistory("MIGFW_SOURCE_IP", this.sourceServerName);
        hist.addToHistory("MIGFW_SOURCE_PORT", this.sourcePort);
        hist.addToHistory("MIGFW_SOURCE_USERNAME", this.sourceUserName);
    }
    
}
