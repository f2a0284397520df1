/*
 * A comparison-chain state whose outcome is already fixed. Every compare method ignores its
 * arguments and returns this same instance, so the rest of the chain keeps the decided value,
 * which result() returns.
 */
package app.core;

import java.util.Comparator;

/** Already decided: later comparisons are skipped and the result is kept. */
public final class InactiveComparison extends ComparisonResult {
    /**
     * The value result() returns for the rest of the chain.
     */
    public final int result;

    public InactiveComparison(int result) {
        this.result = result;
    }

    @Override
    public ComparisonResult compareTrueFirst(boolean isEqual, boolean otherFlag) {
        return this;
    }

    @Override
    public ComparisonResult compareInts(int thisHash, int otherHash) {
        return this;
    }

    @Override
    public ComparisonResult compareFalseFirst(boolean thisHasNext, boolean otherHasNext) {
        return this;
    }

    @Override
    public ComparisonResult compareWith(Object thisData, Object otherData, Comparator comparator) {
        return this;
    }

    @Override
    public int result() {
        return result;
    }
}
