/*
 * Shows a dialog that collects a target server's username, password, root password, port and SSL
 * choice, and hands them to the shared TargetServerAuthentication instance. The constructor builds
 * the widgets, fills the username and port lists from MigHistory, then sets the defaults: blank
 * username and a port chosen by the SSL box. OK copies the field values into that instance before
 * calling its OK listener. Cancel and closing the window call its cancel listener instead.
 * updatetTargetDetails lets other code prefill every field.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.MigHistory;
import com.novell.oes.migration.framework.base.MigUtils;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * The TargetServerAuthenticationDesign class is a container that allows the user to
 * enter the authentication credentials for the target server.
 */

public class TargetServerAuthenticationDesign extends javax.swing.JDialog {

	
	/**
	 * Constructor for TargetServerAuthenticationDesign.
	 * Toggles always-on-top to bring the dialog to the front.
	 */
	public TargetServerAuthenticationDesign(JFrame parent, boolean modal) {
		// The parent frame owns the dialog, and modal decides whether showing it blocks input to
		// other windows.
		super(parent, modal);
		// Must run before anything else here, because every later step uses fields that only exist
		// once the widgets have been created.
		initComponents();
		// Trigger the OK button when Enter is pressed.
		this.getRootPane().setDefaultButton(targetAuthenticationOKButton);
		// Switching always-on-top on and then off lifts the dialog above other windows without
		// keeping it pinned there afterwards.
		requestFocus();
		setAlwaysOnTop(true);
		setAlwaysOnTop(false);
		//Fill target ports and username
		loadValuesFromHistory();
		//set blank username by default.
		targetUsernameComboBox.setSelectedItem("");
		//Load default port number
		if (targetSSLCheckBox.isSelected()){
			// initComponents ticks the SSL box, so a fresh dialog starts on 636, the usual
			// LDAP-over-SSL port; 389 is the plain LDAP port.
			targetPortComboBox.setSelectedItem("636");
		} else {
			targetPortComboBox.setSelectedItem("389");
		}
	}
	   
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	
	private void initComponents() {
        // Builds every widget, wires each button, checkbox and window event to a handler in this
        // class, then lays them out with GroupLayout and packs the dialog to that layout's
        // preferred size.
        targetServerPanel = new javax.swing.JPanel();
        targetUsernameLabel = new javax.swing.JLabel();
        targetPasswordLabel = new javax.swing.JLabel();
        targetAuthenticationOKButton = new javax.swing.JButton();
        targetAuthenticationCancelButton = new javax.swing.JButton();
        targetPasswordField = new javax.swing.JPasswordField();
        jSeparator1 = new javax.swing.JSeparator();
        targetAuthenticationHelpButton = new javax.swing.JButton();
        targetSSLCheckBox = new javax.swing.JCheckBox();
        targetServerExampleLabel = new javax.swing.JLabel();
        targetPortLabel = new javax.swing.JLabel();
        targetRootPasswordLabel = new javax.swing.JLabel();
        targetRootPasswordField = new javax.swing.JPasswordField();
        targetUsernameComboBox = new javax.swing.JComboBox();
        targetPortComboBox = new javax.swing.JComboBox();

        // Loading the resource bundle that has I18N messages.
        java.util.ResourceBundle messages = java.util.ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/SourceTargetAuthentication");
        // getString throws a MissingResourceException if a key is absent from the bundle, so each
        // text key used below must exist in it.
        setTitle(messages.getString("TARGET_AUTHENTICATION_SCREEN_TITLE")); // NOI18N
        setName("targetServerFrame"); // NOI18N
        // Only losing focus is acted on; it goes to BringInFront.
        addWindowFocusListener(new java.awt.event.WindowFocusListener() {
            public void windowGainedFocus(java.awt.event.WindowEvent evt) {
            }
            public void windowLostFocus(java.awt.event.WindowEvent evt) {
                BringInFront(evt);
            }
        });
        // Closing from the title bar goes to targetServerWindowClosing, so the caller hears a
        // cancel even though neither button was pressed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                targetServerWindowClosing(evt);
            }
        });

        // With setLabelFor, pressing the mnemonic on a label moves focus to the field it names;
        // here Alt+n moves to the username box.
        targetUsernameLabel.setDisplayedMnemonic('n');
        targetUsernameLabel.setText(messages.getString("TARGET_USERNAME_LABEL")); // NOI18N
        targetUsernameLabel.setToolTipText("eDirectory admin or equivalent username");
        targetUsernameLabel.setLabelFor(targetUsernameComboBox);

        targetPasswordLabel.setDisplayedMnemonic('w');
        targetPasswordLabel.setText(messages.getString("TARGET_PASSWORD_LABEL")); // NOI18N
        targetPasswordLabel.setToolTipText("eDirectory admin or equivalent user's password");
        targetPasswordLabel.setLabelFor(targetPasswordField);

        targetAuthenticationOKButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"))); // NOI18N
        targetAuthenticationOKButton.setMnemonic('o');
        targetAuthenticationOKButton.setText(messages.getString("TARGET_AUTHENTICATION_OK_BUTTON")); // NOI18N
        targetAuthenticationOKButton.setToolTipText("Authenticate target server and close");
        targetAuthenticationOKButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                targetAuthenticationOKButtonActionPerformed(evt);
            }
        });

        targetAuthenticationCancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/cancel_16.png"))); // NOI18N
        targetAuthenticationCancelButton.setMnemonic('c');
        targetAuthenticationCancelButton.setText(messages.getString("TARGET_AUTHENTICATION_CANCEL_BUTTON")); // NOI18N
        targetAuthenticationCancelButton.setToolTipText("Close without authentication");
        targetAuthenticationCancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                targetAuthenticationCancelButtonActionPerformed(evt);
            }
        });

        // The password fields start with whatever text the bundle supplies for these keys rather
        // than being empty.
        targetPasswordField.setText(messages.getString("TAREGT_PASSWORD_FIELD")); // NOI18N

        targetAuthenticationHelpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/help_16.png"))); // NOI18N
        targetAuthenticationHelpButton.setMnemonic('h');
        targetAuthenticationHelpButton.setText(messages.getString("TARGET_AUTHENTICATION_HELP_BUTTON")); // NOI18N
        targetAuthenticationHelpButton.setToolTipText("Help");
        targetAuthenticationHelpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                targetAuthenticationHelpButtonActionPerformed(evt);
            }
        });

        targetSSLCheckBox.setMnemonic('u');
        // This initial tick is what makes the constructor choose 636 as the starting port.
        targetSSLCheckBox.setSelected(true);
        targetSSLCheckBox.setText(messages.getString("TARGET_SSL_CHECKBOX")); // NOI18N
        targetSSLCheckBox.setToolTipText("Check for secure authentication");
        targetSSLCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                targetSSLCheckBoxActionPerformed(evt);
            }
        });

        targetServerExampleLabel.setText(messages.getString("TARGET_USERNAME_EXAMPLE")); // NOI18N

        targetPortLabel.setDisplayedMnemonic('p');
        targetPortLabel.setText(messages.getString("TARGET_PORT_LABEL")); // NOI18N
        targetPortLabel.setToolTipText("Target server configured port");
        targetPortLabel.setLabelFor(targetPortComboBox);

        targetRootPasswordLabel.setDisplayedMnemonic('r');
        targetRootPasswordLabel.setText(messages.getString("ROOT_PASSWORD_LABEL")); // NOI18N
        targetRootPasswordLabel.setToolTipText("Target server root user password");
        targetRootPasswordLabel.setLabelFor(targetRootPasswordField);

        targetRootPasswordField.setText(messages.getString("TARGET_ROOT_PASSWORD_FIELD")); // NOI18N

        // Editable, so the user can type a name that is not in the history list.
        targetUsernameComboBox.setEditable(true);
        targetUsernameComboBox.setToolTipText("");
        targetUsernameComboBox.setMinimumSize(new java.awt.Dimension(126, 18));
        targetUsernameComboBox.setPreferredSize(new java.awt.Dimension(126, 18));

        // Editable for the same reason: any port can be typed, not only the ones from history.
        targetPortComboBox.setEditable(true);
        targetPortComboBox.setToolTipText("");
        targetPortComboBox.setMinimumSize(new java.awt.Dimension(126, 18));
        targetPortComboBox.setPreferredSize(new java.awt.Dimension(126, 18));

        GroupLayout targetServerPanelLayout = new GroupLayout(targetServerPanel);
        targetServerPanel.setLayout(targetServerPanelLayout);
        // Horizontally the panel stacks three bands: the Help, OK and Cancel row, the separator,
        // and a form made of a right-aligned label column and a field column. The field column is
        // built with resizable set to false, so its members share one width, led by the username
        // box's preferred 256.
        targetServerPanelLayout.setHorizontalGroup(
            targetServerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(targetServerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(targetAuthenticationHelpButton)
                .addGap(73, 73, 73)
                .addComponent(targetAuthenticationOKButton, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(targetAuthenticationCancelButton)
                .addContainerGap(79, Short.MAX_VALUE))
            .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
            .addGroup(targetServerPanelLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(targetServerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(targetUsernameLabel, GroupLayout.Alignment.TRAILING)
                    .addComponent(targetPasswordLabel, GroupLayout.Alignment.TRAILING)
                    .addComponent(targetRootPasswordLabel, GroupLayout.Alignment.TRAILING)
                    .addComponent(targetPortLabel, GroupLayout.Alignment.TRAILING))
                .addGap(4, 4, 4)
                .addGroup(targetServerPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(targetServerExampleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, targetServerPanelLayout.createSequentialGroup()
                        .addComponent(targetPortComboBox, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(targetSSLCheckBox))
                    .addComponent(targetRootPasswordField, GroupLayout.Alignment.LEADING)
                    .addComponent(targetPasswordField, GroupLayout.Alignment.LEADING)
                    .addComponent(targetUsernameComboBox, GroupLayout.Alignment.LEADING, 0, 256, Short.MAX_VALUE))
                .addContainerGap(24, Short.MAX_VALUE))
        );
        // Vertically each label sits in a baseline-aligned row with its field, in this order:
        // username, example text, password, root password, then port with the SSL box. The
        // separator and the button row come last.
        targetServerPanelLayout.setVerticalGroup(
            targetServerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(targetServerPanelLayout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(targetServerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(targetUsernameLabel)
                    .addComponent(targetUsernameComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(targetServerExampleLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(targetServerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(targetPasswordLabel)
                    .addComponent(targetPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(targetServerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(targetRootPasswordLabel)
                    .addComponent(targetRootPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(22, 22, 22)
                .addGroup(targetServerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(targetPortLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addComponent(targetPortComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(targetSSLCheckBox))
                .addGap(22, 22, 22)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(targetServerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(targetAuthenticationHelpButton)
                    .addComponent(targetAuthenticationOKButton)
                    .addComponent(targetAuthenticationCancelButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The content pane holds only the panel, fixed at its preferred size, so pack() sizes the
        // dialog to the panel.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(targetServerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(targetServerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }

	/**
	 * Set values user typed in the GUI and call the
	 * target action listener from TargetAuthentication.
	 * @param evt - The event triggered by target OK button click.
	 */
	private void targetAuthenticationOKButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Items are trimmed, so " admin " is passed on as "admin". The constructor and the history
		// only place strings in these boxes.
		String username = targetUsernameComboBox.getSelectedItem().toString().trim();
		// getPassword returns char arrays rather than Strings, and both arrays go unchanged to
		// setValues.
		char[] password = targetPasswordField.getPassword();
		char[] rootPassword = targetRootPasswordField.getPassword();
		boolean ssl = targetSSLCheckBox.isSelected();
		String port = targetPortComboBox.getSelectedItem().toString().trim();
		// Values are stored on the shared instance before its OK listener runs, so the listener
		// sees this dialog's current input. The dialog is not hidden here, unlike on Cancel.
		TargetServerAuthentication tsad = TargetServerAuthentication.getInstance();
		tsad.setValues(username, password, rootPassword, ssl, port);
		tsad.targetOKButtonListener();
	}

	/**
	 * Hides this dialog, cancels the target authentication and updates the white board.
	 * @param evt
	 */
	private void targetAuthenticationCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Hides the dialog first, then tells the shared instance the target step was cancelled,
		// then passes "--last" to the main window's white board.
		setVisible(false);
		TargetServerAuthentication.getInstance().targetCancelButtonListener();
		MigrationMainGUI.migrationMainGUI.updateWhiteBoard("--last");
	}

	/**
	 * Cancel the target authentication when closed.
	 * @param evt
	 */
	private void targetServerWindowClosing(java.awt.event.WindowEvent evt) {
		// Unlike Cancel, this path does not update the white board.
		TargetServerAuthentication.getInstance().targetCancelButtonListener();
	}

	/**
	 * Launches the help page for target authentication.
	 * @param evt
	 */
	private void targetAuthenticationHelpButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// The help page is given as a fixed absolute file path and opened through MigUtils.
		MigUtils.launchHelp("/opt/novell/migration/cgui/help/en/target.html");
	}

	/**
	 * Change default port value based upon SSL or not.
	 * @param evt - The action event created when checked or unchecked.
	 */
	private void targetSSLCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
		// Runs only on user clicks. It replaces whatever port is shown, including a port typed by
		// hand, with 636 when ticked and 389 when cleared.
		if (targetSSLCheckBox.isSelected()){
			targetPortComboBox.setSelectedItem("636");
		} else {
			targetPortComboBox.setSelectedItem("389");
		}
	}

	/**
	 * Called when the dialog loses focus. Currently does nothing.
	 * @param evt
	 */
	private void BringInFront(java.awt.event.WindowEvent evt) {
	}

	/**
	 * Allows updating the target server authentication dialog box.
	 * 
	 * @param servername - The target server name (not used).
	 * @param username - The target server username.
	 * @param password - The target server user's password.
	 * @param rootPassword - The target server root password.
	 * @param port - The target server configured LDAP port for communication.
	 * @param isSSL - Flag to determine if the target LDAP to be SSL enabled.
	 */
	public void updatetTargetDetails(String servername, String username, String password,
			String rootPassword, String port, boolean isSSL) {
		// setSelected on the checkbox does not fire ActionEvents, so
		// targetSSLCheckBoxActionPerformed does not run. The port passed in stays as given, even
		// when it differs from 636 or 389. Because the combo box is editable, a port missing from
		// the list is still shown.
		targetPortComboBox.setSelectedItem(port);
		targetUsernameComboBox.setSelectedItem(username);
		targetPasswordField.setText(password);
		targetRootPasswordField.setText(rootPassword);
		targetSSLCheckBox.setSelected(isSSL);				
	}

	   /**
  	 * Cancel the target authentication when closed.
  	 * @param evt
  	 */
  	private void targetServerWindowClosed(java.awt.event.WindowEvent evt) {
  		// Sends the same cancel notification as targetServerWindowClosing.
  		TargetServerAuthentication.getInstance().targetCancelButtonListener();
  	}
  	

   /**
     * Fills the target port and username combo boxes from the migration history.
     */
    private void loadValuesFromHistory(){
    	// Both boxes are made editable before AutoCompleteDecorator wraps them, so typed text
    	// completes against the history entries while free text is still accepted.
    	targetUsernameComboBox.setEditable(true);    	
    	targetPortComboBox.setEditable(true);
    	AutoCompleteDecorator.decorate(targetUsernameComboBox);
    	AutoCompleteDecorator.decorate(targetPortComboBox);
    	MigHistory hist = MigHistory.getInstance();
    	// A null result means no history is stored for this key, and the loop is skipped. Entries
    	// are added in array order with no check for duplicates.
    	String targetUserNameList[] = hist.getFromHistory("MIGFW_TARGET_USERNAME");     	
    	if (targetUserNameList != null ){
    	   	for (int i = 0; i < targetUserNameList.length; i++) {
    	   		// Adding to an empty box selects its first item, which is why the constructor
    	   		// later sets the username to "" and the port by SSL state.
    	   		targetUsernameComboBox.addItem(targetUserNameList[i]);    		
    	   	}     		
    	}
    	// Same pattern for ports: each stored value becomes a list item, and a null result leaves
    	// the list empty.
    	String targetPortList[] = hist.getFromHistory("MIGFW_TARGET_PORT");
    	if (targetPortList != null ){    		
	    	for (int i = 0; i < targetPortList.length; i++) {
	    		targetPortComboBox.addItem(targetPortList[i]);	    		
	    	}
    	}
    }



	/**
	 * The fields are created in initComponents. The protected ones can be reached by subclasses
	 * and by other classes in this package; the rest only through this class's methods.
	 */
	private javax.swing.JSeparator jSeparator1;
	protected javax.swing.JButton targetAuthenticationCancelButton;
	private javax.swing.JButton targetAuthenticationHelpButton;
	protected javax.swing.JButton targetAuthenticationOKButton;
	protected javax.swing.JPasswordField targetPasswordField;
	protected javax.swing.JLabel targetPasswordLabel;
	/**
	 * Holds the port as text; the OK handler passes it on as a trimmed String, not a number.
	 */
	private javax.swing.JComboBox targetPortComboBox;
	private javax.swing.JLabel targetPortLabel;
	private javax.swing.JPasswordField targetRootPasswordField;
	private javax.swing.JLabel targetRootPasswordLabel;
	/**
	 * Its ticked state picks the default port in the constructor and on each click, and it is
	 * passed to setValues as the ssl flag.
	 */
	private javax.swing.JCheckBox targetSSLCheckBox;
	private javax.swing.JLabel targetServerExampleLabel;
	protected javax.swing.JPanel targetServerPanel;
	/**
	 * An empty string is selected here after construction, so a blank name is sent if the user
	 * types nothing.
	 */
	private javax.swing.JComboBox targetUsernameComboBox;
	protected javax.swing.JLabel targetUsernameLabel;
	
}
