/*
 * Lists the app events for screen on, screen off, foreground and background.
 */
package obfuscated;

public enum AppEvent {
    ENUM_EVENT_APP_SCREEN_ON,
    ENUM_EVENT_APP_SCREEN_OFF,
    ENUM_EVENT_APP_FOREGROUND,
    ENUM_EVENT_APP_BACKGROUND
}
