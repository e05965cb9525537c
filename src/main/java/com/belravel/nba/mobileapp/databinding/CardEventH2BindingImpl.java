/*
 * Adds no behaviour: views this layout lacks stay null, and the base binding skips them when
 * binding.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of card_event_h2.xml (see BaseCardBinding). */
public class CardEventH2BindingImpl extends BaseCardBinding {
    public CardEventH2BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
