/*
 * Wraps platform user info built from a package name, pid and uid, or from a RemoteUserInfo, so
 * that equality and hashing defer entirely to the wrapped object.
 */
package obfuscated;

import android.media.session.MediaSessionManager;

public final class MediaSessionUser {
    public UserInfo impl;

    public MediaSessionUser(String packageName, int pid, int uid) {
        this.impl = new PlatformUserInfo(packageName, pid, uid);
    }

    public MediaSessionUser(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.impl = new PlatformUserInfo(remoteUserInfo);
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        // Null and objects of other types return false here.
        if(!(object instanceof MediaSessionUser)) {
            return false;
        }
        return this.impl.equals(((MediaSessionUser)object).impl);
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }
}
