/*
 * A static helper that installs the given Factory2 on a LayoutInflater through setFactory2.
 */
package obfuscated;

import android.view.LayoutInflater;

public final class InflaterFactoryInstaller {
    public static void installFactory(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
        inflater.setFactory2(factory);
    }
}
