/*
 * Lazily created shared object that passes an AlertHandler on to
 * UIController.getEventDispatcher().
 */
package obfuscated;

public class SettingsBridge {
    public static SettingsBridge instance;

    public static SettingsBridge getInstance() {
        if (instance == null) {
            instance = new SettingsBridge();
        }
        return instance;
    }

    public void applyConfig(AlertHandler config) {
        UIController.getEventDispatcher().applyConfig(config);
    }
}
