/*
 * No code of its own; text colours come from the style only once a non-null style is set.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of card_media_b13.xml (see BaseCardBinding). */
public class CardMediaB13BindingImpl extends BaseCardBinding {
    public CardMediaB13BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
