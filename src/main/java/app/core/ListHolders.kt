/*
 * Provides RecyclerView view holders, message configuration and an inline icon span for list rows.
 * BaseViewHolder routes bindEntry through bind to bindItem, so a subclass can override at any
 * level; the default marks the root view selected from the item. IconSpan sets its drawable's
 * bounds in getSize, and draw reuses those bounds.
 */
package app.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bitpit.launcher.R

open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

class ExpandableViewHolder(view: View) : ItemViewHolder(view) {
	/**
	 * Null when the row layout has no expand_button view.
	 */
	@JvmField
	val expandIcon: View? = view.findViewById(R.id.expand_button)
}

/** A holder that binds list entries itself. */
open class BaseViewHolder(view: View) : ItemViewHolder(view) {
	@JvmField
	val rootView = view

	open fun bind(item: ListItem) = bindItem(item)

	open fun bindItem(item: ListItem) {
		rootView.isSelected = item.selected
	}

	/**
	 * Casts to ListItem, so an entry of any other kind throws ClassCastException.
	 */
	open fun bindEntry(entry: ListEntry) = bind(entry as ListItem)
}

/** Handles taps on label rows. */
interface LabelClickHandler

/** Shows message rows as its config says. */
open class MessageController(@JvmField val config: MessageConfig)

interface MessageConfig

class DefaultMessageConfig : MessageConfig {
	@JvmField
	var showIcons = true
}

/** Draws a drawable inline at a scale of the text size, centred on the text or on its baseline. */
class IconSpan(val drawable: Drawable, val scale: Float, val centered: Boolean) : ReplacementSpan() {
	override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
		val size = (paint.textSize * scale).toInt()
		// Keeps the aspect ratio: text size 40 at scale 0.5 gives a height of 20, so a 48x24
		// drawable becomes 40 wide. Dimensions below 1 count as 1, which avoids dividing by zero.
		drawable.setBounds(0, 0, size * drawable.intrinsicWidth.coerceAtLeast(1) / drawable.intrinsicHeight.coerceAtLeast(1), size)
		return drawable.bounds.width()
	}

	override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
		// When centred, the icon sits midway between top and bottom; otherwise its bottom rests on
		// the baseline y.
		val shift = if (centered) (top + bottom - drawable.bounds.height()) / 2f else (y - drawable.bounds.height()).toFloat()
		canvas.save()
		canvas.translate(x, shift)
		drawable.draw(canvas)
		canvas.restore()
	}
}

object SpanUtils {
	@JvmStatic
	fun appendIcon(builder: SpannableStringBuilder, icon: IconSpan) {
		// The object replacement character stands in for the text the span replaces.
		builder.append("\uFFFC", icon, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
	}
}

object DrawableUtils {
	@JvmStatic
	fun setTint(drawable: Drawable, color: Int) = drawable.mutate().setTint(color)
}
