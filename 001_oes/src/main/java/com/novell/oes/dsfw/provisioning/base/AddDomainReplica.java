/*
 * Wraps the step that adds a domain replica to the local server as a wizard task object. One
 * shared instance from getInstance keeps the state, the error message and a one-shot skip flag.
 * action() either asks ProvisioningTools to validate a requested skip or runs addDomainReplica. It
 * then sets an icon on addDomainReplicaButton of ProvisioningPlugin.sidsd to match the result
 * code. getMessage picks its bundle text by whether Utils.isReplica reports a replica.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class AddDomainReplica implements ProvisioningPluginTasksInterface{
    final public String TASKDESCRIPTION = "Adding Domain Replica to the local server";
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * Shared instance created on the first getInstance call; state and the skip flag live here
     * between calls.
     */
    protected static AddDomainReplica addDomainReplica = null;
    String errorMessage = "";
    /**
     * One-shot skip request, set by setAttemptingIgnore and cleared inside action.
     */
    boolean attemptingIgnore = false;
    public AddDomainReplica() {
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        canIgnore = true;
        // Three children make HasChildren return true, while hasChildren below returns false and
        // getChildren throws.
        numberOfChildren = 3;
    
    }
    /**
     * Creates the shared instance only when none exists yet, then returns it.
     */
    public static AddDomainReplica getInstance() {
        if (addDomainReplica == null) {
            addDomainReplica = new AddDomainReplica();
        }
        return addDomainReplica;
    }
    public ProvisioningPluginTasksStateEnum getState() {
        return currentState;
    }

    /**
     * Must be called before action for the skip to take effect, since action reads the flag at its
     * start.
     */
    public void setAttemptingIgnore(boolean val) {
        attemptingIgnore = val;
    }
        
    
    public void setState(ProvisioningPluginTasksStateEnum state) {
       currentState = state;
    }
    /**
     * Returns 0 when the replica was added, another ProvisioningTools code on failure, or -1 when
     * an exception was caught. The button goes to the progress icon first, then to ok, error or
     * go-next.
     */
    public int action() {
       
        int returnVal = 0;
        // Each call loads the four button icons from the classpath resources.
        ImageIcon runningIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon= new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon= new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon= new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
     
        ProvisioningPluginMain.log.debug("In the action of adding domain replica");
        ProvisioningPlugin.sidsd.addDomainReplicaButton.setIcon(runningIcon);
        
       
       
        try {
            ProvisioningTools provisioningTools = new ProvisioningTools();
            // Skip path: the tool call validates the skip for this step, and the flag is reset
            // whatever the outcome so only one action call is treated as a skip.
            if(attemptingIgnore) {
                returnVal = provisioningTools.skipValidation("ADDDOMAINREPLICA");
                attemptingIgnore = false;
                // A result of 1 shows go-next; other results keep the progress icon and are
                // returned unchanged.
                if(returnVal == 1)
                   ProvisioningPlugin.sidsd.addDomainReplicaButton.setIcon(currIcon); 
            } 
            else {
                returnVal = provisioningTools.addDomainReplica();
                ProvisioningPluginMain.log.debug("Executed adddoaminreplica"+ returnVal);
                // 0 gives the ok icon; any other code, e.g. -2, gives the error icon.
                if(returnVal == 0)
                    ProvisioningPlugin.sidsd.addDomainReplicaButton.setIcon(readyIcon);
                else
                    ProvisioningPlugin.sidsd.addDomainReplicaButton.setIcon(errorIcon);
            }
        }
        catch(Exception e) {
            // Exceptions raised in the try block become -1 with the error icon, so action returns
            // a code instead of throwing them.
            ProvisioningPluginMain.log.debug("Some other Exception",e);
            returnVal = -1;
            ProvisioningPlugin.sidsd.addDomainReplicaButton.setIcon(errorIcon);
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
        return ProvisioningPlugin.sidsd.addDomainReplicaButton;
    }
    /**
     * Reports canIgnore, true from the constructor; ignore returns false.
     */
    public boolean Ignore() {
        return canIgnore;
    }
    /**
     * With numberOfChildren at 3 this returns true.
     */
    public boolean HasChildren() {
        if(numberOfChildren > 0)
            return true;
        return false;
    }

    /**
     * Throws UnsupportedOperationException; Description returns TASKDESCRIPTION.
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

    /**
     * Throws UnsupportedOperationException even though numberOfChildren is 3.
     */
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
     * Chooses the message by replica status: ADDDOMAINREPLICA_MESSAGE when Utils.isReplica is
     * false, ADDDOMAINREPLICA_ADC_MESSAGE when it is true. The Boolean is unboxed in the test, so
     * a null would raise NullPointerException.
     */
    public String getMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        Boolean is_replica = Utils.isReplica();
        if(!is_replica)
            return bundle.getString("ADDDOMAINREPLICA_MESSAGE");
        else
            return bundle.getString("ADDDOMAINREPLICA_ADC_MESSAGE");
    }
     /**
      * Text for a skip request, read from the ADDDOMAINREPLICA_IGNORE key.
      */
     public String getIgnoreMessage() {
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
        return bundle.getString("ADDDOMAINREPLICA_IGNORE");
    }
    /**
     * Task name from ProvisioningTasksEnum.ADDDOMAINREPLICA.
     */
    public String getTaskName() {
        return ProvisioningTasksEnum.ADDDOMAINREPLICA.toString();
    }

  
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
        
    }
     /**
      * Both checks return 0 and do no work.
      */
     public int precheck(){
    return 0;
    
}
 public int postcheck(){
    return 0;
    
}
}
