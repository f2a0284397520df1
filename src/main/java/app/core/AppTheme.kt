package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.widget.TextView

/** The app's colours. */
open class AppTheme(val palette: ColorPalette)

/** A theme made from one seed colour. */
class DynamicAppTheme(palette: ColorPalette) : AppTheme(palette) {
	/** Set 1 is the mode colours, 2 dark, 3 deep dark, any other focus; selector 22 picks the accent, 23 the top colour. */
	fun colorFor(set: Int, selector: ColorSelector): Int {
		val colors = when (set) {
			1 -> palette.mode
			2 -> palette.dark
			3 -> palette.deepDark
			else -> palette.focus
		}
		return when (selector.id) {
			22 -> colors.accent
			23 -> colors.top
			else -> colors.text
		}
	}
}

class ColorSelector(val id: Int)

object ThemeUtils {
	/** The colour of a theme attribute. */
	@JvmStatic
	fun resolveColor(context: Context, attr: Int, value: TypedValue?, flags: Int): Int {
		val resolved = value ?: TypedValue()
		context.theme.resolveAttribute(attr, resolved, true)
		return resolved.data
	}

	/** A button in the theme's dark accent, with the dark text colour. */
	@JvmStatic
	fun styleButton(button: TextView, theme: AppTheme) {
		button.backgroundTintList = ColorStateList.valueOf(theme.palette.dark.accent)
		button.setTextColor(theme.palette.dark.text)
	}
}
