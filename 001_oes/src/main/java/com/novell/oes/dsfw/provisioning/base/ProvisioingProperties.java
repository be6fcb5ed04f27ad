/*
 * Key names of global configuration properties; TaskStateError is the key
 * ProvisioingPluginProperties loads and saves.
 */
package com.novell.oes.dsfw.provisioning.base;

class ProvisioingProperties 
{
	
	public final static String TaskStateError = "Task:State:Error";
	public final static String SendEmailNotification = "SendEmailNotification";
	public final static String NoOfTasks = "NoOfTasks";
}
