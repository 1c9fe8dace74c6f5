/*
 * Declares no constants or methods, so implementing it adds nothing.
 */
package com.fenmezo.kap.accesory.interfaces;

public interface IAccessoryConstants {
}
