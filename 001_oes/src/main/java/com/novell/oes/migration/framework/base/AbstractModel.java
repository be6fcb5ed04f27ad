package com.novell.oes.migration.framework.base;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

/**
 * Superclass of the models (MigProgress, SchedulerModel). Models change on worker threads, often
 * while holding their own lock, and their listeners are the controllers, which update Swing
 * views; so a change fired off the event dispatch thread is handed to it with invokeLater.
 */
public abstract class AbstractModel {

	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		final PropertyChangeEvent evt = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		if (SwingUtilities.isEventDispatchThread()) {
			propertyChangeSupport.firePropertyChange(evt);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					propertyChangeSupport.firePropertyChange(evt);
				}
			});
		}
	}
}
