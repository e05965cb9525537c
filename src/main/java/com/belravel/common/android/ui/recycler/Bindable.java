package com.belravel.common.android.ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView row holder that shows one item: bind fills it, cleanup undoes what bind started
 * before the holder is reused.
 */
public abstract class Bindable<T> extends RecyclerView.ViewHolder {

    public Bindable(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);

    /** Called when the row is recycled; nothing to undo by default. */
    public void cleanup() {
    }
}
