/*
 * Lazily fills a Swing tree from a directory search. Each TreeNode holds one entry name, which
 * getDN and toString return, plus the connection and search settings. expandNode swaps a Boolean
 * placeholder child for real children found by getTreeObjects. Those children are sorted
 * case-insensitively, wrapped in TreeData with an icon chosen from the name prefix or the
 * requested object types, and given their own placeholder so they can be expanded later. A failed
 * search shows an error dialog and leaves the node without children.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.LdapConstantStrings;
import com.novell.oes.migration.framework.base.MigSearchDir;
import com.novell.oes.migration.framework.base.MigrationAuthenticationException;
import com.novell.oes.migration.framework.base.MigrationException;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeNode
{
	/**
	 * Keeps every connection and search setting so that children built in expandNode inherit them;
	 * per node, only the entry name and the search base differ.
	 */
	public TreeNode( String treeObj, String userDN, String ip, String searchBase, String pass, String searchfilter,
			String []typeObject, boolean isSSL, int port, String typeObjectFilter )
	{
		m_treeObject = treeObj;
		m_userDN  = userDN;
		m_IP = ip;
		m_container = searchBase;
		m_pass = pass;
		m_searchfilter = searchfilter;
		m_typeObject = typeObject;
		m_isSSL = isSSL;
		m_port = port;
		m_typeObjectFilter =  typeObjectFilter;
	}

	public String getDN()
	{
		return m_treeObject;
	}

	public String toString()
	{
		return m_treeObject;
	}

	public boolean expandNode( DefaultMutableTreeNode parent )
	{
		// A node counts as unexpanded only while its first child is the Boolean placeholder; real
		// children hold TreeData, so calling this again on an expanded node returns false and
		// changes nothing.
		DefaultMutableTreeNode firstChild = parent.getChildCount() > 0 ? (DefaultMutableTreeNode)parent.getFirstChild() : null;
		
		if ( firstChild == null )
		{
			return false;
		}

		Object usrObj = firstChild.getUserObject();
		if ( !(usrObj instanceof Boolean) )
		{
			return false;
		}

		// We expand the node 
		parent.removeAllChildren();

		// Check for subject
		ArrayList<String> searchedObjects = getTreeObjects();
		// The placeholder is already removed at this point, so a failed search (null, dialog
		// already shown) or an empty result leaves the node with no children and marked as not
		// allowing them.
		if ( searchedObjects == null )
		{
			parent.setAllowsChildren(false);
			return false;
		}

		// Check if subject has children
		if ( searchedObjects.size() == 0 )
		{
			parent.setAllowsChildren(false);
			return false;
		}

		Vector nodes = new Vector();
		for ( int index = 0; index < searchedObjects.size(); index++ )
		{
			// Create a new tree node to hold the object just found
			String temp = searchedObjects.get(index).toString();
			String cont = "";
			// Names with a container prefix, or ending in one of the two suffixes, have the suffix
			// cut off; for example "cn=dhcp,o=corpdhcp_service_cont" becomes "cn=dhcp,o=corp". In
			// both branches the search base is then the trimmed name.
			if ( temp.startsWith("ou=") || temp.startsWith("ou=".toUpperCase()) || temp.endsWith("dsfw_cont") || temp.endsWith("dhcp_service_cont") || temp.startsWith("c=") || temp.startsWith("c=".toUpperCase()) || temp.startsWith("l=") || temp.startsWith("l=".toUpperCase()) || temp.startsWith("st=") || temp.startsWith("st=".toUpperCase()) || temp.startsWith("o=") || temp.startsWith("o=".toUpperCase()) || temp.startsWith(LdapConstantStrings.strStartsWithDc) ||  temp.startsWith(LdapConstantStrings.strStartsWithDc.toUpperCase()))
			{
				
				if ( temp.endsWith("dsfw_cont") ){
					temp = temp.substring(0, temp.length() - "dsfw_cont".length() );
				} else if ( temp.endsWith("dhcp_service_cont") ){
					temp = temp.substring(0, temp.length() - "dhcp_service_cont".length() );
				}
				cont = temp;
			}
			else{
				cont = temp;
			}
			// The child's search base is its own name, so expanding it searches beneath that entry
			// with the same filter, types and credentials.
			TreeNode newNode = new TreeNode(temp, m_userDN, m_IP, cont, m_pass, m_searchfilter, m_typeObject, m_isSSL, m_port, m_typeObjectFilter );
			boolean flag = false;
			// Insertion sort: the new node goes before the first node that compares greater. Equal
			// names go after existing ones, so they keep search order. For example, "ou=B"
			// inserted into ["ou=a","ou=c"] lands at index 1.
			for ( int i = 0; i < nodes.size(); i++ )
			{
				TreeNode tempNode = (TreeNode)(nodes.elementAt(i));
				if ( newNode.compareTo(tempNode) < 0 )
				{
					nodes.insertElementAt(newNode, i);
					flag = true;
					break;
				}
			}
			if ( flag == false )
			{
				nodes.addElement(newNode);
			}
		}
		for  ( int i = 0; i < nodes.size(); i++ )
		{
			TreeNode newTreeNode = (TreeNode)nodes.elementAt(i);
			
			ImageIcon icon = null;
			// Prefix checks run in the order ou, c, l, st, dc, o. Only names matching none of them
			// fall through to the object types of this search, which are the same for every child.
			if (newTreeNode.m_treeObject.startsWith("ou=") || newTreeNode.m_treeObject.startsWith("ou=".toUpperCase()))
			{
				icon = ICON_OU;
			}
			else
				if (newTreeNode.m_treeObject.startsWith("c=") || newTreeNode.m_treeObject.startsWith("c=".toUpperCase()))
				{
					icon = ICON_COUNTRY;
				}
				else
					if (newTreeNode.m_treeObject.startsWith("l=") || newTreeNode.m_treeObject.startsWith("l=".toUpperCase()))
					{
						icon = ICON_LOCATION;
					}
					else
						if (newTreeNode.m_treeObject.startsWith("st=") || newTreeNode.m_treeObject.startsWith("st=".toUpperCase()))
						{
							icon = ICON_LOCATION;
						}
						else
							if (newTreeNode.m_treeObject.startsWith(LdapConstantStrings.strStartsWithDc) || newTreeNode.m_treeObject.startsWith(LdapConstantStrings.strStartsWithDc.toUpperCase()))
							{
								icon = ICON_DC;
							}
							else
								if (newTreeNode.m_treeObject.startsWith("o=") || newTreeNode.m_treeObject.startsWith("o=".toUpperCase()))
								{
									icon = ICON_O;
								}
								else
								{
									// Reads m_typeObject[0], so an empty type array throws here
									// for any child without a container prefix.
									if (m_typeObject[0].equals("dNIPDHCPServer"))
									{
										icon = ICON_SERVER;
									}
									else
										if (m_typeObject[0].equals("DHCPService"))
										{
											icon = ICON_SRVC;
										}
										else
											if (m_typeObject[0].equals("iPrintManager") || m_typeObject[0].equals("NDPSManager"))
											{
												icon = ICON_IPRINT_MGR;
											}
											else
												if (m_typeObject[0].equals("iPrintDriverStore"))
												{
													icon = ICON_IPRINT;
												}
												else
												{
													// Each type overwrites icon, so the last entry
													// decides. For example, {"person","groupOfNames"}
													// gives ICON_USER_GROUPS, and an unrecognised last
													// type also gives ICON_USER_GROUPS.
													for ( int index = 0; m_typeObject.length > 0 && index < m_typeObject.length; index++ )
													{
														if ( m_typeObject[index].equals("person") )
															icon = ICON_USER;
														else
															if ( m_typeObject[index].equals("groupOfNames") )
																icon =  ICON_USER_GROUPS;
															else
																if (m_typeObject[index].equals("dhcpLocator"))
																	icon = ICON_SRVC;
																else
																	if (m_typeObject[index].equals("DHCPService"))
																		icon = ICON_SRVC;
																	else
																		if (m_typeObject[index].equals("dNIPSubnet"))
																			icon = ICON_SUBNET;
																		else
																			icon =  ICON_USER_GROUPS; 
													}
												} 
								}

			TreeData treeData = new TreeData(icon, icon, newTreeNode);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(treeData);
			parent.add(node);
			// The Boolean placeholder makes the child look expandable and is what expandNode later
			// checks for before searching.
			node.add( new DefaultMutableTreeNode( new Boolean(true) ) );
		}
		
		return true;
	}

	/**
	 * Case-insensitive order of entry names, used only to sort siblings in expandNode.
	 */
	public int compareTo( TreeNode toCompare )
	{
		return m_treeObject.compareToIgnoreCase( toCompare.m_treeObject);
	}
	public ArrayList<String> getTreeObjects()
	{	
		ArrayList<String> searchedObjects = null;

		try 
		{			
			// Searches with the stored settings. The authentication catch is checked before the
			// general one so that each failure shows its own localized message in a modal dialog,
			// after which null is returned.
			searchedObjects  = MigSearchDir.searchObjects(m_IP,m_userDN, m_pass,m_searchfilter,m_container,m_isSSL, m_typeObject, m_typeObjectFilter,m_port);
		} 	catch (MigrationAuthenticationException ex) {
			
			JOptionPane.showMessageDialog(null, bundle.getString("IPRINT_AUTH_FAILURE_WARNING"), bundle.getString("ERROR_DIR"),JOptionPane.ERROR_MESSAGE);
			
		} catch (MigrationException ex) {
			
			JOptionPane.showMessageDialog(null, bundle.getString("IPRINT_SEARCH_FAILURE_WARNING"), bundle.getString("ERROR_DIR"),JOptionPane.ERROR_MESSAGE);
		}
		
        return searchedObjects;
	}

	/**
	 * Loaded for each instance when it is constructed; it supplies the dialog texts in
	 * getTreeObjects.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/LdapBrowser");
	
	/**
	 * Public because expandNode and compareTo read it directly on other instances to sort them and
	 * pick icons.
	 */
	public String  					m_treeObject;

	private String  				m_userDN;
	private String  				m_IP;
	private String  				m_container;
	private String  				m_pass;
	private String  				m_searchfilter;
	private String []				m_typeObject;
	private int						m_port;
	private boolean 				m_isSSL;
	private String  				m_typeObjectFilter;

	/**
	 * Each instance builds its own icons. getResource returns null for an image missing from the
	 * classpath, and ImageIcon cannot be built from a null URL, so every listed image must be
	 * packaged.
	 */
	public final ImageIcon ICON_IPRINT	= new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/iPrintDriverStore.gif"));
	public final ImageIcon ICON_SERVER	= new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/DHCPservL16.gif"));
	public final ImageIcon ICON_IPRINT_MGR	= new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/iPrintManager.gif"));
	public final ImageIcon ICON_O		= new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/Organization.gif"));
	public final ImageIcon ICON_OU		= new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/Organizational_Unit.gif"));
	public final ImageIcon ICON_DC		= new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/domain_component_n.gif"));
	public final ImageIcon ICON_SRVC	= new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/service.gif"));
	public final ImageIcon ICON_USER	= new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/user-16.png"));
	public final ImageIcon ICON_SUBNET	= new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/Subnet16.gif"));
	public final ImageIcon ICON_USER_GROUPS	= new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/user-groups-16.png"));
	public final ImageIcon ICON_COUNTRY = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/country_name_n.png"));
	public final ImageIcon ICON_LOCATION = new ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/state_province_n.png"));

}
