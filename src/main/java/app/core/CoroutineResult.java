package app.core;

/** Boxes the finished value of a suspending call. */
public final class CoroutineResult {
    public final Object value;

    public CoroutineResult(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "CoroutineResult(value=" + value + ")";
    }
}
