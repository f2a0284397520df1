package app.core;

/** Turns an input text into the text to show, or null when there is none. */
public interface ValueFormatter {
    String format(String text);
}
