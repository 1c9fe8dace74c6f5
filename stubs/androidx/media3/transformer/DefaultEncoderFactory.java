/*
 * Stand-in for androidx.media3 (media3-transformer / media3-effect / media3-common), which the
 * Maven registry does not serve. There is no transcoding engine behind it: Transformer.start
 * reports the export as failed (ExportException) to the registered listeners, on the looper the
 * Transformer was built on, so the caller falls back to its older compression path.
 */
package androidx.media3.transformer;

import android.content.Context;

/** The encoder factory of a Transformer, with the requested video encoder settings. */
public final class DefaultEncoderFactory {
    final VideoEncoderSettings requestedVideoEncoderSettings;

    private DefaultEncoderFactory(VideoEncoderSettings requestedVideoEncoderSettings) {
        this.requestedVideoEncoderSettings = requestedVideoEncoderSettings;
    }

    public static final class Builder {
        private VideoEncoderSettings requestedVideoEncoderSettings;

        public Builder(Context context) {
        }

        public Builder setRequestedVideoEncoderSettings(VideoEncoderSettings settings) {
            this.requestedVideoEncoderSettings = settings;
            return this;
        }

        public DefaultEncoderFactory build() {
            return new DefaultEncoderFactory(requestedVideoEncoderSettings);
        }
    }
}
