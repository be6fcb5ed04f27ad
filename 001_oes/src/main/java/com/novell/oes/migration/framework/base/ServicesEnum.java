package com.novell.oes.migration.framework.base;

//The subset of services that we want to add to the framework so that they can be part of
//a flexible framework.
public enum ServicesEnum {

    /**
     * Services known to the framework; MAXSERVICE is the final constant.
     */
    FILESYSTEM, EDIRECTORY, DNS, AFP, CIFS, IPRINT, MAXSERVICE
}
