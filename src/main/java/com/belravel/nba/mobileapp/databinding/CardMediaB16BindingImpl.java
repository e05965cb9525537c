/*
 * Concrete subclass only; every setItem or setStyle call in the base requests a fresh rebind of
 * all views.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of card_media_b16.xml (see BaseCardBinding). */
public class CardMediaB16BindingImpl extends BaseCardBinding {
    public CardMediaB16BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
