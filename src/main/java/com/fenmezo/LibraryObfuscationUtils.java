package com.fenmezo;

/**
 * The app's string de-obfuscation, called for data the app keeps hidden from a reader. That data
 * is not decoded in this build: deobfuscate hands back nothing, and the caller falls back as it
 * does on any failure to read it.
 */
public class LibraryObfuscationUtils {

    public static byte[] deobfuscate(String data) {
        return null;
    }
}
