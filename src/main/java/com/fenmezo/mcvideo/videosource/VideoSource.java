/*
 * Holds one video source's name, connection state and active flag. The name serves as both
 * friendly name and id, and two sources are equal when they are the same object, or are of the
 * same class with equal ids.
 */
package com.fenmezo.mcvideo.videosource;

import androidx.annotation.Nullable;

import java.util.Objects;

public class VideoSource {
    private static final String TAG  = "VideoSource";
    public enum ConnectionState {
        DISCONNECTED,
        CONNECTED
    };
    public ConnectionState mState;
    public boolean isActive;
    private final String mName;
    public VideoSource(String name, ConnectionState initState) {
        mName= name;
        mState = initState;
        isActive = false;
    }
    @Override
    public boolean equals(@Nullable Object obj) {
        if (super.equals(obj))
            return true;
        else if (obj != null) {
            if (getClass() != obj.getClass())
                return false;
            // Ids are compared with Objects.equals, so two sources of the same class whose names
            // are both null also count as equal.
            return Objects.equals(((VideoSource) obj).getId(), this.getId());
        }
        return false;
    }
    public String getFriendlyName() {
        return mName;
    }//currently friendly name and id are same

    public String getId() {
        return mName;
    }
    public void setActive(boolean value) {
        isActive = value;
    }
}
