/*
 * Names five outcomes a speech event can end with.
 */
package obfuscated;

public enum SpeechEventResult {
    ENUM_EVENT_SUCCESS, ENUM_EVENT_FAILURE, ENUM_MANUAL_INPUT, ENUM_UI_NOT_READY, ENUM_NOT_APPLICABLE;
}
