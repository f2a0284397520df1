/*
 * Holds a comparison chain that has found no difference yet: each compare method maps the sign of
 * one comparison to the base class's LESS, GREATER or EQUAL, and result() reports 0.
 */
package app.core;

import java.util.Comparator;

/** Still equal so far: each comparison decides the result, and a tie stays active. */
public final class ActiveComparison extends ComparisonResult {
    @Override
    public ComparisonResult compareTrueFirst(boolean isEqual, boolean otherFlag) {
        // The arguments are swapped so that true sorts first: isEqual true and otherFlag false
        // give compare(false, true) = -1, which is LESS.
        return classify(Boolean.compare(otherFlag, isEqual));
    }

    @Override
    public ComparisonResult compareInts(int thisHash, int otherHash) {
        return classify(Integer.compare(thisHash, otherHash));
    }

    @Override
    public ComparisonResult compareFalseFirst(boolean thisHasNext, boolean otherHasNext) {
        return classify(Boolean.compare(thisHasNext, otherHasNext));
    }

    @Override
    public ComparisonResult compareWith(Object thisData, Object otherData, Comparator comparator) {
        return classify(comparator.compare(thisData, otherData));
    }

    @Override
    public int result() {
        return 0;
    }

    private static ComparisonResult classify(int result) {
        return result < 0 ? LESS : result > 0 ? GREATER : EQUAL;
    }
}
