/*
 * Passes its arguments to BaseCardBinding, whose image loading is skipped when the item has no
 * image URL.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of card_media_b15.xml (see BaseCardBinding). */
public class CardMediaB15BindingImpl extends BaseCardBinding {
    public CardMediaB15BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
