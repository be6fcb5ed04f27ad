/*
 * Wraps the configuration-object addition step of the provisioning wizard as a task object, shared
 * through getInstance. The instance keeps state, an error message and a one-shot skip flag. If the
 * flag is set, action() asks ProvisioningTools to validate skipping CONFIGOBJECTADDITION.
 * Otherwise it runs configObjectAddition and marks confObjAddButton of ProvisioningPlugin.sidsd
 * with the ok or error icon. Message texts come from ProvisioningPluginBundle.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ConfigurationObjectAddition implements ProvisioningPluginTasksInterface{
    final public String TASKDESCRIPTION = "Configuration Object Addtion";
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * Shared instance created on the first getInstance call; later calls reuse it, so state and
     * flags persist.
     */
    protected static ConfigurationObjectAddition configObjectAddition = null;
    String errorMessage = "";
    /**
     * Skip request that action reads once and then resets.
     */
    boolean attemptingIgnore = false;
    public ConfigurationObjectAddition() {
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        // Zero children: hasChildren returns false.
        numberOfChildren = 0;
    
    }
    /**
     * Returns the shared instance, creating it only on the first call.
     */
    public static ConfigurationObjectAddition getInstance() {
        if(configObjectAddition != null) {
            return configObjectAddition;
        }
        configObjectAddition = new ConfigurationObjectAddition();
        return configObjectAddition;
    }
    public void setState(ProvisioningPluginTasksStateEnum state) {
       currentState = state;
    }
    public ProvisioningPluginTasksStateEnum getState() {
        return currentState;
    }
    /**
     * Returns 0 on success, another ProvisioningTools code on failure, or -1 when an exception was
     * caught. The button shows the progress icon first and then an outcome icon.
     */
    public int action() {
        int returnVal = 0;
        // The button icons are loaded from classpath resources on each call.
        ImageIcon runningIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon= new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon= new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon= new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
    
        ProvisioningPluginMain.log.debug("In the action of Configure Objects Additions");
       ProvisioningPlugin.sidsd.confObjAddButton.setIcon(runningIcon);
       
       
       try {
           ProvisioningTools provisioningTools = new ProvisioningTools();
           // Skip path: ProvisioningTools validates the skip, and the flag is cleared regardless
           // of the answer so only one call counts as a skip.
           if(attemptingIgnore) {
                returnVal = provisioningTools.skipValidation("CONFIGOBJECTADDITION");
                attemptingIgnore = false;
                // Only a 1 sets go-next; other values leave the progress icon and are returned
                // unchanged.
                if(returnVal == 1)
                   ProvisioningPlugin.sidsd.confObjAddButton.setIcon(currIcon); 
            } 
           else {
            returnVal = provisioningTools.configObjectAddition();
            ProvisioningPluginMain.log.debug("Executed configObjectAddtion"+ returnVal);
            // 0 shows the ok icon; any other value, e.g. 5, shows the error icon.
            if(returnVal == 0)
                ProvisioningPlugin.sidsd.confObjAddButton.setIcon(readyIcon);
            else
                ProvisioningPlugin.sidsd.confObjAddButton.setIcon(errorIcon);
           }
       }
        catch(Exception e) {
            // An exception in the try block is logged and mapped to -1 with the error icon instead
            // of propagating.
            ProvisioningPluginMain.log.debug("Some other Exception",e);
           returnVal = -1;
           ProvisioningPlugin.sidsd.confObjAddButton.setIcon(errorIcon);
       }
       
       return returnVal;
    }
  
    
   
    public JButton getButtonHandle() {
        return ProvisioningPlugin.sidsd.confObjAddButton;
    }
    public void setErrorMessage(String message) {
        errorMessage = message;
        
    }
    
    public String getErrorMessage() {
        return errorMessage;
    }
    /**
     * Looks the bundle up on each call; a missing key makes getString throw
     * MissingResourceException.
     */
    public String getMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("CONFIGOBJADD_MESSAGE");
    }
    /**
     * Skip text read from the CONFIGOBJADD__IGNORE key exactly as spelled.
     */
    public String getIgnoreMessage() {
       ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
       return bundle.getString("CONFIGOBJADD__IGNORE");
    }
    /**
     * Task name from ProvisioningTasksEnum.CONFOBJADD.
     */
    public String getTaskName() {
        return ProvisioningTasksEnum.CONFOBJADD.toString();
    }
     public void setAttemptingIgnore(boolean val) {
        attemptingIgnore = val;
    }
    
     public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws UnsupportedOperationException when called.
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
    /**
     * Returns true, so the user may request a skip; action then asks ProvisioningTools whether it
     * is allowed.
     */
    public boolean ignoreEnabled() {
        return true;
    }
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
        
    }
     /**
      * precheck and postcheck both return 0 without doing any work.
      */
     public int precheck(){
    return 0;
    
}
 public int postcheck(){
    return 0;
    
}
   
  
}
