/*
 * Runs the step that enables local Kerberos as one task of the provisioning wizard and shows its
 * result on enableKrbButton. An optional setAttemptingIgnore(true) makes the next action() ask
 * ProvisioningTools to skip validation under "ENABLELOCALKRB". Otherwise action() runs
 * enableLocalKRB(), and in both cases it maps the outcome to an icon and a return code. The shared
 * instance from getInstance keeps state, error message and the pending-skip flag across calls.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class EnableLocalKRB implements ProvisioningPluginTasksInterface{
   
    public final String TASKDESCRIPTION = "Enable Local KRB";
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    protected static EnableLocalKRB enableLocalKRB = null;
    String errorMessage = ""; 
    /**
     * One-shot switch between the skip path and the real step in action().
     */
    boolean attemptingIgnore=false;
    
    public EnableLocalKRB(){
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        this.canIgnore = true;
        this.numberOfChildren = 0; /*PLS set this value only after counting the number of
                                                    children of this concrete task. */
        
    }
    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static EnableLocalKRB getInstance(){
        if(enableLocalKRB != null)
            return enableLocalKRB;
        else{
            enableLocalKRB = new EnableLocalKRB();
            return enableLocalKRB;
        }
    }    
    
   public void setState(ProvisioningPluginTasksStateEnum state) {
	this.currentState = state;
    }
   public ProvisioningPluginTasksStateEnum getState() {
	return this.currentState;
    } 

    public int action() {
        int returnVal = 0; 
        ImageIcon runningIcon = new ImageIcon(getClass().getResource( "/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(getClass().getResource( "/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(getClass().getResource( "/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon = new ImageIcon(getClass().getResource( "/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
        ProvisioningPluginMain.log.debug("In the action of enable local KRB");
        ProvisioningPlugin.sidsd.enableKrbButton.setIcon(runningIcon);
         try{
            ProvisioningTools tools = new ProvisioningTools();
            // Skip path: skipValidation's result is returned directly. Only 1 sets currIcon; other
            // values leave the running icon on the button.
            if(attemptingIgnore){
                returnVal=tools.skipValidation("ENABLELOCALKRB");
                // Cleared so the next action() enables Kerberos for real; an exception from
                // skipValidation bypasses this and keeps the flag true.
                attemptingIgnore=false;
                if(returnVal == 1) {
                    ProvisioningPlugin.sidsd.enableKrbButton.setIcon(currIcon); 
                }
            }else{   
                returnVal = tools.enableLocalKRB();
                ProvisioningPluginMain.log.debug("Executed enbale local KRB"+returnVal);
                // 0 shows readyIcon; any other code, for example 1, is returned as is with
                // errorIcon.
                if(returnVal == 0){
                    ProvisioningPlugin.sidsd.enableKrbButton.setIcon(readyIcon);
                }
                else{
                    ProvisioningPlugin.sidsd.enableKrbButton.setIcon(errorIcon);
                }
            }
         }catch(Exception e){
                ProvisioningPluginMain.log.debug("Some other Exception",e);
                // Exceptions from ProvisioningTools are reported as -1 with errorIcon instead of
                // being rethrown.
                returnVal = -1;
                ProvisioningPlugin.sidsd.enableKrbButton.setIcon(errorIcon);
        }
        return returnVal;
    }
    public JButton getButtonHandle(){
        return ProvisioningPlugin.sidsd.enableKrbButton;
    }
    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }
    
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Looks up ENABLEKRB_MESSAGE on each call; getString throws MissingResourceException if the
     * key is missing.
     */
    public String getMessage() {
        ResourceBundle bundle=ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
	    return bundle.getString("ENABLEKRB_MESSAGE");
    }
    
    public String getIgnoreMessage() {
        ResourceBundle bundle=ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
	    return bundle.getString("ENABLEKRB_IGNORE");
    }
    
    public String getTaskName() {
        return ProvisioningTasksEnum.ENABLEKRB.toString();
    }

    public ArrayList getChildren() {
     throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Throws UnsupportedOperationException on every call. Whether skipping is offered is answered
     * only by ignoreEnabled(), which returns true.
     */
    public boolean ignore() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean hasChildren() {
     return false;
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
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
        
    }
    
    public int precheck() {
        return 0;
    }
    
    public int postcheck() {
        return 0;
    }
}
