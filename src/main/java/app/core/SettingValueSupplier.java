/*
 * Answers one boolean setting from a SettingsManager, chosen by kind in get(). Depending on kind,
 * it reads stored preferences, group selection and membership, or flags from icon, UI, toggle and
 * status sources. For several kinds a true result first calls featureGate.check(), while false
 * results never reach the gate.
 */
package app.core;

import java.util.Collection;

public final class SettingValueSupplier implements ValueSupplier {
    public final int kind;
    public final SettingsManager owner;

    public SettingValueSupplier(SettingsManager settingsManager, int i) {
        this.kind = i;
        this.owner = settingsManager;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                SettingsManager settingsManager = this.owner;
                // A missing key reads as false, so an unset preference returns false without
                // touching the gate.
                if (settingsManager.preferences.getBoolean("bitpit.launcher.key.GOOGLE_BUTTON", false)) {
                    ((FeatureGate) settingsManager.featureGate).check();
                    return true;
                }
                return false;
            }
            case 1:
                // Any non-empty selection is true with no gate check. Kind 2 instead needs more
                // than one item and does check the gate.
                return !((GroupRepository) this.owner.groupRepository).selection.isEmpty();
            case 2: {
                SettingsManager settingsManager = this.owner;
                // A selection of exactly one item gives false here.
                if (((GroupRepository) settingsManager.groupRepository).selection.items.size() > 1) {
                    ((FeatureGate) settingsManager.featureGate).check();
                    return true;
                }
                return false;
            }
            case 3:
                return ((IconSource) this.owner.iconSource).isAvailable();
            case 4: {
                SettingsManager settingsManager1 = this.owner;
                if (settingsManager1.preferences.getBoolean("bitpit.launcher.key.HIDE_STATUS_BAR", false)) {
                    ((FeatureGate) settingsManager1.featureGate).check();
                    return true;
                }
                return false;
            }
            case 5: {
                SettingsManager settingsManager2 = this.owner;
                // Only the presence of a stored font id matters, because an unset key reads as
                // null and gives false.
                if (settingsManager2.preferences.getString("bitpit.launcher.key.CLOCK_REMOTE_FONT_ID", null) != null) {
                    ((FeatureGate) settingsManager2.featureGate).check();
                    return true;
                }
                return false;
            }
            case 6: {
                SettingsManager settingsManager3 = this.owner;
                // FONT_TYPE defaults to 2, so only an explicitly stored 1 yields true.
                if (settingsManager3.preferences.getInt("bitpit.launcher.key.FONT_TYPE", 2) == 1) {
                    ((FeatureGate) settingsManager3.featureGate).check();
                    return true;
                }
                return false;
            }
            case 7: {
                SettingsManager settingsManager4 = this.owner;
                if (settingsManager4.preferences.getBoolean("bitpit.launcher.key.SHOW_BATTERY", false)) {
                    ((FeatureGate) settingsManager4.featureGate).check();
                    return true;
                }
                return false;
            }
            case 8:
                return ((UiState) this.owner.uiState).enabled;
            case 9: {
                Collection<Group> collection = ((GroupRepository) this.owner.groupRepository).groups.values();
                // True when any group has at least one member.
                for (Group group : collection) {
                    if (!group.members.isEmpty()) {
                        return true;
                    }
                }
                // An empty group map, or groups that all have no members, gives false.
                return false;
            }
            case 10: {
                SettingsManager settingsManager5 = this.owner;
                if (((ToggleSource) settingsManager5.toggleSource).isActive()) {
                    ((FeatureGate) settingsManager5.featureGate).check();
                    return true;
                }
                return false;
            }
            default:
                // Every kind not matched above, including negative values, ends up here.
                return ((StatusSource) this.owner.statusSource).isSet();
        }
    }
}
