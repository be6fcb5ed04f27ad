/*
 * Wizard task that runs the provisioning pre-check through ProvisioningTools and shows its
 * progress on the healthCheck button of the shared plugin dialog. Unlike MigrateNKDC, it refuses
 * an armed skip: action clears the flag, logs that the pre-check cannot be skipped and returns 1
 * without running anything. Otherwise the tools result sets the icon and is returned, with -1 when
 * an exception escapes. Message texts come from the feature bundle instead of the plugin bundle
 * when the installation was reported as upgraded at construction.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ProvisioingPreCheck implements ProvisioningPluginTasksInterface
{
	public final String TASKDESCRIPTION = "Pre Check";
	
	ProvisioningPluginTasksStateEnum currentState =  null;
	boolean canIgnore;
	int numberOfChildren;
	protected static ProvisioingPreCheck provisioningPreCheck = null;
	String errorMessage = "";
	boolean attemptingIgnore = false;
	Boolean isUpgraded=false;
	public ProvisioingPreCheck()
	{
		currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
		canIgnore = true;
		numberOfChildren = 0;
	 	 // Read only once here, so the instance held by getInstance keeps this answer for both
	 	 // message lookups.
	 	 isUpgraded = Utils.isUpgraded();
		
	}
	
	public void setAttemptingIgnore (boolean val) {
		attemptingIgnore = val;
	}	
	

	/**
	 * Returns the cached instance when one exists and otherwise creates and caches it; the public
	 * constructor can still make separate instances.
	 */
	public static ProvisioingPreCheck getInstance()
	{
		if(provisioningPreCheck !=  null)
			return provisioningPreCheck;
		
		provisioningPreCheck = new ProvisioingPreCheck();
		return provisioningPreCheck;
	}
	public void setState(ProvisioningPluginTasksStateEnum state) 
	{
		currentState = state;
	}

	public ProvisioningPluginTasksStateEnum getState() 
	{
		return currentState;
	}

	public int action() 
	{
		 	int returnVal = 0;
		 	ImageIcon runningIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
			ImageIcon readyIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
	 		ImageIcon errorIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
	 		ImageIcon currIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
			ProvisioningPluginMain.log.debug("In the action of provisioningprecheck");
			ProvisioningPlugin.sidsd.healthCheckButton.setIcon(runningIcon);
			try {
				
				
				// Clearing the flag first means the next action call runs the real pre-check; the
				// return of 1 with the next-step icon reports the refused skip.
				if (attemptingIgnore) {
					attemptingIgnore = false;
					returnVal = 1;	
					ProvisioningPluginMain.log.debug("Skip operation not allowed");
					ProvisioningPluginMain.getLogHandle().info("Provisioning Framework ","Validate SKIP operation ","Pre-Check operation can't be Skipped",false);
					ProvisioningPlugin.sidsd.healthCheckButton.setIcon(currIcon);
					return returnVal;
				}
				ProvisioningTools tools = new ProvisioningTools();
				returnVal = tools.precheck();
				ProvisioningPluginMain.log.debug("Executed provisioningprecheck" + returnVal);
				// 0 means the pre-check passed; any other code shows the error icon and is passed
				// back unchanged.
				if (returnVal == 0) {
					ProvisioningPlugin.sidsd.healthCheckButton.setIcon(readyIcon);
				}
				else {
					ProvisioningPlugin.sidsd.healthCheckButton.setIcon(errorIcon);
				}
			}
			catch (Exception e) { 
				// Exceptions from the tools become -1 with the error icon rather than reaching the
				// wizard.
				ProvisioningPluginMain.log.debug("Some other Exception", e);
				returnVal = -1;
				ProvisioningPlugin.sidsd.healthCheckButton.setIcon(errorIcon);
			}
			
			return returnVal;
	 
	}
	public JButton getButtonHandle() {
		 return ProvisioningPlugin.sidsd.healthCheckButton; 
	}	
	public void setErrorMessage(String msg) {
		errorMessage = msg;
	}
	public String getErrorMessage () {
		return errorMessage;
	}
	
	public String getMessage()
	{
		
		ResourceBundle  bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
		// Both bundles must hold PRECHECK_MESSAGE, or getString throws MissingResourceException.
		// The default bundle is loaded even when it is then replaced.
		if(isUpgraded){
			bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/FeaturePluginBundle");
		}
		return bundle.getString("PRECHECK_MESSAGE");
	}
	
	public String getIgnoreMessage()
	{
		ResourceBundle  bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
		if(isUpgraded){
			bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/FeaturePluginBundle");
		}
		return bundle.getString("PRECHECK_IGNORE");
	}
	public String getTaskName() {
		return ProvisioningTasksEnum.PRECHECK.toString();
	}
	public ArrayList getChildren() {

		throw new UnsupportedOperationException("Not supported yet.");
	}

	public boolean ignore()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public boolean hasChildren()
	{
		return false;
	}

	public boolean backEnabled()
	{
		return true;
	}

	public boolean forwardEnabled() 
	{
		return true;
	}

	public boolean ignoreEnabled() 
	{
		return true;
	}
	
	/**
	 * Returns a fixed command word, while getTaskName takes the name from ProvisioningTasksEnum.
	 */
	public String getCmdName() {
		return "PRECHECK";
	}

	public void setSubTasksStateIcon (ProvisioningPluginTasksStateEnum state) {
			// No sub tasks so nothing to be done here
	}
	
	public int precheck() {
		// No precheck for precheck task
		return 0;
	}
	public int  postcheck() {
		// No postcheck for precheck task
		return 0;
	}

	
}
