/*
 * Fills views found by id under a parent view or in an activity: text, images or visibility. Each
 * lookup overload hands off to the overload that takes the view itself. A null parent view, or an
 * id that finds nothing, gives null or does nothing. An id that names a view of another type makes
 * the cast throw ClassCastException.
 */
package com.belravel.common.android.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills the views of a row or screen by id. A missing view is skipped (null is returned), a null
 * text shows as empty; with html set the text is read as HTML.
 */
public class ViewFormatter {
    /**
     * The fade-in duration in milliseconds; it is used only when fadeIn is set.
     */
    private static final long FADE_MS = 300;

    public TextView formatTextView(View parent, int viewId, String text) {
        return formatTextView(parent, viewId, text, false);
    }

    public TextView formatTextView(View parent, int viewId, String text, boolean html) {
        // A null parent returns null without looking anything up.
        return parent == null ? null : formatTextView((TextView) parent.findViewById(viewId), text, html);
    }

    public TextView formatTextView(Activity activity, int viewId, String text) {
        return formatTextView(activity, viewId, text, false);
    }

    public TextView formatTextView(Activity activity, int viewId, String text, boolean html) {
        return formatTextView((TextView) activity.findViewById(viewId), text, html);
    }

    public TextView formatTextView(TextView view, String text) {
        return formatTextView(view, text, false);
    }

    public TextView formatTextView(TextView view, String text, boolean html) {
        if (view == null) return null;
        // A null text becomes empty, so the parser gets a string and any old text is cleared.
        if (text == null) text = "";
        // Legacy mode parses the HTML; without html the string is shown as it is.
        view.setText(html ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : text);
        return view;
    }

    public ImageView formatImageView(View parent, int viewId, Bitmap image) {
        return formatImageView(parent, viewId, image, false);
    }

    public ImageView formatImageView(View parent, int viewId, Bitmap image, boolean fadeIn) {
        return parent == null ? null : formatImageView((ImageView) parent.findViewById(viewId), image, fadeIn);
    }

    public ImageView formatImageView(View parent, int viewId, int drawableRes) {
        // Unlike the Bitmap overloads, this one neither makes the view visible nor fades it in.
        ImageView view = parent == null ? null : (ImageView) parent.findViewById(viewId);
        if (view != null) view.setImageResource(drawableRes);
        return view;
    }

    public ImageView formatImageView(ImageView view, Bitmap image) {
        return formatImageView(view, image, false);
    }

    public ImageView formatImageView(ImageView view, Bitmap image, boolean fadeIn) {
        if (view == null) return null;
        view.setImageBitmap(image);
        // The view is made visible, so an image view hidden until its image is set will show, even
        // when the bitmap is null.
        view.setVisibility(View.VISIBLE);
        if (fadeIn) {
            // Fades from transparent (0) to opaque (1) over FADE_MS, which is 300 ms.
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(FADE_MS);
            view.startAnimation(fade);
        }
        return view;
    }

    public void setViewVisibility(View parent, int viewId, int visibility) {
        if (parent != null) setViewVisibility(parent.findViewById(viewId), visibility);
    }

    public void setViewVisibility(Activity activity, int viewId, int visibility) {
        setViewVisibility(activity.findViewById(viewId), visibility);
    }

    public void setViewVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    public ImageView formatImageView(Activity activity, int viewId, int drawableRes) {
        // Unlike the overload that takes a parent view, this one does not check the activity for
        // null.
        ImageView view = (ImageView) activity.findViewById(viewId);
        if (view != null) view.setImageResource(drawableRes);
        return view;
    }
}
