/*
 * Immutable bundle of an entry, the store it is saved to and the value to save, plus that store's
 * Database captured at construction.
 */
package app.core;

import bitpit.launcher.savesystem.Database;

public final class SaveRequest {
    public final SaveEntry entry;
    public final SaveStore store;
    public final Object value;
    public final Database database;

    public SaveRequest(SaveEntry entry, SaveStore store, Object value) {
        this.entry = entry;
        this.store = store;
        this.value = value;
        // Read once here, so a null store throws now and a later reassignment of store.database is
        // not seen by this request.
        database = store.database;
    }
}
