/*
 * Runs the provisioning step that adds transitive trusts between parent and child and binds the
 * crossref, and shows its progress as the icon of a shared GUI button. A shared instance from
 * getInstance keeps the task state, the error message and a one-shot ignore flag between calls.
 * action() either runs the work through ProvisioningTools or, if setAttemptingIgnore(true) was
 * called before it, asks ProvisioningTools to skip validation for "CREATETRUST" and then clears
 * the flag. The remaining interface methods return fixed values or resource-bundle strings.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * This class wraps the calls for adding transitive trusts between parent and child and binding crossref
 *
 */
public class TrustsCrossRef implements ProvisioningPluginTasksInterface {

    public final String TASKDESCRIPTION = "Adding transitive trusts between parent and child and binding crossref";
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * Created on the first getInstance call and reused after that; the constructor is public, so
     * other instances can still be created directly.
     */
    protected static TrustsCrossRef trustsCrossRef = null;
    String errorMessage = "";
    /**
     * Set by setAttemptingIgnore and reset inside action, so one call to setAttemptingIgnore(true)
     * affects only the next action run.
     */
    boolean attemptingIgnore = false;

    /**
     * Creates a new instance of TrustsCrossRef
     */
    public TrustsCrossRef() {
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        // With 3 children, HasChildren returns true for every instance unless this field is
        // changed.
        numberOfChildren = 3;
    }

    public static TrustsCrossRef getInstance() {
        if (trustsCrossRef == null) {
            trustsCrossRef = new TrustsCrossRef();
        }
        return trustsCrossRef;
    }

    public ProvisioningPluginTasksStateEnum getState() {
        return currentState;
    }

    public void setState(ProvisioningPluginTasksStateEnum state) {
        currentState = state;
    }

    public int action() {

        int returnVal = 0;
        // All four icons are loaded from the classpath again on every action call.
        ImageIcon runningIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
        ProvisioningPluginMain.log.debug("In the action of adding trusts and crossref");
        // The running icon is shown first and later replaced by an icon for the outcome, except on
        // the ignore path when skipValidation returns something other than 1.
        ProvisioningPlugin.sidsd.trustsCrossRefButton.setIcon(runningIcon);
        try {
            ProvisioningTools provisioningTools = new ProvisioningTools();
            if (attemptingIgnore == true) {
                returnVal = provisioningTools.skipValidation("CREATETRUST");
                attemptingIgnore = false;
                // Only a result of 1 switches the button to the "next" icon; any other value
                // leaves the running icon in place.
                if (returnVal == 1) {
                    ProvisioningPlugin.sidsd.trustsCrossRefButton.setIcon(currIcon);
                }
            } else {
                returnVal = provisioningTools.trustsCrossRef();
                ProvisioningPluginMain.log.debug("Executed trustsCrossRef" + returnVal);
                // Zero means success and shows the ok icon; any other value from trustsCrossRef
                // shows the error icon and is returned unchanged.
                if (returnVal == 0) {
                    ProvisioningPlugin.sidsd.trustsCrossRefButton.setIcon(readyIcon);
                } else {
                    ProvisioningPlugin.sidsd.trustsCrossRefButton.setIcon(errorIcon);
                }

            }
        } catch (Exception e) {
            ProvisioningPluginMain.log.debug("Some other Exception", e);
            // Any exception, including one from ProvisioningTools, becomes -1 so callers get a
            // failure code instead of the exception.
            returnVal = -1;
            ProvisioningPlugin.sidsd.trustsCrossRefButton.setIcon(errorIcon);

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

    public JButton getButtonHandle() {
        return ProvisioningPlugin.sidsd.trustsCrossRefButton;
    }

    public boolean Ignore() {
        return canIgnore;
    }

    public boolean HasChildren() {
        // Depends only on numberOfChildren; the lowercase hasChildren below returns false no
        // matter what this field holds.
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

    public ArrayList getChildren() {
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

    public void setAttemptingIgnore(boolean val) {
        attemptingIgnore = val;
    }

    public String getMessage() {
        // The bundle is looked up on every call, and getString throws MissingResourceException if
        // the key is missing.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle"); //NOI18N
        return bundle.getString("TRUSTSCROSSREF_MESSAGE");
    }

    public String getIgnoreMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle"); //NOI18N
        return bundle.getString("TRUSTSCROSSREF_IGNORE");
    }

    public String getTaskName() {
        return ProvisioningTasksEnum.TRUSTSCROSSREF.toString();
    }

    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {  }

    public int precheck() { return 0; }
    
    public int postcheck() { return 0; }
    
}
