package com.novell.oes.migration.framework.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The window of the log search results (LogSearchResults fills it from its search thread).
 */
public class LogSearchResultsDesign extends JFrame {

	/** Set when the user closes the window; the search thread then stops reading results. */
	volatile boolean isWindowClosed = false;

	JTextArea searchResultsTextArea = new JTextArea(25, 90);

	public LogSearchResultsDesign() {
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		searchResultsTextArea.setEditable(false);
		getContentPane().add(new JScrollPane(searchResultsTextArea));
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				isWindowClosed = true;
			}
		});
		pack();
		setLocationRelativeTo(null);
	}
}
