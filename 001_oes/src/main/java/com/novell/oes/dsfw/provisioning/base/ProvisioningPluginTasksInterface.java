package com.novell.oes.dsfw.provisioning.base;

import java.util.ArrayList;

import javax.swing.JButton;

/**
 * A plugin task needs to implement this interface it if it wants to be shown in
 * the progress window.  This interface specifies the various methods that 
 * individual plugin can use to know the state of task symbols that are 
 * displayed in the progress window of the plugins UI.
 */
public interface ProvisioningPluginTasksInterface {
    /**
     * Updates the associated state of the task in GUI to either completion or
     * fail.
     * 
     * @param taskState State of the task
     */
    public void setState(ProvisioningPluginTasksStateEnum taskState);
    
    /**
     * Updates the associated state of parent task in GUI to either completion or
     * fail when child is getting executed.
     */
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum taskState);

    /**
     * To initialize particular task, this is the mandatory method that a 
     * plugin task needs to implement.
     * 
     * @return SUCCESS/FAILURE
     */
    public int precheck();
    
    /**
     * To clean up particular task, this is the mandatory method that a plugin
     * task needs to implement.
     * 
     * @return SUCCESS/FAILURE
     */
    public int postcheck();

    /**
     * To know current state of the task, this is the mandatory method that a 
     * plugin task needs to implement. Returns the current state of the 
     * task.
     * 
     * @return Task current state
     */
    public ProvisioningPluginTasksStateEnum getState();

    /**
     * Performs the actual work of the task.
     * 
     * @return SUCCESS/FAILURE
     */
    public int action();
    
    /**
     * To get current white board status or else message from this particular
     * task, this is the mandatory method that a plugin task needs to implement.
     * The information fetched by calling this method is shown in the white
     * board area when this task is selected in the left navigation panel of the
     * plugins GUI.
     * 
     * @return Message
     */
    public String getMessage();
    
    /**
     * To get task name, this is the mandatory method that a plugin task needs 
     * to implement. The name of the task is shown in the progress pop up 
     * window when this task is selected in the left navigation panel of the
     * plugins GUI.
     * 
     * @return TaskName
     */
    public String getTaskName();
    
    /**
     * To get a message indicating what will be the impact of ignoring this
     * task. 
     * 
     * @return IgnoredMessage
     */
    public String getIgnoreMessage();
    
    /**
     * To set the error message if action has failed.
     * 
     * @param Message
     */
    public void setErrorMessage(String Message);
    
    /**
     * To get the error message if action failed.
     * 
     * @return message
     */
    public String getErrorMessage();
    
    /**
     * To get a list containing children tasks of a task.
     *    
     * @return ArrayList
     */
    public ArrayList getChildren();

    /**
     * Ignore the task execution. Every task is responsible for 
     * implementing this method and providing such functionality to ignore the
     * action of the task.
     * 
     * @return boolean
     */
    public boolean ignore();
    
    /**
     * To check whether task has children tasks or not.
     * 
     * @return boolean
     */
    public boolean hasChildren();

    /**
     * Sets an internal Boolean flag indicating if the user has clicked on Ignore
     * for a particular task or not.
     * 
     * @param flag
     */
    public void setAttemptingIgnore(boolean flag);
    
    /**
     * Indicates state of back button for the task.
     *
     * @return boolean
     */
    public boolean backEnabled();
    
    /**
     * Indicates state of forward button for the task.
     *
     * @return boolean
     */
    public boolean forwardEnabled();
    
    /**
     * Indicates state of ignore button for the task.
     * 
     * @return boolean
     */
    public boolean ignoreEnabled();
    
    /**
     * To get a handle to a button of the task.
     * 
     * @return JButton
     */
    public JButton getButtonHandle();
}
