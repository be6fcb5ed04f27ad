package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import com.novell.oes.migration.framework.gui.utilities.Validation;
import java.io.File;

/**
 * This class runs the repair steps of a server ID swap on the target. It does so by building shell
 * commands for the repair scripts and running them through migProc, logging each step to
 * migLogger.
 */
public class SwapMigTool {
    private MigrationFrameworkInterface frameWork;
    private MigProcess migProc;
    private MigLogger migLogger;

    /**
     * Repairs the LUM configuration on the target server.
     *
     * @return 0 on success, -1 or -2 or the failing command's return value on failure
     */
    public int lumRepair() {
        MigrationMain.log.debug("SwapMigTool:lumRepair() entered");
        int returnVal = 0;
        int maxRetryCount = 3;
        int retryCount = 0;
        String sourceHostName = ServerIDSwap.sourceHostName;
        // This is the host name up to the first dot, so "srv1.example.com" becomes "srv1". A name
        // without a dot, or starting with one, is kept whole.
        String shortSourceHostName = ServerIDSwap.sourceHostName;
        if (sourceHostName.indexOf(".") > 0) {
            shortSourceHostName = sourceHostName.substring(0, sourceHostName.indexOf("."));
        }

        String preferredServer = "";
        preferredServer = getPreferredServer();
        MigrationMain.log.debug("SwapMigTool:lumRepair() retrieved preferredServer from nam.conf.target: "
                + preferredServer);

        // validate the ip/hostname of the preferred-server
        MigrationMain.log.debug("ServerIDSwap.sourceIPAddress: " + ServerIDSwap.sourceIPAddress + " "
                + "ServerIDSwap.targetIPAddress: " + ServerIDSwap.targetIPAddress);
        // A null or empty value from nam.conf.target falls back to the source server IP.
        if (preferredServer != null && preferredServer.compareTo("") != 0) {

            if (Validation.IsValidIP(preferredServer)) {
                MigrationMain.log.debug("preferred-server: " + preferredServer + " "
                        + "target server IP: " + ServerIDSwap.targetIPAddress);
                // A preferred server naming the target's own IP or loopback is replaced by the
                // source IP. Every later script then contacts the source address.
                if (preferredServer.compareToIgnoreCase(ServerIDSwap.targetIPAddress) == 0
                        || preferredServer.compareToIgnoreCase("127.0.0.1") == 0) {
                    preferredServer = ServerIDSwap.sourceIPAddress;
                    MigrationMain.log
                            .debug("preferred-server is same as target server IP..using source server IP "
                                    + ServerIDSwap.sourceIPAddress);
                    migLogger
                            .info("ServerIDSwap", "LUM Repair", "preferred-server is same as "
                                    + "Target Server IP in nam.conf.target. Using "
                                    + ServerIDSwap.sourceIPAddress + " "
                                    + "as preferred LDAP server to contact.", false);
                }
            } else {
                MigrationMain.log.debug("SwapMigTool:lumRepair() "
                        + "Calling getIPFromCName to get the IP address from cName");
                // A name that cannot be resolved returns -1 before /etc/nam.conf is moved or any
                // script runs.
                String ipAddress = MigUtils.getIPFromCName(preferredServer);
                if (ipAddress.isEmpty()) {
                    migLogger.error("ServerIDSwap", "Precheck",
                            "Failed to resolve preferred server "
                                    + preferredServer + " to IP address!");
                    returnVal = -1;
                    return returnVal;
                }
                // From here on preferredServer holds the resolved IP rather than the name read
                // from nam.conf.target.
                preferredServer = ipAddress;
                MigrationMain.log.debug("preferred-server: " + preferredServer + " "
                        + "target server hostname: " + ServerIDSwap.targetHostName);
                if (preferredServer.compareToIgnoreCase(ServerIDSwap.targetHostName) == 0) {
                    preferredServer = ServerIDSwap.sourceHostName;
                    MigrationMain.log
                            .debug("preferred-server is same as target server host name..using source server HostName "
                                    + ServerIDSwap.sourceHostName);
                    migLogger.info("ServerIDSwap", "LUM Repair",
                            "preferred-server value is same as " + "Target Server HostName "
                                    + "in nam.conf.target. Using " + ServerIDSwap.sourceHostName + " "
                                    + "as preferred LDAP server to contact.", false);
                }
            }
        } else {
            preferredServer = ServerIDSwap.sourceIPAddress;
            MigrationMain.log.debug("preferred-server is null or empty..using source server IP "
                    + ServerIDSwap.sourceIPAddress);
            migLogger.info("ServerIDSwap", "LUM Repair", "preferred-server value is "
                    + "either empty or undefined in nam.conf.target. "
                    + "Using " + ServerIDSwap.sourceIPAddress
                    + " as preferred LDAP server to contact.", false);
        }
        MigrationMain.log.debug("SwapMigTool:lumRepair() using preferredServer: " + preferredServer);

        // Get alternative-ldap-server/ref-servers
        String alternativeLdapServerList = "";
        alternativeLdapServerList = getAlternativeLdapServerList();
        MigrationMain.log.debug("SwapMigTool:lumRepair() using alternativeLdapServerList= "
                + alternativeLdapServerList);

        // Move nam.conf to nam.conf.migsave
        String commandName = "";
        StringBuffer tempBuffer = new StringBuffer();
        StringBuffer commandBuffer = new StringBuffer();
        File f = new File("/etc/nam.conf");
        if (f.exists()) {
            MigrationMain.log.debug("The /etc/nam.conf exists.. moving it");
            migLogger.info("ServerIDSwap", "namconfig",
                    "/etc/nam.conf file exists. Moving it to /etc/nam.conf.migsave", false);
            try {
                Runtime.getRuntime().exec("mv /etc/nam.conf /etc/nam.conf.migsave");
            } catch (Exception e) {
                MigrationMain.log.debug(e);
            }
        }

        // execute nam-reconf.rb

        migLogger.info("ServerIDSwap", "namconfig",
                "Executing nam-reconf.rb to create Unix Workstation object...", false);
        String basename = getLUMBaseName();
        // The password travels in the environment, not in commandBuffer, so the command text
        // written to both logs never contains it. LC_ALL pins the tool's locale.
        String[] LUMPwdEnv = new String[2];
        LUMPwdEnv[0] = "LUM_PWD=" + ServerIDSwap.repairPassword;
        LUMPwdEnv[1] = "LC_ALL=en_US.UTF-8";
        commandName = "ruby.ruby3.4 /opt/novell/migration/sbin/"
                + "serveridswap/scripts/repair/nam-reconf.rb ";
        commandBuffer = new StringBuffer();
        commandBuffer.append(commandName);
        commandBuffer.append(" -a ");
        commandBuffer.append(MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName));
        commandBuffer.append(" -S ");
        commandBuffer.append(MigrationMain.formatStringWithQuotes(preferredServer));
        commandBuffer.append(" --ldap-port ");
        commandBuffer.append(ServerIDSwap.repairSSLPort);
        // The same repairSSLPort value is passed whether or not SSL is used. Only the unsecure
        // flag differs.
        if (!ServerIDSwap.repairIsSSL) {
            commandBuffer.append(" --use-unsecure-ldap");
        }
        // The -u option is added only for a non-empty base name. getLUMBaseName must therefore
        // return non-null here.
        if (basename.length() > 0) {
            commandBuffer.append(" -u ");
            commandBuffer.append(MigrationMain.formatStringWithQuotes(basename));
        }
        // The -R option is added only when an alternative server list is present and non-empty.
        if (alternativeLdapServerList != null && alternativeLdapServerList.length() > 0) {
            commandBuffer.append(" -R ");
            commandBuffer.append(MigrationMain.formatStringWithQuotes(alternativeLdapServerList));
        }
        MigrationMain.log.debug("CLI command : " + commandBuffer.toString());
        migLogger.info("ServerIDSwap", "LUM Repair", "Executing Command: "
                + commandBuffer.toString(), false);
        // On failure the script's own exit code is returned unchanged, not mapped to -1.
        returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, LUMPwdEnv);
        if (returnVal != 0) {
            migLogger.error("ServerIDSwap", "LUM Repair", "Command failed");
            migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
                    migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
            return returnVal;
        }
        // execute getSSCert
        migLogger.info("ServerIDSwap", "LUM Repair",
                "Executing getSSCert to  re-generate Certificates...", false);
        commandName = "/opt/novell/oes-install/util/getSSCert -a ";
        String[] getCertenv = new String[2];
        getCertenv[0] = "ADM_PWD=" + ServerIDSwap.repairPassword;
        getCertenv[1] = "LC_ALL=en_US.UTF-8";
        String formattedUserName = MigrationMain
                .formatStringWithQuotes(MigrationMain.ldapToEdirDn(ServerIDSwap.repairUserName));
        commandBuffer = new StringBuffer();
        // getSSCert fetches the certificate from the source IP using the source tree name. The
        // admin name is converted with ldapToEdirDn before quoting.
        commandBuffer.append(commandName).append(ServerIDSwap.sourceIPAddress).append(" ")
                .append("-t ").append(MigrationMain.formatStringWithQuotes(frameWork
                        .getSourceAuthData().getTreeName())).append(" ")
                .append("-u ").append(formattedUserName);
        migLogger.info("ServerIDSwap", "LUM Repair", "Executing Command: "
                + commandBuffer.toString(), false);

        // Retry the getSSCert command
        while (retryCount < maxRetryCount) {
            returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, getCertenv);
            MigrationMain.log.debug("Executed getSSCert command: " + returnVal);
            // return code 0 indicates success
            if (returnVal == 0) {
                break;
            }
            migLogger.warn("ServerIDSwap", "Repair",
                    "getSSCert command failed with return value " + returnVal + " . ");
            migLogger.warn("ServerIDSwap", "Repair", "Retrying getSSCert ...");
            retryCount += 1;
            try {
                // Wait a little longer before each retry
                Thread.sleep(retryCount * 5);
            } catch (InterruptedException ie) {
            }
        }
        // Exhausted retries give -2, so callers can tell a certificate failure apart from the -1
        // and script exit codes returned elsewhere.
        if (returnVal != 0) {
            migLogger.error("ServerIDSwap", "LUM Repair",
                    "Failed to re-generate Certificates...");
            migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
                    migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
            MigrationMain.log.debug("getSSCert command in LUM repair step returned : " + returnVal);
            returnVal = -2;
            return returnVal;
        }
        migLogger.info("ServerIDSwap", "LUM Repair",
                "getSSCert to re-generate Certificates...returned ", false);
        tempBuffer = new StringBuffer();
        tempBuffer.append("cp  /etc/opt/novell/certs/SSCert.der /var/lib/novell-lum/.")
                .append(ServerIDSwap.sourceIPAddress).append(".der");
        try {
            Runtime.getRuntime().exec(tempBuffer.toString());
        } catch (Exception e) {
            MigrationMain.log.debug(e);
        }
        // This uses the target tree name, whereas getSSCert above used the source tree. Its result
        // does not affect returnVal.
        MigUtils.putServerCerts(formattedUserName, ServerIDSwap.repairPassword,
                ServerIDSwap.sourceIPAddress,
                MigrationMain.formatStringWithQuotes(frameWork.getTargetAuthData().getTreeName()));

        String srcServerVersion = frameWork.getSourceServerType().toString();
        // NW51, NW60 and NW65 sources take the nam-grpmod branch. Every other source type gets
        // nam-fix followed by the nam.conf transfer. The match is a case-insensitive comparison of
        // the enum text.
        if (!srcServerVersion.equalsIgnoreCase(SourcesEnum.NW51.toString())
                && !srcServerVersion.equalsIgnoreCase(SourcesEnum.NW65.toString())
                && !srcServerVersion.equalsIgnoreCase(SourcesEnum.NW60.toString())) {
            // execute nam-fix
            commandName = "ruby.ruby3.4 /opt/novell/migration/sbin/"
                    + "serveridswap/scripts/repair/nam-fix.rb ";
            commandBuffer = new StringBuffer();
            commandBuffer.append(commandName);
            commandBuffer.append(" -H ");
            commandBuffer.append(shortSourceHostName);
            commandBuffer.append(" -a ");
            commandBuffer.append(MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName));
            commandBuffer.append(" -S ");
            commandBuffer.append(MigrationMain.formatStringWithQuotes(preferredServer));
            if (!ServerIDSwap.repairIsSSL) {
                commandBuffer.append(" --use-unsecure-ldap");
            }
            commandBuffer.append(" --ldap-port ");
            commandBuffer.append(ServerIDSwap.repairSSLPort);
            MigrationMain.log.debug("CLI command : " + commandBuffer.toString());
            migLogger.info("ServerIDSwap", "namfix", "Executing Command: "
                    + commandBuffer.toString(), false);
            returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, LUMPwdEnv);
            // Any nam-fix failure is reported as -1, whatever the script's exit code was.
            if (returnVal != 0) {
                returnVal = -1;
                migLogger.error("ServerIDSwap", "namfix",
                        "Failed to LUM enable  groups (i.e admingroup, www and novlxtier). "
                                + "LUM enable these groups manually and"
                                + " re-execute the migration step. ");
                migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
                        migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
                return returnVal;
            }
            migLogger.info("ServerIDSwap", "namfix", "command returned.. ", false);
            //chown
            if (srcServerVersion.equalsIgnoreCase(SourcesEnum.OES20.toString())) {
                MigrationMain.log.debug("chown the nici 30 directory");
                try {
                    Runtime.getRuntime().exec("chown -R wwwrun:www /var/opt/novell/nici/30");
                } catch (Exception e) {
                    MigrationMain.log.debug("chown returned errors");
                    migLogger.error("ServerIDSwap", "LUM Repair",
                            " chown -R wwwrun:www /var/opt/novell/nici/30 failed");
                    MigrationMain.log.debug(e);
                }
            }
            //end chown

            migLogger.info("ServerIDSwap", "namconfig",
                    "Preserving the LUM attributes from " + frameWork.getProjectPath()
                            + "/nam.conf.target to /etc/nam.conf", false);

            // The codes 1 to 5 from transferNamConf are only logged here. Execution goes on, and
            // returnVal is later overwritten by the cache_refresh result, so none of these
            // failures reaches the caller.
            returnVal = transferNamConf();

            if (returnVal == 0) {
                migLogger.info("ServerIDSwap", "namconfig",
                        "Successfully preserved the LUM attributes to /etc/nam.conf.", false);
            } else if (returnVal == 1) {
                migLogger.error("ServerIDSwap", "namconfig",
                        "/etc/nam.conf file not exists."
                                + " Unable to preserve the LUM attributes.");
            } else if (returnVal == 2) {
                migLogger.error("ServerIDSwap", "namconfig",
                        frameWork.getProjectPath()
                                + "/nam.conf.target file not exists."
                                + " Unable to preserve the LUM attributes.");
            } else if (returnVal == 3) {
                migLogger.error("ServerIDSwap", "namconfig",
                        "Error in reading /etc/nam.conf file."
                                + " Unable to preserve the LUM attributes.");
            } else if (returnVal == 4) {
                migLogger.error("ServerIDSwap","namconfig", "Error in reading "
                        + frameWork.getProjectPath() + "/nam.conf.target file."
                        + " Unable to preserve the LUM attributes.");
            } else if (returnVal == 5) {
                migLogger.error("ServerIDSwap", "namconfig",
                        "Error in saving /etc/nam.conf file."
                                + " Unable to preserve the LUM attributes.");
            }

        } else {
            // execute nam-grpmod
            if (ServerIDSwap.lumEanbledGroups == null
                    || ServerIDSwap.lumEanbledGroups.isEmpty()) {
                returnVal = -1;
                migLogger.error("ServerIDSwap", "namgroupmod",
                        "Failed to find the LUM enabled groups (i.e admingroup, www and novlxtier). "
                                + "LUM enable these groups manually and "
                                + "re-execute the migration step. ");

            } else {
                int Ltemp = ServerIDSwap.lumEanbledGroups.size();
                migLogger.info("ServerIDSwap", "namgroupmod",
                        "Number of Groups to be LUM enabled " + Ltemp, false);

                // Entries that are blank after trimming are skipped. The loop stops at the first
                // group whose nam-grpmod fails, so later groups are not attempted.
                for (int i = 0; i < ServerIDSwap.lumEanbledGroups.size(); i++) {
                    String groupToModify = ServerIDSwap.lumEanbledGroups.get(i);
                    groupToModify = groupToModify.trim();
                    if (groupToModify.length() != 0) {
                        MigrationMain.log.debug("groupToModify: "
                                + MigrationMain.formatStringWithQuotes(groupToModify));
                        commandName = "ruby.ruby3.4 /opt/novell/migration/sbin/"
                                + "serveridswap/scripts/repair/nam-grpmod.rb ";
                        commandBuffer = new StringBuffer();
                        commandBuffer.append(commandName);
                        commandBuffer.append(" -H ");
                        commandBuffer.append(shortSourceHostName);
                        commandBuffer.append(" -S ");
                        commandBuffer.append(MigrationMain.formatStringWithQuotes(preferredServer));
                        commandBuffer.append(" -a ");
                        commandBuffer
                                .append(MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName));
                        commandBuffer.append(" --grp ");
                        commandBuffer.append(MigrationMain.formatStringWithQuotes(groupToModify));
                        commandBuffer.append(" --ldap-port ");
                        commandBuffer.append(ServerIDSwap.repairSSLPort);
                        if (!ServerIDSwap.repairIsSSL) {
                            commandBuffer.append(" --use-unsecure-ldap");
                        }
                        MigrationMain.log.debug("CLI command : " + commandBuffer.toString());
                        migLogger.info("ServerIDSwap", "namgroupmod", "Executing Command: "
                                + commandBuffer.toString(), false);
                        returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, LUMPwdEnv);
                        if (returnVal != 0) {
                            migLogger.error("ServerIDSwap", "LUM Repair",
                                    "Failed to LUM enable group "
                                            + groupToModify);
                            break;
                        }
                    }
                }
            }
            // This also catches a failure left by the group loop above. If every entry was blank,
            // returnVal is still 0 from getSSCert and this counts as success.
            if (returnVal != 0) {
                returnVal = -1;
                migLogger.error("ServerIDSwap", "namgroupmod", "command  failed.");
                migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
                        migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
                MigrationMain.log.debug("SwapMigTool:lumRepair() command failed with option ");
                return returnVal;
            } else {
                migLogger.info("ServerIDSwap", "namgroupmod",
                        "Successfully executed nam-grpmod command.", false);
            }
        }

        //execute namconfig
        commandName = "/usr/bin/namconfig cache_refresh";
        commandBuffer = new StringBuffer();
        commandBuffer.append(commandName);
        MigrationMain.log.debug("CLI command : " + commandBuffer.toString());
        migLogger.info("ServerIDSwap", "namconfig", "Executing namconfig cache_refresh  ", false);

        migLogger.info("ServerIDSwap", "namconfig", "Executing Command: "
                + commandBuffer.toString(), false);
        // A cache_refresh failure is logged but never returned on its own. Its code survives only
        // when there are no non-blank groups to check.
        returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, false, (String[]) null);
        migLogger.info("ServerIDSwap", "namconfig", "cache_refresh returned", false);
        if (returnVal != 0) {
            migLogger.error("ServerIDSwap", "namconfig", "command  failed.");
            migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
                    migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
            MigrationMain.log.debug("SwapMigTool:lumRepair() command failed with option ");
        } else {
            migLogger.info("ServerIDSwap", "namconfig", "Successfully executed namconfig command.", false);
        }

        // Check that the LUM enabled groups are repaired
        if (ServerIDSwap.lumEanbledGroups != null
                && !ServerIDSwap.lumEanbledGroups.isEmpty()) {
            int Ltemp = ServerIDSwap.lumEanbledGroups.size();
            migLogger.info("ServerIDSwap", "namgroupmod", "Number of Groups to be checked " + Ltemp, false);
            int checkflag = 0;
            for (int i = 0; i < ServerIDSwap.lumEanbledGroups.size(); i++) {
                String groupToModify = ServerIDSwap.lumEanbledGroups.get(i);
                groupToModify = groupToModify.trim();
                if (groupToModify.length() != 0) {
                    MigrationMain.log.debug("groupToModify: "
                            + MigrationMain.formatStringWithQuotes(groupToModify));
                    commandName = "ruby.ruby3.4 /opt/novell/migration/sbin/"
                            + "serveridswap/scripts/repair/nam-grpmod.rb ";
                    commandBuffer = new StringBuffer();
                    commandBuffer.append(commandName);
                    commandBuffer.append(" -H ");
                    commandBuffer.append(shortSourceHostName);
                    commandBuffer.append(" -S ");
                    commandBuffer.append(MigrationMain.formatStringWithQuotes(preferredServer));

                    commandBuffer.append(" --check ");
                    commandBuffer.append(" -a ");
                    commandBuffer.append(MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName));
                    commandBuffer.append(" --grp ");
                    commandBuffer.append(MigrationMain.formatStringWithQuotes(groupToModify));
                    commandBuffer.append(" --ldap-port ");
                    commandBuffer.append(ServerIDSwap.repairSSLPort);
                    if (!ServerIDSwap.repairIsSSL) {
                        commandBuffer.append(" --use-unsecure-ldap ");
                    }
                    MigrationMain.log.debug("CLI command : " + commandBuffer.toString());
                    migLogger.info("ServerIDSwap", "namgroupmod", "Executing Command: "
                            + commandBuffer.toString(), false);
                    returnVal = migProc.executeProcess(commandBuffer.toString(), null, null, true, LUMPwdEnv);
                    if (returnVal != 0) {
                        if (checkflag != (-1) ) {
                             checkflag = -1;
                        }
                        migLogger.error("ServerIDSwap", "namgroupmod", "command  failed.");
                        migLogger.logCommandOutput("ServerIDSwap", "LUM Repair",
                                migProc.getOutputMessagesList(), migProc.getErrorMessagesList());
                        MigrationMain.log.debug("SwapMigTool:lumRepair() lum enabling the group "
                                + groupToModify + " failed.");

                    } else {
                        migLogger.info("ServerIDSwap", "namgroupmod",
                                "Successfully enabled the group " + groupToModify, false);
                    }
                }
            }
            if (checkflag != 0){
                returnVal = checkflag;
            }
        }

        // The result is 0 on success, -1 for resolution, nam-fix, nam-grpmod or group-check
        // failures, -2 for certificates, or nam-reconf.rb's own exit code.
        return returnVal;
    }
    /**
     * Pool and volume repair.
     *
     * @return the int
     */
    public int poolAndVolumeRepair() {
        int returnVal = 0;
        MigrationMain.log.debug("SwapMigTool:poolAndVolumeRepair() entered");
        MigProcess migProc = new MigProcess();
        migProc.setCommandToLog("Repair");
        migProc.setEnableStdoutBuffer(false);
        migProc.setEnableStdErrorBuffer(false);
        migProc.setLogger(frameWork.getLogHandle());
        migProc.setPluginToLog("ServerIDSwap".toString());
        migProc.setCommandToLog("Repair".toString());

        String scriptNameStr = "ruby.ruby3.4 "
                + "/opt/novell/migration/sbin/serveridswap/scripts/repair/volrepair.rb";
        String adminFDNStr = " -a "
                + MigrationMain.formatStringWithQuotes(ServerIDSwap.repairUserName);
        String pathStr = " -f " + frameWork.getProjectPath();
        String[] GUIDPwdEnv = new String[2];
        // The password is passed through the environment, so it stays out of the debug-logged
        // command string. TERM is set for the script's terminal handling.
        GUIDPwdEnv[0] = "VOLGUID_PWD=" + ServerIDSwap.repairPassword;
        GUIDPwdEnv[1] = "TERM=xterm";
        StringBuffer commandStr = new StringBuffer();

        commandStr.append(scriptNameStr).append(adminFDNStr).append(pathStr);
        MigrationMain.log.debug("commadStr " + commandStr);
        StringBuffer outFileName = new StringBuffer().append(frameWork.getProjectPath())
                .append("/log/migration.log");
        returnVal = migProc.executeProcess(commandStr.toString(), outFileName.toString(), null,
                true, GUIDPwdEnv);

        // Only success is written to the framework log. A failure is visible only in the debug log
        // and the returned code.
        if (returnVal == 0) {
            frameWork.getLogHandle().info("ServerIDSwap", "Repair", "volrepair done and returned.",
                    false);
        }
        MigrationMain.log.debug("SwapMigTool:poolAndVolumeRepair() returnVal " + returnVal);
        return returnVal;

    }
}
