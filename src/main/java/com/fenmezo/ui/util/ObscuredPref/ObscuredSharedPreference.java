package com.fenmezo.ui.util.ObscuredPref;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.fenmezo.api.interfaces.IObscuredSharedPref;
import com.fenmezo.ui.util.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class ObscuredSharedPreference implements SharedPreferences, IObscuredSharedPref {

    private static SharedPreferences mEncryptedPref;
    public static ObscuredSharedPreference obscured = null;
    protected static final String UTF8 = "utf-8";
    protected static SharedPreferences mSharedPreferences;

    protected Context context;
    protected char[] SEKRIT;
    static String mObsPwd = null;


    /**
     * To return the instance of obscure prefrences
     *
     * @param context application context
     * @return returns obscure prefrences
     */
    public static ObscuredSharedPreference getInstance(Context context) {
        if (obscured == null) {
            obscured = new ObscuredSharedPreference(context);
        }
        return obscured;
    }

    /**
     * Implementaion of shared prefrence editor
     */
    public class Editor implements SharedPreferences.Editor {
        public SharedPreferences.Editor editor;

        public Editor() {
            editor = mSharedPreferences.edit();
        }

        @Override
        public Editor putString(String key, String value) {
            editor.putString(encrypt(key), encrypt(value));
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            editor.putString(encrypt(key), encrypt(Integer.toString(value)));
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            editor.putString(encrypt(key), encrypt(Long.toString(value)));
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            editor.putString(encrypt(key), encrypt(Float.toString(value)));
            return this;
        }

        @Override
        public synchronized Editor putBoolean(String key, boolean value) {
            editor.putString(encrypt(key), encrypt(Boolean.toString(value)));
            return this;
        }

        @Override
        public Editor remove(String key) {
            editor.remove(encrypt(key));
            return this;
        }

        @Override
        public Editor clear() {
            editor.clear();
            return this;
        }

        @Override
        public void apply() {
            editor.apply();
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            return null;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

    }

    /**
     * @return shared prefrence editor
     */
    @Override
    public Editor edit() {
        return new Editor();
    }

    /**
     * To return the instance of obscured shared prefrence
     *
     * @param context application context  for encrypted shared prefrences
     * @param name    name of prefrence
     * @return returns the instance of obscured shared prefrence
     */
    public static ObscuredSharedPreference getInstance(Context context, String name) {
        if (obscured == null) {
            obscured = new ObscuredSharedPreference(context);
        }
        obscured.getSharedPreferences(name);
        return obscured;
    }

    /**
     * @param context application context
     */
    private ObscuredSharedPreference(Context context) {
        this.context = context;
        String mEncKey = null;
        mEncKey = AppUtils.INSTANCE.getUtilDataOne();
        mObsPwd = mEncKey;
        SEKRIT = mEncKey.toCharArray();
    }

    /**
     * To check the preference is in contains or not
     *
     * @param key key of prefrence
     * @return true or false according to key in prefrence
     */
    @Override
    public boolean contains(String key) {
        String encKey = encrypt(key);
        return mSharedPreferences.contains(encKey);
    }

    /**
     * To decrypt a stored key or value of prefrence
     *
     * @param value encrypted, Base64 encoded text
     * @return returns the decrypted value
     */
    public String decrypt(String value) {
        byte[] bytes;
        try {
            bytes = value != null ? android.util.Base64.decode(value, android.util.Base64.DEFAULT) : new byte[0];
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
            SecretKey key = factory.generateSecret(new PBEKeySpec(SEKRIT));
            Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
            pbeCipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID).getBytes("utf-8"), 20));
            return new String(pbeCipher.doFinal(bytes), "utf-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * To encrypt the value of prefrence
     *
     * @param value value of preference
     * @return return the encrypted value
     */
    public String encrypt(String value) {
        byte[] bytes;
        try {
            bytes = value != null ? value.getBytes("utf-8") : new byte[0];
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
            SecretKey key = factory.generateSecret(new PBEKeySpec(SEKRIT));
            Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
            pbeCipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID).getBytes("utf-8"), 20));
            return new String(android.util.Base64.encode(pbeCipher.doFinal(bytes), android.util.Base64.NO_WRAP), "utf-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return shared prefrences in maps
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public Map<String, ?> getAll() {
        Map<String, ?> map = mSharedPreferences.getAll();
        Map<String, Object> all = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            all.put(decrypt(entry.getKey()), decrypt((String) entry.getValue()));
        }

        return all;
    }

    /**
     * To get value from prefrences for passing key
     *
     * @param key          key of prefrences
     * @param defaultValue default value of prefrences
     * @return actual value of prefrences
     */
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String v = mSharedPreferences.getString(encrypt(key), null);
        return v != null ? Boolean.parseBoolean(decrypt(v)) : defaultValue;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        String v = mSharedPreferences.getString(encrypt(key), null);
        return v != null ? Float.parseFloat(decrypt(v)) : defaultValue;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String v = mSharedPreferences.getString(encrypt(key), null);
        return v != null ? Integer.parseInt(decrypt(v)) : defaultValue;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        String v = mSharedPreferences.getString(encrypt(key), null);
        return v != null ? Long.parseLong(decrypt(v)) : defaultValue;
    }

    /**
     * To get shared prefrences
     *
     * @param name name of shared prefrences
     * @return instance of shared prefrence
     */
    public SharedPreferences getSharedPreferences(String name) {
        String MY_PREFS_NAME = context.getPackageName() + "_preferences_new";
        if (name.equals(MY_PREFS_NAME)) {
            mSharedPreferences = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        } else {
            mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    @Override
    public String getString(String key, String defaultValue) {
        String v = mSharedPreferences.getString(encrypt(key), null);
        return v != null ? decrypt(v) : defaultValue;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defaultValues) {
        return null;
    }

    /**
     * To register shared prefrence on change listner
     *
     * @param listener listener for shared prefrence
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
