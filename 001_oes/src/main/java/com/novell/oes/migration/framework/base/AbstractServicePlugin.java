/*
 * Provides the shared base for migration service plugins. init stores the framework reference and
 * creates a MigProgress in state INIT. The progress helpers read that object to build and refresh
 * a small Swing status tree and to write the same three values to the logs. getProgressTreeInfo is
 * the single source of the display strings for the tree builder and the tree updater. Subclasses
 * supply capabilities, summary, precheck, migrate, copy, restore, stop, sync, clone and project
 * load/save. init must run before any progress method, because serviceProgress is only created
 * there.
 */
package com.novell.oes.migration.framework.base;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/*
 * Abstract class for service plugins to derive from
 */
public abstract class AbstractServicePlugin
{
	

    protected MigProgress		serviceProgress;
    protected MigrationFrameworkInterface frameWork;
    protected String name;
    /**
     * These tree nodes are created by getProgressTreeNode and reused by updateProgressTreeNodes
     * and removeProgressTreeNodes, so they are null until the tree has been built once.
     */
    DefaultMutableTreeNode servMigrateNode;
    DefaultMutableTreeNode serviceNode;
    DefaultMutableTreeNode servStatusNode;
    DefaultMutableTreeNode progStatusNode;
    DefaultMutableTreeNode migStatusNode;
    
    /* INITIALIZATION INTERFACE FUNCTIONS */
    public int init(MigrationFrameworkInterface migFrameRef)
    {
        frameWork = migFrameRef;
        serviceProgress = new MigProgress();
        serviceProgress.setState(MigrationStateEnum.INIT);
        return 0;
    }

    public String getName()
    {
        return name;
    }

    public MigProgress getMigProgress()
    {
        return serviceProgress;
    }
    
    /**
     * Builds a new map on each call with the keys Service State, Progress Status and Migration
     * Status. The state and the error status pass through getInSITFormat, while the status string
     * is used as returned.
     */
    public HashMap<String,String> getProgressTreeInfo() {
        HashMap<String,String> progressMap = new HashMap<String,String>();
        progressMap.put("Service State",serviceProgress.getInSITFormat(serviceProgress.getState().toString()));
        progressMap.put("Progress Status",String.valueOf(serviceProgress.getStatusString()));
        progressMap.put("Migration Status",serviceProgress.getInSITFormat(serviceProgress.getMigErrorStatus().toString()));
        return progressMap;
    }
    
    /**
     * Builds serviceNode, then servMigrateNode labelled with the MIGRATE constant, then three
     * status leaves, and returns serviceNode for the caller to attach. Each leaf is inserted at
     * index 0, so the final child order is Migration Status, Progress Status, Service State.
     * Calling it again replaces the stored nodes, so later updates reach only the newest tree.
     */
    public DefaultMutableTreeNode getProgressTreeNode (DefaultTreeModel treeModel) {
                    serviceNode = new DefaultMutableTreeNode(getName());
                    servMigrateNode = new DefaultMutableTreeNode(MigrationStateEnum.MIGRATE);
                    servStatusNode = new DefaultMutableTreeNode("Service State: "+getProgressTreeInfo().get("Service State"));
                    progStatusNode = new DefaultMutableTreeNode("Progress Status: "+getProgressTreeInfo().get("Progress Status"));
                    migStatusNode = new DefaultMutableTreeNode("Migration Status: "+getProgressTreeInfo().get("Migration Status"));
                    //Add root service node and the child nodes to the root
                    treeModel.insertNodeInto(servMigrateNode,serviceNode,0);
                    treeModel.insertNodeInto(servStatusNode,servMigrateNode,0);
                    treeModel.insertNodeInto(progStatusNode,servMigrateNode,0);
                    treeModel.insertNodeInto(migStatusNode,servMigrateNode,0);
                    return serviceNode;
    }
    
    public void getProgressTreeSyncNode (DefaultTreeModel treeModel) {
    }
    
    /**
     * getProgressTreeNode must have run first, otherwise the node fields are null. This rewrites
     * the three leaf labels and signals a structure change from serviceNode so the view redraws;
     * isLoadProject is not read here.
     */
    public void updateProgressTreeNodes (DefaultTreeModel treeModel,boolean isLoadProject) {
                    servStatusNode.setUserObject("Service State: "+getProgressTreeInfo().get("Service State"));
                    progStatusNode.setUserObject("Progress Status: "+getProgressTreeInfo().get("Progress Status"));
                    migStatusNode.setUserObject("Migration Status: "+getProgressTreeInfo().get("Migration Status"));
                    treeModel.nodeStructureChanged(serviceNode);
    }
    
    /**
     * DefaultTreeModel.removeNodeFromParent needs serviceNode to have been attached to a parent by
     * the caller.
     */
    public void removeProgressTreeNodes(DefaultTreeModel treeModel) {
         treeModel.removeNodeFromParent(serviceNode);
    }
 
    /* Function to retrieve the capabilities of the service */
    public abstract ServiceCapabilities getCapabilities();
    
    public void launchGUI() throws MigrationException
    {
    	return ;
    }    

    public abstract void showSummary(Component c) throws MigrationException;

    public abstract int precheck() throws MigrationException;

    /* MIGRATION INTERFACE FUNCTIONS */
    public abstract int migrate() throws MigrationException;
    
/*
 * COPY INTERFACE FUNCTIONS
 */
    public abstract int copy() throws MigrationException;
 
    public abstract int restore() throws MigrationException;

/*
 * CUTOVER INTERFACE FUNCTIONS
 */
    public abstract int stop() throws MigrationException;

    public abstract int sync() throws MigrationException;
    
    public abstract int cloneService() throws MigrationException;
    
    /*
     * Project Save/Restore APIs
     */
    public abstract void loadProperties();

    public abstract void saveProperties();
    
    public abstract DefaultMutableTreeNode getServiceTree();
    
    public boolean isPasswordRequired() {
        return false;
    }
    
    /**
     * Logs the same three values as the tree to the framework log and to the debug log, using
     * their raw toString forms rather than the getInSITFormat versions.
     */
    public void updateLogWithMigrationStatusInfo() {
         frameWork.getLogHandle().info(name,"Information: ", "Service State: "+serviceProgress.getState().toString(), true);
         frameWork.getLogHandle().info(name,"Information: ", "Progress Status: "+serviceProgress.getStatusString(), true);
         frameWork.getLogHandle().info(name,"Information: ", "Migration Status: "+serviceProgress.getMigErrorStatus().toString(), true);
         MigrationMain.log.debug("Service State: "+serviceProgress.getState().toString());
         MigrationMain.log.debug("Progress Status: "+serviceProgress.getStatusString());
         MigrationMain.log.debug("Migration Status: "+serviceProgress.getMigErrorStatus().toString());
    }    
}
