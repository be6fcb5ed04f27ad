/*
 * Runs the restart-services step of provisioning as a ProvisioningPluginTasksInterface task and
 * shows its progress and outcome on ProvisioningPlugin.sidsd.restartDsfwButton. getInstance hands
 * out one shared instance. Callers set the task state and, before calling action(), may call
 * setAttemptingIgnore to ask for a skip. action() always refuses that skip; otherwise it hands the
 * work to ProvisioningTools.restartDsfw and maps the result to a button icon.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class RestartDSFW implements ProvisioningPluginTasksInterface {

    public final String TASKDESCRIPTION = "Restart DSFW Services";
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    protected static RestartDSFW restartDsfw = null;
    String errorMessage = "";
    /**
     * Read once per action() call and reset to false after a refused skip, so each skip request
     * affects only one run.
     */
    boolean attemptingIgnore = false;

    public RestartDSFW() {
        //assume prior to start
        this.currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        this.canIgnore = true;
        this.numberOfChildren = 0;
    }

    public static RestartDSFW getInstance() {
        if (restartDsfw != null) {
            return restartDsfw;
        }
        restartDsfw = new RestartDSFW();
        return restartDsfw;
    }

    public ProvisioningPluginTasksStateEnum getState() {
        return this.currentState;
    }

    public void setState(ProvisioningPluginTasksStateEnum state) {
        this.currentState = state;
    }

    /**
     * Returns 1 for a skip request, since skipping is never honoured for this step. Otherwise it
     * returns the result of ProvisioningTools.restartDsfw: 0 shows the ok icon and any other value
     * shows the error icon. If anything throws, including an interrupted sleep, it returns -1.
     */
    public int action() {
        int returnVal = 0;
        ImageIcon runningIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
        ProvisioningPluginMain.log.debug("In the action of restart dsfw services");
        ProvisioningPlugin.sidsd.restartDsfwButton.setIcon(runningIcon);
        try {
            // Blocks the calling thread for 30 seconds before either branch runs, and this
            // includes skip attempts.
            Thread.currentThread().sleep(30000);
            ProvisioningTools provisioningTools = new ProvisioningTools();
            if(attemptingIgnore) {
                returnVal = 1;
                ProvisioningPluginMain.log.debug("Skip operation not allowed");
                ProvisioningPluginMain.getLogHandle().info("Provisioning Framework ", "Validate SKIP operation ", "Restart operation can't be Skipped", false);
                attemptingIgnore = false;
                // A refused skip puts the button back to the go-next icon rather than the error
                // icon.
                ProvisioningPlugin.sidsd.restartDsfwButton.setIcon(currIcon);
            } else {
                returnVal = provisioningTools.restartDsfw();
                ProvisioningPluginMain.log.debug("Executed restart dsfw services" + returnVal);
                if (returnVal == 0) {
                    ProvisioningPlugin.sidsd.restartDsfwButton.setIcon(readyIcon);
                } else {
                    ProvisioningPlugin.sidsd.restartDsfwButton.setIcon(errorIcon);
                }
            }
        }         catch (Exception e) {
            ProvisioningPluginMain.log.debug("Some other Exception", e);
            returnVal = -1;
            ProvisioningPlugin.sidsd.restartDsfwButton.setIcon(errorIcon);
        }
        return returnVal;
    }

    public String Description() {
        return this.TASKDESCRIPTION;
    }

    public int postcheck() {
        return 0;
    }

    public int precheck() {
        return 0;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void UpdateGUI() {
    }

    public JButton getButtonHandle() {
        return ProvisioningPlugin.sidsd.restartDsfwButton;
    }

    /**
     * Ignore() reports canIgnore, which the constructor sets to true, while the separate lowercase
     * ignore() below always returns false.
     */
    public boolean Ignore() {
        return this.canIgnore;
    }

    /**
     * Returns true only if numberOfChildren is positive. The constructor sets it to 0 and nothing
     * in this class changes it, so the result is false.
     */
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

    public boolean ignore() {
        return false;
    }

    public boolean hasChildren() {
        return false;
    }

    public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The back, forward and ignore controls are all reported as enabled, so the ignore control
     * stays available and the refusal happens inside action().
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

    public void setAttemptingIgnore(boolean val) {
        this.attemptingIgnore = val;
    }

    public String getMessage() {
        // Loads the bundle on every call; if the key is missing, getString throws
        // MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("RESTARTDSFW_MESSAGE");
    }

    public String getIgnoreMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("RESTARTDSFW_IGNORE");
    }

    /**
     * Returns "DSFWRESTART", the name of the enum constant.
     */
    public String getTaskName() {
        return ProvisioningTasksEnum.DSFWRESTART.toString();
    }

    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
    }
}
