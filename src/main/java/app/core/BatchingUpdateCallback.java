package app.core;

import androidx.recyclerview.widget.BatchingListUpdateCallback;

/** Merges consecutive inserts, removes and changes before they reach the wrapped callback. */
public final class BatchingUpdateCallback extends BatchingListUpdateCallback {
    public BatchingUpdateCallback(SortedItemCallback wrapped) {
        super(wrapped);
    }
}
