package bitpit.launcher.text

import android.content.SharedPreferences
import app.core.FontHost

/** The app's text style: set, then applied to the settings. */
class TextHost(val prefs: SharedPreferences) : FontHost {
	private var fontStyle = prefs.getInt(KEY_FONT_TYPE, 2)

	fun setStyle(style: Int) {
		fontStyle = style
	}

	fun apply() = prefs.edit().putInt(KEY_FONT_TYPE, fontStyle).apply()

	companion object {
		const val KEY_FONT_TYPE = "bitpit.launcher.key.FONT_TYPE"
	}
}
