/*
 * Loads and saves a project by checking the file path and then handing the actual reading or
 * writing to the shared ProvisioningConfModel instance. Both operations turn a missing file or an
 * I/O failure into a ProvisioningException. One model instance is created lazily by getInstance
 * and reused, and creating it sets up a logger from a fixed XML configuration path. The
 * authentication flags and project path fields are plain state kept for other code to read and
 * set.
 */
package com.novell.oes.dsfw.provisioning.base;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This class has the model to store and retrieve information of a project,
 * including saving and loading from a file.
 */
public class ProvisioningProjectModel {

    boolean isProjectLoadedFromFile = false;
    ProvisioningLogger miglog;
    public boolean sourceAuthDone = false;
    public boolean targetAuthDone = false;
    String currentProjPath;
    String currentProjFile;

    public ProvisioningProjectModel() {
        isProjectLoadedFromFile = false;
        miglog = new ProvisioningLogger();
       
        // The logger is configured during construction, so the first getInstance call is what
        // triggers reading this configuration file.
        miglog.initLogger("/opt/novell/xad/lib/plugin/Log.xml");       
    }
    public static ProvisioningProjectModel migProjectModel = null;   
    
    /**
     * This is a function that returns an instance of the 
     * ProvisioningProjectModel class.
     * @return Instance of ProvisioningProjectModel class.
     */
    public static ProvisioningProjectModel getInstance() {
        // The first call creates and stores the instance; every later call returns that same
        // object until migProjectModel is reassigned.
        if (migProjectModel == null) {
            migProjectModel = new ProvisioningProjectModel();
        }
        return migProjectModel;
    }

    /**
     * The target array is sized to the list, so an empty list yields a zero-length array; a null
     * list throws NullPointerException.
     */
    String[] convertArrayListToArray(ArrayList<String> strList) {
        return strList.toArray(new String[strList.size()]);
    }

    /**
     * Loads the project details from a given file.
     * @param fullPath project file path.
     * @throws com.novell.oes.dsfw.provisioning.base.ProvisioningException
     */
    public void loadProjectFromFile(String fullPath) throws ProvisioningException {
        ProvisioningPluginMain.log.debug("MigProjectModel:loadProjectFromFile "
            +"start");
        ProvisioningConfModel conf = ProvisioningConfModel.getInstance();
        File projFile = new File(fullPath);
        // Checking existence first makes a nonexistent path fail with ProvisioningException before
        // the configuration model is touched.
        if (projFile.exists() == false) {
            // problem case
           throw new ProvisioningException("Failed to load project from file" + fullPath);
            
        }
        ProvisioningPluginMain.log.debug("project file full path" + fullPath);
        
        try {
            // Reading is delegated to the configuration model; on IOException only the message is
            // logged and a new ProvisioningException naming the path is thrown.
            conf.getFromFile(fullPath);
        } catch (IOException ioe) {
            ProvisioningPluginMain.log.debug(ioe.getMessage());
            throw new ProvisioningException("Failed to load project from file" + fullPath);
        }
        ProvisioningPluginMain.log.debug("ProvProjectModel:loadProjectFromFile"
            +" end");
    }

    /**
     * Saves the project details to a specified file.
     * @param fullPath project file path.
     * @throws ProvisioningException
     *
     */
    public void saveProjectToFile(String fullPath) throws ProvisioningException {
        ProvisioningPluginMain.log.debug("ProvProjectModel:saveProjectToFile"
            + " start");

        ProvisioningConfModel conf = ProvisioningConfModel.getInstance();
        File projFile = new File(fullPath);


        // Unlike loading, a missing file is created before saving, and both I/O and security
        // failures from createNewFile are reported as the same ProvisioningException.
        if (projFile.exists() == false) {
            try {
                // if the supplied file does not exists, create it
                projFile.createNewFile();
            } catch (IOException ioe) {
                ProvisioningPluginMain.log.debug("IOException occured createNewFile"
                        + ioe.toString());            
                throw new ProvisioningException("Failed to save project to file" + fullPath);
                
            } catch (SecurityException se) {
                ProvisioningPluginMain.log.debug("SecurityException occured "
                        + "createNewFile"
                    + se.toString());
                
                throw new ProvisioningException("Failed to save project to file" + fullPath);

            }
        }

        try {
            ProvisioningPluginMain.log.debug("Saving to File");
            // The IOException catch is tried first, and the general Exception catch then wraps any
            // other failure from saveToFile, including runtime exceptions, into the same
            // ProvisioningException.
            conf.saveToFile(fullPath);
        } catch (IOException ioe) {
            ProvisioningPluginMain.log.debug("IOException occured in saveToFile"
                + ioe.toString());            
            throw new ProvisioningException("Failed to save project to file" + fullPath);
        } catch (Exception ioe) {
            ProvisioningPluginMain.log.debug("IOException occured in saveToFile"
                + ioe.toString());            
            throw new ProvisioningException("Failed to save project to file" + fullPath);
        }
        ProvisioningPluginMain.log.debug("ProvProjectModel:saveProjectToFile end");
    }    
}
