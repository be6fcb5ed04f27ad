/*
 * Lists three subtask groups: SYSTEM, SERVICES and OTHERS, in this order.
 */
package com.novell.oes.migration.framework.base;

public enum ServerIDSwapSubTasksEnum {
    SYSTEM, SERVICES, OTHERS;
}
