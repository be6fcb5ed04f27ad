/*
 * Holds the progress of one migration run, either global or for one service, as observable
 * properties: start, estimated and elapsed times, state, error status, percentage and status
 * texts. Setters for the estimate, elapsed time, description, percentage and status only raise a
 * changed flag, and update() later fires one property change per flagged field and clears it.
 * Start time, sync start, state and error status fire at once instead. update() runs on any action
 * event, when the state becomes SYNC, and when the error status is set to anything but SUCCESS.
 * saveProperties and loadProperties copy the fields to and from MigConfModel, with dates stored as
 * formatted text, and computeProgressComplete feeds parsed percentage lines into the same setters.
 */
package com.novell.oes.migration.framework.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Base class for various migration progresses
 */

public class MigProgress extends AbstractModel implements ActionListener{
  /**
   * Reference point for getElapsedTimeValue; it stays null until setStartTimeForElapsedTime runs,
   * and it is neither saved nor loaded.
   */
  private Date elapsedTimeStartTime = null; //A hidden Elapsed Time start time
  private Date startTime = null; // migration has started TODO: Make this readonly (unchangeable after it is set).
  private Date estimatedTime = null; // remaining time TODO: Add estimatedTimeLastUpdated time
  private Date lastExecutedTime = null; //last executed time TODO:- Verify this variable for use
  /**
   * Milliseconds, volatile because its getter and setter are not synchronized; it starts at zero
   * rather than null, so a fresh object already writes it in saveProperties.
   */
  private volatile Long elapsedTime = new Long(0); //time since migration start
  /**
   * Volatile for the same reason: getState and setState take no lock, and setState reads the
   * current value to report it as the old one.
   */
  private volatile MigrationStateEnum state = MigrationStateEnum.INIT;
  private Boolean estimateValid = false; //Estimated time valid
  private String progressDescriptionString = null; //Progress description
  private Integer percentageComplete = new Integer(0); //percentage complete
  /**
   * Both defaults describe a run that has not begun, and both are non-null, so saveProperties
   * writes them even if nothing was ever set.
   */
  private String statusString = "Not Started"; // status of the migration
  private MigErrorsEnum migErrorStatus = MigErrorsEnum.NOTSTARTED;
  private String dashBoardStatusString = null;
  /**
   * Dirty flags: each is set by its setter and cleared by update() after firing, so several sets
   * between updates produce one event carrying the latest value. setEstimateValid also raises
   * estimatedTimeChanged, so a change of validity is announced as an EstimatedTime event.
   */
  private boolean estimatedTimeChanged = false;
  private boolean elapsedTimeChanged = false;
  private boolean progressDescriptionStringChanged = false;
  private boolean percentageCompleteChanged = false;
  private boolean statusStringChanged = false;
  /**
   * Counted up by updateTotalErrors; this class never resets, saves or loads it.
   */
  private int totalNoOfErrors = 0;
  /**
   * Error status in force before the latest setMigErrorStatus call; it is null until that method
   * first runs.
   */
  public MigErrorsEnum oldErrState;

  /**
   * Sync window, saved and restored only in per-service mode.
   */
  private Date syncStartTime = null;
  private Date syncEndTime = null;

  public MigProgress() {
  }

  public Long getElapsedTime() {
    return elapsedTime;
  }

  /**
   * Only flags the change; listeners hear of it at the next update().
   */
  public void setElapsedTime(Long elapsedTime) {
    this.elapsedTime = elapsedTime;
    elapsedTimeChanged = true;
  }

  public synchronized Boolean getEstimateValid() {
    return this.estimateValid;
  }

  public synchronized void setEstimateValid(Boolean estimateValid) {
    this.estimateValid = estimateValid;
    estimatedTimeChanged = true;
  }

  public synchronized Date getEstimatedTime() {
    return estimatedTime;
  }

  public synchronized void setEstimatedTime(Date estimatedTime) {
    this.estimatedTime = estimatedTime;
    estimatedTimeChanged = true;
  }

  public synchronized Integer getPercentageComplete() {
    return percentageComplete;
  }

  public synchronized void setPercentageComplete(Integer percentageComplete) {
    this.percentageComplete = percentageComplete;
    percentageCompleteChanged = true;
  }

  public synchronized String getProgressDescriptionString() {
    return progressDescriptionString;
  }

  public synchronized void setProgressDescriptionString(String
      progressDescriptionString) {
    this.progressDescriptionString = progressDescriptionString;
    progressDescriptionStringChanged = true;
  }

  public synchronized Date getStartTime() {
    return startTime;
  }

  /**
   * Fires immediately, with null as the old value, rather than waiting for update().
   */
  public synchronized void setStartTime(Date startTime) {
    this.startTime = startTime;
    firePropertyChange("StartTime", null, startTime);
  }

  /**
   * Stamps the current clock time; since no setter accepts a value, loadProperties assigns the
   * field directly.
   */
  public synchronized void setLastExecutedTime() {
    lastExecutedTime = new Date();
  }

  public synchronized Date getLastExecutedTime() {
    return this.lastExecutedTime;
  }

   /**
    * Fires SyncStartTime at once, whereas setSyncEndTime fires nothing.
    */
   public synchronized void setSyncStartTime(Date syncServStartTime){
    syncStartTime = syncServStartTime;
    firePropertyChange("SyncStartTime", null, this.syncStartTime);
  }
  public synchronized Date getSyncStartTime(){
    return this.syncStartTime;
  }
  public synchronized void setSyncEndTime(Date syncServiceEndTime){
    syncEndTime = syncServiceEndTime;
  }
  public synchronized Date getSyncEndTime(){
    return this.syncEndTime;
  }



  public MigrationStateEnum getState() {
    return state;
  }

  /**
   * Reports the real previous state, then on entering SYNC flushes any flagged changes through
   * update(); this method takes no lock itself, but update() does.
   */
  public void setState(MigrationStateEnum state) {
    MigrationStateEnum oldState = this.state;
    this.state = state;
    firePropertyChange("State", oldState, state);
    if (state == MigrationStateEnum.SYNC) {
      update();
    }

  }

  public synchronized String getStatusString() {
    return statusString;
  }

  public synchronized void setStatusString(String statusString) {
    this.statusString = statusString;
    statusStringChanged = true;
  }

  /**
   * Outside the update() batch: no flag and no event, and it is saved only for service progress.
   */
  public synchronized void setDashBoardStatusString(String dbStatusString) {
    this.dashBoardStatusString = dbStatusString;
  }

  public synchronized String getDashBoardStatusString() {
    return this.dashBoardStatusString;
  }
  /**
   * Processes any pending updates to be sent to the ui view of the
   * model properties. We do this in the following manner;
   * <ul>
   * <li> Set the estimated time property - fires an update.
   * <li> Set the elapsed time property - fires an update.
   * <li> Set the progress description property - fires an update.
   * <li> Set the percentage complete property - fires an update.
   * <li> Set the status string property - fires an update.
   * </ul>
   * <p>Changes to the estimated time, elapsed time, progress description,
   * percentage complete and status string attributes are only marked
   * by their setters and fired here, so that multiple updates
   * are coalesced into a single firePropertyChange.</p>
   */
  public synchronized void update() {
    // Runs under the object lock, so synchronized setters on other threads wait. Fields fire in a
    // fixed order (estimate, elapsed, description, percentage, status), and each flag is cleared
    // only after its event, so a listener that throws leaves that flag and the later ones set for
    // the next call.
    if (estimatedTimeChanged) {
      firePropertyChange("EstimatedTime", null, estimatedTime);
      estimatedTimeChanged = false;
    }

    if (elapsedTimeChanged) {
      firePropertyChange("ElapsedTime", null, elapsedTime);
      elapsedTimeChanged = false;
    }

    if (progressDescriptionStringChanged) {
      firePropertyChange("ProgressDescriptionString", null,
                         progressDescriptionString);
      progressDescriptionStringChanged = false;
    }

    if (percentageCompleteChanged) {
      firePropertyChange("PercentageComplete", null, percentageComplete);
      percentageCompleteChanged = false;
    }

    if (statusStringChanged) {
      firePropertyChange("StatusString", null, statusString);
      statusStringChanged = false;
    }
  }

  /**
   * @param isServiceProgress - True if the progress is for a migration service.
   */
  public void saveProperties(boolean isServiceProgress, ServicesEnum service) {
    // Writes only fields that are non-null. Dates go in as text from the default-locale date-time
    // format, which keeps seconds but not milliseconds. Elapsed time, state, estimate validity,
    // percentage and error status go in as objects.
    MigrationMain.log.debug("MigProgress:saveProperties start");
    MigConfModel migConf = MigConfModel.getInstance();
    // The global branch omits the dashboard status and the sync start and end times, which only
    // the service branch below writes.
    if (!isServiceProgress) {
      MigrationMain.log.debug("Saving Global progress");

      if (startTime != null) {
        migConf.addGlobalProperty(MigProgressStrings.START_TIME,
                                  DateFormat.getDateTimeInstance().format(startTime));
      }
      if (estimatedTime != null) {
        migConf.addGlobalProperty(MigProgressStrings.ESTIMATED_TIME,
                                  DateFormat.getDateTimeInstance().format(estimatedTime));
      }
      if (elapsedTime != null) {
        migConf.addGlobalProperty(MigProgressStrings.ELAPSED_TIME,
                                  elapsedTime);
      }
      if (state != null) {
        migConf.addGlobalProperty(MigProgressStrings.STATE, state);
      }
      if (estimateValid != null) {
        migConf.addGlobalProperty(MigProgressStrings.ESTIMATE_VALID,
                                  estimateValid);
      }
      if (progressDescriptionString != null) {
        migConf.addGlobalProperty(MigProgressStrings.PROG_DESC_STR,
                                  progressDescriptionString);
      }
      if (percentageComplete != null) {
        migConf.addGlobalProperty(MigProgressStrings.PERCENT_COMPLETE,
                              percentageComplete);
      }
      if (statusString != null) {
        migConf.addGlobalProperty(MigProgressStrings.STATUS,
                                  statusString);
      }
      if (migErrorStatus != null) {
        migConf.addGlobalProperty(MigProgressStrings.ERROR_STATUS,
                                  migErrorStatus);
      }
      if (lastExecutedTime != null) {
        migConf.addGlobalProperty(MigProgressStrings.LAST_EXECUTED_TIME,
                                  DateFormat.getDateTimeInstance().format(
                                      lastExecutedTime));
      }

    }
    else {
      // service must be non-null here, since its toString is called before any property is
      // written.
      MigrationMain.log.debug("Saving progress for service" +
                              service.toString());

      if (startTime != null) {
        migConf.addServiceProperty(service, MigProgressStrings.START_TIME,
                                  DateFormat.getDateTimeInstance().format(startTime));
      }
      if (estimatedTime != null) {
        migConf.addServiceProperty(service, MigProgressStrings.ESTIMATED_TIME,
                                  DateFormat.getDateTimeInstance().format(estimatedTime));
      }
      if (elapsedTime != null) {
        migConf.addServiceProperty(service, MigProgressStrings.ELAPSED_TIME,
                                  elapsedTime);
      }
      if (state != null) {
        migConf.addServiceProperty(service, MigProgressStrings.STATE, state);
      }
      if (estimateValid != null) {
        migConf.addServiceProperty(service, MigProgressStrings.ESTIMATE_VALID,
                                  estimateValid);
      }
      if (progressDescriptionString != null) {
        migConf.addServiceProperty(service, MigProgressStrings.PROG_DESC_STR,
                                  progressDescriptionString);
      }
      if (percentageComplete != null) {
        migConf.addServiceProperty(service, MigProgressStrings.PERCENT_COMPLETE,
                              percentageComplete);
      }
      if (statusString != null) {
        migConf.addServiceProperty(service, MigProgressStrings.STATUS,
                                  statusString);
      }
      if (migErrorStatus != null) {
        migConf.addServiceProperty(service, MigProgressStrings.ERROR_STATUS,
                                  migErrorStatus);
      }
      if (lastExecutedTime != null) {
        migConf.addServiceProperty(service, MigProgressStrings.LAST_EXECUTED_TIME,
                                  DateFormat.getDateTimeInstance().format(
                                      lastExecutedTime));
      }
      if (dashBoardStatusString != null) {
        migConf.addServiceProperty(service, MigProgressStrings.DASHBOARD_STATUS,
                                  dashBoardStatusString);
      }
      // The sync times use the label constants, trailing colon and space included, as their keys.
      if (syncStartTime != null) {
        migConf.addServiceProperty(service, MigProgressStrings.FS_SYNC_START_TIME_LEAF,
                                  DateFormat.getDateTimeInstance().format(syncStartTime));
      }
      if (syncEndTime != null) {
        migConf.addServiceProperty(service, MigProgressStrings.FS_SYNC_END_TIME_LEAF,
                                  DateFormat.getDateTimeInstance().format(syncEndTime));
      }
    }
    MigrationMain.log.debug("MigProgress:saveProperties end");
  }

  /**
   * @param isServiceProgress - True if the progress is for a migration service.
   */
  public void loadProperties(boolean isServiceProgress, ServicesEnum service) throws MigrationException {
    // Restores through the public setters, so loading raises change flags and fires StartTime,
    // State, ErrorState and SyncStartTime events as if the values were set live. Dates are parsed
    // with the same default-locale format used to save them, so text written under another locale
    // can fail to parse.
    MigrationMain.log.debug("MigProgress:loadProperties start");
    try {
      MigConfModel migConf = MigConfModel.getInstance();
      // Order matters: setState with SYNC and setMigErrorStatus with any status but SUCCESS call
      // update(). For example, a stored state of SYNC fires EstimatedTime and ElapsedTime during
      // the load, while fields restored afterwards stay pending until a later update().
      if (!isServiceProgress) {
        MigrationMain.log.debug("Loding Global progress properties");
        if (migConf.getGlobalStringProperty(MigProgressStrings.START_TIME) !=
            null) {
          setStartTime(DateFormat.getDateTimeInstance().parse(migConf.
              getGlobalStringProperty(MigProgressStrings.START_TIME)));
        }
        if (migConf.getGlobalProperty(MigProgressStrings.ESTIMATED_TIME) !=
            null) {
          setEstimatedTime(DateFormat.getDateTimeInstance().parse(migConf.
              getGlobalStringProperty(MigProgressStrings.ESTIMATED_TIME)));
        }
        if (migConf.getGlobalProperty(MigProgressStrings.ELAPSED_TIME) !=
            null) {
          // The cast expects a Long, as saveProperties stores; another type raises
          // ClassCastException, which the catch below does not wrap.
          setElapsedTime((Long) migConf.getGlobalProperty(
              MigProgressStrings.ELAPSED_TIME));
        }
        if (migConf.getGlobalProperty(MigProgressStrings.STATE) != null) {
          setState((MigrationStateEnum) migConf.getGlobalProperty(
              MigProgressStrings.STATE));
        }
        if (migConf.getGlobalProperty(MigProgressStrings.ESTIMATE_VALID) !=
            null) {
          setEstimateValid((Boolean) migConf.getGlobalProperty(
              MigProgressStrings.ESTIMATE_VALID));
        }
        if (migConf.getGlobalProperty(MigProgressStrings.PROG_DESC_STR) !=
            null) {
          setProgressDescriptionString(migConf.getGlobalStringProperty(
              MigProgressStrings.PROG_DESC_STR));
        }
        if (migConf.getGlobalProperty(MigProgressStrings.PERCENT_COMPLETE) !=
            null) {
          setPercentageComplete((Integer) migConf.getGlobalProperty(
              MigProgressStrings.PERCENT_COMPLETE));
        }
        if (migConf.getGlobalProperty(MigProgressStrings.STATUS) != null) {
          setStatusString(migConf.getGlobalStringProperty(
              MigProgressStrings.STATUS));
        }
        if (migConf.getGlobalProperty(MigProgressStrings.ERROR_STATUS) !=
            null) {
          setMigErrorStatus((MigErrorsEnum) migConf.getGlobalProperty(
              MigProgressStrings.ERROR_STATUS));
        }
        if (migConf.getGlobalStringProperty(MigProgressStrings.LAST_EXECUTED_TIME) !=
            null) {
          // Assigned directly because setLastExecutedTime takes no argument and would stamp the
          // current time instead.
          lastExecutedTime = DateFormat.getDateTimeInstance().parse(migConf.
              getGlobalStringProperty(MigProgressStrings.LAST_EXECUTED_TIME));
        }
      }
      else {
        // Same steps per service, plus dashboard status and sync times; service must be non-null
        // here.
        MigrationMain.log.debug("Loading progress properties for service " +
                                service.toString());

        if (migConf.getServiceStringProperty(service, MigProgressStrings.START_TIME) !=
            null) {
          setStartTime(DateFormat.getDateTimeInstance().parse(migConf.
              getServiceStringProperty(service, MigProgressStrings.START_TIME)));
        }
        if (migConf.getServiceProperty(service, MigProgressStrings.ESTIMATED_TIME) !=
            null) {
          setEstimatedTime(DateFormat.getDateTimeInstance().parse(migConf.
              getServiceStringProperty(service, MigProgressStrings.ESTIMATED_TIME)));
        }
        if (migConf.getServiceProperty(service, MigProgressStrings.ELAPSED_TIME) !=
            null) {
          setElapsedTime((Long) migConf.getServiceProperty(service,
              MigProgressStrings.ELAPSED_TIME));
        }
        if (migConf.getServiceProperty(service, MigProgressStrings.STATE) != null) {
          setState((MigrationStateEnum) migConf.getServiceProperty(service,
              MigProgressStrings.STATE));
        }
        if (migConf.getServiceProperty(service, MigProgressStrings.ESTIMATE_VALID) !=
            null) {
          setEstimateValid((Boolean) migConf.getServiceProperty(service,
              MigProgressStrings.ESTIMATE_VALID));
        }
        if (migConf.getServiceProperty(service, MigProgressStrings.PROG_DESC_STR) !=
            null) {
          setProgressDescriptionString(migConf.getServiceStringProperty(service,
              MigProgressStrings.PROG_DESC_STR));
        }
        if (migConf.getServiceProperty(service, MigProgressStrings.PERCENT_COMPLETE) !=
            null) {
          setPercentageComplete((Integer) migConf.getServiceProperty(service,
              MigProgressStrings.PERCENT_COMPLETE));
        }
        if (migConf.getServiceProperty(service, MigProgressStrings.STATUS) != null) {
          setStatusString(migConf.getServiceStringProperty(service,
              MigProgressStrings.STATUS));
        }
        if (migConf.getServiceProperty(service, MigProgressStrings.ERROR_STATUS) !=
            null) {
          setMigErrorStatus((MigErrorsEnum) migConf.getServiceProperty(service,
              MigProgressStrings.ERROR_STATUS));
        }
        if (migConf.getServiceStringProperty(service, MigProgressStrings.LAST_EXECUTED_TIME) !=
            null) {
          lastExecutedTime = DateFormat.getDateTimeInstance().parse(migConf.
              getServiceStringProperty(service,
                                       MigProgressStrings.LAST_EXECUTED_TIME));
        }
        if (migConf.getServiceProperty(service, MigProgressStrings.DASHBOARD_STATUS) !=
            null) {
          setDashBoardStatusString(migConf.getServiceStringProperty(service,
              MigProgressStrings.DASHBOARD_STATUS));
        }
        if (migConf.getServiceProperty(service, MigProgressStrings.FS_SYNC_START_TIME_LEAF) !=
            null) {
          setSyncStartTime(DateFormat.getDateTimeInstance().parse(migConf.
              getServiceStringProperty(service, MigProgressStrings.FS_SYNC_START_TIME_LEAF)));
        }
        if (migConf.getServiceProperty(service, MigProgressStrings.FS_SYNC_END_TIME_LEAF) !=
            null) {
          setSyncEndTime(DateFormat.getDateTimeInstance().parse(migConf.
              getServiceStringProperty(service, MigProgressStrings.FS_SYNC_END_TIME_LEAF)));
        }
      }
    }
    catch (ParseException ex) {
      if (MigrationMain.log.isDebugEnabled()) {
        MigrationMain.log.debug(ex.toString());
      }
      throw new MigrationException(
          "Unable to get back MigProgress from MigConf");
    }

    MigrationMain.log.debug("MigProgress:loadProperties end");

  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Each action event flushes the pending flagged changes.
    update();
  }

  /**
   * Function to record the start time to be used for elapsed time computation
   */
  public void setStartTimeForElapsedTime() {
    // Must run before getElapsedTimeValue, which reads this timestamp.
    elapsedTimeStartTime = new Date();
  }

  /**
   * Computes the elapsed time since the previously set elapsed
   * time start time and stores it as the elapsed time
   */
  public void getElapsedTimeValue() {
    // Throws NullPointerException if setStartTimeForElapsedTime was never called. Example: a start
    // at 10:00:00.000 and a call at 10:01:30.500 give 90500 ms; the Date only carries that
    // difference, not a point in time.
    Date elapseTime = new Date();

    long diffTime = elapseTime.getTime() - elapsedTimeStartTime.getTime();
    elapseTime.setTime(diffTime);
    setElapsedTime(new Long(elapseTime.getTime()));
  }

  /**
   * Compute the percentage complete from the progress string.
   * This function parses the progress string and computes the
   * the percentage complete if it is of the format
   * {Progress<SPACE><Perc_complete><PERC_CHAR>} Where:
   * <lu><li>Progress is matched case-insensitively<li>SPACE should be a SPACE character (0x20)
   * <li>Perc_complete should be an integer
   * <li>PERC_CHAR should be the PERCENTAGE character (0x25)
   *</lu>
   * The percentage complete is only raised, never lowered.
   * @param progressString String to parse for % complete.
   * @throws NumberFormatException If parsing the progress percentage
   * from the progress string fails.
   */
  public void computeProgressComplete(String progressString,
                                      String commandName) throws
      NumberFormatException {

    // The prefix check ignores case, so "PROGRESS 10%" counts too; any line with the prefix
    // becomes the description, even when no percentage can be taken from it.
    if (progressString.toUpperCase().startsWith("Progress".toUpperCase())) {
      MigrationMain.log.debug("Progress String: " + progressString);
      setProgressDescriptionString(progressString);

      // Splits on single spaces: "Progress 45%" gives two words, but a double space or extra text
      // gives more, and then no percentage is taken.
      String[] words = progressString.split(" ");

      //Check if the progress string is of the format (Progress<SPACE><Perc_complete><PERC_CHAR>)
      // where PERC_CHAR is 0x25
      if (words.length == 2) {
        final String percStr = "%";
        //Check for the progress percentage
        int percent = 0;
        try {
          // Drops the last character, the length of percStr, before parsing, so "45%" becomes 45.
          // A remainder such as "abc" throws NumberFormatException, which is logged and rethrown
          // after the description was already set.
          percent = Integer.parseInt(words[1].substring(0,
              words[1].length() - percStr.length()));
        }
        catch (NumberFormatException nfe) { //Catch if the
          //progress percentage string contains non-digits
          MigrationMain.logDebug(
              "MigProgress:computeProgressComplete() NumberFormatException caught",
              nfe.toString());
          throw nfe;
        }
        MigrationMain.logDebug("Progress percentage ", percent);
        // Only raises the value: at 60, a later "Progress 45%" leaves 60, while "Progress 70%"
        // sets 70 and flags it for update(). The current percentage must be non-null here.
        if (percent > this.getPercentageComplete().intValue()) {
          setPercentageComplete(percent);
        }

      } //else no percentage information

    } //else we ignore the progress string

  }

  /**
   * Hook for handling a progress description string; does nothing in
   * this class.
   *
   * @param descriptionString Progress description string.
   */
  public void handleProgressDescriptionString(String descriptionString) {
  }

  /**
   * Sets the ERROR STATE value.
   * @param errStatus New error state.
   */
  public void setMigErrorStatus(MigErrorsEnum errStatus) {
    // Keeps the previous status in oldErrState before replacing it, and reports that as the
    // event's old value.
    this.oldErrState = this.migErrorStatus;
    this.migErrorStatus = errStatus;
    firePropertyChange("ErrorState", oldErrState, errStatus);
    //Fire the update only when the status is not success
    if (errStatus != MigErrorsEnum.SUCCESS) {
      // SUCCESS fires only the ErrorState event; any other status also flushes flagged changes.
      update();
    }
  }

  /**
   * Returns the ERROR STATE value.
   * @return Current error state.
   */
  public MigErrorsEnum getMigErrorStatus() {
    return this.migErrorStatus;
  }

  /**
   * Increments the count of total number of content errors encountered during a phase.
   */
  public void updateTotalErrors() {
    totalNoOfErrors++;
  }

  /**
   * Maps an enum constant's string form to a display word; text matching none is returned
   * unchanged, and null text throws NullPointerException at the first equals. The tests run in
   * order with no early return, so if constants of both enums share a string form, the later test
   * wins; both STOP constants give "Stop". Example: the string of MigErrorsEnum.NOTSTARTED returns
   * "Not started".
   */
  public String getInSITFormat(String text) {
    String formatStr = text;
    if (text.equals(MigrationStateEnum.INIT.toString())) {
      formatStr = "Init";
    }
    if (text.equals(MigrationStateEnum.PRECHECK.toString())) {
      formatStr = "Precheck";
    }
    if (text.equals(MigrationStateEnum.MIGRATE.toString())) {
      formatStr = "Migrate";
    }
    if (text.equals(MigrationStateEnum.SYNC.toString())) {
      formatStr = "Sync";
    }
    if (text.equals(MigrationStateEnum.STOP.toString())) {
      formatStr = "Stop";
    }
    if (text.equals(MigrationStateEnum.READY.toString())) {
      formatStr = "Ready";
    }
    // From here the same text is checked against the error-status constants.
    if (text.equals(MigErrorsEnum.COMPLETE.toString())) {
      formatStr = "Complete";
    }
    if (text.equals(MigErrorsEnum.ERROR.toString())) {
      formatStr = "Error";
    }
    if (text.equals(MigErrorsEnum.FATAL.toString())) {
      formatStr = "Fatal";
    }
    if (text.equals(MigErrorsEnum.INPROGRESS.toString())) {
      formatStr = "In progress";
    }
    if (text.equals(MigErrorsEnum.NOTSTARTED.toString())) {
      formatStr = "Not started";
    }
    if (text.equals(MigErrorsEnum.STOP.toString())) {
      formatStr = "Stop";
    }
    if (text.equals(MigErrorsEnum.SUCCESS.toString())) {
      formatStr = "Success";
    }
    return formatStr;
  }

}
