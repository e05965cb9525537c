/*
 * A binding for one card layout; its constructor hands the component and root to BaseCardBinding
 * and adds nothing.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of card_media_b7.xml (see BaseCardBinding). */
public class CardMediaB7BindingImpl extends BaseCardBinding {
    public CardMediaB7BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
