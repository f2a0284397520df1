package app.core;

import java.util.List;

/** Collection index helpers. */
public final class CollectionUtils {
    public static int lastIndex(List list) {
        return list.size() - 1;
    }
}
