/*
 * The phases that executeCommands dispatches on, through a switch over these values.
 */
package com.novell.oes.migration.afp.base;

public enum AFPPhaseTypeEnum {
    MIGRATE, PRECHECK, RESTORE, SYNC, IDSWAP, CLONE, STOP;
}
