/*
 * Four update callbacks of the same shape, each taking an index and a float strength.
 */
package obfuscated;

public interface ValueListener {
    void updateFirst(int idx, float strength);

    void updateSecond(int idx, float strength);
    void updateThird(int idx, float strength);
    void updateFourth(int idx, float strength);
}
