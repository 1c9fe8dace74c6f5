/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package obfuscated;

public class PlaceholderClass
{
}
