/*
 * Builds a TreeBrowser against the LDAP port of the directory fixture, finds its JTree inside the
 * content pane and reads the names of the root's children. The check passes only if those children
 * are the three units under o=example, in sorted order. The fixture is a registered extension, so
 * its server is running while the test runs. The logger is set before any browser is built.
 */
package com.novell.oes.migration.framework.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.novell.oes.migration.framework.base.EDirectoryFixture;
import com.novell.oes.migration.framework.base.MigrationMain;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/* The LDAP tree browser lists the containers below its search base when it is constructed. */
class TreeBrowserTest
{
	@RegisterExtension
	static EDirectoryFixture edir = new EDirectoryFixture();

	@BeforeAll
	static void start()
	{
		// MigrationMain.log is a static logger the browser code writes to; it is set once here,
		// before the first test.
		MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
	}

	/**
	 * Depth-first search for the first JTree below c, or null if there is none. A container that
	 * holds a tree is searched twice: once by the test and once for the return.
	 */
	static JTree tree(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JTree)
				return (JTree) child;
			if (child instanceof Container && tree((Container) child) != null)
				return tree((Container) child);
		}
		return null;
	}

	@Test
	void listsTheContainersBelowTheSearchBaseSorted() throws Exception
	{
		JFrame parent = new JFrame();
		TreeBrowser browser = new TreeBrowser(parent, "EXAMPLE-TREE", "127.0.0.1", "cn=admin,o=example", "novell",
				null, "o=example", false, "test", new String[] { "" }, null, edir.port("LDAP"));
		TreeModel model = tree(browser.getContentPane()).getModel();
		List<String> children = new ArrayList<String>();
		for (int i = 0; i < model.getChildCount(model.getRoot()); i++)
			children.add(model.getChild(model.getRoot(), i).toString());
		// Equality of the lists checks both the members and their order, so eng, hr, sales must
		// come back already sorted.
		assertEquals(List.of("ou=eng,o=example", "ou=hr,o=example", "ou=sales,o=example"), children);
		browser.dispose();
		parent.dispose();
	}
}
