/*
 * Checks a key against its manager on construction and keeps the key only if the check passes.
 */
package obfuscated;

import java.security.GeneralSecurityException;

public final class KeyTypeChecker extends KeyManagerBase {

    public final KeyData key;

    public static void validate( KeyData key,  KeyManager manager) throws GeneralSecurityException {
        // SYMMETRIC and ASYMMETRIC_PRIVATE fall through to the manager check; any other material
        // type skips it.
        switch (key.getKeyMaterialType()) {
            case SYMMETRIC:
            case ASYMMETRIC_PRIVATE:
                KeyManager.checkKey(manager);
            default:
                return;
        }
    }

    public KeyTypeChecker( KeyData keyData,  KeyManager keyManager) throws GeneralSecurityException {
        validate(keyData, keyManager);
        this.key = keyData;
    }
}
