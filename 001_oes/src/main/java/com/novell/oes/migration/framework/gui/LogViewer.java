/*
 * A single window tails one log file of a project into a text area and keeps following it as the
 * file grows. The file path is the project path, then /log/, then the lower-cased entry name with
 * .log. The list always starts with Migration and ends with Transfer Id, with entries for matching
 * added services between. createAndShowGUI stops any running reader by clearing running and
 * joining the thread, then starts a fresh thread on r, which polls the file every 100 ms. The
 * static project path is also read by LogSearchResults.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.MigrationMain;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * GUI for viewing the migration log and the logs of the added services
 **/
public class LogViewer extends LogViewerDesign {
    private Thread logViewerThread;
    /**
     * Static, so one selected path is shared; the reader thread reads it only when it starts.
     */
    private static String selectedLogFilePath=null;
    private static String projectPath=null; 
    private static LogViewer instance ;

        /*  
         * Singleton
         * Constructor is private
         */
        private LogViewer(){
        }

        public static synchronized LogViewer getInstance(){
               if(instance == null) {instance = new LogViewer();}
               return instance;
        }
        
        /**
         * Order matters: the path is set, the list is rebuilt, the window is shown, and only then
         * does createAndShowGUI start a reader on the new path.
         */
        public void logWindowLauncher(String projPath, boolean isUserClick) {
            projectPath = projPath;
            selectedLogFilePath=projectPath+"/log/migration.log";
           //Loading the log files of the services added in the main gui
            loadLogFilesList();
            setVisible(true);//Opening log viewer window
		logSearchFilters.setSelectedIndex(-1);
		startThread();			
		createAndShowGUI();
        }
	
	public void showLogs(String logFileName) {
		setLogFileName(logFileName);
	}

    public void setLogFilePath(String filePath){
    	projectPath = filePath;
    	selectedLogFilePath=projectPath+"/log/migration.log";
    	loadLogFilesList();
    	createAndShowGUI();
	}

    public void setLogFileName(String fileName){
        // Transfer Id maps to serveridswap.log; other names are lower-cased, so FileSystem becomes
        // .../log/filesystem.log.
        if(fileName.equalsIgnoreCase("Transfer Id")) {
        	fileName = "serveridswap";
        }
        // Until a project path is set, a selection is ignored and no reader starts.
        if(projectPath != null) {
		selectedLogFilePath=projectPath+"/log/"+fileName.toLowerCase()+".log";
		MigrationMain.log.debug("LogViewer: selected log file path is: "+selectedLogFilePath);
		createAndShowGUI();
        }
	}
    
    public String getCurrentProjectPath(){
    	return projectPath;
    }
    
	public void createAndShowGUI() {
		// The previous reader thread is stopped first, so only one thread fills the text area.
		if (logViewerThread != null) {
			// Clearing running makes every loop in r exit, and join waits until the old reader has
			// finished.
			running = false;
			try {
				logViewerThread.join();
			} catch (InterruptedException e) {
				MigrationMain.log.debug("LogViewer: Caught Exception...."+e);
			}
		}
		logViewerThread = new Thread(r);
		running = true;
		logViewerThread.start();
	}
    
      public void loadLogFilesList()  {
    	  ArrayList<String> configuredServices = MigrationMainGUI.getInstance().getAllAddedServices();
    	  Iterator<String> itr = configuredServices.iterator();
    	  // The model is cleared and rebuilt, so Migration stays at index 0 for the default
    	  // selection.
    	  defaultModel.clear();//clear the model   	  
    	  defaultModel.addElement("Migration");
    	   while(itr.hasNext()) {
    		   String serviceName = itr.next();
    		   // One service name can add both entries if it contains both substrings, and several
    		   // matching services add repeated entries.
    		   if(serviceName.contains("File System")) {
    			   defaultModel.addElement("FileSystem");
    		   }
   		   	   if(serviceName.contains("Novell iPrint")) {
   			   	   defaultModel.addElement("iPrint");
   		   	   }   		   
    	  }
    	   defaultModel.addElement("Transfer Id");
    	   logFilesList.setModel(defaultModel);
    	   //By default Migration log will be selected
    	   logFilesList.setSelectedIndex(0);
      }
 
      public void stopThread(){
    	  running = false;
      }
      
      public void startThread(){
    	  running = true;
      }
     
       Runnable r = new Runnable() {
            public void run() {
            	logsTextArea.setText("");
            	// The path is captured when the thread starts, so showing another file needs a new
            	// thread from createAndShowGUI.
            	File file = new File(selectedLogFilePath);                
                RandomAccessFile access = null;
                try {                
                  // A missing file throws here; the exception is logged and the thread ends
                  // without showing text.
                  access = new RandomAccessFile(file, "r");
                  while (running) {
                      String line = access.readLine();
                      while (line != null && running == true) {
                    	logsTextArea.append(line);                    	
                    	// append adds everything to the end
                    	logsTextArea.append("\n");
                    	// Placing the caret at the end keeps the latest line in view.
                    	logsTextArea.setCaretPosition(logsTextArea.getDocument().getLength() - 1);
                    	logsTextArea.setLineWrap(true);
                    	logsTextArea.setWrapStyleWord(true);
                    	//To avoid editing the text area by user
                    	logsTextArea.setEditable(false);
                    	logsTextArea.scrollRectToVisible(logsTextArea.getVisibleRect());
                              // The offset after the last read line is kept; while no new line
                              // exists, the file is closed, then reopened every 100 ms and sought
                              // back to this offset, so reading resumes where it stopped.
                              long pos = access.getFilePointer();
                              access.seek(pos);
                              // Wait for new lines to be written to the log file
                              while (running && (line = access.readLine()) == null) {
                                    access.close();
                                    Thread.sleep(100);
                                    access = new RandomAccessFile(file, "r");
                                    access.seek(pos);
                              }
                        }
                        access.close();
                        // An empty file is polled every 100 ms too.
                        Thread.sleep(100);
                        access = new RandomAccessFile(file, "r");
                        access.seek(access.getFilePointer());
                  }
                }catch(Exception e){
                	// Any exception, including an interrupt during sleep, only logs and ends this
                	// reader.
                	MigrationMain.log.debug("LogViewer: Caught Exception...."+e);
                }finally {
                    try {
                          if (access != null) {
                                access.close();
                          }
                    } catch (IOException ex) {
                    	MigrationMain.log.debug("LogViewer: Caught Exception - finally block...."+ex);
                    }
                }
            }
        };

}
