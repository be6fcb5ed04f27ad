/*
 * Performs one provisioning step through ProvisioningTools.schemaPartitionCreation() and shows
 * progress and result as icons on schemaPartitionButton of the shared ProvisioningPlugin.sidsd
 * dialog. A single lazily created instance is handed out by getInstance. Calling
 * setAttemptingIgnore(true) before action makes that one call go to skipValidation instead of the
 * real work. The caller reads back the integer result, and can store state and an error message
 * here.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class SchemaPartitionCreation implements ProvisioningPluginTasksInterface {

    /**
     * Kept as a public field; no method in this class returns it.
     */
    public final String TASKDESCRIPTION = "Schema  Partition Creation";

    /**
     * Set to NOTSTARTED by the constructor and otherwise changed only by setState.
     */
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;

    protected static SchemaPartitionCreation schemaPartitionCreation = null;

    String errorMessage = "";
    /**
     * One-shot flag: action reads it and resets it to false once skipValidation has returned.
     */
    boolean attemptingIgnore = false;

    public SchemaPartitionCreation() {
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        numberOfChildren = 0;
    }

    /**
     * Builds the instance on first use and returns the same one afterwards; new
     * SchemaPartitionCreation() elsewhere would create a separate object with its own flag and
     * state.
     */
    public static SchemaPartitionCreation getInstance() {
        if(schemaPartitionCreation != null){
            return schemaPartitionCreation;
        }
        schemaPartitionCreation = new SchemaPartitionCreation();
        return schemaPartitionCreation;
    }

    @Override
    public void setState(ProvisioningPluginTasksStateEnum setstate) {
        currentState = setstate;
    }

    @Override
    public ProvisioningPluginTasksStateEnum getState() {
        return currentState;
    }

    @Override
    public int action() {
        int returnVal = 0;
        // Icons are read from the classpath on each call; the progress icon goes on the button
        // first so the step looks busy while the tools run.
        ImageIcon icon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon OKiIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon ErrorIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon NextIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));

        ProvisioningPluginMain.log.debug("In the action of schema partition creation");
        ProvisioningPlugin.sidsd.schemaPartitionButton.setIcon(icon);
        try {
            ProvisioningTools provisioningTools = new ProvisioningTools();
            // When skipping, only a result of 1 gets the next arrow icon; for example a result of
            // 0 returns 0 while the button keeps the progress icon.
            if (attemptingIgnore) {
                returnVal = provisioningTools.skipValidation("SCHEMAPARTITIONCREATION");
                // If skipValidation throws, this reset is skipped and the flag stays true.
                attemptingIgnore = false;
                if (returnVal == 1) {
                    ProvisioningPlugin.sidsd.schemaPartitionButton.setIcon(NextIcon);
                }
            } else {
                returnVal = provisioningTools.schemaPartitionCreation();
                ProvisioningPluginMain.log.debug("Executed schema partition creation" + returnVal);
                // 0 is the success code and gets the OK icon; every other value gets the error
                // icon and is returned unchanged.
                if (returnVal == 0) {
                    ProvisioningPlugin.sidsd.schemaPartitionButton.setIcon(OKiIcon);
                } else {
                    ProvisioningPlugin.sidsd.schemaPartitionButton.setIcon(ErrorIcon);
                }
            }

        } catch (Exception e) {
            // Exceptions are logged and mapped to -1 with the error icon, so action itself does
            // not throw from the tools.
            ProvisioningPluginMain.log.debug("Some other Exception", e);
            returnVal = -1;
            ProvisioningPlugin.sidsd.schemaPartitionButton.setIcon(ErrorIcon);
        }
        return returnVal;
    }

    @Override
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
        // No sub-tasks exist here, so the call does nothing.
        return;
    }

    @Override
    public void setErrorMessage(String errMsg) {
        errorMessage = errMsg;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public JButton getButtonHandle() {
        // Returns the button that action sets icons on, fetched from the shared dialog each time.
        return ProvisioningPlugin.sidsd.schemaPartitionButton;
    }

    @Override
    public int precheck() {
        // Always 0; no check is made before the step.
        return 0;
    }

    @Override
    public int postcheck() {
        return 0;
    }

    @Override
    public boolean ignore() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean hasChildren() {
        return false;
    }

    @Override
    public void setAttemptingIgnore(boolean val) {
        attemptingIgnore = val;
    }

    @Override
    public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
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
    public String getMessage() {
        // A fresh bundle lookup happens on each call; a missing key makes getString throw
        // MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("SCHEMA_PARTITION_MESSAGE");
    }

    @Override
    public String getTaskName() {
        // The task name comes from the SCHEMAPARTITION constant of ProvisioningTasksEnum.
        return ProvisioningTasksEnum.SCHEMAPARTITION.toString();
    }

	@Override
	public String getIgnoreMessage() {
		// Skip prompt text, read from the same bundle under its own key.
		ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("SCHEMA_PARTITION_IGNORE");
	}

}
