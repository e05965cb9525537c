package com.belravel.nba.mobile.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belravel.common.android.util.DLog;
import com.belravel.nfl.bills.R;

/**
 * A facade around an image and blurred image overlayed on top of each other. Transitions realized by changing opacity
 */
public class BlurringPhotoGroup
{
    enum PhotoGroupType
    {
        FRONT,
        BACK
    }

    public RelativeLayout group;

    public int imageAlpha;
    public int blurredAlpha;

    public ImageView imageView;
    public ImageView blurredView;

    /**
     * Any type other than FRONT, null included, takes the back view ids.
     */
    public BlurringPhotoGroup (RelativeLayout group, PhotoGroupType type)
    {
        this.group = group;

        if (type == PhotoGroupType.FRONT)
        {
            imageView = (ImageView) group.findViewById(R.id.headline_photo_group_image_front);
            blurredView = (ImageView) group.findViewById(R.id.headline_photo_group_image_blurred_front);
        }
        else
        {
            imageView = (ImageView) group.findViewById(R.id.headline_photo_group_image_back);
            blurredView = (ImageView) group.findViewById(R.id.headline_photo_group_image_blurred_back);
        }
    }

    /**
     * Transitions between showing the image and the blurred view via alpha
     * Call with percentage representing the percentage the user has scrolled.
     * @param percentage Percentage scrolled on screen, from 0.0 to 1.0
     */
    public void updateAlpha(float percentage)
    {
        DLog.v("HeadlineScroll", "Percentage scrolled: " + percentage);
        // The cast truncates. For example, 0.5 gives image 127 and blurred 128, and 1.0 gives
        // image 255 and blurred 0.
        int image_alpha = (int) (percentage * 255);
        int blurred_alpha = 255 - image_alpha;
        imageAlpha = image_alpha;
        blurredAlpha = blurred_alpha;

        imageView.setAlpha(imageAlpha);

        DLog.v("HeadlineScroll", "Setting alphas: image: " + imageAlpha + " blurred: " + blurredAlpha);
        group.postInvalidate();
    }

    /**
     * Determines if this view is currently showing the blurred image (predominately)
     * @return Whether or not the blurred image should be shown predominately
     */
    public boolean blurredShowing()
    {
        // This is true only while image alpha is below 128. At 0.5 scrolled the blurred alpha is
        // 128, so the blurred image still counts as showing.
        return blurredAlpha > 127;
    }

    /**
     * Sets whether or not the blurred view should be the only one showing,
     * by hiding or showing the image view.
     * @param blurredOnly a boolean for whether to show the blurred view only
     */
    public void showBlurredOnly(boolean blurredOnly)
    {
        if (blurredOnly)
        {
            // findViewById gives null when the id is not inside the group, so this guards both
            // branches.
            if (imageView != null)
            {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            if (imageView != null)
            {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
