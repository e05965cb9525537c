package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Draws icons at points given in percent of the view's size (x from the left edge across its
 * width, y from the top down its height, 0 to 100), each centred on its point, in the order
 * added. Hidden icons are skipped; changing an icon's visible flag shows after an invalidate.
 */
public class AbsoluteIconView extends View {
    /** An icon on the view. */
    public static class Icon {
        public boolean visible = true;
        final Drawable drawable;
        final float x;
        final float y;

        Icon(Drawable drawable, float x, float y) {
            this.drawable = drawable;
            this.x = x;
            this.y = y;
        }
    }

    private final ArrayList<Icon> icons = new ArrayList<>();

    public AbsoluteIconView(Context context) {
        this(context, null);
    }

    public AbsoluteIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Icon addIcon(int drawableRes, float x, float y) {
        Icon icon = new Icon(ContextCompat.getDrawable(getContext(), drawableRes), x, y);
        icons.add(icon);
        invalidate();
        return icon;
    }

    public void clearIcons() {
        icons.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Icon icon : icons) {
            if (!icon.visible || icon.drawable == null) continue;
            int w = icon.drawable.getIntrinsicWidth(), h = icon.drawable.getIntrinsicHeight();
            int cx = Math.round(icon.x / 100f * getWidth()), cy = Math.round(icon.y / 100f * getHeight());
            icon.drawable.setBounds(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            icon.drawable.draw(canvas);
        }
    }
}
