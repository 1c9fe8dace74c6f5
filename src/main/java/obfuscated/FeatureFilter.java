/*
 * Abstract API task, built with a type code, whose subclasses decide for each connection entry
 * whether it matches and which features it requires.
 */
package obfuscated;

import com.google.android.gms.common.Feature;

public abstract class FeatureFilter extends ApiTask {
    public FeatureFilter(int type) {
        super(type);
    }

    public abstract boolean matches(ConnectionEntry entry);

    public abstract Feature[] getRequiredFeatures(ConnectionEntry entry);
}
