/*
 * Checked exception carrying an optional message; MigrationAuthenticationException extends it.
 */
package com.novell.oes.migration.framework.base;

public class MigrationException extends Exception {
	public MigrationException( String msgText ) {
		super( msgText );
		
	}
	public MigrationException( ) {
		super();
		
	}


}
