/*
 * Subclass of BaseSubLcdNotifier that adds no members, so it behaves exactly like its parent.
 */
package obfuscated;

public class DefaultSubLcdNotifier extends BaseSubLcdNotifier {

}
