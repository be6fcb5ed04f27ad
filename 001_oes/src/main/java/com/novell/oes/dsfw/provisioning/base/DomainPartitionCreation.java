/*
 * Runs the domain partition creation step of the provisioning wizard and mirrors its progress on
 * domainPartitionButton. A caller optionally calls setAttemptingIgnore(true), then action().
 * action() either asks ProvisioningTools to skip validation under "DOMAINPARTITIONCREATION" or
 * runs domainPartitionCreation(), and turns the result into an icon and a return code. The
 * instance from getInstance carries state, error message and the pending-skip flag between calls.
 * The other methods return fixed answers on navigation, skipping and bundle messages.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class DomainPartitionCreation implements ProvisioningPluginTasksInterface{
    
     public final String TASKDESCRIPTION = "Domain Partition Creation";
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * Backs getInstance; one static instance per loaded class.
     */
    protected static DomainPartitionCreation domainPartitionCreation = null;
    String errorMessage = ""; 
    /**
     * When true, the next action() skips validation instead of creating the partition, then clears
     * this flag.
     */
    boolean attemptingIgnore=false;
    
    public DomainPartitionCreation(){
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        this.canIgnore = true;
        // Read only by HasChildren(), which turns 3 into true; lower-case hasChildren() still
        // returns false and getChildren() throws.
        this.numberOfChildren = 3; /*PLS set this value only after counting the number of
                                                       children of this concrete task. */
        
    }
    /**
     * Lazily creates the shared instance on first use and returns it afterwards.
     */
    public static DomainPartitionCreation getInstance(){
        if(domainPartitionCreation != null)
            return domainPartitionCreation;
        else{
            domainPartitionCreation = new DomainPartitionCreation();
            return domainPartitionCreation;
        }
    }    
    
    public ProvisioningPluginTasksStateEnum getState() {
	return this.currentState;
    }

    public void setState(ProvisioningPluginTasksStateEnum state) {
	this.currentState = state;
    }
    
    public int action() {
         
        int returnVal = 0; 
        ImageIcon runningIcon = new ImageIcon(getClass().getResource( "/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(getClass().getResource( "/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(getClass().getResource( "/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon = new ImageIcon(getClass().getResource( "/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
        ProvisioningPluginMain.log.debug("In the action of domainparititoncreation");
        ProvisioningPlugin.sidsd.domainPartitionButton.setIcon(runningIcon);
         try{
            ProvisioningTools tools = new ProvisioningTools();
            // Skip path: only a result of 1 switches the button to currIcon. Any other result is
            // returned with the running icon left in place.
            if(attemptingIgnore){
                returnVal=tools.skipValidation("DOMAINPARTITIONCREATION");
                // Reset so a later action() runs the real creation; if skipValidation throws, this
                // line is not reached and the flag remains true.
                attemptingIgnore=false;
                if(returnVal == 1) {
                    ProvisioningPlugin.sidsd.domainPartitionButton.setIcon(currIcon); 
                }
            }else{   
                returnVal = tools.domainPartitionCreation();
                ProvisioningPluginMain.log.debug("Executed doaminobbjectaddition"+returnVal);
                // 0 marks success with readyIcon; any nonzero code, for example -2, is returned as
                // is with errorIcon.
                if(returnVal == 0){
                    ProvisioningPlugin.sidsd.domainPartitionButton.setIcon(readyIcon);
                }
                else{
                    ProvisioningPlugin.sidsd.domainPartitionButton.setIcon(errorIcon);
                }
            }
         }catch(Exception e){
                ProvisioningPluginMain.log.debug("Some other Exception",e);
                // An exception from ProvisioningTools is reported as -1 with errorIcon rather than
                // rethrown.
                returnVal = -1;
                ProvisioningPlugin.sidsd.domainPartitionButton.setIcon(errorIcon);
        }  
         return returnVal; 
    }
   
    public String Description(){
        return this.TASKDESCRIPTION;
    }
    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }
    
    public String getErrorMessage() {
        return this.errorMessage;
    }
    
    public JButton getButtonHandle(){
        return ProvisioningPlugin.sidsd.domainPartitionButton;
    }
    /**
     * Returns canIgnore, true from the constructor, while lower-case ignore() returns false.
     */
    public boolean Ignore(){
        return canIgnore;
    }
    /**
     * True whenever numberOfChildren is above zero; with 3 it returns true.
     */
    public boolean HasChildren(){
        if(numberOfChildren > 0)
            return true;
        else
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

   public void setAttemptingIgnore(boolean val) {
        this.attemptingIgnore = val;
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
     * Loads the bundle on each call; ResourceBundle.getString throws MissingResourceException for
     * an absent key.
     */
    public String getMessage() {
        ResourceBundle bundle=ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
	    return bundle.getString("DOMAINPARTITION_MESSAGE");
    }
    
    public String getIgnoreMessage() {
        ResourceBundle bundle=ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
	    return bundle.getString("DOMAINPARTITION_IGNORE");
    }
    
    public String getTaskName() {
        return ProvisioningTasksEnum.DOMAINPARTITION.toString();
    }

     public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
    }
    
    public int precheck() {
        return 0;
    }
    
    public int postcheck() {
        return 0;
    }
}
