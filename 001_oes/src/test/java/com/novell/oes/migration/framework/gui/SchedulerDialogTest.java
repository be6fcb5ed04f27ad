/*
 * Tests the schedule dialog against the shared SchedulerModel singleton. Each test empties the
 * model and shows a new dialog on the event thread; afterwards it disposes the dialog and empties
 * the model again. Ranges are entered through the start, duration and days spinners and the
 * dialog's buttons. Results are checked both in the model and in the dialog's label and Schedules
 * table, which follow the model. One test also saves the schedule in a project file and reads it
 * back.
 */
package com.novell.oes.migration.framework.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.oes.migration.framework.base.MigConfModel;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.SchedulerModel;

/**
 * The schedule dialog edits SchedulerModel through SchedulerController, and the project keeps the
 * schedule (needs a display: xvfb-run).
 */
class SchedulerDialogTest {

	private SchedulerDialog dialog;
	private final SchedulerModel model = SchedulerModel.getInstance();
	private Date start;

	@BeforeAll
	static void debugLog() {
		// Gives MigrationMain.log a logger when nothing earlier in the run has set one.
		if (MigrationMain.log == null) {
			MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
		}
	}

	@BeforeEach
	void open() throws Exception {
		// Tomorrow at 22:30:00.000. Zeroing seconds and milliseconds makes the start equal the
		// date the model hands back.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 22);
		cal.set(Calendar.MINUTE, 30);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		start = cal.getTime();
		SwingUtilities.invokeAndWait(() -> {
			model.clear();
			dialog = new SchedulerDialog(null, false);
			dialog.setVisible(true);
		});
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			dialog.dispose();
			model.clear();
		});
	}

	/**
	 * Sets start, duration and day count in the spinners and presses Set, all in one event-thread
	 * task.
	 */
	private void setRange(int minutes, int days) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			dialog.startSpinner.setValue(start);
			dialog.durationSpinner.setValue(minutes);
			dialog.daysSpinner.setValue(days);
			dialog.setButton.doClick();
		});
	}

	private static Date plusDays(Date d, int days) {
		return new Date(d.getTime() + days * SchedulerDialog.DAY);
	}

	@Test
	void scheduleIsSetListedAndKeptInTheProject(@TempDir Path dir) throws Exception {
		// 90 minutes on 3 days gives one schedule each on start, start+1 and start+2.
		setRange(90, 3);

		assertEquals(3, model.getAllSchedules().size());
		assertEquals(90, model.getSchedule(plusDays(start, 2)).getDuration());
		assertEquals(start, model.getSchedule(start).getStartDate());
		assertEquals("3 day(s) scheduled.", dialog.configuredLabel.getText());
		SwingUtilities.invokeAndWait(() -> dialog.tabs.setSelectedIndex(1));
		assertEquals(3, dialog.scheduleTable.getRowCount());
		assertEquals(90, dialog.scheduleTable.getValueAt(0, 2));

		// saved with the project, cleared, and read back as a reopened project does
		model.storeInMigConf();
		String file = dir.resolve("Scheduled.xml").toString();
		MigConfModel.getInstance().saveToFile(file);
		// Clearing on the event thread shows that the table empties with the model.
		SwingUtilities.invokeAndWait(() -> model.clear());
		assertEquals(0, dialog.scheduleTable.getRowCount());
		// Reads the file into MigConfModel first. getFromMigConf then rebuilds the schedules on
		// the event thread, which also refills the table.
		MigConfModel.getInstance().getFromFile(file);
		SwingUtilities.invokeAndWait(() -> {
			try {
				model.getFromMigConf();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(3, model.getAllSchedules().size());
		assertEquals(3, dialog.scheduleTable.getRowCount());
		assertEquals(start, model.getSchedule(start).getStartDate());
		assertEquals(90, model.getSchedule(plusDays(start, 1)).getDuration());
	}

	@Test
	void schedulesAreRemovedByDayAndByRow() throws Exception {
		setRange(60, 4);
		// another time on a scheduled day replaces that day's schedule
		SwingUtilities.invokeAndWait(() -> {
			// start+3 days minus one hour is 21:30 on the fourth scheduled day, so its 60-minute
			// schedule becomes 30 minutes and the count stays at 4.
			dialog.startSpinner.setValue(new Date(plusDays(start, 3).getTime() - 60 * 60 * 1000));
			dialog.durationSpinner.setValue(30);
			dialog.daysSpinner.setValue(1);
			dialog.setButton.doClick();
		});
		assertEquals(4, model.getAllSchedules().size());
		assertEquals(30, model.getSchedule(plusDays(start, 3)).getDuration());

		// Remove on the Configure tab sends duration-0 schedules for the chosen days
		SwingUtilities.invokeAndWait(() -> {
			// 22:30 minus 23 hours is 23:30 the day before the first schedule, so Remove finds
			// nothing there.
			dialog.startSpinner.setValue(new Date(start.getTime() - 23 * 60 * 60 * 1000));
			dialog.daysSpinner.setValue(1);
			dialog.removeButton.doClick();
		});
		assertEquals(4, model.getAllSchedules().size(), "the day before the first has no schedule");
		SwingUtilities.invokeAndWait(() -> {
			// 21:30 on the first day; Remove drops that day's schedule, leaving 3.
			dialog.startSpinner.setValue(new Date(start.getTime() - 60 * 60 * 1000));
			dialog.removeButton.doClick();
		});
		assertNull(model.getSchedule(start));
		assertEquals("3 day(s) scheduled.", dialog.configuredLabel.getText());

		// Remove on the Schedules tab removes the selected rows
		SwingUtilities.invokeAndWait(() -> {
			dialog.tabs.setSelectedIndex(1);
			dialog.scheduleTable.setRowSelectionInterval(0, 0);
			// Row 0 is now start+1, the first schedule left.
			dialog.removeSelectedButton.doClick();
		});
		assertFalse(model.isConfigured(plusDays(start, 1)));
		assertTrue(model.isConfigured(plusDays(start, 2)));
		assertEquals(2, dialog.scheduleTable.getRowCount());

		SwingUtilities.invokeAndWait(() -> dialog.tabs.setSelectedIndex(0));
		SwingUtilities.invokeAndWait(() -> dialog.clearButton.doClick());
		assertTrue(model.getAllSchedules().isEmpty());
		assertEquals("No schedule is set; a migration starts at once.", dialog.configuredLabel.getText());
	}
}
