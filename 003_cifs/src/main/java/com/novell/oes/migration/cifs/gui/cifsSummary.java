/*
 * Builds a tree summary of a CIFS migration from a cifsProperties object and shows it in a modal
 * dialog. initDialog creates a new dialog and root node on each call, so summaries do not
 * accumulate; getcifsTree builds the CIFS subtree that is added under that root.
 * getCifsTreeSummary does these steps and then shows the dialog, while getFullTreeSummary only
 * builds the tree and leaves showDialog to the caller.
 */
package com.novell.oes.migration.cifs.gui;

import com.novell.oes.migration.cifs.base.cifsProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class cifsSummary {

	ResourceBundle bundle = ResourceBundle.getBundle( "com/novell/oes/migration/cifs/gui/resources/messages/cifs");
	DefaultMutableTreeNode projectSummary;
	Component parentDisabledComponent=null;
	JDialog dialog = null;

	/**
	 * The component must be a JFrame, because initDialog and showDialog cast it to one.
	 */
	public cifsSummary(Component parentCompDisabled)
	{
		parentDisabledComponent = parentCompDisabled;
	}

	public void initDialog()
	{
		// Modal, so setVisible in showDialog blocks until the dialog is closed.
		dialog = new JDialog((JFrame)parentDisabledComponent, true);
		projectSummary = new DefaultMutableTreeNode(bundle.getString( "PROJECT_SUMMARY"));
	}

	/**
	 * initDialog must have run first, since this uses the dialog and root node it created.
	 */
	public void showDialog()
	{
		JTree projTree  = new JTree(projectSummary);
		JScrollPane jp = new JScrollPane(projTree);
		dialog.getContentPane().add(jp, BorderLayout.CENTER);

		dialog.setSize(400,400);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setLocationRelativeTo((JFrame)parentDisabledComponent);
		dialog.setVisible(true);

	}
	public void getFullTreeSummary(Object info)
	{
		initDialog();		  
		projectSummary.add( getcifsTree(info)) ;
	}
	public void getCifsTreeSummary(Object info)
	{
		initDialog();  
		projectSummary.add( getcifsTree(info)) ;
		showDialog();
	}
	/**
	 * info must be a cifsProperties object whose sourcePaths and targetPaths are non-null, since
	 * size() is called on both. The tree has a source and a target server node, each with a DN
	 * line and a shares node listing its paths.
	 */
	public DefaultMutableTreeNode getcifsTree(Object info)
	{
		cifsProperties cifsPro = (cifsProperties) info;
		String sourceServerFullDN = cifsPro.srcServerContext;
		String targetServerFullDN = cifsPro.destServerContext;
		DefaultMutableTreeNode cifsMig = new DefaultMutableTreeNode(bundle.getString( "CIFS_Migration"));
		DefaultMutableTreeNode cifsSrcServer = new DefaultMutableTreeNode(bundle.getString( "SOURCE_CIFS_SERVER"));
		DefaultMutableTreeNode cifsTargetServer = new DefaultMutableTreeNode(bundle.getString( "TARGET_CIFS_SERVER"));
		DefaultMutableTreeNode srcCifsShares = new DefaultMutableTreeNode(bundle.getString( "CIFS_SHARES"));
		DefaultMutableTreeNode targetCifsShares = new DefaultMutableTreeNode(bundle.getString( "CIFS_SHARES"));

		cifsMig.add( cifsSrcServer);
		cifsMig.add( cifsTargetServer);
		cifsSrcServer.add( getNodeToAdd(bundle.getString("SRC_SRV_DN"),sourceServerFullDN));
		cifsTargetServer.add( getNodeToAdd(bundle.getString("TARGET_SRV_DN"),targetServerFullDN));
		cifsSrcServer.add( srcCifsShares);
		cifsTargetServer.add( targetCifsShares);
		for( int i = 0; i < cifsPro.sourcePaths.size(); ++i)
		{
			srcCifsShares.add( new DefaultMutableTreeNode(cifsPro.sourcePaths.get(i)));
		}
		for( int i = 0; i < cifsPro.targetPaths.size(); ++i)
		{
			targetCifsShares.add( new DefaultMutableTreeNode(cifsPro.targetPaths.get(i)));
		}
		return cifsMig ;
	}
	/**
	 * A null or empty value shows the NOT_SELECTED text instead, so for name "DN" and a null value
	 * the label is "DN" plus four spaces and that text.
	 */
	public DefaultMutableTreeNode getNodeToAdd(String name, String  value)
	{
		String  treeNodeValue = bundle.getString("NOT_SELECTED");
		if( value != null && value.length() != 0)
		{
			treeNodeValue = value; 
		}
		DefaultMutableTreeNode treeNode = new  DefaultMutableTreeNode(name + "    " + treeNodeValue );
		return treeNode;
	}
	private void summaryWindowClosed(WindowEvent evt)
	{

	}
}
