package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The older title bar widget of group bars: a left view and a centred title. */
public class Titlebar extends FrameLayout {
    /** A segment of a segmented title bar. */
    public enum Position { LEFT, CENTER, RIGHT }

    private final TextView centerTitle;
    private View leftView;

    public Titlebar(Context context) {
        this(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerTitle = new TextView(context);
        addView(centerTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLeftView(View view) {
        if (leftView != null) removeView(leftView);
        leftView = view;
        if (view != null) addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public void setCenterTitle(String title) {
        centerTitle.setText(title);
    }
}
