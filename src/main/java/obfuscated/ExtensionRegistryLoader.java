package obfuscated;

import java.lang.reflect.Method;

public final class ExtensionRegistryLoader {

  /**
   * Resolved once at class load; null when the registry class is absent, which makes every lookup
   * below return null.
   */
  public static final Class<?> registryClass = loadRegistryClass();

  /**
   * Returns the empty registry of the full registry class, or
   * {@link BaseExtensionRegistry#EMPTY} when that is not available.
   */
  public static BaseExtensionRegistry getRegistry() {
    // Falls back to EMPTY whenever the method is missing, fails or returns null.
    BaseExtensionRegistry registry =
        invokeStaticRegistryMethod("getEmptyRegistry");
    return registry != null
        ? registry : BaseExtensionRegistry.EMPTY;
  }

  /** Finds and invokes the specified static method on the full registry class. */
  public static final BaseExtensionRegistry invokeStaticRegistryMethod(
      String methodName) {
    if (registryClass == null) {
      return null;
    }

    // Any reflection failure, including a wrong return type in the cast, becomes a null result
    // rather than an exception.
    try {
      Method method = registryClass.getDeclaredMethod(methodName);
      return (BaseExtensionRegistry)
          method.invoke(null /* static */);

    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Returns the full ExtensionRegistry class if present on the classpath. <code>null
   * </code>
   * is returned otherwise.
   */
  public static Class<?> loadRegistryClass() {
    try {
      return Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionRegistry");

    } catch (ClassNotFoundException e) {

      // Ignore and return null instead.
      return null;
    }
  }
}
