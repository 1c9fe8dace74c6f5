/*
 * Builds an AudioTrack on the AudioCallbackProcessor task thread while the caller blocks on a
 * latch, optionally applying a volume scaled from a percentage gain. A buffer size at or below 0
 * falls back to the platform minimum. The result is held in an AtomicReference, and an
 * AtomicBoolean marks a caller that was interrupted. Both sides claim the track with getAndSet, so
 * a track published after the caller gave up is released by exactly one of them.
 */
package com.fenmezo.jni;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.fenmezo.platform.AudioCallbackProcessor;
import com.fenmezo.ui.util.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class AudioTrackHelper
{
    private static final String TAG = "AudioTrackHelper";

    /**
     * A gain from 0 to 100 scales the maximum volume linearly: if getMaxVolume returns 1.0, a gain
     * of 25 gives 0.25. Any value outside that range, including NaN, which fails both comparisons,
     * keeps the full maximum.
     */
    public static void applyVolume(AudioTrack audioTrack, float gain)
    {
        try
        {
            float maxVolume = AudioTrack.getMaxVolume();
            float volumeToSet = maxVolume;

            if(gain >= 0 && gain <= 100)
            {
                float gainRatio = gain / 100f;

                volumeToSet = maxVolume * gainRatio;
            }

            audioTrack.setVolume(volumeToSet);
            Logger.logInfo(TAG, "Volume set to " + volumeToSet + " based on " + gain + "% gain.");
        }
        catch (Exception e)
        {
            // A volume failure is only logged; the track is still returned.
            Logger.logInfo(TAG, "Failed to set volume: " + e.getMessage());
        }
    }

    public static AudioTrack createAudioTrack(int sampleRateInHz, int channelConfig, int audioFormat, int usage, int contentType, int bufferSizeInBytes, int mode,
                    boolean setVolume, float gain)
    {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<AudioTrack> resultAudioTrack = new AtomicReference<>(null);
        final AtomicBoolean abandoned = new AtomicBoolean(false);

            AudioCallbackProcessor.Companion.getInstance().submitTask(() ->
            {
                // A local copy, because the requested size may be replaced by the minimum below.
                int bufferSize = bufferSizeInBytes;
                try
                {
                    Logger.logInfo(TAG, "Creating AudioTrack with sampleRate=" + sampleRateInHz + ", channelMask=" + channelConfig +
                            ", encoding=" + audioFormat + ", usageType=" + usage + ", contentType=" + contentType +
                            ", bufferSize=" + bufferSize + ", transferMode=" + mode + ", setVolume=" + setVolume + ", gain=" + gain);

                    AudioAttributes attributes = new AudioAttributes.Builder()
                            .setUsage(usage)
                            .setContentType(contentType)
                            .build();

                    AudioFormat format = new AudioFormat.Builder()
                            .setSampleRate(sampleRateInHz)
                            .setEncoding(audioFormat)
                            .setChannelMask(channelConfig)
                            .build();

                    // A positive requested size is used as given, even if it is below the platform
                    // minimum; only values at or below 0 fall back.
                    if(bufferSize <= 0)
                    {
                        bufferSize = getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
                    }

                    // The fallback returns 0 on a platform error, so this check catches a failed
                    // lookup as well as an invalid request.
                    if(bufferSize <= 0)
                    {
                        Logger.logInfo(TAG, "Invalid or failed buffer size. Cannot create AudioTrack.");
                        resultAudioTrack.set(null);
                        return;
                    }

                    AudioTrack audioTrack = new AudioTrack.Builder()
                            .setAudioAttributes(attributes)
                            .setAudioFormat(format)
                            .setBufferSizeInBytes(bufferSize)
                            .setTransferMode(mode)
                            .build();

                    if(audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
                    {
                        // Volume is applied before the track is published, so the caller receives
                        // a track already set to the requested level.
                        if(setVolume)
                        {
                            applyVolume(audioTrack, gain);
                        }

                        resultAudioTrack.set(audioTrack);
                        // The track is published first and the flag read afterwards. If the caller
                        // gave up in between, one getAndSet wins, and only the side that received
                        // the non-null track releases it.
                        if(abandoned.get())
                        {
                            AudioTrack unclaimed = resultAudioTrack.getAndSet(null);
                            if(unclaimed != null)
                            {
                                unclaimed.release();
                            }
                        }
                    }
                    else
                    {
                        Logger.logInfo(TAG, "AudioTrack failed to initialize.");
                        // A track that fails to initialize is released, and the caller receives
                        // null.
                        audioTrack.release();
                        resultAudioTrack.set(null);
                    }
                }
                catch (Exception e)
                {
                    Logger.logInfo(TAG, "Exception while creating AudioTrack: " + e.getMessage());
                    resultAudioTrack.set(null);
                }
                finally
                {
                    latch.countDown(); // ensures that await() does not block forever
                }
            });

        try
        {
            // Wait for the async task to complete
            latch.await();
        }
        catch (InterruptedException e)
        {
            Logger.logInfo(TAG, "Interrupted while waiting for AudioTrack creation: " + e.getMessage());
            Thread.currentThread().interrupt();
            // The flag is set before the result is taken, so a task that publishes after this line
            // sees the flag and releases its own track.
            abandoned.set(true);
            AudioTrack pending = resultAudioTrack.getAndSet(null);
            if(pending != null)
            {
                pending.release();
            }
            // An interrupted caller always receives null, even if a track had been created; that
            // track is released above.
            return null;
        }

        // The latch makes the task's write visible here; the value is null after any failure.
        return resultAudioTrack.get();
    }

    /**
     * Wraps AudioTrack.getMinBufferSize and maps ERROR and ERROR_BAD_VALUE to 0, which
     * createAudioTrack treats as a failure.
     */
    public static int getMinBufferSize(int sampleRate, int channelMask, int encoding)
    {
        int result = AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding);

        if (result == AudioTrack.ERROR || result == AudioTrack.ERROR_BAD_VALUE)
        {
            Logger.logInfo(TAG, "getMinBufferSize failed with result: " + result);
            return 0;
        }

        Logger.logInfo(TAG, "Calculated min buffer size: " + result);
        return result;
    }
}
