/*
 * Keeps, for each property name, the distinct values entered before, in memory and in a UTF-8 file
 * of appended "name::value" lines. One shared instance is built lazily by getInstance; its
 * constructor takes the logger from MigController and then loads the file. addToHistory records
 * only values not yet in a name's list and appends each new one to the file, while getFromHistory
 * returns the stored values as an array. Each instance method is synchronized on the instance, and
 * I/O failures are only logged as warnings, so the history then lacks the affected values.
 */
package com.novell.oes.migration.framework.base;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 
 * This class holds the look-up history for all the variable object types that are entered by user. Ex:
 * MigDestinationTree, SMTP hostname, IP address etc.
 * 
 */

public class MigHistory {

    // there should be only one instance of MigHistory.
    private static MigHistory instance = null;
    /**
     * Taken from MigController in the constructor and used for every warning about failed reads or
     * writes of the history file.
     */
    private MigLogger migLogger;
    /**
     * Fixed absolute path, read once at construction and opened in append mode for each new value.
     */
    final private String MIG_HIST_FILE = "/opt/novell/migration/plugin/conf/migration.history";
    final private String UTF8 = "UTF-8";

    /**
     * Maps a property name to its values in order of first entry, with no value twice in one list.
     */
    private Hashtable<String,ArrayList<String>> historyList;

    /**
     * Needs MigController to hand out its log handle before the first getInstance call; migLogger
     * is assigned before loadHistory because loading reports failures through it.
     */
    protected MigHistory() {
        historyList = new Hashtable<String,ArrayList<String>>();
        migLogger = MigController.getMigControllerInstance().getLogHandle();

        MigrationMain.log.debug("MigHistory() cons .. calling loadHistory()");
        loadHistory();
    }

    /**
     * Synchronized on the class, so concurrent first calls cannot create two instances.
     */
    public static synchronized MigHistory getInstance() {
        if (instance == null)
            instance = new MigHistory();

        return instance;
    }

    /**
     * Returns null when nothing was recorded for the name; otherwise a new array in insertion
     * order, so editing the array leaves the stored list unchanged.
     */
    public synchronized String[] getFromHistory(String propertyName) {
        String valList[] = null;

        ArrayList<String> temp = historyList.get(propertyName);
        if (temp != null)
            valList = convertArrayListToArray(temp);

        return valList;
    }

    /**
     * For "smtp" the first call with "mail1" creates [mail1] and appends "smtp::mail1"; repeating
     * "mail1" does nothing, and "mail2" gives [mail1, mail2] plus one more line. The in-memory
     * list keeps the value as given, while the file holds it trimmed.
     */
    public synchronized void addToHistory(String propertyName, String value) {
        MigrationMain.log.debug("MigHistory:addToHistory() propertyName: " + propertyName + " value: " + value);
        ArrayList<String> temp = historyList.get(propertyName);

        if (temp != null) {
            if (!temp.contains(value)) {
                temp.add(value);
                historyList.put(propertyName, temp);
                saveToHistory(propertyName, value);
            }
        } else {
            temp = new ArrayList<String>();
            temp.add(value);
            historyList.put(propertyName, temp);
            saveToHistory(propertyName, value);
        }
    }

    /**
     * Each call opens the file in append mode, writes exactly one line and closes it; the file is
     * never rewritten, so earlier lines stay.
     */
    private synchronized void saveToHistory(String propertyName, String value) {
        MigrationMain.log.debug("MigHistory:saveToHistory() propertyName: " + propertyName + " value: " + value);

        OutputStreamWriter fileOutputStream = null;
        try {
            fileOutputStream = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(MIG_HIST_FILE,
                    true)), UTF8);
            String putLine = "";
            putLine = propertyName + "::" + value.trim() + "\n";
            fileOutputStream.write(putLine);
            fileOutputStream.close();
        } catch (UnsupportedEncodingException uee) {
            migLogger.warn("Migration Framework", "saveToHistory", "Unable to convert to UTF-8 encoding." + value
                    + " is not saved to history.");
            MigrationMain.log.debug("MigHistory:saveToHistory() caught exception " + uee.toString());
        } catch (FileNotFoundException fnfe) {
            migLogger.warn("Migration Framework", "saveToHistory", MIG_HIST_FILE + " file not found while saving "
                    + value);
            MigrationMain.log.debug("MigHistory:saveToHistory() caught exception " + fnfe.toString());
        } catch (IOException ioe) {
            migLogger.warn("Migration Framework", "saveToHistory", "IO error while saving " + value + " to file "
                    + MIG_HIST_FILE);
            MigrationMain.log.debug("MigHistory:saveToHistory() caught exception " + ioe.toString());
        } finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException ioex) {
                migLogger.warn("Migration Framework", "saveToHistory", "Unable to close fileoutput stream "
                        + MIG_HIST_FILE);
                MigrationMain.log
                        .debug("MigHistory:saveToHistory() caught exception while closing fileoutput stream "
                                + ioex.toString());
            }
        }
    }

    /**
     * Called only from the constructor. A missing file just logs a warning and leaves the map
     * empty, so history starts fresh.
     */
    private synchronized void loadHistory() {
        MigrationMain.log.debug("MigHistory:loadHistory() entered");
        BufferedReader bReader = null;
        try {
            File histFile = new File(MIG_HIST_FILE);
            if (histFile == null) {
                migLogger.warn("Migration Framework", "loadHistory", "Unable to open the file " + MIG_HIST_FILE
                        + " Migration historical values are not loaded.");
                MigrationMain.log.debug("MigHistory:loadHistory() Unable to open the file " + MIG_HIST_FILE);
            } else if (!histFile.exists()) {
                migLogger.warn("Migration Framework", "loadHistory", MIG_HIST_FILE
                        + " file doesn't exists. Unable to load history values.");
                MigrationMain.log.debug("MigHistory:loadHistory() file doesn't exists " + MIG_HIST_FILE
                        + " not able to load history values");
            } else {
                bReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(MIG_HIST_FILE)), UTF8));
                String getLine = "";
                // each line is stored as "propertyName::value"
                while ((getLine = bReader.readLine()) != null) {
                    // Trimming the whole line also drops a trailing carriage return, and each
                    // value is therefore stored trimmed.
                    getLine = getLine.trim();
                    // Only lines that split into exactly two parts are kept. "dest::TREE1" gives
                    // key "dest" and value "TREE1"; "dest::" splits into one part because split
                    // drops trailing empty strings, and a value containing "::" gives three parts,
                    // so both lines are skipped.
                    String[] words = getLine.split("::");
                    if (words.length == 2) {
                        ArrayList<String> temp = historyList.get(words[0]);
                        if (temp != null) {
                            // Repeated lines for the same name and value collapse to one entry, as
                            // in addToHistory.
                            if (!temp.contains(words[1])) {
                                temp.add(words[1]);
                                historyList.put(words[0], temp);
                            }
                        } else {
                            temp = new ArrayList<String>();
                            temp.add(words[1]);
                            historyList.put(words[0], temp);
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException uee) {
            migLogger.warn("Migration Framework", "loadHistory",
                    "Unable to convert to UTF-8 encoding.  Migration historical values are not loaded.");
            MigrationMain.log.debug("MigHistory:loadHistory() caught exception " + uee.toString());
        } catch (FileNotFoundException fnfe) {
            migLogger.warn("Migration Framework", "loadHistory", MIG_HIST_FILE
                    + " file not found. Migration historical values are not loaded.");
            MigrationMain.log.debug("MigHistory:loadHistory() caught exception " + fnfe.toString());
        } catch (IOException ioe) {
            migLogger.warn("Migration Framework", "loadHistory", "IO error while reading " + MIG_HIST_FILE
                    + ". Migration historical values are not loaded.");
            MigrationMain.log.debug("MigHistory:loadHistory() caught exception " + ioe.toString());
        } finally {
            try {
                if (bReader != null)
                    bReader.close();
            } catch (IOException ioex) {
                migLogger.warn("Migration Framework", "loadHistory", "Unable to close fileoutput stream "
                        + MIG_HIST_FILE);
                MigrationMain.log
                        .debug("MigHistory:loadHistory() caught exception while closing fileoutput stream "
                                + ioex.toString());
            }
        }
    }

    /**
     * Because the passed array has exactly the list's size, toArray fills it and returns that
     * array.
     */
    private String[] convertArrayListToArray(ArrayList<String> strList) {
        return strList.toArray(new String[strList.size()]);
    }
}
