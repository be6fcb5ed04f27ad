/*
 * Runs the sites and subnet configuration step of the provisioning wizard as a task behind
 * ProvisioningPluginTasksInterface, and shows its progress on the sites-and-subnet button of the
 * shared ProvisioningPlugin.sidsd dialog. This task refuses skipping. ignoreEnabled reports false,
 * and if a caller still sets the attempting-ignore flag, action logs the refusal and returns 1
 * without calling ProvisioningTools. State and error message are plain fields set by the caller,
 * and message texts come from FeaturePluginBundle.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ConfigureSitesAndSubnet implements ProvisioningPluginTasksInterface {

    public final String TASKDESCRIPTION = "Sites and Subnet";
    ProvisioningPluginTasksStateEnum currentState = null;

    boolean canIgnore;
    int numberOfChildren;

    protected static ConfigureSitesAndSubnet configureSitesAndSubnet = null;
    String errorMessage = "";

    /**
     * Set by setAttemptingIgnore before action; action always clears it on the refusal path, so
     * the next run does the real configuration.
     */
    boolean attemptingIgnore = false;

    public ConfigureSitesAndSubnet() {

        this.currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        this.canIgnore = true;
        this.numberOfChildren = 0;

    }

    @Override
    public void setAttemptingIgnore(boolean val) {

        this.attemptingIgnore = val;

    }

    /**
     * Creates and stores the instance on the first call; later calls return the stored object.
     */
    public static ConfigureSitesAndSubnet getInstance() {
        if (configureSitesAndSubnet != null) {
            return configureSitesAndSubnet;
        }

        configureSitesAndSubnet = new ConfigureSitesAndSubnet();

        return configureSitesAndSubnet;
    }

    @Override
    public void setState(ProvisioningPluginTasksStateEnum state) {

        this.currentState = state;

    }

    @Override
    public ProvisioningPluginTasksStateEnum getState() {

        return this.currentState;

    }

    /**
     * Returns 0 when ProvisioningTools succeeds, its nonzero code when it fails, -1 on a caught
     * exception, and 1 when a skip was requested and refused.
     */
    @Override
    public int action() {

        int returnVal = 0;

        ImageIcon runningIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));

        ProvisioningPluginMain.log.debug("In the action of provisioningprecheck");

        ProvisioningPlugin.sidsd.sitesAndSubnetButton.setIcon(runningIcon);

        try {

            if (this.attemptingIgnore) {

                this.attemptingIgnore = false;
                // Returns 1 with the next-step icon, the same result a granted skip gives in the
                // partition and DNS tasks, although no configuration ran here.
                returnVal = 1;

                ProvisioningPluginMain.log.debug("Skip operation not allowed");
                // Written to the framework log handle as well as the debug log above, so the
                // refusal appears in both.
                ProvisioningPluginMain.getLogHandle().info("Provisioning Framework ", "Validate SKIP operation ", "Sites and Subnet operation can't be Skipped", false);
                ProvisioningPlugin.sidsd.sitesAndSubnetButton.setIcon(currIcon);

            } else {

                // Created only on the real-run path, so a refused skip never reaches
                // ProvisioningTools.
                ProvisioningTools provisioningTools = new ProvisioningTools();
                returnVal = provisioningTools.sitesAndSubnetConfiguration();
                ProvisioningPluginMain.log.debug("Executed sites and subnet" + returnVal);

                // Only 0 counts as success; any other code shows the error icon and is returned as
                // is.
                if (returnVal == 0) {
                    ProvisioningPlugin.sidsd.sitesAndSubnetButton.setIcon(readyIcon);
                } else {
                    ProvisioningPlugin.sidsd.sitesAndSubnetButton.setIcon(errorIcon);
                }

            }

        } catch (Exception e) {
            ProvisioningPluginMain.log.debug("Some other Exception", e);
            // Exceptions are turned into -1 and the error icon instead of propagating to the
            // caller.
            returnVal = -1;
            ProvisioningPlugin.sidsd.sitesAndSubnetButton.setIcon(errorIcon);

        }

        return returnVal;

    }

    @Override
    public JButton getButtonHandle() {
        return ProvisioningPlugin.sidsd.sitesAndSubnetButton;

    }

    @Override
    public void setErrorMessage(String message) {
        this.errorMessage = message;

    }

    @Override
    public String getErrorMessage() {

        return this.errorMessage;

    }

    @Override
    public String getMessage() {

        // Read from FeaturePluginBundle, unlike the partition and DNS tasks, which use
        // ProvisioningPluginBundle; getString throws if the key is missing.
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/FeaturePluginBundle");
        return bundle.getString("SITESANDSUBNET_MESSAGE");

    }

    @Override
    public String getIgnoreMessage() {

        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/FeaturePluginBundle");
        return bundle.getString("SITEANDSUBNET_IGNORE");

    }

    @Override
    public String getTaskName() {

        return ProvisioningTasksEnum.SITESANDSUBNET.toString();
    }

    @Override
    public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean ignore() {
        // Throws on any call; the refusal to skip is expressed by ignoreEnabled and by action
        // instead.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean hasChildren() {
        return false;
    }

    @Override
    public boolean backEnabled() {
        return true;
    }

    @Override
    public boolean forwardEnabled() {
        return true;
    }

    /**
     * False agrees with action, which rejects every skip attempt.
     */
    @Override
    public boolean ignoreEnabled() {
        return false;
    }

    @Override
    public int precheck() {

        return 0;
    }

    @Override
    public int postcheck() {

        return 0;
    }

    /**
     * A plain command key that action does not use; the partition and DNS tasks pass keys of this
     * kind to skipValidation.
     */
    public String getCmdName() {

        return "SITESANDSUBNET";

    }

    @Override
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {

    }

}
