package com.novell.oes.migration.framework.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The debug log of the tool (logger CGUIDebugLog of Log.xml) is the project's debug.log; it
 * moves with the project and its lines stay out of the migration logs.
 */
class LogXmlTest {

	@Test
	void debugLogFollowsTheProject(@TempDir Path dir) throws Exception {
		Path start = dir.resolve("Start");
		Path project = dir.resolve("Project");
		// Log.xml is read before SetPath sets its paths; here they point below the test folder.
		for (String name : new String[] { "migration", "filesystemsuccess", "filesystemdelete", "filesystem",
				"edirectory", "iprint", "dns", "serveridswap", "debug" }) {
			System.setProperty(name + "Path", start.resolve("log/" + name + ".log").toString());
		}
		// as MigrationMain.initDebugLog does, with the Log.xml that run.sh installs
		LoggerContext context = (LoggerContext) LogManager.getContext(false);
		context.setConfigLocation(new File("src/main/dist/etc/opt/novell/migration/Log.xml").toURI());
		MigrationMain.log = context.getLogger("CGUIDebugLog");
		MigrationMain.log.debug("initialized");

		MigLogger logger = new MigLogger();
		logger.initLogger(MigrationStrings.LOG_XML_FILE_PATH);
		logger.SetPath(project.toString(), true);
		MigrationMain.log.debug("project opened");
		logger.info("Migration Framework", "Start Migration", "started", false);

		assertEquals(List.of("initialized"), MigLoggerTest.messages(start, "debug"));
		assertEquals(List.of("project opened"), MigLoggerTest.messages(project, "debug"));
		assertEquals(List.of("Migration Framework:Start Migration:started"), MigLoggerTest.messages(project, "migration"));
	}
}
