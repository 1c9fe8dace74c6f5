package obfuscated;

import android.graphics.Color;

/**
 * Utility class for some color manipulation methods.
 */

public final class ColorUtils {

    /**
     * Convert a color to Y (luminance)
     * @param color
     * @return float
     */
    public static float colorToY(int color) {
        // Channels are linearised before the matrix, because the Y row applies only to linear
        // light.
        float r = channelToLinear(Color.red(color));
        float g = channelToLinear(Color.green(color));
        float b = channelToLinear(Color.blue(color));
        // Row 1 of xyzMatrix holds the Y weights; e.g. white gives 100 * (0.2126 + 0.7152 +
        // 0.0722) = 100.
        float[] ans = xyzMatrix[1];
        float y = r * ans[0] + g * ans[1] + b * ans[2];
        return y;
    }

    /**
     * Convert a color to X, Y and Z
     * @param color
     * @return float[]
     */
    public static float[] colorToXyz(int color) {
        float r = channelToLinear(Color.red(color));
        float g = channelToLinear(Color.green(color));
        float b = channelToLinear(Color.blue(color));
        float[][] matrix = xyzMatrix;
        float[] row0 = matrix[0];
        float x = row0[0] * r + row0[1] * g + row0[2] * b;
        float[] row1 = matrix[1];
        float y = row1[0] * r + row1[1] * g + row1[2] * b;
        float[] row2 = matrix[2];
        return new float[] {x, y, r * row2[0] + g * row2[1] + b * row2[2]};
    }

    /**
     * Linear interpolation from a to b at the given position.
     */
    public static float lerp(float a, float b, float position) {
        return a + (b - a) * position;
    }

    /**
     * Convert from normal space to linear space for a color channel
     * e.g. 255 in RGB would be 100 in linear L scale
     */
    public static float channelToLinear(int channel) {
        // Piecewise sRGB decoding: the linear segment applies at or below 0.04045, e.g. channel 10
        // gives 0.0392 / 12.92 * 100 ≈ 0.30.
        float normalizedChannel = channel / 255f;
        float channelLinear = normalizedChannel <= 0.04045f
                ? normalizedChannel / 12.92f
                : (float) Math.pow((normalizedChannel + 0.055f) / 1.055f, 2.4f);
        return channelLinear * 100f; // The scale of linear L is 0-100.
    }

    // Only L* is given, so x and z are derived from the same cube as y.
    public static int labToArgb(float l) {
        // Values outside roughly 1..99 are clamped to pure black or white rather than converted.
        if (l < 1f) {
            return Color.BLACK;
        } else if (l > 99f) {
            return Color.WHITE;
        }
        float x, y, z;
        float fy = (l + 16f) / 116f;
        // Below L* 8 the cube relation is replaced by the linear segment, l / (24389/27).
        float var_y = l > 8 ? fy * fy * fy : l / 903.2963f;
        float cube = fy * fy * fy;
        // 0.008856452 is (6/29)^3; the x and z branches use this Y-space threshold, while var_y
        // tests L* > 8 directly.
        boolean aboveEpsilon = cube > 0.008856452f;
        float var_x = aboveEpsilon ? cube : (fy * 116f - 16f) / 903.2963f;
        float var_z = !aboveEpsilon ? (fy * 116f - 16f) / 903.2963f : cube;

        x = var_x * whitePoint[0];
        y = var_y * whitePoint[1];
        z = var_z * whitePoint[2];

        return ColorConverter.xyzToArgb(x, y, z);
    }

    public static final float[] whitePoint = new float[] {95.047f, 100f, 108.883f};
    public static final float[][] xyzMatrix = new float[][] {{0.41233894f, 0.35762063f,
            0.18051042f}, {0.2126f, 0.7152f, 0.0722f}, {0.01932141f, 0.11916382f, 0.9503448f}};

    /** Convert from L* to Y */
    public static float labToY(float l) {
        if (l > 8f) {
            // Inverse of yToLab; e.g. L* 50 gives ((66/116)^3) * 100 ≈ 18.42.
            return (float) Math.pow((l + 16d) / 116d, 3) * 100f;
        } else {
            return l / 903.2963f * 100f;
        }
    }

    /**
     * Convert a color to L* (lightness)
     *
     * @param color
     * @return
     */
    public static float colorToLightness(int color) {
        return yToLab(colorToY(color));
    }

    // 24389/27 = 903.2963
    /** Convert from Y to L* */
    public static float yToLab(float y) {
        // Y is taken on a 0-100 scale; e.g. Y 18.42 becomes 0.1842, whose cube root * 116 - 16 ≈
        // 50.
        y = y / 100f;
        if (y <= 0.008856452f) {
            return y * 903.2963f;
        } else {
            return (float) Math.cbrt(y) * 116f - 16f;
        }
    }

    public static final float[][] inverseLmsMatrix = new float[][] {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}
    };

    public static final float[][] lmsMatrix = new float[][] {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };
}
