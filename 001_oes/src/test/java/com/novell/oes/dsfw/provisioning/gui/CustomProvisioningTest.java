package com.novell.oes.dsfw.provisioning.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.oes.dsfw.provisioning.StandIns;
import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.EDirectoryServer;

/*
 * Custom provisioning: the tree of the partitions below the mapped domain container, read from the
 * stand-in eDirectory server on this machine's LDAP port 389 (the code's fixed port; when a
 * directory answers there already, the stand-in started by stubs/start.sh, that one is used), the
 * partition checks on a click, and Next writing custom_domain_boundary.ldif.
 */
class CustomProvisioningTest
{
	static InMemoryDirectoryServer server;

	@BeforeAll
	static void start() throws Exception
	{
		StandIns.install();
		// custom provisioning is offered on a mapped domain only
		StandIns.setKey("MAPPED", "1");
		StandIns.setKey("Domain NC", "dc=example,dc=com");
		// a first custom provisioning: the file of an earlier one would make it a retry of that one
		Files.deleteIfExists(Paths.get(StandIns.LDIF));
		try
		{
			server = EDirectoryServer.start(389, 0, null, StandIns.CERT);
		} catch (Exception inUse)
		{
			server = null;
		}
		ProvisioningPluginMain.log = Logger.getLogger("ProvisioningDebugLog");
		ProvisioningPluginMain.provisioningPlugin = new ProvisioningPluginMain();
	}

	@AfterAll
	static void stop() throws Exception
	{
		if (server != null)
			server.shutDown(true);
		StandIns.restore();
	}

	static <T> T find(Container c, Class<T> type, String text)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container)
			{
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static CheckNode node(JTree tree, String dn)
	{
		Enumeration<?> e = ((CheckNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (e.hasMoreElements())
		{
			CheckNode n = (CheckNode) e.nextElement();
			if (n.toString().equals(dn))
				return n;
		}
		throw new AssertionError("no node " + dn);
	}

	/* A user's click on the node's row. */
	static void click(JTree tree, String dn)
	{
		SwingUtilities.invokeLater(() -> {
			int row = -1;
			for (int i = 0; i < tree.getRowCount(); i++)
				if (tree.getPathForRow(i).getLastPathComponent().toString().equals(dn))
					row = i;
			Rectangle r = tree.getRowBounds(row);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					r.x + r.width / 2, r.y + r.height / 2, 1, false));
		});
	}

	/* Waits for the modal message dialog, closes it and returns its message. */
	static String closeDialog() throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
				{
					JOptionPane pane = find((JDialog) w, JOptionPane.class, null);
					SwingUtilities.invokeAndWait(() -> w.dispose());
					return pane.getMessage().toString();
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	/* A directory that refuses the tree administrator refuses the partition too. */
	@Test
	void aFailedDirectoryLoginRefusesThePartition() throws Exception
	{
		ServerAuthentication.getInstance().setValues("cn=Administrator,cn=Users,o=example", "novell", "", "",
				"cn=admin,o=example", "wrong", null, true, "636");
		assertEquals(CustomProvisioning.ValidationStatus.ERR_GENERIC, CustomProvisioning.validatePartitionInclusion(
				new Object[] { new CheckNode("o=example"), new CheckNode("ou=hr,o=example") }));
	}

	@Test
	void thePartitionTreeIsCheckedAndTheChoiceWritten() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			ServerAuthentication.getInstance().setValues("cn=Administrator,cn=Users,o=example", "novell", "", "",
					"cn=admin,o=example", "novell", null, true, "636");
			CustomProvisioning.getInstance();
			CustomProvisioning.showGUI();
		});
		CustomProvisioning cp = CustomProvisioning.getInstance();
		JTree tree = find(cp, JTree.class, null);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
		});

		List<String> dns = new ArrayList<String>();
		for (int i = 0; i < tree.getRowCount(); i++)
			dns.add(tree.getPathForRow(i).getLastPathComponent().toString());
		// the configuration and schema partitions are left out
		dns.sort(null);
		assertEquals(Arrays.asList("o=example", "ou=emea,ou=sales,o=example", "ou=eng,o=example", "ou=hr,o=example",
				"ou=sales,o=example"), dns);
		assertTrue(node(tree, "o=example").isSelected());

		// this server holds a read-only replica of ou=eng: refused
		click(tree, "ou=eng,o=example");
		assertEquals("The replica of this partition on this server is not a master or read/write replica.", closeDialog());
		assertFalse(node(tree, "ou=eng,o=example").isSelected());

		// ou=emea is taken with the partition above it
		click(tree, "ou=emea,ou=sales,o=example");
		SwingUtilities.invokeAndWait(() -> {});
		assertTrue(node(tree, "ou=emea,ou=sales,o=example").isSelected());
		assertTrue(node(tree, "ou=sales,o=example").isSelected());

		SwingUtilities.invokeLater(() -> find(cp, AbstractButton.class, "Next").doClick());
		assertTrue(closeDialog().contains("This server must hold a replica of each selected partition."));
		List<String> ldif = new ArrayList<String>();
		for (int i = 0; i < 200 && !ldif.contains("domainPartitionList: ou=emea,ou=sales,o=example"); i++)
		{
			Thread.sleep(50);
			if (Files.exists(Paths.get(StandIns.LDIF)))
				ldif = Files.readAllLines(Paths.get(StandIns.LDIF));
		}
		assertEquals("dn: cn=EXAMPLE,cn=Partitions,cn=Configuration,o=example", ldif.get(0));
		assertTrue(ldif.contains("add: domainPartitionList"), ldif.toString());
		assertTrue(ldif.contains("domainPartitionList: o=example"), ldif.toString());
		assertTrue(ldif.contains("domainPartitionList: ou=sales,o=example"), ldif.toString());
		assertTrue(ldif.contains("domainPartitionList: ou=emea,ou=sales,o=example"), ldif.toString());
		assertFalse(ldif.contains("domainPartitionList: ou=eng,o=example"), ldif.toString());
	}
}
