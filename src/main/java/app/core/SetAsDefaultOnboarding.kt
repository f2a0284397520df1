/*
 * Drives the prompts that ask the user to make this launcher the default. checkDefaultLauncher
 * works out whether the stored record is outdated, then picks one of two entry methods based on
 * whether RoleHelper reports the role as held. Each entry method waits for a prompt state from
 * roleFlow and either shows promptDialog right away or moves on to a second prompt round. Only
 * that second round writes the current time to prefs as the trial start, and only when the dialog
 * returns true. Every outcome is logged as an OnboardingAnalytics event.
 */
package app.core

import bitpit.launcher.R

class SetAsDefaultOnboarding(
    val roleFlow: Lifecycle,
    val roleManager: ImplicitTypeConversion,
    val timestampStore: PromptTimestampStore,
    val promptDialog: PromptDialogHost,
    val contextHolder: ContextHolder
) {

    companion object {
        @JvmStatic
        fun showNotStayingDefaultNotice(host: OnboardingHost) {
            OnboardingAnalytics.logEvent(OnboardingEvent, "launcher_not_staying_default_notice_seen")
            NoticeDialogs.show(host, Any(), host.context.getText(R.string.header_need_help), host.context.getText(R.string.troubleshoot_launcher_not_staying_as_default_description_v3), host.getDrawable(R.drawable.ic_ip_act_wrench), object : DismissAction {
                override fun dismiss() {
                    OnboardingAnalytics.logEvent(OnboardingEvent, "launcher_not_staying_default_notice_dismiss")
                }
            }, 464)
        }
    }

    /**
     * The lambda given to awaitPrompt ignores its argument and returns isTrialExpired. NotAllowed
     * shows the dialog once, while NotInvolved and SoftDenied hand off to the retry variant for a
     * second round.
     */
    suspend fun promptSetAsDefault(isTrialExpired: Boolean) {
        when (roleFlow.awaitPrompt { isTrialExpired }.state) {
            PromptState.NotAllowed -> {
                if (promptDialog.dialog(null, true)) {
                    OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_success")
                    return
                }
                OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_dismiss")
                return
            }
            PromptState.NotInvolved -> promptSetAsDefaultAndRecordRetry()
            PromptState.SoftDenied -> promptSetAsDefaultAndRecordRetry()
        }
    }

    /**
     * Branches the same way as promptSetAsDefault, but the second round goes through
     * promptSetAsDefaultAndRecord. checkDefaultLauncher calls this one when the role is held.
     */
    suspend fun promptSetAsDefaultNoHistory(isTrialExpired: Boolean) {
        when (roleFlow.awaitPrompt { isTrialExpired }.state) {
            PromptState.NotAllowed -> {
                if (promptDialog.dialog(null, true)) {
                    OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_success")
                    return
                }
                OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_dismiss")
                return
            }
            PromptState.NotInvolved -> promptSetAsDefaultAndRecord()
            PromptState.SoftDenied -> promptSetAsDefaultAndRecord()
        }
    }

    suspend fun promptSetAsDefaultAndRecord() {
        OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_unsure")
        // This round always passes false to awaitPrompt, so the outcome no longer depends on the
        // caller's expiry flag.
        when (roleFlow.awaitPrompt { _ -> false }.state) {
            PromptState.NotAllowed -> {
                if (promptDialog.dialog(null, true)) {
                    // The trial start is stored only after a true dialog result, so a dismissal
                    // leaves the stored value unchanged.
                    contextHolder.prefs.edit()
                        .putLong("bitpit.launcher.key.SET_AS_DEFAULT_LAUNCHER_TRIAL_START_TIMESTAMP", System.currentTimeMillis())
                        .apply()
                    OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_success")
                    return
                }
                OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_dismiss")
                return
            }
            // In this round, any state other than NotAllowed counts as a dismissal: no dialog is
            // shown and nothing is stored.
            PromptState.NotInvolved -> OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_dismiss")
            PromptState.SoftDenied -> OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_dismiss")
        }
    }

    suspend fun promptSetAsDefaultAndRecordRetry() {
        OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_unsure")
        when (roleFlow.awaitPrompt { _ -> false }.state) {
            PromptState.NotAllowed -> {
                if (promptDialog.dialog(null, true)) {
                    contextHolder.prefs.edit()
                        .putLong("bitpit.launcher.key.SET_AS_DEFAULT_LAUNCHER_TRIAL_START_TIMESTAMP", System.currentTimeMillis())
                        .apply()
                    OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_success")
                    return
                }
                OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_dismiss")
                return
            }
            PromptState.NotInvolved -> OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_dismiss")
            PromptState.SoftDenied -> OnboardingAnalytics.logEvent(OnboardingEvent, "onboarding_set_as_default_dismiss")
        }
    }

    /**
     * Entry point for the default-launcher check. For example, retry=false with a stored timestamp
     * 25 hours old gives true, because 86400000 ms is 24 hours; retry=true always gives false.
     */
    suspend fun checkDefaultLauncher(retry: Boolean) {
        // Outdated only when not retrying and the stored timestamp is older than one day
        val isRecordOutdated = !retry && TimeUtils.isOlderThan(timestampStore.read(), 86400000L)
        if (RoleHelper.isRoleHeld(roleManager)) {
            promptSetAsDefaultNoHistory(isRecordOutdated)
        } else {
            promptSetAsDefault(isRecordOutdated)
        }
    }
}
