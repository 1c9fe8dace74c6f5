/*
 * Declares an empty generic type with parameter D and no members of its own.
 */
package obfuscated;

public class Box2<D> {
}
