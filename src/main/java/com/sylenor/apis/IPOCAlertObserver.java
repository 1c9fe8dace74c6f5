/*
 * Declares no methods, so it acts only as a marker type.
 */
package com.sylenor.apis;

public interface IPOCAlertObserver {
}
