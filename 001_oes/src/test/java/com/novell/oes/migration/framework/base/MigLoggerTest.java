package com.novell.oes.migration.framework.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain;

/**
 * Each module's log of a project holds its own module's lines, also after the project moves; the
 * tool's debug log (logger CGUIDebugLog) is the project's debug.log and moves with it.
 */
class MigLoggerTest {

	static List<String> messages(Path project, String log) throws Exception {
		List<String> messages = new ArrayList<String>();
		for (String line : Files.readAllLines(project.resolve("log/" + log + ".log"), StandardCharsets.UTF_8)) {
			// "<date> <time> <level>: <message>"
			messages.add(line.replaceFirst("^\\S+ \\S+ \\S+\\s+", ""));
		}
		return messages;
	}

	@Test
	void moduleLogsHoldTheirOwnLines(@TempDir Path dir) throws Exception {
		Path start = dir.resolve("Start");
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
		Path first = dir.resolve("First");
		Path second = dir.resolve("Second");

		logger.SetPath(first.toString(), true);
		MigrationMain.log.debug("project opened");
		logger.info("DNS", "addZone", "zone added", false);
		logger.warn("ServerIDSwap", "HealthCheck", "Error: replica down");
		logger.info("FILESYSTEM", "copy", "Information: Copied /a", false);
		logger.info("FILESYSTEM", "copy", "Information: Deleting /b", false);
		logger.info("FILESYSTEM", "copy", "Information: volume VOL1", false);
		logger.info("Migration Framework", "Start Migration", "started", false);
		// a later project path (new, open or save as) keeps the separation
		logger.SetPath(second.toString(), false);
		logger.info("IPRINT", "precheck", "printers found", false);
		logger.info("DNS", "addZone", "second zone", false);

		assertEquals(List.of("initialized"), messages(start, "debug"));
		assertEquals(List.of("project opened"), messages(first, "debug"));
		assertEquals(List.of("DNS:addZone:zone added"), messages(first, "dns"));
		assertEquals(List.of("ServerIDSwap:HealthCheck:Error: replica down"), messages(first, "serveridswap"));
		assertEquals(List.of("FILESYSTEM:copy:Information: Copied /a"), messages(first, "filesystem.success"));
		assertEquals(List.of("FILESYSTEM:copy:Information: Deleting /b"), messages(first, "filesystem.delete"));
		assertEquals(List.of("FILESYSTEM:copy:Information: volume VOL1"), messages(first, "filesystem"));
		assertEquals(List.of(), messages(first, "iprint"));
		assertEquals(List.of("DNS:addZone:zone added", "ServerIDSwap:HealthCheck:Error: replica down",
				"FILESYSTEM:copy:Information: volume VOL1", "Migration Framework:Start Migration:started"), messages(first, "migration"));
		assertEquals(List.of("IPRINT:precheck:printers found"), messages(second, "iprint"));
		assertEquals(List.of("DNS:addZone:second zone"), messages(second, "dns"));
		assertEquals(List.of(), messages(second, "serveridswap"));
	}

	/* A password in a logged command is masked wherever it stands, also when given twice in a row. */
	@Test
	void passwordsInLoggedCommandsAreMasked() {
		String command = "ncpshell -p \"secret\" \"secret\" -q 'secret' 'secret'";
		assertFalse(MigrationMain.replacePassword("secret", command).contains("secret"));
		assertFalse(ProvisioningPluginMain.replacePassword("secret", command).contains("secret"));
	}
}
