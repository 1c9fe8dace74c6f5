package com.fenmezo.api.interfaces;

/**
 * Takes six unnamed Strings positionally, so swapping any two still compiles.
 */
public abstract interface ISendEmail
{
  public abstract void sendEmail(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6);
}
