/*
 * Abstract value with a fixed timestamp; subclasses supply the ValueHolder.
 */
package app.core;

public abstract class TimedValue {

    public final long timestamp;

    public TimedValue(long timestamp) {
        this.timestamp = timestamp;
    }

    public abstract ValueHolder getValue();
}
