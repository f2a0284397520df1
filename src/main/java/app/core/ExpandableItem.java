/*
 * List entry for a row that can expand, built on ListItem and reporting view type 3. Binding
 * rotates the expand icon 180 degrees when flipped and hands the expand state to the
 * ExpandAdapter. Content comparison also checks flip state and adapter equality. Clicks on a
 * flipped row or on the expand button launch a ScopedTask on the item's scope instead of the base
 * click handling.
 */
package app.core;

import android.view.View;

import bitpit.launcher.R;
import kotlin.jvm.internal.Intrinsics;

public final class ExpandableItem extends ListItem implements SelectableItem {
    public static final ExpandableItemCompanion Companion = new ExpandableItemCompanion();
    public final ExpandAdapter adapter;
    public final boolean flipped;
    public final ItemScope scope;
    public final ItemIndex itemIndex;
    public final int viewType;

    public ExpandableItem(ItemInfo itemInfo,
                          ItemInfo icon,
                          ExpandAdapter adapter,
                          int rotation,
                          boolean selected,
                          boolean flipped,
                          ItemScope scope,
                          ItemListener listener,
                          ItemIndex itemIndex) {
        super(itemInfo, icon, rotation, selected, listener, 32);
        ViewType.Companion.getClass();
        this.adapter = adapter;
        this.flipped = flipped;
        this.scope = scope;
        this.itemIndex = itemIndex;
        this.viewType = 3;
    }

    @Override
    public final void bind(ItemViewHolder holder) {
        // Only an ExpandableViewHolder is accepted. Any other holder throws before the base bind
        // runs.
        if (!(holder instanceof ExpandableViewHolder)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        super.bind(holder);
        float rotation = this.flipped ? 180.0f : 0.0f;
        ExpandableViewHolder expandableHolder = (ExpandableViewHolder) holder;
        View icon = expandableHolder.expandIcon;
        if (icon != null) {
            icon.setRotation(rotation);
        }
        // The adapter gets the negation of flipped, so an unflipped row passes true.
        this.adapter.bindExpandState(this.model, expandableHolder, !this.flipped);
    }

    @Override
    public final boolean isSameContent(ListEntry otherItem) {
        // Base content must match and the other entry must be an ExpandableItem before flip state
        // and adapter are compared, so other entry types are never the same content.
        if (super.isSameContent(otherItem) && (otherItem instanceof ExpandableItem)) {
            ExpandableItem expandableItem = (ExpandableItem) otherItem;
            return expandableItem.flipped == this.flipped &&
                    Intrinsics.areEqual(expandableItem.adapter, this.adapter);
        }
        return false;
    }

    @Override
    public final boolean canSelect(int position) {
        // Position is ignored, and the adapter decides selectability from this item's index.
        return this.adapter.isSelectable(this.itemIndex);
    }

    @Override
    public final int getViewType() {
        return this.viewType;
    }

    @Override
    public final void onClick(ItemHost user,
                              ItemViewHolder holder,
                              View view) {
        // A flipped row sends every click to the task. An unflipped row does so only for the
        // expand button and passes other views to ListItem.
        if (this.flipped || view.getId() == R.id.expand_button) {
            ItemScope scope = this.scope;
            CoroutineLauncher.launch(scope.coroutineScope,
                    null, 0,
                    new ScopedTask(scope, this.model, null, 21),
                    3);
        } else {
            super.onClick(user, holder, view);
        }
    }
}
