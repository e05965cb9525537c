/*
 * Concrete binding with no logic of its own; item and style are set and applied by
 * BaseCardBinding.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of card_media_a1.xml (see BaseCardBinding). */
public class CardMediaA1BindingImpl extends BaseCardBinding {
    public CardMediaA1BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
