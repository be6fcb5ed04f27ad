package com.novell.oes.dsfw.provisioning.base;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Logger for provisioning messages.
 */
public class ProvisioningLogger
{
	/**
	 * Log handle
	 */
	private Logger log;

	/**
	 * Filter string
	 */
	private StringMatchFilter provisioingFilter;

	/**
	 * Constructor
	 */
	ProvisioningLogger()
	{
		// Nothing to do
	}

	/**
	 * Initializes the logger.
	 * 
	 * @param configFileLocation
	 *            The location of the configuration file.
	 */
	void initLogger(String configFileLocation)
	{
		log = Logger.getLogger(ProvisioningLogger.class);
		provisioingFilter = new StringMatchFilter(ProvisioningPluginStrings.PROVISIONING, true);
	}

	public class StringMatchFilter extends Filter
	{
		private static final String DEFAULT_PATTERN = ".";
		private boolean acceptMatch;
		private Pattern targetPattern;

		/** Creates a new StringMatchFilter. */
		public StringMatchFilter()
		{
			this(null, true);
		}

		/**
		 * Creates a new StringMatchFilter.
		 * 
		 * @param inPattern
		 *            Target pattern.
		 */
		public StringMatchFilter(String inPattern)
		{
			this(inPattern, true);
		}

		/**
		 * Creates a new StringMatchFilter.
		 * 
		 * @param inString
		 *            Target pattern.
		 * @param inMatchFlag
		 *            Accept or deny matching events.
		 */
		public StringMatchFilter(String inString, boolean inMatchFlag)
		{
			setAcceptMatch(inMatchFlag);
			setTargetString(inString);
		}

		/**
		 * Decides whether or not to filter the given event.
		 * 
		 * @param inEvent
		 *            Event to match.
		 * @return 0 if match; else -1.
		 */
		public int decide(LoggingEvent inEvent)
		{
			String toMatch = inEvent.getMessage().toString();
			int index = toMatch.indexOf(":");
			if (index > 0)
				toMatch = toMatch.substring(0, index);

			if (targetPattern.matcher(toMatch).matches() == acceptMatch)
				return Filter.NEUTRAL;
			return Filter.DENY;
		}

		/** Sets whether matching events should be accepted or denied. */
		public final void setAcceptMatch(boolean inMatchFlag)
		{
			acceptMatch = inMatchFlag;
		}

		/** Sets the target pattern. */
		public final void setTargetString(String inString)
		{
			String targetString = (inString == null ? DEFAULT_PATTERN : inString);
			targetPattern = Pattern.compile(targetString);
		}
	}

	/**
	 * Set log path.
	 * 
	 * @param projectPath
	 *            The path of the project.
	 * @param setFilters
	 *            Set filter flag.
	 */
	void SetPath(String projectPath, boolean setFilters)
	{
		RollingFileAppender appender = (RollingFileAppender) Logger.getRootLogger().getAppender(ProvisioningPluginStrings.PROVISIONING);
		appender.setFile(projectPath.concat("/log/provisioning.log"));
		if (setFilters)
		{
			appender.addFilter(provisioingFilter);
		}
		appender.activateOptions();

		appender = (RollingFileAppender) Logger.getLogger("ProvisioningDebugLog").getAppender("debug");
		if (appender == null)
		{
			return;
		}

		appender.setFile(projectPath.concat("/log/debug.log"));
		appender.activateOptions();
	}

	/**
	 * INFO level logs.
	 * 
	 * @param service
	 *            The service.
	 * @param command
	 *            Command usage
	 * @param msg
	 *            Message that needs to be logged.
	 * @param showInGUI
	 *            Whether or not to write it to GUI's status window.
	 */
	public synchronized void info(String service, String command, String msg, boolean showInGUI)
	{
		log.info(command.concat(":").concat(msg));
	}

	/**
	 * ERROR Level logs.
	 * 
	 * @param service
	 *            Service.
	 * @param command
	 *            Command usage
	 * @param msg
	 *            Message that needs to be logged.
	 */
	public synchronized void error(String service, String command, String msg)
	{
		log.error(service.concat(":").concat(command).concat(":").concat(msg));
	}

	/**
	 * FATAL level logs.
	 * 
	 * @param service
	 *            Service.
	 * @param command
	 *            Command usage
	 * @param msg
	 *            Message that needs to be logged.
	 */
	public synchronized void fatal(String service, String command, String msg)
	{
		log.fatal(command.concat(":").concat(msg));
	}

	/**
	 * DEBUG level logs.
	 * 
	 * @param service
	 *            Service.
	 * @param command
	 *            Command usage
	 * @param msg
	 *            Message that needs to be logged.
	 * @param showInGUI
	 *            Whether or not to write it to GUI's status window.
	 */
	public synchronized void debug(String service, String command, String msg, boolean showInGUI)
	{
		if (log.isDebugEnabled())
		{
			log.debug(command.concat(":").concat(msg));
		}
	}

	/**
	 * WARN Level logs.
	 * 
	 * @param service
	 *            Service.
	 * @param command
	 *            Command usage
	 * @param msg
	 *            Message that needs to be logged.
	 */
	public synchronized void warn(String service, String command, String msg)
	{
		log.warn(command.concat(":").concat(msg));
	}

}
