package com.novell.oes.migration.framework.base;

import java.nio.file.Path;
import java.util.EnumSet;

import org.apache.logging.log4j.LogManager;

/**
 * A migration controller as the tool holds it once both servers are logged in (the login dialogs
 * fill these fields), with the service plugins found on the class path installed as
 * initController installs them. The project lives in a folder of the test.
 */
public class AFPTestSupport {

	public static MigController controller(Path projectDir, String sourceTree, String targetTree, SourcesEnum sourceType)
			throws MigrationException {
		if (MigrationMain.log == null) {
			MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
		}
		MigController controller = new MigController();
		controller.projData.currentProjPath = projectDir.toString();
		controller.projData.currentProjFile = projectDir + ".xml";
		controller.projData.sourceServerDetails = server(sourceTree, sourceType);
		controller.projData.targetServerDetails = server(targetTree, SourcesEnum.OES20);
		controller.projData.sourceAuthDone = true;
		controller.projData.targetAuthDone = true;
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
	 * No password: a migafp.sh run (script or stand-in) fails before it changes anything.
	 */
	private static ServerAuthData server(String tree, SourcesEnum type) {
		ServerAuthData server = new ServerAuthData("127.0.0.1", "cn=admin,o=example", "", "root", false, 389);
		server.treeName = tree;
		server.serverType = type;
		return server;
	}
}
