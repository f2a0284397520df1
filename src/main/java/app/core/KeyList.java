/*
 * An unmodifiable list over a copied string array; set, add and remove throw, because AbstractList
 * leaves them unsupported.
 */
package app.core;

import java.util.AbstractList;

/** A fixed list of setting keys. */
public final class KeyList extends AbstractList<String> {
    private final String[] keys;

    private KeyList(String[] keys) {
        this.keys = keys;
    }

    public static KeyList of(String... keys) {
        // Cloning keeps later changes to the caller's array out of the list.
        return new KeyList(keys.clone());
    }

    @Override
    public String get(int index) {
        return keys[index];
    }

    @Override
    public int size() {
        return keys.length;
    }
}
