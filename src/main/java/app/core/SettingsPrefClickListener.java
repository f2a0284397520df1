/*
 * Click handler for a settings preference whose behavior is fixed by the action code given at
 * construction. Action 0 queues a SettingsRequest on the screen's view model; any other value logs
 * a help event and opens the help page in the screen's context.
 */
package app.core;

public final class SettingsPrefClickListener implements PrefClickListener {
    public final int action;
    public final SettingsScreen screen;

    public SettingsPrefClickListener(SettingsScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final boolean onPrefClick(PrefItem pref) {
        switch (action) {
            case 0:
                {
                    // Assumes the view model is a SettingsViewModel and its requests sink is a
                    // RequestQueue; anything else throws ClassCastException.
                    SettingsViewModel viewModel = (SettingsViewModel) screen.viewModel;
                    RequestSink requests = viewModel.requests;
                    SettingsRequest request = new SettingsRequest(viewModel, 0);
                    ((RequestQueue) requests).add(request);
                    break;
                }
            default:
                OnboardingAnalytics.logEvent(OnboardingEvent.Companion, "pref_help");
                UrlOpener.open(screen.context, "https://help.app.example");
                break;
        }
        // Returns false for every action.
        return false;
    }
}
