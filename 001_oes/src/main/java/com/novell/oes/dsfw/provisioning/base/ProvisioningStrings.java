/*
 * Holds fixed display strings for the migration services and for log levels, as public static
 * final constants with no behaviour. Each service has a group of four constants: a display name, a
 * one-line description, a fully qualified plugin class name kept as text, and an icon file name.
 * The last group holds six log-level labels. All the values are compile-time constants, so the
 * compiler copies them into the classes that use them, and changing one means recompiling those
 * classes as well.
 */
package com.novell.oes.dsfw.provisioning.base;

public final class ProvisioningStrings {
    /** DECLARE FS MESSAGES */

    public static final String FS_NAME = "File System";
    public static final String FS_DESCRIPTION = "Migrates File System Data";
    /**
     * Plugin classes are given as fully qualified names inside a String, not as Class references.
     * A renamed or moved plugin class is therefore not caught at compile time, and the package
     * path here must be kept in step with where the class really lives.
     */
    public static final String FS_PLUGIN_CLASS = "com.novell.oes.migration.fs.base.FSPlugin";
    /**
     * Every service group in this class names the same icon file, circulate-green.png. Giving one
     * service its own icon means editing only that group's constant.
     */
    public static final String FS_ICON = "circulate-green.png";

    /** DECLARE FTP MESSAGES */

    public static final String FTP_SERVICE_NAME = "Novell FTP";
    public static final String FTP_DESCRIPTION = "Migrates Novell FTP Service";
    public static final String FTP_PLUGIN_CLASS = "com.novell.oes.migration.ftp.base.FTPServicePlugin";
    public static final String FTP_ICON = "circulate-green.png";

    /** DECLARE NTP MESSAGES */

    public static final String NTP_SERVICE_NAME = "Novell NTP";
    public static final String NTP_DESCRIPTION = "Migrates Novell NTP Service";
    public static final String NTP_PLUGIN_CLASS = "com.novell.oes.migration.ntp.base.NTPServicePlugin";
    public static final String NTP_ICON = "circulate-green.png";


    /** DECLARE eDIR MESSAGES */
    public static final String EDIR_SERVICE_NAME = "Novell eDirectory";
    public static final String EDIR_DESCRIPTION = "Migrates eDirectory data base";
    public static final String EDIR_PLUGIN_CLASS = "TBD";
    public static final String EDIR_ICON = "circulate-green.png";

    /** DECLARE iPRINT MESSAGES */
    public static final String IPRINT_SERVICE_NAME = "Novell iPrint";
    public static final String IPRINT_DESCRIPTION = "Migrates iPrint driver store";
    public static final String IPRINT_PLUGIN_CLASS = "com.novell.oes.migration.iprint.base.IPrintServicePlugin";
    public static final String IPRINT_ICON = "circulate-green.png";

    /** DECLARE DNS MESSAGES */
    public static final String DNS_SERVICE_NAME = "Novell DNS";
    /**
     * This constant is named DNS_DECRIPTION, unlike the other *_DESCRIPTION constants, so any code
     * that refers to it must use exactly this name.
     */
    public static final String DNS_DECRIPTION = "Migrates DNS Service";
    public static final String DNS_PLUGIN_CLASS = "TBD";
    public static final String DNS_ICON = "circulate-green.png";

    /** DECLARE DHCP MESSAGES */
    public static final String DHCP_SERVICE_NAME = "Novell DHCP Service";
    public static final String DHCP_DESCRIPTION = "Migrates DHCP Services";
    public static final String DHCP_PLUGIN_CLASS = "com.novell.oes.migration.dhcp.base.DHCPServicePlugin";
    public static final String DHCP_ICON = "circulate-green.png";

    /** DECLARE AFP MESSAGES */
    public static final String AFP_SERVICE_NAME = "Novell AFP";
    public static final String AFP_DESCRIPTION = "Migrates AFP Services";
    public static final String AFP_PLUGIN_CLASS = "com.novell.oes.migration.afp.base.AFPServicePlugin";
    public static final String AFP_ICON = "circulate-green.png";

    /** DECLARE CIFS MESSAGES */
    public static final String CIFS_SERVICE_NAME = "Novell CIFS";
    public static final String CIFS_DESCRIPTION = "Migrates CIFS Services";
    public static final String CIFS_PLUGIN_CLASS = "com.novell.oes.migration.cifs.base.CIFSServicePlugin";
    public static final String CIFS_ICON = "circulate-green.png";

    /** DECLARE IFOLDER MESSAGES */
    public static final String IFOLDER_SERVICE_NAME = "Novell iFolder";
    public static final String IFOLDER_DESCRIPTION = "Migrates iFolder Services";
    public static final String IFOLDER_PLUGIN_CLASS = "com.novell.oes.migration.ifolder.base.IFPlugin";
    public static final String IFOLDER_ICON = "circulate-green.png";

    /** DECLARE AV MESSAGES */
    public static final String AV_SERVICE_NAME = "Novell Archive Versioning Service";
    public static final String AV_DESCRIPTION = "Migrates Archive Versioning Service";
    public static final String AV_PLUGIN_CLASS = "com.novell.oes.migration.versioning.base.ArchiveVersionServicePlugin";
    public static final String AV_ICON = "circulate-green.png";
    
    /** Declare Log MESSAGES */
	public static final String LOG_FATAL = "Fatal";
	/**
	 * Together with LOG_FATAL above, these are plain capitalised words rather than level objects.
	 * Nothing in this class ranks one level above another.
	 */
	public static final String LOG_ERROR = "Error";
	public static final String LOG_WARNING = "Warning";
	public static final String LOG_DEBUG = "Debug";
	public static final String LOG_INFORMATION = "Information";
	public static final String LOG_PROGRESS = "Progress";
	
}
