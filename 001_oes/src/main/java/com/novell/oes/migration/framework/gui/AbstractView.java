/*
 * Declares the view contract: react to model property-change events and refresh the GUI from a
 * model.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.AbstractModel;

import java.beans.PropertyChangeEvent;

public abstract class AbstractView {

	public abstract void modelChanged(PropertyChangeEvent evt);

	public abstract void refreshGUI(AbstractModel evt);
}
