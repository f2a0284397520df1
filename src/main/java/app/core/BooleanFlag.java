package app.core;

/** A named boolean flag with its default, from its factory's source. */
public final class BooleanFlag {
    public final FlagFactory factory;
    public final String name;
    public final boolean defaultValue;

    public BooleanFlag(FlagFactory factory, String name, boolean defaultValue) {
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
