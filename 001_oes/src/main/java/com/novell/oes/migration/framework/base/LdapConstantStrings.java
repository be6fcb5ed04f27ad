/*
 * Holds string constants for LDAP work: object class and attribute names, distinguished-name
 * prefixes, and a help browser command with its page path. Nothing here has behaviour; callers
 * refer to the fields by name.
 */
package com.novell.oes.migration.framework.base;

/**
 * All the LDAP attributes and objects are declared as constants.
 */
public class LdapConstantStrings {
    /**
     * driverStoreSearchFilter and iPrintDriverStore hold the same text, so either name gives the
     * same value.
     */
    public static final String driverStoreSearchFilter = "iPrintDriverStore";
    public static final String iPrintMgr = "iPrintManager";
    public static final String nDPSMgr = "NDPSManager";

    /**
     * Short type labels, kept apart from the manager class names nDPSMgr and iPrintMgr above.
     */
    public static final String nDPSMType = "ndpsm";
    public static final String iPrintPSMType = "iprintpsm";
    public static final String attrStatus = "status";
    public static final String attrNDPSMgrStatus = "nDPSManagerStatus";
    public static final String iPrintDriverStore = "iPrintDriverStore";
    /**
     * strStartsWith and strStartsWithOu are equal values.
     */
    public static final String strStartsWith = "ou=";
    public static final String nDPSMPrinterObjects = "printerToPAIDMappings";
    public static final String iPrintPrinterObjects = "iPrintManagerPOtoPAidMap";
    public static final String strStartsWithOu = "ou=";
    /**
     * Unlike the other prefixes, this one has no "=".
     */
    public static final String strStartsWithCN = "cn";
    public static final String src = "Source";
    public static final String target = "Target";

    public static final String targetDrvStore = "TargetDriverStore";
    public static final String targetContext = "TargetContext";

    /**
     * A browser program name paired with a local HTML help file under the migration install tree.
     */
    public static final String HelpCommand = "firefox";
    public static final String HelpPath = "/opt/novell/migration/cgui/help/en/iprint_mig.html";

    public static final String strStartsWithC = "c=";
    public static final String strStartsWithL = "l=";
    public static final String strStartsWithO = "o=";
    /**
     * The only field not declared final, so it can be reassigned at runtime and every reader then
     * sees the new value.
     */
    public static String strStartsWithDc = "dc=";
    public static final String strStartsWithS = "st=";

    /** objects in ITP
     * -------------------------------------------------------------------------------------
     * container
     * dsfw_cont
     * dhcp_service_cont
     * person
     * groupOfNames
     * DHCPServer ----------> dNIPDHCPServer
     * DHCPService ----------> DHCPService
     * dhcpLocator -----------> dhcpLocator
     * dNIPSubnet ------------> dNIPSubnet
     * =======================
     */
    public static final String ContainerClass = "container";
    public static final String DSFWContainer = "dsfw_cont";
    public static final String DHCPServiceobj = "dhcp_service_cont";
    public static final String personsObj = "person";
    public static final String groupOfNamesObj = "groupOfNames";

    // objs in DHCP
    public static final String DHCPServerObjClass = "dNIPDHCPServer";
    public static final String DHCPServiceObjClass = "DHCPService";
    public static final String LocatorObjClass = "dhcpLocator";
    public static final String SubnetObjClass = "dNIPSubnet";
}
