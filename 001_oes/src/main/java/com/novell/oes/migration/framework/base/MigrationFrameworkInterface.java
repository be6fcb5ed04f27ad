package com.novell.oes.migration.framework.base;

/**
 * Services the framework gives to plugins. MigService passes an implementation to each plugin's
 * init, and its project path is the base of each service's log path.
 */
public interface MigrationFrameworkInterface {
	
	public MigLogger getLogHandle();
	
	public ServerAuthData getSourceAuthData();
	
	public ServerAuthData getTargetAuthData();
	
	public ADDomainServerAuthData getDomainServerAuthData();
	
	// This function is used to get the base path of the 
	// migration project.
	public String getProjectPath();
	
	// This function is used to get the file path of the given service.
	public String getServicePath(ServicesEnum serviceId);
	
	// This function updates the status shown for the given service.
	public void updateServiceStatus(String serviceName,String serviceStatus);
	
	// This function is used to get the Source Server
	// Type
	public SourcesEnum getSourceServerType();
	
	// This function is used to get the Target Server
	// Type
	public SourcesEnum getTargetServerType();
	
	// saves the current project
	public void autoSaveProject() throws MigrationException;
	
	public ScenariosEnum getScenario();
	
	public ScenariosEnum getSameTreeorDifferentTree();
	
	public boolean isSameTree();
}
