/*
 * Keeps the CMAC key bytes for an AES-CMAC keyed function, refusing construction when the fixed
 * FIPS status reports the algorithm as not allowed.
 */
package obfuscated;

import java.security.GeneralSecurityException;

public final class AesCmacFunction implements KeyedFunction {
  public static final FipsMode.Status fipsStatus = FipsMode.Status.ALGORITHM_NOT_FIPS;

  public final CmacKeyBytes keyBytes;

  public AesCmacFunction(CmacKeyBytes keyBytes)
      throws GeneralSecurityException {
    if (!fipsStatus.isAllowed()) {
      throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
    }
    this.keyBytes = keyBytes;
  }
}
