/*
 * Runs the dialog that collects target server credentials (user name, password, root password,
 * port, SSL) and authenticates them. getInstance creates one shared instance, and showFrame
 * prefills its dialog from the source server credentials and opens it. setValues or setTargetInfo
 * store values in the fields; targetOKButtonListener validates them and, for SSL, fetches and
 * checks the server and tree certificates, possibly asking the user to accept the tree
 * certificate. It then calls authenticateTargetServer with up to three attempts and shows the
 * outcome by turning the calling button's icon green or red. On success it saves port and user
 * name to history and can open the server ID swap wizard.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.AuthenticateInterface;
import com.novell.oes.migration.framework.base.MigController;
import com.novell.oes.migration.framework.base.MigControllerInterface;
import com.novell.oes.migration.framework.base.MigErrorsEnum;
import com.novell.oes.migration.framework.base.MigHistory;
import com.novell.oes.migration.framework.base.MigLogger;
import com.novell.oes.migration.framework.base.MigProgress;
import com.novell.oes.migration.framework.base.MigrationAuthenticationException;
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * Title: TargetServerAuthentication.java
 * This class is invoked when the targetserverauthentication
 * push button is pressed from the main screen. This class captures the
 * user name password and port from the GUI and does the authentication.
 */

public  class TargetServerAuthentication extends TargetServerAuthenticationDesign implements SubGUIComponentInterface
{	
    /**
     * The shared instance viewed as its design superclass. Only getInstance assigns it, so
     * showFrame and the OK listener need getInstance to have run first.
     */
    static  TargetServerAuthenticationDesign tsad;
    static TargetServerAuthentication TargetServerAuthenticationInstance = null;
    /**
     * Status codes from the certificate checks. Only CERT_ACCEPTED (1) lets targetOKButtonListener
     * go on; CERT_REJECTED (0) means the user declined the tree certificate, and the negative
     * codes each lead to their own error message.
     */
    public static final int CERT_ACCEPTED = 1;
    public static final int CERT_REJECTED = 0;
    public static final int CERT_VALIDATION_FAILED = -1;
    public static final int CERT_EXPIRED = -2;
    public static final int CERT_NOT_FOUND = -3;
    public static final int CERT_NOT_RETRIEVED = -4;
    public static final int CERT_EXCEPTION = -5;
    protected String targetUserName;
    protected String targetPassword = null;
    /**
     * Kept alongside targetPassword because targetOKButtonListener tests this array's length for
     * an empty password; only setValues and the five-argument constructor assign it.
     */
    protected char[] targetPasswordChararray = null;
    protected String targetRootPassword = null;
    protected char[] targetRootPasswordChararray  = null;
    protected boolean targetSSL;
    protected String targetPort;
    private MigLogger migLogger;
    /**
     * Static, so the value stored by the latest showFrame call is the one the OK listener later
     * passes to the server ID swap wizard.
     */
    private static Component parentDisabledComponent = null;
    /**
     * Button that opened the dialog; every outcome of targetOKButtonListener recolours its icon,
     * so showFrame must set it before the dialog is shown.
     */
    private static JButton targetButton = null;
    /**
     * constructor
     */
    public TargetServerAuthentication()
    {
        // The owner is the main GUI frame; the second argument true goes to the design superclass.
        super(MigrationMainGUI.migrationMainGUI, true);
        migLogger = MigController.getMigControllerInstance().getLogHandle();
        // Defaults for an empty form: SSL on with port "636". getSourceServerCredentials then
        // overrides the dialog contents from the source server where it can.
        targetUserName = "";
        
        targetPassword = "";
        targetRootPassword = "";
        targetSSL = true;
        targetPort = "636";
        
        // At this point targetUserName is empty, so the prefill takes user name, SSL and port from
        // the source server rather than keeping target values.
        getSourceServerCredentials();
    } 

    /*
     * This function retrieves the credentials of the source server and
     * uses them to prefill the target details where no target values
     * have been entered yet.
     */
    
    public void getSourceServerCredentials()
    {
        MigrationMain.log.debug ("TSA:getSourceServerCredentials() entered");
        
        // A null result skips the prefill entirely, which leaves the dialog as it is.
        ServerAuthData servData = 
        MigController.getMigControllerInstance().verifyAndGetSourceServerCredentials();
       
        if(servData!=null) {
        	// Local defaults used when the source supplies nothing; the fields themselves are
        	// never changed here, only the values passed to the dialog.
        	String tempTargetUserName = "";
            String tempTargetPassword = "";
            boolean tempTargetSSL = true;
            String tempTargetPort = "636";
            if(servData.getUserName()!=null 
            && !servData.getUserName().equals("")) {	
            	
            	// Target values already entered win over the source ones. Example: target user
            	// "admin" with port "389" keeps "389" even if the source uses 636 with SSL.
            	if(targetUserName!=null && !targetUserName.equals("")){
            		tempTargetUserName = targetUserName;
            		tempTargetSSL=targetSSL;
                	tempTargetPort=targetPort;
            	}
            	else {
                	tempTargetUserName = servData.getUserName();
                	tempTargetSSL=servData.getSSL();
                	tempTargetPort=Integer.toString(servData.getPort());
            	}
            }
            if(servData.getPassword()!=null 
            	&& !servData.getPassword().equals("")){	                
                	
                // A password is offered only when the source user matches the chosen target user
                // ignoring case. Example: source "Admin" and target "admin" reuse the source
                // password, but target "bob" gets an empty password.
                if((servData.getUserName()!=null ) 
                		&& (servData.getUserName().compareToIgnoreCase(tempTargetUserName)==0)) {
                	// A target password that is already set is kept rather than replaced by the
                	// source one.
                	if(targetPassword!=null && !targetPassword.equals("")){
                		tempTargetPassword = targetPassword;
                	}
                	else {
                    	tempTargetPassword = servData.getPassword();
                	}
                }
                else {
                	tempTargetPassword = "";
                }
            }
            // The root password is always passed as empty, so it is never prefilled from the
            // source server.
            updatetTargetDetails(null, tempTargetUserName, tempTargetPassword, "", tempTargetPort, tempTargetSSL);
        }
    }
    
    /**
     * Lazily creates the single instance on the first call and returns the same object after that;
     * tsad is set to this instance at the same time.
     */
    public static TargetServerAuthentication getInstance()
    {
    
        if( TargetServerAuthenticationInstance != null) {
            
            return TargetServerAuthenticationInstance;
        }
        
        TargetServerAuthenticationInstance  = new TargetServerAuthentication();
        tsad = (TargetServerAuthenticationDesign ) TargetServerAuthenticationInstance;
        
        return TargetServerAuthenticationInstance;
    }
    
	/* (non-Javadoc)
	 * @see com.novell.oes.migration.framework.gui.SubGUIComponentInterface#showFrame(java.awt.Component, java.awt.Component, javax.swing.JButton)
	 */
	@Override
	public void showFrame(Component parentValue,Component componentToDisable, JButton targetButtonValue) 
    {   
        MigrationMain.log.debug ("TSA:showFrame() entered");
        MigrationMain.log.debug ("TSA:showFrame() calling getSourceServerCredentials");
        // Re-runs the prefill each time the dialog opens, so source credentials entered after
        // construction still reach the dialog.
        getSourceServerCredentials();
        
        targetButton = targetButtonValue;
        
        tsad.setLocationRelativeTo( parentValue);
        
        MigrationMain.log.debug ("TSA:showFrame() b4 setvisible");
        
        // Stored before setVisible, because the OK listener that runs while the dialog is showing
        // may hand this component to the server ID swap wizard.
        parentDisabledComponent = componentToDisable;
        
        tsad.setVisible( true );
        
	}
	
    /*
     * This function sets the values  for username and password and the port
     * @param String
     * @param char[]
     * @param char[]
     * @param boolean
     * @param String
     */
    public void setValues( String username, char[] password, char[] rootPassword, boolean ssl,String port  )
    {
        // Stores the values as given. The password arrays are kept as the same references, and new
        // String(null) would throw, so both arrays must be non-null.
        targetUserName = username;
        targetPassword	= new String(password);
        targetPasswordChararray = password;
        targetRootPasswordChararray = rootPassword;
        targetRootPassword = new String(rootPassword); 
        targetSSL = ssl;
        targetPort = port;
    }
    
    // set details from targetInfo into Strings
    public void setTargetInfo( ServerAuthData tgtInfo)
    {
    	// A null argument resets every field to the same defaults the no-argument constructor uses
    	// (empty strings, SSL on, port "636").
    	if (tgtInfo != null)
    	{
	        // The char-array password fields are not touched here, so targetPasswordChararray
	        // keeps whatever setValues last stored.
	        targetUserName = tgtInfo.getUserName();
	        targetPassword = tgtInfo.getPassword();
	        targetRootPassword = tgtInfo.getRootPassword();
	        targetSSL = tgtInfo.getSSL();
	        // The int port is stored as text; targetOKButtonListener and getTargetInfo later parse
	        // it back.
	        targetPort = String.valueOf(tgtInfo.getPort());
    	}
    	else
    	{
    		// set defaults here
    		targetUserName = "";
    		targetPassword = "";
    		targetRootPassword = "";
    		targetSSL = true;
    		targetPort = "636";
    	}
        // Pushes the stored field values into the dialog, including the root password, unlike the
        // source prefill.
        updatetTargetDetails(null, targetUserName, targetPassword, targetRootPassword, targetPort, targetSSL);
    }

    //Constructor to set targetServer Details
    public TargetServerAuthentication( String username, char[] password, char[] rootPassword, boolean ssl,String port  )
    {
        // Unlike the no-argument constructor, this one neither fetches the logger into migLogger
        // nor prefills from the source server.
        super(MigrationMainGUI.migrationMainGUI, true);
        targetUserName = username;
        targetPassword = new String(password);
        targetPasswordChararray = password;
        targetRootPassword = new String(rootPassword);
        targetRootPasswordChararray = rootPassword;
        targetSSL = ssl;
        targetPort = port;
        
    }
    
    /*
     * This function returns the credentials of the target selected by the 
     * administrator. 
     * @return Object
     */
    
    Object getTargetInfo( )
    {
     	// The first argument is passed as null. Integer.parseInt throws on a non-numeric port, so
     	// callers such as targetOKButtonListener validate the port first. Example: "636" becomes
     	// 636.
     	return new ServerAuthData( null, targetUserName, targetPassword, targetRootPassword, targetSSL, Integer.parseInt(targetPort));
    }
    
    /*
     * This function shall verify the credentials of the target server entered by
     * the administrator, validate the server and tree certificates when SSL is
     * used, invoke the authenticate function of the authentication interface
     * and finally capture the values that have to be stored in history. 
     */
    void targetOKButtonListener( )
    {   
        boolean incorrectRootPasswd =false;
        // Checks run in a fixed order and the first failure shows its message and returns, so a
        // blank user name is reported before anything about the port or the root password.
        if (targetUserName.equals(""))
        {
            JOptionPane.showMessageDialog(this, "Enter Username.", "Error", JOptionPane.ERROR_MESSAGE );
            return;

        }
		else if(targetPasswordChararray.length < 1)
	    {
			JOptionPane.showMessageDialog(this, "Enter Password.", "Error", JOptionPane.ERROR_MESSAGE );
			return;
	    }
        else if (!Validation.IsValidUSer(targetUserName))
        {
            JOptionPane.showMessageDialog(this, "Invalid Username.", "Error", JOptionPane.ERROR_MESSAGE );
            return;
        }
        else if ( targetPort.equals("") )
        {
            JOptionPane.showMessageDialog(this, "Enter Port.", "Error", JOptionPane.ERROR_MESSAGE );
            return;
        }
        else if (!Validation.IsValidPort(targetPort))
        {
            JOptionPane.showMessageDialog(this, "Invalid Port.", "Error", JOptionPane.ERROR_MESSAGE );
            return;
        }
        else if (targetRootPassword.equals(""))
        {
            JOptionPane.showMessageDialog(this, "Root password cannot be empty.", "Error", JOptionPane.ERROR_MESSAGE );
            return;
        }
        MigrationMain.log.debug("TargetServerAuthentication(): going to call the logincode");

        boolean returnvalue = false;
        MigControllerInterface fwController = MigController.getMigControllerInstance();
        
        AuthenticateInterface authInterface =
        							MigController.getAuthenticateInterface();
        // The same tgtData object passes through every later step, so anything
        // getTargetServerConfigDetails stores in it, such as the IP address read for the keystore
        // lookup, is visible to those steps.
        ServerAuthData tgtData = (ServerAuthData)getTargetInfo();
        if(!authInterface.getTargetServerConfigDetails(tgtData))
        {
        	JOptionPane.showMessageDialog(this, "Authentication to server failed. Refer to " +
        			"migration.log for more details.", "Error", JOptionPane.ERROR_MESSAGE );
        	return;
        }
        
        // The certificate steps run only for SSL; with SSL off the code goes straight to the
        // authentication attempts.
        if (tgtData.getSSL())
        {
        	try
        	{
        		int validatedCert = authInterface.getTargetServerCertificate(tgtData);
            	
            	MigrationMain.log.debug("getTargetServerCertificate() returned " +
            			"validatedCert:"+ validatedCert);
            	
            	// Any non-zero result from fetching the server certificate counts as failure.
            	if (validatedCert !=0)
            	{
            		JOptionPane.showMessageDialog(this, "Authentication to the server failed." +
            				" Unable to retrieve the server certificate. \r\nRefer to the migration" +
            				".log for more details.", "Error", JOptionPane.ERROR_MESSAGE );
                	targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            		return;
            	}
            	
            	// Checks the date validity of the server certificate file; CERT_ACCEPTED falls
            	// through every branch below and processing continues.
            	validatedCert = checkServerCertificateValidity();
            	
            	MigrationMain.log.debug("checkServerCertificateValidity() returned validatedCert:"+
            			validatedCert);
            	
            	if (validatedCert == CERT_EXPIRED)
            	{
            		JOptionPane.showMessageDialog(this, "Authentication to the server failed. Server " +
            				"certificate has expired. \r\nRefer to the migration.log fo" +
            				"r more details.", "Error", JOptionPane.ERROR_MESSAGE );
                	targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            		return;
            	}
            	else if (validatedCert == CERT_VALIDATION_FAILED)
            	{
            		JOptionPane.showMessageDialog(this, "Authentication to the server failed. " +
            				"Server certificate is not valid. \r\nRefer to the migration.l" +
            				"og for more details.", "Error", JOptionPane.ERROR_MESSAGE );
                	targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            		return;
            	}
            	else if (validatedCert == CERT_NOT_FOUND)
            	{
            		JOptionPane.showMessageDialog(this, "Authentication to the server failed. Server " +
            				"certificate is not available. \r\nRefer to the migration.l" +
            				"og for more details.", "Error", JOptionPane.ERROR_MESSAGE );
                	targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            		return;
            	}
            	else if (validatedCert == CERT_EXCEPTION)
            	{
            		JOptionPane.showMessageDialog(this, "Authentication to the server failed." +
            				" Unable to retrieve the server certificate. \r\nRefer to the migr" +
            				"ation.log for more details.", "Error", JOptionPane.ERROR_MESSAGE );
                	targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            		return;
            	}
            	
            	
            	// On failure, revertOriginalSSCert is called before the message, as it is when the
            	// tree certificate import fails.
            	if (!authInterface.getTargetTreeCertificate(tgtData))
            	{
            		MigController.getMigControllerInstance().revertOriginalSSCert();
            		JOptionPane.showMessageDialog(this, "Authentication to the server failed." +
            				" Unable to retrieve the tree certificate. \r\nVerify the eDirect" +
            				"ory credentials. Refer to the migration.log for more details.", "Error", JOptionPane.ERROR_MESSAGE );
                	targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            		return;
            	}
            	
            	// This value is overwritten by one of the two checks below.
            	validatedCert = CERT_ACCEPTED;
            	
            	// If the keystore already holds an entry under this IP, the tree certificate is
            	// only date-checked; otherwise it is first shown to the user for acceptance.
            	if(aliasExistsInKeystore(tgtData.getIpAddress())){
            		validatedCert=checkTreeCertificateValidity();
            	}
            	else {
            		validatedCert=showAndCheckCertificateValidity();
            	}
            	if (validatedCert == CERT_EXPIRED)
            	{
            		JOptionPane.showMessageDialog(this, "Authentication to the server failed. Tree" +
            				" certificate has expired. \r\nRefer to the migration.log for more " +
            				"details.", "Error", JOptionPane.ERROR_MESSAGE );
                	targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            		return;
            	}
            	else if (validatedCert == CERT_VALIDATION_FAILED)
            	{
            		JOptionPane.showMessageDialog(this, "Authentication to the server failed. Tree" +
            				" certificate is not valid. \r\nRefer to the migration.log for mo" +
            				"re details.", "Error", JOptionPane.ERROR_MESSAGE );
                	targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            		return;
            	}
            	else if (validatedCert == CERT_EXCEPTION)
            	{
            		JOptionPane.showMessageDialog(this, "Authentication to the server failed." +
            				" Unable to retrieve the tree certificate. \r\nRefer to the migr" +
            				"ation.log for more details.", "Error", JOptionPane.ERROR_MESSAGE );
                	targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            		return;
            	}
            	else if (validatedCert == CERT_REJECTED)
            	{
                	targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            		return;
            	}

            	// The tree certificate is imported only after it has been accepted and has passed
            	// the date check.
            	if(!authInterface.importTargetTreeCert(tgtData)){
            		MigController.getMigControllerInstance().revertOriginalSSCert();
            		JOptionPane.showMessageDialog(this, "Authentication to the server failed. Unable to i" +
            				"mport the tree certificate to the keystore. \r\nRefer to the mi" +
            				"gration.log for more details.", "Error", JOptionPane.ERROR_MESSAGE );
                	targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            		return;
            	}
          
        	}
        	catch(Exception ex)
        	{
        		MigrationMain.log.debug("MigrationAuthenticationException"+ ex.toString());
        		JOptionPane.showMessageDialog(this, "Authentication to the server failed." +
    				" Unable to retrieve or validate the certificates. \r\nRefer to the" +
    				" migration.log for more details.", "Error", JOptionPane.ERROR_MESSAGE );
        		return;
        	}
        }
        
        // Retry only when authentication throws for a reason other than a wrong root password
        int retryCount = 0;
        // Traced: a normal return, true or false, breaks out after one attempt, and an exception
        // mentioning "root password" sets the flag and also breaks. Any other exception raises
        // retryCount and sleeps retryCount seconds. So at most three attempts are made, with waits
        // of 1, 2 and 3 seconds, and returnvalue stays false if all three throw.
        while  ((retryCount< 3))
    	{
    		try
    		{
    			returnvalue = authInterface.authenticateTargetServer(tgtData);
    		}
    		catch (MigrationAuthenticationException migAuthException)
    		{
                String errMsg = migAuthException.getMessage();
                MigrationMain.log.debug("MigrationAuthenticationException",
                        migAuthException);
                // A wrong root password is not retried; the flag selects the root-password message
                // in the failure branch below.
                if(errMsg.indexOf("root password")!=-1) {
                    incorrectRootPasswd = true;
                }
                else if(!returnvalue) {
    	           	retryCount++;
    	        	MigController.getMigControllerInstance().getLogHandle().
    	        	info("Migration Framework","Authentication " +
    	        			"for Target","Retrying Connection....." + retryCount, false);
    	    		try
    	    		{
    	    			Thread.sleep(retryCount * 1000);
    	    		}
    	    		catch (InterruptedException ie)
    	    		{
    	    			MigrationMain.log.debug("InterruptedException", ie);
    	    		}
    	    		continue;
                }
    		}
    		break;
        }


        MigrationMain.logDebug( "Target LDAP Authentication succeeded",returnvalue );

        if( returnvalue == true )
        {
            MigrationMain.logDebug( "targetUserName ",targetUserName );
            MigrationMain.logDebug( "targetPort ", targetPort );
            MigrationMain.logDebug( "targetSSL ",targetSSL );

            MigrationMain.log.debug("Getting the target server's ip");
            // The IP comes from the controller's target data, not from tgtData, and is used for
            // the tooltip and the debug log.
            String ipAddress = fwController.getTargetAuthData().getIpAddress();
            
            if (ipAddress == null)
            {
                JOptionPane.showMessageDialog(this, "Could not Retrieve this machine's IP" +
                        " Address from ndsconfig file", "Error", JOptionPane.ERROR_MESSAGE );
                targetButton.setIcon(new ImageIcon(
                        getClass().getResource(
                        "/com/novell/oes/migration/framework/gui/resources/source-red.png")));
                return;

            }
            MigrationMain.logDebug( "targetIP ", ipAddress );
            
            targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-green.png")));
            // The dialog is hidden only on success; every failure path leaves it open so the
            // values can be corrected.
            tsad.setVisible(false);
            targetButton.setToolTipText(ipAddress+" is authenticated");
            ScenariosEnum scenario = fwController.getScenario();
            
            // The wizard is considered only in the server ID swap scenario, and only once both
            // servers are authenticated or the source-down task is done with target authentication
            // recorded in the project data.
            if(scenario !=null && scenario == ScenariosEnum.SERVERIDSWAP &&
               (fwController.isBothSourceAndTargetAuthenticated()||
             (ServerIDSwap.getInstance().sourceDownTaskCompleted() && MigController.getMigControllerInstance().projData.targetAuthDone)))
            {
            	MigProgress globalProg = fwController.getGlobalProgress();
            	
            	MigrationMain.logDebug("MigrationMainGUI.ServiceTableModel.getRowCount()",
            			MigrationMainGUI.ServiceTableModel.getRowCount());
            	
            	// The wizard opens when the global progress is MIGRATE with status COMPLETE, or
            	// when the service table has no rows.
            	if((globalProg.getState() == MigrationStateEnum.MIGRATE && 
            			globalProg.getMigErrorStatus() == MigErrorsEnum.COMPLETE)||
            			MigrationMainGUI.ServiceTableModel.getRowCount()==0) { 
            	ServerIDSwap ssids=ServerIDSwap.getInstance();
                ssids.displayWizard(parentDisabledComponent, fwController, true);
            	}
            }
            // History is saved only after a successful authentication and only after any wizard
            // call has returned.
            saveValuesToHistory();
        }
        else
        {
        	
        	targetButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/source-red.png")));
            // A false result without the root-password flag, including the case where all three
            // attempts threw, is reported as an SSL error during LDAP authentication.
            if(incorrectRootPasswd) {
                fwController.getLogHandle().
                           error("Migration Framework",
                             "Target Server Authentication",
                             "Failed to validate the root password provided. Password may be incorrect." );
                JOptionPane.showMessageDialog(this, "Authentication to the server failed." +
                        " Root password is incorrect. \r\nRefer to the migration.log for more " +
                        "details.", "Error", JOptionPane.ERROR_MESSAGE );
            } else {
            	JOptionPane.showMessageDialog(this, "Authentication to the server failed." +
        				" SSL error during LDAP authentication. \r\n Verify the eDirecto" +
        				"ry credentials. Refer to the migration.log for more details.", "Error", JOptionPane.ERROR_MESSAGE );
        	}
        }
    }
    
    
    /**
     * Shows the tree certificate text from printTargetCertificate in a dialog built with the main
     * GUI as owner; only a status equal to CERT_ACCEPTED leads to the date check, and any other
     * status is turned into CERT_REJECTED.
     */
    int showAndCheckCertificateValidity()
    {
    	
    	int returnvalue = CERT_ACCEPTED;
    	AuthenticateInterface authInterface = 
								MigController.getAuthenticateInterface();
    	
    	ArrayList<String> certficate = authInterface.printTargetCertificate(
    									(ServerAuthData) getTargetInfo());

    	ServerCertificateDialog scd = new ServerCertificateDialog(
    								MigrationMainGUI.migrationMainGUI, 
    								true, certficate);
    	int acceptCert = scd.getReturnStatus();
      	
    	if (acceptCert == CERT_ACCEPTED)
    	{
    		returnvalue = checkTreeCertificateValidity();
    	}
    	else
    	{
    		returnvalue = CERT_REJECTED; 
    	}
    	return returnvalue;
    }

    /**
     * Reads the tree certificate file written at a fixed path and returns CERT_ACCEPTED unless a
     * check fails; a parsed certificate that is not X.509 also yields CERT_ACCEPTED.
     */
    int checkTreeCertificateValidity()
    {
    	int returnvalue = CERT_ACCEPTED;
    	try
    	{
    		// A missing or unreadable file is caught by the outer handler and gives
    		// CERT_EXCEPTION.
    		FileInputStream is = new FileInputStream(new 
    				File("/opt/novell/migration/plugin/conf/TargetCert.der"));
			
    		CertificateFactory certFactory
    									= CertificateFactory.getInstance(
    											"X.509");
    		Certificate cert;
    		try {
    			cert = certFactory.generateCertificate(is);
    		} finally {
    			// The stream is closed whether or not parsing succeeds.
    			is.close();
    		}
    		if(cert instanceof X509Certificate)
    		{
    			X509Certificate x509cert = (X509Certificate) cert;
    			try {
    				
    				// Checks the certificate against the current date.
    				x509cert.checkValidity();
    			}
    			catch (CertificateExpiredException cee) {
    				migLogger.error("Migration Framework",
    				"Authentication for Target",
    				"Tree certificate expired." + cee.toString());
    				returnvalue = CERT_EXPIRED;
    			}
    			catch (CertificateNotYetValidException cnyve) {
    				migLogger.error("Migration Framework",
    				"Authentication for Target",
    				"Tree certificate is not yet valid." + cnyve.toString());
    				returnvalue = CERT_VALIDATION_FAILED;
    			}
    			catch (CertificateException ce) {
    				migLogger.error("Migration Framework",
    				"Authentication for Target",
    				"Tree certificate initialization failed." + ce.toString());
    				returnvalue = CERT_EXCEPTION;
    			}
    			catch (Exception ex) {
    				migLogger.error("Migration Framework",
    				"Authentication for Target",
    				"Tree certificate validation failed." + ex.toString());
    				returnvalue = CERT_VALIDATION_FAILED;
    			}
    		}    			
    	}
    	catch (Exception e) {
    		migLogger.error("Migration Framework",
    		"Authentication For Target",
    		"Exception in reading the tree tertificate." +
    		e.toString());
    		returnvalue = CERT_EXCEPTION;
    	}

    	return returnvalue;
    }
    
    
    
	/**
	 * Same steps as checkTreeCertificateValidity but for the server certificate file, with an
	 * existence check first that yields CERT_NOT_FOUND instead of CERT_EXCEPTION when the file is
	 * absent.
	 */
	public int checkServerCertificateValidity() 
	{
		int returnValue = CERT_ACCEPTED;
		
		try 
		{
			File certFile = new File(
					"/opt/novell/migration/plugin/conf/TargetServerCert.der");

			if (!certFile.exists()) 
			{
				returnValue = CERT_NOT_FOUND;
			}

			// Reading and parsing are skipped when the file was not found, so CERT_NOT_FOUND is
			// returned unchanged.
			if (returnValue != CERT_NOT_FOUND) 
			{
				FileInputStream is = new FileInputStream(
						new File("/opt/novell/migration/plugin/conf/TargetServerCert.der"));
				
				CertificateFactory certFactory = CertificateFactory
						.getInstance("X.509");

				Certificate cert;
				try {
					cert = certFactory.generateCertificate(is);
				} finally {
					is.close();
				}

				if (cert instanceof X509Certificate) 
				{
					X509Certificate x509cert = (X509Certificate) cert;
					try 
					{
						x509cert.checkValidity();
					} 
					catch (CertificateExpiredException cee)
					{
						migLogger.error("Migration Framework",
								"Authentication for Target",
								"Server certificate expired." + cee.toString());
						returnValue = CERT_EXPIRED;
					} 
					catch (CertificateNotYetValidException cnyve) 
					{
						migLogger.error("Migration Framework",
								"Authentication for Target",
								"Server certificate is not yet valid."
										+ cnyve.toString());
						returnValue = CERT_VALIDATION_FAILED;
					} 
					catch (CertificateException ce) 
					{
						migLogger.error("Migration Framework",
								"Authentication for Target",
								"Server certificate initialization failed."
										+ ce.toString());
						returnValue = CERT_EXCEPTION;
					} 
					catch (Exception ex) 
					{
						migLogger.error("Migration Framework",
								"Authentication for Target",
								"Server certificate validation failed."
										+ ex.toString());
						returnValue = CERT_VALIDATION_FAILED;
					}
				}
			}
		}
		catch (Exception e) 
		{
			migLogger.error("Migration Framework",
							"Authentication for Target",
							"Exception in reading the server certificate."
							+ e.toString());
			returnValue = CERT_EXCEPTION;
		}
		
		// The result is logged here as well as by the caller.
		MigrationMain.log.debug("checkServerCertificateValidity() " +
				"returned " + returnValue);
		
		return returnValue;
	}
	
	/**
	 * Opens the migration keystore file with the platform default keystore type and its fixed
	 * password, and tests whether an entry is stored under the given IP address.
	 */
	boolean aliasExistsInKeystore(String ipAddress){
			
		// Every path overwrites this starting value.
		boolean aliasExist = true; 
		
		try {
			FileInputStream is = new FileInputStream("/opt/novell/migration/plugin/conf/novellStore.keystore");
		
			KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
		    try {
		    	keystore.load(is, "migration".toCharArray());
		    } finally {
		    	is.close();
		    }
			
			aliasExist = keystore.containsAlias(ipAddress);
			
		}catch (Exception ex) {
			migLogger.error("Migration Framework", "aliasExistsInKeystore for Target", ex.toString());
			aliasExist = false;
	    }
		return aliasExist;
	}

    /*
     * This function restores the stored target details in the dialog
     * when the cancel button is pressed.
     */
    public void     targetCancelButtonListener()
    {
        // Uses the field values last stored by setValues, setTargetInfo or a constructor; the
        // source prefill never changes these fields, so they are what the dialog reverts to.
        updatetTargetDetails(null, targetUserName, targetPassword, targetRootPassword, targetPort, targetSSL);
    }

    /**
     * Stores only the port and the user name; no password is written to history.
     */
    private void saveValuesToHistory()
    {
        // Save the port and the user name to history
        MigHistory hist = MigHistory.getInstance();
        hist.addToHistory( "MIGFW_TARGET_PORT", targetPort );
        hist.addToHistory( "MIGFW_TARGET_USERNAME", targetUserName );

    }
}
