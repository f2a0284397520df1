/*
 * Holds mutable app groups keyed by string, plus one shared selection list.
 */
package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The app groups and the items selected in them. */
public final class GroupRepository {
    public final Selection selection = new Selection();
    /**
     * LinkedHashMap keeps groups in the order they were first added; putting an existing key again
     * keeps its place.
     */
    public final Map<String, Group> groups = new LinkedHashMap<>();

    public static final class Selection {
        public final List<Object> items = new ArrayList<>();

        public boolean isEmpty() {
            return items.isEmpty();
        }
    }
}
