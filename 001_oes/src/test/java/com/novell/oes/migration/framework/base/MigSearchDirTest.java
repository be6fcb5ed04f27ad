package com.novell.oes.migration.framework.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/* The rules of the tree browser's one-level listing of a container of the stand-in eDirectory tree. */
class MigSearchDirTest
{
	static final String ADMIN = "cn=admin,o=example";

	@RegisterExtension
	static EDirectoryFixture edir = new EDirectoryFixture();

	static int port;

	@BeforeAll
	static void start()
	{
		MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
		port = edir.port("LDAP");
	}

	static Set<String> list(String base, String[] typeObject, String typeObjectFilter) throws Exception
	{
		return new TreeSet<String>(MigSearchDir.searchObjects("127.0.0.1", ADMIN, "novell", null, base, false,
				typeObject, typeObjectFilter, port));
	}

	/* Entries of a requested type are listed too, unless their DN does not start with typeObjectFilter. */
	@Test
	void listsEntriesOfTheRequestedTypesThatMatchTheFilter() throws Exception
	{
		assertEquals(Set.of("cn=admin,o=example", "ou=eng,o=example", "ou=hr,o=example", "ou=sales,o=example"),
				list("o=example", new String[] { "person" }, null));
		assertEquals(Set.of("ou=eng,o=example", "ou=hr,o=example", "ou=sales,o=example"),
				list("o=example", new String[] { "person" }, "cn=jdoe"));
		assertEquals(Set.of("cn=jdoe,ou=staff,ou=hr,o=example"),
				list("ou=staff,ou=hr,o=example", new String[] { "person" }, "cn=jdoe"));
	}

	/* An entry the server fails to return (here: the base does not exist) is skipped. */
	@Test
	void aMissingBaseListsNothing() throws Exception
	{
		assertTrue(list("ou=gone,o=example", new String[] { "" }, null).isEmpty());
	}

	@Test
	void aWrongPasswordIsReportedAsMigrationException()
	{
		MigrationException e = assertThrows(MigrationException.class, () -> MigSearchDir.searchObjects(
				"127.0.0.1", ADMIN, "wrong", null, "o=example", false, new String[] { "" }, null, port));
		assertTrue(e.getMessage().contains("password was incorrect"), e.getMessage());
	}
}
