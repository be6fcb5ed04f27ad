/*
 * Static helpers that migration plugins call to ask questions about the source and target servers.
 * Most methods run a command-line tool through a fresh MigProcess (ncpshell, ndsstat, ndsconfig,
 * nbackup, getSSCert, systemctl, tar, grep). They then parse the buffered stdout and stderr line
 * lists into an enum, a string or a boolean. Paths and credentials come from the MigController
 * singleton: its project path holds migsrc.sidf and the copied hosts files, and its source auth
 * data supplies the address. Some methods chain: getSourceType falls back to isSourceOES1OrOES2,
 * and getRemoteIPAddress checks each candidate with isValidEdirIP. Failures are mostly logged and
 * reported as null, an empty string or false, but isServerLinux throws MigrationException.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;
import com.novell.oes.migration.framework.gui.utilities.Validation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class contains the generic methods which can be used
 * by all the plugins to perform generic queries
 */

public class MigUtils {

	/**
	 * Process-wide shared state. setSourceClusterState writes it and getSourceClusterState reads
	 * it, but because the field is public, any code can also assign it directly; the last writer
	 * wins.
	 */
	public static ClusterStateEnum sourceClusterState;
	/**
	 * Prefix expected at the start of the first line of `ndsstat -h` output; its length is cut off
	 * to leave the tree name.
	 */
	private static final String TREENAME = "Tree Name:";
	/**
	 * Charset name for the readers that parse the project's copied hosts file.
	 */
	public static final String UTF8 = "UTF-8";
	/**
	 * Release file whose presence and "product=" lines decide what getTargetType returns.
	 */
	public static final String IPRINTAPPRELFILENAME = "/etc/Novell-VA-release";

	/**
	 * @param Name of the Service
	 * @return true if Plugin is installed for a service, else false.
	 */
	public static boolean isServicePluginInstalled(ServicesEnum sid) {
		// Starts as true and flips to false on any failure to load the plugin class, so every
		// exception path reports "not installed".
		boolean retValue = true;
		MigrationMain.log.debug("MigUtils:isServicePluginInstalled start");
		try {
			// Class.forName loads and initializes the class, so its static initializers run here.
			// Cases mapped to a name that is not on the classpath, such as EDIRECTORY and DNS, end
			// in ClassNotFoundException. The default case's null name makes forName throw
			// NullPointerException, which the generic catch turns into false.
			Class.forName(getClassName(sid));
		} catch (ClassNotFoundException cnfe) {
			MigrationMain.log.debug("Class not found exception for service"
					+ sid);
			retValue = false;
		} catch (Exception e) {
			MigrationMain.log.debug("OtherException", e);
			retValue = false;
		}

		MigrationMain.log.debug("MigUtils:isServicePluginInstalled retval " + retValue);
		return retValue;
	}

	/**
	 * @param Service Name
	 * @return classname for the given Service
	 */
	public static String getClassName(ServicesEnum sid) {
		MigrationMain.log.debug("MigUtils:getClassName start");
		String classname = null;
		MigrationMain.log.debug("input: sid=" + sid );
		// Switching on a null enum throws NullPointerException before any case is tested.
		switch (sid) {
		case FILESYSTEM:
			classname = "com.novell.oes.migration.fs.base.FSPlugin";
			break;
		case EDIRECTORY:
			classname = "TBD";
			break;
		case IPRINT:
			classname = "com.novell.oes.migration.iprint.base.IPrintServicePlugin";
			break;
		case DNS:
			classname = "TBD";
			break;
		case AFP:
			classname = "com.novell.oes.migration.afp.base.AFPServicePlugin";
			break;
		case CIFS:
			classname = "com.novell.oes.migration.cifs.base.CIFSServicePlugin";
			break;
		// Enum values without a case leave classname null, which callers see as a null return.
		default:
		}
		MigrationMain.log.debug("MigUtils:getClassName retval" + classname);
		return classname;
	}

	/*
	 * This method will help in identifying OES10 from a OES20 Source
	 */
	public static SourcesEnum isSourceOES1OrOES2() {
		MigrationMain.log.debug("MigUtils:isSurceOES1OrOES2 start");
		MigProcess proc = new MigProcess();
		SourcesEnum srcType = null;

		// The source description file copied into the project directory; the grep below counts
		// lines in this same path.
		String sourceFileName = MigController.getMigControllerInstance()
				.getProjectPath()
				+ "/migsrc.sidf";
		File testSrc = new File(sourceFileName);

		// A missing file yields null rather than either OES enum, so callers must handle a third
		// outcome.
		if (testSrc.exists() == false) {
			MigrationMain.log.debug("File does not Exist" + sourceFileName);
			return null;
		}

		StringBuffer sb = new StringBuffer();
		// `grep -ic` prints one number: the count of lines matching case-insensitively. For
		// example, an output of "3" gives OES10 below and "0" gives OES20.
		sb.append("/usr/bin/grep -ic \"SUSE Linux Enterprise Server 9\" ");
		sb.append(MigController.getMigControllerInstance().getProjectPath()
				+ "/migsrc.sidf");

		MigrationMain.log.debug("Command to find OES1" + sb.toString());
		int retVal = proc.executeProcess(sb.toString(), null, null, false,
				(String [])null);
		// Only -1 is treated as a run failure; any other exit code falls through to parsing the
		// output.
		if (retVal == -1) {
			ArrayList<String> errList = proc.getErrorMessagesList();
			MigrationMain.log.error(sb.toString() + "failed with error "
					+ errList.toString());
			return null;
		}

		ArrayList<String> oplist = proc.getOutputMessagesList();
		String output[] = oplist.toArray(new String[oplist.size()]);
		// Empty output leaves srcType null. Otherwise only the first line is parsed as the count.
		if (output.length > 0) {
			MigrationMain.log.debug("output of grep command is " + output[0]);
			int findCount = Integer.parseInt(output[0]);

			if (findCount > 0)
				srcType = SourcesEnum.OES10;
			else
				srcType = SourcesEnum.OES20;

		}

		return srcType;
	}

	/*
	 * This function queries the server whether it is a Linux server
	 * 
	 * @param servData: ServerAuthData necessary to authenticate this server
	 * 
	 * @return returnVal: true indicates that the server is Linux and false
	 * indicates that it is a netware server
	 */
	public static boolean isServerLinux(
			ServerAuthData servData) throws MigrationException {
		MigrationMain.log.debug("MigUtils:isServerLinux start");
		MigProcess proc = new MigProcess();
		// Commas in the user name become dots before quoting, e.g. "admin,org" becomes
		// "admin.org", so ncpshell receives dotted form.
		String tempUserName = MigrationMain
				.formatStringWithQuotes(servData.userName.replace(',', '.'));

		String command =

		"/opt/novell/ncpserv/sbin/ncpshell --ip="
				+ MigrationMain.formatStringWithQuotes(servData.ipAddress)
				+ " --s="
				+ MigrationMain.formatStringWithQuotes(servData.ipAddress)
				+ " --u=" + tempUserName + "  --fsinfo";

		// The password goes to ncpshell through the OES_DATA environment variable, so it does not
		// appear in the logged command string.
		String[] env = { "OES_DATA=" + servData.password };
		int retVal = 0;

		retVal = proc.executeProcess(command, null, null, false, env);

		// Unlike getSourceType, which runs the same command, this method turns every failure into
		// a MigrationException instead of a null result.
		if (retVal != 0) {
			throw new MigrationException(
					"Failed to identify the Source Server Type");
		}

		ArrayList<String> oplist = proc.getOutputMessagesList();
		String output[] = oplist.toArray(new String[oplist.size()]);
		List outputAsList = Arrays.asList(output);

		// Fewer than four output lines is treated as an unusable reply.
		if (output.length < 4) {
			throw new MigrationException(
					"Failed to identify the Source Server Type");
		}

		// List.contains needs an exact whole-line match. "NCP Engine Platform: 0:" means not
		// Linux, "NCP Engine Platform: 1:" means Linux, and anything else throws.
		if (outputAsList.contains("NCP Engine Platform: 0:")) {
			MigrationMain.log.debug("MigUitls:isServerLinux returns false");
			return false;
		} else if (outputAsList.contains("NCP Engine Platform: 1:")) {
			MigrationMain.log.debug("MigUitls:isServerLinux returns true");
			return true;
		} else {
			throw new MigrationException(
					"Failed to identify the Source Server Type");
		}
	}

	/*
	 * This function detects the source server type
	 * 
	 * @param servData: ServerAuthData necessary to authenticate this server
	 * 
	 * @return srcType: Enum corresponding to the Source Server type.
	 */
	public static SourcesEnum getSourceType(ServerAuthData servData) {
		MigrationMain.log.debug("MigUtils:getSourceType start");
		MigProcess proc = new MigProcess();
		SourcesEnum srcType = null;
		// Same comma-to-dot user conversion as isServerLinux, since both send the same ncpshell
		// --fsinfo query.
		String tempUserName = MigrationMain
				.formatStringWithQuotes(servData.userName.replace(',', '.'));
		MigLogger miglog = MigController.getMigControllerInstance()
				.getLogHandle();

		String command =

		"/opt/novell/ncpserv/sbin/ncpshell --ip="
				+ MigrationMain.formatStringWithQuotes(servData.ipAddress)
				+ " --s="
				+ MigrationMain.formatStringWithQuotes(servData.ipAddress)
				+ " --u=" + tempUserName + "  --fsinfo";

		String[] env = { "OES_DATA=" + servData.password };
		int retVal = 0;

		retVal = proc.executeProcess(command, null, null, false, env);

		// A nonzero exit returns null with only a debug log; the detailed migration-log entry at
		// the end of the method is skipped on this path.
		if (retVal != 0) {
			String errStatus = "";
			errStatus = proc.getErrorMessagesList().toString();
			MigrationMain.log.debug(command + "failed with return value "
					+ retVal + " errored as: " + errStatus);
			return srcType;
		}
		ArrayList<String> oplist = proc.getOutputMessagesList();
		String output[] = oplist.toArray(new String[oplist.size()]);
		List outputAsList = Arrays.asList(output);

		if (output.length < 4) {
			MigrationMain.log.error(command + "returned unexpected output:"
					+ oplist.toString());
			return srcType;
		}

		// Platform 0 branch. The loop keeps the last "Product Version:" line, and its trailing
		// number after the release prefix is read as the service pack.
		if (outputAsList.contains("NCP Engine Platform: 0:")) {
			String strProductInfo = null;
			for (String outputLine : output) {
				if (outputLine.contains("Product Version:"))
					strProductInfo = outputLine;
			}
			// Example: "Product Version: v5.10.8" gives the substring "8" after the prefix, so
			// spack is 8. That meets the minimum of 8 and yields NW51, while "v5.10.7" logs an
			// error and leaves null.
			if (strProductInfo.contains("Product Version: v5.10")) {
				String spVersion = strProductInfo
						.substring("Product Version: v5.10.".length());
				int spack = (new Integer(spVersion)).intValue();
				if (spack >= 8)
					srcType = SourcesEnum.NW51;
				else {
					MigrationMain.log
							.error("Unsupported NetWare version NW 5.1 SP"
									+ spVersion);
					srcType = null;
				}
			} else if (strProductInfo.contains("Product Version: v6.50")) {
				String spVersion = strProductInfo
						.substring("Product Version: v6.50.".length());
				int spack = (new Integer(spVersion)).intValue();

				if (spack >= 5)
					srcType = SourcesEnum.NW65;
				else {
					MigrationMain.log
							.error("Unsupported NetWare version NW 6.5 SP"
									+ spVersion);
					srcType = null;
				}
			} else if (strProductInfo.contains("Product Version: v6.0")) {
				String spVersion = strProductInfo
						.substring("Product Version: v6.0.".length());
				int spack = (new Integer(spVersion)).intValue();

				if (spack >= 5)
					srcType = SourcesEnum.NW60;
				else {
					MigrationMain.log
							.error("Unsupported NetWare version NW 6.0 SP"
									+ spVersion);
					srcType = null;
				}

			}
		} else if (outputAsList.contains("NCP Engine Platform: 1:")) {
			// Platform 1 branch, also using exact whole-line matches. v6.50.5 maps straight to
			// OES10, while v6.50.7 and v6.50.8 cannot be told apart here and defer to the
			// migsrc.sidf grep.
			if (outputAsList.contains("Product Version: v6.50.5"))
				srcType = SourcesEnum.OES10;
			else if (outputAsList.contains("Product Version: v6.50.7")
					|| outputAsList.contains("Product Version: v6.50.8"))
				srcType = MigUtils.isSourceOES1OrOES2();
			else {
				MigrationMain.log.error(command + "returned unexpected output"
						+ oplist.toString());
				srcType = null;
			}
		} else {
			MigrationMain.log.error(command + "returned unexpected output"
					+ oplist.toString());
			srcType = null;
		}
		// Every path that ends in null after a successful run writes the command and its full
		// stdout and stderr to the migration log for diagnosis.
		if (srcType == null) {
			miglog.info("MigUtil", "SourceType",
					"Error while executing command:" + command, false);
			miglog.logCommandOutput("MigUtil", "ncpshell", oplist,
					proc.getErrorMessagesList());
		}
		MigrationMain.log.debug("MigUtils:getSourceType retval" + srcType);
		return srcType;
	}

	/*
	 * This function detects the target server type
	 * 
	 * @param servData: ServerAuthData necessary to authenticate this server
	 * 
	 * @return targetType: Enum corresponding to the Target Server type.
	 */

	public static SourcesEnum getTargetType(ServerAuthData servData) {
		MigrationMain.log.debug("MigUtils:getTargetType entered");
		// Default result. It stays OES11 unless the release file exists and holds one of the two
		// product lines checked below.
		SourcesEnum targetType = SourcesEnum.OES11;

		File file = new File(IPRINTAPPRELFILENAME);
		if (file.exists()) {
			MigrationMain.log.debug(IPRINTAPPRELFILENAME + " file exists");
			MigProcess migProc = new MigProcess();

			// grep -i keeps only lines containing "product" in any case, so the loop below scans
			// just those lines.
			String cmdStr = "/usr/bin/grep -i \"product\" "
					+ IPRINTAPPRELFILENAME;
			MigrationMain.log.debug("cmdStr : " + cmdStr);
			migProc.setEnableStdoutBuffer(true);
			// The exit code is not read. A failed grep leaves the list without a matching line,
			// and the default OES11 stands.
			migProc.executeProcess(cmdStr, null, null, false,
					(String[])null);
			
			ArrayList<String> oplist = migProc.getOutputMessagesList();
			
			// Each line is trimmed and compared case-insensitively with two exact "product="
			// values. The first match selects IPRINTAPPS and stops the scan.
			for(int i = 0; i < oplist.size(); i++){
				String tempStr = oplist.get(i).trim();
				MigrationMain.log.debug(tempStr);
				if(tempStr.equalsIgnoreCase("product=Novell iPrint Appliance") || 
						tempStr.equalsIgnoreCase("product=Micro Focus iPrint Appliance")){
					targetType = SourcesEnum.IPRINTAPPS;
					MigrationMain.log.debug("Target is an iPrint Applliance.");
					break;
				}
			}
		} else {
			MigrationMain.log.debug(IPRINTAPPRELFILENAME + " file doesn't exists. So it is an OES server");
			targetType = SourcesEnum.OES11;
		}		

		return targetType;
	}

	/**
	 * To find the tree name of the source Server
	 * 
	 * @param servData
	 * @return Tree Name
	 */

	public static String getTreeName(ServerAuthData servData) {
		MigrationMain.log.debug("MigUtils:getTreeName start");
		MigProcess proc = new MigProcess();

		// `ndsstat -h <address>` asks the directory server at that address about itself; the first
		// line of its reply is expected to carry the tree name.
		String command = "/opt/novell/eDirectory/bin/ndsstat -h "
				+ MigrationMain.formatStringWithQuotes(servData.ipAddress);

		int retVal = 0;
		String treeName = null;

		retVal = proc.executeProcess(command, null, null, false,
				(String[])null);

		if (retVal != 0) {
			String errStatus = "";
			errStatus = proc.getErrorMessagesList().toString();
			MigrationMain.log.debug(command + "failed with return value "
					+ retVal + " errored as: " + errStatus);
			return treeName;
		}

		ArrayList<String> oplist = proc.getOutputMessagesList();

		String output[] = oplist.toArray(new String[oplist.size()]);

		// No output at all is reported as null, the same as a failed run.
		if (output.length < 1) {
			MigrationMain.log.error(command + "returned unexpected output:"
					+ oplist.toString());
			return treeName;

		}
		// Only the first line is examined. For example, "Tree Name: CORPTREE" has its 10-character
		// prefix cut to leave " CORPTREE", which trim turns into "CORPTREE".
		if (output[0].contains(TREENAME)) {
			treeName = output[0].substring(TREENAME.length());
			treeName = treeName.trim();
		} else {
			MigrationMain.log.debug(command + "returned unexpected output"
					+ oplist.toString());
			MigController.getMigControllerInstance().getLogHandle()
					.logCommandOutput("MigUtil", "ndsstat", oplist,
							proc.getErrorMessagesList());
			return treeName;
		}
		MigrationMain.log.debug("MigUtils:getTreeName retval" + treeName);
		return treeName;
	}
	
	/**
	 * Same lookup and parsing as the ServerAuthData overload, taking the address string directly.
	 */
	public static String getTreeName(String servIPAddress) {
		MigrationMain.log.debug("MigUtils:getTreeName start");
		MigProcess proc = new MigProcess();

		String command = "/opt/novell/eDirectory/bin/ndsstat -h "
				+ MigrationMain.formatStringWithQuotes(servIPAddress);

		int retVal = 0;
		String treeName = null;

		retVal = proc.executeProcess(command, null, null, false,
				(String[])null);

		if (retVal != 0) {
			String errStatus = "";
			errStatus = proc.getErrorMessagesList().toString();
			MigrationMain.log.debug(command + "failed with return value "
					+ retVal + " errored as: " + errStatus);
			return treeName;
		}

		ArrayList<String> oplist = proc.getOutputMessagesList();

		String output[] = oplist.toArray(new String[oplist.size()]);

		if (output.length < 1) {
			MigrationMain.log.error(command + "returned unexpected output:"
					+ oplist.toString());
			return treeName;

		}

		if (output[0].contains(TREENAME)) {
			treeName = output[0].substring(TREENAME.length());
			treeName = treeName.trim();
		} else {
			MigrationMain.log.debug(command + "returned unexpected output"
					+ oplist.toString());
			MigController.getMigControllerInstance().getLogHandle()
					.logCommandOutput("MigUtil", "ndsstat", oplist,
							proc.getErrorMessagesList());
			return treeName;
		}

		MigrationMain.log.debug("MigUtils:getTreeName retval" + treeName);
		return treeName;
	}


	/*
	 * 
	 * To find the local IP Address
	 * 
	 * Get the LocalIpAddress Command
	 * ndsconfig get n4u.server.interfaces output will be
	 * n4u.server.interfaces=<value> <<IP
	 * 1>>@tcp:2524@ssl:636;239.255.255.253:2524
	 * 
	 * @return value:LocalIp
	 *         
	 */

	public static String getLocalIPAddress() {
		MigrationMain.log.debug("MigUtils:getLocalIpAddress start");
		MigProcess migProcess = new MigProcess();
		// The exit code is ignored; success is judged only by finding the n4u.server.interfaces
		// line in stdout.
		migProcess
				.executeProcess(
						"/opt/novell/eDirectory/bin/ndsconfig get n4u.server.interfaces",
						null, null, false,(String []) null);

		ArrayList<String> resultArrayList = migProcess
				.getOutputMessagesList();
		String result[] = resultArrayList.toArray(new String[resultArrayList
				.size()]);

		String value = null;
		String finalValue = null;
		for (int i = 0; i < result.length; i++) {
			result[i] = result[i].trim();
			if (result[i].length() > 0) {
				int index = result[i].indexOf("n4u.server.interfaces=");
				if (index > -1) {
					value = result[i]
							.substring(index + "n4u.server.interfaces="
									.length());
					int indexofAt = value.indexOf("@");
					finalValue = value.substring(0, indexofAt);
				}
			}
		}
		// A null result means no line was parsed; the error and the raw command output are logged
		// for diagnosis.
		if (finalValue == null) {
			MigController
					.getMigControllerInstance()
					.getLogHandle()
					.error("MigUtil", "ndsconfig",
							"Failed to exectute Command: ndsconfig get n4u.server.interfaces");
			MigController.getMigControllerInstance()
					.getLogHandle()
					.logCommandOutput("MigUtil", "ndsconfig",
							resultArrayList,
							migProcess.getErrorMessagesList());
		}

		MigrationMain.log.debug("MigUtils:getLocalIpAddress retval" + finalValue);
		return finalValue;
	}

	public static String getIPAddress() {
		// Default result: the configured source address, returned unchanged if the hosts file is
		// missing, unreadable or has no matching line.
		String ipAddress = MigController.getMigControllerInstance()
				.getSourceAuthData().ipAddress;

		BufferedReader bReader = null;
		try {
			// The project-directory hosts copy is looked for as "hosts" first, then "HOSTS".
			File hostFile = new File(MigController.migController
					.getProjectPath()
					+ "/hosts");
			if (!hostFile.exists()) {
				hostFile = new File(MigController.migController
						.getProjectPath()
						+ "/HOSTS");
			}
			bReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(hostFile), UTF8));

			String line;

			while ((line = bReader.readLine()) != null) {
				MigrationMain.log.debug(line);
				line = line.trim();

				if (line.startsWith("#"))
					continue;
				String tempLine = line.toUpperCase();
				if (tempLine.indexOf(ipAddress.toUpperCase()) > -1) {
					MigrationMain.log.debug("found the ipaddress line");
					String[] sarry;
					sarry = line.split("\\s+");
					ipAddress = sarry[0];
					MigrationMain.log.debug("IPaddress is " + ipAddress);
					break;
				}

			}

		} catch (FileNotFoundException fnfe) {
			MigrationMain.log
					.debug("MigUtils:getIPAddress() caught exception "
							+ fnfe.toString());

		} catch (IOException ioe) {
			MigrationMain.log
					.debug("MigUtils:getIPAddress() caught exception "
							+ ioe.toString());

		} finally {
			// The reader is closed in finally so the file handle is released whether the loop ends
			// normally, breaks or throws.
			try {
				if (bReader != null)
					bReader.close();
			} catch (IOException ioex) {
				MigrationMain.log
						.debug("MigUtils:getIPAddress() caught exception while closing File input stream "
								+ ioex.toString());
			}
		}
		MigrationMain.log.debug("Migutils:getIPAddress() " + ipAddress);
		return ipAddress;
	}

	public static String getHostName() {
		ServerAuthData sourceAuthData = MigController.getMigControllerInstance()
				.getSourceAuthData();
		// Stays null when no hosts file line matches the source address.
		String hostname = null;
		BufferedReader bReader = null;
		try {

			File hostFile = new File(MigController.migController
					.getProjectPath()
					+ "/hosts");
			if (!hostFile.exists()) {
				hostFile = new File(MigController.migController
						.getProjectPath()
						+ "/HOSTS");
			}
			bReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(hostFile), UTF8));

			String line;

			while ((line = bReader.readLine()) != null) {
				MigrationMain.log.debug(line);
				line = line.trim();
				if (line.startsWith("#"))
					continue;
				String tempLine = line.toUpperCase();
				// Same case-insensitive substring match against the source address as
				// getIPAddress.
				if (tempLine.indexOf(sourceAuthData.ipAddress.toUpperCase()) > -1) 
				{
					MigrationMain.log.debug("found the host line");
					String[] sarry;
					sarry = line.split("\\s+");
					// The second whitespace-separated field is taken as the host name. A line with
					// only one field gives null, and blank tokens cause later fields to be tried
					// in turn.
					hostname = sarry.length > 1 ? sarry[1] : null;
					int j = 1;
					while (hostname != null && hostname.trim().length() == 0) {
						j++;
						hostname = sarry[j];
						MigrationMain.log.debug(Integer.valueOf(j));
						MigrationMain.log.debug(hostname);
					}
					break;
				}
			}
		} catch (FileNotFoundException fnfe) {
			MigrationMain.log.debug("MigUtils:getHostName() caught exception "
					+ fnfe.toString());

		} catch (IOException ioe) {
			MigrationMain.log.debug("MigUtils:getHostName() caught exception "
					+ ioe.toString());

		} finally {
			try {
				if (bReader != null)
					bReader.close();
			} catch (IOException ioex) {
				MigrationMain.log
						.debug("MigUtils:getHostName() caught exception while closing File input stream "
								+ ioex.toString());
			}
		}
		MigrationMain.log.debug("MigUtils:getHostname() " + hostname);
		return hostname;
	}

	public static void launchHelp(String filename) {
		MigrationMain.log.debug("help button called");
		// The help file is opened in a dedicated browser profile. The first command creates the
		// profile, and the second starts an instance with -no-remote so it does not hand off to an
		// already running browser.
		String browserName = "firefox";
		String argCreate = " -no-remote -Createprofile 'MIGRATE::tEsT:&%#@:nEwPrOfIle2'";
		String argOpen = " -no-remote -P 'MIGRATE::tEsT:&%#@:nEwPrOfIle2'";
		try {
			// Runtime.exec returns as soon as the process starts, so the open command is not
			// ordered after profile creation finishes. Any exception is only logged.
			Runtime.getRuntime().exec(browserName + argCreate);
			Runtime.getRuntime().exec(browserName + argOpen + " " + filename);
		} catch (Exception e) {
			MigrationMain.log
					.debug("Exception caught when launching browser with help file");
			MigrationMain.log.debug(e);
		}
	}

	/*
	 * this method checks the root password using SMS nbackup
	 * either locally or remotely
	 * 
	 * @param password: password of the root user
	 * 
	 * @param ipAddress: IPAddress of the server
	 * 
	 * @param isRemote: boolean true/false for remote access or local access
	 */

	public static boolean checkRootPassword(String password,
			String ipAddress, boolean isRemote) {
		boolean returnvalue = true;
		MigLogger logger = MigController.getMigControllerInstance()
				.getLogHandle();
		// Environment for nbackup. Slot 1 forces the en_US UTF-8 locale so messages such as
		// "Connection denied" come out in the English text checked below. Slot 0 carries the
		// password under a variable name that depends on the mode.
		String[] passwords = new String[2];
		passwords[1] = "LC_ALL=en_US.UTF-8";

		passwords[0] = password;
		MigProcess proc = new MigProcess();		
		proc.setEnableStdoutBuffer(true);
		proc.setEnableStdErrorBuffer(true);	
		
		logger.info("Migration Framework", "Authentication",
				"Using SMS to validate root password for server " + ipAddress,
				false);

		StringBuffer sb = new StringBuffer();
		sb.append("/opt/novell/sms/bin/nbackup -U root");
		// Remote mode names the server with -R and passes the project's migsrc.sidf with -cf.
		// Local mode uses -l, and the password variable name switches to match.
		if (isRemote) {
			passwords[0] = "SMS_REMOTE_PASSWORD=" + password;
			sb.append(" -R ");
			sb.append(MigrationMain.formatStringWithQuotes(ipAddress));
			sb.append(" -cf ");
			sb.append(MigController.getMigControllerInstance()
					.getProjectPath()
					+ "/migsrc.sidf");
		} else {
			passwords[0] = "SMS_LOCAL_PASSWORD=" + password;
			sb.append(" -l ");
		}
		// /etc/os-release is the path handed to nbackup. The run only needs to succeed for the
		// root credentials to count as valid.
		sb.append(" /etc/os-release");
		MigrationMain.log.debug("ReturnValue " + sb.toString());

		logger.info("MigUtils", "Authentication", "Executing command:"
				+ sb.toString(), false);

		int returnVal = proc.executeProcess(sb.toString(), null, null,
				false, passwords);

		MigrationMain.log.debug("ReturnValue " + returnVal);

		if (returnVal == -1) {
			MigrationMain.log
					.debug("MigUtils:checkRootPassword() nbackup failed");
			returnvalue = false;
		}

		// Exit 0 is not enough on its own: every non-blank stderr line is logged, and any line
		// containing "Connection denied" turns the result false.
		if (returnVal == 0) {
			ArrayList<String> messages;
			messages = proc.getErrorMessagesList();
			for (int i = 0; i < messages.size(); i++) {
				String temp = messages.get(i).toString().trim();
				if (temp.length() > 0) {
					logger.info("Migration Framework",
							"Authentication", messages.get(i).toString(),
							false);

					if (temp.indexOf("Connection denied") > -1)
						returnvalue = false;

				}
			}
		} else {
			returnvalue = false;			
			logger.logCommandOutput("Migration Framework", "Authentication", proc.getOutputMessagesList(), proc.getErrorMessagesList());			
		}
		// One combined error names both likely causes and includes the exact command to rerun by
		// hand. The command carries no password, because that is only in the environment.
		if (returnvalue == false) {
			logger.error("Migration Framework", "Authentication",
					"Failed to validate the root password. This could be due to the following reasons\n"
							+ ".    1. root password is incorrect \n"
							+ "    2. SMS is not running on server. Use the following command and resolve errors\n"
							+ sb.toString());

		}
		return returnvalue;
	}


	/*
	 * This function gets the remoteIPAddress from host name
	 * 
	 * @param hostName: hostName of the server whose ip address is to be
	 * resolved
	 * 
	 * @return hostName: IPAddress of the server
	 */

	public static String getRemoteIPAddress(String hostName) {
		String ipAddress = null;
		MigLogger miglog = MigController.getMigControllerInstance()
				.getLogHandle();

		MigrationMain.log.debug("Migutils:getRemoteIPAddress() " + hostName);
		// A literal IP address is returned as-is, without the ndsstat reachability check applied
		// to resolved addresses.
		if (Validation.IsValidIP(hostName))
			return hostName;

		MigrationMain.log.debug("Resolving Host name to IP Address");
		miglog.info("MigUtil", "ResolvIP",
				"Resolving IP address from hostname " + hostName, false);

		try {

			// A name may resolve to several addresses. The first one for which isValidEdirIP
			// succeeds is kept, and each rejected one is logged.
			InetAddress[] address = InetAddress.getAllByName(hostName);

			for (int i = 0; i < address.length; i++) {
				boolean isValidIP = isValidEdirIP(address[i].getHostAddress());
				if (isValidIP) {
					ipAddress = address[i].getHostAddress();
					break;
				}
				miglog.info("MigUtil", "ResolveIP", address[i].getHostAddress()
						+ " is not a valid eDirectory IP", false);

			}
		} catch (UnknownHostException e) {
			MigrationMain.log.debug(e.getMessage());
		}

		if (ipAddress == null) {
			miglog
					.warn("MigUtil", "ResolveIP",
							"Failed to resolve host name using DNS. Using hosts file to resolve.");
			// Fallback: SwapMigTool fills the static ServerIDSwap.sourceIPAddress, which is
			// accepted only if it also passes isValidEdirIP. Otherwise the method returns null.
			SwapMigTool swapMigTool = new SwapMigTool(MigController
					.getMigControllerInstance());
			boolean gotSourceIP = swapMigTool.getSourceIPAddress();

			if (gotSourceIP == true) {
				if (isValidEdirIP(ServerIDSwap.sourceIPAddress))
					ipAddress = ServerIDSwap.sourceIPAddress;
			} else
				miglog
						.error("MigUtil", "ResolveIP",
								"Failed to resolve host name using hosts file.");
		}

		MigrationMain.log.debug("Migutils:getRemoteIPAddress() returned"
				+ ipAddress);
		return ipAddress;
	}

	/*
	 * This method checks whether an eDirectory server answers at the given
	 * IP address
	 * 
	 * @return true if ndsstat succeeds for the IP address, else false
	 */

	public static boolean isValidEdirIP(String ipAddress) {

		MigrationMain.log.debug("MigUtils:isValidEdirIP start");
		MigLogger miglog = MigController.getMigControllerInstance()
				.getLogHandle();

		MigProcess proc = new MigProcess();

		String command = "/opt/novell/eDirectory/bin/ndsstat -h "
				+ MigrationMain.formatStringWithQuotes(ipAddress);

		int retVal = 0;

		// True unless ndsstat exits nonzero; the output of a successful run is not inspected.
		boolean returnValue = true;

		retVal = proc.executeProcess(command, null, null, false,(String []) null);
		

		// Three failure branches, all returning false. Empty stderr logs an error with the exit
		// code, a "not running" stderr line logs only a warning, and any other stderr logs an
		// error with the messages.
		if (retVal != 0) {
			ArrayList<String> errList = proc.getErrorMessagesList();
			ArrayList<String> outList = proc.getOutputMessagesList();
			String outStatus = "";
			String errStatus = "";

			outStatus = outList.toString();
			errStatus = errList.toString();
			if (errList.isEmpty()) {
				if (!outList.isEmpty())
					MigrationMain.log.error("outStatus: " + outStatus);

				miglog.error("MigUtil", "ndsstat", "Failed to execute command: "
						+ command);
				miglog.error("MigUtil", "ndsstat", "return value: " + retVal);
				returnValue = false;
				return returnValue;
			}
			for (int i = 0; i < errList.size(); i++) {
				if (errList.get(i).indexOf("eDirectory Server is not running") != -1) {
					miglog.warn("MigUtil", "isValidEdirIP", command
							+ " Output: " + errList.get(i));
					returnValue = false;
					return returnValue;
				}
			}
			miglog.error("MigUtil", "ndsstat", "Failed to execute command: "
					+ command);
			miglog.error("MigUtil", "ndsstat", "Error Message: " + errStatus);
			returnValue = false;
			return returnValue;
		}
		MigrationMain.log.debug("MigUtils:isValidEdirIP return value "
				+ returnValue);

		return returnValue;
	}
	/**
	 * This method first checks if the target is a eDir replica server or not.
	 * 'ndsstat -r' command is used to find this.
	 * 
	 * @returns FALSE if no replicas are found on this server. TRUE
	 *          otherwise, including when the 'ndsstat -r' command failed.
	 */
	public static boolean isTargetNDSReplicaServer(ArrayList<String> commandOutPut) {
		MigrationMain.log.debug("MigUtils:isTargetNDSReplicaServer start");

		MigProcess migProc = new MigProcess();
		int returnVal = 0;
		ArrayList<String> outList = null;
		boolean isReplicasFound = true;

		// Puts in the log file for enhanced logging
		migProc.setCommandToLog("ndsrepair");

		migProc.setEnableStdoutBuffer(true);
		migProc.setEnableStdErrorBuffer(true);

		String commandName = "/opt/novell/eDirectory/bin/ndsstat";

		MigrationMain.log.debug("commandName..." + commandName);
		String options = " -r ";
		String utfEncodingStr = "LC_ALL=en_US.UTF-8 ";

		StringBuffer arguments = new StringBuffer();

		// The locale assignment is part of the command string so the output is in the English form
		// that the "No replica found" check compares against.
		arguments.append(utfEncodingStr).append(commandName).append(options);

		MigrationMain.log.debug("CLI command : " + arguments.toString());

		returnVal = migProc.executeProcess(arguments.toString(), null,
				null, false,(String [])null);

		outList = migProc.getOutputMessagesList();
		for (int i = 0; i < outList.size(); i++) {
			MigrationMain.log.debug("Adding" + outList.get(i));
			commandOutPut.add(outList.get(i));
		}

		outList = migProc.getErrorMessagesList();

		for (int i = 0; i < outList.size(); i++) {
			MigrationMain.log.debug("Adding" + outList.get(i));
			commandOutPut.add(outList.get(i));
		}

		// Only a successful run containing a line starting with "No replica found on this server"
		// gives false. Exit 0 without that line logs the output and falls through to true.
		if (returnVal == 0) {
			MigrationMain.log.debug("MigUtils:isTargetNDSReplicaServer:ndsstat() option "
					+" returnVal " + returnVal);
			ArrayList<String> messages = migProc.getOutputMessagesList();
			for (int i = 0; i < messages.size(); i++) {
				String temp = messages.get(i).trim();

				if(temp.equals("") == false){

					if(temp.startsWith("No replica found on this server")==true){
						MigrationMain.log
						.debug("MigUtils:isTargetNDSReplicaServer()- No replicas found.. returing false");
						isReplicasFound = false;					
						return isReplicasFound;
					}
				}

			}

			MigController.getMigControllerInstance().getLogHandle()
			.logCommandOutput("MigUtils", "ndsstat -r", messages,
					migProc.getErrorMessagesList());
		}
		MigrationMain.log.debug("MigUtils:isTargetNDSReplicaServer:ndsstat -r failed");
		// Every path that does not see the no-replica line ends here. A failing ndsstat is
		// therefore treated as a replica server, the conservative answer.
		isReplicasFound = true;

		return isReplicasFound;
	}


        /*
         * Get the server's certificate into the eDir Trusted Root Cert. list
         *
         * @param username: username source/target
         * 
         * @param password: password for the user
	 * 
	 * @param ipAddress: IPaddress of the server
	 * 
	 * @param treename: currently source tree name
         */
        public static void putServerCerts( String username, String password,
						String ipAddress, String treename) {

                MigrationMain.log.debug("in put certs");

	        // Builds `getSSCert -a <address> -t <tree> -u <user>`, with only the address quoted.
	        // The password travels in the ADM_PWD environment variable instead of the command
	        // string.
	        String command = "/opt/novell/oes-install/util/getSSCert -a ";
        	String formattedUserName = username;


		//first let's get the certificates from server
		StringBuffer sb = new StringBuffer();
		sb.append(command)
		.append(MigrationMain.formatStringWithQuotes(ipAddress))
		.append(" ").append("-t ").append(treename);
		sb.append(" ").append("-u ").append(formattedUserName);

		int retVal = 0;
		MigController
		.getMigControllerInstance()
		.getLogHandle()
		.info("Migration Framework", "putServerCerts", "getSSCert command to be executed to get  server's certificate",
				false);

		String[] env = { "ADM_PWD=" + password };
		MigProcess proc = new MigProcess();
		retVal = proc.executeProcess(sb.toString(), null, null,
				false, env);

		// When fetching fails, stdout is logged at info level through logMessageForGetCert and the
		// PEM conversion is skipped.
		if (retVal != 0) {
			MigController
			.getMigControllerInstance()
			.getLogHandle()
			.error("Migration Framework", "getSSCert", "Command failed .. Didnt update the server's certificate");
			logMessageForGetCert(proc.getOutputMessagesList(), false);
			return;
		} else {

	
			MigrationMain.log.debug("in put certs in the conversion place..");

			//convert it to PEM format
                	command = "openssl x509 -inform der -in /etc/opt/novell/certs/SSCert.der -outform pem -out /etc/opt/novell/certs/SSCert.pem";
               	 
                	proc = new MigProcess();
                	retVal = proc.executeProcess( command, null, null, false, env);
	
                	// Conversion failure is logged with stdout and stderr. The method is void, so
                	// callers cannot tell whether either step succeeded.
                	if (retVal != 0) {
                    		ArrayList<String> errMessages = proc.getErrorMessagesList();
                 		Object[] err = errMessages.toArray();

                    		MigController
                         	.getMigControllerInstance()
                       		.getLogHandle()
                       		.error("Migration Framework", "getSSCert", "Command failed to convert from der to pem");
                    		MigController
                         	.getMigControllerInstance()
                       		.getLogHandle()
                       		.logCommandOutput("Migration Framework", command, proc.getOutputMessagesList(), errMessages);
                    		MigrationMain.log.error(command
                        	   + "failed with error " + Arrays.toString(err));
                   		return;
                	}
		}

                MigrationMain.log.debug("in put certs returned");

                return;
        }


	/*
	 * Logs all the messages at info or error level
	 */
	public static void logMessageForGetCert(ArrayList<String> messages, boolean isStdErr )
	{

		// isStdErr picks the log level: error for stderr lines, info for others. Each message
		// becomes a separate entry, and an empty list logs nothing.
		for (int i = 0; i < messages.size(); i++) {
			if(isStdErr)
				MigController.getMigControllerInstance().getLogHandle().error("Migration Framework", "getSSCert",	messages.get(i));				
			else				
				MigController.getMigControllerInstance().getLogHandle().info("Migration Framework", "getSSCert",	messages.get(i), false);
		}		
	}

	/* Restarts the sms
	 */
	public static boolean restartSms() {		
		MigProcess proc = new MigProcess();		
		StringBuffer sb = new StringBuffer();
	

		// The exit code of the restart only drives logging; the return value is decided by the
		// status poll below.
		sb.append("/usr/bin/systemctl restart novell-smdrd.service ");
		int returnVal = proc.executeProcess(sb.toString(), null, null,false, null);		
		MigrationMain.log.debug("ReturnValue " + returnVal);

		if (returnVal == -1) {
			MigController.getMigControllerInstance().getLogHandle()
			.error("Migration Framework", "Authentication", "Restart of novell-smdrd failed");	
			MigrationMain.log
			.debug("MigUtils:checkRootPassword() restartsms failed");	
		}

		if (returnVal == 0) {
			ArrayList<String> messages;
			messages = proc.getErrorMessagesList();

			for (int i = 0; i < messages.size(); i++) {
				MigController.getMigControllerInstance().getLogHandle()
				.info("Migration Framework", "Authentication",
						messages.get(i), false);
				MigrationMain.log.debug(messages.get(i));
			}
		}

		// Wait for sms to restart.
		MigrationMain.log.debug("Waiting for SMS to restart " + returnVal);	
		
		boolean statusRunning = false;
		// Up to three status checks with a 500 ms sleep after each one that does not show
		// "running", so the wait is about 1.5 s plus command time. The sleep also follows the
		// third failed check.
		for(int count = 0; count <3;count++){
			statusRunning = false;
			proc = new MigProcess();		
			sb = new StringBuffer();						
			sb.append("/usr/bin/systemctl status novell-smdrd.service ");
			returnVal = proc.executeProcess(sb.toString(), null, null,false, null);					

			MigrationMain.log.debug("ReturnValue from novell-smdrd status is " + returnVal);

			if (returnVal == -1) {
				MigController.getMigControllerInstance().getLogHandle()
				.error("Migration Framework", "Authentication", "Status on  novell-smdrd failed");	
				MigrationMain.log
				.debug("MigUtils:checkRootPassword() novell-smdrd status  failed");	
			}

			if (returnVal == 0) {
				ArrayList<String> messages;
				messages = proc.getOutputMessagesList();

				for (int i = 0; i < messages.size(); i++) {
					MigController.getMigControllerInstance().getLogHandle()
					.info("Migration Framework", "Authentication",
							messages.get(i), false);
					MigrationMain.log.debug(messages.get(i));
					// A plain substring test: any stdout line containing "running", such as
					// "Active: active (running)", counts as up.
					if(messages.get(i).indexOf("running") > -1){
						statusRunning = true;
					}
				}
			}
			if(statusRunning)
				break;
			
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				MigrationMain.log.debug(e);
			}			
			MigrationMain.log.debug("Completed waiting for SMS to restart");	
		}		
		if(statusRunning)
			return true;
		else
			return false;
	}
	
	
	/**
	 * To get DNS host Name from IP Address.
	 * 
	 * @return hostName
	 */
	public static String getHostNameFromDNS(String IPAddress) {
		MigrationMain.log.debug("HostNameChange:getHostNameFromDNS() " +
				"Entered");
		// Returns an empty string rather than null when resolution fails.
		String hostName = "";
		try {
			InetAddress address = InetAddress.getByName(IPAddress);
			// getCanonicalHostName does a reverse lookup and returns the address text itself when
			// no name can be found, so the result may be the input IP.
			hostName = address.getCanonicalHostName();
		} catch (UnknownHostException ex) {
			MigrationMain.log
			.debug("getHostNameFromDNS() Exception occured");
			MigrationMain.log.debug(ex);
		}
		MigrationMain.log.debug("getHostNameFromDNS() returned " +
				hostName);
		return hostName;
	}

	/**
	 * To set the cluster state of the source.
	 * @clusterState of the source.
	 */

	public static void setSourceClusterState(ClusterStateEnum clusterState) {
		sourceClusterState = clusterState;
	}

	/**
	 * To get the cluster state of the source.
	 * @Returns source cluster state
	 */

	public static ClusterStateEnum getSourceClusterState() {
		return sourceClusterState;
	}
	
	/**
	 * 
	 * @param filePath
	 * @return true if success else false
	 */
	public static boolean tarAndZipFiles(String filePath)
	{
		MigrationMain.log.debug("MigUtils:tarAndZipFiles start");
		MigProcess proc = new MigProcess();		

		File testSrc = new File(filePath);

		// Only the exact path must exist; files that merely share its prefix are not checked.
		if (testSrc.exists() == false) {
			MigrationMain.log.debug("File does not Exist" + filePath);
			return false;
		}

		StringBuffer sb = new StringBuffer();
		// The archive is "<path>.tgz" and its source is "<path>*". For example, "/tmp/mig.log"
		// covers "/tmp/mig.log" and "/tmp/mig.log.1" once expanded; P keeps absolute paths
		// unchanged inside the archive.
		sb.append("/bin/tar czvfP ").append(filePath+".tgz").append(" ").append(filePath + "*");

		MigrationMain.log.debug("Command to tar: " + sb.toString());
		int retVal = proc.executeProcess(sb.toString(), null, null, false,
				(String [])null);
		if (retVal == 0){
			return true;
		}
		else{
			return false;
		}
	}
	
	public static boolean getConfigtxtFile(ServerAuthData servData, String configFilePath){
		
		MigrationMain.log.debug("MigUtils:getConfigtxtFile start");
		MigProcess proc = new MigProcess();
		// Same comma-to-dot user conversion as the other ncpshell calls.
		String tempUserName = MigrationMain
		.formatStringWithQuotes(servData.userName.replace(',', '.'));
		StringBuffer  commandBuf = new StringBuffer();
		int outputCount = 0;
		int retVal = 0;

		//Get config.txt file
		commandBuf.append("LC_ALL=en_US.UTF-8 /opt/novell/ncpserv/sbin/ncpshell")
		.append(" --ip=")
		.append(MigrationMain.formatStringWithQuotes(servData.ipAddress))
		.append(" --u=").append(tempUserName).append(" --get")
		.append(" --src=-SYS:SYSTEM/CONFIG.TXT")
		.append(" --dst=").append(configFilePath + "/config.txt");

		String[] env = { "OES_DATA=" + servData.password };
		MigrationMain.log.debug("executing command: "+commandBuf.toString());
		retVal = proc.executeProcess(commandBuf.toString(), null, null,
				false, env);		

		// Success is judged by the stdout line count, not the exit code: exactly one output line
		// counts as a retrieved file.
		outputCount = proc.getOutputMessagesList().size();
		if( outputCount == 1){
			MigrationMain.log.debug("Retrieved config.txt");
			return true;
		} else {			
			MigrationMain.log.debug("Failed to get config.txt. Possible cause could be it does not exists. So lets execute config.nlm and then retrieve config.txt.");
			commandBuf = null;
			commandBuf = new StringBuffer();

			// If the direct fetch did not produce one line, CONFIG.NLM is invoked on the server
			// before the file is fetched again.
			commandBuf.append("LC_ALL=en_US.UTF-8 /opt/novell/ncpserv/sbin/ncpshell")
			.append(" --ip=")
			.append(MigrationMain.formatStringWithQuotes(servData.ipAddress))
			.append(" --u=").append(tempUserName).append(" --invoke")
			.append(" --parm1=CONFIG.NLM");

			MigrationMain.log.debug("executing command: "+commandBuf.toString());
			retVal = proc.executeProcess(commandBuf.toString(), null, null,
					false, env);

			outputCount = proc.getOutputMessagesList().size();
			// More than one output line from the invoke is treated as a failed invocation, and the
			// method gives up.
			if( outputCount > 1){
				MigrationMain.log.debug("Error executing config.nlm");
				return false;
			} else {							
				MigrationMain.log.debug("Executed config.nlm, lets retrieve config.txt from NW server");
				commandBuf = null;
				commandBuf = new StringBuffer();

				commandBuf.append("LC_ALL=en_US.UTF-8 /opt/novell/ncpserv/sbin/ncpshell")
				.append(" --ip=")
				.append(MigrationMain.formatStringWithQuotes(servData.ipAddress))
				.append(" --u=").append(tempUserName).append(" --get")
				.append(" --src=SYS:SYSTEM/CONFIG.TXT")
				.append(" --dst=").append(configFilePath + "/config.txt");

				// retryCount runs 1 to 3, giving three fetch attempts. After each failed attempt
				// the wait is retryCount × 2000 ms (2 s, 4 s, then 6 s, the last before giving
				// up), up to 12 s in all.
				int maxRetries = 4;
				long waitTime = 2000;

				for (int retryCount = 1; retryCount < maxRetries; retryCount++)
				{
					MigrationMain.log.debug("Trial: "+ retryCount + " executing command: "+commandBuf.toString());
					retVal = proc.executeProcess(commandBuf.toString(), null, null,
							false, env);
					outputCount = proc.getOutputMessagesList().size();
					if( outputCount == 1){
						MigrationMain.log.debug("Retrieved config.txt");
						return true;						
					}
					try {
						Thread.sleep(retryCount * waitTime);
					} catch (Exception ex) {
						MigrationMain.log
						.debug("MigUtils:getConfigtxtFile() excpetion in Thread.sleep");
					}
				}				
			}
		}
		// Reached only after every retry is used without a one-line reply.
		MigrationMain.log.debug("MigUtils:getConfigtxtFile() - Error retrieving config.txt");
		return false;
	}
	/*
	 * 
	 * To find the local Server Context
	 * 
	 * Get the ndsconfig command ndsconfig get n4u.nds.server-context grep the
	 * n4u.nds.server-context=
	 * 
	 * @return returnValue:ServerContext
	 *         
	 */
	public static String getServerContext() {
		MigrationMain.log.debug("MigUtils:getServerContext start");
		String returnVal = "";
		MigProcess migProcess = new MigProcess();
		// The pipe to grep keeps only the key line. The exit code is ignored, and the first output
		// line is expected to start with "n4u.nds.server-context=".
		migProcess
				.executeProcess(
						"/opt/novell/eDirectory/bin/ndsconfig get n4u.nds.server-context | grep n4u.nds.server-context",
						null, null, false, (String[])null);

		ArrayList<String> resultList = migProcess.getOutputMessagesList();
		// The prefix length is cut off; for example, "n4u.nds.server-context=o=acme" gives
		// "o=acme".
		if (resultList.size() > 0)
			returnVal = resultList.get(0).substring(
					"n4u.nds.server-context=".length(), resultList.get(0).length());

		// An empty string is the failure marker, so a key with an empty value is also logged as a
		// failed command.
		if ("".equals(returnVal)) {
			MigController
					.getMigControllerInstance()
					.getLogHandle()
					.error("MigUtil", "ndsconfig",
							"Failed to exectute Command: ndsconfig get n4u.nds.server-context");
			MigController.getMigControllerInstance()
					.getLogHandle()
					.logCommandOutput("MigUtil", "ndsconfig",
							resultList, migProcess.getErrorMessagesList());
		}
		MigrationMain.log.debug("MigUtils:getServerContext returnVal" + returnVal);
		return returnVal;
	}

	/*
	 * 
	 * To find the IP Address of a Clust Server
	 * 
	 * @return returnValue:ClusterIpAddress
	 *         
	 */
	public static String getIPFromCName(String cName) {
		MigrationMain.log.debug("MigUtils:getIPFromCName start");
		String returnValue = "";
		try {
			// getByName resolves a name to its first address and returns literal IP text
			// unchanged. An empty string is returned on failure.
			returnValue = InetAddress.getByName(cName).getHostAddress();
		} catch (UnknownHostException ex) {
			MigrationMain.log.debug("MigUtils:getIPFromCName Exception: " + ex);
			return returnValue;
		}

		MigrationMain.log.debug("MigUtils:getIPFromCName returned: " + returnValue);
		return returnValue;
	}
	
	/*
	 * Get the host name from the Source hosts file based on the IP Address
	 */
	
	public static String getHostNameFromHostsFile(String ipAddress)
	{		
		MigrationMain.log.debug("MigUtils:getHostNameFromHostsFile entered");

		String hostNameFromHostsFile = null;
		try {
			// Reads the project's "target_etc_hosts_bkp" copy; no other file name is tried.
			File hostFile = new File(MigController.getMigControllerInstance()
					.getProjectPath()
					+ "/target_etc_hosts_bkp");
			if (!hostFile.exists()) {
				// A missing file is thrown as FileNotFoundException so the shared catch logs it
				// and the method returns null.
				throw new FileNotFoundException();
			}

			// FileReader uses the platform default charset, unlike the UTF-8 readers in
			// getIPAddress and getHostName.
			BufferedReader reader = new BufferedReader(new FileReader(hostFile));
			String line = null;
			String hostname = null;

			while ((line = reader.readLine()) != null) {
				MigrationMain.log.debug(line);
				line = line.trim();

				if (line.startsWith("#"))
					continue;
				// A case-sensitive substring match; the first non-comment line containing the
				// address is used and the scan stops.
				if (line.indexOf(ipAddress) > -1) {
					MigrationMain.log.debug("found the host line with IP Address: " + line);
					String[] sarry = line.split("\\s");
					ArrayList<String> slist = new ArrayList<String>();

					for(int i = 0; i < sarry.length; i++)
					{
						if(sarry[i].trim().isEmpty())
							continue;
						else
							slist.add(sarry[i].trim());					
					}
					
					// A matching line with only one field leaves the result null.
					if(slist.size() > 1)
						hostname = slist.get(1);
					
					MigrationMain.log.debug("Hostname from Source /etc/hosts file is: " + hostname);
					hostNameFromHostsFile = hostname;
					break;
				}
			}			
			reader.close();			
		} catch (FileNotFoundException e) {
			MigrationMain.log
					.debug("Caught File Not Found Exception in getHostNameFromHostsFile: "
							+ e);
		} catch (IOException e) {
			MigrationMain.log
					.debug("Caught IO Exception in getHostNameFromHostsFile: "
							+ e);
		}
		
		MigrationMain.log.debug("MigUtils:getHostNameFromHostsFile returning: " + hostNameFromHostsFile );
		return hostNameFromHostsFile;
	}

}
