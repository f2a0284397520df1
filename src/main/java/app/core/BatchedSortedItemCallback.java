/*
 * Wraps a SortedItemCallback so that comparison and identity queries go straight to the wrapped
 * callback, while structural updates (inserts, removals, moves, changes) pass through a
 * BatchingListUpdateCallback built over that same wrapped callback. The batcher merges consecutive
 * compatible updates before handing them on, so the wrapped callback sees fewer, larger ranges.
 */
package app.core;

import androidx.recyclerview.widget.BatchingListUpdateCallback;

public final class BatchedSortedItemCallback extends SortedItemCallback {
  public final SortedItemCallback wrapped;
  public final BatchingListUpdateCallback batchingCallback;

  public BatchedSortedItemCallback(SortedItemCallback wrapped) {
    super(0);
    this.wrapped = wrapped;
    this.batchingCallback = new BatchingListUpdateCallback(wrapped);
  }

  @Override
  public final void onInserted(int position, int count) {
    batchingCallback.onInserted(position, count);
  }

  @Override
  public final Object getChangePayload(Object first, Object second) {
    return wrapped.getChangePayload(first, second);
  }

  @Override
  public final void onRemoved(int position, int count) {
    batchingCallback.onRemoved(position, count);
  }

  @Override
  public final boolean areItemsTheSame(Object first, Object second) {
    return wrapped.areItemsTheSame(first, second);
  }

  @Override
  public final boolean areContentsTheSame(Object first, Object second) {
    return wrapped.areContentsTheSame(first, second);
  }

  @Override
  public final void onMoved(int fromPosition, int toPosition) {
    batchingCallback.onMoved(fromPosition, toPosition);
  }

  @Override
  public final void onChanged(int position, int count, Object payload) {
    batchingCallback.onChanged(position, count, payload);
  }

  @Override
  public final int compare(Object first, Object second) {
    return wrapped.compare(first, second);
  }

  @Override
  public final void onItemsChanged(int position, int count) {
    // Item changes carry no payload here, so a null payload lets them merge with neighbouring
    // onChanged ranges that also have none.
    batchingCallback.onChanged(position, count, null);
  }
}
