package app.core;

/** The mode, dark, deep dark and focus color sets built from one seed. */
public final class ColorPalette {

    public final ColorSet mode;
    public final ColorSet dark;
    public final ColorSet deepDark;
    public final ColorSet focus;

    public ColorPalette(ColorSet mode, ColorSet dark, ColorSet deepDark, ColorSet focus) {
        this.mode = mode;
        this.dark = dark;
        this.deepDark = deepDark;
        this.focus = focus;
    }
}
