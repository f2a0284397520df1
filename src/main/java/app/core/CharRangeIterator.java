/*
 * Steps through chars from start toward end by step and returns each one as a boxed Character;
 * removal always throws because the iterator is read-only.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class CharRangeIterator implements Iterator, KMappedMarker {
    public final int end;
    public boolean hasMore;
    public int current;
    public final int step;

    public CharRangeIterator(char start, char end, int step) {
        this.step = step;
        this.end = end;
        boolean nonEmpty = true;
        // The range is empty when start lies past end in the step's direction, for example start
        // 'c', end 'a' and step 1.
        if (step > 0 ? Intrinsics.compare(start, end) > 0 : Intrinsics.compare(start, end) < 0) nonEmpty = false;
        this.hasMore = nonEmpty;
        this.current = !this.hasMore ? end : start;
    }

    @Override
    public final boolean hasNext() {
        return hasMore;
    }

    @Override
    public final Object next() {
        int current = this.current;
        // Reaching end returns that char once and clears hasMore. For 'a' to 'c' with step 1, the
        // calls yield 'a', 'b' and 'c', and the next call throws.
        if (current == end) {
            if (hasMore) hasMore = false;
            else throw new NoSuchElementException();
        } else {
            this.current = current + step;
        }
        return (char) current;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException ("Operation is not supported for read-only collection");
    }
}
