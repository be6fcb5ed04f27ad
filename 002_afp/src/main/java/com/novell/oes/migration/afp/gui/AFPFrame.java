/*
 * Builds the AFP settings window: two server fields, an editable list of password-policy names,
 * and OK and Cancel buttons. Values leave the window only through setValues. OK copies the fields
 * and the list into setValues, then calls AFPOKButtonListener and disposes the frame. Cancel and
 * the close box call onWindowClosed and dispose without calling setValues. setPropertyValues works
 * the other way, loading the plugin's stored properties into the controls and into setValues. The
 * SSL flag is read from the framework's target login on each call, not kept in the frame.
 */
package com.novell.oes.migration.afp.gui;

import com.novell.oes.migration.afp.base.AFPProperties;
import com.novell.oes.migration.afp.base.AFPServicePlugin;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.ServerAuthData;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Non-modal frame with the AFP settings: source server, target server and the "AFP Password
 * Policies" list. AFP extends it and supplies setValues, AFPOKButtonListener and onWindowClosed.
 */
@SuppressWarnings("serial")
public abstract class AFPFrame extends JFrame {

    /**
     * Source of the AFP properties and, through getMigFrameWork, of the target login; set by the
     * constructor.
     */
    public AFPServicePlugin afpPlugin = null;

    /**
     * Every key used in this class must exist in this bundle, or getString throws
     * MissingResourceException.
     */
    ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/afp/gui/resources/messages/AFP");

    private JTextField sourceTextField = new JTextField(25);
    private JTextField targetTextField = new JTextField(25);
    private JTextField policyTextField = new JTextField(20);
    /**
     * The JList shows this model directly, so adding to or removing from the model updates the
     * list on screen.
     */
    private DefaultListModel<String> policyListModel = new DefaultListModel<String>();
    private JList<String> policyList = new JList<String>(policyListModel);

    public AFPFrame(AFPServicePlugin afpPlugin) {
        this.afpPlugin = afpPlugin;
        // Field initialisers have already run at this point, so the bundle and the controls exist
        // when initComponents lays them out.
        initComponents();
    }

    public abstract void setValues(ArrayList<String> _MigObjects, String _source, String _target, boolean _SSL);

    abstract void AFPOKButtonListener();

    abstract void onWindowClosed();

    /**
     * Fills the controls from the plugin's AFPProperties and hands the same values to setValues,
     * so that AFPInitialiseMigration installs them again.
     */
    public void setPropertyValues() {
        MigrationMain.log.debug("AFPFrame:setPropertyValues() entered");
        AFPProperties afpProps = afpPlugin.getAFPProperties();
        sourceTextField.setText(afpProps.m_source);
        targetTextField.setText(afpProps.m_target);
        // Cleared first so that a second call replaces the list instead of appending to it. A null
        // policy list leaves the list empty.
        policyListModel.clear();
        if (afpProps.m_MigObjects != null) {
            for (String policy : afpProps.m_MigObjects) {
                policyListModel.addElement(policy);
            }
        }
        // Passes the stored list object itself, which may be null, not the contents of the model.
        setValues(afpProps.m_MigObjects, afpProps.m_source, afpProps.m_target, isTargetSSL());
    }

    /**
     * The target's SSL setting; a reopened project has no target data until the target is logged
     * in again.
     */
    private boolean isTargetSSL() {
        ServerAuthData target = afpPlugin.getMigFrameWork().getTargetAuthData();
        // False when no target is logged in, so a missing target counts as non-SSL.
        return target != null && target.getSSL();
    }

    private void initComponents() {
        setTitle(bundle.getString("AFP"));
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing with the close box is handled like Cancel: setValues is not called.
                onWindowClosed();
                dispose();
            }
        });

        JPanel serverPanel = new JPanel(new GridLayout(2, 2, 5, 5));
        serverPanel.add(new JLabel(bundle.getString("SOURCE_SERVER")));
        serverPanel.add(sourceTextField);
        serverPanel.add(new JLabel(bundle.getString("TARGET_SERVER")));
        serverPanel.add(targetTextField);

        JButton addButton = new JButton(bundle.getString("ADD"));
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Blank or whitespace-only entries are ignored. The trimmed text is added,
                // duplicates included, and the field is cleared for the next name.
                if (policyTextField.getText().trim().length() != 0) {
                    policyListModel.addElement(policyTextField.getText().trim());
                    policyTextField.setText("");
                }
            }
        });
        JButton removeButton = new JButton(bundle.getString("REMOVE"));
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With nothing selected, getSelectedIndex is -1 and Remove does nothing. With
                // several rows selected, only the lowest one is removed.
                if (policyList.getSelectedIndex() != -1) {
                    policyListModel.remove(policyList.getSelectedIndex());
                }
            }
        });
        JPanel policyEditPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        policyEditPanel.add(policyTextField);
        policyEditPanel.add(addButton);
        policyEditPanel.add(removeButton);

        JPanel policyPanel = new JPanel(new BorderLayout());
        policyPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("PASSWORD_POLICIES")));
        policyPanel.add(new JScrollPane(policyList), BorderLayout.CENTER);
        policyPanel.add(policyEditPanel, BorderLayout.SOUTH);

        JButton okButton = new JButton(bundle.getString("OK"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed();
            }
        });
        JButton cancelButton = new JButton(bundle.getString("CANCEL"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onWindowClosed();
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        JPanel contentPanel = new JPanel(new BorderLayout(5, 5));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        contentPanel.add(serverPanel, BorderLayout.NORTH);
        contentPanel.add(policyPanel, BorderLayout.CENTER);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        setContentPane(contentPanel);
        setSize(500, 400);
    }

    private void okButtonActionPerformed() {
        // Copies the model into a new list, so setValues gets a list the window no longer changes.
        ArrayList<String> policies = new ArrayList<String>();
        for (int i = 0; i < policyListModel.getSize(); i++) {
            policies.add(policyListModel.getElementAt(i));
        }
        // setValues runs before AFPOKButtonListener, so the listener sees the new values. The
        // server texts are passed untrimmed.
        setValues(policies, sourceTextField.getText(), targetTextField.getText(), isTargetSSL());
        AFPOKButtonListener();
        dispose();
    }
}
