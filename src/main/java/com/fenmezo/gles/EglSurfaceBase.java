package com.fenmezo.gles;

/**
 * Common base for EGL surfaces.
 */
public class EglSurfaceBase {
}
