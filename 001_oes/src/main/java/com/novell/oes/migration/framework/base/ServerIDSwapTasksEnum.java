/*
 * Names the eleven server ID swap tasks; ShutDownSource reports SHUTDOWN's name as its task name.
 */
package com.novell.oes.migration.framework.base;

public enum ServerIDSwapTasksEnum {
    HEALTHCHECK, EDIRCHECK, DIBCOPY, SHUTDOWN, DIBRESTORE, IPCHANGE, HOSTCHANGE, REBOOT, REPAIR, FINALRESTART, REMOVEREPLICA;
}
