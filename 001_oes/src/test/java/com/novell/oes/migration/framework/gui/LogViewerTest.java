/*
 * Drives the log viewer against a project folder holding migration.log and serveridswap.log, after
 * MainWindowFixture has opened the main window. It opens the viewer on the Swing thread and waits
 * for the reader thread to fill the text area. It then appends lines to check following, switches
 * logs, runs two searches shown in LogSearchResults and closes the window. The steps share the
 * viewer and results instances and the appended lines, so later checks depend on earlier ones.
 */
package com.novell.oes.migration.framework.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.oes.migration.framework.base.MainWindowFixture;

/**
 * The log viewer lists the project's logs, follows the selected one and searches it (needs a
 * display: xvfb-run).
 */
class LogViewerTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void mainWindow() throws Exception {
		// the list of logs comes from the services of the main window
		MainWindowFixture.openWindow(dir, "Start.xml");
	}

	// the viewer writes its text area from its reader thread, so a read meanwhile may give null
	private static void waitFor(BooleanSupplier condition) throws Exception {
		// Polls at most 100 times at 50 ms, about five seconds, before the final check fails.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void append(Path file, String line) throws Exception {
		Files.write(file, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
	}

	@Test
	void logsAreListedFollowedAndSearched() throws Exception {
		Path project = dir.resolve("Project");
		Path log = Files.createDirectories(project.resolve("log"));
		Path migration = Files.write(log.resolve("migration.log"), Arrays.asList(
				"2026-12-17 10:00:00 INFO  DNS:addZone:zone added",
				"2026-12-17 10:00:01 ERROR Migration Framework:Start Migration:Error: no schedule",
				"2026-12-17 10:00:02 FATAL AFP:migrate:Fatal: source gone"), StandardCharsets.UTF_8);
		Files.write(log.resolve("serveridswap.log"), Arrays.asList("2026-12-17 10:00:03 INFO  ServerIDSwap:HealthCheck:replicas ok"),
				StandardCharsets.UTF_8);
		LogViewer viewer = LogViewer.getInstance();

		SwingUtilities.invokeAndWait(() -> viewer.logWindowLauncher(project.toString(), true));
		// The two entries match the two log files written above, in this order.
		assertEquals(Arrays.asList("Migration", "Transfer Id"), Arrays.asList(viewer.defaultModel.toArray()));
		waitFor(() -> String.valueOf(viewer.logsTextArea.getText()).contains("Fatal: source gone"));
		append(migration, "2026-12-17 10:00:04 INFO  DNS:addZone:zone written later");
		waitFor(() -> String.valueOf(viewer.logsTextArea.getText()).contains("zone written later"));
		// The three lines written at the start plus the one appended give 4.
		assertEquals(4, viewer.logsTextArea.getText().split("\n").length);

		// another log replaces the lines, and the earlier log is no longer followed
		SwingUtilities.invokeAndWait(() -> viewer.logFilesList.setSelectedValue("Transfer Id", false));
		waitFor(() -> String.valueOf(viewer.logsTextArea.getText()).contains("replicas ok"));
		append(migration, "2026-12-17 10:00:05 INFO  DNS:addZone:not shown");
		// Gives a viewer that still followed migration.log time to show the appended line, which
		// the exact text below would then include.
		Thread.sleep(400);
		assertEquals("2026-12-17 10:00:03 INFO  ServerIDSwap:HealthCheck:replicas ok\n", viewer.logsTextArea.getText());

		LogSearchResults results = LogSearchResults.getInstance();
		SwingUtilities.invokeAndWait(() -> {
			viewer.logFilesList.setSelectedValue("Migration", false);
			// This filter keeps the ERROR and FATAL lines and drops the INFO line of DNS.
			viewer.logSearchFilters.setSelectedItem(LogViewerDesign.ERROR_OR_FATAL);
			viewer.searchButton.doClick();
		});
		waitFor(() -> results.isVisible() && String.valueOf(results.searchResultsTextArea.getText()).contains("Fatal: source gone"));
		waitFor(() -> results.getTitle().equals("Search Results for Error or Fatal in migration.log"));
		assertTrue(results.searchResultsTextArea.getText().contains("Error: no schedule"));
		assertFalse(results.searchResultsTextArea.getText().contains("DNS"));

		SwingUtilities.invokeAndWait(() -> {
			// Text typed into the filter box is searched for as it stands; the hits include the
			// "not shown" line appended while another log was displayed, so the search reads
			// migration.log itself rather than the text area.
			viewer.logSearchFilters.getEditor().setItem("addZone");
			viewer.searchButton.doClick();
		});
		waitFor(() -> String.valueOf(results.searchResultsTextArea.getText()).contains("not shown"));
		assertEquals(" 2026-12-17 10:00:00 INFO  DNS:addZone:zone added\n"
				+ "2026-12-17 10:00:04 INFO  DNS:addZone:zone written later\n"
				+ "2026-12-17 10:00:05 INFO  DNS:addZone:not shown\n", results.searchResultsTextArea.getText());

		// closing the viewer stops following the log
		SwingUtilities.invokeAndWait(() -> viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING)));
		// running is false once the closing event has been handled on the Swing thread.
		assertFalse(viewer.running);
		assertFalse(viewer.isVisible());
	}
}
