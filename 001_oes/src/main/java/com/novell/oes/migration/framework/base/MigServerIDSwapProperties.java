package com.novell.oes.migration.framework.base;

/**
 * @brief
 *        This class consists of all the properties used by Server ID Swap
 */
class MigServerIDSwapProperties {
    /**
     * This constant property is used to indicate that there is an error during
     * the execution of a task of a service.
     */
    public static final String TaskStateError = "Task:State:Error";

    /**
     * This constant property is used to indicate that there is an error during
     * the execution of a subtask in the Repair Migration phase
     */
    public static final String RepairSubtaskStateError = "RepairSubtask:State:Error";


    /**
     * Property keys here equal their constant names, except TranferIDStatus, whose key is
     * "TransferIDStatus", and LUMEnabledGroups, whose key is "LUMGroupsDNs".
     */
    public static final String SendEmailNotification = "SendEmailNotification";

    /**
     * Key string is "NoOfTasks", the same as the constant name.
     */
    public static final String NoOfTasks = "NoOfTasks";

    /**
     * This property holds the DNs of the groups on which LUM is enabled
     */
    public static final String LUMEnabledGroups = "LUMGroupsDNs";


    /**
     * This property indicates the status of the TransferID Subtask
     */
    public static final String TranferIDStatus = "TransferIDStatus";

    /**
     * This property indicates the status of the ServiceProxyMigration Subtask
     */
    public static final String ServiceProxyMigrationStatus = "ServiceProxyMigrationStatus";

    /**
     * This property indicates the status of the ServiceAndCommonProxyConfiguration Subtask
     */
    public static final String ServiceAndCommonProxyConfigurationStatus = "ServiceAndCommonProxyConfigurationStatus";
}
