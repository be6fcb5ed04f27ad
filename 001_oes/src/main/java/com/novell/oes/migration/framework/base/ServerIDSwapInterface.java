/*
 * Declares three server ID swap operations, each returning an int status.
 */
package com.novell.oes.migration.framework.base;

public interface ServerIDSwapInterface {

    public int ipAddressChange();

    public int hostNameChange();

    public int repair();
}
