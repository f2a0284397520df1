package app.core;

/** The one Unit value, under two names. */
public final class UnitResult {
    public static final UnitResult UNIT = new UnitResult();
    public static final UnitResult INSTANCE = UNIT;

    private UnitResult() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
