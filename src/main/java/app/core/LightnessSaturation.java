/*
 * An immutable pair of lightness and saturation values; the constructor stores them without
 * clamping.
 */
package app.core;

/** A lightness and saturation pair, both 0..1. */
public final class LightnessSaturation {

    public final double lightness;
    public final double saturation;

    public LightnessSaturation(double lightness, double saturation) {
        this.lightness = lightness;
        this.saturation = saturation;
    }
}
