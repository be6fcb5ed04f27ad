/*
 * Builds and runs the migafp.sh shell command, which migrates or syncs AFP data from a source
 * server to a target, and reports progress and results to the migration framework. executeCommands
 * sends a phase to the migrate, sync or stop routine. Migrate and sync both write the selected
 * objects from AFPProperties to an Inputfile under the AFP service path. They then build a quoted
 * command line from the framework's source and target auth data and run it through one shared
 * MigProcess, passing the passwords separately. Stop works on that same MigProcess instance, and
 * the routines return 0 for success and -1 for failure.
 */
package com.novell.oes.migration.afp.base;

import com.novell.oes.migration.framework.base.MigLogger;
import com.novell.oes.migration.framework.base.MigProcess;
import com.novell.oes.migration.framework.base.MigProgress;
import com.novell.oes.migration.framework.base.MigrationFrameworkInterface;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.MigrationStateEnum;
import com.novell.oes.migration.framework.base.ServicesEnum;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AFPMigTool {
    /**
     * Created once in the constructor and reused by migrate, sync and stop, so stopMigration acts
     * on the same instance that executeProcess ran on.
     */
    private MigProcess migProc;
    private MigLogger migLogger;
    private MigProgress afpProgress;
    protected AFPProperties afpProperties;
    private MigrationFrameworkInterface frameWork;
    /**
     * Loaded once when the class initializes. If the bundle can't be found, getBundle throws
     * MissingResourceException and the class fails to initialize.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/afp/gui/resources/messages/AFP");

    /** Creates a new instance of AFPMigTool */
    public AFPMigTool(MigrationFrameworkInterface migFrameRef, AFPProperties afpProps, MigProgress progressHandle) {
        frameWork = migFrameRef;
        afpProperties = afpProps;
        afpProgress = progressHandle;
        migProc = new MigProcess();
        // The logger is fetched once here and handed to the process. The routines below also call
        // frameWork.getLogHandle() directly for their own messages.
        migLogger = frameWork.getLogHandle();
    }

    /**
     * Replaces the properties that the next migrate or sync reads. The object list is read at call
     * time, not when the tool is built.
     */
    public void setAFPProperties(AFPProperties afpProps) {
        afpProperties = afpProps;
    }

    /**
     * Phases that have no work here only log and return 0. Migrate, sync and stop return their
     * routine's result, and the default branch gives -1.
     */
    public int executeCommands(AFPPhaseTypeEnum phaseType) {
        int returnVal = 0;
        MigrationMain.log.debug("AFPMigTool:executeCommands() passed in parameters");
        MigrationMain.log.debug("phaseType " + phaseType);
        switch (phaseType) {
        case MIGRATE:
            MigrationMain.log.debug("Migrate");
            returnVal = executeCommandAFPMig();
        case RESTORE:
            MigrationMain.log.debug("Restore");
            break;
        case PRECHECK:
            MigrationMain.log.debug("Precheck");
            break;
        case SYNC:
            MigrationMain.log.debug("Sync");
            returnVal = executeCommandAFPSync();
            break;
        case IDSWAP:
            MigrationMain.log.debug("Idswap");
            break;
        case CLONE:
            MigrationMain.log.debug("Clone");
            break;
        case STOP:
            MigrationMain.log.debug("Stop");
            returnVal = stopMigration();
            break;
        default:
            returnVal = -1;
            break;
        }
        MigrationMain.log.debug("AFPMigTool:executeCommands() returnVal " + returnVal);
        return returnVal;
    }

    protected int executeCommandAFPMig() {
        MigrationMain.log.debug("AFPMigTool:executeCommandAFPMig() entered");
        String logMessage = "";
        int returnVal = 0;

        /* setup command line options */
        /* setup host name for source */
        String sourceIpArg = " -s " + shellQuote(frameWork.getSourceAuthData().getIpAddress());

        /* setup host name for target */
        String targetIpArg = " -c " + shellQuote(frameWork.getTargetAuthData().getIpAddress());

        /* target port no */
        String targetPortArg = " -q " + frameWork.getTargetAuthData().getPort();

        /* setup ssl option for target */
        boolean ssl = frameWork.getTargetAuthData().getSSL();
        String tgtSSLArg = "";
        if(ssl){
        // The target SSL choice is passed as a 1/0 flag.
        tgtSSLArg = " -t 1";
        }else{
        tgtSSLArg = " -t 0";
        }

        /* Specify java framework */
        String javaFramework = " -j 1";

        /* setup source username */
        String userName = frameWork.getSourceAuthData().getUserName();
        // Commas become dots before quoting, so for example "cn=admin,o=org" is sent as
        // "cn=admin.o=org".
        userName = userName.replace(',','.');
        String sourceUserArg = "  -u " + shellQuote(userName);

        /* setup source password */
        String sourceUserPssArg = " -w " + frameWork.getSourceAuthData().getPassword();

        /* setup target username */
        String targetUserArg = " -b " + shellQuote(frameWork.getTargetAuthData().getUserName());

        /* setup target password */
        String targetUserPssArg = " -x " + frameWork.getTargetAuthData().getPassword();

        String descMsg = "Starting AFP Migration";
        MigrationMain.log.debug(descMsg);
        // Migrate reports 10 percent here, 50 percent just before the command runs and 100 on
        // success.
        afpProgress.setPercentageComplete(10);
        afpProgress.setProgressDescriptionString(descMsg);
        afpProgress.setStatusString(descMsg);
        
        ArrayList inputs = null;
        // A null object list is not an error: copyArrayToFile then writes an empty input file.
        if (afpProperties.m_MigObjects != null) {
            MigrationMain.log.debug("inputs not null");
            inputs = afpProperties.m_MigObjects;
        } else {
            MigrationMain.log.debug("inputs is null");
        }
        // Overwrites any earlier list in the project's AFP folder. Write errors are only logged, so
        // the command still runs.
        String inputFile = frameWork.getServicePath(ServicesEnum.AFP) + "/Inputfile";
        copyArrayToFile(inputs,inputFile);
        // The input file path is quoted too, because the service path may contain spaces.
        String inputArg = " -f " + shellQuote(inputFile);
            
            /* setup progress option */
            String progessArg = " --progress";

            /* Specify command name */
            String commandName = "sh /opt/novell/migration/sbin/migafp.sh ";

            descMsg = "Migrating AFP Context File ";
            MigrationMain.log.debug(descMsg);
            afpProgress.setProgressDescriptionString(descMsg);
            afpProgress.setStatusString(descMsg);
            afpProgress.setState(MigrationStateEnum.MIGRATE);
            afpProgress.setPercentageComplete(50);

            //authentication[] holds the source and target passwords
            String[] authentication = null;
            // The passwords go to executeProcess in this array, not in the command string. Here
            // they are passed unchanged, while sync first wraps any password that contains spaces.
            authentication = new String[2];
            authentication[0] = frameWork.getSourceAuthData().getPassword();
            authentication[1] = frameWork.getTargetAuthData().getPassword();            

            MigrationMain.log.debug("AFPMigTool: Before Executing the CLI");

            StringBuffer arguments = new StringBuffer();
            // Order of the flags: source host, source user, target host, port, SSL, target user,
            // framework flag, input file, progress.
            arguments = arguments.append(commandName).append(sourceIpArg).append(sourceUserArg)
                    .append(targetIpArg).append(targetPortArg).append(tgtSSLArg).append(targetUserArg)
                    .append(javaFramework).append(inputArg).append(progessArg);
            MigrationMain.log.debug("executing command " + arguments.toString());

            // These settings configure the run that follows, so they must all be made before
            // executeProcess is called.
            migProc.setCommandToLog("migafp.sh");
            migProc.setEnableStdoutBuffer(false);
            migProc.setEnableStdErrorBuffer(false);
            migProc.setLogger(migLogger);
            migProc.setProgress(afpProgress);
            migProc.setPluginToLog(ServicesEnum.AFP.toString());
            logMessage = "Migrating  From Source To Target";
            frameWork.getLogHandle().info(ServicesEnum.AFP.toString(), "", logMessage, true);
            returnVal = migProc.executeProcess(arguments.toString(), null, authentication, false,
                    null);
            
            // Any nonzero exit code is reduced to -1, so an exit of 2, for example, reaches the
            // caller as -1 and the real code is not passed on.
            if (returnVal != 0) {
                logMessage = logMessage = bundle.getString("AFP_MIG_FAILED");
                MigrationMain.log.debug("getting AFP_MIG_FAILED from bundle  " + bundle.getString("AFP_MIG_FAILED"));
                afpProgress.setStatusString(logMessage);
                frameWork.getLogHandle().error(ServicesEnum.AFP.toString(), "", logMessage);
                returnVal = -1;
                return returnVal;
            }
            
            // On success, the bundle text becomes the status and is logged at info level before
            // progress is set to 100.
            logMessage = bundle.getString("AFP_MIG_SUCCESS");
            MigrationMain.log.debug("getting AFP_MIG_SUCCESS from bundle  " + bundle.getString("AFP_MIG_SUCCESS"));
            afpProgress.setStatusString(logMessage);
            frameWork.getLogHandle().info(ServicesEnum.AFP.toString(), "", logMessage, true);
            MigrationMain.log.debug("AFPMigTool:executeCommandAFPMig() returnVal " + returnVal);
            afpProgress.setPercentageComplete(100);
            return returnVal;      
    }

    /**
     * Runs the same migafp.sh command line as migrate, but marks the state as SYNC, skips the 10
     * and 50 percent steps and passes the passwords through spaceless.
     */
    protected int executeCommandAFPSync() {
        int returnVal = 0;
        String logMessage = "";
        String tgtSSLArg = "";
        String descMsg = "";
        MigrationMain.log.debug("AFPMigTool:executeCommandAFPSync() entered");

        /* setup command line options */
        /* setup host name for source */
        String sourceIpArg = " -s " + shellQuote(frameWork.getSourceAuthData().getIpAddress());

        /* setup host name for target */
        String targetIpArg = " -c " + shellQuote(frameWork.getTargetAuthData().getIpAddress());

        /* target port no */
        String targetPortArg = " -q " + frameWork.getTargetAuthData().getPort();

        /* setup ssl option for target */
        boolean ssl = frameWork.getTargetAuthData().getSSL();
        if(ssl){
        tgtSSLArg = " -t 1";
        }else{
        tgtSSLArg = " -t 0";
        }

        /* Specify java framework */
        String javaFramework = " -j 1";

        /* setup source username */
        String userName = frameWork.getSourceAuthData().getUserName();
        userName = userName.replace(',','.');
        String sourceUserArg = "  -u " + shellQuote(userName);

        /* setup source password */
        String sourceUserPssArg = " -w " + frameWork.getSourceAuthData().getPassword();

        /* setup target username */
        String targetUserArg = " -b " + shellQuote(frameWork.getTargetAuthData().getUserName());

        /* setup target password */
        String targetUserPssArg = " -x " + frameWork.getTargetAuthData().getPassword();

        descMsg = "Starting AFP Sync";
        MigrationMain.log.debug(descMsg);
        afpProgress.setProgressDescriptionString(descMsg);
        afpProgress.setStatusString(descMsg);
        
        ArrayList inputs = null;
        if (afpProperties.m_MigObjects != null) {
            MigrationMain.log.debug("inputs not null");
            inputs = afpProperties.m_MigObjects;
        } else {
            MigrationMain.log.debug("inputs is null");
        }
        String inputFile = frameWork.getServicePath(ServicesEnum.AFP) + "/Inputfile";
        copyArrayToFile(inputs,inputFile);
        String inputArg = " -f " + shellQuote(inputFile);
            
            /* setup progress option */
            String progessArg = " --progress";

            /* Specify command name */
            String commandName = "sh /opt/novell/migration/sbin/migafp.sh ";

            descMsg = "AFP Sync is in progress";
            MigrationMain.log.debug(descMsg);
            afpProgress.setProgressDescriptionString(descMsg);
            afpProgress.setStatusString(descMsg);
            afpProgress.setState(MigrationStateEnum.SYNC);

            String[] authentication = new String[2];
                // spaceless turns "my pass" into "'my pass'" and leaves "secret" as is. A null
                // password throws NullPointerException inside spaceless.
                authentication[0] = spaceless(frameWork.getSourceAuthData().getPassword());
                authentication[1] = spaceless(frameWork.getTargetAuthData().getPassword());            

            MigrationMain.log.debug("AFPMigTool: Before Executing the CLI");

            StringBuffer arguments = new StringBuffer();
            arguments = arguments.append(commandName).append(sourceIpArg).append(sourceUserArg)
                    .append(targetIpArg).append(targetPortArg).append(tgtSSLArg).append(targetUserArg)
                    .append(javaFramework).append(inputArg).append(progessArg);
            MigrationMain.log.debug("Executing command -- " + arguments.toString());

            migProc.setCommandToLog("migafp.sh");
            migProc.setEnableStdoutBuffer(false);
            migProc.setEnableStdErrorBuffer(false);
            migProc.setLogger(migLogger);
            migProc.setProgress(afpProgress);
            migProc.setPluginToLog(ServicesEnum.AFP.toString());
            logMessage = "Source and Target Context Sync in progress";
            frameWork.getLogHandle().info(ServicesEnum.AFP.toString(), "", logMessage, true);
            returnVal = migProc.executeProcess(arguments.toString(), null, authentication, false,
                    null);
            
            // As in migrate, any nonzero exit becomes -1 after the failure text is shown and
            // logged at error level.
            if (returnVal != 0) {
                logMessage = logMessage = bundle.getString("AFP_SYNC_FAILED");
                MigrationMain.log.debug("getting AFP_SYNC_FAILED from bundle  " + logMessage);
                afpProgress.setStatusString(logMessage);
                frameWork.getLogHandle().error(ServicesEnum.AFP.toString(), "", logMessage);
                returnVal = -1;
                return returnVal;
            }
            
            logMessage = bundle.getString("AFP_SYNC_SUCCESS");
            MigrationMain.log.debug("getting AFP_SYNC_SUCCESS from bundle  " + logMessage);
            afpProgress.setStatusString(logMessage);
            frameWork.getLogHandle().info(ServicesEnum.AFP.toString(), "", logMessage, true);
            // This overwrites the bundle success text as the final status, but the bundle text has
            // already gone to the framework log.
            descMsg = "Successfuly Completed";
            MigrationMain.log.debug(descMsg);
            afpProgress.setStatusString(descMsg);

            descMsg = "Sync of AFP Context File";
            MigrationMain.log.debug(descMsg);
            afpProgress.setProgressDescriptionString(descMsg);
            afpProgress.setPercentageComplete(100);            

            MigrationMain.log.debug("AFPMigTool:executeCommandAFPSync() returnVal " + returnVal);
            return returnVal;        
    }

    private String ConvertLdapFdnToNdsFdn(String userName) {
        int firstIndexOfEq = userName.indexOf("=");
        int firstIndexOfCom = userName.indexOf(",");
        int lastIndexOfEq = userName.lastIndexOf("=");
        String firstSubStr = userName.substring(++firstIndexOfEq, firstIndexOfCom);
        String secondSubStr = userName.substring(++lastIndexOfEq, userName.length());
        return firstSubStr + "." + secondSubStr;
    }

    /**
     * Always returns 0, whether or not a process was running. The stop message is logged at error
     * level so that it appears with failures.
     */
    private int stopMigration() {
        MigrationMain.log.debug("AFPMigTool:stopMigration() passed in parameters");
        int returnVal = 0;
        if (migProc != null) {
            MigrationMain.log.debug("migProc not null");
            migProc.stopMigration();
            String logMessage = bundle.getString("AFP_MIG_STOPPED");
            MigrationMain.log.debug("getting AFP_MIG_STOPPED from bundle  " + bundle.getString("AFP_MIG_STOPPED"));
            afpProgress.setStatusString(logMessage);
            frameWork.getLogHandle().error(ServicesEnum.AFP.toString(), "", logMessage);
        }
        MigrationMain.log.debug("AFPMigTool:stopMigration() returnVal " + returnVal);
        return returnVal;
    }
    
    /**
     * FileWriter truncates an existing file, so each run replaces the previous list. An
     * IOException is logged through java.util.logging and swallowed, so the caller goes on with
     * whatever file state is left.
     */
    private void copyArrayToFile(ArrayList al , String fileName){
        File inputFile = null;
		try {
			inputFile = new File(fileName);
	        if (!inputFile.exists()) {
	        	// mkdir creates only the last element of this fixed path, so its parent must
	        	// already exist.
	        	File dirHandle = new File("/opt/novell/migration/afp");
	        	if (!dirHandle.isDirectory())
	        		dirHandle.mkdir();
	            inputFile.createNewFile();
	        }
	        BufferedWriter out = new BufferedWriter(new FileWriter(fileName));
	        
	        if (al != null) {
	            for (int i = 0; i < al.size(); i++) {
	                // Writes one line per element, using each element's toString.
	                out.write(al.get(i).toString());
	                out.newLine();
	            }
	        }
	        out.close();
		} catch (IOException ex) {
			Logger.getLogger(AFPMigTool.class.getName()).log(Level.SEVERE , null, ex);
		}        
    }
    
    /**
     * Does nothing if the path is missing or is a directory. It deletes the file, then tries to
     * delete its parent. File.delete returns false for a non-empty directory, so the parent goes
     * only if the file was its last entry, and neither result is checked.
     */
    public void cleanUp(String fileName){
        File inputFile = new File(fileName);
        String parent = null;
        if (inputFile.exists()){
        	if (inputFile.isFile()){
        		parent = inputFile.getParent();
        		inputFile.delete();
        		if (parent != null){
        			inputFile = new File(parent);
        			inputFile.delete();
        		}
        	}
        }

    }     
    /**
     * Adds quotes only when the value contains a space. It does not escape quotes that are already
     * in the value.
     */
    private String spaceless(String Value){
        if (Value.contains(" ")){
          Value = "'" + Value + "'";
         }
        return Value;
    }

    /**
     * Closes the quote, adds an escaped quote and reopens, so O'Neil becomes 'O'\''Neil'. A null
     * value becomes the literal text 'null' through String.valueOf.
     */
    private String shellQuote(String value){
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }


}
