/*
 * Swing form in which the user pairs CIFS shares of the source server with directory paths on the
 * target, then hands the pairs to the instance returned by CIFS.getCIFSInstance(). The
 * two-argument constructor builds the widgets and queues populatecifsShares on the event thread.
 * That method either runs two directory searches through CCIFSGetShares or reloads shares, server
 * contexts and earlier pairs from the plugin's stored cifsProperties, and then fills the share
 * combo box. The browse, add, update, Enter and delete handlers edit mapTableModel, where each row
 * holds one share name and one target path. OK copies the rows in order into the parallel
 * sourcePaths and targetPaths lists and passes them on through setValues; OK, Cancel and window
 * closing all end with windowClosed on that instance.
 */
package com.novell.oes.migration.cifs.gui;

import com.novell.ldap.LDAPException;
import com.novell.oes.migration.cifs.base.CIFSServicePlugin;
import com.novell.oes.migration.cifs.base.cifsProperties;
import com.novell.oes.migration.framework.base.MigUtils;
import com.novell.oes.migration.framework.base.MigrationFrameworkInterface;
import com.novell.oes.migration.framework.base.MigrationMain;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

/**
 * The no-argument constructor creates no widgets, so every handler below relies on the
 * two-argument constructor having run initComponents.
 */
@SuppressWarnings("serial")
public class CIFSDesign extends JFrame 
	{

	/** Creates new form CIFSDesign */
	public CIFSDesign() {
	}
	
	/**
	 * Frame used only as the owner of a modal prompt that asks for the source and target server
	 * contexts; the whole exchange happens inside its constructor.
	 */
	public class OptionPaneMultiple extends JFrame
		   {
		     public OptionPaneMultiple()
		     {
		       // The 5 is a column count for the preferred width, not a length limit on the text.
		       final JTextField sourceContext = new JTextField(5);
		       final JTextField targetContext = new JTextField(5);
		       
		       // JOptionPane stacks the items of a message array vertically, showing the strings
		       // as labels and the text fields as input components.
		       Object[] msg = {
		    		   bundle.getString("srcServerContext"), sourceContext,
		    		   bundle.getString("targetServerContext"),	targetContext};
		       
		       Object[] options = {bundle.getString("Ok"),bundle.getString("Cancel")};
		       
		       // Passing the localized Ok and Cancel strings as custom options replaces the
		       // default buttons, so the chosen button comes back as one of these objects.
		       JOptionPane op = new JOptionPane(msg, 
		                                        JOptionPane.QUESTION_MESSAGE,
		                                        JOptionPane.OK_CANCEL_OPTION,
		                                        null,
		                                        options);
		       // createDialog returns a modal dialog, so setVisible(true) blocks until a button is
		       // pressed or the dialog is closed; only after that is it disposed and the value
		       // read.
		       JDialog dialog = op.createDialog(this, bundle.getString("CIFS"));
		       dialog.setVisible(true);
		       dialog.dispose();
		       
		       // with custom options the pane returns the chosen option object, not an index
		       int result = Arrays.asList(options).indexOf(op.getValue());
		
		       // OK_OPTION is 0, which matches the position of the Ok string: Ok gives index 0 and
		       // enters this branch, Cancel gives 1, and closing the dialog leaves a value that is
		       // not in the list, so indexOf returns -1 and it is treated as cancel.
		       if(result == JOptionPane.OK_OPTION){
		    	   
		    	   // These outer fields are what the OK handler later passes to setValues, so
		    	   // typed contexts replace any read from the directory or from stored properties.
		    	   srcServerContext = sourceContext.getText();
		    	   destServerContext = targetContext.getText();
		    	   
		    	   MigrationMain.log.debug(sourceContext.getText() + " : " + targetContext.getText());
		                                           }
		   
		       else
		          {
		           MigrationMain.log.debug("Canceled");
		          }
		     }

	}		
	
	/**
	 * Builds the form, then fills the share list on the event thread after the constructor
	 * returns, so the form's buttons act only on a filled form.
	 */
	public CIFSDesign(CIFSServicePlugin cifsPlugin, MigrationFrameworkInterface mfw) {
		MigrationMain.log.debug("CIFSDesign:CIFSDesign() Entered");
		
		initComponents();
		this.cifsPlugin = cifsPlugin;
		// Restricts the Browse dialog to directories, so the target path put into the text field
		// is always a directory selection.
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// mapTableModel becomes the table's model with two columns: column 0 holds the share name
		// and column 1 the target path, and every handler reads and writes by these indexes.
		mapTable.setModel(mapTableModel);
		mapTableModel.addColumn(bundle.getString("Source_List"));
		mapTableModel.addColumn(bundle.getString("Target_List"));	
		
			try{	
				// Final copies of the parameters, so the anonymous Runnable below can capture
				// them.
				final CIFSServicePlugin tmpPlugin = cifsPlugin;
				final MigrationFrameworkInterface tmpFw = mfw;
				
				Runnable t = new Runnable() {
					@Override
					public void run() {
						try{
							// Any exception here is only logged. The catch below covers only
							// queueing the task.
							populatecifsShares(tmpPlugin, tmpFw);
						} catch(Exception e) {
							MigrationMain.log.debug("Exception in populatecifsShare() :" + e.toString());
						}
					}
				};
				
				// invokeLater only queues the task, so the directory searches and list filling
				// happen on the event thread after this constructor has returned.
				SwingUtilities.invokeLater(t);
				}
		
			catch (Exception e2){
			    MigrationMain.log.debug("Unwanted Exception :"+e2.toString());
		      					}	
			
			MigrationMain.log.debug("CIFSDesign:CIFSDesign() Exited");
	}
	
	/**
	 * Fills the form's share lists, server contexts and, for stored properties, the mapping table,
	 * then loads the share names into the combo box.
	 */
	public void populatecifsShares(CIFSServicePlugin cifsPlugin, MigrationFrameworkInterface mfw) throws LDAPException  {
		try {
			MigrationMain.log.debug("CIFSDesign:populatecifsShares Entered()");
			// With no properties on the plugin, shares and server DNs come from two directory
			// searches and the table stays empty; otherwise shares, contexts and earlier mappings
			// are all read from the stored properties.
			if(cifsPlugin.getCifsProperties() == null){
				MigrationMain.log.debug("populatecifsShares:cifsProperties is null");
				// Only this branch sets the policy selection list; in the other branch it stays as
				// it is, null on a new form, and the OK handler turns null into an empty list.
				selectPasswdPolicyList = new Vector<String>();
				cifsShares = new CCIFSGetShares();
				
				// Host, bind user, password, SSL flag and port for both servers come from the
				// framework's source and target authentication data.
				String sourceHost = mfw.getSourceAuthData().getIpAddress();
				String sourceLogDn = mfw.getSourceAuthData().getUserName();
				String sourcePswd = mfw.getSourceAuthData().getPassword();
				boolean srcSSLEnabled = mfw.getSourceAuthData().getSSL();
				int sourcePort = mfw.getSourceAuthData().getPort();
				String targetHost = mfw.getTargetAuthData().getIpAddress();
				String targetLogDn = mfw.getTargetAuthData().getUserName();
				String targetPswd = mfw.getTargetAuthData().getPassword();
				boolean tgtSSLEnabled = mfw.getTargetAuthData().getSSL();
				int targetPort = mfw.getTargetAuthData().getPort();
				
				// Mode 0 gets the source credentials. The share lists are read right after this
				// call and before the target search with mode 1 runs.
				cifsShares.MigSearchDir(0, sourceHost, sourceLogDn, sourcePswd, sourcePort, srcSSLEnabled);
				m_cifsShareList = CCIFSGetShares.GetCIFSShareList();
				m_cifsShareNameList = CCIFSGetShares.GetCIFSShareNameList();
				cifsShares.MigSearchDir(1, targetHost, targetLogDn, targetPswd, targetPort, tgtSSLEnabled);
				
				// The full server DNs are read only after both searches have run, and become the
				// contexts that OK passes on.
				srcServerContext = CCIFSGetShares.GetSourceServerFullDN();
				destServerContext = CCIFSGetShares.GetDestServerFullDN();
			
				cifsPlugin.setCifsProperties(m_cifsProperties);
				
			}else{
				
				MigrationMain.log.debug("populatecifsShares:cifsProperties is not null");
				// Stored state is read directly from the properties object's public fields.
				m_cifsProperties = cifsPlugin.getCifsProperties();
					m_cifsShareList = m_cifsProperties.m_cifsShares;
					m_cifsShareNameList = m_cifsProperties.m_cifsShareNames;
					
					srcServerContext = m_cifsProperties.srcServerContext;
					destServerContext = m_cifsProperties.destServerContext;
					
					MigrationMain.log.debug("SrcServerContxt " + srcServerContext);
					MigrationMain.log.debug("DestServerContxt " + destServerContext);
					
					// A project saved without mappings loads its path lists as null; the empty
					// lists of this form are kept then.
					if (m_cifsProperties.sourcePaths != null) {
						// From here the form holds the same list objects as the properties, so the
						// clear() and add() calls in the OK handler also rewrite the stored lists.
						sourcePaths = m_cifsProperties.sourcePaths;
						targetPaths = m_cifsProperties.targetPaths;
					}
				
					// Rows pair the lists by index, so targetPaths must be at least as long as
					// sourcePaths. For example, sources [VOL1, DATA] and targets [/srv/a, /srv/b]
					// give the rows (VOL1, /srv/a) and (DATA, /srv/b).
					for(int k=0;k<sourcePaths.size();k++){
					mapTableModel.addRow(new Object[] {sourcePaths.get(k), targetPaths.get(k)});	
					}
			}
			
			// An empty or missing name list leaves a single placeholder entry and disables Browse,
			// so the combo box is never left without an item.
			if(m_cifsShareNameList==null || m_cifsShareNameList.size()==0){
				sourceComboBox.addItem(bundle.getString("EMPTY_SHARES"));
				browseButton.setEnabled(false);
			} else{
					for(int i=0;i<m_cifsShareNameList.size();i++){
						sourceComboBox.addItem(m_cifsShareNameList.get(i));
						MigrationMain.log.debug("Share " +  i + "=  " + m_cifsShareNameList.get(i));
					}
			}
		
			MigrationMain.log.debug("CIFSDesign:populatecifsShares Exited()");
			
		} catch(com.novell.ldap.LDAPException e) {
			throw new LDAPException();
		} catch(Exception e) {
			MigrationMain.log.debug("CIFSDesign:Error " + e.toString());
		}		
	}
	
	/**
	 * Initializes all the  Components
	 */
	private void initComponents() {
		// Every widget is created before any listener or layout code, so the blocks below can
		// refer to any of them.
		jPanel1 = new JPanel();
		helpLabel = new JLabel();
		targetLabel = new JLabel();
		sourceLabel = new JLabel();
		jTabbedPane1 = new JTabbedPane();
		jPanel2 = new JPanel();
		jScrollPane1 = new JScrollPane();
		mapTable = new JTable();
		browseButton = new JButton();
		addButton = new JButton();
		updateButton = new JButton();
		deleteButton = new JButton();
		sourceComboBox = new JComboBox<String>();
		targetTextField = new JTextField();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jPanel3 = new JPanel();
		selectall = new JButton();
		clearall = new JButton();
		jLabel4 = new JLabel();
		jScrollPane2 = new JScrollPane();
		jPanel4 = new JPanel();
		helpButton = new JButton();
		cancelButton = new JButton();
		OKButton = new JButton();

		//======== this ========
		setIconImage(Toolkit.getDefaultToolkit().getImage("com/novell/oes/migration/cifs/gui/resources/n_red.png"));
		// Closing the window only tells the CIFS instance; no default close operation is set here,
		// so the JFrame default of hiding the window applies.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				formWindowClosing(e);
			}
		});

		//======== jPanel1 ========
		{
			//---- helpLabel ----
			helpLabel.setFont(new java.awt.Font("Dialog",Font.PLAIN, 10));
		}

		//======== jPanel1 ========
		{

			//======== jTabbedPane1 ========
			{

				//======== jPanel2 ========
				{

					//======== jScrollPane1 ========
					{

						//---- mapTable ----
						mapTable.setModel(new DefaultTableModel(
							new Object[][] {
								{null, null},
								{null, null},
								{null, null},
								{null, null},
							},
							new String[] {
								"Source List", "Target List"
							}
						));
						// The listener belongs to the JTable rather than its model, so it keeps
						// working after the constructor swaps the four-row placeholder model for
						// mapTableModel.
						mapTable.addMouseListener(new MouseAdapter() {
							@Override
							public void mouseClicked(MouseEvent e) {
								mapTableMouseClicked(e);
							}
						});
						jScrollPane1.setViewportView(mapTable);
					}

					//---- browseButton ----
					browseButton.setMnemonic('b');
					browseButton.setText("Browse");
					browseButton.setPreferredSize(new java.awt.Dimension(56, 24));
					browseButton.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							browseButtonActionPerformed(e);
						}
					});

					//---- addButton ----
					addButton.setMnemonic('d');
					addButton.setText("Add");
					// Add, Update and Delete start disabled. Browse enables Add or Update, and a
					// table click enables Update and Delete.
					addButton.setEnabled(false);
					addButton.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							addButtonActionPerformed(e);
						}
					});

					//---- updateButton ----
					updateButton.setMnemonic('u');
					updateButton.setText("Update");
					updateButton.setEnabled(false);
					updateButton.setPreferredSize(new java.awt.Dimension(56, 24));
					updateButton.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							updateButtonActionPerformed(e);
						}
					});

					//---- deleteButton ----
					deleteButton.setMnemonic('l');
					deleteButton.setText("Delete");
					deleteButton.setEnabled(false);
					deleteButton.setPreferredSize(new java.awt.Dimension(56, 24));
					deleteButton.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							deleteButtonActionPerformed(e);
						}
					});

					//---- targetTextField ----
					targetTextField.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							targetTextFieldActionPerformed(e);
						}
					});

					//---- jLabel1 ----
					jLabel1.setText("Source");

					//---- jLabel2 ----
					jLabel2.setText("Target");

					//---- jLabel3 ----
					jLabel3.setText("Select the Volume from Source drop down list and Browse to give its path on Target");

					// Horizontally, the labels, combo box, text field and table sit to the left of
					// a column holding the four action buttons. Vertically, the instruction label
					// comes first, then the source row, then the target row, then the buttons
					// beside the table.
					javax.swing.GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
					jPanel2.setLayout(jPanel2Layout);
					jPanel2Layout.setHorizontalGroup(
							jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(jPanel2Layout.createSequentialGroup()
									.addContainerGap()
									.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
											.addComponent(jLabel3)
											.addGroup(jPanel2Layout.createSequentialGroup()
													.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
															.addGroup(jPanel2Layout.createSequentialGroup()
																	.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
																			.addComponent(jLabel1)
																			.addComponent(jLabel2))
																			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																			.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
																					.addComponent(sourceComboBox, 0, 508, Short.MAX_VALUE)
																					.addComponent(targetTextField, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)))
																					.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 561, Short.MAX_VALUE))
																					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, GroupLayout.PREFERRED_SIZE)
																					.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
																							.addComponent(addButton, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
																							.addComponent(browseButton, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
																							.addComponent(updateButton, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
																							.addComponent(deleteButton, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE))))
																							.addContainerGap())
					);
					jPanel2Layout.setVerticalGroup(
							jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
									.addContainerGap()
									.addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
											.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
											.addComponent(sourceComboBox, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
											.addGap(18, 18, 18)
											.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
													.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
													.addComponent(browseButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
													.addComponent(targetTextField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
													.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
															.addGroup(jPanel2Layout.createSequentialGroup()
																	.addComponent(addButton)
																	.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																	.addComponent(updateButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																	.addGap(18, 18, 18)
																	.addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																	.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE))
																	.addContainerGap())
					);
				}
				jTabbedPane1.addTab("CIFS Shares", jPanel2);


				//======== jPanel3 ========
				{

					//---- selectall ----
					selectall.setMnemonic('s');
					selectall.setText("Select All");
					selectall.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							selectallActionPerformed(e);
						}
					});

					//---- clearall ----
					clearall.setMnemonic('e');
					clearall.setText("Clear All");
					clearall.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							clearallActionPerformed(e);
						}
					});

					//======== jScrollPane2 ========
					{
						jScrollPane2.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));

						//======== jPanel4 ========
						{
							jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.Y_AXIS));
						}
						jScrollPane2.setViewportView(jPanel4);
					}

					javax.swing.GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
					jPanel3.setLayout(jPanel3Layout);
					jPanel3Layout.setHorizontalGroup(
							jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(jPanel3Layout.createSequentialGroup()
									.addContainerGap()
									.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
											.addComponent(jLabel4)
											.addGroup(jPanel3Layout.createSequentialGroup()
													.addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 554, GroupLayout.PREFERRED_SIZE)
													.addGap(18, 18, 18)
													.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
															.addComponent(selectall, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
															.addComponent(clearall, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE))))
															.addContainerGap())
					);
					jPanel3Layout.setVerticalGroup(
							jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(jPanel3Layout.createSequentialGroup()
									.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
											.addGroup(jPanel3Layout.createSequentialGroup()
													.addGap(17, 17, 17)
													.addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 19, Short.MAX_VALUE)
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
													.addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE))
													.addGroup(jPanel3Layout.createSequentialGroup()
															.addGap(119, 119, 119)
															.addComponent(selectall, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
															.addGap(67, 67, 67)
															.addComponent(clearall)))
															.addContainerGap())
					);
				}


				//---- helpButton ----
				helpButton.setMnemonic('h');
				helpButton.setText("Help");
				helpButton.setPreferredSize(new java.awt.Dimension(56, 24));
				helpButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						helpButtonActionPerformed(e);
					}
				});

				//---- cancelButton ----
				cancelButton.setMnemonic('c');
				cancelButton.setText("Cancel");
				cancelButton.setPreferredSize(new java.awt.Dimension(56, 24));
				cancelButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						cancelButtonActionPerformed(e);
					}
				});

				//---- OKButton ----
				OKButton.setMnemonic('o');
				OKButton.setText("OK");
				OKButton.setPreferredSize(new java.awt.Dimension(56, 24));
				OKButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						OKButtonActionPerformed(e);
					}
				});

				// The tabbed pane fills the top, with Help on the left and OK and Cancel on the
				// right below it, followed by the three status labels.
				javax.swing.GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
				jPanel1.setLayout(jPanel1Layout);
				jPanel1Layout.setHorizontalGroup(
						jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(jPanel1Layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(jPanel1Layout.createSequentialGroup()
												.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(helpLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 652, Short.MAX_VALUE)
														.addComponent(targetLabel)
														.addComponent(sourceLabel))
														.addGap(56, 56, 56))
														.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
																		.addComponent(helpButton, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addComponent(OKButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
																		.addGap(18, 18, 18)
																		.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
																		.addContainerGap())
																		.addComponent(jTabbedPane1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 696, GroupLayout.PREFERRED_SIZE))))
				);
				jPanel1Layout.setVerticalGroup(
						jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(jPanel1Layout.createSequentialGroup()
								.addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(helpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(OKButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(helpLabel)
										.addGap(72, 72, 72)
										.addComponent(sourceLabel)
										.addGap(31, 31, 31)
										.addComponent(targetLabel)
										.addContainerGap())
				);
			}

			// The content pane holds only jPanel1, and pack() sizes the frame to the preferred
			// sizes given in these layouts.
			javax.swing.GroupLayout layout = new GroupLayout(getContentPane());
			getContentPane().setLayout(layout);
			layout.setHorizontalGroup(
					layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			);
			layout.setVerticalGroup(
					layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 389, GroupLayout.PREFERRED_SIZE)
			);
			pack();
		}
	}

	/**
	 * Shows the directory chooser. On approval it puts the chosen path in the text field and
	 * enables Update if the selected share already has a row, or Add if it does not; the table
	 * itself is not changed here.
	 */
	private void browseButtonActionPerformed(ActionEvent evt) {
		int dialogValue = fileChooser.showOpenDialog(this);
		
		if(dialogValue == JFileChooser.APPROVE_OPTION) {
			targetTextField.setText(fileChooser.getSelectedFile().toString());
			
			int isRowFound = -1;
			
			// Compares each row's share name with the selected combo entry. The loop does not stop
			// early, so if two rows match, the last one wins.
			for(int i = 0;i < mapTableModel.getRowCount();i++) {
				if(mapTableModel.getValueAt(i, 0).toString().equals(sourceComboBox.getSelectedItem().toString())) {
					isRowFound = i;
				}
			}
			
			if(isRowFound != -1) {
				updateButton.setEnabled(true);
			} else {
				addButton.setEnabled(true);
			}
		}
		
	}

	/**
	 * Pressing Enter in the text field saves a non-empty path directly: it overwrites the target
	 * of the selected share's row, or appends a new row, and then clears the field.
	 */
	private void targetTextFieldActionPerformed(ActionEvent evt) {
		if(!((targetTextField.getText()).equals(""))) {
			int isRowFound = -1;

			for(int i = 0;i < mapTableModel.getRowCount();i++) {
				if(mapTableModel.getValueAt(i, 0).toString().equals(sourceComboBox.getSelectedItem().toString())) {
					isRowFound = i;
				}
			}

			if(isRowFound != -1) {
				// Updating the existing row instead of appending keeps at most one row per share
				// among the rows added through this form.
				mapTableModel.setValueAt(targetTextField.getText(), isRowFound, 1);
			} else {
				mapTableModel.addRow(new Object[] {sourceComboBox.getSelectedItem().toString(), targetTextField.getText()});
			}
			targetTextField.setText("");	
		}			

	}

	/**
	 * Syncs the combo box to the clicked row, so a later Browse, Update or Enter acts on that
	 * row's share.
	 */
	private void mapTableMouseClicked(MouseEvent evt) {
		if(mapTable.getSelectedRow()!=-1) {
			deleteButton.setEnabled(true);
			updateButton.setEnabled(true);
			// The combo box is not editable, so if the row's share name is not among its items,
			// setSelectedItem leaves the current selection unchanged.
			sourceComboBox.setSelectedItem(mapTableModel.getValueAt(mapTable.getSelectedRow(), 0));    
		} else {
			 deleteButton .setEnabled(false);
			 updateButton .setEnabled(false);
		}
	}

	/**
	 * An empty path is rejected with an error dialog. Otherwise it works like Enter: it overwrites
	 * an existing row for the selected share or appends one, then clears the field and disables
	 * Add until the next Browse.
	 */
	private void addButtonActionPerformed(ActionEvent evt) {
		if(targetTextField.getText().equals("")) {
			JOptionPane.showMessageDialog(this, bundle.getString("target_location_add"), "Error", 
					JOptionPane.ERROR_MESSAGE);
		} else {
			int isRowFound = -1;
			
			for(int i = 0;i < mapTableModel.getRowCount();i++) {
				if(mapTableModel.getValueAt(i, 0).toString().equals(sourceComboBox.getSelectedItem().toString())) {
					isRowFound = i;
				}
			}
			
			if(isRowFound != -1) {
				mapTableModel.setValueAt(targetTextField.getText(), isRowFound, 1);
			} else {
				mapTableModel.addRow(new Object[] {sourceComboBox.getSelectedItem().toString(), targetTextField.getText()});
			}
			targetTextField.setText("");
			addButton.setEnabled(false);
		}		
	}

	/**
	 * No row sorter is installed, so the selected view row is also the model row being removed;
	 * after the removal, all three edit buttons are disabled until the next click or Browse.
	 */
	private void deleteButtonActionPerformed(ActionEvent evt) {
		if(mapTable.getSelectedRow()!=-1) {
			mapTableModel.removeRow(mapTable.getSelectedRow());
			updateButton .setEnabled(false);
			addButton    .setEnabled(false);
			deleteButton .setEnabled(false);
		} else {
			JOptionPane.showMessageDialog(this, bundle.getString("select_row_delete"), "Error", 
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Needs both an existing row for the selected share and a non-empty path, and shows a
	 * different error dialog when either is missing. For example, selecting a share with no row
	 * gives the select_row_update message even if a path was typed.
	 */
	private void updateButtonActionPerformed(ActionEvent evt) {		
		int isRowFound = -1;
		
		for(int i = 0;i < mapTableModel.getRowCount();i++) {
			if(mapTableModel.getValueAt(i, 0).toString().equals(sourceComboBox.getSelectedItem().toString())) {
				isRowFound = i;
			}
		}
		
		if(isRowFound != -1) {
			if(targetTextField.getText().equals("")) {
				JOptionPane.showMessageDialog(this, bundle.getString("target_location_update"), "Error", 
						JOptionPane.ERROR_MESSAGE);
			}else {
				mapTableModel.setValueAt(targetTextField.getText(), isRowFound, 1);
				targetTextField.setText("");
				updateButton .setEnabled(false);
			}
		} else {
			JOptionPane.showMessageDialog(this, bundle.getString("select_row_update"), "Error", 
					JOptionPane.ERROR_MESSAGE);
		}

	}		

	private void OKButtonActionPerformed(ActionEvent evt) {		
		// The lists are rebuilt from scratch so they mirror the table exactly: row i becomes
		// sourcePaths[i] and targetPaths[i].
		sourcePaths.clear();
		targetPaths.clear();
		for(int i=0;i<mapTableModel.getRowCount();i++) {
			sourcePaths.add(mapTableModel.getValueAt(i, 0).toString());
			targetPaths.add(mapTableModel.getValueAt(i, 1).toString());

		}
		// Sends the share list, the paired paths, the policy list, a copy of the selected policies
		// (an empty list when none were ever set) and both server contexts.
		CIFS.getCIFSInstance().setValues(m_cifsShareList, sourcePaths,targetPaths, m_PasswordPolicies, 
				selectPasswdPolicyList == null ? new ArrayList<String>() : new ArrayList<String>(selectPasswdPolicyList),
				srcServerContext, destServerContext);
		
		// Values are set before CIFSOKButtonListener runs, and windowClosed is called last, after
		// the form is hidden.
		CIFS.getCIFSInstance().CIFSOKButtonListener();
		this.setVisible(false);
		MigrationMain.log.debug("CIFSDesign:OK Button Clicked: " + CIFS.getCIFSInstance().toString());
		CIFS.getCIFSInstance().windowClosed();
	}

	/**
	 * Cancel passes nothing to setValues, so edits made in the table since the last OK are not
	 * sent on.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt) {
		this.setVisible(false);
		MigrationMain.log.debug("on cancel click event of CIFS " + CIFS.getCIFSInstance().toString());
		CIFS.getCIFSInstance().windowClosed();
	}

	/**
	 * Unlike Cancel, this handler does not hide the window itself; it relies on the frame's close
	 * behaviour and only notifies the CIFS instance.
	 */
	private void formWindowClosing(WindowEvent evt) {
		MigrationMain.log.debug("on close event of CIFS " + CIFS.getCIFSInstance().toString());
		CIFS.getCIFSInstance().windowClosed();
	}

	private void selectallActionPerformed(ActionEvent evt) {
	}
	
	private void clearallActionPerformed(ActionEvent evt) {
	}
	
	/* Method which gets invoked on Help Button Click.
	 * The CIFS help file is launched in the default browser using MigUtils launchHelp()
	 * method with the path of the help file as the parameter*/

	private void helpButtonActionPerformed(ActionEvent evt) {
		MigrationMain.log.debug("CIFSDesign:Help Entered");
		MigUtils.launchHelp("/opt/novell/migration/cgui/help/en/mig_cifs.html");
		MigrationMain.log.debug("CIFSDesign:Help Exited");
	}


	private javax.swing.JButton   OKButton;
	private javax.swing.JButton   addButton;
	private javax.swing.JButton   browseButton;
	private javax.swing.JButton   cancelButton;
	private javax.swing.JButton   clearall;
	private javax.swing.JButton   deleteButton;
	private javax.swing.JButton   helpButton;
	private javax.swing.JLabel    helpLabel;
	private javax.swing.JLabel    jLabel1;
	private javax.swing.JLabel    jLabel2;
	private javax.swing.JLabel    jLabel3;
	private javax.swing.JLabel    jLabel4;
	private javax.swing.JPanel    jPanel1;
	private javax.swing.JPanel    jPanel2;
	private javax.swing.JPanel    jPanel3;
	private javax.swing.JPanel    jPanel4;
	private javax.swing.JScrollPane    jScrollPane1;
	private javax.swing.JScrollPane    jScrollPane2;
	private javax.swing.JTabbedPane    jTabbedPane1;
	private javax.swing.JTable    mapTable;
	private javax.swing.JButton   selectall;
	private javax.swing.JComboBox sourceComboBox;
	private javax.swing.JLabel    sourceLabel;
	private javax.swing.JLabel    targetLabel;
	private javax.swing.JTextField    targetTextField;
	private javax.swing.JButton   updateButton;
	private JCheckBox[] PwdPolicyCheckbox = new JCheckBox[256];

	private JFileChooser fileChooser = new JFileChooser();	
	/**
	 * Backing model for mapTable. It is created at field initialization, so it already exists when
	 * the constructor attaches it and adds the two columns.
	 */
	private DefaultTableModel mapTableModel = new DefaultTableModel();
	private String mapping[][]=new String [5][5];
	public CIFSServicePlugin cifsPlugin = null;
	private CCIFSGetShares cifsShares = null; 
	/**
	 * Parallel lists in which index k of each list forms one mapping. OK refills them from the
	 * table, and stored properties may replace them with their own list objects.
	 */
	protected ArrayList<String> sourcePaths = new ArrayList<String>();
	protected ArrayList<String> targetPaths = new ArrayList<String>();
	protected ArrayList<String> m_PasswordPolicies = new ArrayList<String>();
	/**
	 * The full share list is passed to setValues, while the name list supplies the combo box
	 * entries that the table rows refer to.
	 */
	public Vector<String> m_cifsShareList = null;
	public Vector<String> m_cifsShareNameList = null;
	public Vector<String> m_PasswdPolicyList = null;
	/**
	 * Null unless the directory-search branch of populatecifsShares ran; the OK handler copies it
	 * into a new ArrayList or uses an empty one.
	 */
	public Vector<String> selectPasswdPolicyList = null;
	/**
	 * Set by populatecifsShares from the directory or stored properties, and overwritten by the
	 * OptionPaneMultiple prompt when the user confirms it.
	 */
	protected String srcServerContext = null, destServerContext = null;
	public cifsProperties m_cifsProperties = null;
	/**
	 * Loaded during field initialization, before any constructor body runs, so the constructor and
	 * the inner prompt can read column titles and messages from it.
	 */
	ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/cifs/gui/resources/messages/cifs");
}
