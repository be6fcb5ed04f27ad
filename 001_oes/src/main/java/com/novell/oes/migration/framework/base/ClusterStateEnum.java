package com.novell.oes.migration.framework.base;

/**
 * 
 * This enum used to maintain the various states of a cluster resource.
 */
public enum ClusterStateEnum {
	/**
	 * Indicates that nodes of the corresponding cluster are identified.
	 */
	IDENTIFIED,
	
	/**
	 * Indicates that nodes of the corresponding cluster are not yet identified.
	 */
	NOTIDENTIFIED,
	
	/**
	 * Error. 
	 */
	ERROR 
}
