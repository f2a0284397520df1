package app.core

import android.app.AlertDialog
import android.app.role.RoleManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.withResumed
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Where the set-as-default prompt stands. */
enum class PromptState { NotAllowed, NotInvolved, SoftDenied }

class PromptResult(val state: PromptState)

/** The activity's lifecycle and the home role, read once the activity is in the foreground. */
class Lifecycle(val lifecycle: androidx.lifecycle.Lifecycle, val roleManager: RoleManager) {
	/**
	 * NotInvolved when the app already holds the home role (no prompt is involved); otherwise
	 * SoftDenied when the predicate, given false, says the earlier record counts (the user let an
	 * earlier prompt pass), else NotAllowed (the app is not allowed as home yet: prompt).
	 */
	suspend fun awaitPrompt(predicate: (Boolean) -> Boolean): PromptResult {
		val held = lifecycle.withResumed { roleManager.isRoleHeld(RoleManager.ROLE_HOME) }
		return PromptResult(
			when {
				held -> PromptState.NotInvolved
				predicate(held) -> PromptState.SoftDenied
				else -> PromptState.NotAllowed
			}
		)
	}
}

/** The role manager, as the onboarding hands it on. */
class ImplicitTypeConversion(val roleManager: RoleManager)

object RoleHelper {
	fun isRoleHeld(roles: ImplicitTypeConversion) = roles.roleManager.isRoleHeld(RoleManager.ROLE_HOME)
}

/** The stored trial-start stamp of the set-as-default prompt. */
class PromptTimestampStore(val prefs: SharedPreferences) {
	fun read() = prefs.getLong(KEY_TRIAL_START, 0L)

	companion object {
		const val KEY_TRIAL_START = "bitpit.launcher.key.SET_AS_DEFAULT_LAUNCHER_TRIAL_START_TIMESTAMP"
	}
}

/** Asks Android for the home role through the activity. */
class PromptDialogHost(val activity: ComponentActivity, val roleManager: RoleManager) {
	/** With request, shows the role request and gives whether it was granted; without, whether the role is held. */
	suspend fun dialog(options: ActivityOptionsCompat?, request: Boolean): Boolean {
		if (!request) return roleManager.isRoleHeld(RoleManager.ROLE_HOME)
		return suspendCancellableCoroutine { continuation ->
			val launcher = activity.activityResultRegistry.register("set_as_default", ActivityResultContracts.StartActivityForResult()) {
				if (continuation.isActive) continuation.resume(it.resultCode == android.app.Activity.RESULT_OK)
			}
			continuation.invokeOnCancellation { launcher.unregister() }
			launcher.launch(roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME), options)
		}
	}
}

class ContextHolder(val prefs: SharedPreferences)

/** The activity that shows onboarding notices. */
interface OnboardingHost {
	val context: Context

	fun getDrawable(id: Int): Drawable?
}

/** The analytics service is not rebuilt: each event goes to Android's log under one tag. */
object OnboardingAnalytics {
	const val TAG = "OnboardingAnalytics"

	@JvmStatic
	fun logEvent(event: OnboardingEvent.Companion, name: String) {
		Log.i(TAG, name)
	}

	@JvmStatic
	fun log(event: OnboardingEvent.Companion, name: String) = logEvent(event, name)
}

class OnboardingEvent {
	companion object
}

fun interface DismissAction {
	fun dismiss()
}

object NoticeDialogs {
	/** Shows a plain platform notice with its title, text and icon; the action runs when it is dismissed. */
	@JvmStatic
	fun show(host: OnboardingHost, tag: Any, title: CharSequence, text: CharSequence, icon: Drawable?, onDismiss: DismissAction, flags: Int): AlertDialog {
		val dialog = AlertDialog.Builder(host.context).setTitle(title).setMessage(text).setIcon(icon)
			.setPositiveButton(android.R.string.ok, null).setOnDismissListener { onDismiss.dismiss() }.create()
		dialog.show()
		return dialog
	}

	/** Registers the provider of the host's tips with the host. */
	@JvmStatic
	fun register(host: ThemeHostHolder, provider: DismissListener) {
		host.tipProviders.add(provider)
	}
}

object TimeUtils {
	@JvmStatic
	fun isElapsed(since: Long, durationMs: Long) = System.currentTimeMillis() - since >= durationMs

	@JvmStatic
	fun isOlderThan(timestamp: Long, ageMs: Long) = isElapsed(timestamp, ageMs)

	/** Adds the item to the list when there is one. */
	fun addIfNotNull(list: MutableList<Any>, item: Any?) {
		if (item != null) list.add(item)
	}
}
