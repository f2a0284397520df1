package app.core;

import java.util.List;
import java.util.NoSuchElementException;

/** List helpers. */
public final class ListUtils {
    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }
}
