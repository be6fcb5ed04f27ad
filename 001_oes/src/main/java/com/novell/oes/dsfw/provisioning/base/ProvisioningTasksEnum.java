/*
 * Names each provisioning step as a constant. toString() yields the bare constant name, such as
 * "DSFWRESTART", which the task classes return from getTaskName.
 */
package com.novell.oes.dsfw.provisioning.base;

/*
 * This enum lists the tasks of the provisioning.
 */

public enum ProvisioningTasksEnum {

    PRECHECK,
    DNSCONFIG,
    SLAPICONFIG,
    DOMAINOBJADD,
    CONFOBJADD,
    DOMAINPARTITION,
    ADDDOMAINREPLICA,
    CONFIGPARTITION,
    SCHEMAPARTITION,
    SCHEMAOBJADD,
    DOMAINJOIN,
    CONFIGACLS,
    DSFWRESTART,
    DEFAULTPASSWRD,
    ENABLEKRB,
    SAMIFYOBJECTS,
    MIGRATENKDC,
    TRUSTSCROSSREF,
    CLEANUP,
    SITESANDSUBNET,
    SITECONFIGURATION,
    WINS,
    
    
}
