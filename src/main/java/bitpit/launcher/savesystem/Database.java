package bitpit.launcher.savesystem;

/** The save system's database. */
public final class Database {
}
