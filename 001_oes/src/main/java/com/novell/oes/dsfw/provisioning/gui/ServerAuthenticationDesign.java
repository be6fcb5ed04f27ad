/*
 * Builds a Swing login window that collects administrator credentials for provisioning, checks
 * them, and hands them to the ServerAuthentication singleton. The constructor lays out the form
 * once, using the install type, mapped flag and replica flag read from Utils. Those three values
 * decide whether the parent-domain and tree administrator rows exist beside the domain admin row,
 * and the OK handler must test the same conditions because those components stay null when their
 * rows are not built. On OK, each shown row is validated and then each account is authenticated in
 * the same order, stopping at the first failure. Only full success stores the values and calls
 * loginSucceeded, while Cancel and window closing report to cancelButtonListener.
 */
package com.novell.oes.dsfw.provisioning.gui;

import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.novell.oes.dsfw.provisioning.base.Utils;
import com.novell.oes.migration.framework.gui.utilities.Validation;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 *  Server Authentication Dialog Box
 *
 */
public class ServerAuthenticationDesign extends JFrame {
	
	 /**
	  * Install type read from Utils in initComponents; the code compares it with "child" and "frd"
	  * to choose which credential rows to build and check.
	  */
	 public  String install_type ;
	 /**
	  * Stored domain admin name, or the result of Utils.getAdminName(null) after an upgrade; a
	  * name that passes Validation.IsValidUSer is shown lowercased in a locked field.
	  */
	 public  String domain_admin;
	 /**
	  * Set only when the parent-domain rows are built, from configuration or, after an upgrade,
	  * from the admin of the configured parent domain.
	  */
	 public  String parent_domain_admin;
	 /**
	  * Set only when the tree rows are built, from configuration or, for a non-mapped upgraded
	  * install, from the admin of the forest root.
	  */
	 public  String tree_admin;

	 /**
	  * Boxed flags filled by Utils in initComponents and unboxed in later conditions, so a null
	  * value would throw a NullPointerException where it is first tested.
	  */
	 public Boolean is_mapped ;
	 public Boolean is_replica;
	
	/** Creates the authentication frame. */
	public ServerAuthenticationDesign() 
	{
		initComponents();
    	// bring to front (end) and then make non-alwaysontop
		requestFocus();
        setAlwaysOnTop(true);
        setAlwaysOnTop(false);

	}

	/** This method is called to initialize the form. */
	@SuppressWarnings("deprecation")
    private void initComponents() {

        // Every component is created up front except the parent and tree rows, which are built
        // only when the install needs them.
        targetServerPanel = new JPanel();
        targetDomainUsernameLabel = new JLabel();
        targetDomainPasswordLabel = new JLabel();
        targetDomainUsernameTextField = new JTextField();
        targetAuthenticationOKButton = new JButton();
        targetAuthenticationCancelButton = new JButton();
        targetDomainPasswordField = new JPasswordField();
        jSeparator1 = new JSeparator();
        customProvisioning = new JCheckBox();
	
        // Upgrade state is read once here and later decides where admin names come from, whether
        // the tree name stays editable and whether the custom provisioning checkbox is added.
        Boolean isUpgraded= Utils.isUpgraded(); 
        String msg="isUpgraded is "+isUpgraded;
       	ProvisioningPluginMain.getLogHandle().info("Provisioning Framework ", "Authentication ",msg, false);
        targetAuthenticationHelpButton = new JButton();

		hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
		normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);

        // This bundle supplies every label and most error texts; a key missing from it makes
        // getString throw MissingResourceException.
        ResourceBundle bundle=ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/Authentication");
		
 
		// Determine what type of install this is

		try{
		// A NullPointerException from any of these three lookups is treated as the service not
		// being configured: an error dialog is shown and the JVM exits with status -1 before any
		// layout happens.
		install_type = Utils.getInstallType();
		is_mapped = Utils.isMapped();
		is_replica = Utils.isReplica();
		} catch (NullPointerException npe)
		{
		 JOptionPane.showMessageDialog(this, bundle.getString("DSFW_NOT_CONFIGURED"), "Error", JOptionPane.ERROR_MESSAGE);
		 System.exit(-1);
		}
	

        setTitle(bundle.getString("TARGET_AUTHENTICATION_SCREEN_TITLE"));       
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/dsfw.png")));
        
        setName("targetServerFrame"); // NOI18N


        addWindowFocusListener(new WindowFocusListener() 
        {
            public void windowGainedFocus(WindowEvent evt) 
            {
            }

            public void windowLostFocus(WindowEvent evt) {
                BringInFront(evt);
            }            
        });
        
         // Closing the window reports a cancel; the frame itself is hidden by JFrame's default
         // HIDE_ON_CLOSE operation.
         addWindowListener(new WindowAdapter() 
         {
            public void windowClosing(WindowEvent evt) 
            {
                targetServerWindowClosing(evt);
            }
            
        });

        targetDomainUsernameLabel.setText(bundle.getString("TARGET_DOMAIN_ADMIN_LABEL")); // NOI18N
 
        targetDomainPasswordLabel.setText(bundle.getString("TARGET_DOMAIN_ADMIN_PASSWORD_LABEL"));

        // This text is always overwritten further down, either with the stored admin name or with
        // an empty string.
        targetDomainUsernameTextField.setText(bundle.getString("TARGET_USERNAME_TEXTFIELD"));
        
        // The mnemonic is taken from the bundle label by Utils.getHotChar, and the caption is that
        // same label after Utils.removeHotChar.
        targetAuthenticationOKButton.setMnemonic(Utils.getHotChar(bundle.getString("TARGET_AUTHENTICATION_OK_BUTTON")));
        // setLabel is a deprecated alias of setText, so the next line replaces this text with the
        // bundle caption.
        targetAuthenticationOKButton.setText("null");
        targetAuthenticationOKButton.setLabel(Utils.removeHotChar(bundle.getString("TARGET_AUTHENTICATION_OK_BUTTON"))); // NOI18N
        targetAuthenticationOKButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
		// The Enter key listeners on the credential fields call this same handler, so both paths
		// go through one validation flow.
		targetAuthenticationOKButtonActionPerformed(evt);
            }
        });
    	
        targetAuthenticationCancelButton.setMnemonic(Utils.getHotChar(bundle.getString("TARGET_AUTHENTICATION_CANCEL_BUTTON")));
        targetAuthenticationCancelButton.setText("null");
        targetAuthenticationCancelButton.setActionCommand(Utils.removeHotChar(bundle.getString("TARGET_AUTHENTICATION_CANCEL_BUTTON")));
        targetAuthenticationCancelButton.setLabel(Utils.removeHotChar(bundle.getString("TARGET_AUTHENTICATION_CANCEL_BUTTON"))); // NOI18N
        targetAuthenticationCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                targetAuthenticationCancelButtonActionPerformed(evt);
            }
        });

        // Any text left here counts as a password, because the OK handler only checks that
        // getPassword returns at least one character.
        targetDomainPasswordField.setText(bundle.getString("TAREGT_PASSWORD_FIELD")); // NOI18N

        customProvisioning.setMnemonic(Utils.getHotChar(bundle.getString("CUSTOM_PROVISIONING")));
        customProvisioning.setText(Utils.removeHotChar(bundle.getString("CUSTOM_PROVISIONING"))); // NOI18N
		
		String mapped_nc = Utils.printConfigKey("Mapped Domain NC");
		String domain_nc = Utils.printConfigKey("Domain NC");

        // Custom provisioning is locked off for a replica or when the mapped domain NC equals the
        // domain NC; a null mapped NC falls through to the else branch.
        if(is_replica || ( mapped_nc!= null && mapped_nc.equals(domain_nc))) {
            //Disable Custom provisioning if it is replica or mapped forrest 
            customProvisioning.setEnabled(false);
        } else {
			// Otherwise the box mirrors the stored retry status: flag true gives selected true and
			// enabled false, so the box is ticked and locked; flag false leaves it unticked for
			// the user.
			boolean flag = ServerAuthentication.checkCustomRetryStatus();
            customProvisioning.setSelected(flag);
            customProvisioning.setEnabled(!flag);
        }
		
		targetAuthenticationHelpButton.setMnemonic(Utils.getHotChar(bundle.getString("TARGET_AUTHENTICATION_HELP_BUTTON")));
        targetAuthenticationHelpButton.setText("null");
        targetAuthenticationHelpButton.setLabel(Utils.removeHotChar(bundle.getString("TARGET_AUTHENTICATION_HELP_BUTTON"))); // NOI18N
        targetAuthenticationHelpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                targetAuthenticationHelpButtonActionPerformed(evt);
            }
        });

		// One GridBagConstraints object is reused for every cell, so each block resets the anchor,
		// gridx, gridy, insets, fill and gridwidth it relies on; any value not reset carries over
		// from the previous add.
		GridBagLayout loginLayout = new GridBagLayout(); 
		GridBagConstraints cons = new GridBagConstraints();
		targetServerPanel.setLayout(loginLayout); 
		// row is advanced with ++row before each new block, so the optional parent and tree blocks
		// stack below whatever came before them, whichever blocks were built.
		int row = 0;
		cons.anchor = GridBagConstraints.EAST;
		cons.gridx = 0;                                         
		cons.gridy = row;
		cons.insets = new Insets(40, 20, 0, 0);
		
		targetServerPanel.add(this.targetDomainUsernameLabel, cons);
		
		cons.anchor = GridBagConstraints.WEST;                                                
		cons.gridx = 1;                                                
		cons.gridy = row;
		cons.insets = new Insets(40, 5, 0, 25);
		cons.fill = java.awt.GridBagConstraints.HORIZONTAL;
		// The text field spans columns 1 and 2, while its label sits alone in column 0.
		cons.gridwidth = 2;
		
		targetDomainUsernameTextField.setPreferredSize(new Dimension(380,20));			
		
		domain_admin = Utils.printConfigKey("LDAPDOMAINADMIN");
       	
		// After an upgrade the configured value is replaced by Utils.getAdminName(null), whereas
		// the parent and tree lookups pass a domain name.
		if(isUpgraded){
               domain_admin = Utils.getAdminName(null);
		
        }	

          // A valid stored name is locked and made non-focusable, so tabbing skips it and the user
          // supplies only the password; an absent or invalid name leaves an empty editable field.
          if(domain_admin!=null && Validation.IsValidUSer(domain_admin))
		{
			this.targetDomainUsernameTextField.setText(domain_admin.toString().toLowerCase());
			this.targetDomainUsernameTextField.setEditable(false);
			this.targetDomainUsernameTextField.setFocusable(false);		
		}                
        	else
		{
			this.targetDomainUsernameTextField.setEditable(true);
			this.targetDomainUsernameTextField.setText("");	
		}
		
		targetServerPanel.add(this.targetDomainUsernameTextField, cons);
		targetDomainUsernameTextField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Key code 10 is KeyEvent.VK_ENTER, so Enter in any credential field submits the
				// form like OK, passing a null event that the handler never reads.
				if (e.getKeyCode() == 10) {
                		    targetAuthenticationOKButtonActionPerformed(null);
				    ProvisioningPluginMain.log.debug("Key pressed for authentication inside targetDomainUsernameTextField");
                            }
			}
          
			});
			
		cons.anchor = GridBagConstraints.NORTHWEST;                                                
		cons.gridx = 1;                                                
		cons.gridy = ++row;
		cons.insets = new Insets(0, 5, 5, 25);
		cons.fill = java.awt.GridBagConstraints.NONE;
		cons.gridwidth = 2;
		
		cons.anchor = GridBagConstraints.EAST;
		cons.gridx = 0;                                         
		cons.gridy = ++row;
		cons.insets = new Insets(5, 5, 5, 0);
		cons.gridwidth = 1;
		targetServerPanel.add(this.targetDomainPasswordLabel, cons);
		
		cons.anchor = GridBagConstraints.WEST;                                                
		cons.gridx = 1;                                                
		cons.gridy = row;
		cons.insets = new Insets(5, 5, 5, 25);
		cons.fill = java.awt.GridBagConstraints.HORIZONTAL;
		cons.gridwidth = 2;
		
		targetDomainPasswordField.setPreferredSize(new Dimension(380,20));
		targetServerPanel.add(this.targetDomainPasswordField, cons);
		targetDomainPasswordField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == 10) {

					targetAuthenticationOKButtonActionPerformed(null);
					ProvisioningPluginMain.log.debug("Key pressed for authentication inside targetDomainPasswordField");
				}
			}

		});

        // Parent-domain rows exist only for a non-replica "child" install; for example "child"
        // with is_replica false builds them, while a replica child does not, leaving these fields
        // null.
        if (install_type.equals("child") && ! is_replica) {
			// The parent admin stuff goes here
			this.targetParentAdminLabel = new JLabel();
			this.targetParentAdminLabel.setText(bundle.getString("TARGET_PARENT_DOMAIN_ADMIN_LABEL"));
			this.targetParentAdminTextField = new JTextField();
			this.targetParentAdminPasswordLabel = new JLabel(bundle.getString("TARGET_PARENT_DOMAIN_ADMIN_PASSWORD_LABEL"));		
			this.targetParentAdminPasswordField = new JPasswordField();
			
			cons.anchor = GridBagConstraints.EAST;
			cons.gridx = 0;                                         
			cons.gridy = ++row;
			cons.insets = new Insets(20, 5, 0, 0);
			cons.fill = java.awt.GridBagConstraints.NONE;
			cons.gridwidth = 1;
			targetServerPanel.add(this.targetParentAdminLabel, cons);

			cons.anchor = GridBagConstraints.WEST;                                                
			cons.gridx = 1;                                                
			cons.gridy = row;
			cons.insets = new Insets(20, 5, 0, 25);
			cons.fill = java.awt.GridBagConstraints.HORIZONTAL;
			cons.gridwidth = 2;

			targetParentAdminTextField.setPreferredSize(new Dimension(380,20));
			
			       // Stored parent admin name, overridden after an upgrade by the admin looked up
			       // for the configured parent domain.
			       parent_domain_admin = Utils.printConfigKey("LDAPPARENTDOMAINADMIN");
			
			String parent_domain = Utils.printConfigKey("Parent Domain");	      	
		        if(isUpgraded){
			        parent_domain_admin = Utils.getAdminName(parent_domain);
		   		ProvisioningPluginMain.log.debug("Getting the parent domain [" + parent_domain + "] admin name [" + parent_domain_admin + "]");

			}
			// Same locking rule as the domain admin row: a valid name is shown lowercased and
			// cannot be edited or focused.
			if(parent_domain_admin!=null && Validation.IsValidUSer(parent_domain_admin))
			{
				this.targetParentAdminTextField.setText(parent_domain_admin.toString().toLowerCase());
				this.targetParentAdminTextField.setEditable(false);			
				this.targetParentAdminTextField.setFocusable(false);	
			}        
			else
			{
				this.targetParentAdminTextField.setEditable(true);
				this.targetParentAdminTextField.setText("");	
			}

			targetServerPanel.add(this.targetParentAdminTextField, cons);
			targetParentAdminTextField.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == 10) {
                		    targetAuthenticationOKButtonActionPerformed(null);
						ProvisioningPluginMain.log.debug("Key pressed for authentication inside targetParentAdminTextField");
                            }
				}
          
				});

			cons.anchor = GridBagConstraints.NORTHWEST;                                                
			cons.gridx = 1;                                                
			cons.gridy = ++row;
			cons.insets = new Insets(0, 5, 5, 25);
			cons.fill = java.awt.GridBagConstraints.NONE;
			cons.gridwidth = 2;
		
			cons.anchor = GridBagConstraints.EAST;
			cons.gridx = 0;                                         
			cons.gridy = ++row;
			cons.insets = new Insets(5, 5, 5, 0);
			cons.gridwidth = 1;
			this.targetServerPanel.add(this.targetParentAdminPasswordLabel, cons);
		
			cons.anchor = GridBagConstraints.WEST;                                                
			cons.gridx = 1;                                                
			cons.gridy = row;
			cons.insets = new Insets(5, 5, 5, 25);
			cons.fill = java.awt.GridBagConstraints.HORIZONTAL;
			cons.gridwidth = 2;
		
			targetParentAdminPasswordField.setPreferredSize(new Dimension(380,20));
			targetServerPanel.add(this.targetParentAdminPasswordField, cons);	
			targetParentAdminPasswordField.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {

					if (e.getKeyCode() == 10) {
					targetAuthenticationOKButtonActionPerformed(null);
					ProvisioningPluginMain.log.debug("Key pressed for authentication inside targetParentAdminPasswordField");
					}
				}

			});	
        
			//end of parent admin fields
		}
		
		// Tree rows are skipped only for a non-mapped, non-replica "frd" install. Examples: frd
		// with both flags false shows the domain rows only; a mapped frd install also shows tree
		// rows; "child" or any other type always shows them.
		if ((install_type.equals("frd") && !is_mapped && !is_replica )) {
			// Don't show the tree admin stuff
        } else {
            
	
			// The tree admin stuff goes here
			this.targetTreeAdminLabel = new JLabel(bundle.getString("TARGET_TREE_ADMIN_NAME"));
			this.targetTreeAdminTextField = new JTextField();
			this.targetTreeAdminPasswordLabel = new JLabel(bundle.getString("TARGET_TREE_ADMIN_PASSWORD"));		
			this.targetTreeAdminPasswordField = new JPasswordField();
			
			cons.anchor = GridBagConstraints.EAST;
			cons.gridx = 0;  
			++row;
			cons.gridy = row; 
			cons.insets = new Insets(20, 5, 0, 0);
			cons.fill = java.awt.GridBagConstraints.NONE;
			cons.gridwidth = 1;
			targetServerPanel.add(this.targetTreeAdminLabel, cons);

			cons.anchor = GridBagConstraints.WEST;                                                
			cons.gridx = 1;                                                
			cons.gridy = row;
			cons.insets = new Insets(20, 5, 0, 25);
			cons.fill = java.awt.GridBagConstraints.HORIZONTAL;
			cons.gridwidth = 2;

			targetTreeAdminTextField.setPreferredSize(new Dimension(380,20));
	       	                   // Default tree admin name comes from the LDAPDOMAINADMINNAME
	       	                   // configuration key.
	       	                   tree_admin = Utils.printConfigKey("LDAPDOMAINADMINNAME");
			// For a non-mapped install after an upgrade, the name is instead looked up for the
			// forest root domain.
			if(!is_mapped && isUpgraded){
			String forest_root = Utils.printConfigKey("Forest Root");                   
			tree_admin = Utils.getAdminName(forest_root);
			}
			if(tree_admin!=null && Validation.IsValidUSer(tree_admin))
			{
				this.targetTreeAdminTextField.setText(tree_admin.toString().toLowerCase());
				// Outside an upgrade a valid name is always locked; after an upgrade it stays
				// editable only for a mapped install, so upgraded with is_mapped true shows the
				// stored name but lets the user change it.
				if(!isUpgraded){	
					this.targetTreeAdminTextField.setEditable(false);
					this.targetTreeAdminTextField.setFocusable(false);
				}
				else{
					this.targetTreeAdminTextField.setEditable(is_mapped);
					this.targetTreeAdminTextField.setFocusable(is_mapped);
				}
			}        
			else
			{
				this.targetTreeAdminTextField.setEditable(true);
				this.targetTreeAdminTextField.setText("");
			}

			targetServerPanel.add(this.targetTreeAdminTextField, cons);
			targetTreeAdminTextField.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == 10) {
                		    targetAuthenticationOKButtonActionPerformed(null);
						ProvisioningPluginMain.log.debug("Key pressed for authentication inside targetTreeAdminTextField");
                            }
				}

				});
		
			cons.anchor = GridBagConstraints.NORTHWEST;                                                
			cons.gridx = 1;                                                
			cons.gridy = ++row;
			cons.insets = new Insets(0, 5, 5, 25);
			cons.fill = java.awt.GridBagConstraints.NONE;
			cons.gridwidth = 2;
		
			cons.anchor = GridBagConstraints.EAST;
			cons.gridx = 0;                                         
			cons.gridy = ++row;
			cons.insets = new Insets(5, 5, 5, 0);
			cons.gridwidth = 1;
			this.targetServerPanel.add(this.targetTreeAdminPasswordLabel, cons);
		
			cons.anchor = GridBagConstraints.WEST;                                                
			cons.gridx = 1;                                                
			cons.gridy = row;
			cons.insets = new Insets(5, 5, 5, 25);
			cons.fill = java.awt.GridBagConstraints.HORIZONTAL;
			cons.gridwidth = 2;
		
			this.targetTreeAdminPasswordField.setPreferredSize(new Dimension(380,20));
			this.targetServerPanel.add(this.targetTreeAdminPasswordField, cons);	
			targetTreeAdminPasswordField.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {

					if (e.getKeyCode() == 10) {
					targetAuthenticationOKButtonActionPerformed(null);
					ProvisioningPluginMain.log.debug("Key pressed for authentication inside targetTreeAdminPasswordField");
					}
				}

			});	
		}
		

		// End of Tree Admin fields	        

		cons.anchor = GridBagConstraints.NORTH;
		// row is advanced even when the checkbox is not added after an upgrade; GridBagLayout
		// gives a row with no components no height.
		cons.gridx = 0;                                         
		cons.gridy = ++row;
		cons.insets = new Insets(10, 0, 0, 0);
		if(!isUpgraded)
		targetServerPanel.add(this.customProvisioning, cons);
		
		cons.anchor = GridBagConstraints.NORTH;                                                
		cons.gridx = 0;                                                
		cons.gridy = ++row;
		cons.fill = java.awt.GridBagConstraints.HORIZONTAL;
		// REMAINDER makes the separator span every column to the right edge of the panel.
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.insets = new Insets(10, 0 , 0, 15);
		targetServerPanel.add(this.jSeparator1, cons);
		
		// Buttons next  making a container
		
		JPanel buttonContainer = new JPanel(new GridBagLayout());
		
		// Help gets all spare width (weightx 1.0) and a 100-pixel right inset, which pushes it
		// left while OK and Cancel, with weightx 0, stay together on the right.
		cons.anchor = GridBagConstraints.WEST;                                                
		cons.gridx = 0;                                                
		cons.gridy = 0;
		cons.fill = java.awt.GridBagConstraints.NONE;
		cons.gridwidth = 1;
		cons.insets = new Insets(0, 0, 0, 100);
		cons.weightx = 1.0;
		buttonContainer.add(this.targetAuthenticationHelpButton, cons);
		
		cons.gridx = 1;
		cons.anchor = GridBagConstraints.EAST;
		cons.gridwidth = GridBagConstraints.RELATIVE;
		cons.insets = new Insets(0, 0, 0, 5);
		cons.weightx = 0.0;	
		buttonContainer.add(this.targetAuthenticationOKButton, cons);
		
		cons.gridx = 2;
		cons.gridwidth = GridBagConstraints.REMAINDER;
		buttonContainer.add(this.targetAuthenticationCancelButton, cons);
		
		cons.anchor = GridBagConstraints.NORTH;                                                
		cons.gridx = 0;                                                
		cons.gridy = ++row;
		cons.fill = java.awt.GridBagConstraints.HORIZONTAL;
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.insets = new Insets(10, 5, 0, 20);
		targetServerPanel.add(buttonContainer, cons);
		
        // End of large container for buttons

        targetDomainUsernameLabel.getAccessibleContext().setAccessibleName(bundle.getString("TARGET_DOMAIN_ADMIN_LABEL"));
        targetDomainPasswordLabel.getAccessibleContext().setAccessibleName(bundle.getString("TARGET_DOMAIN_ADMIN_PASSWORD_LABEL"));
        targetAuthenticationHelpButton.getAccessibleContext().setAccessibleName(bundle.getString("TARGET_AUTHENTICATION_HELP_BUTTON")); //NOI18N

        targetServerFrame = new JFrame();
        targetServerFrame.add(this.targetServerPanel, BorderLayout.CENTER);

        // The panel goes into this frame's content pane with container gaps on both sides; it
        // stretches horizontally up to Short.MAX_VALUE but keeps its preferred height, and the
        // leftover vertical space goes to the bottom gap.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(targetServerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addComponent(targetServerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // End of large container
        pack();
	}
	
	/** Processes the ok button action
	 * @param evt 
	 */    
	private void targetAuthenticationOKButtonActionPerformed(ActionEvent evt) 
	{   
		// Each failure path restores the normal cursor before showing its dialog; on success the
		// frame is hidden with the hourglass still set.
		setCursor(hourglassCursor);

		Boolean validationPassed = true;
		
		// Names default to empty strings and passwords to empty arrays, so rows that were not
		// built pass empty values to setValues.
		String adminUserName = new String("");
                if(this.targetDomainUsernameTextField.getText()!=null)
		   adminUserName = this.targetDomainUsernameTextField.getText().trim();
		
		char[] adminPassword = this.targetDomainPasswordField.getPassword();
					
		String parentAdminName = new String("");
		char[] parentAdminPassword = new char[0];
		
		String treeAdminName = new String("");
		char[] treeAdminPassword = new char[0];
		
        ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/Authentication");             

		// Every authentication uses SSL on port 636, the standard LDAPS port; the port is kept as
		// text for setValues and parsed to an int for each serverAuthenticate call.
		Boolean ssl = true;
		String port = "636";
		
		ServerAuthentication serverAuth = ServerAuthentication.getInstance();


		// Validation of the entered credentials

        if (adminUserName.equals("")) {
            setCursor(normalCursor);

			JOptionPane.showMessageDialog(this, bundle.getString("DOMAIN_ADMIN_BLANK"), "Error", JOptionPane.ERROR_MESSAGE);

			validationPassed = false;
			this.targetDomainUsernameTextField.requestFocus();

		}
		else if (adminPassword==null || adminPassword.length<1)	{
			
			setCursor(normalCursor);			

			JOptionPane.showMessageDialog(this, bundle.getString("DOMAIN_PWD_BLANK"), "Error", JOptionPane.ERROR_MESSAGE);
			
			validationPassed = false;			
			this.targetDomainPasswordField.requestFocus();
		}
		else{
			if(!Validation.IsValidUSer(adminUserName))
				{
					setCursor(normalCursor);			

					JOptionPane.showMessageDialog(this, bundle.getString("INVALID_USERNAME"), "Error", JOptionPane.ERROR_MESSAGE);
					validationPassed = false;			
					this.targetDomainUsernameTextField.requestFocus();
				}
			}
        // Parent checks run only after the domain checks pass, and under the same child,
        // non-replica condition that built these fields in initComponents; the two conditions must
        // stay in step or these fields are null here.
        if (validationPassed && install_type.equals("child") && !is_replica) {
            if (this.targetParentAdminTextField.getText() != null)
                parentAdminName = this.targetParentAdminTextField.getText().trim();

            parentAdminPassword = this.targetParentAdminPasswordField.getPassword();

            if (parentAdminName.equals("")) {
                setCursor(normalCursor);

                JOptionPane.showMessageDialog(this, bundle.getString("PARENT_DOMAIN_ADMIN_BLANK"), "Error", JOptionPane.ERROR_MESSAGE);

                validationPassed = false;
                this.targetParentAdminTextField.requestFocus();
            } else if (parentAdminPassword == null || parentAdminPassword.length < 1) {
                setCursor(normalCursor);

                JOptionPane.showMessageDialog(this, bundle.getString("PARENT_DOMAIN_PWD_BLANK"), "Error", JOptionPane.ERROR_MESSAGE);

                validationPassed = false;
                this.targetParentAdminPasswordField.requestFocus();
            } else {
				if(!Validation.IsValidUSer(parentAdminName))
					{
						setCursor(normalCursor);			

						// Unlike the domain row, this invalid-name message is a fixed English
						// string rather than a bundle entry.
						JOptionPane.showMessageDialog(this, "Invalid Username.", "Error", JOptionPane.ERROR_MESSAGE);
						validationPassed = false;			
						this.targetParentAdminTextField.requestFocus();
					}
			}
		}

        // This is the negation of the initComponents test that hides the tree rows (frd and not
        // mapped and not replica), so the tree fields exist whenever this block runs.
        if (validationPassed && (!install_type.equals("frd") || is_mapped || is_replica)) {
            if (this.targetTreeAdminTextField.getText() != null)
				treeAdminName = this.targetTreeAdminTextField.getText().trim();

            treeAdminPassword = this.targetTreeAdminPasswordField.getPassword();

            if (treeAdminName.equals("")) {
                setCursor(normalCursor);

                JOptionPane.showMessageDialog(this, bundle.getString("TREE_ADMIN_BLANK"), "Error", JOptionPane.ERROR_MESSAGE);

                validationPassed = false;
                this.targetTreeAdminTextField.requestFocus();
            } else if (treeAdminPassword == null || treeAdminPassword.length < 1) {
                setCursor(normalCursor);

                JOptionPane.showMessageDialog(this, bundle.getString("TREE_ADMIN_PWD_BLANK"), "Error", JOptionPane.ERROR_MESSAGE);

                validationPassed = false;
                this.targetTreeAdminPasswordField.requestFocus();
            } else {
				if(!Validation.IsValidUSer(treeAdminName))
					{
						setCursor(normalCursor);			

						JOptionPane.showMessageDialog(this, "Invalid Username.", "Error", JOptionPane.ERROR_MESSAGE);
						validationPassed = false;			
						this.targetTreeAdminTextField.requestFocus();
					}
			}
		}
		Boolean suceessLogin = true;

		if (validationPassed) {

			// First authenticate the domain admin
	
			if (adminPassword == null) {
                // A null array is swapped for an empty one so that new String(adminPassword) below
                // always has an array to copy.
                adminPassword = (new String("")).toCharArray();
			}

			// Accounts are authenticated in the order domain, parent, tree; each later attempt is
			// gated on suceessLogin, so the first failure logs, shows AUTH_ERROR, focuses that
			// password field and ends the chain with the form still open.
			suceessLogin = serverAuth.serverAuthenticate(adminUserName,new String(adminPassword), 
					null, ssl, Integer.parseInt(port));

			if(suceessLogin == false){
             		ProvisioningPluginMain.getLogHandle().error("Provisioning Framework ", "Authentication ",
                        	"Domain Administrator authentication failed, either the password supplied is incorrect or password set during YaST configuration failed.");
	         	setCursor(normalCursor);         
		 	ProvisioningPluginMain.log.debug("Domain admin login failed.");            	
               		JOptionPane.showMessageDialog(this, bundle.getString("AUTH_ERROR"), "Error", JOptionPane.ERROR_MESSAGE);
             		this.targetDomainPasswordField.requestFocus();			
			}

            // The parent account is tried only for a non-replica child install, matching the rows
            // shown in the form.
            if (suceessLogin && !is_replica && install_type.equals("child")) {
                if(parentAdminPassword == null) {
                	parentAdminPassword = (new String("")).toCharArray();
				}
				
				suceessLogin = serverAuth.serverAuthenticate(parentAdminName,new String(parentAdminPassword), 
						null, ssl, Integer.parseInt(port));

				if(suceessLogin == false){
		             ProvisioningPluginMain.getLogHandle().error("Provisioning Framework ", "Authentication ",
		                        	"Parent Domain Administrator authentication failed");

		             setCursor(normalCursor);
		             ProvisioningPluginMain.log.debug("Parent Domain admin login failed");

               		JOptionPane.showMessageDialog(this, bundle.getString("AUTH_ERROR"), "Error", JOptionPane.ERROR_MESSAGE);
		             this.targetParentAdminPasswordField.requestFocus();	
				}

			}

            // The tree account is tried under the same condition that built the tree rows, after
            // any required parent login has succeeded.
            if (suceessLogin && (!install_type.equals("frd") || is_mapped || is_replica)) {
                if(treeAdminPassword == null) {
                	treeAdminPassword = (new String("")).toCharArray();
				}
				
				suceessLogin = serverAuth.serverAuthenticate(treeAdminName,new String(treeAdminPassword), 
						null, ssl, Integer.parseInt(port));

				if(suceessLogin == false) {
					ProvisioningPluginMain.getLogHandle().error("Provisioning Framework ", "Authentication ",
                                        "Edirectory Tree Administrator authentication failed");

		             setCursor(normalCursor);
		             ProvisioningPluginMain.log.debug("Tree admin login failed");

                    		JOptionPane.showMessageDialog(this, bundle.getString("AUTH_ERROR"), "Error", JOptionPane.ERROR_MESSAGE);
		             this.targetTreeAdminPasswordField.requestFocus();			
				}

			}

			

			//Set values and close dialog if authentication suceeded	
			if (suceessLogin) {
				// String.valueOf(char[]) copies the password characters; for an frd install with
				// neither parent nor tree rows, the parent and tree names and passwords are all
				// empty strings.
				serverAuth.setValues(adminUserName,String.valueOf(adminPassword),
						parentAdminName,String.valueOf(parentAdminPassword),
						treeAdminName,String.valueOf(treeAdminPassword),
						null, ssl, port);

		             ProvisioningPluginMain.getLogHandle().info("Provisioning Framework ", "Authentication ",
                                                                "Successfully completed the provisioning plugin authentication",false);
				// The frame is hidden before loginSucceeded is called, so that call runs with the
				// dialog already gone.
				this.setVisible(false);
                serverAuth.loginSucceeded();
				
			}
		} // End of if validationPassed
    }

	/** Processes the Cancel button action
	 * @param evt 
	 */	
	private void targetAuthenticationCancelButtonActionPerformed(ActionEvent evt) 
	{
        // The form is hidden first and then the singleton is told the user cancelled.
        this.setVisible(false);
		ServerAuthentication.getInstance().cancelButtonListener();

    }
    
	/** Close the box if cancelled
	 * @param evt 
	 */	
	private void targetServerWindowClosing(WindowEvent evt) 
	{
        // Unlike Cancel, this does not call setVisible(false); hiding comes from the frame's close
        // operation.
        ServerAuthentication.getInstance().cancelButtonListener();
    }
    
	/** Processes the Help button action
	 * @param evt 
	 */	
	private void targetAuthenticationHelpButtonActionPerformed(ActionEvent evt) 
	{
		// Locale.toString gives forms such as "en_US", and that string becomes a directory name
		// inside the help file path.
		String locale = Locale.getDefault().toString();
		if (locale == null)
			locale = "en_US";
		ProvisioningPluginMain.log.debug("help button clicked");
	   Boolean isUpgraded= Utils.isUpgraded(); 
	   String helpFile="";
		// Upgraded systems open a help page under a different directory and file name than fresh
		// configurations.
		if(isUpgraded){
		   helpFile = "/opt/novell/xad/plugin/config-lang/" + locale + "/html/b12rr337.html";
	   
		}
		else
		   helpFile = "/opt/novell/xad/plugin/lang/" + locale + "/html/bjsn2b4.html";
		Utils.launchHelp(helpFile);
    }
    
	/** Window focus listener. Does nothing.
	 * @param evt 
	 */		
	private void BringInFront(WindowEvent evt)
	{
	}
    	
	/** Method will update the target details when called
	 * @param servername String containing the server name or ip address
	 * @param username String contatining the username
	 * @param password String containing the password
     */
    public void updatetTargetDetails(String servername, String username, String password,
            String rootPassword, String port, boolean isSSL)
    {
		// Only the user name and password are written into the form fields.
		this.targetDomainUsernameTextField.setText(username);
		this.targetDomainPasswordField.setText(password);
    }

	/** Processes the window close button click
	 * @param evt 
	 */	
	private void targetServerWindowClosed(java.awt.event.WindowEvent evt)
    {                                                  
        ServerAuthentication.getInstance().cancelButtonListener();        
    }                                         

	 /**
	  * True only when the box is ticked and ServerAuthentication.checkStatus also returns true;
	  * after an upgrade the box is never added to the panel but still holds the state set in
	  * initComponents.
	  */
	 public boolean getCustomProvisioningState(){
       return (customProvisioning.isSelected() && ServerAuthentication.checkStatus());
    }

    protected JButton targetAuthenticationCancelButton;
    private JButton targetAuthenticationHelpButton;
    protected JButton targetAuthenticationOKButton;
	
    /**
     * getPassword returns a char array, which the OK handler turns into Strings for authentication
     * and for setValues.
     */
    protected JPasswordField targetDomainPasswordField;
    protected JLabel targetDomainPasswordLabel;
    protected JPanel targetServerPanel;
    protected JFrame targetServerFrame;    
    protected JLabel targetDomainUsernameLabel;
    protected JTextField targetDomainUsernameTextField;
	
	/**
	 * Parent and tree components are created only in their optional blocks in initComponents and
	 * remain null otherwise.
	 */
	protected JLabel targetParentAdminLabel;
	protected JLabel targetTreeAdminLabel;
		
	protected JLabel targetParentAdminPasswordLabel;
	protected JLabel targetTreeAdminPasswordLabel;
	
    protected JTextField targetParentAdminTextField;
	protected JTextField targetTreeAdminTextField;
	
    protected JPasswordField targetParentAdminPasswordField;
	protected JPasswordField targetTreeAdminPasswordField;
	
    private JCheckBox customProvisioning;
	private JSeparator jSeparator1;
	
	/**
	 * Both cursors are created once in initComponents and swapped by the OK handler around
	 * validation and login.
	 */
	protected Cursor hourglassCursor;
	protected Cursor normalCursor;

}
