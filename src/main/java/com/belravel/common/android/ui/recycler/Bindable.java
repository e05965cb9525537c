package com.belravel.common.android.ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row's view holder that shows one item: the adapter hands it each item to show with
 * bind, and a holder that loads things for its item lets go of them in cleanup.
 */
public abstract class Bindable<T> extends RecyclerView.ViewHolder {
    public Bindable(View itemView) {
        super(itemView);
    }

    /** Shows the item; a recycled holder is bound again with another item. */
    public abstract void bind(T item);

    /** Called when the row is recycled; drops what the holder still loads for its last item. */
    public void cleanup() {
    }
}
