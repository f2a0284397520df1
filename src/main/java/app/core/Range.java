/*
 * Holds a minimum and a maximum BigDecimal, both stored by the constructor exactly as given.
 */
package app.core;

import java.math.BigDecimal;

/** A closed range of magnitudes. */
public final class Range {
    public final BigDecimal min;
    public final BigDecimal max;

    public Range(BigDecimal min, BigDecimal max) {
        this.min = min;
        this.max = max;
    }
}
