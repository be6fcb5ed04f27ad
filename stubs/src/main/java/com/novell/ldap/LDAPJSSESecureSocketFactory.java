/*
 * Stand-in for the maker's LDAP client library (com.novell.ldap), which cannot be had here: only the
 * members the project's callers use, handing the LDAP work to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/*
 * TLS sockets trusting the trust store that the javax.net.ssl.trustStore* system properties name
 * when the factory is created (the JVM's default one when they are unset).
 */
public class LDAPJSSESecureSocketFactory
{
	final SSLSocketFactory factory;

	public LDAPJSSESecureSocketFactory()
	{
		try
		{
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, tmf.getTrustManagers(), null);
			factory = context.getSocketFactory();
		} catch (GeneralSecurityException e)
		{
			throw new RuntimeException(e);
		}
	}
}
