/*
 * Persists a keyset by serializing it to bytes, encoding them with ByteEncoder and storing the
 * string under keysetName in SharedPreferences. It uses the default preferences when prefFileName
 * is null and the named private file otherwise. The same editor serves every write, and each write
 * replaces the earlier value for that key.
 */
package obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;

public final class SharedPrefsKeysetWriter implements KeysetOutput {
    public final SharedPreferences.Editor editor;
    public final String keysetName;

    public SharedPrefsKeysetWriter(Context context, String keysetName, String prefFileName) {
        if (keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        this.keysetName = keysetName;
        context = context.getApplicationContext();
        if (prefFileName == null) {
            this.editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        } else {
            this.editor = context.getSharedPreferences(prefFileName, 0).edit();
        }
    }

    @Override
    public final void write(KeysetRecord keyset) throws IOException {
        // commit writes synchronously and returns false on failure, which becomes an IOException,
        // so a write that returns normally has been stored.
        if (!this.editor.putString(this.keysetName, ByteEncoder.encode(keyset.toByteArray())).commit()) {
            throw new IOException("Failed to write to SharedPreferences");
        }
    }

    @Override
    public final void write(KeysetBundle keyset) throws IOException {
        if (!this.editor.putString(this.keysetName, ByteEncoder.encode(keyset.toByteArray())).commit()) {
            throw new IOException("Failed to write to SharedPreferences");
        }
    }
}
