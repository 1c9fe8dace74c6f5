/*
 * Floor-status constants with explicit int codes 0 through 8, read through value or getValue;
 * getAll lists them in code order.
 */
package com.sylenor.enums;

public enum EnumFloorStatus {
	ENUM_UNKNOWN(0),
	ENUM_FLOOR_RELEASED(1),
	ENUM_FLOOR_GRANTED(2),
	ENUM_FLOOR_TAKEN(3),
	ENUM_FLOOR_IDLE(4),
	ENUM_FLOOR_REVOKED(5),
	ENUM_FLOOR_DENIED(6),
	ENUM_FLOOR_REQUESTED(7),
	ENUM_FLOOR_REVOKE_WARNING(8);

    public int value;

    EnumFloorStatus(int value)
    { this.value = value; }

    public static EnumFloorStatus[] getAll()
    {
        // Built anew on each call, so edits to the returned array stay with the caller.
        EnumFloorStatus[] values = { ENUM_UNKNOWN, ENUM_FLOOR_RELEASED, ENUM_FLOOR_GRANTED,
        		ENUM_FLOOR_TAKEN, ENUM_FLOOR_IDLE, ENUM_FLOOR_REVOKED, ENUM_FLOOR_DENIED,
        		ENUM_FLOOR_REQUESTED, ENUM_FLOOR_REVOKE_WARNING };
        return values;
    }

	public int getValue() {
		return value;
	}
}
