/*
 * Marker type that the reflectively loaded test framework manager is cast to.
 */
package com.fenmezo.apiInterface.interfaces;

public interface ITestFrameworkManager {
}
