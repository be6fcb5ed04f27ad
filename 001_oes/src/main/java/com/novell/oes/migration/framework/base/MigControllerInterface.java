/*
 * Declares the operations a migration controller offers to the rest of the framework. These cover
 * running, syncing, freezing and suspending service migrations, loading, saving and auto-saving
 * projects and project locks, and reading source and target authentication, scheduler, scenario
 * and transfer-ID state. Service lookups take either a String service name or ServicesEnum values.
 */
package com.novell.oes.migration.framework.base;

import java.util.ArrayList;

/**
 ************************************
 * Interface class for controller
 ************************************
 */
public interface MigControllerInterface {
	
	public void startMigration(ArrayList<String> arrList) 
		throws MigrationException;

	public int syncService(String srvName, boolean deltaSync) 
		throws MigrationException;

	public int freezeService(ServicesEnum[] services) 
		throws MigrationException;

	public void suspendMigration();

	public ArrayList<MigService> getRegisteredServices() 
		throws MigrationException;

	/**
	 * Takes the requested services and returns them as an array in dependency order.
	 */
	public ServicesEnum[] orderServicesByDependency(ServicesEnum[] reqService);

	public void loadProjectFromFile(String fileName) throws MigrationException;

	public void saveProjectToFile(String fileName) throws MigrationException;

	public void onConfigureService(String srvName) 
		throws MigrationException;

	public void getServicesToMigrate(String[] str);

	public AbstractServicePlugin getPluginInstance(String serviceName);
	
	public MigService getServiceInstance(String serviceName);
	
	public MigService getCurrentServiceInstance();
	
	public AbstractServicePlugin getCurrentService();
	
	public MigProgress getGlobalProgress();
	
	public String getProjectPath();
	
	public void setNewProjectPath() throws MigrationException;
	
	public String getProjectFile();
	
	public ServerAuthData getSourceAuthData();
	
	public ServerAuthData getTargetAuthData();
	
	public boolean isBothSourceAndTargetAuthenticated();
	
	public boolean isSchedulerConfigured();
	
	public boolean isScheduleExpired();
	
	boolean isMigrationRunning();
	
	public void autoSaveProject() throws MigrationException;
	
	public void setScenario(ScenariosEnum scenario);
	
	public ScenariosEnum getScenario();
	
	public void setSameTreeorDifferentTree(ScenariosEnum selTree);

	public ScenariosEnum getSameTreeorDifferentTree();
	
	public int stopServiceSync();
	
	public void removeService(String strSrvName);
	
	public boolean isTargetAuthenticated();
	
	public MigLogger getLogHandle();
	
	/**
	 * Spelled with a leading capital, as is AcquireLockOnProject; implementations and callers must
	 * use these exact names.
	 */
	public int ReleaseLockFromCurrentProject();
	
	public boolean AcquireLockOnProject(String newProjectPath);
	
	public TransferIDStateEnum getTransferIDState();
	
	/**
	 * The setter is spelled setTranferIDState while the getter is getTransferIDState;
	 * implementations must override the declared spelling.
	 */
	public void setTranferIDState(TransferIDStateEnum transferIDState); 
	
	public boolean isSourceAuthenticated();
}
