/*
 * A single results window runs grep through /bin/sh over a project's log file, streams the matches
 * into a text area, then runs a counting pipeline and warns when the total exceeds the display
 * cap. Callers set the file, pattern, backup flag and project path through the setters, then
 * invoke run, since the class is a Runnable. The project path comes from LogViewer's current path
 * when it has one, otherwise from setProjectPath. The read loop stops early when the inherited
 * isWindowClosed flag becomes true.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.MigrationMain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class LogSearchResults extends LogSearchResultsDesign implements Runnable {	
	
	static private ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/MainMessageBundle");
	
	/**
	 * Used as the tail line count, so at most the last 100000 matching lines are displayed.
	 */
	public static final String MAX_SEARCH_RESULTS_LIMIT = "100000";
	
	private static LogSearchResults lsrInstance;
	String fileToSearch;
	String patternToSearch;
	boolean isIncludeBackUpFilesCheckBoxChecked;
	String projectFullPath;
	
	public void setFileToSearch(String fileToSearch) {
		this.fileToSearch = fileToSearch;
	}

	public void setPatternToSearch(String patternToSearch) {
		this.patternToSearch = patternToSearch;
	}

	public void setIsIncludeBackUpFilesCheckBoxChecked(boolean isIncludeBackUpFilesCheckBoxChecked) {
		this.isIncludeBackUpFilesCheckBoxChecked = isIncludeBackUpFilesCheckBoxChecked;
	}
	
	public void setProjectPath(String projPath){
		projectFullPath = projPath;
	}
	
	private LogSearchResults() {		
		
	}
	
	/**
	 * Created lazily; synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized LogSearchResults getInstance() {
	      if(lsrInstance == null) {
	    	  lsrInstance = new LogSearchResults();
	      }	      
	    return lsrInstance;
	}
	
	public void resultsForNoSearchPattern() {
		JOptionPane.showMessageDialog(this, bundle.getString("NO_SEARCH_PATTERN_SELECTED"), "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Wraps s in single quotes and turns each embedded quote into close-quote, escaped quote,
	 * reopen; for example it's becomes 'it'\''s'.
	 */
	private static String shellQuote(String s) {
		return "'" + s.replace("'", "'\\''") + "'";
	}

	
	@Override
	public void run() {		
        //If the pattern is Error or Fatal then set the window title to Error or Fatal 
		if(patternToSearch.equals("Error:\\|Fatal:")) {
			setTitle("Search Results for Error or Fatal in " +fileToSearch);
		} else {
			setTitle("Search Results for "+patternToSearch+" in "+fileToSearch);			
		}
		
		LogViewer lv = LogViewer.getInstance();
		
		String projectPath = lv.getCurrentProjectPath();
		
		// LogViewer's static path takes precedence; the value set here is only a fallback.
		if(projectPath == null)
			projectPath = projectFullPath;
		
		BufferedReader objOut=null;
		// Cleared before each search; the read loop below tests it.
		isWindowClosed = false;
		// A null or empty pattern does nothing: no window is shown and no process is started.
		if(patternToSearch !=null && !patternToSearch.equals("")){
			String searchFile = projectPath +"/log/"+fileToSearch;
			StringBuffer grepCommand = new StringBuffer();
			StringBuffer resultsCountCmd = new StringBuffer();
			String resultLimit = " | tail -"+MAX_SEARCH_RESULTS_LIMIT;
			// Single-quote the pattern so the shell passes it to grep literally
			String quotedPattern = "'" + patternToSearch.replace("'", "'\\''") + "'";
			try{
				if(!isIncludeBackUpFilesCheckBoxChecked)
				{
					// Without backups, only the exact quoted file is searched.
					searchFile = shellQuote(searchFile);
					grepCommand.append("grep").append(" ").append(quotedPattern)
					.append(" ").append(searchFile).append(resultLimit);	
					
					resultsCountCmd.append("grep").append(" ").append(quotedPattern)
					.append(" ").append(searchFile).append(" | wc -l");	
				}
				else	{
					// Widens the search to backups by cutting the file name at its first dot and adding a glob,
					// e.g. "/p/log/migration.log" becomes "/p/log/migration*".
					int dot = fileToSearch.indexOf(".");
					// The * stays outside the quotes so the shell expands it; a name without a dot
					// keeps the whole name as the prefix.
					searchFile = shellQuote(projectPath +"/log/"+(dot < 0 ? fileToSearch : fileToSearch.substring(0,dot)))+"*";
					grepCommand.append("grep").append(" ").append(quotedPattern)
					.append(" ").append(searchFile).append(resultLimit);		
					
					resultsCountCmd.append("grep").append(" ").append(quotedPattern)
					.append(" ").append(searchFile).append(" | wc -l");	
				}
				// The command goes through sh -c because the pipe to tail and the glob need a
				// shell.
				String []args = {"/bin/sh", "-c", grepCommand.toString()};
				Process proc = Runtime.getRuntime().exec(args);
				objOut = new BufferedReader( new InputStreamReader(proc.getInputStream(), Charset.forName("UTF-8")));
				// The first line is read before the window is shown, so a null here means no
				// matches and triggers the no-results text.
				String str = objOut.readLine();
				
				setVisible(true);
				searchResultsTextArea.setText(" ");
				if(str != null){
					// Reading ends at end of output or as soon as the window is reported closed.
					while(str != null && !isWindowClosed) {
						searchResultsTextArea.append(str+"\n");						
						str = objOut.readLine();						
					}
				} else {
					searchResultsTextArea.append(bundle.getString("NO_SEARCH_RESULT"));
				}
				
				
				String [] arguments = {"/bin/sh", "-c", resultsCountCmd.toString()};
				// The first process is closed and destroyed before the count pipeline starts.
				objOut.close();
				proc.destroy();
				proc.waitFor();
				// The count reruns grep without tail, so it can exceed the cap; for example,
				// 250000 matches display the last 100000 lines and count 250000, which triggers
				// the information dialog.
				proc = Runtime.getRuntime().exec(arguments);
				
				objOut = new BufferedReader( new InputStreamReader(proc.getInputStream(), Charset.forName("UTF-8")));				
				String totalLines = objOut.readLine();
				long totalResultCount = Long.parseLong(totalLines);
				if(totalResultCount > 100000) {//this length comes from MAX_SEARCH_RESULTS_LIMIT
					JOptionPane.showMessageDialog(this, bundle.getString("SEARCH_RESULTS_REACHED_MAX_LIMIT"), "Information", JOptionPane.INFORMATION_MESSAGE);
				}
			} catch (Exception ex) {
				// Any failure, including a count line that is not a number, is only logged at
				// debug level; text already appended stays in the window.
				MigrationMain.log.debug("Caught Exception: LogSearchReslts: run(): "+ex);
			} finally {
				try {
					if(objOut != null) {
						objOut.close();
					}
				} catch (IOException ex) {
					MigrationMain.log.debug("IOException: "+ex.toString());
				}
			}
		}
	}

}
