package bitpit.launcher.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.core.BaseFragment
import app.core.DeferredRunnable
import app.core.IntroFragment
import app.core.LauncherActivity
import app.core.OverlayRegistry
import bitpit.launcher.R
import org.koin.android.ext.android.get

/** The launcher's one activity: the home screen, with the intro over it until the intro is finished. */
class HomeActivity : LauncherActivity() {
	val overlayRegistry = OverlayRegistry()
	var introVisible = false
	lateinit var homeContent: View
	lateinit var overlayContainer: ViewGroup

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_home)
		homeContent = findViewById(R.id.home_content)
		overlayContainer = findViewById(R.id.overlay_container)
		if (!get<SharedPreferences>().getBoolean(KEY_INTRO_DONE, false)) {
			attach(IntroFragment())
		}
	}

	override fun onResume() {
		super.onResume()
		homeContent.post(DeferredRunnable(this, 0))
	}

	fun attach(fragment: BaseFragment) {
		fragment.activity = this
		val view = layoutInflater.inflate(fragment.layoutRes, overlayContainer, false)
		fragment.view = view
		overlayContainer.addView(view)
		fragment.lifecycleRegistry.currentState = Lifecycle.State.RESUMED
		fragment.onViewCreated(view)
	}

	fun detach(fragment: BaseFragment) {
		fragment.onDestroyView()
		fragment.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
		overlayContainer.removeView(fragment.view)
	}

	/** The intro is remembered as done and closed; the work waiting for the home screen runs next. */
	fun finishIntro(intro: IntroFragment) {
		get<SharedPreferences>().edit().putBoolean(KEY_INTRO_DONE, true).apply()
		detach(intro)
		homeContent.post(DeferredRunnable(this, 1))
	}

	/** Runs the work now, or once the home screen shows when an overlay covers it. */
	fun runWhenHomeShown(work: Runnable) {
		pendingWork.addLast(work)
		if (!introVisible) {
			flushPending(this)
		}
	}

	fun refreshUi() = refreshState()

	/** The home content is hidden while the intro covers it. */
	override fun refreshState() {
		homeContent.visibility = if (introVisible) View.INVISIBLE else View.VISIBLE
	}

	companion object {
		const val KEY_INTRO_DONE = "bitpit.launcher.key.INTRO_DONE"
	}
}
