/*
 * Robolectric tests for the home list's adapter, its view holders and the batched sorted-list
 * callback. JUnit builds a new instance for each test, so each test gets its own launched
 * activity, adapter and RecyclerView from the field initializers. holder() places an item in
 * adapter.items and then creates and binds a holder for that item's view type, the same steps a
 * RecyclerView takes. Most tests then swap items and rebind the same holder, checking that a bind
 * replaces whatever state the earlier item left behind.
 */
package app.core

import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import bitpit.launcher.R
import bitpit.launcher.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class ListsTest {
	private val activity = StartApp.launch() as HomeActivity
	private val adapter = activity.listAdapter
	private val list = activity.findViewById<RecyclerView>(R.id.home_list)

	@After
	fun stop() = stopKoin()

	private fun info(id: String) = ItemInfo(ItemKey(id))

	/**
	 * Appends when the list is too short for the position, so positions must be filled in order:
	 * position 1 needs an item already at 0.
	 */
	private fun holder(item: ListItem, position: Int = 0): ItemViewHolder {
		if (adapter.items.size <= position) adapter.items.add(item) else adapter.items[position] = item
		// createViewHolder and bindViewHolder are the public RecyclerView.Adapter entry points, so
		// the adapter's own create and bind code runs.
		return adapter.createViewHolder(list, item.getViewType()).also { adapter.bindViewHolder(it, position) }
	}

	@Test
	fun expandableRowBindsAndItsExpandButtonToggles() {
		val clicked = mutableListOf<ListItem>()
		val expand = ExpandAdapter()
		val item = ExpandableItem(info("a"), null, expand, 0, false, false, ItemScope(activity.lifecycleScope, adapter), { i, _ -> clicked += i }, ItemIndex(0, true))
		val holder = holder(item) as ExpandableViewHolder
		assertEquals(0f, holder.expandIcon!!.rotation)
		assertFalse(holder.itemView.isActivated)
		// A plain row tap reaches the click lambda once, while the item is not flipped.
		holder.itemView.performClick()
		assertEquals(listOf<ListItem>(item), clicked)
		// The expand icon replaces items[0] with a flipped copy after a looper turn. That copy
		// differs in content, and once bound it shows the icon turned 180° and the row activated.
		holder.expandIcon!!.performClick()
		StartApp.run(Duration.ofMillis(50))
		val flipped = adapter.items[0] as ExpandableItem
		assertTrue(flipped.flipped)
		assertFalse(item.isSameContent(flipped))
		val expanded = holder(flipped) as ExpandableViewHolder
		assertEquals(180f, expanded.expandIcon!!.rotation)
		assertTrue(expanded.itemView.isActivated)
		// Tapping a flipped row folds it back instead of calling the click lambda, so clicked
		// keeps its single entry.
		expanded.itemView.performClick()
		StartApp.run(Duration.ofMillis(50))
		assertFalse((adapter.items[0] as ExpandableItem).flipped)
		assertEquals(1, clicked.size)
		assertFalse(ExpandableItem(info("b"), null, expand, 0, false, true, item.scope, null, ItemIndex(1, false)).canSelect(1))
	}

	@Test
	fun toggleRowBindsStateSummaryAndIcons() {
		// bindListener runs during bind and fills the text. With no icon source, the image view is
		// GONE.
		val plain = ToggleItem(info("t"), null).apply { checked = true; summary = "On"; bindListener = HolderBindListener { it.textView.text = "Wi-Fi" } }
		val holder = holder(plain) as ToggleItemViewHolder
		assertTrue(holder.toggle.isChecked)
		assertEquals("On", holder.summaryView.text.toString())
		assertEquals("Wi-Fi", holder.textView.text.toString())
		assertEquals(View.GONE, holder.imageView.visibility)
		val icon = ColorDrawable(0xFF00FF00.toInt())
		// An icon already loaded is shown directly and no load task starts. A disabled item leaves
		// the row neither enabled nor clickable, and a missing summary hides the summary view.
		val loaded = ToggleItem(info("u"), null).apply { enabled = false; iconSource = java.util.concurrent.Callable { icon }; iconLoaded = true; this.icon = icon }
		adapter.items[0] = loaded
		adapter.bindViewHolder(holder, 0)
		assertEquals(View.GONE, holder.summaryView.visibility)
		assertFalse(holder.itemView.isEnabled || holder.itemView.isClickable)
		assertSame(icon, holder.imageView.drawable)
		assertNull(holder.iconLoadTask)
		// The latch blocks this icon load inside its background callable. Rebinding the holder to
		// another item must cancel that job so that a late result can't land in the reused view.
		val gate = CountDownLatch(1)
		adapter.items[0] = ToggleItem(info("v"), null).apply { iconSource = java.util.concurrent.Callable { gate.await(); icon } }
		adapter.bindViewHolder(holder, 0)
		val first = holder.iconLoadTask!!
		val loading = ToggleItem(info("w"), null).apply { iconSource = java.util.concurrent.Callable { icon } }
		adapter.items[0] = loading
		adapter.bindViewHolder(holder, 0)
		assertTrue(first.job.isCancelled)
		gate.countDown()
		// Waits up to 50 rounds of 10 ms sleep plus 10 ms of looper time for the second load to
		// finish and post its drawable.
		for (i in 0 until 50) {
			if (loading.iconLoaded) break
			Thread.sleep(10)
			StartApp.run(Duration.ofMillis(10))
		}
		assertTrue(loading.iconLoaded)
		assertSame(icon, holder.imageView.drawable)
		// The click lambda flips checked and notifies the change. The touch below goes to the row
		// at the toggle's centre, so it checks that a tap on the toggle reaches the row's
		// listener.
		val tapped = ToggleItem(info("x"), { item, _ -> (item as ToggleItem).checked = !item.checked; adapter.notifyItemChanged(0) })
		adapter.items[0] = tapped
		// A layout pass is needed before findViewHolderForAdapterPosition can return a real holder
		// at position 0.
		adapter.notifyDataSetChanged()
		StartApp.run(Duration.ofMillis(50))
		val row = list.findViewHolderForAdapterPosition(0) as ToggleItemViewHolder
		val x = row.toggle.left + row.toggle.width / 2f
		for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) row.itemView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, row.toggle.top + row.toggle.height / 2f, 0))
		StartApp.run(Duration.ofMillis(50))
		assertTrue(tapped.checked && (list.findViewHolderForAdapterPosition(0) as ToggleItemViewHolder).toggle.isChecked)
	}

	@Test
	fun labelAndMessageRowsShowIconsAndLinks() {
		val label = (holder(LabelItem(info("l"), "Apps")) as ResponseViewHolder).textView.text as Spanned
		// A label's text begins with an object replacement character that carries the IconSpan,
		// then a narrow no-break space, then the label.
		assertEquals("\uFFFC\u202FApps", label.toString())
		assertEquals(1, label.getSpans(0, 1, IconSpan::class.java).size)
		val message = MessageItem(info("m"), "See example.com").apply { showIcon = true; hasLinks = true }
		val text = (holder(message, 1) as ResponseViewHolder).textView
		assertTrue((text.text as Spanned).getSpans(0, 1, IconSpan::class.java).isNotEmpty())
		assertTrue(text.movementMethod is LinkMovementMethod)
		(adapter.messageController.config as DefaultMessageConfig).showIcons = false
		val plain = MessageItem(info("n"), "Plain").apply { showIcon = true; selectable = true }
		val plainHolder = holder(plain, 1) as ResponseViewHolder
		val plainText = plainHolder.textView
		assertEquals("Plain", plainText.text.toString())
		assertTrue(plainText.isTextSelectable)
		// Rebinding the same holder to a message with links restores LinkMovementMethod on its
		// text view.
		adapter.items[1] = MessageItem(info("k"), "See example.org").apply { hasLinks = true }
		adapter.bindViewHolder(plainHolder, 1)
		assertTrue(plainText.movementMethod is LinkMovementMethod)
	}

	@Test
	fun insertsInARowReachTheWrappedCallbackAsOne() {
		val calls = mutableListOf<String>()
		val wrapped = object : SortedItemCallback(0) {
			override fun compare(a: Any?, b: Any?) = 0
			override fun areContentsTheSame(a: Any?, b: Any?) = true
			override fun areItemsTheSame(a: Any?, b: Any?) = true
			override fun onInserted(position: Int, count: Int) { calls += "insert $position $count" }
			override fun onRemoved(position: Int, count: Int) { calls += "remove $position $count" }
			override fun onMoved(from: Int, to: Int) { calls += "move $from $to" }
			override fun onItemsChanged(position: Int, count: Int) { calls += "change $position $count" }
		}
		// The batching wrapper merges the three adjacent one-item inserts into one insert of 3.
		// The change that follows is a different kind, so it flushes that insert, and
		// dispatchLastEvent then sends the held change.
		val batched = BatchedSortedItemCallback(wrapped)
		batched.onInserted(0, 1)
		batched.onInserted(1, 1)
		batched.onInserted(2, 1)
		batched.onItemsChanged(0, 1)
		batched.batchingCallback.dispatchLastEvent()
		assertEquals(listOf("insert 0 3", "change 0 1"), calls)
	}

	@Test
	fun labeledItemDropsItsValueByBitFour() {
		val payload = EntryPayload("p")
		assertSame(payload, LabeledItem(EntryDescriptor("name"), payload, 0).value)
		// A flags value of 4 drops the payload, leaving value null while the label stays.
		val dropped = LabeledItem(EntryDescriptor("name"), payload, 4)
		assertNull(dropped.value)
		assertEquals("name", dropped.label)
	}
}
