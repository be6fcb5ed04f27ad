/*
 * Reads CIFS share data, password policies and server DNs from an LDAP directory and keeps the
 * results in static fields that the static getters return. MigSearchDir binds in clear text or
 * over SSL, reads the server DN (dsaName) from the root DSE, and for a source server (serverType
 * 0) finds the CIFS configuration object beside the server entry, reads its share attribute and
 * lists password policies, then passes the share attribute to ParseCIFSShares. Because the fields
 * are static, all instances share the results of the latest call, and the getters return null
 * until a call has filled them.
 */
package com.novell.oes.migration.cifs.gui;

import com.novell.ldap.LDAPAttribute;
import com.novell.ldap.LDAPAttributeSet;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPEntry;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPSearchResults;
import com.novell.ldap.util.Base64;
import com.novell.oes.migration.framework.base.MigrationAuthenticationException;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.utilities.MigLdapAuthenticate;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class CCIFSGetShares {
	/**
	 * Static, so a later MigSearchDir or ParseCIFSShares call on any instance replaces what an
	 * earlier one stored.
	 */
	private static Vector<String> m_cifsShareList=null;
	private static Vector<String> m_cifsShareNameList=null;
	private static Vector<String> m_PasswdPolicyList=null;
	private static String m_sourceServerFullDN=null;
	private static String m_destServerFullDN=null ;


	/**
	 * serverType 0 means the source server: only then are the share and policy lookups done; any
	 * other value only records the destination server DN.
	 */
	public void MigSearchDir(int serverType,String host ,String loginDN ,String password ,int port, boolean isSSL) throws LDAPException {
		MigrationMain.log.debug("CIFS MigSerachDir   " + serverType +"Entered" );
		String base="";
		// Port 0 falls back to 389, the standard LDAP port.
		if(port == 0)
			port = 389;
		String cifsshareAttr = "";
		String sourceDN = null;
		// Base scope on an empty base reads the root DSE, which holds the server's own DN in
		// dsaName.
		int scope = LDAPConnection.SCOPE_BASE;
		int version = LDAPConnection.LDAP_V3;
		String filter = "(objectclass=*)";
		String attrs[] = { "dsaName" };
		String cifsShare_attrs[] = { "nfapCIFSShares" };

		LDAPEntry nextEntry = null;
		LDAPConnection lc = null;
		boolean result=false;
		MigLdapAuthenticate migAuthObj= new MigLdapAuthenticate();
		try 
		{
			if(!isSSL)
			{
				MigrationMain.log.debug("MigSearchDir:Clear Text Binding ");           
				result=migAuthObj.connect(host, loginDN, password,port);
			}
			else
			{
				MigrationMain.log.debug("MigSearchDir:Connecting using SSL ");
				result=migAuthObj.secureConnect(host, loginDN, password, port);
			}
			MigrationMain.log.debug("MigSearchDir: Connected to eDir " +result);

			// A failed bind is thrown as MigrationAuthenticationException, which the catch below
			// turns into a plain LDAPException.
			if (result) {
				//*****Creating LDAP object
				lc =migAuthObj.getConnectionObject();   
				MigrationMain.log.debug("MigSearchDir: Connection Object " + lc.getClass());
				//*****Reading the server DN (dsaName) from the root DSE
				LDAPSearchResults results = lc.search("", scope, filter, attrs, false);

				//*****Storing the values of the requested attributes

				while (results.hasMore()) {
					try {
						nextEntry = results.next();
					} catch (LDAPException e) {
						MigrationMain.log.debug("Error: " + e.toString());

						// A timeout or connection error ends the whole result loop; any other
						// error skips only that entry.
						if (e.getResultCode() == LDAPException.LDAP_TIMEOUT
								|| e.getResultCode() == LDAPException.CONNECT_ERROR)
							break;
						else
							continue;
					}

					LDAPAttributeSet attributeSet = nextEntry.getAttributeSet();
					Iterator allAttributes = attributeSet.iterator();

					while (allAttributes.hasNext()) {

						LDAPAttribute dsattribute = (LDAPAttribute)allAttributes.next();
						String attributeName = dsattribute.getName();
						MigrationMain.log.debug("Attribute : "   + attributeName);

						Enumeration allValues =  dsattribute.getStringValues();

						if (allValues != null) {
							while (allValues.hasMoreElements()) {
								String Value = (String) allValues.nextElement();
								// sourceDN keeps the raw value even when it is not LDIF-safe, so
								// the follow-up search uses the unencoded DN while
								// m_sourceServerFullDN holds the Base64 form.
								if(serverType == 0)
									sourceDN = Value;

								// Values that are not LDIF-safe are stored Base64-encoded from
								// their bytes in the platform default charset.
								if (Base64.isLDIFSafe(Value))
								{
									if(serverType == 0)
									{
										m_sourceServerFullDN = Value;
									}
									else
									{
										m_destServerFullDN = Value;
									}
									MigrationMain.log.debug( "dsaName  = " + Value);
								}
								else
								{
									if(serverType == 0)
									{
										m_sourceServerFullDN = Base64.encode(Value.getBytes());

									}
									else
									{
										m_destServerFullDN = Base64.encode(Value.getBytes());

									}
									MigrationMain.log.debug("dsaname  = " + Value);
								}
							}	          		    
						}
					}
				}
				MigrationMain.log.debug("ServerType  is  "  + serverType);
				// sourceDN is only set for serverType 0, so a destination call skips everything
				// below and only leaves m_destServerFullDN set.
				if (serverType == 0 && sourceDN !=null)
				{



					scope = LDAPConnection.SCOPE_ONE;
					// The DN must contain a comma: for "cn=SRV1,o=org" the base is "o=org" and the
					// filter below becomes "(&(cn=SRV1)(objectclass=nfapCIFSConfigInfo))"; with no
					// comma, substring(0,-1) throws.
					base = sourceDN.substring(sourceDN.indexOf(",")+1);
					MigrationMain.log.debug("Context is  "  + base);
					filter = "(&(" + sourceDN.substring(0,sourceDN.indexOf(",")) + ")(objectclass=nfapCIFSConfigInfo))";
					MigrationMain.log.debug("Search Filter is "+filter);
					results = lc.search(base, scope, filter,cifsShare_attrs, false);


					while (results.hasMore()) {
						try {
							nextEntry = results.next();
						} catch (LDAPException e) {
							MigrationMain.log.debug("Error: " + e.toString());

							if (e.getResultCode() == LDAPException.LDAP_TIMEOUT
									|| e.getResultCode() == LDAPException.CONNECT_ERROR)
								break;
							else
								continue;
						}
						MigrationMain.log.debug("The Entry is : " + nextEntry.getDN());
						LDAPAttributeSet attributeSet = nextEntry.getAttributeSet();
						Iterator allAttributes = attributeSet.iterator();

						while (allAttributes.hasNext()) {

							LDAPAttribute dsattribute = (LDAPAttribute)allAttributes.next();
							String attributeName = dsattribute.getName();
							MigrationMain.log.debug("Attribute : "   + attributeName);

							Enumeration allValues =  dsattribute.getStringValues();

							if (allValues != null) {
								while (allValues.hasMoreElements()) {
									String Value = (String) allValues.nextElement();

									// Both branches keep the raw value, and each value overwrites
									// the last, so only the last value read is parsed later.
									if (Base64.isLDIFSafe(Value))
									{
										cifsshareAttr = Value;
										MigrationMain.log.debug( "Printable Value = " + Value);

									}
									else
									{
										cifsshareAttr = Value;
										MigrationMain.log.debug( "Base 64 encoded      " + Value);
									}
								}

							}


						}		
					}
					String passwdBase = "cn=Password Policies,cn=Security";
					// Scope 2 is a subtree search, so policies anywhere under the container are
					// found; null attributes means no attribute list is requested.
					results = lc.search(passwdBase, 2, "(objectclass=nspmPasswordPolicy)", null, false);

					// Each call starts a new list. The list stays null when no policy exists.
					m_PasswdPolicyList = null;
					if(results.hasMore()) 
						m_PasswdPolicyList = new Vector<String>();
					while (results.hasMore()) {
						try {
							nextEntry = results.next();
						} catch (LDAPException e) {
							MigrationMain.log.debug("Error: " + e.toString());

							if (e.getResultCode() == LDAPException.LDAP_TIMEOUT
									|| e.getResultCode() == LDAPException.CONNECT_ERROR)
								break;
							else
								continue;
						}
						MigrationMain.log.debug("The Entry is : " + nextEntry.getDN());
						String tmpPasswdPolicy = nextEntry.getDN();
						// Drops the first three characters and everything from the first comma, so
						// "cn=Sample Policy,cn=Password Policies,cn=Security" gives "Sample
						// Policy"; this assumes a three-character prefix such as "cn=".
						tmpPasswdPolicy = tmpPasswdPolicy.substring(3,tmpPasswdPolicy.indexOf(','));
						m_PasswdPolicyList.add (tmpPasswdPolicy);
					}
					// An empty share attribute makes ParseCIFSShares return null, so the share
					// list becomes null while the name list keeps whatever an earlier parse left.
					m_cifsShareList = ParseCIFSShares(cifsshareAttr);
				}
		
			} else {
				// The catch block below logs it and hands the caller an LDAPException.
				throw new MigrationAuthenticationException();
			}
		} 
		catch (MigrationAuthenticationException e) 
		{

			MigrationMain.log.debug("Error: " + e.toString());
			throw new LDAPException();
		} 
		catch (LDAPException e) 
		{

			MigrationMain.log.debug("Error: " + e.toString());
			throw e;
		}
		finally
		{
			try
			{

				// Disconnects with the method that matches how the connection was made; a failure
				// here is only logged so it does not hide an exception from the try block.
				if (lc != null && lc.isConnected())
				{             	
					if(!isSSL)
						migAuthObj.disconnect();
					else
						migAuthObj.secureDisconnect();                    
				}
			}
			catch (MigrationAuthenticationException e) 
			{

				MigrationMain.log.debug("Error: " + e.toString());
			}
		}

	} // end of MigSerachDir


	/**
	 * Splits the attribute into entries at each "$", then each entry at its first space into share
	 * and name, removing every "5C" and every single quote from both. For "'a' 'b'$'c' 'd'" the
	 * share list is [a, c] and the name list is [b, d]; an entry without a space is skipped.
	 */
	public Vector<String> ParseCIFSShares( String cifssharesAttr)
	{
		if( cifssharesAttr.equals(""))
			return null ;
		String[] cifsshare;

		// Each parse starts new lists, so a second read (another project or source) does not list
		// the earlier shares again.
		m_cifsShareList= new Vector<String>();
		m_cifsShareNameList= new Vector<String>();

		cifsshare = cifssharesAttr.split("\\$");
		String[] sub_cifsshare=null;

		for(int i=0; i < cifsshare.length; i++)
		{
		  sub_cifsshare=cifsshare[i].split("\\ ", 2);
		  if(sub_cifsshare.length < 2)
			  continue;

			m_cifsShareList.add(sub_cifsshare[0].replaceAll("5C", "").replaceAll("'",""));
			m_cifsShareNameList.add(sub_cifsshare[1].replaceAll("5C", "").replaceAll("'",""));
		}

		return m_cifsShareList;
	}


	public static Vector<String> GetCIFSShareNameList()
	{
		return m_cifsShareNameList;
	}

	public static Vector<String> GetCIFSShareList()
	{
		return m_cifsShareList;
	}

	public static Vector<String> GetPasswdPolicyList()
	{
		return m_PasswdPolicyList;
	}

	public static String GetSourceServerFullDN()
	{
		return m_sourceServerFullDN;
	}

	public static String GetDestServerFullDN()
	{
		return m_destServerFullDN;
	}
}
