/*
 * ButterKnife binding for InjuryFragment. The constructor looks up list and layout in source as
 * optional views and stores them on the target. unbind clears both fields and then the target, and
 * throws if called again.
 */
package com.belravel.nba.mobile.injury;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nfl.bills.R;

public class InjuryFragment_ViewBinding implements Unbinder {
    private InjuryFragment target;

    public InjuryFragment_ViewBinding(InjuryFragment target, View source) {
        this.target = target;

        target.list = Utils.findOptionalViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.layout = Utils.findOptionalViewAsType(source, com.belravel.nbamoji.R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InjuryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.layout = null;
    }
}
