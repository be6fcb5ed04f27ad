package com.novell.oes.migration.framework.base;

/**
 * Sets the controller's server data as a successful source and target login would, for the tests
 * of the main window (the logins themselves need the servers).
 */
public class MainWindowFixture {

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
