/*
 * Gathers the fixed command names, command options, task labels and absolute file paths used by
 * the server ID swap steps into public constants.
 */
package com.novell.oes.migration.framework.base;

//Constant strings used by the Server ID Swap tasks.
public class ServerIDSwapStrings {

    public static final String SERVER_ID_SWAP = "ServerIDSwap";
    public static final String MIGEDIR_COMMAND = "migedir";
    /**
     * These strings combine a command with a subcommand: each starts with the MIGEDIR_COMMAND
     * value, then a space and the subcommand word.
     */
    public static final String MIGEDIR_PRECHECK = "migedir precheck";
    public static final String MIGEDIR_BACKUP = "migedir backup";
    public static final String MIGEDIR_RESTORE = "migedir restore";
    public static final String MIGEDIR_UNSUCCESS_MESSAGE = "migedir command  failed.";
    public static final String MIGEDIR_RESTORE_UNSUCCESS = "eDirectory DIB resotore command failed.";
    /**
     * The option values have a space on both sides, so they can go between a command and its
     * argument without adding separators.
     */
    public static final String MIGEDIR_BACKUP_OPTION = " -B ";
    public static final String MIGEDIR_RESTORE_OPTION = " -R ";
    public static final String MIGEDIR_PRECHECK_OPTION = " -t ";
    public static final String IP_CHANGE = "IP Change";
    public static final String NDS_REPAIR_COMMAND = "ndsrepair";
    public static final String NDS_REPAIR_UNSUCCESS_MESSAGE = "ndsrepair command  failed.";
    public static final String NDS_STAT_COMMAND = "ndsstat";
    public static final String LUM_REPAIR_UNSUCCESS_MESSAGE = "command  failed.";
    public static final String LUM_REPAIR_COMMAND = "LUM Repair";
    public static final String HOST_CHANGE = "Host Name Change";
    public static final String REPAIR = "Repair";
    public static final String NDSD = "ndsd";
    public static final String NDSCONFIG = "ndsconfig";
    public static final String NAMMODGRP = "namgroupmod";
    public static final String NAMCONFIG = "namconfig";
    public static final String NAMFIX = "namfix";
    public static final String NAMMODUSER = "namusermod";
    public static final String NETSTORAGE = "netstorage";
    public static final String NDSCHECK = "ndscheck";
    public static final String PING = "ping";
    public static final String PRECHECK = "Precheck";
    public static final String SMS = "SMS";
    public static final String REPAIRSERVER = "ReInit";
    public static final String EDIR_PREP = "Prepartion";
    /**
     * This is a charset name that the standard Java charset lookups accept, for example
     * String.getBytes(UTF8).
     */
    public static final String UTF8 = "UTF-8";
    /**
     * This string holds an absolute path and a subcommand word together, unlike bare command names
     * such as NDS_REPAIR_COMMAND.
     */
    public static final String NCPCON_SET = "/opt/novell/ncpserv/sbin/ncpcon set";
    public static final String NCPCON_SET_OPTION = "NCP_FILE_SERVER_NAME";
    public static final String COMMONPROXY = "CommonProxy";
    public static final String NSSADMINREPAIR = "nssAdminRepair";
    public static final String FINAL_RESTART = "Final Restart";
    /**
     * These absolute paths assume one filesystem layout, so changing any of them changes which
     * file or binary every user of the constant reads or runs.
     */
    public static final String NETSTORAGE_SYSCONFIG_FILENAME = "/etc/sysconfig/novell/netstore_oes2018_sp3";
    public static final String OBJECTS_CLEANUP = "ObjectsCleanup";
    public static final String KINIT_COMMAND = "/opt/novell/xad/bin/kinit";
    public static final String NIT_CONFIG_COMMAND =  "/usr/bin/nitconfig";
    public static final String NIT_COMMAND = "/usr/sbin/rcnovell-nit";
    public static final String NITD_CONF_FILE = "/etc/opt/novell/nit/nitd.conf";
}
