package app.core;

/** A suspend lambda's frame: its arity, and create() makes a fresh frame for a new call. */
public abstract class BaseContinuation extends Continuation {
    public final int arity;

    public BaseContinuation(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }

    public Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Continuation, Object) has not been overridden");
    }
}
