package com.novell.oes.migration.framework.base;

/**
 * The states a migration can be in.
 */
public enum MigrationStateEnum {
	
	
	// after the app is started in init phase
	INIT,
	
	// when ready to run next step ( project is in use)
	READY,
	
	// during pre - check
	PRECHECK,
	
	//during migration
	MIGRATE,
	
	STOP,
	
	//during COPY ( dry run)
	COPY,
	
	// during RESTORE ( dry run)
	RESTORE,
	
	// during Synch
	SYNC,
	
	//During Freeze
	FREEZE
	

}
