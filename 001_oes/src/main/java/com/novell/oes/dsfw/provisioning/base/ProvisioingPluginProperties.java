/*
 * Loads and saves the global TaskStateError string list through the ProvisioningConfModel
 * singleton. loadProperties copies the stored array into taskStateError. saveProperties writes the
 * list back after collapsing entries that share the text before their first colon.
 * sendEmailNotification is only set by the constructors here.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;

public class ProvisioingPluginProperties 
{
	public ArrayList<String> taskStateError;
	public boolean sendEmailNotification;
	
	public ProvisioingPluginProperties()
	{
		taskStateError = null;
		sendEmailNotification = false;
	}
	public ProvisioingPluginProperties(ArrayList<String> _taskStateError, boolean _sendEmailNotification)
	{
		taskStateError = _taskStateError;
		sendEmailNotification = _sendEmailNotification;
	}
	
	public void loadProperties()
	{
		ProvisioningPluginMain.log.debug("Loading Provisioning Plugin Properties");
		// Loading resets ProvisioningPlugin.scrollednumber to 0 as a side effect.
		ProvisioningPlugin.scrollednumber = 0;
		ProvisioningConfModel conf = ProvisioningConfModel.getInstance();
		
		if(conf.getGlobalStringArrayProperty(ProvisioingProperties.TaskStateError)!= null){
			
		String temp[] = conf.getGlobalStringArrayProperty(ProvisioingProperties.TaskStateError);
		// A missing or empty array leaves taskStateError as it was, which is null after the
		// no-argument constructor.
		if((temp != null) && (temp.length > 0))
		{
			
			taskStateError = new ArrayList<String>(temp.length);
			for(int i =0; i < temp.length; i++)
			{
					ProvisioningPluginMain.log.debug("in loadproperties" +temp[i]);
					// An exact repeat is moved to the end: for A:x, B:y, A:x the list ends as B:y,
					// A:x.
					if(taskStateError.contains(temp[i])) 
					{
						taskStateError.remove(temp[i]);
						ProvisioningPluginMain.log.debug("contains is true");
					}
					taskStateError.add(temp[i]);
				
			}
		}
		}
	}
	public boolean sourceDownTaskCompleted()
	{
		boolean returnvalue = false;
	
		return returnvalue;
	}
	
	public void saveProperties()
	{
		ProvisioningPluginMain.log.debug("Saving Email Notification Properties");
		ProvisioningConfModel conf = ProvisioningConfModel.getInstance();
		// With no loaded list, the stored property is left untouched.
		if(taskStateError != null)
		{
			conf.removeGlobalProperty(ProvisioingProperties.TaskStateError);
			ProvisioningPluginMain.log.debug("getting the existing properpty" + conf.getGlobalProperty(ProvisioingProperties.TaskStateError));
			conf.addGlobalProperty(ProvisioingProperties.TaskStateError, convertArrayListToArray(removeDuplicates(taskStateError)));	
		}
	}
	
	/**
	 * Entries are keyed by the text before the first colon, compared ignoring case, and a later
	 * entry takes the earlier one's place. For A:1, B:2, a:3 the result is a:3, B:2.
	 */
	ArrayList<String> removeDuplicates(ArrayList<String> strList)
	{
		int found = -1;
		ArrayList<String> returnList = new ArrayList<String>();
		ProvisioningPluginMain.log.debug("returnlist size" + returnList.size());
		ProvisioningPluginMain.log.debug("strlist size" + strList.size());
		for(int i =0; i < strList.size(); i++)
		{
			found = -1;
			String tempString = strList.get(i);
			ProvisioningPluginMain.log.debug(tempString);
			String temparray[] =tempString.split(":");
			String task = temparray[0];
			ProvisioningPluginMain.log.debug(task);
			for( int j = 0; j < returnList.size(); j++)
			{
				String returnListtempString = returnList.get(j);
				ProvisioningPluginMain.log.debug("returnList" + returnListtempString);
				String returnListtemparray[] =returnListtempString.split(":");
				String returnListtask = returnListtemparray[0];
				if(returnListtask.equalsIgnoreCase(task))
				{
					found = j;
					break;
				}
				
			}
			if(found == -1)
			{
				returnList.add(strList.get(i));
			}
			else
			{
				// Replace the earlier entry for the same task with this one
				returnList.add(found,strList.get(i));
				// The insert pushed the older entry to found+1, so this removes it.
				returnList.remove(found+1);
			}
			
		}
		return returnList;
	}
	
	String [] convertArrayListToArray(ArrayList<String> strList)
	{
		return strList.toArray((new String[(strList.size())]));
	}
}
