/*
 * Runs a shell command line through "sh -c", optionally feeds lines to its standard input, and
 * blocks in executeProcess until the command exits and both stream-reading threads finish.
 * ReadStdOut copies each standard-output line into an optional UTF-8 file and an in-memory list.
 * ReadStdError sends each standard-error line to the logger and progress tracker according to its
 * leading keyword. When PID lookup is enabled, a GetPID thread searches ps output for the command
 * so stopMigration can send it kill -2; otherwise stopMigration destroys the process and its
 * descendants. The threads and stopMigration all read m_MigProc, so executeProcess must have
 * started the process first.
 */
package com.novell.oes.migration.framework.base;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MigProcess {
	/**
	 * Filled line by line by ReadStdOut and cleared at the start of each run; the getter hands out
	 * this same list, so callers see it change while a command runs.
	 */
	private ArrayList<String> stdOutput = new ArrayList<String>();
	private ArrayList<String> stdError = new ArrayList<String>();

	private Process m_MigProc = null;
	private ReadStdError errorThread = null;
	private ReadStdOut outputThread = null;
	/**
	 * Opened by executeProcess before the output reader starts; ReadStdOut flushes and closes it,
	 * and cleanUp only drops the reference.
	 */
	OutputStreamWriter fileOutputStream = null;
	private boolean enableStdoutBuffer = true;
	private boolean enableStdErrorBuffer = true;
	private MigLogger logger = null;
	private String commandToLog = null;
	private MigProgress progress = null;
	private int exceptionCount = 0;
	private boolean logInfoMessages = true;

	private boolean enablePID = false;
	private GetPID getPIDThread = null;
	private String processName = null;
	/**
	 * 0 means no lookup is active and -1 means a lookup is running but has found nothing yet;
	 * stopMigration sends a signal only when the value is neither.
	 */
	private int pID = 0;
	/**
	 * Exit code of the kill command from the last stopMigration, or -1 when running or waiting for
	 * it failed.
	 */
	private int destroyReturnValue = 0;

	private String pluginToLog;

	private static final String ENCODER = "UTF-8";

	public MigProcess() {
	}

	public ArrayList<String> getOutputMessagesList() {
		return stdOutput;
	}

	public ArrayList<String> getErrorMessagesList() {
		return stdError;
	}

	public void setEnableStdoutBuffer(Boolean enable) {
		enableStdoutBuffer = enable;
	}

	public void setEnableStdErrorBuffer(Boolean enable) {
		enableStdErrorBuffer = enable;
	}

	public void setCommandToLog(String commandName) {
		commandToLog = commandName;
	}

	public void setPluginToLog(String pluginName) {
		pluginToLog = pluginName;
	}

	public void setLogger(MigLogger migLogger) {
		logger = migLogger;
	}

	public void setProgress(MigProgress migProgress) {
		progress = migProgress;
	}

	public void setLoggerForInfoMessages(boolean logInfo) {
		logInfoMessages = logInfo;
	}

	public void setEnablePID(boolean enable) {
		enablePID = enable;
	}

	/**
	 * Interrupts the running command with kill -2 when a PID is known; otherwise it falls back to
	 * destroying the process tree.
	 */
	public void stopMigration() {
		BufferedReader objOut = null;
		BufferedReader objErr = null;

		MigrationMain.log.debug("MigProcess:stopMigration() called");

		if (m_MigProc != null) {
			MigrationMain.log
					.debug("Inside stopMigration() .. this.enablePID= "
							+ this.enablePID + " this.pID = " + this.pID);

			if (this.enablePID && this.pID != 0 && this.pID != -1) {

				String commandName = "kill -2 " + this.pID;

				MigrationMain.log
						.debug("MigProcess:stopMigration() commandName: "
								+ commandName);
				try {
					Process proc = Runtime.getRuntime().exec(commandName);

					objOut = new BufferedReader(new InputStreamReader(
							proc.getInputStream(), ENCODER));
					objErr = new BufferedReader(new InputStreamReader(
							proc.getErrorStream(), ENCODER));
					String curOut = null;
					String curErr = null;
					// Reads one line from each stream per pass until both report end of stream, so
					// neither pipe of the kill command fills and blocks it before waitFor.
					while (true) {
						try {
							curOut = objOut.readLine();
							MigrationMain.log.debug("Out: " + curOut);
							curErr = objErr.readLine();
							MigrationMain.log.debug("Err: " + curErr);
						} catch (IOException ie) {
							MigrationMain.log
									.debug("MigrationProcess:getPID() IOException...."
											+ ie.getMessage());

							continue;
						}
						if (curOut == null && curErr == null)
							break;
					}

					this.destroyReturnValue = proc.waitFor();
				} catch (InterruptedException ex) {
					MigrationMain.log.debug("InterruptedException occured: "
							+ ex.toString());
					this.destroyReturnValue = -1;
					m_MigProc.destroy();
				} catch (IOException ex) {
					MigrationMain.log.debug("IOException occured: "
							+ ex.toString());
					this.destroyReturnValue = -1;
					m_MigProc.destroy();
				} finally {

				    if( objOut != null ) {
	                    try{	    
	                    	objOut.close(); 
	                    } catch (IOException ioex){
	                    	MigrationMain.log.debug("MigProcess:stopMigration() caught exception while closing input stream " + ioex.toString());
	                    }
				   }	
				    if( objErr != null ) {
		                    try{	    
		                    	objErr.close(); 
		                    } catch (IOException ioex){
		                    	MigrationMain.log.debug("MigProcess:stopMigration() caught exception while closing input stream " + ioex.toString());
		                    }
					   }
				}
			} else {

				// This branch is also taken while GetPID is still inside its start-up delay,
				// because executeProcess sets pID to -1 before starting that thread.
				if (this.enablePID && this.logger != null) {

					String message = "Error in retrieving the PID for "
							+ this.processName
							+ ". Unable to stop all the command threads. Please kill manually!!";
					MigrationMain.log.debug(message);

					this.logger.error(pluginToLog, commandToLog, message);
				}
				// The shell started with "sh -c" may have spawned children, and destroying only
				// the shell would leave those running, so descendants are destroyed first.
				m_MigProc.descendants().forEach(ProcessHandle::destroy);
				m_MigProc.destroy();
			}
		}
	}

	public int getDestroyValue() {
		return this.destroyReturnValue;
	}

	/**
	 * Returns the command's exit code, or -1 when the name is null, the output file cannot be
	 * opened, the process cannot start, or the wait is interrupted. It is synchronized, so only
	 * one run at a time uses this instance's shared fields.
	 */
	public synchronized int executeProcess(String _processName,
			String fileName, String[] input, boolean isAppendMode, String[] env) {
		int returnVal = 0;

		this.exceptionCount = 0;

		boolean fileDeleteStatus = false;
		if (_processName == null) {
			returnVal = -1;
			MigrationMain.logDebug("MigrationProcess:ExecuteProcess() returning ", returnVal);
			return returnVal;
		}
		processName = _processName;

		try {
			if (fileName != null) {
				MigrationMain.logDebug("FileName", fileName);
				File outputFile = new File(fileName);
				// In overwrite mode an existing file is deleted first; the delete result is only
				// logged if opening the file later fails.
				if (outputFile.exists() && isAppendMode == false) {
					fileDeleteStatus = outputFile.delete();
				}
				if (isAppendMode) {
					fileOutputStream = new OutputStreamWriter(new BufferedOutputStream(
							new FileOutputStream(outputFile, true)), ENCODER);
				} else {
					fileOutputStream = new OutputStreamWriter(new BufferedOutputStream(
							new FileOutputStream(outputFile)), ENCODER);
				}
			} else {
				fileOutputStream = null;
			}
		}

		catch (FileNotFoundException fnfe) {
			MigrationMain.log
					.debug("MigrationProcess:ExecuteProcess() FileNotFoundException",
							fnfe);
			returnVal = -1;
			cleanUp();
			MigrationMain.logDebug("MigrationProcess:ExecuteProcess() returning ", returnVal);
			return returnVal;
		} catch (IOException ioex) {
			MigrationMain.log.debug("MigrationProcess:ExecuteProcess() fileDeleteStatus "
					+ fileDeleteStatus);
			MigrationMain.log.debug(
					"MigrationProcess:ExecuteProcess() IOException ", ioex);
			returnVal = -1;
			cleanUp();
			MigrationMain.logDebug("MigrationProcess:ExecuteProcess() returning ", returnVal);
			return returnVal;

		}

		try {
			// The lists are reused across runs, so clearing them keeps earlier output out of this
			// run's results.
			stdOutput.clear();
			stdError.clear();
			// Running through "sh -c" lets processName contain pipes, redirections and other shell
			// syntax.
			String args[] = { "sh", "-c", processName };
			m_MigProc = Runtime.getRuntime().exec(args, env);
			// Both readers start before any input is written, so a command that produces output
			// while reading its input cannot stall on a full pipe.
			outputThread = new ReadStdOut();
			outputThread.start();
			errorThread = new ReadStdError();
			errorThread.start();
			if (input != null && input.length > 0) {
				// appendInput closes the command's standard input after writing, so the command
				// sees end of input.
				appendInput(input);
			}
		} catch (IOException ioex) {
			MigrationMain.log
					.debug("MigrationProcess:ExecuteProcess() IOException ",
							ioex);
			++this.exceptionCount;
			if (this.exceptionCount >= 1) {
				returnVal = -1;
				cleanUp();
				MigrationMain.logDebug("MigrationProcess:ExecuteProcess() returning ", returnVal);
				return returnVal;
			}
			if (input != null && input.length > 0) {
				try {
					appendInput(input);
				} catch (IOException ioexcep) {
					MigrationMain.log
							.debug("MigrationProcess:ExecuteProcess() IOException ",
									ioexcep);
				}
			}
		}

		// Setting -1 before the thread starts marks the PID as pending, so stopMigration will not
		// signal an old or zero PID in the meantime.
		if (this.enablePID) {
			this.pID = -1;

			getPIDThread = new GetPID();
			getPIDThread.start();
		}

		try {
			// Joining both readers after waitFor ensures the lists and output file hold every line
			// before the exit code is returned.
			returnVal = m_MigProc.waitFor();
			if (outputThread != null) {
				outputThread.join();
			}
			if (errorThread != null) {
				errorThread.join();
			}
		}

		catch (InterruptedException inex) {
			MigrationMain.log.debug(
					"MigrationProcess:ExecuteProcess()InterruptedException ",
					inex);
			returnVal = -1;
			// When the waiting thread is interrupted, the command is stopped as well, so it does
			// not keep running with no one waiting for it.
			stopMigration();
			cleanUp();
			MigrationMain.logDebug("MigrationProcess:ExecuteProcess() returning ", returnVal);
			return returnVal;
		}

		while ((outputThread != null && outputThread.isAlive())
				&& (errorThread != null && errorThread.isAlive())) {
		}
		cleanUp();

		MigrationMain.logDebug("MigrationProcess:ExecuteProcess() returning ", returnVal);

		return returnVal;
	}

	/**
	 * Writes each element followed by a line separator, flushes, and then closes the command's
	 * standard input. Write and close failures are caught and logged here.
	 */
	private void appendInput(String input[]) throws IOException {
		if (input != null && input.length > 0
				&& m_MigProc.getOutputStream() != null) {
			BufferedWriter outbuf = null;
			try {
				outbuf = new BufferedWriter(new OutputStreamWriter(
						m_MigProc.getOutputStream(), ENCODER));

				if (outbuf != null) {
					for (int i = 0; i < input.length; i++) {
						outbuf.write(input[i]);
						outbuf.newLine();

					}
					outbuf.flush();
				}
			} catch (IOException ioe) {
				MigrationMain.log
						.debug("MigProcess:appendInput() caught exception "
								+ ioe.toString());
			} finally {
				try {
					if (outbuf != null)
						outbuf.close();
				} catch (IOException ioex) {
					MigrationMain.log
							.debug("MigProcess:appendInput() caught exception while closing File output stream "
									+ ioex.toString());
				}
			}
		}
	}

	/**
	 * Resets the per-run state. enablePID returns to false, so callers must call setEnablePID
	 * again before each run that needs PID lookup. The file writer is not closed here because
	 * ReadStdOut owns it.
	 */
	private void cleanUp() {

		MigrationMain.log
				.debug("MigrationProcess:Cleanup() called: " + commandToLog);

		fileOutputStream = null;
		outputThread = null;
		errorThread = null;

		this.getPIDThread = null;
		enablePID = false;
		this.pID = 0;

		MigrationMain.log.debug("After cleanUp() .. this.enablePID= "
				+ this.enablePID + " this.pID = " + this.pID);
	}

	/**
	 * Looks up the PID of the running command from ps output and stores it in pID for
	 * stopMigration.
	 */
	class GetPID extends Thread {
		public void run() {
			BufferedReader objOut = null;

			try {
				MigrationMain.log.debug("MigrationProcess:GetPID:run() "
						+ "Inside getPID()..");
				/*
				 * Give the command time to start before looking up its PID
				 */
				Thread.sleep(6000);

				String cmdName = null;
				synchronized (processName) {
					// Double spaces are collapsed and quotes removed so the text is closer to how
					// ps shows the command line.
					cmdName = processName.replace("  ", " ");
				}

				cmdName = cmdName.replace("\"", "");
				cmdName = cmdName.trim();

				MigrationMain.log
						.debug("MigrationProcess:getPID() cmdName: "
								+ cmdName);

				// The command text is passed as the positional parameter $1 instead of being
				// spliced into the script, so the shell does not parse it again; grep -e still
				// treats it as a basic regular expression.
				String pidArgs[] = { "sh", "-c", "ps -aef | grep -e \"$1\"",
						"sh", cmdName };
				Process proc = Runtime.getRuntime().exec(pidArgs);

				objOut = new BufferedReader(new InputStreamReader(
						proc.getInputStream(), ENCODER));
				String curOut = null;
				ArrayList<String> getLine = new ArrayList<String>();

				while (true) {
					try {
						curOut = objOut.readLine();
						if (curOut == null)
							break;
						MigrationMain.log.debug("Process==>" + curOut);
						getLine.add(curOut);
					} catch (IOException ie) {
						MigrationMain.log
								.debug("MigrationProcess:getPID() IOException...."
										+ ie.getMessage());

						continue;
					}
				}

				proc.waitFor();

				if (getLine != null) {
					for (int line = 0; line < getLine.size(); line++) {
						// Lines belonging to the ps pipeline itself also match the pattern, so
						// they are skipped.
						if (getLine.get(line).trim().contains("ps -aef")
								|| getLine.get(line).trim()
										.contains("grep -e " + cmdName)) {
							continue;
						}
						// The PID is the second non-empty column of the ps output
						String words[] = getLine.get(line).split(" ");
						int wordCount = 0;

						for (int i = 0; i < words.length; i++) {
							curOut = words[i].trim();

							if (curOut.length() == 0)
								continue;
							else {
								if (wordCount == 1) {
									int tempPID = Integer
											.parseInt(words[i].trim());
									if (tempPID != -1)
										pID = tempPID;
									break;
								}
								++wordCount;
							}
						}
					}
				}

				MigrationMain.log
						.debug("MigrationProcess:getPID() computed pID: "
								+ pID);

			} catch (InterruptedException ex) {
				MigrationMain.log
						.debug("MigrationProcess:getPID() InterruptedException occured "
								+ ex.getMessage());

			} catch (IOException ex) {
				MigrationMain.log
						.debug("MigrationProcess:getPID()IOException occured "
								+ ex.getMessage());

			} finally {
                if( objOut != null ) {
                    try{	    
                    	objOut.close(); 
                    } catch (IOException ioex){
                    	MigrationMain.log.debug("GetPID:run() caught exception while closing input stream " + ioex.toString());
                    }
                }
			}
		}

	}

	/**
	 * Reads the command's standard output byte by byte, splitting it into lines at '\n', which is
	 * not kept in the line.
	 */
	class ReadStdOut extends Thread {
		public void run() {
			MigrationMain.log.debug("MigrationProcess:ReadStdOut:run() "
					+ "in the run method");
			// Captured once so that this thread writes to and closes the writer opened for its own
			// run, even if the field is reset later.
			final OutputStreamWriter fileOut = fileOutputStream;
			try {
				String current = "";

				InputStream stdOutInputStream = m_MigProc.getInputStream();
				ByteArrayOutputStream bStream = new ByteArrayOutputStream();

				int retVal = 0;
				boolean reportUtfError = false;
				boolean isNonUtfByteRead = false;
				do {
					current = "";
					isNonUtfByteRead = false;
					reportUtfError = false;
					while (retVal != -1) {

						try {
							byte b[] = new byte[1];
							retVal = stdOutInputStream.read(b);
							if (retVal == -1 || b[0] == '\n')
								break;
							// A negative byte value is 0x80 or higher, so the line holds non-ASCII
							// data and its decoding must be checked.
							if (b[0] < 0) {
								isNonUtfByteRead = true;
							}

							bStream.write(b[0]);
						} catch (IOException ioex) {
							MigrationMain.log
									.debug("MigrationProcess:ReadStdOut:run() Level1 IOException "
											+ ioex.toString());
							// the stream was closed (a stopped command): no more to read
							retVal = -1;
						}

					}

				
					if (bStream.size() > 0) {
						try {
							current = new String(bStream.toByteArray(), ENCODER);
							// Malformed bytes decode to U+FFFD, which re-encodes to three bytes.
							// For example, a lone 0xE9 byte decodes to one character that
							// re-encodes to 3 bytes, and 1 != 3 flags the line.
							if (isNonUtfByteRead) {
								byte tempByte[] = current.getBytes(ENCODER);
								if (bStream.size() != tempByte.length) {
									reportUtfError = true;
								}
							}
							bStream.reset();
						} catch (UnsupportedEncodingException unsupEx) {
							MigrationMain.log
									.debug("MigrationProcess:ReadStdOut:run() Level2 UnsupportedEncodingException "
											+ unsupEx.toString());
							reportUtfError = true;
							current = bStream.toString();
						}
					}
					// Empty lines, including the empty pass at end of stream, are skipped for the
					// file but still added to the list as "".
					if (fileOut != null && current.length() != 0) {
						current = current + "\n";
						// Lines with this parser message are not written to the output file
						String seq = "(<unknown>): did not find expected node content while parsing a flow node";
						if( !current.contains(seq))
						  fileOut.write(current, 0, current.length());
					}
					if (enableStdoutBuffer)
						stdOutput.add(current);

					if (reportUtfError == true) {
						current = "UTF-8 conversion failed for: " + current;
						if (logger != null) {
							logger.error(pluginToLog, commandToLog, current);
						}

					}

					MigrationMain.log.debug("1> " + current);

				} while (retVal != -1);

				bStream.close();
			} catch (IOException ioex) {
				MigrationMain.log.debug(
						"MigrationProcess:ReadStdOut:run() Level3 IOException ",
						ioex);

			} finally {
				try {
					// Flushing and closing here means the file is complete by the time
					// executeProcess's join returns.
					if (fileOut != null) {
						fileOut.flush();
						fileOut.close();
					}
				} catch (IOException ioex) {
					MigrationMain.log
							.debug("MigrationProcess:ReadStdOut:run() Level4 IOException ",
									ioex);
				}
			}
		}
	}

	/**
	 * Reads standard error line by line in the same way as ReadStdOut, then classifies each line
	 * instead of writing it to a file.
	 */
	class ReadStdError extends Thread {
		public void run() {
			MigrationMain.log.debug("MigrationProcess:ReadStdErr:run() "
					+ "in the run method");
			try {
				String current = "";

				InputStream stdErrorStream = m_MigProc.getErrorStream();
				ByteArrayOutputStream bStream = new ByteArrayOutputStream();
				int retVal = 0;
				boolean reportUtfError = false;
				boolean isNonUtfByteRead = false;
				do {
					current = "";
					isNonUtfByteRead = false;
					reportUtfError = false;
					while (retVal != -1) {
						try {

							byte b[] = new byte[1];
							retVal = stdErrorStream.read(b);
							if (retVal == -1 || b[0] == '\n')
								break;
							if (b[0] < 0) {
								isNonUtfByteRead = true;
							}
							bStream.write(b[0]);

						} catch (IOException ioex) {
							MigrationMain.log
									.debug("MigrationProcess:ReadStdErr:run() Level1 IOException "
											+ ioex.toString());
							// the stream was closed (a stopped command): no more to read
							retVal = -1;
						}

					}

					if (bStream.size() > 0) {
						try {
							current = new String(bStream.toByteArray(), ENCODER);
							if (isNonUtfByteRead) {
								byte tempByte[] = current.getBytes(ENCODER);
								if (bStream.size() != tempByte.length) {
									reportUtfError = true;
								}
							}
							bStream.reset();
						} catch (UnsupportedEncodingException unsupEx) {
							MigrationMain.log
									.debug("MigrationProcess:ReadStdErr:run() Level2 UnsupportedEncodingException "
											+ unsupEx.toString());
							reportUtfError = true;
							current = bStream.toString();
						}
					}

					// Each line is matched case-insensitively against its leading keyword, and
					// only the first match applies. For example, "ERROR: disk full" is logged as
					// an error, sets the ERROR status, and adds one to the total error count.
					if (current.toUpperCase().startsWith(
							"Information".toUpperCase())) {
						if (logger != null && logInfoMessages) {
							logger.info(pluginToLog, commandToLog,
									current, true);
						}
					} else if (current.toUpperCase().startsWith(
							"Fatal".toUpperCase())) {
						if (logger != null) {
							logger.fatal(pluginToLog, commandToLog, current);
						}
						if (progress != null) {
							progress.setMigErrorStatus(MigErrorsEnum.FATAL);
							
							progress.updateTotalErrors();
						}

					} else if (current.toUpperCase().startsWith(
							"Error".toUpperCase())) {
						if (logger != null) {
							logger.error(pluginToLog,commandToLog, current);
						}
						if (progress != null) {
							progress.setMigErrorStatus(MigErrorsEnum.ERROR);
							MigrationMain.log.debug("calling update total errors from migprocess");
							progress.updateTotalErrors();
						}
					} else if (current.toUpperCase().startsWith(
							"Warning".toUpperCase())) {
						if (logger != null) {
							logger.warn(pluginToLog, commandToLog, current);
						}
					} else if (current.toUpperCase().startsWith(
							"Progress".toUpperCase())) {
						// Progress lines are parsed by computeProgressComplete, and a number it
						// cannot parse is logged as an error rather than ending the thread.
						if (progress != null) {
							try {
								progress.computeProgressComplete(current,
										commandToLog);
							} catch (NumberFormatException nfe) {
								if (logger != null) {
									logger.error(pluginToLog, commandToLog, nfe.toString());
								}
							}
						}
					} else {
						// Lines with no recognized keyword are passed to the progress tracker as
						// description text and are also logged as information when enabled.
						if (progress != null) {
							progress.handleProgressDescriptionString(current);
						}
						if (logger != null && logInfoMessages) {
							logger.info(pluginToLog, commandToLog,
									current, true);
						}
					}
					if (enableStdErrorBuffer)
						stdError.add(current);

					// The UTF-8 warning is logged after classification, so a badly encoded line is
					// both classified and reported.
					if (reportUtfError == true) {
						current = "UTF-8 conversion failed for:: " + current;

						if (logger != null) {
							logger.error(pluginToLog, commandToLog, current);
						}
					}
					MigrationMain.log.debug("2> " + current);

				} while (retVal != -1);
				bStream.close();

			} catch (IOException ioe) {
				MigrationMain.log.debug(
						"MigrationProcess:ReadStdErr:run() Level3 IOException ",
						ioe);
			}
		}
	}
}
