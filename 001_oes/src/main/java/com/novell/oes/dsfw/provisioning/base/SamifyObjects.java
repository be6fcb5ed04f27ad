/*
 * Runs one provisioning step as a shared, lazily created instance. A caller may first call
 * setAttemptingIgnore(true). action() then either asks ProvisioningTools.skipValidation to skip
 * the step, or runs ProvisioningTools.samifyObjects(). It shows the progress and outcome as icons
 * on samifyObjectsButton of the shared ProvisioningPlugin.sidsd dialog. State and error message
 * are only stored here for the caller, while the prompt texts come from a resource bundle.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class SamifyObjects implements ProvisioningPluginTasksInterface {

    /**
     * Returned by Description(); getMessage and getIgnoreMessage read their texts from the
     * resource bundle instead.
     */
    public final String TASKDESCRIPTION = "Samifying User and Group objects";

    /**
     * Starts as NOTSTARTED in the constructor and changes only through setState; action never
     * updates it.
     */
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;

    protected static SamifyObjects samifyObjects = null;

    String errorMessage = "";
    /**
     * Set by setAttemptingIgnore and consumed by one action call, which clears it after the skip
     * so the next call runs the real step.
     */
    boolean attemptingIgnore = false;

    public SamifyObjects() {
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        numberOfChildren = 3;
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the
     * constructor stays public, so objects made with new do not share its fields.
     */
    public static SamifyObjects getInstance() {
        if (samifyObjects == null) {
            samifyObjects = new SamifyObjects();
        }
        return samifyObjects;
    }

    @Override
    public ProvisioningPluginTasksStateEnum getState() {
        return currentState;
    }

    @Override
    public void setState(ProvisioningPluginTasksStateEnum setstate) {
        currentState = setstate;
    }

    @Override
    public int action() {
        int returnVal = 0;
        // All four icons are loaded from the classpath on each call, and the progress icon is set
        // before any work so the button shows a running step.
        ImageIcon icon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon OKiIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon ErrorIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon NextIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));

        ProvisioningPluginMain.log.debug("In the action of samifying group and user objects");
        ProvisioningPlugin.sidsd.samifyObjectsButton.setIcon(icon);
        try {
            ProvisioningTools provisioningTools = new ProvisioningTools();
            // Skip path: the key passed selects what skipValidation skips. Only a result of 1
            // switches the icon to the next arrow. Any other result, e.g. 0, leaves the progress
            // icon showing and is returned unchanged.
            if (attemptingIgnore) {
                returnVal = provisioningTools.skipValidation("SAMIFICATION");
                // Reached only if skipValidation returns; if it throws, the catch runs and the
                // flag stays set for the next call.
                attemptingIgnore = false;
                if (returnVal == 1) {
                    ProvisioningPlugin.sidsd.samifyObjectsButton.setIcon(NextIcon);
                }
            } else {
                returnVal = provisioningTools.samifyObjects();
                ProvisioningPluginMain.log.debug("Executed samifyObject" + returnVal);
                // Real path: 0 means success and gets the OK icon; any other value, e.g. 2, gets
                // the error icon and is passed back to the caller as is.
                if (returnVal == 0) {
                    ProvisioningPlugin.sidsd.samifyObjectsButton.setIcon(OKiIcon);
                } else {
                    ProvisioningPlugin.sidsd.samifyObjectsButton.setIcon(ErrorIcon);
                }
            }

        } catch (Exception e) {
            // Any exception from the tools is logged and turned into -1 with the error icon, so
            // the caller gets a return code, never the exception.
            ProvisioningPluginMain.log.debug("Some other Exception", e);
            returnVal = -1;
            ProvisioningPlugin.sidsd.samifyObjectsButton.setIcon(ErrorIcon);
        }
        return returnVal;
    }

    @Override
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
        // This task has no sub-task icons, so there is nothing to update.
        return;
    }

    public String Description() {
        return TASKDESCRIPTION;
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
        // Same button that action updates, looked up from the shared dialog on every call.
        return ProvisioningPlugin.sidsd.samifyObjectsButton;
    }

    @Override
    public int precheck() {
        // Reports 0 without checking anything; postcheck does the same.
        return 0;
    }

    @Override
    public int postcheck() {
        return 0;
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

    @Override
    public boolean ignore() {
        return false;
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
        // The bundle is looked up on every call; getString throws MissingResourceException if the
        // key is absent.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("SAMIFYOBJECTS_MESSAGE");
    }

    @Override
    public String getTaskName() {
        // Identifies this task by the SAMIFYOBJECTS constant of ProvisioningTasksEnum.
        return ProvisioningTasksEnum.SAMIFYOBJECTS.toString();
    }

	@Override
	public String getIgnoreMessage() {
		// Text for the skip prompt, from the same bundle as getMessage but under its own key.
		ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("SAMIFYOBJECTS_IGNORE");
	}

}
