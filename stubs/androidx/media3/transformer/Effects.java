/*
 * Stand-in for androidx.media3 (media3-transformer / media3-effect / media3-common), which the
 * Maven registry does not serve. There is no transcoding engine behind it: Transformer.start
 * reports the export as failed (ExportException) to the registered listeners, on the looper the
 * Transformer was built on, so the caller falls back to its older compression path.
 */
package androidx.media3.transformer;

import java.util.List;

/** The audio processors and video effects applied to one EditedMediaItem. */
public final class Effects {
    final List<?> audioProcessors;
    final List<?> videoEffects;

    public Effects(List<?> audioProcessors, List<?> videoEffects) {
        this.audioProcessors = audioProcessors;
        this.videoEffects = videoEffects;
    }
}
