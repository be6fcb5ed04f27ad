/*
 * Runs the SLAPI configuration step of provisioning as a ProvisioningPluginTasksInterface task and
 * shows its progress and outcome as icons on ProvisioningPlugin.sidsd.slapiConfButton. getInstance
 * hands out one shared instance. The caller may set attemptingIgnore before calling action() to
 * request a skip. action() then either asks ProvisioningTools.skipValidation whether the skip may
 * go ahead or runs ProvisioningTools.slapiConfig. It returns the result of that call, or -1 if
 * anything throws.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class SLAPIConfiguration implements ProvisioningPluginTasksInterface {

    public final String TASKDESCRIPTION = "SLAPI Configuration";
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    protected static SLAPIConfiguration slapiConfiguration = null;
    String errorMessage = "";
    /**
     * Used up by the next action() call, which resets it to false on the skip path, so a request
     * applies to one run only.
     */
    boolean attemptingIgnore = false;

    public SLAPIConfiguration() {
        //assume prior to start
        this.currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        this.canIgnore = true;
        this.numberOfChildren = 0;

    }

    public static SLAPIConfiguration getInstance() {
        if (slapiConfiguration != null) {
            return slapiConfiguration;
        }
        slapiConfiguration = new SLAPIConfiguration();
        return slapiConfiguration;
    }

    public void setState(ProvisioningPluginTasksStateEnum state) {
        this.currentState = state;
    }

    public ProvisioningPluginTasksStateEnum getState() {
        return this.currentState;
    }

    public int action() {
        int returnVal = 0;
        ImageIcon runningIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
                ProvisioningPluginMain.log.debug("In the action of slapi configuration");
                ProvisioningPlugin.sidsd.slapiConfButton.setIcon(runningIcon);
                try {
                    ProvisioningTools provisioningTools = new ProvisioningTools();
                    if(attemptingIgnore) {
                        // The literal "SLAPICONFIG" matches
                        // ProvisioningTasksEnum.SLAPICONFIG.toString(), the value that getTaskName
                        // returns, so the skip check and the task name refer to the same step.
                        returnVal = provisioningTools.skipValidation("SLAPICONFIG");
                        attemptingIgnore = false;
                        // Only a result of 1 changes the icon, to go-next. For any other result
                        // the running icon set above stays on the button, and the value is
                        // returned as it is.
                        if(returnVal == 1) {
                            ProvisioningPlugin.sidsd.slapiConfButton.setIcon(currIcon);
                        }
                    } else {
                        returnVal = provisioningTools.slapiConfig();
                        ProvisioningPluginMain.log.debug("Executed slapi configuration" + returnVal);
                        // A result of 0 shows the ok icon; any other slapiConfig result shows the
                        // error icon and is passed back unchanged.
                        if (returnVal == 0) {
                            ProvisioningPlugin.sidsd.slapiConfButton.setIcon(readyIcon);
                        } else {
                            ProvisioningPlugin.sidsd.slapiConfButton.setIcon(errorIcon);
                        }
                    }
                } catch (Exception e) {
                    ProvisioningPluginMain.log.debug("Some other Exception", e);
                    returnVal = -1;
                    ProvisioningPlugin.sidsd.slapiConfButton.setIcon(errorIcon);
                }
       return returnVal;
    }

    public JButton getButtonHandle() {
        return ProvisioningPlugin.sidsd.slapiConfButton;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("SLAPICONFIG_MESSAGE");
    }

    public String getIgnoreMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("SLAPICONFIG_IGNORE");
    }

    public String getTaskName() {
        return ProvisioningTasksEnum.SLAPICONFIG.toString();
    }

    /**
     * Matches hasChildren() returning false: this step has no children to list, and asking for
     * them throws.
     */
    public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws instead of answering, so this step cannot be asked through ignore() whether it may be
     * skipped. ignoreEnabled() reports true, and the skip decision is made by skipValidation
     * inside action().
     */
    public boolean ignore() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean hasChildren() {
        return false;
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

    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
    }

    public void setAttemptingIgnore(boolean val) {
        this.attemptingIgnore = val;
    }

    /**
     * Both checks return 0 without doing any work, so nothing is verified before or after
     * action().
     */
    public int precheck() { return 0; }
    public int postcheck() { return 0; }
   
}
