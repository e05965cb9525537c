package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout_sso_personalization_selection.xml, which nothing binds data to yet (see PlainLayoutBinding). */
public class LayoutSsoPersonalizationSelectionBindingImpl extends PlainLayoutBinding {
    public LayoutSsoPersonalizationSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
