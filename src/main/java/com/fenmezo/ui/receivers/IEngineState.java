/*
 * Declares an empty interface with no methods or constants, so implementing it adds no behaviour.
 */
package com.fenmezo.ui.receivers;

public interface IEngineState
{

}
