/*
 * Abstract closeable Dispatcher identified by a shared Key, which names Dispatcher.KEY as its base
 * and uses ResourceCaster to narrow a context element to Resource.
 */
package obfuscated;

import java.io.Closeable;

import org.jetbrains.annotations.NotNull;

public abstract class Resource extends Dispatcher implements Closeable {
    @NotNull
    public final static Resource.Key KEY =
            new Resource.Key(null);

    public static final class Key extends ElementKey<Dispatcher, Resource> {
        public Key() {
            super(Dispatcher.KEY, ResourceCaster.INSTANCE);
        }

        public Key(ConstructorMarker marker) {
            this();
        }
    }
}
