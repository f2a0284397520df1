package app.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

interface PrefClickListener {
	fun onPrefClick(pref: PrefItem): Boolean
}

class PrefItem(val key: String)

class SettingsScreen(@JvmField val context: Context, @JvmField val viewModel: Any)

class SettingsViewModel(val onboarding: SetAsDefaultOnboarding, scope: CoroutineScope) {
	@JvmField
	val requests: RequestSink = RequestQueue(scope)
}

interface RequestSink

/** Runs each queued request in the screen's scope. */
class RequestQueue(val scope: CoroutineScope) : RequestSink {
	fun add(request: SettingsRequest) {
		scope.launch { request.run() }
	}
}

/** Kind 0 asks again to become the default launcher. */
class SettingsRequest(val viewModel: SettingsViewModel, val kind: Int) {
	suspend fun run() = viewModel.onboarding.checkDefaultLauncher(true)
}
