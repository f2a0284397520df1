package app.core;

import androidx.recyclerview.widget.SortedList;

/** The project's sorted-list callback: changes without a payload arrive as onItemsChanged. */
public abstract class SortedItemCallback extends SortedList.Callback<Object> {
    public final int flags;

    public SortedItemCallback(int flags) {
        this.flags = flags;
    }

    @Override
    public final void onChanged(int position, int count) {
        onItemsChanged(position, count);
    }

    public abstract void onItemsChanged(int position, int count);
}
