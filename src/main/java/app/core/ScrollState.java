/*
 * Mutable holder for a RecyclerView's scroll state: an active flag plus position, offset and
 * direction.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public RecyclerView recyclerView;
    public boolean active;
    public int position;
    public int offset;
    public int direction;
}
