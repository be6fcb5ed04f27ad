/*
 * Carries out one provisioning step by calling ProvisioningTools.setDefaultPassword(), with a skip
 * alternative through skipValidation. Progress and outcome are shown on setDefaultPasswordButton
 * of the shared ProvisioningPlugin.sidsd dialog. getInstance hands out one lazily created object.
 * A caller wanting to skip must call setAttemptingIgnore(true) before action, and that choice
 * lasts for a single action call. State and error message are stored fields that only the caller
 * sets; messages come from a resource bundle.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class SetDefaultPassword implements ProvisioningPluginTasksInterface {

    /**
     * Public field only; no method here returns it.
     */
    public final String TASKDESCRIPTION = "Set Default Password";

    /**
     * NOTSTARTED after construction; only setState replaces it, and action leaves it alone.
     */
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;

    protected static SetDefaultPassword setDefaultPassword = null;

    String errorMessage = "";
    /**
     * Read by action to choose between skipping and running the step; cleared again after a skip.
     */
    boolean attemptingIgnore = false;

    public SetDefaultPassword() {
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        numberOfChildren = 0;
    }

    /**
     * The first call creates the object and later calls return it; because the constructor is
     * public, other instances can exist with their own fields.
     */
    public static SetDefaultPassword getInstance() {
        if (setDefaultPassword != null) {
            return setDefaultPassword;
        }
        setDefaultPassword = new SetDefaultPassword();
        return setDefaultPassword;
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
        // The icons are loaded from the classpath every time; the progress icon is set before the
        // try block so it shows while the step runs.
        ImageIcon icon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon OKiIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon ErrorIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon NextIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));

        ProvisioningPluginMain.log.debug("In the action of set default passowrd");
        ProvisioningPlugin.sidsd.setDefaultPasswordButton.setIcon(icon);
        try {
            ProvisioningTools provisioningTools = new ProvisioningTools();
            // On the skip path only a result of 1 sets the next arrow icon; a result such as 0 or
            // -2 leaves the progress icon and is returned as is.
            if (attemptingIgnore) {
                returnVal = provisioningTools.skipValidation("SETDEFAULTPASSWORD");
                // Skipped when skipValidation throws, leaving the flag true for the next call.
                attemptingIgnore = false;
                if (returnVal == 1) {
                    ProvisioningPlugin.sidsd.setDefaultPasswordButton.setIcon(NextIcon);
                }
            } else {
                returnVal = provisioningTools.setDefaultPassword();
                ProvisioningPluginMain.log.debug("Executed set default password" + returnVal);
                // 0 counts as success and shows the OK icon; any nonzero value shows the error
                // icon and goes back to the caller unchanged.
                if (returnVal == 0) {
                    ProvisioningPlugin.sidsd.setDefaultPasswordButton.setIcon(OKiIcon);
                } else {
                    ProvisioningPlugin.sidsd.setDefaultPasswordButton.setIcon(ErrorIcon);
                }
            }

        } catch (Exception e) {
            // Any exception becomes -1 plus the error icon after being logged, so the caller sees
            // only return codes.
            ProvisioningPluginMain.log.debug("Some other Exception", e);
            returnVal = -1;
            ProvisioningPlugin.sidsd.setDefaultPasswordButton.setIcon(ErrorIcon);
        }
        return returnVal;
    }

    @Override
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
        // No sub-tasks, so this does nothing.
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
        // The button that action decorates, taken from the shared dialog on every call.
        return ProvisioningPlugin.sidsd.setDefaultPasswordButton;
    }

    @Override
    public int precheck() {
        // Returns 0 without checking anything.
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
        // Looks the bundle up on each call; getString throws MissingResourceException when the key
        // is missing.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("SETDEFAULTPASSSWRD_MESSAGE");
    }

    @Override
    public String getTaskName() {
        // The name comes from the DEFAULTPASSWRD constant of ProvisioningTasksEnum.
        return ProvisioningTasksEnum.DEFAULTPASSWRD.toString();
    }

	@Override
	public String getIgnoreMessage() {
		// Skip prompt text from the same bundle under a separate key.
		ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("SETDEFAULTPASSSWRD_IGNORE");
	}

}
