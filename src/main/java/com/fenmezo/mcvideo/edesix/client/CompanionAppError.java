package com.fenmezo.mcvideo.edesix.client;

/**
 * Why a live stream could not be started: no network connection to the camera, or the web socket
 * request failed before it opened.
 */
public enum CompanionAppError {
    NOT_CONNECTED,
    REQUEST_FAILED
}
