/*
 * A final, memberless class, usable only as a type.
 */
package obfuscated;

public final class EmptyMarker
{
}
