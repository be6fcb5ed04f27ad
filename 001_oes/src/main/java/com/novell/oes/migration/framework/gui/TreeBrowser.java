/*
 * Shows a modal dialog in which the user browses an LDAP directory tree and picks entries to hand
 * back to the parent window. Each tree node wraps a TreeData holding an icon and a TreeNode:
 * expanding a node calls that TreeNode's expandNode and then reloads the model, and the search
 * button rebuilds the whole tree from a typed base DN. Selection events turn the OK button on only
 * for acceptable entries and copy container DNs into the search base field. On OK the parent,
 * which must be both a JFrame and a TreeBrowserImpl, validates the selected text and receives it
 * through setReturnValue before the dialog closes.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.LdapConstantStrings;
import com.novell.oes.migration.framework.base.MigrationMain;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * treeBrowser class displays the ldap tree structure,containing the users,organization
 *  containers,ous for selection.Implements treeExpansionListener and treeSelectionListener
 *  methods
 *
 */
public class TreeBrowser extends JDialog implements TreeSelectionListener, TreeExpansionListener {
    /**
     * Constructs the tree window
     * @param parentFrame The parent JFrame.
     * @param treeName The tree name
     * @param ldapHost The ldap host name
     * @param userDN The user DN for the ldap connection
     * @param userPasswd are the ldap password
     * @param searchfilter search filter
     * @param searchBase search base object
     * @param isSSL to use ssl if passed true
     * @param callfrom caller from which Tree Browser called
     * @param typeObject the type of object selected such as
     *          User,Group,Organization etc.
     * @param port the port to use
     *
     */

    public TreeBrowser(Object parentFrame,String treeName,String ldapHost,String userDN,String userPasswd,String searchfilter,
                       String searchBase,boolean isSSL,String callfrom,String[] typeObject,String typeObjectFilter,int port) {
        // The dialog is modal, and parentFrame is cast to JFrame here, so any other kind of parent
        // fails at construction.
        super((JFrame)parentFrame,true);
        MigrationMain.log.debug("TreeBrowser: entered");
        m_treeName = treeName;
        m_parentFrame = parentFrame;
        m_callfrom = callfrom;
        m_ldapHost = ldapHost;
        m_userDN = userDN;
        m_userPasswd = userPasswd;
        m_searchfilter = searchfilter;
        m_searchBase = searchBase;
        m_isSSL = isSSL;
        m_typeObject = typeObject;
        m_port = port;
        // Every field that initComponents passes into the root TreeNode must be assigned before
        // init runs.
        m_typeObjectFilter = typeObjectFilter;


        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_callfrom\t" + m_callfrom);
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_ldapHost\t" + m_ldapHost);
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_userDN\t" + m_userDN);
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_searchfilter\t" + m_searchfilter);
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_searchBase\t" + m_searchBase);
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_isSSL\t" + m_isSSL);
        if(m_typeObject != null)
        if(m_typeObject.length > 0) {
            MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_typeObject\t");
            for(int i=0;i<m_typeObject.length ;i++)
                MigrationMain.log.debug(m_typeObject[i]);
        }
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_port\t" + m_port);

        // init is called last because initComponents builds and expands the root TreeNode from the
        // fields assigned above.
        init();
    }

    /**
     * Constructs the tree window
     * @param parentFrame The parent JFrame.
     * @param treeName The tree name
     * @param ldapHost The ldap host name
     * @param userDN The user DN for the ldap connection
     * @param userPasswd are the ldap password
     * @param searchfilter search filter
     * @param searchBase search base object
     * @param isSSL to use ssl if passed true
     * @param callfrom caller from which Tree Browser called
     * @param typeObject the type of object selected such as
     *          User,Group,Organization etc.
     * @param port the port to use
     *
     */
    public TreeBrowser(Object parentFrame,String treeName,String ldapHost,String userDN,String userPasswd,String searchfilter,
                       String searchBase,boolean isSSL,String callfrom, String typeObject,int port) {
        // This form takes a single type name and stores it as a one-element array, so the rest of
        // the class can always read m_typeObject[0].
        super((JFrame)parentFrame,true);
        MigrationMain.log.debug("TreeBrowser: entered");
        m_treeName = treeName;
        m_parentFrame = parentFrame;
        m_callfrom = callfrom;
        m_ldapHost = ldapHost;
        m_userDN = userDN;
        m_userPasswd = userPasswd;
        m_searchfilter = searchfilter;
        m_searchBase = searchBase;
        m_isSSL = isSSL;
        String[] typeObj = new String[1];
        typeObj[0]= typeObject;
        m_typeObject = typeObj;
        // m_typeObjectFilter is not assigned in this constructor, so it keeps its default null and
        // every TreeNode built later receives null for it.
        m_port = port;


        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_callfrom\t" + m_callfrom);
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_ldapHost\t" + m_ldapHost);
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_userDN\t" + m_userDN);
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_searchfilter\t" + m_searchfilter);
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_searchBase\t" + m_searchBase);
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_isSSL\t" + m_isSSL);
        if(m_typeObject != null)
        if(m_typeObject.length > 0) {
            MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_typeObject\t");
            for(int i=0;i<m_typeObject.length ;i++)
                MigrationMain.log.debug(m_typeObject[i]);
        }
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() m_port\t" + m_port);

        // As in the other constructor, the tree is built only after all connection fields are set.
        init();
    }

    /**
     * The init function for the class
     */
    public void init() {
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() Before initComponents ");


        // The tree and its selection model exist only after initComponents, so the selection-mode
        // change below has to come after it.
        initComponents();
        // For a lone "dNIPSubnet" type, mode 4 replaces the SINGLE_TREE_SELECTION mode set in
        // initComponents; SubnetDNs and hasOnlyCNsSelected walk every selected path.
        if(m_typeObject.length ==1)
            if(m_typeObject[0].equals("dNIPSubnet"))
                m_objectBrowserTree.getSelectionModel().setSelectionMode(4);
        // The search base field starts with the root marker, which searchButtonActionPerformed
        // treats as "browse from the configured base".
        searchBaseTextField.setText(m_treeRoot);
        MigrationMain.log.debug("TreeBrowser:TreeBrowser() After initComponents ");
        // OK stays disabled until valueChanged sees an acceptable selection.
        okBtn.setEnabled(false);
        this.setLocationRelativeTo((JFrame)m_parentFrame);
        // Closing the window through its frame control goes through the same onWindowClose path as
        // Cancel and a successful OK.
        this.addWindowListener(
                new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        onWindowClose();
                    }
                });
        ((JFrame)m_parentFrame).setEnabled(true);
        ((JFrame)m_parentFrame).setFocusable(true);
        ((JFrame)m_parentFrame).setFocusableWindowState(true);
        ((JFrame)m_parentFrame).setAlwaysOnTop(true);
        dispose();
        pack();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        treeScrollPanel = new javax.swing.JScrollPane();
        cancelBtn = new javax.swing.JButton();
        okBtn = new javax.swing.JButton();
        objectSelectedDisplay = new javax.swing.JTextField();
        searchBaseLabel = new javax.swing.JLabel();
        searchBaseTextField = new javax.swing.JTextField();
        searchButton = new javax.swing.JButton();

        // A local bundle supplies the labels here; the bundle field below serves the search
        // handler's error messages.
        ResourceBundle bundle = ResourceBundle.getBundle ("com/novell/oes/migration/framework/gui/resources/messages/LdapBrowser");



        setTitle(bundle.getString ("TREE_BROWSER"));
        setAlwaysOnTop(true);

        // The root node holds a TreeData whose object is a TreeNode carrying every connection
        // setting, so getTreeNode can recover it and expand the directory from the configured
        // search base.
        m_root = new DefaultMutableTreeNode(new TreeData(ICON_TREE, null,
                new TreeNode(m_treeName, m_userDN, m_ldapHost ,m_searchBase, m_userPasswd,m_searchfilter, m_typeObject, m_isSSL,m_port,m_typeObjectFilter)));

        // The Boolean child is added before expandNode is called; the same pattern is repeated for
        // each node built in searchButtonActionPerformed.
        m_root.add(new DefaultMutableTreeNode(new Boolean(true)));

        TreeNode tNode = getTreeNode(m_root);
        // The root is expanded before the model and JTree exist, so the first level of entries is
        // already in place when the tree is first drawn.
        tNode.expandNode(m_root);
        m_objectTreeModel = new DefaultTreeModel(m_root);

        m_objectBrowserTree = new JTree(m_objectTreeModel);

        m_objectBrowserTree.putClientProperty("JTree.lineStyle", "Angled");

        TreeCellRenderer cellRenderer = new NodeCellRenderer();
        m_objectBrowserTree.setCellRenderer(cellRenderer);

        // The dialog itself listens for expansion and selection, which routes events to
        // treeExpanded and valueChanged.
        m_objectBrowserTree.addTreeExpansionListener (this);
        m_objectBrowserTree.addTreeSelectionListener(this);


        // Single selection is the default; init relaxes it only for the subnet type.
        m_objectBrowserTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        m_objectBrowserTree.setShowsRootHandles(true);
        m_objectBrowserTree.setEditable(false);


        cancelBtn.setIcon (new ImageIcon(getClass().getResource ("/com/novell/oes/migration/framework/gui/resources/cancel_16.png")));

        cancelBtn.setMnemonic('c');
        cancelBtn.setText(bundle.getString ("CANCEL_BUTTON_LABEL"));

        cancelBtn.setToolTipText("");
        cancelBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelBtnActionPerformed(evt);

            }
        });

        okBtn.setIcon (new ImageIcon(getClass().getResource ("/com/novell/oes/migration/framework/gui/resources/ok_16.png")));

        okBtn.setMnemonic('o');
        okBtn.setText(bundle.getString ("OK_BUTTON_LABEL"));
        okBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okBtnActionPerformed(evt);

            }
        });

        objectSelectedDisplay.setEditable(false);
        objectSelectedDisplay.setBorder(null);

        searchBaseLabel.setDisplayedMnemonic('b');
        searchBaseLabel.setFont(new java.awt.Font("Dialog", 1, 11));
        searchBaseLabel.setText(bundle.getString ("LDAP_SEARCH_BASE"));
        searchBaseLabel.setLabelFor(searchBaseTextField);

        searchBaseTextField.requestFocus();

        searchButton.setMnemonic('s');
        searchButton.setText(bundle.getString ("LDAP_SEARCH_BTN_LABEL"));
        searchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchButtonActionPerformed(evt);

            }
        });

        // Each component gets a min, preferred, max size triple; for example the tree scroll pane
        // gets preferred width 469 and height 301, and the selected-object field 228 wide.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGap(14, 14, 14)
                .addComponent(objectSelectedDisplay, -2, 228, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 64, 32767).addComponent(okBtn, -2, 91, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelBtn))
                .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(treeScrollPanel, -2, 469, -2))
                .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(searchBaseLabel, -2, 125, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(searchBaseTextField, -2, 233, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(searchButton)))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addGap(22, 22, 22)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(searchBaseLabel)
                .addComponent(searchBaseTextField, -2, -1, -2).addComponent(searchButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 23, 32767)
                .addComponent(treeScrollPanel, -2, 301, -2).addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(okBtn, -2, 24, -2)
                .addComponent(objectSelectedDisplay, -2, -1, -2).addComponent(cancelBtn)).addContainerGap()));
        // The tree is placed in the viewport here, and searchButtonActionPerformed swaps it out by
        // clearing and re-adding this viewport.
        treeScrollPanel.getViewport().add(m_objectBrowserTree);

        pack();
    }

    /**
     * Performs the required action on cancel button pressed on the UI.
     */
    private void cancelBtnActionPerformed(java.awt.event.ActionEvent evt) {

        MigrationMain.log.debug("TreeBrowser:cancelBtnActionPerformed() Entered");


        // Cancel returns nothing to the parent; it only restores the parent window and disposes
        // the dialog.
        onWindowClose();

        MigrationMain.log.debug("TreeBrowser:cancelBtnActionPerformed() Exited");
    }

    /**
     * Performs the required action on Ok button pressed on the UI.
     */
    private void okBtnActionPerformed(java.awt.event.ActionEvent evt) {
        int returnVal = 0;

        // The parent is cast to TreeBrowserImpl and asked to accept the displayed text; a return
        // of 0 means accepted.
        returnVal = ((TreeBrowserImpl)m_parentFrame).validateObjectOnOkButtonPressed(this, objectSelectedDisplay.getText());

        // Any non-zero result leaves the dialog open so the user can pick again.
        if (returnVal == 0) {
            ((TreeBrowserImpl)m_parentFrame).setReturnValue(objectSelectedDisplay.getText(), m_callfrom);
            onWindowClose();
        }
    }

    /**
     * Performs the required action on search button pressed on the UI.
     */
    private void searchButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The text is trimmed first, so a field holding only spaces counts as empty and the click
        // does nothing.
        String searchBaseStr = searchBaseTextField.getText().trim();

        if ((searchBaseStr != null) && (!searchBaseStr.equals(""))) {
            // Only bases starting with one of these prefixes are accepted, in any case. The root
            // marker "[ROOT]" is accepted in any case. Example: "o=acme" and "O=acme" pass,
            // "cn=acme" is rejected.
            String lowerBase = searchBaseStr.toLowerCase();
            if (!lowerBase.startsWith("c=") && !lowerBase.startsWith(LdapConstantStrings.strStartsWithDc.toLowerCase()) && !lowerBase.startsWith("l=") &&
                    !lowerBase.startsWith("st=") && !lowerBase.startsWith("o=") && !lowerBase.startsWith("ou=") &&
                    !searchBaseStr.equalsIgnoreCase(m_treeRoot)) {
                JOptionPane.showMessageDialog(this, bundle.getString ("LDAP_INVALID_SEARCH_BASE_SYNTAX"), bundle.getString ("ERROR_INFO"),
                                              JOptionPane.ERROR_MESSAGE);
            } else {


                // The old tree is detached from the viewport before a new one is built; the new
                // JTree is added back at the end of this branch.
                treeScrollPanel.getViewport().removeAll();
                treeScrollPanel.getViewport().invalidate();

                boolean hasMoreChild = false;
                DefaultMutableTreeNode firstChildNode = null;
                // Entering the root marker, in any case, rebuilds the tree from the configured
                // m_searchBase, the same way initComponents did.
                if(searchBaseStr.equalsIgnoreCase(m_treeRoot)) {
                    searchBaseStr = "";
                    m_root = new DefaultMutableTreeNode(new TreeData(ICON_TREE, null,
                            new TreeNode(m_treeName, m_userDN, m_ldapHost ,m_searchBase, m_userPasswd,m_searchfilter, m_typeObject, m_isSSL,m_port,m_typeObjectFilter)));


                    m_root.add(new DefaultMutableTreeNode(new Boolean(true)));

                    TreeNode tNode = getTreeNode(m_root);
                    // expandNode's result decides below whether the tree shows entries or a "No
                    // Result Found" node.
                    hasMoreChild = tNode.expandNode(m_root);
                } else {
                    // For a typed base, the root holds only the tree name as a plain string, so
                    // getTreeNode returns null for it and selecting it clears the selected-object
                    // field.
                    m_root = new DefaultMutableTreeNode(new TreeData(ICON_TREE, null,m_treeName));
                    // The typed DN serves as both the node's display name and its search base, for
                    // example "ou=sales,o=acme" for both.
                    firstChildNode = new DefaultMutableTreeNode(new TreeData(ICON_TREE, null,
                            new TreeNode(searchBaseStr, m_userDN, m_ldapHost ,searchBaseStr, m_userPasswd,m_searchfilter, m_typeObject, m_isSSL,m_port,m_typeObjectFilter)));

                    firstChildNode.add(new DefaultMutableTreeNode(new Boolean(true)));
                    TreeNode tNode = getTreeNode(firstChildNode);
                    hasMoreChild = tNode.expandNode(firstChildNode);

                }
                if(hasMoreChild) {
                    // firstChildNode is null on the root-marker path, where the expanded root
                    // already holds its children, so only the typed-base path adds a child here.
                    if(firstChildNode != null)
                    m_root.add(firstChildNode);
                } else {
                    // When expansion reports no children, a plain-string node is added; it carries
                    // no TreeNode, so selecting it cannot enable OK.
                    DefaultMutableTreeNode noresult = new DefaultMutableTreeNode(new TreeData(ICON_TREE, null,"No Result Found"));
                    m_root.add(noresult);
                }

                // A fresh model and JTree are created rather than reusing the old ones, so
                // listeners, renderer and selection mode must all be set again, mirroring
                // initComponents and init.
                m_objectTreeModel = new DefaultTreeModel(m_root);

                m_objectBrowserTree = new JTree(m_objectTreeModel);

                m_objectBrowserTree.putClientProperty("JTree.lineStyle", "Angled");

                TreeCellRenderer cellRenderer = new NodeCellRenderer();
                m_objectBrowserTree.setCellRenderer(cellRenderer);

                m_objectBrowserTree.addTreeExpansionListener (this);
                m_objectBrowserTree.addTreeSelectionListener(this);


                m_objectBrowserTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
                if(m_typeObject.length ==1)
                    if(m_typeObject[0].equals("dNIPSubnet"))
                        m_objectBrowserTree.getSelectionModel().setSelectionMode(4);

                m_objectBrowserTree.setShowsRootHandles(true);
                m_objectBrowserTree.setEditable(false);

                treeScrollPanel.getViewport().add(m_objectBrowserTree);
            }
        }
    }

    /**
     * Shared exit path for Cancel, an accepted OK and the window close control: it restores the
     * parent window's enabled, focus and on-top state, then disposes this dialog.
     */
    public void onWindowClose() {
        MigrationMain.log.debug("TreeBrowser:onWindowClose() Entered");
        ((JFrame)m_parentFrame).setEnabled(true);      
        ((JFrame)m_parentFrame).setFocusable(true);
        ((JFrame)m_parentFrame).setFocusableWindowState(true);
        ((JFrame)m_parentFrame).setAlwaysOnTop(true);    
        dispose();
        MigrationMain.log.debug("TreeBrowser:onWindowClose() Exited");
    }

    /**
     * Returns the selected node.
     * @param p
     * @return selected node from tree
     */
    DefaultMutableTreeNode getTreeNode(TreePath p) {
        // The last path component is cast to DefaultMutableTreeNode, which holds for every node
        // this class builds.
        return (DefaultMutableTreeNode) p.getLastPathComponent();
    }

    /**
     * Returns the tree node.
     * @param node
     * @return the treenode object.
     */
    TreeNode getTreeNode(DefaultMutableTreeNode node) {
        MigrationMain.log.debug("TreeBrowser:getTreeNode() Entered");

        // Returns null for a null node, and below for any user object that is not a TreeNode (the
        // Boolean children, the tree-name root of a typed search, "No Result Found"), so callers
        // must check for null.
        if (node == null)
            return null;

        Object uObj = node.getUserObject();

        if (uObj instanceof TreeData) {
            // Nodes built here wrap their payload in TreeData, so it is unwrapped before the
            // TreeNode type test.
            uObj = ((TreeData) uObj).getObject();
        }

        if (uObj instanceof TreeNode) {
            return  (TreeNode) uObj;
        } else {
            return null;
        }
    }

    
    /**
     * Returns the selected subnet DNs.
     */
    public Vector SubnetDNs() {
        // One entry per selected node that holds a cn TreeNode, in selection order. The result is
        // empty when nothing is selected.
        Vector Subnets = new Vector();
        // getSelectionPaths returns null, not an empty array, when nothing is selected, hence the
        // null check.
        TreePath [] Node =
                m_objectBrowserTree.getSelectionPaths();
        
        if (Node != null) {
            for (int i = 0; i < Node.length; i++) {
                DefaultMutableTreeNode node = getTreeNode(Node[i]);
                TreeNode tNode = getTreeNode(node);
                if (tNode != null) {
                    // Only a "cn" or "CN" prefix is accepted; "Cn=x" is rejected. A rejected node
                    // raises an error dialog, but the loop keeps going and still collects the
                    // other selected nodes.
                    if ( !tNode.m_treeObject.startsWith("cn") && !tNode.m_treeObject.startsWith("CN") ) {
                        JOptionPane.showMessageDialog( this,
                                                       "incorrect object selected",
                                                       "Error",
                                                       JOptionPane.ERROR_MESSAGE);
                        
                    } else {
                        Subnets.add( tNode.m_treeObject );
                    }
                }
            }         
        }
        return Subnets;
        
    }

    /**
     * Returns true only if all selected objects in the tree starts with "cn" or "CN".
     */
    public boolean hasOnlyCNsSelected(){
    	MigrationMain.log.debug("hasOnlyCNsSelected entered");
    	// With no selection, or only paths without a TreeNode, the loop never sets true and the
    	// method returns false.
    	boolean returnVal = false;
    	
    	TreePath [] Node = m_objectBrowserTree.getSelectionPaths();
        
        if (Node != null) {
            // Paths without a TreeNode are skipped; for example selecting "cn=a" and "cn=b" yields
            // true, while "cn=a" then "ou=x" yields false at the second path.
            for (int i = 0; i < Node.length; i++) {
                DefaultMutableTreeNode node = getTreeNode(Node[i]);
                TreeNode tNode = getTreeNode(node);
                if (tNode != null) {
                	MigrationMain.log.debug("tNode: "+tNode);
                    if ( !tNode.m_treeObject.startsWith("cn") && !tNode.m_treeObject.startsWith("CN") ) {
                    	MigrationMain.log.debug("non cn entry found..");
                    	returnVal = false;
                    	break;
                    }else{
                    	returnVal = true;
                    }
                }
            }         
        }
        
    	MigrationMain.log.debug("hasOnlyCNsSelected returnVal: "+returnVal);
    	return returnVal;
    }
    /**
     * Handles the tree expansion event,retrieves the objects under the selected node.
     */
    public void treeExpanded(TreeExpansionEvent evt) {
        // The node and its TreeNode are read on the event thread and captured as finals for the
        // task below.
        final DefaultMutableTreeNode node = getTreeNode(evt.getPath());
        final TreeNode tNode = getTreeNode(node);

        // The thread only hands the work to SwingUtilities.invokeLater, so expandNode and the
        // model reload run on the event dispatch thread after the current expansion event
        // finishes.
        Thread treeExp = new Thread() {
            public void run() {
                Runnable runnable = new Runnable() {
                    public void run() {

                        if (tNode != null) {
                            MigrationMain.log.debug("ObjectExpListener:treeExpanded() Entered before expand");

                            tNode.expandNode(node);
                            MigrationMain.log.debug("ObjectExpListener:treeExpanded() after expand");


                            // Reloading from the expanded node makes the JTree redraw that subtree
                            // with the children expandNode produced.
                            m_objectTreeModel.reload(node);



                            MigrationMain.log.debug("ObjectExpListener:treeExpanded() Exited");
                        }
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        };
        treeExp.start();
    }

    /**
     * No action performed on this event.
     */
    public void treeCollapsed(TreeExpansionEvent evt) {
    }

    /**
     * Handles the object selected event.
     */
    public void valueChanged(TreeSelectionEvent e) {
        // e.getPath() gives one changed path; the multi-path check below re-reads the full
        // selection from the tree.
        DefaultMutableTreeNode node = getTreeNode(e.getPath());
        TreeNode tnode = getTreeNode(node);
        if (tnode != null) {

            String nodeStr = tnode.toString();


        	MigrationMain.log.debug(">> nodeStr: "+nodeStr+" m_typeObject.length: "+m_typeObject.length);
            // When the caller named an object type, OK depends on every selected entry being a cn
            // entry; otherwise only o= or ou= containers, in lower or upper case, enable it.
            if (!m_typeObject[0].equalsIgnoreCase(""))  {
            	if(hasOnlyCNsSelected()){
            		okBtn.setEnabled(true);            		
            	}else{
            		okBtn.setEnabled(false);
            	}
            } else {
                if ((nodeStr.startsWith("ou=")) || (nodeStr.startsWith("ou=".toUpperCase())) || (nodeStr.startsWith("o=")) || (nodeStr.startsWith("o=".toUpperCase())))
                    okBtn.setEnabled(true);
                else
                    okBtn.setEnabled(false);
            }

            // The displayed text is what okBtnActionPerformed passes to the parent for validation
            // and return.
            objectSelectedDisplay.setText(tnode.toString());


            // Selecting a container (c, l, st, dc, ou or o prefix, in lower or upper case) copies
            // its DN into the search base field, so Search can re-root the tree there; selecting
            // the tree node itself puts back the root marker.
            if ((nodeStr.startsWith("c=")) || (nodeStr.startsWith("c=".toUpperCase())) || (nodeStr.startsWith("l=")) || (nodeStr.startsWith("l=".toUpperCase())) ||
                    (nodeStr.startsWith("st=")) || (nodeStr.startsWith("st=".toUpperCase())) ||
                    (nodeStr.startsWith(LdapConstantStrings.strStartsWithDc)) || (nodeStr.startsWith(LdapConstantStrings.strStartsWithDc.toUpperCase())) ||
                    (nodeStr.startsWith("ou=")) || (nodeStr.startsWith("ou=".toUpperCase())) ||
                    (nodeStr.startsWith("o=")) || (nodeStr.startsWith("o=".toUpperCase()))) {
                searchBaseTextField.setText(nodeStr);

            } else

                if ((nodeStr.equalsIgnoreCase(m_treeName)))
                    searchBaseTextField.setText(m_treeRoot);
        } else {
            // A node without a TreeNode clears the selected text, though the OK button keeps
            // whatever state it had.
            objectSelectedDisplay.setText("");
        }
    }

    /**
     * Tree treeRoot as the Root Of  LDAP tree
     */
    private String m_treeRoot = "[ROOT]";
    /**
     * Used by searchButtonActionPerformed for the invalid-syntax error title and message.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle ("com/novell/oes/migration/framework/gui/resources/messages/LdapBrowser");
    /**
     * Default tree icon for organization
     */
    public final ImageIcon ICON_TREE = new ImageIcon(getClass().getResource ("/com/novell/oes/migration/framework/gui/resources/Organization.gif"));

    /**
     * Default tree icon for organizational unit
     */
    public final ImageIcon ICON_SERVER = new ImageIcon(getClass().getResource ("/com/novell/oes/migration/framework/gui/resources/Organizational_Unit.gif"));

    /**
     *Tree containing the object details retrieved from the ldap
     */
    public JTree m_objectBrowserTree;

    /**
     *m_objectTreeModel for the m_objectBrowserTree
     */
    public DefaultTreeModel m_objectTreeModel;

    /**
     * m_root set for the m_objectBrowserTree
     */
    public DefaultMutableTreeNode m_root;

    /**
     * ldapHost is the ldap host
     */
    public String m_ldapHost;

    /**
     *userDN for the ldap connection
     */
    public String m_userDN;

    /**
     * User Password for the ldap connection
     */
    public String m_userPasswd;

    /**
     * Search filter for the search
     */
    public String m_searchfilter;

    /**
     *Parent JFrame for the class
     */
    public Object m_parentFrame;

    /**
     *Name for the tree manipulated by this
     */
    private String m_treeName;

    /**
     *Name for the searchbase
     */
    public String m_searchBase;


    /**
     *Caller for the class
     */
    public String m_callfrom;

    /**
     * Whether to use SSL for the ldap connection
     */

    public boolean m_isSSL;

    /**
     * the array of type of object selected
     * suhc as User ,Group etc.
     */

    public String []m_typeObject;

    /**
     *port to use for the ldap connection
     */
    public int m_port ;

    /**
     * Passed unchanged into each TreeNode built by this dialog.
     */
    public String m_typeObjectFilter;
    private javax.swing.JButton cancelBtn;
    private javax.swing.JTextField objectSelectedDisplay;
    private javax.swing.JButton okBtn;
    private javax.swing.JLabel searchBaseLabel;
    private javax.swing.JTextField searchBaseTextField;
    private javax.swing.JButton searchButton;
    /**
     * The tree's viewport; searchButtonActionPerformed replaces its content with each new JTree.
     */
    private javax.swing.JScrollPane treeScrollPanel;

}
