/*
 * Specialises the generic controller for scheduling: schedule edits go to the model by reflection,
 * and only the two scheduler views can become the active view.
 */
package com.novell.oes.migration.framework.gui.controllers;

import com.novell.oes.migration.framework.base.Schedule;
import com.novell.oes.migration.framework.gui.AbstractView;
import com.novell.oes.migration.framework.gui.SchedulerDialog;

public class SchedulerController extends AbstractController
{
    //Property identifiers

    public final static String SCHEDULE = "Schedule";

    public final static String SCHEDULE_RANGE = "ScheduleRange";

    public void changedSchedule(Schedule sch)
    {
        // Reflectively calls setSchedule on the current model, typed by sch's runtime class; any
        // failure is only logged.
        setModelProperty(SCHEDULE, sch);
    }

    public void activateView(AbstractView view)
    {
        if((view instanceof SchedulerDialog.SchedulerConfigurationView) ||
           (view instanceof SchedulerDialog.SchedulerView))
        {
            removeView();
            addView(view);
            view.refreshGUI(getCurrentModel());
        }
    }


}
