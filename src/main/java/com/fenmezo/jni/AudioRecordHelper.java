/*
 * Builds an AudioRecord on the AudioCallbackProcessor task thread while the caller blocks on a
 * latch, then returns the record or null. The task looks up the platform minimum buffer size,
 * raises small values, and builds a privacy-sensitive record with that size. An abandoned flag,
 * read and written only while holding the lock on the result array, lets an interrupted caller and
 * the task agree on which side releases a record created after the caller has stopped waiting.
 */
package com.fenmezo.jni;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.fenmezo.platform.AudioCallbackProcessor;
import com.fenmezo.ui.util.Logger;

import java.util.concurrent.CountDownLatch;

public class AudioRecordHelper
{
    private static final String TAG = "AudioRecordHelper";

    /**
     * Shared across calls; recomputed on every call from that call's rate, channel and format. A
     * failed lookup stores 0.
     */
    public static int minBufferSize = 0;

    @SuppressLint("MissingPermission")
    public static AudioRecord getAudioRecordObject(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSize)
    {
        // A one-element array lets the lambda hand back its result, because captured locals must
        // be effectively final; the same array serves as the lock.
        final AudioRecord[] audioRecordRef = new AudioRecord[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // Set when the caller stops waiting, so a record created afterwards is released.
        final boolean[] abandoned = new boolean[1];

        // On devices whose model string contains this text, the requested source is replaced with
        // VOICE_COMMUNICATION.
        if(Build.MODEL.contains("MSLB-MKZ"))
        {
            audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        }

        // A copy is needed because audioSource may be reassigned above and so cannot be captured
        // by the lambda.
        int finalAudioSource = audioSource;
        AudioCallbackProcessor.Companion.getInstance().submitTask(() ->
        {
            try
            {
                Logger.logInfo(TAG, "Creating AudioRecord with: audioSource=" + finalAudioSource + ", sampleRate=" + sampleRateInHz +
                        ", channelConfig=" + channelConfig + ", audioFormat=" + audioFormat + ", bufferSize=" + bufferSize);

                minBufferSize = getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

                // getMinBufferSize maps platform errors to 0, so this one test covers both
                // failures and nonsensical sizes, and the caller receives null.
                if(minBufferSize <= 0)
                {
                    Logger.logInfo(TAG, "Invalid minBufferSize: " + minBufferSize);
                    audioRecordRef[0] = null;
                    return;
                }

                // Enforce a larger minimum buffer size
                if (minBufferSize <= 4096) minBufferSize = 6144;

                // The raised size is stored back into the static field: a 3840-byte minimum
                // becomes 6144 for this call, while 4100 stays. The bufferSize
                // argument is only logged, never used for sizing.
                AudioFormat format = new AudioFormat.Builder()
                        .setEncoding(audioFormat)
                        .setSampleRate(sampleRateInHz)
                        .setChannelMask(channelConfig)
                        .build();

                // new api for audiorecord
                AudioRecord audioRecord = new AudioRecord.Builder()
                        .setAudioSource(finalAudioSource)
                        .setAudioFormat(format)
                        .setBufferSizeInBytes(minBufferSize)
                        .setPrivacySensitive(true)
                        .build();

                // A record that fails to initialize is released here and never published, so the
                // caller receives null.
                if(audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
                {
                    Logger.logInfo(TAG, "AudioRecord successfully created.");
                    // Whichever of the task and the interrupted caller takes this lock first, the
                    // record ends up either handed to the caller or released.
                    synchronized (audioRecordRef)
                    {
                        if (abandoned[0])
                        {
                            audioRecord.release();
                        }
                        else
                        {
                            audioRecordRef[0] = audioRecord;
                        }
                    }
                }
                else
                {
                    Logger.logInfo(TAG, "AudioRecord initialization failed.");
                    audioRecord.release();
                }
            }
            catch (Exception e)
            {
                // Any exception leaves the result null; the finally block still opens the latch.
                Logger.logInfo(TAG, "Exception creating AudioRecord: " + e.getMessage());
            }
            finally
            {
                // Without this, an exception path would leave the caller blocked in await forever.
                latch.countDown(); // This must always be called
            }
        });

        try
        {
            // Wait for the task to complete
            latch.await();
        }
        catch (InterruptedException e)
        {
            Logger.logInfo(TAG, "Thread interrupted while creating AudioRecord: " + e.getMessage());
            // Restores the interrupt status so code further up the stack can still see it.
            Thread.currentThread().interrupt();
            // Return null to indicate failure, as we could not wait.
            synchronized (audioRecordRef)
            {
                abandoned[0] = true;
                // If the task stored a record before this point, it is released here; if the task
                // finishes later, it sees the flag and releases its own record.
                if (audioRecordRef[0] != null)
                {
                    audioRecordRef[0].release();
                }
                audioRecordRef[0] = null;
            }
        }

        // The latch's countDown/await pairing makes the task's write visible here; the result is
        // null after any failure or interrupt.
        return audioRecordRef[0];
    }

    /**
     * Wraps AudioRecord.getMinBufferSize and turns ERROR and ERROR_BAD_VALUE into 0, so callers
     * only need to test for a value at or below 0.
     */
    public static int getMinBufferSize(int sampleRate, int channelConfig, int encoding)
    {
        int result = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding);

        if (result == AudioRecord.ERROR || result == AudioRecord.ERROR_BAD_VALUE)
        {
            Logger.logIfTraceEnabled(TAG, "getMinBufferSize failed with result: " + result);
            return 0;
        }

        Logger.logInfo(TAG, "Calculated min buffer size: " + result);
        return result;
    }
}
