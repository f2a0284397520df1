/*
 * A chain of comparison steps that ends in result(), where each step method returns the
 * ComparisonResult to continue from. EQUAL is an ActiveComparison, while LESS and GREATER are
 * InactiveComparisons built with -1 and 1.
 */
package app.core;

import java.util.Comparator;

public abstract class ComparisonResult {
  public final static ActiveComparison EQUAL = new ActiveComparison();
  public final static InactiveComparison LESS = new InactiveComparison(-1);
  public final static InactiveComparison GREATER = new InactiveComparison(1);

  public abstract ComparisonResult compareTrueFirst(boolean isEqual, boolean otherFlag);

  public abstract ComparisonResult compareInts(int thisHash, int otherHash);

  public abstract ComparisonResult compareFalseFirst(boolean thisHasNext, boolean otherHasNext);

  public abstract ComparisonResult compareWith(Object thisData, Object otherData, Comparator comparator);

  public abstract int result();
}
