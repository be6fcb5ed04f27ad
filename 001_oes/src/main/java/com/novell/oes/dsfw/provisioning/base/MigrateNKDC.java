/*
 * Wizard task that migrates NKDC user and group objects through ProvisioningTools and shows its
 * progress on the migrateNKDC button of the shared plugin dialog. action sets a running icon and
 * then does one of two things. It runs the migration, or, when a skip was armed through
 * setAttemptingIgnore, it asks the tools to validate the skip instead. It then sets an icon for
 * the outcome. The return code (0 on success, -1 when an exception escapes the tools) goes to the
 * wizard caller, and message texts come from the plugin resource bundle.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class MigrateNKDC implements ProvisioningPluginTasksInterface
{
	public final String TASKDESCRIPTION = "Migrates existing NKDC User and Group objects";
	ProvisioningPluginTasksStateEnum currentState =  null;
	boolean canIgnore;
	int numberOfChildren;
	protected static MigrateNKDC migrateNKDC = null;
	String errorMessage = "";
	boolean attemptingIgnore = false;
	/**
	 * Starts as not started and ignorable; the child count of 3 is what makes HasChildren answer
	 * true.
	 */
	public MigrateNKDC()
	{
		currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
		canIgnore = true;
		numberOfChildren = 3;
	}
	/**
	 * Creates the shared instance on the first call and returns it afterwards; the public
	 * constructor can still make separate instances.
	 */
	public static MigrateNKDC getInstance()
	{
		if(migrateNKDC ==  null)
			migrateNKDC = new MigrateNKDC();
		 return migrateNKDC;
	}
	
	public ProvisioningPluginTasksStateEnum getState() 
	{
		return currentState;
	}

	public void setState(ProvisioningPluginTasksStateEnum state) 
	{
		currentState = state;
	}
	
	public int action() 
	{
		int returnVal = 0;
		ImageIcon runningIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
		ImageIcon readyIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
 		ImageIcon errorIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
 		ImageIcon currIcon = new ImageIcon(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));
		ProvisioningPluginMain.log.debug("In the action of migrating group and user objects");
		ProvisioningPlugin.sidsd.migrateNKDCButton.setIcon(runningIcon);
		try {
			ProvisioningTools tools = new ProvisioningTools();
			// The skip flag is one-shot: it is cleared after use so the next action runs the real
			// migration. Only a return of 1 from skipValidation switches the button to the
			// next-step icon.
			if (attemptingIgnore) {
				 	returnVal = tools.skipValidation("MIGRATENKDC");
				 	attemptingIgnore = false;
				 	if (returnVal == 1) {
				 		ProvisioningPlugin.sidsd.migrateNKDCButton.setIcon(currIcon);
				 	}
			}
			else {
				returnVal = tools.migrateNKDC();
				ProvisioningPluginMain.log.debug("Executed samifyObject" + returnVal);
				// 0 means success and gets the ok icon; any other code gets the error icon and is
				// returned unchanged.
				if (returnVal == 0) {
				ProvisioningPlugin.sidsd.migrateNKDCButton.setIcon(readyIcon);
				}
				else {
					ProvisioningPlugin.sidsd.migrateNKDCButton.setIcon(errorIcon);
				}
				
			}
		}
		catch (Exception e) { 
				// Any exception from the tools is turned into -1 with the error icon, so the
				// caller gets a failure code instead of an exception.
				ProvisioningPluginMain.log.debug("Some other Exception", e);
				returnVal = -1;
				ProvisioningPlugin.sidsd.migrateNKDCButton.setIcon(errorIcon);
			}
		return returnVal;
	}
	
	public String Description() 
	{
		return TASKDESCRIPTION;
	}
	public void setErrorMessage(String message) {
			errorMessage = message;
	}
		
	public String getErrorMessage() {
			return errorMessage;
	}
	public void setAttemptingIgnore (boolean val) {
			attemptingIgnore = val;
	}	
	public JButton getButtonHandle() {
			return ProvisioningPlugin.sidsd.migrateNKDCButton; 
	}	
	public boolean Ignore() 
	{
		return canIgnore;
	}

	public boolean HasChildren() 
	{
		if(numberOfChildren > 0)
			return true;
		else
			return false;
	}

	public String getDescription() 
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void subSteps() 
	{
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
	
	@Override
	public String getMessage() {
		// getString throws MissingResourceException if the key is absent from the bundle.
		ResourceBundle  bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
		return bundle.getString("MIGRATE_NKDC_MESSAGE");
	}
	@Override
	public String getIgnoreMessage() {
		ResourceBundle  bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
		return bundle.getString("MIGRATE_NKDC_IGNORE");
 	}
	
	public String getTaskName() {
		return ProvisioningTasksEnum.MIGRATENKDC.toString();
	}
	public void setSubTasksStateIcon (ProvisioningPluginTasksStateEnum state) {
		// No sub tasks so nothing to be done here
	}
	
	public int precheck() {
		// No precheck for migratenkdc task
		return 0;
	}
	public int  postcheck() {
		// No postcheck for migratenkdc task
		return 0;
	}
}
