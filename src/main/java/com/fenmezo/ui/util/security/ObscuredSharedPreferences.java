/*
 * Hands out two SharedPreferences stores: an encrypted one opened through
 * EncryptedSharedPreferences, and an obscured one loaded by reflection. Each store is kept in a
 * static field, and the obscured one is built once and then reused.
 */
package com.fenmezo.ui.util.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmezo.api.interfaces.IObscuredSharedPref;
import com.fenmezo.ui.util.EncryptedPref.EncryptedSharedPreferences;
import com.fenmezo.ui.util.Logger;

import java.lang.reflect.Method;

@SuppressWarnings("unused")
public class ObscuredSharedPreferences {

	public static SharedPreferences encryptedPrefs = null;
	public static SharedPreferences obscuredPrefs= null;

	/**
	 * The file opened is always the package name plus "_encrypted_pref", and the static field is
	 * refreshed on every call.
	 */
	public  static SharedPreferences getEncryptedPreferences(Context ctx, String filename) {
		String encrypted_filename = ctx.getPackageName() + "_encrypted_pref";
		EncryptedSharedPreferences encryptsharePreferences = 	EncryptedSharedPreferences.getInstance();

		encryptedPrefs = encryptsharePreferences.getSharedPreferences(ctx, encrypted_filename);
		return encryptedPrefs;
	}

	public  static SharedPreferences getObscuredPreferences(Context ctx, String filename, boolean isObfuscatedFile) {

		// Only the first successful call builds the instance; later calls return it whatever ctx,
		// filename or flag they pass.
		if( obscuredPrefs == null){
		try {
			// The class is looked up by name at run time and its static getInstance(Context,
			// String) is invoked; invoke ignores the receiver for a static method.
			Class<?> classType = Class.forName("com.fenmezo.ui.util.ObscuredPref.ObscuredSharedPreference");

			Method method = classType.getDeclaredMethod(
					"getInstance", new Class[] {Context.class, String.class });

			// The result must implement both IObscuredSharedPref and SharedPreferences. A failed
			// lookup, invocation or cast is caught below and leaves the field null, so the next
			// call tries again.
			obscuredPrefs = (SharedPreferences) (IObscuredSharedPref) method.invoke(classType, new Object[] {ctx, filename });

		} catch(Exception e) {
			Logger.log("TAG", "Exception:"+e.getMessage());
			e.printStackTrace();
		}
		}
		return obscuredPrefs;
	}

 }
