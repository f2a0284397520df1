/*
 * Robolectric tests for the set-as-default onboarding flow: the home-role prompt and its logged
 * outcomes, the not-staying-default notice, the broken-notifications dialog, the theme reset tip
 * and the settings preference clicks. Outcomes are read back from ShadowLog under
 * OnboardingAnalytics.TAG. start() clears the log before launching, and tests clear it again
 * between checks so that events() shows only the latest step. start() also marks the intro done,
 * so the launch goes straight to the home screen with no intro overlay.
 */
package app.core

import android.app.Activity
import android.app.AlertDialog
import android.app.role.RoleManager
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import bitpit.launcher.ui.HomeActivity
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
	private val prefs = GlobalContext.get().get<SharedPreferences>()

	@After
	fun stop() = stopKoin()

	private fun start(): HomeActivity {
		// commit writes the flag synchronously, before the launch reads it.
		prefs.edit().putBoolean(HomeActivity.KEY_INTRO_DONE, true).commit()
		ShadowLog.clear()
		return StartApp.launch() as HomeActivity
	}

	private fun events() = ShadowLog.getLogsForTag(OnboardingAnalytics.TAG).map { it.msg }

	/** Runs the check; answers the role request, if one comes, with the result. */
	private fun check(activity: HomeActivity, retry: Boolean, result: Int) {
		// checkDefaultLauncher suspends, so it runs in the activity's lifecycle scope, and the
		// looper is then advanced to let it start the role request.
		activity.lifecycleScope.launch { activity.onboarding.checkDefaultLauncher(retry) }
		StartApp.run(Duration.ofMillis(100))
		// When the check starts no request, the helper returns without answering anything.
		val request = shadowOf(activity).nextStartedActivityForResult ?: return
		assertEquals("android.app.role.action.REQUEST_ROLE", request.intent.action)
		// receiveResult hands the result to the activity as though the role screen had finished.
		shadowOf(activity).receiveResult(request.intent, result, null)
		StartApp.run(Duration.ofMillis(100))
	}

	@Test
	fun promptOutcomesAreLoggedAndSuccessAfterFollowUpStampsTheTrial() {
		val activity = start()
		// A first prompt logs "unsure" before asking and "success" on RESULT_OK, and success
		// stores a nonzero prompt timestamp.
		check(activity, false, Activity.RESULT_OK)
		assertEquals(listOf("onboarding_set_as_default_unsure", "onboarding_set_as_default_success"), events())
		val stamp = PromptTimestampStore(prefs).read()
		assertNotEquals(0L, stamp)
		ShadowLog.clear()
		// A cancelled prompt logs only "dismiss" and leaves the stored timestamp as it was.
		check(activity, false, Activity.RESULT_CANCELED)
		assertEquals(listOf("onboarding_set_as_default_dismiss"), events())
		assertEquals(stamp, PromptTimestampStore(prefs).read())
		ShadowLog.clear()
		// With the home role already held, a RESULT_OK answer is logged as "dismiss" after
		// "unsure".
		shadowOf(activity.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_HOME)
		check(activity, false, Activity.RESULT_OK)
		assertEquals(listOf("onboarding_set_as_default_unsure", "onboarding_set_as_default_dismiss"), events())
	}

	@Test
	fun notStayingDefaultNoticeLogsSeenThenDismiss() {
		val activity = start()
		SetAsDefaultOnboarding.showNotStayingDefaultNotice(activity)
		assertEquals(listOf("launcher_not_staying_default_notice_seen"), events())
		val dialog = ShadowAlertDialog.getLatestAlertDialog()
		assertEquals(activity.getText(bitpit.launcher.R.string.header_need_help), shadowOf(dialog).title)
		dialog.dismiss()
		// The dismiss event is only logged after a looper turn.
		StartApp.run(Duration.ofMillis(10))
		assertEquals("launcher_not_staying_default_notice_dismiss", events().last())
	}

	@Test
	fun brokenNotificationButtonsOpenTheirSettings() {
		val activity = start()
		// The dialog's custom container holds one view group with two buttons. The first opens
		// battery optimisation settings; the second opens this package's app details.
		val content = activity.showNotificationsBrokenDialog().dialog.findViewById<ViewGroup>(android.R.id.custom).getChildAt(0) as ViewGroup
		assertEquals(2, content.childCount)
		content.getChildAt(0).performClick()
		assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
		content.getChildAt(1).performClick()
		val details = shadowOf(activity).nextStartedActivity
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
		assertEquals("package:bitpit.launcher", details.dataString)
	}

	@Test
	fun themeResetTipResetsItsDateAndBuildsItsTip() {
		// Stores a tip date two days back (2 × 86,400,000 ms); launching must reset it to 0.
		prefs.edit().putLong("bitpit.launcher.key.SHOW_THEME_RESET_TIP_DATE", System.currentTimeMillis() - 2 * 86400000L).commit()
		val activity = start()
		assertEquals(0L, prefs.getLong("bitpit.launcher.key.SHOW_THEME_RESET_TIP_DATE", -1))
		val eventBus = GlobalContext.get().get<EventBus>()
		assertEquals(null, eventBus.tip(TipType.THEME_RESET, activity))
		val tip = activity.themeResetTip
		// shouldShowTip rejects a null argument with IllegalArgumentException.
		assertThrows(IllegalArgumentException::class.java) { tip.shouldShowTip(null) }
		// Once a non-default theme is applied, the built tip's action restores the "default" theme
		// and writes a new nonzero date.
		GlobalContext.get().get<ThemeManager>().applyTheme(ThemeManager.THEMES[1])
		val built = tip.buildResetTip(TipType.THEME_RESET, activity)
		assertEquals("Learn more", built.button.toString())
		built.action.run()
		assertEquals("default", (tip.host as DefaultThemeHostHolder).theme.id)
		assertNotEquals(0L, prefs.getLong("bitpit.launcher.key.SHOW_THEME_RESET_TIP_DATE", 0))
	}

	@Test
	fun preferenceClicksQueueARequestOrOpenHelp() {
		val activity = start()
		// The default_launcher click returns false and queues the role request, which only starts
		// once the looper runs.
		assertFalse(SettingsPrefClickListener(activity.settingsScreen, 0).onPrefClick(PrefItem("default_launcher")))
		StartApp.run(Duration.ofMillis(100))
		assertEquals("android.app.role.action.REQUEST_ROLE", shadowOf(activity).nextStartedActivityForResult.intent.action)
		// The help click logs "pref_help" and opens the help page with an ACTION_VIEW intent.
		SettingsPrefClickListener(activity.settingsScreen, 1).onPrefClick(PrefItem("help"))
		assertEquals("pref_help", events().last())
		val help = shadowOf(activity).nextStartedActivity
		assertEquals(Intent.ACTION_VIEW, help.action)
		assertEquals("https://help.app.example", help.dataString)
	}
}
