package com.novell.oes.migration.framework.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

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
	 * streams for ever (the run would never return).
	 */
	@Test
	void aStoppedCommandReturns() throws Exception {
		MigProcess process = new MigProcess();
		final int[] result = { 0 };
		// as migcifs.sh run by "sh -c": the script outlives the stopped shell and writes on
		Thread run = new Thread(() -> result[0] = process.executeProcess("sh -c 'sleep 2; echo Information: done >&2'; true",
				null, null, false, null));
		run.start();
		Thread.sleep(1000);
		process.stopMigration();
		run.join(10000);
		assertFalse(run.isAlive());
		assertEquals(143, result[0]);
	}
}
