package com.novell.oes.migration.framework.base;

import java.io.File;
import java.nio.file.Path;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;

/**
 * Sets the controller's server data as a successful source and target login would, for the tests
 * of the main window (the logins themselves need the servers).
 */
public class MainWindowFixture {

	/**
	 * Starts the controller and its window as MigrationMain does, with the Log.xml that run.sh
	 * installs and its logs in the test's folder, on the project file of that name there.
	 */
	public static MigController openWindow(Path projects, String projectFile) throws Exception {
		for (String log : new String[] { "migration", "filesystemsuccess", "filesystemdelete", "filesystem", "edirectory",
				"iprint", "dns", "serveridswap", "debug" }) {
			System.setProperty(log + "Path", projects.resolve("log/" + log + ".log").toString());
		}
		LoggerContext context = (LoggerContext) LogManager.getContext(false);
		context.setConfigLocation(new File("src/main/dist/etc/opt/novell/migration/Log.xml").toURI());
		MigrationMain.log = context.getLogger("CGUIDebugLog");
		MigController controller = new MigController();
		controller.saveProjectToFile(projects.resolve(projectFile).toString());
		controller.initGUI();
		return controller;
	}

	public static void logIn(MigController controller, String sourceTree, String targetTree) {
		ServerAuthData source = new ServerAuthData();
		source.ipAddress = source.userSuppliedServerName = "127.0.0.2";
		source.hostName = "source.example";
		source.userName = "cn=admin,o=org";
		source.treeName = sourceTree;
		source.serverType = SourcesEnum.NW65;
		ServerAuthData target = new ServerAuthData();
		target.ipAddress = target.userSuppliedServerName = "127.0.0.1";
		target.hostName = "target.example";
		target.userName = "cn=admin,o=org";
		target.treeName = targetTree;
		controller.projData.sourceServerDetails = source;
		controller.projData.targetServerDetails = target;
		controller.projData.sourceAuthDone = true;
		controller.projData.targetAuthDone = true;
		controller.checkAndEnableMigrationScenarioSelection();
	}

	public static MigrationStateEnum stateOf(MigController controller, String serviceName) {
		return controller.getPluginInstance(serviceName).getMigProgress().getState();
	}
}
