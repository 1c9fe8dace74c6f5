/*
 * Empty interface; implementing it adds no methods.
 */
package obfuscated;

public interface Marker4 {
}
