/*
 * Derives four ColorSets from one seed HSL color: mode, dark, deep-dark and focus. Each section
 * reads hue and saturation from the seed after a round trip through ARGB and picks its own
 * lightness per role. When the seed is not colorful, fixed low saturations replace the seed's. In
 * the first three sets a translucent copy of one color is composited over another to make an extra
 * accent, and the focus set carries a single color.
 */
package app.core;

public final class ColorPaletteFactory {

    public static ColorPalette createPalette(HslColor seed) {
        HslColor modeSeed = ColorConversions.fromArgb(seed.toArgb());
        PaletteDefaults.Companion.getClass();
        double seedSaturation = modeSeed.saturation;
        double seedHue = modeSeed.hue;
        // Gray seeds get fixed saturations (0.1, 0.0, 0.05 here), so these roles stay near
        // neutral, while colorful seeds keep their own saturation.
        double textSaturation = modeSeed.isColorful() ? seedSaturation : 0.1;
        int modeText = new HslColor(0.4, textSaturation, seedHue).toArgb();
        double text2Saturation = modeSeed.isColorful() ? seedSaturation : 0.0;
        int modeText2 = new HslColor(1.0, text2Saturation, seedHue).toArgb();
        double accentSaturation = modeSeed.isColorful() ? seedSaturation : 0.05;
        int modeAccent = new HslColor(0.95, accentSaturation, seedHue).toArgb();
        // Blend the top color at partial alpha over the accent.
        int modeAccent2 = modeText2 != modeAccent ?
                ColorBlending.composite(modeText2 & 0xFFFFFF | 0xA0000000, modeAccent) :
                modeText2;

        // Slot layout shared by the first three sets: the second is the base the blend is drawn
        // over, the third is the blend, and the fourth is the color used as the translucent
        // overlay.
        ColorSet modeColors = new ColorSet(modeText, modeAccent, modeAccent2, modeText2);

        HslColor darkSeed = ColorConversions.fromArgb(seed.toArgb());
        double darkHue = darkSeed.hue;
        LightnessSaturation tuningMode;
        // Hues from 60 to 120 inclusive give the second dark accent lightness 0.88 and fallback
        // saturation 0.1, and all other hues give 0.83 and 0.085. The fallback saturation applies
        // only when the seed is not colorful.
        if (60.0 <= darkHue && darkHue <= 120.0) {
            tuningMode = new LightnessSaturation(0.88, 0.1);
        } else {
            tuningMode = new LightnessSaturation(0.83, 0.085);
        }
        double darkSaturation = darkSeed.saturation;
        double darkTextSaturation = darkSeed.isColorful() ? darkSaturation : 0.15;
        int darkText = new HslColor(0.35, darkTextSaturation, darkHue).toArgb();
        double darkAccentSaturation = darkSeed.isColorful() ? darkSaturation : 0.05;
        int darkAccent = new HslColor(0.95, darkAccentSaturation, darkHue).toArgb();
        double darkAccent2Saturation = !darkSeed.isColorful() ? tuningMode.saturation : darkSaturation;
        int darkAccent2 = new HslColor(tuningMode.lightness, darkAccent2Saturation, darkHue).toArgb();
        int darkAccent3 = darkAccent != darkAccent2
                ? ColorBlending.composite(darkAccent & 0xFFFFFF | 0xA0000000, darkAccent2)
                : darkAccent;
        ColorSet darkColors = new ColorSet(darkText, darkAccent2, darkAccent3, darkAccent);

        int seedArgb = seed.toArgb();
        DarkPaletteCompanion deepDarkCompanion = DarkPalette.Companion;
        HslColor deepDarkSeed = ColorConversions.fromArgb(seedArgb);
        deepDarkCompanion.getClass();
        // Background, accent and highlight come straight from DarkPaletteCompanion. Unlike the two
        // sets above, the highlight is composited with no equality check.
        ColorTriple rgb = DarkPaletteCompanion.fromColor(deepDarkSeed);
        int deepDarkBg = rgb.background;
        int deepDarkAccent = rgb.accent;
        int deepDarkAccent2 = rgb.highlight;
        int deepDarkAccent3 = ColorBlending.composite(0xA0000000 | 0xFFFFFF & deepDarkAccent2, deepDarkAccent);
        ColorSet deepDarkColors = new ColorSet(deepDarkBg, deepDarkAccent, deepDarkAccent3, deepDarkAccent2);

        HslColor focusSeed = ColorConversions.fromArgb(seed.toArgb());
        double focusSaturation = focusSeed.saturation;
        double focusHue = focusSeed.hue;
        // Maps seed lightness into 0.3 to 1.0, then raises anything below 0.87 to 0.87. For
        // example, lightness 0.5 gives 0.65 and becomes 0.87, while 0.9 gives 0.93 and is kept.
        double focusLightness = focusSeed.lightness * 0.7 + 0.3;
        if (focusLightness > 1.0) {
            focusLightness = 1.0;
        }
        // The cut-off is 0.04 when the mapped lightness is under 0.15 and 0.028 otherwise. For
        // example, saturation 0.1 scales to 0.07, clears 0.028 and is used, while 0.5 scales to
        // 0.35 and is capped to 0.16.
        double scaledSaturation = 0.7 * focusSaturation;
        double clampedLightness = 0.87;
        if (!(focusLightness < 0.87)) {
            clampedLightness = focusLightness;
        }
        // Below the threshold the unscaled saturation is kept; otherwise the scaled one, capped at 0.16.
        if (focusLightness < 0.15 ? !(scaledSaturation < 0.04) : !(scaledSaturation < 0.028)) {
            focusSaturation = 0.16;
            if (!(scaledSaturation > 0.16)) {
                focusSaturation = scaledSaturation;
            }
        }
        int modeFocus = new HslColor(clampedLightness, focusSaturation, focusHue).toArgb();
        // Only the first slot is filled for focus, and the other three are zero.
        ColorSet focusColors = new ColorSet(modeFocus, 0, 0, 0);

        return new ColorPalette(modeColors, darkColors, deepDarkColors, focusColors);
    }
}
