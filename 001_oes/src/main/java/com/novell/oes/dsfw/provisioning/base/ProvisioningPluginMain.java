package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.base.utilities.LdapAuthenticate;
import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;
import com.novell.oes.dsfw.provisioning.gui.ServerAuthentication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Main class of the Provisioning Framework Plugin.
 */
public class ProvisioningPluginMain
{
	/**
	 * handle to itself for further processes
	 */
	public static ProvisioningPluginMain provisioningPlugin = null;

	/**
	 * migration framework logger object
	 */
	public static Logger log = null;

	/* debug property file location. */
	static String debugLogPropertyFileLocation;

	/**
	 * holds the ServerAuthData domain object of the user provided source domain admin credentials
	 */
	public static ServerAuthData domainAuthData = null;

	/**
	 * holds the ServerAuthData domain object of the user procided source forest root domain credentials
	 */
	public static ServerAuthData parentDomainAuthData = null;

	/**
	 * holds the ServerAuthData domain object source tree admin credentials
	 */
	public static ServerAuthData treeAdminAuthData = null;

	static boolean isUpgraded = Utils.isUpgraded();
	public static String projectFile = isUpgraded ? "/etc/opt/novell/xad/feature_add.xml" : "/etc/opt/novell/xad/provisioning.xml";

	/**
	 * This method is used for authenticating to the target server, importing the server certificate into the
	 * keystore first when a secure connection is requested.
	 * 
	 * @param tgtData
	 *            Authentication data of the target server
	 * @return boolean Returns a boolean value. TRUE .. means success and FALSE means failure
	 * @exception AuthenticationException
	 *                Thrown if the target IP address cannot be determined
	 */

	public static boolean authenticateTargetServer(ServerAuthData tgtData) throws AuthenticationException
	{
		log.debug("ProvisioningPluginMain :authenticateServer start");
		getLogHandle().info("Provisioning Framework ", "Authentication ", "attempting to connect to source with parameters", false);
		LdapAuthenticate auth = new LdapAuthenticate();
		boolean retval = false;
		if (tgtData.ipAddress == null)
		{
			tgtData.ipAddress = Utils.getLocalIPAddress();
			if (tgtData.ipAddress == null)
			{
				retval = false;
				getLogHandle().error("Provisioning Framework ", "Authentication ", "failed to get target IP address");
				throw new AuthenticationException("Failed to get Target IP Address");

			}
		}

		if (!tgtData.useSecureAuth)
		{
			getLogHandle().info("Provisioning Framework ", "Authentication ",
						"Authenticating to the Target Server for unsecure connection", false);
			retval = auth.connect(tgtData.ipAddress, tgtData.userName, tgtData.password, tgtData.ldapPort);
			getLogHandle().info("Provisioning Framework ", "Authentication ", "Authenticated to the Target Server returned - " + retval,
						false);
			boolean disconnectretval = auth.disconnect();
			logDebug("authdisconnect", disconnectretval);
			return retval;
		}
		else
		{
			try
			{
				Utils.releaseProcess(Runtime.getRuntime().exec("cp  /etc/opt/novell/certs/SSCert.der /opt/novell/xad/plugin/conf/TargetCert.der"));
				getLogHandle().info("Provisioning Framework ", "Authentication ",
							"Copy - copied certificate to /opt/novell/xad/plugin/conf/TargetCert.der", false);
				String aliasName = tgtData.ipAddress;
				java.lang.StringBuffer sb = null;
				int retVal = 0;
				ProvisioningProcess proc = new ProvisioningProcess();
				File testfile = new File("/opt/novell/xad/plugin/conf/novellStore.keystore");
				if (testfile.exists())
				{
					log.debug("keystore file exists in target");
					sb = new java.lang.StringBuffer();
					sb.append("/usr/bin/keytool -delete -noprompt -alias ");
					sb.append(aliasName);
					sb.append("  -keystore /opt/novell/xad/plugin/conf/novellStore.keystore -storepass migration");

					try
					{
						retVal = 0;
						proc.setEnableStdoutBuffer(true);
						proc.setEnableStdErrorBuffer(false);
						getLogHandle().info("Provisioning Framework ", "Authentication ",
									"keytool delete - command to delete source server's certificate  ", false);
						retVal = proc.executeProcess(sb.toString(), null, null, false, (String[]) null);
						ArrayList outputMessage = proc.getOutputMessagesList();
						boolean exists = true;
						for (int j = 0; j < outputMessage.size(); j++)
						{
							String s = (String) outputMessage.get(j);

							if (s.indexOf("does not exist") > 0)
							{
								exists = false;
								break;
							}
						}

						getLogHandle().info("Provisioning Framework ", "Authentication ",
									"keytool delete - alias exists in the Keytool - " + exists, false);

						if (retVal != 0 && exists)
						{
							getLogHandle().error("Provisioning Framework ", "Authentication ", "keytool delete - command failed");
							return false;

						}

					}
					catch (Exception e)
					{
						log.debug(e);
						getLogHandle().error("Provisioning Framework ", "Authentication ",
									"keytool delete - deleting certificates failed");
						return false;
					}

				}
				String keytoolcommand = "/usr/bin/keytool -import -noprompt -alias ";
				sb = new java.lang.StringBuffer();
				sb.append(keytoolcommand);
				sb.append(aliasName);
				sb.append(" -file /etc/opt/novell/certs/SSCert.der   -keystore /opt/novell/xad/plugin/conf/novellStore.keystore -storepass migration");
				try
				{
					File f = new File("/opt/novell/xad/plugin/conf/novellStore.keystore");
					long initialLength = f.length();
					logDebug("F.length: ", f.length());
					retVal = 0;
					getLogHandle().info("Provisioning Framework ", "Authentication ",
								"keytool import - command to store target server's certificate  ", false);
					proc = new ProvisioningProcess();
					retVal = proc.executeProcess(sb.toString(), null, null, false, (String[]) null);
					if (retVal != 0)
					{
						Object[] err = (proc.getErrorMessagesList()).toArray();
						getLogHandle().error("Provisioning Framework ", "Authentication ",
									"keytool import command failed - " + Arrays.toString(err));
						// The full command carries the keystore password, so only its start is logged.
						log.error(keytoolcommand + aliasName + " failed with error " + Arrays.toString(err));
						return false;
					}
					f = new File("/opt/novell/xad/plugin/conf/novellStore.keystore");
					// Give the keystore time to be written if its size has not changed yet.
					if (initialLength == f.length())
					{
						Thread.sleep(3000);
					}
					System.setProperty("javax.net.ssl.trustStore", "/opt/novell/xad/plugin/conf/novellStore.keystore");
					System.setProperty("javax.net.ssl.trustStorePassword", "migration");
					System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
				}
				catch (Exception e)
				{
					log.debug(e);
					getLogHandle().error("Provisioning Framework ", "Authentication ",
								"keytool import - storing certificates failed");
					return false;
				}
				log.debug("returned from keytool");

			}
			catch (Exception e)
			{
				log.debug("Either getting the target sever's certificate or storing it failed");
				getLogHandle().error("Provisioning Framework ", "Authentication ",
							"keytool import - Storing certificates failed");
				log.debug(e);
				return false;
			}
		}
		getLogHandle().info("Provisioning Framework ", "Authentication ", "Authenticating to the Target Server(secure) ", false);
		retval = auth.secureConnect(tgtData.ipAddress, tgtData.userName, tgtData.password, tgtData.ldapPort);
		getLogHandle().info("Provisioning Framework ", "Authentication ",
					"Authenticated to the Target Server(secure) returned - " + retval, false);
		boolean disconnectretval = auth.secureDisconnect();
		logDebug("authsecuredisconnect", disconnectretval);
		return retval;
	}

	/**
	 * This method is used for saving the existing project to the project file.
	 * 
	 * @exception ProvisioningException
	 *                This exception is thrown if saving the project fails
	 */

	public static void autoSaveProject() throws ProvisioningException
	{
		ProvisioningProjectModel.getInstance().saveProjectToFile(projectFile);
	}

	/**
	 * Returns the plugin instance.
	 * 
	 * @return Object of the provisioningPlugin
	 */

	public static Object getInstance()
	{
		return provisioningPlugin;
	}

	/**
	 * Stores the entered credentials, loads the project file if it exists and displays the wizard after a
	 * successful login. A project file that cannot be loaded is reported, and the login screen shown again.
	 */

	public void loginSucceeded()
	{

		ServerAuthentication sa=null;
		ServerAuthData domainData=null;
		ProvisioningProjectModel proj=null;

		try
		{
			sa = ServerAuthentication.getInstance();
			domainData = (ServerAuthData) sa.getDomainData();
			ProvisioningPluginMain.domainAuthData = domainData;
			ProvisioningPluginMain.parentDomainAuthData = (ServerAuthData) sa.getParentDomainData();
			ProvisioningPluginMain.treeAdminAuthData = (ServerAuthData) sa.getTreeAdminData();
			File projFile = new File(ProvisioningPluginMain.projectFile);
			if (projFile.exists())
			{
				proj = ProvisioningProjectModel.getInstance();
				proj.loadProjectFromFile(ProvisioningPluginMain.projectFile);
			}

			ProvisioningPlugin plugin = ProvisioningPlugin.getInstance();
			plugin.displayWizard();
		}
		catch (ProvisioningException p)
		{
			log.debug("Caught an exception");
			// The login screen comes back, so the user can try again or cancel.
			JOptionPane.showMessageDialog(null, p.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			ServerAuthentication.getInstance().setVisible(true);
		}
	}

	/**
	 * gets the source authentication data, which holds the source domain administrator credentials used for ldap
	 * operations on source server.
	 * 
	 * 
	 * @return The Object of the ServerAuthData is returned from this method
	 */

	private static ServerAuthData getSourceAuthData()
	{
		return ProvisioningPluginMain.domainAuthData;
	}

	/**
	 * This method initializes the Logger and shows the authentication GUI.
	 * 
	 * @exception ProvisioningException
	 *                Declared for the initialization steps
	 */

	private void init() throws ProvisioningException
	{
		initDebugLog();
		ServerAuthentication.getInstance();
		ServerAuthentication.showGUI();
	}

	/**
	 * This method is used for initializing Log4j from its xml configuration file.
	 */

	private void initDebugLog()
	{

		log = Logger.getLogger("ProvisioningDebugLog");
		DOMConfigurator.configure("/opt/novell/xad/lib/plugin/Log.xml");
		log.debug("Initialized successfully using the xml file");

	}

	/**
	 * This method creates the plugin instance and initializes it. Exceptions during the initialization are printed.
	 */

	public static void main(String args[])
	{
		try
		{
			ProvisioningPluginMain.provisioningPlugin = new ProvisioningPluginMain();
			debugLogPropertyFileLocation = "/opt/novell/xad/lib/plugin/Log.xml";
			ProvisioningPluginMain.provisioningPlugin.init();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to genearte Edir format Distinguished name
	 * 
	 * @param dn
	 *            LDAP format DN used for generating the edir format object DN
	 * @return Returns edir format object DN
	 */
	public static java.lang.String ldapToEdirDn(String dn)
	{
		java.lang.StringBuffer sb = new java.lang.StringBuffer();
		String tempstring[] = dn.split("(?<!\\\\),");
		for (int i = 0; i < tempstring.length; i++)
		{
			sb.append(tempstring[i].substring(tempstring[i].indexOf('=') + 1)).append(".");
		}
		sb.setLength(sb.length() - 1);
		return new java.lang.String(sb);
	}

	/**
	 * This method is used for logging the debug log. The label and the string form of the object are logged.
	 * 
	 * @param label
	 *            Text logged before the object.
	 * @param o
	 *            Object whose string form is logged.
	 */
	public static void logDebug(String label, Object o)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(label).append(o.toString());
		ProvisioningPluginMain.log.debug(sb);
	}

	/* Logs a debug message with the source admin and root passwords masked. */
	public static void logDebugWithPassword(String parameters, String logMessage)
	{
		ServerAuthData sourceAuthData = getSourceAuthData();
		String adminPassword = null;
		String rootPassword = null;
		String finalMessage = logMessage;

		if (sourceAuthData != null)
		{
			adminPassword = sourceAuthData.password;
			if (adminPassword != null)
			{
				finalMessage = ProvisioningPluginMain.replacePassword(adminPassword, finalMessage);
			}
			rootPassword = sourceAuthData.rootPassword;
			if (rootPassword != null)
			{
				finalMessage = ProvisioningPluginMain.replacePassword(rootPassword, finalMessage);
			}
		}
		logDebug(parameters, finalMessage);
	}

	/* Replaces double or single quoted occurrences of the password in the message with asterisks. */
	public static String replacePassword(String password, String message)
	{
		String searchstr = message + " ";
		/* Pattern for the password in double quotes */
		StringBuffer sb = new StringBuffer();
		sb.append(" \"").append(password).append("\" ");
		int index = searchstr.indexOf(sb.toString());
		char[] passwordhashed = new char[password.length()];
		for (int i = 0; i < passwordhashed.length; i++)
		{
			passwordhashed[i] = '*';
		}
		StringBuffer sbnew = new StringBuffer();
		sbnew.append(" ").append(passwordhashed).append(" ");
		StringBuffer newbuf = new StringBuffer();
		while (index >= 0)
		{
			newbuf.append(searchstr.substring(0, index));

			newbuf.append(sbnew.toString());

			searchstr = searchstr.substring(index + passwordhashed.length + 3, searchstr.length());
			index = searchstr.indexOf(sb.toString());
		}
		newbuf.append(searchstr);
		searchstr = newbuf.toString();

		StringBuffer sb1 = new StringBuffer();
		sb1.append(" '").append(password).append("' ");
		index = searchstr.toString().indexOf(sb1.toString());
		newbuf = new StringBuffer();
		while (index >= 0)
		{
			newbuf.append(searchstr.substring(0, index));
			newbuf.append(sbnew.toString());
			searchstr = searchstr.substring(index + passwordhashed.length + 3, searchstr.length());
			index = searchstr.indexOf(sb1.toString());
		}
		newbuf.append(searchstr);
		return newbuf.toString();
	}

	/* Wraps the string in single quotes if it contains a space. */
	public static String formatStringWithQuotes(String inputString)
	{
		String temp = inputString;
		if ((inputString.indexOf(" ")) > 0)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("'").append(inputString).append("'");
			temp = sb.toString();
		}
		return temp;
	}

	/* Logging Helper method. */
	public static ProvisioningLogger getLogHandle()
	{
		return ProvisioningProjectModel.getInstance().miglog;
	}
}
