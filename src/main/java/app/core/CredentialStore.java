/*
 * Saves and reads the signed-in account's email address and token as two string preferences.
 */
package app.core;

import android.content.SharedPreferences;

/** The signed-in address and its token, kept in the app's preferences. */
public final class CredentialStore {
    public final SharedPreferences prefs;

    public CredentialStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void save(String email, String token) {
        // Both values are written in one edit. apply() writes asynchronously, so the call returns
        // before the data reaches disk.
        prefs.edit().putString("bitpit.launcher.key.ACCOUNT_EMAIL", email).putString("bitpit.launcher.key.ACCOUNT_TOKEN", token).apply();
    }

    public String email() {
        // Returns null when nothing has been saved yet, and token() below does the same.
        return prefs.getString("bitpit.launcher.key.ACCOUNT_EMAIL", null);
    }

    public String token() {
        return prefs.getString("bitpit.launcher.key.ACCOUNT_TOKEN", null);
    }
}
