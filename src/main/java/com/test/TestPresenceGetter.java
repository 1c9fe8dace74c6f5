/*
 * Looks up one member's presence icon through CdeApi and maps it to EnumPresence: the available
 * icon gives available, the DND icon gives DND, and any other icon gives offline. A null number or
 * any exception also gives offline, so callers never get null.
 */
package com.test;

import com.sylenor.enums.EnumPresence;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_MemberInfo;
import com.kn.jni.KN_PRESENCE_STATUS;

public class TestPresenceGetter
{
    public static EnumPresence getPresence(final String phoneno)
    {
        if (phoneno == null)
            return EnumPresence.ENUM_PRESENCE_OFFLINE;
        try
        {
            final KN_MemberInfo memberInfo = new KN_MemberInfo();
            // Fills memberInfo in place, and the outcome is judged afterwards only from its icon
            // type.
            CdeApi.KN_GetMemberInfo("11111111111", phoneno, memberInfo, CdeApi.new_KN_ERROR());
            final KN_PRESENCE_STATUS imageType = memberInfo.getMembericontype();
            if (imageType == KN_PRESENCE_STATUS.KN_ICON_AVAILABLE)
            {

                return EnumPresence.ENUM_PRESENCE_AVAILABLE;
            } else if (imageType == KN_PRESENCE_STATUS.KN_ICON_DND)
            {
                return EnumPresence.ENUM_PRESENCE_DND;
            }
            return EnumPresence.ENUM_PRESENCE_OFFLINE;
        } catch (final Exception exception)
        {
            exception.printStackTrace();
            return EnumPresence.ENUM_PRESENCE_OFFLINE;
        }
    }
}
