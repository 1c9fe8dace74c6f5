package com.fenmezo.ptx;

import android.media.AudioManager;

/**
 * Holds the focus listener of the PTX media that currently owns audio focus; AudioPlayer clears it
 * when a voice recording stops.
 */
public class AudioFocusHolder {

    public static AudioFocusHolder instance = null;
    public AudioManager.OnAudioFocusChangeListener focus = null;

    public static synchronized AudioFocusHolder getInstance() {
        if (instance == null) {
            instance = new AudioFocusHolder();
        }
        return instance;
    }

    public void setFocus(AudioManager.OnAudioFocusChangeListener focus) {
        this.focus = focus;
    }
}
