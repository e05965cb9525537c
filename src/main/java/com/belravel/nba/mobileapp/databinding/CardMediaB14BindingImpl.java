/*
 * Thin subclass: setVariable in the base accepts only the item and style ids and returns false for
 * any other.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of card_media_b14.xml (see BaseCardBinding). */
public class CardMediaB14BindingImpl extends BaseCardBinding {
    public CardMediaB14BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
