/*
 * Window for the AFP service that keeps the user's selection: migration objects, source, target
 * and an SSL flag. getInstance builds a new window and stores it in two static fields that point
 * to the same object, and other code reaches the window through those fields. showFrame places and
 * shows the window and disables a caller component. The initialise routine and the OK handler each
 * re-enable that component, build AFPProperties from the stored objects, source and target, give
 * them to the plugin, and mark the service Ready in both progress and framework status.
 */
package com.novell.oes.migration.afp.gui;

import com.novell.oes.migration.afp.base.AFPProperties;
import com.novell.oes.migration.afp.base.AFPServicePlugin;
import com.novell.oes.migration.framework.base.MigrationFrameworkInterface;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.MigrationStateEnum;

import java.awt.Component;
import java.util.ArrayList;

public class AFP extends AFPFrame{
    
    //References to components from which this panel was invoked
    
    private Component parentDisabledComponent = null;
    private Component parent = null ;
    private MigrationFrameworkInterface fw ;
    /*Object for UI
    *
     */
    protected static AFP afpMig = null;
    protected static AFPFrame afpDesign = null;
    protected String m_source;
    protected String m_target;
    protected ArrayList<String> m_MigObjects;
    protected boolean m_isSSL;
    
    /**
     * getAFPInfo reads these fields later; until this is called they are null and the SSL flag is
     * false.
     */
    public void setValues(ArrayList<String> _MigObjects,String _source, String _target, boolean _SSL)
    {
        m_source = _source;
        m_target = _target;
        m_MigObjects = _MigObjects;
        m_isSSL = _SSL;
    } 
    
    public AFP(AFPServicePlugin afpPlugin, MigrationFrameworkInterface frameWork) {
        super(afpPlugin);
        fw = frameWork;
    }
    public void setPlugin(AFPServicePlugin afpPlugin)
    {
        // Writes into the static frame, meaning whichever window getInstance created last.
        afpDesign.afpPlugin = afpPlugin;
    }
    
    static public AFP getInstance(AFPServicePlugin afpPlugin, MigrationFrameworkInterface frameWork) {
        afpMig = new AFP(afpPlugin,frameWork);
        afpDesign = afpMig;
        return afpMig;
    }
    
    public void showFrame(Component parentValue,Component componentToDisable){
    
        //Create and set up window
        afpDesign.setLocationRelativeTo(parentValue);
        afpDesign.setVisible(true);
        
        parentDisabledComponent = componentToDisable;
        parent = parentValue;
        // The component stays disabled until onWindowClosed, which needs this call first so its
        // reference is not null.
        componentToDisable.setEnabled(false);
    }
      
    static public AFP getAFPInstance() {
        return afpMig;
    }
    static public AFPFrame getAFPFrameInstance() {
        return afpDesign;
    }    
    Object getAFPInfo()
    {
        // Builds a new properties object on each call.
        return new AFPProperties(m_MigObjects,m_source,m_target);
    }
    
    public void AFPInitialiseMigration() {
        MigrationMain.log.debug("AFP OK button called");
        
        // Re-enabling happens before the properties are handed over, so showFrame must have run
        // first.
        onWindowClosed();
        
        AFPProperties afpProps =(AFPProperties)getAFPInfo();
        afpPlugin.setAFPProperties(afpProps);        
        afpPlugin.getMigProgress().setState(MigrationStateEnum.READY);
               fw.updateServiceStatus(afpPlugin.getName(), "Ready");
    }
    
    void AFPOKButtonListener()
    {
        MigrationMain.log.debug("AFP OK button called");
        
        onWindowClosed();
        
        AFPProperties afpProps =(AFPProperties)getAFPInfo();
        
        afpPlugin.setAFPProperties(afpProps);        
        afpPlugin.getMigProgress().setState(MigrationStateEnum.READY);
        fw.updateServiceStatus(afpPlugin.getName(), "Ready");
    }
    void onWindowClosed() {
        MigrationMain.log.debug("WindowClosed called");
        parentDisabledComponent.setEnabled(true);
        parentDisabledComponent.setVisible(true);
    }
}
