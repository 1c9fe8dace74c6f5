/*
 * Empty abstract type pairing a MessageBase-bounded containing type with a value type.
 */
package obfuscated;

public abstract class TypedDescriptor<ContainingType extends MessageBase,Type> {
}
