/*
 * Builds the log viewer window: a single-selection list of log names beside a read-only text area,
 * with a search row underneath. Choosing a name tells the LogViewer singleton which log to show.
 * Search fills the LogSearchResults singleton with the file, pattern, backup option and project
 * path, then runs it on a new thread. Closing the window stops the LogViewer reader thread. The
 * frame only hides on close, so it is reused the next time it is shown.
 */
package com.novell.oes.migration.framework.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The log viewer window (LogViewer fills it): the list of the project's logs, the selected log
 * as it is written, and a search of the selected log.
 */
public class LogViewerDesign extends JFrame {

	/** The search filter entry that searches error and fatal lines. */
	static final String ERROR_OR_FATAL = "Error or Fatal";
	/** The grep pattern of ERROR_OR_FATAL, as LogSearchResults expects it. */
	static final String ERROR_OR_FATAL_PATTERN = "Error:\\|Fatal:";

	/** Set while a reader thread of LogViewer may run. */
	volatile boolean running = false;

	/**
	 * Backing model of logFilesList; names put into it show up in the list.
	 */
	DefaultListModel<String> defaultModel = new DefaultListModel<String>();
	JList<String> logFilesList = new JList<String>(defaultModel);
	JTextArea logsTextArea = new JTextArea(30, 80);
	/**
	 * Editable, so the user can type any grep pattern. The one preset entry is swapped for its
	 * pattern in search.
	 */
	JComboBox<String> logSearchFilters = new JComboBox<String>(new String[] { ERROR_OR_FATAL });
	JCheckBox includeBackupFilesCheckBox = new JCheckBox("Include backup files");
	JButton searchButton = new JButton("Search");

	public LogViewerDesign() {
		setTitle("Log Viewer");
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		logFilesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		logsTextArea.setEditable(false);
		logSearchFilters.setEditable(true);
		// The prototype fixes the combo's width, whatever text is typed.
		logSearchFilters.setPrototypeDisplayValue("Error or Fatal in more words");

		JPanel search = new JPanel(new FlowLayout(FlowLayout.LEFT));
		search.add(new JLabel("Search the selected log for:"));
		search.add(logSearchFilters);
		search.add(includeBackupFilesCheckBox);
		search.add(searchButton);

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(logFilesList),
				new JScrollPane(logsTextArea));
		split.setDividerLocation(150);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(search, BorderLayout.SOUTH);

		logFilesList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				String item = logFilesList.getSelectedValue();
				// Intermediate events while the selection is still moving are skipped, and a
				// cleared selection (null) is ignored.
				if (!e.getValueIsAdjusting() && item != null) {
					LogViewer.getInstance().setLogFileName(item);
				}
			}
		});
		searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				LogViewer.getInstance().stopThread();
			}
		});
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Reads the editor's item rather than the selected item, so text typed but not yet committed
	 * with Enter is searched.
	 */
	private void search() {
		LogSearchResults results = LogSearchResults.getInstance();
		Object typed = logSearchFilters.getEditor().getItem();
		String pattern = typed == null ? "" : typed.toString().trim();
		// An empty or blank pattern starts no thread; the results window is told there is no
		// pattern.
		if (pattern.length() == 0) {
			results.resultsForNoSearchPattern();
			return;
		}
		if (pattern.equals(ERROR_OR_FATAL)) {
			pattern = ERROR_OR_FATAL_PATTERN;
		}
		// the same file name as LogViewer.setLogFileName shows
		String logName = logFilesList.getSelectedValue();
		// Maps the list entry to a file name. No selection gives "migration.log", "Transfer Id"
		// gives "serveridswap.log", and any other entry is lower-cased, so "Install" gives
		// "install.log".
		if (logName == null) {
			logName = "Migration";
		}
		if (logName.equalsIgnoreCase("Transfer Id")) {
			logName = "serveridswap";
		}
		results.setFileToSearch(logName.toLowerCase() + ".log");
		results.setPatternToSearch(pattern);
		results.setIsIncludeBackUpFilesCheckBoxChecked(includeBackupFilesCheckBox.isSelected());
		results.setProjectPath(LogViewer.getInstance().getCurrentProjectPath());
		// A new thread per click, so reading the log files does not hold up the event dispatch
		// thread.
		new Thread(results).start();
	}
}
