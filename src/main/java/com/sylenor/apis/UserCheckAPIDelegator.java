package com.sylenor.apis;

/**
 * Base of CCFUserCheckDerivedAPIDelegator; the user check calls are implemented by the derived
 * delegator.
 */
public class UserCheckAPIDelegator {

    public UserCheckAPIDelegator() {
    }

    /**
     * The flag only selects this constructor for the derived delegator.
     */
    public UserCheckAPIDelegator(boolean isDerived) {
    }
}
