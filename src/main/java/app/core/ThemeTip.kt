package app.core

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable

interface LifecycleListener {
	fun onAttach(owner: Owner)

	fun onStop()

	fun onDestroy()
}

/** A tip's provider: whether its tip shows, the tip itself, and its dismissal; it refuses other types. */
interface DismissListener {
	fun onDismiss()

	fun shouldShowTip(tipType: TipType?): Boolean

	fun buildResetTip(tipType: TipType?, tipHost: TipHost): Tip
}

interface SettingChangeListener {
	fun onSettingChanged(key: Int, newValue: Boolean)
}

/** What lifecycle listeners attach to. */
interface Owner

interface ThemeHostActivity

/** Where tips show. */
interface TipHost

interface FontHost

class PrefStore(@JvmField val preferences: SharedPreferences)

interface ThemeHostHolder {
	val tipProviders: MutableList<DismissListener>
}

/** Holds the host's theme; reload reads it again from the theme manager. */
class DefaultThemeHostHolder(val themeManager: ThemeManager) : ThemeHostHolder {
	override val tipProviders = ArrayList<DismissListener>()
	var theme = themeManager.currentTheme()

	fun reload() {
		theme = themeManager.currentTheme()
	}
}

class Theme(val id: String)

/** The chosen theme's id in the preferences; null means the default theme. */
class ThemeStore(val prefs: SharedPreferences) {
	val value: String? get() = prefs.getString(KEY_THEME, null)

	fun setValue(value: String?) = prefs.edit().putString(KEY_THEME, value).apply()

	companion object {
		const val KEY_THEME = "bitpit.launcher.key.THEME"
	}
}

class ThemeManager(@JvmField val prefStore: ThemeStore, val appCache: AppCache, val config: AppConfig) {
	fun currentTheme(): Theme = THEMES.firstOrNull { it.id == prefStore.value } ?: THEMES[0]

	/** Stores the theme; the theme caches are cleared for it. */
	fun applyTheme(theme: Theme): Theme {
		prefStore.setValue(theme.id)
		appCache.clear(1, config)
		return theme
	}

	companion object {
		@JvmField
		val THEMES = arrayOf(Theme("default"), Theme("dark"))
	}
}

class ThemeContext(val context: Context)

object StringFormatter {
	/** The value as text in the theme context's locale. */
	@JvmStatic
	fun format(context: ThemeContext, value: Any?): String = String.format(context.context.resources.configuration.locales[0], "%s", value)
}

fun interface Refresher {
	fun refresh()
}

/** Hands each tip type to its provider. */
class EventBus {
	val providers = HashMap<TipType, DismissListener>()

	fun subscribe(type: TipType, provider: DismissListener) {
		providers[type] = provider
	}

	/** The tip of that type, when its provider says it shows. */
	fun tip(type: TipType, host: TipHost): Tip? = providers[type]?.takeIf { it.shouldShowTip(type) }?.buildResetTip(type, host)
}

enum class TipType { THEME_RESET }

class Tip(val host: TipHost, val title: CharSequence, val text: CharSequence?, val button: CharSequence, val icon: Drawable?, val action: Runnable, val dismiss: Runnable)

/** Builds tips with the app's texts and art. */
class Dialogs(val context: Context) {
	companion object {
		@JvmStatic
		fun create(dialogs: Dialogs, host: TipHost, title: Int, text: CharSequence?, button: Int, icon: Int, action: Runnable, dismiss: Runnable, flags: Int) =
			Tip(host, dialogs.context.getText(title), text, dialogs.context.getText(button), dialogs.context.getDrawable(icon), action, dismiss)
	}
}

class Settings

/** The theme reset tip's action (kind 0): back to the default theme, and the host reloads it. */
class ResetTipAction(val tip: ThemeResetTip, val kind: Int) : Runnable {
	override fun run() {
		tip.themeManager.prefStore.setValue(null)
		tip.themeManager.applyTheme(tip.themeManager.currentTheme())
		(tip.host as DefaultThemeHostHolder).reload()
		tip.setTipShown(true)
	}
}

/** The theme reset tip's dismissal (kind 8): the tip is recorded as shown. */
class ResetTipDismiss(val kind: Int, val tip: ThemeResetTip) : Runnable {
	override fun run() = tip.setTipShown(true)
}
