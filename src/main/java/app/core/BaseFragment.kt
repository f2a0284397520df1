/*
 * A base for host-driven screens: it owns a lifecycle registry that the host advances, holders for
 * the attached activity and view, and empty hooks that subclasses override as needed.
 */
package app.core

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/** The app's light fragment: its host inflates layoutRes, drives the lifecycle and calls the view callbacks. */
abstract class BaseFragment : ComponentCallbacks, LifecycleOwner {
	var layoutRes = 0
	val lifecycleRegistry = LifecycleRegistry(this)
	override val lifecycle: Lifecycle get() = lifecycleRegistry
	var viewDestroyed = false
	var activity: Activity? = null
	var view: View? = null

	open fun onViewCreated(view: View) {}

	open fun onDestroyView() {}

	/**
	 * checkNotNull throws IllegalStateException, with this message, whenever activity is null.
	 */
	fun requireActivity(): Activity = checkNotNull(activity) { "$this is not attached to an activity" }

	/**
	 * The activity itself serves as the context, so this fails under the same condition as
	 * requireActivity.
	 */
	fun requireContext(): Context = requireActivity()

	override fun onConfigurationChanged(newConfig: Configuration) {}

	@Deprecated("Deprecated in Java")
	override fun onLowMemory() {}
}
