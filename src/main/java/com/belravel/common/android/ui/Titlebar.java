package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The older bar of a few screens (such as a group bar under the title bar): a view on the left
 * and a centred title. Its Position names the segments of a three-part segmented control.
 */
public class Titlebar extends FrameLayout {
    /** A segment of a left, centre, right segmented control. */
    public enum Position { LEFT, CENTER, RIGHT }

    private final FrameLayout leftFrame;
    private final TextView centerTitle;

    public Titlebar(Context context) {
        this(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftFrame = new FrameLayout(context);
        addView(leftFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        centerTitle = new TextView(context);
        addView(centerTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLeftView(View view) {
        leftFrame.removeAllViews();
        if (view != null) leftFrame.addView(view);
    }

    public void setCenterTitle(String title) {
        centerTitle.setText(title);
    }
}
