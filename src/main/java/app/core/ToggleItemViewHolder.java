/*
 * View holder for a list row showing a ToggleItem: a switch for the checked state, an optional
 * summary, an optional icon and the enabled state. Both bind entry points route to bindToggle,
 * which applies the base binding, updates the views, lets the item's bind listener adjust the
 * holder, then handles the icon. The icon step cancels any earlier async load, then shows an
 * already loaded icon or starts a new load in the adapter's scope. iconLoadTask is the only state
 * kept between binds.
 */
package app.core;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import np.NPFog;

public final class ToggleItemViewHolder extends ResponseViewHolder {

    /**
     * Running icon load for the bound item, or null; bindToggle cancels and clears it first and
     * sets it only when a new load starts.
     */
    public LaunchedTask iconLoadTask;
    public final ListItemAdapter adapter;
    public final AppCompatImageView imageView;
    public final TextView summaryView;
    public final CompoundButton toggle;

    public ToggleItemViewHolder(ListItemAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        // Any of these lookups can yield null if the row layout lacks the view, which is why
        // bindToggle checks each before use.
        imageView = itemView.findViewById(NPFog.d(2139427094));
        summaryView = itemView.findViewById(NPFog.d(2139427556));
        toggle = itemView.findViewById(NPFog.d(2139427035));

        // Click and long-click handlers are attached once per holder here, not on each bind.
        adapter.bindClickListener(this, itemView, new AdapterAction(29, adapter));
        itemView.setOnLongClickListener(new LongClickHandler(this, new ItemMenuAction(16),
                adapter, 1));
    }

    public final void bindToggle(ToggleItem item) {
        boolean enabled = item.enabled;
        super.bindItem(item);
        CompoundButton toggle = this.toggle;
        if (toggle != null) {
            toggle.setChecked(item.checked);
        }
        TextView summaryView = this.summaryView;
        if (summaryView != null) {
            CharSequence summary = item.summary;
            boolean hasSummary = false;
            if (summary != null && summary.length() != 0) {
                hasSummary = true;
            }
            // A null or empty summary takes no space.
            summaryView.setVisibility(hasSummary ? View.VISIBLE : View.GONE);
            if (hasSummary) {
                summaryView.setText(summary);
            }
        }
        // The whole row follows item.enabled, so a disabled item neither takes clicks nor shows as
        // enabled.
        View itemView = rootView;
        itemView.setClickable(enabled);
        itemView.setEnabled(enabled);
        HolderBindListener bindListener = item.bindListener;
        // Runs after the switch, summary and enabled state are set, so the listener can change
        // them, but before the icon step.
        if (bindListener != null) {
            bindListener.onBind(this);
        }
        AppCompatImageView imageView = this.imageView;
        if (imageView != null) {
            // cancel an icon load still running for a previously bound item
            CancellableTask task = this.iconLoadTask;
            if (task != null) {
                task.cancel(null);
                this.iconLoadTask = null;
            }
            // Visibility follows iconSource rather than iconLoaded, so a row with a source keeps
            // the icon space while the image is blank during loading.
            imageView.setVisibility(item.iconSource != null ? View.VISIBLE : View.GONE);
            // A loaded icon is shown directly and no task starts, leaving iconLoadTask null.
            if (item.iconLoaded) {
                imageView.setImageDrawable(item.icon);
                return;
            }
            // Cleared first so a recycled row does not show the previous item's icon until the new
            // load finishes.
            imageView.setImageDrawable(null);
            // load the icon asynchronously in the adapter's scope
            this.iconLoadTask = TaskLauncher.launch(this.adapter.scope, null, 0, new IconLoadBlock(item, this.adapter, imageView, null, 17), 3);
        }
    }

    @Override
    public final void bindEntry(ListEntry entry) {
        // Casts without checking, so this holder must only be given ToggleItem entries; anything
        // else throws ClassCastException.
        bindToggle((ToggleItem) entry);
    }

    @Override
    public final void bindItem(ListItem item) {
        bindToggle((ToggleItem) item);
    }
}
