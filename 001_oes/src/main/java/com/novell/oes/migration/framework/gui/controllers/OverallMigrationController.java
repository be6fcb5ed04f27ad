package com.novell.oes.migration.framework.gui.controllers;

import com.novell.oes.migration.framework.base.MigProgress;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.MigrationStateEnum;
import com.novell.oes.migration.framework.gui.MigrationMainGUI;

import javax.swing.Timer;

import org.apache.logging.log4j.Logger;

/**
 * Drives the overall progress view by polling MigProgress with a Swing timer and by listening for
 * its property changes.
 */
public class OverallMigrationController extends AbstractController
{
	private Logger log = MigrationMain.log;
    //Property identifiers

    /**
     * Property ID for start time
     */
    public final static String START_TIME = "StartTime";

    /**
     * Property ID for elapsed time
     */
    public final static String ELAPSED_TIME = "ElapsedTime";

    /**
     * Property ID for estimated time of migration completion
     */
    public final static String ESTIMATED_TIME = "EstimatedTime";

    /**
     * Property ID for percentage complete
     */
    public final static String PERCENTAGE_COMPLETE = "PercentageComplete";

    /**
     * Property ID for migration state
     */
    public final static String STATE = "State";

    /**
     * Property ID for progress description
     */
    public final static String PROGRESS_DESCRIPTION = "ProgressDescriptionString";

    /**
     * Property ID for status
     */
    public final static String STATUS = "StatusString";

    /**
     * Property ID for estimate valid
     */
    public final static String ESTIMATE_VALID = "EstimateValid";

    /**
     * View updation time interval in Milliseconds for Polling
     */
    public final static int UPDATE_INTERVAL = 1000;

	private MigProgress migProgress = null;

	/**
	 * Constructor sets interval Timer to poll model for updated information
     * and forces a view refresh, unless the migration is in sync state.
     *
	 * @param view The view to be managed by this AbstractController
	 */
    public OverallMigrationController(MigrationMainGUI.ServiceInfoTreeView view, MigProgress migProgress)
    {
    	// set the view for this controller
        addView(view);

        this.migProgress =  migProgress;
        addModel( migProgress);

        // setup interval timer
        MigrationStateEnum newState = migProgress.getState();

        // With a null or SYNC state, no timer is started and the view is not refreshed here.
        if (newState != null && newState != MigrationStateEnum.SYNC)
		{
			if (log.isDebugEnabled())
				log.debug("OverallMigrationController:constructor() Adding timer");
			//register timer action's with model
			view.setUpdateTimer(new Timer(UPDATE_INTERVAL,  migProgress));
			// The timer calls migProgress as its action listener once every UPDATE_INTERVAL
			// milliseconds.
			view.getUpdateTimer().start();
			// need to force update on view
			view.refreshGUI(migProgress);
        }
    }

    public MigProgress getMigProgress()
	{
		return migProgress;
	}

	/**
	 * Unlike the constructor, this always starts a polling timer, whatever the state. The current
	 * view must be a ServiceInfoTreeView or the casts throw.
	 */
	public void updateMigProgress(MigProgress progress)
	{
        this.migProgress = progress;
			// Drops the listener on the old progress model so its events no longer reach the view.
			removeModel();
			addModel(migProgress);

        getCurrentView().refreshGUI(migProgress);

        // Stops the old timer before replacing it, otherwise it would keep polling the old
        // progress.
        if (((MigrationMainGUI.ServiceInfoTreeView) getCurrentView()).getUpdateTimer() != null)
			((MigrationMainGUI.ServiceInfoTreeView) getCurrentView()).getUpdateTimer().stop();

        ((MigrationMainGUI.ServiceInfoTreeView) getCurrentView()).setUpdateTimer(new Timer(UPDATE_INTERVAL, migProgress));
        ((MigrationMainGUI.ServiceInfoTreeView) getCurrentView()).getUpdateTimer().start();

    }


}
