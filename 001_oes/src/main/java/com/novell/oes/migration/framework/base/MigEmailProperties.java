package com.novell.oes.migration.framework.base;

/***
 * Description: Class containing constants for email properties. Constants
 *            help in methods where the property value key is not hard coded
 *            but a variable is used
 *            
 */
class MigEmailProperties {

	/**
	 * For Email ID
	 */
	public static final String EMAILID 			     = "email_id";

	/**
	 * For sender address
	 */
	public static final String EMAILFROM				 = "email_from";

	/**
	* For success Notification - Key = Value
	*/
	public static final String SUCCESSNOTIFICATION  = "success_notification";

	/**
	* For failure Notification - Key = Value
	*/
	public static final String FAILURENOTIFICATION  = "failure_notification";

	/**
	* For Error Notification - Key = Value
	*/
	public static final String ERRORNOTIFICATION    = "error_notification";

	/**
	 * For Schedule Notification - Key = Value
	 */
	public static final String SCHEDULENOTIFICATION = "schedule_notification";
	
	/**
	 * For Mail Server IP/Host-Name - Key = Value
	 */
	public static final String MAIL_SERVER_IP = "mail_server_ip";
	
	/**
	 * For Mail Server Port - Key = Value
	 */
	public static final String MAIL_SERVER_PORT = "mail_server_port";
	
	/**
	 * For StartTLS setting - Key = Value
	 */
	public static final String START_TLS = "start_tls";
	
	/**
	 * For Mail-interval - Key = Value
	 */
	public static final String MAIL_INTERVAL="mail_interval";
	
}
