package com.novell.oes.migration.framework.base;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

import standin.EDirectoryServer;

/*
 * The eDirectory stand-in on free ports for the tests of one class (@RegisterExtension): started
 * before them, stopped after them, with its certificate in a folder of its own.
 */
public class EDirectoryFixture implements BeforeAllCallback, AfterAllCallback
{
	private Path dir;
	private InMemoryDirectoryServer server;

	@Override
	public void beforeAll(ExtensionContext context) throws Exception
	{
		dir = Files.createTempDirectory("edir");
		server = EDirectoryServer.start(0, 0, null, dir.resolve("SSCert.der").toString());
	}

	@Override
	public void afterAll(ExtensionContext context) throws Exception
	{
		server.shutDown(true);
		try (Stream<Path> files = Files.walk(dir))
		{
			files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	/* The port of the listener "LDAP" or "LDAPS". */
	public int port(String listener)
	{
		return server.getListenPort(listener);
	}

	/* What keytool -import leaves: a PKCS12 store with the server's certificate, under that password. */
	public String trustStore(String password) throws Exception
	{
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(null, null);
		try (FileInputStream in = new FileInputStream(dir.resolve("SSCert.der").toFile()))
		{
			ks.setCertificateEntry("127.0.0.1", CertificateFactory.getInstance("X.509").generateCertificate(in));
		}
		Path store = dir.resolve("trust.p12");
		try (FileOutputStream out = new FileOutputStream(store.toFile()))
		{
			ks.store(out, password.toCharArray());
		}
		return store.toString();
	}
}
