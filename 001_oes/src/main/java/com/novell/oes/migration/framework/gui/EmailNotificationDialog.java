/*
 * Presents a two-tab dialog where the user sets who receives migration notification mails, for
 * which events, and through which mail server and port, with optional STARTTLS and a mail
 * interval. The constructor fills the combo boxes from MigHistory, from MigProperties keys and,
 * when enabled, from the httpstkd lists that EmailNotificationListener returns, skipping
 * duplicates. It then blanks the fields and refills them from the listener's current
 * EmailProperties. Either OK button validates the fields and copies them into those properties.
 * Unless the static testMailSent flag is still set, it then runs a test mail on a MigThread and
 * waits up to 30 seconds; only a successful test saves the properties and history. Either Cancel
 * button hides the dialog and restores the stored values.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.EmailNotificationListener;
import com.novell.oes.migration.framework.base.EmailProperties;
import com.novell.oes.migration.framework.base.MigHistory;
import com.novell.oes.migration.framework.base.MigProperties;
import com.novell.oes.migration.framework.base.MigThread;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.gui.utilities.Validation;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * EmailNotificationDialog:This dialog 
 * does all the configuration changes which are needed to notify user via email
 * for migration.
 * @see JDialog
 */
public class EmailNotificationDialog extends javax.swing.JDialog {
    
    /**
     * Static, so it is shared by every dialog instance. It becomes true once a test mail succeeds,
     * and after that an OK press only hides the dialog. checkIfSavedValuesChanged and edits
     * reported by the To field's input method listener set it back to false, so the next OK sends
     * a fresh test.
     */
    private static boolean testMailSent = false;
    /**
     * Holds the thread of the most recent test mail. The OK handler creates a new one each time a
     * test is needed and joins it with a 30 second limit.
     */
    private MigThread sendMailStartThread;

    /** 
     * Creates new form EmailNotificationDialog 
     * @param parent the parent of the email dialog window
     * @param modal - The modal state of the email notification window.
     */
    public EmailNotificationDialog( final Frame parent, final boolean modal ) {
        // initComponents must run before anything else, because every loader below writes into the
        // combo boxes and the spinner it creates; calling a loader earlier would dereference null
        // fields.
        super( parent, modal );
        initComponents();

        // OK button is the default button
        getRootPane().setDefaultButton( mailNotificationOkButton );

        // load values from the file history
        loadValuesFromHistory();
        
        /* fetch values from the MigConf & add them to the UI */
        loadValuesFromMigConf();

        // read the email values from the httpstkd
        loadValuesFromHttpstkd();
                
        // clear the selected values
        emailIDToComboBox.setSelectedItem( "" );
        // Selecting an empty string blanks each editable combo's edit field but keeps the items
        // the loaders added, and the spinner returns to 15. loadUI then fills every field for
        // which the listener holds a non-empty value. The To, From and server fields stay blank
        // when nothing is stored, while the port falls back to 25.
        emailIDFromComboBox.setSelectedItem( "" );
        mailServerIPComboBox.setSelectedItem( "" );
        mailServerPortComboBox.setSelectedItem( "" );
        mailIntervalSpinner.setValue( 15 );
        
        /*
         * Load the saved email values
         */
        loadUI();

    }
    
    
    /**
     * initComponents:Initialize the dialog components of the 
     * email notification option. 
     */
    private void initComponents() {
        
        // Builds both tabs. The Email tab holds the recipient and sender combos, four event check
        // boxes and an OK/Cancel pair. The Configure tab holds server, port, STARTTLS, interval
        // and a second OK/Cancel pair that delegates to the first. All components are created
        // before any layout code refers to them.
        mailTabbedPane = new JTabbedPane();
        mailNotificationTab = new JPanel();
        mailNotificationOnPanel = new JPanel();
        successCheckBox = new JCheckBox();
        failureCheckBox = new JCheckBox();
        errorCheckBox = new JCheckBox();
        scheduleCheckBox = new JCheckBox();
        mailNotificationOkButton = new JButton();
        mailNotificationCancelButton = new JButton();
        emailIDPanel = new JPanel();
        emailIDToLabel = new JLabel();
        emailIDToComboBox = new JComboBox();
        emailIDFromLabel = new JLabel();
        emailIDFromComboBox = new JComboBox();
        configureMailNotificationTab = new JPanel();
        mailServerPanel = new JPanel();
        mailServerIPLabel = new JLabel();
        mailServerPortLabel = new JLabel();
        configureStartTLSCheckBox = new JCheckBox();
        mailServerIPComboBox = new JComboBox();
        mailServerPortComboBox = new JComboBox();
        mailIntervalSpinner = new JSpinner();
        // The model's initial value is 15, its range is 1 to 7200 and its step is 1; the OK
        // handler's error message speaks of minutes. Because every argument is an int, getValue
        // returns an Integer, which the casts in the OK handler and checkIfSavedValuesChanged rely
        // on.
        mailIntervalSpinner.setModel( new SpinnerNumberModel( 15, 1, 7200, 1 ) );
        mailIntervalLabel = new JLabel();
        configureMailOkButton = new JButton();
        configureMailCancelButton = new JButton();

        // Closing the window disposes the dialog, whereas both OK and Cancel only hide it with
        // setVisible( false ), so a hidden dialog keeps its field values and can be shown again.
        setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );

        mailNotificationOnPanel.setBorder( BorderFactory.createTitledBorder( "Mail Notification On" ) );
        successCheckBox.setMnemonic( 's' );
        // Most visible texts come from this message bundle. ResourceBundle.getString throws
        // MissingResourceException for an absent key, so every key used below must exist in the
        // bundle.
        ResourceBundle bundle = ResourceBundle.getBundle( "com/novell/oes/migration/framework/gui/resources/messages/MainMessageBundle" );
        successCheckBox.setText( bundle.getString( "SUCCESS_CHKBOX" ) );
        successCheckBox.setToolTipText( "Check to notify for migration success" );

        failureCheckBox.setMnemonic( 'a' );
        failureCheckBox.setText( bundle.getString( "FAILURE_CHKBOX" ) );
        failureCheckBox.setToolTipText( "Check to notify for migration failure" );

        errorCheckBox.setMnemonic( 'r' );
        errorCheckBox.setText( bundle.getString( "ERROR_CHKBOX" ) );
        errorCheckBox.setToolTipText( "Check to notify for migration error" );

        scheduleCheckBox.setMnemonic( 'h' );
        scheduleCheckBox.setText( bundle.getString( "SCHEDULE_CHKBOX" ) );
        scheduleCheckBox.setToolTipText( "Check to notify for migration schedule" );
        scheduleCheckBox.setAutoscrolls( true );

        GroupLayout mailNotificationOnPanelLayout = new GroupLayout( mailNotificationOnPanel );
        mailNotificationOnPanel.setLayout( mailNotificationOnPanelLayout );
        // Lays out the event check boxes in two rows: success with failure on the first, and error
        // with schedule on the second. Stretchable gaps push the second box of each row to the
        // right.
        mailNotificationOnPanelLayout.setHorizontalGroup( mailNotificationOnPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( mailNotificationOnPanelLayout.createSequentialGroup().addContainerGap().addGroup( mailNotificationOnPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( mailNotificationOnPanelLayout.createSequentialGroup().addComponent( successCheckBox ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 90, Short.MAX_VALUE ).addComponent( failureCheckBox ).addGap( 21, 21, 21 ) ).addGroup( mailNotificationOnPanelLayout.createSequentialGroup().addComponent( errorCheckBox ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 107, Short.MAX_VALUE ).addComponent( scheduleCheckBox ).addContainerGap() ) ) ) );
        mailNotificationOnPanelLayout.setVerticalGroup( mailNotificationOnPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( mailNotificationOnPanelLayout.createSequentialGroup().addGroup(
                mailNotificationOnPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( successCheckBox ).addComponent( failureCheckBox ) ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addGroup(
                mailNotificationOnPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( errorCheckBox ).addComponent( scheduleCheckBox ) ).addContainerGap( -1, Short.MAX_VALUE ) ) );

        // The leading slash makes getResource resolve the icon path from the classpath root
        // instead of relative to this class's package.
        mailNotificationOkButton.setIcon( new ImageIcon( getClass().getResource( "/com/novell/oes/migration/framework/gui/resources/ok_16.png" ) ) );
        mailNotificationOkButton.setMnemonic( 'o' );
        mailNotificationOkButton.setText( bundle.getString( "OK_BUTTON" ) );
        mailNotificationOkButton.setToolTipText( "Save changes and close" );
        // The anonymous listener only forwards the event. Validation, the test mail and saving all
        // happen in mailNotificationOkButtonActionPerformed, which the Configure tab's OK button
        // also reaches.
        mailNotificationOkButton.addActionListener( new java.awt.event.ActionListener() {

            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                mailNotificationOkButtonActionPerformed( evt );
            }
        } );

        mailNotificationCancelButton.setIcon( new ImageIcon( getClass().getResource( "/com/novell/oes/migration/framework/gui/resources/cancel_16.png" ) ) );
        mailNotificationCancelButton.setMnemonic( 'c' );
        mailNotificationCancelButton.setText( bundle.getString( "CANCEL_BUTTON" ) );
        mailNotificationCancelButton.setToolTipText( "Close without save" );
        mailNotificationCancelButton.addActionListener( new java.awt.event.ActionListener() {

            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                mailNotificationCancelButtonActionPerformed( evt );
            }
        } );

        emailIDPanel.setBorder( BorderFactory.createTitledBorder( bundle.getString( "EMAIL_IDS" ) ) );
        emailIDToLabel.setDisplayedMnemonic( 't' );
        emailIDToLabel.setText( bundle.getString( "EMAIL_ID_TO_LABEL" ) );
        emailIDToLabel.setToolTipText( "Set email-id for migration notifications" );
        emailIDToLabel.setLabelFor( emailIDToComboBox );

        // Editable, so the user can type a comma-separated list of recipients that is not among
        // the remembered items. loadValuesFromHistory sets this again before it decorates the
        // combo with autocompletion.
        emailIDToComboBox.setEditable( true );
        emailIDToComboBox.setMinimumSize( new Dimension( 126, 18 ) );
        emailIDToComboBox.setPreferredSize( new Dimension( 126, 18 ) );
        // Only input-method text changes are handled and caret moves are ignored. The handler
        // validates the list again, drops invalid parts and clears testMailSent.
        emailIDToComboBox.addInputMethodListener( new InputMethodListener() {

            public void caretPositionChanged( InputMethodEvent evt ) {
            }

            public void inputMethodTextChanged( InputMethodEvent evt ) {
                emailIDToComboBoxInputMethodTextChanged( evt );
            }
        } );

        emailIDFromLabel.setDisplayedMnemonic( 'm' );
        emailIDFromLabel.setText( bundle.getString( "EMAIL_ID_FROM_LABEL" ) );
        emailIDFromLabel.setToolTipText( "Set from email-id or content for migration notifications" );
        emailIDFromLabel.setLabelFor( emailIDFromComboBox );

        // Editable sender field. When it is left empty, the OK handler substitutes a fixed default
        // sender before saving.
        emailIDFromComboBox.setEditable( true );
        emailIDFromComboBox.setMinimumSize( new Dimension( 27, 18 ) );
        emailIDFromComboBox.setPreferredSize( new Dimension( 27, 18 ) );

        GroupLayout emailIDPanelLayout = new GroupLayout( emailIDPanel );
        emailIDPanel.setLayout( emailIDPanelLayout );
        // Places the To and From rows. The To combo is held at 197 pixels, while the From combo
        // starts at 198 and may stretch with the panel.
        emailIDPanelLayout.setHorizontalGroup( emailIDPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( emailIDPanelLayout.createSequentialGroup().addContainerGap().addGroup( emailIDPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( emailIDPanelLayout.createSequentialGroup().addComponent( emailIDToLabel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).addComponent( emailIDToComboBox, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE ) ).addGroup( GroupLayout.Alignment.TRAILING,
                emailIDPanelLayout.createSequentialGroup().addComponent( emailIDFromLabel ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addComponent( emailIDFromComboBox, 0, 198, Short.MAX_VALUE ) ) ).addContainerGap() ) );
        emailIDPanelLayout.setVerticalGroup( emailIDPanelLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( emailIDPanelLayout.createSequentialGroup().addGroup( emailIDPanelLayout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( emailIDToLabel ).addComponent( emailIDToComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addGroup(
                emailIDPanelLayout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( emailIDFromLabel ).addComponent( emailIDFromComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) ).addContainerGap( -1, Short.MAX_VALUE ) ) );

        GroupLayout mailNotificationTabLayout = new GroupLayout( mailNotificationTab );
        mailNotificationTab.setLayout( mailNotificationTabLayout );
        mailNotificationTabLayout.setHorizontalGroup( mailNotificationTabLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( mailNotificationTabLayout.createSequentialGroup().addGroup( mailNotificationTabLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( mailNotificationTabLayout.createSequentialGroup().addContainerGap().addGroup( mailNotificationTabLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( emailIDPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).addComponent( mailNotificationOnPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ) ).addGroup( mailNotificationTabLayout.createSequentialGroup().addGap( 58, 58, 58 ).addComponent( mailNotificationOkButton, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addComponent( mailNotificationCancelButton ) ) ).addContainerGap() ) );
        mailNotificationTabLayout.setVerticalGroup( mailNotificationTabLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( mailNotificationTabLayout.createSequentialGroup().addGap( 6, 6, 6 ).addComponent( emailIDPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED ).addComponent( mailNotificationOnPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addGroup(
                mailNotificationTabLayout.createParallelGroup( GroupLayout.Alignment.BASELINE ).addComponent( mailNotificationCancelButton ).addComponent( mailNotificationOkButton ) ).addGap( 18, 18, 18 ) ) );

        emailIDPanel.getAccessibleContext().setAccessibleName( bundle.getString( "EMAIL_IDS" ) );

        // Becomes tab index 0; the setMnemonicAt calls near the end address the tabs in the order
        // addTab adds them.
        mailTabbedPane.addTab( "Email", mailNotificationTab );

        mailServerPanel.setBorder( BorderFactory.createTitledBorder( "Mail Server" ) );
        mailServerIPLabel.setDisplayedMnemonic( 's' );
        mailServerIPLabel.setText( bundle.getString( "MAIL_SERVER_IP_LABEL" ) );
        mailServerIPLabel.setToolTipText( "Specify the mail server IP address" );
        mailServerIPLabel.setLabelFor( mailServerIPComboBox );

        mailServerPortLabel.setDisplayedMnemonic( 'p' );
        mailServerPortLabel.setText( bundle.getString( "MAIL_SERVER_PORT_LABEL" ) );
        mailServerPortLabel.setToolTipText( "Specify the mail server port" );
        mailServerPortLabel.setLabelFor( mailServerPortComboBox );

        configureStartTLSCheckBox.setMnemonic( 't' );
        configureStartTLSCheckBox.setText( bundle.getString( "CONFIGURE_MAIL_STARTTLS" ) );
        configureStartTLSCheckBox.setToolTipText( "Check to set TLS" );

        // Accepts either a numeric address or a host name. The OK handler decides which check to
        // apply by looking for letters in the text.
        mailServerIPComboBox.setEditable( true );
        mailServerIPComboBox.setMinimumSize( new Dimension( 126, 18 ) );
        mailServerIPComboBox.setPreferredSize( new Dimension( 126, 18 ) );

        // The port is kept as text. Validation.IsValidPort checks it only when OK is pressed, and
        // EmailProperties stores it as a String.
        mailServerPortComboBox.setEditable( true );
        mailServerPortComboBox.setMinimumSize( new Dimension( 126, 18 ) );
        mailServerPortComboBox.setPreferredSize( new Dimension( 126, 18 ) );

        mailIntervalSpinner.setValue( 15 );

        mailIntervalLabel.setDisplayedMnemonic( 'm' );
        mailIntervalLabel.setText( bundle.getString( "EMAIL_INTERVAL_LABEL" ) );
        mailIntervalLabel.setToolTipText( "Set the time interval for error mails to send" );
        mailIntervalLabel.setLabelFor( mailIntervalSpinner );


        GroupLayout mailServerPanelLayout = new GroupLayout( mailServerPanel );
        mailServerPanel.setLayout( mailServerPanelLayout );
        // Horizontally, the spinner shares a sequence with the port combo. Vertically, it sits on
        // the last row beside the interval label, so it appears below and to the right of the port
        // field.
        mailServerPanelLayout.setHorizontalGroup(
            mailServerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mailServerPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(mailServerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mailServerIPLabel)
                        .addComponent(mailServerPortLabel, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(mailServerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(mailServerPanelLayout.createSequentialGroup()
                            .addComponent(mailServerPortComboBox, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                            .addComponent(mailIntervalSpinner, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                        .addComponent(mailServerIPComboBox, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
                .addGroup(mailServerPanelLayout.createSequentialGroup()
                    .addGap(12).addComponent(mailIntervalLabel, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                    .addContainerGap(100, Short.MAX_VALUE))
                .addGroup(mailServerPanelLayout.createSequentialGroup()
                    .addGap(12)
                    .addComponent(configureStartTLSCheckBox, GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
                    .addContainerGap(16, Short.MAX_VALUE))
        );
        mailServerPanelLayout.setVerticalGroup(
            mailServerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mailServerPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(mailServerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(mailServerIPLabel)
                        .addComponent(mailServerIPComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(18)
                    .addGroup(mailServerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(mailServerPortComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(mailServerPortLabel))
                    .addGap(18)
                    .addComponent(configureStartTLSCheckBox)
                    .addGap(12)
                    .addGroup(mailServerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(mailIntervalSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(mailIntervalLabel))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        configureMailOkButton.setIcon( new ImageIcon( getClass().getResource( "/com/novell/oes/migration/framework/gui/resources/ok_16.png" ) ) );
        configureMailOkButton.setMnemonic( 'o' );
        configureMailOkButton.setText( bundle.getString( "CONFIGURE_MAIL_OK_BUTTON" ) );
        configureMailOkButton.setToolTipText( "Save changes and close" );
        // Forwards to configureMailOkButtonActionPerformed, which runs the same checks and saving
        // as the Email tab's OK button.
        configureMailOkButton.addActionListener( new java.awt.event.ActionListener() {

            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                configureMailOkButtonActionPerformed( evt );
            }
        } );

        configureMailCancelButton.setIcon(
                new ImageIcon( getClass().getResource( "/com/novell/oes/migration/framework/gui/resources/cancel_16.png" ) ) );
        configureMailCancelButton.setMnemonic( 'c' );
        configureMailCancelButton.setText( bundle.getString( "CONFIGURE_MAIL_CANCEL_BUTTON" ) );
        configureMailCancelButton.setToolTipText( "Close without save" );
        // Forwards to configureMailCancelButtonActionPerformed, which restores the same stored
        // values as the Email tab's Cancel button.
        configureMailCancelButton.addActionListener(
            new java.awt.event.ActionListener() {

                public void actionPerformed( java.awt.event.ActionEvent evt ) {
                    configureMailCancelButtonActionPerformed( evt );
                }
            } );

        GroupLayout configureMailNotificationTabLayout = new GroupLayout( configureMailNotificationTab );
        configureMailNotificationTab.setLayout( configureMailNotificationTabLayout );
        configureMailNotificationTabLayout.setHorizontalGroup( configureMailNotificationTabLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( configureMailNotificationTabLayout.createSequentialGroup().addContainerGap().addGroup( configureMailNotificationTabLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( configureMailNotificationTabLayout.createSequentialGroup().addComponent( mailServerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).addContainerGap() ).addGroup( GroupLayout.Alignment.TRAILING, configureMailNotificationTabLayout.createSequentialGroup().addComponent( configureMailOkButton, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE ).addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED ).addComponent( configureMailCancelButton ).addGap( 54, 54, 54 ) ) ) ) );
        configureMailNotificationTabLayout.setVerticalGroup( configureMailNotificationTabLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addGroup( configureMailNotificationTabLayout.createSequentialGroup().addComponent( mailServerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ).addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).addGroup( configureMailNotificationTabLayout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( configureMailCancelButton ).addComponent( configureMailOkButton ) ).addContainerGap() ) );

        // Becomes tab index 1, the target of the second setMnemonicAt call.
        mailTabbedPane.addTab( "Configure", configureMailNotificationTab );

        GroupLayout layout = new GroupLayout( getContentPane() );
        getContentPane().setLayout( layout );
        // The tabbed pane is pinned at a preferred size of 310 by 252 pixels, and pack() at the
        // end sizes the dialog around it.
        layout.setHorizontalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( mailTabbedPane, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE ) );
        layout.setVerticalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING ).addComponent( mailTabbedPane, GroupLayout.PREFERRED_SIZE, 252, GroupLayout.PREFERRED_SIZE ) );

        // The second argument is a key code that sets each tab's mnemonic; indices 0 and 1 follow
        // the order of the two addTab calls.
        mailTabbedPane.setMnemonicAt( 0, 69 );
        mailTabbedPane.setMnemonicAt( 1, 70 );

        pack();
    }

    
    /**
     * mailNotificationOkButtonActionPerformed:This is the action performed handler for 
     * the email notifications configuration applied when OK button is pressed 
     * and takes necessary actions accordingly.
     * @param evt - The action event for the OK button 
     */
    private void mailNotificationOkButtonActionPerformed( final ActionEvent evt ) {

        // The checks run in a fixed order: recipients, server, port, then interval. The first
        // empty field shows a message and ends the handler with nothing changed. Each value is
        // trimmed before the test, so a field holding only blanks counts as empty.
        if( emailIDToComboBox.getSelectedItem() == null || emailIDToComboBox.getSelectedItem().toString().trim().equals( "" ) ) {
            JOptionPane.showMessageDialog( this, "Enter Email ID(s).", "Error", JOptionPane.ERROR_MESSAGE );
            return;
        }

        if( mailServerIPComboBox.getSelectedItem() == null || mailServerIPComboBox.getSelectedItem().toString().trim().equals( "" ) ) {
            JOptionPane.showMessageDialog( this, "Enter Mail server IP.", "Error", JOptionPane.ERROR_MESSAGE );
            return;
        }

        if( mailServerPortComboBox.getSelectedItem() == null || mailServerPortComboBox.getSelectedItem().toString().trim().equals( "" ) ) {
            JOptionPane.showMessageDialog( this, "Enter Mail server port.", "Error", JOptionPane.ERROR_MESSAGE );
            return;
        }

        if( ( mailIntervalSpinner.getValue() == null ) || mailIntervalSpinner.getValue().toString().trim().equals( "" ) ) {
            JOptionPane.showMessageDialog( this, "Enter Mail Interval.", "Error", JOptionPane.ERROR_MESSAGE );
            return;
        }

        // check if the emailID field contains multiple emailID
        String emailIDStr = emailIDToComboBox.getSelectedItem().toString().trim();
        // Normalizes the To list. The text is split on commas, each part is trimmed and validated,
        // and the parts are joined again with single commas, so " A , B " becomes "A,B". Java's
        // split drops trailing empty parts, so "A," yields a single entry.
        if( !emailIDStr.equals( "" ) ) {

            String[] emailListArray = emailIDStr.split( "," );
            for( int i = 0; i < emailListArray.length; i++ ) {
                emailListArray[i] = emailListArray[i].trim();
            }

            // validate each email ID
            for( int i = 0; i < emailListArray.length; i++ ) {
                // The first invalid address is named in the error and ends the handler with the
                // field text unchanged. Nothing is saved until every part passes
                // Validation.IsValidEmail.
                if( !Validation.IsValidEmail( emailListArray[i] ) ) {
                    JOptionPane.showMessageDialog( this, "Invalid eMail ID " + emailListArray[i] + ".", "Error", JOptionPane.ERROR_MESSAGE );
                    emailListArray[i] = "";
                    return;
                }
            }

            // restore all the valid email ID
            String emailID = "";
            // Every entry is non-empty here, because an invalid one would already have returned.
            // Each entry is followed by a comma, which the next step removes from the end.
            for( int i = 0; i < emailListArray.length; i++ ) {
                if( !emailListArray[i].equals( "" ) ) {
                    emailID = emailID.concat( emailListArray[i] ).concat( "," );
                }
            }
				
            // remove the last comma
            if( ( emailID.length() - 1 ) > 0 ) {
                // Strips the final comma, so "A,B," of length n keeps its first n-1 characters.
                // For an empty string the test compares -1 with 0 and is skipped.
                emailID = emailID.substring( 0, emailID.length() - 1 );
            }

            // set it back to the combo box
            emailIDToComboBox.setSelectedItem( emailID );

        }

        int duration = 0;

        // Values of zero or below are refused with a message, and the handler ends without saving.
        duration = (Integer) mailIntervalSpinner.getValue();
        if( duration <= 0 ) {
            JOptionPane.showMessageDialog( this, "Mail Interval should be >= 1 minute", "Error", JOptionPane.ERROR_MESSAGE );
            return;
        }
        
        // assign a default from address if the from is empty
        if( ( emailIDFromComboBox.getSelectedItem() == null ) || emailIDFromComboBox.getSelectedItem().toString().trim().equals( "" ) ) {
        	// A blank sender is replaced by a fixed default before the comparison and the copy
        	// below, so this handler never stores an empty From value.
        	emailIDFromComboBox.setSelectedItem("migration@oes");
        }
        
        // Any letter anywhere in the server text marks it as a host name, and host names skip IP
        // validation. Only text without letters, such as digits and dots, is checked by
        // Validation.IsValidIP. The loop keeps scanning after the first letter, but the result
        // does not change.
        boolean is_mail_server_name = false;
        char[] mail_server_char_array = mailServerIPComboBox.getSelectedItem().toString().toCharArray();
        if(!mailServerIPComboBox.getSelectedItem().toString().trim().equals( "" ) ) {
	        for( int char_index = 0; char_index < mail_server_char_array.length; char_index++ ) {
	        	if( Character.isLetter( mail_server_char_array[char_index] ) ) {
	        		is_mail_server_name = true;
	        	}
	        }
    	}
	        
        // The else-if chain shows at most one message. When the server or the port is rejected,
        // the handler ends without touching EmailProperties or hiding the dialog.
        if( !is_mail_server_name && !Validation.IsValidIP( mailServerIPComboBox.getSelectedItem().toString().trim() ) ) {
            JOptionPane.showMessageDialog( this, "Invalid Mail server IP .", "Error", JOptionPane.ERROR_MESSAGE );
        } else if( !Validation.IsValidPort( mailServerPortComboBox.getSelectedItem().toString().trim() ) ) {
            JOptionPane.showMessageDialog( this, "Invalid Mail server port.", "Error", JOptionPane.ERROR_MESSAGE );
        } else {
        	// Must run before the fields are copied into EmailProperties, because it compares the
        	// UI with the values stored there. After the copy the two would always match, and a
        	// changed setting would never clear testMailSent.
        	checkIfSavedValuesChanged();
            // get the email properties & then save it
            final EmailProperties emailProperties = EmailNotificationListener.getInstance().getEmailProperties();
            // The object from getEmailProperties is filled from the fields and passed back through
            // setEmailProperties before any test mail. The listener therefore holds the new
            // settings even if the test then fails; only saveEmailProperties and the history write
            // wait for a success.
            emailProperties.emailList = emailIDToComboBox.getSelectedItem().toString().trim();
            emailProperties.emailFrom = emailIDFromComboBox.getSelectedItem().toString().trim();
            emailProperties.sendErrorNotification = errorCheckBox.isSelected();
            emailProperties.sendFailureNotification = failureCheckBox.isSelected();
            emailProperties.sendScheduleNotification = scheduleCheckBox.isSelected();
            emailProperties.sendSuccessNotification = successCheckBox.isSelected();
            emailProperties.mailServerIP = mailServerIPComboBox.getSelectedItem().toString().trim();
            emailProperties.mailServerPort = mailServerPortComboBox.getSelectedItem().toString().trim();
            emailProperties.startTLS = configureStartTLSCheckBox.isSelected();
            emailProperties.mailInterval = ( (Integer) mailIntervalSpinner.getValue() ).intValue();

            EmailNotificationListener.getInstance().setEmailProperties( emailProperties );

            // Each needed test runs on a new MigThread, which this handler joins for at most 30
            // seconds. The handler runs on the Swing event thread, so the dialog takes no input
            // while it waits. If the task is still running or ended with an exception, isFinished
            // is false and the test counts as failed: an error appears, the dialog stays open and
            // testMailSent stays false.
            if( testMailSent == false ) {
                SendMailTask startTask = new SendMailTask();
                sendMailStartThread = MigThread.createThread( "Create thread for sending testmail." );
                sendMailStartThread.startNow( startTask );
                sendMailStartThread.join( 30000L );
                boolean returnVal = false;
                if( startTask.isFinished() ) {
                    returnVal = startTask.getReturnVal();
                }
                if( returnVal == false ) {
                    JOptionPane.showMessageDialog( this, 
                            "Unable to send mail to specified address. Check your e-mail settings.", "Error",
                            JOptionPane.ERROR_MESSAGE );
                } else {
                    // On success the flag is set first. Then the properties are persisted, the
                    // four text values are added to MigHistory for later autocompletion, and the
                    // dialog is hidden.
                    testMailSent = true;
                	// save the email properties
                    EmailNotificationListener.getInstance().saveEmailProperties( emailProperties );
                    saveValuesToHistory( emailProperties.emailList, emailProperties.emailFrom, emailProperties.mailServerIP, emailProperties.mailServerPort );
                    setVisible( false );
                    
                }
            } else {
            	// A test already succeeded and checkIfSavedValuesChanged found no difference from
            	// the stored settings, so the dialog only hides. saveEmailProperties and
            	// saveValuesToHistory are not called on this path.
            	setVisible( false );
            }
            
            // Runs after both the success and the failure branch, but only when the server and the
            // port passed validation.
            MigrationMainGUI.getInstance().updateWhiteBoard("--last");
        }
        
    }

    /**
     * mailNotificationCancelButtonActionPerformed:This is the action performed handler for 
     * the email notifications configuration applied when Cancel button is pressed 
     * and takes necessary actions accordingly.
     * @param evt - The action event for the Cancel button 
     */
    private void mailNotificationCancelButtonActionPerformed( final ActionEvent evt ) {

        // Hides the dialog, then resets every field from the listener's EmailProperties,
        // discarding the user's edits. The To, From, server and port fields keep the typed text
        // when the stored value is null or empty; the check boxes, STARTTLS and the interval are
        // always overwritten.
        setVisible( false );

        // update the panel values from the EmailProperties 
        final EmailProperties emailProp = EmailNotificationListener.getInstance().getEmailProperties();
        
        if( ( emailProp.emailList != null ) && !emailProp.emailList.equals( "" ) ) {
            emailIDToComboBox.setSelectedItem( emailProp.emailList );
        }

        if( ( emailProp.emailFrom != null ) && !emailProp.emailFrom.equals( "" ) ) {
            emailIDFromComboBox.setSelectedItem( emailProp.emailFrom );
        }
        
        successCheckBox.setSelected( emailProp.sendSuccessNotification );

        failureCheckBox.setSelected( emailProp.sendFailureNotification );

        scheduleCheckBox.setSelected( emailProp.sendScheduleNotification );

        errorCheckBox.setSelected( emailProp.sendErrorNotification );

        if( ( emailProp.mailServerIP != null ) && !emailProp.mailServerIP.equals( "" ) ) {
            mailServerIPComboBox.setSelectedItem( emailProp.mailServerIP );
        }

        if( ( emailProp.mailServerPort != null ) && !emailProp.mailServerPort.equals( "" ) ) {
            mailServerPortComboBox.setSelectedItem( emailProp.mailServerPort );
        }

        configureStartTLSCheckBox.setSelected( emailProp.startTLS );
        
        // Integer.valueOf keeps the spinner value an Integer, which the casts in the OK handler
        // and in checkIfSavedValuesChanged require.
        mailIntervalSpinner.setValue( Integer.valueOf( emailProp.mailInterval ) );

        // update the white board
        MigrationMainGUI.getInstance().updateWhiteBoard("--last");

    }
    
    /**
     * configureMailCancelButtonActionPerformed:This is the action performed handler for 
     * the Cancel button pressed for configure Email properties 
     * and takes necessary actions accordingly.
     * @param evt - The action event for the Cancel button 
     */
    private void configureMailCancelButtonActionPerformed( final ActionEvent evt ) {
        // Delegates to the Email tab's Cancel handler, so both Cancel buttons restore the same
        // state. The white board update below follows the one that handler already performs.
        this.mailNotificationCancelButtonActionPerformed( evt );
        
        // update the white board
        MigrationMainGUI.getInstance().updateWhiteBoard("--last");
    }

    /**
     * configureMailOkButtonActionPerformed:This is the action performed handler for 
     * the OK button pressed for configure Email properties 
     * and takes necessary actions accordingly.
     * @param evt - The action event for the OK button 
     */
    private void configureMailOkButtonActionPerformed( final ActionEvent evt ) {
        // All validation, the test mail and the saving are shared with the Email tab's OK button.
        // A rejected value leaves the dialog open with the user's entries in place.
        this.mailNotificationOkButtonActionPerformed( evt );
        
        // update the white board
        MigrationMainGUI.getInstance().updateWhiteBoard("--last");
    }

    /**
     * emailIDToComboBoxInputMethodTextChanged:The handler to validate
     * whenever user changes the input in the to Email ID. 
     * @param evt - The action event for entering input to the To address.
     */
    private void emailIDToComboBoxInputMethodTextChanged( final InputMethodEvent evt ) {

        // check if the emailID field contains multiple emailID
        String emailIDStr = emailIDToComboBox.getSelectedItem().toString().trim();
        // Unlike the OK handler, the parts are not trimmed before validation, so a blank after a
        // comma reaches Validation.IsValidEmail as part of the address. Each invalid part gets its
        // own message and is blanked without stopping the loop, so the rewritten text keeps only
        // the parts that passed.
        if( !emailIDStr.equals( "" ) ) {
            String[] emailListArray = emailIDStr.split( "," );

            // validate each email ID
            for( int i = 0; i < emailListArray.length; i++ ) {
                if( !Validation.IsValidEmail( emailListArray[i] ) ) {
                    JOptionPane.showMessageDialog( this, "Invalid eMail ID " + emailListArray[i] + ".", "Error", JOptionPane.ERROR_MESSAGE );
                    emailListArray[i] = "";
                }
            }

            // restore all the valid email ID
            String emailID = "";
            for( int i = 0; i < emailListArray.length; i++ ) {
                if( !emailListArray[i].equals( "" ) ) {
                    emailID = emailID.concat( emailListArray[i] ).concat( "," );
                }
            }

            // remove the last comma
            if( ( emailID.length() - 1 ) > 0 ) {
                // Uses the same comma stripping as the OK handler. When every part was invalid the
                // field becomes empty.
                emailID = emailID.substring( 0, ( emailID.length() - 1 ) );
            }

            // set it back to the combo box
            emailIDToComboBox.setSelectedItem( emailID );
            // Any edit to a non-empty recipient field clears the shared flag, so the next OK sends
            // a new test mail even if the other settings are unchanged.
            testMailSent = false;
        }
    }

    /**
     * loadValuesFromHistory:loads the known set of values 
     * from the history and adds them for the Email notification dialog options.
     */
    private void loadValuesFromHistory() {
        
        // set the combo box as editable and also add auto complete feature
        emailIDToComboBox.setEditable( true );
        // Makes the combos editable again and wraps each one with SwingX AutoCompleteDecorator, so
        // typed text completes against the items added below. The four history keys must match the
        // keys that saveValuesToHistory writes.
        emailIDFromComboBox.setEditable( true );
        mailServerIPComboBox.setEditable( true );
        mailServerPortComboBox.setEditable( true );
        AutoCompleteDecorator.decorate( emailIDToComboBox );
        AutoCompleteDecorator.decorate( emailIDFromComboBox );
        AutoCompleteDecorator.decorate( mailServerIPComboBox );
        AutoCompleteDecorator.decorate( mailServerPortComboBox );

        final MigHistory hist = MigHistory.getInstance();
        String[] eMailIDList;
        final String EMAIL_ID = "MIGFW_EMAIL_ID";
        final String EMAIL_FROM_ID = "MIGFW_EMAIL_FROM_ID";
        final String MAIL_SERVER_IP = "MIGFW_EMAIL_SERVER_IP";
        final String MAIL_SERVER_PORT = "MIGFW_EMAIL_SERVER_PORT";

        // get the recent values of mail id to list
        eMailIDList = hist.getFromHistory( EMAIL_ID );
        // A null array from MigHistory means no saved entries exist for that key, and the key is
        // skipped.
        if( eMailIDList != null ) {
            for( int i = 0; i < eMailIDList.length; i++ ) {
            	appendEmailToList( eMailIDList[i] );
            }
        }

        // get the recent values of migration from list
        eMailIDList = hist.getFromHistory( EMAIL_FROM_ID );
        if( eMailIDList != null ) {
            for( int i = 0; i < eMailIDList.length; i++ ) {
               	appendEmailFromList( eMailIDList[i] );
            }
        }

        // get the recent values of mail server port list
        eMailIDList = hist.getFromHistory( MAIL_SERVER_PORT );
        // Ports are added with addItem directly. They do not get the case-insensitive duplicate
        // check that the append methods apply to the To, From and server lists.
        if( eMailIDList != null ) {
            for( int i = 0; i < eMailIDList.length; i++ ) {
                mailServerPortComboBox.addItem( eMailIDList[i] );
            }
        }

        // get the recent values of mail server IP list
        eMailIDList = hist.getFromHistory( MAIL_SERVER_IP );
        if( eMailIDList != null ) {
            for( int i = 0; i < eMailIDList.length; i++ ) {
                appendMailServerList( eMailIDList[i] );
            }
        }

    }
    
    
    /**
     * checkIfSavedValuesChanged :This method checks
     * if the values for the email have changed compared to the saved
     * email properties and, if so, marks the test mail as not yet sent.
     */
    private void checkIfSavedValuesChanged() {
        // get the email option
        final EmailProperties properties = EmailNotificationListener.getInstance().getEmailProperties();
        // Clears the flag in two cases. The first is when any of the four stored strings is null
        // or empty, so no complete configuration is stored yet. The second is when any field,
        // check box or the interval differs from the stored value: a stored port "25" with "587"
        // typed clears it, and OK then sends a test. When nothing differs, the flag keeps its
        // value.
        if( ( properties.emailList == null ) || ( properties.emailList.equals( "" ) ) 
        		|| ( properties.mailServerIP == null ) ||( properties.mailServerIP.equals( "" ) )
        		|| ( properties.mailServerPort == null ) || (properties.mailServerPort.equals("")) 
        		|| ( properties.emailFrom == null ) || (properties.emailFrom.equals("")) ) {
        	testMailSent = false;
        } else if( !properties.emailList.equals( emailIDToComboBox.getSelectedItem().toString().trim() ) 
        		|| !properties.mailServerIP.equals( mailServerIPComboBox.getSelectedItem().toString().trim() ) 
        		|| !properties.mailServerPort.equals( mailServerPortComboBox.getSelectedItem().toString().trim() ) 
        		|| !properties.emailFrom.equals( emailIDFromComboBox.getSelectedItem().toString().trim() ) 
        		|| ( properties.sendErrorNotification != errorCheckBox.isSelected() )
        		|| ( properties.sendFailureNotification != failureCheckBox.isSelected() )
        		|| ( properties.sendScheduleNotification != scheduleCheckBox.isSelected() )
        		|| ( properties.sendSuccessNotification != successCheckBox.isSelected() )
        		|| ( properties.startTLS != configureStartTLSCheckBox.isSelected() )
        		|| ( properties.mailInterval != ( (Integer) mailIntervalSpinner.getValue() ).intValue() ) ) {
        	testMailSent = false;
        }
    }

    
    /**
     * saveValuesToHistory:Saves the known set of values 
     * from the input fields to the history.
     * @param emailID - The to address of the mail.
     * @param emailFrom - The from address of the mail.
     * @param serverIP - The ip address of the mail server.
     * @param serverPort - The port address of the mail server.
     */
    private void saveValuesToHistory( final String emailID, final String emailFrom, final String serverIP, final String serverPort ) {
        // Adds each value under the same key that loadValuesFromHistory reads, so it appears as a
        // combo item the next time a dialog is built. The To value is the whole comma-separated
        // list and is stored as one entry.
        final MigHistory hist = MigHistory.getInstance();
        final String EMAIL_ID = "MIGFW_EMAIL_ID";
        final String EMAIL_FROM_ID = "MIGFW_EMAIL_FROM_ID";
        final String MAIL_SERVER_IP = "MIGFW_EMAIL_SERVER_IP";
        final String MAIL_SERVER_PORT = "MIGFW_EMAIL_SERVER_PORT";

        // add to the history
        hist.addToHistory( EMAIL_ID, emailID );
        hist.addToHistory( EMAIL_FROM_ID, emailFrom );
        hist.addToHistory( MAIL_SERVER_IP, serverIP );
        hist.addToHistory( MAIL_SERVER_PORT, serverPort );
    }

    
    /**
     * loadUI : This displays the values in the email configure/notification section
     * provided by the admin.
     */
    private void loadUI() {
    	// Called last in the constructor, after the combos were blanked, so the stored settings
    	// replace the blank fields. When no port is stored, "25" is selected, so the port combo is
    	// never empty after construction.
    	MigrationMain.log.debug( "Inside EmailNotificationDialog.loadUI()" );

        // update the panel values from the EmailProperties
        final EmailProperties emailProp = EmailNotificationListener.getInstance().getEmailProperties();
        
        if( ( emailProp.emailList != null ) && !emailProp.emailList.equals( "" ) ) {
            emailIDToComboBox.setSelectedItem( emailProp.emailList );
        }

        if( ( emailProp.emailFrom != null ) && !emailProp.emailFrom.equals( "" ) ) {
            emailIDFromComboBox.setSelectedItem( emailProp.emailFrom );
        }

        successCheckBox.setSelected( emailProp.sendSuccessNotification );

        failureCheckBox.setSelected( emailProp.sendFailureNotification );

        scheduleCheckBox.setSelected( emailProp.sendScheduleNotification );

        errorCheckBox.setSelected( emailProp.sendErrorNotification );

        if( ( emailProp.mailServerIP != null ) && !emailProp.mailServerIP.equals( "" ) ) {
            mailServerIPComboBox.setSelectedItem( emailProp.mailServerIP );
        }

        if( ( emailProp.mailServerPort != null ) && !emailProp.mailServerPort.equals( "" ) ) {
            mailServerPortComboBox.setSelectedItem( emailProp.mailServerPort );
        } else {
            // by default set to port 25
            mailServerPortComboBox.setSelectedItem( "25" );
        }

        configureStartTLSCheckBox.setSelected( emailProp.startTLS );

        // Copies the interval unconditionally, regardless of what the earlier loaders put in the
        // spinner.
        mailIntervalSpinner.setValue( Integer.valueOf( emailProp.mailInterval ) );

    }
    
    /**
     * loadValuesFromMigConf : Loads the known set of values from the
     * MigConf and adds them to the UI.
     */
    private void loadValuesFromMigConf() {
    	// Reads five MigProperties keys. Each non-empty address, server or port value is added as
    	// a combo item but not selected, so it is offered as a choice while loadUI decides what is
    	// shown.
    	MigrationMain.log.debug( "Inside EmailNotificationDialog.loadValuesFromMigConf()" );
        final String mailTo = MigProperties.get( "mail_to" );
        MigrationMain.log.debug( "mailTo: " + mailTo);
        if( ( mailTo != null ) && ( mailTo.compareTo( "" ) != 0 ) ) {
        	appendEmailToList( mailTo );
        }

        final String mailFrom = MigProperties.get( "mail_from" );
        MigrationMain.log.debug( "mailFrom: " + mailFrom);
        if( ( mailFrom != null ) && ( mailFrom.compareTo( "" ) != 0 ) ) {
        	appendEmailFromList( mailFrom );
        }

        final String mailServer = MigProperties.get( "mail_server_ip" );
        MigrationMain.log.debug( "mailServer: " + mailServer);
        if( ( mailServer != null ) && ( mailServer.compareTo( "" ) != 0 ) ) {
        	appendMailServerList( mailServer );
        }
        
        final String mailPort = MigProperties.get( "mail_server_port" );
        MigrationMain.log.debug( "mailPort: " + mailPort);
        if( ( mailPort != null ) && ( mailPort.compareTo( "" ) != 0 ) ) {
        	// As in loadValuesFromHistory, the port is added without a duplicate check.
        	mailServerPortComboBox.addItem( mailPort );
        }
        
        final String mailInterval = MigProperties.get( "mail_interval" );
        MigrationMain.log.debug( "mailInterval: " + mailInterval);
        // A non-numeric mail_interval such as "abc" makes parseInt throw NumberFormatException.
        // The exception is logged and the spinner keeps its current value.
        try {
	        if( ( mailInterval != null ) && ( mailInterval.compareTo( "" ) != 0 ) ) {
	        	final int interval = Integer.parseInt( mailInterval );
	        	mailIntervalSpinner.setValue( Integer.valueOf( interval ) );
	        }
        } catch( NumberFormatException nfe ) {
        	MigrationMain.log.debug("loadValuesFromMigConf() NumberFormatException caught " + nfe.toString());
        }

    }


    /**
     * loadValuesFromHttpstkd : Loads the known set of values from the
     * httpstkd and adds them to the UI.
     */
    private void loadValuesFromHttpstkd() {
    	// Loading is opt-in: populate_values_from_httpstkd must equal "yes" ignoring case. "Yes"
    	// or "YES" enable it, while a missing, empty or any other value returns at once.
    	MigrationMain.log.debug( "Inside EmailNotificationDialog.loadValuesFromHttpstkd()" );
    	
    	// check if we need to fetch values from httpstkd
        final String populateFlag = MigProperties.get( "populate_values_from_httpstkd" );
        MigrationMain.log.debug( "populateFlag: " + populateFlag);
        
        // if its not specified do not read from httpstkd
        if( ( populateFlag == null ) || ( populateFlag.compareTo( "" ) == 0 ) ) {
        	return;
        }
        
        if( populateFlag.compareToIgnoreCase( "yes" ) != 0 ) {
        	return;
        }
        
        /*
         * To load default values from httpstkd
         */
        final ArrayList<String> mailServerList = new ArrayList<String>();
 		final ArrayList<String> mailToList = new ArrayList<String>();
 		final ArrayList<String> mailFromList = new ArrayList<String>();
        
 		// The listener fills the three empty lists as output parameters. The loops below then trim
 		// each entry, skip blanks and add the rest through the append methods, which drop
 		// case-insensitive duplicates; servers go first, then senders, then recipients.
 		EmailNotificationListener.getInstance().loadValuesFromHttpstkd( mailToList, mailFromList, mailServerList );
 		
 		// the server IP from httpstkd
        for( int i = 0; i < mailServerList.size(); i++ ) {
        	// Each entry is trimmed before the empty test, so an entry made only of blanks is
        	// skipped instead of being added.
        	String tempStr = mailServerList.get(i);
        	tempStr = tempStr.trim();
        	MigrationMain.log.debug( "mailserver loaded from httpstkd: " + tempStr);
        	if( ( tempStr == null ) || ( tempStr.compareTo( "" ) == 0 ) ) {
        		continue;
        	}
        	
	        // add it to the combo box
	        appendMailServerList( tempStr );
	    }
        
        // the from from httpstkd
        for( int i = 0; i < mailFromList.size(); i++ ) {
        	String tempStr = mailFromList.get(i);
        	tempStr = tempStr.trim();
        	MigrationMain.log.debug( "mailfrom loaded from httpstkd: " + tempStr);
        	if( ( tempStr == null ) || ( tempStr.compareTo( "" ) == 0 ) ) {
        		continue;
        	}
        	
	        // add it to the combo box
	        appendEmailFromList( tempStr );
	    }
        
        // the to from httpstkd
        for( int i = 0; i < mailToList.size(); i++ ) {
        	String tempStr = mailToList.get(i);
        	tempStr = tempStr.trim();
        	MigrationMain.log.debug( "mailto loaded from httpstkd: " + tempStr);
        	if( ( tempStr == null ) || ( tempStr.compareTo( "" ) == 0 ) ) {
        		continue;
        	}
        	
	        // add it to the combo box
	        appendEmailToList( tempStr );
	    }
        
    }

    
    /**
     * appendEmailToList:Appends the email address to the list for 
     * the 'To' sender email addresses post verifying its uniqueness. 
     * @param emailTo - The to address of the mail.
     */
    private void appendEmailToList( final String emailTo ) {

    	// check for duplicate entry and add it to the list
    	for( int i = 0; i < emailIDToComboBox.getItemCount(); i++ ) {
    		// A linear scan compares trimmed texts without regard to case. With "ABC" already
    		// listed, " abc " counts as a duplicate and is not added; a new entry is stored in
    		// trimmed form.
    		if( emailIDToComboBox.getItemAt( i ).toString().trim().compareToIgnoreCase( emailTo.trim() ) == 0 ) {
    			MigrationMain.log.debug( "found in emailIDToComboBox.." );
    			return;
    		}
        }

        // add it to the combo box
        emailIDToComboBox.addItem( emailTo.trim() );
    }
    
    /**
     * appendEmailFromList:Appends the email address to the list for 
     * the 'From' sender email addresses post verifying its uniqueness. 
     * @param emailFrom - The from address of the mail.
     */
    private void appendEmailFromList( final String emailFrom ) {

    	// check for duplicate entry and add it to the list
    	for( int i = 0; i < emailIDFromComboBox.getItemCount(); i++ ) {
    		// Applies the same trimmed, case-insensitive duplicate check as appendEmailToList,
    		// this time to the sender combo.
    		if( emailIDFromComboBox.getItemAt( i ).toString().trim().compareToIgnoreCase( emailFrom.trim() ) == 0 ) {
    			MigrationMain.log.debug( "found in emailIDFromComboBox.." );
    			return;
    		}
        }

        // add it to the combo box
        emailIDFromComboBox.addItem( emailFrom.trim() );
    }
    
    /**
     * appendMailServerList:Appends the mail server address to the list of 
     * mail server addresses post verifying its uniqueness. 
     * @param mailServer - The ip address of the mail server.
     */
    private void appendMailServerList( final String mailServer ) {

    	// check for duplicate entry and add it to the list
    	for( int i = 0; i < mailServerIPComboBox.getItemCount(); i++ ) {
    		// Applies the same rule to server entries, so a host name already listed in a
    		// different case is not added again.
    		if( mailServerIPComboBox.getItemAt( i ).toString().trim().compareToIgnoreCase( mailServer.trim() ) == 0 ) {
    			MigrationMain.log.debug( "found in mailServerIPComboBox.." );
    			return;
    		}
        }

        // add it to the combo box
        mailServerIPComboBox.addItem( mailServer.trim() );
    }

    /**
     * Runnable that a MigThread runs to send one test mail. The OK handler reads its two flags
     * after joining the thread. As an inner class, each instance belongs to the dialog that
     * created it.
     */
    class SendMailTask implements Runnable {

        boolean returnVal = false;
        boolean finished = false;

        public void run() {
            // finished is set only after sendTestMail returns, so an exception leaves both flags
            // false and the caller treats the attempt as failed. The exception itself is only
            // logged.
            try {

                // send a test mail
                returnVal = EmailNotificationListener.getInstance().sendTestMail( "migration" );
                finished = true;

            } catch( Exception e ) {
                MigrationMain.log.debug( "Exception while sending test mail :" + e );
            }

        }

        /**
         * The result is meaningful only when isFinished is true, and the OK handler checks that
         * first.
         */
        public boolean getReturnVal() {
            return returnVal;
        }

        /**
         * Returns false while the task is still running past the join timeout, and also when
         * sendTestMail threw.
         */
        public boolean isFinished() {
            return finished;
        }

    }

    // Variables declaration - do not modify
    private JButton configureMailCancelButton;
    /**
     * The Configure tab, which holds the mail server panel and its OK/Cancel pair.
     */
    private JPanel configureMailNotificationTab;
    private JButton configureMailOkButton;
    private JCheckBox configureStartTLSCheckBox;
    /**
     * Editable sender combo. A blank value is replaced with the default sender when OK is pressed.
     */
    private JComboBox emailIDFromComboBox;
    private JLabel emailIDFromLabel;
    private JPanel emailIDPanel;
    /**
     * Holds the recipients as one comma-separated string, which the OK handler normalizes.
     */
    private JComboBox emailIDToComboBox;
    private JLabel emailIDToLabel;
    private JCheckBox errorCheckBox;
    private JCheckBox failureCheckBox;
    private JLabel mailIntervalLabel;
    /**
     * Integer spinner for the mail interval, kept between 1 and 7200 by its SpinnerNumberModel.
     */
    private JSpinner mailIntervalSpinner;
    private JButton mailNotificationCancelButton;
    private JButton mailNotificationOkButton;
    private JPanel mailNotificationOnPanel;
    private JPanel mailNotificationTab;
    /**
     * Holds either a numeric address or a host name; any letter makes the OK handler treat the
     * text as a host name.
     */
    private JComboBox mailServerIPComboBox;
    private JLabel mailServerIPLabel;
    private JPanel mailServerPanel;
    /**
     * Port text, set to "25" by loadUI when no port is stored.
     */
    private JComboBox mailServerPortComboBox;
    private JLabel mailServerPortLabel;
    private JTabbedPane mailTabbedPane;
    private JCheckBox scheduleCheckBox;
    private JCheckBox successCheckBox;
    
}
