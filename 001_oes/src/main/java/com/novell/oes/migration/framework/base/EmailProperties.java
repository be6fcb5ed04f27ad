package com.novell.oes.migration.framework.base;

/**
 * This class maintains e-mail properties for the current running project.
 */
public class EmailProperties {

	/**
	 * Comma-separated recipient list; when null, EmailNotificationListener leaves its recipient
	 * array as it was.
	 */
	public String emailList;
	public String emailFrom;
	public boolean sendSuccessNotification;
	public boolean sendFailureNotification;
	public boolean sendErrorNotification;
	public boolean sendScheduleNotification;
	public String mailServerIP;
	public String mailServerPort;
	public boolean startTLS;
	public String userName;
	public String password;
	/**
	 * Minutes between schedule ticks; EmailNotificationListener multiplies it by 60 * 1000 for the
	 * delay.
	 */
	public int mailInterval;

	/**
	 * This constructor just initializes the class variables.
	 */
	public EmailProperties() {
		emailList = null;
		emailFrom = "migration@oes";
		sendSuccessNotification = false;
		sendFailureNotification = false;
		sendErrorNotification = false;
		sendScheduleNotification = false;
		mailServerIP = null;
		mailServerPort = null;
		startTLS = false;
		userName = null;
		password = null;
		// 15 minutes, a 900000 ms schedule delay.
		mailInterval = 15;
	}

	/**
	 * THis constructor sets the variables as specified by the caller.
	 * 
	 * @param _emailList
	 *            = List of recipients to whom e-mails need to be sent.
	 * @param _emailFrom
	 *            = From field in the mail that will be sent out
	 * @param _sendSuccessNotification
	 *            = True is user wants success notifications, False otherwise
	 * @param _sendFailureNotification
	 *            = True if user wants failure notifications, False otherwise
	 * @param _sendErrorNotification
	 *            = True if user wants error notifications, False otherwise
	 * @param _sendScheduleNotification
	 *            = True if user wants schedule notifications, False otherwise
	 * @param _mailServerIP
	 *            = Specified Mail Server IP address
	 * @param _mailServerPort
	 *            = Specified Mail Server Port
	 * @param _startTLS
	 *            = TLS value
	 * @param _mailInterval
	 *            = Time interval in which the mails can be sent out.
	 */
	public EmailProperties(String _emailList, String _emailFrom,
			boolean _sendSuccessNotification, boolean _sendFailureNotification,
			boolean _sendErrorNotification, boolean _sendScheduleNotification,
			String _mailServerIP, String _mailServerPort, boolean _startTLS,
			int _mailInterval) {
		// userName and password stay null here; setEmailProperties() fills them from MigProperties
		// when those values are non-empty.
		emailList = _emailList;
		emailFrom = _emailFrom;
		sendSuccessNotification = _sendSuccessNotification;
		sendFailureNotification = _sendFailureNotification;
		sendErrorNotification = _sendErrorNotification;
		sendScheduleNotification = _sendScheduleNotification;
		mailServerIP = _mailServerIP;
		mailServerPort = _mailServerPort;
		startTLS = _startTLS;
		mailInterval = _mailInterval;
	}

	/**
	 * This method loads the email properties for the current project from the
	 * global properties of the configuration model.
	 */
	public void loadProperties() {
		MigrationMain.log.debug("Loading Email Notification Properties");
		MigConfModel conf = MigConfModel.getInstance();

		// String values are replaced unconditionally, while the flags and interval below keep
		// their current values when the property is absent.
		emailList = conf.getGlobalStringProperty("email_id");
		emailFrom = conf.getGlobalStringProperty("email_from");

		// Stored flags must be Boolean and the interval an Integer, or these casts throw
		// ClassCastException.
		if (conf.getGlobalProperty("success_notification") != null)
			sendSuccessNotification = ((Boolean) conf
					.getGlobalProperty("success_notification")).booleanValue();
		if (conf.getGlobalProperty("failure_notification") != null)
			sendFailureNotification = ((Boolean) conf
					.getGlobalProperty("failure_notification")).booleanValue();
		if (conf.getGlobalProperty("error_notification") != null)
			sendErrorNotification = ((Boolean) conf
					.getGlobalProperty("error_notification")).booleanValue();
		if (conf.getGlobalProperty("schedule_notification") != null)
			sendScheduleNotification = ((Boolean) conf
					.getGlobalProperty("schedule_notification")).booleanValue();

		mailServerIP = conf.getGlobalStringProperty("mail_server_ip");
		mailServerPort = conf.getGlobalStringProperty("mail_server_port");

		if (conf.getGlobalProperty("start_tls") != null)
			startTLS = ((Boolean) conf.getGlobalProperty("start_tls"))
					.booleanValue();

		if (conf.getGlobalProperty("mail_interval") != null)
			mailInterval = ((Integer) conf.getGlobalProperty("mail_interval"))
					.intValue();

	}

	/**
	 * This method stores the e-mail properties as global properties of the
	 * configuration model.
	 */
	public void saveProperties() {
		MigrationMain.log.debug("Saving Email Notification Properties...");
		MigConfModel conf = MigConfModel.getInstance();

		// Strings are written only when non-empty, so clearing a field leaves the previously
		// stored value in place.
		if (emailList != null && !emailList.equals(""))
			conf.addGlobalProperty("email_id", emailList);
		if (emailFrom != null && !emailFrom.equals(""))
			conf.addGlobalProperty("email_from", emailFrom);

		if (mailServerIP != null && !mailServerIP.equals(""))
			conf.addGlobalProperty("mail_server_ip", mailServerIP);

		if (mailServerPort != null && !mailServerPort.equals(""))
			conf.addGlobalProperty("mail_server_port", mailServerPort);

		// Primitives are autoboxed and always written. userName and password are never saved by
		// this class.
		conf.addGlobalProperty("success_notification", sendSuccessNotification);
		conf.addGlobalProperty("failure_notification", sendFailureNotification);
		conf.addGlobalProperty("error_notification", sendErrorNotification);
		conf.addGlobalProperty("schedule_notification",
				sendScheduleNotification);

		conf.addGlobalProperty("start_tls", startTLS);
		conf.addGlobalProperty("mail_interval", mailInterval);

		MigrationMain.log.debug("Saved Email Notification Properties");
	}
}
