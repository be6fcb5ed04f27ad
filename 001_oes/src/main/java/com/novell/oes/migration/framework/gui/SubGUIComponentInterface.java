/*
 * Declares showFrame, which takes two AWT components and a help JButton.
 */
package com.novell.oes.migration.framework.gui;

import java.awt.Component;

import javax.swing.JButton;

public interface SubGUIComponentInterface {
    public void showFrame(Component swingComponent, Component source, JButton help);
}
