/*
 * Confirms that the source server has been shut down by pinging it through SwapMigTool, and shows
 * the outcome on the shutdownSourceButton held by ServerIDSwap.sidsd. action() first sets a
 * running icon. A ping result of 0 then gives the ready icon, a success email and a return of 0.
 * Any other ping result is returned as is, and an exception returns -1; both of these set
 * errorMessage and the error icon. The task state sits in currentState and changes only through
 * setState, and getInstance creates one shared instance on first use.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ShutDownSource implements ServerIDSwapTasksInterface {

    public final String TASKDESCRIPTION = "Shut Down Source";
    /**
     * Starts as NOTSTARTED and changes only through setState; action() never updates it.
     */
    ServerIDSwapTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * The first getInstance call creates this shared instance, but the constructor is public, so
     * new ShutDownSource() gives separate objects with their own state.
     */
    protected static ShutDownSource shutDownSource = null;
    String errorMessage = "";

    public ShutDownSource() {
        currentState = ServerIDSwapTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        numberOfChildren = 0;
    }

    public static ShutDownSource getInstance() {
        if (shutDownSource != null) {
            return shutDownSource;
        }
        shutDownSource = new ShutDownSource();
        return shutDownSource;
    }

    public ServerIDSwapTasksStateEnum getState() {
        return currentState;
    }

    public void setState(ServerIDSwapTasksStateEnum state) {
        currentState = state;
    }

    public int action() {

        int returnVal = 0;

        // The icons are loaded and the running icon is set before the try, so a failure here goes
        // to the caller instead of becoming -1.
        ImageIcon runningIcon = new ImageIcon(
                getClass().getResource("/com/novell/oes/migration/framework/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(
                getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(
                getClass().getResource("/com/novell/oes/migration/framework/gui/resources/error.PNG"));

        MigrationMain.log.debug("In the action of shutdown source");
        ServerIDSwap.sidsd.shutdownSourceButton.setIcon(runningIcon);
        try {
            ServerIDSwap.getInstance();
            SwapMigTool swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
            // A result of 0 means the source is unreachable, which is success for this step; any
            // other value is returned unchanged as the error code.
            returnVal = swapMigTool.pingSource();

            MigrationMain.log.debug("Executed pingSource" + returnVal);

            if (returnVal == 0) {
                //Source is not accessible
                ServerIDSwap.sidsd.shutdownSourceButton.setIcon(readyIcon);
            } else {
                //Source is still accessible
                setErrorMessage(
                        "Error: source server is accesbile. Shutdown the source server and re execute this step.");
                ServerIDSwap.sidsd.shutdownSourceButton.setIcon(errorIcon);
            }
        } catch (Exception e) {
            MigrationMain.log.debug("Some other Exception", e);
            // Any exception is mapped to -1 with the error icon. errorMessage is set from the
            // exception.
            returnVal = -1;
            setErrorMessage("Error: unable to check whether the source server is accessible. " + e.toString());
            ServerIDSwap.sidsd.shutdownSourceButton.setIcon(errorIcon);
        }
        //Send mail for the success executing of shutdownsource
        if (returnVal == 0) {
            // Only the 0 outcome sends a success mail; neither a non-zero ping result nor the
            // exception path sends anything.
            EmailNotificationListener.getInstance().sendSuccessMail("SERVERIDSWAP",
                    Description());
        }
        return returnVal;

    }

    public String Description() {
        return TASKDESCRIPTION;
    }

    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the same ready icon that action() uses on success, whatever currentState holds.
     */
    public void UpdateGUI() {

        ImageIcon ICON_COMPUTER = new ImageIcon(
                getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"));
        ServerIDSwap.sidsd.shutdownSourceButton.setIcon(ICON_COMPUTER);
    }

    public JButton getButtonHandle() {
        return ServerIDSwap.sidsd.shutdownSourceButton;
    }

    /**
     * Returns canIgnore, which the constructor sets true, while the interface method ignore()
     * always returns false.
     */
    public boolean Ignore() {
        return canIgnore;
    }

    /**
     * True only when numberOfChildren is positive; the constructor sets it to zero.
     */
    public boolean HasChildren() {
        if (numberOfChildren > 0) {
            return true;
        }
        return false;
    }

    public String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void subSteps() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean ignore() {
        return false;
    }

    public boolean hasChildren() {
        return false;
    }

    /**
     * getChildren, load, save and helpButton throw UnsupportedOperationException, so callers must
     * not call them on this task.
     */
    public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void load() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void save() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean backEnabled() {
        return true;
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

    public String getMessage() {
        // The bundle is loaded on every call, and a missing key makes getString throw
        // MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle(
                "com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        return bundle.getString("SHUTDOWN_SOURCE_MESSAGE");
    }

    public String getIgnoreMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle(
                "com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        return bundle.getString("SHUTDOWN_SOURCE_IGNORE");
    }

    public String getTaskName() {
        return ServerIDSwapTasksEnum.SHUTDOWN.toString();
    }

    /**
     * Ignores the given state; the button icon changes only through action() and UpdateGUI().
     */
    @Override
    public void setSubTasksStateIcon(ServerIDSwapTasksStateEnum state) {
        //No subtasks
    }
}
