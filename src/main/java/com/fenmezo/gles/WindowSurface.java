package com.fenmezo.gles;

/**
 * EGL window surface.
 */
public class WindowSurface extends EglSurfaceBase {
}
