package com.novell.oes.dsfw.provisioning.gui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Draws a node of the partition tree as a check box with the node's text.
 */
public class CheckRenderer extends JCheckBox implements TreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        setSelected(((CheckNode)value).isSelected());
        setText(value.toString());
        setFont(tree.getFont());
        setForeground(UIManager.getColor("Tree.textForeground"));
        setBackground(UIManager.getColor("Tree.textBackground"));
        return this;
    }
}
