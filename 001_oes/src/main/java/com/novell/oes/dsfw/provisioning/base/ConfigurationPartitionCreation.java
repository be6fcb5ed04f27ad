/*
 * Runs the configuration partition creation step of the provisioning wizard as one task behind
 * ProvisioningPluginTasksInterface, and shows its progress on the partition button of the shared
 * ProvisioningPlugin.sidsd dialog. A caller can set the attempting-ignore flag before calling
 * action. The next run then asks ProvisioningTools to validate a skip instead of doing the work,
 * and action clears the flag again. State, error message and the flag are plain instance fields
 * that the caller reads and writes. Message texts come from ProvisioningPluginBundle.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ConfigurationPartitionCreation implements ProvisioningPluginTasksInterface {

    public final String TASKDESCRIPTION = "Configuration Partition Creation";
    /**
     * Starts as NOTSTARTED from the constructor and afterwards changes only through setState,
     * because action never touches it.
     */
    ProvisioningPluginTasksStateEnum currentState = null;

    /**
     * Returned by Ignore(); the overridden ignore() does not read it and answers false on its own.
     */
    boolean canIgnore;
    int numberOfChildren;

    /**
     * Filled lazily by getInstance; the public constructor can still make other instances that are
     * not stored here.
     */
    protected static ConfigurationPartitionCreation configurationPartitionChange = null;
    String errorMessage = "";

    /**
     * Set through setAttemptingIgnore and consumed by the next action call, which resets it so one
     * skip request covers exactly one run.
     */
    boolean attemptingIgnore = false;

    public ConfigurationPartitionCreation() {

        this.currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        this.canIgnore = true;
        this.numberOfChildren = 0;

    }

    /**
     * Creates the instance on the first call while the field is null; every later call returns
     * that same stored object.
     */
    public static ConfigurationPartitionCreation getInstance() {
        if (configurationPartitionChange != null) {
            return configurationPartitionChange;
        }

        configurationPartitionChange = new ConfigurationPartitionCreation();

        return configurationPartitionChange;
    }

    @Override
    public ProvisioningPluginTasksStateEnum getState() {

        return this.currentState;

    }

    @Override
    public void setState(ProvisioningPluginTasksStateEnum state) {

        this.currentState = state;

    }

    /**
     * Returns 0 on success, -1 when an exception is caught, or another nonzero ProvisioningTools
     * code on failure. In skip mode it returns whatever skipValidation gives, where 1 means
     * skipped. The button first shows the running icon and then switches to the ok, error or next
     * icon.
     */
    @Override
    public int action() {

        int returnVal = 0;
        ImageIcon runningIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));

        ProvisioningPluginMain.log.debug("In the action of Configuration Partition Creation");

        // Set before the ProvisioningTools call so the button shows progress while the step runs.
        ProvisioningPlugin.sidsd.configPartitionButton.setIcon(runningIcon);

        try {
            ProvisioningTools provisioningTools = new ProvisioningTools();

            if (this.attemptingIgnore) {

                returnVal = provisioningTools.skipValidation("CONFIGPARTITIONCREATION");

                // Cleared right after the skip attempt so that a later action performs the real
                // creation unless the flag is set again.
                this.attemptingIgnore = false;

                // 1 means the step was skipped
                if (returnVal == 1) {

                    // For any skip result other than 1, the running icon stays and the value is
                    // passed back unchanged.
                    ProvisioningPlugin.sidsd.configPartitionButton.setIcon(currIcon);

                }
            } else {

                returnVal = provisioningTools.configurationPartitionCreation();
                ProvisioningPluginMain.log.debug("Executed configurationpartitioncreation" + returnVal);

                // Zero is the only success code; for example, a return of 2 shows the error icon
                // and reaches the caller as 2.
                if (returnVal == 0) {
                    ProvisioningPlugin.sidsd.configPartitionButton.setIcon(readyIcon);
                } else {
                    ProvisioningPlugin.sidsd.configPartitionButton.setIcon(errorIcon);
                }
            }
        } catch (Exception e) {
            ProvisioningPluginMain.log.debug("Some other Exception", e);
            // Any exception becomes -1, so the caller gets a failure code instead of a thrown
            // error.
            returnVal = -1;
            ProvisioningPlugin.sidsd.configPartitionButton.setIcon(errorIcon);

        }

        return returnVal;
    }

    public String Description() {
        return TASKDESCRIPTION;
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
    public JButton getButtonHandle() {
        return ProvisioningPlugin.sidsd.configPartitionButton;
    }

    public boolean Ignore() {
        return this.canIgnore;
    }

    public boolean HasChildren() {
        // Always false here, since the constructor sets numberOfChildren to 0 and nothing in this
        // class changes it.
        if (this.numberOfChildren > 0) {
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
    public void setAttemptingIgnore(boolean val) {

        this.attemptingIgnore = val;

    }

    @Override
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {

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

        return true;
    }

    @Override
    public int precheck() {

        return 0;
    }

    @Override
    public int postcheck() {

        return 0;
    }

    @Override
    public String getMessage() {

        // The bundle is looked up on each call, and getString throws MissingResourceException if
        // the key is absent.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("CONFIGPARTITION_MESSAGE");

    }

    @Override
    public String getIgnoreMessage() {

        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("CONFIGPARTITION_IGNORE");

    }

    @Override
    public String getTaskName() {

        return ProvisioningTasksEnum.CONFIGPARTITION.toString();
    }

}
