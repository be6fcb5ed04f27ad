/*
 * Delegates progress parsing unchanged to MigProgress, keeping an AFP-specific type for the
 * progress handle.
 */
package com.novell.oes.migration.afp.base;

import com.novell.oes.migration.framework.base.MigProgress;

public class AFPProgress extends MigProgress{

    public void computeProgressComplete( String progressString, String commandName)
    {
        super.computeProgressComplete(progressString, commandName);
    }

}
