/*
 * Wraps the cleanup step of the provisioning wizard as a task object with one shared instance from
 * getInstance. Unlike the other steps, cleanup can't be skipped. A skip request made through
 * setAttemptingIgnore is refused inside action(): it is logged, and the button moves to the
 * go-next icon. Otherwise action() runs ProvisioningTools.cleanup. It marks cleanupButton of
 * ProvisioningPlugin.sidsd with the ok or error icon by the result code. Messages come from the
 * CLEANUP keys of ProvisioningPluginBundle.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class Cleanup implements ProvisioningPluginTasksInterface{
    final public String TASKDESCRIPTION = "Cleanup";
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * Shared instance created by the first getInstance call and reused afterwards.
     */
    protected static Cleanup cleanup = null;
    String errorMessage = "";
    /**
     * One-shot skip request; action treats it as refused and clears it.
     */
    boolean attemptingIgnore = false;
    public Cleanup() {
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        // No children, so hasChildren is false.
        numberOfChildren = 0;
    
    }
    /**
     * Lazily creates the shared instance; later calls return the same object.
     */
    public static Cleanup getInstance() {
        if(cleanup != null) {
            return cleanup;
        }
        cleanup = new Cleanup();
        return cleanup;
    }
    public void setState(ProvisioningPluginTasksStateEnum state) {
       currentState = state;
    }
    public ProvisioningPluginTasksStateEnum getState() {
        return currentState;
    }
    /**
     * Returns 1 for a refused skip, 0 for a successful cleanup, another ProvisioningTools code on
     * failure, and -1 when an exception was caught. The button shows progress first, then the icon
     * for that outcome.
     */
    public int action() {
        int returnVal = 0;
        // The four icons are loaded from the classpath on every call.
        ImageIcon runningIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon= new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon= new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon= new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
     
        ProvisioningPluginMain.log.debug("In the action of cleanup");
        ProvisioningPlugin.sidsd.cleanupButton.setIcon(runningIcon);
        
        
        try {
            ProvisioningTools provisioningTools = new ProvisioningTools();
            // Skip requests are refused here without asking ProvisioningTools: the result is set
            // to 1 and the refusal goes to the log handle as an info entry.
            if(attemptingIgnore) {
                returnVal = 1;
                ProvisioningPluginMain.log.debug("Skip operation not allowed");
                ProvisioningPluginMain.getLogHandle().info("Provisioning Framework ","Validate SKIP operation ", "Cleanup operation can't be Skipped", false);
                // Cleared so the following action call runs the real cleanup.
                attemptingIgnore = false;
                ProvisioningPlugin.sidsd.cleanupButton.setIcon(currIcon); 
            } 
            else {
                returnVal = provisioningTools.cleanup();
                ProvisioningPluginMain.log.debug("Executed cleanup"+ returnVal);
                // 0 shows the ok icon; any other code, e.g. 3, shows the error icon and is
                // returned.
                if(returnVal == 0)
                    ProvisioningPlugin.sidsd.cleanupButton.setIcon(readyIcon);
                else
                    ProvisioningPlugin.sidsd.cleanupButton.setIcon(errorIcon);
            }
        }
         catch(Exception e) {
            // Exceptions in the try block turn into -1 with the error icon, so action does not
            // pass them on.
            ProvisioningPluginMain.log.debug("Some other Exception",e);
        returnVal = -1;
        ProvisioningPlugin.sidsd.cleanupButton.setIcon(errorIcon);
        }
        return returnVal;
    }
   
    
  
    public JButton getButtonHandle() {
        return ProvisioningPlugin.sidsd.cleanupButton;
    }
    public void setErrorMessage(String message) {
        errorMessage = message;
        
    }
    
    public String getErrorMessage() {
        return errorMessage;
    }
    /**
     * Looks the bundle up per call; a missing CLEANUP_MESSAGE key makes getString throw
     * MissingResourceException.
     */
    public String getMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("CLEANUP_MESSAGE");
    }
     /**
      * Text for a skip request, read from the CLEANUP_IGNORE key.
      */
     public String getIgnoreMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("CLEANUP_IGNORE");
    }
    public String getTaskName() {
        return ProvisioningTasksEnum.CLEANUP.toString();
    }
    public void setAttemptingIgnore(boolean val) {
        attemptingIgnore = val;
    }
    public ArrayList getChildren() {
        
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws UnsupportedOperationException, unlike the other steps where ignore returns false.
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
      * Returns true, so a skip can still be requested; action then refuses it.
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
