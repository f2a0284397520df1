package app.core;

/** Entry point for deep dark palette colors. */
public final class DarkPalette {

    public static final DarkPaletteCompanion Companion = new DarkPaletteCompanion();
}
