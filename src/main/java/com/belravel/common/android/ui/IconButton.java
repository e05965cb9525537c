/*
 * A titlebar button whose icon child, looked up by id each time, takes the image and the
 * animations, so the frame itself never moves.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belravel.common.android.R;

/** A titlebar button: a frame around its icon (R.id.view_button_titlebar_icon). */
public class IconButton extends FrameLayout {
    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ImageView icon() {
        // Looked up on every call, so the child must already be in the layout; before it is
        // inflated this returns null.
        return findViewById(R.id.view_button_titlebar_icon);
    }

    public void setImageResource(int resId) {
        icon().setImageResource(resId);
    }

    /** Plays the animation on the icon alone. */
    public void animateIcon(Animation animation) {
        icon().startAnimation(animation);
    }
}
