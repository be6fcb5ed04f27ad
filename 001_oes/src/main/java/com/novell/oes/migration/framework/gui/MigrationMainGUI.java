/*
 * Builds and drives the main window of the migration tool. launchGUI makes the single instance on
 * the event dispatch thread. Menu items and buttons call into MigController, and the controller
 * and migration threads report back through public methods such as setTableDataRow,
 * setServiceStatus, setupStateGUI and migrateDone, which pass their Swing work to the event
 * dispatch thread through runOnEDT. The services table model is the shared record of which
 * services are added and configured; button state, the saved service list and the progress tree
 * are all derived from it. The flags read by updateButtons hold the rest of the window state.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.AbstractModel;
import com.novell.oes.migration.framework.base.AbstractServicePlugin;
import com.novell.oes.migration.framework.base.MigConfModel;
import com.novell.oes.migration.framework.base.MigController;
import com.novell.oes.migration.framework.base.MigErrorsEnum;
import com.novell.oes.migration.framework.base.MigHistory;
import com.novell.oes.migration.framework.base.MigProgress;
import com.novell.oes.migration.framework.base.MigService;
import com.novell.oes.migration.framework.base.MigThread;
import com.novell.oes.migration.framework.base.MigrationException;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.MigrationStateEnum;
import com.novell.oes.migration.framework.base.MigrationStrings;
import com.novell.oes.migration.framework.base.ScenariosEnum;
import com.novell.oes.migration.framework.base.utilities.MigLdapAuthenticate;
import com.novell.oes.migration.framework.gui.controllers.OverallMigrationController;
import com.novell.oes.migration.framework.gui.controllers.ServiceMigrationController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The main window of the migration tool. Every job starts here and goes through the MigController:
 * source and target login, adding, configuring, migrating and syncing services, schedules, e-mail,
 * logs, summaries, projects and Transfer ID. The controller and the migration threads call back
 * into it from any thread; such calls are handed to the event dispatch thread.
 */
public class MigrationMainGUI extends javax.swing.JFrame {

	/**
	 * The one window. Set by the constructor, before AddServicesGUI and the login dialogs are
	 * loaded, as they use it as their owner when they are built.
	 */
	static MigrationMainGUI migrationMainGUI = null;

	/**
	 * Global key of the project file that holds the names of the services in the table, in table
	 * order (saveGUIProperties). The plugins save their own data only once configured.
	 */
	static final String SERVICE_LIST_KEY = "GUIServiceList";

	/**
	 * Classpath folder of the icons, loaded with getClass().getResource.
	 */
	private static final String RESOURCES = "/com/novell/oes/migration/framework/gui/resources/";

	private MigController controller;
	private ResourceBundle bundle;

	/** Whiteboard text remembered by "--save" and restored by "--last". */
	private String savedWhiteBoardText = "";

	/** Set by setTransferID: both servers are logged in. */
	private boolean serversAuthenticated = false;
	/**
	 * Set when Migrate is pressed; cleared when the start fails, by updateGUIForMigrateStop and by
	 * resetGUI.
	 */
	private boolean migrating = false;
	/**
	 * Set when Sync is pressed; cleared when the start fails, by syncDone and by resetGUI.
	 */
	private boolean syncing = false;
	/**
	 * Set while the Transfer ID wizard is open (disableButtonsOnTransferID) and cleared when it is
	 * cancelled.
	 */
	private boolean transferIDRunning = false;
	/**
	 * Once set by a cancelled wizard whose precheck had begun, Add and Migrate stay disabled until
	 * resetGUI clears it.
	 */
	private boolean transferIDPrecheckStarted = false;

	/** Progress tree node of each service in the table, by service name. */
	private HashMap<String, DefaultMutableTreeNode> progressNodes = new HashMap<String, DefaultMutableTreeNode>();

	/**
	 * Package-visible so ElapsedTimeHandler can write the overall elapsed time label.
	 */
	ServiceInfoTreeView serviceInfoTreeView;
	private ServiceMigrationView serviceMigrationView;
	private OverallMigrationController overallMigrationController;
	private ServiceMigrationController serviceMigrationController;

	public static MigrationMainGUI getInstance() {
		// Null until the constructor has run.
		return migrationMainGUI;
	}

	/**
	 * Builds and shows the window on the event dispatch thread and returns it.
	 */
	public static MigrationMainGUI launchGUI(final MigController c) {
		// Waits for the window to be built, so the returned instance is set when the call comes
		// from another thread. If invokeAndWait fails, the error is only logged.
		runAndWait(new Runnable() {
			public void run() {
				new MigrationMainGUI(c).setVisible(true);
			}
		});
		return migrationMainGUI;
	}

	private MigrationMainGUI(MigController c) {
		migrationMainGUI = this;
		controller = c;
		initComponents();
		// Must follow initComponents, which creates both views and the buttons that updateButtons
		// reads.
		overallMigrationController = new OverallMigrationController(serviceInfoTreeView, controller.getGlobalProgress());
		serviceMigrationController = new ServiceMigrationController();
		serviceMigrationController.addView(serviceMigrationView);
		updateTitle();
		updateButtons();
	}

	private void initComponents() {
		bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/MainMessageBundle");
		// Closing goes through exitApplication, which releases the project lock and connections
		// before System.exit.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitApplication();
			}
		});

		// Project menu
		JMenuBar menuBar = new JMenuBar();
		JMenu projectMenu = new JMenu(bundle.getString("MENU_FILE"));
		projectMenu.setMnemonic('f');
		JMenuItem newProjectItem = new JMenuItem(bundle.getString("MENU_NEW_PROJECT"));
		newProjectItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				newProjectActionPerformed();
			}
		});
		JMenuItem openProjectItem = new JMenuItem(bundle.getString("MENU_OPEN_PROJECT"));
		openProjectItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				openProjectActionPerformed();
			}
		});
		JMenuItem saveProjectItem = new JMenuItem(bundle.getString("MENU_SAVE_PROJECT"));
		saveProjectItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveProjectActionPerformed();
			}
		});
		JMenuItem exitItem = new JMenuItem(bundle.getString("MENU_EXIT"));
		exitItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitApplication();
			}
		});
		projectMenu.add(newProjectItem);
		projectMenu.add(openProjectItem);
		projectMenu.add(saveProjectItem);
		projectMenu.addSeparator();
		projectMenu.add(exitItem);
		menuBar.add(projectMenu);
		setJMenuBar(menuBar);

		// Source and target servers
		sourceButton = new JButton(bundle.getString("SOURCE_BUTTON"), new ImageIcon(getClass().getResource(RESOURCES + "source-red.png")));
		sourceButton.setMnemonic('s');
		sourceButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				sourceButtonActionPerformed();
			}
		});
		targetButton = new JButton(bundle.getString("TARGET_BUTTON"), new ImageIcon(getClass().getResource(RESOURCES + "source-red.png")));
		targetButton.setMnemonic('t');
		targetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				targetButtonActionPerformed();
			}
		});
		sourceLabel = new JLabel(" ");
		targetLabel = new JLabel(" ");
		// Two rows: the server buttons on top and, under each one, its label.
		JPanel serverPanel = new JPanel(new GridLayout(2, 2, 10, 2));
		serverPanel.add(sourceButton);
		serverPanel.add(targetButton);
		serverPanel.add(sourceLabel);
		serverPanel.add(targetLabel);

		whiteBoardTextArea = new JTextArea(4, 40);
		whiteBoardTextArea.setEditable(false);
		whiteBoardTextArea.setLineWrap(true);
		whiteBoardTextArea.setWrapStyleWord(true);
		JScrollPane whiteBoardScrollPane = new JScrollPane(whiteBoardTextArea);

		JPanel topPanel = new JPanel(new BorderLayout(10, 0));
		topPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		topPanel.add(serverPanel, BorderLayout.WEST);
		topPanel.add(whiteBoardScrollPane, BorderLayout.CENTER);

		// Services table
		ServiceTableModel.tableModel = new DefaultTableModel(new Object[] { "", bundle.getString("SERVICE_COLUMN"),
				bundle.getString("STATUS_COLUMN"), bundle.getString("DEPENDENCIES_COLUMN") }, 0) {
			public Class getColumnClass(int columnIndex) {
				return columnIndex == 0 ? Icon.class : String.class;
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};
		// The same model object is held in ServiceTableModel.tableModel.
		servicesTable = new JTable(ServiceTableModel.tableModel);
		servicesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		servicesTable.getColumnModel().getColumn(0).setMaxWidth(24);
		servicesTable.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				// Acts once the selection settles: shows that service's progress and refreshes the
				// buttons.
				if (!evt.getValueIsAdjusting()) {
					showServiceProgress(getSelectedService());
					updateButtons();
				}
			}
		});

		// All these buttons share buttonListener, which dispatches on the event source.
		addButton = createButton("ADD_BUTTON", 'a');
		configureButton = createButton("CONFIGURE_BUTTON", 'c');
		summaryButton = createButton("SUMMARY_BUTTON", 'u');
		migrateButton = createButton("MIGRATE_BUTTON", 'm');
		syncButton = createButton("SYNC_BUTTON", 'y');
		stopButton = createButton("STOP_BUTTON", 'o');
		transferIDButton = createButton("TRANSFER_ID_BUTTON", 'i');
		scheduleButton = createButton("SCHEDULE_BUTTON", 'h');
		emailButton = createButton("EMAIL_BUTTON", 'e');
		logsButton = createButton("LOGS_BUTTON", 'l');
		projectSummaryButton = createButton("PROJECT_SUMMARY_BUTTON", 'p');

		JPanel serviceButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		serviceButtonPanel.add(addButton);
		serviceButtonPanel.add(configureButton);
		serviceButtonPanel.add(summaryButton);
		serviceButtonPanel.add(migrateButton);
		serviceButtonPanel.add(syncButton);
		serviceButtonPanel.add(stopButton);
		serviceButtonPanel.add(transferIDButton);

		JPanel servicesPanel = new JPanel(new BorderLayout());
		servicesPanel.add(new JScrollPane(servicesTable), BorderLayout.CENTER);
		servicesPanel.add(serviceButtonPanel, BorderLayout.SOUTH);

		// Progress
		serviceInfoTreeView = new ServiceInfoTreeView();
		serviceMigrationView = new ServiceMigrationView();
		JPanel progressPanel = new JPanel(new GridLayout(1, 2, 8, 0));
		progressPanel.add(serviceInfoTreeView.panel);
		progressPanel.add(serviceMigrationView.panel);

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, servicesPanel, progressPanel);
		splitPane.setResizeWeight(0.5);

		JPanel projectButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		projectButtonPanel.add(scheduleButton);
		projectButtonPanel.add(emailButton);
		projectButtonPanel.add(logsButton);
		projectButtonPanel.add(projectSummaryButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(topPanel, BorderLayout.NORTH);
		getContentPane().add(splitPane, BorderLayout.CENTER);
		getContentPane().add(projectButtonPanel, BorderLayout.SOUTH);
		setSize(900, 680);
		setLocationRelativeTo(null);
	}

	private JButton createButton(String key, char mnemonic) {
		JButton button = new JButton(bundle.getString(key));
		button.setMnemonic(mnemonic);
		button.addActionListener(buttonListener);
		return button;
	}

	/**
	 * Instance field initialisers run before the constructor body, so this listener already exists
	 * when initComponents calls createButton.
	 */
	private final java.awt.event.ActionListener buttonListener = new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			Object src = evt.getSource();
			if (src == addButton) {
				addButtonActionPerformed();
			} else if (src == configureButton) {
				configureSelectedService(getSelectedService());
			} else if (src == summaryButton) {
				summaryButtonActionPerformed();
			} else if (src == migrateButton) {
				migrateButtonActionPerformed();
			} else if (src == syncButton) {
				syncButtonActionPerformed();
			} else if (src == stopButton) {
				stopButtonActionPerformed();
			} else if (src == transferIDButton) {
				transferIDButtonActionPerformed();
			} else if (src == scheduleButton) {
				new SchedulerDialog(MigrationMainGUI.this, true).setVisible(true);
				// The project is auto-saved after setVisible returns; a failed save is only
				// logged.
				try {
					controller.autoSaveProject();
				} catch (MigrationException me) {
					MigrationMain.logDebug("MigrationMainGUI:scheduleButton ", me);
				}
			} else if (src == emailButton) {
				EmailNotificationDialog emailDialog = new EmailNotificationDialog(MigrationMainGUI.this, true);
				emailDialog.setLocationRelativeTo(MigrationMainGUI.this);
				emailDialog.setVisible(true);
			} else if (src == logsButton) {
				// Opens the log viewer on the current project's path.
				LogViewer.getInstance().logWindowLauncher(controller.getProjectPath(), true);
			} else if (src == projectSummaryButton) {
				new ProjectSummary(MigrationMainGUI.this);
			}
		}
	};

	private void sourceButtonActionPerformed() {
		// The login dialog is given sourceLabel to update.
		SourceServerAuthentication.getInstance().setLabelForUpdate(sourceLabel);
		SourceServerAuthentication.getInstance().showFrame(this, this, sourceButton);
	}

	private void targetButtonActionPerformed() {
		TargetServerAuthentication.getInstance().showFrame(this, this, targetButton);
		// The label is filled from the controller's target data only if targetAuthDone is already
		// set when showFrame returns.
		if (controller.projData.targetAuthDone) {
			targetLabel.setText(controller.getTargetAuthData().getIpAddress());
		}
	}

	private void addButtonActionPerformed() {
		// The scenario is set to MIGRATE before the registered services are listed.
		controller.setScenario(ScenariosEnum.MIGRATE);
		ArrayList<MigService> services;
		try {
			services = controller.getRegisteredServices();
		} catch (MigrationException me) {
			MigrationMain.logDebug("MigrationMainGUI:addButtonActionPerformed() ", me);
			JOptionPane.showMessageDialog(this, me.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Services already in the table are not offered again: adding one re-initialises it.
		ArrayList<String> added = getServiceListFromGUI();
		ArrayList<String> names = new ArrayList<String>();
		// Registered services A, B and C with B already in the table offer only A and C.
		for (MigService service : services) {
			String name = service.getServicePlugin().getName();
			if (!added.contains(name)) {
				names.add(name);
			}
		}
		AddServicesGUI.getInstance().showFrame(names.toArray(new String[names.size()]), this);
	}

	private void summaryButtonActionPerformed() {
		try {
			controller.getPluginInstance(getSelectedService()).showSummary(this);
		} catch (MigrationException me) {
			MigrationMain.logDebug("MigrationMainGUI:summaryButtonActionPerformed() ", me);
		}
	}

	private void migrateButtonActionPerformed() {
		// The flag is set and the buttons refreshed before the start, so Migrate cannot be pressed
		// again meanwhile. A failed start resets the flag and shows the error.
		migrating = true;
		updateButtons();
		try {
			// Passes only the rows whose status is not the not-configured text.
			controller.startMigration(getListOfConfiguredServices());
		} catch (MigrationException me) {
			MigrationMain.logDebug("MigrationMainGUI:migrateButtonActionPerformed() ", me);
			migrating = false;
			updateButtons();
			JOptionPane.showMessageDialog(this, me.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void syncButtonActionPerformed() {
		syncing = true;
		updateButtons();
		try {
			controller.syncService(getSelectedService(), false);
		} catch (MigrationException me) {
			MigrationMain.logDebug("MigrationMainGUI:syncButtonActionPerformed() ", me);
			syncing = false;
			updateButtons();
			JOptionPane.showMessageDialog(this, me.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void stopButtonActionPerformed() {
		// Disabled at once. The migrating or syncing flag stays set until the matching done
		// callback clears it.
		stopButton.setEnabled(false);
		if (syncing) {
			controller.stopServiceSync();
		} else {
			controller.suspendMigration();
		}
	}

	private void transferIDButtonActionPerformed() {
		controller.setScenario(ScenariosEnum.SERVERIDSWAP);
		ServerIDSwap.getInstance().displayWizard(this, controller, true);
	}

	private void newProjectActionPerformed() {
		try {
			// Sets the path, reinitialises the controller, saves and records the project in the
			// history, in that order; the first failure skips the later steps. The title is
			// updated either way.
			controller.setNewProjectPath();
			controller.reInitController();
			controller.autoSaveProject();
			MigHistory.getInstance().addToHistory(MigrationStrings.MIGFW_NEW_PROJECT_LOCATION, controller.getProjectFile());
		} catch (MigrationException me) {
			MigrationMain.logDebug("MigrationMainGUI:newProjectActionPerformed() ", me);
			JOptionPane.showMessageDialog(this, me.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		updateTitle();
	}

	private void openProjectActionPerformed() {
		JFileChooser chooser = createProjectChooser();
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			String path = chooser.getSelectedFile().getPath();
			if (openProject(path)) {
				MigHistory.getInstance().addToHistory(MigrationStrings.MIGFW_NEW_PROJECT_LOCATION, path);
				// Clears the whiteboard, shows the hint and saves it, so a later "--last" brings
				// the hint back.
				updateWhiteBoard("--rm");
				updateWhiteBoard(bundle.getString("OPEN_PROJECT_HINT"));
				updateWhiteBoard("--save");
			} else {
				JOptionPane.showMessageDialog(this, "Failed to open the project " + path, "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void saveProjectActionPerformed() {
		JFileChooser chooser = createProjectChooser();
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			String path = chooser.getSelectedFile().getPath();
			// "proj" becomes "proj.xml"; "proj.xml" is left as is.
			if (!path.endsWith(".xml")) {
				path = path + ".xml";
			}
			try {
				controller.saveProjectToFile(path);
				MigHistory.getInstance().addToHistory(MigrationStrings.MIGFW_NEW_PROJECT_LOCATION, path);
			} catch (MigrationException me) {
				MigrationMain.logDebug("MigrationMainGUI:saveProjectActionPerformed() ", me);
				JOptionPane.showMessageDialog(this, me.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
			updateTitle();
		}
	}

	private JFileChooser createProjectChooser() {
		// The chooser opens in the folder of the current project file.
		JFileChooser chooser = new JFileChooser(new File(controller.getProjectPath()).getParentFile());
		chooser.setFileFilter(new FileNameExtensionFilter(bundle.getString("PROJECT_FILES"), "xml"));
		return chooser;
	}

	/**
	 * Loads the project file, then shows its services again and points the progress views at the
	 * new progress models. The servers must be logged in again. Returns false when the load fails.
	 */
	boolean openProject(String path) {
		try {
			controller.loadProjectFromFile(path);
		} catch (MigrationException me) {
			MigrationMain.logDebug("MigrationMainGUI:openProject() ", me);
			return false;
		}
		// Names come back in the saved table order. A name the controller no longer knows is
		// skipped.
		String[] names = MigConfModel.getInstance().getGlobalStringArrayProperty(SERVICE_LIST_KEY);
		if (names != null) {
			for (String name : names) {
				MigService service = controller.getServiceInstance(name);
				if (service != null) {
					MigProgress progress = service.getServicePlugin().getMigProgress();
					String status = progress.getDashBoardStatusString();
					// Status comes from the dashboard string first. If that is empty and the state
					// is not INIT, READY gives "Ready" and any other state gives the status
					// string. A null status left by INIT shows as not configured in
					// setTableDataRow.
					if ((status == null || status.length() == 0) && progress.getState() != MigrationStateEnum.INIT) {
						status = progress.getState() == MigrationStateEnum.READY ? "Ready" : progress.getStatusString();
					}
					// A null icon makes setTableDataRow load the image named by the service's icon
					// name.
					setTableDataRow(null, name, status, MigController.getDependencies(service.getServicePlugin()), service.getIconName());
				}
			}
		}
		// Points the overall view at the loaded global progress, then rebuilds or updates the
		// progress nodes in load-project mode.
		overallMigrationController.updateMigProgress(controller.getGlobalProgress());
		updateProgressTreeNodes(true);
		SourceServerAuthentication.getInstance().setSourceInfo(controller.getSourceAuthData());
		TargetServerAuthentication.getInstance().setTargetInfo(controller.getTargetAuthData());
		sourceButton.setIcon(new ImageIcon(getClass().getResource(RESOURCES + "source-red.png")));
		targetButton.setIcon(new ImageIcon(getClass().getResource(RESOURCES + "source-red.png")));
		sourceLabel.setText(controller.getSourceAuthData() != null ? controller.getSourceAuthData().getUserSuppliedName() : " ");
		targetLabel.setText(controller.getTargetAuthData() != null ? controller.getTargetAuthData().getIpAddress() : " ");
		// Add, Migrate, Sync and Transfer ID stay disabled until setTransferID(true).
		serversAuthenticated = false;
		try {
			// takes the lock on the opened project
			controller.autoSaveProject();
		} catch (MigrationException me) {
			MigrationMain.logDebug("MigrationMainGUI:openProject() ", me);
		}
		updateTitle();
		updateButtons();
		return true;
	}

	/**
	 * Opens the last used project: of the project files in the history (MIGFW_NEW_PROJECT_LOCATION,
	 * written when a project is created, opened or saved), the one saved last, as every use of a
	 * project saves it. Returns 1 when a project was opened.
	 */
	public int openLastProject() {
		// An array, so the Runnable can hand its result back to the waiting caller.
		final int[] opened = { 0 };
		runAndWait(new Runnable() {
			public void run() {
				String[] projects = MigHistory.getInstance().getFromHistory(MigrationStrings.MIGFW_NEW_PROJECT_LOCATION);
				File last = null;
				if (projects != null) {
					for (String project : projects) {
						File file = new File(project);
						// Missing files are skipped, and the file with the latest modification
						// time wins: a.xml modified at 100 and b.xml at 200 gives b.xml.
						if (file.exists() && (last == null || file.lastModified() > last.lastModified())) {
							last = file;
						}
					}
				}
				// A failed open leaves the result at 0.
				if (last != null && openProject(last.getPath())) {
					opened[0] = 1;
				}
			}
		});
		return opened[0];
	}

	private void exitApplication() {
		// Releases the project lock and the LDAP connections and stops the worker threads before
		// the window is disposed and the process exits.
		controller.ReleaseLockFromCurrentProject();
		MigLdapAuthenticate.releaseConnections();
		MigThread.stopAllThreads(0);
		dispose();
		System.exit(0);
	}

	private void updateTitle() {
		setTitle(bundle.getString("MAIN_WINDOW_TITLE") + " - " + controller.getProjectFile());
	}

	/**
	 * Enables the buttons for the current state: logged-in servers, a running job, Transfer ID,
	 * the selected row and the configured services.
	 */
	private void updateButtons() {
		// Migrating, syncing and an open Transfer ID wizard each block every action that starts or
		// changes a job.
		boolean busy = migrating || syncing || transferIDRunning;
		String selected = getSelectedService();
		// Add and Migrate also need that no Transfer ID precheck has begun. Migrate also needs at
		// least one configured row.
		addButton.setEnabled(serversAuthenticated && !busy && !transferIDPrecheckStarted);
		transferIDButton.setEnabled(serversAuthenticated && !busy);
		configureButton.setEnabled(selected != null && !busy);
		// Summary is blocked only by an open Transfer ID wizard, not by a migration or sync.
		summaryButton.setEnabled(selected != null && !transferIDRunning);
		migrateButton.setEnabled(serversAuthenticated && !busy && !transferIDPrecheckStarted
				&& !getListOfConfiguredServices().isEmpty());
		boolean migrated = false;
		if (selected != null && controller.getPluginInstance(selected) != null) {
			MigProgress progress = controller.getPluginInstance(selected).getMigProgress();
			// A service counts as migrated when its progress is in SYNC, or in MIGRATE with the
			// COMPLETE result; only then can it be synced.
			migrated = progress.getState() == MigrationStateEnum.SYNC
					|| (progress.getState() == MigrationStateEnum.MIGRATE && progress.getMigErrorStatus() == MigErrorsEnum.COMPLETE);
		}
		syncButton.setEnabled(serversAuthenticated && !busy && migrated);
		// Stop is enabled only while a migration or sync runs.
		stopButton.setEnabled(migrating || syncing);
	}

	private String getSelectedService() {
		int row = servicesTable.getSelectedRow();
		// Null when no row is selected; column 1 holds the name.
		return row < 0 ? null : (String) ServiceTableModel.tableModel.getValueAt(row, 1);
	}

	private int getRowOfService(String serviceName) {
		for (int i = 0; i < ServiceTableModel.tableModel.getRowCount(); i++) {
			// The case-insensitive match returns the first such row, or -1 when there is none.
			if (serviceName.equalsIgnoreCase((String) ServiceTableModel.tableModel.getValueAt(i, 1))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Shows the progress of the given service in the service view.
	 */
	private void showServiceProgress(String serviceName) {
		// A null or unknown name leaves the service view on its current model.
		if (serviceName != null && controller.getPluginInstance(serviceName) != null) {
			try {
				serviceMigrationController.setCurrentService(controller.getPluginInstance(serviceName));
			} catch (MigrationException me) {
				MigrationMain.logDebug("MigrationMainGUI:showServiceProgress() ", me);
			}
		}
	}

	/**
	 * Runs the task on the event dispatch thread: now when called on it, else later.
	 */
	private static void runOnEDT(Runnable task) {
		// On the event dispatch thread the task runs before this returns. From any other thread it
		// is queued and this returns at once, so the caller cannot read its effect right away.
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			SwingUtilities.invokeLater(task);
		}
	}

	/**
	 * Runs the task on the event dispatch thread and waits for it.
	 */
	private static void runAndWait(Runnable task) {
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			try {
				// Interruption and exceptions thrown by the task are logged, not rethrown.
				SwingUtilities.invokeAndWait(task);
			} catch (Exception e) {
				MigrationMain.logDebug("MigrationMainGUI:runAndWait() ", e);
			}
		}
	}

	/**
	 * Text commands: "--rm" clears the whiteboard, "--save" remembers its text and "--last"
	 * restores the remembered text. Any other text is added as a line.
	 */
	public void updateWhiteBoard(final String text) {
		runOnEDT(new Runnable() {
			public void run() {
				if (text.equals("--rm")) {
					whiteBoardTextArea.setText("");
				} else if (text.equals("--save")) {
					savedWhiteBoardText = whiteBoardTextArea.getText();
				} else if (text.equals("--last")) {
					whiteBoardTextArea.setText(savedWhiteBoardText);
				} else {
					// Each call adds one line: "Done" is appended as "Done\n".
					whiteBoardTextArea.append(text.endsWith("\n") ? text : text + "\n");
				}
			}
		});
	}

	public ArrayList<String> getServiceListFromGUI() {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < ServiceTableModel.tableModel.getRowCount(); i++) {
			names.add((String) ServiceTableModel.tableModel.getValueAt(i, 1));
		}
		return names;
	}

	/**
	 * Names of the services in the table that have been configured.
	 */
	public ArrayList<String> getListOfConfiguredServices() {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < ServiceTableModel.tableModel.getRowCount(); i++) {
			// A row counts as configured when its status is anything but the not-configured text,
			// such as "Ready" or a progress string.
			if (!bundle.getString("NOT_CONFIGURED").equals(ServiceTableModel.tableModel.getValueAt(i, 2))) {
				names.add((String) ServiceTableModel.tableModel.getValueAt(i, 1));
			}
		}
		return names;
	}

	public ArrayList<String> getAllAddedServices() {
		return getServiceListFromGUI();
	}

	/**
	 * Empties the services table, the progress tree and the service view.
	 */
	public void resetGUI() {
		runOnEDT(new Runnable() {
			public void run() {
				// Clears the rows, detaches and blanks the service view, and stops its update
				// timer if one is set.
				ServiceTableModel.tableModel.setRowCount(0);
				serviceMigrationController.removeModel();
				if (serviceMigrationView.getUpdateTimer() != null) {
					serviceMigrationView.getUpdateTimer().stop();
				}
				serviceMigrationView.refreshGUI(new MigProgress());
				for (DefaultMutableTreeNode node : progressNodes.values()) {
					// Nodes are removed through the model so the tree is notified. Clearing the
					// map lets updateProgressTreeNodes insert fresh nodes later.
					serviceInfoTreeView.progressTreeModel.removeNodeFromParent(node);
				}
				progressNodes.clear();
				migrating = false;
				syncing = false;
				transferIDPrecheckStarted = false;
				updateButtons();
			}
		});
	}

	/**
	 * Puts the names of the services in the table into the project data.
	 */
	public void saveGUIProperties() {
		ArrayList<String> names = getServiceListFromGUI();
		// Saved in table order under SERVICE_LIST_KEY; openProject reads it back.
		MigConfModel.getInstance().addGlobalProperty(SERVICE_LIST_KEY, names.toArray(new String[names.size()]));
	}

	/**
	 * Adds a service to the table, or replaces its row when it is there already. A null icon is
	 * loaded from iconName; a null status shows the service as not configured.
	 */
	public void setTableDataRow(final ImageIcon serviceIcon, final String serviceName, final String serviceStatus,
			final String dependencies, final String iconName) {
		runOnEDT(new Runnable() {
			public void run() {
				Icon icon = serviceIcon;
				// A given icon wins. Otherwise the icon is loaded from iconName under RESOURCES,
				// and an empty or null name leaves the cell without an icon.
				if (icon == null && iconName != null && iconName.length() > 0) {
					icon = new ImageIcon(getClass().getResource(RESOURCES + iconName));
				}
				Object[] row = { icon, serviceName, serviceStatus != null ? serviceStatus : bundle.getString("NOT_CONFIGURED"),
						dependencies };
				// Replaces the row with the same name, ignoring case, or appends a new one.
				// Selecting it fires the table's selection listener, which shows that service's
				// progress.
				int index = getRowOfService(serviceName);
				if (index < 0) {
					ServiceTableModel.tableModel.addRow(row);
					index = ServiceTableModel.tableModel.getRowCount() - 1;
				} else {
					for (int i = 0; i < row.length; i++) {
						ServiceTableModel.tableModel.setValueAt(row[i], index, i);
					}
				}
				servicesTable.setRowSelectionInterval(index, index);
				updateButtons();
			}
		});
	}

	public void setServiceStatus(final String serviceName, final String status) {
		runOnEDT(new Runnable() {
			public void run() {
				// An unknown name changes no row, but the buttons are still refreshed.
				int index = getRowOfService(serviceName);
				if (index >= 0) {
					ServiceTableModel.tableModel.setValueAt(status, index, 2);
				}
				updateButtons();
			}
		});
	}

	public boolean isServiceStatusReady(String serviceName) {
		int index = getRowOfService(serviceName);
		// Compares ignoring case; a missing row gives false.
		return index >= 0 && "Ready".equalsIgnoreCase((String) ServiceTableModel.tableModel.getValueAt(index, 2));
	}

	public void enableMigrate() {
		runOnEDT(new Runnable() {
			public void run() {
				updateButtons();
			}
		});
		// updateProgressTreeNodes queues its own work on the event dispatch thread.
		updateProgressTreeNodes(false);
	}

	/**
	 * Called with true once both servers are logged in: Add and Transfer ID become usable.
	 */
	public void setTransferID(final boolean enable) {
		runOnEDT(new Runnable() {
			public void run() {
				serversAuthenticated = enable;
				updateButtons();
			}
		});
	}

	/**
	 * A migration or sync phase began or ended: the service view follows the running service and
	 * the progress tree is brought up to date.
	 */
	public void setupStateGUI(final MigrationStateEnum state, final MigErrorsEnum error) {
		// Read on the calling thread, so the queued task uses the service that was running at the
		// time of the call.
		final AbstractServicePlugin running = controller.getCurrentService();
		runOnEDT(new Runnable() {
			public void run() {
				MigrationMain.log.debug("MigrationMainGUI:setupStateGUI() " + state + " " + error);
				if (running != null) {
					int index = getRowOfService(running.getName());
					if (index >= 0) {
						servicesTable.setRowSelectionInterval(index, index);
					}
					// Called directly as well, because selecting a row that is already selected
					// fires no selection event.
					showServiceProgress(running.getName());
				}
				updateProgressTreeNodes(false);
			}
		});
	}

	/**
	 * Adds a progress node for each service in the table that has none yet and refreshes the
	 * others.
	 */
	public void updateProgressTreeNodes(final boolean isLoadProject) {
		runOnEDT(new Runnable() {
			public void run() {
				DefaultTreeModel model = serviceInfoTreeView.progressTreeModel;
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
				// Walks the table in order, skipping names without a plugin. A service with no
				// node yet gets the plugin's node appended under the root; the others are updated
				// by their plugin.
				for (String name : getServiceListFromGUI()) {
					AbstractServicePlugin plugin = controller.getPluginInstance(name);
					if (plugin == null) {
						continue;
					}
					if (progressNodes.get(name) == null) {
						DefaultMutableTreeNode node = plugin.getProgressTreeNode(model);
						model.insertNodeInto(node, root, root.getChildCount());
						progressNodes.put(name, node);
					} else {
						plugin.updateProgressTreeNodes(model, isLoadProject);
					}
				}
				// getRowCount is read again on each pass, so rows that appear as nodes expand are
				// expanded too.
				for (int i = 0; i < serviceInfoTreeView.progressTree.getRowCount(); i++) {
					serviceInfoTreeView.progressTree.expandRow(i);
				}
			}
		});
	}

	public void migrateDone() {
		// Clears the migrating state and stops the elapsed timer, then replaces the whiteboard
		// with the done hint and saves it for "--last".
		updateGUIForMigrateStop();
		updateWhiteBoard("--rm");
		updateWhiteBoard(bundle.getString("MIGRATION_DONE_HINT"));
		updateWhiteBoard("--save");
	}

	public void updateGUIForMigrateStop() {
		ElapsedTimeHandler.getInstance().stop();
		runOnEDT(new Runnable() {
			public void run() {
				migrating = false;
				updateButtons();
			}
		});
	}

	public void updateGUIForSyncSuccessful() {
		// Like updateGUIForSyncStop, this only clears the syncing flag through syncDone.
		syncDone();
	}

	public void syncDone() {
		runOnEDT(new Runnable() {
			public void run() {
				syncing = false;
				updateButtons();
			}
		});
	}

	public void updateGUIForSyncStop() {
		syncDone();
	}

	/**
	 * The services chosen in the Add services dialog are added to the table.
	 */
	public void updateServiceSelection(String[] services) {
		// The controller takes the chosen names, then progress nodes are added for table rows that
		// lack one.
		controller.getServicesToMigrate(services);
		updateProgressTreeNodes(false);
	}

	public void configureSelectedService(String serviceName) {
		try {
			// A failure is only logged. The buttons are refreshed either way.
			controller.onConfigureService(serviceName);
		} catch (MigrationException me) {
			MigrationMain.logDebug("MigrationMainGUI:configureSelectedService() ", me);
		}
		updateButtons();
	}

	public void disableButtonsOnTransferID() {
		runOnEDT(new Runnable() {
			public void run() {
				// Blocks every job button, Summary included, until
				// enableButtonsOnTransferIDCancel.
				transferIDRunning = true;
				updateButtons();
			}
		});
	}

	/**
	 * The Transfer ID wizard was closed. Once its precheck has started, no services can be added
	 * or migrated.
	 */
	public void enableButtonsOnTransferIDCancel(final boolean precheckStarted) {
		runOnEDT(new Runnable() {
			public void run() {
				transferIDRunning = false;
				// Kept after the wizard closes and cleared only by resetGUI.
				transferIDPrecheckStarted = precheckStarted;
				updateButtons();
			}
		});
	}

	private static String formatSeconds(long seconds) {
		// Hours are not wrapped: 3725 seconds gives "01:02:05" and 90000 gives "25:00:00".
		return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}

	/**
	 * Counts the time since the migration started on the overall elapsed time label, once a
	 * second, until the migration ends or is stopped.
	 */
	public static class ElapsedTimeHandler implements java.awt.event.ActionListener {

		/**
		 * One handler, made when the class loads. Its Swing timer fires every 1000 ms on the event
		 * dispatch thread.
		 */
		private static ElapsedTimeHandler instance = new ElapsedTimeHandler();
		private final Timer timer = new Timer(1000, this);
		private long startTime;

		public static ElapsedTimeHandler getInstance() {
			return instance;
		}

		public void start() {
			// Each start resets the count from the moment of the call.
			startTime = System.currentTimeMillis();
			timer.start();
		}

		void stop() {
			timer.stop();
		}

		public void actionPerformed(java.awt.event.ActionEvent evt) {
			// Needs the window to exist. 61500 ms since start gives 61 seconds, shown as
			// "00:01:01".
			migrationMainGUI.serviceInfoTreeView.elapsedTimeLabel.setText(formatSeconds((System.currentTimeMillis() - startTime) / 1000L));
		}
	}

	/**
	 * Holds the model of the services table: icon, name, status and dependencies of each service.
	 */
	static class ServiceTableModel {

		/**
		 * Null until initComponents assigns it.
		 */
		static DefaultTableModel tableModel;

		static int getRowCount() {
			return tableModel.getRowCount();
		}
	}

	/**
	 * Labels and progress bar of one MigProgress, filled from the model and its change events.
	 */
	public abstract class ProgressView extends AbstractView {

		/**
		 * An inner class that reads the window's bundle while it is built, so a view must be
		 * created after initComponents has loaded the bundle.
		 */
		final JPanel panel = new JPanel(new BorderLayout());
		final JLabel stateLabel = new JLabel(" ");
		final JLabel resultLabel = new JLabel(" ");
		final JLabel statusLabel = new JLabel(" ");
		final JLabel descriptionLabel = new JLabel(" ");
		final JLabel startTimeLabel = new JLabel(" ");
		final JLabel elapsedTimeLabel = new JLabel(" ");
		/**
		 * Percent, 0 to 100.
		 */
		final JProgressBar progressBar = new JProgressBar(0, 100);
		private Timer updateTimer = null;

		ProgressView(String titleKey) {
			panel.setBorder(BorderFactory.createTitledBorder(bundle.getString(titleKey)));
			// Zero rows means any number of rows, each holding a caption and its value.
			JPanel labels = new JPanel(new GridLayout(0, 2, 4, 2));
			addRow(labels, "STATE_LABEL", stateLabel);
			addRow(labels, "RESULT_LABEL", resultLabel);
			addRow(labels, "STATUS_LABEL", statusLabel);
			addRow(labels, "DESCRIPTION_LABEL", descriptionLabel);
			addRow(labels, "START_TIME_LABEL", startTimeLabel);
			addRow(labels, "ELAPSED_TIME_LABEL", elapsedTimeLabel);
			progressBar.setStringPainted(true);
			JPanel north = new JPanel(new BorderLayout());
			north.add(labels, BorderLayout.CENTER);
			north.add(progressBar, BorderLayout.SOUTH);
			panel.add(north, BorderLayout.NORTH);
		}

		private void addRow(JPanel labels, String key, JLabel value) {
			labels.add(new JLabel(bundle.getString(key)));
			labels.add(value);
		}

		public void setUpdateTimer(Timer timer) {
			updateTimer = timer;
		}

		public Timer getUpdateTimer() {
			return updateTimer;
		}

		/**
		 * The model must be a MigProgress. Every label is filled at once, and a null start time
		 * leaves a blank.
		 */
		public void refreshGUI(AbstractModel model) {
			MigProgress progress = (MigProgress) model;
			stateLabel.setText(progress.getInSITFormat(progress.getState().toString()));
			resultLabel.setText(progress.getInSITFormat(progress.getMigErrorStatus().toString()));
			statusLabel.setText(progress.getStatusString());
			descriptionLabel.setText(progress.getProgressDescriptionString());
			startTimeLabel.setText(progress.getStartTime() != null ? progress.getStartTime().toString() : " ");
			elapsedTimeLabel.setText(formatSeconds(progress.getElapsedTime()));
			progressBar.setValue(progress.getPercentageComplete());
		}

		/**
		 * Each event carries one changed property. A null new value or an unknown name leaves the
		 * labels unchanged, and migration and sync start times share one label.
		 */
		public void modelChanged(PropertyChangeEvent evt) {
			String name = evt.getPropertyName();
			Object value = evt.getNewValue();
			if (value == null) {
				return;
			}
			if (name.equals("State")) {
				stateLabel.setText(((MigProgress) evt.getSource()).getInSITFormat(value.toString()));
			} else if (name.equals("ErrorState")) {
				resultLabel.setText(((MigProgress) evt.getSource()).getInSITFormat(value.toString()));
			} else if (name.equals("StatusString")) {
				statusLabel.setText(value.toString());
			} else if (name.equals("ProgressDescriptionString")) {
				descriptionLabel.setText(value.toString());
			} else if (name.equals("StartTime") || name.equals("SyncStartTime")) {
				startTimeLabel.setText(((Date) value).toString());
			} else if (name.equals("ElapsedTime")) {
				elapsedTimeLabel.setText(formatSeconds((Long) value));
			} else if (name.equals("PercentageComplete")) {
				progressBar.setValue((Integer) value);
			}
		}
	}

	/**
	 * The overall progress of the project with the progress tree of its services.
	 */
	public class ServiceInfoTreeView extends ProgressView {

		/**
		 * Service nodes are added under this root by updateProgressTreeNodes.
		 */
		final DefaultTreeModel progressTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(bundle.getString("SERVICES_ROOT")));
		final JTree progressTree = new JTree(progressTreeModel);

		ServiceInfoTreeView() {
			super("OVERALL_PROGRESS");
			panel.add(new JScrollPane(progressTree), BorderLayout.CENTER);
		}
	}

	/**
	 * The progress of the selected or running service.
	 */
	public class ServiceMigrationView extends ProgressView {

		ServiceMigrationView() {
			super("SERVICE_PROGRESS");
		}
	}

	// Variables declaration
	public JButton sourceButton;
	public JButton migrateButton;
	JButton targetButton;
	JButton addButton;
	JButton configureButton;
	JButton summaryButton;
	JButton syncButton;
	JButton stopButton;
	JButton transferIDButton;
	JButton scheduleButton;
	JButton emailButton;
	JButton logsButton;
	JButton projectSummaryButton;
	JLabel sourceLabel;
	JLabel targetLabel;
	JTextArea whiteBoardTextArea;
	JTable servicesTable;
	// End of variables declaration
}
