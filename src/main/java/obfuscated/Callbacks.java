package obfuscated;

public interface Callbacks {
    /**
     * Marker type with no members.
     */
    public static interface Listener {
    }
}
