package obfuscated;

public class ColorAvatar {
    public static ColorAvatar instance;
    /**
     * Zero until setLastTime is called.
     */
    public long lastTime = 0;
    public int state = 0;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ColorAvatar getInstance() {
        if (instance == null) {
            instance = new ColorAvatar();
        }
        return instance;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getState() {
        return this.state;
    }
}
