/*
 * Composites one ARGB colour over another with the source-over rule, working on straight,
 * non-premultiplied channels.
 */
package app.core;

/** Blends packed ARGB colors. */
public final class ColorBlending {

    private ColorBlending() {
    }

    public static int composite(int foreground, int background) {
        double fa = ((foreground >>> 24) & 0xFF) / 255.0;
        double ba = ((background >>> 24) & 0xFF) / 255.0;
        double a = fa + ba * (1.0 - fa);
        // When both colours are fully transparent, the result is 0 rather than a division by zero.
        if (a <= 0.0) {
            return 0;
        }
        int r = blend((foreground >> 16) & 0xFF, (background >> 16) & 0xFF, fa, ba, a);
        int g = blend((foreground >> 8) & 0xFF, (background >> 8) & 0xFF, fa, ba, a);
        int b = blend(foreground & 0xFF, background & 0xFF, fa, ba, a);
        int alpha = (int) Math.round(a * 255.0);
        return alpha << 24 | r << 16 | g << 8 | b;
    }

    private static int blend(int fc, int bc, double fa, double ba, double a) {
        // For half-opaque white over opaque black, a = 0.5 + 1 × 0.5 = 1 and the channel is 255 ×
        // 0.5 / 1 = 127.5, which rounds to 128.
        double value = (fc * fa + bc * ba * (1.0 - fa)) / a;
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
