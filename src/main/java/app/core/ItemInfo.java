/*
 * Wraps an ItemKey so that two infos are equal exactly when their keys are equal. It hashes by the
 * key's hash, so equals and hashCode agree.
 */
package app.core;

/** A launcher item, known by its key. */
public final class ItemInfo {
    public final ItemKey key;

    public ItemInfo(ItemKey key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemInfo && key.equals(((ItemInfo) o).key);
    }

    @Override
    public int hashCode() {
        return key.hash();
    }

    @Override
    public String toString() {
        return "ItemInfo(key=" + key + ")";
    }
}
