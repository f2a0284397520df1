/*
 * Holds a replaceable reference to the save-system Database given at construction.
 */
package app.core;

import bitpit.launcher.savesystem.Database;

public final class SaveStore {
    public Database database;

    public SaveStore(Database database) {
        this.database = database;
    }
}
