/*
 * Builds and opens a window holding a tree that summarises the current migration project: the
 * project file, the source and target server logins, the schedules, the email notification
 * settings, and a subtree for each configured service that has moved past its initial state. The
 * constructor loads the label bundle and then calls getFullTreeSummary at once, so creating an
 * instance is what shows the window. Each call to getFullTreeSummary first runs initFrame to get a
 * fresh frame and root node. It then fills the root from shared singletons: the migration
 * controller, the scheduler model and the email notification listener. The frame is held in a
 * static field, so isProjectSummaryVisible reports on the window built most recently by any
 * instance.
 */
package com.novell.oes.migration.framework.gui;

import com.novell.oes.migration.framework.base.AbstractServicePlugin;
import com.novell.oes.migration.framework.base.EmailNotificationListener;
import com.novell.oes.migration.framework.base.EmailProperties;
import com.novell.oes.migration.framework.base.MigController;
import com.novell.oes.migration.framework.base.MigService;
import com.novell.oes.migration.framework.base.MigrationStateEnum;
import com.novell.oes.migration.framework.base.Schedule;
import com.novell.oes.migration.framework.base.SchedulerModel;
import com.novell.oes.migration.framework.base.ServerAuthData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProjectSummary {
	/**
	 * Localised labels for every node caption; it must be loaded before initFrame runs, because
	 * initFrame reads the PROJECT_SUMMARY key from it.
	 */
	ResourceBundle bundle;
	/**
	 * Root of the displayed tree; initFrame replaces it on each build, so a rebuild does not
	 * append to the old tree.
	 */
	DefaultMutableTreeNode projectSummary;
	Component parentDisabledComponent = null;
	/**
	 * Static, so all instances share it and each build replaces the previous frame reference.
	 */
	private static JFrame ProjectSummaryFrame = null;

	public ProjectSummary(Component parentDisabledComponent) {
		// The bundle is set before the build below, which reads labels from it straight away.
		bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ProjectSummaryMessageBundle");
		this.parentDisabledComponent = parentDisabledComponent;
		getFullTreeSummary(null);
		
	}
	
		
	/**
	 * Creates a new frame and an empty root node; getFullTreeSummary depends on both being fresh
	 * before it adds any nodes.
	 */
	public void initFrame(){
		ProjectSummaryFrame = new JFrame();
		projectSummary = new DefaultMutableTreeNode(bundle.getString("PROJECT_SUMMARY"));
	}
	
	public void getFullTreeSummary(Object o){
		initFrame();
		
		MigController controller = MigController.getMigControllerInstance();
		ServerAuthData srcDetails = controller.getSourceAuthData();
		ServerAuthData tgtDetails = controller.getTargetAuthData();
		
		// The project path node is always added, whatever the source, target, schedule and email
		// data hold.
		DefaultMutableTreeNode projPath = new DefaultMutableTreeNode(bundle.getString("PROJECT_PATH"));
		projPath.add(new DefaultMutableTreeNode( controller.getProjectFile()));
		projectSummary.add(projPath);
		
		// The source section appears only when the controller holds source login data; each child
		// node reads "label=value", for example the IP label followed by "=" and the address.
		if(srcDetails != null){
			DefaultMutableTreeNode sourceDetails = new DefaultMutableTreeNode(bundle.getString("SOURCE_SERVER_LABEL"));
			
			StringBuffer sbIp = new StringBuffer();
			sbIp.append(bundle.getString("IP_ADDRESS"));
			sbIp.append("=");
			sbIp.append(srcDetails.getIpAddress());
			sourceDetails.add(new DefaultMutableTreeNode(sbIp));
			
			StringBuffer sbUserName = new StringBuffer();
			sbUserName.append(bundle.getString("SOURCE_USERNAME_LABEL"));
			sbUserName.append("=");
			sbUserName.append(srcDetails.getUserName());
			sourceDetails.add(new DefaultMutableTreeNode(sbUserName));
			
			StringBuffer sbTreeName = new StringBuffer();
			sbTreeName.append(bundle.getString("SOURCE_TREE_NAME"));
			sbTreeName.append("=");
			sbTreeName.append(srcDetails.getTreeName());	
			sourceDetails.add(new DefaultMutableTreeNode(sbTreeName));
			
			projectSummary.add(sourceDetails);			
		}
		
		
		// Target section, built the same way as the source section and added only when target
		// login data exists.
		if(tgtDetails != null){
			DefaultMutableTreeNode targetDetails = new DefaultMutableTreeNode(bundle.getString("TARGET_SERVER_LABLE"));
			
			StringBuffer sbIp = new StringBuffer();
			sbIp.append(bundle.getString("IP_ADDRESS"));
			sbIp.append("=");
			sbIp.append(tgtDetails.getIpAddress());
			targetDetails.add(new DefaultMutableTreeNode(sbIp));
			
			StringBuffer sbUserName = new StringBuffer();
			sbUserName.append(bundle.getString("TARGET_USERNAME_LABEL"));
			sbUserName.append("=");
			sbUserName.append(tgtDetails.getUserName());
			targetDetails.add(new DefaultMutableTreeNode(sbUserName));
			
			StringBuffer sbTreeName = new StringBuffer();
			sbTreeName.append(bundle.getString("SOURCE_TREE_NAME"));
			sbTreeName.append("=");
			sbTreeName.append(tgtDetails.getTreeName());	
			targetDetails.add(new DefaultMutableTreeNode(sbTreeName));
			projectSummary.add(targetDetails);		
		}
		
		// Schedules are numbered from 1 in iteration order, so the second schedule gets the
		// caption "<SCHEDULE_NAME> 2". Its start and end dates are its two children, and the whole
		// section is skipped when there are no schedules.
		Collection< Schedule > schdules = SchedulerModel.getInstance().getAllSchedules();
		if( !(schdules.isEmpty()) ){
			@SuppressWarnings("unchecked")
			Iterator itr = schdules.iterator();
			DefaultMutableTreeNode schduleDetails = new DefaultMutableTreeNode(bundle.getString("SCHEDULER_LABEL"));
			int i=1;
			while(itr.hasNext()){
				Schedule sch = (Schedule) itr.next();
				Date startDate = sch.getStartDate();
				Date endDate = sch.getEndDate();
				
				StringBuffer sbname = new StringBuffer();
				sbname.append(bundle.getString("SCHEDULE_NAME"));
				sbname.append(" ");
				sbname.append(i);
				DefaultMutableTreeNode schduleIter = new DefaultMutableTreeNode(sbname);
				
				StringBuffer sbStart = new StringBuffer();
				sbStart.append(bundle.getString("SCHEDULE_START_DATE"));
				sbStart.append("=");
				sbStart.append(startDate.toString());
				
				StringBuffer sbEnd = new StringBuffer();
				sbEnd.append(bundle.getString("SCHEDULE_END_DATE"));
				sbEnd.append("=");
				sbEnd.append(endDate.toString());
				
				schduleIter.add(new DefaultMutableTreeNode(sbStart));
				schduleIter.add(new DefaultMutableTreeNode(sbEnd));
				
				schduleDetails.add(schduleIter);
				i++;
			}
			projectSummary.add(schduleDetails);
		}
		
		
		// The email section is added only when an address list is set; each boolean flag is shown
		// as Yes or No after its label.
		EmailProperties emailProps = EmailNotificationListener.getInstance().getEmailProperties();
		
		if(emailProps.emailList != null){
			
			DefaultMutableTreeNode emailDetails = new DefaultMutableTreeNode(bundle.getString("EMAIL_CONFIGURATION"));
			
			StringBuffer sb = new StringBuffer();
			sb.append(bundle.getString("EMAIL_IDS"));
			sb.append("=");
			sb.append(emailProps.emailList);
			emailDetails.add(new DefaultMutableTreeNode(sb));

			sb = new StringBuffer();
			sb.append(bundle.getString("SEND_ERROR_MAIL"));
			sb.append("=");
			if(emailProps.sendErrorNotification)
				sb.append("Yes");
			else
				sb.append("No");
			emailDetails.add(new DefaultMutableTreeNode(sb));

			sb = new StringBuffer();
			sb.append(bundle.getString("SEND_SUCCESS_EMAIL"));
			sb.append("=");
			if(emailProps.sendSuccessNotification)
				sb.append("Yes");
			else
				sb.append("No");
			emailDetails.add(new DefaultMutableTreeNode(sb));
			
			sb = new StringBuffer();
			sb.append(bundle.getString("SEND_FAILURE_MAIL"));
			sb.append("=");
			if(emailProps.sendFailureNotification)
				sb.append("Yes");
			else
				sb.append("No");
			emailDetails.add(new DefaultMutableTreeNode(sb));
			
			sb = new StringBuffer();
			sb.append(bundle.getString("SEND_SCHEDULE_MAIL"));
			sb.append("=");
			if(emailProps.sendScheduleNotification)
				sb.append("Yes");
			else
				sb.append("No");
			emailDetails.add(new DefaultMutableTreeNode(sb));
			
			sb = new StringBuffer();
			sb.append(bundle.getString("MAIL_SERVER_IP"));
			sb.append("=");
			sb.append(emailProps.mailServerIP);
			emailDetails.add(new DefaultMutableTreeNode(sb));
			
			sb = new StringBuffer();
			sb.append(bundle.getString("MAIL_SERVER_PORT"));
			sb.append("=");
			sb.append(emailProps.mailServerPort);
			emailDetails.add(new DefaultMutableTreeNode(sb));
			
			sb = new StringBuffer();
			sb.append(bundle.getString("START_TLS"));
			sb.append("=");
			if(emailProps.startTLS)
				sb.append("Yes");
			else
				sb.append("No");
			emailDetails.add(new DefaultMutableTreeNode(sb));
			
			projectSummary.add(emailDetails);
		}
		
		
		DefaultMutableTreeNode servSummaryTree = null;
		ArrayList< MigService > services = controller.getListOfConfiguredServices();
		if(services != null){		
		for(int i = 0;i < services.size();i++ ){
				MigService serv = services.get(i);
				AbstractServicePlugin plugin = serv.getServicePlugin();
				// Services still in the INIT state are left out; every other plugin supplies its
				// own ready-made subtree, which is attached directly under the root.
				if( (plugin.getMigProgress().getState()) == MigrationStateEnum.INIT)
						continue;
				servSummaryTree = plugin.getServiceTree();
				if(servSummaryTree != null)
					projectSummary.add(servSummaryTree);
		}
		}
		// The finished root is wrapped in a scrollable JTree, and the 400x400 frame is centred on
		// the main GUI window before it is shown.
		JTree tree = new JTree(projectSummary);
		JScrollPane scrollPane = new JScrollPane(tree);
		ProjectSummaryFrame.getContentPane().add(scrollPane, BorderLayout.CENTER);
		ProjectSummaryFrame.setSize(400, 400);
		ProjectSummaryFrame.setLocationRelativeTo(MigrationMainGUI.getInstance());
		ProjectSummaryFrame.setTitle("Project Summary");
		ProjectSummaryFrame.setVisible(true);
		
	}
	
	/**
	 * Returns false until a frame has been built, and otherwise reflects whether the most recently
	 * built frame is showing.
	 */
	public boolean isProjectSummaryVisible() {
		return ProjectSummaryFrame != null && ProjectSummaryFrame.isVisible();
	}
	
	
}
