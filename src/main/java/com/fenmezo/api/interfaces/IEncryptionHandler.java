/*
 * Declares a boolean query plus an operation that takes a String array, a key and an iv.
 */
package com.fenmezo.api.interfaces;

public abstract interface IEncryptionHandler
{
  public abstract boolean isEncrypted();
  
  public abstract void zipAndEncrypt(String[] dataArray, String key, String iv);
}
