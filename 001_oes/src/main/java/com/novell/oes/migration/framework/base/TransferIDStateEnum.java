package com.novell.oes.migration.framework.base;

//The state of the TransferID Task 
public enum TransferIDStateEnum {
    /**
     * Defaults to NOTSTARTED in ServerIDSwapProperties and is saved under the TransferIDStatus
     * key.
     */
    NOTSTARTED, INPROGRESS, COMPLETED;
}
