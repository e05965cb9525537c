/*
 * Adds nothing to BaseCardBinding, so a null item here empties the card's texts and clears its
 * image.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of card_media_b12.xml (see BaseCardBinding). */
public class CardMediaB12BindingImpl extends BaseCardBinding {
    public CardMediaB12BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
