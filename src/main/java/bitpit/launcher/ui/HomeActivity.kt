/*
 * Sets up the home screen: the list, the overlay container, and the onboarding, tip and settings
 * helpers, whose dependencies partly come from koin. Overlays such as the intro are fragments
 * attached into the overlay container by hand, with their lifecycle state set directly. Work that
 * must wait for the home screen is queued and flushed when no intro shows. Finishing the intro
 * records it in preferences, detaches it and posts a deferred step on the home content.
 */
package bitpit.launcher.ui

import android.app.role.RoleManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseFragment
import app.core.BrokenNotificationAction
import app.core.ContextHolder
import app.core.DeferredRunnable
import app.core.DialogBuilder
import app.core.DialogHost
import app.core.Dialogs
import app.core.ImplicitTypeConversion
import app.core.ItemHost
import app.core.ListItemAdapter
import app.core.IntroFragment
import app.core.LauncherActivity
import app.core.OnboardingHost
import app.core.OverlayRegistry
import app.core.PrefStore
import app.core.PromptDialogHost
import app.core.PromptTimestampStore
import app.core.Refresher
import app.core.SetAsDefaultOnboarding
import app.core.SettingsScreen
import app.core.SettingsViewModel
import app.core.ThemeContext
import app.core.ThemeResetTip
import app.core.TipHost
import bitpit.launcher.R
import bitpit.launcher.text.TextHost
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/** The launcher's one activity: the home screen, with the intro over it until the intro is finished. */
class HomeActivity : LauncherActivity(), OnboardingHost, Refresher, TipHost, ItemHost {
	val overlayRegistry = OverlayRegistry()
	/**
	 * Read by refreshState and runWhenHomeShown; while true the home content is invisible and
	 * queued work is not flushed here.
	 */
	var introVisible = false
	lateinit var homeContent: View
	lateinit var overlayContainer: ViewGroup
	lateinit var onboarding: SetAsDefaultOnboarding
	lateinit var themeResetTip: ThemeResetTip
	lateinit var settingsScreen: SettingsScreen
	lateinit var listAdapter: ListItemAdapter
	override val context: Context get() = this

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_home)
		homeContent = findViewById(R.id.home_content)
		overlayContainer = findViewById(R.id.overlay_container)
		listAdapter = ListItemAdapter(this, lifecycleScope)
		findViewById<RecyclerView>(R.id.home_list).apply {
			layoutManager = LinearLayoutManager(this@HomeActivity)
			adapter = listAdapter
		}
		val prefs = get<SharedPreferences>()
		val roles = getSystemService(RoleManager::class.java)
		onboarding = SetAsDefaultOnboarding(app.core.Lifecycle(lifecycle, roles), ImplicitTypeConversion(roles),
			PromptTimestampStore(prefs), PromptDialogHost(this, roles), ContextHolder(prefs))
		// Each bare get() is resolved by koin from the type of the parameter it fills.
		themeResetTip = ThemeResetTip(this, get<TextHost>(), get(), ThemeContext(this), this, get(), get(), Dialogs(this), get(), prefs, get(), PrefStore(prefs))
		settingsScreen = SettingsScreen(this, SettingsViewModel(onboarding, lifecycleScope))
		// A missing key reads as false, so a first start shows the intro and queues the
		// default-launcher check.
		if (!prefs.getBoolean(KEY_INTRO_DONE, false)) {
			attach(IntroFragment())
			// Once the intro is finished, onboarding goes on with the set-as-default prompt.
			runWhenHomeShown { lifecycleScope.launch { onboarding.checkDefaultLauncher(false) } }
		}
	}

	override fun onResume() {
		super.onResume()
		// Posted on the home content, so it runs on a later main-thread pass after onResume has
		// returned.
		homeContent.post(DeferredRunnable(this, 0))
	}

	/**
	 * The fragment gets the activity before inflation. The view takes the container's layout
	 * params but joins it only through addView. The lifecycle reaches RESUMED before
	 * onViewCreated, so observers added there start out resumed.
	 */
	fun attach(fragment: BaseFragment) {
		fragment.activity = this
		val view = layoutInflater.inflate(fragment.layoutRes, overlayContainer, false)
		fragment.view = view
		overlayContainer.addView(view)
		fragment.lifecycleRegistry.currentState = Lifecycle.State.RESUMED
		fragment.onViewCreated(view)
	}

	/**
	 * Reverse of attach: the fragment tears down while its view is still in the container, then is
	 * marked destroyed and removed.
	 */
	fun detach(fragment: BaseFragment) {
		fragment.onDestroyView()
		fragment.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
		overlayContainer.removeView(fragment.view)
	}

	/** The intro is remembered as done and closed; the work waiting for the home screen runs next. */
	fun finishIntro(intro: IntroFragment) {
		// Stored first, so a later onCreate no longer attaches the intro.
		get<SharedPreferences>().edit().putBoolean(KEY_INTRO_DONE, true).apply()
		detach(intro)
		homeContent.post(DeferredRunnable(this, 1))
	}

	/** Runs the work now, or once the home screen shows when an overlay covers it. */
	fun runWhenHomeShown(work: Runnable) {
		// Always queued first; when no intro shows, flushPending is called at once.
		pendingWork.addLast(work)
		if (!introVisible) {
			flushPending(this)
		}
	}

	/** The notifications-broken dialog, with its battery and autostart buttons. */
	fun showNotificationsBrokenDialog(): DialogHost {
		val builder = DialogBuilder(this, getText(R.string.dialog_notifications_broken_title), getText(R.string.dialog_notifications_broken_text))
		builder.contentActions.add(BrokenNotificationAction(builder, this, 0))
		builder.contentActions.add(BrokenNotificationAction(builder, this, 1))
		return builder.show()
	}

	fun refreshUi() = refreshState()

	override fun refresh() = refreshState()

	/** The home content is hidden while the intro covers it. */
	override fun refreshState() {
		homeContent.visibility = if (introVisible) View.INVISIBLE else View.VISIBLE
	}

	companion object {
		const val KEY_INTRO_DONE = "bitpit.launcher.key.INTRO_DONE"
	}
}
