package com.novell.oes.migration.framework.base;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Precheck helpers for the server ID swap. They read LUM settings from the project's nam.conf
 * files, and grep a given file or command output for module, partition and version details. The
 * int status methods return 0 when the checked condition holds.
 */
public class SwapMigTool {
    private MigrationFrameworkInterface frameWork;

    private MigProcess migProc;

    private MigLogger migLogger;

    /**
     * Wraps the value in single quotes for a POSIX shell. Each embedded quote becomes '\'' (close,
     * escaped quote, reopen), so ab'c yields 'ab'\''c'. A null value becomes the quoted text null.
     */
    private static String quoteShellArg(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * getLUMBaseName Reads the base-name value from the project's nam.conf file
     * (nam.conf.target when the source server is a NetWare server).
     *
     * @return the base-name value, or an empty string if it could not be read
     */
    public String getLUMBaseName() {
        MigrationMain.log.debug("SwapMigTool:getLUMBaseName()"
                + " " + "entered");
        String returnString = "";
        String namconfPath = "";
        final String strContext = "base-name=";
        String serverType = frameWork.getSourceServerType().toString();
        BufferedReader bReader = null;

        // NW source servers read nam.conf.target; every other server type reads nam.conf.
        if (serverType.startsWith("NW")) {
            namconfPath = frameWork.getProjectPath() + "/nam.conf.target";
        } else {
            namconfPath = frameWork.getProjectPath() + "/nam.conf";
        }

        try {
            migLogger.info("ServerIDSwap", "LUM Repair", "reading LUM base name from " + namconfPath, false);
            bReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(namconfPath)),
                    "UTF-8"));
            String getLine = "";
            // Lines are trimmed before matching, so indented keys still match, but the key must be
            // followed directly by '=' with no space. The first matching line wins, and its value
            // may be empty.
            while ((getLine = bReader.readLine()) != null) {
                getLine = getLine.trim();
                if (getLine.equals("")) {
                    continue;
                }

                if (getLine.startsWith(strContext)) {
                    returnString = getLine.substring(strContext.length(),
                            getLine.length());
                    MigrationMain.log.debug("Context from " + strContext
                            + " is " + returnString);
                    // Returning here still runs the finally block, so the reader is closed.
                    return returnString;
                }
            }
        } catch (FileNotFoundException fnfe) {
            migLogger.warn("ServerIDSwap", "LUM Repair", namconfPath + " does not exist.");
            MigrationMain.log.debug("SwapMigTool"
                    + ":getLUMBaseName() - FileNotFoundException: " + fnfe);
        } catch (IOException ioe) {
            migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + namconfPath + " " + ioe.getMessage());
            MigrationMain.log.debug("SwapMigTool"
                    + ":getLUMBaseName() - IOException: " + ioe);
        } catch (Exception e) {
            migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + namconfPath + " " + e.getMessage());
            MigrationMain.log.debug(e);
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException ex) {
                MigrationMain.log.debug("IOException: " + ex.toString());
            }
        }
        // Reached only when no line matched or reading failed.
        MigrationMain.log.debug("Context from " + strContext + " is " + returnString);
        return returnString;
    }

    /**
     * getPreferredServer Reads the preferred-server value from the project's nam.conf.target file.
     *
     * @return the preferred-server value, or an empty string if it could not be read
     */
    public String getPreferredServer() {
        MigrationMain.log.debug("SwapMigTool:getPreferredServer()"
                + " " + "entered");
        String returnString = "";
        // Unlike getLUMBaseName, this always reads nam.conf.target whatever the source server
        // type.
        String namconfPath = frameWork.getProjectPath() + "/nam.conf.target";
        final String strContext = "preferred-server=";
        BufferedReader bReader = null;
        try {
            migLogger.info("ServerIDSwap", "LUM Repair", "Reading preferred-server from " + namconfPath, false);
            bReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(namconfPath)),
                    "UTF-8"));
            String getLine = "";
            while ((getLine = bReader.readLine()) != null) {
                getLine = getLine.trim();
                if (getLine.equals("")) {
                    continue;
                }

                if (getLine.startsWith(strContext)) {
                    returnString = getLine.substring(strContext.length(),
                            getLine.length());
                    MigrationMain.log.debug("Context from " + strContext
                            + " is " + returnString);
                    return returnString;
                }
            } // End while()
        } catch (FileNotFoundException fnfe) {
            migLogger.warn("ServerIDSwap", "LUM Repair", namconfPath + " does not exist.");
            MigrationMain.log.debug("SwapMigTool"
                    + ":getPreferredServer() - FileNotFoundException: " + fnfe);
        } catch (IOException ioe) {
            migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + namconfPath + " " + ioe.getMessage());
            MigrationMain.log.debug("SwapMigTool"
                    + ":getPreferredServer() - IOException: " + ioe);
        } catch (Exception e) {
            migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + namconfPath + " " + e.getMessage());
            MigrationMain.log.debug(e);
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException ex) {
                MigrationMain.log.debug("IOException: " + ex.toString());
            }
        }
        MigrationMain.log.debug("Context from " + strContext + " is " + returnString);
        return returnString;
    }

    /**
     * getAlternativeLdapServerList Reads the alternative-ldap-server-list value from the project's
     * nam.conf.target file.
     *
     * @return the alternative-ldap-server-list value, or an empty string if it could not be read
     */
    public String getAlternativeLdapServerList() {
        MigrationMain.log.debug("SwapMigTool"
                + ":getAlternativeLdapServerList()" + " " + "entered");
        String returnString = "";
        // Always reads nam.conf.target, whatever the source server type.
        String namconfPath = frameWork.getProjectPath() + "/nam.conf.target";
        final String strContext = "alternative-ldap-server-list=";
        BufferedReader bReader = null;
        try {
            migLogger.info("ServerIDSwap", "LUM Repair", "Reading alternative-ldap-server-list from " + namconfPath, false);
            bReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(namconfPath)),
                    "UTF-8"));
            String getLine = "";
            while ((getLine = bReader.readLine()) != null) {
                getLine = getLine.trim();
                if (getLine.equals("")) {
                    continue;
                }

                if (getLine.startsWith(strContext)) {
                    returnString = getLine.substring(strContext.length(),
                            getLine.length());
                    MigrationMain.log.debug("Context from " + strContext
                            + " is " + returnString);
                    return returnString;
                }
            } // End while()
        } catch (FileNotFoundException fnfe) {
            migLogger.warn("ServerIDSwap", "LUM Repair", namconfPath + " does not exist.");
            MigrationMain.log.debug("SwapMigTool"
                    + ":getAlternativeLdapServerList() - FileNotFoundException: " + fnfe);
        } catch (IOException ioe) {
            migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + namconfPath + " " + ioe.getMessage());
            MigrationMain.log.debug("SwapMigTool"
                    + ":getAlternativeLdapServerList() - IOException: " + ioe);
        } catch (Exception e) {
            migLogger.warn("ServerIDSwap", "LUM Repair", "Error while reading " + namconfPath + " " + e.getMessage());
            MigrationMain.log.debug(e);
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException ex) {
                MigrationMain.log.debug("SwapMigTool"
                        + ":getAlternativeLdapServerList()  - IOException: " + ex.toString());
            }
        }
        MigrationMain.log.debug("Context from " + strContext + " is " + returnString);
        return returnString;
    }

    /**
     * Returns 0 only when a line of filePath starts with NLDAP.NLM and carries the LDAP agent
     * description. Returns 1 when grep matched but no line qualifies, and otherwise the non-zero
     * value from executeProcess unchanged.
     */
    public int getNLDAPNlmStatus(String filePath) {
        int retVal = 1;

        String command = "/usr/bin/grep NLDAP.NLM " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        retVal = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            // Reset so that a grep hit that does not qualify below still counts as not found.
            retVal = 1;
            String tempStr = null;
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                tempStr = ((String) migProc.getOutputMessagesList().get(i)).toString().trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (!tempStr.startsWith("NLDAP.NLM")) {
                    continue;
                } else if (tempStr.contains("LDAP Agent for Novell eDirectory")) {
                    MigrationMain.log.debug("found NLDAP.NLM .. returning 0");
                    retVal = 0;
                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * Same contract as getNLDAPNlmStatus, for EMBOX.NLM and its description.
     */
    public int getEmboxNlmStatus(String filePath) {
        int retVal = 1;

        String command = "/usr/bin/grep EMBOX.NLM " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        retVal = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            retVal = 1;
            String tempStr = null;
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                tempStr = ((String) migProc.getOutputMessagesList().get(i)).toString().trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (!tempStr.startsWith("EMBOX.NLM")) {
                    continue;
                } else if (tempStr.contains("eDirectory Management Tool Box Engine")) {
                    MigrationMain.log.debug("found EMBOX.NLM .. returning 0");
                    retVal = 0;
                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * Same contract as getNLDAPNlmStatus, for NDSIMON.NLM and its description.
     */
    public int getNdsimonNlmStatus(String filePath) {
        int retVal = 1;

        String command = "/usr/bin/grep NDSIMON.NLM " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        retVal = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            retVal = 1;
            String tempStr = null;
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                tempStr = ((String) migProc.getOutputMessagesList().get(i)).toString().trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (!tempStr.startsWith("NDSIMON.NLM")) {
                    continue;
                } else if (tempStr.contains("NDS iMonitor")) {
                    MigrationMain.log.debug("found NDSIMON.NLM .. returning 0");
                    retVal = 0;
                    break;
                }
            }
        }

        return retVal;
    }

    /**
     * Returns the version text from the first DS.NLM line naming "Novell eDirectory Version".
     * Returns an empty string when grep fails or no line qualifies.
     */
    public String getDsNlmStatus(String filePath) {
        String eDirVer = "";
        int retVal = 1;

        String command = "/usr/bin/grep DS.NLM " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        retVal = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            String tempStr = null;
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                tempStr = ((String) migProc.getOutputMessagesList().get(i)).toString().trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (!tempStr.startsWith("DS.NLM")) {
                    continue;
                } else if (tempStr.contains("Novell eDirectory Version")) {
                    // "Version" is 7 characters, so the text between it and SMP is taken. For
                    // example, "DS.NLM Novell eDirectory Version 8.8.0 SMP" gives "8.8.0". indexOf
                    // uses the first occurrence of each marker.
                    eDirVer = tempStr.substring(tempStr.indexOf("Version") + 7, tempStr.indexOf("SMP")).trim();
                    MigrationMain.log.debug("found DS.NLM and eDir ver: " + eDirVer);
                    break;
                }
            }
        }
        return eDirVer;
    }

    /**
     * Returns 0 when a line reads "Partition State On", with the last word matched
     * case-insensitively. Otherwise returns 1, or the non-zero value from executeProcess.
     */
    public int geteDirReplicaPartitionState(String filePath) {
        int retVal = 1;

        String command = "/usr/bin/grep \"Partition State\" " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        retVal = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            retVal = 1;
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                String tempStr = ((String) migProc.getOutputMessagesList().get(i)).toString().trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (tempStr.startsWith("Partition State")) {
                    // The split is on single spaces, so doubled spaces produce empty tokens and
                    // the line fails the three-word check.
                    String[] words = tempStr.split(" ");
                    if ((words.length == 3) && (words[2] != null) && (words[2].equalsIgnoreCase("On"))) {
                        MigrationMain.log.debug("Partition state is " + words[2]);
                        retVal = 0;
                        break;
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Returns 0 when the support pack meets the minimum for 6.5, 6.0 or 5.1, or when the version
     * is any other number. Returns 1 when the pack is below the minimum, and -1 when a needed
     * value cannot be parsed.
     */
    public int getNWSupportPackVersion(String filePath) {
        int return_val = 1;
        String productVersion, productRevNum;
        productVersion = productRevNum = "";

        String command = "/usr/bin/grep \"Product Version\" " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        return_val = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + return_val);

        if (return_val == 0) {
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                String tempStr = ((String) migProc.getOutputMessagesList().get(i)).toString().trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (tempStr.startsWith("Product Version")) {
                    String[] words = tempStr.split(" ");
                    // For example, "Product Version v6.50" gives words[2] "v6.50", and the leading
                    // v is dropped to give "6.50".
                    if ((words.length == 3) && (words[2] != null)
                            && (words[2].startsWith("v"))) {
                        productVersion = words[2].substring(1, words[2].length());
                        MigrationMain.log.debug("Product Version: " + productVersion);
                        break;
                    }
                }
            }
        }

        // The first grep's exit status is overwritten here; only the parsed values decide the
        // result.
        command = "/usr/bin/grep \"Product Revision Number\" " + quoteShellArg(filePath);
        MigrationMain.log.debug("Command to execute: " + command);
        return_val = migProc.executeProcess(command, null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + return_val);

        if (return_val == 0) {
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                String tempStr = ((String) migProc.getOutputMessagesList().get(i)).toString().trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (tempStr.startsWith("Product Revision Number")) {
                    String[] words = tempStr.split(" ");
                    // For example, "Product Revision Number 07" gives "07", which parses as 7.0.
                    if ((words.length == 4)
                            && (words[3] != null)) {
                        productRevNum = words[3];
                        MigrationMain.log.debug("Product Revision Number: " + productRevNum);
                        break;
                    }
                }
            }
        }

        // A value that was not found stays an empty string. Float.parseFloat throws
        // NumberFormatException on it, which yields -1. A missing revision only matters when the
        // version is one of the three checked below.
        if (productRevNum != null && productVersion != null) {
            return_val = 0;
            try {
                // Exact float equality works for these values: "6.50" and "6.5" both parse to 6.5,
                // and "5.1" parses to the same float as (float) 5.1. Any other version returns 0
                // without the revision being checked.
                if (Float.parseFloat(productVersion) == (float) 6.5) {
                    if (Float.parseFloat(productRevNum) < (float) 7) {
                        migLogger.warn("ServerIDSwap", "Precheck", "The product version of 6.50 should have a minimum support pack 7.");
                        return_val = 1;
                    } else {
                        migLogger.info("ServerIDSwap", "Precheck", "The product version of 6.50 has the support pack " + productRevNum, false);
                    }
                } else if (Float.parseFloat(productVersion) == (float) 6.0) {
                    if (Float.parseFloat(productRevNum) < (float) 5) {
                        migLogger.warn("ServerIDSwap", "Precheck", "The product version of 6.0 should have a minimum support pack 5.");
                        return_val = 1;
                    } else {
                        migLogger.info("ServerIDSwap", "Precheck", "The product version of 6.0 has the support pack " + productRevNum, false);
                    }
                } else if (Float.parseFloat(productVersion) == (float) 5.1) {
                    if (Float.parseFloat(productRevNum) < (float) 8) {
                        migLogger.warn("ServerIDSwap", "Precheck", "The product version of 5.1 should have a minimum support pack 8.");
                        return_val = 1;
                    } else {
                        migLogger.info("ServerIDSwap", "Precheck", "The product version of 5.1 has the support pack " + productRevNum, false);
                    }
                }
            } catch (NumberFormatException nfe) {
                MigrationMain.log.debug("SwapMigTool.getNWSupportPackVersion(): Exception caught " + nfe.toString());
                return_val = -1;
            }
            return return_val;
        } else { // productRevNum == null || productVersion == null
            return_val = -1;
            return return_val;
        }
    }

    /**
     * Returns 0 only when the command succeeded and every output line contains all three
     * directories. Each missing directory logs its own warning, so all of them are reported in one
     * run.
     */
    public int geteDirAndMigPathsStatus() {
        int retVal = 1;

        String command = "echo $PATH";
        MigrationMain.log.debug("Command to execute: " + command);
        retVal = migProc.executeProcess(command, null, null, false, null);

        String pathToFind1 = "/opt/novell/eDirectory/sbin";
        String pathToFind2 = "/opt/novell/eDirectory/bin";
        String pathToFind3 = "/opt/novell/migration/sbin";

        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            String tempStr;
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                tempStr = ((String) migProc.getOutputMessagesList().get(i)).toString().trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (tempStr != null && tempStr != "") {
                    // Each directory must be followed by a colon, so a directory that is the last
                    // PATH entry is reported as not set.
                    if (!tempStr.contains(pathToFind1 + ":")) {
                        migLogger.warn("ServerIDSwap", "Precheck", pathToFind1 + " is not set. Set the path correctly and continue with Transfer ID.");
                        retVal = 1;
                    }

                    if (!tempStr.contains(pathToFind2 + ":")) {
                        migLogger.warn("ServerIDSwap", "Precheck", pathToFind2 + " is not set. Set the path correctly and continue with Transfer ID.");
                        retVal = 1;
                    }

                    if (!tempStr.contains(pathToFind3 + ":")) {
                        migLogger.warn("ServerIDSwap", "Precheck", pathToFind3 + " is not set. Set the path correctly and continue with Transfer ID.");
                        retVal = 1;
                    }
                }
            }
        }

        return retVal;
    }

    /**
     * Returns the eDirectory version that ndsstat reports for the host ipAddress. Returns an empty
     * string when the command fails or no Product Version line is recognized.
     */
    public String getEdirVersion(String ipAddress) {
        String eDirVer = "";
        int retVal = 1;
        StringBuffer command = new StringBuffer();
        command.append("/opt/novell/eDirectory/bin/ndsstat").append(" -h ").append(quoteShellArg(ipAddress)).append(" | ").append("/usr/bin/grep ").append("\"Product Version\"");

        MigrationMain.log.debug("Command to execute: " + command.toString());
        retVal = migProc.executeProcess(command.toString(), null, null, false, null);
        MigrationMain.log.debug("command executed return value: " + retVal);

        if (retVal == 0) {
            String tempStr = null;
            // every line is examined; the last matching line determines the version
            for (int i = 0; i < migProc.getOutputMessagesList().size(); i++) {
                tempStr = ((String) migProc.getOutputMessagesList().get(i)).toString().trim();
                MigrationMain.log.debug("tempStr: " + tempStr);
                if (!tempStr.startsWith("Product Version")) {
                    continue;
                } else if (tempStr.contains("Novell eDirectory Version")) {
                    MigrationMain.log.debug("found Netware eDir version..");
                    // lastIndexOf skips the "Version" in "Product Version" and lands on the one in
                    // "Novell eDirectory Version". For example, "Product Version: Novell
                    // eDirectory Version 8.8 SP8 SMP-Novell" gives "8.8 SP8".
                    eDirVer = tempStr.substring(tempStr.lastIndexOf("Version") + 7, tempStr.indexOf("SMP-Novell")).trim();
                } else if (tempStr.contains("eDirectory for Linux")) {
                    if (tempStr.contains("x86_64")) {
                        MigrationMain.log.debug("found OES eDir x86_64 bit version..");
                        // +8 skips "x86_64" plus the two characters after it. For example,
                        // "Product Version: eDirectory for Linux x86_64 v8.8 SP8 [DS]" gives "8.8
                        // SP8".
                        eDirVer = tempStr.substring(tempStr.indexOf("x86_64") + 8, tempStr.indexOf("[DS]")).trim();
                    } else {
                        MigrationMain.log.debug("found OES eDir 32 bit version..");
                        // +6 skips "i586" plus the two characters after it, assuming the same
                        // layout as the x86_64 line.
                        eDirVer = tempStr.substring(tempStr.indexOf("i586") + 6, tempStr.indexOf("[DS]")).trim();
                    }
                }
            }
        }

        MigrationMain.log.debug("getEdirVersion() returning " + retVal + " eDirVer: " + eDirVer);
        return eDirVer;
    }
}
