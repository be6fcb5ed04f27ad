/*
 * Lets the user edit the per-day migration schedules held in the shared SchedulerModel singleton
 * and see them on two tabs. The Set and Remove All buttons call the model directly; Remove and the
 * Schedules tab's Remove send a duration 0 schedule through the controller. Model changes come
 * back to the active view as "Schedule" property events through modelChanged, and refreshGUI
 * rebuilds a view from the model's full list. Both views key schedules by dayOf, so each day holds
 * at most one schedule. Closing the window detaches the model from the controller.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.AbstractModel;
import com.novell.oes.migration.framework.base.Schedule;
import com.novell.oes.migration.framework.base.SchedulerModel;
import com.novell.oes.migration.framework.gui.controllers.SchedulerController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * Edits the migration schedule (SchedulerModel, one schedule per day) through a
 * SchedulerController. The "Configure" tab sets or removes a schedule for a run of days, the
 * "Schedules" tab lists the schedules and removes the selected ones. The selected tab is the
 * controller's view. The project saves the model (MIGRATION_SCHEDULE_ARRAY).
 */
public class SchedulerDialog extends JDialog {

	static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * Holds the model and the one active view; the tab listener switches the view between the two
	 * inner views.
	 */
	SchedulerController controller = new SchedulerController();
	SchedulerConfigurationView configurationView = new SchedulerConfigurationView();
	SchedulerView scheduleView = new SchedulerView();

	JSpinner startSpinner = new JSpinner(new SpinnerDateModel());
	/**
	 * Starts at 60 minutes and ranges from 1 to 24 * 60 = 1440 minutes, one full day, in steps of
	 * 15.
	 */
	JSpinner durationSpinner = new JSpinner(new SpinnerNumberModel(60, 1, 24 * 60, 15));
	JSpinner daysSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 366, 1));
	JButton setButton = new JButton("Set");
	JButton removeButton = new JButton("Remove");
	JButton clearButton = new JButton("Remove All");
	JLabel configuredLabel = new JLabel(" ");
	/**
	 * Rows are never edited in place; showSchedules clears and refills them from SchedulerView's
	 * map.
	 */
	DefaultTableModel scheduleTableModel = new DefaultTableModel(new Object[] { "Start", "End", "Duration (minutes)" }, 0) {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	/**
	 * No row sorter is set, so table row i is the i-th schedule in the map's date order, which
	 * scheduleAt relies on.
	 */
	JTable scheduleTable = new JTable(scheduleTableModel);
	JButton removeSelectedButton = new JButton("Remove");
	JTabbedPane tabs = new JTabbedPane();
	JButton closeButton = new JButton("Close");

	public SchedulerDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setTitle("Migration Schedule");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		initComponents();

		// The singleton is registered before the first view is activated, and that view matches
		// the tab shown first, index 0.
		controller.addModel(SchedulerModel.getInstance());
		controller.activateView(configurationView);

		pack();
		setLocationRelativeTo(parent);
	}

	private void initComponents() {
		// Minute precision is enough, as a schedule's smallest step is one minute.
		startSpinner.setEditor(new JSpinner.DateEditor(startSpinner, "yyyy-MM-dd HH:mm"));

		JPanel configure = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// Each add goes to the next cell of row gridy, with labels left-aligned and unstretched
		// and spinners filling their cells horizontally.
		c.insets = new Insets(4, 6, 4, 6);
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		configure.add(new JLabel("Start (first day):"), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		configure.add(startSpinner, c);
		c.gridy = 1;
		c.fill = GridBagConstraints.NONE;
		configure.add(new JLabel("Duration (minutes):"), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		configure.add(durationSpinner, c);
		c.gridy = 2;
		c.fill = GridBagConstraints.NONE;
		configure.add(new JLabel("Number of days:"), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		configure.add(daysSpinner, c);
		JPanel configureButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
		configureButtons.add(setButton);
		configureButtons.add(removeButton);
		configureButtons.add(clearButton);
		c.gridy = 3;
		// The button row and the status label below it both span the label and spinner columns.
		c.gridwidth = 2;
		configure.add(configureButtons, c);
		c.gridy = 4;
		configure.add(configuredLabel, c);

		JPanel list = new JPanel(new BorderLayout(0, 4));
		scheduleTable.setPreferredScrollableViewportSize(new java.awt.Dimension(600, 160));
		list.add(new JScrollPane(scheduleTable), BorderLayout.CENTER);
		JPanel listButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
		listButtons.add(removeSelectedButton);
		list.add(listButtons, BorderLayout.SOUTH);

		tabs.addTab("Configure", configure);
		tabs.addTab("Schedules", list);

		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.add(closeButton);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(bottom, BorderLayout.SOUTH);

		setButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passes the whole run of days to the model, whose events then update the active
				// view.
				SchedulerModel.getInstance().setScheduleRange((Date) startSpinner.getValue(),
						((Integer) durationSpinner.getValue()).intValue(), ((Integer) daysSpinner.getValue()).intValue());
			}
		});
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// a schedule with duration 0 removes that day's schedule
				Date start = (Date) startSpinner.getValue();
				// Steps with Calendar.DAY_OF_MONTH and keeps the time of day, so a run that
				// crosses a month end or a daylight-saving change still lands on consecutive
				// calendar days, for example the 31st and then the 1st.
				int days = ((Integer) daysSpinner.getValue()).intValue();
				Calendar cal = Calendar.getInstance();
				cal.setTime(start);
				for (int i = 0; i < days; i++) {
					controller.changedSchedule(new Schedule(cal.getTime(), 0));
					cal.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
		});
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Per the Configure view's comment, the model fires its events before it empties
				// itself, so both views see every removal.
				SchedulerModel.getInstance().clear();
			}
		});
		removeSelectedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// All selected schedules are resolved before anything is removed, because each
				// removal rebuilds the table and shifts the rows; with rows 0 and 1 selected, the
				// old row 1 would otherwise be read at index 0.
				ArrayList<Schedule> selected = new ArrayList<Schedule>();
				for (int row : scheduleTable.getSelectedRows()) {
					selected.add(scheduleView.scheduleAt(row));
				}
				for (Schedule sch : selected) {
					controller.changedSchedule(new Schedule(sch.getStartDate(), 0));
				}
			}
		});
		tabs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Index 0 is the Configure tab, and any other index is the Schedules tab.
				if (tabs.getSelectedIndex() == 0) {
					controller.activateView(configurationView);
				} else {
					controller.activateView(scheduleView);
				}
			}
		});
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disposing fires windowClosed, which is where the model is detached; the window's
				// close box takes the same path through DISPOSE_ON_CLOSE.
				dispose();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				controller.removeModel();
			}
		});
	}

	/**
	 * Local midnight of the day of the given date, the day a schedule belongs to.
	 */
	static long dayOf(Date d) {
		// Drops the time of day, so a schedule starting at 14:30 and one starting at 09:00 on the
		// same date share a key.
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * The Configure tab: tells how many days have a schedule. It counts by the events, as the
	 * model's clear() fires them before it empties the model.
	 */
	public class SchedulerConfigurationView extends AbstractView {

		/**
		 * Holds one midnight key per scheduled day, so a repeated schedule for a day is counted
		 * once.
		 */
		private HashSet<Long> days = new HashSet<Long>();

		public void modelChanged(PropertyChangeEvent evt) {
			if (SchedulerController.SCHEDULE.equals(evt.getPropertyName())) {
				Schedule sch = (Schedule) evt.getNewValue();
				// A duration of 0 or less is the removal signal used by the Remove buttons.
				if (sch.getDuration() <= 0) {
					days.remove(dayOf(sch.getStartDate()));
				} else {
					days.add(dayOf(sch.getStartDate()));
				}
				showCount();
			}
		}

		public void refreshGUI(AbstractModel m) {
			// Rebuilds the count from the model's full list, discarding anything learned from
			// earlier events.
			days.clear();
			for (Schedule sch : ((SchedulerModel) m).getAllSchedules()) {
				days.add(dayOf(sch.getStartDate()));
			}
			showCount();
		}

		private void showCount() {
			int count = days.size();
			configuredLabel.setText(count == 0 ? "No schedule is set; a migration starts at once."
					: count + " day(s) scheduled.");
		}
	}

	/**
	 * The Schedules tab: one row per scheduled day, in date order. A "Schedule" event with a
	 * duration of 0 or less removes that day's row, any other adds or replaces it.
	 */
	public class SchedulerView extends AbstractView {

		/**
		 * Keyed by day in ascending order, so the table lists days in date order and a later
		 * schedule for a day replaces the earlier one.
		 */
		private TreeMap<Long, Schedule> schedules = new TreeMap<Long, Schedule>();

		public void modelChanged(PropertyChangeEvent evt) {
			if (SchedulerController.SCHEDULE.equals(evt.getPropertyName())) {
				Schedule sch = (Schedule) evt.getNewValue();
				if (sch.getDuration() <= 0) {
					schedules.remove(dayOf(sch.getStartDate()));
				} else {
					schedules.put(dayOf(sch.getStartDate()), sch);
				}
				showSchedules();
			}
		}

		public void refreshGUI(AbstractModel m) {
			schedules.clear();
			for (Schedule sch : ((SchedulerModel) m).getAllSchedules()) {
				schedules.put(dayOf(sch.getStartDate()), sch);
			}
			showSchedules();
		}

		Schedule scheduleAt(int row) {
			// Copies the values in the same order showSchedules used, so row indexes match as long
			// as no event has arrived since the last rebuild.
			return new ArrayList<Schedule>(schedules.values()).get(row);
		}

		private void showSchedules() {
			DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
			// Empties the table before re-adding, so removed days disappear and replaced ones are
			// not listed twice.
			scheduleTableModel.setRowCount(0);
			for (Schedule sch : schedules.values()) {
				scheduleTableModel.addRow(new Object[] { format.format(sch.getStartDate()),
						format.format(sch.getEndDate()), Integer.valueOf(sch.getDuration()) });
			}
		}
	}
}
