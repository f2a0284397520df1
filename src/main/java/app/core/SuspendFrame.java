package app.core;

/** The same frame as Continuation under a second name. */
public abstract class SuspendFrame extends Continuation {
    public SuspendFrame(kotlin.coroutines.Continuation<Object> parent) {
        super(parent);
    }
}
