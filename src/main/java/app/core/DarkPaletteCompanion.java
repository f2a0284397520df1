/*
 * Builds three deep dark colours from a seed. Each keeps the seed's hue and saturation, with
 * lightness fixed at 0.06, 0.15 and 0.8 for the background, accent and highlight.
 */
package app.core;

/** Derives deep dark base colors from a seed color. */
public final class DarkPaletteCompanion {

    private static final double BACKGROUND_LIGHTNESS = 0.06;
    private static final double ACCENT_LIGHTNESS = 0.15;
    private static final double HIGHLIGHT_LIGHTNESS = 0.8;
    private static final double NON_COLORFUL_SATURATION = 0.05;

    public DarkPaletteCompanion() {
    }

    public static ColorTriple fromColor(HslColor seed) {
        // A seed that isColorful() rejects gets a faint saturation of 0.05 in place of its own, so
        // the three shades come out close to neutral.
        double saturation = seed.isColorful() ? seed.saturation : NON_COLORFUL_SATURATION;
        double hue = seed.hue;
        int background = new HslColor(BACKGROUND_LIGHTNESS, saturation, hue).toArgb();
        int accent = new HslColor(ACCENT_LIGHTNESS, saturation, hue).toArgb();
        int highlight = new HslColor(HIGHLIGHT_LIGHTNESS, saturation, hue).toArgb();
        return new ColorTriple(background, accent, highlight);
    }
}
