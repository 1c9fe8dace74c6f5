/*
 * Abstract API handle whose subclasses supply an account object and a settings object.
 */
package obfuscated;

public abstract class Connection extends ApiHandle {
    public abstract AccountInfo getAccount();

    public abstract SettingsInfo getSettings();
}
