/*
 * Wraps a Log4j 2 logger that writes each message as "service:command:msg" and sends messages into
 * per-module rolling files through filters attached to named appenders. initLogger creates the
 * filters and must run before SetPath, which sets the file paths as system properties,
 * reconfigures the logging context, attaches the filters and then switches to the "MigrationLog"
 * logger. The filesystem filters share two flags on this object: the success and delete filters
 * set one when they accept a line, and the general filesystem filter consumes it. The order in
 * which the appenders test an event therefore decides which file a copy or delete line lands in.
 * error and fatal also send a notification mail.
 */
package com.novell.oes.migration.framework.base;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.RollingFileAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.filter.AbstractFilter;

/**
 * This class holds information related to logging. Defines logging methods for each log level.
 * 
 */

public class MigLogger {
	/**
	 * Replaced by the "MigrationLog" logger in SetPath, and every logging method writes through
	 * it.
	 */
	private Logger log;
	/**
	 * Each filter below goes to exactly one appender in SetPath; all stay null until initLogger
	 * runs.
	 */
	private MigStringMatchFilter migrationFilter;
	private FSStringMatchFilter filesystemFilter;
	private FSSuccessStringMatchFilter filesystemSuccessFilter;
	private FSDeleteStringMatchFilter filesystemDeleteFilter;
	private StringMatchFilter eDirectoryFilter;
	private StringMatchFilter iPrintFilter;
	private StringMatchFilter dnsFilter;
	private StringMatchFilter serverIDSwapFilter;
	/**
	 * Set when the success filter accepts a FILESYSTEM line; the next FILESYSTEM event reaching
	 * the general filesystem filter is denied and clears it, so the line does not land in
	 * filesystem.log as well.
	 */
	private boolean fsSuccessAccept;
	/**
	 * Same hand-off as fsSuccessAccept, for lines accepted by the delete filter.
	 */
	private boolean fsDeleteAccept;
	
	MigLogger () {
	}
	
	void initLogger (String configFileLocation) {

		// Initialize the Logger instance
		log = LogManager.getLogger(MigLogger.class);
		// The main log filter takes no module name; its own filter logic decides what to drop.
		migrationFilter = new MigStringMatchFilter();
		filesystemSuccessFilter = new FSSuccessStringMatchFilter("FILESYSTEM", true);
		filesystemDeleteFilter = new FSDeleteStringMatchFilter("FILESYSTEM", true);
		filesystemFilter = new FSStringMatchFilter("FILESYSTEM", true);
		// Each module filter passes only events whose text before the first ':' matches its module
		// name in full.
		eDirectoryFilter = new StringMatchFilter("EDIRECTORY", true);
		iPrintFilter = new StringMatchFilter("IPRINT", true);
		dnsFilter = new StringMatchFilter("DNS", true);
		serverIDSwapFilter = new StringMatchFilter("ServerIDSwap", true);
		fsSuccessAccept = false;
		fsDeleteAccept = false;
	}
	
	/**
	 * An inner class, so each filter belongs to a MigLogger, and its subclasses can set the outer
	 * flags.
	 */
	public class StringMatchFilter extends AbstractFilter {

	    /**
	     * Because matches() needs the whole prefix to match, this pattern accepts only a
	     * single-character prefix.
	     */
	    private static final String DEFAULT_PATTERN = ".";

	    protected boolean acceptMatch;
	    protected Pattern targetPattern;

	    public StringMatchFilter()  {
	    	
	        this( null, true );
	    }
	    
	    public StringMatchFilter( String inPattern )  {
	    	this( inPattern, true );
	    }

	    public StringMatchFilter( String inString, boolean inMatchFlag )  {


	        setAcceptMatch( inMatchFlag );
	        setTargetString( inString );

	    }


	    /**
	     * For "DNS:addRecord:done" the prefix is "DNS", which the dns filter matches, giving
	     * NEUTRAL; "IPRINT:add:ok" gives DENY there. NEUTRAL rather than ACCEPT leaves the
	     * decision to the appender's other checks, such as its level. Without a ':' after the
	     * first character, the whole message is matched.
	     */
	    public Result filter( LogEvent inEvent )  {

	    	// match only the module name in front of the first ':'
	    	String toMatch = inEvent.getMessage().getFormattedMessage();
	    	int index = toMatch.indexOf(":");
        	if (index > 0) {
        		toMatch = toMatch.substring(0, index);
        	}
    		
	        // With acceptMatch false the outcome flips, so matching events are denied and all
	        // others pass.
	        if ( targetPattern.matcher( toMatch ).matches() == acceptMatch )  {
	
	        	return Result.NEUTRAL;
	        }
	        else  {

	            return Result.DENY;
	        }
	    }


	    public final void setAcceptMatch( boolean inMatchFlag )  {

	        acceptMatch = inMatchFlag;
	    }


	    public final void setTargetString( String inString )  {

	        String targetString = inString == null ? DEFAULT_PATTERN : inString;

	        targetPattern = Pattern.compile( targetString );
	    }

	}

	/**
	 * Feeds filesystem.success.log: accepts FILESYSTEM lines whose text after "Information:"
	 * starts with Copying, Copied or Restoring trustees, passes banner lines, and denies
	 * everything else.
	 */
	public class FSSuccessStringMatchFilter extends StringMatchFilter {


	    public FSSuccessStringMatchFilter(String inString, boolean inMatchFlag)  {


	        setAcceptMatch( inMatchFlag );
	        setTargetString( inString );

	    }


	    @Override
	    public Result filter(LogEvent inEvent) {

	    	String toMatch = inEvent.getMessage().getFormattedMessage();
	    	if (toMatch.startsWith("FILESYSTEM") && toMatch.contains("Information:")) {
	    		
	    		// remove the module name and information header
	    		toMatch = toMatch.substring(toMatch.indexOf("Information:")+12, toMatch.length()).trim();
	    		if (toMatch.startsWith("Copying") || toMatch.startsWith("Copied") || toMatch.startsWith ("Restoring trustees")) {
		    		fsSuccessAccept = true;
		    		return Result.ACCEPT;
	    		} else if (toMatch.startsWith("**********") && toMatch.contains("Migrating files and/or trustees") 
		    			|| (toMatch.startsWith("**********") && toMatch.contains("Syncing files and/or trustees"))
		    			|| (toMatch.startsWith("**********") && toMatch.contains("End")) ) {
		    		return Result.NEUTRAL;
		    	}
	    	}
	    	return Result.DENY;
	    }
	}

	/**
	 * Feeds filesystem.delete.log in the same way as the success filter, but accepts only lines
	 * starting with "Deleting", and sets fsDeleteAccept.
	 */
	public class FSDeleteStringMatchFilter extends StringMatchFilter {


	    public FSDeleteStringMatchFilter(String inString, boolean inMatchFlag)  {


	        setAcceptMatch( inMatchFlag );
	        setTargetString( inString );

	    }


	    @Override
	    public Result filter(LogEvent inEvent) {

	    	String toMatch = inEvent.getMessage().getFormattedMessage();
	    	if (toMatch.startsWith("FILESYSTEM") && toMatch.contains("Information:")) {
	    		
	    		// remove the module name and information header
	    		toMatch = toMatch.substring(toMatch.indexOf("Information:")+12, toMatch.length()).trim();
	    		if (toMatch.startsWith("Deleting")) {
		    		fsDeleteAccept = true;
		    		return Result.ACCEPT;
	    		} else if ((toMatch.startsWith("**********") && toMatch.contains("Migrating files and/or trustees")) || 
		    				(toMatch.startsWith("**********") && toMatch.contains("Syncing files and/or trustees"))
		    			|| (toMatch.startsWith("**********") && toMatch.contains("End")) ) {
		    		return Result.NEUTRAL;
		    	}
	    	}
	    	return Result.DENY;
	    }
	}

	
	/**
	 * Feeds filesystem.log: denies every event not starting with "FILESYSTEM", and of the rest
	 * denies one event per pending flag set by the success or delete filter.
	 */
	public class FSStringMatchFilter extends StringMatchFilter {

	    public FSStringMatchFilter(String inString, boolean inMatchFlag)  {

	        setAcceptMatch( inMatchFlag );
	        setTargetString( inString );
	    }

	    @Override
	    public Result filter(LogEvent inEvent) {

	    	String toMatch = inEvent.getMessage().getFormattedMessage();
	    	
	    	// skip messages already accepted by the success or delete filter
	    	if (toMatch.startsWith("FILESYSTEM")) { 
		    	// Only one flag is cleared per event; if both were set, the delete flag denies the
		    	// following FILESYSTEM event too.
		    	if (fsSuccessAccept) {
		    		fsSuccessAccept = false;
		    		return Result.DENY;
		    	} else if (fsDeleteAccept) {
		    		fsDeleteAccept = false;
		    		return Result.DENY;
		    	} else {
		    		return Result.NEUTRAL;
		    	}
	    	} else {
	    		return Result.DENY;
	    	}
	    }
	}
	
	/**
	 * Keeps migration.log free of the per-file copy, restore and delete lines that go to the
	 * success and delete logs; every other message passes neutral.
	 */
	public class MigStringMatchFilter extends StringMatchFilter {

	    public MigStringMatchFilter()  {
	        
	        super(null, true );
	    }

	    @Override
	    public Result filter(LogEvent inEvent) {

	    	String toMatch = inEvent.getMessage().getFormattedMessage();
	    	if (toMatch.startsWith("FILESYSTEM") && toMatch.contains("Information:")) {
	    		
	    		// remove the module name and information header
	    		toMatch = toMatch.substring(toMatch.indexOf("Information:")+12, toMatch.length()).trim();
	    		if (toMatch.startsWith("Copying") || toMatch.startsWith("Copied") || toMatch.startsWith ("Restoring trustees")) {
		    		return Result.DENY;
	    		} else if (toMatch.startsWith("Deleting")) {
		    		return Result.DENY;
		    	}
	    	} 
	    	return Result.NEUTRAL;
	    }
	}

	
	/**
	* Sets the log file paths below the given project path as system properties,
	* reconfigures the logger and adds the filters to the rebuilt appenders.
	*
	* @param projectPath
	*     Project directory that holds the log directory
	* @param setFilters
	*     Not used: the appenders are new after each reconfiguration, so they always get the filters
	*/
	void SetPath (String projectPath, boolean setFilters) {

		// These properties must be set before reconfigure() so the rebuilt appenders read them;
		// projectPath "/var/mig/p1" gives "/var/mig/p1/log/migration.log".
		System.setProperty("migrationPath", projectPath.concat("/log/migration.log"));
		System.setProperty("filesystemsuccessPath", projectPath.concat("/log/filesystem.success.log"));
		System.setProperty("filesystemdeletePath", projectPath.concat("/log/filesystem.delete.log"));
		System.setProperty("filesystemPath", projectPath.concat("/log/filesystem.log"));
		System.setProperty("edirectoryPath", projectPath.concat("/log/edirectory.log"));
		System.setProperty("iprintPath", projectPath.concat("/log/iprint.log"));
		System.setProperty("dnsPath", projectPath.concat("/log/dns.log"));
		System.setProperty("serveridswapPath", projectPath.concat("/log/serveridswap.log"));
		System.setProperty("debugPath", projectPath.concat("/log/debug.log"));
		
		LoggerContext context = (LoggerContext) LogManager.getContext (false);
		// reconfigure() rebuilds the appenders from Log.xml with the paths above and without
		// filters, so the filters are added to the new appenders afterwards, on every call.
		context.reconfigure();
		Configuration config = context.getConfiguration();

		// Each appender name must exist on the root logger in the configuration; otherwise get
		// returns null and the following addFilter throws NullPointerException.
		RollingFileAppender appender = (RollingFileAppender) config.getRootLogger().getAppenders().get("migration");
		appender.addFilter(migrationFilter);
		config.addAppender(appender);

		appender = (RollingFileAppender) config.getRootLogger().getAppenders().get("filesystemsuccess");
		appender.addFilter(filesystemSuccessFilter);
		config.addAppender(appender);
		
		appender = (RollingFileAppender) config.getRootLogger().getAppenders().get("filesystemdelete");
		appender.addFilter(filesystemDeleteFilter);
		config.addAppender(appender);
		
		appender = (RollingFileAppender) config.getRootLogger().getAppenders().get("filesystem");
		appender.addFilter(filesystemFilter);
		config.addAppender(appender);
		
		appender = (RollingFileAppender) config.getRootLogger().getAppenders().get("edirectory");
		appender.addFilter(eDirectoryFilter);
		config.addAppender(appender);
		
		appender = (RollingFileAppender) config.getRootLogger().getAppenders().get("iprint");
		appender.addFilter(iPrintFilter);
		config.addAppender(appender);
		
		appender = (RollingFileAppender) config.getRootLogger().getAppenders().get("dns");
		appender.addFilter(dnsFilter);
		config.addAppender(appender);
		
		appender = (RollingFileAppender) config.getRootLogger().getAppenders().get("serveridswap");
		appender.addFilter(serverIDSwapFilter);
		config.addAppender(appender);
	
		// Pushes the changed configuration to loggers that already exist.
		context.updateLoggers(config);
			
		// From here on every message goes through the "MigrationLog" logger from the
		// configuration.
		log = LogManager.getLogger("MigrationLog");
	}

	/**
	* Logs the message of the log level INFO.
	*
	* @param service
	*     Service name
	* @param command
	*     Command name
	* @param msg
	*     Message to log
	*/

	public synchronized void info (String service, String command, String msg, boolean showInGUI) {
		
		// The service becomes the prefix the filters match: info("DNS","add","ok") logs
		// "DNS:add:ok", which the module filters let through only to dns.log and which
		// migration.log also takes.
		if (log.isInfoEnabled()) {
			log.info(service.concat(":").concat(command).concat(":").concat(msg)); 
		}
	}

	/**
	* Logs the message of the log level ERROR and sends an error notification mail.
	*
	* @param service
	*     Service name
	* @param command
	*     Command name
	* @param msg
	*     Message to log
	*/

	public synchronized void error (String service, String command, String msg) {
		
		// Logged without a level check, and a mail is sent on every call whatever the logger's
		// level; the mail text omits the service, which goes as its own argument.
		log.error(service.concat(":").concat(command).concat(":").concat(msg));

		EmailNotificationListener.getInstance()
				.sendMail (EmailNotificationEnum.ERROR, service, command.concat(":").concat(msg));
	}

	public synchronized void fatal (String service, String command, String msg) {

		// Same pattern as error, but the mail uses the FAILURE type.
		log.fatal(service.concat(":").concat(command).concat(":").concat(msg));

		EmailNotificationListener.getInstance()
				.sendMail (EmailNotificationEnum.FAILURE, service, command.concat(":").concat(msg));
	}

	public synchronized void debug (String service, String command, String msg, boolean showInGUI) {
		
		if (log.isDebugEnabled()) {
		 log.debug(service.concat(":").concat(command).concat(":").concat(msg)); 
		}
		
	}

	public synchronized void warn (String service, String command, String msg) {
		log.warn(service.concat(":").concat(command).concat(":").concat(msg));
	}

	/**
	* Logs the command output after execution.
	*
	* @param stdOutMessages
	*     Lines from standard output
	* @param stdErrMessages
	*     Lines from standard error
	*/

	public synchronized void logCommandOutput (String service, String command, ArrayList<String> stdOutMessages, ArrayList<String> stdErrMessages) {
		
		// Output is wrapped in start and end banners at INFO level; all stdout lines come before
		// all stderr lines, so their original interleaving is lost.
		info(service, command, "*****************Command output start**********************************", false);
		
		// A null list is skipped, so callers may pass null for a stream that produced nothing.
		if (stdOutMessages != null) {
			for (int i = 0; i < stdOutMessages.size(); i++) {
				info(service, command, stdOutMessages.get(i).toString(), false);
			}
		}
		
		if (stdErrMessages != null) {
			for (int i = 0; i < stdErrMessages.size(); i++) {
				info(service, command, stdErrMessages.get(i).toString(), false);
			}
		}
		
		info(service, command, "*****************Command output end**********************************", false);
	}
}
