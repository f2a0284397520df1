package app.core;

/** A chained call's request, with its kind. */
public final class ChainRequest {
    public final int kind;

    public ChainRequest(int kind) {
        this.kind = kind;
    }
}
