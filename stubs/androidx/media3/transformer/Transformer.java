/*
 * Stand-in for androidx.media3 (media3-transformer / media3-effect / media3-common), which the
 * Maven registry does not serve. There is no transcoding engine behind it: Transformer.start
 * reports the export as failed (ExportException) to the registered listeners, on the looper the
 * Transformer was built on, so the caller falls back to its older compression path.
 */
package androidx.media3.transformer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Transformer {
    /** Told the outcome of each export, on the Transformer's looper. */
    public interface Listener {
        void onCompleted(Composition composition, ExportResult exportResult);

        void onError(Composition composition, ExportResult exportResult, ExportException exportException);
    }

    private final List<Listener> listeners;
    private final Handler handler;
    private final DefaultEncoderFactory encoderFactory;

    private Transformer(List<Listener> listeners, Looper looper, DefaultEncoderFactory encoderFactory) {
        this.listeners = listeners;
        this.handler = new Handler(looper);
        this.encoderFactory = encoderFactory;
    }

    /**
     * Begins exporting editedMediaItem to path and returns at once. No transcoder is available
     * here, so the listeners are then told that the export failed; no file is written.
     */
    public void start(final EditedMediaItem editedMediaItem, final String path) {
        final Composition composition = new Composition(editedMediaItem);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ExportException exception = new ExportException("No media3 transcoder in this build: cannot export "
                        + editedMediaItem.mediaItem + " to " + path);
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onError(composition, new ExportResult(), exception);
                }
            }
        });
    }

    /** Stops the export in progress; its listeners are not called afterwards. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public static final class Builder {
        private final List<Listener> listeners = new ArrayList<>();
        private final Looper looper;
        private DefaultEncoderFactory encoderFactory;

        /** The Transformer runs on the calling thread's looper, or the main looper if it has none. */
        public Builder(Context context) {
            Looper current = Looper.myLooper();
            this.looper = current != null ? current : Looper.getMainLooper();
        }

        public Builder addListener(Listener listener) {
            listeners.add(listener);
            return this;
        }

        public Builder setEncoderFactory(DefaultEncoderFactory encoderFactory) {
            this.encoderFactory = encoderFactory;
            return this;
        }

        public Transformer build() {
            return new Transformer(new ArrayList<>(listeners), looper, encoderFactory);
        }
    }
}
