/*
 * Opens LDAP v3 connections and binds them with a user name and password, either over a plain
 * socket with a cache or over a JSSE secure socket without one. connect first searches the static
 * unsecureConnections list, which all instances share. On a miss it connects, binds and appends a
 * ConnectionClass record, so a cached connection outlives the instance that made it. secureConnect
 * closes or drops the instance's current connection before opening a new one. Each instance keeps
 * its current connection in ldapConn, and cached connections stay open until releaseConnections
 * closes them all and empties the list.
 */
package com.novell.oes.migration.framework.base.utilities;

import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPJSSESecureSocketFactory;
import com.novell.oes.migration.framework.base.MigrationAuthenticationException;
import com.novell.oes.migration.framework.base.MigrationMain;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MigLdapAuthenticate
 {
    

	/**
	 * Null until a connect succeeds, and set back to null by closeQuietly and secureDisconnect; it
	 * may point at a cached connection shared with other instances.
	 */
	private LDAPConnection ldapConn;       // Will hold the object on connect

    /**
     * Record that pairs a bound plain connection with the exact credentials used to bind it, so
     * connect can match later requests against them.
     */
    class ConnectionClass
    {
    	LDAPConnection ldapconnection;
    	String username;
    	String password;
		
    	ConnectionClass(){}
    	ConnectionClass(LDAPConnection ldapconnection,String username,String password)
		{
			this.ldapconnection = ldapconnection; 
			this.username = username;
			this.password = password;
		 }
	}
    
    /**
     * Entries are added only by connect after a successful bind and removed only by
     * releaseConnections.
     */
    private static ArrayList<ConnectionClass> unsecureConnections = new ArrayList<ConnectionClass>();


    public MigLdapAuthenticate()
    {
	MigrationMain.log.debug ("MigLdapAuthenticate:MigLdapAuthenticate() initialize objects");
	ldapConn = null;
    }

    /**
     * Returns null before any successful connect and after a failure that cleared the field.
     */
    public LDAPConnection getConnectionObject()
    {
	return ldapConn;
    }

    
    public boolean connect(String hostName,String userName,String passWord,int portNumber) 
        throws MigrationAuthenticationException
    {

	MigrationMain.log.debug("MigLdapAuthenticate:connect() with parameters");
	MigrationMain.logDebug("hostName",hostName);
	
	// Reuse a cached connection when the host and user match ignoring case and the password
	// matches exactly, on the same port. A hit returns true without binding again.
	for(int i=0;i<unsecureConnections.size();i++)
	{
		MigrationMain.log.debug ("(LDAPConnection)unsecureConnections.get(i)).getHost()");
		ConnectionClass connectobj = unsecureConnections.get(i);
		
		LDAPConnection ldapc = connectobj.ldapconnection;
		String hostName1 = ldapc.getHost();
		MigrationMain.log.debug (hostName1);
		// Example: a cached connection to "LDAP.Example.com" on port 389, bound as "Admin" with
		// password "pw", matches a request for "ldap.example.com", 389, "admin", "pw", but not one
		// with password "PW". userName and passWord must be non-null here whenever the cache is
		// non-empty.
		if(hostName1.equalsIgnoreCase(hostName) && ldapc.getPort() == portNumber && userName.equalsIgnoreCase(connectobj.username) && passWord.equals(connectobj.password))
		{
			MigrationMain.log.debug ("Taking the connection from our cache");
			ldapConn = ldapc;
			return true;
		}
	}
	boolean returnVal = true;

	try
	{
		if ( returnVal == true )
		{
			
			ldapConn = new LDAPConnection ();
			
			MigrationMain.log.debug ("MigLdapAuthenticate:connect() attempting for connect");
			ldapConn.connect (hostName, portNumber);
			MigrationMain.log.debug ("MigLdapAuthenticate:connect() attempting for bind");
			// The password is sent as UTF-8 bytes; every Java platform must support UTF-8, so the
			// encoding branch below is not expected in practice.
			ldapConn.bind (LDAPConnection.LDAP_V3, 
			    userName, 
			    passWord.getBytes ("UTF8"));
			
			MigrationMain.log.debug(ldapConn);
			// Reached only after bind succeeds, so the cache holds only bound connections, each
			// kept with its plain-text password for matching.
			ConnectionClass connectobj = new ConnectionClass(ldapConn,userName,passWord);
			unsecureConnections.add(connectobj);
		}
	} 
	catch (LDAPException le) 
	{
		MigrationMain.logDebug	("MigLdapAuthenticate:connect() LDAPException ",le);
		// disconnect() only logs and returns true. The new connection is closed here and ldapConn
		// is cleared.
		closeQuietly();
		disconnect();
		returnVal = false;
		MigrationAuthenticationException mae = new MigrationAuthenticationException(le.getMessage());
		throw mae;
	}
	 catch (java.io.UnsupportedEncodingException uee)
    	{
		// Unlike the LDAPException path, this one returns false instead of throwing.
		MigrationMain.logDebug ("MigLdapAuthenticate:connect() UnsupportedEncodingException ",uee);
		disconnect();
		returnVal = false;
    	}

	MigrationMain.logDebug("MigLdapAuthenticate:connect() returning value ",returnVal);
	return returnVal;
    }


    public boolean disconnect()
        throws MigrationAuthenticationException
    {
		MigrationMain.log.debug ("MigLdapAuthenticate:disconnect() called");
		return true;
    }

    /**
     * Logs any close failure instead of throwing and clears ldapConn in both cases; does nothing
     * when it is already null.
     */
    private void closeQuietly()
    {
	if ( ldapConn != null )
	{
		try
		{
			ldapConn.disconnect();
		}
		catch (LDAPException e)
		{
			MigrationMain.logDebug ("MigLdapAuthenticate:closeQuietly() LDAPException ",e);
		}
		ldapConn = null;
	}
    }

    /**
     * Compares object references, so only the exact cached object counts, not another connection
     * to the same host.
     */
    private static boolean isCached(LDAPConnection conn)
    {
	for ( ConnectionClass c : unsecureConnections )
	{
		if ( c.ldapconnection == conn )
			return true;
	}
	return false;
    }
    
    public boolean secureConnect(String hostName,String userName,String passWord,int portNumber) 
    throws MigrationAuthenticationException
{
	MigrationMain.log.debug("MigLdapAuthenticate:secureConnect() with parameters");
	MigrationMain.logDebug("hostName",hostName);
	
	

	boolean returnVal = true;

	try
	{
		// Any earlier connection is closed first, except a cached shared one, which is only
		// dropped. If closing it throws, the exception propagates and no new connection is made.
		if ( ldapConn != null )
		{
		    MigrationMain.log.debug ("MigLdapAuthenticate:secureConnect() ldapConn is not null"); 
		    // Closing a cached connection here would break every instance that reuses it from the
		    // cache.
		    if (isCached(ldapConn))
		    {
		    	ldapConn = null;
		    }
		    else if (ldapConn.isConnected() || ldapConn.isBound())
		    {
		    	
		    	MigrationMain.log.debug ("MigLdapAuthenticate:secureConnect() connection is either connected or bound");
		       
		    	// secureDisconnect throws on failure, so returnVal stays true whenever execution
		    	// continues past this line.
		    	returnVal = secureDisconnect();
		       
			    MigrationMain.logDebug("Disconnect return value ",returnVal);
		    }
		}
		if ( returnVal == true )
		{
		    MigrationMain.log.debug ("MigLdapAuthenticate:secureConnect() attempting for connectiong before socket factory");
		    // Secure connections are never added to the cache, so connect and releaseConnections
		    // never see them.
		    ldapConn = new LDAPConnection (new LDAPJSSESecureSocketFactory());
		    
		    MigrationMain.log.debug ("MigLdapAuthenticate:secureConnect() attempting for connect");
		    ldapConn.connect (hostName, portNumber);
		    MigrationMain.log.debug ("MigLdapAuthenticate:secureConnect() attempting for bind");
		    ldapConn.bind (LDAPConnection.LDAP_V3, 
			userName, 
			passWord.getBytes ("UTF8"));
		    
		   
		    MigrationMain.log.debug(ldapConn);
		}
	} 
	catch (LDAPException le) 
	{
	    MigrationMain.logDebug
		("MigLdapAuthenticate:secureConnect() LDAPException ",le);
	    closeQuietly();
	    disconnect();
	    returnVal = false;
            MigrationAuthenticationException mae = new MigrationAuthenticationException(le.getMessage());
            throw mae;
	   
	}
	 catch (java.io.UnsupportedEncodingException uee)
    	{
		MigrationMain.logDebug
	    ("MigLdapAuthenticate:secureConnect() UnsupportedEncodingException ",uee);
		disconnect();
		returnVal = false;
    	}

	MigrationMain.logDebug("MigLdapAuthenticate:secureConnect() returning value ",returnVal);
	return returnVal;
}

/**
 * ldapConn must be non-null on entry. The finally block clears the field even when disconnect
 * throws, so a failed close still leaves the instance without a connection.
 */
public boolean secureDisconnect()
throws MigrationAuthenticationException
{
	MigrationMain.log.debug ("MigLdapAuthenticate:secureDisconnect() called");
	boolean returnVal = false;
	try
	{
		MigrationMain.log.debug ("MigLdapAuthenticate:secureDisconnect() secureldap connected");
		ldapConn.disconnect();
		ldapConn = null;
		returnVal = true;
	}
	catch (LDAPException le)
	{
		MigrationMain.logDebug ("MigLdapAuthenticate:disconnect() LDAPException ",le);
		
        	MigrationAuthenticationException mae = new MigrationAuthenticationException(le.getMessage());
        	throw mae;
	}
	finally
	{
		ldapConn = null;
	}

	MigrationMain.logDebug("MigLdapAuthenticate:secureDisconnect() returning value ",returnVal);
	return returnVal;
}

//Release the unsecureConnection connection objects
public static void releaseConnections()
{
	// An exception is only logged, and the loop goes on with the next connection.
	for(int i=0;i<unsecureConnections.size();i++)
	{
		try
		{
			MigrationMain.log.debug ("(LDAPConnection)unsecureConnections.get(i)).getHost()");
			ConnectionClass connectobj = unsecureConnections.get(i);
			LDAPConnection ldapc = connectobj.ldapconnection;
			// Closes every cached connection, including ones that an instance still holds in its
			// ldapConn.
			ldapc.disconnect();
			ldapc =  null;    
			
		}
		catch(Exception e)
		{
			MigrationMain.log.debug("Failed to disconnect");
			MigrationMain.log.debug(e);
		}
	}
	//after the disconnect empty the array list
	unsecureConnections.clear();
}

}
