/*
 * Stand-in for androidx.media3 (media3-transformer / media3-effect / media3-common), which the
 * Maven registry does not serve. There is no transcoding engine behind it: Transformer.start
 * reports the export as failed (ExportException) to the registered listeners, on the looper the
 * Transformer was built on, so the caller falls back to its older compression path.
 */
package androidx.media3.transformer;

import androidx.media3.common.MediaItem;

/** A MediaItem with the effects to apply to it. */
public final class EditedMediaItem {
    final MediaItem mediaItem;
    final Effects effects;

    private EditedMediaItem(MediaItem mediaItem, Effects effects) {
        this.mediaItem = mediaItem;
        this.effects = effects;
    }

    public static final class Builder {
        private final MediaItem mediaItem;
        private Effects effects;

        public Builder(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
        }

        public Builder setEffects(Effects effects) {
            this.effects = effects;
            return this;
        }

        public EditedMediaItem build() {
            return new EditedMediaItem(mediaItem, effects);
        }
    }
}
