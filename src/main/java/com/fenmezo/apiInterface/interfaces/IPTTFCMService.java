/*
 * Empty marker type, used only as the type of an AppInterface field.
 */
package com.fenmezo.apiInterface.interfaces;

public interface IPTTFCMService {
}
