package com.novell.oes.migration.framework.base;

/**
 * @enum Events of a scheduled migration run: its start and its end.
 */

enum MigScheduleEvent {

	/**
	 * Two events only: the start and the end of one scheduled run.
	 */
	SCHEDULESTART, SCHEDULEEND

}
