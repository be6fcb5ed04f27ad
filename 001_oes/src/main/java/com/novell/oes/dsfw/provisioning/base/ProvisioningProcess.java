package com.novell.oes.dsfw.provisioning.base;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Map;

/**
 * This class is responsible for executing the command passed to it and 
 * log the command and response to a file at the same time.
 */
public class ProvisioningProcess {

    private volatile Process migProc;
    private ArrayList stdOutput;
    private ArrayList stdError;
    private ReadStdError errorThread;
    private ReadStdOut outputThread;
    private boolean enableStdoutBuffer;
    private boolean enableStdErrorBuffer;
    private ProvisioningLogger logger;
    private String pluginToLog;
    private String commandToLog;
    /**
     * Shared with the reader threads; null means output is not written to a file.
     */
    OutputStreamWriter fileOutputStream;
    private int exceptionCount;
    private boolean logInfoMessages;
    private GetPID getPIDThread;
    private String processName;
    private volatile int pID;
    private int destroyReturnValue;
    private volatile boolean enablePID;
    /**
     * Used both for the output file and for decoding the child's stdout and stderr.
     */
    private final String ENCODER = "UTF-8";

    /**
     * Constructor
     */
    public ProvisioningProcess() {   
        stdOutput = new ArrayList();
        stdError = new ArrayList();
        migProc = null;
        errorThread = null;
        outputThread = null;
        fileOutputStream = null;
        enableStdoutBuffer = true;
        enableStdErrorBuffer = true;
        logger = null;
        commandToLog = null;
        exceptionCount = 0;
        logInfoMessages = true;
        getPIDThread = null;
        processName = null;
        pID = 0;
        destroyReturnValue = 0;
        enablePID = false;
    }
 
    /**
     * Retrieves the array containing the messages sent to the standard message 
     * stream (typical reason would be informational for example) during the 
     * execution of the process.
     *   
     * @return ArrayList containing standard out messages.
     */
    public ArrayList getOutputMessagesList() {
        return stdOutput;
    }

    /**
     * Retrieves the array containing the messages sent to the standard error 
     * stream  (quite bad if it is populated) during the execution of the 
     * process.
     *
     * @return ArrayList containing standard error messages. 
     */
    public ArrayList getErrorMessagesList() {
        return stdError;
    }

    /**
     * Enables or disables buffering of the standard message stream.
     * 
     * @param enable true / false flag whether to enable buffering or not.
     */
    public void setEnableStdoutBuffer(Boolean enable) {
        // A null argument throws NullPointerException when it is unboxed.
        enableStdoutBuffer = enable;
    }

    /**
     * Enables or disables buffering of the standard error stream.
     * 
     * @param enable true / false flag whether to enable buffering or not.
     */
    public void setEnableStdErrorBuffer(Boolean enable) {
        enableStdErrorBuffer = enable;
    }

    /**
     * Sets the name associated with the command.
     * This name is written to the debug log on clean up.
     * 
     * @param commandName Command Name.
     */
    public void setCommandToLog(String commandName) {
        commandToLog = commandName;
    }

    /**
     * Sets the plugin name with which this process is associated.
     * 
     * @param pluginName the name of the plugin with which this process is
     * associated.
     */
    public void setPluginToLog(String pluginName) {
        pluginToLog = pluginName;
    }

    /**
     * Sets the logger instance for this process.
     * 
     * @param migLogger ProvisioningLogger instance.
     */
    public void setLogger(ProvisioningLogger migLogger) {
        logger = migLogger;
    }

    /**
     * Indicates if the informational messages piped in by a process need to be
     * logged or not.
     * 
     * @param logInfo Flag indicating to log messages or not.
     */
    public void setLoggerForInfoMessages(boolean logInfo) {
        logInfoMessages = logInfo;
    }
    
    /**
     * Enables or disables pid detection.
     * 
     * @param enable true / false flag whether to enable pid detection or not.
     */
    public void setEnablePID(boolean enable) {
        enablePID = enable;
    }
    
    /**
     * This method when invoked closes the ongoing migration 
     */
    public void stopMigration() {
        // Does nothing unless executeProcess has started a process.
        ProvisioningPluginMain.log.debug("MigProcess:stopProvisioning() called");

        if (migProc != null) {
            ProvisioningPluginMain.log.debug("Inside stopProvisioning "
                +".. this.enablePID= " + enablePID
                +" this.pID = " + pID);

            // Here 0 means detection is off or was reset, and -1 means no PID has been found yet.
            // Only a real PID is signalled; every other case uses destroy().
            if (enablePID && (pID != 0 && pID != -1)) {
                try {
                    // Signal 2 is SIGINT, which lets the target process handle the interrupt,
                    // unlike the forcible termination from destroy(). The PID is the one GetPID
                    // read from ps, not the handle held in migProc.
                    String commandName = ("kill -2 " + pID);

                    ProvisioningPluginMain.log.debug("ProvProcess:stopMigration() "
                        + "commandName: " + commandName);

                    Process proc = Runtime.getRuntime().exec(commandName);
                    // Hook a stream-reader to the process output and error
                    // streams
                    BufferedReader objOut = new BufferedReader(
                            new InputStreamReader(proc.getInputStream()));
                    BufferedReader objErr = new BufferedReader(
                            new InputStreamReader(proc.getErrorStream()));
        
                    // Each pass reads one line from each stream, and the loop ends only once both
                    // streams report end of input.
                    for (;;) {
                        try {
                            String curOut = objOut.readLine();
                            ProvisioningPluginMain.log.debug("Out: " + curOut);
                            String curErr = objErr.readLine();
                            ProvisioningPluginMain.log.debug("Err: " + curErr);
                            if ((curOut == null) && (curErr == null)) {
                                break;
                            }
                        } catch(IOException ie) {
                            ProvisioningPluginMain.log.debug("MigrationProcess:getPID()"
                                + " IOException...." + ie.getMessage());
                        }
                    }
                    // This is the exit status of kill, not of the stopped process; 0 means the
                    // signal was delivered. On an exception it becomes -1 and destroy() is used
                    // instead.
                    destroyReturnValue = proc.waitFor();
                    ProvisioningPluginMain.log.debug("waiting done in stopMigration ");   
                } catch (InterruptedException ex) {
                    ProvisioningPluginMain.log.debug("InterruptedException occured: "
                        +ex.toString());
                    destroyReturnValue = -1;
                    migProc.destroy();
                } catch (IOException ex) {
                    ProvisioningPluginMain.log.debug("IOException occured: "
                        +ex.toString());
                    ProvisioningPluginMain.log.debug("IOException occured: "
                        +ex.getStackTrace());
                    destroyReturnValue = -1;
                    migProc.destroy();
                }
            } else {
                ProvisioningPluginMain.log.debug("pid not found "
                    +" ... calling destroy()");
                migProc.destroy();
            }
        }
    }

    /**
     * Gets the return value of the last stop request.
     * 
     * @return int success/failure
     */
    public int getDestroyValue() {
        // Stays 0 until a signal-based stop runs. A stop that only calls destroy() leaves the
        // previous value in place.
        return destroyReturnValue;
    }

    /**
     * Executes the command passed to it as a process.
     * The command runs in a separate process and this call waits for it to
     * complete.
     * 
     * @param  _processName - Name of the process to be spawned.
     * @param  fileName - The name of the file to output the process stdout to. 
     *                    Output to the file will be disabled if fileName is 
     *                    null.
     * @param  input - Array containing input values to be piped into the 
     *                 process. These inputs are piped in the same order as 
     *                 the array elements.
     * @param  isAppendMode - Inidicates if the output to the file should be 
     *                 appended to the existing output or overwritten.
     * @param  env - Environment Variable List
     * @return int success/failure
     */  
    public int executeProcess(String _processName, String fileName, 
            String[] input, boolean isAppendMode, String[] env) {
        int returnVal = 0;
        exceptionCount = 0;
        if (_processName == null) {
            returnVal = -1;
            ProvisioningPluginMain.logDebug("ProvisioningProcess:ExecuteProcess"
                    + "() returning ", returnVal);
            return returnVal;
        }

        processName = _processName;
        ProvisioningPluginMain.log.debug("ProvisioningProcess:executeProcess"
                + "()parameters passed processname");

        try {
            if (fileName != null) {
                ProvisioningPluginMain.logDebug("FileName", fileName);
                ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                        + "executeProcess() filename is not null");
                File outputFile = new File(fileName);
                ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                        + "executeProcess()file exists " + outputFile.exists());
                // Without append mode an existing file is removed first, so each run starts with
                // an empty file.
                if (outputFile.exists() && (isAppendMode == false)) {
                    // Delete the file if it exists
                    outputFile.delete();
                }
                if (isAppendMode) {
                    fileOutputStream = new OutputStreamWriter(
                            new BufferedOutputStream(new FileOutputStream(
                            outputFile, true)), ENCODER);
                } else {
                    fileOutputStream = new OutputStreamWriter(
                            new BufferedOutputStream(new FileOutputStream(
                            outputFile)), ENCODER);
                }
            } else {
                ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                        + "executeProcess()"
                        + " setting the fileoutputstream to null");

                fileOutputStream = null;
            }
        } catch (FileNotFoundException fnfe) {
            ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                    + "ExecuteProcess()"
                    + " FileNotFoundException", fnfe);
            returnVal = -1;
            this.cleanUp();
            ProvisioningPluginMain.logDebug("ProvisioningProcess:"
                    + "ExecuteProcess()"
                    + " returning ", returnVal);
            return returnVal;
        } catch (IOException ioex) {
            ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                    + "ExecuteProcess()"
                    + " IOException ", ioex);
            returnVal = -1;
            this.cleanUp();
            ProvisioningPluginMain.logDebug("ProvisioningProcess:ExecuteProcess"
                    + "()"
                    + " returning ", returnVal);
            return returnVal;
        }

        try {
            // The lists are cleared for each run so they hold only this run's lines. The getters
            // return these same lists, which the reader threads keep filling while the process
            // runs.
            stdOutput.clear();
            stdError.clear();
            // The command runs as one "sh -c" line, so processName may use pipes, redirection and
            // quoting. GetPID later searches the ps output for this same text.
            String[] args = new String[3];
            args[0] = "sh";
            args[1] = "-c";
            args[2] = processName;
            ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                    + "ExecuteProcess() execute the command and get the "
                    + "process handle");
            ProvisioningPluginMain.logDebugWithPassword("args ", 
                    args.toString());
            ProcessBuilder pb = new ProcessBuilder(args);
            // The map starts as a copy of this JVM's environment, so env entries add to or
            // override inherited variables; nothing is removed.
            Map<String, String> childEnv = pb.environment();
            if (null != env) {
                for (int i = 0; i < env.length; i++) {
                    // The first null entry ends the list; any entries after it are ignored.
                    if (null  == env[i]) {
                        break;
                    }
                    // The pattern "=+?" is a reluctant match that takes a single '=', and the
                    // limit of 2 splits only at the first one, so "OPTS=a=b" gives name "OPTS" and
                    // value "a=b", and "X=" gives an empty value. An entry with no '=' leaves
                    // value[1] out of range and throws ArrayIndexOutOfBoundsException, which no
                    // catch here handles.
                    String[] value = env[i].split("=+?", 2);
                    childEnv.put(value[0], value[1]);
                }
            }
            migProc = null;
            migProc = pb.start();
            // All input lines are written right after start, and appendInput then closes stdin.
            // The child sees end of input after the last line and cannot be sent more.
            if (null != input && 0 < input.length) {
                appendInput(input);
            }
        } catch (IOException ioex) {
            ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                    + "ExecuteProcess()"
                    + " IOException ", ioex);
            exceptionCount++;

            /*
             * if the process could not be started, or there is an exception
             * even after two attempts, report failure to the caller 
             */
            if (migProc == null || exceptionCount >= 2) {
                returnVal = -1;
                this.cleanUp();
                ProvisioningPluginMain.logDebug("ProvisioningProcess:"
                        + "ExecuteProcess()"
                        + " returning ", returnVal);
                return returnVal;
            }

            if (input != null && input.length > 0) {
                try {
                    appendInput(input);
                } catch (IOException ioexcep) {
                    ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                            + "ExecuteProcess()"
                            + " IOException ", ioexcep);
                }
            }
        }

        outputThread = new ReadStdOut();
        outputThread.start();
        ProvisioningPluginMain.log.debug("ProvisioningProcess:ExecuteProcess"
                + "()"
                + " Create a thread to watch on the stdout buffer");

        errorThread = new ReadStdError();
        errorThread.start();
        ProvisioningPluginMain.log.debug("ProvisioningProcess:ExecuteProcess"
                + "()"
                + " Create a thread to watch on the stderr buffer");

        if (enablePID) {
            // pID stays -1 while GetPID is still waiting or searching, so a stop request in that
            // window uses destroy() rather than kill.
            pID = -1;
            getPIDThread = new GetPID();
            getPIDThread.start();
        }

        try {

            ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                    + "ExecuteProcess()"
                    + " Wait for the process to complete..on this thread");
            // waitFor only covers the child. Joining both reader threads makes sure every line has
            // reached the lists and the file before cleanUp closes the file.
            returnVal = migProc.waitFor();
            outputThread.join();
            errorThread.join();
            ProvisioningPluginMain.logDebug("ProvisioningProcess:"
                    + "ExecuteProcess()"
                    + " return value is ", returnVal);
        } catch (InterruptedException inex) {
            ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                    + "ExecuteProcess()"
                    + "InterruptedException ", inex);
            returnVal = -1;
            this.cleanUp();
            ProvisioningPluginMain.logDebug("ProvisioningProcess:"
                    + "ExecuteProcess()"
                    + " returning ", returnVal);
            return returnVal;
        }

        /*
         * Wait on the current thread for the buffer threads to complete 
         * buffering
         */
        ProvisioningPluginMain.log.debug("ProvisioningProcess:ExecuteProcess"
                + "()"
                + " Wait on the current thread for the buffer threads to"
                + " complete buffering");
        while ((outputThread.isAlive() == true) 
                && (errorThread.isAlive() == true)) {
            // busy wait
        }

        ProvisioningPluginMain.log.debug("ProvisioningProcess:ExecuteProcess"
                + "()"
                + " Wait finished");
        // This also stops GetPID if the command finished within its 6-second wait.
        this.cleanUp();
        ProvisioningPluginMain.logDebug("ProvisioningProcess:ExecuteProcess"
                + "()"
                + " returning ", returnVal);
        return returnVal;
    }

    /**
     * Each element is followed by the platform line separator. The writer uses the platform
     * default charset, not ENCODER, and closing it closes the child's stdin.
     */
    private void appendInput(String[] input) throws IOException {
        if (null != input && 0 < input.length 
                && migProc.getOutputStream() != null) {
            BufferedWriter outbuf = null;
            outbuf = new BufferedWriter(new OutputStreamWriter(
                    migProc.getOutputStream()));
            if (outbuf != null) {
                for (int i = 0; i < input.length; i++) {
                    outbuf.write(input[i]);
                    outbuf.newLine();
                }
                outbuf.flush();
                outbuf.close();
            }
            ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                + "appendInput()"
                + " flush and close of outbuf done");
        }
    }

    /**
     * Called on every return path after the null check, including a failure to open the output
     * file. Each thread field is null-checked, so threads that never started are skipped.
     */
    private void cleanUp() {
        ProvisioningPluginMain.log.debug("ProvisioningProcess:Cleanup()"
                + " called: " + commandToLog);

        try {
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }

            if (outputThread != null) {
                if (outputThread.isAlive() == true) {
                    // Brute-force the stop
                    outputThread.stop();
                }
                outputThread = null;
            }

            if (errorThread != null) {
                if (errorThread.isAlive() == true) {
                    // Brute-force the stop
                    errorThread.stop();
                }
                errorThread = null;
            }

            if (getPIDThread != null) {
                if (getPIDThread.isAlive() == true) {
                    // Brute-force the stop
                    getPIDThread.stop();
                }
                getPIDThread = null;
            }

            // Disable pid detection & reset pid
            enablePID = false;
            // Every run ends with PID detection switched off and pID back to 0, so
            // setEnablePID(true) must be called again before each executeProcess call that should
            // be stoppable by signal. Once the run is over, stopMigration uses destroy().
            pID = 0;

            ProvisioningPluginMain.log.debug("After cleanUp() "
                    + ".. this.enablePID= " + enablePID
                    + " this.pID = " + pID);

        } catch (IOException ioex) {
            ProvisioningPluginMain.log.debug("ProvisioningProcess:CleanUp()"
                    + " IOException ", ioex);
        }
    }

    class ReadStdOut extends Thread {

        public void run() {
            ProvisioningPluginMain.log.debug("ProvisioningProcess:ReadStdOut:"
                    + "run() in the run method");
            try {
                BufferedReader obj = new BufferedReader(new InputStreamReader(
                        migProc.getInputStream(), ENCODER));
                String current;
                while ((current = obj.readLine()) != null) {

                    if (fileOutputStream != null) {
                        // The newline is added to current itself, so stdOutput entries end with
                        // "\n" only when output is also going to a file.
                        current = current + "\n";
                        // Both reader threads write to this one writer, so stdout and stderr lines
                        // appear in the file in the order they are read. Flushing each line keeps
                        // the file current while the process runs.
                        fileOutputStream.write(current, 0, current.length());
                        fileOutputStream.flush();
                    }
                    ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                            + "ReadStdOut:run() in the run method output buffer"
                            + current);
                    // The flag is read for each line, so changing it during a run affects only the
                    // lines that follow.
                    if (enableStdoutBuffer) {
                        stdOutput.add(current);
                    }
                }
            } catch (IOException ioex) {
                ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                        + "ReadStdOut:run()"
                        + "IOException ", ioex);
            }
        }
    }

    /**
     * Mirrors ReadStdOut for the error stream. Its lines go to the same file as stdout and into
     * stdError, with the same trailing newline rule.
     */
    class ReadStdError extends Thread {

        public void run() {
            ProvisioningPluginMain.log.debug("ProvisioningProcess:ReadStdErr:"
                    + "run() in the run method");
            try {
                BufferedReader obj = new BufferedReader(new InputStreamReader(
                        migProc.getErrorStream(), ENCODER));
                String current;
                while ((current = obj.readLine()) != null) {

                    ProvisioningPluginMain.logDebug("ProvisioningProcess:"
                        + "ReadStdErr:run() Error Buffer: ", current);
                    if (fileOutputStream != null) {
                        current = current + "\n";
                        fileOutputStream.write(current, 0, current.length());
                        fileOutputStream.flush();
                    }

                    ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                            + "ReadStdErr:run() in the run method output buffer"
                            + current);

                    if (enableStdErrorBuffer) {
                        stdError.add(current);
                    }
                }
            } catch (IOException ioex) {
                ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                        + "ReadStderr:run()"
                        + "IOException ", ioex);
            }
        }
    }

    /**
     * Finds the PID of the running command so stopMigration can signal it. It runs once per
     * executeProcess call when enabled, 6 seconds after start, so a command that ends sooner is
     * never looked up.
     */
    class GetPID extends Thread {

        public void run() {

           try {
                ProvisioningPluginMain.log.debug("ProvisioningProcess:GetPID:"
                        + "run() Inside getPID()..");

                // wait 6 seconds before querying the pid
                Thread.sleep((long) (6 * 1000));

                // Double quotes are stripped so the text can be wrapped in quotes for grep, and
                // each pair of spaces becomes one. For example, tool  -f "a b" becomes ps -aef |
                // grep "tool -f a b".
                String cmdName = processName.replace("  ", " ");
                cmdName = cmdName.replace("\"", "");
                cmdName = "ps -aef | grep " + "\"" + cmdName + "\"";

                ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                        + "getPID() "
                        + "cmdName: " + cmdName);

                String[] args1 = new String[3];
                args1[0] = "sh";
                args1[1] = "-c";
                args1[2] = cmdName;

                Process proc = Runtime.getRuntime().exec(args1);
                // Hook a stream-reader to the process output stream
                BufferedReader objOut = new BufferedReader(new InputStreamReader(
                        proc.getInputStream()));
                String curOut;

                ArrayList getLine = new ArrayList();
                for (;;) {
                    try {
                        curOut = objOut.readLine();
                        if (curOut == null) {
                            break;
                        }
                        ProvisioningPluginMain.log.debug("Process==>" + curOut);
                        getLine.add(curOut);
                    } catch (IOException ie) {
                        ProvisioningPluginMain.log.debug("ProvisioningProcess:"
                            + "getPID() "
                            + "IOException...." + ie.getMessage());
                    }
                }
                proc.waitFor();

                // Lines containing "ps -aef" or "grep" are dropped to skip the search pipeline
                // itself; a target command that itself contains "grep" is dropped as well.
                for (int line = 0; getLine != null && line < getLine.size(); 
                    line++) {

                    // skip the lines of the ps and grep commands themselves
                    if (getLine.get(line).toString().trim().
                            contains("ps -aef") == false
                        && getLine.get(line).toString().trim().
                                contains("grep") == false) {

                        // In ps -ef output the second column is the PID, so "root 4321 1 0 ..."
                        // gives 4321. Splitting on single spaces leaves empty tokens, which the
                        // length check skips. Every remaining line overwrites pID, so the last
                        // match wins.
                        String[] words = getLine.get(line).toString().split(" ");
                        String curOut1;

                        int wordCount = 0;
                        // pid will be the 2nd value in each line
                        for (int i = 0; i < words.length; i++) {

                            ProvisioningPluginMain.log.debug("words[" + i + "]: "
                                    + words[i].toString().trim());

                            curOut1 = words[i].toString().trim();

                            if (curOut1.length() != 0) {
                                if (wordCount == 1) {

                                    int tempPID = Integer.parseInt(words[i].trim());

                                    // if pid is -1, keep the current value
                                    if (tempPID != -1) {
                                        pID = tempPID;
                                    }
                                    break;
                                }
                                wordCount++;
                            }
                        }
                    }
                }
                ProvisioningPluginMain.log.debug("ProvisioningProcess:getPID()"
                        + " computed pID: " + pID);
            } catch (InterruptedException ex) {
                ProvisioningPluginMain.log.debug("ProvisioningProcess:getPID()"
                        + " InterruptedException occured " + ex.getMessage());
            } catch (IOException ex) {
                ProvisioningPluginMain.log.debug("ProvisioningProcess:getPID()"
                        + "IOException occured " + ex.getMessage());
            }
        }
    }
}
