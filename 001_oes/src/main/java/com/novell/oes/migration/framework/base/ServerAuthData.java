package com.novell.oes.migration.framework.base;

/**
 * Class:ServerAuthData
 * Place to store the Login details of the servers
 */
public class ServerAuthData {

    /**
     * Fields keep these defaults only when the package-private no-arg constructor is used: empty
     * strings, TLS on, port 636, serverType null.
     */
    protected String ipAddress = "";
    protected String userName = "";
    protected String password = "";
    protected String rootPassword = "";
    protected boolean useSecureAuth = true;//by default set it as true to always use TLS
    protected int ldapPort = 636;//default 636
    protected String treeName = "";
    protected SourcesEnum serverType;
    protected boolean clusterResource = false;
    protected String hostName = "";
    protected String userSuppliedServerName = "";

    /*
     * This constructor is used while creating the object of ServerAuthData for Clustered Migrations
     * Here Null is set to treeName and Type is set to NOTSET
     */
    public ServerAuthData(String ipAddr, String usrName, String passwd, String rootPasswd, boolean useSSL, int port,
            boolean clusterRes) {
        // userSuppliedServerName keeps the address exactly as given, and ipAddress starts out
        // equal to it. hostName is left as "" by both public constructors.
        this.userSuppliedServerName = ipAddr;
        this.ipAddress = ipAddr;
        this.userName = usrName;
        this.password = passwd;
        this.rootPassword = rootPasswd;
        this.useSecureAuth = useSSL;
        this.ldapPort = port;
        // treeName is set to null rather than kept as "", so getTreeName returns null for objects
        // built this way.
        this.treeName = null;
        // The clustered constructor sets NOTSET, but the non-clustered one sets null, so code
        // reading serverType must handle both.
        this.serverType = SourcesEnum.NOTSET;
        this.clusterResource = clusterRes;
    }

    /*
     * This constructor is used while creating the object of ServerAuthData for Non Clustered Migrations. clusterResource parameter
     * is by default set to False here
     */
    public ServerAuthData(String ipAddr, String usrName, String passwd, String rootPasswd, boolean useSSL, int port) {
        this.userSuppliedServerName = ipAddr;
        this.ipAddress = ipAddr;
        this.userName = usrName;
        this.password = passwd;
        this.rootPassword = rootPasswd;
        this.useSecureAuth = useSSL;
        this.ldapPort = port;
        this.treeName = null;
        // serverType is null here, not NOTSET as in the clustered constructor.
        this.serverType = null;
        this.clusterResource = false;
    }

    ServerAuthData() {
    }

    /**
     * Copies every field, including hostName and userSuppliedServerName. Strings and the enum are
     * immutable, so the copy shares no mutable state.
     */
    public ServerAuthData(ServerAuthData authDetails) {
        this.ipAddress = authDetails.ipAddress;
        this.userName = authDetails.userName;
        this.password = authDetails.password;
        this.rootPassword = authDetails.rootPassword;
        this.useSecureAuth = authDetails.useSecureAuth;
        this.ldapPort = authDetails.ldapPort;
        this.treeName = authDetails.treeName;
        this.serverType = authDetails.serverType;
        this.hostName = authDetails.hostName;
        this.userSuppliedServerName = authDetails.userSuppliedServerName;
        this.clusterResource = authDetails.clusterResource;
    }

    public String getHostName() {
        return hostName;
    }

    public String getUserSuppliedName() {
        return userSuppliedServerName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getRootPassword() {
        return rootPassword;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public boolean getSSL() {
        return useSecureAuth;
    }

    public int getPort() {
        return ldapPort;
    }

    public String getTreeName() {
        return treeName;
    }

    public SourcesEnum getServerType() {
        return serverType;
    }

    public boolean getClusterResource() {
        return clusterResource;
    }
}
