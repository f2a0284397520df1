package app.core;

import kotlin.jvm.functions.Function0;

/** Makes the value of a lazy holder; the kind says which. */
public final class ValueInitializer implements Function0<Object> {
    public final int kind;

    public ValueInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 4) {
            return new Placeholder();
        }
        throw new IllegalArgumentException("unknown kind " + kind);
    }
}
