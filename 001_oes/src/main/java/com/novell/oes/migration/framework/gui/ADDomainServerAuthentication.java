/*
 * Swing dialog that collects Active Directory domain server settings (name, administrator,
 * password, SSL flag and port) and authenticates them through the controller's
 * AuthenticateInterface. getInstance creates one shared instance and also stores it in dsad, which
 * the show and OK methods use. Values come in through setValues or setDomainServerInfo and go out
 * as an ADDomainServerAuthData built by getDomainServerInfo. On OK the fields are validated in a
 * fixed order, and a successful authentication hides the dialog and saves everything but the
 * password to MigHistory.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.ADDomainServerAuthData;
import com.novell.oes.migration.framework.base.AuthenticateInterface;
import com.novell.oes.migration.framework.base.MigController;
import com.novell.oes.migration.framework.base.MigHistory;
import com.novell.oes.migration.framework.base.MigrationAuthenticationException;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.gui.utilities.Validation;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class ADDomainServerAuthentication extends ADDomainServerAuthenticationDesign implements SubGUIComponentInterface 
{
    /**
     * showFrameForServerIDSwap and domainServerOKButtonListener act on this object rather than on
     * this, so getInstance must have run before they are called.
     */
    static ADDomainServerAuthentication dsad;
   
    // static member to represent the child class object
    protected static ADDomainServerAuthentication ADDomainServerAuthenticationInstance = null;

    //
    // Following protected attributes represent the Domain Server Source
    // Authentication information
    //
    protected String domainServerName          = "";

    /**
     * Kept as text, and checked only when OK is pressed, first for emptiness and then by
     * Validation.IsValidPort.
     */
    protected String domainPort;  

    protected String administratorName     = "";

    protected String administratorPassword = "";

    protected boolean domainSSL;

    /**
     * Static, so the value written by showFrameForServerIDSwap is shared by all instances.
     */
    private static Component parentDisabledComponent = null;

    // 
    // public default constructor
    //
    public ADDomainServerAuthentication ()
    {
	super( ServerIDSwap.getInstance(),true);
	// These defaults match those that setDomainServerInfo applies when given null.
	this.domainPort = "636";
	this.domainSSL = true;
    }

    // 
    // public getInstance () must be a singleton.
    //
    static public ADDomainServerAuthentication getInstance ()
    {
        if (ADDomainServerAuthenticationInstance != null) 
            return ADDomainServerAuthenticationInstance;
        
        // Only the first call creates an instance; later calls return it unchanged.
        ADDomainServerAuthenticationInstance = new ADDomainServerAuthentication ();
        dsad = ADDomainServerAuthenticationInstance;
        return ADDomainServerAuthenticationInstance;
    }
    /**
     * Left empty; this dialog is shown through showFrameForServerIDSwap instead.
     */
    @Override
    public void showFrame (Component parentValue, Component parentDisabledComponent, 
    		JButton OKButton){}
    	
    	public void showFrameForServerIDSwap (Component parentValue, Component parentDisabledComponent)
	    {
		    dsad.setLocationRelativeTo (parentValue);
		    ADDomainServerAuthentication.parentDisabledComponent = parentDisabledComponent;
	       dsad.setVisible (true);
	    }
    
    /**
     * Stores values without checking them, leaving validation to the OK handler, and always
     * returns 0. The password is copied into a String and is not logged.
     */
    public int setValues (String adDomainName,String adAdminstratorName,  
	    char[] adAdministratorPassword, 
	    boolean adSsl, 
	    String adPort)
    {

	this.domainServerName = adDomainName;
	this.domainPort = adPort;
	this.administratorName = adAdminstratorName;
	this.administratorPassword = new String(adAdministratorPassword);
	this.domainSSL = adSsl;

	MigrationMain.logDebug("domainName",this.domainServerName);
	MigrationMain.logDebug("domainPort",this.domainPort);
	MigrationMain.logDebug("sourceSSL",this.domainSSL);

	return 0;
    }

    /**
     * A null argument resets every field to its default. Otherwise the numeric port is turned into
     * text, for example 389 becomes "389". In both cases the values are passed on to
     * updateADDomainDetails.
     */
    public void setDomainServerInfo (ADDomainServerAuthData sourceInfo)
    {

    	if (sourceInfo != null)
    	{
    		domainServerName = sourceInfo.getDomainServerName();
    		administratorName = sourceInfo.getDomainAdminName();
    		administratorPassword = sourceInfo.getDomainPassword();
    		domainSSL = sourceInfo.getDomainSSL();
    		domainPort = String.valueOf(sourceInfo.getDomainPort());
    	}
    	else
    	{
    		domainServerName = "";
    		administratorName = "";
    		administratorPassword = "";
    		domainSSL = true;
    		domainPort = "636";
    	}
	
	updateADDomainDetails (domainServerName,administratorName,
		    administratorPassword,domainPort,
		    domainSSL);
    }
    
    /**
     * Builds a new ADDomainServerAuthData from the current fields on each call; its Object return
     * type makes callers cast, as the OK handler does.
     */
    Object getDomainServerInfo ()
    {
    	return new ADDomainServerAuthData(domainServerName, 
    			administratorName, administratorPassword, domainSSL, 
    			domainPort);
    }

    public void domainServerOKButtonListener ()
    {
	
	boolean returnvalue = false;
	
	// The checks run in the order name, administrator, password, empty port, then port validity.
	// The first failure shows its message and returns before any authentication, and the fields
	// must be non-null to reach these tests.
	if (this.domainServerName.equals (""))
	{
	    JOptionPane.showMessageDialog (this, 
		"Enter Domain Name.", 
		"Error", 
		JOptionPane.ERROR_MESSAGE);	    
	    return;
	}

	if (this.administratorName.equals (""))
	{
	    JOptionPane.showMessageDialog (this, 
		"Enter Administrator Name.", 
		"Error", 
		JOptionPane.ERROR_MESSAGE);	    
	    return;
	}

	if (this.administratorPassword.equals (""))
	{
	    JOptionPane.showMessageDialog (this, 
		"Enter Administrator Password.", 
		"Error", 
		JOptionPane.ERROR_MESSAGE);	    
	    return;
	}

	if (this.domainPort.equals (""))
	{
	    JOptionPane.showMessageDialog (this, 
		"Enter Port.", 
		"Error", 
		JOptionPane.ERROR_MESSAGE);	    
	    return;
	}
	
	if (Validation.IsValidPort (this.domainPort) == false)
	{
	    JOptionPane.showMessageDialog (this, 
		"Invalid Port.", 
		"Error", 
		JOptionPane.ERROR_MESSAGE);	    
	    return;
	}

	// The authenticator signals failure in two ways, a false return or a
	// MigrationAuthenticationException, and both lead to the same message.
	AuthenticateInterface authInterface = MigController.getAuthenticateInterface();
	
	ADDomainServerAuthData domainData = (ADDomainServerAuthData) getDomainServerInfo();
	try {
	returnvalue = authInterface.authenticateDomainServer(domainData);
	// On a false result the dialog stays open so the user can correct the values and press OK
	// again.
	if (!returnvalue) {
		JOptionPane.showMessageDialog (this, 
				"Authentication to the Domain Server failed. Verify the credentials.", 
				"Error", 
				JOptionPane.ERROR_MESSAGE);    
			    return;
	}

	// Hide the dialog once authenticated
	dsad.setVisible (false);
	MigrationMain.log.debug ("Domain Server Authentication Succeeded.");
	}
	catch(MigrationAuthenticationException migAuthException)
	{
		// An authentication exception is logged and an error message appears. The dialog stays
		// visible and no history is saved.
		MigrationMain.log.debug("MigrationAuthenticationException",migAuthException);
		JOptionPane.showMessageDialog (this, 
				"Authentication to the Domain Server failed. Verify the credentials.", 
				"Error", 
				JOptionPane.ERROR_MESSAGE);
		return;
	}

	MigrationMain.logDebug ("Target LDAP Authentication succeeded", returnvalue);
	// Reached only after success. The password is never written to history.
	this.saveValuesToHistory();
    }
    
    private void saveValuesToHistory () 
    {
    	MigHistory hist = MigHistory.getInstance();
    	// Saved under fixed keys, so each success overwrites the values stored for these keys.
    	hist.addToHistory("MIGFW_AD_DOMAIN_NAME", this.domainServerName);
    	hist.addToHistory("MIGFW_AD_DOMAIN_PORT", this.domainPort);
    	hist.addToHistory("MIGFW_AD_DOMAIN_ADMINISTRATOR_NAME", this.administratorName);
	
    }

}
