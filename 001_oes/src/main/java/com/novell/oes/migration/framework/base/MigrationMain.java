package com.novell.oes.migration.framework.base;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;

/**
 * Entry point. Holds the static log used across the framework, which stays null until initDebugLog
 * has run.
 */
public class MigrationMain {
	private static MigrationMain migrationMain = null;
	public static Logger log = null;
	public static LoggerContext loggerContext = null;
	private MigController migController = null;
	
	public static int refreshInterval = 2;

	
	private  void init() throws MigrationException {
		initDebugLog() ;	
		MigProperties.init();
		// Must follow MigProperties.init, because it reads refresh_interval from there. A missing
		// or non-numeric value keeps the default of 2.
		initRefreshInterval();
		migController = new MigController();
		migController.initController();
	}
	
	private void initRefreshInterval() {
		String refreshInt =MigProperties.get("refresh_interval");
		if(refreshInt != null) {
			try  {
				refreshInterval = Integer.parseInt(refreshInt);
			}
			catch(NumberFormatException e) {
				log.debug("MigrationMain : initRefreshInterval() - Could not parse refresh interval.",e);
			}
		}
	}

	private  void initDebugLog() {
		// The cast requires the log4j core implementation. Setting the config location
		// reconfigures logging from the XML file.
		loggerContext = (org.apache.logging.log4j.core.LoggerContext) LogManager.getContext(false);
		
		File file = new File(MigrationStrings.LOG_XML_FILE_PATH);
		
		loggerContext.setConfigLocation(file.toURI());
		
		// This logger takes its level and appenders from the entry with this name in the XML file,
		// or from its parent.
		log = loggerContext.getLogger("CGUIDebugLog");
		log.debug("Initialized successfully using the xml file");
	}
	public static void main(String [] args) {		
		try {
		    migrationMain = new MigrationMain();
			debugLogPropertyFileLocation = MigrationStrings.LOG_XML_FILE_PATH;
		    migrationMain.init();
		    
		} catch( Exception e ) {
			// An init failure is only logged, and main then returns.
			MigrationMain.log.debug("MigrationMain:main() - " +"Caught exception in initializing the components.", e);
		}
	

	}
	static String debugLogPropertyFileLocation;
	//returns the eDir Dn in the format returned by eDir DN API
	// eg. cn=<CN>,OU=<OU>,O=<O>,T=<T>  will return  <CN>.<OU>.<O>.<T>
	public static String ldapToEdirDn(String ldapDn) {
		// Each comma-separated part must contain "=", or parts[1] throws
		// ArrayIndexOutOfBoundsException. For example, "cn=admin,o=org" gives "admin.org".
		StringBuffer sb = new StringBuffer();
		String[] tempstring = ldapDn.split(",");
		for (int i = 0; i < tempstring.length; i++) {
			String[] parts = tempstring[i].split("=");
			sb.append(parts[1]).append(".");
		}
		// Drops the dot appended after the last component.
		sb.setLength(sb.length()-1);
		return new String(sb);
	}
	
	/**
	 * This function logs a debug message. The Method / API invoking logDebug is also passed
	 * in the prefix.
	 * 
	 * @param String - prefix which specifies the method name from which logDebug is invoked.
	 * @param Object o
	 *              the object to be logged
	 */
	public static void logDebug(String prefix, Object o ) {
		// o must be non-null, because its toString is called.
		StringBuffer sb = new StringBuffer();
		sb.append(prefix).append(o.toString());
		log.debug(sb);
	}
	
	
	/**
	 * This function logs a debug message after masking the source and
	 * target passwords contained in it.
	 * 
	 * @param String - prefix which specifies the method name from which logDebug is invoked.
	 * @param String logMessage
	 * 
	 * @return None.
	 * 
	 * 
	 */
public static void logDebugWithPassword(String parameters,String logMessage){
		
		// Masks the source and target admin and root passwords before logging. Needs the
		// controller instance to exist.
		ServerAuthData sourceAuthData = MigController.getMigControllerInstance().getSourceAuthData();
		String sourceAdminPassword = null;
		String sourceRootPassword = null;
		String finalMessage = logMessage;
		
		if(sourceAuthData != null){
			sourceAdminPassword =sourceAuthData.password;
			if(sourceAdminPassword != null){
				finalMessage = MigrationMain.replacePassword(sourceAdminPassword, finalMessage);
			}
			sourceRootPassword = sourceAuthData.rootPassword;
			if(sourceRootPassword != null){
				finalMessage = MigrationMain.replacePassword(sourceRootPassword, finalMessage);
			}
		}
		ServerAuthData targetAuthData = MigController.getMigControllerInstance().getTargetAuthData();
		
		String targetAdminPassword = null;
		String targetRootPassword = null;
		if(targetAuthData != null){
			targetAdminPassword =targetAuthData.password;
			if(targetAdminPassword != null){
				finalMessage = MigrationMain.replacePassword(targetAdminPassword, finalMessage);
			}
			targetRootPassword = targetAuthData.rootPassword;
			if(targetRootPassword != null){
				finalMessage = MigrationMain.replacePassword(targetRootPassword, finalMessage);
			}
		}
		MigrationMain.logDebug(parameters,finalMessage);
		
	}
	
	/**
	 * Replaces the double or single quoted password in the message with asterisks.
	 * 
	 * @param String password , String message
	 * 
	 * @return the masked message
	 * 
	 * 
	 */	
public static String replacePassword(String password,String message){
	
	// A space is appended so a quoted password at the very end still has the trailing space the
	// pattern needs.
	String searchstr = message+" ";
	
	StringBuffer sb = new StringBuffer();
	// Only a password in quotes with a space on both sides matches. An unquoted password is left
	// as is.
	sb.append(" \"").append(password).append("\" ");
	
	int index = searchstr.indexOf(sb.toString());
	char[] passwordhashed = new char[password.length()];
	for(int i =0 ; i < passwordhashed.length ; i ++	){
		passwordhashed[i] = '*';
	}
	
	StringBuffer sbnew = new StringBuffer();
	sbnew.append(" ").append(passwordhashed).append(" ");
	
	StringBuffer newbuf = new StringBuffer();
	
	while(index  >= 0){
		
		newbuf.append(searchstr.substring(0, index) );
		newbuf.append(sbnew.toString() );
		// Skips the leading space, the quote, the password and the closing quote, leaving the
		// trailing space. For example, run -p "abc" now becomes run -p ***  now with a trailing
		// space.
		searchstr = searchstr.substring(index + passwordhashed.length + 3, searchstr.length());
		index = searchstr.indexOf(sb.toString());
	}
	newbuf.append(searchstr);
	
	searchstr = newbuf.toString();
	
	StringBuffer sb1 = new StringBuffer();
	sb1.append(" '").append(password).append("' ");
	// This second pass works on the output of the double-quote pass.
	index = searchstr.indexOf(sb1.toString());
	
	newbuf = new StringBuffer();
	
	while(index  >= 0){
		
		newbuf.append(searchstr.substring(0, index) );
		newbuf.append(sbnew.toString() );
		searchstr = searchstr.substring(index + passwordhashed.length+ 3, searchstr.length());
		index = searchstr.indexOf(sb1.toString());
	}
	newbuf.append(searchstr);
	return newbuf.toString();
}	

/**
 * Inner quotes are not escaped. A null input gives "null" in quotes.
 */
public static String formatStringWithQuotes(String inputString) {
	String temp = inputString;
	StringBuffer sb = new StringBuffer();
	sb.append("\"").append(inputString).append("\"");
	temp = sb.toString();
	
	return temp;
}


}
