/*
 * Wraps one final value, which may be null, behind ValueGetter. toString uses String.valueOf, so a
 * null value prints as "null".
 */
package obfuscated;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class ValueHolder<T> implements ValueGetter<T>, Serializable {
    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    @NotNull
    public String toString() {
        return String.valueOf(getValue());
    }
}
