/*
 * Draws a row of dot bitmaps as a page indicator, with one dot in a selected style.
 * setNumberOfDots and setSelected store the count and the index, then post requestLayout and
 * invalidate through a Handler created in init. That makes the redraw run on the thread that built
 * the view. onMeasure sizes the view from the dot bitmap, and onDraw paints the row.
 */
package com.belravel.nba.mobile.depth;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.belravel.nfl.bills.R;

public class PageControl extends View {
    private int n_dots;
    private Bitmap dot;
    private Bitmap dot_selected;
    private int selected;
    private Handler handler;
    private Paint paint;

    public PageControl(Context context) {
        super(context);
        init();
    }

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        n_dots = 0;
        selected = 0;
        handler = new Handler();
        paint = new Paint();
        // Loads both bitmaps before onMeasure or onDraw can read them.
        setDotStyle(Style.Round);
    }

    @Deprecated
    public void setDotStyle(Style style) {
        Resources resources = getContext().getResources();
        if(style == Style.Round) {
            dot = BitmapFactory.decodeResource(resources, R.drawable.secondary_bar_dot);
            dot_selected = BitmapFactory.decodeResource(resources, R.drawable.secondary_bar_dot_sel);
        } else {
            dot = BitmapFactory.decodeResource(resources, R.drawable.secondary_bar_dot);
            dot_selected = BitmapFactory.decodeResource(resources, R.drawable.secondary_bar_dot_sel);
        }
    }

    public void setSelected(int selected_i) {
        if(selected_i == selected) return;

        // Out-of-range values fall back to the first dot: with 3 dots, setSelected(5) selects
        // index 0. The range check uses n_dots, so call setNumberOfDots first; otherwise every
        // index becomes 0.
        if(selected_i < 0 || selected_i >= n_dots) selected_i = 0;
        selected = selected_i;
        handler.post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    public void setNumberOfDots(int n_dots) {
        if(n_dots == this.n_dots) return;

        if(this.n_dots < 0) this.n_dots = 0;
        this.n_dots = n_dots;

        handler.post(new Runnable() {
            @Override
            public void run() {
                // A new count changes the measured width, so a layout pass is requested as well as
                // a redraw.
                requestLayout();
                invalidate();
            }
        });
    }

    public enum Style{
        Round,
        Oblong
    }

    @Override
    public void onMeasure(int width, int height) {
        // Width is the dot width times the count, with at least one dot. With 12px dots, 0 dots
        // measure 12px wide and 4 dots measure 48px. The parent's measure specs are not consulted.
        int n_dots = Math.max(1, this.n_dots);
        super.setMeasuredDimension(dot.getWidth()*n_dots, dot.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d_width = dot.getWidth();
        for(int i = 0; i < n_dots; i++) {
            // Dots sit edge to edge at x = i * dot width. With 12px dots and selected 2, the
            // selected bitmap is drawn at x = 24.
            if(selected == i) {
                canvas.drawBitmap(dot_selected, i*d_width, 0, paint);
            }
            else {
                canvas.drawBitmap(dot, i*d_width, 0, paint);
            }
        }
    }
}
