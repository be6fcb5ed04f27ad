package com.novell.oes.migration.framework.base;

import java.util.ArrayList;

import javax.swing.JButton;

/**
 * Interface Name : ServerIDSwapTasksInterface:
 * Description: The interface that must be implemented by all Server ID Swap tasks.
 */
public interface ServerIDSwapTasksInterface {

    /**
     * Mutator that sets the state of a task.
     * @param state the state of a task
     */
    public void setState(ServerIDSwapTasksStateEnum state);

    /**
     * Accessor that returns the state of a task
     * @return the state of a task
     */
    public ServerIDSwapTasksStateEnum getState();

    /**
     * Invoke the action specified by the Task.
     * @return 0 for success; !0 for error codes.
     */
    public int action();

    /**
     * Accessor that returns the task message.
     * @return task message
     */
    
    public String getMessage();
    
    /**
     * ShutDownSource returns a ServerIDSwapTasksEnum constant name here.
     */
    public String getTaskName();
    
    /**
     * ShutDownSource reads this text from the ServerIDSwapBundle resource bundle.
     */
    public String getIgnoreMessage();

    /**
     * Sets the error message of a task
     * @param message the error message of a task
     */
    public void setErrorMessage(String message);

    /**
     * Accessor that returns the error message
     * @return the error message
     */
    public String getErrorMessage();

    /**
     * Returns the nested tasks, if defined. This may be null on Plugins that don't define nested/sub-tasks.
     * @return Plugin defined sub-tasks. 
     */
    public ArrayList getChildren();

    /**
     * Returns a flag if this Task can be ignored.
     * @return true to enable the Ignore button to ignore current Task.
     */
    public boolean ignore();

    /**
     * Returns a flag if this Task has children.
     * Used by GUI tree to identify if a node is leaf or parent.
     * @return true if this node has children; false if leaf node.
     */
    public boolean hasChildren();

    /**loads data
     * 
     */
    public void load();

    /**
     * This is the counterpart of load. An implementation may throw UnsupportedOperationException
     * for both, as ShutDownSource does.
     */
    public void save();

    /**
     * Returns if it is need to disable back button.
     * @return need to disable or not
     */
    boolean backEnabled();

    /**
     * Returns if it is need to disable forward button.
     * @return need to disable or not
     */
    boolean forwardEnabled();

    /**
     * Returns if it is need to disable ignore button.
     * @return need to disable or not
     */
    boolean ignoreEnabled();

    /**
     * Handles the help button of the task.
     */
    void helpButton();

    
    /**
     * Returns the GUI button for this task. ShutDownSource's action changes this button's icon to
     * show running, ready or error.
     */
    JButton getButtonHandle();
    
    /**
     * A task without sub-tasks may leave this empty.
     */
    void setSubTasksStateIcon(ServerIDSwapTasksStateEnum stateEn);
}
