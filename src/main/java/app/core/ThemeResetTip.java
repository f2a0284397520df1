/*
 * A theme-reset tip that tracks, in SharedPreferences, the time the tip was last marked shown; the
 * stored value is 0 when the tip is cleared. Construction hooks the object into the theming host's
 * lifecycle listeners, the notice dialogs and the event bus for TipType.THEME_RESET. Two paths
 * reload the theme host holder: shouldShowTip once a day has elapsed since the stored time, and
 * onSettingChanged when a setting turns on and a stored string is present. onAttach clears an
 * expired timestamp back to 0. setTipShown writes the timestamp and subscribes to the bus again.
 */
package app.core;

import android.content.SharedPreferences;

import bitpit.launcher.R;
import bitpit.launcher.text.TextHost;
import bitpit.launcher.theming.ThemingHost;

public final class ThemeResetTip implements LifecycleListener, DismissListener, SettingChangeListener {
    public boolean suppressed;
    public final PrefStore prefStore;
    public final ThemeHostHolder host;
    public final FontHost fontHost;
    public final ThemeManager themeManager;
    public final ThemeContext context;
    public final Refresher refresher;
    public final EventBus eventBus;
    public final Dialogs dialogs;
    public final Settings settings;
    public final SharedPreferences prefs;
    public final CacheRegistry cacheRegistry;

    /**
     * The theming host is only used for listener registration and is not stored in a field.
     */
    public ThemeResetTip(
            final ThemeHostActivity themeHost,
            final FontHost fontHost,
            final ThemeManager themeManager,
            final ThemeContext context,
            final Refresher refresher,
            final ThemeHostHolder host,
            final EventBus eventBus,
            final Dialogs dialogs,
            final Settings settings,
            final SharedPreferences prefs,
            final CacheRegistry cacheRegistry,
            final PrefStore prefStore) {
        this.fontHost = fontHost;
        this.themeManager = themeManager;
        this.context = context;
        this.refresher = refresher;
        this.host = host;
        this.eventBus = eventBus;
        this.dialogs = dialogs;
        this.settings = settings;
        this.prefs = prefs;
        this.cacheRegistry = cacheRegistry;
        this.prefStore = prefStore;

        ((ThemingHost) themeHost).lifecycleListeners.addListener(this);
        NoticeDialogs.register(host, this);
        eventBus.subscribe(TipType.THEME_RESET, this);
    }

    /**
     * Accepts only THEME_RESET and throws IllegalArgumentException for any other type. It always
     * returns false, so its effect is at most the reload when a day has passed since the stored
     * time.
     */
    @Override
    public boolean shouldShowTip(final TipType tipType) {
        if (tipType != TipType.THEME_RESET) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // 86400000 ms is one day
        if (TimeUtils.isElapsed(prefs.getLong("bitpit.launcher.key.SHOW_THEME_RESET_TIP_DATE", 0), 86400000L)) {
            ((DefaultThemeHostHolder) host).reload();
        }
        return false;
    }

    @Override
    public Tip buildResetTip(final TipType tipType, final TipHost tipHost) {
        if (tipType != TipType.THEME_RESET) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        ResetTipAction action = new ResetTipAction(this, 0);
        ResetTipDismiss dismiss = new ResetTipDismiss(8, this);
        return Dialogs.create(dialogs, tipHost, R.string.theme_reset_title, null, R.string.button_learn_more, R.drawable.ic_ip_act_replay, action, dismiss, 212);
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Passing true stores the current time in milliseconds and passing false stores 0, and either
     * way it subscribes to the bus again.
     */
    public void setTipShown(boolean currentValue) {
        long l = currentValue ? System.currentTimeMillis() : 0L;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("bitpit.launcher.key.SHOW_THEME_RESET_TIP_DATE", l);
        // apply writes asynchronously, but SharedPreferences serves later reads of this key from
        // memory right away.
        editor.apply();
        eventBus.subscribe(TipType.THEME_RESET, this);
    }

    @Override
    public void onSettingChanged(final int key, final boolean newValue) {
        // Reads prefStore's preferences, a different source from the prefs field.
        SharedPreferences prefs = prefStore.preferences;
        // All three conditions must hold: not suppressed, the new value is true, and the string is
        // present. A null value or a missing key skips the reload.
        if (!suppressed && newValue && prefs.getString("bitpit.launcher.key.sbg36J6Xtn", null) != null) {
            ((DefaultThemeHostHolder) host).reload();
            if (false) {
                TextHost textHost = (TextHost) this.fontHost;
                textHost.setStyle(2);
                OnboardingAnalytics.log(OnboardingEvent.Companion, "font_changed");
                textHost.apply();
                ThemeManager manager = this.themeManager;
                ThemeStore store = manager.prefStore;
                Theme theme = ThemeManager.THEMES[1];
                store.setValue(null);
                manager.applyTheme(manager.currentTheme());

                StringFormatter.format(this.context, null);
                this.refresher.refresh();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("bitpit.launcher.key.sbg36J6Xtn", null);
                editor.apply();
                this.setTipShown(true);
            }
        }
    }

    /**
     * Runs the same one-day check as shouldShowTip, but here an expired timestamp is reset to 0
     * through setTipShown(false), which also subscribes again.
     */
    @Override
    public void onAttach(Owner owner) {
        if (TimeUtils.isElapsed(prefs.getLong("bitpit.launcher.key.SHOW_THEME_RESET_TIP_DATE", 0), 86400000L)) {
            this.setTipShown(false);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
