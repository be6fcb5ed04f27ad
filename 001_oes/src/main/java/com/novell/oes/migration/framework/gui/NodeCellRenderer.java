package com.novell.oes.migration.framework.gui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer of the LDAP tree browser: a TreeData node shows its text and its icon (the expanded
 * icon while expanded); a Boolean placeholder, which stands for children not loaded yet, shows
 * nothing.
 */
public class NodeCellRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
		if (userObject instanceof TreeData) {
			TreeData data = (TreeData) userObject;
			setIcon(expanded ? data.getExpIcon() : data.getIcon());
		} else if (userObject instanceof Boolean) {
			setText("");
			setIcon(null);
		}
		return this;
	}
}
