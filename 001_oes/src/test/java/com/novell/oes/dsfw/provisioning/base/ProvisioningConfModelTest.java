/*
 * Checks that ProvisioningConfModel writes global properties to provisioning.xml and reads them
 * back with their types intact. String arrays of zero, one and two items must come back as
 * String[], and a plain string must stay a string. A second case builds the file by hand so that
 * an unreadable entry comes before a good one, and expects the good one to load. The model is a
 * shared instance, so each case removes the keys it checks before loading, and the asserted values
 * can only come from the file.
 */
package com.novell.oes.dsfw.provisioning.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.novell.oes.migration.framework.base.MigProperty;

/**
 * provisioning.xml: the task states come back as String[] whatever their number.
 */
class ProvisioningConfModelTest {

	@Test
	void taskStatesComeBackAsArrays(@TempDir Path dir) throws Exception {
		// getInstance returns the shared model, so properties set here remain visible to the other
		// case unless they are removed.
		ProvisioningConfModel conf = ProvisioningConfModel.getInstance();
		String[] none = new String[0];
		String[] one = { "DNSCONFIUGRATION:ERROR" };
		// The second item holds quotes, angle brackets, an ampersand and a newline, so it fails
		// unless saving escapes them and loading restores them exactly.
		String[] two = { "SCHEMAPARTITION:SUCCESS", "Task: \"x\" <failed> & retried\nagain" };
		conf.addGlobalProperty("Task:State:Error", none);
		conf.addGlobalProperty("One", one);
		conf.addGlobalProperty("Two", two);
		conf.addGlobalProperty("Domain", "dc=example,dc=com");
		String file = dir.resolve("provisioning.xml").toString();
		conf.saveToFile(file);
		// Removing the keys after the save means the assertions below pass only on what
		// getFromFile puts back.
		for (String key : new String[] { "Task:State:Error", "One", "Two", "Domain" }) {
			conf.removeGlobalProperty(key);
		}

		conf.getFromFile(file);

		// The empty array is the edge case: assertArrayEquals fails if null comes back instead of
		// an empty array.
		assertArrayEquals(none, conf.getGlobalStringArrayProperty("Task:State:Error"));
		assertArrayEquals(one, conf.getGlobalStringArrayProperty("One"));
		assertArrayEquals(two, conf.getGlobalStringArrayProperty("Two"));
		assertEquals("dc=example,dc=com", conf.getGlobalStringProperty("Domain"));
	}

	/* An entry that cannot be read is skipped, and the entries after it still load. */
	@Test
	void anUnreadableEntryKeepsTheNextOnes(@TempDir Path dir) throws Exception {
		ProvisioningPluginMain.log = Logger.getLogger("ProvisioningDebugLog");
		ProvisioningConfModel conf = ProvisioningConfModel.getInstance();
		// The other case may have left Domain in the shared model, so it is removed to make the
		// assertion depend on the file.
		conf.removeGlobalProperty("Domain");
		Path file = dir.resolve("provisioning.xml");
		// toXml of a String "6" is edited to claim java.lang.Integer with the text "six", which
		// cannot be parsed as an integer; the valid Domain entry follows it.
		Files.write(file, ("<?xml version=\"1.0\" standalone=\"yes\"?>\n<propertyList name=\"global\">\n"
				+ new MigProperty("Port", "6").toXml().replace("java.lang.String\">6", "java.lang.Integer\">six")
				+ new MigProperty("Domain", "dc=example,dc=com").toXml() + "</propertyList>\n").getBytes(StandardCharsets.UTF_8));

		conf.getFromFile(file.toString());

		assertEquals("dc=example,dc=com", conf.getGlobalStringProperty("Domain"));
	}
}
