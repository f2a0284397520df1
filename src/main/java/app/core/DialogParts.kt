package app.core

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

/** A dialog content action, called with the dialog, its content view and whether it is shown for the first time. */
interface TriFunction {
	fun invoke(dialog: Any?, view: Any?, firstShow: Any?): Any?
}

/** A plain platform dialog: its title and text, and the buttons that its content actions add. */
class DialogBuilder(val context: Context, val title: CharSequence, val text: CharSequence) {
	val buttons = ArrayList<DialogButton>()
	val contentActions = ArrayList<TriFunction>()

	fun show(): DialogHost {
		val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
		val host = DialogHost(AlertDialog.Builder(context).setTitle(title).setMessage(text).setView(content).create())
		contentActions.forEach { it.invoke(host, content, true) }
		buttons.forEach { button ->
			content.addView(Button(context).apply {
				setText(button.label)
				setOnClickListener(button.action)
			})
		}
		host.dialog.show()
		return host
	}
}

class DialogHost(val dialog: AlertDialog)

/** Opens a settings page: kind 2 the battery optimisation settings, 3 the app's autostart settings (its details page). */
class ClickAction(val kind: Int, val context: Context, completion: Any?) : View.OnClickListener {
	override fun onClick(view: View) {
		val intent = if (kind == 2) {
			Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
		} else {
			Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
		}
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
	}
}

class DialogButton(val label: Int, val action: ClickAction)

object DialogButtons {
	@JvmStatic
	fun add(builder: DialogBuilder, button: DialogButton) {
		builder.buttons.add(button)
	}
}

object UrlOpener {
	/** Opens the address in the browser (an ACTION_VIEW intent). */
	@JvmStatic
	fun open(context: Context, url: String) {
		context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
	}
}
