/*
 * Runs the server re-initialisation step of the server ID swap sequence and shows its progress on
 * the RestartButton reached through ServerIDSwap.sidsd. action first sets a progress icon on the
 * button. It then calls reinitServer on a SwapMigTool built from ServerIDSwap's fwController and
 * sets an ok or error icon according to the returned code. Any exception in that stage is logged,
 * stored as the error message and turned into -1, and a zero result also sends a success mail.
 * getInstance hands out one shared instance whose state callers set and read.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class Restart implements ServerIDSwapTasksInterface {

    public final String TASKDESCRIPTION = "Restart";
    ServerIDSwapTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    protected static Restart restart = null;
    String errorMessage = "";

    public Restart() {
        currentState = ServerIDSwapTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        numberOfChildren = 0;
    }

    /**
     * Creates the shared instance on the first call only, and later calls return that same object
     * unchanged.
     */
    public static Restart getInstance() {
        if (Restart.restart != null) {
            return Restart.restart;
        }
        restart = new Restart();
        return Restart.restart;
    }

    public ServerIDSwapTasksStateEnum getState() {
        return currentState;
    }

    public void setState(ServerIDSwapTasksStateEnum state) {
        currentState = state;
    }

    @Override
    public int action() {
        int returnVal = 0;
        // All three images must be on the classpath. These loads sit outside the try block, so a
        // failure here reaches the caller as an exception instead of becoming -1.
        final ImageIcon runningIcon = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/progress.gif"));
        final ImageIcon readyicon = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"));
        final ImageIcon erroricon = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/error.PNG"));
        MigrationMain.log.debug("In the action of restart  server");
        // This icon change also sits outside the try, so ServerIDSwap.sidsd and its RestartButton
        // must already be set when action runs.
        ServerIDSwap.sidsd.RestartButton.setIcon(runningIcon);
        try {
            ServerIDSwap.getInstance();
            SwapMigTool swapMigTObj = new SwapMigTool(ServerIDSwap.fwController);
            // Zero means success. Any other code goes back to the caller unchanged, marked only by
            // the error icon, and no error message is set for it.
            returnVal = swapMigTObj.reinitServer();
            MigrationMain.log.debug("Executed reinitServer" + returnVal);
            if (returnVal == 0) {
                ServerIDSwap.sidsd.RestartButton.setIcon(readyicon);
            } else {
                ServerIDSwap.sidsd.RestartButton.setIcon(erroricon);
            }
        } catch (Exception e) {
            // The catch covers everything thrown while building the tool or running reinitServer,
            // so callers see -1 and the stored message rather than an exception.
            MigrationMain.log.debug("Some other Exception", e);
            setErrorMessage("Error: failed to execure re-init server phase.");
            returnVal = -1;
            ServerIDSwap.sidsd.RestartButton.setIcon(erroricon);
        }
        // This check is reached both after a normal run and after the catch, so whether the mail
        // is sent depends only on the final code.
        if (returnVal == 0) {

            EmailNotificationListener.getInstance().sendSuccessMail("SERVERIDSWAP", TASKDESCRIPTION);
        }

        return returnVal;
    }

    public String Description() {
        return TASKDESCRIPTION;
    }

    public void SubSteps() {
    }

    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the same button whose icons action updates, so callers get the live control for this
     * step.
     */
    public javax.swing.JButton getButtonHandle() {
        return ServerIDSwap.sidsd.RestartButton;
    }

    public boolean Ignore() {
        return canIgnore;
    }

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

    public void setSubTasksStateIcon(ServerIDSwapTasksStateEnum state) {
    }
    
    public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void load() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void save() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Back, forward and ignore are all reported as enabled for this step.
     */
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
        ResourceBundle resBundle = null;
        String ret = null;
        resBundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        ret = resBundle.getString("RESTART_MESSAGE");
        return ret;
    }

    public String getIgnoreMessage() {
        ResourceBundle resBundle = null;
        String ret = null;
        resBundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
        ret = resBundle.getString("RESTART");
        return ret;
    }

    public String getTaskName() {
        return ServerIDSwapTasksEnum.REBOOT.toString();
    }
}
