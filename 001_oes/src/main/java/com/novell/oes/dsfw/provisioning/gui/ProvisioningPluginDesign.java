/*
 * Builds a Swing wizard window that lists provisioning tasks as flat, borderless buttons on the
 * left. On the right it shows a task description area and a live log table, and along the bottom
 * it has Skip, Run, Run all, Help and Cancel controls. Which task buttons are created, configured
 * and stacked depends on install type, the mapped, replica and upgraded flags, and config keys
 * read through Utils once during construction. The inner table model indexes the byte offset of
 * each log line on a background thread and reads a line from disk only when the table asks for
 * that row; refreshLogFile indexes just the lines appended since the last read. Run, Run all,
 * Cancel and window closing hand off to the ProvisioningPlugin singleton, while Skip first
 * consults an XML state file that records whether its confirmation dialog should appear.
 */
package com.novell.oes.dsfw.provisioning.gui;

import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.novell.oes.dsfw.provisioning.base.Utils;
import com.novell.oes.migration.framework.gui.utilities.TableUtil;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Frame for the provisioning task list; all widgets are created and laid out by initComponents,
 * and most buttons are public fields so other classes can reach them directly.
 */
public class ProvisioningPluginDesign extends javax.swing.JFrame
{
	public ProvisioningPluginDesign()
	{

		initComponents();
		// Runs after initComponents because nextButton is null until then; making Run the root
		// pane's default button lets Enter trigger it.
		getRootPane().setDefaultButton(nextButton);

	}

	public static ProvisioningPluginDesign sidsDesign = null;
	/**
	 * Messages for the standard wizard; static so the inner table model can fetch its loading and
	 * error texts from it.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
	/**
	 * Used instead of bundle for the title, the precheck text and the list headings when
	 * Utils.isUpgraded() reports an upgrade, and for the sites and WINS task labels.
	 */
	private static ResourceBundle  fp_bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/FeaturePluginBundle");
	/**
	 * Whether Skip asks for confirmation; starts true and is overwritten from the state file
	 * whenever that file exists.
	 */
	private boolean skipDiaBoxShow = true;
	/**
	 * State file read by getStateOf and rewritten by updateStateOf; it holds the skip_dialog tag.
	 */
	private String pluginStateFile = "/etc/opt/novell/xad/pluginStatus.xml";
	/**
	 * Characters per wrapped segment of a log cell; 200 is a start value that initComponents
	 * replaces from the table width, and being static it is shared by every model instance.
	 */
	private static int MAX_LOG_LINE_SIZE = 200;
	public JLabel ErrorLabel1;
	public JLabel ErrorLabel2;
	public JTextArea MessageLabel;
	public JButton aclConfigButton;
	public JButton performAllButton;
	public JButton cancelButton;
	public JButton cleanupButton;
	public JButton confObjAddButton;
	public JButton configPartitionButton;
	public JButton dnsConfigButton;
	public JButton domainObjAddButton;
	public JButton domainPartitionButton;
	public JButton addDomainReplicaButton;
	public JButton enableKrbButton;
	public JButton healthCheckButton;
	public JButton sitesAndSubnetButton;
	public JButton siteButton;
	public JButton winsButton;
	private JButton helpButton;
	public JButton ignoreButton;

	private JPanel jPanel1;
	private JPanel jPanel2;

	private JScrollPane jScrollPane1;

	private JScrollPane jScrollPane2;

	private JSeparator jSeparator1;
	private JSeparator jSeparator2;

	public JButton nextButton;
	public JButton restartDsfwButton;

	/**
	 * Static because the model's reader threads resize it and set its column width directly, so it
	 * must exist before any LogReaderTableModel is built.
	 */
	public static JTable runningLogDisplayTable;

	public JButton schemaPartitionButton;
	private JPanel serveridswappanel;

	private JScrollPane serviceLogScrollPane;
	public JButton setDefaultPasswordButton;
	public JButton slapiConfButton;
	public JButton samifyObjectsButton;
	public JButton migrateNKDCButton;
	public JButton trustsCrossRefButton;
	public JButton domainJoinButton;
	public JLabel taskListDescLabel;
	public JLabel taskListDescLabel1;

	// ---------------- Start of code for displaying Log messages in the GUI
	protected class LogReaderTableModel extends AbstractTableModel
	{
		private RandomAccessFile logFile = null; // log file
		/**
		 * Index i holds the offset of row i; once a load finishes the list size equals rowCount.
		 */
		private ArrayList<Long> filePosList = new ArrayList<Long>(); // file
																	 // position
																	 // of
																	 // every
																	 // line
																	 // start
		private int colCount = 1; // Column count
		/**
		 * -1 means nothing has been set yet; the error paths turn -1 into 1 so that exactly one
		 * row shows the error text.
		 */
		private int rowCount = -1; // row count
		/**
		 * While set, every cell shows the open error and refreshLogFile reopens the file instead
		 * of appending.
		 */
		private boolean fileOpenFailed = false; // flag to det. if file open
												// failed
		private boolean fileReadFailed = false; // hasn't fileread failed
		/**
		 * While true, the single row shows the loading message instead of file content.
		 */
		private boolean loadingLog = false; // log file being read?
		/**
		 * Length seen at the last open or refresh; refreshLogFile reads only when the current
		 * length is larger.
		 */
		private long fileSize = 0; // for caching file size
		private File logFileInfo = null; // File handle
		private String fileName = null; // Log file name

		/**
		 * Most recently started reader; setLogFile checks whether it is still alive before
		 * starting another.
		 */
		Thread logReaderThread = null;
		/**
		 * Written by the caller of setLogFile and polled by the reader loops; each reader clears
		 * it in its finally block, which setLogFile takes as the sign that the old reader has
		 * ended.
		 */
		private volatile boolean stopLogReader = false;

		/**
		 * Loading starts right away, and the load touches the static table, so the table must be
		 * created before this constructor runs.
		 */
		LogReaderTableModel(String fileName) {
			super();
			// initialize and read file ...
			setLogFile(fileName);
		}

		/**
		 * Closes the shared handle that getValueAt seeks on; a close failure is only logged at
		 * debug level.
		 */
		private void closeLogFile() {
			try {
				if (logFile != null) {
					logFile.close();
				}
			} catch (IOException e) {
				// Shouldn't happen in any case!
				ProvisioningPluginMain.log.debug("Error occurred while closing the log file." + e);
			}
		}

		/**
		 * This API is used for setting the file name from which we need to read
		 * the log messages
		 * 
		 * @param fileName
		 *            name of the file with complete path
		 */
		public void setLogFile(String fileName) {
			// reset the error stuff
			try {
				// A null name skips everything below and goes to the else branch, which shows one
				// open-error row.
				if (fileName != null) {

					// If the thread is still busy, ask it to stop
					if (logReaderThread != null && logReaderThread.isAlive()) {
						// stop reading thread
						stopLogReader = true;
						// Gives the running reader one second to notice stopLogReader and clear it
						// in its finally block.
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							// Eat up the exception
						}

						// Still true means the old reader did not reach its finally in time; the
						// flag is cleared so that the loop of the reader started below does not
						// stop at once.
						if (stopLogReader) // Thread didn't die??
						{
							stopLogReader = false; // going on here may lead
												   // to concurrent threads
						}
					}

					// Close any previously opened stream
					closeLogFile();
					// State is reset before opening; rowCount 0 shows an empty table until the
					// reader sets the single loading row.
					this.fileName = fileName;
					rowCount = 0;
					logFileInfo = new File(fileName); // Refresh file info
					// Opened read-only; a missing file throws FileNotFoundException, which lands
					// in the catch below and gives one open-error row.
					logFile = new RandomAccessFile(fileName, "r");
					fileOpenFailed = false;

					// Builds the offset index off the Swing thread; getValueAt keeps returning the
					// loading text until loadingLog is cleared.
					logReaderThread = new Thread(new Runnable()
					{
						public void run() {

							try {

								loadingLog = true;
								// A single row exists during loading so the table has something to
								// paint.
								rowCount = 1; // show only loading log until
											  // loading is completed

								// Set the buffering on
								runningLogDisplayTable.setDoubleBuffered(true);

								// Resize according to message
								TableUtil.resizeTable(runningLogDisplayTable);

								filePosList.clear(); // remove existing
																   // values
								filePosList.add(new Long(0)); // Start of file
								// read lines one by one and add them to the list
								while (logFile.readLine() != null && !stopLogReader) {
									// Each offset recorded is where the next line starts. Example:
									// for "ab\ncd\n" the list grows [0] → [0,3] → [0,3,6],
									// readLine then returns null, the trailing 6 is dropped and
									// rowCount becomes 2; an empty file ends with an empty list
									// and 0 rows.
									filePosList.add(new Long(logFile.getFilePointer()));
								}
								// Gobble up extra pointer at the end of list
								filePosList.remove(filePosList.size() - 1);
								// Update row count, before the loading message goes, so no row past
								// the index is read
								rowCount = filePosList.size();
								// loadingLog is cleared only after rowCount matches the list, so
								// the first real getValueAt never indexes past the end;
								// fireTableDataChanged makes the table query every row again.
								loadingLog = false;
								fireTableDataChanged();

								// A stopped load skips the width work because a newer load will
								// replace the contents.
								if (!stopLogReader) {
									TableUtil.resizeTable(runningLogDisplayTable);
									// The single column is made as wide as the screen; since
									// auto-resize is off, long lines scroll horizontally instead
									// of being squeezed.
									Toolkit tk = Toolkit.getDefaultToolkit();
									// maximize width
									runningLogDisplayTable.getColumnModel().getColumn(0)
											.setPreferredWidth(tk.getScreenSize().width);
								}

							} catch (IOException e) {
								// A read failure during indexing keeps any count already set,
								// turns -1 into 1, and makes the next cell request show the read
								// error once.
								if (rowCount == -1) {
                                    rowCount = 1;
                                }
								fileReadFailed = true;
							} finally {
								// Clearing the flag here, on every exit, is what tells setLogFile
								// that this reader has finished.
								stopLogReader = false;
							}
						}
					});
					logReaderThread.start();
					// The cached size comes from the freshly opened handle, right after the reader
					// starts; refreshLogFile compares later lengths against it.
					fileSize = logFile.length(); // Cache file size
				} else {
					// No name was given: one row carrying the open error.
					fileOpenFailed = true;
					rowCount = 1;
				}
			} catch (FileNotFoundException e) {
				// Missing file: one open-error row; refreshLogFile retries through setLogFile once
				// the file has content.
				rowCount = 1;
				fileOpenFailed = true;
			} catch (IOException e) {
				if (rowCount == -1) {
                    rowCount = 1;
                }
				fileReadFailed = true;
			}

			// Runs on the caller's thread whatever the outcome, so the table is resized for the
			// status row as well.
			TableUtil.resizeTable(runningLogDisplayTable);
		}

		/**
		 * When the model is garbage-collected, the offset list is emptied and the shared file
		 * handle is closed.
		 */
		@Override
		protected void finalize() throws Throwable {
			super.finalize();
			// free list and logFile
			if (filePosList != null) {
                filePosList.clear();
            }

			closeLogFile();
		}

		/**
		 * returns the no of rows in the table
		 * 
		 */
		public int getRowCount() {
			// May be the single status row (loading or error) rather than the number of log lines.
			return rowCount;
		}

		/**
		 * returns the no of columns in the table
		 * 
		 */
		public int getColumnCount() {
			return colCount;
		}

		/**
		 * returns the name of the column in the table
		 * 
		 * @return String
		 */
		public String getColumnName(int c) {
			// Blank header, as the column holds free-form log text.
			return "";
		}

		/**
		 * returns the class type of a column in the table
		 * 
		 */
		public Class<?> getColumnClass(int c) {
			// Declaring String keeps the default label renderer, which renders the HTML strings
			// built in getValueAt.
			return (String.class);
		}

		/**
		 * Cells are never editable.
		 * 
		 */
		public boolean isCellEditable(int row, int col) {
			return false; // Non editable
		}

		/**
		 * Reads the lines appended to the log file since the last read.
		 * Relies on file size comparison. ASSUMPTION: The log file is
		 * continuously growing, but not constantly
		 */
		public void refreshLogFile() throws IOException {
			// Appending needs an open file with a known non-zero size; otherwise the else branch
			// reopens from scratch.
			if (!fileOpenFailed && fileSize > 0) // File size is cached.
			{
				// A file that is the same length or shorter leaves the rows untouched.
				if (fileSize < logFileInfo.length()) // May be more to read.
				{
					// Appends offsets for the lines written since the last read, on a new thread.
					logReaderThread = new Thread(new Runnable()
					{
						public void run() {
							RandomAccessFile reader = null;
							try {
								// A separate handle and a local offset list keep this thread away
								// from the handle and list that the Swing thread reads.
								reader = new RandomAccessFile(logFileInfo, "r");
								final ArrayList<Long> newPosList = new ArrayList<Long>();
								// Resumes at the start of the last known line and reads it again,
								// because that line may have been incomplete when it was first
								// indexed.
								reader.seek(filePosList.get(filePosList.size() - 1));

								// read lines one by one
								while (reader.readLine() != null && !stopLogReader) {
									// Example: known offsets [0,3] for "ab" and "cd"; the file
									// becomes "ab\ncd\nef\n". Reading from 3 yields "cd" (pointer
									// 6) and "ef" (pointer 9), then null, so newPosList is [6,9]
									// and becomes [6] once the trailing offset is dropped.
									newPosList.add(new Long(reader.getFilePointer()));
								}
								// Drop the pointer past the last line
								if (!newPosList.isEmpty()) {
									newPosList.remove(newPosList.size() - 1);
								}

								// Reset file size.
								fileSize = logFileInfo.length();
								// Captured now because the finally block below resets
								// stopLogReader before this Runnable runs on the Swing thread.
								final boolean notify = !stopLogReader;
								// The list and row count change on the Swing thread, which reads them.
								SwingUtilities.invokeLater(new Runnable()
								{
									public void run() {
										// Continuing the example: firstNewRow is 2, and after the
										// merge rowCount is 3, so row 2 is inserted while row 1 is
										// updated and resized.
										int firstNewRow = rowCount;
										filePosList.addAll(newPosList);
										// Update row count
										rowCount = filePosList.size();
										if (notify) {
											// Only the last known line, read again, and the appended
											// ones change; the rows above keep their heights.
											int lastKnownRow = Math.max(firstNewRow - 1, 0);
											// The insert event is fired only when lines were
											// actually added; the last known row is refreshed
											// either way.
											if (rowCount > firstNewRow) {
												fireTableRowsInserted(firstNewRow, rowCount - 1);
											}
											fireTableRowsUpdated(lastKnownRow, lastKnownRow);
											TableUtil.resizeRows(runningLogDisplayTable, lastKnownRow);
										}
									}
								});

							} catch (IOException e) {
								if (rowCount == -1) {
                                    rowCount = 1;
                                }
								fileReadFailed = true;
							} finally {
								if (reader != null) {
									try {
										reader.close();
									} catch (IOException e) {
										// Nothing more to do
									}
								}
								stopLogReader = false; // Read complete.
													   // Reset indicator
							}

						}
					});
					logReaderThread.start();
				} // no new data. pass.
			} else {
				// A length of 0 means there is nothing to load yet, so the call returns and waits
				// for a later refresh.
				if (logFileInfo.length() <= 0) // no file exist yet. pass.
                {
                    return;
                }
				// Here the file either failed to open or was empty when cached, and it now has
				// content, so it is reopened and fully reindexed.
				closeLogFile();
				setLogFile(fileName); // Cache file size
			}
		}

		/**
		 * returns the cell value in the table.
		 * 
		 */
		public Object getValueAt(int row, int col) {
			// Status texts take precedence in this order: open error, read error, loading, then
			// file content.
			if (fileOpenFailed) {
                return bundle.getString("STATUS_LOG_OPEN_ERROR");
            }
			if (fileReadFailed) {
				// Cleared so the read error replaces a single cell and later cells show content
				// again.
				fileReadFailed = false;
				return bundle.getString("STATUS_LOG_READ_ERROR");
			}
			if (loadingLog) {
                return bundle.getString("STATUS_LOG_LOADING");
            }
			// Only column 0 carries text.
			if (col > 0) {
                return "";
            }
			try {
				// Seeks the shared handle to the stored start of the row and reads that one line.
				logFile.seek(filePosList.get(row));
				String line = logFile.readLine();
				// Insert <BR> every MAX_LOG_LINE_SIZE chars for wrapping to occur
				StringBuffer newLine = new StringBuffer();
				// Breaks long lines with <BR> every MAX_LOG_LINE_SIZE characters. Example with 80
				// and a 200-character line: 0–80 then <BR>, 80–160 then <BR>, then 160–200; a line
				// of exactly 160 characters gets a single <BR>, with none at the end.
				if (line.length() > MAX_LOG_LINE_SIZE)
				{
					int startIndex = 0;
					int endIndex = line.length();
					while (startIndex < endIndex) {
						if ((startIndex + MAX_LOG_LINE_SIZE) >= endIndex) {
							newLine.append(line.substring(startIndex, endIndex));
						} else {
							newLine.append(line.substring(startIndex, startIndex + MAX_LOG_LINE_SIZE));
							newLine.append("<BR>");
						}
						startIndex += MAX_LOG_LINE_SIZE;
					}
				} else {
					newLine.append(line);
				}
				// readLine maps each byte to one char; re-decode with the platform charset
				String str = new String(newLine.toString().getBytes("ISO-8859-1"));
				// <pre> keeps the log's spacing, and the HTML wrapper makes the label renderer
				// honour the inserted <BR> breaks.
				return "<HTML><pre>" + str + "</pre></HTML>";
			} catch (IOException e) {
				return bundle.getString("STATUS_LOG_READ_ERROR");

			}
		}
	}

	// ----------------- End of code for displaying Log Messages in the UI
	private void initComponents() {
		// Deployment flags are read once. The same conditions recur when buttons are created,
		// styled and placed, because a button outside its creating condition stays null.
		String install_type = Utils.getInstallType();
		Boolean is_mapped = Utils.isMapped();
		Boolean is_replica = Utils.isReplica();
		// A non-null realm is what creates the migrate button for non-replica servers.
		String nkdc_realm = Utils.printConfigKey("NKDC Realm");
		// The value "TRUE" lets a replica server get the schema and configuration partition
		// buttons.
		String config_schema_replica = Utils.printConfigKey("CONFIG_SCHEMA_REPLICAS");
		Boolean isUpgraded = Utils.isUpgraded();
		// These upgrade-only flags keep their false defaults unless the upgraded branch below
		// fills them from FeaturePluginBase.
		Boolean winsToConfigure;
		Boolean winsConfigStatus = false;
		Boolean sitesToConfigure;
		winsToConfigure = false;
		sitesToConfigure = false;

		jScrollPane2 = new javax.swing.JScrollPane();
		jPanel1 = new javax.swing.JPanel();
		serveridswappanel = new javax.swing.JPanel();
		healthCheckButton = new javax.swing.JButton();
		sitesAndSubnetButton = new javax.swing.JButton();
		winsButton = new javax.swing.JButton();
		dnsConfigButton = new javax.swing.JButton();
		slapiConfButton = new javax.swing.JButton();
		aclConfigButton = new javax.swing.JButton();
		siteButton = new javax.swing.JButton();
		cleanupButton = new javax.swing.JButton();
		restartDsfwButton = new javax.swing.JButton();

		// Non-replica, or replica with CONFIG_SCHEMA_REPLICAS equal to "TRUE"; the same test
		// guards styling and placement of these two buttons.
		if (!is_replica || (is_replica && (config_schema_replica != null && config_schema_replica.equals("TRUE")))) {
			schemaPartitionButton = new javax.swing.JButton();
			configPartitionButton = new javax.swing.JButton();
		}
		setDefaultPasswordButton = new javax.swing.JButton();
		enableKrbButton = new javax.swing.JButton();

		// Replica servers get a domain join task, while other servers get the configuration-object
		// and domain-object tasks.
		if (!is_replica) {
			confObjAddButton = new javax.swing.JButton();
			domainObjAddButton = new javax.swing.JButton();
		} else {
			domainJoinButton = new javax.swing.JButton();
		}

		if (!is_replica) {
			// Domain partition creation is offered only to non-replica servers of type frd or
			// child that are not mapped.
			if (((install_type != null && install_type.equals("frd")) && !is_mapped)
					|| ((install_type != null && install_type.equals("child")) && !is_mapped)) {
				domainPartitionButton = new javax.swing.JButton();
			}
		}

		// Domain replica addition is offered to replicas, mapped frd servers and every child
		// install.
		if (is_replica || (install_type != null && (install_type.equals("frd") && is_mapped))
				|| (install_type != null && install_type.equals("child"))) {
			addDomainReplicaButton = new javax.swing.JButton();
		}

		jScrollPane1 = new javax.swing.JScrollPane();
		MessageLabel = new javax.swing.JTextArea();
		helpButton = new javax.swing.JButton();
		ignoreButton = new javax.swing.JButton();
		performAllButton = new javax.swing.JButton();
		nextButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		serviceLogScrollPane = new javax.swing.JScrollPane();
		runningLogDisplayTable = new javax.swing.JTable();
		ErrorLabel1 = new javax.swing.JLabel();
		ErrorLabel2 = new javax.swing.JLabel();

		if (!is_replica) {
			samifyObjectsButton = new javax.swing.JButton();
			if (nkdc_realm != null) {
                migrateNKDCButton = new javax.swing.JButton();
            }
		}
		// Cross-reference task for non-replica child installs.
		if (!is_replica && (install_type.equals("child"))) {
			trustsCrossRefButton = new javax.swing.JButton();
		}
		taskListDescLabel = new javax.swing.JLabel();
		taskListDescLabel1 = new javax.swing.JLabel();
		jSeparator1 = new javax.swing.JSeparator();
		jPanel2 = new javax.swing.JPanel();
		jSeparator2 = new javax.swing.JSeparator();

		// An upgraded server takes its title from the feature bundle and asks FeaturePluginBase
		// which optional tasks (sites and subnets, WINS) apply.
		if (isUpgraded) {
			this.setTitle(fp_bundle.getString("WIZARD_TITLE"));
			winsConfigStatus = FeaturePluginBase.getInstance().getWINSConfigStatus();
			winsToConfigure = FeaturePluginBase.getInstance().getWINSToConfigure();
			sitesToConfigure = FeaturePluginBase.getInstance().getSitesAndSubnetToConfigure();

		} else {
			this.setTitle(bundle.getString("WIZARD_TITLE"));
		}
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(
				this.getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/dsfw.png")));

		this.setName("ServerIDSwapFrame");
		// Closing is left to windowClosed, which keeps the wizard open when the user does not abort.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		// Closing the window goes through formWindowClosing to ProvisioningPlugin.windowClosed,
		// the same path as Cancel.
		this.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		// Preferred size of the inner panel; since the panel sits inside jScrollPane2, a smaller
		// frame shows scroll bars instead of squeezing the layout.
		int height = 590;
		int width = 690;
		jPanel1.setPreferredSize(new java.awt.Dimension(width, height));

		jPanel1.addComponentListener(new java.awt.event.ComponentAdapter()
		{
			public void componentResized(java.awt.event.ComponentEvent evt) {
				jPanel1ComponentResized(evt);
			}
		});

		serveridswappanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		serveridswappanel.setName("SwapTasksPanel");

		// Each task button gets the same treatment: an icon, no border, no fill, left alignment
		// and no focus, so the column looks like a list of steps rather than a row of buttons.
		if (!is_replica) {
			confObjAddButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
					"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
			ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/ProvisioningPluginBundle");
			confObjAddButton.setText(bundle.getString("CONFIG_OBJ_ADD"));
			confObjAddButton.setActionCommand("null");
			confObjAddButton.setBorder(null);
			confObjAddButton.setFocusable(false);
			confObjAddButton.setContentAreaFilled(false);
			confObjAddButton.setHorizontalAlignment(SwingConstants.LEFT);

		}

		dnsConfigButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));

		String wins_configured = Utils.printConfigKey("WINS");

		// WINS set to "YES" switches the DNS task label to the variant that also mentions WINS.
		if ((wins_configured != null) && (!wins_configured.equals("")) && (wins_configured.equals("YES"))) {
			dnsConfigButton.setText(bundle.getString("DNS_WINS_CONFIG"));
		} else {
			dnsConfigButton.setText(bundle.getString("DNS_CONFIG"));
		}

		dnsConfigButton.setActionCommand("null");
		dnsConfigButton.setBorder(null);
		dnsConfigButton.setFocusable(false);
		dnsConfigButton.setContentAreaFilled(false);
		dnsConfigButton.setHorizontalAlignment(SwingConstants.LEFT);
		dnsConfigButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
				dnsConfigButtonActionPerformed(evt);
			}
		});

		slapiConfButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
		slapiConfButton.setText(bundle.getString("SLAPI_CONF"));

		slapiConfButton.setActionCommand("null");
		slapiConfButton.setBorder(null);
		slapiConfButton.setFocusable(false);
		slapiConfButton.setContentAreaFilled(false);
		slapiConfButton.setHorizontalAlignment(SwingConstants.LEFT);
		slapiConfButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
				slapiConfButtonActionPerformed(evt);
			}
		});

		if (!is_replica) {
			domainObjAddButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
					"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
			domainObjAddButton.setText(bundle.getString("DOMAIN_OBJ_ADDITION"));

			domainObjAddButton.setActionCommand("null");
			domainObjAddButton.setBorder(null);
			domainObjAddButton.setFocusable(false);
			domainObjAddButton.setContentAreaFilled(false);
			domainObjAddButton.setHorizontalAlignment(SwingConstants.LEFT);
			domainObjAddButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
					domainObjAddButtonActionPerformed(evt);
				}
			});
		}

		aclConfigButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
		aclConfigButton.setText(bundle.getString("CONFIGURE_ACLS"));

		aclConfigButton.setActionCommand("null");
		aclConfigButton.setBorder(null);
		aclConfigButton.setFocusable(false);
		aclConfigButton.setContentAreaFilled(false);
		aclConfigButton.setHorizontalAlignment(SwingConstants.LEFT);

		setDefaultPasswordButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
		setDefaultPasswordButton.setText(bundle.getString("SET_DEFAULT_PASSWORD"));
		setDefaultPasswordButton.setActionCommand("null");
		setDefaultPasswordButton.setBorder(null);
		setDefaultPasswordButton.setFocusable(false);
		setDefaultPasswordButton.setContentAreaFilled(false);
		setDefaultPasswordButton.setHorizontalAlignment(SwingConstants.LEFT);
		setDefaultPasswordButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
				setDefaultPasswordButtonActionPerformed(evt);
			}
		});

		cleanupButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
		cleanupButton.setText(bundle.getString("CLEANUP"));
		cleanupButton.setActionCommand("null");
		cleanupButton.setFocusable(false);
		cleanupButton.setBorder(null);
		cleanupButton.setContentAreaFilled(false);
		cleanupButton.setHorizontalAlignment(SwingConstants.LEFT);

		restartDsfwButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
		restartDsfwButton.setText(bundle.getString("RESTART_DSFW_SERVER"));
		restartDsfwButton.setActionCommand("null");
		restartDsfwButton.setBorder(null);
		restartDsfwButton.setFocusable(false);
		restartDsfwButton.setContentAreaFilled(false);
		restartDsfwButton.setHorizontalAlignment(SwingConstants.LEFT);
		restartDsfwButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
				restartDsfwButtonActionPerformed(evt);
			}
		});

		if (!is_replica || (is_replica && (config_schema_replica != null && config_schema_replica.equals("TRUE")))) {

			schemaPartitionButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
					"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
			schemaPartitionButton.setText(bundle.getString("SCHEMA_PARTITION_CREATION"));
			schemaPartitionButton.setActionCommand("null");
			schemaPartitionButton.setBorder(null);
			schemaPartitionButton.setFocusable(false);
			schemaPartitionButton.setContentAreaFilled(false);
			schemaPartitionButton.setHorizontalAlignment(SwingConstants.LEFT);
			schemaPartitionButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
					schemaPartitionButtonActionPerformed(evt);
				}
			});

			configPartitionButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
					"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
			configPartitionButton.setText(bundle.getString("CONFIG_PARTITION_CREATION"));
			configPartitionButton.setActionCommand("null");
			configPartitionButton.setBorder(null);
			configPartitionButton.setFocusable(false);
			configPartitionButton.setContentAreaFilled(false);
			configPartitionButton.setHorizontalAlignment(SwingConstants.LEFT);
		}

		if (!is_replica) {
			if (((install_type.equals("frd")) && !is_mapped) || ((install_type.equals("child")) && !is_mapped)) {

				domainPartitionButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
						"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
				domainPartitionButton.setText(bundle.getString("DOMAIN_PARTITION_CREATION"));
				domainPartitionButton.setBorder(null);
				domainPartitionButton.setFocusable(false);
				domainPartitionButton.setContentAreaFilled(false);
				domainPartitionButton.setHorizontalAlignment(SwingConstants.LEFT);
				domainPartitionButton.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
						domainPartitionButtonActionPerformed(evt);
					}
				});

			}
		}

		if (is_replica || ((install_type.equals("frd")) && is_mapped) || (install_type.equals("child"))) {

			addDomainReplicaButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
					"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
			addDomainReplicaButton.setText(bundle.getString("ADD_DOMAIN_REPLICA"));
			addDomainReplicaButton.setBorder(null);
			addDomainReplicaButton.setFocusable(false);
			addDomainReplicaButton.setContentAreaFilled(false);
			addDomainReplicaButton.setHorizontalAlignment(SwingConstants.LEFT);
			addDomainReplicaButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
					addDomainReplicaButtonActionPerformed(evt);
				}
			});

		}

		enableKrbButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
		enableKrbButton.setText(bundle.getString("ENABLE_LOCAL_KRB"));
		enableKrbButton.setActionCommand("null");
		enableKrbButton.setBorder(null);
		enableKrbButton.setFocusable(false);
		enableKrbButton.setContentAreaFilled(false);
		enableKrbButton.setHorizontalAlignment(SwingConstants.LEFT);
		enableKrbButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
				enableKrbButtonActionPerformed(evt);
			}
		});
		if (is_replica) {
			domainJoinButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
					"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
			domainJoinButton.setText(bundle.getString("DOMAIN_JOIN"));
			domainJoinButton.setActionCommand("null");
			domainJoinButton.setBorder(null);
			domainJoinButton.setFocusable(false);
			domainJoinButton.setContentAreaFilled(false);
			domainJoinButton.setHorizontalAlignment(SwingConstants.LEFT);

		}
		healthCheckButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/go-next.png")));
                // Upgraded installs take the precheck text and the list headings from the feature
                // bundle.
                ResourceBundle taskBundle = isUpgraded ? fp_bundle : bundle;
		healthCheckButton.setText(taskBundle.getString("PRECHECK"));
		healthCheckButton.setActionCommand("null");
		healthCheckButton.setBorder(null);
		healthCheckButton.setFocusable(false);
		healthCheckButton.setContentAreaFilled(false);
		healthCheckButton.setHorizontalAlignment(SwingConstants.LEFT);
		// The upgraded task list has just two optional steps between the precheck and the restart.
		if (isUpgraded) {
			if (sitesToConfigure) {
				sitesAndSubnetButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
						"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
				sitesAndSubnetButton.setText(fp_bundle.getString("SITESANDSUBNET"));
				sitesAndSubnetButton.setActionCommand("null");
				sitesAndSubnetButton.setBorder(null);
				sitesAndSubnetButton.setFocusable(false);
				sitesAndSubnetButton.setContentAreaFilled(false);
				sitesAndSubnetButton.setHorizontalAlignment(SwingConstants.LEFT);
			}
			if (winsToConfigure) {
				winsButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
						"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
				winsButton.setText(fp_bundle.getString("WINS"));
				winsButton.setActionCommand("null");
				winsButton.setBorder(null);
				winsButton.setFocusable(false);
				winsButton.setContentAreaFilled(false);
				winsButton.setHorizontalAlignment(SwingConstants.LEFT);
			}
		
		} else {
			// Without an upgrade, the SAM object and NKDC migration tasks are configured for
			// non-replica servers.
			if (!is_replica) {
				samifyObjectsButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
						"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
				samifyObjectsButton.setText(bundle.getString("SAMIFY_OBJECTS"));

				samifyObjectsButton.setBorder(null);
				samifyObjectsButton.setFocusable(false);
				samifyObjectsButton.setContentAreaFilled(false);
				samifyObjectsButton.setHorizontalAlignment(SwingConstants.LEFT);
				samifyObjectsButton.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
						samifyObjectsButtonActionPerformed(evt);
					}
				});

				if (nkdc_realm != null) {
					migrateNKDCButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
							"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
					migrateNKDCButton.setText(bundle.getString("MIGRATE_NKDC"));

					migrateNKDCButton.setBorder(null);
					migrateNKDCButton.setContentAreaFilled(false);
					migrateNKDCButton.setHorizontalAlignment(SwingConstants.LEFT);
					migrateNKDCButton.addActionListener(new java.awt.event.ActionListener()
					{
						public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
							migrateNKDCButtonActionPerformed(evt);
						}
					});
				}

			}

			if (!is_replica && (install_type.equals("child"))) {
				trustsCrossRefButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
						"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
				trustsCrossRefButton.setText(bundle.getString("TRUSTS_CROSSREF"));
				trustsCrossRefButton.setBorder(null);
				trustsCrossRefButton.setFocusable(false);
				trustsCrossRefButton.setContentAreaFilled(false);
				trustsCrossRefButton.setHorizontalAlignment(SwingConstants.LEFT);
				trustsCrossRefButton.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
						trustsCrossRefButtonActionPerformed(evt);
					}
				});

			}
		}
		siteButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/circulate-green.png")));
		siteButton.setText(bundle.getString("SITE_CONFIGURATION_CREATION"));
		siteButton.setActionCommand("null");
		siteButton.setBorder(null);
		siteButton.setFocusable(false);
		siteButton.setContentAreaFilled(false);
		siteButton.setHorizontalAlignment(SwingConstants.LEFT);
		// Tasks are stacked in one GridBagLayout column; every add takes the next row from row++,
		// so the order of adds below is the on-screen order.
		GridBagLayout taskLayout = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();
		cons.anchor = GridBagConstraints.NORTHWEST;
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.gridx = 0;
		cons.insets = new Insets(10, 0, 10, 3);
		int row = 0; // next free grid row of the task panel
		serveridswappanel.setLayout(taskLayout);
		
		cons.gridy = row++;
		serveridswappanel.add(healthCheckButton, cons);
		// The first button gets a 10-pixel top inset; the later ones get none, leaving 10 pixels
		// between buttons.
		cons.insets = new Insets(0, 0, 10, 3);
		
		// Upgraded order: precheck, optional sites and subnets, optional WINS, then restart last.
		if (isUpgraded) {
			if (sitesToConfigure) {
				cons.gridy = row++;
				serveridswappanel.add(sitesAndSubnetButton, cons);
			}
			if (winsToConfigure) {
				cons.gridy = row++;
				serveridswappanel.add(winsButton, cons);
			}
			cons.gridy = row++;
			// For the last button, gridheight 0 (REMAINDER) and weighty 1 take up the spare
			// height, so with the NORTHWEST anchor the list stays at the top of the panel.
			cons.gridheight = 0;
			cons.weighty = 1.0d;
			serveridswappanel.add(restartDsfwButton, cons);
		} else {
			// Standard order begins with the precheck, then DNS for non-replica servers; replicas
			// get DNS near the end instead.
			if (!is_replica) {
				cons.gridy = row++;
				serveridswappanel.add(dnsConfigButton, cons);
			}

			if (!is_replica) {
				if (((install_type.equals("frd")) && !is_mapped) || ((install_type.equals("child")) && !is_mapped)) {
					cons.gridy = row++;
					serveridswappanel.add(domainPartitionButton, cons);
				}
			}

			// Places the domain replica button; this test has to pick out the same servers as the
			// creation test earlier, as the button exists only in those cases.
			if (is_replica || !install_type.equals("frd") || is_mapped) {
				cons.gridy = row++;
				serveridswappanel.add(addDomainReplicaButton, cons);
			}
			cons.gridy = row++;
			serveridswappanel.add(slapiConfButton, cons);

			if (!is_replica) {
				cons.gridy = row++;
				serveridswappanel.add(domainObjAddButton, cons);
			}

			// Configuration partition is placed above schema partition under the same test used to
			// create them.
			if (!is_replica || (is_replica && (config_schema_replica != null && config_schema_replica.equals("TRUE")))) {

				cons.gridy = row++;
				serveridswappanel.add(configPartitionButton, cons);

				cons.gridy = row++;
				serveridswappanel.add(schemaPartitionButton, cons);

			}

			if (!is_replica) {
				cons.gridy = row++;
				serveridswappanel.add(confObjAddButton, cons);
			}

			if (is_replica) {
				cons.gridy = row++;
				serveridswappanel.add(domainJoinButton, cons);
			}

			cons.gridy = row++;
			serveridswappanel.add(aclConfigButton, cons);

			if (!is_replica) {
				cons.gridy = row++;
				serveridswappanel.add(samifyObjectsButton, cons);
			}

			cons.gridy = row++;
			serveridswappanel.add(siteButton, cons);

			cons.gridy = row++;
			serveridswappanel.add(restartDsfwButton, cons);

			cons.gridy = row++;
			serveridswappanel.add(setDefaultPasswordButton, cons);

			cons.gridy = row++;
			serveridswappanel.add(enableKrbButton, cons);

			// The migrate button is placed only for mapped servers, although it is created and
			// styled for any non-replica server that has a realm.
			if (is_mapped && !is_replica) {
				if (nkdc_realm != null) {
					cons.gridy = row++;
					serveridswappanel.add(migrateNKDCButton, cons);
				}
			}

			if (!is_replica && (install_type.equals("child"))) {
				cons.gridy = row++;
				serveridswappanel.add(trustsCrossRefButton, cons);
			}

			if (is_replica) {
				cons.gridy = row++;
				serveridswappanel.add(dnsConfigButton, cons);
			}

			// Cleanup is always the last task and takes the remaining height.
			cons.gridy = row++;
			cons.gridheight = 0;
			cons.weighty = 1.0d;
			serveridswappanel.add(cleanupButton, cons);

		}
		restartDsfwButton.getAccessibleContext().setAccessibleName("null");
		MessageLabel.setBackground(javax.swing.UIManager.getDefaults().getColor("InternalFrame.activeBorderColor"));
		MessageLabel.setColumns(20);
		MessageLabel.setEditable(false);
		MessageLabel.setLineWrap(true);
		MessageLabel.setWrapStyleWord(true);
		MessageLabel.setRows(5);
		MessageLabel.setBackground(javax.swing.UIManager.getDefaults().getColor("InternalFrame.activeBorderColor"));
		MessageLabel.setSelectedTextColor(SystemColor.activeCaptionBorder);
		jScrollPane1.setViewportView(MessageLabel);

		helpButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/help_16.png")));
		// Utils.getHotChar takes the mnemonic from the bundle text and removeHotChar gives the
		// visible label; the same pair is used for every bottom button.
		helpButton.setMnemonic(Utils.getHotChar(bundle.getString("HELP")));
		helpButton.setText(Utils.removeHotChar(bundle.getString("HELP")));
		helpButton.setName("helpButton");
		helpButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
				helpButtonActionPerformed(evt);
			}
		});

		ignoreButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/skip_16.png")));
		ignoreButton.setMnemonic(Utils.getHotChar(bundle.getString("SKIP")));
		ignoreButton.setText(Utils.removeHotChar(bundle.getString("SKIP")));
		ignoreButton.setActionCommand("null");
		ignoreButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
				ignoreButtonActionPerformed(evt);
			}
		});

		performAllButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/run_all_16.png")));
		performAllButton.setMnemonic(Utils.getHotChar(bundle.getString("PERFORM_ALL")));
		performAllButton.setText(Utils.removeHotChar(bundle.getString("PERFORM_ALL")));
		performAllButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
				performAllButtonActionPerformed(evt);
			}
		});
		nextButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/run_16.png")));
		nextButton.setMnemonic(Utils.getHotChar(bundle.getString("RUN")));
		nextButton.setText(Utils.removeHotChar(bundle.getString("RUN")));
		nextButton.setName("nextButton");
		nextButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
				nextButtonActionPerformed(evt);
			}
		});

		cancelButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(
				"/com/novell/oes/dsfw/provisioning/gui/resources/cancel_16.png")));
		cancelButton.setMnemonic(Utils.getHotChar(bundle.getString("CANCEL")));
		cancelButton.setText(Utils.removeHotChar(bundle.getString("CANCEL")));
		cancelButton.setName("cancelButton");
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(@SuppressWarnings("unused") java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		// ================ Start of code for displaying Log messages on UI

		runningLogDisplayTable.setModel(new LogReaderTableModel(Utils.provisioningLogFile));

		// Auto-resize is off so the screen-wide column width set by the reader is kept and long
		// lines scroll sideways.
		runningLogDisplayTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		runningLogDisplayTable.setFocusable(false);
		runningLogDisplayTable.setIntercellSpacing(new java.awt.Dimension(0, 0));
		runningLogDisplayTable.setRowSelectionAllowed(false);
		runningLogDisplayTable.setShowHorizontalLines(false);
		runningLogDisplayTable.setShowVerticalLines(false);
		// The wrap length is the viewport width divided by the width of a monospaced 'm'; for
		// example a 450-pixel viewport and a 9-pixel 'm' give 50 characters per segment, and
		// getValueAt reads the new value on every call.
		runningLogDisplayTable.getColumnModel().getColumn(0);
		// Wrap log lines at the preferred viewport width of this table
		MAX_LOG_LINE_SIZE = runningLogDisplayTable.getPreferredScrollableViewportSize().width
				/ runningLogDisplayTable.getFontMetrics(new Font(Font.MONOSPACED, Font.PLAIN,
						runningLogDisplayTable.getFont().getSize())).charWidth('m');

		// Do a table resizing
		TableUtil.resizeTable(runningLogDisplayTable);
		serviceLogScrollPane.setViewportView(runningLogDisplayTable);
		// ================ End of code for displaying Log Messages on UI

		ErrorLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		// Despite its name, this label shows the task description heading above the message area.
		ErrorLabel1.setVerticalAlignment(SwingConstants.TOP);
		ErrorLabel1.setFont(new Font("Tahoma", 1, 12));
		ErrorLabel1.setText(bundle.getString("TASK_DESCRIPTION"));
		ErrorLabel1.setVerticalTextPosition(SwingConstants.TOP);

		// Heading shown above the log table.
		ErrorLabel2.setHorizontalAlignment(SwingConstants.LEFT);
		ErrorLabel2.setVerticalAlignment(SwingConstants.TOP);
		ErrorLabel2.setFont(new Font("Tahoma", 1, 12));
		ErrorLabel2.setText(bundle.getString("LOG_MESSAGES"));
		ErrorLabel2.setVerticalTextPosition(SwingConstants.TOP);
		
		taskListDescLabel.setHorizontalAlignment(SwingConstants.LEFT);
		taskListDescLabel.setVerticalAlignment(SwingConstants.TOP);
		taskListDescLabel.setFont(new Font("Tahoma", 1, 12));
		taskListDescLabel.setText(taskBundle.getString("TASK_LIST_TITLE"));
		taskListDescLabel.setVerticalTextPosition(SwingConstants.TOP);

		taskListDescLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		taskListDescLabel1.setVerticalAlignment(SwingConstants.TOP);
		taskListDescLabel1.setFont(new Font("Tahoma", 1, 12));
		taskListDescLabel1.setText(taskBundle.getString("DSFW_TITLE"));
		taskListDescLabel1.setVerticalTextPosition(SwingConstants.TOP);

		// Action row: upgraded installs show only Run and Run all, while the standard wizard also
		// has Skip on the left.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		if (isUpgraded) {
			jPanel2Layout
					.setHorizontalGroup(jPanel2Layout
							.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(jPanel2Layout
									.createSequentialGroup()
									.addComponent(nextButton, -2, -1, -2)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(performAllButton, -2, -1, -2)
									.addContainerGap(569, Short.MAX_VALUE)));
			jPanel2Layout
					.setVerticalGroup(jPanel2Layout
							.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(jPanel2Layout
									.createSequentialGroup()
									.addGroup(jPanel2Layout
											.createParallelGroup(GroupLayout.Alignment.CENTER)
											.addComponent(performAllButton, -2, 24, -2)
											.addComponent(nextButton, -2, 25, -2))
									.addContainerGap(-1, Short.MAX_VALUE)));
		} else {
			jPanel2Layout
					.setHorizontalGroup(jPanel2Layout
							.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(jPanel2Layout
									.createSequentialGroup()
									.addComponent(ignoreButton, -2, -1, -2)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(nextButton, -2, -1, -2)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(performAllButton, -2, -1, -2)
									.addContainerGap(569, Short.MAX_VALUE)));
			jPanel2Layout
					.setVerticalGroup(jPanel2Layout
							.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(jPanel2Layout
									.createSequentialGroup()
									.addGroup(jPanel2Layout
											.createParallelGroup(GroupLayout.Alignment.CENTER)
											.addComponent(performAllButton, -2, 24, -2)
											.addComponent(nextButton, -2, 25, -2)
											.addComponent(ignoreButton, -2, 24, -2))
									.addContainerGap(-1, Short.MAX_VALUE)));
		}
		// Left column holds the list title, the task panel and Help; the right column holds the
		// description area, log heading, log table and Cancel. The log scroll pane has a minimum
		// height of 0 and takes whatever vertical space is left.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(jPanel1Layout
										.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(jPanel1Layout.createSequentialGroup()
												.addComponent(jSeparator2, -1, 843, Short.MAX_VALUE))
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addGroup(jPanel1Layout.createSequentialGroup()
														.addComponent(jPanel2, -1, -1, Short.MAX_VALUE)))
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addGroup(jPanel1Layout.createSequentialGroup())
												.addComponent(jSeparator1, -1, 843, Short.MAX_VALUE))
										.addGroup(jPanel1Layout
												.createSequentialGroup()
												.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
														.addComponent(taskListDescLabel, -1, -1, Short.MAX_VALUE)
														.addComponent(helpButton, -2, -1, -2)
														.addComponent(serveridswappanel, -2, -1, -2))
												.addGap(14, 14, 14)
												.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(jScrollPane1, -1, 626, Short.MAX_VALUE)
														.addGroup(GroupLayout.Alignment.TRAILING,
																jPanel1Layout.createSequentialGroup()
																		.addComponent(cancelButton, -2, -1, -2))
														.addComponent(serviceLogScrollPane, -1, 626, Short.MAX_VALUE)
														.addComponent(ErrorLabel2, -1, 626, Short.MAX_VALUE)
														.addComponent(ErrorLabel1, -1, 626, Short.MAX_VALUE)))
										.addComponent(taskListDescLabel1, -1, 626, Short.MAX_VALUE))
								.addContainerGap()));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(taskListDescLabel1)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jSeparator2, -2, 2, -2)
								.addGap(10)
								.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(ErrorLabel1, -2, 15, -2)
										.addComponent(taskListDescLabel))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addGroup(jPanel1Layout
												.createSequentialGroup()
												.addComponent(jScrollPane1, -2, 121, -2)
												.addGap(18, 18, 18)
												.addComponent(ErrorLabel2)
												.addGap(2, 2, 2)
												.addComponent(serviceLogScrollPane, 0, 0, Short.MAX_VALUE))
										.addComponent(serveridswappanel, -1, -1, Short.MAX_VALUE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jPanel2, -2, -1, -2)
								.addGap(5, 5, 5)
								.addComponent(jSeparator1, -2, 8, -2)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(helpButton)
										.addComponent(cancelButton))
								.addContainerGap()));
		 
		jScrollPane2.setViewportView(jPanel1);
		
		// linkSize gives these buttons one common size; the upgraded list leaves out ignoreButton
		// because that layout does not contain it.
		JComponent[] actionButtons = {ignoreButton, nextButton, performAllButton    };
		
		if (isUpgraded) { 
			JComponent[] temp = {nextButton, performAllButton };
			actionButtons = temp;
		} 
		
		jPanel2Layout.linkSize(actionButtons);
		// Help and Cancel are sized alike as well.
		JComponent[] utilButtons = {helpButton, cancelButton };
 		jPanel1Layout.linkSize(utilButtons);

		// The content pane holds just the outer scroll pane, stretched in both directions.
		GroupLayout layout = new GroupLayout(getContentPane());
		this.getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jScrollPane2,
				-1, -2, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jScrollPane2,
				-1, -2, Short.MAX_VALUE));
		// Sizes the frame from the preferred sizes set above, including the 690 by 590 inner
		// panel.
		pack();
	}

	private void helpButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
		ProvisioningPluginMain.log.debug("help button clicked");
		String install_type = Utils.getInstallType();
		Boolean is_mapped = Utils.isMapped();
		Boolean is_replica = Utils.isReplica();
		String helpFile = "";
		String locale = Locale.getDefault().toString();
		Boolean isUpgraded = Utils.isUpgraded();
		if (locale == null) {
			locale = "en_US";
		}

		// Without an install type a non-replica server has no matching page, so nothing opens.
		if ((install_type == null) && (!is_replica)) {
			return;
		}
		// The page is chosen by upgrade first, then replica, then install type combined with the
		// mapped flag; an install type other than frd or child leaves helpFile empty and no help
		// is launched.
		if(isUpgraded)
			helpFile = "/opt/novell/xad/plugin/config-lang/" + locale +"/html/b12rr2sg.html";
		else if (is_replica) {
			helpFile = "/opt/novell/xad/plugin/lang/" + locale +"/html/bk7jzq5.html";
		} else if ((install_type.equals("frd")) && !is_mapped) {
			helpFile = "/opt/novell/xad/plugin/lang/" + locale +"/html/bk7jyr5.html";
		} else if ((install_type.equals("frd")) && is_mapped) {
			helpFile = "/opt/novell/xad/plugin/lang/" + locale +"/html/bk7jz58.html";
		} else if ((install_type.equals("child")) && !is_mapped) {
			helpFile = "/opt/novell/xad/plugin/lang/" + locale +"/html/bk7jzjr.html";
		} else if ((install_type.equals("child")) && is_mapped) {
			helpFile = "/opt/novell/xad/plugin/lang/" + locale +"/html/bk7jzdw.html";
		}

		if (!helpFile.equals("")) {
			Utils.launchHelp(helpFile);
		}
	}

	/**
	 * Runs every task only after the user confirms with OK.
	 */
	private void performAllButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {

		if (JOptionPane.showConfirmDialog(this, bundle.getString("RUN_ALL_MESSAGE"),
				bundle.getString("DIALOGUE_WARNING_MESSAGE"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			ProvisioningPlugin.getInstance().performAllButtonActionPerformed();
		}

	}

	/**
	 * Cancel and closing the window end in the same ProvisioningPlugin call.
	 */
	private void cancelButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
		ProvisioningPlugin.getInstance().windowClosed();
	}

	/**
	 * Run hands the selected step to the plugin singleton.
	 */
	private void nextButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
		ProvisioningPlugin.getInstance().NextButtonActionPerformed();
	}

	private void dnsConfigButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {

	}

	/*
	 * Returns the state of "name" tag mentioned
	 */
	private String getStateOf(String name) throws IOException {

		// Returns the text between name and the first "\"> on the first line containing name.
		// Example: for the line <skip_dialog show="false"> and the 19-character name <skip_dialog
		// show=", it takes characters 19 to 24, giving "false". It returns null when no line
		// matches or when the file cannot be read.
		BufferedReader br = null;
		String xmlLine = null;
		String value = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(pluginStateFile)));
			while ((xmlLine = br.readLine()) != null) {

				if (xmlLine.contains(name)) {
					value = xmlLine.substring(xmlLine.indexOf(name) + name.length(), xmlLine.indexOf("\">"));
					break;
				}

			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}

			} catch (IOException e) {

			}

		}

		return value;
	}

	/*
	 * This method updates the state of "name" tag mentioned.
	 * Creates a new file "pluginStatus.xml" if it is not available
	 * 
	 * @param name name of the tag should be present in the xml and using this tag
	 * we want modify the state(true or false)
	 * 
	 * @exception IOException
	 */
	private void updateStateOf(String name, boolean value) throws IOException {

		// Writes name + value + "\"> as one line, so for the skip tag and false the line becomes
		// <skip_dialog show="false">, the form getStateOf parses.
		BufferedWriter tempWriter = null;
		BufferedReader br = null;
		String xmlLine = null;
		File stateFile, tmpStateFile;
		stateFile = new File(pluginStateFile);
		tmpStateFile = null;
		StringBuilder xmlStr = new StringBuilder();
		String tempFile, XML_HEADER;
		// Missing file: a new file is written with an XML header, a plugin element and the single
		// tag line.
		if (!stateFile.exists()) 
		{
			BufferedWriter newWriter = null;
			try 
			{
				newWriter = new BufferedWriter(new FileWriter(pluginStateFile));
				XML_HEADER = "<?xml version=\"1.0\" standalone=\"yes\"?>";
				stateFile.createNewFile();
				xmlStr.append(XML_HEADER);
				xmlStr.append("\n");
				xmlStr.append("<plugin>");
				xmlStr.append("\n");
				xmlStr.append(name);
				xmlStr.append(new Boolean(value).toString());
				xmlStr.append("\">");
				xmlStr.append("\n");
				xmlStr.append("</plugin>");
				xmlStr.append("\n");

				newWriter.write(xmlStr.toString());
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			} 
			finally 
			{

				try
				{
					if (newWriter != null)
					{
						newWriter.close();
					}

				}
				catch (IOException e)
				{

				}
			}

		} // End of if

		else
	 /* If the "pluginStatus.xml" is available on that machine */
		{
			// Existing file: every line is copied to a temporary file, any line containing name is
			// replaced by a new tag line, and the temp file then replaces the original. If no line
			// contains name, the content is unchanged and no tag is added.
			tempFile = "/etc/opt/novell/xad/pluginstate.xml_temp";
			tmpStateFile = new File(tempFile);
			tempWriter = new BufferedWriter(new FileWriter(tempFile));
			try
			{
				br = new BufferedReader(new InputStreamReader(new FileInputStream(pluginStateFile)));

				while ((xmlLine = br.readLine()) != null)
				{

					if (xmlLine.contains(name))
					{
						xmlStr.append(name);
						xmlStr.append(new Boolean(value).toString());
						xmlStr.append("\">");
						xmlStr.append("\n");

					}
					else
					{
						xmlStr.append(xmlLine);
						xmlStr.append("\n");
					}

				}

				tempWriter.write(xmlStr.toString());
				stateFile.delete();
				tmpStateFile.renameTo(stateFile);

			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try {
					if (tempWriter != null)
						tempWriter.close();
				}

				catch (IOException e) {

				}
				try {
					if (br != null)
						br.close();
				} catch (IOException e) {

				}

			}

		}// End of else

	}

	private void ignoreButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
		try {

			File stateFile = new File(pluginStateFile);

			// When the file exists, a stored "true" keeps the dialog on and anything else
			// (including a missing tag) turns it off; without the file the field keeps its current
			// value.
			if (stateFile != null && stateFile.exists()) 
			{
				String state = getStateOf("<skip_dialog show=\"");

				if (state != null && state.equals("true")) 
					skipDiaBoxShow = true;
				else 
					skipDiaBoxShow = false;
			}
			
			// With the dialog off, the step is skipped straight away.
			if(!skipDiaBoxShow == true )
				ProvisioningPlugin.getInstance().IgnoreButtonActionPerformed();
			else
			{

				// The checkbox rides in the confirm dialog's message array, so its state can be
				// read after the dialog closes.
				JCheckBox checkbox = new JCheckBox(bundle.getString("DO_NOT_PROMPT"));
				checkbox.setMnemonic('D');

				Object[] data = 
				{
								bundle.getString("SKIP_MESSAGE"), checkbox
				
				};

				int value = JOptionPane.showConfirmDialog(this, data, bundle.getString("DIALOGUE_WARNING_MESSAGE"),
						JOptionPane.OK_CANCEL_OPTION);

				if (value == JOptionPane.OK_OPTION) {

					// On OK, ticking "do not prompt" stores false, so later skips go through
					// without asking; Cancel changes nothing and skips nothing.
					updateStateOf("<skip_dialog show=\"", !checkbox.isSelected());
					ProvisioningPlugin.getInstance().IgnoreButtonActionPerformed();

				}

			}

		} catch (Exception exp) {
			// Any exception here, including from the plugin call, is logged at debug level and the
			// window stays as it was.
			ProvisioningPluginMain.log.debug("Got the exception while updating the xml file pluginStatus.xml.");

		}

	}

	private void domainPartitionButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
	}

	private void addDomainReplicaButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
	}

	private void samifyObjectsButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
	}

	private void migrateNKDCButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
	}

	private void trustsCrossRefButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
	}

	/**
	 * Same path as Cancel, because the default close operation does nothing on its own.
	 */
	private void formWindowClosing(@SuppressWarnings("unused") WindowEvent evt) {
		ProvisioningPlugin.getInstance().windowClosed();
	}

	private void slapiConfButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
	}

	private void domainObjAddButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
	}

	private void schemaPartitionButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
	}

	private void schemaAdditionButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
	}

	private void setDefaultPasswordButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
	}

	private void restartDsfwButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
	}

	private void enableKrbButtonActionPerformed(@SuppressWarnings("unused") ActionEvent evt) {
	}

	private void jPanel1ComponentResized(@SuppressWarnings("unused") ComponentEvent evt) {
	}

}
