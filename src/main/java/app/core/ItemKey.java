/*
 * Identifies an item by a string id; equality, hashCode and toString all delegate to that id.
 */
package app.core;

/** Identifies an item, such as an app's component name. */
public final class ItemKey {
    public final String id;

    public ItemKey(String id) {
        this.id = id;
    }

    /**
     * Gives the same value as id.hashCode(). hashCode() calls it, and ItemInfo hashes through it.
     */
    public int hash() {
        return id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemKey && id.equals(((ItemKey) o).id);
    }

    @Override
    public int hashCode() {
        return hash();
    }

    @Override
    public String toString() {
        return id;
    }
}
