/*
 * A BaseFeature variant whose isEnabled check always reports false.
 */
package obfuscated;

public class DisabledFeature extends BaseFeature {

  @Override
  public boolean isEnabled() {
    return false;
  }
}
