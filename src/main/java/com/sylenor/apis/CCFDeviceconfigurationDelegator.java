/*
 * Declares an empty class with no fields or methods.
 */
package com.sylenor.apis;

public class CCFDeviceconfigurationDelegator {

}
