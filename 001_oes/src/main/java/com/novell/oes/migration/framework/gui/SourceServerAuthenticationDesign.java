/*
 * Shows a dialog that collects the source server name, port, admin username and password, root
 * password, SSL flag and cluster-resource flag, and hands them to the SourceServerAuthentication
 * singleton. The constructor builds the widgets, fills the three editable combo boxes from
 * MigHistory with autocompletion, then blanks the server and username and picks a port from the
 * SSL box. While the user works on the server field, three paths call getTargetServerCredentials
 * with the typed name: Enter in the field, every third qualifying selection event, and focus
 * reaching the cluster checkbox. previousServer stops a repeat call for the same name until Cancel
 * or window closing resets it. OK passes every value to setValues and continues to
 * sourceOKButtonListener only on a zero return, while updateSourceDetails lets other code
 * overwrite all fields at once.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.MigHistory;
import com.novell.oes.migration.framework.base.MigUtils;
import com.novell.oes.migration.framework.base.MigrationMain;

import java.util.ResourceBundle;

public class SourceServerAuthenticationDesign extends javax.swing.JDialog {

    /**
     * Creates new form sourceServerFrame
     */
    public SourceServerAuthenticationDesign( javax.swing.JFrame parent, boolean modal ) {
        // Passes the owner frame and modality straight to JDialog; with modal true, the code that
        // made it visible blocks until the dialog is hidden.
        super( parent, modal );
        // initComponents must run first: every widget field is null until it does, and each later
        // step in this constructor touches them.
        initComponents();
        // Registers OK as the root pane's default button, so pressing Enter can submit the form
        // without clicking.
        getRootPane().setDefaultButton( sourceAuthenticationOKButton );
        this.requestFocus();
        // Switching always-on-top on and then straight off raises the dialog above other windows
        // once without keeping it pinned there.
        setAlwaysOnTop( true );
        setAlwaysOnTop( false );
        // History is loaded before the selections below, so past entries stay in the drop-down
        // lists while the visible text is reset afterwards.
        loadValuesFromHistory();
        // With an editable combo, selecting "" puts an empty string in the editor instead of the
        // first history entry, so server and username start blank even when history exists.
        sourceServerComboBox.setSelectedItem( "" );
        sourceUsernameComboBox.setSelectedItem( "" );
        // The SSL box is checked in initComponents, so a new dialog shows 636 here; the SSL
        // checkbox handler keeps the same 636/389 pairing later.
        if ( sourceSSLCheckBox.isSelected() ) {
            sourcePortComboBox.setSelectedItem( "636" );
        } else {
            sourcePortComboBox.setSelectedItem( "389" );
        }
        // previousServer must be non-null before any lookup path calls compareToIgnoreCase on it;
        // starting at "" means the first non-empty server name differs and triggers a lookup.
        previousServer = "";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        sourceServerPanel = new javax.swing.JPanel();
        sourceServerLabel = new javax.swing.JLabel();
        sourceUsernameLabel = new javax.swing.JLabel();
        sourcePasswordLabel = new javax.swing.JLabel();
        sourceAuthenticationOKButton = new javax.swing.JButton();
        sourceAuthenticationCancelButton = new javax.swing.JButton();
        sourcePasswordField = new javax.swing.JPasswordField();
        jSeparator1 = new javax.swing.JSeparator();
        sourceAuthenticationHelpButton = new javax.swing.JButton();
        portLabel = new javax.swing.JLabel();
        sourceSSLCheckBox = new javax.swing.JCheckBox();
        sourceServerExampleLabel = new javax.swing.JLabel();
        sourceUsernameExampleLabel = new javax.swing.JLabel();
        sourceRootPasswordLabel = new javax.swing.JLabel();
        sourceRootPasswordField = new javax.swing.JPasswordField();
        rootPasswordHelpLabel = new javax.swing.JLabel();
        sourceServerComboBox = new javax.swing.JComboBox();
        sourcePortComboBox = new javax.swing.JComboBox();
        sourceUsernameComboBox = new javax.swing.JComboBox();
        sourceClusterResourceCheckBox = new javax.swing.JCheckBox();

        // All resource texts come from this bundle; a missing bundle or key makes getBundle or
        // getString throw MissingResourceException, and the dialog is not built.
        ResourceBundle res = ResourceBundle.getBundle( "com/novell/oes/migration/framework/gui/resources/messages/SourceTargetAuthentication" );
        setTitle( res.getString( "SOURCE_AUTHENTICATION_SCREEN_TITLE" ) );
        setName( "sourceServerFrame" ); // NOI18N
        addWindowFocusListener( new java.awt.event.WindowFocusListener() {

            @Override
            public void windowGainedFocus( java.awt.event.WindowEvent evt ) {
            }

            @Override
            public void windowLostFocus( java.awt.event.WindowEvent evt ) {
                BringInFront( evt );
            }
        } );
        // Closing from the window frame goes to sourceServerWindowClosing, which notifies the
        // singleton as Cancel does but leaves the whiteboard alone.
        addWindowListener( new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing( java.awt.event.WindowEvent evt ) {
                sourceServerWindowClosing( evt );
            }
        } );

        // Each label's mnemonic moves focus to the component given in setLabelFor, so the mnemonic
        // on the server label focuses the server combo rather than the label.
        sourceServerLabel.setDisplayedMnemonic( 's' );
        sourceServerLabel.setText( res.getString( "SOURCE_SERVER_LABEL" ) ); // NOI18N
        sourceServerLabel.setToolTipText( "Source server IP address/hostname" );
        sourceServerLabel.setLabelFor( sourceServerComboBox );

        sourceUsernameLabel.setDisplayedMnemonic( 'n' );
        sourceUsernameLabel.setText( res.getString( "SOURCE_USERNAME_LABEL" ) ); // NOI18N
        sourceUsernameLabel.setToolTipText( "eDirectory admin or equivalent username" );
        sourceUsernameLabel.setLabelFor( sourceUsernameComboBox );

        sourcePasswordLabel.setDisplayedMnemonic( 'w' );
        sourcePasswordLabel.setText( res.getString( "SOURCE_PASSWORD_LABEL" ) ); // NOI18N
        sourcePasswordLabel.setToolTipText( "eDirectory admin or equivalent user's password" );
        sourcePasswordLabel.setLabelFor( sourcePasswordField );

        // getResource returns null when the image is not on the classpath, and the ImageIcon URL
        // constructor then throws, so these icons must ship with the classes.
        sourceAuthenticationOKButton.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/com/novell/oes/migration/framework/gui/resources/ok_16.png" ) ) ); // NOI18N
        sourceAuthenticationOKButton.setMnemonic( 'o' );
        sourceAuthenticationOKButton.setText( res.getString( "SOURCE_AUTHENTICATION_OK_BUTTON" ) ); // NOI18N
        sourceAuthenticationOKButton.setToolTipText( "Authenticate source server and close" );
        // The OK handler submits the values but never hides the dialog itself.
        sourceAuthenticationOKButton.addActionListener( new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                sourceAuthenticationOKButtonActionPerformed( evt );
            }
        } );

        sourceAuthenticationCancelButton.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/com/novell/oes/migration/framework/gui/resources/cancel_16.png" ) ) ); // NOI18N
        sourceAuthenticationCancelButton.setMnemonic( 'c' );
        sourceAuthenticationCancelButton.setText( res.getString( "SOURCE_AUTHENTICATION_CANCEL" ) ); // NOI18N
        sourceAuthenticationCancelButton.setToolTipText( "Close without authenticate" );
        sourceAuthenticationCancelButton.addActionListener( new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                sourceAuthenticationCancelButtonActionPerformed( evt );
            }
        } );

        sourcePasswordField.setText( res.getString( "SOURCE_PASSWORD_FIELD" ) ); // NOI18N

        sourceAuthenticationHelpButton.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/com/novell/oes/migration/framework/gui/resources/help_16.png" ) ) ); // NOI18N
        sourceAuthenticationHelpButton.setMnemonic( 'h' );
        sourceAuthenticationHelpButton.setText( res.getString( "SOURCE_AUTHENTICATION_HELP_BUTTON" ) ); // NOI18N
        sourceAuthenticationHelpButton.setToolTipText( "Help" );
        sourceAuthenticationHelpButton.addActionListener( new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                sourceAuthenticationHelpButtonActionPerformed( evt );
            }
        } );

        portLabel.setDisplayedMnemonic( 'p' );
        portLabel.setText( res.getString( "SOURCE_SERVER_PORT_LABEL" ) ); // NOI18N
        portLabel.setToolTipText( "Source server configured port" );
        portLabel.setLabelFor( sourcePortComboBox );

        sourceSSLCheckBox.setMnemonic( 'u' );
        // Starts checked; the constructor reads this state to pick the first port shown.
        sourceSSLCheckBox.setSelected( true );
        sourceSSLCheckBox.setText( res.getString( "SOURCE_SERVER_SSL_CHECKBOX" ) ); // NOI18N
        sourceSSLCheckBox.setToolTipText( "Check for secure authentication" );
        // Only user clicks reach this listener; setSelected in updateSourceDetails fires no
        // ActionEvent, so a port passed there is not overwritten.
        sourceSSLCheckBox.addActionListener( new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                sourceSSLCheckBoxActionPerformed( evt );
            }
        } );

        sourceServerExampleLabel.setText( res.getString( "SOURCE_SERVER_EXAMPLE" ) ); // NOI18N

        sourceUsernameExampleLabel.setText( res.getString( "SOURCE_USERNAME_EXAMPLE" ) ); // NOI18N

        sourceRootPasswordLabel.setDisplayedMnemonic( 'r' );
        sourceRootPasswordLabel.setText( res.getString( "SOURCE_ROOT_PASSWORD_LABEL" ) ); // NOI18N
        sourceRootPasswordLabel.setToolTipText( "Source server root user password" );
        sourceRootPasswordLabel.setLabelFor( sourceRootPasswordField );

        sourceRootPasswordField.setText( res.getString( "SOURCE_ROOT_PASSWORD_FIELD" ) ); // NOI18N

        rootPasswordHelpLabel.setText( res.getString( "SOURCE_ROOT_PASSWORD_HELP_LABEL" ) ); // NOI18N

        // Editable so a server not in history can be typed; pressing Enter in the editor sends the
        // comboBoxEdited command that sourceServerComboBoxActionPerformed acts on.
        sourceServerComboBox.setEditable( true );
        sourceServerComboBox.setToolTipText( "" );
        sourceServerComboBox.setMinimumSize( new java.awt.Dimension( 126, 18 ) );
        sourceServerComboBox.setPreferredSize( new java.awt.Dimension( 126, 18 ) );
        sourceServerComboBox.addActionListener( new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                sourceServerComboBoxActionPerformed( evt );
            }
        } );

        // The port combo has no listener of its own; its text is read only when OK is pressed, or
        // replaced by the SSL handler.
        sourcePortComboBox.setEditable( true );
        sourcePortComboBox.setToolTipText( "" );
        sourcePortComboBox.setMinimumSize( new java.awt.Dimension( 126, 18 ) );
        sourcePortComboBox.setPreferredSize( new java.awt.Dimension( 126, 18 ) );

        sourceUsernameComboBox.setEditable( true );
        sourceUsernameComboBox.setToolTipText( "" );
        sourceUsernameComboBox.setMinimumSize( new java.awt.Dimension( 126, 18 ) );
        sourceUsernameComboBox.setPreferredSize( new java.awt.Dimension( 126, 18 ) );

        sourceClusterResourceCheckBox.setMnemonic( 'l' );
        sourceClusterResourceCheckBox.setText( "Is Cluster Resource" );
        sourceClusterResourceCheckBox.setToolTipText( "Verifies whether the server has cluster resources attached. On selecting this option only file system and iPrint services will be migrated" );
        // Focus reaching this checkbox is the third trigger for the credentials lookup, covering a
        // server typed without pressing Enter.
        sourceClusterResourceCheckBox.addFocusListener( new java.awt.event.FocusAdapter() {

            @Override
            public void focusGained( java.awt.event.FocusEvent evt ) {
                sourceClusterResourceCheckBoxFocusGained( evt );
            }
        } );

        // Two columns: right-aligned labels, with the root password label starting its own row,
        // beside a stretchable column of inputs, example texts and the cluster checkbox. The SSL
        // checkbox sits at a fixed 222-pixel indent, and a flexible gap in the bottom row keeps
        // Help on the left and OK and Cancel on the right.
        javax.swing.GroupLayout sourceServerPanelLayout = new javax.swing.GroupLayout( sourceServerPanel );
        sourceServerPanel.setLayout( sourceServerPanelLayout );
        sourceServerPanelLayout.setHorizontalGroup(
                sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
                .addGroup( sourceServerPanelLayout.createSequentialGroup()
                .addGroup( sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
                .addGroup( sourceServerPanelLayout.createSequentialGroup()
                .addGap( 31, 31, 31 )
                .addGroup( sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.TRAILING )
                .addComponent( portLabel )
                .addComponent( sourcePasswordLabel )
                .addComponent( sourceUsernameLabel )
                .addComponent( sourceServerLabel ) ) )
                .addGroup( sourceServerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent( sourceRootPasswordLabel ) ) )
                .addGap( 10, 10, 10 )
                .addGroup( sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.TRAILING )
                .addGroup( javax.swing.GroupLayout.Alignment.LEADING, sourceServerPanelLayout.createSequentialGroup()
                .addGroup( sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
                .addComponent( sourceClusterResourceCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                .addComponent( sourceServerExampleLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                .addComponent( sourceUsernameExampleLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                .addComponent( sourcePasswordField )
                .addComponent( sourceRootPasswordField )
                .addComponent( sourcePortComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 88, javax.swing.GroupLayout.PREFERRED_SIZE )
                .addComponent( rootPasswordHelpLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                .addComponent( sourceUsernameComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
                .addContainerGap() )
                .addGroup( sourceServerPanelLayout.createSequentialGroup()
                .addGap( 222, 222, 222 )
                .addComponent( sourceSSLCheckBox )
                .addGap( 16, 16, 16 ) )
                .addGroup( sourceServerPanelLayout.createSequentialGroup()
                .addComponent( sourceServerComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                .addContainerGap() ) ) )
                .addGroup( javax.swing.GroupLayout.Alignment.TRAILING, sourceServerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent( sourceAuthenticationHelpButton )
                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                .addComponent( sourceAuthenticationOKButton, javax.swing.GroupLayout.PREFERRED_SIZE, 88, javax.swing.GroupLayout.PREFERRED_SIZE )
                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.UNRELATED )
                .addComponent( sourceAuthenticationCancelButton )
                .addContainerGap() )
                .addComponent( jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING )
        );
        // Top to bottom: server, its example, cluster checkbox, username, its example, password,
        // root password and its help text, then SSL checkbox, port combo and port label on one
        // baseline, the separator and the button row.
        sourceServerPanelLayout.setVerticalGroup(
                sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
                .addGroup( sourceServerPanelLayout.createSequentialGroup()
                .addGap( 20, 20, 20 )
                .addGroup( sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.BASELINE )
                .addComponent( sourceServerComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE )
                .addComponent( sourceServerLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE ) )
                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED )
                .addComponent( sourceServerExampleLabel )
                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED )
                .addComponent( sourceClusterResourceCheckBox )
                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.UNRELATED )
                .addGroup( sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.BASELINE )
                .addComponent( sourceUsernameComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE )
                .addComponent( sourceUsernameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE ) )
                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED )
                .addComponent( sourceUsernameExampleLabel )
                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED )
                .addGroup( sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.BASELINE )
                .addComponent( sourcePasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE )
                .addComponent( sourcePasswordLabel ) )
                .addGap( 18, 18, 18 )
                .addGroup( sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.BASELINE )
                .addComponent( sourceRootPasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE )
                .addComponent( sourceRootPasswordLabel ) )
                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED )
                .addComponent( rootPasswordHelpLabel )
                .addGap( 10, 10, 10 )
                .addGroup( sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.BASELINE )
                .addComponent( sourceSSLCheckBox )
                .addComponent( sourcePortComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE )
                .addComponent( portLabel ) )
                .addGap( 16, 16, 16 )
                .addComponent( jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE )
                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.UNRELATED )
                .addGroup( sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.TRAILING )
                .addGroup( sourceServerPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.BASELINE )
                .addComponent( sourceAuthenticationCancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                .addComponent( sourceAuthenticationOKButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
                .addComponent( sourceAuthenticationHelpButton ) ) )
        );

        // The content pane holds only the panel at its preferred size, with a gap of at least 17
        // pixels below it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout( getContentPane() );
        getContentPane().setLayout( layout );
        layout.setHorizontalGroup(
                layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
                .addComponent( sourceServerPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
                .addGroup( layout.createSequentialGroup()
                .addComponent( sourceServerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE )
                .addContainerGap( 17, Short.MAX_VALUE ) )
        );

        // pack sizes the dialog to the preferred sizes worked out from both layouts.
        pack();
    }// </editor-fold>                        

    /**
     * Trims the three combo texts but not the passwords, so " host1 " is sent as "host1", and
     * reads both checkboxes. A non-zero return from setValues stops here with the dialog still
     * open for correction; only zero goes on to sourceOKButtonListener.
     */
    private void sourceAuthenticationOKButtonActionPerformed( java.awt.event.ActionEvent evt ) {                                                              
        String server = ( sourceServerComboBox.getSelectedItem().toString()).trim();
        String port = (sourcePortComboBox.getSelectedItem().toString()).trim();
        String username = (sourceUsernameComboBox.getSelectedItem().toString()).trim();
        char[] password = sourcePasswordField.getPassword();
        char[] rootPassword = sourceRootPasswordField.getPassword();
        boolean ssl = sourceSSLCheckBox.isSelected();
        boolean clusterResource = sourceClusterResourceCheckBox.isSelected();
        SourceServerAuthentication ssa = SourceServerAuthentication.getInstance();
        int returnCode = ssa.setValues( server, username, password, rootPassword, ssl, port, clusterResource );
        if  ( returnCode != 0 ) {
            return;
        }
        ssa.sourceOKButtonListener();
    }                                                 

    /**
     * Hides the dialog before notifying the singleton, then has the main window update its
     * whiteboard with "--last". Resetting previousServer means entering the same server again
     * after reopening runs the lookup once more.
     */
    private void sourceAuthenticationCancelButtonActionPerformed( java.awt.event.ActionEvent evt ) {                                                                  
        this.setVisible( false );
        SourceServerAuthentication.getInstance().sourceCancelButtonListener();
        MigrationMainGUI.migrationMainGUI.updateWhiteBoard( "--last" );
        previousServer = "";
    }                                                 

    /**
     * Unlike Cancel, this path neither calls setVisible(false) nor touches the whiteboard; it only
     * notifies the singleton and clears previousServer.
     */
    private void sourceServerWindowClosing( java.awt.event.WindowEvent evt ) {                                            
        SourceServerAuthentication.getInstance().sourceCancelButtonListener();
        previousServer = "";
    }                                           

    private void sourceAuthenticationHelpButtonActionPerformed( java.awt.event.ActionEvent evt ) {                                                                
        MigUtils.launchHelp( "/opt/novell/migration/cgui/help/en/source.html" );
    }                                               

    /**
     * Toggling the box replaces whatever port was typed: 636 when checked, 389 when unchecked.
     */
    private void sourceSSLCheckBoxActionPerformed( java.awt.event.ActionEvent evt ) {                                                   
        if ( sourceSSLCheckBox.isSelected()) {
            sourcePortComboBox.setSelectedItem( "636" );
        } else {
            sourcePortComboBox.setSelectedItem( "389" );
        }
    }                                                 

    private void BringInFront( java.awt.event.WindowEvent evt ) {                               
    }                              

    /**
     * Counts qualifying comboBoxChanged events in the cycle 0, 1, 2; the lookup runs only at 2,
     * which then resets to 0.
     */
    private int actionEventCount = 0;
    /**
     * Last server name passed to getTargetServerCredentials; compared case-insensitively, so
     * moving from "Host1" to "host1" does not repeat the lookup.
     */
    private String previousServer;
    /**
     * comboBoxEdited runs the lookup at once, while comboBoxChanged runs it only when the event's
     * modifiers equal one of three listed values and only on every third such event. Every path
     * skips an empty name and a name equal to previousServer.
     */
    private void sourceServerComboBoxActionPerformed( java.awt.event.ActionEvent evt ) {                                                      
        if ( evt.getActionCommand().compareToIgnoreCase( "comboBoxEdited" ) == 0 ) {
            /* When the user presses enter after entering the source server IP */
            String server = (sourceServerComboBox.getSelectedItem().toString()).trim();
            MigrationMain.log.debug( "SSAD:sourceServerComboBoxActionPerformed() server: " + server );
            // Input made only of spaces trims to "" and is ignored.
            if ( ( server != null ) && !server.equals( "" )) {
                if ( previousServer.compareToIgnoreCase( server ) != 0 ) {
                    // previousServer is updated before the call, so a lookup that goes wrong is
                    // not repeated for the same name until Cancel or window closing resets it.
                    previousServer = server;
                    SourceServerAuthentication.getInstance().getTargetServerCredentials( server );
                }
            }
        } else if ( evt.getActionCommand().compareToIgnoreCase( "comboBoxChanged" ) == 0) {
            // Events with any other modifiers, zero included, leave actionEventCount untouched.
            if ( ( evt.getModifiers() == 4 ) || ( evt.getModifiers() == 8 ) || ( evt.getModifiers() == 16 )) {
                /* The credentials lookup runs on every third such selection event */
                if ( ( sourceServerComboBox.getSelectedIndex() != -1 ) && ( actionEventCount == 2 ) ) {
                    String server = (sourceServerComboBox.getSelectedItem().toString()).trim();
                    MigrationMain.log.debug( "SSAD:sourceServerComboBoxActionPerformed() server: " + server );
                    if ( ( server != null ) && !server.equals( "" )) {
                        if ( previousServer.compareToIgnoreCase( server ) != 0 ) {
                            previousServer = server;
                            SourceServerAuthentication.getInstance().getTargetServerCredentials( server );
                        }
                    }
                    actionEventCount = 0;
                } else if ( ( actionEventCount == 0 ) || ( actionEventCount == 1 ) ){
                    actionEventCount++;
                }
            }
        }

    }                                                     

    /**
     * Uses whatever text is in the server combo when focus arrives; previousServer keeps repeated
     * visits to the checkbox from repeating the lookup.
     */
    private void sourceClusterResourceCheckBoxFocusGained( java.awt.event.FocusEvent evt ) {                                                           
        String server = (sourceServerComboBox.getSelectedItem().toString()).trim();
        MigrationMain.log.debug( "SSAD:sourceClusterResourceCheckBoxFocusGained() server: " + server );
        if ( ( server != null ) && !server.equals( "" )) {
            if ( previousServer.compareToIgnoreCase( server ) != 0 ) {
                previousServer = server;
                SourceServerAuthentication.getInstance().getTargetServerCredentials( server );
            }
        }
    }                                                    

    /**
     * Overwrites all seven fields from the caller's values. On the editable combos setSelectedItem
     * shows the text even if history lacks it, and setSelected on the checkboxes fires no
     * ActionEvent, so the SSL handler leaves the given port as it is.
     */
    public void updateSourceDetails( String servername, String username, String password, String rootPassword, String port, boolean isSSL, boolean isClusterResource ) {
        sourceServerComboBox.setSelectedItem( servername );
        sourcePortComboBox.setSelectedItem( port );
        sourceUsernameComboBox.setSelectedItem( username );
        sourcePasswordField.setText( password );
        sourceRootPasswordField.setText( rootPassword );
        sourceSSLCheckBox.setSelected( isSSL );
        sourceClusterResourceCheckBox.setSelected( isClusterResource );
    }                                    
    
    private void sourceServerWindowClosed( java.awt.event.WindowEvent evt ) {                                           
        SourceServerAuthentication.getInstance().sourceCancelButtonListener();
    }                                          

    /**
     * Protected fields are reachable from subclasses and from classes in this package; the others
     * stay private to this dialog.
     */
    protected javax.swing.JButton sourceAuthenticationCancelButton;

    private javax.swing.JButton sourceAuthenticationHelpButton;

    protected javax.swing.JButton sourceAuthenticationOKButton;

    protected javax.swing.JCheckBox sourceClusterResourceCheckBox;

    protected javax.swing.JPasswordField sourcePasswordField;

    protected javax.swing.JLabel sourcePasswordLabel;

    protected javax.swing.JComboBox sourcePortComboBox;

    private javax.swing.JPasswordField sourceRootPasswordField;

    private javax.swing.JLabel sourceRootPasswordLabel;

    private javax.swing.JCheckBox sourceSSLCheckBox;

    protected javax.swing.JComboBox sourceServerComboBox;

    private javax.swing.JLabel sourceServerExampleLabel;

    protected javax.swing.JLabel sourceServerLabel;

    protected javax.swing.JPanel sourceServerPanel;

    protected javax.swing.JComboBox sourceUsernameComboBox;

    private javax.swing.JLabel sourceUsernameExampleLabel;

    protected javax.swing.JLabel sourceUsernameLabel;

    private javax.swing.JLabel portLabel;

    private javax.swing.JLabel rootPasswordHelpLabel;

    private javax.swing.JSeparator jSeparator1;

    /**
     * Called once from the constructor, after initComponents has created the combos. Adds SwingX
     * autocompletion so typed text completes against list entries, then appends history under
     * three keys in the order MigHistory returns them; no duplicate filtering happens here.
     */
    private void loadValuesFromHistory() {
        sourceServerComboBox.setEditable( true );
        sourcePortComboBox.setEditable( true );
        sourceUsernameComboBox.setEditable( true );
        org.jdesktop.swingx.autocomplete.AutoCompleteDecorator.decorate( sourceServerComboBox );
        org.jdesktop.swingx.autocomplete.AutoCompleteDecorator.decorate( sourcePortComboBox );
        org.jdesktop.swingx.autocomplete.AutoCompleteDecorator.decorate( sourceUsernameComboBox );
        MigHistory hist = MigHistory.getInstance();
        String sourceIPList[] = hist.getFromHistory( "MIGFW_SOURCE_IP" );
        // A null array means the key has no history, and the combo keeps an empty list.
        if ( sourceIPList != null ) {
            for ( int i = 0; i < sourceIPList.length; i++ ) {
                sourceServerComboBox.addItem( sourceIPList[ i ] );
            }
        }
        String sourceUserNameList[] = hist.getFromHistory( "MIGFW_SOURCE_USERNAME" );
        if ( sourceUserNameList != null ) {
            for ( int i = 0; i < sourceUserNameList.length; i++ ) {
                sourceUsernameComboBox.addItem( sourceUserNameList[ i ] );
            }
        }

        String sourcePortList[] = hist.getFromHistory( "MIGFW_SOURCE_PORT" );
        if ( sourcePortList != null ) {
            for ( int i = 0; i < sourcePortList.length; i++ ) {
                sourcePortComboBox.addItem( sourcePortList[ i ] );
            }
        }
    }
}
