/*
 * Runs the step that joins the workstation to the domain as one task of the provisioning wizard,
 * and shows its progress on the task's button in the plugin GUI. A caller may first call
 * setAttemptingIgnore(true), then calls action(). action() either asks ProvisioningTools to skip
 * validation under the "DOMAINJOIN" key or runs the join itself, and switches the button icon
 * between running, done, next and error. The shared instance from getInstance keeps the state,
 * error message and pending-skip flag between calls. The other methods return fixed wizard answers
 * such as navigation flags and bundle messages.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class DomainJoin implements ProvisioningPluginTasksInterface{
    
    public final String TASKDESCRIPTION = "Joinging the workstation to the domain";
    ProvisioningPluginTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;
    /**
     * Backs getInstance; being static, it holds one shared DomainJoin per loaded class.
     */
    protected static DomainJoin domainJoin = null;
    String errorMessage = ""; 
    /**
     * One-shot flag: while true, the next action() takes the skip path instead of the real join.
     */
    boolean attemptingIgnore=false;
    
    public DomainJoin(){
        currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        this.canIgnore = true;
        // Only HasChildren() reads this. Any value above zero makes it report true, so 3 gives
        // true, while lower-case hasChildren() always returns false.
        this.numberOfChildren = 3; /*Pls set this value only after counting the number of
                          children of this concrete task. */
    }
    /**
     * Creates the instance on the first call and returns that same object afterwards. The public
     * constructor can still make separate instances that do not share this state.
     */
    public static DomainJoin getInstance(){
        if(domainJoin==null)
            domainJoin = new DomainJoin();
        return domainJoin;
    }    
	
    public void setAttemptingIgnore(boolean val) {
        this.attemptingIgnore = val;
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
        ProvisioningPluginMain.log.debug("In the action of joining the workstation to the domain");
        ProvisioningPlugin.sidsd.domainJoinButton.setIcon(runningIcon);
         try{
            ProvisioningTools tools = new ProvisioningTools();
            // Skip path: skipValidation's result is returned as is. Only 1 switches the button to
            // currIcon; any other value leaves the running icon showing.
            if(attemptingIgnore){
                returnVal=tools.skipValidation("DOMAINJOIN");
                // Cleared so that the next action() runs the real join. If skipValidation throws,
                // control jumps to the catch first and the flag stays true.
                attemptingIgnore=false;
                if(returnVal == 1) {
                    ProvisioningPlugin.sidsd.domainJoinButton.setIcon(currIcon); 
                }
            }else{   
                returnVal = tools.domainJoin();
                ProvisioningPluginMain.log.debug("Executed domainJoin"+returnVal);
                // Real path: 0 shows readyIcon. Any other code, for example 2, is still returned
                // unchanged but shows errorIcon.
                if(returnVal == 0){
                    ProvisioningPlugin.sidsd.domainJoinButton.setIcon(readyIcon);
                }
                else{
                    ProvisioningPlugin.sidsd.domainJoinButton.setIcon(errorIcon);
                }
            }
         }catch(Exception e){
                ProvisioningPluginMain.log.debug("Some other Exception",e);
                // Any exception from ProvisioningTools becomes -1 with the error icon, so the
                // caller gets a code instead of the exception.
                returnVal = -1;
                ProvisioningPlugin.sidsd.domainJoinButton.setIcon(errorIcon);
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
    public int precheck() {
        return 0;
    }
    
    public int postcheck() {
        return 0;
    }
    
    public JButton getButtonHandle(){
        return ProvisioningPlugin.sidsd.domainJoinButton;
    }
    /**
     * Returns canIgnore, which the constructor sets to true, whereas lower-case ignore() returns
     * false; the answer depends on which spelling is called.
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
     * Looks up the bundle on every call; ResourceBundle.getString throws MissingResourceException
     * if the key is absent.
     */
    public String getMessage() {
        ResourceBundle bundle=ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
	    return bundle.getString("DOMAINJOIN_MESSAGE");
    }

    public String getIgnoreMessage() {
        ResourceBundle bundle=ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
	    return bundle.getString("DOMAINJOIN_IGNORE");
    }

    public String getTaskName() {
        return ProvisioningTasksEnum.DOMAINJOIN.toString();
    }
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {
        
    }
    
}
