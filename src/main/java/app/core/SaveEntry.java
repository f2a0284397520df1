package app.core;

/** An entry that a save request writes. */
public interface SaveEntry {
}
