package app.core;

/** Goes on with a chain at an index, for a request kind. */
public interface IndexedResumer {
    void resumeAt(int index, int kind);
}
