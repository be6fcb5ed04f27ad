/*
 * Shared string constants for the migration framework: configuration keys, labels placed before
 * values, key spellings without spaces, log file names and service identifiers. The first group
 * names the keys under which MigProgress saves and reads its fields in MigConfModel, so changing
 * one of those values means progress saved earlier is no longer found under the new key. The class
 * holds only public static final strings.
 */
package com.novell.oes.migration.framework.base;

public class MigProgressStrings {

  /**
   * Keys written and read by MigProgress.saveProperties and loadProperties; STATE and ERROR_STATUS
   * also have the same text as the property-change names that MigProgress fires for state and
   * error status.
   */
  public static final String START_TIME = "Start Time";
  public static final String ESTIMATED_TIME = "Estimated Time";
  public static final String ELAPSED_TIME = "Elapsed Time";
  public static final String STATE = "State";
  public static final String ESTIMATE_VALID = "Estimate Valid";
  public static final String PROG_DESC_STR = "Progress Description String";
  public static final String PERCENT_COMPLETE = "Percentage Complete";
  public static final String STATUS = "Status";
  public static final String ERROR_STATUS = "ErrorState";
  public static final String LAST_EXECUTED_TIME = "Last Executed Time";
  public static final String DASHBOARD_STATUS = "Dashboard Status String";
  /**
   * Label-style values ending in colon and space. MigProgress uses the two sync ones below as
   * configuration keys for the sync start and end times, so the trailing characters are part of
   * the stored key.
   */
  public static final String FS_MIGRATION_START_TIME_LEAF = "Migration Start Time: ";
  public static final String FS_MIGRATION_END_TIME_LEAF = "Migration End Time: ";

  public static final String FS_SYNC_START_TIME_LEAF = "Sync Start Time: ";
  public static final String FS_SYNC_END_TIME_LEAF = "Sync End Time: ";

  /**
   * Spaced names for per-phase totals of data sets, size and errors, one group for migrate and one
   * for sync.
   */
  public static final String FS_TOTAL_DATA_SETS_TO_MIGRATE =
      "Total DataSets to Migrate";
  public static final String FS_TOTAL_DATA_SETS_MIGRATED =
      "Total DataSets Migrated";
  public static final String FS_TOTAL_SIZE_TO_MIGRATE = "Total size to Migrate";
  public static final String FS_TOTAL_SIZE_MIGRATED = "Total size Migrated";
  public static final String FS_TOTAL_ERRORS_DURING_MIGRATE =
      "Total Errors during Migrate";
  public static final String FS_TOTAL_TRUSTEE_ERRORS_DURING_MIGRATE =
      "Total Trustee Errors during Migrate";

  public static final String FS_TOTAL_DATA_SETS_TO_SYNC =
      "Total DataSets to Sync";
  public static final String FS_TOTAL_DATA_SETS_SYNCED = "Total DataSets Synced";
  public static final String FS_TOTAL_SIZE_TO_SYNC = "Total size to Sync";
  public static final String FS_TOTAL_SIZE_SYNCED = "Total size Synced";
  public static final String FS_TOTAL_ERRORS_DURING_SYNC =
      "Total Errors during Sync";
  public static final String FS_TOTAL_TRUSTEE_ERRORS_DURING_SYNC =
      "Total Trustee Errors during Sync";

  public static final String FS_TOTAL_FILES_DELETED_NOT_ON_SOURCE = "Total Files Deleted Not On Source";

  /**
   * The same totals spelled without spaces; the spelling differs from the spaced group in places,
   * such as "DataSetstoSync" and "Trustees", so each value must be matched exactly.
   */
  public static final String FS_TOTAL_DATA_SETS_TO_MIGRATE_STR =
      "TotalDataSetsToMigrate";
  public static final String FS_TOTAL_DATA_SETS_MIGRATED_STR =
      "TotalDataSetsMigrated";
  public static final String FS_TOTAL_SIZE_TO_MIGRATE_STR =
      "TotalSizeToMigrate";
  public static final String FS_TOTAL_SIZE_MIGRATED_STR = "TotalSizeMigrated";
  public static final String FS_TOTAL_ERRORS_DURING_MIGRATE_STR =
      "TotalErrorsDuringMigrate";
  public static final String FS_TOTAL_TRUSTEE_ERRORS_DURING_MIGRATE_STR =
      "TotalTrusteesErrorsDuringMigrate";
  public static final String FS_TOTAL_DATA_SETS_TO_SYNC_STR =
      "TotalDataSetstoSync";
  public static final String FS_TOTAL_DATA_SETS_SYNCED_STR =
      "TotalDataSetsSynced";
  public static final String FS_TOTAL_SIZE_TO_SYNC_STR = "TotalSizeToSync";
  public static final String FS_TOTAL_SIZE_SYNCED_STR = "TotalSizeSynced";
  public static final String FS_TOTAL_ERRORS_DURING_SYNC_STR =
      "TotalErrorsDuringSync";
  public static final String FS_TOTAL_TRUSTEES_ERRORS_DURING_SYNC_STR =
      "TotalTrusteesErrorsDuringSync";

  public static final String FS_LAST_SUCCESSFUL_MIG_TIME_STR =
      "lastSuccessfulMigration";
  /**
   * Same text as LAST_EXECUTED_TIME, so both constants address one key.
   */
  public static final String FS_LAST_SUCCESSFUL_SYNC_TIME_STR =
      "Last Executed Time";

  public static final String FS_TOTAL_FILES_DELETED_NOT_ON_SOURCE_STR =
      "TotalFilesDeletedNotOnSource";

  /**
   * Labels placed before a value, each ending in colon and space; the name FS_TOTAL_ERRORS__LEAF
   * has a doubled underscore and must be referenced that way.
   */
  public static final String FS_TOTAL_FILESFOLDERS_TO_MIGRATE_LEAF =
      "Number of files/folders to migrate: ";
  public static final String FS_TOTAL_FILESFOLDERS_MIGRATED_LEAF =
      "Number of files/folders migrated: ";
  public static final String FS_TOTAL_SIZE_TO_MIGRATE_LEAF =
      "Data to be migrated: ";
  public static final String FS_TOTAL_SIZE_MIGRATED_LEAF = "Migrated data: ";
  public static final String FS_TOTAL_ERRORS__LEAF = "Total errors: ";
  public static final String FS_TOTAL_TRUSTEE_ERRORS_LEAF = "Trustee errors: ";

  public static final String FS_TOTAL_FILESFOLDERS_TO_SYNC_LEAF =
      "Number of files/folders to sync: ";
  public static final String FS_TOTAL_FILESFOLDERS_SYNCED_LEAF =
      "Number of files/folders synced: ";
  public static final String FS_TOTAL_SIZE_TO_SYNC_LEAF = "Data to be synced: ";
  public static final String FS_TOTAL_SIZE_SYNCED_LEAF = "Synced data: ";
  public static final String FS_TOTAL_FILES_DELETED_NOT_ON_SOURCE_LEAF =
      "Number of files/folders deleted on target: ";

  public static final String FS_LAST_SUCCESSFUL_MIGRATION_LEAF =
      "Last migration date: ";
  public static final String FS_LAST_SUCCESSFUL_SYNC_LEAF =
      "Last synced date: ";

  /**
   * A path with a leading slash, unlike FILE_SYSTEM_LOG_FILE_NAME, which is the bare file name.
   */
  public static final String DEFAULT_LOG_FILE = "/log/migration.log";

  public static final String TRANSFER_ID = "Transfer Id";
  public static final String SERVER_ID_SWAP ="serveridswap";
  public static final String MIGRATION = "Migration";

  /**
   * Short service identifiers, paired with the longer display names below.
   */
  public static final String NOVELL_FILE_SYSTEM_SERVICE = "FileSystem";
  public static final String NOVELL_iPRINT_SERVICE = "iPrint";

   public static final String NOVELL_FILE_SYSTEM_SERVICE_NAME = "File System";
   public static final String NOVELL_iPRINT_SERVICE_NAME = "Novell iPrint";

   public static final String FILE_SYSTEM_LOG_FILE_NAME = "migration.log";

   /**
    * Labels for service state, progress, migration status and target system; SYNC_STRING is upper
    * case, unlike the mixed-case constants above.
    */
   public static final String SERVICE_STATE = "Service State";
   public static final String PROGRESS_STATUS = "Progress Status";
   public static final String MIGRATION_STATUS = "Migration Status";
   public static final String TARGET_SYSTEM = "Target System";
   public static final String SYNC_STRING = "SYNC";

}
