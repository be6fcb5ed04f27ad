package com.novell.oes.migration.framework.base;

/***
 * Description: Class containing constants for the global properties. Constants
 *            help in methods where the property type key is not hard coded
 *            but a variable is used
 *            
 */
class MigGlobalProperty {

	/**
	* For source IP - Key = Value
	*/
	public static final String SOURCEIP="SourceIp";
	
	
	/**
	 * For orginal source user ip specified in UI
	 */
	public static final String SRCUSERIP="SourceUserInput";

	/**
	* For source host-name - Key = Value
	*/
	public static final String SRCHOSTNAME = "SourceHostName";

	/**
	* For source user name - Key = Value
	*/
	public static final String SOURCEUSER = "SourceUser";

	/**
	* For source user password - Key = Value
	*/
	public static final String SOURCEPASSWD = "SrcPassword";

	/**
	* For source tree - Key = Value
	*/
	public static final String SOURCETREE = "SourceTree";

	/**
	* For source server type - Key = Value
	*/
	public static final String SOURCETYPE = "SourceServerType";

	/**
	* For source server port - Key = Value
	*/
	public static final String SOURCEPORT = "SourcePort";
	
	/**
	* For source server SSL setting - Key = Value
	*/
	public static final String SOURCESSL = "SourceSSL";
	
	
	/**
	* For target IP - Key = Value
	*/
	public static final String TARGETIP = "TargetIp";

	/**
	* For target host-name - Key = Value
	*/
	public static final String TARGETHOST = "TargetHostName";

	/**
	* For target user name - Key = Value
	*/
	public static final String TARGETUSER = "TargetUser";

	/**
	* For target user password - Key = Value
	*/
	public static final String TARGETPASSWD = "TaretPassword";

	/**
	* For target tree - Key = Value
	*/
	public static final String TARGETTREE = "TargetTree";
	
	/**
	 * For target Server Port - Key = Value
	 */
    public static final String TARGETPORT = "TargetPort";
    
    
	/**
	 * For target Server SSL setting - Key = Value
	 */
    public static final String TARGETSSL = "TargetSSL";
    
    
    /**
     * For Migration Scenario
     */
    public static final String MIGSCENARIO="migScenario";
    
    /**
     * For Indication whether to treat as Same tree or Diff Trees
     */
    public static final String MIGTREESCENARIO="MigTree";

    
    /**
     * For source cluster selection
     */
    public static final String SOURCECLUSTERSELECTION = "SourceClusterSelection";
    /**
     * For target DNS Server name
     */
    public static final String DOMAINSERVERNAME = "DomainServerName";
            
    /**
     * For Target DNS Server Administrator Name
     */
    public static final String DOMAINSERVERADMINISTRATOR = "DomainServerAdministrator";

    /**
     * For Target DNS Server SSL Condition - Whether SSL is turned ON/OFF.
     */
    public static final String DOMAINSERVERSSL = "DomainServerSSL";
    
    /**
     * For Target DNS Server Port Number.
     */
    public static final String DOMAINSERVERPORT = "DomainServerPort";
    
}
