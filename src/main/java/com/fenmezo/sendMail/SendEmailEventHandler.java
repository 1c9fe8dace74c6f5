package com.fenmezo.sendMail;

import com.fenmezo.api.interfaces.ISendEmail;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.util.Logger;

import java.io.File;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/**
 * The log mail sender AppInterfaceFactory loads by name: sends the mail AutoLogPublisherIntentService
 * builds over SMTP, logged in with the sender's address and password, with the log zip from
 * PTT_LOGS attached. The SMTP server is the host and port the settings mail.smtp.host and
 * mail.smtp.port (system properties) name.
 */
public class SendEmailEventHandler implements ISendEmail {

	public static String logTag = "com.fenmezo.sendMail.SendEmailEventHandler";
	public static SendEmailEventHandler instance = null;

	public static SendEmailEventHandler getInstance() {
		if (instance == null) {
			instance = new SendEmailEventHandler();
		}
		return instance;
	}

	@Override
	public void sendEmail(String senderEmailId, String password, String recipientEmailId, String subject, String body,
			String attachmentFileName) {
		Logger.logInfo(logTag, "----- sendEmail() >> " + attachmentFileName + " to " + recipientEmailId + " -----");
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
			message.setFrom(new InternetAddress(senderEmailId));
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipientEmailId));
			message.setSubject(subject);
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body);
			MimeBodyPart attachment = new MimeBodyPart();
			attachment.attachFile(new File(DroidApiManager.getAppContext().getFilesDir().getAbsolutePath() + "/PTT_LOGS/", attachmentFileName));
			message.setContent(new MimeMultipart(text, attachment));
			Transport.send(message, senderEmailId, password);
			Logger.logInfo(logTag, "----- sendEmail() >> " + attachmentFileName + " sent -----");
		} catch (Exception e) {
			Logger.logIfTraceEnabled(logTag, "----- sendEmail() >> Error! ", e.getMessage());
			e.printStackTrace();
		}
	}
}
