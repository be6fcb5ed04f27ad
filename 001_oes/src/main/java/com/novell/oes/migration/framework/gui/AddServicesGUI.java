/*
 * A modal dialog lists service names in a one-column, read-only table and lets the user pick
 * several of them. showFrame stores the names and the caller, rebuilds the rows and shows the
 * dialog; because the dialog is modal, showFrame does not return until the dialog is hidden. OK
 * copies the picked names into selectedServices and passes them to the caller's
 * updateServiceSelection. It then posts three messages to the main window's whiteboard and, when
 * exactly one name was picked, offers to configure that service at once. Cancel clears the
 * selection, and getSelectedServices exposes the last result.
 */
package com.novell.oes.migration.framework.gui;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

public class AddServicesGUI extends javax.swing.JDialog
{
	/*
	 * Argument to this frame
	 */
	private String services[] = null;
	/**
	 * Null after Cancel or after OK with nothing picked; otherwise it holds the picked names in
	 * ascending row order. showFrame does not clear it.
	 */
	private String selectedServices[] = null;

	/**
	 * Replaced on every showFrame call; the OK handler uses it to pass on the selection and to
	 * configure a service.
	 */
	private MigrationMainGUI parent = null;

	/**
	 * The instance of this frame
	 */
	private static AddServicesGUI instance = new AddServicesGUI();

	/**
	 * Singleton pattern - private constructor
	 */
	private AddServicesGUI()
	{
		// The owner is read from the main window's static field once, when the singleton is built
		// at class initialisation.
		super(MigrationMainGUI.migrationMainGUI, true);
		initComponents();
	}

	/**
	 * Get the singleton instance of this frame
	 */
	public static AddServicesGUI getInstance()
	{
		return instance;
	}

	/**
	 * Set the services to be displayed in this frame
	 */
	public void showFrame(String[] services, MigrationMainGUI parent)
	{
		this.services = services;
		this.parent = parent;
		// The rows are rebuilt before the dialog is shown, so the table reflects the array passed
		// to this call and not an earlier one.
		refreshTable();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	/**
	 * Clear the table and add data from services<br/>
	 * Refresh the table
	 */
	private void refreshTable()
	{
		// Rows are removed from the last to the first, so indices not yet removed stay valid; with
		// 3 rows it removes 2, then 1, then 0.
		for (int i = servicesTable.getRowCount() - 1; i >= 0; i--)
		{
			((DefaultTableModel) servicesTable.getModel()).removeRow(i);
		}
		// A null array leaves the table empty.
		if (services != null)
		{
			DefaultTableModel model = (DefaultTableModel) servicesTable.getModel();
			for (String str : services)
				model.addRow(new Object[] { str });
			servicesTable.updateUI();
		}
	}

	private void initComponents()
	{
		//<editor-fold defaultstate="collapsed" desc="Generated Code">
		servicesScrollPane = new javax.swing.JScrollPane();
		servicesTable = new javax.swing.JTable();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/MainMessageBundle");
		setTitle(bundle.getString("ADD_SERVICES_TITLE"));
		setAlwaysOnTop(true);
		// The anonymous model reports every cell as a non-editable String; types and canEdit are
		// indexed by column, and there is only column 0.
		servicesTable.setModel(new DefaultTableModel(new Object[][]
		{
		},
		new String[]
		{
			"Service Name"
		})
		{

			Class[] types = new Class[]
			{
				String.class
			};
			boolean[] canEdit = new boolean[]
			{
				false
			};

			@Override
			public Class getColumnClass(int columnIndex)
			{
				return types[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				return canEdit[columnIndex];
			}
		});
		servicesScrollPane.setViewportView(servicesTable);
		servicesTable.getColumnModel().getColumn(0).setResizable(false);
		servicesTable.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		servicesTable.removeAll();
		if (services != null)
		{
			DefaultTableModel model = (DefaultTableModel) servicesTable.getModel();
			for (String str : services)
				model.addRow(new Object[] { str });
			servicesTable.updateUI();
		}
		okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"))); // NOI18N
		okButton.setMnemonic('o');
		okButton.setText(bundle.getString("OK"));
		// Not default-capable, so Enter does not act as a click on OK.
		okButton.setDefaultCapable(false);
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				okButtonActionPerformed(evt);
			}
		});

		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/cancel_16.png"))); // NOI18N
		cancelButton.setMnemonic('c');
		cancelButton.setText(bundle.getString("CANCEL_BUTTON")); // NOI18N
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(servicesScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addComponent(okButton)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(cancelButton)))
				.addContainerGap())
				);

		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addComponent(servicesScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 158, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(cancelButton)
				.addComponent(okButton))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		pack();
	}// </editor-fold>

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		selectedServices = null;
		setVisible(false);
	}

	private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Get selected row IDs
		int selRows[] = servicesTable.getSelectedRows();
		// With nothing selected, the dialog stays open and shows an error.
		if (selRows.length > 0)
		{
			// No row sorter is set, so view row indices from getSelectedRows also index the model.
			selectedServices = new String[selRows.length];
			// Copy data into array
			for (int i = 0; i < selRows.length; i++)
				selectedServices[i] = (String) servicesTable.getModel().getValueAt(selRows[i], 0);

			// The dialog is hidden before the selection is handed to the caller.
			setVisible(false);
			parent.updateServiceSelection(selectedServices);
			
			// These three whiteboard calls are made in this order; the middle one is the prompt
			// text.
			MigrationMainGUI.migrationMainGUI.updateWhiteBoard("--rm");
            MigrationMainGUI.migrationMainGUI.updateWhiteBoard("Click Yes to 'Configure' the selected service.");
            MigrationMainGUI.migrationMainGUI.updateWhiteBoard("--save");
            
            // Immediate configuration is offered only for a single pick; with two or more picks
            // there is no prompt.
            if (selRows.length == 1){
            	getUserComfirmation();
            }
		}
		else
		{
			selectedServices = null;
			JOptionPane.showMessageDialog(this, "Please select a service to add.", "Error", JOptionPane.OK_OPTION);
		}
	}

    private void getUserComfirmation(){
    	 int userOption = JOptionPane.showConfirmDialog(parent, 
 			"Do you want to configure the " + selectedServices[0] + " service now?", "Configure Service", 
 			JOptionPane.YES_NO_OPTION);
    	 // 0 is JOptionPane.YES_OPTION; No, or closing the prompt (-1), leaves the service
    	 // unconfigured.
    	 if (userOption == 0){
    		 parent.configureSelectedService(selectedServices[0]);
    	 }       		
    }
    
	// Getters
	public String[] getSelectedServices()
	{
		return selectedServices;
	}
	// Variables declaration - do not modify
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JScrollPane servicesScrollPane;
    private javax.swing.JTable servicesTable;
    // End of variables declaration
}
