/*
 * Factory contract producing a typed ServiceInstance for a requested class.
 */
package obfuscated;

public interface ServiceFactory {
    <T> ServiceInstance<T> create(Class<T> cls);
}
