package com.novell.oes.dsfw.provisioning.gui;

import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This class utilizes MouseAdapter to sense the mouse click on the JTree panel
 */
class NodeSelectionListener extends MouseAdapter
{
    JTree tree;

    NodeSelectionListener(JTree tree)
    {
        this.tree = tree;
    }

    private void expandTreeNodes()
    {
        // Expands every visible row of the tree.
        int row = 0;
        // getRowCount is re-read on every pass, so rows revealed by expanding a row are also
        // reached and expanded, and the whole tree ends up open.
        while(row < tree.getRowCount())
        {
            tree.expandRow(row);
            row++;
        }
    }

    /**
     * Handles a mouse click on the tree and toggles the selection of the clicked node.
     */
    public void mouseClicked(MouseEvent e)
    {
        int x = e.getX();
        int y = e.getY();

        //puts the y location in terms of rows.
        int row = tree.getRowForLocation(x, y);

        //contains the path to the selected node.
        TreePath path = tree.getPathForRow(row);
        boolean error = false;

        // A click outside any row gives row -1, which yields a null path, so the click changes
        // nothing.
        if(path != null)
        {
            Object nodes[] = path.getPath();  //nodes along the selected path
            CheckNode node =
                (CheckNode) path.getLastPathComponent();  //the selected node
            // This is the state the node will get, the opposite of its current state.
            boolean isSelected = !(node.isSelected());
            // Check if it is the mapped domain
            String mapped_domain_nc =
                com.novell.oes.dsfw.provisioning.base.Utils.printConfigKey("Mapped Domain NC");
            // The mapped domain partition can never be toggled: clicking it only logs and returns,
            // in either direction.
            if(mapped_domain_nc != null &&
                    node.toString().compareToIgnoreCase(mapped_domain_nc) == 0)
            {
                ProvisioningPluginMain main_instance =
                    (ProvisioningPluginMain) ProvisioningPluginMain.getInstance();
                ProvisioningPluginMain.getLogHandle().info("Provisioning Plugin ",
                    "CustomProvisioning ",
                    "Domain Partition cannot be deselected", true);
                return;
            }
            CustomProvisioning.getInstance();
            CustomProvisioning.ValidationStatus returnValue =
                CustomProvisioning.validatePartitionInclusion(nodes);

            // Only the ValidationStatus constant at ordinal 0 counts as success, so reordering
            // that enum changes which results pass.
            if(returnValue.ordinal() != 0)
            {
                error = true;
            }
            if(error)
            {
                String localizedMessage = "";
                ResourceBundle bundle =
                    ResourceBundle.getBundle("com/novell/oes/dsfw/provisioning/gui/resources/messages/CustomProvisioning");
                // Any status without its own message falls through to the generic inclusion
                // failure text.
                if(returnValue == CustomProvisioning.ValidationStatus.ERR_ALREADY_ADDED)
                {
                    // Parent is already selected.
                    localizedMessage =
                            bundle.getString("PARTITION_ALREADY_ADDED");
                }
                else if(returnValue == CustomProvisioning.ValidationStatus.ERR_BETWEEN_DOMAINS)
                {
                    localizedMessage =
                            bundle.getString("PARTITION_BETWEEN_DOMAIN_PARTITION");
                }
                else if(returnValue == CustomProvisioning.ValidationStatus.ERR_INVALID_REPLICA_TYPE)
                {
                    localizedMessage =
                            bundle.getString("PARTITION_INVALID_REPLICA_TYPE");
                }
                else
                {
                    localizedMessage =
                            bundle.getString("PARTITION_INCLUSION_FAILURE");
                }
                JOptionPane op =
                    new JOptionPane(localizedMessage, JOptionPane.ERROR_MESSAGE);
                // The modal dialog blocks until it is dismissed, and the return leaves the node
                // and the partition list unchanged.
                JDialog dialog = op.createDialog(CustomProvisioning.getInstance(), "Error");
                dialog.setAlwaysOnTop(true);
                dialog.setModal(true);
                dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                dialog.setVisible(true);
                dialog.dispose();
                return;
            }

            // Find the selection mode for the node - The partition Boundary
            // containers are selected which are only shown in the selection panel.
            if(node.getSelectionMode() == 4)
            {
                // Only nodes in selection mode 4 are toggled. Other nodes pass validation but keep
                // their state.
                node.setSelected(isSelected);
                CustomProvisioning.getInstance();
                if(isSelected)
                {
                    CustomProvisioning.addToPartitionList(node.toString());
                }
                else
                {
                    CustomProvisioning.removeReplicaEntry(node.toString());
                }
                if(isSelected)
                {
                    // There will be at least 2 nodes in the array - the root
                    // node which is the tree node and the current node.
                    int replicaCount = 0;
                    // Index zero is the root, which should be ignored
                    // The last element of the array is the current node
                    for(int i = 1; i < nodes.length-1; i++)
                    {
                        // Ancestors between the root and the clicked node are selected as well.
                        // Ones already selected are not added to the partition list again.
                        if (!((CheckNode)nodes[i]).isSelected())
                        {
                            ((CheckNode)nodes[i]).setSelected(isSelected);
                            CustomProvisioning.getInstance();
                            CustomProvisioning.addToPartitionList(nodes[i].toString());
                        }
                        replicaCount++;
                    }
                    ((DefaultTreeModel) tree.getModel()).reload(node);
                    // reload rebuilds the view below node, so the clicked path is expanded again
                    // afterwards.
                    tree.expandPath(path);
                 }
                 else
                 {
                     // Is being unselected, deselect all descendants
                     Enumeration nodes_enumerated = node.depthFirstEnumeration();
                     // The enumeration also returns node itself, last. It was already deselected
                     // above, so only selected descendants are deselected and removed, and
                     // ancestors stay selected.
                     while (nodes_enumerated.hasMoreElements())
                     {
                         CheckNode tnode = (CheckNode)nodes_enumerated.nextElement();
                         if (tnode.isSelected())
                         {
                            tnode.setSelected(isSelected);
                            CustomProvisioning.getInstance();
                            CustomProvisioning.removeReplicaEntry(tnode.toString());
                         }
                     }
                     tree.collapsePath(path);
                     ((DefaultTreeModel) tree.getModel()).nodeChanged(node);
                 }
            }
        }
    }
}
