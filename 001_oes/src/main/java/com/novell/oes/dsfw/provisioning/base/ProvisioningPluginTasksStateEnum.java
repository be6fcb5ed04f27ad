package com.novell.oes.dsfw.provisioning.base;

/**
 * This class defines all the possible state a particular task in the GUI can 
 * have. These states can be (not started,completed,error,ready,....)
 */
public enum ProvisioningPluginTasksStateEnum {
    /**
     * Initial state of the task in the GUI.
     */
    NOTSTARTED, 
    
    /**
     * Task in running state.
     */
    RUNNING, 
    
    /**
     * Task completed successfully.
     */
    COMPLETED, 
    
    /**
     * Task executed with some impact.
     */
    ERROR, 
    
    /**
     * Task executed with some warning.
     */
    WARNING,
    
    /**
     * Task ready to execute.
     */
    READY,
    
    /**
     * Task will be ignored.
     */
    IGNORE,
    
    /**
     * Task stopped.
     */
    STOPPED
}
