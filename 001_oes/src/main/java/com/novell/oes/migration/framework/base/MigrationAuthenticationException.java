/*
 * Subtype of MigrationException, so handlers catching MigrationException also catch authentication
 * failures.
 */
package com.novell.oes.migration.framework.base;

public class MigrationAuthenticationException extends MigrationException{
	public MigrationAuthenticationException( String msgText ) {
		super( msgText );
		
	}
	public MigrationAuthenticationException( ) {
		super();
		
	}


}
