/*
 * Shows the CIFS migration settings window, built over CIFSDesign as one shared instance.
 * getInstance creates it once and later returns the same object; showFrame disables the caller's
 * component and shows the window; the OK path re-enables that component and reports the service
 * Ready to the framework. setValues copies the chosen shares, paths, policies and contexts into
 * the inherited m_cifsProperties, and resetGUI drops the shared instance so the next getInstance
 * builds a new one.
 */
package com.novell.oes.migration.cifs.gui;

import com.novell.oes.migration.cifs.base.CIFSServicePlugin;
import com.novell.oes.migration.cifs.base.cifsProperties;
import com.novell.oes.migration.framework.base.MigrationFrameworkInterface;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.MigrationStateEnum;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

public class CIFS extends CIFSDesign 
{
	/**
	 * cifs and cifsd refer to the same object once getInstance has run; cifsd is typed as the
	 * design class.
	 */
	protected  static CIFS cifs= null;
	protected  static CIFSDesign  cifsd=null;
	private Component  parentDisabledComponent=null;
	private Component  parent=null;
	protected MigrationFrameworkInterface fw ;	
	protected ArrayList<String> sourcePaths;
	protected ArrayList<String> targetPaths;
	/**
	 * Uses the design class's no-argument constructor implicitly, so fw and the plugin are not set
	 * by this path.
	 */
	public CIFS(ArrayList<String> _sourcePaths ,
			ArrayList<String>_targetPaths
	)
	{  
		sourcePaths=_sourcePaths;
		targetPaths=_targetPaths;
		m_cifsProperties= new cifsProperties(
				null,
				null, 
				sourcePaths,
				targetPaths,
				null,
				null,
				null,
				null);	    

	}
	public CIFS(CIFSServicePlugin cifsplugin,MigrationFrameworkInterface fw)
	{
		super(cifsplugin,fw);
		if(this!=null)
		{
			this.fw=fw;
		}    
		// A plugin that loaded its properties from the project hands them to the window at once,
		// before populatecifsShares or a migration reads them.
		m_cifsProperties= cifsplugin.getCifsProperties() != null ? cifsplugin.getCifsProperties() : new cifsProperties();
	}
	/**
	 * Sets the plugin on the shared instance held in cifsd, not necessarily on this object, and
	 * requires getInstance to have run first.
	 */
	public void setPlugin(CIFSServicePlugin cifsplugin)
	{
		cifsd.cifsPlugin=cifsplugin;
	}

	public static CIFS getInstance(CIFSServicePlugin cifsplugin,MigrationFrameworkInterface fw)
	{    
		MigrationMain.log.debug("CIFS:getInstance Entered()");
		if(cifs!= null)return cifs;
		MigrationMain.log.debug("CIFS:cifs is null");
		cifs= new CIFS( cifsplugin,fw); 
		if(cifs!=null)
		{
			cifsd=cifs;  
		}
		else
		{
			cifsd=null;
		}
		MigrationMain.log.debug("CIFS:getInstance Exited()");
		return cifs;
	}
	public void showFrame(Component parentValue,Component componentToDisable )
	{
		cifsd.setLocationRelativeTo(parentValue);
		cifsd.setVisible(true);
		parentDisabledComponent=componentToDisable;
		parent=parentValue;
		componentToDisable.setEnabled(false);  
	}
	/**
	 * Share names are taken from the inherited m_cifsShareNameList field rather than from a
	 * parameter, and every list is stored by reference.
	 */
	public void setValues(Vector <String>_cifsShareList,
			ArrayList<String> _sourcePaths, 
			ArrayList<String>_targetPaths,
			ArrayList<String>_PasswdPolicies, 
			ArrayList<String>_selectedPasswdPolices,
			String _srcServerContext, 
			String _destServerContext
	)
	{	    
		sourcePaths=_sourcePaths;
		targetPaths=_targetPaths;
		m_cifsProperties.sourcePaths=sourcePaths;
		m_cifsProperties.targetPaths=targetPaths;
		m_cifsProperties.m_cifsShares=_cifsShareList;
		m_cifsProperties.m_cifsShareNames=m_cifsShareNameList;
		m_cifsProperties.srcServerContext=_srcServerContext;
		m_cifsProperties.destServerContext=_destServerContext;
		m_cifsProperties.m_PasswdPolices = _PasswdPolicies;
		m_cifsProperties.m_selectedPasswdPolices = _selectedPasswdPolices;
	}
	Object getCIFSInfo()
	{
		return null;
	}

	/**
	 * showFrame must have run first, since windowClosed uses the component it stored.
	 */
	void CIFSOKButtonListener()
	{
		windowClosed();
		MigrationMain.log.debug("CIFSOKButtonListener");
		this.cifsPlugin.getMigProgress().setState(MigrationStateEnum.READY);
		MigrationMain.log.debug("Get Ready String " + bundle.getString("Ready"));
		MigrationMain.log.debug("CIFS Plugin getName " + cifsPlugin.getName());
		fw.updateServiceStatus(this.cifsPlugin.getName(), bundle.getString("Ready"));
	}
	public static CIFS getCIFSInstance()
	{
		return cifs;	
	}
	/**
	 * Only cifs is cleared; cifsd keeps the old window until the next getInstance replaces it.
	 */
	public void resetGUI()
	{
		cifs= null;
        
	}  
	void windowClosed() {
		MigrationMain.log.debug("windowClosed called");
		this.parentDisabledComponent.setEnabled(true);
		this.parentDisabledComponent.setVisible(true);
	}
}
