/*
 * Runs the DNS configuration step of the provisioning wizard as a task behind
 * ProvisioningPluginTasksInterface, and shows its progress on the DNS button of the shared
 * ProvisioningPlugin.sidsd dialog. A caller may set the attempting-ignore flag first. The next
 * action then asks ProvisioningTools.skipValidation whether the step may be skipped and clears the
 * flag. The message and ignore texts depend on the WINS configuration key, which is read through
 * Utils on each call, so the texts follow its current value.
 */
package com.novell.oes.dsfw.provisioning.base;

import com.novell.oes.dsfw.provisioning.gui.ProvisioningPlugin;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class DNSConfiguration implements ProvisioningPluginTasksInterface {

    public final String TASKDESCRIPTION = "DNS Configuration";
    /**
     * NOTSTARTED after construction; only setState changes it, since action leaves it alone.
     */
    ProvisioningPluginTasksStateEnum currentState = null;

    /**
     * Returned by Ignore(), which is a separate method from the overridden ignore() that always
     * answers false.
     */
    boolean canIgnore;
    int numberOfChildren;

    /**
     * Stored by the first getInstance call; instances made with the public constructor are not
     * kept here.
     */
    protected static DNSConfiguration dnsConfiguration = null;
    String errorMessage = "";

    /**
     * Consumed by the next action call, which resets it whatever skipValidation returns.
     */
    boolean attemptingIgnore = false;

    public DNSConfiguration() {

        this.currentState = ProvisioningPluginTasksStateEnum.NOTSTARTED;
        this.canIgnore = true;
        this.numberOfChildren = 0;

    }

    public static DNSConfiguration getInstance() {
        if (dnsConfiguration != null) {
            return dnsConfiguration;
        }

        dnsConfiguration = new DNSConfiguration();

        return dnsConfiguration;
    }

    @Override
    public ProvisioningPluginTasksStateEnum getState() {

        return this.currentState;

    }

    @Override
    public void setState(ProvisioningPluginTasksStateEnum state) {

        this.currentState = state;

    }

    /**
     * Returns 0 on success, -1 on a caught exception, or another ProvisioningTools code on
     * failure. In skip mode it returns the skipValidation result, where 1 means skipped and gives
     * the next-step icon.
     */
    @Override
    public int action() {

        int returnVal = 0;
        ImageIcon runningIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/progress.gif"));
        ImageIcon readyIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/ok_16.png"));
        ImageIcon errorIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/error.PNG"));
        ImageIcon currIcon = new ImageIcon(this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"));

        ProvisioningPluginMain.log.debug("In the action of DNS Configuration");

        ProvisioningPlugin.sidsd.dnsConfigButton.setIcon(runningIcon);

        try {
            ProvisioningTools provisioningTools = new ProvisioningTools();

            if (this.attemptingIgnore) {

                returnVal = provisioningTools.skipValidation("DNSCONFIGURATION");

                // Cleared after the skip check so that a later action runs dnsConfiguration unless
                // the flag is set again.
                this.attemptingIgnore = false;

                // 1 means the step was skipped
                if (returnVal == 1) {

                    // A skip result other than 1 leaves the running icon and is returned
                    // unchanged.
                    ProvisioningPlugin.sidsd.dnsConfigButton.setIcon(currIcon);

                }
            } else {

                returnVal = provisioningTools.dnsConfiguration();
                ProvisioningPluginMain.log.debug("Executed dnsConfiguration" + returnVal);

                // Zero alone means success; for example, -2 from dnsConfiguration shows the error
                // icon and is returned as -2.
                if (returnVal == 0) {
                    ProvisioningPlugin.sidsd.dnsConfigButton.setIcon(readyIcon);
                } else {
                    ProvisioningPlugin.sidsd.dnsConfigButton.setIcon(errorIcon);
                }
            }
        } catch (Exception e) {
            ProvisioningPluginMain.log.debug("Some other Exception", e);
            // Turns any exception into -1 with the error icon instead of letting it escape.
            returnVal = -1;
            ProvisioningPlugin.sidsd.dnsConfigButton.setIcon(errorIcon);

        }

        return returnVal;
    }

    public String Description() {
        return TASKDESCRIPTION;
    }

    /**
     * Does nothing, while subSteps with a lower-case s throws UnsupportedOperationException; the
     * two are distinct methods.
     */
    public void SubSteps() {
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
    public JButton getButtonHandle() {
        return ProvisioningPlugin.sidsd.dnsConfigButton;
    }

    public boolean Ignore() {
        return this.canIgnore;
    }

    public boolean HasChildren() {
        // Always false here, because numberOfChildren stays at the 0 set by the constructor.
        if (this.numberOfChildren > 0) {
            return true;
        }
        return false;
    }

    public String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void subSteps() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean ignore() {
        return false;
    }

    @Override
    public boolean hasChildren() {
        return false;
    }

    @Override
    public ArrayList getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setSubTasksStateIcon(ProvisioningPluginTasksStateEnum state) {

    }

    @Override
    public boolean backEnabled() {
        return true;
    }

    @Override
    public boolean forwardEnabled() {
        return true;
    }

    @Override
    public void setAttemptingIgnore(boolean val) {

        this.attemptingIgnore = val;

    }

    @Override
    public boolean ignoreEnabled() {

        return true;
    }

    @Override
    public int precheck() {

        return 0;
    }

    @Override
    public int postcheck() {

        return 0;
    }

    @Override
    public String getMessage() {

        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");

        // Looked up on each call, so the text follows the current WINS setting.
        String wins_configured = Utils.printConfigKey("WINS");

        // The null check keeps equals from failing. Only the exact string YES selects the combined
        // DNS and WINS text, while null, empty, lower-case yes or any other value falls back to
        // the DNS-only message.
        if ((wins_configured != null) && (!wins_configured.equals(""))  && (wins_configured.equals("YES"))) {
            return bundle.getString("DNSNWINSCONFIG_MESSAGE");
        }

        return bundle.getString("DNSCONFIG_MESSAGE");

    }

    @Override
    public String getIgnoreMessage() {

        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");

        String wins_configured = Utils.printConfigKey("WINS");

        // Same test as getMessage, so the ignore text always matches the message text shown for
        // the same WINS setting.
        if ((wins_configured != null) && (!wins_configured.equals(""))  && (wins_configured.equals("YES"))) {
            return bundle.getString("DNSNWINSCONFIG_IGNORE");
        }

        return bundle.getString("DNSCONFIG_IGNORE");

    }

    @Override
    public String getTaskName() {

        return ProvisioningTasksEnum.DNSCONFIG.toString();
    }
}
