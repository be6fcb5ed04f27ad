package com.novell.oes.migration.framework.base;

import java.util.ArrayList;

/**
 * Authentication and certificate operations. Source and target methods take ServerAuthData; the
 * domain server uses ADDomainServerAuthData.
 */
public interface AuthenticateInterface {
	
	/**
	 * Authenticates against the target server.
	 * 
	 * @return						returns true/false if the authentication is 
	 * 								successful/unsuccessful.
	 * 
	 * @throws MigrationAuthenticationException
	 * 				Any of the eDirectory authentication exception is thrown in this exception
	 * 
	 * @see MigrationAuthenticationException
	 * 
	 * @param tserverAuthData
	 * 		      Target server information
	 *
	 */
	public boolean authenticateTargetServer(ServerAuthData tserverAuthData)
			throws MigrationAuthenticationException;
	
	/**
	 * Authenticates against the source server.
	 * 
	 * @return						returns true/false if the authentication is 
	 * 								successful/unsuccessful.
	 * 
	 * @throws MigrationAuthenticationException
	 * 				Any of the eDirectory authentication exception is thrown in this exception
	 * 
	 * @see MigrationAuthenticationException
	 * 
	 * @param sserverAuthData
	 * 		      Source server information
	 *
	 */
	public boolean authenticateSourceServer(ServerAuthData sserverAuthData)
	throws MigrationAuthenticationException; 
	
	/**
	 * Authenticates against the Domain Server.
	 * 
	 * @return						returns true/false if the authentication is 
	 * 								successful/unsuccessful.
	 * 
	 * @throws MigrationAuthenticationException
	 * 				Any of the authentication exception is thrown in this exception
	 * 
	 * @see MigrationAuthenticationException
	 * 
	 * @param domAuthData
	 * 		      Domain information
	 *
	 */
	public boolean authenticateDomainServer(ADDomainServerAuthData domAuthData)
	throws MigrationAuthenticationException;
	
	/**
	 * Each Source/Target pair below is the same operation, applied to the source or to the target
	 * server data.
	 */
	public boolean getSourceTreeCertificate(ServerAuthData sserverAuthData);
	
	public boolean getTargetTreeCertificate(ServerAuthData tserverAuthData);
	
	public boolean importSourceTreeCert(ServerAuthData sserverAuthData);
	
	public boolean importTargetTreeCert(ServerAuthData tserverAuthData);
	
	public ArrayList<String> printSourceCertificate(ServerAuthData sserverAuthData);
	
	public ArrayList<String> printTargetCertificate(ServerAuthData tserverAuthData);
	
	public boolean getTargetServerConfigDetails(ServerAuthData tserverAuthData);
	
	public boolean getSourceServerConfigDetails(ServerAuthData sserverAuthData);
        
    /**
     * Unlike the boolean certificate methods above, these two return an int status.
     */
    public int getSourceServerCertificate(ServerAuthData sserverAuthData);

    public int getTargetServerCertificate(ServerAuthData tserverAuthData);
	
}
