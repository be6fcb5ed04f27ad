package com.novell.oes.migration.framework.gui;

import javax.swing.Icon;

/**
 * This class is to set the icon and name of the treeNode
 */
public class TreeData 
{
	
  /**
   *icon for the tree node
   */	
  protected Icon   m_icon;

  /**
   *Expanded icon for the tree node
   */
  protected Icon   m_expIcon;

  /**
   * Object which set as node for TreeNode
   */
   protected Object m_node;
	
  public TreeData(Icon icon, Object data)
  {
    m_icon    = icon;
    m_expIcon = null;
    m_node    = data;
  }
	
  public TreeData(Icon icon, Icon expandedIcon, Object data)
  {
    m_icon    = icon;
    m_expIcon = expandedIcon;
    m_node    = data;
  }
	
  public Icon getIcon()
  {
    return m_icon;
  }
	
  public Icon getExpIcon()
  {
    // Falls back to the normal icon when no expanded icon was given.
    return (m_expIcon != null) ? m_expIcon : m_icon;
  }

  public Object getObject()
  {
    return m_node;
  }
	
  public String toString()
  {
    // Shows the wrapped object's text. Null data makes this throw NullPointerException.
    return m_node.toString();
  }
}
