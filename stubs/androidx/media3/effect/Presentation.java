/*
 * Stand-in for androidx.media3 (media3-transformer / media3-effect / media3-common), which the
 * Maven registry does not serve. There is no transcoding engine behind it: Transformer.start
 * reports the export as failed (ExportException) to the registered listeners, on the looper the
 * Transformer was built on, so the caller falls back to its older compression path.
 */
package androidx.media3.effect;

/** A video effect that resizes frames to width x height, placed by layout. */
public final class Presentation {
    private final int width;
    private final int height;
    private final int layout;

    private Presentation(int width, int height, int layout) {
        this.width = width;
        this.height = height;
        this.layout = layout;
    }

    public static Presentation createForWidthAndHeight(int width, int height, int layout) {
        return new Presentation(width, height, layout);
    }
}
