/*
 * Builds the AFP part of the summary tree from an AFPProperties object: one node for each server
 * and a policies node with one child per policy name. getAFPTreeSummary puts that subtree under a
 * project-summary root and shows it in a modal dialog over the frame of the given component.
 * setVisible blocks until the dialog is closed, and closing disposes it.
 */
package com.novell.oes.migration.afp.gui;

import com.novell.oes.migration.afp.base.AFPProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The AFP summary: a modal dialog with the AFP tree, and the AFP subtree of the project summary.
 */
public class AFPSummary {

    ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/afp/gui/resources/messages/AFP");
    DefaultMutableTreeNode projectSummary;
    Component parentDisabledComponent = null;
    /**
     * Replaced on each getAFPTreeSummary call.
     */
    JDialog dialog = null;

    public AFPSummary(Component parentCompDisabled) {
        parentDisabledComponent = parentCompDisabled;
    }

    public void getAFPTreeSummary(Object info) {
        // true makes the dialog modal. getFrameForComponent falls back to the shared root frame
        // when the component has no frame.
        dialog = new JDialog(JOptionPane.getFrameForComponent(parentDisabledComponent), true);
        projectSummary = new DefaultMutableTreeNode(bundle.getString("PROJECT_SUMMARY"));
        projectSummary.add(getAFPTree(info));

        dialog.getContentPane().add(new JScrollPane(new JTree(projectSummary)), BorderLayout.CENTER);
        dialog.setSize(400, 400);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setLocationRelativeTo(parentDisabledComponent);
        dialog.setVisible(true);
    }

    /**
     * Unset servers are shown as NOT_SELECTED; an unset policy list gives an empty node.
     */
    public DefaultMutableTreeNode getAFPTree(Object info) {
        // The cast throws ClassCastException for anything but AFPProperties, and a null info fails
        // on the first field read.
        AFPProperties afpPro = (AFPProperties) info;
        DefaultMutableTreeNode afpMig = new DefaultMutableTreeNode(bundle.getString("AFP_MIGRATION"));
        afpMig.add(getNodeToAdd(bundle.getString("SOURCE_AFP_SERVER"), afpPro.m_source));
        afpMig.add(getNodeToAdd(bundle.getString("TARGET_AFP_SERVER"), afpPro.m_target));
        DefaultMutableTreeNode policies = new DefaultMutableTreeNode(bundle.getString("PASSWORD_POLICIES"));
        afpMig.add(policies);
        if (afpPro.m_MigObjects != null) {
            for (int i = 0; i < afpPro.m_MigObjects.size(); ++i) {
                policies.add(new DefaultMutableTreeNode(afpPro.m_MigObjects.get(i)));
            }
        }
        return afpMig;
    }

    DefaultMutableTreeNode getNodeToAdd(String name, String value) {
        String treeNodeValue = bundle.getString("NOT_SELECTED");
        // null and "" both count as unset. Example: name "Source" with value "SRV1" gives "Source
        // SRV1", with four spaces between.
        if (value != null && value.length() != 0) {
            treeNodeValue = value;
        }
        return new DefaultMutableTreeNode(name + "    " + treeNodeValue);
    }
}
