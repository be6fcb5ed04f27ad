package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.MigrationMainGUI;

/**
 * Holds one service's selection, configuration and completion flags and creates its plugin once,
 * by class name, on the first init call that succeeds.
 */
public class MigService {
	MigrationFrameworkInterface fw;
	ServicesEnum serviceId;
	AbstractServicePlugin plugin; // FS plugin, EDIR plugin, IPRINT plugin or DNS Plugin
	
	boolean isConfiguredFlag = false;
	boolean isSelectedFlag = false;
	boolean isMigrationComplete = false;
	boolean isMigStopped = false;
	
	
	/**
	 * 
	 * @param sid
	 */
	public MigService(ServicesEnum sid) {	
		serviceId = sid;	
		plugin = null;
	}
	
	public ServicesEnum getServiceId() {
		return serviceId;
	}

	/**
	 *  Initialise the service with the appropriate plugin
	 * @param fwInterface 
	 * @throws MigrationException  
	 */
	public int init(MigrationFrameworkInterface fwInterface) throws MigrationException  {
		MigrationMain.log.debug("in for service" + MigUtils.getClassName(serviceId) );
		
		    // The framework handle is stored before the already-initialised check, so a repeated
		    // call still replaces it while the first plugin is kept.
		    fw = fwInterface;
		    
			try {
				
				// if instance is already initialized, then simply return
				if( plugin != null ){
					return 0;
				}
				
				// Use Reflection to get an object of the required plugin class. 
				// The plugin class name is already known for the given serviceId.
				AbstractServicePlugin newPlugin = (AbstractServicePlugin) Class.forName(MigUtils.getClassName(serviceId)).newInstance();
				newPlugin.init(fwInterface);
				plugin = newPlugin;
				MigrationMain.log.debug("Intialized Service Plugin Class " +  MigUtils.getClassName(serviceId));
				return 0;

			} catch (InstantiationException ie) {
				throw new MigrationException("Failed to instantiate plugin for service" +  MigUtils.getClassName(serviceId) + ie.getMessage());
			} catch (IllegalAccessException iae) {
				throw new MigrationException("Failed to instantiate plugin for service" +  MigUtils.getClassName(serviceId) + iae.getMessage());
			} catch (ClassNotFoundException cnfe) {
				throw new MigrationException("Failed to instantiate plugin for service" +  MigUtils.getClassName(serviceId) + cnfe.getMessage());
			} 
	}

	
	public AbstractServicePlugin getServicePlugin() {
		return plugin;
	}

	/**
	 * 
	 * @param selectFlag
	 */
	public void setSelected( boolean selectFlag){
		isSelectedFlag = selectFlag;		
	}
	
	/**
	 * @param confFlag - configuration Status
	 */
	public void setConfigured( boolean confFlag){
		isConfiguredFlag = confFlag;
		// Needs init to have run, because plugin is dereferenced here. The GUI shows "Ready"
		// whatever confFlag is.
		MigrationMainGUI.getInstance().setServiceStatus( plugin.getName(),"Ready" );
	}
	
	public boolean isMigrationComplete() {
		return isMigrationComplete;
	}
	
	public boolean isSelected() {
		return isSelectedFlag;
	}
	
	public boolean isConfigured() {
		return isConfiguredFlag;
	}
	
	/**
	 * Builds project path + "/" + a per-service file. For example, project path /p with FILESYSTEM
	 * gives /p/log/migration.log. Any other id gives just "/p/".
	 */
	public String getLogFilePath(){
		StringBuffer buf = new StringBuffer();
		buf.append(fw.getProjectPath());
		buf.append("/");
		switch(serviceId){
		case FILESYSTEM:
			buf.append("log/migration.log");
			break;
		case EDIRECTORY:
			buf.append("log/edirectory.log");
			break;
		case IPRINT:
			buf.append("log/iprint.log");
			break;
		case DNS:
			buf.append("log/dns.log");
			break;
		case AFP:
		case CIFS:
			buf.append("log/migration.log");
			break;
		}
		return buf.toString();
	}

	public String getIconName(){
	MigrationMain.log.debug("MigService:getIconName start");
	String iconName = null;
	switch( serviceId ){
		
		case FILESYSTEM:
			iconName = MigrationStrings.FS_ICON;
			break;
		case EDIRECTORY:
			iconName = MigrationStrings.EDIR_ICON;
			break;
		case IPRINT:
			iconName = MigrationStrings.IPRINT_ICON;
			break;
		case DNS:
			iconName = MigrationStrings.DNS_ICON;
			break;
	}
	MigrationMain.log.debug("MigService:getIconName  retval" + iconName);
	return iconName;
	}
	
	
}
