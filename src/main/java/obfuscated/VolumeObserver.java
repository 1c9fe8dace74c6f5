/*
 * Abstract type whose nested listener is called back with the VolumeObserver instance.
 */
package obfuscated;

public abstract class VolumeObserver {
    public abstract static class VolumeListener {
        public abstract void onVolumeChanged(final VolumeObserver volumeObserver);
    }
}
