/*
 * Timer-source constants with no explicit codes; getAll returns a new array ordered by ordinal.
 */
package com.sylenor.enums;

public enum EnumForTimers {
	ENUM_TIMER_FROM_CDE,
	ENUM_TIMER_FROM_PLT,
	ENUM_TIMER_FROM_UI;
	
	public static EnumForTimers[] getAll()
    {
        EnumForTimers[] values = { ENUM_TIMER_FROM_CDE, ENUM_TIMER_FROM_PLT, ENUM_TIMER_FROM_UI};
        return values;
    }
}
