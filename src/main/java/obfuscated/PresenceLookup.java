/*
 * Maps a user id to a PresenceStatus by asking CdeApi for the member's info and reading its icon
 * type.
 */
package obfuscated;

import com.kn.jni.CdeApi;
import com.kn.jni.KN_MemberInfo;
import com.kn.jni.KN_PRESENCE_STATUS;

public class PresenceLookup {

    public static PresenceStatus lookupPresence(String userId) {
        // A null id returns offline without calling CdeApi.
        if (userId == null) {
            return PresenceStatus.ENUM_PRESENCE_OFFLINE;
        }
        try {
            KN_MemberInfo memberInfo = new KN_MemberInfo();
            CdeApi.KN_GetMemberInfo("11111111111", userId, memberInfo, CdeApi.new_KN_ERROR());
            KN_PRESENCE_STATUS presenceStatus = memberInfo.getMembericontype();
            // Only the available and DND icons are mapped. Any other icon type, and any exception
            // from the lookup, falls through to offline.
            if (presenceStatus == KN_PRESENCE_STATUS.KN_ICON_AVAILABLE) {
                return PresenceStatus.ENUM_PRESENCE_AVAILABLE;
            }
            if (presenceStatus == KN_PRESENCE_STATUS.KN_ICON_DND) {
                return PresenceStatus.ENUM_PRESENCE_DND;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PresenceStatus.ENUM_PRESENCE_OFFLINE;
    }
}
