package com.novell.oes.migration.framework.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

/**
 * This class maintains schedules for sending e-mail notifications
 */
public class EmailNotificationListener {

	/**
	 * Created on the first getInstance() call and reused afterwards.
	 */
	public static EmailNotificationListener enl = null;
	public static String projectName = null;
	public static String logFilePath = null;
	public EmailProperties emailProperties = null;
	private String emailListArray[];
	private InternetAddress toList[];
	private MigLogger miglog;
	private MigThread mailStartingThread = null;
	/**
	 * Milliseconds between schedule ticks; stays 0 until computeMailDuration() runs.
	 */
	private long scheduleDuration = 0;
	/**
	 * Set by each error counted during a run and cleared only after a scheduled error mail is
	 * sent, so a failed send is retried on the next tick.
	 */
	private boolean errorsBetweenSchedule = false;
	/**
	 * Counts errors since the last startEmailSchedule(); clearErrorMessages() and
	 * stopEmailSchedule() leave it alone, so every summary and the final success mail report the
	 * running total.
	 */
	private int totalErrorsInMigration = 0;
	private String serviceName = null;

	private final String SENDMAIL_CALL_FAILURE = "Failure in the caller to send mail. \n";
	private final String SENDMAIL_CALL_SUCCESS = "Mail successfully sent.\n";

	private final String HTTPSTKD_PATH = "/etc/opt/novell/httpstkd.conf";
	/**
	 * Seconds per minute and milliseconds per second, used to turn mailInterval (minutes) into a
	 * delay.
	 */
	private final int SECONDS = 60;
	private final int MILLISECONDS = 1000;

	/**
	 * This constructor loads the EmailProperties, logger, and converts Main To
	 * List to InternetAddress[].
	 */
	public EmailNotificationListener() {
		miglog = new MigLogger();
		miglog.initLogger("/etc/opt/novell/migration/Log.xml");

		emailProperties = new EmailProperties();
		// A fresh EmailProperties has no recipient list, so toList stays null and
		// isEmailConfigured() is false until setEmailProperties() supplies one.
		toList = null;
		setToArrayList();
	}

	/**
	 * This method converts To List ( String [] ) to InternetAddress[]
	 */
	void setToArrayList() {
		// A null list leaves toList as it was, so the previous recipients stay in effect.
		if (emailProperties.emailList == null)
			return;

		// Entries are split on bare commas with no trimming. A string of only commas yields no
		// entries, giving an empty toList that the send methods skip.
		emailListArray = emailProperties.emailList.split(",");

		toList = new InternetAddress[emailListArray.length];
		int i = 0;

		// If one entry fails to parse, the loop stops there; that slot and all later ones stay
		// null while earlier ones are kept, and the exception is only logged.
		try {
			for (; i < emailListArray.length; i++) {
				toList[i] = new InternetAddress(
						emailListArray[i]);
			}
		} catch (MessagingException ex) {
			MigrationMain.logDebug(SENDMAIL_CALL_FAILURE, ex.toString());
		}
	}

	/**
	 * This static method sets the projectName for which the notification
	 * messages need to be sent.
	 * 
	 * @param _projectName
	 *            name of the project
	 */
	public static void SetProjectName(String _projectName) {
		projectName = _projectName;
	}

	/**
	 * This static method sets the logfile path for the project.
	 * 
	 * @param _logFileName
	 *            path of the log file
	 */
	public static void SetLogFilePath(String _logFileName) {
		logFilePath = _logFileName;
	}

	public static EmailNotificationListener getInstance() {
		if (enl == null)
			enl = new EmailNotificationListener();
		return enl;
	}

	/**
	 * This method sets up email properties
	 * 
	 * @param emailProperties
	 *            = email properties to be used.
	 */
	public void setEmailProperties(EmailProperties emailProperties) {
		// The caller's object is stored, not copied, so its later changes are seen here.
		this.emailProperties = emailProperties;
		// Recipients are rebuilt only here; getEmailProperties() and saveEmailProperties() change
		// the properties without touching toList.
		setToArrayList();

		// Credentials from MigProperties override those in the given object only when non-empty;
		// otherwise the object's own userName and password are kept.
		String mailUserName = MigProperties.get("mail_user_value");
		if (mailUserName == null || mailUserName.compareTo("") == 0) {
			mailUserName = "myuser";
		} else {
			this.emailProperties.userName = mailUserName;
		}

		String mailPassword = MigProperties.get("mail_password_value");
		if (mailPassword == null || mailPassword.compareTo("") == 0) {
			mailPassword = "mypwd";
		} else {
			this.emailProperties.password = mailPassword;
		}

		miglog.debug("Migration Framework", "Email Notification", "Settings...",
				true);
		if (this.emailProperties.emailList != null
				&& this.emailProperties.emailList.length() > 0)
			miglog.debug("Migration Framework", "e-mail List",
					this.emailProperties.emailList, true);

		if (this.emailProperties.emailFrom != null
				&& this.emailProperties.emailFrom.length() > 0)
			miglog.debug("Migration Framework", "e-mail From",
					this.emailProperties.emailFrom, true);

		if (this.emailProperties.sendErrorNotification)
			miglog.debug("Migration Framework", "sendErrorNotification",
					"true", true);
		else
			miglog.debug("Migration Framework", "sendErrorNotification",
					"false", true);

		if (this.emailProperties.sendFailureNotification)
			miglog.debug("Migration Framework", "sendFailureNotification",
					"true", true);
		else
			miglog.debug("Migration Framework", "sendFailureNotification",
					"false", true);

		if (this.emailProperties.sendScheduleNotification)
			miglog.debug("Migration Framework", "sendScheduleNotification",
					"true", true);
		else
			miglog.debug("Migration Framework", "sendScheduleNotification",
					"false", true);

		if (this.emailProperties.sendSuccessNotification)
			miglog.debug("Migration Framework", "sendSuccessNotification",
					"true", true);
		else
			miglog.debug("Migration Framework", "sendSuccessNotification",
					"false", true);

		if (this.emailProperties.mailServerIP != null
				&& this.emailProperties.mailServerIP.length() > 0)
			miglog.debug("Migration Framework", "Mail Server IP",
					this.emailProperties.mailServerIP.toString(), true);

		if (this.emailProperties.mailServerPort != null
				&& this.emailProperties.mailServerPort.length() > 0)
			miglog.debug("Migration Framework", "Mail Server Port",
					this.emailProperties.mailServerPort.toString(), true);

		if (this.emailProperties.mailInterval > 0)
			miglog.debug("Migration Framework", "Mail Interval",
					Integer.valueOf(this.emailProperties.mailInterval)
							.toString(), true);

	}

	/**
	 * This method gets email properties
	 * 
	 * @return = user specified email properties
	 */
	public EmailProperties getEmailProperties() {
		// Reloads from the configuration model on every call, overwriting the shared properties
		// object (userName and password aside) but not the recipient list.
		emailProperties.loadProperties();
		return emailProperties;
	}

	/**
	 * This method saves the current email properties.
	 * 
	 * @param emailProperties
	 *            = email properties to be saved.
	 */
	public void saveEmailProperties(EmailProperties emailProperties) {
		// Stored by reference, but toList is not rebuilt, so a changed recipient list takes effect
		// only after setEmailProperties().
		this.emailProperties = emailProperties;
		this.emailProperties.saveProperties();
	}

	/**
	 * This method converts the schedule time to milliseconds, which can be used
	 * to wait for that many milli sec.
	 */
	public void computeMailDuration() {
		try {
			// mailInterval is in minutes; 15 gives 15 * 60 * 1000 = 900000 ms. The product is
			// computed in int and only then widened to long.
			scheduleDuration = ((emailProperties.mailInterval) * SECONDS * MILLISECONDS);
		} catch (NumberFormatException nfe) {
			MigrationMain.log.debug("NumberFormatException caught "
					+ nfe.toString());
		}
		MigrationMain.log.debug("computeMailDuration() scheduleDuration: "
				+ scheduleDuration);
	}

	/**
	 * This method returns the sleep duration for the schedule.
	 * 
	 * @return = number of milliseconds to sleep.
	 */
	public long getMailDuration() {
		return scheduleDuration;
	}

	/**
	 * This method sends a test mail to the low level code to be sent to the
	 * given list of recipients
	 * 
	 * @param logFileName
	 *            = This is the test message name that needs to be sent out.
	 * @return = success or failure status - true if success, false if failure
	 */
	public boolean sendTestMail(String logFileName) {
		// Returns false without contacting the server when there are no recipients; any exception
		// while building or sending the mail also yields false.
		boolean retVal = false;

		StringBuffer sb;
		SendMigrationMail newMail;

		if (emailProperties != null) {
			if (toList != null && toList.length > 0) {
				try {
					newMail = new SendMigrationMail(toList,
							emailProperties.mailServerIP,
							emailProperties.mailServerPort,
							emailProperties.userName, emailProperties.password,
							projectName, emailProperties.emailFrom,
							logFilePath);

					sb = new StringBuffer();

					sb.append("This is an auto-generated test mail to check email configuration in Migration project.\n");
					sb.append("Please do not reply to this mail.\n");
					sb.append("For OES Migration issues please contact Acme Technical Support.\n");

					newMail.sendMail(EmailNotificationEnum.TESTMAIL,
							logFileName, sb.toString(),
							emailProperties.startTLS);

					miglog.info("Migration Framework",
							"Sending test mail was successful",
							"All e-mails will be sent to specified address.",
							true);
					retVal = true;

				} catch (Exception ex) {
					MigrationMain.logDebug(SENDMAIL_CALL_FAILURE,
							ex.toString());
					miglog.info("Migration Framework",
							"Sending test mail failed",
							"Check your mail server settings", true);
					retVal = false;
				}
			}
		}
		return retVal;
	}

	/**
	 * This method sends a success mail to the low level code to be sent to the
	 * given list of recipients
	 * 
	 * @param serviceName
	 *            = The service name for which the message is being sent.
	 * @param serverIdSwapStep
	 *            = the current step. Required when sending mail for ServerId
	 *            Swap.
	 */
	void sendSuccessMail(String serviceName, String serverIdSwapStep) {
		StringBuffer sb;
		SendMigrationMail newMail;

		if (emailProperties != null) {
			if (toList != null && toList.length > 0) {
				if (emailProperties.sendSuccessNotification) {
					try {
						newMail = new SendMigrationMail(toList,
								emailProperties.mailServerIP,
								emailProperties.mailServerPort,
								emailProperties.userName,
								emailProperties.password, projectName,
								emailProperties.emailFrom, logFilePath);

						sb = new StringBuffer();

						// A null step means an ordinary migration result; sendMail() passes its
						// message argument here, so callers use it to report a Transfer ID step
						// instead.
						if (serverIdSwapStep == null) {
							// The count covers the whole run since startEmailSchedule(), because
							// the stopEmailSchedule() call made just before this does not reset
							// it.
							if (totalErrorsInMigration == 0) {
								sb.append("Successfully migrated " + serviceName
										+ "\n");
							} else {
								sb.append("Migrated " + serviceName + " with "
										+ totalErrorsInMigration + " error(s)"
										+ "\n");
							}
						} else
							sb.append(serverIdSwapStep + " successful in Transfer ID." +
									"\n");

						sb.append("This is an auto-generated mail. Please do not reply to this mail."
								+ "\n");
						sb
								.append("For OES Migration issues please contact Acme Technical Support."
										+ "\n");
						newMail.sendMail(EmailNotificationEnum.SUCCESS,
								serviceName, sb.toString(),
								emailProperties.startTLS);

						MigrationMain.log
								.debug("sendSuccessMail() return status: "
										+ SENDMAIL_CALL_SUCCESS);
					} catch (Exception ex) {
						MigrationMain.logDebug(SENDMAIL_CALL_FAILURE,
								ex.toString());
					}
				}
			}
		}
	}

	/**
	 * This method sends a failure mail to the low level code to be sent to the
	 * given list of recipients
	 * 
	 * @param serviceName
	 *            = The service name for which the message is being sent.
	 * @param errorMessage
	 *            = a custom error message entered by the developer.
	 */
	void sendFailureMail(String serviceName, String errorMessage) {
		StringBuffer sb;
		SendMigrationMail newMail;

		if (emailProperties != null) {
			if (toList != null && toList.length > 0) {
				if (emailProperties.sendFailureNotification) {
					try {
						newMail = new SendMigrationMail(toList,
								emailProperties.mailServerIP,
								emailProperties.mailServerPort,
								emailProperties.userName,
								emailProperties.password, projectName,
								emailProperties.emailFrom, logFilePath);

						sb = new StringBuffer();
						sb.append("\n" + "Failed to  Migrate service :"
								+ serviceName + "\n");
						sb.append(errorMessage + "\n");
						sb
								.append("This is an auto-generated mail. Please do not reply to this mail."
										+ "\n");
						sb
								.append("For OES Migration issues please contact Acme Technical Support."
										+ "\n");

						newMail.sendMail(EmailNotificationEnum.FAILURE,
								serviceName, sb.toString(),
								emailProperties.startTLS);

						MigrationMain.log
								.debug("sendFailureMail() return status: "
										+ SENDMAIL_CALL_SUCCESS);
					} catch (Exception ex) {
						MigrationMain.logDebug(SENDMAIL_CALL_FAILURE,
								ex.toString());
					}
				}
			}
		}
	}

	/**
	 * This method sends an error mail to the low level code to be sent to the
	 * given list of recipients
	 * 
	 * @param serviceName
	 *            = The service name for which the message is being sent.
	 * @param errorMessage
	 *            = a custom error message entered by the developer.
	 */
	void sendErrorMail(String serviceName, String errorMessage) {
		// Reached from sendMail() only when no migration is running; during a run errors are
		// counted and reported by the no-argument sendErrorMail() instead.
		StringBuffer sb;
		SendMigrationMail newMail;

		if (emailProperties != null && toList != null) {
			MigrationMain.log.debug("email properties not null");
			MigrationMain.log.debug("Mail Server IP:"
					+ emailProperties.mailServerIP);
			if (toList.length > 0) {
				if (emailProperties.sendErrorNotification) {
					MigrationMain.log.debug("sending error notification");
					try {
						newMail = new SendMigrationMail(toList,
								emailProperties.mailServerIP,
								emailProperties.mailServerPort,
								emailProperties.userName,
								emailProperties.password, projectName,
								emailProperties.emailFrom, logFilePath);
						sb = new StringBuffer();
						sb.append("\n" + "Error in  Migrating service :"
								+ serviceName + "\n");
						sb.append(errorMessage + "\n");
						sb
								.append("This is an auto-generated mail. Please do not reply to this mail."
										+ "\n");
						sb
								.append("For OES Migration issues please contact Acme Technical Support."
										+ "\n");

						newMail.sendMail(EmailNotificationEnum.ERROR,
								serviceName, sb.toString(),
								emailProperties.startTLS);

						MigrationMain.log
								.debug("sendErrorMail() return status: "
										+ SENDMAIL_CALL_SUCCESS);
					} catch (Exception ex) {
						MigrationMain.logDebug(SENDMAIL_CALL_FAILURE,
								ex.toString());
					}
				}
			}
		}
	}

	/**
	 * This method sends an error mail to the low level code to be sent to the
	 * given list of recipients
	 */
	void sendErrorMail() {
		// Scheduled summary: reports the running total but only the last service name recorded,
		// since setServiceName() keeps a single name.
		StringBuffer sb;
		SendMigrationMail newMail;

		if (emailProperties != null && toList != null) {
			MigrationMain.log.debug("email properties not null");
			MigrationMain.log.debug("Mail Server IP:"
					+ emailProperties.mailServerIP);
			if (toList.length > 0) {
				if (emailProperties.sendErrorNotification) {
					MigrationMain.log.debug("sending error notification");
					try {
						newMail = new SendMigrationMail(toList,
								emailProperties.mailServerIP,
								emailProperties.mailServerPort,
								emailProperties.userName,
								emailProperties.password, projectName,
								emailProperties.emailFrom, logFilePath);
						sb = new StringBuffer();
						int reportedErrors = totalErrorsInMigration;
						sb.append("\n" + totalErrorsInMigration
								+ " error(s) in  Migrating service: "
								+ getServiceName() + "\n");
						sb
								.append("This is an auto-generated mail. Please do not reply to this mail."
										+ "\n");
						sb
								.append("For OES Migration issues please contact Acme Technical Support."
										+ "\n");

						newMail.sendMail(EmailNotificationEnum.ERROR,
								getServiceName(), sb.toString(),
								emailProperties.startTLS);

						MigrationMain.log
								.debug("sendErrorMail() return status: "
										+ SENDMAIL_CALL_SUCCESS);

						// Reset only after a successful send; if sending throws,
						// errorsBetweenSchedule stays set and the next tick tries again. The error
						// count itself is not reset.
						synchronized (this) {
							if (totalErrorsInMigration == reportedErrors)
								clearErrorMessages();
						}
					} catch (Exception ex) {
						MigrationMain.logDebug(SENDMAIL_CALL_FAILURE,
								ex.toString());
					}
				}
			}
		}
	}

	/**
	 * This method sends a schedule mail to the low level code to be sent to the
	 * given list of recipients
	 * 
	 * @param logFileName
	 *            = This is the schedule message name that needs to be sent out.
	 * @param lastSchedule
	 *            = Last Schedule that can be programmatically sent for custom
	 *            e-mail notifications.
	 * @param nextSchedule
	 *            = Next Schedule that can be programmatically sent for custom
	 *            e-mail notifications.
	 */
	void sendScheduleMail(String logFileName, Schedule lastSchedule,
			Schedule nextSchedule) {
		StringBuffer sb;
		SendMigrationMail newMail;

		if (emailProperties != null) {
			if (toList != null && toList.length > 0) {
				if (emailProperties.sendScheduleNotification) {
					try {
						newMail = new SendMigrationMail(toList,
								emailProperties.mailServerIP,
								emailProperties.mailServerPort,
								emailProperties.userName,
								emailProperties.password, projectName,
								emailProperties.emailFrom, logFilePath);

						sb = new StringBuffer();

						sb.append("Finished Executing the current Schedule at ");
						// lastSchedule must not be null; only nextSchedule has a null case,
						// meaning the run stops after this schedule.
						sb.append(lastSchedule.getEndDate());
						sb.append("\n");
						if (nextSchedule != null) {
							sb.append("Next Schedule will start at ");
							sb.append(nextSchedule.getStartDate());
							sb.append("\n");
						} else {
							sb
									.append(" Stopping migration as there are no more Schedules"
											+ "\n");
						}
						sb
								.append("This is an auto-generated mail. Please do not reply to this mail."
										+ "\n");
						sb
								.append("For OES Migration issues please contact Acme Technical Support."
										+ "\n");

						newMail.sendMail(EmailNotificationEnum.SCHEDULE,
								logFileName, sb.toString(),
								emailProperties.startTLS);

						MigrationMain.log
								.debug("sendScheduleMail() return status: "
										+ SENDMAIL_CALL_SUCCESS);
					} catch (Exception ex) {
						MigrationMain.logDebug(SENDMAIL_CALL_FAILURE,
								ex.toString());
					}
				}
			}
		}

	}

	/**
	 * This method reads the httpstkd.conf file and populates the mail specific
	 * variables.
	 * 
	 * @param mailToList
	 *            = array to receive the mailto values.
	 * @param mailFromList
	 *            = array to receive the mailfrom values.
	 * @param mailServerList
	 *            = array to receive the mailserver values.
	 */
	public void loadValuesFromHttpstkd(ArrayList<String> mailToList,
			ArrayList<String> mailFromList, ArrayList<String> mailServerList) {

		FileInputStream fileInStr = null;

		try {
			fileInStr = new FileInputStream(new File(HTTPSTKD_PATH));

			BufferedReader bReader = new BufferedReader(
					new InputStreamReader(fileInStr, "UTF-8"));

			String getLine = "";

			while ((getLine = bReader.readLine()) != null) {
				getLine = getLine.trim();
				// Lines starting with ';' are comments and are skipped.
				if (getLine.startsWith(";"))
					continue;
				// Keys match as prefixes of the trimmed line and the value is the rest of the
				// line, trimmed, so "mailto   x" adds "x". Every matching line adds one entry, so
				// a repeated key gives several values.
				if (getLine.startsWith("mailserver")) {
					getLine = getLine.substring(new String("mailserver")
							.length(), getLine.length()).trim();
					mailServerList.add(getLine);
				}
				if (getLine.startsWith("mailto")) {
					getLine = getLine.substring(new String("mailto").length(),
							getLine.length()).trim();
					mailToList.add(getLine);
				}
				if (getLine.startsWith("mailfrom")) {
					getLine = getLine.substring(
							new String("mailfrom").length(), getLine.length())
							.trim();
					mailFromList.add(getLine);
				}
			}
		} catch (FileNotFoundException fnfe) {
			// Read errors are logged and not rethrown; the lists keep whatever entries were added
			// before the failure, and stay untouched when the file is missing.
			MigrationMain.log
					.debug("FSPlugin:readFromMigmatchUpFile() - FileNotFoundException: "
							+ fnfe);
			new MigrationException(fnfe.toString());
		} catch (IOException ioe) {
			MigrationMain.log
					.debug("FSPlugin:readFromMigmatchUpFile() - IOException: "
							+ ioe);
			new MigrationException(ioe.toString());
		} finally {
			try {
				// the stream is null when the file could not be opened
				if (fileInStr != null)
					fileInStr.close();
			} catch (IOException ioe) {
				MigrationMain.log
						.debug("FSPlugin:readFromMigmatchUpFile() finally - IOException: "
								+ ioe);
				new MigrationException(ioe.toString());
			}
		}
	}

	/**
	 * This method terminates any running schedule thread, creates a new thread
	 * and starts the schedule task after the specified duration.
	 */
	void startEmailSchedule() {
		// Per-run state is reset before arming, so counts from an earlier run are not carried into
		// this one.
		totalErrorsInMigration = 0;
		errorsBetweenSchedule = false;
		setServiceName("");
		// Computed before arming so the current mailInterval is used.
		computeMailDuration();
		// Only one timer may be pending; the old thread is terminated before a new one replaces
		// it.
		if (mailStartingThread != null && mailStartingThread.isAlive())
			mailStartingThread.terminate(true);

		mailStartingThread = MigThread
				.createThread("Start the waiting for the scheduled duration to get over");

		// The first tick fires after one full interval, not immediately.
		mailStartingThread.startWithDelay(new ScheduleEmailTask(),
				getMailDuration());

	}

	/**
	 * This method stops the currently running schedule for sending e-mail
	 * notifications.
	 */
	void stopEmailSchedule() {
		// Clears the pending-error flag and name but keeps totalErrorsInMigration, which
		// sendSuccessMail() still reads.
		if (mailStartingThread != null && mailStartingThread.isAlive())
			mailStartingThread.terminate(true);
		errorsBetweenSchedule = false;
		setServiceName("");
	}

	/**
	 * This method makes sure there is sufficient configuration needed to send
	 * e-mails.
	 * 
	 * @return = true if all needed data is available, false otherwise.
	 */
	boolean isEmailConfigured() {
		// Checks only that a recipient array exists; an empty list, missing server settings or
		// disabled notifications are handled inside each send method.
		if ((emailProperties != null) && (toList != null))
			return true;
		else
			return false;
	}

	/**
	 * This method returns the name of service that had an error.
	 * 
	 * @return = service name
	 */
	String getServiceName() {
		return serviceName;
	}

	/**
	 * This method sets the service name.
	 * 
	 * @param _serviceName
	 *            name of the service to be set.
	 */
	void setServiceName(String _serviceName) {
		serviceName = _serviceName;
	}

	/**
	 * This resets all the error related values.
	 */
	synchronized void clearErrorMessages() {
		setServiceName("");

		errorsBetweenSchedule = false;
	}

	/**
	 * This appends to the total errors occurred.
	 */
	synchronized void appendErrorMessages() {
		errorsBetweenSchedule = true;
		totalErrorsInMigration++;
	}

	/**
	 * This method sends an e-mail message based on the error given.
	 * 
	 * @param mailType
	 *            an enum.
	 * @param serviceName
	 *            service name.
	 * @param message
	 *            error message.
	 */
	void sendMail(EmailNotificationEnum mailType, String serviceName,
			String message) {
		switch (mailType) {
		// During a run each error only bumps the count and replaces the stored service name; the
		// individual message is dropped and the next tick sends one summary mail.
		case ERROR:
			// While migration runs, errors are collected and mailed by the schedule.
			if (MigController.getMigControllerInstance().isMigrationRunning()) {
				appendErrorMessages();
				setServiceName(serviceName);
			} else {
				sendErrorMail(serviceName, message);
			}
			break;

		case SUCCESS:
			// The schedule is stopped first so the timer is not left running after the final
			// result mail.
			stopEmailSchedule();
			sendSuccessMail(serviceName, message);
			break;

		case FAILURE:
			stopEmailSchedule();
			sendFailureMail(serviceName, message);
			break;

		// Any other type, SCHEDULE included, sends a test mail with serviceName as the message
		// name.
		default:
			sendTestMail(serviceName);
			break;
		}
	}

	/**
	 * This method sends the collected error mail, if any, and re-arms the
	 * schedule while migration is running.
	 */
	void scheduleStart() {
		// Runs on the schedule thread each tick and mails only if an error was counted since the
		// last successful summary.
		if (errorsBetweenSchedule) {
			sendErrorMail();
		}
		
		// Re-arms the same thread while migration runs; once it stops, no further ticks occur.
		// Time spent sending above delays the next tick.
		if (MigController.getMigControllerInstance().isMigrationRunning()) {
			mailStartingThread.startWithDelay(new ScheduleEmailTask(),
					getMailDuration());
		}
	}

	/**
	 * This task runs the e-mail schedule on a separate thread.
	 */
	class ScheduleEmailTask implements Runnable {
		@Override
		public void run() {
			try {
				// An exception from scheduleStart() is logged here; if it happens before
				// re-arming, no further ticks are scheduled.
				scheduleStart();

			} catch (Exception me) {
				MigrationMain.logDebug("Fail to run email schedule ", me.toString());
			}
		}
	}
}
