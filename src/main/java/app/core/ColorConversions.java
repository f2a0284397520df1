/*
 * Converts an ARGB colour to HSL with the max/min formulas and ignores alpha. Hue comes out in
 * degrees from 0 to under 360, and lightness and saturation come out as fractions.
 */
package app.core;

/** Converts packed ARGB colors to HSL. */
public final class ColorConversions {

    private ColorConversions() {
    }

    public static HslColor fromArgb(int argb) {
        double r = ((argb >> 16) & 0xFF) / 255.0;
        double g = ((argb >> 8) & 0xFF) / 255.0;
        double b = (argb & 0xFF) / 255.0;
        double max = Math.max(r, Math.max(g, b));
        double min = Math.min(r, Math.min(g, b));
        double delta = max - min;
        double lightness = (max + min) / 2.0;
        // A grey has no hue or saturation, and this early return also avoids dividing by a zero
        // delta.
        if (delta == 0.0) {
            return new HslColor(lightness, 0.0, 0.0);
        }
        double saturation = delta / (1.0 - Math.abs(2.0 * lightness - 1.0));
        double hue;
        if (max == r) {
            // The hue can come out negative here. For example, r = 1, g = 0, b = 1 gives 60 × -1 =
            // -60, which the step below turns into 300.
            hue = 60.0 * (((g - b) / delta) % 6.0);
        } else if (max == g) {
            hue = 60.0 * ((b - r) / delta + 2.0);
        } else {
            hue = 60.0 * ((r - g) / delta + 4.0);
        }
        if (hue < 0.0) {
            hue += 360.0;
        }
        return new HslColor(lightness, Math.min(1.0, saturation), hue);
    }
}
