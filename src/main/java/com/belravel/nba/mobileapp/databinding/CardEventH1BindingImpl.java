/*
 * Concrete card binding with no code of its own; BaseCardBinding finds the views and binds item
 * and style.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of card_event_h1.xml (see BaseCardBinding). */
public class CardEventH1BindingImpl extends BaseCardBinding {
    public CardEventH1BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
