package com.novell.oes.dsfw.provisioning.base;

/**
 * Login and connection details for a server's LDAP host. Fields default to empty strings, SSL on
 * and port 636.
 */
public class ServerAuthData {

    protected String ipAddress = "";
    protected String userName = "";
    protected String password = "";
    protected String rootPassword = "";
    protected boolean useSecureAuth = true;
    protected int ldapPort = 636;
    protected String treeName = "";

    public ServerAuthData(String ipAddr, String usrName, String passwd, String rootPasswd, boolean useSSL, int port) {
        ipAddress = ipAddr;
        userName = usrName;
        password = passwd;
        rootPassword = rootPasswd;
        useSecureAuth = useSSL;
        ldapPort = port;
        // The tree name is not a constructor argument, so after this constructor getTreeName
        // returns null.
        treeName = null;
    }

    /**
     * Package-private. Keeps the field defaults, so getTreeName returns an empty string.
     */
    ServerAuthData() {
        return;
    }

    /**
     * @return username to login to access the server LDAP host.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @return password to login to access the server LDAP host.
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return root password to login to access the host server.
     */
    public String getRootPassword() {
        return rootPassword;
    }

    /**
     * @return IP address of the server LDAP host.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * @return is this connection secure (protected by SSL).
     */
    public boolean getSSL() {
        return useSecureAuth;
    }

    /**
     * @return the LDAP listener port of the server LDAP host.
     */
    public int getPort() {
        return ldapPort;
    }

    /**
     * @return the tree name of the server.
     */
    public String getTreeName() {
        return treeName;
    }

}
