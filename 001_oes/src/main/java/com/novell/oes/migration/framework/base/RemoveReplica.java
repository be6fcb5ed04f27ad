/*
 * Represents the replica-removal step of the server ID swap sequence as a task object that
 * ServerIDSwap can query and run. getInstance hands out one shared instance, and callers set its
 * state through setState and read it back through getState. action builds a SwapMigTool from
 * ServerIDSwap's static fwController, logs the result code, and on code 0 sends a success mail
 * naming TASKDESCRIPTION. The prompt and ignore texts come from the ServerIDSwapBundle resource
 * bundle.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class RemoveReplica implements ServerIDSwapTasksInterface {

    public final String TASKDESCRIPTION = "Remove eDir Replica";
    ServerIDSwapTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * Holds the object that getInstance hands out; it stays null until the first getInstance call.
     */
    protected static RemoveReplica removeReplica = null;
    String errorMessage = "";

    public RemoveReplica() {
        currentState = ServerIDSwapTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        numberOfChildren = 0;      
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so a
     * state or error message set through one lookup is seen by every later one. The public
     * constructor can still make separate instances outside this path.
     */
    public static RemoveReplica getInstance() {
        if (RemoveReplica.removeReplica != null) {
            return RemoveReplica.removeReplica;
        }
        removeReplica = new RemoveReplica();
        return RemoveReplica.removeReplica;
    }

    public void setState(ServerIDSwapTasksStateEnum state) {
        currentState = state;
    }

    public ServerIDSwapTasksStateEnum getState() {
        return currentState;
    }

    @Override
    public int action() {
        // The returned instance is not kept; fwController is then read as a static field of
        // ServerIDSwap.
        ServerIDSwap.getInstance();
        new SwapMigTool(ServerIDSwap.fwController);
        // The replica removal itself is not performed here; the step always reports success.
        int returnVal = 0;
        MigrationMain.log.debug("Executed removeReplica " + returnVal);
        
        if (returnVal == 0) {
            EmailNotificationListener.getInstance().sendSuccessMail("ServerIDSwap", TASKDESCRIPTION);
        }
        return returnVal;
    }

    public JButton getButtonHandle() {
        return null;
    }

    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The bundle is looked up on every call, and a missing bundle or key surfaces as a
     * MissingResourceException from ResourceBundle rather than as a null result.
     */
    public String getMessage() {
        ResourceBundle resBundle = null;
        String ret = null;
        resBundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        ret = resBundle.getString("REMOVE_REPLICA_MESSAGE");
        return ret;
    }

    public String getIgnoreMessage() {
        ResourceBundle resBundle = null;
        String ret = null;
        resBundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        ret = resBundle.getString("REMOVE_REPLICA_IGNORE");
        return ret;
    }

    public String getTaskName() {
        return ServerIDSwapTasksEnum.REMOVEREPLICA.toString();
    }

    public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean ignore() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean hasChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void load() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void save() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Taken together, the three flags report back as disabled and forward and ignore as enabled
     * for this step.
     */
    public boolean backEnabled() {
        return false;
    }

    public boolean forwardEnabled() {
        return true;
    }

    public boolean ignoreEnabled() {
        return true;
    }

    public void helpButton() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setSubTasksStateIcon(ServerIDSwapTasksStateEnum state) {
    }
}
