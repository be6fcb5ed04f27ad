package com.novell.oes.migration.framework.base;

/**
 * The enumeration used to provide the different Migration Scenario.
 */
public enum ScenariosEnum {
	/**
	 * name() and valueOf() use these exact spellings, so renaming changes the accepted strings.
	 */
	SAMETREE,
	DIFFTREE,
	MIGRATE,
	SERVERIDSWAP,
	CONSOLIDATION;
}
