/*
 * Pairs an ItemInfo with an AggregatedSession as a value type, comparing both fields through
 * Kotlin's null-tolerant Intrinsics.areEqual.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AppUse {
    public final ItemInfo itemInfo;
    public final AggregatedSession aggregatedSession;

    public AppUse(ItemInfo itemInfo, AggregatedSession aggregatedSession) {
        this.itemInfo = itemInfo;
        this.aggregatedSession = aggregatedSession;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppUse)) {
            return false;
        }
        AppUse appUse = (AppUse) o;
        if (!Intrinsics.areEqual(this.itemInfo, appUse.itemInfo)) {
            return false;
        }
        return Intrinsics.areEqual(this.aggregatedSession, appUse.aggregatedSession);
    }

    public final int hashCode() {
        // The item contributes only its key's hash, times 31. Both fields are dereferenced here,
        // so hashing requires non-null fields even though equals accepts nulls.
        return this.aggregatedSession.hashCode() + (this.itemInfo.key.hash() * 31);
    }

    public final String toString() {
        return "AppUse(itemInfo=" + this.itemInfo + ", aggregatedSession=" + this.aggregatedSession + ")";
    }
}
