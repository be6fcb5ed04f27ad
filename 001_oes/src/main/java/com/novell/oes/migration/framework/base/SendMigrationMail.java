/*
 * Builds and sends a notification mail over SMTP with the JavaMail API. The constructor stores the
 * server settings, recipients and log directory. sendMail sets up the session properties and
 * writes a text body from the source and target server details held by MigController, plus an
 * optional custom message. For every event type except SCHEDULE it attaches the named service log,
 * compressed if possible. It also attaches an XML file beside the log path when one exists, and
 * sends through a transport that it connects and closes itself. Any MessagingException is logged
 * and rethrown as SendMigrationMailException.
 */
package com.novell.oes.migration.framework.base;

import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendMigrationMail {

    /**
     * These are the JavaMail session property keys, and the protocol value, that sendMail sets.
     */
    private String MAIL_PROTOCOL = "mail.transport.protocol";
    private String MAIL_PROTOCOL_VALUE = "smtp";
    private String MAIL_HOST = "mail.host";
    private String MAIL_PROTOCOL_PORT = "mail.smtp.port";
    private String MAIL_USER = "mail.user";
    private String MAIL_PASSWORD = "mail.password";
    private final String MAIL_TO_LIST_ERROR = "Field toList null or empty.\n";
    private final String MAIL_HOST_IP_ERROR = "Field mailHostIP null or empty.\n";
    private final String MAIL_PROTOCOL_PORT_VALUE_ERROR = "Field mailProtocolPortValue null or empty.\n";
    private final String MAIL_USER_VALUE_ERROR = "Field mailUserValue null or empty.\n";
    private final String MAIL_PASSWORD_VALUE_ERROR = "Field mailPasswordValue null or empty.\n";
    private final String MAIL_SUBJECT_TAG_ERROR = "Field mailSubjectTag null or empty.\n";
    private final String MAIL_FROM_ADDRESS_ERROR = "Field mailFromAddress null or empty.\n";
    private final String SENDMAIL_FAILURE = "Failure in sending mail. \n";
    private final String SENDMAIL_SUCCESS = "Mail successfully sent.\n";
    private String mailHostIP;
    private String mailProtocolPortValue;
    private String mailUserValue;
    private String mailPasswordValue;
    private String mailSubjectTag;
    private String mailFromAddress;
    private String logFilePath;
    private InternetAddress[] toList;

    public SendMigrationMail(InternetAddress[] mailToList, String mailHostIP, String mailProtocolPortValue, String mailUserValue, String mailPasswordValue,
            String mailSubjectTag, String mailFromAddress,String _logFilePath) {

        // Each rejected argument is only logged. The field stays null, and no exception is thrown
        // here.
        if (mailToList == null || mailToList.length == 0) {
            MigrationMain.log.debug(MAIL_TO_LIST_ERROR);
        } else {
            this.toList = mailToList;
        }

        if (mailHostIP == null || mailHostIP.length() == 0) {
            MigrationMain.log.debug(MAIL_HOST_IP_ERROR);
        } else {
            this.mailHostIP = mailHostIP;
        }

        if (mailProtocolPortValue == null || mailProtocolPortValue.length() == 0) {
            MigrationMain.log.debug(MAIL_PROTOCOL_PORT_VALUE_ERROR);
        } else {
            this.mailProtocolPortValue = mailProtocolPortValue;
        }

        if (mailUserValue == null || mailUserValue.length() == 0) {
            MigrationMain.log.debug(MAIL_USER_VALUE_ERROR);
        } else {
            this.mailUserValue = mailUserValue;
        }

        if (mailPasswordValue == null || mailPasswordValue.length() == 0) {
            MigrationMain.log.debug(MAIL_PASSWORD_VALUE_ERROR);
        } else {
            this.mailPasswordValue = mailPasswordValue;
        }

        if (mailSubjectTag == null || mailSubjectTag.length() == 0) {
            MigrationMain.log.debug(MAIL_SUBJECT_TAG_ERROR);
        } else {
            this.mailSubjectTag = mailSubjectTag;
        }

        if (mailFromAddress == null || mailFromAddress.length() == 0) {
            MigrationMain.log.debug(MAIL_FROM_ADDRESS_ERROR);
        } else {
            this.mailFromAddress = mailFromAddress;
        }
        
        // A null path leaves logFilePath null. sendMail uses it with concat for every type except
        // SCHEDULE, so it would throw NullPointerException there.
        if(_logFilePath != null)
            logFilePath = _logFilePath;
    }

    /**
     * <p>Sends mail using the provided attributes.</p> <p/>
     *
     * @param messageType  Event type whose name is put into the mail subject line
     * @param logFileName  Log file which need to be attached
     * @param custMsg      Custom message to be appended to the end of the mail message
     * @param startTls     Boolean flag to indicate if to use STARTTLS
     * @throws SendMigrationMailException if any exception occurs in sending mail
     */
    public void sendMail(EmailNotificationEnum messageType, String logFileName, String custMsg, boolean startTls) throws SendMigrationMailException {

        try {
            Properties mailProperties = new Properties();

            mailProperties.setProperty(MAIL_PROTOCOL, MAIL_PROTOCOL_VALUE);
            // Host and port must have been supplied, because Properties.setProperty throws on a
            // null value. User and password may be left out.
            mailProperties.setProperty(MAIL_HOST, mailHostIP);
            mailProperties.setProperty(MAIL_PROTOCOL_PORT, mailProtocolPortValue);
            if (mailUserValue != null) {
                mailProperties.setProperty(MAIL_USER, mailUserValue);
            }
            if (mailPasswordValue != null) {
                mailProperties.setProperty(MAIL_PASSWORD, mailPasswordValue);
            }
            // Authentication is requested only when both the user and the password were supplied.
            if (mailUserValue != null && mailPasswordValue != null) {
                mailProperties.setProperty("mail.smtp.auth", "true");
            }
            // enable TLS if the mail provider requires
            if (startTls) {
                mailProperties.setProperty("mail.smtp.starttls.enable","true");
            } else {
                mailProperties.setProperty("mail.smtp.starttls.enable","false");
            }

            // No Authenticator is given, so credentials reach the server only through the explicit
            // connect call below.
            Session mailSession = Session.getInstance(mailProperties, null);

            mailSession.setDebug(false);

            MimeMessage message = new MimeMessage(mailSession);
            // For example, subject tag "T" and type SCHEDULE give "T Migration schedule
            // notification.".
            message.setSubject(mailSubjectTag+" Migration "+messageType.name().toLowerCase()+" notification.");
            message.setFrom(new InternetAddress(mailFromAddress));
            MimeBodyPart messageBodyPart = new MimeBodyPart();

            // The controller supplies the auth data of the source and target servers. Either may
            // be null, and that server's block is then left out of the body.
            MigController controller = MigController.getMigControllerInstance();
            ServerAuthData srcDetails = controller.getSourceAuthData();
            ServerAuthData tgtDetails = controller.getTargetAuthData();

            
            ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/MainMessageBundle");
            StringBuffer sb = new StringBuffer();
            // Each block is a label line followed by tab-indented key=value lines for IP, user
            // name and tree name, with a blank line after the source block.
            if (srcDetails != null) {

                sb.append(bundle.getString("MAIL_SOURCE_SERVER_LABEL"));
                sb.append("\n\t");
                sb.append(bundle.getString("MAIL_SOURCE_SERVER_IP"));
                sb.append("=");
                sb.append(srcDetails.getIpAddress());
                sb.append("\n\t");

                sb.append(bundle.getString("MAIL_SOURCE_SERVER_USERNAME"));
                sb.append("=");
                sb.append(srcDetails.getUserName());
                sb.append("\n\t");

                sb.append(bundle.getString("MAIL_SOURCE_SERVER_TREENAME"));
                sb.append("=");
                sb.append(srcDetails.getTreeName());
                sb.append("\n\n");

            }

            if (tgtDetails != null) {

                sb.append(bundle.getString("MAIL_TARGET_SERVER_LABEL"));
                sb.append("\n\t");
                sb.append(bundle.getString("MAIL_TARGET_SERVER_IP"));
                sb.append("=");
                sb.append(tgtDetails.getIpAddress());
                sb.append("\n\t");
                sb.append(bundle.getString("MAIL_TARGET_SERVER_USERNAME"));
                sb.append("=");
                sb.append(tgtDetails.getUserName());
                sb.append("\n\t");

                sb.append(bundle.getString("MAIL_TARGET_SERVER_TREENAME"));
                sb.append("=");
                sb.append(tgtDetails.getTreeName());
                sb.append("\n");
            }

            // The custom message follows the server details directly, and a null message adds
            // nothing.
            if (custMsg != null) {
                sb.append(custMsg);
            }

            messageBodyPart.setText(sb.toString());
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(messageBodyPart);

            // SCHEDULE mails carry only the text body and the optional XML file, while every other
            // type gets a log attachment.
            if (!messageType.equals(EmailNotificationEnum.SCHEDULE)) {

                messageBodyPart = new MimeBodyPart();
                // For example, logFilePath "/tmp/m" and logFileName "Copy" give
                // "/tmp/m/log/copy.log". Both values must be non-null here. A service without a
                // log of its own (AFP, CIFS, Migration Framework, MigUtil) logs to migration.log.
                String fileName = logFilePath.concat("/log/").concat(logFileName.toLowerCase().concat(".log"));
                // The fallback is taken when the per-service log is absent, and migration.log is
                // not itself checked for existence.
                if (!new File(fileName).exists())
                    fileName = logFilePath.concat("/log/migration.log");
                String logFile = fileName;

                // The return value is only logged. The attachment choice below rests on the .tgz
                // file on disk, not on ret.
                boolean ret=MigUtils.tarAndZipFiles(fileName);
                MigrationMain.log.debug("return value of tarAndZipFiles: "+ret);

                fileName = fileName + ".tgz";

                // attach the compressed log if it was created, otherwise the plain log
                File file=new File(fileName);
                MigrationMain.log.debug("File length in bytes: "+file.length());
                // When the archive is missing or empty, the uncompressed log saved in logFile is
                // attached instead.
                if(file.exists() && file.length()!= 0)
                {
                    MigrationMain.log.debug(fileName+" exists");

                    DataSource source = new FileDataSource(fileName);

                    messageBodyPart.setDataHandler(new DataHandler(source));
                    // The full path string is passed as the attachment's file name.
                    messageBodyPart.setFileName(fileName);
                    multipart.addBodyPart(messageBodyPart);
                }else{
                    fileName = logFile;

                    DataSource source = new FileDataSource(fileName);

                    messageBodyPart.setDataHandler(new DataHandler(source));
                    messageBodyPart.setFileName(fileName);
                    multipart.addBodyPart(messageBodyPart);
                }


            }
            MimeBodyPart messageBodyPart2 = new MimeBodyPart();
            // The XML file is looked up as logFilePath plus ".xml", so "/tmp/m" gives
            // "/tmp/m.xml". It is attached for any message type when present.
            File _file_xml = new File(logFilePath + ".xml");
            if(_file_xml.exists())
            {
                DataSource _source2 = new FileDataSource(logFilePath+".xml");
                messageBodyPart2.setDataHandler(new DataHandler(_source2));
                messageBodyPart2.setFileName(logFilePath+".xml");
                multipart.addBodyPart(messageBodyPart2);
            }
            message.setContent(multipart);

            // Only TO recipients are set, and sendMessage is given exactly those.
            message.addRecipients(Message.RecipientType.TO, toList);
            Transport mailTransport = mailSession.getTransport();
            // Connects with the stored host and credentials, and a null user or password is passed
            // as it is.
            mailTransport.connect(mailHostIP, mailUserValue, mailPasswordValue);
            // The finally block closes the transport even when sending fails, and the
            // MessagingException still reaches the catch below.
            try {
                mailTransport.sendMessage(message, message.getRecipients(Message.RecipientType.TO));
            } finally {
                mailTransport.close();
            }

        } catch (MessagingException ex) {
            // Only MessagingException is wrapped here. Runtime exceptions, such as one from a null
            // host or log path, leave the method unchanged.
            MigrationMain.logDebug(SENDMAIL_FAILURE, ex.toString());
            throw new SendMigrationMailException(SENDMAIL_FAILURE + ex.getMessage());
        }
        // Reached only when no exception was thrown, that is, after sendMessage returned normally.
        MigrationMain.log.debug("SendMigrationMail:sendMail() status: "+SENDMAIL_SUCCESS);
    }
}
