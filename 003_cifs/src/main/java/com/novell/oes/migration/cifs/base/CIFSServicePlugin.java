/*
 * Drives CIFS share migration from a NetWare source by writing share lists to temporary files in
 * the CIFS project directory and running the migcifs.sh shell script with source and target
 * connection options. migrate(), sync() and repair() each build the script command from the
 * framework's auth data and scenario. Each then makes a fresh MigProcess through newMigProcess()
 * and passes both passwords separately from the command. The share-file writers record failure in
 * shareFileWriteFailed and set cifsProjectPath, and migrate() and repair() read both right after
 * writing. Properties are kept in a cifsProperties object, while the GUI's CIFS instance supplies
 * the share, path and policy lists.
 */
package com.novell.oes.migration.cifs.base;

import com.novell.oes.migration.cifs.gui.CIFS;
import com.novell.oes.migration.cifs.gui.cifsSummary;
import com.novell.oes.migration.framework.base.AbstractServicePlugin;
import com.novell.oes.migration.framework.base.MigLogger;
import com.novell.oes.migration.framework.base.MigProcess;
import com.novell.oes.migration.framework.base.MigProgress;
import com.novell.oes.migration.framework.base.MigrationException;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.MigrationStateEnum;
import com.novell.oes.migration.framework.base.ScenariosEnum;
import com.novell.oes.migration.framework.base.ServerIDSwapInterface;
import com.novell.oes.migration.framework.base.ServiceCapabilities;
import com.novell.oes.migration.framework.base.ServicesEnum;
import com.novell.oes.migration.framework.base.SourcesEnum;
import com.novell.oes.migration.framework.gui.MigrationMainGUI;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class CIFSServicePlugin extends AbstractServicePlugin implements ServerIDSwapInterface
{  
	public final static String CIFSPATH = "cifs"; 
	/**
	 * Directory returned by frameWork.getServicePath(ServicesEnum.CIFS); set by each file writer
	 * and by migrate(), and read when the -m file path is built, so repair() depends on
	 * copySourceCifsShareToFile() having set it first.
	 */
	private String cifsProjectPath = null;
	/**
	 * Latest process made by newMigProcess(); null until the first migrate(), sync() or repair(),
	 * which is what stop() tests.
	 */
	private MigProcess cifsmigProc = null;
	private MigLogger migLogger = null;
	private MigProgress cifsProgress = null;
	/**
	 * Set true by stop() and cleared at the start of migrate().
	 */
	private boolean isMigrationStopped = false;
	/**
	 * Cleared before a share file is written and set only when that write throws IOException;
	 * migrate() and repair() read it right after the write.
	 */
	private boolean shareFileWriteFailed = false;
	/**
	 * Created on first use in loadProperties(); saveProperties() replaces it with the GUI
	 * instance's object.
	 */
	private cifsProperties m_cifsProperties = null;
	/**
	 * Message texts for progress descriptions, status strings and logs are looked up here by key.
	 */
	ResourceBundle bundle = ResourceBundle.getBundle ("com/novell/oes/migration/cifs/gui/resources/messages/cifs");
	public CIFSServicePlugin()
	{
		super.name = "Novell CIFS";
		MigrationMain.log.debug("CIFSServicePlugin:CIFSServicePlugin() entered");
		MigrationMain.log.debug("CIFSServicePlugin:CIFSServicePlugin() exited");
		
		// A CIFS GUI object that already exists, if getCIFSInstance() returns one, is reset
		// through resetGUI() before this plugin works with it.
		CIFS cifs = CIFS.getCIFSInstance();
		if ( null != cifs )
		{
			cifs.resetGUI();
		}
		
	}
	
	/**
	 * Both ServerIDSwapInterface hooks do no work and report 0.
	 */
	public int hostNameChange()
	{
		return 0;
	}
	public int ipAddressChange()
	{
		return 0;
	}

	/**
	 * Runs migcifs.sh in repair mode (-r) against the source share list:
	 * copySourceCifsShareToFile() writes cifsSourceShares.tmp and sets cifsProjectPath, which the
	 * -m option then names. A failed write returns -1 before any process is made; otherwise the
	 * script's exit value is returned, 0 meaning success.
	 */
	public int repair()
	{
		MigrationMain.log.debug("CIFSServicePlugin:repair() entered");
		String descMsg = bundle.getString("REPAIR_PHASE");
		int retVal = 0;
		String cifsCommand = "";
		// Reset here so a failure left by an earlier run cannot abort this one.
		shareFileWriteFailed = false;
		copySourceCifsShareToFile();
		if (shareFileWriteFailed)
		{
			return -1;
		}
		// newMigProcess() must run before cifsProgress is used below, since it is what assigns
		// cifsProgress.
		newMigProcess();
		cifsCommand = "sh /opt/novell/migration/sbin/migcifs.sh ";
		// Each value from the auth data goes through shellQuoted(), so spaces or quotes in an
		// address, name or tree stay inside one shell word; the SSL flags are fixed 1 or 0 and
		// need no quoting.
		cifsCommand += " -s " + shellQuoted(frameWork.getSourceAuthData().getIpAddress());
		cifsCommand += " -p " + shellQuoted(frameWork.getSourceAuthData().getPort());
		cifsCommand += " -a " + shellQuoted(frameWork.getSourceAuthData().getUserName());
		if (frameWork.getSourceAuthData().getSSL())
		{
			cifsCommand += " -f 1";
		}
		else
		{
			cifsCommand += " -f 0";
		}
		cifsCommand += " -t " + shellQuoted(frameWork.getSourceAuthData().getTreeName());
		cifsCommand += " -d " + shellQuoted(frameWork.getTargetAuthData().getIpAddress());
		cifsCommand += " -q " + shellQuoted(frameWork.getTargetAuthData().getPort());
		cifsCommand += " -b " + shellQuoted(frameWork.getTargetAuthData().getUserName());
		if (frameWork.getTargetAuthData().getSSL())
		{
			cifsCommand += " -g 1";
		}
		else
		{
			cifsCommand += " -g 0";
		}
		cifsCommand += " -m " + shellQuoted(cifsProjectPath + "/cifsSourceShares.tmp");
		MigrationMain.log.debug("Scenario: " + frameWork.getScenario().toString());		
		// Scenario codes for -S: SERVERIDSWAP 3, DIFFTREE 1, CONSOLIDATION 5, and SAMETREE,
		// MIGRATE and any other value 0. DIFFTREE is mapped here although getCapabilities() does
		// not list it.
		switch (frameWork.getScenario())
		{
		case SERVERIDSWAP:
			cifsCommand += " -S 3";
			break;
		case SAMETREE:
			cifsCommand += " -S 0";
			break;
		case DIFFTREE:
			cifsCommand += " -S 1";
			break;
		case MIGRATE:
			cifsCommand += " -S 0";
			break;
		case CONSOLIDATION:
			cifsCommand += " -S 5";
			break;
		default:
			cifsCommand += " -S 0";
			break;
		}
		
		cifsCommand += " -r";

		cifsProgress.setProgressDescriptionString(descMsg);
		cifsProgress.setStatusString("");
		
		// Passwords stay out of the command string and go to executeProcess() in a separate array,
		// source at index 0 and target at index 1.
		String authentication[] = null;
		authentication = new String[2];
		authentication[0] = frameWork.getSourceAuthData().getPassword();
		authentication[1] = frameWork.getTargetAuthData().getPassword();
		
		retVal = cifsmigProc.executeProcess(cifsCommand, (String)null, authentication, false, (String[])null);
		if ( retVal == 0 )
		{
			MigrationMain.log.debug (bundle.getString("REPAIR_SUCCESS"));
			descMsg = bundle.getString("REPAIR_SUCCESS");
		}
		else 
		{
			MigrationMain.log.debug (bundle.getString("REPAIR_FAILED"));
			descMsg = bundle.getString("REPAIR_FAILED");
		}
		cifsProgress.setProgressDescriptionString(descMsg);
		MigrationMain.log.debug("CIFSServicePlugin:repair() exited with return value " + retVal);
		return retVal;
	}
	
	/**
	 * Declares that CIFS depends on the file system service and which sources and scenarios it
	 * accepts; a new object is built on every call.
	 */
	public ServiceCapabilities getCapabilities()
	{
		ServiceCapabilities caps = new ServiceCapabilities();
		caps.dependencies = new ServicesEnum[] {ServicesEnum.FILESYSTEM};
		caps.supportedSources = new SourcesEnum[] {SourcesEnum.NW65, SourcesEnum.NW60, SourcesEnum.NW51};
		caps.supportedScenarios = new ScenariosEnum[] {ScenariosEnum.SAMETREE, ScenariosEnum.SERVERIDSWAP, ScenariosEnum.CONSOLIDATION, ScenariosEnum.MIGRATE};
		
		return caps;
	}

	/**
	 * Opens the CIFS GUI bound to this plugin and the framework; a null properties object is only
	 * logged, while a null GUI instance throws MigrationException.
	 */
	public void launchGUI() throws MigrationException
	{
		MigrationMain.log.debug("CIFSServicePlugin:launchGUI() entered");
		if (getCifsProperties() == null)
		{
			MigrationMain.log.debug("CIFSServicePlugin:cifsProperties is null");
		}
		CIFS cifs = null; 
		cifs = CIFS.getInstance(this, frameWork);
		if (cifs == null)
		{
			MigrationMain.log.debug("Error in launching CIFS GUI");
			throw new MigrationException();
		}
		cifs.showFrame(MigrationMainGUI.getInstance(), MigrationMainGUI.getInstance());
		MigrationMain.log.debug("CIFSServicePlugin:launchGUI() exited");
	}

	/**
	 * The summary is built from the GUI instance's properties, not from m_cifsProperties.
	 */
	public void showSummary(Component parentDisabledComponent) throws MigrationException
	{
		MigrationMain.log.debug("CIFSServicePlugin:showSummary() entered");						
		cifsSummary cifssumm = new cifsSummary(parentDisabledComponent);
		cifssumm.getCifsTreeSummary(CIFS.getInstance(this, frameWork).m_cifsProperties);		
		MigrationMain.log.debug("CIFSServicePlugin:showSummary() exited");
	}
	
	/**
	 * No checks are made; 0 is returned.
	 */
	public int precheck() throws MigrationException
	{
		MigrationMain.log.debug("CIFSServicePlugin:precheck() entered");
		MigrationMain.log.debug("CIFSServicePlugin:precheck() exited");
		return 0;
	}
	
	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
	 * quote, reopen), so the shell reads it literally. Example: a'b becomes 'a'\''b'. A null value
	 * becomes the text null in quotes, through String.valueOf.
	 */
	private String shellQuoted(Object value)
	{
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}
	
	/**
	 * A new process object is made for each migrate, sync and repair run; stop() stops the latest.
	 */
	private void newMigProcess()
	{
		migLogger = frameWork.getLogHandle();
		cifsmigProc = new MigProcess();
		// cifsProgress points at the framework's serviceProgress, so the description and status
		// strings set by the run methods land on that shared object.
		cifsProgress = serviceProgress;
		cifsmigProc.setCommandToLog("migcifs.sh");
		cifsmigProc.setEnableStdoutBuffer(false);
		cifsmigProc.setEnableStdErrorBuffer(false);
		cifsmigProc.setLogger(migLogger);
		cifsmigProc.setPluginToLog(ServicesEnum.CIFS.toString());
		cifsmigProc.setProgress(cifsProgress);
	}
	
	private String spaceless(String Value)
    {
        if(Value.contains(" "))
        {
            Value = "'" + Value + "'";
        }
        return Value;
    }
    
	/**
	 * Runs the main migration: writes cifsShares.tmp from the target paths, builds the same
	 * connection options as sync() plus -m, and moves progress through READY then MIGRATE before
	 * the script runs. Unlike repair(), a failed share-file write throws MigrationException. The
	 * result goes to the framework log, and progress is set to 100 whatever the exit value.
	 */
	public int migrate() throws MigrationException
	{		
		MigrationMain.log.debug("CIFSServicePlugin:migrate() entered");
		String descMsg = bundle.getString("Ready_To_Migrate");
		int retVal = 0;
		isMigrationStopped = false;
		String cifsCommand = "";
		shareFileWriteFailed = false;
		copyCifsShareToFile();
		if (shareFileWriteFailed)
		{
			throw new MigrationException();
		}
		cifsProjectPath = frameWork.getServicePath(ServicesEnum.CIFS);
		newMigProcess();
		
		cifsCommand = "sh /opt/novell/migration/sbin/migcifs.sh ";
		
		cifsCommand += " -s " + shellQuoted(frameWork.getSourceAuthData().getIpAddress());
		cifsCommand += " -p " + shellQuoted(frameWork.getSourceAuthData().getPort());
		cifsCommand += " -a " + shellQuoted(frameWork.getSourceAuthData().getUserName());
		
		if (frameWork.getSourceAuthData().getSSL())
		{
			cifsCommand += " -f 1";
		}
		else
		{
			cifsCommand += " -f 0";
		}
		
		cifsCommand += " -t " + shellQuoted(frameWork.getSourceAuthData().getTreeName());
		cifsCommand += " -d " + shellQuoted(frameWork.getTargetAuthData().getIpAddress());
		cifsCommand += " -q " + shellQuoted(frameWork.getTargetAuthData().getPort());
		cifsCommand += " -b " + shellQuoted(frameWork.getTargetAuthData().getUserName());
		if (frameWork.getTargetAuthData().getSSL())
		{
			cifsCommand += " -g 1";
		}
		else
		{
			cifsCommand += " -g 0";
		}
		cifsCommand += " -m " + shellQuoted(cifsProjectPath + "/cifsShares.tmp");
		
		MigrationMain.log.debug("Scenario: " + frameWork.getScenario().toString());		
		switch (frameWork.getScenario())
		{
		case SERVERIDSWAP:
			cifsCommand += " -S 3";
			break;
		case SAMETREE:
			cifsCommand += " -S 0";
			break;
		case DIFFTREE:
			cifsCommand += " -S 1";
			break;
		case MIGRATE:
			cifsCommand += " -S 0";
			break;
		case CONSOLIDATION:
			cifsCommand += " -S 5";
			break;
		default:
			cifsCommand += " -S 0";
			break;
		}
		// The Ready_To_Migrate description is shown with the READY state before the status
		// switches to the migration text and the MIGRATE state.
		cifsProgress.setProgressDescriptionString(descMsg);
		cifsProgress.setState(MigrationStateEnum.READY);
		descMsg = bundle.getString("CIFS_Migration");
		cifsProgress.setStatusString(descMsg);
		cifsProgress.setState(MigrationStateEnum.MIGRATE);
		
		String authentication[] = null;		
		authentication = new String[2];		
		authentication[0] = frameWork.getSourceAuthData().getPassword();
		authentication[1] = frameWork.getTargetAuthData().getPassword();		
		retVal = cifsmigProc.executeProcess(cifsCommand, (String)null, authentication, false, (String[])null);
				
		if (retVal == 0)
		{
			MigrationMain.log.debug("CIFS Migration Successfull");
			descMsg = bundle.getString("MIG_SUCCESS");
		}
		else
		{
			MigrationMain.log.debug("cifsCommand failed");
			descMsg = bundle.getString("MIG_FAILED");
		}
		cifsProgress.setProgressDescriptionString(descMsg);
		frameWork.getLogHandle().info(ServicesEnum.CIFS.toString(), "", descMsg, true);
		
		cifsProgress.setPercentageComplete(100);
		MigrationMain.log.debug("CIFSServicePlugin:migrate() exited with retVal " + retVal);
		return retVal;
	}
	
	/**
	 * copy(), restore() and cloneService() do no work for CIFS and return 0.
	 */
	public int copy() throws MigrationException
	{
		return 0;
	}

	public int restore() throws MigrationException
	{
		return 0;
	}
	
	/**
	 * Marks the run as stopped and, when a process exists, stops it and reports the stop message
	 * both on progress and as an error in the framework log; returns 0 in every case.
	 */
	public int stop() throws MigrationException
	{
		MigrationMain.log.debug("CIFSServicePlugin:stop() entered");
		int returnVal = 0;
		isMigrationStopped = true;
		// cifsmigProc exists only after migrate(), sync() or repair(). Whenever it exists,
		// cifsProgress was set with it, so the progress call cannot hit null. Before that, only
		// the flag changes.
		if (cifsmigProc != null)
		{
			MigrationMain.log.debug("cifsmigProc not null");
			cifsmigProc.stopMigration();
			String logMessage = bundle.getString("MIG_STOP");
			cifsProgress.setStatusString(logMessage);
			frameWork.getLogHandle().error(ServicesEnum.CIFS.toString(), "", logMessage);
		}
		MigrationMain.log.debug("CIFSServicePlugin:stop() exited");
		return returnVal;
	}
	
	/**
	 * Runs migcifs.sh with -c, using the same connection and scenario options as migrate(); the
	 * exit value is returned, 0 meaning success.
	 */
	public int sync() throws MigrationException
	{
		MigrationMain.log.debug("CIFSServicePlugin:sync() entered");
		
		String descMsg = bundle.getString("SYNC_PHASE");
		int retVal = 0;
		// sync passes no -m share file, unlike migrate() and repair().
		String cifsCommand = "";
		// newMigProcess() must run before cifsProgress is used below, since it is what assigns
		// cifsProgress.
		newMigProcess();
		cifsCommand = "sh /opt/novell/migration/sbin/migcifs.sh ";
		cifsCommand += " -s " + shellQuoted(frameWork.getSourceAuthData().getIpAddress());
		cifsCommand += " -p " + shellQuoted(frameWork.getSourceAuthData().getPort());
		cifsCommand += " -a " + shellQuoted(frameWork.getSourceAuthData().getUserName());
		
		if (frameWork.getSourceAuthData().getSSL())
		{
			cifsCommand += " -f 1";
		}
		else
		{
			cifsCommand += " -f 0";
		}
		
		cifsCommand += " -t " + shellQuoted(frameWork.getSourceAuthData().getTreeName());
		cifsCommand += " -d " + shellQuoted(frameWork.getTargetAuthData().getIpAddress());
		cifsCommand += " -q " + shellQuoted(frameWork.getTargetAuthData().getPort());
		cifsCommand += " -b " + shellQuoted(frameWork.getTargetAuthData().getUserName());
		if (frameWork.getTargetAuthData().getSSL())
		{
			cifsCommand += " -g 1";
		}
		else
		{
			cifsCommand += " -g 0";
		}
		MigrationMain.log.debug("Scenario: " + frameWork.getScenario().toString());		
		switch (frameWork.getScenario())
		{
		case SERVERIDSWAP:
			cifsCommand += " -S 3";
			break;
		case SAMETREE:
			cifsCommand += " -S 0";
			break;
		case DIFFTREE:
			cifsCommand += " -S 1";
			break;
		case MIGRATE:
			cifsCommand += " -S 0";
			break;
		case CONSOLIDATION:
			cifsCommand += " -S 5";
			break;
		default:
			cifsCommand += " -S 0";
			break;
		}
		
		cifsCommand += " -c";

		cifsProgress.setProgressDescriptionString(descMsg);
		cifsProgress.setStatusString("");		
		
		String authentication[] = null;		
		authentication = new String[2];		
		authentication[0] = frameWork.getSourceAuthData().getPassword();
		authentication[1] = frameWork.getTargetAuthData().getPassword();		
		retVal = cifsmigProc.executeProcess(cifsCommand, (String)null, authentication, false, (String[])null);
				
		if (retVal == 0)
		{
			MigrationMain.log.debug("CIFS Sync Successfull");
			descMsg = bundle.getString("SYNC_SUCCESS");
		}
		else
		{
			MigrationMain.log.debug("cifsCommand failed");
			descMsg = bundle.getString("SYNC_FAILED");
		}
		cifsProgress.setProgressDescriptionString(descMsg);
		MigrationMain.log.debug("CIFSServicePlugin:sync() exited with return value " + retVal);
		return retVal;
	}
	
	public int cloneService() throws MigrationException
	{
		return 0;
	}
	
	/**
	 * Creates the properties object on the first call only, then reloads it and the CIFS progress
	 * state on every call and logs each share. Any exception is logged and swallowed, so callers
	 * see no failure.
	 */
	public void loadProperties() {
		try {
			MigrationMain.log.debug("cifsServicePlugin:loadProperties() entered");
			if (m_cifsProperties == null)
			{
				m_cifsProperties = new cifsProperties();
				MigrationMain.log.debug("m_cifsProperties is created");
				if (getCifsProperties() == null)
				{
					MigrationMain.log.debug("CIFSServicePlugin:cifsProperties is not set properly");
				}
			}
			m_cifsProperties.loadProperties();
			serviceProgress.loadProperties(true, ServicesEnum.CIFS);
			Vector<String> m_cifsShareList = m_cifsProperties.m_cifsShares;
			for (int i = 0; i < m_cifsShareList.size(); i++)
			{
				MigrationMain.log.debug("cifsServicePlugin:Shares = " + m_cifsShareList.get(i));
			}
			MigrationMain.log.debug ("cifsServicePlugin:loadProperties() exited");
		} catch (Exception e) {
			MigrationMain.log.debug("Load Properties Exception" + e);
		}
	}
   
	/**
	 * Adopts the GUI instance's properties object as m_cifsProperties and saves it together with
	 * the CIFS progress state; with no GUI instance nothing is saved. Exceptions are logged and
	 * swallowed.
	 */
	public void saveProperties() {
		try {
			MigrationMain.log.debug("cifsServicePlugin:saveProperties() entered");
			if (CIFS.getCIFSInstance() != null)
			{
				m_cifsProperties = CIFS.getCIFSInstance().m_cifsProperties;
				m_cifsProperties.saveProperties();
				serviceProgress.saveProperties(true, ServicesEnum.CIFS);
				MigrationMain.log.debug ("cifsServicePlugin:saveProperties() exited");
			}
		} catch (Exception e) {
			MigrationMain.log.debug("Save Properties Exception" + e);
		}
	}
   
	/**
	 * Builds the service tree from the GUI instance's properties; any exception yields null.
	 */
	public DefaultMutableTreeNode getServiceTree()
	{
		try
		{
			MigrationMain.log.debug("CIFSServicePlugin:getServiceTree() entered");
			cifsSummary cifsSummary1 = new cifsSummary(MigrationMainGUI.getInstance());
			MigrationMain.log.debug("CIFSServicePlugin:getServiceTree() exited");
			return cifsSummary1.getcifsTree(CIFS.getInstance(this, frameWork).m_cifsProperties);
		}
		catch(Exception e)
		{
			MigrationMain.log.debug("CIFSServicePlugin:getServiceTree() exception \n" + e);
			return null;
		}
	}
   
	
	public cifsProperties getCifsProperties() {
		return m_cifsProperties;
	}

	public void setCifsProperties(cifsProperties _cifsProperties) {
		this.m_cifsProperties = _cifsProperties;
	}
	
	/**
	 * Writes every source share to cifsSourceShares.tmp, overwriting any earlier file, one per
	 * line with a trailing '#': share X is written as X#\n. A missing or empty share list returns
	 * before anything is written and without setting shareFileWriteFailed, so repair() still runs
	 * the script.
	 */
	public void copySourceCifsShareToFile() {
		MigrationMain.log.debug("CIFSServicePlugin:copySourceCifsShareToFile() entered");
		cifsProjectPath = frameWork.getServicePath(ServicesEnum.CIFS);
		String fileName = "/cifsSourceShares.tmp";
		String filePath = cifsProjectPath + fileName;
		FileOutputStream fop = null;
		File f = null;
		Vector<String> sharePaths = null;
		String entry = "";
		
		MigrationMain.log.debug ("The path for the temporary Store File is " + filePath);

		if (null == CIFS.getInstance(this, frameWork).m_cifsProperties.m_cifsShares)
			return;
		if (CIFS.getInstance(this, frameWork).m_cifsProperties.m_cifsShares.size() == 0)
			return;

		sharePaths = CIFS.getInstance(this, frameWork).m_cifsProperties.m_cifsShares;
		
		// A mkdirs() failure is only logged; if the directory is still missing, opening the file
		// throws FileNotFoundException, an IOException, which sets the failure flag.
		File projFile = new File(cifsProjectPath);
		if (!projFile.exists())
		{
			try {
				projFile.mkdirs();
			} catch (SecurityException se) {
				MigrationMain.log.debug("SecurityException occured mkdirs" + se.toString());
			}
		}
		try{
			f = new File(filePath);
			fop = new FileOutputStream (f, false);
			for (int i = 0 ; i < sharePaths.size() ; i++)
			{
				entry = sharePaths.get(i);
				MigrationMain.log.debug ("Adding Share " + entry + " to file.");

				entry += "#";
				entry += "\n";
				// getBytes() encodes with the platform default charset.
				fop.write(entry.getBytes());
				entry = "";
			}
			fop.flush();
			fop.close();
			// The success path returns here, so the exit log below is reached only after an
			// IOException.
			return;
		}
		catch (IOException e)
		{
		    MigrationMain.log.debug ("CIFSServicePlugin: Exception in source share file operation " + e);
		    shareFileWriteFailed = true;
		}
		finally {
			try {
				// Runs on every path; closing a FileOutputStream that is already closed has no
				// effect.
				if (fop != null) fop.close();
			} catch (IOException e) {
				MigrationMain.log.debug ("CIFSServicePlugin: Exception in source share file operation " + e);
			}
		}
		MigrationMain.log.debug("CIFSServicePlugin:copySourceCifsShareToFile() exited");
	}
	
	/**
	 * Builds cifsShares.tmp from /etc/mtab and the GUI's parallel sourcePaths and targetPaths
	 * lists: for each NSS mount line, every target path under that mount point is rewritten into
	 * volume form and paired with the source path at the same index. sourcePaths must be at least
	 * as long as targetPaths. A missing or empty target list returns without writing or flagging
	 * failure.
	 */
	public void copyCifsShareToFile() {
		MigrationMain.log.debug("CIFSServicePlugin:copyCifsShareToFile() entered");
		cifsProjectPath = frameWork.getServicePath(ServicesEnum.CIFS);
		String fileName = "/cifsShares.tmp";
		String filePath = cifsProjectPath + fileName;
		MigrationMain.log.debug ("The path for the temporary Store File is " + filePath);

		FileOutputStream fop = null;
		File f = null;
		ArrayList<String> modifedcifsPaths = null;
		String entry = "";
		
		String mountFilePath = "/etc/mtab";
		BufferedReader mountFileReader = null;
		
		if (null == CIFS.getInstance(this, frameWork).m_cifsProperties.targetPaths)
			return;
		if (CIFS.getInstance(this, frameWork).m_cifsProperties.targetPaths.size() == 0)
			return;

		File projFile = new File(cifsProjectPath);
		if (!projFile.exists())
		{
			try {
				projFile.mkdirs();
			} catch (SecurityException se) {
				MigrationMain.log.debug("SecurityException occured mkdirs" + se.toString());
			}
		}
		
		try{
			// mtab is opened before the output file, so if it cannot be read the
			// FileNotFoundException is caught below and no share file is created.
			mountFileReader = new BufferedReader(new FileReader(mountFilePath));
			f = new File(filePath);
			fop = new FileOutputStream (f, false);
			String line = "";
			String tmpArr[] = null;
			modifedcifsPaths = CIFS.getInstance(this, frameWork).m_cifsProperties.targetPaths;
			while((line = mountFileReader.readLine()) != null) {
	
				// Only lines mentioning nssvol are NSS volume mounts; all others are skipped.
				if (line.indexOf("nssvol") == -1) {
					//Line with 'nssvol' not present. Ignore it
					continue;
				}
				
				// mtab fields are whitespace-separated: field 0 is the mounted device, used here
				// as the volume name, and field 1 the mount point; lines with fewer than two
				// fields are skipped.
				tmpArr = line.split("\\s+");
				if (tmpArr.length < 2) {
					continue;
				} 
					
				String volName = tmpArr[0];
				String volMountPoint = tmpArr[1];
				// i walks every index of targetPaths and the loop ends once i reaches the size; a
				// target that matches several mtab lines is written once for each match.
				for (int i = 0 ; i >= 0; i++)
				{
					if (i >= modifedcifsPaths.size())
					{
						i = -1;
						break;
					}
					entry = modifedcifsPaths.get(i);
					// check if volume mount point present in targetPaths list
					if ((entry + "/").indexOf(volMountPoint + "/") != -1) {
						// Each target path that contains an NSS mount point is rewritten as
						// "<source>#<volume>:<rest>". For the mtab line "VOL1 /media/nss/VOL1
						// nssvol" and the target "/media/nss/VOL1/users/a", the path becomes
						// "VOL1/users/a", then "VOL1:users/a", then "VOL1:users\5Ca". The mount point
						// must match whole path components, anywhere in the path.
						entry = entry.replaceAll(volMountPoint , volName);
						entry = entry.replaceFirst("/", ":");
						entry = entry.replaceAll("/", "\\\\5C");
						entry += "\n";
						// The i-th source path pairs with the i-th target path.
						entry = CIFS.getInstance(this, frameWork).m_cifsProperties.sourcePaths.get(i) + "#" + entry;
						fop.write(entry.getBytes());
					}
				}
			}
			fop.flush();
			fop.close();
			mountFileReader.close();
		}
		catch (IOException e)
		{
		    MigrationMain.log.debug ("CIFSServicePlugin: Exception in share file operation " + e);
		    shareFileWriteFailed = true;
		}
		finally {
			try {
				if (fop != null) fop.close();
				if (mountFileReader != null) mountFileReader.close();
			} catch (IOException e) {
				MigrationMain.log.debug ("CIFSServicePlugin: Exception in source share file operation " + e);
			}
		}
		MigrationMain.log.debug("CIFSServicePlugin:copyCifsShareToFile() exited");
	}
	
	
	/**
	 * Writes each selected password policy from the GUI instance, one per line, to
	 * cifsPasswordPolicies.tmp, overwriting it. An empty or missing list writes nothing, and an
	 * IOException is only logged; no failure flag is set.
	 */
	public void copyPasswordPolicesToFile() {
		MigrationMain.log.debug("CIFSServicePlugin:copyCifsShareToFile() entered");
		cifsProjectPath = frameWork.getServicePath(ServicesEnum.CIFS);
		String fileName = "/cifsPasswordPolicies.tmp";
		String filePath = cifsProjectPath + fileName;
		MigrationMain.log.debug ("The path for the temporary Store File is " + filePath);

		FileOutputStream fop = null;
		File f = null;
		String entry = "";
		
		if (null == CIFS.getInstance(this, frameWork).selectPasswdPolicyList)
			return;
		if (CIFS.getInstance(this, frameWork).selectPasswdPolicyList.size() == 0)
			return;

		File projFile = new File(cifsProjectPath);
		if (!projFile.exists())
		{
			try {
				projFile.mkdirs();
			} catch (SecurityException se) {
				MigrationMain.log.debug("SecurityException occured mkdirs" + se.toString());
			}
		}
		
		try{
			f = new File(filePath);
			fop = new FileOutputStream (f, false);
			for (int i = 0 ; i < CIFS.getInstance(this, frameWork).selectPasswdPolicyList.size() ; i++)
			{
				entry = CIFS.getInstance(this, frameWork).selectPasswdPolicyList.get(i);
				entry += "\n";
				fop.write(entry.getBytes());
				
			}
			fop.flush();
			fop.close();
		}
		catch (IOException e)
		{
		    MigrationMain.log.debug ("CIFSServicePlugin:Exception in password file operation " + e);
		}
		finally {
			try {
				if (fop != null) fop.close();
			} catch (IOException e) {
				MigrationMain.log.debug ("CIFSServicePlugin:Exception in password file operation " + e);
			}
		}
		MigrationMain.log.debug("CIFSServicePlugin:copyCifsShareToFile() exited");
	}
    
}
