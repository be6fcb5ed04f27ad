/*
 * Runs a migration project between a source and a target server. It checks both servers over LDAP,
 * fetches their tree certificates and imports them into a keystore by running external commands,
 * and picks the installed service plugins that fit the tree scenario and source type. It then runs
 * migration or sync of the chosen services on background MigThread tasks, either at once or by
 * schedule. Most steps read and update projData, which autoSaveProject writes back to the project
 * file, and a file lock on that file is taken again after each save. The GUI drives the order of
 * calls: source and target authentication both have to succeed before services are added, and
 * startMigration or syncService queue MigControllerTask objects whose run method calls back into
 * startServiceMigration, startServiceSync or the stop methods. The flags suspendMigration,
 * isScheduleFinished and stopServiceSync carry stop requests from other threads into the running
 * loops.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.base.utilities.MigLdapAuthenticate;
import com.novell.oes.migration.framework.gui.MigrationMainGUI;
import com.novell.oes.migration.framework.gui.ServerIDSwap;
import com.novell.oes.migration.framework.gui.utilities.Validation;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * MigController class implementing Migration Controller Interface<p>
 * @see MigControllerInterface
 */
public class MigController implements MigControllerInterface, MigrationFrameworkInterface, AuthenticateInterface {
    //This holds the current project data

    public MigProjectModel projData;
    /**
     * Set by the constructor to the most recently built controller and handed out by the two
     * static getters, so they return null until a controller has been constructed.
     */
    static MigController migController = null;
    /**
     * Holds the lock on the project file between saves. AcquireLockOnProject fills it and
     * ReleaseLockFromCurrentProject releases it, and a null value means no lock has been taken
     * yet.
     */
    public FileLock lock;
    /**
     * The channel the lock was taken on. It stays open while the lock is held and is closed
     * together with the lock on release.
     */
    public FileChannel channel;

    /**
     * While this is false, initController runs its setup block: the default project path, the
     * first save, the GUI and the installed services.
     */
    private boolean isInitCompleted;         //To keep track of the successfull completion of controller init method.
    /**
     * The migration start thread runs startServiceMigration, either at once or at the schedule
     * start, and the stop thread fires the end-of-schedule task. isMigrationRunning and
     * suspendMigration test whether the start thread is alive.
     */
    private MigThread bkMigStartThread = null;
    private MigThread bkMigStopThread = null;
    /**
     * The sync pair works the same way as the migration threads. bkSyncStopThread is set to null
     * when a sync is started immediately, so later code only terminates it when a schedule armed
     * it.
     */
    private MigThread bkSyncStartThread;
    private MigThread bkSyncStopThread;
    /**
     * The names passed to the last startMigration call. The migration loop, getSelectedServices
     * and scheduleEnd read them, and so does stopMigration when no service is current; scheduleEnd
     * uses them to start the same set again.
     */
    private ArrayList<String> selectedServiceNames = null;
    private MigrationMainGUI migrationMainGUI = null;
    /**
     * volatile because stop calls write it on another thread and the migration loop polls it after
     * each plugin call.
     */
    private volatile boolean suspendMigration = false; //Set when the running migration is stopped
    private volatile boolean isScheduleFinished = false; //Set when the schedule end is reached
    /**
     * The queue of service names that startServiceSync works through. syncService appends to it,
     * and the sync loop's finally block or stopServiceSync clears it, so several syncService calls
     * made before the thread runs end up in one batch.
     */
    private ArrayList<String> servicesForSync = new ArrayList<String>();
    /**
     * The schedule the start and stop threads were last armed for. scheduleEnd passes it to the
     * schedule mail together with the next schedule and then moves it on.
     */
    private Schedule currentSchedule = null;
    /**
     * The sync loop checks it before each service and again after each plugin sync. syncService
     * resets it to false.
     */
    private boolean stopServiceSync = false;     //Set when the running sync is stopped
    /**
     * Rebuilt from selectedServiceNames on each getSelectedServices call, and left unchanged when
     * no names have been set.
     */
    private ArrayList<MigService> selectedServices = null;
    /**
     * Formats the time suffix of dashboard status strings such as "Synced on ..." with a two-digit
     * year and a 24-hour clock.
     */
    private final SimpleDateFormat progressDateFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
    /**
     * Only setTranferIDState changes it; getTransferIDState reports it.
     */
    private TransferIDStateEnum tranferIDState = TransferIDStateEnum.NOTSTARTED;

    /**
     * Registers this instance as the static controller and resets the shared source cluster state
     * in MigUtils to NOTIDENTIFIED, so a new controller does not keep a cluster flag from an
     * earlier source.
     */
    public MigController() {
        projData = new MigProjectModel();
        migController = this;
        isInitCompleted = false;
        MigUtils.sourceClusterState = ClusterStateEnum.NOTIDENTIFIED;

    }

    /**
     * Keeps each installed service whose plugin name matches, ignoring case, a name that the GUI
     * lists as configured. The result follows the installed-service order, not the GUI order, and
     * a service is added at most once because the inner loop stops at the first match. Example:
     * installed [File System, DNS] and GUI names [dns] give [DNS].
     */
    public ArrayList<MigService> getListOfConfiguredServices() {
        ArrayList<String> configuredServicesNames = MigrationMainGUI.getInstance().getListOfConfiguredServices();
        ArrayList<MigService> configuredServices = new ArrayList<MigService>();
        for (int i = 0; i < projData.installedServices.size(); i++) {
            MigrationMain.logDebug("Installed service ", projData.installedServices.get(i).getServiceId().toString());
            for (int j = 0; j < configuredServicesNames.size(); j++) {
                MigrationMain.logDebug("ConfiuredServicesNames", configuredServicesNames.get(j));

                if (configuredServicesNames.get(j).equalsIgnoreCase(projData.installedServices.get(i).getServicePlugin().getName())) {
                    configuredServices.add(projData.installedServices.get(i));
                    MigrationMain.log.debug("Matched so adding");
                    break;
                }
            }
        }
        return configuredServices;
    }

    /**
     * Stores the GUI reference that the status and whiteboard updates in this class write to.
     * migrationMainGUI is null until this runs.
     */
    public void initGUI() {
        migrationMainGUI = MigrationMainGUI.launchGUI(this);
    }

    /**
     * The setup block runs only on the first call. It points the project at the default path and
     * its .xml file, saves (which also takes the lock), starts the GUI and, unless openLastProject
     * returns 1, creates a MigService for each installed plugin in the FILESYSTEM to IPRINT range.
     * Unlike reInitController, a failing service.init here ends the call with the exception.
     */
    public void initController() throws MigrationException {
        if (!isInitCompleted) {
            //set the project path
            projData.currentProjPath = "/var/opt/novell/migration/DefaultProject";
            projData.miglog.SetPath(projData.currentProjPath, true);
            projData.currentProjFile = projData.currentProjPath + ".xml";
            // Runs before initGUI, so saveProjectToFile finds migrationMainGUI still null and
            // skips saving GUI properties. The save also takes the lock on the default project
            // file.
            autoSaveProject();
            initGUI();


            //check to see if we need to open any project automatically
            if (MigrationMainGUI.getInstance().openLastProject() != 1) {

                //add currently installed services

                for (ServicesEnum id : EnumSet.range(ServicesEnum.FILESYSTEM, ServicesEnum.IPRINT)) {
                    //check for service plugin class exists in classpath .
                    //If exists create the service and add to the installed services

                    if (MigUtils.isServicePluginInstalled(id) == true) {
                        MigService service;
                        service = new MigService(id);
                        service.init(this);
                        projData.installedServices.add(service);
                    } else {
                        MigrationMain.log.debug("Failed to locate service plugin class" + MigUtils.getClassName(id));
                    }
                }
            }
        }
        // Set on every call that gets this far, and the whiteboard prompt below is written on each
        // of those calls too.
        isInitCompleted = true;
        MigrationMain.log.debug("MigController:initController calling updateWhiteBoard");
        migrationMainGUI.updateWhiteBoard("Click on the Source or the Target Server to begin. Enter authentication credentials\n");
        // A control string rather than text. In this class a prompt is followed by "--save", and
        // "--rm" is sent before a prompt is replaced.
        migrationMainGUI.updateWhiteBoard("--save");
        MigrationMain.log.debug("MigController:initController end");
    }

    /**
     * Reinitalizes the entire controller when there is a change in
     * server details
     *
     */
    public void reInitController() {
        // Order matters here. Services are removed while projData.installedServices still holds
        // them, because removeService finds each name in that list, and only afterwards is the
        // list cleared and rebuilt. A plugin whose init throws is still added; the failure is only
        // logged.
        MigrationMain.log.debug("MigController:reInitController start");
        // Each service shown in the GUI table is removed. For a service that has left INIT, this
        // moves its data directory aside.
        ArrayList<String> serviList = migrationMainGUI.getServiceListFromGUI();
        for (int i = 0; i < serviList.size(); i++) {
            //remove the previous project file
            removeService(serviList.get(i));

        }
        //clear the maingui data
        migrationMainGUI.resetGUI();
        //set the state to be init
        getGlobalProgress().setState(MigrationStateEnum.INIT);
        // Cleared after the global state is reset and then refilled with new MigService objects,
        // so the earlier plugin instances and their progress are dropped.
        projData.installedServices.clear();
        //add the installed services
        for (ServicesEnum id : EnumSet.range(ServicesEnum.FILESYSTEM, ServicesEnum.IPRINT)) {
            //check for service plugin class exists in classpath .
            //If exists create the service and add to the installed services

            if (MigUtils.isServicePluginInstalled(id) == true) {
                MigService service;
                service = new MigService(id);
                try {
                    service.init(this);
                } catch (MigrationException me) {
                    MigrationMain.log.debug("Failed to Init service plugin class" + MigUtils.getClassName(id));
                }
                projData.installedServices.add(service);
            } else {
                MigrationMain.log.debug("Failed to locate service plugin class" + MigUtils.getClassName(id));
            }
        }
        // Called last, once the service list has been rebuilt for the new server details.
        ServerIDSwap.resetInstance();

        MigrationMain.log.debug("MigController:reInitController end");
    }

    /**
     * getAuthenticationInterface returns the interface specific to authentication
     * functions between the components in View(MigrationMainGUI) and Controller (MigController)
     * @return Authentication interface for View and Controller to interact.
     */
    public static AuthenticateInterface getAuthenticateInterface() {

        // Hands out the same static instance, typed as AuthenticateInterface for the view. It is
        // null before any controller has been constructed.
        return migController;
    }

    public static MigController getMigControllerInstance() {
        return migController;
    }

    @Override
    public void removeService(String serviceName) {
        // The name has to belong to an entry in projData.installedServices, because the lookup
        // gives null otherwise and its result is used straight away.
        MigService migService = getServiceInstance(serviceName);

        // A service still in INIT has nothing to move aside, so this method does nothing for it.
        if (migService.plugin.getMigProgress().getState() != MigrationStateEnum.INIT) {
            //also call init on the plugin to remove its data

            migService.plugin.init(this);

            //move the service data aside to the first free numbered directory
            String servicePath = getServicePath(migService.getServiceId());
            File curPath = new File(servicePath);

            // Tries the suffixes 0 to 99 and uses the first name that does not exist. For example,
            // with ".../fs0/" already present, ".../fs" is renamed to ".../fs1/". The loop stops
            // after the first free name whether or not the rename worked. If all 100 names exist,
            // nothing is moved, but the configuration entry is still removed.
            for (int i = 0; i < 100; i++) {
                String tempStr = servicePath + i + "/";
                File newFile = new File(tempStr);
                if (!newFile.exists()) {
                    // renameTo moves the whole directory in one step. getServicePath recreates an
                    // empty directory at the old path the next time it is called for this service.
                    if (curPath.renameTo(newFile) == true) {
                        boolean makeDirVal = false;
                        try {
                            makeDirVal = newFile.mkdirs();
                            MigrationMain.log.debug("MigController: removeServices: creation of dir return value " + makeDirVal);
                        } catch (Exception e) {
                            MigrationMain.log.debug("Exception occured during creation of dir return value " + makeDirVal);
                        }
                        MigrationMain.log.debug("Moving the service directory contents from " + curPath.toString() + " To " + newFile.toString());
                    } else {
                        MigrationMain.log.debug("Failed to Create service dir " + newFile.toString());
                    }
                    break;
                }
            }
            // Drops the service's entry from the shared configuration model. This happens only
            // when the service had left INIT.
            MigConfModel.getInstance().removeService(migService.getServiceId());

        }
    }

    /**
     * getServicesToMigrate method adds the given services to the service table
     * of the GUI once both source and target are authenticated
     */
    @Override
    public void getServicesToMigrate(String[] services) {
        // Does nothing unless both servers are authenticated, and that check also switches the
        // TransferID button on or off. Each named service has its plugin initialised again and
        // gets a table row with its name, dependency list and icon.
        MigrationMain.log.debug("MigController:getServicesToMigrate start");
        boolean returnvalue;
        returnvalue = isBothSourceAndTargetAuthenticated();
        if (returnvalue == true) {
            MigrationMain.logDebug("isBothSourceAndTargetAuthenticated returning", returnvalue);
            MigrationMain.log.debug("MigController:getServicesToMigrate enabling the migratecomboxbox");

            // Each name must belong to an installed service, because getServiceInstance gives null
            // for any other name.
            for (String service : services) {
                MigService migService = getServiceInstance(service);
                String curServiceName = migService.plugin.getName();
                String depStr = getDependencies(migService.plugin);
                migService.plugin.init(this);
                migrationMainGUI.setTableDataRow(null, curServiceName, null, depStr, migService.getIconName());
            }
        }
        MigrationMain.log.debug("MigController:getServicesToMigrate end");

    }

    /**
     * getDependencies returns the services the plugin depends on as the service table
     * shows them, comma separated, or null when it has none
     */
    public static String getDependencies(AbstractServicePlugin plugin) {
        // Joins the dependencies with commas, using each value's toString. For two dependencies A
        // and B the result is A, a comma, then B, with no spaces. A null or empty array leaves
        // depStr null, and setTableDataRow receives that null as it is.
        ServicesEnum[] deps = plugin.getCapabilities().dependencies;
        String depStr = null;
        if (deps != null && deps.length > 0) {
            StringBuffer depStrBuf = new StringBuffer();
            for (int j = 0; j < deps.length; j++) {
                // The separator goes before every element except the first, so the result never
                // ends with a comma.
                if (j > 0) {
                    depStrBuf.append(",");
                }
                depStrBuf.append(deps[j].toString());
            }
            depStr = depStrBuf.toString();
        }
        return depStr;
    }

    @Override
    public AbstractServicePlugin getPluginInstance(String servName) {
        // A linear search by plugin name, ignoring case. The first match wins, and null is
        // returned, with a debug line, when nothing matches.
        MigService migService;
        for (int i = 0; i < projData.installedServices.size(); i++) {
            migService = projData.installedServices.get(i);
            if (servName.equalsIgnoreCase(migService.plugin.getName())) {
                return migService.plugin;
            }
        }
        MigrationMain.log.debug("getPluginInstance: returning null for service " + servName);
        return null;
    }

    /**
     * getServicePluginInstance method returns the instance of MigService class
     *
     * @return <MigService>
     */
    @Override
    public MigService getServiceInstance(String servName) {
        // The same search as getPluginInstance, but it returns the MigService wrapper. The caller
        // gets null when no installed plugin has the name.
        MigService migService;
        for (int i = 0; i < projData.installedServices.size(); i++) {
            migService = projData.installedServices.get(i);
            if (servName.equalsIgnoreCase(migService.plugin.getName())) {
                return migService;
            }
        }
        MigrationMain.log.debug("getServiceInstance: returning null for service " + servName);
        return null;
    }

    /**
     * Gets the Current service
     *
     * @return MigService
     */
    @Override
    public MigService getCurrentServiceInstance() {
        // Set per service by the migration and sync loops and cleared when they end.
        // stopScheduledMigration also clears it.
        return projData.currentService;
    }

    @Override
    public AbstractServicePlugin getCurrentService() {
        // Unwraps the current service's plugin. stopMigration and stopServiceSync take a null
        // result to mean that no service is running.
        if (projData.currentService != null) {
            return projData.currentService.getServicePlugin();
        }
        return null;
    }

    @Override
    public MigProgress getGlobalProgress() {
        // The project-wide progress. loadProjectFromFile replaces this object, so a reference kept
        // across a load points at the old progress.
        return projData.globalProgress;
    }

    /**
     * On Service Status update It invokes the Main GUI method,
     * setServiceStatus.
     * @param serviceName name of configured service
     * @param stateString service status
     *
     */
    @Override
    public void updateServiceStatus(String serviceName, String stateString) {
        // A plain "Ready" from a plugin in PRECHECK, MIGRATE or SYNC is replaced by the dashboard
        // string, and so is any status while the plugin is READY and the dashboard string starts
        // with "Mig" or "Sync". This keeps the outcome of the last run, such as "Migrated on ...",
        // visible in the table. A null or empty dashboard string leaves stateString as it was.
        MigrationMain.log.debug("MC:updateServiceStatus() serviceName: " + serviceName + " stateString: " + stateString);
        MigService service = getServiceInstance(serviceName);
        String dbStatus = service.getServicePlugin().getMigProgress().getDashBoardStatusString();

        MigrationMain.log.debug("dbStatus: " + dbStatus);

        // compareTo("") != 0 is a test that the string is not empty.
        if (dbStatus != null && dbStatus.compareTo("") != 0) {
            MigrationStateEnum currentState = service.plugin.getMigProgress().getState();
            // The "Ready" test ignores case. Example: state MIGRATE, stateString "ready" and
            // dbStatus "Migration Failed on ..." show "Migration Failed on ...".
            if (stateString.compareToIgnoreCase("Ready") == 0 && (currentState == MigrationStateEnum.PRECHECK || currentState == MigrationStateEnum.MIGRATE || currentState == MigrationStateEnum.SYNC)) {
                stateString = dbStatus;
                MigrationMain.log.debug("MC:updateServiceStatus() dbStatus: " + dbStatus + " stateString: " + stateString);
            } else if (currentState == MigrationStateEnum.READY && (dbStatus.startsWith("Mig") || dbStatus.startsWith("Sync"))) {
                stateString = dbStatus;
                MigrationMain.log.debug("MC:updateServiceStatus() dbStatus: " + dbStatus + " stateString: " + stateString);
            }
        }
        // Whichever branch ran, enableMigrate is called after the status is set.
        migrationMainGUI.setServiceStatus(serviceName, stateString);
        migrationMainGUI.enableMigrate();
    }

    @Override
    public MigLogger getLogHandle() {
        return projData.miglog;
    }

    /**
     * Returns the installed services that support the current tree scenario and source type
     * @return list of supported services
     * @throws MigrationException if the tree information is missing
     */
    @Override
    public ArrayList<MigService> getRegisteredServices() throws MigrationException {
        // Works out the tree scenario from the stored tree names: equal, ignoring case, gives
        // SAMETREE, otherwise DIFFTREE. It writes this to projData.migTreeScenario before
        // filtering, so this call replaces any value set through setSameTreeorDifferentTree. A
        // service qualifies when its capabilities list both that scenario and the source server
        // type; with a clustered source it must also declare cluster support.
        MigrationMain.log.debug("MigController:getRegisteredServices start");
        ArrayList<MigService> registeredServices = new ArrayList<MigService>();

        boolean isScenarioSupported = false;
        boolean isSourceSupported = false;

        // Both details objects must already be stored. If either tree name is null, the method
        // throws before any filtering.
        String srcTree = projData.sourceServerDetails.treeName;
        String tgtTree = projData.targetServerDetails.treeName;
        if (srcTree != null && tgtTree != null) {
            // Example: "TREE_A" and "tree_a" give SAMETREE, while "TREE_A" and "TREE_B" give
            // DIFFTREE.
            if (srcTree.equalsIgnoreCase(tgtTree) == true) {
                projData.migTreeScenario = ScenariosEnum.SAMETREE;
            } else {
                projData.migTreeScenario = ScenariosEnum.DIFFTREE;
            }
        } else {
            throw new MigrationException("Failed to get the NDS Tree information");
        }


        MigrationMain.logDebug("getRegisteredServices: ", projData.migTreeScenario);


        for (int i = 0; i < projData.installedServices.size(); i++) {
            MigService srv = projData.installedServices.get(i);
            ServiceCapabilities caps = srv.plugin.getCapabilities();
            // Reset for each service so that one service's match does not carry over to the next.
            isScenarioSupported = false;
            isSourceSupported = false;

            //check if current selected scenario is supported by this particular service
            //
            for (int j = 0; j < caps.supportedScenarios.length; j++) {
                MigrationMain.logDebug("caps.supportedScenarios: ", caps.supportedScenarios[j]);
                if (caps.supportedScenarios[j] == projData.migTreeScenario) {
                    isScenarioSupported = true;
                    break;
                }
            }

            //check if current source type is supported by this particular service
            //
            for (int j = 0; j < caps.supportedSources.length; j++) {
                if (caps.supportedSources[j] == projData.sourceServerDetails.serverType) {
                    isSourceSupported = true;
                    break;
                }
            }

            MigrationMain.log.debug(srv.serviceId.toString() + " isSourceSupported=" + isSourceSupported + " isScenarioSupported= " + isScenarioSupported + " caps.hasclusterEnabled=" + caps.hasclusterEnabled);

            /*add to registered services list if both the below conditions are satisfied
             * Current scenario is supported
             * Current source is supported
             * A clustered source additionally needs cluster support
             */

            MigrationMain.log.debug("getRegisteredServices() - MigUtils.getSourceClusterState(): " + MigUtils.getSourceClusterState().toString());

            // authenticateSourceServer sets this shared cluster state. With IDENTIFIED, a service
            // that matches both scenario and source is still skipped when hasclusterEnabled is
            // false.
            if (MigUtils.getSourceClusterState() == ClusterStateEnum.IDENTIFIED) {
                if (isSourceSupported == true && isScenarioSupported == true && caps.hasclusterEnabled == true) {
                    MigrationMain.log.debug("adding service " + MigUtils.getClassName(srv.serviceId));
                    registeredServices.add(srv);
                } else {
                    MigrationMain.log.debug("unsupported scenario for service " + MigUtils.getClassName(srv.serviceId));
                }
            } else {
                if (isSourceSupported == true && isScenarioSupported == true) {
                    MigrationMain.log.debug("adding service " + MigUtils.getClassName(srv.serviceId));
                    registeredServices.add(srv);
                } else {
                    MigrationMain.log.debug("unsupported scenario for service " + MigUtils.getClassName(srv.serviceId));
                }
            }
        }
        MigrationMain.log.debug("MigController:getRegisteredServices end");
        return registeredServices;

    }

    /**
     * Preserves the original SSCert that the source server has. If
     * there is an existing SSCert.der in /etc/opt/novell/certs, it is
     * moved to SSCert.der.migsave
     * @return boolean value
     */
    public boolean preserveOriginalSSCert() {
        // Moves an existing SSCert.der aside before getSSCert runs, so the fresh certificate does
        // not replace it for good; revertOriginalSSCert undoes the move. Returns true only when
        // the file existed and mv returned 0, and false both when there was nothing to move and
        // when the move failed.
        boolean returnVal = true;
        File originalSSCert = new File("/etc/opt/novell/certs/SSCert.der");
        if (originalSSCert.exists()) {
            try {
                MigProcess proc = new MigProcess();

                proc.setEnableStdoutBuffer(true);
                proc.setEnableStdErrorBuffer(true);

                StringBuffer sb = new StringBuffer();

                int retVal = 0;

                // One command string with fixed paths, so no part of it needs quoting.
                sb.append("/bin/mv").append(" ").append("/etc/opt/novell/certs/SSCert.der").append(" ").append("/etc/opt/novell/certs/SSCert.der.migsave");
                // A result other than 0 counts as a failure and is logged together with the stdout
                // and stderr buffers enabled above.
                retVal = proc.executeProcess(sb.toString(), null, null, false, (String[]) null);

                if (retVal != 0) {
                    MigrationMain.log.debug("Exception while preserving the original SSCert.der ");
                    MigrationMain.log.debug(proc.getOutputMessagesList().toString());
                    MigrationMain.log.debug(proc.getErrorMessagesList().toString());
                    returnVal = false;
                }
            } catch (Exception e) {
                MigrationMain.log.debug("Exception while preserving the original SSCert.der " + e);
                returnVal = false;
            }
        } else {
            returnVal = false;
        }
        return returnVal;
    }

    /**
     * Revertrs back to the source server cert after getSSCert has been
     * executed. It moves SSCert.der.migsave to SSCert.der
     * @return true if the certificate was restored
     */
    public boolean revertOriginalSSCert() {
        // The counterpart of preserveOriginalSSCert. It moves the .migsave copy back to
        // SSCert.der. It returns false when there is no saved copy, which is the outcome when
        // nothing was preserved.
        boolean returnVal = true;
        File originalSSCert = new File("/etc/opt/novell/certs/SSCert.der.migsave");
        if (originalSSCert.exists()) {
            try {
                MigProcess proc = new MigProcess();

                proc.setEnableStdoutBuffer(true);
                proc.setEnableStdErrorBuffer(true);

                StringBuffer sb = new StringBuffer();
                int retVal = 0;

                sb.append("/bin/mv").append(" ").append("/etc/opt/novell/certs/SSCert.der.migsave").append(" ").append("/etc/opt/novell/certs/SSCert.der");
                retVal = proc.executeProcess(sb.toString(), null, null, false, (String[]) null);

                if (retVal != 0) {
                    MigrationMain.log.debug("Exception while reverting the original SSCert.der ");

                    returnVal = false;
                }
            } catch (Exception e) {
                MigrationMain.log.debug("Exception while reverting the original SSCert.der " + e);
                returnVal = false;
            }
        } else {
            returnVal = false;
        }

        return returnVal;
    }

    /**
     * Checks if the source and target tree names are the same.
     * @return the source server data if both are in the same tree, otherwise null
     */
    public ServerAuthData verifyAndGetSourceServerCredentials() {
        // Used while the source is authenticated and the target is not yet. It looks up this
        // machine's address and tree, and returns the stored source details only when that tree
        // equals the source tree, ignoring case. Any missing value along the way gives null.
        MigrationMain.log.debug("verifyAndGetSourceServerCredentials(): entered");

        //if target is authenticated, it shudnt treat this as same tree.

        if (projData.targetAuthDone == true) {
            // Once the target is authenticated, null is returned whatever the trees are.
            return null;
        }

        if (projData.sourceAuthDone == true) {
            String targetIPAddress = MigUtils.getLocalIPAddress();
            if (targetIPAddress == null) {
                MigrationMain.log.debug("targetIPAddress is null");
                return null;
            }
            MigrationMain.log.debug("target IPAddress is " + targetIPAddress);
            String targetTreeName = MigUtils.getTreeName(targetIPAddress);
            if (targetTreeName == null) {
                MigrationMain.log.debug("target TreeName is null");
                return null;
            }
            MigrationMain.log.debug("target treename is " + targetTreeName);
            if (projData.sourceServerDetails.treeName == null) {
                MigrationMain.log.debug("source TreeName is null");
                return null;
            }
            MigrationMain.log.debug("source treename is " + projData.sourceServerDetails.treeName);
            if (projData.sourceServerDetails.treeName.compareToIgnoreCase(targetTreeName) == 0) {
                MigrationMain.log.debug("Source and target servers are in same tree");
                return projData.sourceServerDetails;
            }
        }
        return null;
    }

    /**
     * Checks if the source and target tree names are same.
     * Given the target server authenticated, the function verifies if the target server and the source server
     * we 're attempting to authenticate to are in the same tree.
     * @param sourceIPAddress ip address of the source server
     * @return the target server data if both are in the same tree, otherwise null
     */
    public ServerAuthData verifyAndGetTargetServerCredentials(String sourceIPAddress) {
        // The mirror of the source check. If the target is already authenticated, the tree for
        // sourceIPAddress is looked up and compared, ignoring case, with the stored target tree,
        // and only a match returns the target details. Every other case, an unauthenticated target
        // included, gives null.
        MigrationMain.log.debug("verifyAndGetTargetServerCredentials(): entered");

        if (projData.targetAuthDone == true) {

            if (sourceIPAddress == null) {
                MigrationMain.log.debug("source IPAddress is null");
                return null;
            }
            MigrationMain.log.debug("source IPAddress is " + sourceIPAddress);
            String sourceTreeName = MigUtils.getTreeName(sourceIPAddress);
            if (sourceTreeName == null) {
                MigrationMain.log.debug("source TreeName is null");
                return null;
            }
            MigrationMain.log.debug("source treename is " + sourceTreeName);
            if (projData.targetServerDetails.treeName == null) {
                MigrationMain.log.debug("target TreeName is null");
                return null;
            }
            MigrationMain.log.debug("target treename is " + projData.targetServerDetails.treeName);
            if (projData.targetServerDetails.treeName.compareToIgnoreCase(sourceTreeName) == 0) {
                MigrationMain.log.debug("Source and target servers are in same tree");
                return projData.targetServerDetails;
            }

        }

        return null;
    }

    /**
     * Authenticates with the server. It supports secure and unsecure ldap connections
     * @param srcData Encapsulates the source server data that the user has provided
     * to the framework during the source server authentication.
     * @return true if the authentication succeeded
     * @throws MigrationAuthenticationException
     */
    @Override
    public boolean authenticateSourceServer(ServerAuthData srcData) throws MigrationAuthenticationException {
        // Steps in order: clear sourceAuthDone; LDAP bind and disconnect, secure or plain; then,
        // on success, detect the OS, check the root password for Linux sources, get the source
        // type, reinitialise if the IP or cluster option changed, store the details and set the
        // cluster state. A failed bind returns false. Failures after a successful bind throw
        // MigrationAuthenticationException while sourceAuthDone is still false.
        MigrationMain.log.debug("MigController:authenticateSourceServer start");
        getLogHandle().info("Migration Framework", "SourceServer Authentication", "Attempting to Connect to Source with the parameters", false);
        MigLdapAuthenticate auth = new MigLdapAuthenticate();

        boolean retval = false;
        // Cleared first so that a failed or throwing attempt leaves the source unauthenticated.
        // The check on the next line then turns TransferID off.
        projData.sourceAuthDone = false;
        //Check and enable the Migration scenario selection i.e same tree or different tree
        checkAndEnableMigrationScenarioSelection();

        if (srcData.useSecureAuth == true) {
            getLogHandle().info("Migration Framework", "SourceServer Authentication", "Authenticating using LDAP(secure) ", false);
            retval = auth.secureConnect(srcData.ipAddress, srcData.userName, srcData.password, srcData.ldapPort);

            getLogHandle().info("Migration Framework", "SourceServer Authentication", "Authenticating to the Source Server returned " + retval, false);
            // The bind only proves the credentials. The connection is closed straight away, and
            // the disconnect result is only logged.
            boolean disconnectretval = auth.secureDisconnect();
            MigrationMain.logDebug("AuthsecureDisconnect returned value", disconnectretval);
        } else {
            getLogHandle().info("Migration Framework", "SourceServer Authentication", "Authenticating using LDAP(unsecure) ", false);
            retval = auth.connect(srcData.ipAddress, srcData.userName, srcData.password, srcData.ldapPort);

            getLogHandle().info("Migration Framework", "SourceServer Authentication", "Authenticating to the Source Server returned " + retval, false);
            boolean disconnectretval = auth.disconnect();
            MigrationMain.logDebug("AuthDisconnect returned value", disconnectretval);
        }

        if (retval == true) {
            boolean isServerLinux = false;
            boolean passwordReturnValue = false;
            try {
                MigrationMain.log.debug("Getting the source server's type ");
                getLogHandle().info("Migration Framework", "SourceServer Authentication", "Detecting the source server version ", false);

                isServerLinux = MigUtils.isServerLinux(srcData);

            } catch (MigrationException me) {
                throw new MigrationAuthenticationException("Could not detect Source Server's Operating System Version");

            }

            // Only Linux sources need their root password checked; other sources go straight to
            // the type lookup.
            if (isServerLinux == true) {
                passwordReturnValue = MigUtils.checkRootPassword(srcData.rootPassword, srcData.ipAddress, true);
                if (passwordReturnValue == false) {
                    throw new MigrationAuthenticationException("Authentication to Server Failed. root password is incorrect.");

                }
            }
            SourcesEnum srcType = MigUtils.getSourceType(srcData);
            if (srcType == null) {
                throw new MigrationAuthenticationException("Could not retrieve Source Server's Operating System Version");

            }

            //check if source server changed and reinitialize the controller
            //the GUI may have been initialized with services for the previous source server
            if (projData.sourceServerDetails != null) {
                // The IPs are compared as exact strings, so any textual difference counts as a new
                // source and reinitialises the controller before the new details are stored.
                String oldServerValue = projData.sourceServerDetails.getIpAddress();
                String newServerValue = srcData.getIpAddress();
                MigrationMain.log.debug("oldClusterOption: " + projData.sourceServerDetails.getClusterResource() + " newClusterOption: " + srcData.getClusterResource());

                if (oldServerValue.compareTo(newServerValue) != 0) {
                    getLogHandle().info("Migration Framework", "SourceServer Authentication", "Source server changed. Re-initializing controller ", false);
                    reInitController();
                } else if (projData.sourceServerDetails.getClusterResource() != srcData.getClusterResource()) {
                    getLogHandle().info("Migration Framework", "SourceServer Authentication", "Is Cluster Resource option has changed. Re-initializing controller ", false);
                    reInitController();
                }
            }
            // A new ServerAuthData is built from srcData, and the tree name and the detected type
            // are set on it explicitly. getSourceAuthData returns this object.
            projData.sourceServerDetails = new ServerAuthData(srcData);
            projData.sourceServerDetails.treeName = srcData.treeName;
            projData.sourceServerDetails.serverType = srcType;

            MigrationMain.logDebug("Source server type is ", projData.sourceServerDetails.serverType.toString());

            projData.sourceAuthDone = true;
            // The cluster flag is kept on the stored details through setSourceClusterState and
            // also in MigUtils, which getRegisteredServices reads. setSourceClusterState writes to
            // projData.sourceServerDetails, so it has to run after that object is assigned.
            if (srcData.getClusterResource() == true) {
                MigrationMain.log.debug("setting cluster option to IDENTIFIED");
                setSourceClusterState(true);
                MigUtils.setSourceClusterState(ClusterStateEnum.IDENTIFIED);
            } else {
                MigrationMain.log.debug("setting cluster option to NOTIDENTIFIED");
                setSourceClusterState(false);
                MigUtils.setSourceClusterState(ClusterStateEnum.NOTIDENTIFIED);
            }
        } else {
            projData.sourceAuthDone = false;
        }

        MigrationMain.log.debug("MigController:authenticateSourceServer retval" + retval);
        MigrationMain.log.debug("MigController:authenticateSourceServer projData.sourceAuthDataDone " + projData.sourceAuthDone);
        // Called again once the outcome is known, so the scenario prompt and the TransferID button
        // follow the new state.
        checkAndEnableMigrationScenarioSelection();

        return retval;
    }

    @Override
    public boolean authenticateDomainServer(ADDomainServerAuthData domainData) throws MigrationAuthenticationException {

        // Stores the domain details, then accepts them only when verifyKinitForADServer returns 0.
        // Any other value returns false, and the stored details stay in place.
        MigrationMain.log.debug("MigController:authenticateDomainServer() entered");

        // getInstance runs before ServerIDSwap.fwController is read, and SwapMigTool is built from
        // that field.
        ServerIDSwap.getInstance();
        SwapMigTool swapMigTool = new SwapMigTool(ServerIDSwap.fwController);


        // Stored before the check and kept even when the check fails.
        projData.domainServerDetails = new ADDomainServerAuthData(domainData);
        int returnVal = swapMigTool.verifyKinitForADServer();

        if (returnVal != 0) {
            MigrationMain.log.debug("MigController:verifyKinitForADServer() returned: " + returnVal);
            return false;
        } else {
            MigrationMain.log.debug("MigController:verifyKinitForADServer() returned: " + returnVal);
        }


        return true;
    }

    /**
     * Uses novell native getSSCert utility to retrieve the tree's certificate
     * and moves it to SourceCert.der in the migration conf directory.
     * @param srcData
     * @return true if the certificate was retrieved and stored
     */
    @Override
    public boolean getSourceTreeCertificate(ServerAuthData srcData) {
        // Steps: move any existing SSCert.der aside, run getSSCert against the source, move the
        // SSCert.der it leaves to SourceCert.der in the conf directory, and in finally put the
        // saved certificate back. If getSSCert fails or an exception occurs, the method clears
        // sourceAuthDone and returns false. A failed final move returns false without clearing the
        // flag.
        MigrationMain.log.debug("MigController:getSourceServerTreeCert start");
        getLogHandle().info("Migration Framework", "Getting Source tree certificate", "using getSSCert command", false);
        boolean retval = false;
        try {
            // The result is only logged, since a missing original is not treated as an error.
            boolean certPreserved = preserveOriginalSSCert();
            MigrationMain.log.debug("MigController:getSourceServerCert(): Preserving original /etc/opt/novell/certs/SSCert.der " + certPreserved);

            getLogHandle().info("Migration Framework", "Getting Source tree certificate", "Using " + srcData.ipAddress + " to retrieve Source tree certificate", false);

            String command = "LC_ALL=en_US.UTF-8 /opt/novell/oes-install/util/getSSCert -a ";

            // ldapToEdirDn converts the user name, and it is then quoted like the IP and the tree
            // name, so values containing spaces stay single arguments.
            String formattedUserName = MigrationMain.formatStringWithQuotes(MigrationMain.ldapToEdirDn(srcData.userName));

            StringBuffer sb = new StringBuffer();

            // The command takes the shape getSSCert -a <ip> -t <tree> -u <user>, with each value
            // passed through formatStringWithQuotes.
            sb.append(command).append(MigrationMain.formatStringWithQuotes(srcData.ipAddress)).append(" ").append("-t ").append(MigrationMain.formatStringWithQuotes(srcData.treeName)).append(" ").append("-u ").append(formattedUserName);

            MigrationMain.log.debug("MigController:getSourceServerTreeCert() command: " + sb.toString());

            int retVal = 0;
            getLogHandle().info("Migration Framework", "Getting Source tree certificate", "executing command: " + sb.toString(), false);

            //the admin password is passed to getSSCert through the environment
            String[] env = {
                "ADM_PWD=" + srcData.password
            };
            MigProcess proc = new MigProcess();

            proc.setEnableStdoutBuffer(true);
            proc.setEnableStdErrorBuffer(true);

            // Unlike the plain mv calls, this one passes env as the last argument.
            retVal = proc.executeProcess(sb.toString(), null, null, false, env);

            if (retVal != 0) {
                getLogHandle().error("Migration Framework", "getSSCert", "Command failed with message");
                MigUtils.logMessageForGetCert(proc.getOutputMessagesList(), false);
                MigUtils.logMessageForGetCert(proc.getErrorMessagesList(), true);
                // Clearing sourceAuthDone makes the source count as unauthenticated again, so the
                // next isBothSourceAndTargetAuthenticated call turns TransferID off.
                projData.sourceAuthDone = false;
                return false;
            }

            proc = new MigProcess();

            proc.setEnableStdoutBuffer(true);
            proc.setEnableStdErrorBuffer(true);

            sb = new StringBuffer();
            retVal = 0;
            //create the source certificate in conf dir for cli usage

            sb.append("/bin/mv").append(" ").append("/etc/opt/novell/certs/SSCert.der").append(" ").append("/opt/novell/migration/plugin/conf/SourceCert.der");
            // A move rather than a copy, so SSCert.der no longer exists afterwards and the
            // standard location is free for revertOriginalSSCert in finally.
            retVal = proc.executeProcess(sb.toString(), null, null, false, (String[]) null);

            if (retVal != 0) {
                getLogHandle().info("Migration Framework", "MigController:getSourceServerTreeCert(): ", "Exception while copying certificate to /opt/novell/migration/plugin/conf/SourceCert.der ", false);

                retval = false;
            } else {
                getLogHandle().info("Migration Framework", "MigController:getSourceServerTreeCert(): ", "Copied certificate to /opt/novell/migration/plugin/conf/SourceCert.der ", false);

                retval = true;
            }
        } catch (Exception e) {
            MigrationMain.log.debug("Getting the source tree certificate failed");
            getLogHandle().error("Migration Framework", "MigController:getSourceServerTreeCert(): ", "Getting source server tree certificate failed with exception" + e.toString() + " - " + e.getMessage());
            MigrationMain.log.debug(e);
            projData.sourceAuthDone = false;
            return false;
        } finally {
            // finally runs on every path, the early returns included, so a preserved certificate
            // is moved back whenever the restore's mv succeeds.
            boolean certReverted = revertOriginalSSCert();
            MigrationMain.log.debug("MigController:getSourceServerTreeCert(): Reverting original /etc/opt/novell/certs/SSCert.der " + certReverted);
        }
        return retval;
    }

    /**
     * Fetches the tree name and the ip address of the source server using
     * ndsstat linux utility
     * @param servData
     * @return true if the details were retrieved
     *
     */
    @Override
    public boolean getSourceServerConfigDetails(ServerAuthData servData) {
        // Fills servData in place. The tree name comes from MigUtils.getTreeName. If ipAddress is
        // not a valid IP, it is resolved as a host name and replaced by the result. The host name
        // is then looked up from that IP. A missing tree or an unresolved name clears
        // sourceAuthDone and returns false, and the host name lookup result is stored even when it
        // is null.
        MigrationMain.log.debug("MigController:getSourceServerConfigDetails start");
        String treename = null;
        String sourceIP = null;

        MigrationMain.log.debug("Finding Source Server eDirectory Tree Name");
        getLogHandle().info("Migration Framework", "getSourceServerConfigDetails()", "Finding Source Server eDirectory Tree Name using command: ndsstat -h " + servData.ipAddress, false);
        treename = MigUtils.getTreeName(servData);
        if (treename == null) {
            getLogHandle().error("Migration Framework", "getSourceServerConfigDetails():getTreeName() ", "Command failed");
            projData.sourceAuthDone = false;
            return false;
        } else {
            servData.treeName = treename;
        }

        if (Validation.IsValidIP(servData.ipAddress) == false) {
            sourceIP = MigUtils.getRemoteIPAddress(servData.ipAddress);
            if (sourceIP == null) {
                getLogHandle().error("Migration Framework", "getRemoteIPAddress()", "Failed to get the source IP Addess from host name");
                projData.sourceAuthDone = false;
                return false;
            }
            servData.ipAddress = sourceIP;
        }

        servData.hostName = MigUtils.getHostNameFromDNS(servData.ipAddress);

        MigrationMain.log.debug("Retrieved Source IP Address " + servData.ipAddress + " HostName " + servData.hostName + " TreeName " + servData.treeName);
        return true;
    }

    /**
     * Stores the source server certificates in the keystore of migration framework
     * @return true if the certificate was imported
     */
    @Override
    public boolean importSourceTreeCert(ServerAuthData srcData) {
        // Two keytool steps against the framework keystore: delete any entry under the alias,
        // which is the source IP, then import SourceCert.der under that alias and point the JVM
        // trust store properties at the keystore. Every failure path clears sourceAuthDone and
        // returns false.
        boolean retval = false;
        getLogHandle().info("Migration Framework", "importSourceTreeCert()", "Using " + srcData.ipAddress + " to import Source Tree certificate", false);
        StringBuffer sb = new StringBuffer();
        try {
            int retVal = 0;

            MigProcess proc = new MigProcess();

            proc.setEnableStdoutBuffer(true);
            proc.setEnableStdErrorBuffer(true);
            getLogHandle().info("Migration Framework", "Importing Source Tree certificate", "Importing certificate to Java keystore (/opt/novell/migration/plugin/conf/novellStore.keystore)", false);

            // With the IP as alias, authenticating to the same source again replaces its entry,
            // while a different source adds a new one.
            String aliasName = srcData.ipAddress;

            File testfile = new File("/opt/novell/migration/plugin/conf/novellStore.keystore");
            // The store password is kept in a one-element array because executeProcess takes an
            // array in that argument position. The same value is also appended to the command
            // line.
            String[] authentication = new String[1];
            authentication[0] = "migration";
            // A keystore that does not exist yet has nothing to delete, so this step is skipped
            // and retval stays false until the import succeeds.
            if (testfile.exists() == true) {       //Check the keystore exists
                MigrationMain.log.debug("keystore file exists in source");
                sb.append("/usr/bin/keytool -delete -noprompt -alias ");
                sb.append(aliasName);
                sb.append("  -keystore /opt/novell/migration/plugin/conf/novellStore.keystore -storepass " + authentication[0]);

                try {
                    retVal = 0;
                    retVal = proc.executeProcess(sb.toString(), null, authentication, false, (String[]) null);
                    ArrayList<String> outputMessage = proc.getOutputMessagesList();
                    boolean exists = true;

                    for (int j = 0; j < outputMessage.size(); j++) {
                        String s = outputMessage.get(j);
                        // The phrase has to appear after the first character of an output line.
                        // When it does, the missing alias counts as nothing to delete rather than
                        // as a failure.
                        if (s.indexOf("does not exist") > 0) {
                            exists = false;
                            break;
                        }
                    }

                    if (exists == true) {
                        getLogHandle().info("Migration Framework", "importSourceTreeCert()", "Deleting existing source tree certificate using command: " + sb.toString(), false);
                    }
                    // Only a non-zero exit while the alias existed is fatal. For example, exit 1
                    // together with a "does not exist" line carries on to the import.
                    if (retVal != 0 && exists == true) {
                        getLogHandle().error("Migration Framework", "keytool delete ", "Command failed");
                        projData.sourceAuthDone = false;
                        return false;
                    } else {
                        retval = true;
                    }
                } catch (Exception e) {
                    MigrationMain.log.debug(e);
                    getLogHandle().error("Migration Framework", "importSourceTreeCert()", "Deleting certificates failed");
                    projData.sourceAuthDone = false;
                    return false;
                }

            }

            sb = new StringBuffer();
            sb.append("/usr/bin/keytool -import -alias ");
            sb.append(aliasName);
            sb.append(" -file /opt/novell/migration/plugin/conf/SourceCert.der  -noprompt -keystore /opt/novell/migration/plugin/conf/novellStore.keystore -storepass ");
            sb.append(authentication[0]);

            try {
                File beforeFile = new File("/opt/novell/migration/plugin/conf/novellStore.keystore");
                // The keystore length before the import is kept so that it can be compared with
                // the length after keytool returns.
                long initialLength = beforeFile.length();
                MigrationMain.logDebug("beforeFile.length", beforeFile.length());
                retVal = 0;
                proc = new MigProcess();
                getLogHandle().info("Migration Framework", "importSourceTreeCert()", " command: " + sb.toString(), false);
                retVal = proc.executeProcess(sb.toString(), null, authentication, false, (String[]) null);
                if (retVal != 0) {
                    Object[] err = proc.getErrorMessagesList().toArray();

                    getLogHandle().error("Migration Framework", "keytool import ", "Command failed: " + (String) err[0]);
                    MigrationMain.log.error(sb.toString() + "failed with error " + (String) err[0]);
                    projData.sourceAuthDone = false;
                    return false;
                }
                //wait for three seconds if the keystore file size has not changed yet

                File afterFile = new File("/opt/novell/migration/plugin/conf/novellStore.keystore");
                if (initialLength == afterFile.length()) {
                    Thread.sleep(3000);
                }
                //Set the keystore and its password as system properties
                System.setProperty("javax.net.ssl.trustStore", "/opt/novell/migration/plugin/conf/novellStore.keystore");
                // These are JVM-wide system properties, so they affect the whole process and not
                // just this controller.
                System.setProperty("javax.net.ssl.trustStorePassword", authentication[0]);
                retval = true;
            } catch (Exception e) {
                MigrationMain.log.debug(e);
                getLogHandle().error("Migration Framework", "importSourceTreeCert()", "Storing source tree certificate failed with Exception " + e.toString() + " - " + e.getMessage());

                projData.sourceAuthDone = false;
                return false;
            }
            MigrationMain.log.debug("returrned from keytool");

            return retval;
        } catch (Exception e) {
            MigrationMain.log.debug("Importing the source server certificate failed");
            getLogHandle().error("Migration Framework", "importSourceTreeCert()", "Storing source tree certificate failed with exception" + e.toString() + " - " + e.getMessage());
            MigrationMain.log.debug(e);
            projData.sourceAuthDone = false;
            return false;
        }
    }

    /**
     * This fucntion will print the source certificate file
     * @param servData
     * @return the keytool output
     */
    @Override
    public ArrayList<String> printSourceCertificate(ServerAuthData servData) {
        // Runs keytool -printcert on SourceCert.der and returns the stdout lines for display. The
        // exit status is not checked. On an exception it returns the empty list and clears
        // sourceAuthDone.
        MigProcess proc = new MigProcess();
        StringBuffer sb = new StringBuffer();
        String[] authentication = new String[1];
        authentication[0] = "migration";
        ArrayList<String> outputMessage = new ArrayList<String>();

        sb.append("/usr/bin/keytool -printcert ");
        sb.append("-file /opt/novell/migration/plugin/conf/SourceCert.der ");

        try {
            proc.setEnableStdoutBuffer(true);
            proc.executeProcess(sb.toString(), null, authentication, false, (String[]) null);
            outputMessage = proc.getOutputMessagesList();
        } catch (Exception e) {
            getLogHandle().error("Migration Framework", "Source Server Authentication", "Keytool printcert failed");
            MigrationMain.log.debug(e);
            projData.sourceAuthDone = false;
        }

        return outputMessage;
    }

    /**
     * projData.sourceServerDetails must already be set, because the flag is written straight onto
     * that object.
     */
    public void setSourceClusterState(boolean clusterState) {
        projData.sourceServerDetails.clusterResource = clusterState;
    }

    /**
     *checksIfBothSourceandTargetAuthenticated and enables  Migration scenario selection.
     */
    public void checkAndEnableMigrationScenarioSelection() {
        // When both sides are authenticated, turns TransferID on and replaces the whiteboard
        // prompt with the next-step hint. Otherwise the whiteboard is left alone, and
        // isBothSourceAndTargetAuthenticated has already turned TransferID off.
        boolean returnvalue;
        returnvalue = isBothSourceAndTargetAuthenticated();

        if (returnvalue == true) {
            MigrationMainGUI.getInstance().setTransferID(true);
            MigrationMainGUI.getInstance().updateWhiteBoard("--rm");
            MigrationMainGUI.getInstance().updateWhiteBoard("Click on Add button to select a specific service for the migration"
                    + " or click on TransferID button to do transfer id without doing migration");
            MigrationMainGUI.getInstance().updateWhiteBoard("--save");
        }
    }

    /**
     * Authenticates with the target server. It supports secure and unsecure ldap connections
     * @param tgtData
     * @return true if the authentication succeeded
     * @throws MigrationAuthenticationException
     */
    @Override
    public boolean authenticateTargetServer(ServerAuthData tgtData) throws MigrationAuthenticationException {
        // The same shape as the source path. After a successful bind the root password is always
        // checked, without OS detection; the details are stored with their type from
        // MigUtils.getTargetType, and a null tree name throws. Unlike the source path, a change of
        // target does not reinitialise the controller.
        MigrationMain.log.debug("MigController:authenticateTargetServer start");
        getLogHandle().info("Migration Framework", "TargetServer Authentication", "Attempting to connect to Target with the parameters", false);
        MigLdapAuthenticate auth = new MigLdapAuthenticate();

        boolean retval = false;
        // Cleared first so the check on the next line, and any throw further down, see an
        // unauthenticated target.
        projData.targetAuthDone = false;

        //Check and enable the Migration scenario selection i.e same tree or different tree
        checkAndEnableMigrationScenarioSelection();

        if (tgtData.useSecureAuth == true) {
            getLogHandle().info("Migration Framework", "TargetServer Authentication", "Authenticating to the Target Server(secure) ", false);
            retval = auth.secureConnect(tgtData.ipAddress, tgtData.userName, tgtData.password, tgtData.ldapPort);
            boolean disconnectretval = auth.secureDisconnect();
            MigrationMain.logDebug("authsecuredisconnect", disconnectretval);
        } else {
            getLogHandle().info("Migration Framework", "TargetServer Authentication", "Authenticating to the Target Server ", false);
            retval = auth.connect(tgtData.ipAddress, tgtData.userName, tgtData.password, tgtData.ldapPort);
            boolean disconnectretval = auth.disconnect();
            MigrationMain.logDebug("authdisconnect", disconnectretval);
        }


        if (retval == true) {
            // retval now holds the password check result, and a failed check throws rather than
            // returning false.
            retval = MigUtils.checkRootPassword(tgtData.rootPassword, tgtData.ipAddress, false);
            MigrationMain.logDebug("Checkrootpassword returned", retval);
            if (retval == false) {
                throw new MigrationAuthenticationException("Authentication to Server Failed. root password is incorrect.");
            }
            projData.targetServerDetails = new ServerAuthData(tgtData);
            projData.targetServerDetails.treeName = tgtData.treeName;

            projData.targetServerDetails.serverType = MigUtils.getTargetType(tgtData);

            // The tree name comes from tgtData, which getTargetServerConfigDetails fills when it
            // has run on the same object. If this throws, the details are already stored but
            // targetAuthDone stays false.
            if (projData.targetServerDetails.treeName == null) {
                throw new MigrationAuthenticationException("Failed to get the edir Tree information");

            }

            projData.targetAuthDone = true;

        } else {
            projData.targetAuthDone = false;
        }

        MigrationMain.log.debug("MigController:authenticateTargetServer retval" + retval);
        checkAndEnableMigrationScenarioSelection();
        return retval;
    }

    /**
     * Fetches the target tree's certificate using novell native getSSCert utility
     * when it is not present yet, and copies it to TargetCert.der for CLI usage.
     * @param tgtData
     * @return true if the certificate is available
     */
    @Override
    public boolean getTargetTreeCertificate(ServerAuthData tgtData) {
        // An existing SSCert.der is used as it is, and getSSCert runs only when that file is
        // missing. In both cases SSCert.der is then copied to TargetCert.der in the conf
        // directory. Any failure clears targetAuthDone and returns false.
        MigrationMain.log.debug("MigController:getTargetTreeCertificate start");
        getLogHandle().info("Migration Framework", "getTargetTreeCertificate()", "Attempting to connect to Target with the parameters", false);

        boolean retval = false;
        try {
            File originalSSCert = new File("/etc/opt/novell/certs/SSCert.der");
            MigProcess proc = new MigProcess();
            int retVal = 0;
            StringBuffer sb = new StringBuffer();

            // Only a missing file makes the method contact the target with the admin credentials.
            if (!originalSSCert.exists()) {
                MigrationMain.log.debug("Calling the getSSCert with the required parameters");
                String command = "LC_ALL=en_US.UTF-8 /opt/novell/oes-install/util/getSSCert -a ";
                String formattedUserName = MigrationMain.formatStringWithQuotes(MigrationMain.ldapToEdirDn(tgtData.userName));

                sb.append(command).append(MigrationMain.formatStringWithQuotes(tgtData.ipAddress)).append(" ").append("-t ").append(MigrationMain.formatStringWithQuotes(tgtData.treeName));
                sb.append(" ").append("-u ").append(formattedUserName);

                //the admin password is passed to getSSCert through the environment
                String[] env = {
                    "ADM_PWD=" + tgtData.password
                };
                getLogHandle().info("Migration Framework", "getTargetTreeCertificate()", "Executing command to get Target Tree Certificate: " + sb.toString(), false);

                proc.setEnableStdoutBuffer(true);
                proc.setEnableStdErrorBuffer(true);
                retVal = proc.executeProcess(sb.toString(), null, null, false, env);

                if (retVal != 0) {
                    getLogHandle().error("Migration Framework", "getSSCert For Target ", "Command failed");
                    MigUtils.logMessageForGetCert(proc.getOutputMessagesList(), false);
                    MigUtils.logMessageForGetCert(proc.getErrorMessagesList(), true);
                    projData.targetAuthDone = false;
                    return false;
                }

                MigrationMain.log.debug("returned from the getsscert");
            }

            //Copy the Target certificate to the conf dir for CLI usage
            getLogHandle().info("Migration Framework", "getTargetTreeCertificate()", "Copy certificate to /opt/novell/migration/plugin/conf/TargetCert.der for CLI usage ", false);


            proc = new MigProcess();

            proc.setEnableStdoutBuffer(true);
            proc.setEnableStdErrorBuffer(true);

            sb = new StringBuffer();
            retVal = 0;

            // cp leaves SSCert.der in place. The source path moves it instead and restores the
            // original afterwards.
            sb.append("/bin/cp").append(" ").append("/etc/opt/novell/certs/SSCert.der").append(" ").append("/opt/novell/migration/plugin/conf/TargetCert.der");
            retVal = proc.executeProcess(sb.toString(), null, null, false, (String[]) null);

            if (retVal != 0) {
                getLogHandle().error("Migration Framework", "Copy certificate for CLI usage.", "Command failed");
                MigUtils.logMessageForGetCert(proc.getOutputMessagesList(), false);
                MigUtils.logMessageForGetCert(proc.getErrorMessagesList(), true);
                projData.targetAuthDone = false;
                return false;
            }
        } catch (Exception e) {
            MigrationMain.log.debug("Getting the target tree certificate failed");
            getLogHandle().error("Migration Framework", "getTargetTreeCertificate()", "Getting certificate failed");
            MigrationMain.log.debug(e);
            projData.targetAuthDone = false;
            return false;
        }
        retval = true;
        return retval;
    }

    /**
     * Gets the ip address, tree name and the host name of target server.
     * @param servData ServerAuthData object
     * @return true if the details were retrieved
     */
    @Override
    public boolean getTargetServerConfigDetails(ServerAuthData servData) {
        // A null ipAddress defaults to this machine's address. The host name is looked up before
        // the tree, so it is set on servData even when the tree lookup then fails. A host name
        // given as ipAddress is not converted to an IP here, unlike the source path. A missing IP
        // or tree clears targetAuthDone and returns false.
        MigrationMain.log.debug("MigController:getTargetServerConfigDetails start");
        if (servData.ipAddress == null) {
            servData.ipAddress = MigUtils.getLocalIPAddress();

            if (servData.ipAddress == null) {
                projData.targetAuthDone = false;
                MigrationMain.log.debug("Failed to get Target IP Address");
                getLogHandle().error("Migration Framework", "getTargetServerConfigDetails()", "Failed to get Target IP Address");
                return false;
            }
        }

        servData.hostName = MigUtils.getHostNameFromDNS(servData.ipAddress);

        getLogHandle().info("Migration Framework", "getTargetServerConfigDetails()", "Finding Target Server eDirectoty Tree Name using command: ndsstat -h " + servData.ipAddress, false);
        String treename = MigUtils.getTreeName(servData);
        if (treename == null) {
            MigrationMain.log.debug("ndsstat command failed. Failed to get Tree Name.");
            getLogHandle().error("Migration Framework", "getTargetServerConfigDetails()", "ndsstat command failed. Failed to get Tree Name");
            projData.targetAuthDone = false;
            return false;
        } else {
            servData.treeName = treename;
        }

        MigrationMain.log.debug("Retrieved Target IP Address " + servData.ipAddress + " HostName " + servData.hostName + " TreeName " + servData.treeName);

        return true;

    }

    /**
     * Stores the target server certificates in the keystore of migration framework
     * @param tgtData
     * @return true if the certificate was imported
     */
    @Override
    public boolean importTargetTreeCert(ServerAuthData tgtData) {
        // The same delete-then-import sequence as importSourceTreeCert, with TargetCert.der and
        // the target IP as alias; failures clear targetAuthDone. Both imports write to one
        // keystore, so the source and target certificates sit side by side under their IP aliases,
        // and a source and target with the same IP share a single alias.
        MigrationMain.log.debug("MigController:importTargetTreeCert() start");
        getLogHandle().info("Migration Framework", "Importing Target Tree certificate", "Attempting to connect to Target with the parameters", false);

        boolean retval = false;
        try {
            String aliasName = tgtData.ipAddress;

            String[] authentication = new String[1];
            authentication[0] = "migration";
            StringBuffer sb = new StringBuffer();
            int retVal = 0;

            getLogHandle().info("Migration Framework", "Importing Target Tree certificate", "Importing certificate to Java keystore (/opt/novell/migration/plugin/conf/novellStore.keystore)", false);

            // This process runs the delete, and the import below gets a new MigProcess.
            MigProcess proc = new MigProcess();

            File testfile = new File("/opt/novell/migration/plugin/conf/novellStore.keystore");
            if (testfile.exists() == true) {       //Check if the keystore exists
                MigrationMain.log.debug("keystore file exists in target");
                sb.append("/usr/bin/keytool -delete -noprompt -alias ");
                sb.append(aliasName);
                sb.append("  -keystore /opt/novell/migration/plugin/conf/novellStore.keystore -storepass " + authentication[0]);

                try {
                    retVal = 0;
                    getLogHandle().info("Migration Framework", "importTargetTreeCert()", "keytool delete command to be executed to delete target tree certificate", false);
                    getLogHandle().info("Migration Framework", "importTargetTreeCert()", "Executing command : " + sb.toString(), false);
                    retVal = proc.executeProcess(sb.toString(), null, authentication, false, (String[]) null);
                    ArrayList<String> outputMessage = proc.getOutputMessagesList();

                    boolean exists = true;

                    for (int j = 0; j < outputMessage.size(); j++) {
                        String s = outputMessage.get(j);
                        if (s.indexOf("does not exist") > 0) {
                            exists = false;
                            break;
                        }
                    }
                    if (exists == true) {
                        getLogHandle().info("Migration Framework", "importTargetTreeCert()", "Using keytool to delete existing alias" + tgtData.ipAddress, false);
                    }
                    // The same rule as for the source: a non-zero exit only fails when no "does
                    // not exist" line was found in the output.
                    if (retVal != 0 && exists == true) {
                        getLogHandle().error("Migration Framework", "importTargetTreeCert()", "Command failed: " + sb.toString());
                        projData.targetAuthDone = false;
                        return false;
                    }
                } catch (Exception e) {
                    MigrationMain.log.debug(e);
                    getLogHandle().error("Migration Framework", "importTargetTreeCert()", "Deleting alias certificates failed");
                    projData.targetAuthDone = false;
                    return false;
                }

            }

            sb = new StringBuffer();
            sb.append("/usr/bin/keytool -import -noprompt -alias ");
            sb.append(aliasName);
            sb.append(" -file /opt/novell/migration/plugin/conf/TargetCert.der -keystore /opt/novell/migration/plugin/conf/novellStore.keystore -storepass " + authentication[0]);
            try {
                File beforeFile = new File("/opt/novell/migration/plugin/conf/novellStore.keystore");
                long initialLength = beforeFile.length();

                MigrationMain.logDebug("beforeFile.length", beforeFile.length());
                retVal = 0;

                getLogHandle().info("Migration Framework", "importTargetTreeCert()", "keytool command to be executed to store target tree certificate", false);
                proc = new MigProcess();

                retVal = proc.executeProcess(sb.toString(), null, authentication, false, (String[]) null);
                if (retVal != 0) {
                    Object[] err = proc.getErrorMessagesList().toArray();
                    getLogHandle().error("Migration Framework", "importTargetTreeCert()", "Failed to execute command: " + sb.toString());
                    // Arrays.toString logs every stderr line, so an empty list logs "[]".
                    MigrationMain.log.error("importTargetTreeCert()" + sb.toString() + " failed with error " + Arrays.toString(err));
                    projData.targetAuthDone = false;
                    return false;
                }

                //wait for three seconds if the keystore file size has not changed yet
                File afterFile = new File("/opt/novell/migration/plugin/conf/novellStore.keystore");
                if (initialLength == afterFile.length()) {
                    Thread.sleep(3000);
                }

                //Set the keystore and its password as system properties
                System.setProperty("javax.net.ssl.trustStore", "/opt/novell/migration/plugin/conf/novellStore.keystore");
                // Sets the same properties as the source import. Both point at one file, and
                // whichever import ran last set them.
                System.setProperty("javax.net.ssl.trustStorePassword", authentication[0]);
                retval = true;

            } catch (Exception e) {
                MigrationMain.log.debug(e);
                getLogHandle().error("Migration Framework", "importTargetTreeCert()", "Importing target tree certificate failed");
                projData.targetAuthDone = false;
                return false;
            }
        } catch (Exception e) {
            MigrationMain.log.debug("Either getting the target tree certificate or storing it failed");
            getLogHandle().error("Migration Framework", "importTargetTreeCert()", "Importing target tree certificate failed");
            MigrationMain.log.debug(e);
            projData.targetAuthDone = false;
            return false;
        }
        getLogHandle().info("Migration Framework", "importTargetTreeCert()", "Return Value  " + retval, false);
        return retval;

    }

    /**
     * This fucntion will print the target certificate file
     * @param servData
     * @return the keytool output
     */
    @Override
    public ArrayList<String> printTargetCertificate(ServerAuthData servData) {
        // The target counterpart of printSourceCertificate, reading TargetCert.der. An exception
        // clears targetAuthDone and leaves the returned list empty.
        MigProcess proc = new MigProcess();
        StringBuffer sb = new StringBuffer();
        String[] authentication = new String[1];
        authentication[0] = "migration";
        ArrayList<String> outputMessage = new ArrayList<String>();

        sb.append("/usr/bin/keytool -printcert ");
        sb.append("-file /opt/novell/migration/plugin/conf/TargetCert.der ");

        try {
            proc.setEnableStdoutBuffer(true);
            proc.executeProcess(sb.toString(), null, authentication, false, (String[]) null);
            outputMessage = proc.getOutputMessagesList();
        } catch (Exception e) {
            getLogHandle().error("Migration Framework", "printTargetCertificate():", "Keytool printcert failed");
            MigrationMain.log.debug(e);
            projData.targetAuthDone = false;
        }

        return outputMessage;
    }

    /**
     * returns the status of target authentication
     * @return true if the target is authenticated
     */
    @Override
    public boolean isTargetAuthenticated() {
        // Only reads the flag. Unlike isBothSourceAndTargetAuthenticated, it does not touch the
        // GUI.
        boolean returnvalue;

        returnvalue = projData.targetAuthDone;
        return returnvalue;
    }

    /**
     * returns the status of source authentication
     * @return true if the source is authenticated
     */
    @Override
    public boolean isSourceAuthenticated() {
        boolean returnvalue;

        returnvalue = projData.sourceAuthDone;
        return returnvalue;
    }

    /**
     * The function  checks if both the source and target server are authenticated and
     * enables the Transfer ID button from the main panel.
     * @return boolean indicating whether source and target are authenticated.
     */
    @Override
    public boolean isBothSourceAndTargetAuthenticated() {
        // Besides returning the result, each call sets the TransferID button to match it, so
        // calling it is also how the button is refreshed.
        boolean returnvalue;

        returnvalue = projData.targetAuthDone && projData.sourceAuthDone;

        if (returnvalue == true) {
            MigrationMainGUI.getInstance().setTransferID(true);
        } else {
            MigrationMainGUI.getInstance().setTransferID(false);

        }
        return returnvalue;
    }

    /**
     * getNextSchedule method returns the next earliest schedule
     * 
     * @return <Schedule> returns the next schedule
     */
    Schedule getNextSchedule() {
        // Among the schedules whose end has not passed, picks the one with the earliest start. A
        // schedule that is already running therefore wins over later ones. Example: at 10:00,
        // windows 08:00-12:00 and 14:00-16:00 give the first; at 13:00 the first is skipped and
        // the second is returned. Returns null when none is left.
        MigrationMain.log.debug("MigControler:getNextSchedule start");
        Collection<Schedule> schCollection = SchedulerModel.getInstance().getAllSchedules();
        Schedule nextSched = null;
        Date currentDate = new Date();

        /*
         * Iterate over all schedule and get the next schedule in time line after current time. 
         */
        if (!schCollection.isEmpty()) {
            Iterator itr = schCollection.iterator();
            while (itr.hasNext()) {
                Schedule schIter = (Schedule) itr.next();
                Date schduleStartDate = schIter.getStartDate();
                Date schduleEndDate = schIter.getEndDate();
                /*
                 * skip schedule if end date of that schedule passed the current date
                 */
                if (currentDate.after(schduleEndDate)) {
                    MigrationMain.log.debug("Skipping schedule" + schduleEndDate.toString());
                    MigrationMain.log.debug("Curent date is after the schedule end");
                } else if (nextSched == null) {
                    nextSched = schIter;
                } else if (nextSched.getStartDate().compareTo(schduleStartDate) > 0) {
                    nextSched = schIter;
                }
            }
        }
        if (nextSched != null) {
            MigrationMain.log.debug("Next Schedule is " + nextSched.getStartDate().toString());
        } else {
            MigrationMain.log.debug("Next Schedule is Null ");
        }
        MigrationMain.log.debug("MigControler:getNextSchedule end");
        return nextSched;
    }

    /**
     * isSchedulerConfigured method checks for schedule configuration
     * 
     * @return <boolean> returns true if schedule configured
     */
    @Override
    public boolean isSchedulerConfigured() {
        // True as soon as any schedule exists, expired or not. startMigration and syncService then
        // take the scheduled path even when getNextSchedule finds nothing.
        Collection<Schedule> schCollection = SchedulerModel.getInstance().getAllSchedules();

        if (!schCollection.isEmpty()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * isScheduleExpired method checks for schedule is expired
     * 
     * @return <boolean> returns true if schedule is expired
     */
    @Override
    public boolean isScheduleExpired() {
        // True when at least one schedule has ended, even if others are still ahead, and false
        // when there are no schedules.
        MigrationMain.log.debug("MigControler:isScheduleExpired start");
        Collection<Schedule> schCollection = SchedulerModel.getInstance().getAllSchedules();
        boolean retval = false;
        Date currentDate = new Date();
        /*
         * if no schedule configured, retval false
         */
        if (!schCollection.isEmpty()) {
            Iterator itr = schCollection.iterator();
            while (itr.hasNext()) {
                Schedule schIter = (Schedule) itr.next();
                Date schduleEndDate = schIter.getEndDate();

                if (currentDate.after(schduleEndDate)) {
                    MigrationMain.log.debug("Expired schedule " + schduleEndDate.toString());
                    MigrationMain.log.debug("Curent date is after the schedule end");
                    retval = true;
                    break;
                }
            }
        }
        return retval;
    }

    /**
     * startMigration method starts a background threads and execute migration
     * @param serviceNames
     * @throws MigrationException
     */
    @Override
    public void startMigration(ArrayList<String> serviceNames) throws MigrationException {
        // Resets both stop flags and remembers the names. It then either starts
        // startServiceMigration at once on a new thread or, when schedules exist, arms one thread
        // for the next schedule's start and one for its end. The call returns without waiting,
        // because the migration runs on the thread. Any failure, the no-schedule case included, is
        // rethrown as a MigrationException with a prefixed message.
        try {
            selectedServiceNames = serviceNames;
            suspendMigration = false;
            isScheduleFinished = false;
            /*
             * handle scheduler 
             */
            if (isSchedulerConfigured() == true) {
                bkMigStartThread = MigThread.createThread("Scheduled Start Migration Thread");
                Schedule nextSch = getNextSchedule();
                if (nextSch == null) {
                    String schMessage = "Failed to start Migration, unable to find schedule to run migration";
                    migrationMainGUI.updateWhiteBoard(schMessage);
                    getLogHandle().error("Migration Framework", "Start Migration", schMessage);
                    throw new MigrationException(schMessage);
                }
                bkMigStopThread = MigThread.createThread("Scheduled Stop Migration Thread");
                Date startDate = nextSch.getStartDate();
                Date endDate = nextSch.getEndDate();
                currentSchedule = nextSch;
                // Needs at least one name. Only the first service is marked "Scheduled", and the
                // others keep their current status.
                String firstService = selectedServiceNames.get(0);
                migrationMainGUI.setServiceStatus(firstService, "Scheduled");
                /*
                 * schedule next start and stop  time in a sperate thread
                 */
                bkMigStartThread.startWithDelay(new MigControllerTask(MigScheduleEvent.SCHEDULESTART, MigTaskType.STARTMIGRATE), nextSch.getStartDate());
                // At the start time the start task calls startServiceMigration. At the end time
                // this task calls scheduleEnd with STOPMIGRATE.
                bkMigStopThread.startWithDelay(new MigControllerTask(MigScheduleEvent.SCHEDULEEND, MigTaskType.STOPMIGRATE), endDate);

                String schMessage = "Migration is scheduled to run from " + startDate.toString() + "  To " + endDate.toString();
                migrationMainGUI.updateWhiteBoard(schMessage);
                getLogHandle().info("Migration Framework", "Start Migration", schMessage, false);
                MigrationMain.log.debug(schMessage);

            } else /*
             * Scheduler not configured run to normal condition 
             */ {
                bkMigStartThread = MigThread.createThread("Start Migration Thread");
                bkMigStartThread.startNow(new MigControllerTask(MigScheduleEvent.SCHEDULESTART, MigTaskType.STARTMIGRATE));
                MigrationMain.log.debug("Scheduler not configured, starting migration now");
            }
        } catch (Exception e) {
            MigrationMain.logDebug("MigrationException in start Migration", e);
            getLogHandle().error("Migration Framework", "Start Migration", "MigrationException in start Migration" + e.getMessage());
            throw new MigrationException("Start Migration failed with exception" + e.getMessage());
        }
    }

    /**
     * isMigrationRunning method chek for background migration thread is running
     * 
     * @return <boolean> returns true if migration is running otherwise return false
     */
    @Override
    public boolean isMigrationRunning() {
        // A live sync thread counts too, so this is true while either a migration or a sync runs.
        MigrationMain.log.debug("MigController:isMigrationRunning: start ");
        boolean retval = false;

        if ((bkMigStartThread != null && bkMigStartThread.isAlive()) || (bkSyncStartThread != null && bkSyncStartThread.isAlive()))
        {
            retval = true;
        }
        MigrationMain.log.debug("MigController:isMigrationRunning: retval " + retval);
        return retval;
    }

    /**
     * suspendMigration method suspends migration 
     */
    @Override
    public void suspendMigration() {
        // If the migration thread is alive: cancel the scheduled stop thread, ask the running
        // plugin to stop through stopMigration, wait three seconds, terminate the thread if it is
        // still alive, then show the stopped prompt. Otherwise only the prompt is shown. Both
        // paths end with updateGUIForMigrateStop.
        if (bkMigStartThread != null && bkMigStartThread.isAlive()) {
            MigrationMain.log.debug("Main back ground thread is still running");
            try {
                if (isSchedulerConfigured() == true) {
                    bkMigStopThread.terminate(true);
                }
                stopMigration();
                migrationMainGUI.updateWhiteBoard("Waiting for Migration thread to stop");
                try {
                    // The three seconds give the loop time to notice suspendMigration and run its
                    // finally block before terminate forces the thread to end.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
                if (bkMigStartThread.isAlive()) {
                    bkMigStartThread.terminate(true);
                }

                migrationMainGUI.updateWhiteBoard("--rm");

                migrationMainGUI.updateWhiteBoard("Migration stopped successfully.\n Click 'Configure' to change the service configuration.\n"
                        + "Or Click on the 'Add' button to Add more services for Migration.\n"
                        + "Or 'Summary' button to view the service configured data.");
                migrationMainGUI.updateWhiteBoard("--save");

            } catch (MigrationException me) {
                MigrationMain.log.debug("Migration Exception occured " + me);
            }

            migrationMainGUI.updateGUIForMigrateStop();
        } else {
            migrationMainGUI.updateWhiteBoard("--rm");
            migrationMainGUI.updateWhiteBoard("Migration stopped successfully.\n Click 'Configure' to change the service configuration.\n"
                                + "Or Click on the 'Add' button to Add more services for Migration.\n"                + "Or 'Summary' button to view the service configured data.");
            migrationMainGUI.updateWhiteBoard("--save");
            MigrationMain.log.debug("ERROR::Main back ground thread exited");
            migrationMainGUI.updateGUIForMigrateStop();
        }
    }

    /**
     * getSelectedServices method returns the list of service Objects which are
     * selected for migration.
     * 
     * @return <ArrayList <MigService>> returns ArrayList of selected services
     */
    public ArrayList<MigService> getSelectedServices() {
        // Maps each remembered name to its MigService in the same order, and an unknown name
        // becomes a null entry. Before the first startMigration call it returns the previous list,
        // which starts as null.
        if (selectedServiceNames != null) {

            selectedServices = new ArrayList<MigService>();

            int totalServiceCount;


            totalServiceCount = selectedServiceNames.size();
            for (int i = 0; i < totalServiceCount; i++) {
                String servIter = selectedServiceNames.get(i);
                MigService serv = getServiceInstance(servIter);
                selectedServices.add(serv);
            }
        }
        return selectedServices;
    }

    /**
     * Starts migration for selected services from the GUI.
     * 
     * @return <int> returns status of migration for selected services
     * @throws MigrationException
     */
    public int startServiceMigration() throws MigrationException {
        // Runs on the migration thread. For each selected service in order: make it current, raise
        // a global INIT or READY state to MIGRATE, then either count it as done (already MIGRATE
        // with COMPLETE) or run its remaining phases by falling through the switch from its state.
        // After each service, the stop flags end the loop, a non-zero result marks the service
        // failed and moves on, and a FATAL status ends the loop. The finally block settles elapsed
        // times and reports completion.
        MigrationMain.log.debug("MigController:startMigration start");
        int retval = 0;

        int totalServiceCount;

        totalServiceCount = selectedServiceNames.size();
        int migCount = 0;
        int migFailedServiceCount = 0; //When a service fails, this keeps track..

        //Start the GUI timer
        MigrationMainGUI.ElapsedTimeHandler.getInstance().start();
        int perCentComplete;
        String serviceId;

        MigrationMain.log.debug("Total service count is " + totalServiceCount);

        migrationMainGUI.updateWhiteBoard("--rm");
        migrationMainGUI.updateWhiteBoard("Migration is in-progress, click Stop button to stop migration");
        migrationMainGUI.updateWhiteBoard("--save");

        try {
            for (int i = 0; i < totalServiceCount; i++) {
                String servIter = selectedServiceNames.get(i);
                MigService serv = getServiceInstance(servIter);
                MigProgress currentServiceProgress = serv.plugin.getMigProgress();
                MigrationStateEnum servState = currentServiceProgress.getState();
                // Read once per service before anything changes it, so after the first service the
                // global state is already MIGRATE and is left as it is.
                MigrationStateEnum globalState = projData.globalProgress.getState();

                // Set before any phase runs, so stopMigration, called from another thread, can
                // find this plugin and stop it.
                projData.currentService = serv;

                if (EmailNotificationListener.getInstance().isEmailConfigured()) {
                    EmailNotificationListener.getInstance().startEmailSchedule();
                }



                // The elapsed-time start is reset on every run, but setStartTime is only filled
                // while it is still null, which keeps the first start of the project.
                if (globalState == MigrationStateEnum.INIT || globalState == MigrationStateEnum.READY) {
                    projData.globalProgress.setState(MigrationStateEnum.MIGRATE);
                    projData.globalProgress.setStartTimeForElapsedTime();

                    if (projData.globalProgress.getStartTime() == null) {
                        projData.globalProgress.setStartTime(new Date());
                    }
                }

                MigErrorsEnum errStat;



                // A service already migrated to completion is counted without running again.
                // Example: with 3 services, the first one counts as 1*100/3 = 33 percent in
                // integer division.
                if (servState == MigrationStateEnum.MIGRATE && ((errStat = currentServiceProgress.getMigErrorStatus()) == MigErrorsEnum.COMPLETE)) {
                    migCount++;
                    perCentComplete = migCount * 100 / totalServiceCount;
                    projData.globalProgress.setPercentageComplete(perCentComplete);
                } else {


                    // Both statuses are reset to SUCCESS before the run, so a STOP or FATAL left
                    // from an earlier run does not decide this run's outcome.
                    currentServiceProgress.setMigErrorStatus(MigErrorsEnum.SUCCESS);
                    projData.globalProgress.setMigErrorStatus(MigErrorsEnum.SUCCESS);

                    //the phases fall through from the current service state onwards
                    switch (servState) {
                        // READY stamps the service's start times and falls through into PRECHECK.
                        // A service found in PRECHECK resumes there without new start times.
                        case READY:

                            currentServiceProgress.setState(MigrationStateEnum.PRECHECK);
                            currentServiceProgress.setStartTime(new Date());
                            currentServiceProgress.setStartTimeForElapsedTime();
                        case PRECHECK: //Precheck phase
                            try {
                                String descMsg = "Starting precheck phase for service " + serv.plugin.getName();
                                MigrationMain.log.debug(descMsg);
                                projData.globalProgress.setProgressDescriptionString(descMsg);
                                migrationMainGUI.setServiceStatus(servIter, "Migrating");
                                currentServiceProgress.setMigErrorStatus(MigErrorsEnum.INPROGRESS);
                                migrationMainGUI.setupStateGUI(MigrationStateEnum.PRECHECK, MigErrorsEnum.INPROGRESS);

                                // precheck has to return 0 for the run to go on. Any other value,
                                // or a stop or schedule end in the meantime, breaks out of the
                                // switch with retval as it is, and the checks after the switch
                                // decide the outcome.
                                retval = serv.plugin.precheck();
                                MigrationMain.log.debug("MigController:startServiceMigration() Precheck Return Val = " + retval);
                                // Saved right after the plugin call, so the project file holds the
                                // state after precheck before the next phase starts.
                                autoSaveProject();
                                if ((retval != 0) || suspendMigration || isScheduleFinished)
                                {
                                    migrationMainGUI.setupStateGUI(MigrationStateEnum.PRECHECK, MigErrorsEnum.FATAL);
                                    migrationMainGUI.updateProgressTreeNodes(false);
                                    break;
                                }
                            } catch (MigrationException me) {
                                // An exception becomes retval -1, which the failure branch after
                                // the switch reports as "Migration Failed".
                                retval = -1;

                                currentServiceProgress.setProgressDescriptionString(me.getMessage());
                                break;
                            } catch (Exception anyException) {
                                retval = -1;

                                currentServiceProgress.setProgressDescriptionString(anyException.getMessage());
                                break;

                            }
                            // Reached only when precheck succeeded. A later run then resumes at
                            // MIGRATE instead of repeating precheck.
                            currentServiceProgress.setState(MigrationStateEnum.MIGRATE);
                            //Then migrate
                        case COPY:                                     //Copy and Restore states are handled by Migrate itself
                        case RESTORE:
                        case MIGRATE://Migrate
                            {
                                try {
                                    migrationMainGUI.setupStateGUI(MigrationStateEnum.MIGRATE, MigErrorsEnum.INPROGRESS);
                                    String descMsg = "starting migration phase for service " + serv.plugin.getName();
                                    MigrationMain.log.debug(descMsg);
                                    projData.globalProgress.setProgressDescriptionString(descMsg);
                                    migrationMainGUI.setServiceStatus(servIter, "Migrating");
                                    currentServiceProgress.setMigErrorStatus(MigErrorsEnum.INPROGRESS);
                                    retval = serv.plugin.migrate();
                                    autoSaveProject();
                                    // The stop flags are checked before the return value, so a
                                    // plugin that returns an error after being stopped is reported
                                    // as stopped, not as failed.
                                    if (suspendMigration || isScheduleFinished) {
                                        migrationMainGUI.setupStateGUI(MigrationStateEnum.MIGRATE, MigErrorsEnum.FATAL);

                                        break;
                                    } else if (retval != 0) {
                                        migrationMainGUI.setupStateGUI(MigrationStateEnum.MIGRATE, MigErrorsEnum.FATAL);
                                        break;
                                    }
                                } catch (MigrationException me) {
                                    retval = -1;

                                    currentServiceProgress.setProgressDescriptionString(me.getMessage());
                                    break;
                                } catch (Exception anyException) {
                                    retval = -1;

                                    currentServiceProgress.setProgressDescriptionString(anyException.getMessage());
                                    break;
                                }
                                // Reached only when migrate returned 0 without a stop. The time
                                // recorded here becomes the suffix of the "Migrated on" status.
                                currentServiceProgress.setLastExecutedTime();

                                String lastExecutedStr = progressDateFormat.format(currentServiceProgress.getLastExecutedTime());

                                String statusMessage = "Migrated";
                                if (lastExecutedStr != null || lastExecutedStr.contains("")) {
                                    statusMessage = statusMessage + " on " + lastExecutedStr;
                                }
                                migrationMainGUI.setServiceStatus(servIter, statusMessage);

                                if (currentServiceProgress.getMigErrorStatus() == MigErrorsEnum.ERROR) {
                                    currentServiceProgress.setStatusString("Migration completed with Error(s). Refer migration.log for details");
                                }


                                String descMsg = "Successfully completed migration for service " + serv.plugin.getName();
                                projData.globalProgress.setProgressDescriptionString(descMsg);
                                // COMPLETE is what the skip test at the top of the loop looks for,
                                // so running the same selection again skips this service.
                                currentServiceProgress.setMigErrorStatus(MigErrorsEnum.COMPLETE);
                                MigrationMain.log.debug(descMsg);
                                serviceId = getCurrentServiceInstance().getServiceId().toString();
                                EmailNotificationListener.getInstance().sendMail(EmailNotificationEnum.SUCCESS, serviceId, null);
                            }
                        // A completed migrate falls through to here, so each finished service, and
                        // each service already in SYNC, adds one to migCount. Example: the second
                        // of four services gives 2*100/4 = 50 percent.
                        case SYNC:

                            migCount++;
                            perCentComplete = migCount * 100 / totalServiceCount;
                            projData.globalProgress.setPercentageComplete(perCentComplete);
                            projData.globalProgress.update();
                            MigrationMain.log.debug("Service already migrated " + servIter + " update %" + perCentComplete);
                            break;
                        // Any other state, such as INIT, counts as a failure without running a
                        // phase.
                        default:
                            migFailedServiceCount++;
                            MigrationMain.log.debug("Invalid service state" + servState);
                            break;

                    }

                    // A user stop ends the whole loop after this service is marked stopped. retval
                    // is reset, so the method returns 0.
                    if (suspendMigration) {
                        currentServiceProgress.setLastExecutedTime();
                        String lastExecutedStr = progressDateFormat.format(currentServiceProgress.getLastExecutedTime());
                        String statusMessage = "Migration Stopped";
                        if (lastExecutedStr != null || lastExecutedStr.contains("")) {
                            statusMessage = statusMessage + " on " + lastExecutedStr;
                        }
                        migrationMainGUI.setServiceStatus(servIter, statusMessage);
                        currentServiceProgress.setStatusString("Migration Stopped successfully");
                        currentServiceProgress.setDashBoardStatusString(statusMessage);
                        currentServiceProgress.setMigErrorStatus(MigErrorsEnum.STOP);
                        projData.globalProgress.setMigErrorStatus(MigErrorsEnum.STOP);
                        migrationMainGUI.setupStateGUI(MigrationStateEnum.MIGRATE, MigErrorsEnum.FATAL);
                        retval = 0;
                        break;
                    }
                    // Like a user stop, but for the end of a schedule window. The finally block
                    // then returns 0 early and skips the completion, GUI reset and save steps.
                    if (isScheduleFinished) {
                        MigrationMain.log.debug("Returning from Start Migration due to isScheduleFinished =true ");
                        currentServiceProgress.setLastExecutedTime();
                        String lastExecutedStr = progressDateFormat.format(currentServiceProgress.getLastExecutedTime());
                        String statusMessage = "Migration Stopped";
                        if (lastExecutedStr != null || lastExecutedStr.contains("")) {
                            statusMessage = statusMessage + " on " + lastExecutedStr;
                        }
                        migrationMainGUI.setServiceStatus(servIter, statusMessage);
                        currentServiceProgress.setDashBoardStatusString(statusMessage);
                        currentServiceProgress.setMigErrorStatus(MigErrorsEnum.STOP);
                        projData.globalProgress.setMigErrorStatus(MigErrorsEnum.STOP);
                        retval = 0;
                        break;

                    }

                    if (retval != 0) {
                        /* A return value of -2 from the File System service means the user
                         * chose to stop the migration, so the whole migration is stopped */
                        if (retval == -2) {
                            // Only the plugin named "File System" uses -2 this way; from any other
                            // service -2 is an ordinary failure. The return below still runs the
                            // finally block.
                            if (serv.plugin.name.compareToIgnoreCase("File System") == 0) {
                                MigrationMain.log.debug("MigController:startServiceMigration() User chose to stop the migration as SMS/NSS patches were not applied");
                                currentServiceProgress.setProgressDescriptionString("Migration Stopped");
                                currentServiceProgress.setStatusString("Migration Stopped");
                                migrationMainGUI.setServiceStatus(servIter, "Migration Stopped");
                                currentServiceProgress.setDashBoardStatusString("Migration Stopped");


                                // stopMigration sets suspendMigration. The finally block sees it,
                                // resets the GUI to the stopped layout and clears the flag again.
                                stopMigration();
                                return 0;

                            }
                        }
                        currentServiceProgress.setStatusString("Migration failed with Error(s)");
                        currentServiceProgress.setLastExecutedTime();
                        String lastExecutedStr = progressDateFormat.format(currentServiceProgress.getLastExecutedTime());
                        String statusMessage = "Migration Failed";
                        if (lastExecutedStr != null || lastExecutedStr.contains("")) {
                            statusMessage = statusMessage + " on " + lastExecutedStr;
                        }
                        migrationMainGUI.setServiceStatus(servIter, statusMessage);
                        currentServiceProgress.setDashBoardStatusString(statusMessage);
                        currentServiceProgress.setMigErrorStatus(MigErrorsEnum.FATAL);
                        // The failed service is counted, and retval is reset so the loop goes on
                        // with the next service.
                        migFailedServiceCount++;
                        retval = 0; // To make the loop keep running with the next service
                    } else {

                        // A plugin can return 0 and still leave FATAL in its progress. FATAL ends
                        // the loop, while ERROR only changes the status text and the loop
                        // continues.
                        if (currentServiceProgress.getMigErrorStatus() == MigErrorsEnum.FATAL) {
                            currentServiceProgress.setStatusString("Migration failed with Fatal Error");
                            currentServiceProgress.setLastExecutedTime();
                            String lastExecutedStr = progressDateFormat.format(currentServiceProgress.getLastExecutedTime());
                            String statusMessage = "Migration Failed";
                            if (lastExecutedStr != null || lastExecutedStr.contains("")) {
                                statusMessage = statusMessage + " on " + lastExecutedStr;
                            }
                            migrationMainGUI.setServiceStatus(servIter, statusMessage);
                            migFailedServiceCount++;
                            currentServiceProgress.setDashBoardStatusString(statusMessage);
                            projData.globalProgress.setMigErrorStatus(MigErrorsEnum.FATAL);
                            break;

                        } else if (currentServiceProgress.getMigErrorStatus() == MigErrorsEnum.ERROR) {
                            currentServiceProgress.setStatusString("Migration completed with Error(s). Refer migration.log for details");
                        }
                    }
                    // Progress is pushed and the service log updated only for services that
                    // actually ran, not for the completed ones that were skipped.
                    currentServiceProgress.update();
                    projData.globalProgress.update();

                    if (EmailNotificationListener.getInstance().isEmailConfigured()) {
                        EmailNotificationListener.getInstance().stopEmailSchedule();
                    }
                    serv.getServicePlugin().updateLogWithMigrationStatusInfo();
                }                                               // else ends here...
            }                                                       // for loop in  migrate ends here...
        }    // Try ends here...
        finally {
            // Elapsed seconds = (last executed - start) / 1000; for example, 90500 ms apart gives
            // 90. projData.currentService is still set at this point, because it is only cleared
            // further down.
            long servElapsedTimeDiff = (getCurrentService().getMigProgress().getLastExecutedTime().getTime() - getCurrentService().getMigProgress().getStartTime().getTime()) / 1000L;
            getCurrentService().getMigProgress().setElapsedTime(servElapsedTimeDiff);

            // The global total only grows. If the service took longer than the global total so
            // far, the difference is added: global 60 s and service 90 s give 60 + 30 = 90 s.
            if (getGlobalProgress().getElapsedTime() < getCurrentService().getMigProgress().getElapsedTime()) {
                long diff = getCurrentService().getMigProgress().getElapsedTime() - getGlobalProgress().getElapsedTime();
                getGlobalProgress().setElapsedTime(getGlobalProgress().getElapsedTime() + diff);
            }


            getCurrentService().getMigProgress().update();
            getGlobalProgress().update();
            // The work is over, so the pending end-of-schedule thread is cancelled and the field
            // cleared.
            if (isSchedulerConfigured() && bkMigStopThread != null) {
                bkMigStopThread.terminate(true);
                bkMigStopThread = null;
            }
            // After a schedule end, the remaining bookkeeping (status text, clearing the current
            // service, saving) is left to stopScheduledMigration.
            if (isScheduleFinished) {
                return 0;
            }

            // Completion needs every selected service counted, for example 3 of 3. A single
            // failure or stop leaves the GUI in its stopped layout instead.
            if (migCount == totalServiceCount) {
                String descMsg = "Migration completed for all services";

                projData.globalProgress.setProgressDescriptionString(descMsg);
                MigrationMain.log.debug(descMsg);
                migrationDone();
                getGlobalProgress().setMigErrorStatus(MigErrorsEnum.COMPLETE);
            } else if (suspendMigration || migFailedServiceCount > 0) {
                migrationMainGUI.updateGUIForMigrateStop();
                suspendMigration = false;
            }
            // Cleared only after the elapsed-time code above has used it.
            projData.currentService = null;
            autoSaveProject();

            migrationMainGUI.updateProgressTreeNodes(false);
            if (EmailNotificationListener.getInstance().isEmailConfigured()) {
                EmailNotificationListener.getInstance().stopEmailSchedule();
            }

        } //finally ends here...
        MigrationMain.log.debug("MigController:startMigration retval" + retval);
        return retval;
    }

    /**
     * stopMigration method stops the ongoing migration and updates the GUI
     * 
     * @return <int> returns status of migration for selected services
     * @throws MigrationException
     */
    public synchronized int stopMigration() throws MigrationException {
        // Synchronized with stopScheduledMigration. It sets suspendMigration, which the migration
        // loop polls after each plugin call, asks the running plugin to stop and marks it STOP
        // with a "Migration Stopped on ..." status. The global progress is marked stopped and
        // saved in every case.
        MigrationMain.log.debug("MigController:stopMigration start");
        int retval = 0;
        AbstractServicePlugin runningService = getCurrentService();
        if (runningService != null) {
            String statusMsg = "Migration Stopped for " + runningService.getName();
            // Set before plugin.stop, so when the plugin's call returns early the loop already
            // sees the flag.
            this.suspendMigration = true;
            runningService.stop();

            runningService.getMigProgress().setMigErrorStatus(MigErrorsEnum.STOP);
            projData.globalProgress.setStatusString(statusMsg);

            //lastExecutedTime becomes current-time
            runningService.getMigProgress().setLastExecutedTime();

            String lastExecutedStr = progressDateFormat.format(runningService.getMigProgress().getLastExecutedTime());

            String statusMessage = "Migration Stopped";
            if (lastExecutedStr != null || lastExecutedStr.contains("")) {
                statusMessage = statusMessage + " on " + lastExecutedStr;
            }
            migrationMainGUI.setServiceStatus(runningService.getName(), statusMessage);
            runningService.getMigProgress().setDashBoardStatusString(statusMessage);
            // currentService stays set: the migration thread's finally block still reads it and
            // clears it itself.

        } else {
            // Reached when no service is current, for example a scheduled migration whose start
            // has not come yet. It relies on startMigration having set the names.
            String firstService = selectedServiceNames.get(0);
            migrationMainGUI.setServiceStatus(firstService, "Migration Stopped");
            MigrationMain.log.debug("Error: There is no current running service ");
        }
        projData.globalProgress.setProgressDescriptionString("Migration Stopped successfully");
        projData.globalProgress.setMigErrorStatus(MigErrorsEnum.STOP);
        autoSaveProject();
        MigrationMain.log.debug("MigController:stopMigration retval" + retval);
        return retval;
    }

    /**
     * This function will sync for a particular service. This function will be called from GUI/cli.
     * Run this service sync&run in background thread of controller and add the stop service handlers.
     * @param serviceName
     * @param runNow starts the sync immediately even if a schedule is configured
     * @return
     * @throws MigrationException
     */
    @Override
    public int syncService(String serviceName, boolean runNow) throws MigrationException {
        // Queues the service, then either starts startServiceSync on a new thread at once or, when
        // schedules exist and runNow is false, arms start and stop threads for the next schedule.
        // runNow skips the schedule even when one exists. Returns 0 on success, and failures are
        // rethrown as MigrationException.
        try {
            // Added before any check, so when the schedule lookup fails the name stays queued
            // until a later sync's finally block clears the list.
            servicesForSync.add(serviceName);
            isScheduleFinished = false;
            stopServiceSync = false;
            if (isSchedulerConfigured() == true && runNow == false) {
                Schedule nextSch = getNextSchedule();
                if (nextSch == null) {
                    String schMessage = "Failed to start Sync, unable to find schedule to run sync";
                    migrationMainGUI.updateWhiteBoard(schMessage);
                    getLogHandle().error("Migration Framework", "Sync Service", schMessage);
                    throw new MigrationException(schMessage);
                }
                bkSyncStartThread = MigThread.createThread("Scheduled Start Sync Thread");
                bkSyncStopThread = MigThread.createThread("Scheduled Stop Sync Thread");

                Date startDate = nextSch.getStartDate();
                Date endDate = nextSch.getEndDate();
                currentSchedule = nextSch;

                bkSyncStartThread.startWithDelay(new MigControllerTask(MigScheduleEvent.SCHEDULESTART, MigTaskType.STARTSYNC), nextSch.getStartDate());
                bkSyncStopThread.startWithDelay(new MigControllerTask(MigScheduleEvent.SCHEDULEEND, MigTaskType.STOPSYNC), endDate);

                String schMessage = "Sync Service is scheduled to run from " + startDate.toString() + "to" + endDate.toString();
                migrationMainGUI.updateWhiteBoard(schMessage);
                getLogHandle().info("Migration Framework", "Sync Service", schMessage, false);
                MigrationMain.log.debug(schMessage);
            } else {
                bkSyncStartThread = MigThread.createThread("Start Sync Thread");
                bkSyncStartThread.startNow(new MigControllerTask(MigScheduleEvent.SCHEDULESTART, MigTaskType.STARTSYNC));
                // Null marks an unscheduled sync, so the finally block and stopServiceSync do not
                // try to terminate a stop thread.
                bkSyncStopThread = null;
                MigrationMain.log.debug("Scheduler not configured, starting sync now");
            }
            return 0;
        } catch (Exception e) {
            MigrationMain.logDebug("MigrationException in start sync service ", e);
            getLogHandle().error("Migration Framework", "Sync Service", "MigrationException in Sync Service " + e.getMessage());
            throw new MigrationException("Sync Service failed with exception" + e.getMessage());
        }

    }

    /**
     * Syncs the services queued for sync. Runs in the background sync thread.
     * @return
     * @throws MigrationException
     */
    public int startServiceSync() throws MigrationException {
        // Runs on the sync thread over servicesForSync in order until the list ends or
        // stopServiceSync is set. For each service it resets the elapsed and sync times, sets
        // SYNC, calls plugin.sync, then reports a stop, a failure or a success. retval 2 marks a
        // clean success so that finally skips updateGUIForSyncStop, and on a normal return the
        // method gives 0.
        MigrationMain.log.debug("MigController:syncService start");
        int retval = 0;

        ListIterator<String> iter = servicesForSync.listIterator();


        try {
            // The flag is checked before each service. A stop that arrives during a sync is caught
            // by the check after the plugin returns.
            while (iter.hasNext() && stopServiceSync == false) {
                String servIter = iter.next();
                MigService serv = getServiceInstance(servIter);
                migrationMainGUI.setServiceStatus(servIter, "Syncing");
                projData.currentService = serv;
                String descMsg = "Starting sync for service " + serv.getServicePlugin().getName();
                MigrationMain.log.debug(descMsg);
                MigProgress currentServiceProgress = serv.getServicePlugin().getMigProgress();

                if (EmailNotificationListener.getInstance().isEmailConfigured()) {
                    EmailNotificationListener.getInstance().startEmailSchedule();
                }

                currentServiceProgress.setElapsedTime((long) 0);
                currentServiceProgress.setSyncStartTime(new Date());
                // The end time is cleared at the start, and each outcome branch below, as well as
                // the outer catch, sets it again before the finally block computes the elapsed
                // time.
                currentServiceProgress.setSyncEndTime(null);
                currentServiceProgress.setStartTimeForElapsedTime();

                currentServiceProgress.setProgressDescriptionString(descMsg);

                currentServiceProgress.setMigErrorStatus(MigErrorsEnum.INPROGRESS);
                currentServiceProgress.setState(MigrationStateEnum.SYNC);
                projData.globalProgress.setState(MigrationStateEnum.SYNC);
                try {
                    MigrationMain.log.debug("calling service->sync");
                    // Exceptions from sync become retval -1 here, so the loop goes on to the
                    // failure branch rather than to the outer catch.
                    retval = serv.plugin.sync();
                } catch (MigrationException me) {
                    MigrationMain.logDebug("SyncService failed MigrationException: ", me);
                    retval = -1;
                    currentServiceProgress.setProgressDescriptionString(me.getMessage());
                } catch (Exception e) {
                    MigrationMain.logDebug("SyncService failed: Exception ", e);
                    retval = -1;
                    currentServiceProgress.setProgressDescriptionString(e.getMessage());
                }
                if (stopServiceSync) {
                    currentServiceProgress.setSyncEndTime(new Date());
                    String lastExecutedStr = progressDateFormat.format(currentServiceProgress.getSyncEndTime());
                    String statusMessage = "Sync Stopped";

                    if (lastExecutedStr != null || lastExecutedStr.contains("")) {
                        statusMessage = statusMessage + " on " + lastExecutedStr;
                    }
                    migrationMainGUI.setServiceStatus(servIter, statusMessage);
                    currentServiceProgress.setStatusString("Service Sync Stopped");
                    currentServiceProgress.setMigErrorStatus(MigErrorsEnum.STOP);
                    currentServiceProgress.setDashBoardStatusString(statusMessage);
                    migrationMainGUI.setupStateGUI(MigrationStateEnum.SYNC, MigErrorsEnum.FATAL);
                    retval = 0;
                    break;
                }
                // A failed service is reported, and the loop continues with the next queued
                // service.
                if (retval != 0) {
                    descMsg = "Errors during sync for service " + serv.getServicePlugin().getName();
                    MigrationMain.log.debug(descMsg);
                    currentServiceProgress.setProgressDescriptionString(descMsg);

                    MigrationMain.log.debug("Sync error retval " + retval);

                    currentServiceProgress.setSyncEndTime(new Date());
                    String lastExecutedStr = progressDateFormat.format(currentServiceProgress.getSyncEndTime());
                    String statusMessage = "Sync Error";

                    if (lastExecutedStr != null || lastExecutedStr.contains("")) {
                        statusMessage = statusMessage + " on " + lastExecutedStr;
                    }
                    migrationMainGUI.setServiceStatus(servIter, statusMessage);
                    currentServiceProgress.setStatusString("Errors occured in service Sync");

                    migrationMainGUI.setupStateGUI(MigrationStateEnum.SYNC, MigErrorsEnum.FATAL);

                    currentServiceProgress.setMigErrorStatus(MigErrorsEnum.FATAL);
                    currentServiceProgress.setDashBoardStatusString(statusMessage);


                    MigrationMainGUI.getInstance().updateWhiteBoard("--rm");
                    MigrationMainGUI.getInstance().updateWhiteBoard(descMsg + ".\nClick 'Sync' button to start update again.\n"
                                        + "Or click 'Summary' to view the configured service data.");
                    MigrationMainGUI.getInstance().updateWhiteBoard("--save");
                } else {
                    // ERROR after a 0 return is a partial success. retval is not set to 2, so
                    // finally still resets the GUI to the stopped layout.
                    if (currentServiceProgress.getMigErrorStatus() == MigErrorsEnum.ERROR) {
                        currentServiceProgress.setStatusString("Sync completed with Error(s). Refer migration.log for details");
                    } else {
                        descMsg = "Successfully Synced service " + serv.getServicePlugin().getName();
                        currentServiceProgress.setProgressDescriptionString(descMsg);
                        // Each sync call assigns retval again, so only the last service's outcome
                        // decides how finally updates the GUI.
                        retval = 2;
                        migrationMainGUI.updateGUIForSyncSuccessful();
                    }
                    currentServiceProgress.setSyncEndTime(new Date());


                    currentServiceProgress.setMigErrorStatus(MigErrorsEnum.SUCCESS);
                    migrationMainGUI.setupStateGUI(MigrationStateEnum.SYNC, MigErrorsEnum.SUCCESS);
                    currentServiceProgress.update();
                    String lastExecutedStr = progressDateFormat.format(currentServiceProgress.getSyncEndTime());
                    String statusMessage = "Synced";

                    if (lastExecutedStr != null || lastExecutedStr.contains("")) {
                        statusMessage = statusMessage + " on " + lastExecutedStr;
                    }
                    migrationMainGUI.setServiceStatus(servIter, statusMessage);
                    currentServiceProgress.setDashBoardStatusString(statusMessage);
                    MigrationMain.log.debug(descMsg);
                    MigrationMainGUI.getInstance().updateWhiteBoard("--rm");
                    MigrationMainGUI.getInstance().updateWhiteBoard(descMsg + ".\nClick 'Sync' button to start update again.\nOr click 'Summary' to view the configured service data.");
                    MigrationMainGUI.getInstance().updateWhiteBoard("--save");

                    //send the email  notification

                    EmailNotificationListener.getInstance().sendMail(EmailNotificationEnum.SUCCESS, serv.getServiceId().toString(), null);
                    if (EmailNotificationListener.getInstance().isEmailConfigured()) {
                        EmailNotificationListener.getInstance().stopEmailSchedule();
                    }
                    serv.getServicePlugin().updateLogWithMigrationStatusInfo();
                }
            }                                                      //while loop ends here...
        } catch (Exception e) {
            MigrationMain.logDebug("SyncService failed: Exception ", e);
            retval = -1;
            // Handles exceptions raised outside the plugin call, for example by GUI updates. The
            // service being handled is marked FATAL with a "Sync Error on ..." status.
            projData.currentService.getServicePlugin().getMigProgress().setProgressDescriptionString(e.getMessage());

            projData.currentService.getServicePlugin().getMigProgress().setSyncEndTime(new Date());
            String lastExecutedStr = progressDateFormat.format(projData.currentService.getServicePlugin().getMigProgress().getSyncEndTime());
            String statusMessage = "Sync Error";

            if (lastExecutedStr != null || lastExecutedStr.contains("")) {
                statusMessage = statusMessage + " on " + lastExecutedStr;
            }
            migrationMainGUI.setServiceStatus(getCurrentService().getName(), statusMessage);
            getCurrentService().getMigProgress().setStatusString("Errors occured during Sync");
            getCurrentService().getMigProgress().setMigErrorStatus(MigErrorsEnum.FATAL);
            getCurrentService().getMigProgress().setDashBoardStatusString(statusMessage);
            migrationMainGUI.setupStateGUI(MigrationStateEnum.SYNC, MigErrorsEnum.FATAL);
        } finally {
            MigrationMain.log.debug("running finally block of syncService ");
            // Elapsed seconds from sync start to sync end; for example, 245000 ms apart gives 245.
            // This replaces the service's elapsed time instead of adding to it.
            long timeDiff = (getCurrentService().getMigProgress().getSyncEndTime().getTime() - getCurrentService().getMigProgress().getSyncStartTime().getTime()) / (1000L);
            getCurrentService().getMigProgress().setElapsedTime(timeDiff);
            getCurrentService().getMigProgress().update();
            if (isSchedulerConfigured() && bkSyncStopThread != null) {
                bkSyncStopThread.terminate(true);
                bkSyncStopThread = null;
            }
            // Clearing the queue means each batch runs once, and the next syncService call starts
            // a new batch.
            servicesForSync.clear();
            migrationMainGUI.syncDone();

            //a successful sync has already updated the GUI
            if (retval != 2) {
                migrationMainGUI.updateGUIForSyncStop();
            }
            autoSaveProject();
            migrationMainGUI.updateProgressTreeNodes(false);
            projData.currentService = null;

            if (EmailNotificationListener.getInstance().isEmailConfigured()) {
                EmailNotificationListener.getInstance().stopEmailSchedule();
            }

        }

        MigrationMain.log.debug("MigController:syncService end");
        return 0;
    }

    /**
     * stopServiceSync method stops the ongoing sync and updates the GUI
     * @return <int> always 0
     */
    @Override
    public int stopServiceSync() {
        // If the sync thread is alive: cancel a scheduled stop thread, set the stop flag, then
        // stop the running plugin, or clear the queue when no service has started, terminate the
        // thread and show the stopped prompt. If the thread is not alive, only the prompt and GUI
        // reset are done. On a normal return the result is 0.
        MigrationMain.log.debug("MigController:stopServiceSync start");

        try {
            if (bkSyncStartThread != null && bkSyncStartThread.isAlive()) {
                MigrationMain.log.debug("Main back ground sync thread is still running");
                if (isSchedulerConfigured() == true && bkSyncStopThread != null) {
                    MigrationMain.log.debug("Terminating Sync stop thread");
                    bkSyncStopThread.terminate(true);
                }
                migrationMainGUI.updateWhiteBoard("Waiting for Sync thread to stop");
                // Set before the plugin is stopped, so the loop's check after sync returns sees
                // it.
                this.stopServiceSync = true;
                if (getCurrentService() != null) {
                    // currentService stays set: the sync thread's finally block still reads it,
                    // clears the sync list and then clears it.
                    getCurrentService().stop();
                } else {
                    // a sync still waiting for its schedule never runs, so its list is cleared here
                    servicesForSync.clear();
                }
                // Terminated right away, without the grace wait that suspendMigration gives the
                // migration thread.
                bkSyncStartThread.terminate(true);

                migrationMainGUI.updateWhiteBoard("--rm");
                migrationMainGUI.updateWhiteBoard("Sync stopped successfully.\nClick 'Sync' again for an update.\n"
                                    + "Or Click on the 'Add' button to Add more services for Migration.\n"
                                    + "Or 'Summary' button to view the service configured data.");
                migrationMainGUI.updateWhiteBoard("--save");

                MigrationMain.log.debug("Sync stopped successfully");

                migrationMainGUI.updateGUIForSyncStop();


            } else {
                migrationMainGUI.updateWhiteBoard("--rm");
                migrationMainGUI.updateWhiteBoard("Sync stopped successfully.\nClick 'Sync' again for an update.\n"
                        + "Or Click on the 'Add' button to Add more services for Migration.\n"
                        + "Or 'Summary' button to view the service configured data.");
                migrationMainGUI.updateWhiteBoard("--save");
                MigrationMain.log.debug("ERROR::Main back ground sync thread exited");

                migrationMainGUI.updateGUIForSyncStop();
            }
        } catch (MigrationException me) {
            MigrationMain.log.debug("MigController:stopServiceSync in catch block");
            MigrationMain.logDebug("Exception occured in stop sync", me);
        } finally {
            MigrationMain.log.debug("MigController:stopServiceSync in finally block");
            migrationMainGUI.updateGUIForSyncStop();
        }
        MigrationMain.log.debug("MigController:stopServiceSync start");
        return 0;
    }

    /**
     * freezeService is not supported
     * @param serviceId
     * @return
     * @throws MigrationException always
     */
    @Override
    public int freezeService(ServicesEnum[] serviceId) throws MigrationException {
        // Every call throws, so callers have to handle MigrationException.
        throw new MigrationException("freezeService:Un supported fucntion ");
    }

    /**
     * orderServicesByDependency is not implemented
     * 
     * @param selectedServices ServicesEnum [] 
     * @return always null
     */
    @Override
    public ServicesEnum[] orderServicesByDependency(ServicesEnum[] selectedServices) {
        // Returns null rather than the input, so callers get no ordering back from it.
        return null;
    }

    /**
     * getSourceAuthData method returns the source server authentication data
     * object.
     * 
     * @return <ServerAuthData> returns the serverAuthData of source server
     */
    @Override
    public ServerAuthData getSourceAuthData() {
        // Returns the stored object itself, the same one that getSourceServerType and isSameTree
        // read.
        return projData.sourceServerDetails; //hold the authdata.
    }

    /**
     *getTargetAuthData function returns the target server authentication data
     *@return
     *
     */
    @Override
    public ServerAuthData getTargetAuthData() {
        return projData.targetServerDetails;
    }

    /**
     * This method returns domain server auth data provided during authentication
     * @return
     */
    @Override
    public ADDomainServerAuthData getDomainServerAuthData() {
        return projData.domainServerDetails;
    }

    /**
     *getTemporaryPathForProject method used to get the temporary project path for a Project
     *@return String
     *
     */
    public String getTemporaryPathForProject() throws MigrationException {
        // Returns the first name from NewProj0 to NewProj999 that does not exist yet, and creates
        // it. For example, with NewProj0 and NewProj1 present, NewProj2 is created and returned.
        // If all 1000 exist, the bare prefix is returned and nothing is created.
        String projectPathPrefix = "/var/opt/novell/migration/NewProj";
        for (int i = 0; i < 1000; i++) {
            String tmpPath = projectPathPrefix + i;
            File projFile = new File(tmpPath);

            if (!projFile.exists()) {
                try {
                    // A false result from mkdirs is ignored. Only a SecurityException stops the
                    // method.
                    projFile.mkdirs();
                    return tmpPath;
                } catch (SecurityException se) {
                    throw new MigrationException("SecurityException: Failed to create temporary project path");
                }
            }


        }
        return projectPathPrefix;

    }

    /**
     *getProjectPath method used to get the project path for a Project
     *@return String
     *
     */
    @Override
    public String getProjectPath() {
        return projData.currentProjPath;
    }

    /**
     *setNewProjectPath method used to set a new temporary project path for a Project
     *@return Void
     *
     */
    @Override
    public void setNewProjectPath() throws MigrationException {
        // Switches to a new temporary directory, points the log there and derives the project file
        // as that path plus ".xml", for example .../NewProj2 and .../NewProj2.xml. The final save
        // releases the lock on the old file and takes one on the new file.
        projData.currentProjPath = getTemporaryPathForProject();
        projData.miglog.SetPath(projData.currentProjPath, false);
        projData.currentProjFile = projData.currentProjPath + ".xml";
        // a new project starts without the previous one's data (Transfer ID state included), schedules and scenario
        MigConfModel.getInstance().clear();
        SchedulerModel.getInstance().clear();
        projData.scenario = null;
        autoSaveProject();
    }

    /**
     *getProjectFile method used to get the current Project File for a Project
     *@return String
     *
     */
    @Override
    public String getProjectFile() {
        return projData.currentProjFile;
    }

    /**
     *getServicePath method used to get the services project data path for a Project
     *@return String
     *
     */
    @Override
    public String getServicePath(ServicesEnum service) {
        // Appends a fixed subdirectory for each service to the project path and creates it when
        // missing. For example, FILESYSTEM under .../NewProj2 gives .../NewProj2/fs. A service
        // without a case here uses the project directory itself.
        String servicePath = getProjectPath();

        switch (service) {
            case DNS:
                servicePath = servicePath + "/dns";
                break;
            case EDIRECTORY:
                servicePath = servicePath + "/edir";
                break;
            case FILESYSTEM:
                servicePath = servicePath + "/fs";
                break;
            case IPRINT:
                servicePath = servicePath + "/iprint";
                break;
            case AFP:
                servicePath = servicePath + "/afp";
                break;
            case CIFS:
                servicePath = servicePath + "/cifs";
                break;
            default:
                break;
        }
        File projFile = new File(servicePath);
        if (!projFile.exists()) {
            try {
                projFile.mkdirs();
            } catch (SecurityException se) {
                MigrationMain.log.debug("SecurityException occured mkdirs" + se.toString());
            }
        }
        return servicePath;
    }

    /**
     * getSourceServerType method returns source server type
     * @return
     */
    @Override
    public SourcesEnum getSourceServerType() {
        return projData.sourceServerDetails.serverType;
    }

    /**
     * getTargetServerType method returns target server type
     * @return
     */
    @Override
    public SourcesEnum getTargetServerType() {
        MigrationMain.log.debug("getTargetServerType() - " + projData.targetServerDetails.serverType);
        return projData.targetServerDetails.serverType;

    }

    /**
     * This method acquires a lock on a project
     * @param fileName - Full path and filename of the project.
     * @return true - If lock acquired
     * false - if lock cannot be acquired
     */
    @Override
    public boolean AcquireLockOnProject(String fileName) {
        // Opens the file read-write and tries a non-blocking lock. When another process holds the
        // lock, tryLock returns null, which closes the channel and becomes a false return through
        // the thrown exception. A lock this JVM already holds on the file makes tryLock throw,
        // which also gives false. On success the channel and lock stay open in the public fields
        // until they are released.
        boolean returnVal = false;
        try {
            if (fileName.equals("/var/opt/novell/migration/DefaultProject.xml")) {
                returnVal = false;
            }
            // RandomAccessFile in "rw" mode creates the file if it does not exist yet, so a lock
            // can be taken on a project file before anything has been written to it.
            channel = new RandomAccessFile(new File(fileName), "rw").getChannel();
            lock = channel.tryLock();
            if (lock == null) {
                channel.close();
                throw new MigrationException("MigController:AcquireLockOnProject(): Only one instance of a project can run at a time.");
            }
            MigrationMain.log.debug("MigController:AcquireLockOnProject(): Lock acquired successfully on " + fileName);
            returnVal = true;
        } catch (Exception e) {
            MigrationMain.log.debug("MigController:AcquireLockOnProject(): Lock could not be acquired " + e);
            returnVal = false;
        }
        return returnVal;
    }

    /**
     * This method releases a lock from a project
     * @return
     * 1 - if the lock has been released
     * 0 - if lock had not been acquired earlier
     * -1 - if an exception occurs.
     */
    @Override
    public int ReleaseLockFromCurrentProject() {
        // Returns 1 when the lock was released and is no longer valid, 0 when no lock was held,
        // and -1 after an exception or when the lock is still valid. saveProjectToFile stops
        // before writing on -1.
        int returnVal = 0;
        try {
            if (lock != null) {
                try {
                    lock.release();
                    channel.close();
                    if (!(lock.isValid())) {
                        returnVal = 1;
                    } else {
                        returnVal = -1;
                    }
                    MigrationMain.log.debug("MigController:ReleaseLockFromCurrentProject(): Released lock. ");
                } catch (Exception ex) {
                    MigrationMain.log.debug("MigController:ReleaseLockFromCurrentProject(): Exception while releasing lock. " + ex);
                    returnVal = -1;
                }
            } else {
                returnVal = 0;
            }
            if (returnVal == 1) {
                MigrationMain.log.debug("MigController:ReleaseLockFromCurrentProject(): Released lock. ");
            } else if (returnVal == 0) {
                MigrationMain.log.debug("MigController:ReleaseLockFromCurrentProject(): Lock was not acquired. Nothing to be released.");
            }
        } catch (Exception ex) {
            MigrationMain.log.debug("MigController:ReleaseLockFromCurrentProject(): Exception while releasing lock on quit " + ex);
            returnVal = -1;
        }
        return returnVal;
    }

    /**
     *loadProjectFromFile method used to load project data from xml file
     * @param fullPath
     * @return Void
     * @throws MigrationException
     *
     */
    @Override
    public void loadProjectFromFile(String fullPath) throws MigrationException {
        // Resets the services, then derives the project directory by dropping the last four
        // characters, the ".xml" suffix: /a/Proj.xml gives /a/Proj. It points the log there,
        // starts a new global progress and loads the file. Both authentication flags are cleared
        // afterwards, so the servers have to be authenticated again, and any failure is rethrown
        // naming the file.
        MigrationMain.log.debug("MigController:loadProjectFromFile start");
        MigrationMain.log.debug("Input: fullPath=" + fullPath);
        try {
            reInitController();

            projData.currentProjFile = fullPath;
            MigrationMain.log.debug("Setting the current project path to " + projData.currentProjFile);

            projData.currentProjPath = fullPath.substring(0, fullPath.length() - 4);

            projData.miglog.SetPath(projData.currentProjPath, false);
            projData.globalProgress = new MigProgress();

            projData.scenario = null;

            projData.loadProjectFromFile(fullPath);
            projData.isProjectLoadedFromFile = true;
            projData.sourceAuthDone = false;
            projData.targetAuthDone = false;
        } catch (Exception e) {
            String errMsg = "Failed to  load project from file" + fullPath;
            MigrationMain.logDebug("Failed to load project", e);
            throw new MigrationException(errMsg);
        }
        MigrationMain.log.debug("MigController:loadProjectFromFile end");
    }

    /**
     *autoSaveProject method used to automatically save project data to xml file under the project path.
     *
     *@return Void
     *
     */
    @Override
    public void autoSaveProject() throws MigrationException {
        // Saves to the current project file, and saveProjectToFile throws when that path is null.
        saveProjectToFile(getProjectFile());
    }

    /**
     *saveProjectToFile method used to save project data to xml file
     *@param fullPath File with full path
     *@return Void
     *
     */
    @Override
    public void saveProjectToFile(String fullPath) throws MigrationException {
        // Order: save the GUI properties if the GUI exists, release the lock on the current file,
        // write the project, then lock the file just written. A release error returns before
        // anything is written, and a failed lock returns after writing; neither throws. Saving
        // under a new name makes that file current and creates and uses its directory (the path
        // without ".xml") for the log.
        MigrationMain.log.debug("MigController:saveProjectToFile start");
        MigrationMain.log.debug("Input: fullPath=" + fullPath);
        if (fullPath == null) {
            throw new MigrationException("Invaid Path");
        }
        //save the gui properties
        if (migrationMainGUI != null) {
            migrationMainGUI.saveGUIProperties();
        }


        //Release the lock on the current file, save the project and acquire the lock on the saved file.
        int lockReleased = ReleaseLockFromCurrentProject();

        if (lockReleased == -1) {
            MigrationMain.log.debug("MigController:saveProjectToFile(): Exception while releasing the lock on " + fullPath);
            return;
        }
        // Written while this controller holds no lock on any project file.
        projData.saveProjectToFile(fullPath);
        boolean lockAcquired = AcquireLockOnProject(fullPath);
        if (!lockAcquired) {
            MigrationMain.log.debug("MigController:saveProjectToFile(): Lock was not acquired after wriring to " + fullPath);
            return;
        }
        // Compared ignoring case, so a path that differs only in case keeps the current project
        // settings.
        if (!fullPath.equalsIgnoreCase(projData.currentProjFile)) {

            projData.currentProjFile = fullPath;
            MigrationMain.log.debug("Setting the current project path to " + projData.currentProjFile);

            projData.currentProjPath = fullPath.substring(0, fullPath.length() - 4);

            MigrationMain.log.debug("Setting the current project path to " + projData.currentProjPath);
            File projDir = new File(projData.currentProjPath);
            boolean makeDirVal = false;
            try {
                if (!projDir.exists()) {
                    // mkdir rather than mkdirs: the parent of the new directory already exists,
                    // because the .xml file was just written beside it.
                    makeDirVal = projDir.mkdir();
                    MigrationMain.log.debug("MigController:saveProjectToFile() makedir returnval " + makeDirVal);
                }
            } catch (SecurityException se) {
                MigrationMain.log.debug("MigController:saveProjectToFile() makedir returnval " + makeDirVal);
                MigrationMain.log.debug("MigController:saveProjectToFile() Exception caught " + se.toString());
            }
            projData.miglog.SetPath(projData.currentProjPath, false);

        }
        MigrationMain.log.debug("MigController:saveProjectToFile end");
    }

    /**
     * migrationDone method called from migration thread after all migrations are done 
     * and that will update the GUI with all configured Data.
     * 
     * @return void
     */
    public void migrationDone() {
        migrationMainGUI.migrateDone();
    }

    /**
     * This fucntion is used to invoke the configuration GUI of the service
     * 
     * 
     * @param serviceName
     * @throws MigrationException
     */
    @Override
    public void onConfigureService(String serviceName) throws MigrationException {
        // Opens the plugin's configuration GUI. After launchGUI returns, the service is marked
        // configured and "Ready" if the plugin is now READY, or still INIT while the GUI table
        // already shows it as ready. A MigrationException only resets the global state to INIT.
        try {
            MigService service = getServiceInstance(serviceName);

            service.plugin.launchGUI();

            if (service.plugin.getMigProgress().getState() == MigrationStateEnum.READY || (service.plugin.getMigProgress().getState() == MigrationStateEnum.INIT && migrationMainGUI.isServiceStatusReady(service.plugin.getName()) == true)) {
                service.setConfigured(true);
                migrationMainGUI.setServiceStatus(serviceName, "Ready");
                migrationMainGUI.enableMigrate();
            }

        } catch (MigrationException me) {
            MigrationMain.log.debug(me);
            getGlobalProgress().setState(MigrationStateEnum.INIT);
        }
    }

    /**
     * This fucntion is used to check if both source and target are in same tree or not
     * 
     * @return boolean true if both in same tree
     */
    @Override
    public boolean isSameTree() {
        boolean sameTree = false;
        // Compares the stored tree names ignoring case, so "CORP" and "corp" give true. Both
        // server details and their tree names must be set.
        if (projData.sourceServerDetails.getTreeName().compareToIgnoreCase(projData.targetServerDetails.getTreeName()) == 0) {
            sameTree = true;
        }
        MigrationMain.log.debug("MigController:isSameTree() return value " + sameTree);
        return sameTree;
    }

    public int getRefreshInterval() {
        // Read from MigrationMain.refreshInterval on every call, so changes to that static value
        // show up here at once.
        return MigrationMain.refreshInterval;
    }

    @Override
    public void setScenario(ScenariosEnum scenario) {
        // projData.scenario is a setting separate from the same-tree or different-tree value.
        // setNewProjectPath and loadProjectFromFile reset it to null.
        projData.scenario = scenario;
    }

    @Override
    public ScenariosEnum getScenario() {
        MigrationMain.log.debug("GetScenarios called");
        return projData.scenario;
    }

    @Override
    public void setSameTreeorDifferentTree(ScenariosEnum scenario) {
        // getRegisteredServices computes this value again from the tree names and replaces what is
        // set here.
        projData.migTreeScenario = scenario;
    }

    @Override
    public ScenariosEnum getSameTreeorDifferentTree() {
        return projData.migTreeScenario;
    }

    /**
     * stopScheduledMigration method stops the ongoing migration when the schedule end is reached
     * 
     * @return <int> always 0
     * @throws MigrationException
     */
    public synchronized int stopScheduledMigration() throws MigrationException {
        // Called by scheduleEnd when a window ends and the next one starts later. It sets
        // isScheduleFinished, stops the running plugin, waits for the migration thread to end,
        // then writes the schedule-end status to the global and service progress and clears the
        // current service. With no running service it only saves the project.
        MigrationMain.log.debug("MigController:stopScheduledMigration start");
        int retval = 0;
        AbstractServicePlugin runningService = getCurrentService();
        if (runningService != null) {
            // Set before stop and join, so the migration loop takes its schedule-end path and its
            // finally block returns early, leaving the status writes below to this method.
            isScheduleFinished = true;

            runningService.getMigProgress().setMigErrorStatus(MigErrorsEnum.STOP);
            runningService.stop();
            //wait for the migration thread to end
            bkMigStartThread.join();
            String statusMsg = "Migration Stopped: Schedule end reached";

            getGlobalProgress().setStatusString(statusMsg);

            getGlobalProgress().update();
            // The current service is still set because the loop's early return skipped clearing
            // it, and it is cleared just below.
            getCurrentService().getMigProgress().setStatusString(statusMsg);
            getCurrentService().getMigProgress().update();

            projData.currentService = null;
        }
        autoSaveProject();
        MigrationMain.log.debug("MigController:stopScheduledMigration retval" + retval);
        return retval;
    }

    /**
     * Runs on the start thread, so the whole migration or sync runs inside this call. The STOP
     * task types do nothing here.
     */
    private void scheduleStart(MigTaskType task) throws MigrationException {
        switch (task) {
            case STARTMIGRATE:
                startServiceMigration();
                break;
            case STARTSYNC:
                startServiceSync();
                break;
        }
    }

    /**
     * Only acts while the migration thread is alive. With no further schedule it stops for good
     * and waits for the thread. If the next window starts later, it stops now and calls
     * startMigration again, which arms new threads for that window. If the next window has already
     * begun, migration keeps running and the stop thread is armed again for that window's end.
     */
    private void scheduleEnd(MigTaskType task) throws MigrationException {
        switch (task) {
            case STOPMIGRATE:
                if (bkMigStartThread.isAlive()) {
                    Schedule sch = getNextSchedule();
                    // The mail gets the schedule that just ended and the next one, null when none
                    // is left, before currentSchedule moves on.
                    String serviceName = getCurrentServiceInstance().getServiceId().toString();
                    EmailNotificationListener.getInstance().sendScheduleMail(serviceName, currentSchedule, sch);
                    currentSchedule = sch;
                    if (sch == null) {
                        stopMigration();
                        bkMigStartThread.join();
                        String schMessage = "Migration Stopped: Executed all configured Schedules";
                        migrationMainGUI.updateWhiteBoard(schMessage);
                    } else {
                        Date nextStartDate = sch.getStartDate();
                        Date now = new Date();                    
                        // Example: window A ends at 12:00 and B starts at 14:00, so migration
                        // stops at 12:00 and is armed again for 14:00. If B began at 11:00,
                        // migration keeps going until B ends.
                        if (now.before(nextStartDate)) {
                            stopScheduledMigration();
                            startMigration(selectedServiceNames);
                        } else {
                            Date endDate = sch.getEndDate();
                            String schMessage = "Migration is scheduled to run at " + (sch.getStartDate().toString());
                            migrationMainGUI.updateWhiteBoard(schMessage);
                            // Arms the same thread object this end task was started on with the
                            // next window's end.
                            bkMigStopThread.startWithDelay(new MigControllerTask(MigScheduleEvent.SCHEDULEEND, MigTaskType.STOPMIGRATE), endDate);
                        }
                    }
                }
                break;
            case STOPSYNC:
                // A sync schedule end only stops the sync; it does not move on to a next schedule
                // as migration does.
                stopServiceSync();
                break;
        }
    }

    @Override
    public void setTranferIDState(TransferIDStateEnum _trasferIDState) {
        tranferIDState = _trasferIDState;
    }

    @Override
    public TransferIDStateEnum getTransferIDState() {
        return tranferIDState;
    }

    /**
     * The Runnable handed to MigThread. SCHEDULESTART goes to scheduleStart and SCHEDULEEND to
     * scheduleEnd, with the task type choosing migration or sync. As an inner class it calls the
     * enclosing controller's private methods directly.
     */
    class MigControllerTask implements Runnable {

        private MigTaskType taskToRun;
        private MigScheduleEvent schEvent;

        public MigControllerTask(MigScheduleEvent sEvent, MigTaskType task) {
            taskToRun = task;
            schEvent = sEvent;
        }

        @Override
        public void run() {
            try {
                switch (schEvent) {
                    case SCHEDULESTART:
                        scheduleStart(taskToRun);
                        break;
                    case SCHEDULEEND:
                        scheduleEnd(taskToRun);
                        break;
                }
            } catch (MigrationException me) {
                // A MigrationException is only logged, since nothing waits for this thread's
                // result. Other exception types are not caught here.
                MigrationMain.logDebug("Fail to run" + taskToRun.toString(), me);
            }
        }
    }

    @Override
    public int getSourceServerCertificate(ServerAuthData srcData){
        // Runs a helper script with the server IP, the LDAP port and an output file,
        // SourceServerCert in the conf directory, and returns the script's result. A non-zero
        // result or an exception clears sourceAuthDone, and an exception also gives -1. The file
        // is not imported into the keystore here.
        int retVal = -1;
        
        try {
            getLogHandle().info("Migration Framework", "Getting Source Server certificate", "Using " + srcData.ipAddress + " to retrieve Source Server certificate", false);
            String command = "LC_ALL=en_US.UTF-8 /usr/bin/ruby.ruby3.4 /opt/novell/migration/sbin/getServerCert.rb";
            StringBuffer sb = new StringBuffer();
            // The IP is quoted, and ldapPort is appended as it is.
            sb.append(command)
                    .append(" --server-ip ").append(MigrationMain.formatStringWithQuotes(srcData.ipAddress))
                    .append(" --ldap-port ").append(srcData.ldapPort)
                    .append(" --file ").append("/opt/novell/migration/plugin/conf/SourceServerCert");
            MigrationMain.log.debug("MigController:getSourceServerCertificate() command: " + sb.toString());
            getLogHandle().info("Migration Framework", "Getting Source Server certificate", "executing command: " + sb.toString(), false);
            
            MigProcess proc = new MigProcess();
            proc.setEnableStdoutBuffer(true);
            proc.setEnableStdErrorBuffer(true);
            retVal = proc.executeProcess(sb.toString(), null, null, false, (String[]) null);

            if (retVal != 0) {
                getLogHandle().error("Migration Framework", "getServerCert", "Command failed with message");
                MigUtils.logMessageForGetCert(proc.getOutputMessagesList(), false);
                MigUtils.logMessageForGetCert(proc.getErrorMessagesList(), true);
                projData.sourceAuthDone = false;
            } 
        }catch (Exception e) {
            MigrationMain.log.debug("Getting the source server's certificate failed");
            getLogHandle().error("Migration Framework", "MigController:getSourceServerCertificate(): ", "Getting certificates failed with exception" + e.toString() + " - " + e.getMessage());
            MigrationMain.log.debug(e);
            projData.sourceAuthDone = false;
            retVal = -1;
        }
        MigrationMain.log.debug("getSourceServerCertificate return value: "+retVal);
        return retVal;
    }
    
    @Override
    public int getTargetServerCertificate(ServerAuthData tgtData) {
        // The target counterpart: the output goes to TargetServerCert, and a failure clears
        // targetAuthDone instead of sourceAuthDone.
        int retVal = -1;
        try{
            
            getLogHandle().info("Migration Framework", "Getting Target Server certificate", "Using " + tgtData.ipAddress + " to retrieve Target Server certificate", false);  

            String command = "LC_ALL=en_US.UTF-8 /usr/bin/ruby.ruby3.4 /opt/novell/migration/sbin/getServerCert.rb";
            StringBuffer sb = new StringBuffer();
            sb.append(command)
                    .append(" --server-ip ").append(MigrationMain.formatStringWithQuotes(tgtData.ipAddress))
                    .append(" --ldap-port ").append(tgtData.ldapPort)
                    .append(" --file ").append("/opt/novell/migration/plugin/conf/TargetServerCert");
            MigrationMain.log.debug("MigController:getTargetServerCertificate() command: " + sb.toString());
            getLogHandle().info("Migration Framework", "Getting Target Server certificate", "executing command: " + sb.toString(), false);
            
            MigProcess proc = new MigProcess();
            proc.setEnableStdoutBuffer(true);
            proc.setEnableStdErrorBuffer(true);
            retVal = proc.executeProcess(sb.toString(), null, null, false, (String[]) null);
            
            if (retVal != 0) {
                getLogHandle().error("Migration Framework", "getServerCert", "Command failed with message");
                MigUtils.logMessageForGetCert(proc.getOutputMessagesList(), false);
                MigUtils.logMessageForGetCert(proc.getErrorMessagesList(), true);
                projData.targetAuthDone = false;
            } 
        }catch (Exception e) {
            MigrationMain.log.debug("Getting the target server's certificate failed");
            getLogHandle().error("Migration Framework", "MigController:getTargetServerCertificate(): ", "Getting certificate failed with exception " + e.toString() + " - " + e.getMessage());
            MigrationMain.log.debug(e);
            projData.targetAuthDone = false;
            retVal = -1;
        }
        MigrationMain.log.debug("getTargetServerCertificate return value: "+retVal);
        return retVal;
    }

}
