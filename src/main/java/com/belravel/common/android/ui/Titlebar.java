package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.R;

/**
 * A secondary bar placed in a screen's layout, such as the page bar of a gallery: a view on the
 * left (for example paging arrows) and a title in the middle.
 */
public class Titlebar extends FrameLayout {
    private final FrameLayout leftFrame;
    private final TextView centerTitle;

    public Titlebar(Context context) {
        this(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerTitle = new TextView(context);
        centerTitle.setTextColor(ContextCompat.getColor(context, R.color.titlebar_text));
        centerTitle.setTextSize(16);
        addView(centerTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        leftFrame = new FrameLayout(context);
        addView(leftFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the view in the left slot in place of what was there. */
    public void setLeftView(View view) {
        leftFrame.removeAllViews();
        if (view != null) leftFrame.addView(view);
    }

    public void setCenterTitle(String title) {
        centerTitle.setText(title);
    }
}
