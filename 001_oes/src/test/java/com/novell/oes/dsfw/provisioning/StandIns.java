package com.novell.oes.dsfw.provisioning;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * The wizards read and write fixed paths of the server (/etc/opt/novell/xad, /opt/novell/xad, ...).
 * install() puts there what the product ships (src/main/dist, as run.sh does) and the provisioning
 * stand-ins (../stubs/root, as stubs/start.sh does), after saving the files the tests change;
 * restore() puts those back. Needs root, as the tests run in CI.
 */
public class StandIns
{
	public static final String XAD_INI = "/etc/opt/novell/xad/xad.ini";
	public static final String LDIF = "/var/opt/novell/xad/ds/domain/custom_domain_boundary.ldif";
	public static final String CERT = "/etc/opt/novell/certs/SSCert.der";

	private static final String[] SAVED = { XAD_INI, "/etc/opt/novell/xad/provisioning.xml",
			"/etc/opt/novell/xad/feature_add.xml", "/etc/opt/novell/xad/pluginStatus.xml", LDIF, CERT };
	private static final Map<String, byte[]> saved = new LinkedHashMap<String, byte[]>();

	public static void install() throws Exception
	{
		for (String f : SAVED)
			saved.put(f, new File(f).exists() ? Files.readAllBytes(Paths.get(f)) : null);
		copy("src/main/dist/.", "/");
		for (String d : new String[] { "etc/opt/novell/xad", "opt/novell/xad", "var/opt/novell/xad" })
		{
			new File("/" + d).mkdirs();
			copy("../stubs/root/" + d + "/.", "/" + d);
		}
	}

	public static void restore() throws IOException
	{
		for (Map.Entry<String, byte[]> e : saved.entrySet())
		{
			Path p = Paths.get(e.getKey());
			if (e.getValue() == null)
				Files.deleteIfExists(p);
			else
				Files.write(p, e.getValue());
		}
	}

	/* Sets KEY = value in the stand-in xad.ini. */
	public static void setKey(String key, String value) throws IOException
	{
		Path ini = Paths.get(XAD_INI);
		String text = new String(Files.readAllBytes(ini), "UTF-8");
		Files.write(ini, text.replaceAll("(?m)^" + key + " =.*$", key + " = " + value).getBytes("UTF-8"));
	}

	private static void copy(String from, String to) throws Exception
	{
		Process p = new ProcessBuilder("cp", "-r", "--preserve=mode", from, to).inheritIO().start();
		if (p.waitFor() != 0)
			throw new IOException("cp " + from + " " + to + " failed");
	}
}
