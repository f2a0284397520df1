package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import bitpit.launcher.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The app's list adapter: makes the rows' holders, binds them and runs their clicks, menus and loads in its scope. */
class ListItemAdapter(val host: ItemHost, @JvmField val scope: CoroutineScope) : RecyclerView.Adapter<ItemViewHolder>(), LabelClickHandler {
	val items = ArrayList<ListItem>()
	val messageController = MessageController(DefaultMessageConfig())

	override fun getItemCount() = items.size

	override fun getItemViewType(position: Int) = items[position].getViewType()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
		fun row(layout: Int) = LayoutInflater.from(parent.context).inflate(layout, parent, false)
		return when (viewType) {
			TYPE_MESSAGE -> ResponseViewHolder(messageController, row(R.layout.row_message))
			TYPE_LABEL -> ResponseViewHolder(this as LabelClickHandler, row(R.layout.row_label))
			TYPE_TOGGLE -> ToggleItemViewHolder(this, row(R.layout.row_toggle))
			else -> ExpandableViewHolder(row(R.layout.row_expandable))
		}
	}

	override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
		val item = items[position]
		if (holder is BaseViewHolder) holder.bindEntry(item) else item.bind(holder)
		if (holder !is ToggleItemViewHolder) {
			val click = View.OnClickListener { item.onClick(host, holder, it) }
			holder.itemView.setOnClickListener(click)
			(holder as? ExpandableViewHolder)?.expandIcon?.setOnClickListener(click)
		}
	}

	/** The row's taps run the action. */
	fun bindClickListener(holder: ToggleItemViewHolder, view: View, action: AdapterAction) {
		view.setOnClickListener { action.onClick(holder, it) }
	}

	/** The item's menu, anchored on its row, with the item's label. */
	fun showItemMenu(holder: ItemViewHolder, action: ItemMenuAction): PopupMenu {
		val menu = PopupMenu(holder.itemView.context, holder.itemView)
		menu.menu.add(0, action.kind, 0, items[holder.bindingAdapterPosition].getLabel())
		menu.show()
		return menu
	}

	companion object {
		const val TYPE_MESSAGE = 0
		const val TYPE_LABEL = 1
		const val TYPE_TOGGLE = 2
	}
}

/** A row click (kind 29): the bound item's own click. */
class AdapterAction(val kind: Int, val adapter: ListItemAdapter) {
	fun onClick(holder: ItemViewHolder, view: View) = adapter.items[holder.bindingAdapterPosition].onClick(adapter.host, holder, view)
}

/** The item menu; kind 16 is a row's long-press menu. */
class ItemMenuAction(val kind: Int)

/** Opens the item menu on a long press (kind 1). */
class LongClickHandler(val holder: ItemViewHolder, val action: ItemMenuAction, val adapter: ListItemAdapter, val kind: Int) : View.OnLongClickListener {
	override fun onLongClick(view: View): Boolean {
		adapter.showItemMenu(holder, action)
		return true
	}
}

/** Binds the expand state, and says which rows can be selected. */
class ExpandAdapter {
	/** A row that is not collapsed shows as activated. */
	fun bindExpandState(model: ItemModel, holder: ExpandableViewHolder, collapsed: Boolean) {
		holder.itemView.isActivated = !collapsed
	}

	fun isSelectable(index: ItemIndex) = index.selectable
}

class ItemScope(@JvmField val coroutineScope: CoroutineScope, val adapter: RecyclerView.Adapter<*>)

/** Toggles the row's expansion (kind 21): the row with this model is replaced by a copy flipped the other way and shown again. */
class ScopedTask(val scope: ItemScope, val model: ItemModel, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(coroutineScope: CoroutineScope) {
		val items = (scope.adapter as ListItemAdapter).items
		val position = items.indexOfFirst { it.model === model }
		if (position < 0) return
		val row = items[position] as ExpandableItem
		items[position] = ExpandableItem(row.itemInfo, row.iconInfo, row.adapter, row.rotation, row.selected, !row.flipped, row.scope, row.listener, row.itemIndex)
		scope.adapter.notifyItemChanged(position)
	}
}

/** Loads a toggle row's icon off the main thread and shows it (kind 17). */
class IconLoadBlock(val item: ToggleItem, val adapter: ListItemAdapter, val view: AppCompatImageView, completion: Continuation<*>?, val kind: Int) :
	suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(coroutineScope: CoroutineScope) {
		val icon = withContext(Dispatchers.IO) { item.iconSource?.call() }
		item.icon = icon
		item.iconLoaded = true
		view.setImageDrawable(icon)
	}
}

interface CancellableTask {
	fun cancel(cause: CancellationException?)
}

class LaunchedTask(val job: Job) : CancellableTask {
	override fun cancel(cause: CancellationException?) = job.cancel(cause)
}

object CoroutineLauncher {
	/** Launches the block in the scope; start is a CoroutineStart ordinal. */
	@JvmStatic
	fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend (CoroutineScope) -> Unit, mask: Int) =
		LaunchedTask(scope.launch(context ?: EmptyCoroutineContext, CoroutineStart.entries[start]) { block(this) })
}

object TaskLauncher {
	@JvmStatic
	fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend (CoroutineScope) -> Unit, mask: Int) =
		CoroutineLauncher.launch(scope, context, start, block, mask)
}
