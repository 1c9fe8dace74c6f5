package obfuscated;

/**
 * Declares no method and carries no data.
 */
public interface Marker2{
    // No methods, just a marker interface
}
