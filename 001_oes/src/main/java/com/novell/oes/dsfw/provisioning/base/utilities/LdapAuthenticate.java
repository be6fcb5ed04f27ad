/*
 * Opens LDAP connections for the provisioning code and keeps one current connection per instance
 * in ldapConn, which getConnectionObject hands to callers. connect binds over plain LDAP and
 * shares bound connections across all instances through a static list matched on host, port, user
 * name and password. secureConnect builds a fresh SSL connection on each call and never caches it.
 * secureDisconnect closes only the instance's current connection, while the static
 * releaseConnections closes every cached plain connection, so a cached connection stays open until
 * that call.
 */
package com.novell.oes.dsfw.provisioning.base.utilities;

import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPJSSESecureSocketFactory;
import com.novell.oes.dsfw.provisioning.base.AuthenticationException;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/*
 * Util for performing the LDAP connect/disconnect operations with edirectory
 */
public class LdapAuthenticate
{
	/**
	 * Set by connect or secureConnect and nulled by secureDisconnect; after a cache hit it points
	 * at the same object held in the static list.
	 */
	private LDAPConnection ldapConn;

	/**
	 * Cache entry pairing a bound plain connection with the credentials used to bind it, so
	 * connect can match later requests against them.
	 */
	class ConnectionClass
	{
		LDAPConnection ldapconnection;

		String username;

		String password;

		ConnectionClass()
		{
		}

		ConnectionClass(LDAPConnection ldapconnection, String username,
				String password)
		{
			this.ldapconnection = ldapconnection;
			this.username = username;
			this.password = password;
		}
	}

	/**
	 * Shared by every instance; entries are added only by connect after a successful bind and
	 * removed only by releaseConnections.
	 */
	private static ArrayList unsecureConnections = new ArrayList();

	public LdapAuthenticate()
	{
		ProvisioningPluginMain.log
				.debug("LdapAuthenticate:LdapAuthenticate() initialize objects");
		ldapConn = null;
	}

	public LDAPConnection getConnectionObject()
	{
		return ldapConn;
	}

	/*
	 * Connects and binds without SSL, reusing a cached connection with the
	 * same credentials if one exists. Throws an AuthenticationException if
	 * connection or authentication fails.
	 */
	public boolean connect(String hostName, String userName, String passWord,
			int port) throws AuthenticationException
	{
		ProvisioningPluginMain.log
				.debug("LdapAuthenticate:connect() with parameters");
		ProvisioningPluginMain.logDebug("hostName", hostName);
		ProvisioningPluginMain.logDebug("userName", userName);

		// Lets first look through our list to see if we already have a
		// connection.
		for (int i = 0; i < unsecureConnections.size(); i++)
		{
			ProvisioningPluginMain.log
					.debug("(LDAPConnection)unsecureConnections.get(i)).getHost()");
			ConnectionClass connectobj = (ConnectionClass) unsecureConnections
					.get(i);
			LDAPConnection ldapc = connectobj.ldapconnection;
			String hostName1 = ldapc.getHost();
			ProvisioningPluginMain.log.debug(hostName1);
			// Host and user name match ignoring case, while the password must match exactly and
			// the port must be equal; for example a request for host "HOST" as user "admin" on
			// port 389 reuses an entry made for "host" as "Admin" on 389 with the same password.
			if (hostName1.equalsIgnoreCase(hostName)
					&& ldapc.getPort() == port
					&& userName.equalsIgnoreCase(connectobj.username)
					&& passWord.equals(connectobj.password))
			{
				ProvisioningPluginMain.log
						.debug("Taking the connection from our cache");
				// On this path no connect or bind is issued; the cached object becomes the current
				// connection as found.
				ldapConn = ldapc;
				return true;
			}
		}

		boolean returnVal = true;
		try
		{
			if (returnVal)
			{
				ldapConn = new LDAPConnection();
				ProvisioningPluginMain.log
						.debug("LdapAuthenticate:connect() attempting for connect");
				ldapConn.connect(hostName, port);
				ProvisioningPluginMain.log
						.debug("LdapAuthenticate:connect() attempting for bind");
				// The password is sent as UTF-8 bytes because bind takes a byte array; the entry
				// is cached only after bind returns, so a failed bind never enters the cache.
				ldapConn.bind(LDAPConnection.LDAP_V3, userName, passWord
						.getBytes("UTF8"));
				ProvisioningPluginMain.log.debug(ldapConn);
				ConnectionClass connectobj = new ConnectionClass(ldapConn,
						userName, passWord);
				unsecureConnections.add(connectobj);
			}
		} catch (LDAPException le)
		{
			ProvisioningPluginMain.getLogHandle().info("Provisioning Plugin",
					"LDAP util",
					"LdapAuthenticate:connect() failed" + le, false);
			// Closes the connection created above and nulls ldapConn, then rethrows as
			// AuthenticationException carrying the LDAP message.
			secureDisconnect();
			returnVal = false;
			AuthenticationException mae = new AuthenticationException(le
					.getMessage());
			throw mae;
		} catch (UnsupportedEncodingException uee)
		{
			ProvisioningPluginMain.getLogHandle().info("Provisioning Plugin",
					"LDAP util",
					"LdapAuthenticate:connect() unsupported " + uee, false);
			// An encoding failure does not throw; connect returns false and ldapConn still holds
			// the connection opened above, not yet bound.
			disconnect();
			returnVal = false;
		}

		ProvisioningPluginMain.logDebug(
				"LdapAuthenticate:connect() returning value ", returnVal);
		return returnVal;
	}

	/*
	 * Does not close anything; cached connections are released by
	 * releaseConnections().
	 */
	public boolean disconnect() throws AuthenticationException
	{
		ProvisioningPluginMain.log
				.debug("LdapAuthenticate:disconnect() called");
		return true;
	}

	/*
	 * Connects and binds over SSL, first closing any current connection.
	 * Throws an AuthenticationException if connection or authentication
	 * fails.
	 */
	public boolean secureConnect(String hostName, String userName,
			String passWord, int port) throws AuthenticationException
	{
		ProvisioningPluginMain.log
				.debug("LdapAuthenticate:secureConnect() with parameters");
		ProvisioningPluginMain.logDebug("hostName", hostName);
		ProvisioningPluginMain.logDebug("userName", userName);
		boolean returnVal = true;
		try
		{
			if (ldapConn != null)
			{
				ProvisioningPluginMain.log
						.debug("LdapAuthenticate:secureConnect() ldapConn is not null");
				// A connection that is neither connected nor bound is not closed; the new
				// connection below simply replaces it.
				if (ldapConn.isConnected() || ldapConn.isBound())
				{
					ProvisioningPluginMain.log
							.debug("LdapAuthenticate:secureConnect() connection is either connected or bound");
					// secureDisconnect either returns true or throws, so a failed close propagates
					// as AuthenticationException and no new connection is attempted.
					returnVal = secureDisconnect();
					ProvisioningPluginMain.logDebug("Disconnect return value ",
							returnVal);
				}
			}
			if (returnVal)
			{
				ProvisioningPluginMain.log
						.debug("LdapAuthenticate:secureConnect() attempting for connectiong before socket factory");
				// The JSSE socket factory makes connect open a TLS socket; the resulting
				// connection is not added to the cache.
				ldapConn = new LDAPConnection(new LDAPJSSESecureSocketFactory());
				ProvisioningPluginMain.log
						.debug("LdapAuthenticate:secureConnect() attempting for connect");
				ldapConn.connect(hostName, port);
				ProvisioningPluginMain.log
						.debug("LdapAuthenticate:secureConnect() attempting for bind");
				ldapConn.bind(LDAPConnection.LDAP_V3, userName, passWord
						.getBytes("UTF8"));
				ProvisioningPluginMain.log.debug(ldapConn);
			}
		} catch (LDAPException le)
		{
			ProvisioningPluginMain.logDebug(
					"LdapAuthenticate:secureConnect() LDAPException ", le);
			secureDisconnect();
			returnVal = false;
			AuthenticationException mae = new AuthenticationException(le
					.getMessage());
			throw mae;
		} catch (UnsupportedEncodingException uee)
		{
			ProvisioningPluginMain.logDebug(
					"LdapAuthenticate:secureConnect() UnsupportedEncodingException ",
					uee);
			disconnect();
			returnVal = false;
		}

		ProvisioningPluginMain.logDebug(
				"LdapAuthenticate:secureConnect() returning value ", returnVal);
		return returnVal;
	}

	/*
	 * Closes the current connection and clears it.
	 */
	public boolean secureDisconnect() throws AuthenticationException
	{
		ProvisioningPluginMain.log
				.debug("LdapAuthenticate:secureDisconnect() called");
		boolean returnVal = false;
		try
		{
			ProvisioningPluginMain.log
					.debug("LdapAuthenticate:secureDisconnect() secureldap connected");
			// ldapConn is used without a null check, so callers need a current connection before
			// calling this.
			ldapConn.disconnect();
			ldapConn = null;
			returnVal = true;
		} catch (LDAPException le)
		{
			ProvisioningPluginMain.logDebug(
					"LdapAuthenticate:disconnect() LDAPException ", le);
			AuthenticationException mae = new AuthenticationException(le
					.getMessage());
			throw mae;
		} finally
		{
			// Runs even when disconnect throws, so after this method the instance has no current
			// connection either way.
			ldapConn = null;
		}

		ProvisioningPluginMain.logDebug(
				"LdapAuthenticate:secureDisconnect() returning value ",
				returnVal);
		return returnVal;
	}

	/**
	 * method to loop through the cache and release all the connections.
	 */
	public static void releaseConnections()
	{
		// Each entry is closed inside its own try, so one failure is logged and the loop moves on
		// to the next entry.
		for (int i = 0; i < unsecureConnections.size(); i++)
		{
			try
			{
				ProvisioningPluginMain.log
						.debug("(LDAPConnection)unsecureConnections.get(i)).getHost()");
				ConnectionClass connectobj = (ConnectionClass) unsecureConnections
						.get(i);
				LDAPConnection ldapc = connectobj.ldapconnection;

				ldapc.disconnect();
				// Nulling the local variable does not remove the entry from the list; the clear()
				// below empties the list whether or not each close worked.
				ldapc = null;
			} catch (Exception e)
			{
				ProvisioningPluginMain.log.debug("Failed to disconnect");
				ProvisioningPluginMain.log.debug(e);
			}
		}
		unsecureConnections.clear();
	}

}
