/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package obfuscated;

public interface SimpleCallback {
    public void invoke2();
}
