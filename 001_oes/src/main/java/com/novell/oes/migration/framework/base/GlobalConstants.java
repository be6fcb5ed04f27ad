/*
 * Holds shared string constants. Most are lowercase key names for settings such as the mail
 * server, the mail and refresh intervals, the screen resolution and a code page, while CONF_FILE
 * is an absolute path to a properties file.
 */
package com.novell.oes.migration.framework.base;

public class GlobalConstants
{
    public static final String SCREEN_RESOLUTION = "resolution";

    public static final String MAIL_SERVER_IP = "mail_server_ip";

    public static final String MAIL_SERVER_PORT = "mail_server_port";

    public static final String MAIL_TO = "mail_to";

    public static final String MAIL_FROM = "mail_from";

    public static final String MAIL_USER_VALUE = "mail_user_value";

    public static final String MAIL_PASSWORD_VALUE = "mail_password_value";

    public static final String MAIL_INTERVAL = "mail_interval";

    public static final String REFRESH_INTERVAL = "refresh_interval";

    public static final String NW_CODEPAGE = "ncp_src_code_page";

    /**
     * Unlike the other values, this one is a file path, not a key name.
     */
    public static final String CONF_FILE = "/opt/novell/migration/plugin/conf/migconf.properties";

    // Key deciding whether the mail values are populated from the httpstkd configuration
    public static final String MAIL_POPULATE_VALUES_FROM_HTTPSTKD = "populate_values_from_httpstkd";
    
    //The NSS snapshot date key
    public static final String NSS_SNAP_DATE = "nss_snap_date";
}
