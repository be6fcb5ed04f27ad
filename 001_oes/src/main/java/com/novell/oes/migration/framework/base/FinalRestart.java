/*
 * Represents the last step of the server ID swap task sequence. A lazily created shared instance
 * holds the step's state, ignore flag and error text. action reports success by mail and returns
 * 0. The display text comes from the ServerIDSwapBundle resource bundle, and of the navigation
 * flags back and ignore are enabled while forward is disabled.
 */
package com.novell.oes.migration.framework.base;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class FinalRestart implements ServerIDSwapTasksInterface {

    //final Restart
    public final String TASKDESCRIPTION = "Final Restart";
    /**
     * Set to NOTSTARTED by the constructor; setState overwrites it and getState returns it
     * unchanged.
     */
    ServerIDSwapTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * Shared instance created on the first getInstance call, and later calls return that same
     * object. Calling the public constructor directly builds a separate object with its own state.
     */
    protected static FinalRestart finalRestart = null;
    String errorMessage = "";

    public FinalRestart() {
        currentState = ServerIDSwapTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        numberOfChildren = 0;

    }

    public static FinalRestart getInstance() {
        if (finalRestart != null) {
            return finalRestart;
        } else {
            finalRestart = new FinalRestart();
            return finalRestart;
        }



    }

    @Override
    public ServerIDSwapTasksStateEnum getState() {
        return currentState;
    }

    @Override
    public void setState(ServerIDSwapTasksStateEnum state) {
        currentState = state;
    }

    @Override
    public int action() {
       // Runs SubSteps, then sends the success mail labelled SERVERIDSWAP with the task
       // description and returns 0.
       SubSteps();
       int returnVal = 0;
        if (returnVal == 0) {
            EmailNotificationListener.getInstance().sendSuccessMail("SERVERIDSWAP",Description());
        }
        return returnVal;
    }

    public String Description() {
        //Description of this activity
        return TASKDESCRIPTION;
    }

    public void SubSteps() {
    }

    @Override
    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public JButton getButtonHandle() {
        return null;
    }

    /**
     * Ignore and HasChildren read the fields set in the constructor, so here they give true and
     * false. The interface methods ignore and hasChildren further down return a fixed false
     * instead.
     */
    public boolean Ignore() {
        return canIgnore;
    }

    public boolean HasChildren() {
        if (numberOfChildren > 0) {
            return true;
        } else {
            return false;
        }
    }



    public String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void subSteps() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean ignore() {
        return false;
    }

    @Override
    public boolean hasChildren() {
        return false;
    }

    @Override
    public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void load() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void save() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean backEnabled() {
        return true;
    }

    /**
     * Forward is the only navigation check that is disabled for this step; back and ignore both
     * return true.
     */
    @Override
    public boolean forwardEnabled() {
        return false;
    }

    @Override
    public boolean ignoreEnabled() {
        return true;
    }

    @Override
    public void helpButton() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getMessage() {

        // The bundle is looked up on each call. ResourceBundle throws MissingResourceException if
        // either the bundle or the FINAL_RESTART_MESSAGE key cannot be found.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        String finalrestartMessage = bundle.getString("FINAL_RESTART_MESSAGE");
        return finalrestartMessage;
    }

    @Override
    public String getIgnoreMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        // Reads the RESTART key from the same bundle, which fails the same way when the key is
        // absent.
        String finalrestartIgnore = bundle.getString("RESTART");
                return finalrestartIgnore;
    }

    @Override
    public String getTaskName() {
        return ServerIDSwapTasksEnum.FINALRESTART.toString();
    }


    @Override
    public void setSubTasksStateIcon(ServerIDSwapTasksStateEnum state) {
        //No subtasks
    }

    
}
