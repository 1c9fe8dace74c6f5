/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package com.fenmezo.kap.accessory;

public class AccessoryEventStateMachine {
}
