/*
 * Holds the fixed names, plugin class names, icon files, log level labels, property key names,
 * file paths and user-facing status and error messages used across the framework. Each value is a
 * compile-time constant, so Java copies it into every class that reads it, and a changed value
 * takes effect there only after those classes are recompiled. The class is final and holds only
 * static fields, read as MigService does for icon names and MigrationMain does for the log
 * configuration path.
 */
package com.novell.oes.migration.framework.base;

/**
 * This defines the strings , const values etc for the Migration framework
 */
public final class MigrationStrings {

	/**
	 * Filesystem constants
	 */
	public static final String FS_NAME = "File System";
	public static final String FS_DESCRIPTION = "Migrates File System Data";
	/**
	 * Written as a fully qualified Java class name, the form Class.forName accepts, since
	 * MigService.init loads plugins by class name.
	 */
	public static final String FS_PLUGIN_CLASS = "com.novell.oes.migration.fs.base.FSPlugin";
	/**
	 * All four service icon constants hold the same file name, so MigService.getIconName yields
	 * one icon for FILESYSTEM, EDIRECTORY, IPRINT and DNS, and null for any other service.
	 */
	public static final String FS_ICON = "circulate-green.png";
	
	/**
	 * eDirectory Service constants
	 */
	public static final String EDIR_SERVICE_NAME = "Novell eDirectory";
	public static final String EDIR_DESCRIPTION = "Migrates eDirectory data base";
	public static final String EDIR_PLUGIN_CLASS = "TBD";
	public static final String EDIR_ICON = "circulate-green.png";

	/**
	 * iPrint Constants
	 */
	public static final String IPRINT_SERVICE_NAME = "Novell iPrint";
	public static final String IPRINT_DESCRIPTION = "Migrates iPrint driver store";
	public static final String IPRINT_PLUGIN_CLASS = "com.novell.oes.migration.iprint.base.IPrintServicePlugin";
	public static final String IPRINT_ICON = "circulate-green.png";

	/**
	 * DNS Constants
	 */
	public static final String DNS_SERVICE_NAME = "Novell DNS";
	public static final String DNS_DECRIPTION = "Migrates DNS Service";
	public static final String DNS_PLUGIN_CLASS = "TBD";
	public static final String DNS_ICON = "circulate-green.png";
	
	/**
	 * Migration Logger constants....
	 */
	public static final String LOG_FATAL = "Fatal";
	public static final String LOG_ERROR = "Error";
	public static final String LOG_WARNING = "Warning"; 
	public static final String LOG_DEBUG = "Debug";	
	public static final String LOG_INFORMATION = "Information";
	public static final String LOG_PROGRESS = "Progress";
	
	/**
	 * Constants for migration framework
	 */	
	public static final String MIGFW_SOURCE_IP 							= "MIGFW_SOURCE_IP";
		/**
		 * Like MIGFW_SOURCE_IP above, each key's value equals its constant name; these name
		 * settings, not the settings' values.
		 */
		public static final String MIGFW_SOURCE_USERNAME 				= "MIGFW_SOURCE_USERNAME";
		public static final String MIGFW_SOURCE_PORT 					= "MIGFW_SOURCE_PORT";
		public static final String MIGFW_TARGET_USERNAME 				= "MIGFW_TARGET_USERNAME";
		public static final String MIGFW_TARGET_PORT 					= "MIGFW_TARGET_PORT";
		public static final String MIGFW_NEW_PROJECT_LOCATION 			= "MIGFW_NEW_PROJECT_LOCATION";
		public static final String MIGFW_EMAIL_ID 						= "MIGFW_EMAIL_ID";
		public static final String MIGFW_EMAIL_FROM_ID 					= "MIGFW_EMAIL_FROM_ID";
		public static final String MIGFW_EMAIL_SERVER_PORT 				= "MIGFW_EMAIL_SERVER_PORT";
		public static final String MIGFW_EMAIL_SERVER_IP 				= "MIGFW_EMAIL_SERVER_IP";
		/**
		 * Absolute path to the log4j XML configuration; MigrationMain.initDebugLog points the
		 * logger context at it through its URI, and MigrationMain.main also stores it in
		 * debugLogPropertyFileLocation.
		 */
		public static final String LOG_XML_FILE_PATH 					= "/etc/opt/novell/migration/Log.xml";
	

	/**
	 * Constants for Migration Status shown on the GUI 
	 */	
	public static final String MIG_COMPLETED_WITH_ERRORS			= "Migration completed with Error(s). Refer migration.log for details";
	public static final String MIG_STOPPED_SUCCESSFULLY				= "Migration Stopped successfully";
	public static final String MIG_FAILED_WITH_ERRORS 				= "Migration failed with Error(s)";
	public static final String MIG_FAILED_WITH_FATAL_ERROR 			= "Migration failed with Fatal Error";
	public static final String MIG_COMPLETED_FOR_ALL_SERVICES 		= "Migration completed for all services";
	public static final String MIG_STOPPED 							= "Migration Stopped";
	public static final String MIG_SYNC_ERROR 						= "Sync Error";
    public static final String MIG_SYNC_STOPPED 					= "Sync Stopped";
    public static final String MIG_SYNCED 							= "Synced";
    /**
     * Ends with a space so a service name appended to it stays separated.
     */
    public static final String MIG_SYNC_SUCCESSFULLY 				= "Successfully Synced service ";
	/**
	 * Points the user at migration.log, the name MigService.getLogFilePath builds under the
	 * project's log directory for FILESYSTEM, AFP and CIFS.
	 */
	public static final String MIG_SYNC_COMPLETED_WITH_ERRORS       = "Sync completed with Error(s). Refer migration.log for details";
	
	/**
	 * Fixed sender value, separate from the MIGFW_EMAIL_FROM_ID key, which only names a setting.
	 */
	public static final String MIG_MAIL_FROM_ADDRESS				= "migration@oes";
	
	/*
	 * Authentication Constants
	 */
	public static final String AUTH_SERVCERT_RETRIEVE_ERR			= "Authentication to the server failed. Unable to retrieve the server certificate. \r\nRefer to the migration.log for more details.";
	/**
	 * Each authentication message embeds a carriage return and line feed, so the pointer to
	 * migration.log starts on a second line wherever the text is shown.
	 */
	public static final String AUTH_SERVCERT_EXPIRE_ERR				= "Authentication to the server failed. Server certificate has expired. \r\nRefer to the migration.log for more details.";
	public static final String AUTH_SERVCERT_VALID_ERR				= "Authentication to the server failed. Server certificate is not valid. \r\nRefer to the migration.log for more details.";
	public static final String AUTH_SERVCERT_NOTFOUND_ERR 			= "Authentication to the server failed. Server certificate is not available. \r\nRefer to the migration.log for more details.";
	/**
	 * Same text as AUTH_SERVCERT_RETRIEVE_ERR, so the two cases read identically to the user and
	 * only the constant name tells them apart in code.
	 */
	public static final String AUTH_SERVCERT_EXCEPTION_ERR			= "Authentication to the server failed. Unable to retrieve the server certificate. \r\nRefer to the migration.log for more details.";
	public static final String AUTH_TREECERT_RETRIEVE_ERR			= "Authentication to the server failed. Unable to retrieve the tree certificate. \r\nVerify the eDirectory credentials. Refer to the migration.log for more details.";
	public static final String AUTH_TREECERT_EXPIRE_ERR				= "Authentication to the server failed. Tree certificate has expired. \r\nRefer to the migration.log for more details.";
	public static final String AUTH_TREECERT_VALID_ERR				= "Authentication to the server failed. Tree certificate is not valid. \r\nRefer to the migration.log for more details.";
	public static final String AUTH_TREECERT_IMPORT_ERR 			= "Authentication to the server failed. Unable to import the tree certificate to the keystore. \r\nRefer to the migration.log for more details.";
	/**
	 * Matches AUTH_TREECERT_RETRIEVE_ERR except for the hint to verify the eDirectory credentials.
	 */
	public static final String AUTH_TREECERT_EXCEPTION_ERR			= "Authentication to the server failed. Unable to retrieve the tree certificate. \r\nRefer to the migration.log for more details.";
	public static final String AUTH_CERT_EXCEPTION_ERR				= "Authentication to the server failed. Unable to retrieve or validate the certificates. \r\nRefer to the migration.log for more details.";
	public static final String AUTH_INVALID_ROOT_PASSWORD_ERR		= "Authentication to the server failed. Root password is incorrect. \r\nRefer to the migration.log for more details.";
	public static final String AUTH_SSL_ERR							= "Authentication to the server failed. SSL error during LDAP authentication. \r\n Verify the eDirectory credentials. Refer to the migration.log for more details.";

	// Constants for using Domain Authentication
	
	public static final String MIGFW_AD_DOMAIN_NAME 				= "MIGFW_AD_DOMAIN_NAME";
	public static final String MIGFW_AD_DOMAIN_ADMINISTRATOR_NAME 	= "MIGFW_AD_DOMAIN_ADMINISTRATOR_NAME";
	/**
	 * Holds only the key name for the domain administrator password setting, not a password.
	 */
	public static final String MIGFW_AD_DOMAIN_ADMINISTRATOR_PASSWD = "MIGFW_AD_DOMAIN_ADMINISTRATOR_PASSWD";
	public static final String MIGFW_AD_DOMAIN_PORT 				= "MIGFW_AD_DOMAIN_PORT";
	/**
	 * Unlike the AUTH_ messages above, this one has no line break and no pointer to migration.log.
	 */
	public static final String AUTH_DOMAIN_SERVCER_INVALID_CREDS	= "Authentication to the Domain Server failed. Verify the credentials.";
	

}
