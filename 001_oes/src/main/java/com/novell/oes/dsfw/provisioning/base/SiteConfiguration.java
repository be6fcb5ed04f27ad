/*
 * Performs one provisioning step through ProvisioningTools.siteConfiguration() and reports
 * progress and result as icons on siteButton of the shared ProvisioningPlugin.sidsd dialog.
 * getInstance returns a single object created on first use. Calling setAttemptingIgnore(true)
 * before action turns only the next action call into a skipValidation request. The caller receives
 * the integer code from action and may keep state and an error message in this object.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class SiteConfiguration implements ProvisioningPluginTasksInterface {

    /**
     * Exposed as a public field; nothing in this class returns it.
     */
    public final String TASKDESCRIPTION = "Site Configuration";

    /**
     * Begins as NOTSTARTED and changes only when setState is called.
     */
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;

    protected static SiteConfiguration siteConfiguration = null;

    String errorMessage = "";
    /**
     * Chooses the skip path in action for a single call; action sets it back to false after
     * skipValidation returns.
     */
    boolean attemptingIgnore = false;

    public SiteConfiguration() {
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        numberOfChildren = 0;
    }

    /**
     * Creates the object on first call and returns it afterwards; instances made with the public
     * constructor are separate from it.
     */
    public static SiteConfiguration getInstance() {
        if (siteConfiguration != null) {
            return siteConfiguration;
        }
        siteConfiguration = new SiteConfiguration();
        return siteConfiguration;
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
        // Icons are loaded from the classpath on each call, and the progress icon is applied first
        // so the button shows the step running.
        ImageIcon icon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon OKiIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon ErrorIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon NextIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));

        ProvisioningPluginMain.log.debug("In the action of site configuration");
        ProvisioningPlugin.sidsd.siteButton.setIcon(icon);
        try {
            ProvisioningTools provisioningTools = new ProvisioningTools();
            // Skip path: a result of 1 gives the next arrow icon, while any other result, e.g. 0,
            // keeps the progress icon and is returned untouched.
            if (attemptingIgnore) {
                returnVal = provisioningTools.skipValidation("SITECONFIGURATION");
                // Not reached if skipValidation throws, so the flag then stays set.
                attemptingIgnore = false;
                if (returnVal == 1) {
                    ProvisioningPlugin.sidsd.siteButton.setIcon(NextIcon);
                }
            } else {
                returnVal = provisioningTools.siteConfiguration();
                ProvisioningPluginMain.log.debug("Executed site configuration" + returnVal);
                // Success is 0 and shows the OK icon; any other code shows the error icon and is
                // returned.
                if (returnVal == 0) {
                    ProvisioningPlugin.sidsd.siteButton.setIcon(OKiIcon);
                } else {
                    ProvisioningPlugin.sidsd.siteButton.setIcon(ErrorIcon);
                }
            }

        } catch (Exception e) {
            // The exception is logged and replaced by -1 with the error icon, so action does not
            // throw from the tools.
            ProvisioningPluginMain.log.debug("Some other Exception", e);
            returnVal = -1;
            ProvisioningPlugin.sidsd.siteButton.setIcon(ErrorIcon);
        }
        return returnVal;
    }

    @Override
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
        // There are no sub-tasks, so this is a no-op.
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
        // Same button that action sets icons on, looked up in the shared dialog each time.
        return ProvisioningPlugin.sidsd.siteButton;
    }

    @Override
    public int precheck() {
        // Always 0; nothing is checked.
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
        // Bundle lookup runs on each call; getString throws MissingResourceException for an absent
        // key.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("SITE_CONFIGURATION_MESSAGE");
    }

    @Override
    public String getTaskName() {
        // Named by the SITECONFIGURATION constant of ProvisioningTasksEnum.
        return ProvisioningTasksEnum.SITECONFIGURATION.toString();
    }

	@Override
	public String getIgnoreMessage() {
		// Skip prompt text, read from the same bundle under its own key.
		ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("SITE_CONFIGURATION_IGNORE");
	}

}
