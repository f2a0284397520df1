/*
 * Bundles the preferences and feature gate passed in with five sources it creates itself: groups,
 * icons, UI state, toggles and status. Each one is a final field made once per manager.
 */
package app.core;

import android.content.SharedPreferences;

/** The app's settings and the sources the setting values read. */
public final class SettingsManager {
    public final SharedPreferences preferences;
    public final FeatureGate featureGate;
    public final GroupRepository groupRepository = new GroupRepository();
    public final IconSource iconSource = new IconSource();
    public final UiState uiState = new UiState();
    public final ToggleSource toggleSource = new ToggleSource();
    public final StatusSource statusSource = new StatusSource();

    public SettingsManager(SharedPreferences preferences, FeatureGate featureGate) {
        this.preferences = preferences;
        this.featureGate = featureGate;
    }
}
