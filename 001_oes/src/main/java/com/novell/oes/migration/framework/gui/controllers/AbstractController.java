package com.novell.oes.migration.framework.gui.controllers;

import com.novell.oes.migration.framework.base.AbstractModel;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.gui.AbstractView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

/**
 * Holds at most one model and one view. It forwards every property change from the model to the
 * view, so a view must be set before the model fires.
 */
public abstract class AbstractController implements PropertyChangeListener
{
    /**
     * The view that is currently active
     */
    private AbstractView currentView = null;

    /**
     * The model that is currently active
     */
    private AbstractModel currentModel = null;

    /**
     * Sets the current model and registers this controller as its listener
     *
     * @param model The model to be managed by this AbstractController
     */
    public void addModel(AbstractModel model)
    {
        // The previous model is not unregistered here. Call removeModel first, or the old model
        // keeps sending events to this controller.
        currentModel = model;
        model.addPropertyChangeListener(this);
    }

    /**
     * Unregisters this controller from the current model and clears it
     */
    
    public void removeModel()
    {
        // No-op when no model is set.
        if(currentModel!=null)
        {
                currentModel.removePropertyChangeListener(this);
                currentModel = null;
        }
    }
    /**
     * Sets the current view
     *
     * @param view The view to be managed by this AbstractController
     */
    public void addView(AbstractView view)
    {
    	currentView = view;
    }

    public void removeView()
    {
        currentView = null;
    }

    /**
     * <P>Get the current Model.</P>
     *
     * @return The current Model
     */
    public AbstractModel getCurrentModel()
    {
        return currentModel;
    }

    /**
     * <P>Get the current view.</P>
     *
     * @return The current View
     */
    public AbstractView getCurrentView()
    {
    	return currentView;
    }

    /**
     * <P>Property Change Events are sent to the view for processing</P>
     *
     * @param evt The property change event to be processed
     *
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
    	// let the view handle the property change event
    	currentView.modelChanged(evt);
    }

    /**
     * Calls "set" + propertyName on the model, e.g. "Schedule" with a Schedule calls
     * setSchedule(Schedule). The parameter type must be exactly newValue's runtime class. A null
     * value, a missing setter or a setter failure is only logged at debug level and never reported
     * to the caller.
     */
    protected void setModelProperty(String propertyName, Object newValue)
    {
        try{
        Method method = currentModel.getClass().getMethod("set"+propertyName,new Class [] {newValue.getClass()});
            method.invoke(currentModel,new Object[] {newValue});
        }
        catch(Exception e)
        {
            MigrationMain.log.debug("AbstractController : setModelProperty - " + e.getMessage());
        }
    }
}
