package com.novell.oes.migration.framework.base;

import java.nio.file.Path;
import java.util.EnumSet;

import org.apache.logging.log4j.LogManager;

/**
 * A migration controller as the tool holds it once both servers are logged in (the login dialogs
 * fill these fields), with the service plugins found on the class path installed as
 * initController installs them. Source and target are this machine, in one tree, served by the
 * eDirectory stand-in on the given port. The project lives in a folder of the test.
 */
public class CIFSTestSupport {

	public static MigController controller(Path projectDir, int ldapPort) throws MigrationException {
		if (MigrationMain.log == null) {
			MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
		}
		MigController controller = new MigController();
		controller.projData.currentProjPath = projectDir.toString();
		controller.projData.currentProjFile = projectDir + ".xml";
		logIn(controller, ldapPort);
		for (ServicesEnum id : EnumSet.range(ServicesEnum.FILESYSTEM, ServicesEnum.IPRINT)) {
			if (MigUtils.isServicePluginInstalled(id)) {
				MigService service = new MigService(id);
				service.init(controller);
				controller.projData.installedServices.add(service);
			}
		}
		return controller;
	}

	/**
	 * The servers as the login dialogs leave them, also after a project is reopened (a project
	 * file holds no passwords).
	 */
	public static void logIn(MigController controller, int ldapPort) {
		controller.projData.sourceServerDetails = server("localhost", ldapPort, SourcesEnum.NW65);
		controller.projData.targetServerDetails = server("localhost", ldapPort, SourcesEnum.OES20);
		controller.projData.sourceAuthDone = true;
		controller.projData.targetAuthDone = true;
	}

	private static ServerAuthData server(String host, int ldapPort, SourcesEnum type) {
		ServerAuthData server = new ServerAuthData(host, "cn=admin,o=example", "novell", "root", false, ldapPort);
		// not the stand-in's tree: a migcifs.sh run (script or stand-in) fails before it changes
		// anything
		server.treeName = "TEST-TREE";
		server.serverType = type;
		return server;
	}
}
