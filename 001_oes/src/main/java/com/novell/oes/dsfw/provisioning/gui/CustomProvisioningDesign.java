package com.novell.oes.dsfw.provisioning.gui;

import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;
import com.novell.oes.dsfw.provisioning.base.Utils;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * @description    Wizard frame that shows the tree of partitions and lets
 *                 the administrator select the ones to be provisioned.
 *
 */
public class CustomProvisioningDesign extends javax.swing.JFrame {

    /** Creates the form. */
    public CustomProvisioningDesign() {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
    	mainPanel = new JPanel();
        staticInformationPanel = new JPanel();
        staticInformationLabel = new JLabel();
        allButtonPanel = new JPanel();
        abortButton = new JButton();
        helpButton = new JButton();
        nextButton = new JButton();
        jSeparator1 = new JSeparator();
        partitionTaskPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        partitionTree = new JTree();
        refreshButton = new JButton();
        treeViewLabel = new JLabel();
        partitionTaskHelp = new JLabel();
        partitionTaskLabel = new JLabel();
        partitionTaskLabel1 = new JLabel();
        treeViewLabel1 = new JLabel();
        mainPanel.setName("mainPanel");
    	staticInformationPanel.setName("staticInformationPanel");
        ResourceBundle resourceMap = ResourceBundle.getBundle(
                "com/novell/oes/dsfw/provisioning/gui/resources/messages/CustomProvisioning");
        setTitle(resourceMap.getString("WIZARD_TITLE"));
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/novell/oes/dsfw/provisioning/gui/resources/dsfw.png")));
        setName("ServerIDSwapFrame");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        setResizable(false);
        staticInformationLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        staticInformationLabel.setText(resourceMap.getString("STATIC_INFO"));
        staticInformationLabel.setVerticalAlignment(1);
        staticInformationLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        staticInformationLabel.setName("genericDescriptionLabel");
        GroupLayout staticInformationPanelLayout = new GroupLayout(staticInformationPanel);
        staticInformationPanel.setLayout(staticInformationPanelLayout);
        staticInformationPanelLayout.setHorizontalGroup(
            staticInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(staticInformationLabel, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
        );
        staticInformationPanelLayout.setVerticalGroup(
            staticInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(staticInformationPanelLayout.createSequentialGroup()
                .addComponent(staticInformationLabel, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(286, Short.MAX_VALUE))
        );
        allButtonPanel.setName("allButtonPanel");
        // One message gives both the mnemonic and the visible text, through Utils.getHotChar and
        // Utils.removeHotChar.
        abortButton.setMnemonic(Utils.getHotChar(resourceMap.getString("BUTTON_ABORT")));
        abortButton.setText(Utils.removeHotChar(resourceMap.getString("BUTTON_ABORT")));
        abortButton.setName("abortButton");
        abortButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	abortButtonActionPerformed(evt);
            }
        });
        helpButton.setMnemonic(Utils.getHotChar(resourceMap.getString("BUTTON_HELP")));
        helpButton.setText(Utils.removeHotChar(resourceMap.getString("BUTTON_HELP")));
        helpButton.setName("helpButton");
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	helpButtonActionPerformed(evt);
            }
        });
        nextButton.setMnemonic(Utils.getHotChar(resourceMap.getString("BUTTON_NEXT")));
        nextButton.setText(Utils.removeHotChar(resourceMap.getString("BUTTON_NEXT")));
        nextButton.setName("nextButton");
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	nextButtonActionPerformed(evt);
            }
        });
        GroupLayout allButtonPanelLayout = new GroupLayout(allButtonPanel);
        allButtonPanel.setLayout(allButtonPanelLayout);
        allButtonPanelLayout.setHorizontalGroup(
            allButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, allButtonPanelLayout.createSequentialGroup()
                .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 414, Short.MAX_VALUE)
                .addComponent(abortButton, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                .addGap(32, 32, 32)
                .addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE))
        );
        allButtonPanelLayout.setVerticalGroup(
            allButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(allButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addComponent(abortButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
        );
        jSeparator1.setBorder(BorderFactory.createEtchedBorder(0));
        jSeparator1.setName("jSeparator1");
        partitionTaskPanel.setName("partitionTaskPanel");
        jScrollPane1.setName("jScrollPane1");
        CheckNode treeNode = createTreeList();
        if (treeNode == null) {
            ProvisioningPluginMain pm = (ProvisioningPluginMain)ProvisioningPluginMain.getInstance();
            ProvisioningPluginMain.getLogHandle().error("Provisioning Plugin ", "CustomProvisioning ",
                    "The partition tree is not created.");
        }
        // This tree replaces the one created above and is the only one placed in the scroll pane.
        // If createTreeList returned null, the failure is only logged and the tree has no root.
        partitionTree = new JTree(treeNode);
        partitionTree.setCellRenderer(new CheckRenderer());
        partitionTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        partitionTree.putClientProperty("JTree.lineStyle", "Angled");
        partitionTree.addMouseListener(new NodeSelectionListener(partitionTree));
        partitionTree.setAutoscrolls(true);
        partitionTree.setName("partitionTree");
        jScrollPane1.setViewportView(partitionTree);
        refreshButton.setMnemonic(Utils.getHotChar(resourceMap.getString("BUTTON_REFRESH")));
        refreshButton.setText(Utils.removeHotChar(resourceMap.getString("BUTTON_REFRESH")));
        refreshButton.setName("refreshButton");
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	refreshButtonActionPerformed(evt);
            }
        });
        treeViewLabel.setText(resourceMap.getString("SELECT_PARTITION"));
        treeViewLabel.setName("treeViewLabel");
        partitionTaskHelp.setFont(new java.awt.Font("Dialog", 0, 12));
        partitionTaskHelp.setText(resourceMap.getString("TASK_ONE_HELP"));
        partitionTaskHelp.setVerticalAlignment(1);
        partitionTaskHelp.setBorder(BorderFactory.createEtchedBorder());
        partitionTaskHelp.setName("helpLabel");
        partitionTaskLabel.setName("partitionTaskLabel");
        partitionTaskLabel1.setText(resourceMap.getString("TASK_ONE"));
        partitionTaskLabel1.setVerticalAlignment(1);
        partitionTaskLabel1.setName("partitionTaskLabel");
        treeViewLabel1.setText(resourceMap.getString("SELECT_PARTITION"));
        treeViewLabel1.setName("treeViewLabel");
        GroupLayout partitionTaskPanelLayout = new GroupLayout(partitionTaskPanel);
        partitionTaskPanel.setLayout(partitionTaskPanelLayout);
        partitionTaskPanelLayout.setHorizontalGroup(
            partitionTaskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(partitionTaskPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(partitionTaskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(partitionTaskPanelLayout.createSequentialGroup()
                        .addComponent(partitionTaskLabel1)
                        .addContainerGap())
                    .addGroup(partitionTaskPanelLayout.createSequentialGroup()
                        .addComponent(treeViewLabel1)
                        .addContainerGap(320, Short.MAX_VALUE))
                    .addGroup(partitionTaskPanelLayout.createSequentialGroup()
                        .addGroup(partitionTaskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(partitionTaskPanelLayout.createSequentialGroup()
                                .addComponent(partitionTaskLabel, GroupLayout.DEFAULT_SIZE, 527, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(partitionTaskPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 533, GroupLayout.PREFERRED_SIZE))
                            .addGroup(partitionTaskPanelLayout.createSequentialGroup()
                                .addComponent(partitionTaskHelp, GroupLayout.DEFAULT_SIZE, 527, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                        .addComponent(treeViewLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(263, 263, 263))))
        );
        partitionTaskPanelLayout.setVerticalGroup(
            partitionTaskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(partitionTaskPanelLayout.createSequentialGroup()
                .addComponent(partitionTaskLabel)
                .addGap(12, 12, 12)
                .addComponent(partitionTaskLabel1)
                .addGroup(partitionTaskPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(partitionTaskPanelLayout.createSequentialGroup()
                        .addGap(43, 43, 43)
                        .addComponent(treeViewLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .addGroup(partitionTaskPanelLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(partitionTaskHelp, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)))
                .addGap(12, 12, 12)
                .addComponent(treeViewLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 295, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addGap(64, 64, 64))
        );
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 745, Short.MAX_VALUE)
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                            .addComponent(staticInformationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(partitionTaskPanel, 0, 545, Short.MAX_VALUE))
                        .addComponent(allButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(staticInformationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(partitionTaskPanel, 0, 491, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(allButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        pack();
    }

    /** This method is called when the refreshButton is pressed and
     * rebuilds the tree of partitions.
     *
     * @param      evt the ActionEvent object passed on by the system
     *
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {
        // The model is replaced by a tree built from a fresh partition list. Expansion and checks
        // of the old tree are dropped; the new check states come from createTreeList.
        CheckNode treeNode1 = createTreeList();
        partitionTree.setModel(new DefaultTreeModel(treeNode1));
    }

    /** This method is called when the abortButton is pressed; it hides
     * the frame and hands the cancellation on to CustomProvisioning.
     *
     * @param      evt the ActionEvent object passed on by the system
     *
     */
    private void abortButtonActionPerformed(ActionEvent evt) {
        // The frame is hidden first; what cancelling does next is left to CustomProvisioning.
        setVisible(false);
        CustomProvisioning cp = CustomProvisioning.getInstance();
        cp.cancelButtonListener();
    }

    /**
     * Opens the help page for the default locale through Utils.launchHelp.
     */
    private void helpButtonActionPerformed(ActionEvent evt) {
    	String locale = Locale.getDefault().toString();
    	if (locale == null) {
    		locale = "en_US";
    	}
		ProvisioningPluginMain.log.debug("help button clicked");
		// The locale string, in a form like "en_US", names the directory; for en_US the path is
		// /opt/novell/xad/plugin/lang/en_US/html/bjsn2b4.html.
		String helpFile = "/opt/novell/xad/plugin/lang/"+locale+"/html/bjsn2b4.html";
		Utils.launchHelp(helpFile);
    }
    
    /** This method hides the frame and exits the application when the
     * window is closed.
     *
     * @param      evt the WindowEvent object passed on by the system
     *
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        // Closing the window ends the whole JVM with status 0, unlike Abort, which goes through
        // CustomProvisioning.
        setVisible(false);
        System.exit(0);
    }

    /** This method searches the list of nodes, from the last one
     * backwards, for a node whose name ends the replica name after a comma.
     *
     * @param      list of nodes
     * @param      replica on which action is to be taken.
     * @return     the parent node for this replica
     *
     */
    private CheckNode insertNewNode(List nodeList, String replica) {
        CheckNode node = null;

        // Walks from the most recently added node backwards, so the latest, deepest node whose
        // text ends the replica name after a comma wins over its ancestors. For "cn=d,ou=a,o=b", a node
        // "ou=a,o=b" is found before "o=b". Returns null when no node's text ends the name that way.
        for (int index = nodeList.size()-1; index >= 0; index--) {
            node = (CheckNode)nodeList.get(index);
            if (replica.endsWith("," + node.toString())) {
                return node;
            }
        }
        return null;
    }

    /** This method sorts the list of partitions based on their depth
     * from the tree root. This is to be queried in 'linear' fashion
     * to assess their position in the tree.
     *
     * @param      string which is an array of partitions to be cross-referenced
     * @return     void - no special value returned
     *
     */
    private void sortByDepth(String[] listOfPartitions) {
        /*
         * Now that we have all the partitions, figure out their depth
         * by counting the commas!
         */
        int length = listOfPartitions.length;

        // First pass: orders entries by depth, counted as the number of commas; "ou=a,o=b" has
        // depth 1 and "o=b" depth 0. Every later entry with fewer commas is swapped into slot i,
        // so afterwards depth never decreases along the array. The pass is not stable; the second
        // pass fixes the order within each depth.
        for (int i = 0; i < length; i++) {
            for (int j = i; j < length; j++) {
                int i_index_count = listOfPartitions[i].replaceAll("[^,]", "").length();
                int j_index_count = listOfPartitions[j].replaceAll("[^,]", "").length();
                if (i_index_count > j_index_count) {
                    String temp = listOfPartitions[i];
                    listOfPartitions[i] = listOfPartitions[j];
                    listOfPartitions[j] = temp;
                }
            }
        }
        // Second pass: sorts each run of equal depth alphabetically. For a given i it gathers
        // entries from i+1 on while their comma count equals that of entry i+1, sorts them with
        // Arrays.sort and writes them back in place. Entry 0 is never part of a run, so it stays
        // where the first pass put it.
        for (int i = 0; i < length; i++) {
            String[] arr = null;
            int found = 0;
            int j = 0, k = 0, l = 0;
            int base_index = 0;

            if (i+1 < length)
                base_index = listOfPartitions[i+1].replaceAll("[^,]", "").length();
            for (j = (i+1); j < length; j++) {
                int child_index = listOfPartitions[j].replaceAll("[^,]", "").length();

                if (base_index != child_index) break;
                String[] ans = null;

                if (arr != null) {
                    ans  = new String[arr.length+1];
                    System.arraycopy(arr, 0, ans, 0, arr.length);
                } else {
                    ans = new String[1];
                }

                ans[ans.length-1] = listOfPartitions[j];

                arr = ans;

                found++;
            }

            if (found > 1) {
                Arrays.sort(arr);
                for (k = (i+1), l = 0; k < j; k++, l++) {
                    listOfPartitions[k] = arr[l];
                }
                // After a sorted run, i is set so that the loop's i++ makes i+1 the first entry
                // past the run. For example, a run at 1..3 leaves j=4, i becomes 2 and then 3, and
                // the next run starts at 4.
                if (j >= 2)
                    i = j - 2;
                else
                    i = j -1;
            }
        }
    }

    /** This method generates the tree of partitions that will be available
     * for the administrator to choose from.
     *
     * @param      None.
     * @return     CheckNode handle created for the root of the tree
     *
     */
    private CheckNode createTreeList() {
        // A null list is logged and yields null instead of a tree.
        String[] listOfPartitions = CustomProvisioning.populateTree();
        ProvisioningPluginMain pm = (ProvisioningPluginMain)ProvisioningPluginMain.getInstance();

        if (listOfPartitions == null) {
        	ProvisioningPluginMain.getLogHandle().error("Provisioning Plugin ", "CustomProvisioning ",
        	"Failed to get the list of partitions to create the tree");

            return null;
        }

        List nodeList = new LinkedList<CheckNode>();

        sortByDepth(listOfPartitions);
        
        // The list must be sorted first. The first entry, one of the shallowest, becomes the root,
        // and every later entry can only attach to a node already built. The root is always
        // checked, whatever CustomProvisioning.InSelectedList says.
        CheckNode rootNode = new CheckNode((new CheckNode(listOfPartitions[0])));
        rootNode.setSelected(true);
        nodeList.add(rootNode);
        
        CheckNode parentNode = rootNode;
        for (int i = 1; i < listOfPartitions.length; i++) {
            CheckNode newNode = new CheckNode(new CheckNode(listOfPartitions[i]));
            // Non-root nodes take their checked state from CustomProvisioning.InSelectedList, so a
            // rebuilt tree restores them from there rather than from the old tree.
            newNode.setSelected(CustomProvisioning.InSelectedList(listOfPartitions[i]));
            
            // An entry becomes a child of the previous one when it ends with that entry after a
            // comma, e.g. "ou=a,o=b" after "o=b". Otherwise its parent is looked up among all
            // nodes built so far, or is the root when none matches. Either way the new node
            // becomes the reference for the next entry.
            int contains = listOfPartitions[i].endsWith("," + listOfPartitions[i-1]) ? 0 : -1;

            if (contains != -1) {
                parentNode.add(newNode);
                nodeList.add(newNode);
                parentNode = newNode;
            } else {
                parentNode = insertNewNode(nodeList, listOfPartitions[i]);
                if (parentNode == null)
                    parentNode = rootNode;
                nodeList.add(newNode);

                parentNode.add(newNode);
                parentNode = newNode;
            }
        }
        return rootNode;
    }
    
    /**
     * Checking the value of XADRETAINPOLICIES in xad.ini
     * @return false if xad.ini has no XADRETAINPOLICIES line with YES,
     *         true if XADRETAINPOLICIES is YES or xad.ini could not be read
     */
    private Boolean checkXADRETAINPOLICY(){
    	 Boolean retainpolicy = false;
    	 
    	 File  file      = new File("/etc/opt/novell/xad/xad.ini");
    	 String line ="";
    	 BufferedReader reader = null;
    	 Pattern examplePatt;
    	 Matcher m;
    	 try {


    	  reader = new BufferedReader(new FileReader(file));   //opening file
    	  while( ( line = reader.readLine() ) != null ) {          // reading line by line
    	   			
    			
    			// A line counts only if at least one whitespace character stands on each side of
    			// '='. "XADRETAINPOLICIES = yes" matches, "XADRETAINPOLICIES=YES" does not.
    			examplePatt = Pattern.compile("^XADRETAINPOLICIES(\\s+)=(\\s+.*)");    //finding pattern XADRETAINPOLICIES 
    			m = examplePatt.matcher(line);
    			if(m.matches()){
    				
    				// matches() needs the whole line to end in YES, in any case;
    				// "XADRETAINPOLICIES = Yes" sets the flag, while text after YES does not. Once
    				// set, later lines cannot clear it.
    				examplePatt = Pattern.compile(".*YES",Pattern.CASE_INSENSITIVE);  //finding value  yes
    				m = examplePatt.matcher(line);
    				
    				if(m.matches()){
    					retainpolicy = true;
    				}
    			
    			}
    		}
    	
    	  if( retainpolicy == false ){
    		  return false ;      //without YES in XADRETAINPOLICIES 
    	  }
    	  
        } catch (IOException e) {
            e.printStackTrace();
            
        } finally {
            // If the file could not be opened, reader is still null; the exception from close is
            // swallowed here as well.
            try {
            	reader.close();
            } catch (Exception e) {}
        }
    	return true ; //XADRETAINPOLICIES YES, or xad.ini unreadable
    	 
    }
    
    /**
     * This method resolves the containers for which user password is set or not.
     * The containers for which user password is set are left out of the pop up message.
     * @return the message listing the containers without user password, or null if there are none.
     */
    
    
    private String validateUPonContainer(){
    	
    	ResourceBundle resourceMap = ResourceBundle.getBundle(
        "com/novell/oes/dsfw/provisioning/gui/resources/messages/CustomProvisioning");
    	// Without a retained-policy setting, no password notice is built at all.
    	Boolean retainpolicy = checkXADRETAINPOLICY();
    	if(retainpolicy == false){
    		return null;
    	}
    	
    	

        
        String[] listOfPartitions = CustomProvisioning.populateTree();
       
        String valpar = resourceMap.getString("PARTITION_PWD_POLICY");  //storing the starting message
        if (listOfPartitions != null) {
        	// bool is read by the same index as listOfPartitions, so VerifyUP must return one
        	// value per partition in the order populateTree gives. This list is not sorted by
        	// depth, unlike the tree.
        	Boolean[] bool = CustomProvisioning.VerifyUP();
        	
        	int count = 0;
            for (int i = 0; i < listOfPartitions.length; i++) {
            	if(bool[i]==false){
            		count++;
            		// Each partition without a user password adds a line. One such partition
            		// "ou=a,o=b" yields the PARTITION_PWD_POLICY text followed by "\n-ou=a,o=b".
            		valpar = valpar + "\n-" + listOfPartitions[i];
            		
            	}
            }
            if(count!=0){
            	return valpar;
            }
        }
    	
		return null;
    	
    	
    	
    }
    

    /** This method is called when the nextButton is pressed; it shows
     * the replica and password notice, then hands on to CustomProvisioning
     * to continue and generate the LDIF.
     *
     * @param      evt the ActionEvent object passed on by the system
     *
     */
    private void nextButtonActionPerformed(ActionEvent evt) {
    	CustomProvisioning cp = CustomProvisioning.getInstance();
        ResourceBundle resourceMap = ResourceBundle.getBundle(
                "com/novell/oes/dsfw/provisioning/gui/resources/messages/CustomProvisioning");
        String valpar = resourceMap.getString("REPLICA_LOCAL_MESSAGE");  //storing the first message
        String parcon = validateUPonContainer();
       	
        
        	if(parcon!=null){
        		// With a password notice, the dialog shows two numbered items: "1) " plus the
        		// replica message, a blank line, then "2) " plus the notice.
        		valpar = "1) "+valpar+"\n\n2) "+parcon;
        	}
        

    	JOptionPane op = new JOptionPane(valpar,JOptionPane.INFORMATION_MESSAGE);
    	JDialog dialog = op.createDialog(CustomProvisioning.getInstance(),"Info"); 
    	dialog.setAlwaysOnTop(true); 
    	// The dialog is modal, so the steps below run only after the user closes it.
    	dialog.setModal(true);
    	dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    	dialog.setVisible(true);
    	dialog.dispose();
    	
        // Login is reported before this frame is hidden and the LDIF is generated.
        cp.loginSucceeded();
        setVisible(false);
        cp.generateLdif();
    	
    }

    private JScrollPane jScrollPane1;
    private JTree partitionTree;
    private JLabel treeViewLabel;
    private JPanel partitionTaskPanel;
    private JPanel allButtonPanel;
    private JButton abortButton;
    private JButton helpButton;
    private JButton nextButton;
    private JButton refreshButton;
    private JSeparator jSeparator1;
    private JLabel partitionTaskHelp;
    private JLabel partitionTaskLabel;
    private JLabel partitionTaskLabel1;
    private JLabel treeViewLabel1;
    private JPanel mainPanel; 
    private JPanel staticInformationPanel; 
    private JInternalFrame customProvFrame;
    private JLabel staticInformationLabel;

}
