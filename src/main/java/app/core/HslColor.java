/*
 * Converts an HSL color to a packed, always opaque ARGB int and tests whether it is vivid enough
 * to count as colorful. toArgb clamps lightness and saturation, wraps the hue, and applies the
 * chroma-based HSL-to-RGB formula.
 */
package app.core;

/** A color as lightness and saturation (0..1) and hue in degrees (0..360). */
public final class HslColor {

    private static final double MIN_COLORFUL_SATURATION = 0.1;
    private static final double MIN_COLORFUL_LIGHTNESS = 0.05;
    private static final double MAX_COLORFUL_LIGHTNESS = 0.95;

    public final double lightness;
    public final double saturation;
    public final double hue;

    public HslColor(double lightness, double saturation, double hue) {
        this.lightness = lightness;
        this.saturation = saturation;
        this.hue = hue;
    }

    public int toArgb() {
        double l = clamp(lightness);
        double s = clamp(saturation);
        // Wraps the hue into 0..360 even when it is negative: -30 gives ((-30 % 360) + 360) % 360
        // = 330.
        double h = ((hue % 360.0) + 360.0) % 360.0;
        // Chroma peaks at mid lightness: l = 0.5 and s = 1 give c = 1 and m = 0.
        double c = (1.0 - Math.abs(2.0 * l - 1.0)) * s;
        double x = c * (1.0 - Math.abs((h / 60.0) % 2.0 - 1.0));
        double m = l - c / 2.0;
        double r;
        double g;
        double b;
        // Each 60-degree sector decides which channel gets c, x or 0: h = 0 with l = 0.5 and s = 1
        // gives r = 1, g = 0, b = 0, which packs to 0xFFFF0000.
        if (h < 60.0) {
            r = c; g = x; b = 0.0;
        } else if (h < 120.0) {
            r = x; g = c; b = 0.0;
        } else if (h < 180.0) {
            r = 0.0; g = c; b = x;
        } else if (h < 240.0) {
            r = 0.0; g = x; b = c;
        } else if (h < 300.0) {
            r = x; g = 0.0; b = c;
        } else {
            r = c; g = 0.0; b = x;
        }
        return 0xFF000000 | toChannel(r + m) << 16 | toChannel(g + m) << 8 | toChannel(b + m);
    }

    /**
     * Unlike toArgb, it reads the raw fields without clamping. The lightness bounds are strict,
     * but saturation 0.1 itself counts.
     */
    public boolean isColorful() {
        return saturation >= MIN_COLORFUL_SATURATION
                && lightness > MIN_COLORFUL_LIGHTNESS
                && lightness < MAX_COLORFUL_LIGHTNESS;
    }

    private static double clamp(double value) {
        return Math.max(0.0, Math.min(1.0, value));
    }

    private static int toChannel(double value) {
        // Rounds to the nearest value, so 0.5 maps to 128.
        return (int) Math.round(clamp(value) * 255.0);
    }
}
