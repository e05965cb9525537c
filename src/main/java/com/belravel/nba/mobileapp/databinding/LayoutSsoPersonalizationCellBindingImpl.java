package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout_sso_personalization_cell.xml, which nothing binds data to yet (see PlainLayoutBinding). */
public class LayoutSsoPersonalizationCellBindingImpl extends PlainLayoutBinding {
    public LayoutSsoPersonalizationCellBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
