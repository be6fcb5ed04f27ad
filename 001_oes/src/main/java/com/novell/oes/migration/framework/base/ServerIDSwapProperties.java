package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;

import java.util.ArrayList;

/**
 * Holds task error-state lists and flags that round-trip through MigConfModel global properties.
 * loadProperties and saveProperties must use the same keys.
 */
public class ServerIDSwapProperties {
    public ArrayList<String> taskStateError = null;
    public ArrayList<String> repairSubtaskStateError = null;
    public boolean sendEmailNotification = false;
    public TransferIDStateEnum transferIDStatus = TransferIDStateEnum.NOTSTARTED;

    public ServerIDSwapProperties() {

    }

    public ServerIDSwapProperties(ArrayList<String> _taskStateError, ArrayList<String> _repairSubtaskStateError, boolean _sendEmailNotification) {
        taskStateError = _taskStateError;
        repairSubtaskStateError = _repairSubtaskStateError;
        sendEmailNotification = _sendEmailNotification;
    }

    public void loadProperties() {
        MigrationMain.log.debug("Loading Server ID Swap Properties");
        // Every load resets ServerIDSwap.scrollednumber to 0.
        com.novell.oes.migration.framework.gui.ServerIDSwap.scrollednumber = 0;
        MigConfModel conf = MigConfModel.getInstance();
        // The old list is cleared rather than dropped. If the property is then absent, the list
        // stays empty (non-null), so saveProperties writes an empty array for it.
        if (taskStateError != null) {
            taskStateError.clear();
        }
        /*
         * Populate taskStateError arraylist
         */
        if (conf.getGlobalStringArrayProperty("Task:State:Error") != null) {
            //add it to the arraylist taskStateError
            String[] task = conf.getGlobalStringArrayProperty("Task:State:Error");
            if (task != null && task.length > 0) {
                taskStateError = new ArrayList<String>(task.length);
                for (int i = 0; i < task.length; i++) {
                    MigrationMain.log.debug("in loadproperties" + task[i]);
                    // An exact duplicate is removed and re-added, so it takes the position of its
                    // last occurrence, e.g. [a, b, a] becomes [b, a].
                    if (taskStateError.contains(task[i])) {
                        taskStateError.remove(task[i]);
                        MigrationMain.log.debug("contains is true");
                    }
                    taskStateError.add(task[i]);
                }
            }
        }
        if (repairSubtaskStateError != null) {
            repairSubtaskStateError.clear();
        }
        /*
         * Populate repairSubTaskStateError array list
         */
        if (conf.getGlobalStringArrayProperty("RepairSubtask:State:Error") != null) {
            //add it to the arraylist repairSubtaskStateError
            String[] task = conf.getGlobalStringArrayProperty("RepairSubtask:State:Error");
            if (task != null && task.length > 0) {
                repairSubtaskStateError = new ArrayList<String>(task.length);
                for (int i = 0; i < task.length; i++) {
                    MigrationMain.log.debug("in loadproperties subtask" + task[i]);
                    if (repairSubtaskStateError.contains(task[i])) {
                        repairSubtaskStateError.remove(task[i]);
                    }
                    repairSubtaskStateError.add(task[i]);
                }
            }
        }

        /*
         * Clear the LUMEnabled groups array list
         */
        if (ServerIDSwap.lumEanbledGroups != null) {
            ServerIDSwap.lumEanbledGroups.clear();
            ServerIDSwap.lumEanbledGroups = null;
        }
        /*
         * Populate lumEnabledGroups arraylist
         */
        if (conf.getGlobalStringArrayProperty("LUMGroupsDNs") != null) {
            String[] lumGroups = conf.getGlobalStringArrayProperty("LUMGroupsDNs");
            if (lumGroups != null && lumGroups.length > 0) {
                ServerIDSwap.lumEanbledGroups = new ArrayList<String>(lumGroups.length);
                for (int i = 0; i < lumGroups.length; i++) {
                    ServerIDSwap.lumEanbledGroups.add(lumGroups[i]);
                    MigrationMain.log.debug("LUM Enabled group from file while load = " + lumGroups[i]);
                }
            }
        }
        /*
         * Populate sendEmailNotification
         */
        if (conf.getGlobalProperty("SendEmailNotification") != null) {
            // The stored value must be a Boolean; any other type throws ClassCastException here.
            // The same holds for the casts below.
            sendEmailNotification = (Boolean) conf.getGlobalProperty("SendEmailNotification");
        }

        if (conf.getGlobalProperty("TransferIDStatus") != null) {
            transferIDStatus = (TransferIDStateEnum) conf.getGlobalProperty("TransferIDStatus");
        }
        /**
         * following code to check whether Service proxy from source Server is to be migrated or not.
         */
        if (conf.getGlobalProperty("ServiceProxyMigrationStatus") != null) {
            ServerIDSwap.setIsServiceProxyToBeMigrated(
                    (Boolean) conf.getGlobalProperty("ServiceProxyMigrationStatus"));
        }
        /**
         * following code to check whether both ServiceProxy and Common Proxy are configured.
         */
        if (conf.getGlobalProperty("ServiceAndCommonProxyConfigurationStatus") != null) {
            ServerIDSwap.setIsBothServiceAndCommonProxyConfigured(
                    (Boolean) conf.getGlobalProperty("ServiceAndCommonProxyConfigurationStatus"));
        }
        if (conf.getGlobalProperty("BothServersDomainJoinedStatus") != null) {
            ServerIDSwap.setIsBothSourceAndTargetServersDomainJoined(
                    (Boolean) conf.getGlobalProperty("BothServersDomainJoinedStatus"));
        }
    }

    public void saveProperties() {
        MigrationMain.log.debug("saveProperties:Saving Server ID Swap Properties");
        MigConfModel conf = MigConfModel.getInstance();
        /*
         * Save the error state array list
         */
        if (taskStateError != null) {
            // The old value is removed before the new one is added. Error lists are reduced to one
            // entry per task name before saving.
            conf.removeGlobalProperty("Task:State:Error");
            MigrationMain.log.debug("getting the existing properpty" + conf.getGlobalProperty("Task:State:Error"));
            conf.addGlobalProperty("Task:State:Error", convertArrayListToArray(removeDuplicates(taskStateError)));
        }
        if (repairSubtaskStateError != null) {
            conf.removeGlobalProperty("RepairSubtask:State:Error");
            MigrationMain.log.debug("getting the existing properpty" + conf.getGlobalProperty(
                    "RepairSubtask:State:Error"));
            conf.addGlobalProperty("RepairSubtask:State:Error", convertArrayListToArray(removeDuplicates(
                    repairSubtaskStateError)));
        }
        // An empty or null list writes nothing, and this key is never removed here, so an earlier
        // stored LUMGroupsDNs value is not cleared.
        if (ServerIDSwap.lumEanbledGroups != null && ServerIDSwap.lumEanbledGroups.size() > 0) {
            conf.addGlobalProperty("LUMGroupsDNs", convertArrayListToArray(ServerIDSwap.lumEanbledGroups));
        }
        // These five values are written on every save, so a later load finds them non-null.
        conf.addGlobalProperty("SendEmailNotification", sendEmailNotification);

        conf.addGlobalProperty("TransferIDStatus", transferIDStatus);
        /**
         * following code to save the status of whether Service proxy from Source Server is to be migrated or not.
         */
        conf.addGlobalProperty("ServiceProxyMigrationStatus", ServerIDSwap.isServiceProxyToBeMigrated());

        /**
         *following code to save whether ServiceProxy and common Proxy are configured or not.
         */
        conf.addGlobalProperty("ServiceAndCommonProxyConfigurationStatus", ServerIDSwap.isBothServiceAndCommonProxyConfigured());
        conf.addGlobalProperty("BothServersDomainJoinedStatus", ServerIDSwap.isBothSourceAndTargetServersDomainJoined());
    }



    /*
     * removeDuplicates removes the duplicates from array list. This method helps to remove
     * the previous state with in the task in arraylist so that we will store only
     * the latest state of each task
     *
     */
    public ArrayList<String> removeDuplicates(ArrayList<String> strList) {
        //Create and arraylist to return the array list with out duplicates.
        ArrayList<String> returnList = new ArrayList<String>();
        MigrationMain.log.debug("returnlist size" + returnList.size());
        MigrationMain.log.debug("strlist size" + strList.size());
        // The key is the text before the first ':', compared ignoring case; an entry with no ':'
        // uses the whole string. A later entry replaces the earlier one in the earlier one's
        // position, e.g. ["A:ERROR", "B:ERROR", "a:DONE"] gives ["a:DONE", "B:ERROR"]. A null list
        // or a null entry throws NullPointerException.
        int found = -1;
        for (int i = 0; i < strList.size(); i++) {
            found = -1;
            String tempString = strList.get(i);
            MigrationMain.log.debug(tempString);
            //get the task name from tempString
            String[] temparray = tempString.split(":");
            String task = temparray[0];
            MigrationMain.log.debug(task);
            for (int j = 0; j < returnList.size(); j++) {
                String returnListtempString = returnList.get(j);
                MigrationMain.log.debug("returnList" + returnListtempString);
                //get the task name of arraylist
                String[] returnListtemparray = returnListtempString.split(":");
                String returnListtask = returnListtemparray[0];
                //if the task is already found then replace it without removing it.
                if (returnListtask.equalsIgnoreCase(task)) {
                    found = j;
                    break;
                }
            }
            if (found == -1) {
                //not found
                returnList.add(strList.get(i));
            } else {
                returnList.add(found, strList.get(i));
                //now remove the old one @ found+1 pos. no need of removing with object as it will remove the first matching which happens to be the element that we just added
                returnList.remove(found + 1);
            }
        }
        return returnList;
    }

    /**
     * Returns an array sized to the list; a null list throws NullPointerException.
     */
    String[] convertArrayListToArray(ArrayList<String> strList) {
        return strList.toArray(new String[strList.size()]);
    }
}
