/*
 * Marker type with no methods, the declared type of an AppInterface field.
 */
package com.fenmezo.apiInterface.interfaces;

public interface IAppDistribution {
}
