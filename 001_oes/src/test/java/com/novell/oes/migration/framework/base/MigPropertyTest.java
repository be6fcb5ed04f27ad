/*
 * Saves a project's properties with MigConfModel.saveToFile and reads them back with getFromFile,
 * then checks how MigProperty parses a single entry. The main test fills global and CIFS service
 * properties with strings, numbers, booleans, enums, string arrays and schedules, saves them,
 * drops one value, reloads and compares each value and its class. The other two tests expect
 * MigrationException for entries that cannot be read and IOException for a path that cannot be
 * written.
 */
package com.novell.oes.migration.framework.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The project file: every value type saved by MigConfModel comes back with its own class and
 * value, and text that looks like the file's own markup stays text.
 */
class MigPropertyTest {

	@TempDir
	Path dir;

	@BeforeAll
	static void debugLog() {
		if (MigrationMain.log == null) {
			MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
		}
	}

	/**
	 * Holds markup characters, quotes, closing tags of the file's own elements, line breaks, a
	 * tab, non-ASCII letters and entity-like text, so escaping and unescaping must both be exact;
	 * it serves as a value, a key and an array element.
	 */
	private static final String TRICKY = "a<b>&c \"d\" 'e'\n</property>\r\n</propertyList>\n\tü€😀 &amp; &#10;";

	@Test
	void projectFileKeepsEveryValueType() throws Exception {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("SourceIp", "127.0.0.1");
		values.put("Empty", "");
		values.put("Description", TRICKY);
		// The class is compared after the reload, so numbers must come back as the Integer or Long
		// they were saved as; this Long is negative and beyond int range.
		values.put("SourcePort", Integer.valueOf(636));
		values.put("Elapsed Time", Long.valueOf(-1234567890123L));
		values.put("SourceSSL", Boolean.TRUE);
		values.put("start_tls", Boolean.FALSE);
		values.put("SourceServerType", SourcesEnum.OES11);
		values.put("migScenario", ScenariosEnum.CONSOLIDATION);
		values.put("State", MigrationStateEnum.PRECHECK);
		values.put("Error Status", MigErrorsEnum.FATAL);
		values.put("TransferIDStatus", TransferIDStateEnum.INPROGRESS);
		values.put(TRICKY, "key with markup");
		String[] none = new String[0];
		String[] one = { "vol1" };
		String[] many = { "a,b", "", TRICKY, "</property>" };
		Schedule[] schedules = { new Schedule(new Date(86400000L), 30), new Schedule(new Date(1893456000000L), 1440) };

		MigConfModel conf = MigConfModel.getInstance();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			conf.addGlobalProperty(e.getKey(), e.getValue());
		}
		conf.addGlobalProperty("None", none);
		conf.addGlobalProperty("One", one);
		conf.addGlobalProperty("Many", many);
		conf.addGlobalProperty("MIGRATION_SCHEDULE_ARRAY", schedules);
		// Service properties are kept apart from the global ones: "State" is also a global key,
		// holding PRECHECK there.
		conf.addServiceProperty(ServicesEnum.CIFS, "sourcePaths", many);
		conf.addServiceProperty(ServicesEnum.CIFS, "State", MigrationStateEnum.SYNC);

		String file = dir.resolve("Project.xml").toString();
		conf.saveToFile(file);
		// No saved line may hold the raw ü, so non-ASCII text is written escaped yet must read
		// back unchanged in the loop below.
		for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
			assertFalse(line.contains("\u00fc") || line.contains("\r"), line);
		}
		// With SourceIp removed from memory, its value can only come back from the file.
		conf.removeGlobalProperty("SourceIp");
		conf.getFromFile(file);

		for (Map.Entry<String, Object> e : values.entrySet()) {
			Object back = conf.getGlobalProperty(e.getKey());
			assertEquals(e.getValue(), back, e.getKey());
			assertEquals(e.getValue().getClass(), back.getClass(), e.getKey());
		}
		assertArrayEquals(none, (String[]) conf.getGlobalProperty("None"));
		assertArrayEquals(one, (String[]) conf.getGlobalProperty("One"));
		assertArrayEquals(many, (String[]) conf.getGlobalProperty("Many"));
		Schedule[] back = (Schedule[]) conf.getGlobalProperty("MIGRATION_SCHEDULE_ARRAY");
		assertEquals(2, back.length);
		for (int i = 0; i < schedules.length; i++) {
			assertEquals(schedules[i].toString(), back[i].toString());
		}
		assertArrayEquals(many, (String[]) conf.getServiceProperty(ServicesEnum.CIFS, "sourcePaths"));
		assertEquals(MigrationStateEnum.SYNC, conf.getServiceProperty(ServicesEnum.CIFS, "State"));
	}

	@Test
	void unreadablePropertiesAreRefused() throws Exception {
		// a broken entry, a value that is no number, and a class the file may not create
		assertThrows(MigrationException.class, () -> new MigProperty("<property><key type=\"java.lang.String\">k</key></property>"));
		assertThrows(MigrationException.class,
				() -> new MigProperty("<property><key type=\"java.lang.String\">k</key><value type=\"java.lang.Integer\">12x</value></property>"));
		// FileOutputStream creates its file when it is constructed, so a victim file that stays
		// absent shows the type is refused before any instance is built.
		File victim = dir.resolve("victim").toFile();
		assertThrows(MigrationException.class, () -> new MigProperty("<property><key type=\"java.lang.String\">k</key>"
				+ "<value type=\"java.io.FileOutputStream\">" + victim.getPath() + "</value></property>"));
		assertFalse(victim.exists());

		String file = dir.resolve("Broken.xml").toString();
		// Writes a whole project file whose one entry, saved by toXml as a String, is relabelled
		// Integer with the value six; the replace works only because the type attribute directly
		// precedes the value text.
		Files.write(new File(file).toPath(), ("<?xml version=\"1.0\" standalone=\"yes\"?>\n<propertyList name=\"global\">\n"
				+ new MigProperty("SourcePort", "636").toXml().replace("java.lang.String\">636", "java.lang.Integer\">six")
				+ "</propertyList>\n").getBytes(StandardCharsets.UTF_8));
		assertThrows(MigrationException.class, () -> MigConfModel.getInstance().getFromFile(file));
	}

	/* A project file that cannot be written is reported to the caller, not taken as saved. */
	@Test
	void aProjectFileThatCannotBeWrittenIsReported() {
		// The temporary folder itself is passed as the file name, so opening it for writing fails.
		assertThrows(IOException.class, () -> MigConfModel.getInstance().saveToFile(dir.toString()));
	}
}
