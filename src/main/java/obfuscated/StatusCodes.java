/*
 * Static helpers: two forward a count read and a value write to the SkManager singleton, and the
 * rest return the fixed ints -1, 3, 4 and 5.
 */
package obfuscated;

public class StatusCodes {
    public static int getSkCount() {
        return SkManager.getInstance().getCount();
    }

    public static int getModeThree() {
        return 3;
    }

    public static void setSkValue(int i) {
        SkManager.getInstance().setValue(i);
    }

    public static int getDefaultNone() {
        return -1;
    }

    public static int getModeFour() {
        return 4;
    }

    public static int getModeFive() {
        return 5;
    }
}
