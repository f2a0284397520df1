package app.core;

/** Holds the shared palette defaults instance. */
public final class PaletteDefaults {

    public static final PaletteDefaults Companion = new PaletteDefaults();

    private PaletteDefaults() {
    }
}
