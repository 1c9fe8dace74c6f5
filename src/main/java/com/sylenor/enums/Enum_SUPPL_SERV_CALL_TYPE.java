/*
 * Gives the native supplementary-service call types a Java-side enum. fromKn turns a native
 * constant into the constant with the matching suffix here, one to one across the eight cases it
 * lists. getAll hands out every constant in declaration order, so the last entry of its result is
 * the MAX value.
 */
package com.sylenor.enums;

import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;

public enum Enum_SUPPL_SERV_CALL_TYPE {

	/** Emergency call type */
	ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY,

	/** Local ambient call type */
	ENUM_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT,

	/** Remote ambient call type */
	ENUM_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT,

	/** Ambient call type */
	ENUM_SUPPL_SERV_CALL_TYPE_AMBIENT,

	/** Discrete call type */
	ENUM_SUPPL_SERV_CALL_TYPE_DISCRETE,

	/** Local ambient rejoin call type */
	ENUM_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN,

	/** Remote ambient rejoin call type */
	ENUM_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN,

	/** Maximum call type */
	ENUM_SUPPL_SERV_CALL_TYPE_MAX;

	/**
	 * Builds a new array on every call, so changing the returned array does not affect later
	 * calls.
	 */
	public static Enum_SUPPL_SERV_CALL_TYPE[] getAll() {
		return (new Enum_SUPPL_SERV_CALL_TYPE[] {
				ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY,
				ENUM_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT,
				ENUM_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT,
				ENUM_SUPPL_SERV_CALL_TYPE_AMBIENT,
				ENUM_SUPPL_SERV_CALL_TYPE_DISCRETE,
				ENUM_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN,
				ENUM_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN,
				ENUM_SUPPL_SERV_CALL_TYPE_MAX });
	}

	/**
	 * The switch needs a non-null argument, because switching on a null enum reference throws
	 * NullPointerException before any case is tested.
	 */
	public static Enum_SUPPL_SERV_CALL_TYPE fromKn(KN_SUPPL_SERV_CALL_TYPE type) {
		switch (type) {
		case KN_SUPPL_SERV_CALL_TYPE_EMERGENCY:
			return ENUM_SUPPL_SERV_CALL_TYPE_EMERGENCY;
		case KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT:
			return ENUM_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT;
		case KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT:
			return ENUM_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT;
		case KN_SUPPL_SERV_CALL_TYPE_AMBIENT:
			return ENUM_SUPPL_SERV_CALL_TYPE_AMBIENT;
		case KN_SUPPL_SERV_CALL_TYPE_DISCRETE:
			return ENUM_SUPPL_SERV_CALL_TYPE_DISCRETE;
		case KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN:
			return ENUM_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN;
		case KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN:
			return ENUM_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN;
		case KN_SUPPL_SERV_CALL_TYPE_MAX:
			return ENUM_SUPPL_SERV_CALL_TYPE_MAX;
		}
		// Reached only for a native constant outside the eight cases above, so callers must be
		// ready for a null result.
		return null;
	}
}
