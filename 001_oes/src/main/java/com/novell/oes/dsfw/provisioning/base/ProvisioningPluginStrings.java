package com.novell.oes.dsfw.provisioning.base;

/**
 * String constants used by the provisioning plugin.
 */
public class ProvisioningPluginStrings
{

	/** string to indicate name of the ServerIDSwap group */
	public static final String SERVER_ID_SWAP = "ProvisioningPlugin";

	/** string to indicate the command that will do MIGEDIR usage */
	public static final String MIGEDIR_COMMAND = "migedir";

	/** string to indicate for failure message in case of migedir */
	public static final String MIGEDIR_UNSUCCESS_MESSAGE = "migedir" + " command " + " failed.";

	/** string to indicate the Backup option */
	public static final String MIGEDIR_BACKUP_OPTION = " -B ";

	/** string to indicate the Restore option */
	public static final String MIGEDIR_RESTORE_OPTION = " -R ";

	/** string to indicate the Precheck option */
	public static final String MIGEDIR_PRECHECK_OPTION = " -t ";

	/** String to indicate the IP Change stirng */
	public static final String IP_CHANGE = "IP Change";

	/** string to indicate the command that will do NDSREPAIR usage */
	public static final String NDS_REPAIR_COMMAND = "ndsrepair";

	/** string to indicate for failure message in case of NDSREPAIR */
	public static final String NDS_REPAIR_UNSUCCESS_MESSAGE = "ndsrepair" + " command " + " failed.";

	/** string to indicate for failure message in case of LUM REPAIR */
	public static final String LUM_REPAIR_UNSUCCESS_MESSAGE = "namconfig" + " command " + " failed.";

	/** string to indicate the command in case of LUM REPAIR */
	public static final String LUM_REPAIR_COMMAND = "namconfig ";

	/** String to indicate the Hostname Change stirng */
	public static final String HOST_CHANGE = "Host Name Change";

	/** String to indicate the Repair stirng */
	public static final String REPAIR = "Repair";

	/** String to indicate the command name for ndsconfig */
	public static final String NDSCONFIG = "ndsconfig";

	/** String to indicate the command name for namgroupmod */
	public static final String NAMMODGRP = "namgroupmod";

	/** String to indicate the command name for namusermod */
	public static final String NAMMODUSER = "namusermod";

	/** String to indicate the command name for netstorage */
	public static final String NETSTORAGE = "netstorage";

	/** string to indicate the command that will do NdsCheck usage */
	public static final String NDSCHECK = "ndscheck";

	public static final String PING = "ping";

	/** String to indicate the SMS */
	public static final String SMS = "SMS";

	public static final String REPAIRSERVER = "ReInit";

	public static final String PROVISIONING = "Provisioning";

	public static final String PRECHECK = "Precheck";

	public static final String ACLCONFIUGRATION = "ACL Configuration";
	public static final String DNSCONFIUGRATION = "DNS Configuration";
	public static final String DNSNWINSCONFIUGRATION = "DNS and WINS Configuration";
	public static final String CLEANUP = "Cleanup";
	public static final String CONFIGOBJECTADDITION = "Configuration Object Addition";
	public static final String CONFIGPARTITIONCREATION = "Configuration Partition Creation";
	public static final String SLAPICONFIG = "SLAPI Configuration";
	public static final String SETDEFAULTPASSWORD = "Set Default Passwords for Accounts";
	public static final String SCHEMAPARTITIONCREATION = "Schema Partition Creation";
	public static final String SCHEMAADDITION = "Schema Addition";
	public static final String RESTARTDSFW = "Restart dsfw";
	public static final String ENABLELOCALKRB = "Enable Local KRB";
	public static final String DOMAINOBJADDITION = "Domain Object Addition";
	public static final String DOMAINPARTITIONCREATION = "Domain Parititon Creation";
	public static final String ADDDOMAINREPLICA = "Addition of Domain Replica to the local server";
	public static final String SAMIFYOBJECTS = "Samification of User and Group Objects";
	public static final String MIGRATENKDC = "Migration of NKDC User and Group Objects";
	public static final String TRUSTSCROSSREF = "Addition of trusts between parent and child, and adding crossref";
	public static final String SKIPVALIDATION = "Validate Skip operation";
	public static final String DOMAINJOIN = "Adding the workstation to the domain";
	public static final String SITESANDSUBNET = "Enabling Sites and Subnet";
	public static final String WINS = "Updating WINS Configuration";
	public static final String SITECONFIGURATION = "Site Configuration";

}
