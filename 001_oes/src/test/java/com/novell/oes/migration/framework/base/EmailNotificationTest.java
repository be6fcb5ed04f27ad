package com.novell.oes.migration.framework.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Message;
import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

/**
 * The e-mail notifications of the migration tool, sent to an SMTP server started here, on a project
 * that was only saved (the default project), without mail user or password in migconf.properties.
 */
class EmailNotificationTest {

	@TempDir
	Path dir;

	private GreenMail smtp;

	@BeforeAll
	static void debugLog() {
		// Set only when no logger exists yet, so one already configured elsewhere is kept.
		if (MigrationMain.log == null)
			MigrationMain.log = LogManager.getLogger("CGUIDebugLog");
	}

	@BeforeEach
	void defaultProject() throws Exception {
		// Port 0 lets GreenMail pick a free port, which is read back later with
		// getSmtp().getPort().
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		MigController controller = new MigController();
		// The asserted subjects start with DefaultProject, the name of the project file saved
		// here.
		controller.projData.saveProjectToFile(dir.resolve("DefaultProject.xml").toString());
		Files.createDirectories(dir.resolve("DefaultProject/log"));
		// The mails are expected to attach this file, so it must exist before any send.
		Files.write(dir.resolve("DefaultProject/log/migration.log"), "INFO - AFP:Migrate:done\n".getBytes());
	}

	@AfterEach
	void stop() {
		smtp.stop();
	}

	/**
	 * Both recipients are in one comma-separated string; testMailReachesEveryRecipient expects
	 * them as two separate TO addresses.
	 */
	private static EmailProperties settings(String port) {
		return new EmailProperties("admin@example.org,ops@example.org", "migration@oes", true, false, false, false,
				"127.0.0.1", port, false, 15);
	}

	private static List<String> attachments(MimeMessage m) throws Exception {
		List<String> names = new ArrayList<String>();
		// Assumes a multipart message; only parts that carry a file name count as attachments.
		Multipart parts = (Multipart) m.getContent();
		for (int i = 0; i < parts.getCount(); i++) {
			if (parts.getBodyPart(i).getFileName() != null)
				names.add(parts.getBodyPart(i).getFileName());
		}
		return names;
	}

	private static String freePort() throws IOException {
		// The port is free once the socket closes, so a connection to it finds no listener.
		try (ServerSocket s = new ServerSocket(0)) {
			return String.valueOf(s.getLocalPort());
		}
	}

	/** The E-mail dialog's test mail: it fails while the server cannot be reached, then arrives. */
	@Test
	void testMailReachesEveryRecipient() throws Exception {
		EmailNotificationListener mail = EmailNotificationListener.getInstance();
		mail.setEmailProperties(settings(freePort()));
		assertFalse(mail.sendTestMail("migration"));

		mail.setEmailProperties(settings(String.valueOf(smtp.getSmtp().getPort())));
		assertTrue(mail.sendTestMail("migration"));

		// GreenMail keeps one received message per recipient, so two recipients give two messages;
		// it waits up to 5 s for both.
		assertTrue(smtp.waitForIncomingEmail(5000, 2));
		MimeMessage m = smtp.getReceivedMessages()[0];
		assertEquals("DefaultProject Migration testmail notification.", m.getSubject());
		assertArrayEquals(new String[] { "admin@example.org", "ops@example.org" },
				Arrays.stream(m.getRecipients(Message.RecipientType.TO)).map(Object::toString).toArray());
		assertEquals("migration@oes", m.getFrom()[0].toString());
		// startsWith allows extra text after the log path in the attachment name.
		assertTrue(attachments(m).get(0).startsWith(dir.resolve("DefaultProject/log/migration.log").toString()));
	}

	/** A service without a log of its own (AFP, CIFS) gets the migration log attached to its success mail. */
	@Test
	void successMailOfAServiceAttachesTheMigrationLog() throws Exception {
		EmailNotificationListener mail = EmailNotificationListener.getInstance();
		mail.setEmailProperties(settings(String.valueOf(smtp.getSmtp().getPort())));
		mail.sendMail(EmailNotificationEnum.SUCCESS, "AFP", null);

		assertTrue(smtp.waitForIncomingEmail(5000, 2));
		MimeMessage m = smtp.getReceivedMessages()[0];
		assertEquals("DefaultProject Migration success notification.", m.getSubject());
		Multipart parts = (Multipart) m.getContent();
		assertTrue(parts.getBodyPart(0).getContent().toString().contains("Successfully migrated AFP"));
		assertTrue(attachments(m).get(0).startsWith(dir.resolve("DefaultProject/log/migration.log").toString()));
	}
}
