/*
 * Stand-in for the mail server the migration tool's e-mail notifications go to, which cannot be had
 * here: GreenMail's SMTP server (no authentication). Each mail it receives is printed (sender,
 * recipients, subject) and saved as <n>.eml in the mail folder, where a user can read it.
 *
 *   java -cp <stubs jar>:<greenmail jars> standin.SmtpServer [host 127.0.0.1] [port 3025]
 *        [folder /var/opt/oes-stubs/mail]
 */
package standin;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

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
		int saved = 0;
		int earlier = folder.list((d, name) -> name.endsWith(".eml")).length;
		while (true)
		{
			mail.waitForIncomingEmail(60000, saved + 1);
			MimeMessage[] messages = mail.getReceivedMessages();
			for (; saved < messages.length; saved++)
			{
				MimeMessage m = messages[saved];
				folder.mkdirs();
				File file = new File(folder, (earlier + saved + 1) + ".eml");
				try (OutputStream out = new FileOutputStream(file))
				{
					m.writeTo(out);
				}
				System.out.println("Mail from " + Arrays.toString(m.getFrom()) + " to "
						+ Arrays.toString(m.getAllRecipients()) + ": " + m.getSubject() + " (" + file + ")");
			}
		}
	}
}
