package com.novell.oes.dsfw.provisioning.gui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node of the partition tree with a check box state. Selecting a node does not change its
 * children: NodeSelectionListener updates ancestors and descendants itself.
 */
public class CheckNode extends DefaultMutableTreeNode {

    private boolean isSelected;

    public CheckNode(Object userObject) {
        super(userObject);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /** Every node has mode 4, the one mode NodeSelectionListener toggles. */
    public int getSelectionMode() {
        return 4;
    }
}
