package com.novell.oes.migration.framework.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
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
 * The migration tool's windows and its AFP and CIFS plug-ins load their texts and icons from the
 * class path when they are built, and fail to open when one is missing; the Help buttons open
 * pages that run.sh installs from src/main/dist. These tests read the sources of the three modules
 * for the bundle keys, image names and help pages they use.
 */
class ResourcesTest {

	private static final String RESOURCES = "com/novell/oes/migration/framework/gui/resources/";

	private static final Pattern BUNDLE = Pattern.compile("getBundle\\s*\\(\\s*\"(com/novell/oes/migration/\\w+/gui/resources/messages/\\w+)\"");
	private static final Pattern KEY = Pattern.compile("\\.\\s*getString\\s*\\(\\s*\"([^\"]+)\"\\s*\\)");
	// "/opt/novell/xad/plugin/lang/" + locale + "/html/<page>", or launchHelp("<path>")
	private static final Pattern HELP = Pattern.compile("\"(/opt/novell/[^\"]+/)\"\\s*\\+\\s*locale\\s*\\+\\s*\"(/html/[^\"]+)\"|launchHelp\\s*\\(\\s*\"([^\"]+)\"");
	private static final Pattern IMAGE = Pattern.compile("\"/(" + RESOURCES + "[^\"/]+\\.(?:png|PNG|gif|GIF))\"");

	// the modules of the tool (001_oes) and of its AFP and CIFS plug-ins, with the sources of each
	private static final String[][] MODULES = { { "", "src/main/java/com/novell/oes/migration" },
			{ "../002_afp/", "../002_afp/src/main/java" }, { "../003_cifs/", "../003_cifs/src/main/java" } };

	private static List<Path> sources() throws IOException {
		return sources(MODULES[0][1], MODULES[1][1], MODULES[2][1]);
	}

	private static List<Path> sources(String... folders) throws IOException {
		List<Path> files = new ArrayList<>();
		for (String folder : folders) {
			try (Stream<Path> s = Files.walk(Paths.get(folder))) {
				files.addAll(s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList()));
			}
		}
		return files;
	}

	private static TreeSet<String> bundles(String text) {
		TreeSet<String> bundles = new TreeSet<>();
		Matcher m = BUNDLE.matcher(text);
		while (m.find()) {
			bundles.add(m.group(1));
		}
		return bundles;
	}

	/**
	 * Every getString key of a source file that loads one of the bundles is in that bundle, as its
	 * module's jar holds it. A plug-in's file that reads the bundle of the class it extends reads
	 * its module's one bundle.
	 */
	@Test
	void everyKeyTheCodeReadsIsInItsBundle() throws IOException {
		List<String> missing = new ArrayList<>();
		int keys = 0;
		for (String[] module : MODULES) {
			Map<Path, String> texts = new LinkedHashMap<>();
			TreeSet<String> moduleBundles = new TreeSet<>();
			for (Path file : sources(module[1])) {
				texts.put(file, new String(Files.readAllBytes(file), "UTF-8"));
				moduleBundles.addAll(bundles(texts.get(file)));
			}
			for (Map.Entry<Path, String> file : texts.entrySet()) {
				TreeSet<String> bundles = bundles(file.getValue());
				if (bundles.isEmpty() && !module[0].isEmpty() && file.getValue().contains("bundle.getString")) {
					bundles = moduleBundles;
				}
				if (bundles.isEmpty()) {
					continue;
				}
				// One bundle per file, so each key belongs to that bundle.
				assertEquals(1, bundles.size(), file.getKey() + " loads several bundles: " + bundles);
				Path properties = Paths.get(module[0] + "src/main/resources/" + bundles.first() + ".properties");
				if (!Files.exists(properties)) {
					missing.add(file.getKey().getFileName() + ": bundle " + bundles.first());
					continue;
				}
				ResourceBundle bundle;
				try (InputStream in = Files.newInputStream(properties)) {
					bundle = new PropertyResourceBundle(in);
				}
				Matcher m = KEY.matcher(file.getValue());
				while (m.find()) {
					keys++;
					if (!bundle.containsKey(m.group(1))) {
						missing.add(file.getKey().getFileName() + ": " + bundles.first() + " " + m.group(1));
					}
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

	/** Every help page a Help button opens ships under src/main/dist, in this machine's locale folder (en). */
	@Test
	void everyHelpPageTheCodeOpensIsShipped() throws IOException {
		TreeSet<String> pages = new TreeSet<>();
		for (Path file : sources("src/main/java")) {
			Matcher m = HELP.matcher(new String(Files.readAllBytes(file), "UTF-8"));
			while (m.find()) {
				pages.add(m.group(3) != null ? m.group(3) : m.group(1) + "en" + m.group(2));
			}
		}
		assertFalse(pages.size() < 12, "too few help pages found: " + pages);
		List<String> missing = new ArrayList<>();
		for (String page : pages) {
			if (!Files.isRegularFile(Paths.get("src/main/dist" + page))) {
				missing.add(page);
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
