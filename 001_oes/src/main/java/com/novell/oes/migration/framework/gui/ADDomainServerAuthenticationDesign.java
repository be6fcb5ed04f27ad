/*
 * Builds a Swing dialog that collects the host, administrator name, password, port and SSL choice
 * for an Active Directory domain server, and passes them on for authentication. The constructor
 * lays out the widgets, fills the three editable combo boxes from MigHistory, blanks the two name
 * fields and derives the port from the SSL check box, so a new dialog opens with SSL on and port
 * 636. Toggling the SSL box switches the port between 636 and 389. OK hands the trimmed values to
 * the ADDomainServerAuthentication singleton and calls its OK listener only when setValues returns
 * 0. Cancel and the window's close box both hide the dialog and raise the same cancel flag on
 * ServerIDSwap, and callers can prefill every field through updateADDomainDetails.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.MigHistory;
import com.novell.oes.migration.framework.base.MigUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * The class keeps no entered values in fields of its own; the data lives in the widgets until OK
 * reads it and hands it over.
 */
public class ADDomainServerAuthenticationDesign extends JDialog {

	public ADDomainServerAuthenticationDesign(JFrame parent,
			boolean modal) {

		// The parent frame and modal flag go straight to JDialog; with modal true, showing the
		// dialog blocks the caller until the dialog is hidden.
		super(parent, modal);
		// Every widget field is null until this runs, so it must come before any later call that
		// touches a component.
		initComponents();
		// Pressing Enter anywhere in the dialog acts as a click on OK, so typing the password and
		// pressing Enter submits the form.
		getRootPane().setDefaultButton(this.adDomainAuthenticationOKButton);
		requestFocus();
		// Turning always-on-top on and then straight off raises the dialog above other windows
		// once without keeping it pinned there.
		setAlwaysOnTop(true);
		setAlwaysOnTop(false);
		loadValuesFromHistory();
		// Adding the first history entry to an empty combo box model selects that entry, so these
		// two calls are needed to show blank host and administrator fields instead of the first
		// stored values.
		domainNameComboBox.setSelectedItem("");
		administratorNameComboBox.setSelectedItem("");

		/**
		 * Set proper port and check box
		 */
		if (adDomainSSLCheckBox.isSelected())
		    domainPortComboBox.setSelectedItem("636");
		else
		    domainPortComboBox.setSelectedItem("389");

	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		domainServerPanel = new javax.swing.JPanel();
		domainNameLabel = new javax.swing.JLabel();
		administratorNameLabel = new javax.swing.JLabel();
		administratorPasswdLabel = new javax.swing.JLabel();
		adDomainAuthenticationOKButton = new javax.swing.JButton();
		adDomainAuthenticationCancelButton = new javax.swing.JButton();
		administratorPasswordField = new javax.swing.JPasswordField();
		jSeparator1 = new javax.swing.JSeparator();
		adDomainAuthenticationHelpButton = new javax.swing.JButton();
		portLabel = new javax.swing.JLabel();
		adDomainSSLCheckBox = new javax.swing.JCheckBox();
		domainServerExampleLabel = new javax.swing.JLabel();
		domainNameComboBox = new javax.swing.JComboBox<>();
		domainPortComboBox = new javax.swing.JComboBox<>();
		administratorNameComboBox = new javax.swing.JComboBox<>();

		// The windowClosing listener below runs before this default close operation, so the dialog
		// is hidden and the cancel flag is set before the dialog is disposed.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		ResourceBundle rb;
		// All visible texts except the tooltips come from this bundle; a missing key makes
		// getString throw MissingResourceException, which aborts construction of the dialog.
		rb = ResourceBundle
				.getBundle("com/novell/oes/migration/framework/gui/resources/messages/SourceTargetAuthentication");
		setTitle(rb.getString("DOMAIN_SERVER_AUTHENTICATION_SCREEN_TITLE"));
		setName("sourceServerFrame"); // NOI18N
		addWindowFocusListener(new java.awt.event.WindowFocusListener() {
			public void windowGainedFocus(java.awt.event.WindowEvent evt) {
			}

			public void windowLostFocus(java.awt.event.WindowEvent evt) {
				BringInFront(evt);
			}
		});
		// Routes the close box to the same hide-and-flag path as Cancel, so a dialog closed this
		// way looks the same as a cancelled one.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				domainServerWindowClosing(evt);
			}
		});

		// setLabelFor ties each label's mnemonic to its field, so the D mnemonic moves focus into
		// the domain combo box rather than onto the label.
		domainNameLabel.setDisplayedMnemonic('D');
		domainNameLabel.setText(rb.getString("DOMAIN_SERVER_NAME_LABEL"));
		domainNameLabel.setToolTipText("Source server IP address/hostname"); // NOI18N
		domainNameLabel.setLabelFor(domainNameComboBox);

		administratorNameLabel.setDisplayedMnemonic('n');
		administratorNameLabel
				.setText(rb.getString("DOMAIN_SERVER_USERNAME_LABEL"));
		administratorNameLabel
				.setToolTipText("eDirectory admin or equivalent username"); // NOI18N
		administratorNameLabel.setLabelFor(administratorNameComboBox);

		administratorPasswdLabel.setDisplayedMnemonic('w');
		administratorPasswdLabel.setText(rb
				.getString("DOMAIN_SERVER_PASSWORD_LABEL"));
		administratorPasswdLabel
				.setToolTipText("eDirectory admin or equivalent user's password"); // NOI18N
		administratorPasswdLabel.setLabelFor(administratorPasswordField);

		adDomainAuthenticationOKButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/novell/oes/migration/framework/gui/resources/ok_16.png"))); // NOI18N
		adDomainAuthenticationOKButton.setMnemonic('o');
		adDomainAuthenticationOKButton.setText(rb
				.getString("DOMAIN_AUTHENTICATION_OK_BUTTON"));
		adDomainAuthenticationOKButton
				.setToolTipText("Authenticate Domain server and close"); // NOI18N
		adDomainAuthenticationOKButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						adDomainAuthenticationOKButtonActionPerformed(evt);
					}
				});

		adDomainAuthenticationCancelButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/novell/oes/migration/framework/gui/resources/cancel_16.png"))); // NOI18N
		adDomainAuthenticationCancelButton.setMnemonic('c');
		adDomainAuthenticationCancelButton.setText(rb
				.getString("DOMAIN_AUTHENTICATION_CANCEL"));
		adDomainAuthenticationCancelButton
				.setToolTipText("Close without authenticate"); // NOI18N
		adDomainAuthenticationCancelButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						adDomainAuthenticationCancelButtonActionPerformed(evt);
					}
				});

		// The password field starts out holding the bundle's SOURCE_PASSWORD_FIELD text, and
		// getPassword on OK returns that text unless the user replaces it.
		administratorPasswordField.setText(rb
				.getString("SOURCE_PASSWORD_FIELD")); // NOI18N
		administratorPasswordField
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						administratorPasswordFieldActionPerformed(evt);
					}
				});

		adDomainAuthenticationHelpButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/novell/oes/migration/framework/gui/resources/help_16.png"))); // NOI18N
		adDomainAuthenticationHelpButton.setMnemonic('h');
		adDomainAuthenticationHelpButton.setText(rb
				.getString("DOMAIN_AUTHENTICATION_HELP_BUTTON"));
		adDomainAuthenticationHelpButton.setToolTipText("Help"); // NOI18N
		adDomainAuthenticationHelpButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						adDomainAuthenticationHelpButtonActionPerformed(evt);
					}
				});

		portLabel.setDisplayedMnemonic('p');
		portLabel.setText(rb.getString("DOMAIN_SERVER_PORT_LABEL"));
		portLabel.setToolTipText("Source server configured port"); // NOI18N
		portLabel.setLabelFor(domainPortComboBox);

		adDomainSSLCheckBox.setMnemonic('u');
		// The box starts checked, which is why the constructor's port check then selects 636 as
		// the first port shown.
		adDomainSSLCheckBox.setSelected(true);
		adDomainSSLCheckBox.setText(rb
				.getString("DOMAIN_SERVER_SSL_CHECKBOX"));
		adDomainSSLCheckBox
				.setToolTipText("Check for secure authentication"); // NOI18N
		adDomainSSLCheckBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						adDomainSSLCheckBoxActionPerformed(evt);
					}
				});

		domainServerExampleLabel.setText(rb.getString("DOMAIN_SERVER_EXAMPLE"));

		// Editable so a host missing from history can be typed; the typed text becomes the
		// selected item that the OK handler reads.
		domainNameComboBox.setEditable(true);
		domainNameComboBox.setToolTipText("");
		// All three combo boxes get a 126 by 18 minimum and preferred size, but the layout later
		// pins the port box at 88 pixels wide.
		domainNameComboBox.setMinimumSize(new java.awt.Dimension(126, 18));
		domainNameComboBox.setPreferredSize(new java.awt.Dimension(126, 18));
		domainNameComboBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						domainNameComboBoxActionPerformed(evt);
					}
				});

		domainPortComboBox.setEditable(true);
		domainPortComboBox.setToolTipText("");
		domainPortComboBox.setMinimumSize(new java.awt.Dimension(126, 18));
		domainPortComboBox.setPreferredSize(new java.awt.Dimension(126, 18));
		domainPortComboBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						domainPortComboBoxActionPerformed(evt);
					}
				});

		administratorNameComboBox.setEditable(true);
		administratorNameComboBox.setToolTipText("");
		administratorNameComboBox.setMinimumSize(new java.awt.Dimension(126,
				18));
		administratorNameComboBox.setPreferredSize(new java.awt.Dimension(126,
				18));
		administratorNameComboBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						administratorNameComboBoxActionPerformed(evt);
					}
				});

		javax.swing.GroupLayout domainServerPanelLayout = new javax.swing.GroupLayout(
				domainServerPanel);
		domainServerPanel.setLayout(domainServerPanelLayout);
		// Horizontal layout: a right-aligned label column sits beside a field column that
		// stretches with the window. The domain label is offset by a 64-pixel gap and the other
		// labels by the container gap. The port box is fixed at 88 pixels, with the SSL box pushed
		// right and a 71-pixel margin after it. The separator spans the full width. The button row
		// puts Help at the left, then OK (88 wide) and Cancel at the right before a 16-pixel
		// trailing gap.
		domainServerPanelLayout
				.setHorizontalGroup(domainServerPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(
								jSeparator1,
								javax.swing.GroupLayout.Alignment.TRAILING)
						.addGroup(
								domainServerPanelLayout
										.createSequentialGroup()
										.addGroup(
												domainServerPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.TRAILING)
														.addGroup(
																domainServerPanelLayout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.LEADING)
																		.addGroup(
																				domainServerPanelLayout
																						.createSequentialGroup()
																						.addGap(64,
																								64,
																								64)
																						.addComponent(
																								domainNameLabel))
																		.addGroup(
																				javax.swing.GroupLayout.Alignment.TRAILING,
																				domainServerPanelLayout
																						.createSequentialGroup()
																						.addContainerGap()
																						.addComponent(
																								administratorNameLabel)))
														.addGroup(
																domainServerPanelLayout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addGroup(
																				domainServerPanelLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								portLabel)
																						.addComponent(
																								administratorPasswdLabel))))
										.addGroup(
												domainServerPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																domainServerPanelLayout
																		.createSequentialGroup()
																		.addGap(10,
																				10,
																				10)
																		.addGroup(
																				domainServerPanelLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								domainServerExampleLabel,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								302,
																								Short.MAX_VALUE)
																						.addComponent(
																								administratorNameComboBox,
																								javax.swing.GroupLayout.Alignment.LEADING,
																								0,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.addComponent(
																								domainNameComboBox,
																								0,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE))
																		.addContainerGap())
														.addGroup(
																domainServerPanelLayout
																		.createSequentialGroup()
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				domainServerPanelLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addGroup(
																								domainServerPanelLayout
																										.createSequentialGroup()
																										.addComponent(
																												administratorPasswordField)
																										.addContainerGap())
																						.addGroup(
																								domainServerPanelLayout
																										.createSequentialGroup()
																										.addComponent(
																												domainPortComboBox,
																												javax.swing.GroupLayout.PREFERRED_SIZE,
																												88,
																												javax.swing.GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												javax.swing.LayoutStyle.ComponentPlacement.RELATED,
																												javax.swing.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.addComponent(
																												adDomainSSLCheckBox)
																										.addGap(71,
																												71,
																												71)))))
										.addGroup(
												domainServerPanelLayout
														.createSequentialGroup()
														.addContainerGap()
														.addComponent(
																adDomainAuthenticationHelpButton)
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																adDomainAuthenticationOKButton,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																88,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																adDomainAuthenticationCancelButton)
														.addGap(16, 16, 16))));
		// Vertical layout stacks, top to bottom, the domain row, the example hint, the
		// administrator row, the password row, the port row with the SSL box, the separator and
		// the buttons. These are separated by fixed gaps of 20, 18, 23, 21 and 30 pixels plus
		// related gaps. Each row aligns label and field on their text baseline, and the two name
		// labels are fixed at 16 pixels high.
		domainServerPanelLayout
				.setVerticalGroup(domainServerPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								domainServerPanelLayout
										.createSequentialGroup()
										.addGap(20, 20, 20)
										.addGroup(
												domainServerPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																domainNameComboBox,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(
																domainNameLabel,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																16,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(domainServerExampleLabel)
										.addGap(18, 18, 18)
										.addGroup(
												domainServerPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																administratorNameComboBox,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(
																administratorNameLabel,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																16,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(23, 23, 23)
										.addGroup(
												domainServerPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																administratorPasswdLabel)
														.addComponent(
																administratorPasswordField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(21, 21, 21)
										.addGroup(
												domainServerPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(portLabel)
														.addComponent(
																domainPortComboBox,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(
																adDomainSSLCheckBox))
										.addGap(30, 30, 30)
										.addComponent(
												jSeparator1,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												domainServerPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																adDomainAuthenticationHelpButton)
														.addComponent(
																adDomainAuthenticationOKButton,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																adDomainAuthenticationCancelButton,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addContainerGap()));

		// The panel is the content pane's only child; it keeps its preferred width but stretches
		// vertically to fill the dialog.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(domainServerPanel,
						javax.swing.GroupLayout.Alignment.TRAILING,
						javax.swing.GroupLayout.PREFERRED_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.PREFERRED_SIZE));
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(domainServerPanel,
						javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		// pack sizes the window from the components' preferred sizes, so the dialog has no fixed
		// dimensions and follows the lengths of the localized texts.
		pack();
	}

	private void domainServerWindowClosing(java.awt.event.WindowEvent evt) {
		/*
		 * Hide the dialog box and indicate that the cancel button is clicked
		 */
		setVisible(false);
		// This is the same flag Cancel sets; nothing else is recorded on this path, and whatever
		// was typed stays in the widgets.
		ServerIDSwap.setIsDomainServerAuthWindowCancleButtonClicked(true);
	}

	private void BringInFront(java.awt.event.WindowEvent evt) {

	}

	private void domainNameComboBoxActionPerformed(
			java.awt.event.ActionEvent evt) {

	}

	/**
	 * Runs on user clicks but not on setSelected, because setSelected fires no ActionEvent. So the
	 * checkbox change made by updateADDomainDetails does not override the port that method sets.
	 */
	private void adDomainSSLCheckBoxActionPerformed(
			java.awt.event.ActionEvent evt) {
		/**
		 * Set port depending upon check box
		 */
		if (adDomainSSLCheckBox.isSelected())
		    domainPortComboBox.setSelectedItem("636");
		else
		    domainPortComboBox.setSelectedItem("389");
	}

	private void adDomainAuthenticationHelpButtonActionPerformed(
			java.awt.event.ActionEvent evt) {
		// The help page is a fixed absolute path and does not follow the resource bundle's locale.
		MigUtils.launchHelp("/opt/novell/migration/cgui/help/transferid/en/domainserver.html");
	}

	private void adDomainAuthenticationCancelButtonActionPerformed(
			java.awt.event.ActionEvent evt) {
		/*
		 * Hide the dialog box and indicate that the cancel button was clicked
		 */
		setVisible(false);
		ServerIDSwap.setIsDomainServerAuthWindowCancleButtonClicked(true);
	}

	/**
	 * Submits in two steps: setValues first, and domainServerOKButtonListener only when setValues
	 * returned 0. A nonzero result returns early, leaving the dialog open with the user's input
	 * for correction. The listener must stay after setValues so that it works on the new values,
	 * and this handler never hides the dialog itself.
	 */
	private void adDomainAuthenticationOKButtonActionPerformed(
			java.awt.event.ActionEvent evt) {
		// For an editable combo box the selected item is the typed text, so trim turns input such
		// as " dc1.example.com " into "dc1.example.com" before it is passed on.
		String domainName = domainNameComboBox.getSelectedItem().toString()
				.trim();
		String domainPort = domainPortComboBox.getSelectedItem().toString()
				.trim();
		String administratorName = administratorNameComboBox.getSelectedItem()
				.toString().trim();
		// The password is passed on as the char array from getPassword, not as a String.
		char administratorPassword[] = administratorPasswordField.getPassword();
		boolean domainSsl = adDomainSSLCheckBox.isSelected();

		// The values go to a shared singleton instead of being kept by this dialog, so every press
		// of OK overwrites what the instance holds.
		ADDomainServerAuthentication ssa = ADDomainServerAuthentication
				.getInstance();
		int valid = ssa.setValues(domainName, administratorName,
				administratorPassword, domainSsl, domainPort);

		if (valid != 0) {
			return;
		}

		ssa.domainServerOKButtonListener();

	}

	private void administratorNameComboBoxActionPerformed(
			java.awt.event.ActionEvent evt) {
	}

	private void administratorPasswordFieldActionPerformed(
			java.awt.event.ActionEvent evt) {
	}

	private void domainPortComboBoxActionPerformed(java.awt.event.ActionEvent evt) {

	}

	/**
	 * Fills every field from the caller's values, with the password set as a String through
	 * setText. The port is set last, and setSelected on the SSL box triggers no port change. The
	 * given port therefore stays even when it does not match the flag: port "389" with isSSL true
	 * shows 389.
	 */
	public void updateADDomainDetails(String domainName,  String domainAdminName, String domainAdminPassword, String port, boolean isSSL) {
		domainNameComboBox.setSelectedItem(domainName);
		administratorNameComboBox.setSelectedItem(domainAdminName);
		administratorPasswordField.setText(domainAdminPassword);
		adDomainSSLCheckBox.setSelected(isSSL);
		domainPortComboBox.setSelectedItem(port);
	}

	/**
	 * Called once from the constructor, before the name fields are blanked. Each history list is
	 * appended in array order, and a null list for a key leaves that combo box without items.
	 */
	private void loadValuesFromHistory() {
		/*
		 * Fill the combo boxes with previously used values
		 */
		domainNameComboBox.setEditable(true);
		domainPortComboBox.setEditable(true);
		administratorNameComboBox.setEditable(true);
		// decorate reads the editable flag, so on these editable boxes typed text that matches no
		// history item is still accepted. The setEditable calls must therefore stay before these
		// lines.
		AutoCompleteDecorator.decorate(domainNameComboBox);
		AutoCompleteDecorator.decorate(domainPortComboBox);
		AutoCompleteDecorator.decorate(administratorNameComboBox);
		// A shared history instance is used; the three keys below each supply one combo box.
		MigHistory hist = MigHistory.getInstance();
		String sourceIPList[] = hist
				.getFromHistory("MIGFW_AD_DOMAIN_NAME");
		if (sourceIPList != null) {
			for (int i = 0; i < sourceIPList.length; i++) {
				domainNameComboBox.addItem(sourceIPList[i]);
			}
		}
		String sourceUserNameList[] = hist
				.getFromHistory("MIGFW_AD_DOMAIN_ADMINISTRATOR_NAME");
		if (sourceUserNameList != null) {
			for (int i = 0; i < sourceUserNameList.length; i++) {
				administratorNameComboBox.addItem(sourceUserNameList[i]);
			}
		}
		// Stored ports fill the list, but the constructor then selects 636 or 389, so a stored
		// port shows only when the user picks it from the list.
		String sourcePortList[] = hist
				.getFromHistory("MIGFW_AD_DOMAIN_PORT");
		if (sourcePortList != null) {
			for (int i = 0; i < sourcePortList.length; i++) {
				domainPortComboBox.addItem(sourcePortList[i]);
			}
		}
	}

	// Variables declaration
	protected javax.swing.JButton adDomainAuthenticationCancelButton;
	private javax.swing.JButton adDomainAuthenticationHelpButton;
	/**
	 * Made the root pane's default button in the constructor, which lets Enter submit the form.
	 */
	protected javax.swing.JButton adDomainAuthenticationOKButton;
	/**
	 * Its state drives the default port and is read on OK as the SSL flag.
	 */
	private javax.swing.JCheckBox adDomainSSLCheckBox;
	protected javax.swing.JComboBox administratorNameComboBox;
	protected javax.swing.JLabel administratorNameLabel;
	protected javax.swing.JLabel administratorPasswdLabel;
	/**
	 * Read through getPassword on OK and written as text by updateADDomainDetails.
	 */
	protected javax.swing.JPasswordField administratorPasswordField;
	protected javax.swing.JComboBox domainNameComboBox;
	protected javax.swing.JLabel domainNameLabel;
	/**
	 * Holds the port as text; the OK handler passes it on as a trimmed String without parsing it.
	 */
	protected javax.swing.JComboBox domainPortComboBox;
	private javax.swing.JLabel domainServerExampleLabel;
	protected javax.swing.JPanel domainServerPanel;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JLabel portLabel;
	// End of variables declaration
}
