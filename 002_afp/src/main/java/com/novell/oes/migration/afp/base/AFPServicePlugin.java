/*
 * Connects the AFP service to the migration framework and drives its phases through a command
 * tool. init creates the progress tracker, the property holder and the tool, which is given that
 * holder and tracker; migrate, sync, stop, loadProperties and setAFPProperties all use these
 * objects, so init must run first. launchGUI opens the AFP window and at once runs its initialise
 * routine, which sends a new AFPProperties back through setAFPProperties and marks the service
 * Ready. migrate and sync each set description text and move the progress state from READY to
 * their own phase, then return the code the tool gives for that phase. Properties and progress are
 * saved and loaded under the AFP service key, and the summary and service tree are built from the
 * current properties.
 */
package com.novell.oes.migration.afp.base;

import com.novell.oes.migration.afp.gui.AFP;
import com.novell.oes.migration.afp.gui.AFPSummary;
import com.novell.oes.migration.framework.base.AbstractServicePlugin;
import com.novell.oes.migration.framework.base.MigLogger;
import com.novell.oes.migration.framework.base.MigProcess;
import com.novell.oes.migration.framework.base.MigProgress;
import com.novell.oes.migration.framework.base.MigrationException;
import com.novell.oes.migration.framework.base.MigrationFrameworkInterface;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.MigrationStateEnum;
import com.novell.oes.migration.framework.base.ScenariosEnum;
import com.novell.oes.migration.framework.base.ServerIDSwapInterface;
import com.novell.oes.migration.framework.base.ServiceCapabilities;
import com.novell.oes.migration.framework.base.ServicesEnum;
import com.novell.oes.migration.framework.base.SourcesEnum;
import com.novell.oes.migration.framework.gui.MigrationMainGUI;

import java.awt.Component;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *
 * AFP Service plugin.
 */
public class AFPServicePlugin extends AbstractServicePlugin implements ServerIDSwapInterface {

    private String afpProjectPath = null;
    private MigProcess afpMigProc = null;
    private MigLogger migLogger = null;
    private MigProgress afpProgress = null;
    private boolean isMigrationStopped = false;
    private MigrationFrameworkInterface m_migFrameRef = null;
    private AFPProperties afpProperties;
    private AFPMigTool afpMigTool;
    private AFP afp;

    /**
     * Sets the inherited name field to the display name of this service.
     */
    public AFPServicePlugin() {
        MigrationMain.log.debug("AFPServicePlugin:AFPServicePlugin() entered");
        super.name = "Novell AFP";
        MigrationMain.log.debug("AFPServicePlugin:AFPServicePlugin() exited");
    }

    @Override
    public int init(MigrationFrameworkInterface migFrameRef) {
        // The base init runs first, before any of the plugin's own objects are created.
        super.init(migFrameRef);
        MigrationMain.log.debug("AFPServicePlugin:init() entered");
        m_migFrameRef = migFrameRef;
        // The same progress object is given to the tool below, so the tool and the plugin share
        // one tracker.
        serviceProgress = new AFPProgress();
        serviceProgress.setState(MigrationStateEnum.INIT);
        afpProperties = new AFPProperties();
        // The tool starts with the properties object created here; when the plugin later gets a
        // new one, setAFPProperties passes it on.
        afpMigTool = new AFPMigTool(m_migFrameRef, afpProperties, serviceProgress);
        return 0;
    }

    @Override
    public ServiceCapabilities getCapabilities() {
        ServiceCapabilities caps = new ServiceCapabilities();
        // Declares a dependency on the file system service, three supported NetWare source
        // versions and three supported migration scenarios.
        caps.dependencies = new ServicesEnum[]{ServicesEnum.FILESYSTEM};
        caps.supportedSources = new SourcesEnum[]{SourcesEnum.NW51, SourcesEnum.NW60, SourcesEnum.NW65};
        caps.supportedScenarios = new ScenariosEnum[]{ScenariosEnum.SAMETREE, ScenariosEnum.SERVERIDSWAP, ScenariosEnum.CONSOLIDATION};
        return caps;
    }

    public MigrationFrameworkInterface getMigFrameWork() {
        return m_migFrameRef;
    }

    @Override
    public void launchGUI() throws MigrationException {
        MigrationMain.log.debug("AFPServicePlugin:launchGUI() entered");
        // getInstance always builds a new window and stores it in AFP's static fields, so each
        // launch replaces the window used before.
        afp = AFP.getInstance(this, frameWork);
        if (afp == null) {
            MigrationMain.log.debug("Error in launching AFP GUI");
            throw new MigrationException();
        }
        
        // The main GUI is both the anchor for placing the window and the component that stays
        // disabled until the window's close handler re-enables it.
        afp.showFrame(MigrationMainGUI.getInstance(), MigrationMainGUI.getInstance());
        
       

        // getAFPFrameInstance returns the same object as afp, because getInstance stores the new
        // window in both static fields.
        AFP.getAFPFrameInstance().setPropertyValues();
       
        // This is startup initialize call.
        AFP.getAFPInstance().AFPInitialiseMigration();
        // AFPInitialiseMigration shows the main window again, which brings it in front of the frame.
        afp.toFront();
        MigrationMain.log.debug("AFPServicePlugin:launchGUI() exited");
        
    }

    public void showSummary(Component parentDisabledComponent) throws MigrationException {
        MigrationMain.log.debug("AFPServicePlugin:showSummary() entered");
        // A new summary dialog is built on each call, from whatever properties the plugin holds
        // now.
        AFPSummary afpSummary = new AFPSummary(parentDisabledComponent);
        afpSummary.getAFPTreeSummary(afpProperties);
        MigrationMain.log.debug("AFPServicePlugin:showSummary() exited");
    }

    @Override
    public int precheck() throws MigrationException{
        return 0;
    }

    @Override
    public int migrate() throws MigrationException {
        MigrationMain.log.debug("AFPServicePlugin:migrate() entered");
        int returnVal = 0;
        String descMsg = "starting psminfo.xml build phase";
        MigrationMain.log.debug(descMsg);
        serviceProgress.setProgressDescriptionString(descMsg);
        serviceProgress.setState(MigrationStateEnum.READY);

        descMsg = "starting Migration";
        MigrationMain.log.debug(descMsg);
        serviceProgress.setProgressDescriptionString(descMsg);

        // The state goes to READY and then to MIGRATE before any commands run, so observers of
        // progress see the phase change first.
        serviceProgress.setState(MigrationStateEnum.MIGRATE);
        // The current properties are given to the tool again right before running, so the run uses
        // what the plugin holds at this moment.
        afpMigTool.setAFPProperties(afpProperties);
        // Both branches return the tool's code unchanged; -1 only gets its own log line.
        returnVal = afpMigTool.executeCommands( AFPPhaseTypeEnum.MIGRATE);
        if (returnVal == -1) {
            MigrationMain.log.debug("AFPServicePlugin:migrate() return value " + returnVal);
            return returnVal;
        }
        MigrationMain.log.debug("AFPServicePlugin:migrate() return value " + returnVal);
        return returnVal;
    }

    @Override
    public int copy() throws MigrationException {
        
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int restore() throws MigrationException {
        
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int stop() throws MigrationException {
        MigrationMain.log.debug("AFPServicePlugin:stop() entered");
        int returnVal = 0;
        // Runs the tool's STOP phase commands and returns that code after noting that the
        // migration was stopped.
        returnVal = afpMigTool.executeCommands(AFPPhaseTypeEnum.STOP);
        MigrationMain.log.debug("AFPServicePlugin:stopMigration() exited with returnVal" + returnVal);
        isMigrationStopped = true;
        return returnVal;
    }

    @Override
    public int sync() throws MigrationException {
        int returnVal = 0;
        MigrationMain.log.debug(
                "AFPServicePlugin:sync() entered");
        String descMsg = "starting psminfo.xml build phase";
        MigrationMain.log.debug(descMsg);
        serviceProgress.setProgressDescriptionString(descMsg);
        serviceProgress.setState(MigrationStateEnum.READY);

       

        descMsg = "starting Sync";
        MigrationMain.log.debug(descMsg);
        serviceProgress.setProgressDescriptionString(descMsg);
        // Same sequence as migrate, but the state and the command phase are SYNC.
        serviceProgress.setState(MigrationStateEnum.SYNC);
        afpMigTool.setAFPProperties(afpProperties);
        returnVal = afpMigTool.executeCommands( AFPPhaseTypeEnum.SYNC);
        if (returnVal == -1) {
            MigrationMain.log.debug("AFPServicePlugin:sync() return value " + returnVal);
            return returnVal;
        }
        MigrationMain.log.debug("AFPServicePlugin:sync() return value " + returnVal);
        return returnVal;
    }

    @Override
    public int cloneService() throws MigrationException {
        
        return 0;
    }

    @Override
    public DefaultMutableTreeNode getServiceTree() {
        MigrationMain.log.debug("AFPServicePlugin:getServiceTree() entered");
        // The summary is parented on the main GUI, and the returned tree reflects the current
        // properties.
        AFPSummary afpSummary = new AFPSummary(MigrationMainGUI.getInstance());
        MigrationMain.log.debug("AFPServicePlugin:getServiceTree() exited");
        return afpSummary.getAFPTree(afpProperties);
    }

    public void setAFPProperties(AFPProperties afpProps) {
        // Keeps the tool's reference equal to the plugin's, since migrate, sync and the summary
        // read different copies otherwise; needs init to have created the tool.
        afpProperties = afpProps;
        afpMigTool.setAFPProperties(afpProps);
    }

    public AFPProperties getAFPProperties() {
        return afpProperties;
    }

    /**
     * Each of these three callbacks only logs and returns 0.
     */
    public int ipAddressChange() {
        MigrationMain.log.debug("AFPServicePlugin: ipaddress change called");
        return 0;
    }

    public int hostNameChange() {
        MigrationMain.log.debug("AFPServicePlugin: hostname change called");
        return 0;
    }

    public int repair() {
        MigrationMain.log.debug("AFPServicePlugin: repair change called");
        return 0;
    }

    @Override
    public void loadProperties() {
        MigrationMain.log.debug("AFPServicePlugin:loadProperties() entered");
        // The holder loads its own values before progress is loaded.
        afpProperties.loadProperties();
        try {
            serviceProgress.loadProperties(true, ServicesEnum.AFP);
            // If progress loading throws, the failure is only logged, and the tool is not handed
            // the properties again.
            afpMigTool.setAFPProperties(afpProperties);
        } catch (MigrationException me) {
            MigrationMain.log.debug("AFPServicePlugin:loadProperties() error while loading");
        }
        MigrationMain.log.debug("AFPServicePlugin:loadProperties() exited");
        
    }

    @Override
    public void saveProperties() {
        MigrationMain.log.debug("AFPServicePlugin:saveProperties() entered");
        afpProperties.saveProperties();
        // Properties are saved before progress, under the same AFP service key used for loading.
        serviceProgress.saveProperties(true, ServicesEnum.AFP);
        MigrationMain.log.debug("AFPServicePlugin:saveProperties() exited");
    }
}
