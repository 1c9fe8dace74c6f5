/*
 * Holds one call entry as public mutable fields with no logic; every field without a starting
 * value is null, and timestamp is 0.
 */
package com.fenmezo.internal;

import com.sylenor.enums.EnumCallType;
import com.fenmezo.api.EnumCallDirection;

import org.json.JSONObject;

/**
 * Plain call entry data: the fields PocCallEntry reads and sets. Direction starts unknown.
 */
public class PocCallEntryHolder
{
	public EnumCallType callType = null;
	public String callerName = null;
	public String callId = null;
	public JSONObject extraData = null;
	public String callTitle = null;
	public String callNote = null;
	public EnumCallDirection callDirection = EnumCallDirection.ENUM_DIR_UNKNOWN;
	public String status = null;
	public String region = null;
	public String description = null;
	public String location = null;
	public String groupId = null;
	/**
	 * Primitive, so an unset timestamp reads 0, not null.
	 */
	public long timestamp;
}
