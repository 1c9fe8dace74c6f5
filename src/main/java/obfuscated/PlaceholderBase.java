/*
 * Declares an empty, non-final class that other classes can extend.
 */
package obfuscated;

public class PlaceholderBase {}
