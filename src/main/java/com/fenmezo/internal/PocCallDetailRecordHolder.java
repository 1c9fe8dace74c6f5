/*
 * Holds one call record: direction, call type, peer, and start, end and duration times, with
 * unknown direction as the default.
 */
package com.fenmezo.internal;

import com.sylenor.enums.EnumCallType;
import com.fenmezo.api.EnumCallDirection;

public class PocCallDetailRecordHolder
{
	public EnumCallDirection direction = EnumCallDirection.ENUM_DIR_UNKNOWN;
	public EnumCallType callType = EnumCallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
	public String peer = null;
	public long startTime;
	public long endTime;
	public long duration;


}
