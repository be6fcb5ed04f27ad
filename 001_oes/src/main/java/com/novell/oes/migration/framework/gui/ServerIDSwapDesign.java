/*
 * Builds the Transfer ID wizard window. It holds a column of task buttons, a task description
 * area, an error label and a live view of the project's migration log, with Help, Ignore, Back,
 * Next and Cancel buttons along the bottom. Back (after an OK confirmation), Next, Ignore, Cancel
 * and the window's close box hand control to the ServerIDSwap singleton. The log view is a
 * one-column JTable backed by the inner LogReaderTableModel. That model scans the log on a
 * background thread to record the byte offset where each line starts, then reads single lines on
 * demand by seeking to those offsets. The frame, the model and TableUtil share the static
 * runningLogDisplayTable and MAX_LOG_LINE_SIZE, so initComponents must create the table before the
 * model and compute the line cap once the table exists.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.MigController;
import com.novell.oes.migration.framework.base.MigUtils;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.gui.utilities.TableUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;

public class ServerIDSwapDesign extends JFrame {
	public static ServerIDSwapDesign sidsDesign = null;

	/** Creates new form ServerIDSwapDesign */
	public ServerIDSwapDesign() {
		// initComponents must run first: it creates nextButton, which is null until then, and it
		// builds the log model, whose constructor starts the first scan of the log file.
		initComponents();
		// Makes Enter anywhere in the window press Next, which hands the step over to
		// ServerIDSwap.
		this.getRootPane().setDefaultButton(nextButton);
	}

	/**
	 * Shared by every frame and used by the log model for its status and error texts;
	 * initComponents hides it with a local bundle loaded from the same base name.
	 */
	private static ResourceBundle bundle=ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
    /**
     * Cap, in characters counted from the start of the kept text, on what one log row shows; 200
     * holds only until initComponents replaces it with a value derived from the table's width.
     */
    private static int MAX_LOG_LINE_SIZE = 200;
	/**
	 * The components are public fields, so code outside this class can reach them and change their
	 * text, icons and enabled state.
	 */
	public javax.swing.JButton DibRestoreButton;
	public javax.swing.JLabel ErrorLabel;
	public javax.swing.JLabel ErrorLabel1;
	public javax.swing.JLabel ErrorLabel2;
	public javax.swing.JButton IPChangeButton;
	public javax.swing.JButton IPChangeOthersButton;
	private javax.swing.JPanel IPChangePanel;
	public javax.swing.JButton IPChangeServicesButton;
	public javax.swing.JButton IPChangeSystemButton;
	public javax.swing.JTextArea MessageLabel;
	public javax.swing.JButton OthersRepairButton;
	public javax.swing.JButton RepairButton;
	public javax.swing.JButton RestartButton;
	public javax.swing.JCheckBox SendMailCheckBox;
	public javax.swing.JButton backButton;
	public javax.swing.JButton cancelButton;
	public javax.swing.JButton certificateRepairButton;
	public javax.swing.JButton dibCopyButton1;
	public javax.swing.JButton edirCheckButton;
	public javax.swing.JButton edirRepairButton;
	public javax.swing.JButton healthCheckButton;
	private javax.swing.JButton helpButton;
	public javax.swing.JButton hostChangeOthersButton;
	public javax.swing.JButton hostChangeServiceButton;
	public javax.swing.JButton hostChangeSystemButton;
	public javax.swing.JButton hostNameChangeButton;
	public javax.swing.JButton ignoreButton;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	public javax.swing.JButton lumRepairButton;
	public javax.swing.JButton nextButton;
	public javax.swing.JButton objectsCleanupRepairButton;
	/**
	 * Table to display log.
	 */
    public static JTable runningLogDisplayTable;
	private javax.swing.JPanel serveridswappanel;
	private javax.swing.JScrollPane serviceLogScrollPane;
	public javax.swing.JButton servicesRepairButton;
	public javax.swing.JButton shutdownSourceButton;

	/**
	 * Table model that is returned to display the running log.
	 *
	 */
	protected class LogReaderTableModel extends AbstractTableModel {
        /**
         * One read-only handle shared by the scanning threads and getValueAt; getValueAt seeks it
         * to a stored offset before every read.
         */
        private RandomAccessFile logFile = null;
        /**
         * Byte offset at which each line starts, indexed by row: entry n is where row n begins.
         * When a scan finishes, the size of this list becomes rowCount.
         */
        private ArrayList<Long> filePosList = new ArrayList<Long>();
        private int colCount = 1;
        /**
         * Stays -1 until setLogFile runs. After that it is 1 while a status text fills the single
         * row, and otherwise the number of lines found.
         */
        private int rowCount = -1;
        /**
         * Set when no file name was given or the file could not be opened. While it is set, every
         * cell shows the open-error text, and refreshLogFile reloads from scratch once the file
         * has content.
         */
        private boolean fileOpenFailed = false;
        /**
         * One-shot flag: the next getValueAt call returns the read-error text and clears it, and
         * rows are read normally after that.
         */
        private boolean fileReadFailed = false;
        /**
         * True during a full scan, so getValueAt shows the loading text instead of seeking offsets
         * that are still being collected.
         */
        private boolean loadingLog = false;
        /**
         * File length taken when setLogFile opened the handle or when refreshLogFile last
         * rescanned; refreshLogFile compares it with the current length to decide whether to
         * rescan.
         */
        private long fileSize = 0;
        /**
         * Kept to ask for the file's current length without touching the open handle; File.length
         * returns 0 for a file that does not exist, which refreshLogFile treats like an empty
         * file.
         */
        private File logFileInfo = null;

        /**
         * Creates the model for the given log file.
         */
		LogReaderTableModel(String fileName) {
			// Every model starts loading as soon as it is built. The static table field must
			// already refer to a table, because setLogFile and its scan thread resize it.
			setLogFile(fileName);
		}

		/**
		 * Close failures are only logged, so switching files or rescanning goes ahead even when
		 * the old handle cannot be closed.
		 */
		private void closeLogFile() {
            try {
                if (logFile != null)
                    logFile.close();
            } catch (IOException e) {
            	MigrationMain.log.debug("Error occurred while closing the log file." + e);
            }
		}

        private String fileName = null;
        /**
         * Most recently started scan thread, from either setLogFile or refreshLogFile; setLogFile
         * checks it to decide whether to ask a running scan to stop.
         */
        Thread logReaderThread = null;
        /**
         * Stop request checked by both scan loops. It is volatile so that a value set on the
         * caller's thread is seen by the scanning thread, and each scan clears it in its finally
         * block.
         */
        private volatile boolean stopLogReader = false;
		/**
		 * Set the log file to read from.
		 *
		 * @param fileName - Full path of the log file.
		 */
        public void setLogFile(String fileName) {
            // Switches the model to a file and starts a full scan. It stops any running scan,
            // closes the old handle, opens the new one and then collects line offsets on a
            // background thread while the single row shows the loading text. A null name and a
            // missing file both end with one row showing the open-error text.
            try {
                if (fileName != null) {
                    if (logReaderThread != null && logReaderThread.isAlive()) {
                        // Asks the running scan to stop, then waits one second. If the scan ended
                        // in that time, its finally block has already cleared the flag. If the
                        // flag is still set, it is cleared here so the new scan starts with the
                        // flag down.
                        stopLogReader = true;
                        //Sleep for one second and verify
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                        }
                        if (stopLogReader == true) {
                            stopLogReader = false;
                        }
                    }
                    //Close the old file
                    closeLogFile();
                    //Open new file
                    this.fileName = fileName;
                    // No rows are offered between opening the file and the scan thread's first
                    // step, which raises the count to the single loading row.
                    this.rowCount = 0;
                    logFileInfo = new File(fileName);
                    // Mode "r" opens the file read-only and throws FileNotFoundException when the
                    // path cannot be opened; that exception is caught below as an open failure.
                    logFile = new RandomAccessFile(fileName ,"r");
                    fileOpenFailed = false;
                    //load the entire data as a separate thread
                    logReaderThread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                //Indicate that the log file is being loaded
                                loadingLog = true;
                                // A single row carries the loading text; getValueAt returns that
                                // text for any row while loadingLog is set.
                                rowCount = 1;
                                runningLogDisplayTable.setDoubleBuffered(true);
                                TableUtil.resizeTable(runningLogDisplayTable);
                                filePosList.clear();
                                //Start with position zero
                                filePosList.add(new Long(0));
                                //Read the entire file and get the position for all lines
                                while (logFile.readLine() != null && stopLogReader == false) {
                                    // Each readLine leaves the pointer at the start of the next
                                    // line, so storing the pointer after every read records every
                                    // line start. For the 4-byte file "a", newline, "b", newline,
                                    // the list grows 0, 2, 4; dropping the last entry leaves 0 and
                                    // 2, which gives two rows. An empty file ends with an empty
                                    // list and zero rows.
                                    filePosList.add(new Long(logFile.getFilePointer()));
                                }
                                //Remove the last entry from the list
                                filePosList.remove(filePosList.size() - 1);
                                // The row count is set first, so no row past the index is read once
                                // the loading message is gone.
                                rowCount = filePosList.size();
                                loadingLog = false;
                                // A scan that was asked to stop skips the final resize and leaves
                                // the table to whichever load replaced it.
                                if (stopLogReader == false)
                                	TableUtil.resizeTable(runningLogDisplayTable);
                            } catch (IOException e) {
                                // A read failure during the scan ends loading and raises the
                                // one-shot read-error flag, so the next cell drawn shows the error
                                // text.
                                if (rowCount == -1) {
                                        rowCount = 1;
                                }
                                fileReadFailed = true;
                                loadingLog = false;
                            } finally {
                                // Runs whether the scan reached the end of the file or was
                                // stopped, so the next scan starts with the flag down.
                                stopLogReader = false;
                            }
                        }
                    });
                    logReaderThread.start();
                    // Read on the caller's thread right after the scan starts. A length of zero
                    // here later makes refreshLogFile reload the whole file once the file has
                    // grown.
                    fileSize = logFile.length();
                } else {
                    // A null name counts as an open failure: one row that shows the open-error
                    // text.
                    fileOpenFailed = true;
                    rowCount = 1;
                }
            } catch (FileNotFoundException e) {
                // The path could not be opened: one row with the open-error text, which
                // refreshLogFile retries once the file reports a non-zero length.
                rowCount = 1;
                fileOpenFailed = true;
            } catch (IOException e) {
                // Reached when reading the length fails after the scan thread has started, so only
                // the one-shot read-error flag is raised and the row count is left as it is.
                if (rowCount == -1) {
                    rowCount = 1;
                }
                fileReadFailed = true;
            }
            // Runs on every path through this method, after the row count for this call has been
            // set.
            TableUtil.resizeTable(runningLogDisplayTable);
		}

		/**
		 * Releases the offsets and the file handle when the garbage collector reclaims the model.
		 */
		@Override
		protected void finalize() throws Throwable {
		    super.finalize();
            if (filePosList != null)
                filePosList.clear();
            closeLogFile();
		}

		/**
		 * JTable reads the row count through this method. The value moves between 0, 1 (a status
		 * text) and the number of scanned lines as the scan threads run.
		 */
		@Override
		public int getRowCount() {
			return rowCount;
		}

		@Override
		public int getColumnCount() {
			return colCount;
		}

		/**
		 * An empty name leaves the single column without a heading.
		 */
		@Override
		public String getColumnName(int columnIndex) {
			return "";
		}

		/**
		 * A String column class selects JTable's default String renderer. That renderer is a
		 * label, and it renders text starting with an html tag as HTML, which is how getValueAt
		 * makes some rows bold.
		 */
		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return String.class;
		}

		/**
		 * The log view is read-only.
		 */
		@Override
		public boolean isCellEditable(int rowIndex,int columnIndex) {
			return false;
		}

		/**
		 * Refresh the table with additional log data.
		 */
		public void refreshLogFile() throws IOException {
		    // Brings the model up to date with the file on disk. A model that failed to open, or
		    // that last saw an empty file, is reloaded in full once the file has any content.
		    // Otherwise, when the file has grown, only the part from the last known line onward is
		    // scanned, on a new thread. A file whose length has not grown is left as it is.
		    if (fileOpenFailed == true || fileSize <= 0) {
		        //If file was not open, open it
		        //If file was having zero length then open again
		        if (logFileInfo.length() <= 0)
		            return;
		        else {
                    closeLogFile();
                    setLogFile(fileName);
		        }
		    } else if (fileSize < logFileInfo.length()) {
                //Get the data in a separate thread
		        logReaderThread = new Thread(new Runnable() {
		        	public void run() {
		        		try {
		        			int firstNewRow;
		        			// Holds the model's lock for the whole rescan. getValueAt is
		        			// synchronized on the same model, so no cell is read through the
		        			// handle while the handle is being replaced and moved.
		        			synchronized (LogReaderTableModel.this) {
		        			// Remembered so that the table events below cover exactly the rows
		        			// this rescan adds.
		        			firstNewRow = rowCount;
		        			//Close stale file handle
		        			closeLogFile();
		        			// Reopened from the File object, which names the same path that
		        			// setLogFile last opened.
		        			logFile = new RandomAccessFile(logFileInfo ,"r");
		        			//Seek to last line read
		        			logFile.seek(filePosList.get(filePosList.size() - 1).longValue());
		        			// Rescanning starts at the last known line, not after it, so that line
		        			// is read again together with anything appended to it. With offsets 0
		        			// and 2 for "a", newline, "b", and the file grown to "a", newline,
		        			// "bc", newline, "d", newline, the reads add 5 and 7. Dropping the
		        			// last entry leaves 0, 2 and 5: three rows.
		        			while (logFile.readLine() != null && stopLogReader == false) {
		        				filePosList.add(new Long(logFile.getFilePointer()));
		        			}
		        			//Remove the last element as it points to the end of the file.
		        			filePosList.remove(filePosList.size() - 1);
		        			fileSize = logFileInfo.length();
		        			rowCount = filePosList.size();
		        			}
		        			if (stopLogReader == false) {
		        				// Only the last known line, read again, and the appended ones
		        				// change; the rows above keep their heights.
		        				int lastKnownRow = Math.max(firstNewRow - 1, 0);
		        				if (rowCount > firstNewRow)
		        					fireTableRowsInserted(firstNewRow, rowCount - 1);
		        				fireTableRowsUpdated(lastKnownRow, lastKnownRow);
		        				TableUtil.resizeRows(runningLogDisplayTable, lastKnownRow);
		        			}
		        		} catch (IOException e) {
		        			// Handled like a failed full scan: the one-shot read-error flag is
		        			// raised, and the next cell drawn reports it.
		        			if (rowCount == -1)
		        				rowCount = 1;
		        			fileReadFailed = true;
		        		} finally {
		        			stopLogReader = false;
		        		}
		        	}
		        });
		        logReaderThread.start();
		    }
		}

		/**
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		@Override
		public synchronized Object getValueAt(int rowIndex,int columnIndex) {
		    if (fileOpenFailed == true)
		        return bundle.getString("STATUS_LOG_OPEN_ERROR");
		    else if (fileReadFailed == true) {
                //Reset the error condition
		        fileReadFailed = false;
		        return bundle.getString("STATUS_LOG_READ_ERROR");
		    } else if (loadingLog == true)
			       return bundle.getString("STATUS_LOG_LOADING");
			// The model has one column, so this only covers calls for any other column index.
			if (columnIndex > 0)
				return "";
			try {
				// Row n is found by seeking to its stored byte offset, so any row can be drawn
				// without reading the lines before it.
				logFile.seek(filePosList.get(rowIndex).longValue());
				//Log file contains data in UTF-8 format so read charecter as UTF-8
				String line = readLineAsUTF8();
				//If there is loglevel and current timestamp then get only
				//the log prefaced by SEPARATOR " - " else just return as is.
                StringBuffer newLine = new StringBuffer();
				// Everything up to and including the first " - " is dropped. For "INFO stamp -
				// Copying files", the separator sits at index 10, so the text starts at 13 and
				// reads "Copying files". A line without the separator is shown from its first
				// character.
				int startIndex = 0;
                // The line still ends with the newline byte that readLineAsUTF8 keeps, so this
                // length counts that byte too.
                int endIndex = line.length(); //Index to end of line
				if ((startIndex = line.indexOf(" - ")) != -1) {
				    startIndex = startIndex + 3;
				} else
				    startIndex = 0;
				// Only lines longer than the cap are cut, and then to at most the cap counted from
				// the start index. With a cap of 80 and a start index of 23, a 120-character line
				// shows characters 23 to 102, because 103 is below 120. A 90-character line shows
				// 23 to the end, because 103 is not below 90.
				if (line.length() > MAX_LOG_LINE_SIZE) {
                    if ((startIndex + MAX_LOG_LINE_SIZE) >= endIndex)
                        newLine.append(line.substring(startIndex, endIndex));
                    else
                        newLine.append(line.substring(startIndex, (startIndex + MAX_LOG_LINE_SIZE)));
                } else
                    newLine.append(line.substring(startIndex, endIndex));
                // Lines containing "Executing Command:" are shown in bold. Every cell is wrapped
                // in html tags, so the label renderer draws it as HTML.
                if (newLine.indexOf("Executing Command:") != -1)
                    return "<HTML><B>" + newLine.toString() + "</B></HTML>";
				return "<HTML>" + newLine.toString() + "</HTML>";
			} catch (IOException e) {
				String msg = bundle.getString("SERVICE_LOG_READ_ERROR");
				return msg;
			}
		}
		/**
		 * Reads a line as UTF-8 and returns the UTF String
		 * @return String value of line Read in UTF-8 format
		 */
		public String readLineAsUTF8() {
			// Reads raw bytes from the current position up to and including the next newline, then
			// decodes them as UTF-8. RandomAccessFile.readLine would turn each byte into its own
			// character and garble multi-byte characters.
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			byte b;
			// Returned only when not a single byte could be read, for example when the position is
			// already at the end of the file.
			String newUTFString = "Failed to read line from Log File";
			try {
				do {
					// readByte throws EOFException at the end of the file. That exception is
					// caught below, so a last line without a newline still returns the bytes read
					// so far.
					b= logFile.readByte();
					bStream.write(b);
				} while (b != (byte)'\n');
			} catch (IOException ioe) {
				MigrationMain.log.debug("ServerIDSwapDesign:readLineAsUTF8() IOException "+ioe.toString());
			}

			if (bStream.size() > 0 ) {
				try {
					// UTF-8 is a charset every Java platform must support, so the catch below only
					// logs.
					newUTFString = new String(bStream.toByteArray(),"UTF-8");
				} catch (UnsupportedEncodingException unsupEx) {
					MigrationMain.log.debug("ServerIDSwapDesign:readLineAsUTF8() UnsupportedEncodingException "+unsupEx.toString());
				}
			}
			return newUTFString;
		}
	}

		/**
		 * Creates every component, attaches the button listeners, builds the log table with its
		 * model and lays everything out with GroupLayout, then pack sizes the frame. The log table
		 * is created before its model, because the model's constructor and scan thread resize the
		 * table through the static field.
		 */
		private void initComponents() {

			jScrollPane2 = new javax.swing.JScrollPane();
			jPanel1 = new javax.swing.JPanel();
			serveridswappanel = new javax.swing.JPanel();
			DibRestoreButton = new javax.swing.JButton();
			edirCheckButton = new javax.swing.JButton();
			IPChangePanel = new javax.swing.JPanel();
			IPChangeSystemButton = new javax.swing.JButton();
			IPChangeServicesButton = new javax.swing.JButton();
			IPChangeButton = new javax.swing.JButton();
			IPChangeOthersButton = new javax.swing.JButton();
			dibCopyButton1 = new javax.swing.JButton();
			shutdownSourceButton = new javax.swing.JButton();
			RestartButton = new javax.swing.JButton();
			edirRepairButton = new javax.swing.JButton();
			lumRepairButton = new javax.swing.JButton();
			servicesRepairButton = new javax.swing.JButton();
			OthersRepairButton = new javax.swing.JButton();
			RepairButton = new javax.swing.JButton();
			hostChangeOthersButton = new javax.swing.JButton();
			hostChangeServiceButton = new javax.swing.JButton();
			hostChangeSystemButton = new javax.swing.JButton();
			hostNameChangeButton = new javax.swing.JButton();
			certificateRepairButton = new javax.swing.JButton();
			healthCheckButton = new javax.swing.JButton();
			objectsCleanupRepairButton = new javax.swing.JButton();
			jScrollPane1 = new javax.swing.JScrollPane();
			MessageLabel = new javax.swing.JTextArea();
			ErrorLabel = new javax.swing.JLabel();
			helpButton = new javax.swing.JButton();
			SendMailCheckBox = new javax.swing.JCheckBox();
			ignoreButton = new javax.swing.JButton();
			backButton = new javax.swing.JButton();
			nextButton = new javax.swing.JButton();
			cancelButton = new javax.swing.JButton();
			serviceLogScrollPane = new javax.swing.JScrollPane();
			runningLogDisplayTable = new javax.swing.JTable();
			ErrorLabel1 = new javax.swing.JLabel();
			ErrorLabel2 = new javax.swing.JLabel();

			// Window title and icon, both set on the frame; the icon image is loaded from the
			// classpath.
			setTitle("Transfer ID");
			setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/migrate_emblem_16.png")));
			setName("ServerIDSwapFrame"); // NOI18N
			// Closing the window makes the same ServerIDSwap call as the Cancel button.
			addWindowListener(new java.awt.event.WindowAdapter() {
				@Override
				public void windowClosing(java.awt.event.WindowEvent evt) {
					formWindowClosing(evt);
				}
			});

			// Preferred size of the whole form; the outer scroll pane shows scroll bars when the
			// window is smaller than this.
			jPanel1.setPreferredSize(new java.awt.Dimension(740, 555));
			jPanel1.addComponentListener(new java.awt.event.ComponentAdapter() {
				@Override
				public void componentResized(java.awt.event.ComponentEvent evt) {
					jPanel1ComponentResized(evt);
				}
			});

			serveridswappanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
			serveridswappanel.setName("SwapTasksPanel"); // NOI18N

			// Each task button is flat: no border, no filled background, left-aligned, with the
			// same icon. Some take their text from the bundle and others have fixed text.
			DibRestoreButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			DibRestoreButton.setText("DIB Restore");
            // Local bundle with the same base name as the static field; it hides that field for
            // the rest of this method.
            ResourceBundle bundle= ResourceBundle.getBundle(
                    "com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle"); // NOI18N
			DibRestoreButton.setActionCommand(bundle.getString("DIB_RESTORE")); // NOI18N
			DibRestoreButton.setBorder(null);
			DibRestoreButton.setContentAreaFilled(false);
			DibRestoreButton.setHorizontalAlignment(SwingConstants.LEFT);

			edirCheckButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			edirCheckButton.setText(bundle.getString("EDIR_CHECK")); // NOI18N
			edirCheckButton.setActionCommand(bundle.getString("EDIR_CHECK")); // NOI18N
			edirCheckButton.setBorder(null);
			edirCheckButton.setContentAreaFilled(false);
			edirCheckButton.setHorizontalAlignment(SwingConstants.LEFT);
			edirCheckButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					edirCheckButtonActionPerformed(evt);
				}
			});

			IPChangeSystemButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			IPChangeSystemButton.setText("System");
			IPChangeSystemButton.setActionCommand(bundle.getString("SYSTEM")); // NOI18N
			IPChangeSystemButton.setBorder(null);
			IPChangeSystemButton.setContentAreaFilled(false);
			IPChangeSystemButton.setHorizontalAlignment(SwingConstants.LEFT);

			IPChangeServicesButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			IPChangeServicesButton.setText("Services");
			IPChangeServicesButton.setActionCommand(bundle.getString("SERVICES")); // NOI18N
			IPChangeServicesButton.setBorder(null);
			IPChangeServicesButton.setContentAreaFilled(false);
			IPChangeServicesButton.setHorizontalAlignment(SwingConstants.LEFT);
			IPChangeServicesButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent evt) {
					IPChangeServicesButtonActionPerformed(evt);
				}
			});

			IPChangeButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			IPChangeButton.setText("IP Address Change");
			IPChangeButton.setActionCommand(bundle.getString("IP_CHANGE")); // NOI18N
			IPChangeButton.setBorder(null);
			IPChangeButton.setContentAreaFilled(false);
			IPChangeButton.setHorizontalAlignment(SwingConstants.LEFT);

			IPChangeOthersButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			IPChangeOthersButton.setText("Others");
			IPChangeOthersButton.setActionCommand(bundle.getString("OTHERS")); // NOI18N
			IPChangeOthersButton.setBorder(null);
			IPChangeOthersButton.setContentAreaFilled(false);
			IPChangeOthersButton.setHorizontalAlignment(SwingConstants.LEFT);
			IPChangeOthersButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent evt) {
					IPChangeOthersButtonActionPerformed(evt);
				}
			});

			// Sub-panel that stacks the IP address change header above its three indented
			// sub-buttons, in the order System, Services, Others.
			GroupLayout IPChangePanelLayout = new GroupLayout(IPChangePanel);
			IPChangePanel.setLayout(IPChangePanelLayout);
			IPChangePanelLayout.setHorizontalGroup(
			    IPChangePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			    .addGroup(IPChangePanelLayout.createSequentialGroup()
			        .addGroup(IPChangePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
			            .addGroup(IPChangePanelLayout.createSequentialGroup()
			                .addGap(12, 12, 12)
			                .addComponent(IPChangeOthersButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			            .addGroup(GroupLayout.Alignment.LEADING, IPChangePanelLayout.createSequentialGroup()
			                .addContainerGap()
			                .addComponent(IPChangeServicesButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			            .addGroup(GroupLayout.Alignment.LEADING, IPChangePanelLayout.createSequentialGroup()
			                .addContainerGap()
			                .addComponent(IPChangeSystemButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
			        .addContainerGap(108, Short.MAX_VALUE))
			    .addComponent(IPChangeButton, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
			);
			IPChangePanelLayout.setVerticalGroup(
			    IPChangePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			    .addGroup(IPChangePanelLayout.createSequentialGroup()
			        .addComponent(IPChangeButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(IPChangeSystemButton)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(IPChangeServicesButton)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(IPChangeOthersButton)
			        .addContainerGap())
			);

			dibCopyButton1.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			dibCopyButton1.setText(bundle.getString("DIB_COPY"));
			dibCopyButton1.setActionCommand(bundle.getString("DIB_COPY"));
			dibCopyButton1.setBorder(null);
			dibCopyButton1.setContentAreaFilled(false);
			dibCopyButton1.setHorizontalAlignment(SwingConstants.LEFT);
			dibCopyButton1.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					dibCopyButton1ActionPerformed(evt);
				}
			});

			shutdownSourceButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			shutdownSourceButton.setText(bundle.getString("SHUTDOWN_SOURCE")); // NOI18N
			shutdownSourceButton.setActionCommand(bundle.getString("SHUTDOWN_SOURCE")); // NOI18N
			shutdownSourceButton.setBorder(null);
			shutdownSourceButton.setContentAreaFilled(false);
			shutdownSourceButton.setHorizontalAlignment(SwingConstants.LEFT);
			shutdownSourceButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					shutdownSourceButtonActionPerformed(evt);
				}
			});

			RestartButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			RestartButton.setText(bundle.getString("RESTART_SERVER")); // NOI18N
			RestartButton.setActionCommand(bundle.getString("RESTART")); // NOI18N
			RestartButton.setBorder(null);
			RestartButton.setContentAreaFilled(false);
			RestartButton.setHorizontalAlignment(SwingConstants.LEFT);

			edirRepairButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			edirRepairButton.setText(bundle.getString("CERT_REPAIR")); // NOI18N
			edirRepairButton.setActionCommand(bundle.getString("CERT_REPAIR")); // NOI18N
			edirRepairButton.setBorder(null);
			edirRepairButton.setContentAreaFilled(false);
			edirRepairButton.setHorizontalAlignment(SwingConstants.LEFT);
			edirRepairButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					edirRepairButtonActionPerformed(evt);
				}
			});

			lumRepairButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			lumRepairButton.setText(bundle.getString("LUM")); // NOI18N
			lumRepairButton.setActionCommand(bundle.getString("LUM_REPAIR")); // NOI18N
			lumRepairButton.setBorder(null);
			lumRepairButton.setContentAreaFilled(false);
			lumRepairButton.setHorizontalAlignment(SwingConstants.LEFT);

			servicesRepairButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			servicesRepairButton.setText(bundle.getString("SERVICES_REPAIR")); // NOI18N
			servicesRepairButton.setActionCommand(bundle.getString("SERVICES_REPAIR")); // NOI18N
			servicesRepairButton.setBorder(null);
			servicesRepairButton.setContentAreaFilled(false);
			servicesRepairButton.setHorizontalAlignment(SwingConstants.LEFT);

			OthersRepairButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			OthersRepairButton.setText(bundle.getString("OTHERS_REPAIR")); // NOI18N
			OthersRepairButton.setActionCommand(bundle.getString("OTHERS_REPAIR")); // NOI18N
			OthersRepairButton.setBorder(null);
			OthersRepairButton.setContentAreaFilled(false);
			OthersRepairButton.setHorizontalAlignment(SwingConstants.LEFT);
			OthersRepairButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					OthersRepairButtonActionPerformed(evt);
				}
			});

			RepairButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			RepairButton.setText("Repair");
			RepairButton.setActionCommand(bundle.getString("NDS")); // NOI18N
			RepairButton.setBorder(null);
			RepairButton.setContentAreaFilled(false);
			RepairButton.setHorizontalAlignment(SwingConstants.LEFT);
			RepairButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					RepairButtonActionPerformed(evt);
				}
			});

			hostChangeOthersButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			hostChangeOthersButton.setText("Others");
			hostChangeOthersButton.setActionCommand(bundle.getString("OTHERS")); // NOI18N
			hostChangeOthersButton.setBorder(null);
			hostChangeOthersButton.setContentAreaFilled(false);
			hostChangeOthersButton.setHorizontalAlignment(SwingConstants.LEFT);
			hostChangeOthersButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					hostChangeOthersButtonActionPerformed(evt);
				}
			});

			hostChangeServiceButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			hostChangeServiceButton.setText("Services");
			hostChangeServiceButton.setActionCommand(bundle.getString("SERVICES")); // NOI18N
			hostChangeServiceButton.setBorder(null);
			hostChangeServiceButton.setContentAreaFilled(false);
			hostChangeServiceButton.setHorizontalAlignment(SwingConstants.LEFT);
			hostChangeServiceButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					hostChangeServiceButtonActionPerformed(evt);
				}
			});

			hostChangeSystemButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			hostChangeSystemButton.setText("System");
			hostChangeSystemButton.setActionCommand(bundle.getString("SYSTEM")); // NOI18N
			hostChangeSystemButton.setBorder(null);
			hostChangeSystemButton.setContentAreaFilled(false);
			hostChangeSystemButton.setHorizontalAlignment(SwingConstants.LEFT);

			hostNameChangeButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			hostNameChangeButton.setText(bundle.getString("HOST_NAME_CHANGE")); // NOI18N
			hostNameChangeButton.setBorder(null);
			hostNameChangeButton.setContentAreaFilled(false);
			hostNameChangeButton.setHorizontalAlignment(SwingConstants.LEFT);
			hostNameChangeButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					hostNameChangeButtonActionPerformed(evt);
				}
			});

			certificateRepairButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			certificateRepairButton.setText(bundle.getString("CERTIFICATES")); // NOI18N
			certificateRepairButton.setActionCommand(bundle.getString("LUM_REPAIR")); // NOI18N
			certificateRepairButton.setBorder(null);
			certificateRepairButton.setContentAreaFilled(false);
			certificateRepairButton.setHorizontalAlignment(SwingConstants.LEFT);
			certificateRepairButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					certificateRepairButtonActionPerformed(evt);
				}
			});

			healthCheckButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			healthCheckButton.setText(bundle.getString("HEALTH_CHECK")); // NOI18N
			healthCheckButton.setActionCommand(bundle.getString("RESTART")); // NOI18N
			healthCheckButton.setBorder(null);
			healthCheckButton.setContentAreaFilled(false);
			healthCheckButton.setHorizontalAlignment(SwingConstants.LEFT);
			healthCheckButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					healthCheckButtonActionPerformed(evt);
				}
			});

			objectsCleanupRepairButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/circulate-green.png")));
			objectsCleanupRepairButton.setText(bundle.getString("OTHERS_CLEANUP")); // NOI18N
			objectsCleanupRepairButton.setActionCommand(bundle.getString("REPAIR_CLEANUP")); // NOI18N
			objectsCleanupRepairButton.setBorder(null);
			objectsCleanupRepairButton.setContentAreaFilled(false);
			objectsCleanupRepairButton.setHorizontalAlignment(SwingConstants.LEFT);
			objectsCleanupRepairButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					objectsCleanupRepairButtonActionPerformed(evt);
				}
			});

			// Task panel. From top to bottom it holds the health check, the eDirectory check, DIB
			// copy, source shutdown and DIB restore, then the IP change sub-panel, then the host
			// name change header with its System, Services and Others buttons, and then the
			// restart, repair and repair-variant buttons down to the cleanup button.
			GroupLayout serveridswappanelLayout = new GroupLayout(serveridswappanel);
			serveridswappanel.setLayout(serveridswappanelLayout);
			serveridswappanelLayout.setHorizontalGroup(
			    serveridswappanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			    .addGroup(serveridswappanelLayout.createSequentialGroup()
			        .addContainerGap()
			        .addGroup(serveridswappanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			            .addGroup(serveridswappanelLayout.createSequentialGroup()
			                .addComponent(OthersRepairButton, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
			                .addGap(45, 45, 45))
			            .addGroup(serveridswappanelLayout.createSequentialGroup()
			                .addComponent(servicesRepairButton, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
			                .addGap(45, 45, 45))
			            .addGroup(serveridswappanelLayout.createSequentialGroup()
			                .addComponent(lumRepairButton, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
			                .addGap(45, 45, 45))
			            .addGroup(serveridswappanelLayout.createSequentialGroup()
			                .addComponent(certificateRepairButton, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
			                .addGap(45, 45, 45))
			            .addGroup(serveridswappanelLayout.createSequentialGroup()
			                .addComponent(edirRepairButton, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
			                .addGap(88, 88, 88))
			            .addGroup(serveridswappanelLayout.createSequentialGroup()
			                .addComponent(hostChangeOthersButton, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)
			                .addGap(131, 131, 131))
			            .addGroup(serveridswappanelLayout.createSequentialGroup()
			                .addComponent(hostChangeSystemButton, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
			                .addGap(37, 37, 37))
			            .addGroup(serveridswappanelLayout.createSequentialGroup()
			                .addComponent(objectsCleanupRepairButton, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
			                .addContainerGap())))
			    .addGroup(serveridswappanelLayout.createSequentialGroup()
			        .addGroup(serveridswappanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			            .addComponent(RepairButton, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
			            .addComponent(RestartButton, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
			            .addGroup(serveridswappanelLayout.createSequentialGroup()
			                .addGroup(serveridswappanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			                    .addGroup(serveridswappanelLayout.createSequentialGroup()
			                        .addContainerGap()
			                        .addComponent(hostChangeServiceButton, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE))
			                    .addComponent(hostNameChangeButton, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(IPChangePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(DibRestoreButton, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(shutdownSourceButton, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(dibCopyButton1, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE)
			                    .addComponent(edirCheckButton)
			                    .addComponent(healthCheckButton))
			                .addGap(0, 0, Short.MAX_VALUE)))
			        .addContainerGap())
			);
			serveridswappanelLayout.setVerticalGroup(
			    serveridswappanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			    .addGroup(serveridswappanelLayout.createSequentialGroup()
			        .addComponent(healthCheckButton)
			        .addGap(4, 4, 4)
			        .addComponent(edirCheckButton, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(dibCopyButton1)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(shutdownSourceButton)
			        .addGap(1, 1, 1)
			        .addComponent(DibRestoreButton, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(IPChangePanel, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(hostNameChangeButton, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(hostChangeSystemButton)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(hostChangeServiceButton)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(hostChangeOthersButton)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(RestartButton)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(RepairButton)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(edirRepairButton)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(certificateRepairButton)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(lumRepairButton)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(servicesRepairButton)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(OthersRepairButton)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			        .addComponent(objectsCleanupRepairButton)
			        .addContainerGap(23, Short.MAX_VALUE))
			);

			// Screen readers announce the Repair button with the bundle's NDS text instead of its
			// visible label.
			RepairButton.getAccessibleContext().setAccessibleName(bundle.getString("NDS")); // NOI18N

			jScrollPane1.setToolTipText("");

			// Read-only, wrapping text area for the current task description. Its 5 rows by 20
			// columns set its preferred size inside jScrollPane1, and its background comes from
			// the look and feel's active frame border color.
			MessageLabel.setBackground(UIManager.getDefaults().getColor("InternalFrame.activeBorderColor"));
			MessageLabel.setColumns(20);
			MessageLabel.setEditable(false);
			MessageLabel.setLineWrap(true);
			MessageLabel.setRows(5);
			MessageLabel.setToolTipText("View  current executing task");
			MessageLabel.setSelectedTextColor(SystemColor.activeCaptionBorder);
			jScrollPane1.setViewportView(MessageLabel);

			ErrorLabel.setFont(new Font("Tahoma", 1, 12)); // NOI18N
			ErrorLabel.setHorizontalAlignment(SwingConstants.LEFT);
			ErrorLabel.setText(bundle.getString("ERRORS")); // NOI18N
			ErrorLabel.setVerticalAlignment(SwingConstants.TOP);
			ErrorLabel.setVerticalTextPosition(SwingConstants.TOP);

			helpButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/help_16.png"))); // NOI18N
            helpButton.setMnemonic('H');
			helpButton.setText(bundle.getString("HELP")); // NOI18N
			helpButton.setToolTipText("Help");
			helpButton.setName("helpButton"); // NOI18N
			helpButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent evt) {
					helpButtonActionPerformed(evt);
				}
			});

			// Alt+S toggles e-mail notification.
			SendMailCheckBox.setMnemonic('s');
			SendMailCheckBox.setText(bundle.getString("EMAIL_NOTIFICATION")); // NOI18N
			SendMailCheckBox.setToolTipText("Send Mail on completion of each of the major tasks and in case of errors.");

			// Ignore starts disabled.
			ignoreButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/emblem-important.png"))); // NOI18N
			ignoreButton.setMnemonic('i');
			ignoreButton.setText("Ignore");
			ignoreButton.setToolTipText("Ignore current step");
			ignoreButton.setActionCommand(bundle.getString("IGNORE")); // NOI18N
			ignoreButton.setEnabled(false);
			ignoreButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent evt) {
					ignoreButtonActionPerformed(evt);
				}
			});

			backButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/go-previous.png"))); // NOI18N
			backButton.setMnemonic('b');
			backButton.setText("Back");
			backButton.setToolTipText("Go back");
			backButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent evt) {
					backButtonActionPerformed(evt);
				}
			});

			// Next shows its text before its arrow icon.
			nextButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/go-next.png"))); // NOI18N
			nextButton.setMnemonic('n');
			nextButton.setText("Next");
			nextButton.setToolTipText("Move to next step");
			nextButton.setHorizontalTextPosition(SwingConstants.LEADING);
			nextButton.setName("nextButton"); // NOI18N
			nextButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent evt) {
					nextButtonActionPerformed(evt);
				}
			});

			cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/cancel_16.png"))); // NOI18N
			cancelButton.setMnemonic('c');
			cancelButton.setText("Cancel");
			cancelButton.setToolTipText("Close Transfer ID");
			cancelButton.setName("cancelButton"); // NOI18N
			cancelButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent evt) {
					cancelButtonActionPerformed(evt);
				}
			});

			serviceLogScrollPane.setToolTipText("View log");

			// The model reads migration.log in the log folder under the project path reported by
			// MigController. Building the model here starts its first scan.
			runningLogDisplayTable.setModel(new LogReaderTableModel(MigController.getMigControllerInstance().getProjectPath().concat("/log/migration.log")));
			// With auto-resize off, the column keeps its own width instead of being squeezed to
			// the viewport, so long rows scroll sideways inside serviceLogScrollPane.
			runningLogDisplayTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// No focus and no row selection: the table only displays the log.
			runningLogDisplayTable.setFocusable(false);
			runningLogDisplayTable.setIntercellSpacing(new Dimension(0, 0));
			runningLogDisplayTable.setRowSelectionAllowed(false);
			runningLogDisplayTable.setShowHorizontalLines(false);
			runningLogDisplayTable.setShowVerticalLines(false);
			runningLogDisplayTable.getColumnModel().getColumn(0);
			// The cut-off is the number of characters that fit the table's preferred viewport
			// width. The field is static, so every new frame resets it for all models.
			MAX_LOG_LINE_SIZE = runningLogDisplayTable.getPreferredScrollableViewportSize().width
					/ runningLogDisplayTable.getFontMetrics(new Font(Font.MONOSPACED, Font.PLAIN,
							runningLogDisplayTable.getFont().getSize())).charWidth('m');
			// Resized again now that the table holds the log model; the resize during the model's
			// construction ran before setModel.
			TableUtil.resizeTable(runningLogDisplayTable);
			serviceLogScrollPane.setViewportView(runningLogDisplayTable);

			ErrorLabel1.setFont(new Font("Tahoma", 1, 12)); // NOI18N
			ErrorLabel1.setHorizontalAlignment(SwingConstants.LEFT);
			ErrorLabel1.setText(bundle.getString("TASK_DESCRIPTION")); // NOI18N
			ErrorLabel1.setVerticalAlignment(SwingConstants.TOP);
			ErrorLabel1.setVerticalTextPosition(SwingConstants.TOP);

			ErrorLabel2.setFont(new Font("Tahoma", 1, 12)); // NOI18N
			ErrorLabel2.setHorizontalAlignment(SwingConstants.LEFT);
			ErrorLabel2.setText(bundle.getString("LOG_MESSAGES")); // NOI18N
			ErrorLabel2.setVerticalAlignment(SwingConstants.TOP);
			ErrorLabel2.setVerticalTextPosition(SwingConstants.TOP);

			// Main form. On the left are the task panel and Help. On the right, from top to
			// bottom, come the task description heading and area, the errors label, the log
			// heading, the log table and the mail check box. A bottom row holds Ignore, Back, Next
			// and Cancel.
			GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
			jPanel1.setLayout(jPanel1Layout);
			jPanel1Layout.setHorizontalGroup(
			    jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			    .addGroup(jPanel1Layout.createSequentialGroup()
			        .addContainerGap()
			        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			            .addComponent(helpButton)
			            .addComponent(serveridswappanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			            .addGroup(jPanel1Layout.createSequentialGroup()
			                .addGap(14, 14, 14)
			                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			                    .addGroup(jPanel1Layout.createSequentialGroup()
			                        .addComponent(ignoreButton)
			                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 142, Short.MAX_VALUE)
			                        .addComponent(backButton)
			                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			                        .addComponent(nextButton)
			                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			                        .addComponent(cancelButton))
			                    .addComponent(serviceLogScrollPane, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
			                    .addComponent(ErrorLabel2, GroupLayout.DEFAULT_SIZE, 454, Short.MAX_VALUE)
			                    .addComponent(ErrorLabel, GroupLayout.DEFAULT_SIZE, 454, Short.MAX_VALUE)
			                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 454, Short.MAX_VALUE)
			                    .addComponent(ErrorLabel1, GroupLayout.DEFAULT_SIZE, 454, Short.MAX_VALUE)))
			            .addGroup(jPanel1Layout.createSequentialGroup()
			                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			                .addComponent(SendMailCheckBox)))
			        .addContainerGap())
			);
			// The log pane has a minimum and preferred height of 0 and no maximum, so it takes
			// whatever height is left by the fixed-size components above and below it.
			jPanel1Layout.setVerticalGroup(
			    jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			    .addGroup(jPanel1Layout.createSequentialGroup()
			        .addContainerGap()
			        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			            .addGroup(jPanel1Layout.createSequentialGroup()
			                .addComponent(ErrorLabel1, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
			                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			                .addComponent(ErrorLabel, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
			                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			                .addComponent(ErrorLabel2)
			                .addGap(2, 2, 2)
			                .addComponent(serviceLogScrollPane, 0, 0, Short.MAX_VALUE)
			                .addGap(1, 1, 1)
			                .addComponent(SendMailCheckBox)
			                .addGap(8, 8, 8))
			            .addGroup(jPanel1Layout.createSequentialGroup()
			                .addComponent(serveridswappanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)))
			        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			                .addComponent(helpButton)
			                .addComponent(ignoreButton))
			            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			                .addComponent(cancelButton)
			                .addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
			                .addComponent(backButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
			        .addContainerGap())
			);

			// The whole form sits in jScrollPane2, which fills the content pane in both
			// directions.
			jScrollPane2.setViewportView(jPanel1);

			GroupLayout layout = new GroupLayout(getContentPane());
			getContentPane().setLayout(layout);
			layout.setHorizontalGroup(
			    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 746, Short.MAX_VALUE)
			);
			layout.setVerticalGroup(
			    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE)
			);

			// Sizes the frame to the preferred sizes set by the layouts above.
			pack();
		}

	/**
	 * Opens the Transfer ID help page from its fixed install path through MigUtils.
	 */
	private void helpButtonActionPerformed(ActionEvent evt) {
		MigrationMain.log.debug("help button clciked");
		MigUtils.launchHelp("/opt/novell/migration/cgui/help/transferid/en/index.html");
	}

	private void backButtonActionPerformed(ActionEvent evt) {
		// showConfirmDialog returns 0, JOptionPane.OK_OPTION, only when OK is chosen; Cancel or
		// closing the dialog leaves the step unchanged.
		if (JOptionPane.showConfirmDialog(ServerIDSwapDesign.this,
			"System state will not be restored to the previous step. Step will be re-executed on the same state.",
			"Warning",
			JOptionPane.OK_CANCEL_OPTION) == 0
		) {
			ServerIDSwap.getInstance().BackButtonActionPerformed();
		}
	}

	private void cancelButtonActionPerformed(ActionEvent evt) {
		// Cancel hands over to ServerIDSwap's windowClosed; this handler does not dispose the
		// frame itself.
		ServerIDSwap.getInstance().windowClosed();
	}

	private void nextButtonActionPerformed(ActionEvent evt) {
		// Reached by the Next button or by Enter through the root pane's default button.
		ServerIDSwap.getInstance().NextButtonActionPerformed();
	}

	private void IPChangeServicesButtonActionPerformed(ActionEvent evt) {
	}

	private void edirCheckButtonActionPerformed(ActionEvent evt) {
	}

	private void IPChangeOthersButtonActionPerformed(ActionEvent evt) {
	}

	private void ignoreButtonActionPerformed(ActionEvent evt) {
		// Skips the current step through ServerIDSwap.
		ServerIDSwap.getInstance().IgnoreButtonActionPerformed();
	}

	private void hostNameChangeButtonActionPerformed(ActionEvent evt) {
	}

	private void formWindowClosing(WindowEvent evt) {
		// Same handling as the Cancel button.
		ServerIDSwap.getInstance().windowClosed();
	}

	private void dibCopyButton1ActionPerformed(ActionEvent evt) {
	}

	private void shutdownSourceButtonActionPerformed(ActionEvent evt) {
	}

	private void hostChangeServiceButtonActionPerformed(ActionEvent evt) {
	}

	private void hostChangeOthersButtonActionPerformed(ActionEvent evt) {
	}

	private void edirRepairButtonActionPerformed(ActionEvent evt) {
	}

	private void RepairButtonActionPerformed(ActionEvent evt) {
	}

	private void certificateRepairButtonActionPerformed(ActionEvent evt) {
	}

	private void jPanel1ComponentResized(ComponentEvent evt) {
	}

	private void healthCheckButtonActionPerformed(ActionEvent evt) {
	}

	private void OthersRepairButtonActionPerformed(ActionEvent evt) {
	}

	private void objectsCleanupRepairButtonActionPerformed(ActionEvent evt) {
	}


}
