package app.core

import bitpit.launcher.theming.ThemingHost

/** The launcher's activity base: its state refresh and the work waiting until the home screen shows. */
abstract class LauncherActivity : ThemingHost() {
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
