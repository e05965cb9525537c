package com.belravel.common.android.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belravel.common.android.R;
import com.belravel.common.android.ui.IconButton;

/**
 * The title bar of every screen: a left slot (the menu button), a centred title or view, and a
 * right slot for icon buttons.
 */
public class YinzToolbar extends Toolbar {
    public ViewGroup leftFrame, centerFrame, rightFrame;
    private TextView centerTitle;

    public YinzToolbar(Context context) {
        this(context, null);
    }

    public YinzToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentInsetsAbsolute(0, 0);
        LayoutInflater.from(context).inflate(R.layout.yinz_toolbar_content, this, true);
        leftFrame = findViewById(R.id.titlebar_left_frame);
        centerFrame = findViewById(R.id.titlebar_center_frame);
        rightFrame = findViewById(R.id.titlebar_right_frame);
        centerTitle = findViewById(R.id.titlebar_center_title);
    }

    public void setCenterTitle(String title) {
        centerFrame.removeAllViews();
        centerTitle.setText(title);
        centerFrame.addView(centerTitle);
    }

    public void setCenterTitle(int titleRes) {
        setCenterTitle(getContext().getString(titleRes));
    }

    public void setCenterView(View view) {
        centerFrame.removeAllViews();
        centerFrame.addView(view);
    }

    public void setLeftView(View view) {
        leftFrame.removeAllViews();
        if (view != null) leftFrame.addView(view);
    }

    /** Puts an icon button in the right slot, in place of what was there, and returns it. */
    public IconButton setRightIconButton(int iconRes, View.OnClickListener listener, int resourceVersion) {
        rightFrame.removeAllViews();
        return (IconButton) addIconButton(rightFrame, iconRes, listener);
    }

    public View setRightIconButton(int iconRes, View.OnClickListener listener) {
        return setRightIconButton(iconRes, listener, 1);
    }

    protected View addIconButton(ViewGroup frame, int iconRes, View.OnClickListener listener) {
        View button = LayoutInflater.from(getContext()).inflate(R.layout.view_button_titlebar, frame, false);
        ((ImageView) button.findViewById(R.id.view_button_titlebar_icon)).setImageResource(iconRes);
        button.setOnClickListener(listener);
        frame.addView(button, new FrameLayout.LayoutParams(button.getLayoutParams()));
        return button;
    }

    /** Puts a view in the right slot, in place of what was there. */
    public void setRightView(View view) {
        rightFrame.removeAllViews();
        if (view != null) rightFrame.addView(view);
    }

    /** Adds an icon button to the right slot, before those already there, and returns it. */
    public IconButton setAdditionalRightIconButton(Context context, int iconRes, View.OnClickListener listener,
                                                   int resourceVersion) {
        IconButton button = (IconButton) addIconButton(rightFrame, iconRes, listener);
        rightFrame.removeView(button);
        rightFrame.addView(button, 0);
        return button;
    }

    /** As the four-argument form; paddingDp pads the icon, and replace clears the slot first. */
    public IconButton setAdditionalRightIconButton(Context context, int iconRes, View.OnClickListener listener,
                                                   int paddingDp, boolean replace) {
        if (replace) rightFrame.removeAllViews();
        IconButton button = setAdditionalRightIconButton(context, iconRes, listener, 1);
        int padding = (int) (paddingDp * getResources().getDisplayMetrics().density / 4);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    /** Adds a view to the right slot, before those already there; replace clears the slot first. */
    public void setAdditionalRightView(Context context, View view, boolean replace) {
        if (replace) rightFrame.removeAllViews();
        rightFrame.addView(view, 0);
    }

    /** Adds a view to the left slot after those already there; replace clears the slot first. */
    public void setAdditionalLeftView(View view, boolean replace) {
        if (replace) leftFrame.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        leftFrame.addView(view);
    }

    /** Shows every view of the left slot again. */
    public void showAllLeftViews() {
        leftFrame.setVisibility(VISIBLE);
        for (int i = 0; i < leftFrame.getChildCount(); i++) leftFrame.getChildAt(i).setVisibility(VISIBLE);
    }

    /**
     * Puts a text button (the given layout, its text in textViewId) in the right slot, in place of
     * what was there, and returns it.
     */
    public View setRightTextButton(String text, int layoutRes, int textViewId, View.OnClickListener listener,
                                   int resourceVersion) {
        rightFrame.removeAllViews();
        View button = LayoutInflater.from(getContext()).inflate(layoutRes, rightFrame, false);
        ((TextView) button.findViewById(textViewId)).setText(text);
        button.setOnClickListener(listener);
        rightFrame.addView(button);
        return button;
    }
}
