package com.fenmezo.api.interfaces;

/**
 * Takes six Strings positionally, so swapping any two still compiles.
 */
public abstract interface ISendEmail
{
  public abstract void sendEmail(String senderEmailId, String password, String recipientEmailId, String subject, String body, String attachmentFileName);
}
