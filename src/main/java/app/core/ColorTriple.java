package app.core;

/** Three packed ARGB colors: background, accent and highlight. */
public final class ColorTriple {

    public final int background;
    public final int accent;
    public final int highlight;

    public ColorTriple(int background, int accent, int highlight) {
        this.background = background;
        this.accent = accent;
        this.highlight = highlight;
    }
}
