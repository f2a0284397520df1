package app.core

import androidx.activity.ComponentActivity

/** The launcher's activity base: its state refresh and the work waiting until the home screen shows. */
abstract class LauncherActivity : ComponentActivity() {
	val pendingWork = ArrayDeque<Runnable>()

	abstract fun refreshState()

	companion object {
		@JvmStatic
		fun flushPending(activity: LauncherActivity) {
			while (activity.pendingWork.isNotEmpty()) {
				activity.pendingWork.removeFirst().run()
			}
		}
	}
}
