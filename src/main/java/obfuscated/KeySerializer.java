/*
 * Records which Key class and which Serialization class a serializer handles and exposes both
 * through getters. The static create method returns an anonymous subclass built from the two Class
 * objects it receives.
 */
package obfuscated;

public abstract class KeySerializer<KeyT extends Key, SerializationT extends Serialization> {

    public final Class<KeyT> keyClass;
    public final Class<SerializationT> serializationClass;

    public KeySerializer(Class<KeyT> keyClass, Class<SerializationT> serializationClass) {
        this.keyClass = keyClass;
        this.serializationClass = serializationClass;
    }

    public static <KeyT extends Key, SerializationT extends Serialization>
    KeySerializer<KeyT, SerializationT> create(
            b<KeyT, SerializationT> serializer,
            Class<KeyT> sClass,
            Class<SerializationT> pClass) {
        // The empty braces create an anonymous subclass, because KeySerializer is abstract and
        // can't be instantiated directly.
        return new KeySerializer<KeyT, SerializationT>(sClass, pClass) {
        };
    }

    /** @return class of the keys which can be serialized by this KeySerializer */
    public Class<KeyT> getKeyClass() {
        return keyClass;
    }

    /** @return class of serialization this KeySerializer should serialize to */
    public Class<SerializationT> getSerializationClass() {
        return serializationClass;
    }

    public interface b<
            KeyT extends Key,
            SerializationT extends Serialization> {
    }
}
