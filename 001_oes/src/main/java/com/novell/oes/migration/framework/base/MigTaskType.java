package com.novell.oes.migration.framework.base;

/**
 * Operations that can be requested on a migration.
 */
enum MigTaskType {
	/**
	 * Start and stop requests come in pairs: one pair for migration and one for sync.
	 */
	STARTMIGRATE,
	STOPMIGRATE,
	STARTSYNC,
	STOPSYNC
}
