/*
 * Only passes its arguments up; the base binding fills title, subtitle, description and image and
 * hides empty texts.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of card_event_h7.xml (see BaseCardBinding). */
public class CardEventH7BindingImpl extends BaseCardBinding {
    public CardEventH7BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
