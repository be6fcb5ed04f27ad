package com.novell.oes.migration.framework.base;

//The state of a task.  Used by ServerIDSwapTasksInterface to set and get the current state.

public enum ServerIDSwapTasksStateEnum {
    /**
     * Task state as set through setState; ShutDownSource starts at NOTSTARTED.
     */
    NOTSTARTED, RUNNING, COMPLETED, ERROR, WARNING, READY, IGNORE, STOPPED;
}
