/*
 * Builds a fixed-size feature selection window with two check boxes, Sites and Subnets and WINS,
 * plus Help, Cancel and Next buttons. While the form is built, config keys read through Utils and
 * an external script run through ProvisioningProcess decide which boxes start ticked, disabled or
 * relabelled, and all of this happens before any listener is attached. The item handlers read the
 * configured flags from the FeaturePluginBase singleton, enable Next only while a selected feature
 * is still unconfigured, and store the WINS choice back into that singleton. Next deletes
 * feature_add.xml, calls FeaturePluginBase.loginSucceeded and hides the window; Cancel and closing
 * the frame end the JVM.
 */
package com.novell.oes.dsfw.provisioning.gui;

import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.novell.oes.dsfw.provisioning.base.ProvisioningProcess;
import com.novell.oes.dsfw.provisioning.base.ServerAuthData;
import com.novell.oes.dsfw.provisioning.base.Utils;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

/**
 * Wizard window for selecting the features (Sites and Subnets, WINS) to
 * configure.
 */
public class FeaturePluginDesign extends javax.swing.JFrame
{
	/** Creates new form FeaturePluginDesign */
	public FeaturePluginDesign ()
	{
		// initComponents also runs the WINS check command through ProvisioningProcess and reads
		// its return value, so the frame is only complete after that call has returned.
		initComponents ();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings (
	{ "unchecked", "deprecation" })
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents ()
	{
		// All components are created first because the configuration checks further down disable
		// nextButton and change labels before the layout code places them.
		FeatureSelectionParentPanel = new javax.swing.JPanel ();
		treeViewLabel = new javax.swing.JLabel ();
		partitionTaskHelp = new javax.swing.JLabel ();
		partitionTaskLabel = new javax.swing.JLabel ();
		partitionTaskLabel1 = new javax.swing.JLabel ();
		featureSelectionPanel = new javax.swing.JPanel ();
		checkbox_sitesNsubnet = new javax.swing.JCheckBox ();
		sitesNSubnet_label = new javax.swing.JLabel ();
		checkbox_wins = new javax.swing.JCheckBox ();
		wins_label = new javax.swing.JLabel ();
		jSeparator1 = new javax.swing.JSeparator ();
		allButtonPanel = new javax.swing.JPanel ();
		cancelButton = new javax.swing.JButton ();
		helpButton = new javax.swing.JButton ();
		nextButton = new javax.swing.JButton ();
		featureSelectionLabel = new javax.swing.JLabel ();

		// Closing the window ends the whole JVM, the same outcome as the Cancel button.
		setDefaultCloseOperation (javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setName ("Form"); // NOI18N

		FeatureSelectionParentPanel.setName ("FeatureSelectionParentPanel"); // NOI18N

		treeViewLabel.setName ("treeViewLabel"); // NOI18N

		// With resizing off, the size computed by pack at the end is the size the user gets.
		setResizable (false);

		setIconImage (Toolkit.getDefaultToolkit ().getImage (
		getClass ().getResource ("/com/novell/oes/dsfw/provisioning/gui/resources/dsfw.png")));
		// Two bundles are used: CustomProvisioning supplies only the Help and Next strings,
		// FeaturePluginBundle everything else; getBundle throws MissingResourceException if a
		// bundle is absent, and getString does the same for a missing key.
		final ResourceBundle resourceMap = ResourceBundle
		.getBundle ("com/novell/oes/dsfw/provisioning/gui/resources/messages/CustomProvisioning");
		final ResourceBundle fp_resourceMap = ResourceBundle
		.getBundle ("com/novell/oes/dsfw/provisioning/gui/resources/messages/FeaturePluginBundle");
		setTitle (fp_resourceMap.getString ("WIZARD_TITLE"));

		partitionTaskHelp.setFont (new java.awt.Font ("Dialog", 0, 12)); // NOI18N
		partitionTaskHelp.setText (fp_resourceMap.getString ("TASK_TWO_HELP"));
		partitionTaskHelp.setVerticalAlignment (javax.swing.SwingConstants.TOP);
		partitionTaskHelp.setBorder (null);
		partitionTaskHelp.setName ("partitionTaskHelp"); // NOI18N

		partitionTaskLabel.setName ("partitionTaskLabel"); // NOI18N

		partitionTaskLabel1.setText (fp_resourceMap.getString ("TASK_TWO"));
		partitionTaskLabel1.setVerticalAlignment (javax.swing.SwingConstants.TOP);
		partitionTaskLabel1.setName ("partitionTaskLabel1"); // NOI18N

		featureSelectionLabel.setText (fp_resourceMap.getString ("FEATURE_LABEL"));
		featureSelectionLabel.setName ("featureSelectionLabel"); // NOI18N

		featureSelectionPanel.setBorder (javax.swing.BorderFactory.createEtchedBorder ());
		featureSelectionPanel.setName ("featureSelectionPanel"); // NOI18N
		// Mnemonic and visible text are both derived from the one bundle entry through
		// Utils.getHotChar and Utils.removeHotChar, so editing that entry changes both.
		checkbox_sitesNsubnet
		.setMnemonic (Utils.getHotChar (fp_resourceMap.getString ("CB_SITES_N_SUBNET_SUPPORT")));
		checkbox_sitesNsubnet.setText (Utils.removeHotChar (
		fp_resourceMap.getString ("CB_SITES_N_SUBNET_SUPPORT")));
		checkbox_sitesNsubnet.setName ("checkbox_sitesNsubnet"); // NOI18N
		// The Sites and Subnets box starts ticked and disabled, and no code enables it again, so
		// the user can never toggle it; only code changes its state.
		checkbox_sitesNsubnet.setSelected (true);
		checkbox_sitesNsubnet.setEnabled (false);
		sitesNSubnet_label.setEnabled (false);

		sitesNSubnet_label.setName ("sitesNsubnet_str"); // NOI18N
		sitesNSubnet_label.setText (fp_resourceMap.getString ("SITESNSUBNETS_LABEL"));
		// The result is compared case-sensitively with YES; null or any other value, including
		// yes, keeps the default ticked state.
		String sitesAndSubnet = Utils.printConfigKey ("SITESANDSUBNET");

		// When the key is YES the box is cleared and Next starts disabled; both calls happen
		// before the item listener below is attached, so no handler runs for them.
		if (sitesAndSubnet != null && sitesAndSubnet.equals ("YES"))
		{
			checkbox_sitesNsubnet.setSelected (false);
			checkbox_sitesNsubnet.setEnabled (false);
			sitesNSubnet_label.setEnabled (false);
			nextButton.setEnabled (false);
			sitesNSubnet_label.setText (fp_resourceMap.getString ("SITES_DONE_LABEL"));
			sitesNSubnet_label.setName ("sitesNsubnet_str"); // NOI18N

		}

		// Listeners are added only after the initial state is set, so the setSelected calls above
		// raise no item events and do not touch FeaturePluginBase.
		checkbox_sitesNsubnet.addItemListener (new java.awt.event.ItemListener ()
		{
			public void itemStateChanged (java.awt.event.ItemEvent evt)
			{
				checkbox_sitesNsubnetItemStateChanged (evt);
			}
		});

		checkbox_sitesNsubnet.addActionListener (new java.awt.event.ActionListener ()
		{
			public void actionPerformed (java.awt.event.ActionEvent evt)
			{
				checkbox_sitesNsubnetActionPerformed (evt);
			}
		});

		wins_label.setName ("wins_str"); // NOI18N

		checkbox_wins.setName ("checkbox_wins"); // NOI18N
		// With WINSSUPPORT equal to YES the WINS box is shown ticked and locked, again before its
		// listener exists, so setWINSToConfigure is not called for this initial tick.
		String wins = Utils.printConfigKey ("WINSSUPPORT");

		if (wins != null && wins.equals ("YES"))
		{
			checkbox_wins.setSelected (true);
			checkbox_wins.setEnabled (false);
			wins_label.setEnabled (false);
		}

		// Check whether WINS is already configured on another domain controller
		ProvisioningProcess proc = new ProvisioningProcess ();
		// The script runs with the --isconfigured-upgrade option; its exit status is read below,
		// where 1 is the only value acted upon.
		String cmd = "/opt/novell/xad/share/dcinit/configure_dsfw_wins.pl --isconfigured-upgrade";
		// Install type and the replica and mapped flags pick which credentials the script
		// receives.
		String install_type = Utils.getInstallType ();
		boolean is_mapped = Utils.isMapped ();
		boolean is_replica = Utils.isReplica ();
		String[] auth_data = new String[2];
		// The same ServerAuthentication instance supplies the tree admin data used by default and
		// the domain data used in the frd branch; both results are cast to ServerAuthData.
		ServerAuthentication sa = ServerAuthentication.getInstance ();
		ServerAuthData userAuthData = (ServerAuthData) sa.getTreeAdminData ();
		// These are the default credentials. The values go into the environment as they are, for
		// example LDAPEXISTINGADMINNAME=admin (no shell reads them, so they take no quotes).
		auth_data[0] = "NDSEXISTINGADMINPASSWD=" + userAuthData.getPassword ();
		auth_data[1] = "LDAPEXISTINGADMINNAME=" + userAuthData.getUserName ();

		// Example: install type frd with is_replica false and is_mapped false switches to the
		// domain user and the ADM_PASSWD entry; frd with either flag true, or any other type,
		// keeps the tree admin entries.
		if (install_type != null && install_type.equals ("frd"))
		{
			if (!is_replica && !is_mapped)
			{
				userAuthData = (ServerAuthData) sa.getDomainData ();
				auth_data[0] = "ADM_PASSWD=" + userAuthData.getPassword ();
				auth_data[1] = "LDAPEXISTINGADMINNAME=" + userAuthData.getUserName ();

			}
		}

		// The normal WINS text is set before the script runs so that a status of 1 can replace it
		// with WINS_DONE_LABEL.
		wins_label.setText (fp_resourceMap.getString ("WINS_LABEL"));

		// auth_data is passed as the last argument; any status other than 1, including that of a
		// failed run, leaves the WINS box as set above.
		int returnval = proc.executeProcess (cmd, null, null, false, auth_data);

		if (returnval == 1)
		{
			ProvisioningPluginMain
			.getLogHandle ()
			.warn (
			"Feature Configuration Wizard",
			"Feature Provisioning ",
			"WINS is already configured on another Domain controller, deselecting the WINS option.");
			// Box and label are disabled and the label switches to WINS_DONE_LABEL; the box
			// selection itself is left as it was.
			checkbox_wins.setEnabled (false);
			wins_label.setEnabled (false);
			wins_label.setText (fp_resourceMap.getString ("WINS_DONE_LABEL"));
		}

		checkbox_wins.setMnemonic (Utils.getHotChar (fp_resourceMap.getString ("CB_WINS_CONFIGURE")));
		checkbox_wins.setText (Utils.removeHotChar (fp_resourceMap.getString ("CB_WINS_CONFIGURE")));
		checkbox_wins.addItemListener (new java.awt.event.ItemListener ()
		{
			public void itemStateChanged (java.awt.event.ItemEvent evt)
			{
				checkbox_winsItemStateChanged (evt);
			}
		});

		checkbox_wins.addActionListener (new java.awt.event.ActionListener ()
		{
			public void actionPerformed (java.awt.event.ActionEvent evt)
			{
				checkbox_winsActionPerformed (evt);
			}
		});

		// Inside the etched panel each label is indented under its box, 22 px for Sites and
		// Subnets and 20 px for WINS, and a trailing gap of at least 279 px lets the panel grow
		// wider.
		final javax.swing.GroupLayout featureSelectionPanelLayout = new javax.swing.GroupLayout (
		featureSelectionPanel);
		featureSelectionPanel.setLayout (featureSelectionPanelLayout);
		featureSelectionPanelLayout.setHorizontalGroup (featureSelectionPanelLayout
		.createParallelGroup (javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup (
		featureSelectionPanelLayout
		.createSequentialGroup ()
		.addContainerGap ()
		.addGroup (
		featureSelectionPanelLayout
		.createParallelGroup (
		javax.swing.GroupLayout.Alignment.LEADING)
		.addComponent (checkbox_sitesNsubnet)
		.addGroup (
		featureSelectionPanelLayout.createSequentialGroup ().addGap (
		22, 22, 22).addComponent (sitesNSubnet_label))
		.addComponent (checkbox_wins).addGroup (
		featureSelectionPanelLayout.createSequentialGroup ().addGap (
		20, 20, 20).addComponent (wins_label)))
		.addContainerGap (279, Short.MAX_VALUE)));
		// Vertically, 54 px sit above the first box and 52 px separate the Sites label from the
		// WINS box; the bottom gap of at least 91 px absorbs extra height.
		featureSelectionPanelLayout.setVerticalGroup (featureSelectionPanelLayout
		.createParallelGroup (javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup (
		featureSelectionPanelLayout
		.createSequentialGroup ()
		.addGap (54, 54, 54)
		.addComponent (checkbox_sitesNsubnet)
		.addPreferredGap (javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		.addComponent (sitesNSubnet_label).addGap (52, 52, 52).addComponent (
		checkbox_wins).addPreferredGap (
		javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent (
		wins_label).addContainerGap (91, Short.MAX_VALUE)));

		jSeparator1.setBorder (javax.swing.BorderFactory
		.createEtchedBorder (javax.swing.border.EtchedBorder.RAISED));
		jSeparator1.setName ("jSeparator1"); // NOI18N

		featureSelectionLabel.setText (fp_resourceMap.getString ("FEATURE_LABEL"));
		featureSelectionLabel.setName ("featureSelectionLabel"); // NOI18N

		// The separator sets a preferred width of 712 px for the column; treeViewLabel, which
		// never gets text, only reserves a narrow column (minimum 6 px) beside the task texts.
		final javax.swing.GroupLayout FeatureSelectionParentPanelLayout = new javax.swing.GroupLayout (
		FeatureSelectionParentPanel);
		FeatureSelectionParentPanel.setLayout (FeatureSelectionParentPanelLayout);
		FeatureSelectionParentPanelLayout
		.setHorizontalGroup (FeatureSelectionParentPanelLayout
		.createParallelGroup (javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup (
		javax.swing.GroupLayout.Alignment.TRAILING,
		FeatureSelectionParentPanelLayout
		.createSequentialGroup ()
		.addGroup (
		FeatureSelectionParentPanelLayout
		.createParallelGroup (
		javax.swing.GroupLayout.Alignment.TRAILING)
		.addComponent (jSeparator1,
		javax.swing.GroupLayout.DEFAULT_SIZE, 712,
		Short.MAX_VALUE)
		.addGroup (
		FeatureSelectionParentPanelLayout
		.createSequentialGroup ()
		.addGap (5, 5, 5)
		.addGroup (
		FeatureSelectionParentPanelLayout
		.createParallelGroup (
		javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup (
		javax.swing.GroupLayout.Alignment.TRAILING,
		FeatureSelectionParentPanelLayout
		.createSequentialGroup ()
		.addGroup (
		FeatureSelectionParentPanelLayout
		.createParallelGroup (
		javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup (
		FeatureSelectionParentPanelLayout
		.createSequentialGroup ()
		.addGap (
		7,
		7,
		7)
		.addComponent (
		partitionTaskLabel,
		javax.swing.GroupLayout.DEFAULT_SIZE,
		688,
		Short.MAX_VALUE))
		.addComponent (
		partitionTaskHelp,
		javax.swing.GroupLayout.DEFAULT_SIZE,
		695,
		Short.MAX_VALUE)
		.addComponent (
		partitionTaskLabel1)
		.addComponent (
		featureSelectionLabel))
		.addPreferredGap (
		javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		.addComponent (
		treeViewLabel,
		javax.swing.GroupLayout.DEFAULT_SIZE,
		6, Short.MAX_VALUE))
		.addComponent (
		featureSelectionPanel,
		javax.swing.GroupLayout.DEFAULT_SIZE,
		javax.swing.GroupLayout.DEFAULT_SIZE,
		Short.MAX_VALUE))))
		.addContainerGap ()));
		// Top to bottom: partitionTaskLabel, 14 px, partitionTaskLabel1, 18 px, partitionTaskHelp
		// beside a 25 px treeViewLabel, 32 px, featureSelectionLabel, the check box panel, 26 px,
		// then the separator.
		FeatureSelectionParentPanelLayout
		.setVerticalGroup (FeatureSelectionParentPanelLayout
		.createParallelGroup (
		javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup (
		FeatureSelectionParentPanelLayout
		.createSequentialGroup ()
		.addComponent (partitionTaskLabel)
		.addGap (14, 14, 14)
		.addComponent (
		partitionTaskLabel1)
		.addGap (18, 18, 18)
		.addGroup (
		FeatureSelectionParentPanelLayout
		.createParallelGroup (
		javax.swing.GroupLayout.Alignment.TRAILING)
		.addComponent (
		treeViewLabel,
		javax.swing.GroupLayout.PREFERRED_SIZE,
		25,
		javax.swing.GroupLayout.PREFERRED_SIZE)
		.addComponent (
		partitionTaskHelp,
		javax.swing.GroupLayout.PREFERRED_SIZE,
		javax.swing.GroupLayout.DEFAULT_SIZE,
		javax.swing.GroupLayout.PREFERRED_SIZE))
		.addGap (32, 32, 32)
		.addComponent (featureSelectionLabel)
		.addPreferredGap (javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		.addComponent (featureSelectionPanel,
		javax.swing.GroupLayout.PREFERRED_SIZE,
		javax.swing.GroupLayout.DEFAULT_SIZE,
		javax.swing.GroupLayout.PREFERRED_SIZE).addGap (
		26,
		26,
		26).addComponent (jSeparator1,
		javax.swing.GroupLayout.DEFAULT_SIZE, 6,
		Short.MAX_VALUE).addContainerGap ()));

		allButtonPanel.setName ("allButtonPanel"); // NOI18N

		cancelButton.setIcon (new javax.swing.ImageIcon (getClass ().getResource (
		"/com/novell/oes/dsfw/provisioning/gui/resources/cancel_16.png"))); // NOI18N
		cancelButton.setMnemonic (Utils.getHotChar (fp_resourceMap.getString ("BUTTON_CANCEL")));
		cancelButton.setText (Utils.removeHotChar (fp_resourceMap.getString ("BUTTON_CANCEL")));
		cancelButton.setName ("cancelButton"); // NOI18N
		cancelButton.addActionListener (new java.awt.event.ActionListener ()
		{
			public void actionPerformed (java.awt.event.ActionEvent evt)
			{
				cancelButtonActionPerformed (evt);
			}
		});

		helpButton.setIcon (new javax.swing.ImageIcon (getClass ().getResource (
		"/com/novell/oes/dsfw/provisioning/gui/resources/help_16.png"))); // NOI18N
		// Help and Next take their strings from CustomProvisioning, while Cancel uses the feature
		// bundle.
		helpButton.setMnemonic (Utils.getHotChar (resourceMap.getString ("BUTTON_HELP")));
		helpButton.setText (Utils.removeHotChar (resourceMap.getString ("BUTTON_HELP")));
		helpButton.setName ("helpButton"); // NOI18N
		helpButton.addActionListener (new java.awt.event.ActionListener ()
		{
			public void actionPerformed (java.awt.event.ActionEvent evt)
			{
				helpButtonActionPerformed (evt);
			}
		});

		nextButton.setIcon (new javax.swing.ImageIcon (getClass ().getResource (
		"/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png"))); // NOI18N
		nextButton.setMnemonic (Utils.getHotChar (resourceMap.getString ("BUTTON_NEXT")));
		nextButton.setText (Utils.removeHotChar (resourceMap.getString ("BUTTON_NEXT")));
		nextButton.setName ("nextButton"); // NOI18N
		nextButton.addActionListener (new java.awt.event.ActionListener ()
		{
			public void actionPerformed (java.awt.event.ActionEvent evt)
			{
				nextButtonActionPerformed (evt);
			}
		});

		final javax.swing.GroupLayout allButtonPanelLayout = new javax.swing.GroupLayout (
		allButtonPanel);
		allButtonPanel.setLayout (allButtonPanelLayout);
		// The preferred gap of at least 361 px keeps Help on the left and pushes Cancel and Next
		// to the right, 32 px apart.
		allButtonPanelLayout
		.setHorizontalGroup (allButtonPanelLayout
		.createParallelGroup (javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup (
		javax.swing.GroupLayout.Alignment.TRAILING,
		allButtonPanelLayout
		.createSequentialGroup ()
		.addComponent (helpButton,
		javax.swing.GroupLayout.PREFERRED_SIZE,
		javax.swing.GroupLayout.DEFAULT_SIZE,
		javax.swing.GroupLayout.PREFERRED_SIZE)
		.addPreferredGap (javax.swing.LayoutStyle.ComponentPlacement.RELATED,
		361, Short.MAX_VALUE)
		.addComponent (cancelButton,
		javax.swing.GroupLayout.PREFERRED_SIZE,
		javax.swing.GroupLayout.DEFAULT_SIZE,
		javax.swing.GroupLayout.PREFERRED_SIZE)
		.addGap (32, 32, 32)
		.addComponent (nextButton,
		javax.swing.GroupLayout.PREFERRED_SIZE,
		javax.swing.GroupLayout.DEFAULT_SIZE,
		javax.swing.GroupLayout.PREFERRED_SIZE)));
		// All three buttons share a baseline and are fixed at 30 px high.
		allButtonPanelLayout.setVerticalGroup (allButtonPanelLayout
		.createParallelGroup (javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup (
		allButtonPanelLayout.createParallelGroup (
		javax.swing.GroupLayout.Alignment.BASELINE).addComponent (
		helpButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30,
		javax.swing.GroupLayout.PREFERRED_SIZE).addComponent (cancelButton,
		javax.swing.GroupLayout.PREFERRED_SIZE, 30,
		javax.swing.GroupLayout.PREFERRED_SIZE).addComponent (nextButton,
		javax.swing.GroupLayout.PREFERRED_SIZE, 30,
		javax.swing.GroupLayout.PREFERRED_SIZE)));

		// The content pane stacks the parent panel over the button row, and the button row ends 20
		// px from the right edge.
		final javax.swing.GroupLayout layout = new javax.swing.GroupLayout (
		getContentPane ());
		getContentPane ().setLayout (layout);
		layout.setHorizontalGroup (layout
		.createParallelGroup (javax.swing.GroupLayout.Alignment.LEADING)
		.addComponent (FeatureSelectionParentPanel,
		javax.swing.GroupLayout.Alignment.TRAILING,
		javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
		Short.MAX_VALUE)
		.addGroup (
		layout.createSequentialGroup ().addContainerGap ()
		.addComponent (allButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
		javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.addGap (20, 20, 20)));
		layout.setVerticalGroup (layout
		.createParallelGroup (javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup (
		layout.createSequentialGroup ()
		.addComponent (FeatureSelectionParentPanel,
		javax.swing.GroupLayout.PREFERRED_SIZE,
		javax.swing.GroupLayout.DEFAULT_SIZE,
		javax.swing.GroupLayout.PREFERRED_SIZE)
		.addPreferredGap (javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		.addComponent (allButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
		javax.swing.GroupLayout.DEFAULT_SIZE,
		javax.swing.GroupLayout.PREFERRED_SIZE)
		.addContainerGap (javax.swing.GroupLayout.DEFAULT_SIZE,
		Short.MAX_VALUE)));

		pack ();
	} // </editor-fold>

	private void cancelButtonActionPerformed (java.awt.event.ActionEvent evt)
	{
		setVisible (false);
		// Ends the whole JVM with status 0, so nothing after this call runs and any other open
		// window goes too.
		System.exit (0);
	}

	private void helpButtonActionPerformed (java.awt.event.ActionEvent evt)
	{
		String locale = Locale.getDefault ().toString ();

		if (locale == null)
		{
			locale = "en_US"; // NOI18N
		}

		ProvisioningPluginMain.log.debug ("help button clicked");

		// Example: a default locale of de_DE gives
		// /opt/novell/xad/plugin/config-lang/de_DE/html/b12rr337.html; the path is handed to
		// Utils.launchHelp without checking that it exists.
		final String helpFile = "/opt/novell/xad/plugin/config-lang/" + locale
		+ "/html/b12rr337.html";
		Utils.launchHelp (helpFile);
	}

	private void nextButtonActionPerformed (java.awt.event.ActionEvent evt)
	{
		FeaturePluginBase pb = FeaturePluginBase.getInstance ();
		final ProvisioningProcess proc = new ProvisioningProcess ();
		// The rm command has no -f option, so a missing file gives a non-zero status; that status
		// is logged at info level as the file being absent, and the wizard continues either way.
		final String cmd = "rm /etc/opt/novell/xad/feature_add.xml";
		final int returnval = proc.executeProcess (cmd, null, null, false, null);

		if (returnval != 0)
		{
			ProvisioningPluginMain pm = (ProvisioningPluginMain) ProvisioningPluginMain
			.getInstance ();
			ProvisioningPluginMain
			.getLogHandle ()
			.info (
			"Feature Configuration Wizard",
			"Feature Provisioning ",
			"There is no instance of feature_add.xml, hence skipping backup",
			false);
		}
		// FeaturePluginBase already holds the WINS choice stored by the item handler when
		// loginSucceeded is called; the window is only hidden, not disposed.
		FeaturePluginBase.loginSucceeded ();
		this.setVisible (false);
	}

	/**
	 * All handling for this box happens in its item listener; this action handler does nothing.
	 */
	private void checkbox_winsActionPerformed (java.awt.event.ActionEvent evt)
	{
	}

	private void checkbox_winsItemStateChanged (java.awt.event.ItemEvent evt)
	{
		// Both configured flags are read again from the FeaturePluginBase singleton on every event
		// rather than kept in the form.
		boolean isWINSConfigured = FeaturePluginBase.getInstance ().getWINSConfigStatus ();
		boolean isSitesConfigured = FeaturePluginBase.getInstance ()
		.getSitesAndSubnetConfigStatus ();
		ResourceBundle
		.getBundle ("com/novell/oes/dsfw/provisioning/gui/resources/messages/FeaturePluginBundle");

		ProvisioningPluginMain pm = (ProvisioningPluginMain) ProvisioningPluginMain
		.getInstance ();
		// Example: Sites ticked but already configured, WINS ticked and not configured gives true,
		// so Next is enabled; both ticked and both configured disables it.
		if ((checkbox_sitesNsubnet.isSelected () && !isSitesConfigured)
		|| (checkbox_wins.isSelected () && !isWINSConfigured))
		{
			nextButton.setEnabled (true);
		}
		else
		{
			nextButton.setEnabled (false);
		}

		// Both halves of the condition require the box to be ticked, so the result depends only on
		// the selection: ticked sends true whatever isWINSConfigured says, unticked sends false.
		if ((isWINSConfigured && checkbox_wins.isSelected ())
		|| (!isWINSConfigured && checkbox_wins.isSelected ()))
		{
			FeaturePluginBase.getInstance ().setWINSToConfigure (true);
		}
		else
		{
			FeaturePluginBase.getInstance ().setWINSToConfigure (false);
		}
	}

	private void checkbox_sitesNsubnetActionPerformed (java.awt.event.ActionEvent evt)
	{
	}

	private void checkbox_sitesNsubnetItemStateChanged (java.awt.event.ItemEvent evt)
	{
		boolean isWINSConfigured = FeaturePluginBase.getInstance ().getWINSConfigStatus ();
		boolean isSitesConfigured = FeaturePluginBase.getInstance ()
		.getSitesAndSubnetConfigStatus ();

		// Same enabling rule as the WINS handler, computed from the box states at the moment of
		// the event.
		if (checkbox_sitesNsubnet.isSelected () && !isSitesConfigured
		|| checkbox_wins.isSelected () && !isWINSConfigured)
		{
			nextButton.setEnabled (true);
		}
		else
		{
			nextButton.setEnabled (false);
		}
		// Sites and Subnets is mandatory, so the box is always re-selected
		checkbox_sitesNsubnet.setSelected (true);
		// If the box had been cleared, the setSelected call above raises a nested item event, so
		// this handler runs again with the box ticked; that inner run sets the final Next state,
		// and each run logs this warning.
		ProvisioningPluginMain
		.getLogHandle ()
		.warn (
		"Feature Configuration Wizard",
		"Feature Provisioning ",
		"Sites Feature is mandatory, it cannot be deselected.");
	}

	/**
	 * @param args
	 *                the command line arguments
	 */
	public static void main (String args[])
	{
		// The feature wizard needs the debug log, the administrators' login and the plugin
		// instance, so it starts as the provisioning wizard does; after the login an upgraded
		// server is shown this wizard.
		ProvisioningPluginMain.main (args);
	}

	// Variables declaration
	private javax.swing.JPanel FeatureSelectionParentPanel;
	private javax.swing.JPanel allButtonPanel;
	private javax.swing.JButton cancelButton;
	/**
	 * Always disabled; its item handler forces it back to ticked whenever it changes.
	 */
	private javax.swing.JCheckBox checkbox_sitesNsubnet;
	/**
	 * Its selection, not the configured status, decides what setWINSToConfigure receives.
	 */
	private javax.swing.JCheckBox checkbox_wins;
	private javax.swing.JLabel featureSelectionLabel;
	private javax.swing.JPanel featureSelectionPanel;
	private javax.swing.JButton helpButton;
	private javax.swing.JSeparator jSeparator1;
	/**
	 * Enabled only while a ticked feature is still unconfigured, as both item handlers compute;
	 * initComponents may disable it before any event.
	 */
	private javax.swing.JButton nextButton;
	private javax.swing.JLabel partitionTaskHelp;
	/**
	 * Gets no text; it only heads the vertical layout of the parent panel.
	 */
	private javax.swing.JLabel partitionTaskLabel;
	private javax.swing.JLabel partitionTaskLabel1;
	private javax.swing.JLabel sitesNSubnet_label;
	/**
	 * Gets no text; it only takes layout space beside partitionTaskHelp.
	 */
	private javax.swing.JLabel treeViewLabel;
	private javax.swing.JLabel wins_label;
	// End of variables declaration
}
