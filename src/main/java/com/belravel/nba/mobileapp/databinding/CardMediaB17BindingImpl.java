/*
 * A binding for one card layout whose constructor passes the component and inflated root straight
 * to BaseCardBinding, adding nothing.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of card_media_b17.xml (see BaseCardBinding). */
public class CardMediaB17BindingImpl extends BaseCardBinding {
    public CardMediaB17BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
