package com.belravel.nba.mobile.ui;

import android.content.Context;
import android.widget.AdapterView;

/** Makes what a list's row taps do, for a screen (the context that starts the next screen). */
public interface OnItemClickFactory {
    AdapterView.OnItemClickListener createOnClickListener(Context context);
}
