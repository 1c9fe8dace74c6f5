/*
 * Holds a non-null string whose toString wraps it in angle brackets, so "a" prints as "<a>".
 */
package obfuscated;

import org.jetbrains.annotations.NotNull;

public final class BracketedString {
    @NotNull
    public final String value;

    public BracketedString(@NotNull String value) {
        this.value = value;
    }

    @Override
    @NotNull
    public String toString() {
        return '<' + this.value + '>';
    }
}
