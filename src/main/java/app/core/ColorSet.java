package app.core;

/** Four packed ARGB colors: text, accent, blended accent and top color. */
public final class ColorSet {

    public final int text;
    public final int accent;
    public final int accentBlend;
    public final int top;

    public ColorSet(int text, int accent, int accentBlend, int top) {
        this.text = text;
        this.accent = accent;
        this.accentBlend = accentBlend;
        this.top = top;
    }
}
