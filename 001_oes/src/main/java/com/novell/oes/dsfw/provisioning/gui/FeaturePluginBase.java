/*
 * Keeps a single lazily created wizard frame whose feature flags live in static fields shared by
 * every caller. getInstance builds it once and reads the SITESANDSUBNET and WINSSUPPORT config
 * keys to set the "configured" flags; the "to configure" flags are then changed through the
 * setters. showGUI or getInstance must run before loginSucceeded, which hides the frame and hands
 * on to the main plugin.
 */
package com.novell.oes.dsfw.provisioning.gui;

import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.novell.oes.dsfw.provisioning.base.Utils;

public class FeaturePluginBase extends FeaturePluginDesign {
    protected static FeaturePluginDesign prepdesignobjinst;
    protected static FeaturePluginBase   prepobjinst = null;
    private static ProvisioningPluginMain pm = (ProvisioningPluginMain)ProvisioningPluginMain.getInstance();
    private static boolean winsConfigured;
    private static boolean sitesAndSubnetConfigured;
    private static boolean sitesAndSubnetToConfigure;
    private static boolean winsToConfigure;
    
    /**
     * The flags are static, so any new instance clears both "to configure" choices for all
     * callers.
     */
    public FeaturePluginBase() {
    	sitesAndSubnetToConfigure = false;
    	winsToConfigure = false;
    }

    public static FeaturePluginBase getInstance() {
    	if(prepobjinst == null) {
    		prepobjinst = new FeaturePluginBase();
    		prepdesignobjinst = (FeaturePluginDesign)prepobjinst;
    		String sitesState = Utils.printConfigKey("SITESANDSUBNET");
			String winsState = Utils.printConfigKey("WINSSUPPORT");
			winsConfigured = false;
			sitesAndSubnetConfigured = false;
			// Only the exact value "YES" marks WINS as configured; null, "NO" or any other value
			// leaves it false.
			if (winsState != null) {
    			if (winsState.equals("YES")) winsConfigured = true;
    			else if (winsState.equals("NO")) winsConfigured = false;
    		} else {
    			winsConfigured = false;
    		}
			// A missing or non-YES value marks sites and subnets both as not configured and as
			// still to configure.
			if (sitesState != null && sitesState.equals("YES")) {
				sitesAndSubnetConfigured = true;
    			sitesAndSubnetToConfigure = false;
    		} else {
    			sitesAndSubnetConfigured = false;
    			sitesAndSubnetToConfigure = true;
    		}
    	}
    	return prepobjinst;
    }
    
    public void setSitesAndSubnetToConfigure(boolean status) {
        sitesAndSubnetToConfigure = status;
    }
    
    public boolean getSitesAndSubnetToConfigure() {
        return sitesAndSubnetToConfigure;
    }
    
    public void setWINSToConfigure(boolean status) {
    	winsToConfigure = status;
    }
    
    public boolean getWINSToConfigure() {
    	return winsToConfigure;
    }
    
    public boolean getSitesAndSubnetConfigStatus() {
    	return sitesAndSubnetConfigured;
    }
    
    public boolean getWINSConfigStatus() {
    	return winsConfigured;
    }
    
    public static void showGUI() {
    	prepdesignobjinst = FeaturePluginBase.getInstance();
        prepdesignobjinst.setVisible(true);
        prepdesignobjinst.setLocationRelativeTo(null);
    }

    /**
     * Needs getInstance or showGUI to have run first, because only they set prepdesignobjinst.
     */
    public static void loginSucceeded() {
    	prepdesignobjinst.setVisible(false);
    	pm.loginSucceeded();
    }

    public static void cancelButtonListener() {
    	System.exit(0);
    }

}
