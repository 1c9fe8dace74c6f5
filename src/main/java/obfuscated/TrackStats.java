/*
 * Mutable holder for first, last and peak long values plus an int mode, all starting at 0; setters
 * store values as given without comparing them, so the caller keeps them consistent.
 */
package obfuscated;

public class TrackStats {
    public long firstValue = 0;
    public long lastValue = 0;
    public long peakValue = 0;
    public int mode = 0;

    public long getLastValue() {
        return lastValue;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLastValue(long value) {
        this.lastValue = value;
    }

    public long getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(long firstValue) {
        this.firstValue = firstValue;
    }

    public int getMode() {
        return mode;
    }

    public void setPeakValue(long peakValue) {
        this.peakValue = peakValue;
    }

    public long getPeakValue() {
        return peakValue;
    }
}
