package com.novell.oes.migration.framework.base;

/**
 * Enumerated list that contains error types
 */
public enum MigErrorsEnum {
	/**
	 * Constant order fixes ordinal() and compareTo(); reordering changes both.
	 */
	SUCCESS,
	STOP,
	ERROR,
	FATAL,
	COMPLETE,
	NOTSTARTED,
	INPROGRESS
}
