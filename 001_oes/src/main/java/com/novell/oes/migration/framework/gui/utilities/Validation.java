package com.novell.oes.migration.framework.gui.utilities;

import java.util.regex.Pattern;

/**
 * Checks of the values typed into the authentication and e-mail dialogs (the migration tool and
 * the provisioning wizard).
 */
public class Validation {

	private static final Pattern IP = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");
	private static final Pattern HOST_LABEL = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?");
	private static final Pattern DN_ATTRIBUTE = Pattern.compile("[A-Za-z][A-Za-z0-9-]*");
	private static final Pattern PORT = Pattern.compile("\\d{1,5}");
	private static final Pattern EMAIL_LOCAL = Pattern.compile("[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*");

	/** A dotted IPv4 address, each part 0-255. */
	public static boolean IsValidIP(String ip) {
		if (ip == null || !IP.matcher(ip).matches())
			return false;
		for (String part : ip.split("\\.")) {
			if (Integer.parseInt(part) > 255)
				return false;
		}
		return true;
	}

	/** A DNS host name: dot-separated labels of letters, digits and inner hyphens. */
	public static boolean IsValidHostname(String hostName) {
		if (hostName == null || hostName.length() == 0 || hostName.length() > 253)
			return false;
		for (String label : hostName.split("\\.", -1)) {
			if (!HOST_LABEL.matcher(label).matches())
				return false;
		}
		return true;
	}

	/**
	 * An LDAP DN such as cn=admin,o=org: every comma-separated part is attribute=value with a
	 * non-empty value (MigrationMain.ldapToEdirDn splits it so).
	 */
	public static boolean IsValidUSer(String user) {
		if (user == null || user.trim().length() == 0)
			return false;
		for (String part : user.split(",", -1)) {
			int eq = part.indexOf('=');
			if (eq < 0 || part.indexOf('=', eq + 1) >= 0)
				return false;
			if (!DN_ATTRIBUTE.matcher(part.substring(0, eq).trim()).matches()
					|| part.substring(eq + 1).trim().length() == 0)
				return false;
		}
		return true;
	}

	/** A port number 1-65535 written in digits only, so Integer.parseInt takes it. */
	public static boolean IsValidPort(String port) {
		if (port == null || !PORT.matcher(port).matches())
			return false;
		int p = Integer.parseInt(port);
		return p >= 1 && p <= 65535;
	}

	/** One address local@domain, the domain a host name. */
	public static boolean IsValidEmail(String email) {
		if (email == null)
			return false;
		int at = email.lastIndexOf('@');
		if (at < 1)
			return false;
		return EMAIL_LOCAL.matcher(email.substring(0, at)).matches()
				&& IsValidHostname(email.substring(at + 1));
	}
}
