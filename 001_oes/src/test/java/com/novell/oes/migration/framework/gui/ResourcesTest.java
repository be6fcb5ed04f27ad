package com.novell.oes.migration.framework.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.novell.oes.migration.framework.base.MigrationStrings;

/**
 * The migration tool's windows load their texts and icons from the class path when they are
 * built, and fail to open when one is missing. These tests read the sources of the tool
 * (including files still left out of the build) for the bundle keys and image names they use.
 */
class ResourcesTest {

	private static final String RESOURCES = "com/novell/oes/migration/framework/gui/resources/";

	private static final Pattern BUNDLE = Pattern.compile("getBundle\\s*\\(\\s*\"(" + RESOURCES + "messages/\\w+)\"");
	private static final Pattern KEY = Pattern.compile("\\.\\s*getString\\s*\\(\\s*\"([^\"]+)\"\\s*\\)");
	private static final Pattern IMAGE = Pattern.compile("\"/(" + RESOURCES + "[^\"/]+\\.(?:png|PNG|gif|GIF))\"");

	private static List<Path> sources() throws IOException {
		List<Path> dirs = new ArrayList<>();
		dirs.add(Paths.get("src/main/java/com/novell/oes/migration"));
		dirs.add(Paths.get("../002_afp/src/main/java"));
		dirs.add(Paths.get("../003_cifs/src/main/java"));
		List<Path> files = new ArrayList<>();
		for (Path dir : dirs) {
			if (Files.isDirectory(dir)) {
				try (Stream<Path> s = Files.walk(dir)) {
					files.addAll(s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList()));
				}
			}
		}
		return files;
	}

	/** Every getString key of a source file that loads one of the tool's bundles is in that bundle. */
	@Test
	void everyKeyTheCodeReadsIsInItsBundle() throws IOException {
		List<String> missing = new ArrayList<>();
		int keys = 0;
		for (Path file : sources()) {
			String text = new String(Files.readAllBytes(file), "UTF-8");
			TreeSet<String> bundles = new TreeSet<>();
			Matcher m = BUNDLE.matcher(text);
			while (m.find()) {
				bundles.add(m.group(1));
			}
			if (bundles.isEmpty()) {
				continue;
			}
			// One bundle per file, so each key belongs to that bundle.
			assertEquals(1, bundles.size(), file + " loads several bundles: " + bundles);
			ResourceBundle bundle;
			try {
				bundle = ResourceBundle.getBundle(bundles.first());
			} catch (MissingResourceException e) {
				missing.add(file.getFileName() + ": bundle " + bundles.first());
				continue;
			}
			m = KEY.matcher(text);
			while (m.find()) {
				keys++;
				if (!bundle.containsKey(m.group(1))) {
					missing.add(file.getFileName() + ": " + bundles.first() + " " + m.group(1));
				}
			}
		}
		assertFalse(keys == 0, "no bundle key found in the sources");
		assertEquals(new ArrayList<String>(), missing);
	}

	/** Every image the tool loads by name is on the class path and readable as an image. */
	@Test
	void everyImageTheCodeLoadsIsOnTheClassPath() throws IOException {
		TreeSet<String> names = new TreeSet<>();
		for (Path file : sources()) {
			Matcher m = IMAGE.matcher(new String(Files.readAllBytes(file), "UTF-8"));
			while (m.find()) {
				names.add(m.group(1));
			}
		}
		// The service icons are named in MigrationStrings and loaded from the same folder.
		for (String icon : new String[] { MigrationStrings.FS_ICON, MigrationStrings.EDIR_ICON,
				MigrationStrings.IPRINT_ICON, MigrationStrings.DNS_ICON }) {
			names.add(RESOURCES + icon);
		}
		assertFalse(names.size() < 20, "too few image names found: " + names);
		List<String> missing = new ArrayList<>();
		for (String name : names) {
			if (getClass().getResource("/" + name) == null || ImageIO.read(getClass().getResource("/" + name)) == null) {
				missing.add(name);
			}
		}
		assertEquals(new ArrayList<String>(), missing);
	}

	/** The password fields of the login dialogs start empty, so OK never submits bundle text. */
	@Test
	void passwordFieldsStartEmpty() {
		ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES + "messages/SourceTargetAuthentication");
		for (String key : new String[] { "SOURCE_PASSWORD_FIELD", "SOURCE_ROOT_PASSWORD_FIELD",
				"TAREGT_PASSWORD_FIELD", "TARGET_ROOT_PASSWORD_FIELD" }) {
			assertEquals("", bundle.getString(key), key);
		}
	}
}
