/*
 * Activity base that forwards its start, stop and destroy to every listener registered with it,
 * each time after the framework's own handling of that step has run.
 */
package bitpit.launcher.theming

import androidx.activity.ComponentActivity
import app.core.LifecycleListener
import app.core.Owner
import app.core.ThemeHostActivity

/** An activity that tells its theming listeners when it starts, stops and ends. */
abstract class ThemingHost : ComponentActivity(), ThemeHostActivity, Owner {
	@JvmField
	val lifecycleListeners = LifecycleListeners()

	override fun onStart() {
		super.onStart()
		lifecycleListeners.listeners.forEach { it.onAttach(this) }
	}

	override fun onStop() {
		super.onStop()
		lifecycleListeners.listeners.forEach { it.onStop() }
	}

	override fun onDestroy() {
		super.onDestroy()
		lifecycleListeners.listeners.forEach { it.onDestroy() }
	}
}

class LifecycleListeners {
	val listeners = ArrayList<LifecycleListener>()

	/**
	 * Listeners are called in the order added; adding one twice calls it twice.
	 */
	fun addListener(listener: LifecycleListener) = listeners.add(listener)
}
