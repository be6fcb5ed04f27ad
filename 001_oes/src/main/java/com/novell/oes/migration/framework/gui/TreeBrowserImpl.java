package com.novell.oes.migration.framework.gui;

/**
 * Interface that must be implemented by the calling method.
 * treeBrowserImpl handles the object selected, on the tree displayed in Tree Browser
 *
 */
public interface TreeBrowserImpl  {

    /**
     * Validates the object selected on tree
     */
    public int validateObjectOnOkButtonPressed(Object dialog,String saveType);

    /**
     * Returns the value as per the TreeBrowser Caller
     */

    public void setReturnValue(String value,String callerType);

}
