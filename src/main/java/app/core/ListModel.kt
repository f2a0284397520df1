package app.core

import android.graphics.drawable.Drawable
import android.view.View
import java.util.concurrent.Callable

/** A list entry: its details, descriptor, label and value. */
abstract class ListEntry {
	abstract fun getDetails(): EntryDetails?

	abstract fun getDescriptor(): EntryDescriptor?

	abstract fun getLabel(): String?

	abstract fun getValue(): Any?
}

class EntryDetails

class EntryDescriptor(@JvmField val name: String)

class EntryPayload(val data: Any?)

/** A row of the app's lists: the item it shows, its icon, rotation and selection, and its listener. */
abstract class ListItem(
	@JvmField val itemInfo: ItemInfo,
	@JvmField val iconInfo: ItemInfo?,
	@JvmField val rotation: Int,
	@JvmField val selected: Boolean,
	@JvmField val listener: ItemListener?,
	@JvmField val flags: Int
) : ListEntry() {
	@JvmField
	val model = ItemModel()

	override fun getDetails(): EntryDetails? = null

	override fun getDescriptor(): EntryDescriptor? = null

	override fun getLabel(): String = itemInfo.key.id

	override fun getValue(): Any = model

	open fun bind(holder: ItemViewHolder) {
		holder.itemView.isSelected = selected
	}

	open fun isSameContent(other: ListEntry) =
		other is ListItem && other.itemInfo == itemInfo && other.iconInfo == iconInfo && other.rotation == rotation && other.selected == selected

	abstract fun getViewType(): Int

	open fun onClick(host: ItemHost, holder: ItemViewHolder, view: View) {
		listener?.onItemClick(this, view)
	}
}

/** A row's handle in the list, by which its tasks find it. */
class ItemModel

fun interface ItemListener {
	fun onItemClick(item: ListItem, view: View)
}

/** What shows the list. */
interface ItemHost

interface SelectableItem {
	fun canSelect(position: Int): Boolean
}

class ItemIndex(val position: Int, val selectable: Boolean)

class ExpandableItemCompanion

fun interface HolderBindListener {
	fun onBind(holder: ToggleItemViewHolder)
}

/** A row with a switch, an optional summary and an icon loaded from its source when not yet loaded. */
class ToggleItem(itemInfo: ItemInfo, listener: ItemListener?) : ListItem(itemInfo, null, 0, false, listener, 0) {
	@JvmField var enabled = true
	@JvmField var checked = false
	@JvmField var summary: CharSequence? = null
	@JvmField var bindListener: HolderBindListener? = null
	@JvmField var iconSource: Callable<Drawable?>? = null
	@JvmField var iconLoaded = false
	@JvmField var icon: Drawable? = null

	override fun getViewType() = ListItemAdapter.TYPE_TOGGLE
}

/** A message row; displayText caches the text as first shown. */
class MessageItem(itemInfo: ItemInfo, @JvmField val text: CharSequence) : ListItem(itemInfo, null, 0, false, null, 0) {
	@JvmField var displayText: CharSequence? = null
	@JvmField var showIcon = false
	@JvmField var hasLinks = false
	@JvmField var selectable = false

	override fun getViewType() = ListItemAdapter.TYPE_MESSAGE
}

class LabelItem(itemInfo: ItemInfo, @JvmField val label: String) : ListItem(itemInfo, null, 0, false, null, 0) {
	override fun getViewType() = ListItemAdapter.TYPE_LABEL
}
