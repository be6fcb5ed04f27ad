/*
 * Shows the lines of a server CA certificate as formatted HTML and records whether the user
 * accepts it or rejects it. The constructor builds the components, turns each "name:value" line
 * into a bold name followed by its value, stops at the "Extensions:" line, and then makes the
 * dialog visible. When modal is true, setVisible blocks until the dialog closes, so a caller can
 * read getReturnStatus right after the constructor returns. Accept yields RET_OK. Reject and
 * closing the window both yield RET_CANCEL, which is also the status before any choice is made.
 */
package com.novell.oes.migration.framework.gui;

import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.Iterator;

public class ServerCertificateDialog extends javax.swing.JDialog {

	/**
	 * Codes returned by getReturnStatus: RET_OK for Accept, and RET_CANCEL for Reject, for closing
	 * the window, or when no choice has been made.
	 */
	public static final int RET_CANCEL = 0;
	public static final int RET_OK = 1;

	public ServerCertificateDialog(java.awt.Frame parent, boolean modal, ArrayList< String > certificate) {

		super(parent, modal);
		initComponents();
		
		// The content type is set before setText so the tags built below are rendered rather than
		// shown as text.
		certTextPane.setContentType("text/html");

		StringBuilder cert = new StringBuilder();
		cert.append("<html>");
		
		Iterator< String > itr = certificate.iterator();
		while (itr.hasNext()) {
			String strCert = itr.next().toString();

			// This line and every line after it are dropped from the display.
			if (strCert.startsWith("Extensions:")) {
				break;
			}

			// Lines without a colon are skipped. "Issuer: CN=x" becomes a bold "Issuer:", a line
			// break, " CN=x" and two breaks.
			if (strCert.indexOf(":") != -1) {
				cert.append("<B>");
				cert.append(escapeHtml(strCert.substring(0, strCert.indexOf(":") + 1)));
				cert.append("</B><br>");
				
				// The value is shown only when more than one character follows the colon, so
				// "Key:" and "Key: " display the label alone.
				if (strCert.substring(strCert.indexOf(":") + 1).length() > 1) {
					cert.append(escapeHtml(strCert.substring(strCert.indexOf(":") + 1)));
					cert.append("<br><br>");
				}
			}
		}
		cert.append("</html>");
		certTextPane.setText(cert.toString());
		// Moves the caret to the start so the view opens at the top of long text and not at the
		// end.
		certTextPane.setCaretPosition(0);
		

		// Pressing Enter triggers Accept.
		getRootPane().setDefaultButton(acceptButton);

		
		// Briefly toggle always-on-top to bring the dialog to the front
		this.requestFocus();
		this.setAlwaysOnTop(true);
		this.setAlwaysOnTop(false);
		
		// Made visible last, after all content is set; in modal mode the constructor waits here
		// until doClose runs.
		this.setLocationRelativeTo(parent);
		this.setVisible(true);

	}

	public int getReturnStatus() {
		return returnStatus;
	}

	/**
	 * The ampersand is replaced first so the entities added by the later replacements are not
	 * escaped twice; "a<b" becomes "a&lt;b".
	 */
	private static String escapeHtml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	private void initComponents() {
		acceptButton = new javax.swing.JButton();
		rejectButton = new javax.swing.JButton();
		jSeparator1 = new javax.swing.JSeparator();
		jScrollPane2 = new javax.swing.JScrollPane();
		certTextPane = new javax.swing.JTextPane();

		setTitle("Verify CA Certificate");
		setResizable(false);
		// Closing the window from its title bar counts as a rejection.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeDialog(evt);
			}
		});

		acceptButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/novell/oes/migration/framework/gui/resources/ok_16.png"))); // NOI18N
		acceptButton.setMnemonic('A');
		acceptButton.setText("Accept");
		acceptButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				acceptButtonActionPerformed(evt);
			}
		});

		rejectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/novell/oes/migration/framework/gui/resources/cancel_16.png"))); // NOI18N
		rejectButton.setMnemonic('r');
		rejectButton.setText("Reject");
		rejectButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				rejectButtonActionPerformed(evt);
			}
		});



		certTextPane.setEditable(false);
		certTextPane.setBackground(SystemColor.controlHighlight);
		jScrollPane2.setViewportView(certTextPane);

		// The certificate pane is fixed at 290 pixels tall, with a separator under it and the two
		// buttons aligned to the right below.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING, -1, 593, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addGap(0, 386, Short.MAX_VALUE)
										.addComponent(acceptButton)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(rejectButton, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addComponent(jScrollPane2))
										.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 290, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(rejectButton)
								.addComponent(acceptButton))
								.addContainerGap())
				);

		pack();
	}

	private void acceptButtonActionPerformed(java.awt.event.ActionEvent evt) {
		doClose(RET_OK);
	}

	private void rejectButtonActionPerformed(java.awt.event.ActionEvent evt) {
		doClose(RET_CANCEL);
	}

	private void closeDialog(java.awt.event.WindowEvent evt) {
		doClose(RET_CANCEL);
	}

	/**
	 * The status is stored before the dialog is hidden, so the caller blocked in setVisible sees
	 * the final value once it resumes.
	 */
	private void doClose(int retStatus) {
		returnStatus = retStatus;
		setVisible(false);
		dispose();
	}

	private javax.swing.JButton acceptButton;

	private javax.swing.JTextPane certTextPane;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JButton rejectButton;
	// End of variables declaration

	private int returnStatus = RET_CANCEL;
}
