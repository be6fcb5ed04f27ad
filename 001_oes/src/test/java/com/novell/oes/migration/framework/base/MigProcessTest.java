package com.novell.oes.migration.framework.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The commands the plug-ins run (migafp.sh, migcifs.sh) and their Stop.
 */
class MigProcessTest {

	@BeforeAll
	static void debugLog() {
		if (MigrationMain.log == null)
			MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
	}

	/**
	 * A stopped command closes its output; the readers must then end, not spin on the closed
	 * streams for ever (the run would never return). Stop also ends the script the command started,
	 * which writes nothing afterwards.
	 */
	@Test
	void aStoppedCommandReturns(@TempDir Path dir) throws Exception {
		MigProcess process = new MigProcess();
		Path written = dir.resolve("afp.conf");
		final int[] result = { 0 };
		// as migcifs.sh run by "sh -c": a script below the shell that Stop destroys
		Thread run = new Thread(() -> result[0] = process.executeProcess("sh -c 'sleep 2; echo done > " + written + "'; true",
				null, null, false, null));
		run.start();
		Thread.sleep(1000);
		process.stopMigration();
		run.join(10000);
		assertFalse(run.isAlive());
		assertEquals(143, result[0]);
		Thread.sleep(2500);
		assertFalse(Files.exists(written));
	}
}
