/*
 * Moves project state between this model's fields and the MigConfModel singleton, and between that
 * singleton and a project file. loadProjectFromFile fills the singleton from the file and then
 * rebuilds the source, target and domain server records from its global properties. Any record
 * whose key property is missing is set to null. It then passes control to progress, the scheduler,
 * the email listener and the plugins of installed services. saveProjectToFile runs in the reverse
 * direction: it makes sure the file exists, writes the records and scenarios back as global
 * properties, and then writes the singleton to the file.
 */
package com.novell.oes.migration.framework.base;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * @brief Saves project information from the objects representing a Migration
 *        Project into MigConf and then saves the configuration to a file. It
 *        also loads project (configuration) information from a file into
 *        MigConf and then into the objects representing a project.
 */
public class MigProjectModel {
    boolean isProjectLoadedFromFile = false;

    /**
     * Read from the "MigTree" global property on load, and written back on save only when it is
     * not null.
     */
    ScenariosEnum migTreeScenario = null;

    /**
     * Read from the "migScenario" global property on load, and written back on save only when it
     * is not null.
     */
    ScenariosEnum scenario = null;

    /**
     * Loads its properties on every project load, but saves them only when both the source and the
     * target records are set.
     */
    MigProgress globalProgress;

    /**
     * Starts empty. On load, a service's plugin reads its properties only if the service is in
     * this list and the conf holds a key for it.
     */
    ArrayList<MigService> installedServices;

    /**
     * Null until a loaded project holds SourceIp or a caller sets it. While it is null, a save
     * writes no source keys and no progress or plugin properties.
     */
    ServerAuthData sourceServerDetails;

    ServerAuthData targetServerDetails;

    ADDomainServerAuthData domainServerDetails;

    public boolean sourceAuthDone = false;

    public boolean targetAuthDone = false;

    MigService currentService;

    String currentProjPath;

    String currentProjFile;

    // Logger instance for logging messages to Log.xml file
    MigLogger miglog;

    /**
     * All three server records start null. A save made before any load or assignment therefore
     * writes only the scenario and scheduler data.
     */
    public MigProjectModel() {

        installedServices = new ArrayList<MigService>();

        sourceServerDetails = null;

        targetServerDetails = null;

        domainServerDetails = null;

        isProjectLoadedFromFile = false;

        // Logger instance for logging messages to Log.xml file
        miglog = new MigLogger();
        miglog.initLogger("/etc/opt/novell/migration/Log.xml");

        globalProgress = new MigProgress();

    }

    /**
     * Checks that the file exists before touching the singleton, so a missing file fails with
     * MigrationException and leaves the current conf unchanged. An IOException while reading is
     * only logged at debug level, and the exception thrown in its place carries just the path.
     */
    public void loadProjectFromFile(String path) throws MigrationException {
        MigrationMain.log.debug("MigProjectModel:loadProjectFromFile start");

        MigConfModel conf = MigConfModel.getInstance();

        File f = new File(path);
        if (!f.exists()) {
            throw new MigrationException("Failed to load project from file"
                    + path);
        }

        MigrationMain.log.debug("project file full path" + path);
        try {
            conf.getFromFile(path);
        } catch (IOException ioe) {
            MigrationMain.log.debug(ioe.getMessage());
            throw new MigrationException("Failed to load project from file"
                    + path);
        }

        // Load the source server properties from the conf file when a
        // source server IP address is present
        if (conf.getGlobalStringProperty("SourceIp") != null) {

            sourceServerDetails = new ServerAuthData();
            sourceServerDetails.ipAddress = conf
                    .getGlobalStringProperty("SourceIp");
            sourceServerDetails.userSuppliedServerName = conf
                    .getGlobalStringProperty("SourceUserInput");
            sourceServerDetails.hostName = conf
                    .getGlobalStringProperty("SourceHostName");
            sourceServerDetails.userName = conf
                    .getGlobalStringProperty("SourceUser");
            sourceServerDetails.treeName = conf
                    .getGlobalStringProperty("SourceTree");
            // Optional typed properties are cast only when present, so a missing key leaves the
            // ServerAuthData default in place. The casts assume the stored objects are a
            // SourcesEnum, an Integer and Booleans.
            if (conf.getGlobalProperty("SourceServerType") != null)
                sourceServerDetails.serverType = (SourcesEnum) conf
                        .getGlobalProperty("SourceServerType");

            if (conf.getGlobalProperty("SourcePort") != null)
                sourceServerDetails.ldapPort = (Integer) (conf
                        .getGlobalProperty("SourcePort"));

            if (conf.getGlobalProperty("SourceSSL") != null)
                sourceServerDetails.useSecureAuth = (Boolean) (conf
                        .getGlobalProperty("SourceSSL"));
            if (conf
                    .getGlobalProperty("SourceClusterSelection") != null)
                sourceServerDetails.clusterResource = (Boolean) (conf
                        .getGlobalProperty("SourceClusterSelection"));

        } else {
            sourceServerDetails = null;
        }

        // Load the target server properties from the conf file when a
        // target server IP address is present
        if (conf.getGlobalStringProperty("TargetIp") != null) {
            targetServerDetails = new ServerAuthData();

            // The target's user-supplied name comes from TargetIp, not from a separate input key
            // as on the source side. Saving writes no such key for the target.
            targetServerDetails.ipAddress = targetServerDetails.userSuppliedServerName = conf
                    .getGlobalStringProperty("TargetIp");
            targetServerDetails.hostName = conf
                    .getGlobalStringProperty("TargetHostName");
            targetServerDetails.userName = conf
                    .getGlobalStringProperty("TargetUser");
            targetServerDetails.treeName = conf
                    .getGlobalStringProperty("TargetTree");
            if (conf.getGlobalProperty("TargetPort") != null)
                targetServerDetails.ldapPort = (Integer) conf
                        .getGlobalProperty("TargetPort");

            if (conf.getGlobalProperty("TargetSSL") != null)
                targetServerDetails.useSecureAuth = (Boolean) conf
                        .getGlobalProperty("TargetSSL");
        } else {
            targetServerDetails = null;
        }
        // A domain record is built only when DomainServerName exists. The administrator, port and
        // SSL values are optional, and each is set only when its key is present.
        if (conf.getGlobalStringProperty("DomainServerName") != null) {

            domainServerDetails = new ADDomainServerAuthData();
            domainServerDetails.domainName = conf
                    .getGlobalStringProperty("DomainServerName");
            if (conf.getGlobalProperty("DomainServerAdministrator") != null)
                domainServerDetails.domainAdmin = conf
                        .getGlobalStringProperty("DomainServerAdministrator");
            if (conf.getGlobalProperty("DomainServerPort") != null)
                domainServerDetails.domainPort = (Integer) conf
                        .getGlobalProperty("DomainServerPort");
            if (conf.getGlobalProperty("DomainServerSSL") != null)
                domainServerDetails.domainSSL = (Boolean) conf
                        .getGlobalProperty("DomainServerSSL");
        } else {
            domainServerDetails = null;
        }
        // Neither scenario is null-checked, so a project file without these keys resets both
        // fields to null.
        this.migTreeScenario = (ScenariosEnum) conf
                .getGlobalProperty("MigTree");
        this.scenario = (ScenariosEnum) conf
                .getGlobalProperty("migScenario");
        globalProgress.loadProperties(false, null);

        // Add the scheduler details from the MigConf
        MigrationMain.log.debug("Adding scheduler Details to MigConf");
        // Must run after getFromFile, because the scheduler reads its details out of the singleton
        // that was just filled.
        SchedulerModel.getInstance().getFromMigConf();

        // setting email properties from migconf
        try {
            // Cuts at the first '.' in the whole path: "/var/x/proj.xml" gives the log path
            // "/var/x/proj" and the name "proj". A path with no '.' throws inside this try block
            // and is only logged, so loading carries on without email settings.
            EmailNotificationListener.SetLogFilePath(path.substring(0, path
                    .indexOf('.')));
            EmailNotificationListener.SetProjectName(path.substring(path
                    .lastIndexOf("/") + 1, path.indexOf('.')));
            // Passes the listener's current email properties back to itself through its setter.
            EmailNotificationListener.getInstance()
                    .setEmailProperties(
                            EmailNotificationListener.getInstance()
                                    .getEmailProperties());
        } catch (Exception exp) {
            MigrationMain.log.debug("Failed to load email properties");
            MigrationMain.log.debug("Caught exception in loadProjectFromFile() "
                    + exp.toString());
        }

        // For each service key in the conf, every installed service with a matching serviceId has
        // its plugin load properties. A null enumeration means no plugin loads anything.
        Enumeration<ServicesEnum> serIter = conf.getServicesKeys();

        if (null != serIter) {
            while (serIter.hasMoreElements()) {
                ServicesEnum key = serIter.nextElement();
                boolean found = false;
                // The inner loop does not stop at the first match, so each entry in
                // installedServices with that id loads its properties.
                for (int i = 0; i < this.installedServices.size(); i++) {
                    MigService serv = installedServices.get(i);
                    if (serv.serviceId == key) {
                        found = true;
                        serv.plugin.loadProperties();
                    }
                }
                if (found == false) {
                    new MigrationException(
                            "Failed to locate service plugin class for service"
                                    + MigUtils.getClassName(key));
                }
            }
        }
        MigrationMain.log.debug("MigProjectModel:loadProjectFromFile end");
    }

    public void saveProjectToFile(String path) throws MigrationException {
        MigrationMain.log.debug("MigProjectModel:saveProjectToFile start");
        // The mails name the project and attach its logs also for a project never loaded, such
        // as the default one: "/var/x/proj.xml" gives "/var/x/proj" and "proj".
        String projPath = path.substring(0, path.length() - 4);
        EmailNotificationListener.SetLogFilePath(projPath);
        EmailNotificationListener.SetProjectName(projPath.substring(projPath.lastIndexOf("/") + 1));
        MigConfModel conf = MigConfModel.getInstance();
        // A missing project file is created along with any missing parent directories. Failures
        // from createNewFile, whether IOException or SecurityException, become MigrationException
        // before anything is written to the conf.
        File f = new File(path);
        if (!f.exists()) {
            try {
                // Create parent directories of migconf too when saving.
                File parentFile = f.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                f.createNewFile();
            } catch (IOException ioe) {
                MigrationMain.log
                        .debug("IOException occured createNewFile"
                                + ioe.toString());
                throw new MigrationException("Failed to save project to file"
                        + path);
            } catch (SecurityException se) {
                MigrationMain.log
                        .debug("SecurityException occured createNewFile"
                                + se.toString());
                throw new MigrationException("Failed to save project to file"
                        + path);
            }
        }
        // The tree and the server type are written only when not null, while the port, SSL and
        // cluster flags are always written as their boxed values.
        if (sourceServerDetails != null) {
            MigrationMain.log.debug("Adding Source Server Details");
            MigrationMain.log.debug("sourceServerDetails.ipAddress: "
                    + sourceServerDetails.ipAddress
                    + " sourceServerDetails.hostName: "
                    + sourceServerDetails.hostName);
            conf.addGlobalProperty("SourceIp",
                    sourceServerDetails.ipAddress);
            conf.addGlobalProperty("SourceHostName",
                    sourceServerDetails.hostName);
            conf.addGlobalProperty("SourceUserInput",
                    sourceServerDetails.userSuppliedServerName);
            conf.addGlobalProperty("SourceUser",
                    sourceServerDetails.userName);
            if (sourceServerDetails.treeName != null)
                conf.addGlobalProperty("SourceTree",
                        sourceServerDetails.treeName);

            if (sourceServerDetails.serverType != null)
                conf.addGlobalProperty("SourceServerType",
                        sourceServerDetails.serverType);
            conf.addGlobalProperty("SourcePort",
                    sourceServerDetails.ldapPort);
            conf.addGlobalProperty("SourceSSL",
                    sourceServerDetails.useSecureAuth);
            conf.addGlobalProperty(
                    "SourceClusterSelection",
                    sourceServerDetails.clusterResource);

        }
        if (targetServerDetails != null) {
            MigrationMain.log.debug("Adding Target Server Details");
            MigrationMain.log.debug("targetServerDetails.ipAddress: "
                    + targetServerDetails.ipAddress
                    + " targetServerDetails.hostName: "
                    + targetServerDetails.hostName);
            /*
             * When source and target are the same server, target values the
             * project already holds are not written over: after the Transfer
             * ID's IP change the target logs in with the source's address.
             */
            if (sourceServerDetails == null
                    || conf.getGlobalStringProperty("TargetIp") == null
                    || (0 != sourceServerDetails.ipAddress
                            .compareTo(targetServerDetails.ipAddress))) {
                conf.addGlobalProperty("TargetIp",
                        targetServerDetails.ipAddress);
            }

            // Same rule as for the IP. With source and target host names both "srv1" and
            // TargetHostName already in the conf, the stored name is kept. With "srv1" and "srv2",
            // "srv2" is written.
            if (sourceServerDetails == null
                    || conf.getGlobalStringProperty("TargetHostName") == null
                    || (0 != sourceServerDetails.hostName
                            .compareTo(targetServerDetails.hostName))) {
                conf.addGlobalProperty("TargetHostName",
                        targetServerDetails.hostName);
            }
            // The user, tree, port and SSL values are always written for the target, even when
            // source and target are the same server.
            conf.addGlobalProperty("TargetUser",
                    targetServerDetails.userName);
            if (targetServerDetails.treeName != null)
                conf.addGlobalProperty("TargetTree",
                        targetServerDetails.treeName);
            conf.addGlobalProperty("TargetPort",
                    targetServerDetails.ldapPort);
            conf.addGlobalProperty("TargetSSL",
                    targetServerDetails.useSecureAuth);

        }

        // All four domain values are written without null checks whenever a domain record exists.
        if (domainServerDetails != null) {
            MigrationMain.log.debug("Adding Domain Server Details");
            MigrationMain.log.debug("domainServerDetails.domainName: "
                    + domainServerDetails.domainName
                    + " domainServerDetails.domainAdmin: "
                    + domainServerDetails.domainAdmin);
            conf.addGlobalProperty("DomainServerName",
                    domainServerDetails.domainName);
            conf.addGlobalProperty("DomainServerAdministrator",
                    domainServerDetails.domainAdmin);
            conf.addGlobalProperty("DomainServerPort",
                    domainServerDetails.domainPort);
            conf.addGlobalProperty("DomainServerSSL",
                    domainServerDetails.domainSSL);

        }

        // A null scenario writes nothing, so any value already in the singleton stays in what is
        // saved.
        if (this.migTreeScenario != null) {
            conf.addGlobalProperty("MigTree",
                    this.migTreeScenario);
        }
        if (this.scenario != null) {
            conf.addGlobalProperty("migScenario",
                    this.scenario);
        }
        // Progress and plugin properties are saved only when both servers are known. A plugin
        // whose progress state is still INIT is skipped.
        if (sourceServerDetails != null && targetServerDetails != null) {
            globalProgress.saveProperties(false, null);
            for (int i = 0; i < installedServices.size(); i++) {
                MigrationMain.log.debug("Adding Service Plugin  Details");
                MigService serv = installedServices.get(i);

                // Check if the migration state of services is != INIT, if so then
                // save their properties in the MigConf
                if (serv.getServicePlugin().getMigProgress().getState() != MigrationStateEnum.INIT) {
                    serv.plugin.saveProperties();
                }

            }

        }

        // Add the scheduler details to the MigConf
        MigrationMain.log.debug("Adding scheduler Details to MigConf");
        // Runs after all other properties are added and before saveToFile, so the scheduler data
        // reaches the file.
        SchedulerModel.getInstance().storeInMigConf();

        // Any exception from saveToFile, whether or not it is an IOException, is logged and
        // rethrown as MigrationException.
        try {
            MigrationMain.log.debug("Saving to File");

            conf.saveToFile(path);
        } catch (IOException ioe) {
            MigrationMain.log
                    .debug("IOException occured in saveToFile" + ioe.toString());
            throw new MigrationException("Failed to save project to file"
                    + path);
        } catch (Exception ioe) {
            MigrationMain.log
                    .debug("IOException occured in saveToFile" + ioe.toString());
            throw new MigrationException("Failed to save project to file"
                    + path);
        }
        MigrationMain.log.debug("MigProjectModel:saveProjectToFile end");
    }

    /**
     * Returns a new array of the same size, with the strings in list order.
     */
    String[] convertArrayListToArray(ArrayList<String> obj) {
        String[] listArr = obj.toArray(new String[obj.size()]);
        return listArr;
    }

    /**
     * Returns the live record, so changes a caller makes to it are what the next save writes.
     */
    public ServerAuthData getSourceAuthData() {

        return sourceServerDetails;
    }

    public ServerAuthData getTargetAuthData() {
        return targetServerDetails;

    }

}
