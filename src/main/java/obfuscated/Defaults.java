/*
 * Final class with no fields, methods or constructors of its own.
 */
package obfuscated;

public final class Defaults {
	
}
