/*
 * Declares an empty class with no fields, methods or behavior.
 */
package obfuscated;

public class EmptyMarker2 {
}
