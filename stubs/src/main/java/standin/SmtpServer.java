/*
 * Stand-in for the mail server the migration tool's e-mail notifications go to, which cannot be had
 * here: GreenMail's SMTP server (no authentication). Each mail it receives is printed (sender,
 * recipients, subject) and saved, once for each recipient, as <n>.eml in the mail folder, where a user
 * can read it.
 *
 *   java -cp <stubs jar>:<greenmail jars> standin.SmtpServer [host 127.0.0.1] [port 3025]
 *        [folder /var/opt/oes-stubs/mail]
 */
package standin;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SmtpServer
{
	public static void main(String[] args) throws Exception
	{
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 3025;
		File folder = new File(args.length > 2 ? args[2] : "/var/opt/oes-stubs/mail");
		folder.mkdirs();
		GreenMail mail = new GreenMail(new ServerSetup(port, host, ServerSetup.PROTOCOL_SMTP));
		mail.start();
		System.out.println("SMTP stand-in on " + host + ":" + port + ", mails saved in " + folder);
		// GreenMail keeps each recipient's copy of a mail in that recipient's mailbox and lists the copies
		// mailbox by mailbox: remember how many of each mailbox's copies are saved (a mailbox only grows)
		Map<String, Integer> savedOf = new HashMap<>();
		int saved = 0;
		int earlier = folder.list((d, name) -> name.endsWith(".eml")).length;
		while (true)
		{
			mail.waitForIncomingEmail(60000, saved + 1);
			for (GreenMailUser u : mail.getUserManager().listUser())
			{
				MimeMessage[] messages = mail.findReceivedMessages(x -> x == u, x -> true)
						.toArray(MimeMessage[]::new);
				for (int i = savedOf.getOrDefault(u.getEmail(), 0); i < messages.length; i++)
				{
					MimeMessage m = messages[i];
					folder.mkdirs();
					File file = new File(folder, (earlier + ++saved) + ".eml");
					try (OutputStream out = new FileOutputStream(file))
					{
						m.writeTo(out);
					}
					savedOf.put(u.getEmail(), i + 1);
					System.out.println("Mail from " + Arrays.toString(m.getFrom()) + " to "
							+ Arrays.toString(m.getAllRecipients()) + ": " + m.getSubject() + " (" + file + ")");
				}
			}
		}
	}
}
