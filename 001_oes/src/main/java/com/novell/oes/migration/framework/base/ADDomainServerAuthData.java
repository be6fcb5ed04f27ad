package com.novell.oes.migration.framework.base;

/**
 * 
 *         This class stores the information of Domain Server Authentication
 * 
 */
public class ADDomainServerAuthData {

    protected String domainName = "";
    protected String domainAdmin = "";
    protected String domainPasswd = "";
    protected boolean domainSSL = true;
    protected int domainPort = 636;

    /**
     * To store the Domain Server authentication related information
     */
    public ADDomainServerAuthData(String domainServerName, String domainAdminName,
                            String domainAdminPasswd, boolean domSSL, String domPort) {
        // These defaults are overwritten at once by the arguments below, so a null argument stays
        // null rather than falling back to "" or true.
        domainName = "";
        domainAdmin = "";
        domainPasswd = "";
        domainSSL = true;
        domainPort = 636 ;
        domainName = domainServerName;
        domainAdmin = domainAdminName;
        domainPasswd = domainAdminPasswd;
        domainSSL = domSSL;
        // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric port, so
        // construction fails instead of keeping 636.
        domainPort = Integer.parseInt(domPort);
	    }
	    
	    /**
	     * Package-private default: empty names and password, SSL on, port 636.
	     */
	    ADDomainServerAuthData() 
	    {
	        domainName = "";
	        domainAdmin = "";
	        domainPasswd = "";
	        domainSSL = true;
	        domainPort = 636 ;
	    }
	    
	    /**
	     * This constructor is called when the Domain Server details are copied from the existing Domain Server authentication details.
	     * @param domainAuthDetails existing Domain Server authentication related information. 
	     */
	    public ADDomainServerAuthData(ADDomainServerAuthData domainAuthDetails) {
	        // A null source leaves every field at its declared default: empty strings, SSL on,
	        // port 636.
	        if ( domainAuthDetails != null )
	        {
	            
	                domainName = domainAuthDetails.domainName;
	                domainAdmin = domainAuthDetails.domainAdmin;
	                domainPasswd = domainAuthDetails.domainPasswd;
	                domainSSL = domainAuthDetails.domainSSL;
	                domainPort = domainAuthDetails.domainPort;
	        }
	    }
	    /**
	     * The name of Domain Server used for authentication to contact.
	     * @return DomainServerName used for authentication.
	     */
	    public String getDomainServerName() {
	        return domainName;
	    }

	    /**
	     * Name of the Admin user in Domain Server.
	     * @return Username of administrative user.
	     */
	    public String getDomainAdminName() {
	        return domainAdmin;
	    }

	    /**
	     * Password associated with the Domain Admin
	     * @return Password of administrative user.
	     */
	    public String getDomainPassword() {
	        return domainPasswd;
	    }

	    /**
	     * If true then the Domain Server should be contacted using SSL.
	     * @return status of SSL
	     */
	    public boolean getDomainSSL() {
	        return domainSSL;
	    }

	    /**
		 * The port used to contact the Domain Server.
	     * @return Domainport
	     */
	    public int getDomainPort() {
	        return domainPort;
	    }
	 

}
