package com.fenmezo.ui.util.EncryptedPref;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.MasterKey;

import com.fenmezo.ui.util.Logger;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class EncryptedSharedPreferences {

    public static EncryptedSharedPreferences instance = null;
    public SharedPreferences sharedPreferences = null;
    private String sharedPreferencesFile = null;

    /**
     * To create master key
     *
     * @param app application
     * @return master key
     * @throws IOException              throw ioexception
     * @throws GeneralSecurityException throw security exception
     */
    public static MasterKey createMasterKey(Application app) throws IOException, GeneralSecurityException {

        return new MasterKey.Builder(app, "_androidx_security_master_key_").setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
    }

    /**
     * To return instance of prefrences
     *
     * @return instance of prefrences
     */
    public static EncryptedSharedPreferences getInstance() {
        if (instance == null) {
            instance = new EncryptedSharedPreferences();
        }
        return instance;
    }

    /**
     * To get encrypted shared prefrences
     *
     * @param context  context used to open the preferences
     * @param filename name of the preferences file
     * @return return encrypted shared prefrences
     */
    public SharedPreferences getSharedPreferences(Context context, String filename) {
        final Application app = (Application) context.getApplicationContext();
        try {
            if (sharedPreferences == null || !filename.equals(sharedPreferencesFile)) {
                sharedPreferences = null;
                sharedPreferencesFile = null;
                sharedPreferences = androidx.security.crypto.EncryptedSharedPreferences.create(
                        context,
                        filename,
                        createMasterKey(app),
                        androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                sharedPreferencesFile = filename;
            }
        } catch (Exception ex) {
            Object[] extras = {ex};
            Logger.log(EncryptedSharedPreferences.class.getSimpleName(), "Error on getting encrypted shared preferences", extras);
        }
        return sharedPreferences;
    }
}
