/*
 * Runs the WINS configuration step of the provisioning wizard as a task behind
 * ProvisioningPluginTasksInterface, and shows its progress on the WINS button of the shared
 * ProvisioningPlugin.sidsd dialog. Skipping is refused. ignoreEnabled is false, and a set
 * attempting-ignore flag makes action log the refusal and return 1 without running
 * ProvisioningTools.winsConfiguration. Message texts come from FeaturePluginBundle.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ConfigureWINS implements ProvisioningPluginTasksInterface {

    public final String TASKDESCRIPTION = "WINS";
    ProvisioningPluginTasksStateEnum currentState = null;

    boolean canIgnore;
    int numberOfChildren;

    protected static ConfigureWINS configureWINS = null;
    String errorMessage = "";

    /**
     * Written by setAttemptingIgnore and cleared by action on its refusal path, so it affects one
     * run only.
     */
    boolean attemptingIgnore = false;

    public ConfigureWINS() {

        this.currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        this.canIgnore = true;
        this.numberOfChildren = 0;

    }

    @Override
    public void setAttemptingIgnore(boolean val) {

        this.attemptingIgnore = val;

    }

    /**
     * Lazily creates the instance on the first call and returns that stored object afterwards.
     */
    public static ConfigureWINS getInstance() {
        if (configureWINS != null) {
            return configureWINS;
        }

        configureWINS = new ConfigureWINS();

        return configureWINS;
    }

    @Override
    public void setState(ProvisioningPluginTasksStateEnum state) {

        this.currentState = state;

    }

    @Override
    public ProvisioningPluginTasksStateEnum getState() {

        return this.currentState;

    }

    /**
     * Returns 0 on success, the ProvisioningTools code on failure, -1 when an exception is caught,
     * or 1 when a skip request was refused.
     */
    @Override
    public int action() {

        int returnVal = 0;

        ImageIcon runningIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));

        ProvisioningPluginMain.log.debug("In the action of configure WINS");

        // Shown before either branch, so it is replaced by the next, ok or error icon on every
        // path that returns normally.
        ProvisioningPlugin.sidsd.winsButton.setIcon(runningIcon);

        try {

            if (this.attemptingIgnore) {

                // Reset before returning so that the following action performs the WINS
                // configuration.
                this.attemptingIgnore = false;
                // Returns 1 with the next-step icon, matching a granted skip elsewhere, even
                // though winsConfiguration was not called.
                returnVal = 1;

                ProvisioningPluginMain.log.debug("Skip operation not allowed");
                // Also sent to the framework log handle, beside the debug line above.
                ProvisioningPluginMain.getLogHandle().info("Provisioning Framework ", "Validate SKIP operation ", "WINS operation can't be Skipped", false);
                ProvisioningPlugin.sidsd.winsButton.setIcon(currIcon);

            } else {

                ProvisioningTools provisioningTools = new ProvisioningTools();
                returnVal = provisioningTools.winsConfiguration();
                ProvisioningPluginMain.log.debug("Executed  WINS Configuration" + returnVal);

                // Zero is the only success value; for example, 3 gives the error icon and is
                // returned as 3.
                if (returnVal == 0) {
                    ProvisioningPlugin.sidsd.winsButton.setIcon(readyIcon);
                } else {
                    ProvisioningPlugin.sidsd.winsButton.setIcon(errorIcon);
                }

            }

        } catch (Exception e) {
            ProvisioningPluginMain.log.debug("Some other Exception", e);
            // A caught exception is reported as -1 with the error icon, not rethrown.
            returnVal = -1;
            ProvisioningPlugin.sidsd.winsButton.setIcon(errorIcon);

        }

        return returnVal;

    }

    @Override
    public JButton getButtonHandle() {
        return ProvisioningPlugin.sidsd.winsButton;

    }

    @Override
    public void setErrorMessage(String message) {
        this.errorMessage = message;

    }

    @Override
    public String getErrorMessage() {

        return this.errorMessage;

    }

    @Override
    public String getMessage() {

        // Loaded from FeaturePluginBundle on each call; a missing WINS_MESSAGE key makes getString
        // throw.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/FeaturePluginBundle");
        return bundle.getString("WINS_MESSAGE");

    }

    @Override
    public String getIgnoreMessage() {

        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/FeaturePluginBundle");
        return bundle.getString("WINS_IGNORE");

    }

    @Override
    public String getTaskName() {

        return ProvisioningTasksEnum.WINS.toString();
    }

    @Override
    public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean ignore() {
        // Throws for every call; the skip refusal lives in ignoreEnabled and action.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean hasChildren() {
        return false;
    }

    @Override
    public boolean backEnabled() {
        return true;
    }

    @Override
    public boolean forwardEnabled() {
        return true;
    }

    @Override
    public boolean ignoreEnabled() {
        // False agrees with action, which never lets this step be skipped.
        return false;
    }

    @Override
    public int precheck() {

        return 0;
    }

    @Override
    public int postcheck() {

        return 0;
    }

    /**
     * A command key returned as a constant; action does not read it.
     */
    public String getCmdName() {

        return "WINS";

    }

    @Override
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {

    }
}
