/*
 * Wraps the ACL configuration step of the provisioning wizard as a task object, with one shared
 * instance from getInstance holding the task's state, error message and a pending-skip flag. A
 * caller may call setAttemptingIgnore(true) before action(). action() then either asks
 * ProvisioningTools to validate the skip or runs the ACL configuration. It shows the outcome as an
 * icon on aclConfigButton of ProvisioningPlugin.sidsd. Message texts come from the
 * ProvisioningPluginBundle resource bundle, keyed per task.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ACLConfiguration implements ProvisioningPluginTasksInterface{
    final public String TASKDESCRIPTION = "ACL Configuration";
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * Shared instance handed out by getInstance; it is created on the first call and reused after
     * that, so its state and flags carry over between calls.
     */
    protected static ACLConfiguration aclConfiguration = null;
    String errorMessage = "";
    /**
     * Set by setAttemptingIgnore before action; action reads it once and clears it, so the next
     * action call runs the real configuration again.
     */
    boolean attemptingIgnore = false;
    public ACLConfiguration() {
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        // With zero children, HasChildren returns false.
        numberOfChildren = 0;
    
    }
    /**
     * Lazily creates the shared instance; every later call returns that same object.
     */
    public static ACLConfiguration getInstance() {
        if(aclConfiguration != null) {
            return aclConfiguration;
        }
        aclConfiguration = new ACLConfiguration();
        return aclConfiguration;
    }
    public ProvisioningPluginTasksStateEnum getState() {
        return currentState;
    }
    public void setState(ProvisioningPluginTasksStateEnum state) {
       currentState = state;
    }
    /**
     * Runs the step once and returns its result code. A 0 from ProvisioningTools means success,
     * another value from it means failure, and -1 means an exception was caught. The button shows
     * the progress icon first and then an icon for the outcome.
     */
    public int action() {
       
        int returnVal = 0;
        // Icons are loaded from the classpath on each call: progress, ok, error and go-next give
        // the button its running, succeeded, failed and skipped looks.
        ImageIcon runningIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon= new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon= new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon= new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
     
        ProvisioningPluginMain.log.debug("In the action of ACL Configuration");
        ProvisioningPlugin.sidsd.aclConfigButton.setIcon(runningIcon);
        
       
       
        try {
        ProvisioningTools provisioningTools = new ProvisioningTools();
        // Skip path: ProvisioningTools decides whether this step may be skipped, and the flag is
        // cleared whatever the result, so a skip request applies to one call only.
        if(attemptingIgnore) {
            returnVal = provisioningTools.skipValidation("ACLCONFIGURATION");
            attemptingIgnore = false;
            // Only a result of 1 switches to the go-next icon; any other result leaves the
            // progress icon in place and is returned as is.
            if(returnVal == 1)
               ProvisioningPlugin.sidsd.aclConfigButton.setIcon(currIcon); 
        } 
        else {
            returnVal = provisioningTools.aclConfiguration();
            ProvisioningPluginMain.log.debug("Executed aclConfiguration"+ returnVal);
            // Any non-zero result, e.g. 2, shows the error icon and is passed back to the caller
            // unchanged.
            if(returnVal == 0)
                ProvisioningPlugin.sidsd.aclConfigButton.setIcon(readyIcon);
            else
                ProvisioningPlugin.sidsd.aclConfigButton.setIcon(errorIcon);
        }
       
           
        }
         catch(Exception e) {
            // An exception thrown inside the try block is logged and turned into -1 with the error
            // icon, so the caller gets a code instead of the exception.
            ProvisioningPluginMain.log.debug("Some other Exception",e);
        returnVal = -1;
        ProvisioningPlugin.sidsd.aclConfigButton.setIcon(errorIcon);
     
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
    public JButton getButtonHandle() {
        return ProvisioningPlugin.sidsd.aclConfigButton;
    }
    /**
     * Returns canIgnore, which the constructor sets to true; the lower-case ignore below returns
     * false instead.
     */
    public boolean Ignore() {
        return canIgnore;
    }
    /**
     * True only when numberOfChildren is above zero; with the 0 set in the constructor it returns
     * false.
     */
    public boolean HasChildren() {
        if(numberOfChildren > 0)
            return true;
        return false;
    }

    /**
     * Throws UnsupportedOperationException; the task text is available from Description instead.
     */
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

    /**
     * The bundle is looked up on every call; a missing key makes getString throw
     * MissingResourceException.
     */
    public String getMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        
        return bundle.getString("CONFIGACLS_MESSAGE");
    }
     /**
      * Text for a skip request on this step, read from the CONFIGACLS key.
      */
     public String getIgnoreMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        
        return bundle.getString("CONFIGACLS");
    }
    public String getTaskName() {
        return ProvisioningTasksEnum.CONFIGACLS.toString();
    }
    /**
     * Marks the next action call as a skip request instead of a real run.
     */
    public void setAttemptingIgnore(boolean val) {
        attemptingIgnore = val;
    }
     public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
        
    }
     /**
      * Both precheck and postcheck report success with 0 and do no work.
      */
     public int precheck(){
    return 0;
    
}
 public int postcheck(){
    return 0;
    
}
}
