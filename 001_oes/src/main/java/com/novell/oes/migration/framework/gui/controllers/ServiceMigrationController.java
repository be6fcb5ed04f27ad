package com.novell.oes.migration.framework.gui.controllers;

import com.novell.oes.migration.framework.base.AbstractServicePlugin;
import com.novell.oes.migration.framework.base.MigProgress;
import com.novell.oes.migration.framework.base.MigrationException;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.MigrationStateEnum;
import com.novell.oes.migration.framework.gui.MigrationMainGUI;

import javax.swing.Timer;

import org.apache.logging.log4j.Logger;

/**
 * Tracks one service plugin at a time. It binds its progress model to the service migration view
 * and polls it with a timer.
 */
public class ServiceMigrationController extends AbstractController
{
	private Logger log = MigrationMain.log;
    // Current service migration model
    private AbstractServicePlugin currentService = null;

    /**
     * Set only by updateMigProgress. setCurrentService uses the service's own progress instead.
     */
    private MigProgress migProgress = null;

     // Property identifiers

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
     * Property ID for Estimate valid
     */
    public final static String ESTIMATE_VALID = "EstimateValid";

    /**
     * Property ID for Error state
     */
    public final static String ERROR_STATE = "ErrorState";

    /**
     * Property ID for estimated time to complete both cold migrate and Sync
     */
    public final static String ESTIMATED_TIME_TO_COMPLETE = "EstimateTimeToComplete";

    /**
     * Property ID for sync start time
     */
    public final static String SYNC_START_TIME = "SyncStartTime";

    /**
     * View updation time interval in Milliseconds for Polling
     */
    public final static int UPDATE_INTERVAL = 1000;

    /**
     * <P>Specifies the current service that we are currently working on.</P>
     * <P>Additionally, during set, add a PropertyChange listener to its progress model.
     *
     * @param service The service whose progress is managed by this AbstractController
     * @throws MigrationException Service object is invalid or no view is set
     */
    public synchronized void setCurrentService(AbstractServicePlugin service) throws MigrationException
    {
		if (log.isDebugEnabled())
			log.debug("ServiceMigrationController:setCurrentService() Begins");
        // A view must already be added, and it must be a ServiceMigrationView or the cast throws.
        MigrationMainGUI.ServiceMigrationView view = null;
        if (getCurrentView() != null)
            view = (MigrationMainGUI.ServiceMigrationView)getCurrentView();

        if (service == null ||
            !(service instanceof AbstractServicePlugin) ||
            view == null)
            throw new MigrationException("Failed to change current service. " +
                    "Given service is not a valid instance of Service Plugin.");

        // Only when a service was set before: unregister from its progress and stop its timer.
        // Otherwise the old timer would keep polling.
        if (currentService != null)
        {
			if (log.isDebugEnabled())
				log.debug("ServiceMigrationController:setCurrentService() Removing listeners and timers for old service");
            removeModel();
            if ((view).getUpdateTimer() != null)
                (view).getUpdateTimer().stop();
        }

        if (log.isDebugEnabled())
			log.debug("ServiceMigrationController:setCurrentService() Adding listener for new service");
		currentService = service;
        addModel(currentService.getMigProgress());

		MigrationStateEnum newState = currentService.getMigProgress().getState();
        // In SYNC or a null state no timer is started, but the view is still refreshed once below.
        if (newState != null && newState != MigrationStateEnum.SYNC)
		{
			if (log.isDebugEnabled())
				log.debug("ServiceMigrationController:setCurrentService() Adding update timer for new service");
			view.setUpdateTimer(new Timer(UPDATE_INTERVAL,  currentService.getMigProgress()));
			view.getUpdateTimer().start();
        }

        if (log.isDebugEnabled())
			log.debug("ServiceMigrationController:setCurrentService() Refreshing service GUI");
		view.refreshGUI(currentService.getMigProgress());
		if (log.isDebugEnabled())
			log.debug("ServiceMigrationController:setCurrentService() Ends");
	}

	/**
	 * Replaces the polled model without changing currentService, and always starts a new timer
	 * whatever the state.
	 */
	public void updateMigProgress(MigProgress progress)
	{
		this.migProgress = progress;
			removeModel();
			addModel(migProgress);

        getCurrentView().refreshGUI(migProgress);

        // Stops the old timer before replacing it, so only one timer polls at a time.
        if (((MigrationMainGUI.ServiceMigrationView) getCurrentView()).getUpdateTimer() != null)
			((MigrationMainGUI.ServiceMigrationView) getCurrentView()).getUpdateTimer().stop();

        ((MigrationMainGUI.ServiceMigrationView) getCurrentView()).setUpdateTimer(new Timer(UPDATE_INTERVAL, migProgress));
        ((MigrationMainGUI.ServiceMigrationView) getCurrentView()).getUpdateTimer().start();

    }

}
