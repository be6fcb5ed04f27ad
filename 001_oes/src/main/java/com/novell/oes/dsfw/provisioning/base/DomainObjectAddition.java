/*
 * Runs the domain object addition step as one task of the provisioning wizard and reflects its
 * outcome on the domainObjAddButton icon. After an optional setAttemptingIgnore(true), action()
 * either calls ProvisioningTools.skipValidation with the "DOMAINOBJADDITION" key or runs
 * domainObjectAddition(), and maps the result to an icon and a return code. The instance from
 * getInstance keeps state, error message and the pending-skip flag across calls. The remaining
 * methods give fixed answers about navigation, skipping and messages.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class DomainObjectAddition implements ProvisioningPluginTasksInterface{
    
    public final String TASKDESCRIPTION = "Domain Object Addition";
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * Backs getInstance; static, so every caller of getInstance gets this one object.
     */
    protected static DomainObjectAddition domainObjectAddition = null;
    String errorMessage = ""; 
    boolean attemptingIgnore=false;
    
    public DomainObjectAddition(){
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        this.canIgnore = true;
        // Zero, so HasChildren() returns false, matching the fixed false of hasChildren().
        this.numberOfChildren = 0; /*PLS set this value only after counting the number of
                                             children of this concrete task. */
        }
    /**
     * Returns the stored instance if one exists, otherwise creates it once; objects made directly
     * with the constructor do not share its state.
     */
    public static DomainObjectAddition getInstance(){
        if( domainObjectAddition != null)
            return domainObjectAddition;
        else{
            domainObjectAddition = new DomainObjectAddition();
            return domainObjectAddition;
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
        ProvisioningPluginMain.log.debug("In the action of doaminobbjectaddition");
        ProvisioningPlugin.sidsd.domainObjAddButton.setIcon(runningIcon);
         try{
            ProvisioningTools tools = new ProvisioningTools();
            // Skip path: skipValidation's code goes straight back to the caller. Only 1 sets
            // currIcon; for other values the running icon stays on the button.
            if(attemptingIgnore){
                returnVal=tools.skipValidation("DOMAINOBJADDITION");
                // Reset so the next action() runs the real addition. An exception from
                // skipValidation skips this line, leaving the flag true.
                attemptingIgnore=false;
                if(returnVal == 1) {
                    ProvisioningPlugin.sidsd.domainObjAddButton.setIcon(currIcon); 
                }
            }else{   
                returnVal = tools.domainObjectAddition();
                ProvisioningPluginMain.log.debug("Executed doaminobbjectaddition"+returnVal);
                // 0 shows readyIcon; any other code, for example 3, is returned unchanged with
                // errorIcon.
                if(returnVal == 0){
                    ProvisioningPlugin.sidsd.domainObjAddButton.setIcon(readyIcon);
                }
                else{
                    ProvisioningPlugin.sidsd.domainObjAddButton.setIcon(errorIcon);
                }
            }
         }catch(Exception e){
                ProvisioningPluginMain.log.debug("Some other Exception",e);
                // Exceptions from ProvisioningTools are turned into -1 and the error icon instead
                // of propagating.
                returnVal = -1;
                ProvisioningPlugin.sidsd.domainObjAddButton.setIcon(errorIcon);
        }  
        return returnVal;
    }
    
    public String Description(){
        return this.TASKDESCRIPTION;
    }
       

    /**
     * Capital-S SubSteps does nothing, while lower-case subSteps below throws
     * UnsupportedOperationException; the two spellings behave differently.
     */
    public void SubSteps(){
  
    }
 
    public void setAttemptingIgnore(boolean val) {
        this.attemptingIgnore = val;
    }
    public int precheck() {
        return 0;
    }
    
    public int postcheck() {
        return 0;
    }
    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }
    
    public String getErrorMessage() {
        return this.errorMessage;
    }
    
    public JButton getButtonHandle(){
        return ProvisioningPlugin.sidsd.domainObjAddButton;
    }
    
    /**
     * Returns canIgnore (true from the constructor), while lower-case ignore() returns false.
     */
    public boolean Ignore(){
        return canIgnore;
    }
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
     * Reads DOMAINOBJECT_MESSAGE from the bundle on each call; a missing key makes getString throw
     * MissingResourceException.
     */
    public String getMessage() {
        ResourceBundle bundle=ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
	    return bundle.getString("DOMAINOBJECT_MESSAGE");
    }
    
    public String getIgnoreMessage() {
        ResourceBundle bundle=ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
	    return bundle.getString("DOMAINOBJECT_IGNORE");
    }

    public String getTaskName() {
        return ProvisioningTasksEnum.DOMAINOBJADD.toString();
    }
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
    }    
    
}
