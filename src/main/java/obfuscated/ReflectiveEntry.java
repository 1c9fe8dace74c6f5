/*
 * Adds nothing to ReflectiveBase; the constructor passes all five arguments through unchanged.
 */
package obfuscated;

public class ReflectiveEntry extends ReflectiveBase {
    public ReflectiveEntry(Object caller, Class trackedCls, String errorEvent, String moduleName, int lineNumber) {
        super(caller, trackedCls, errorEvent, moduleName, lineNumber);
    }
}
