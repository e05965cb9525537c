/*
 * Shows one wallpaper preview in a list row. bind starts a spinner, loads preview_url with Picasso
 * and stops the spinner on success or error, then stores the item as the row's tag so the shared
 * click listener can find it. cleanup undoes a bind when the row is recycled.
 */
package com.belravel.nba.mobile.wallpapers;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.nfl.bills.R;

class DownloadableViewHolder extends Bindable<Downloadable> {

  public static final String TAG = DownloadableViewHolder.class.getSimpleName();
  @BindView(R.id.wallpaper) ImageView mWallpaperImage;
  @BindView(R.id.progress_spinner) ProgressSpinner mSpinner;
  @BindView(R.id.spinner_frame) View mSpinnerFrame;
  private View mView;

  DownloadableViewHolder(final View view, View.OnClickListener onClickListener) {
    super(view);
    mView = view;
    // One listener serves every row and tells rows apart by the tag that bind sets.
    view.setOnClickListener(onClickListener);
    ButterKnife.bind(this, view);
  }

  @Override
  public void bind(Downloadable item) {

    startAnimation();
    // With a null or empty preview_url no load starts, so the spinner stays visible until cleanup.
    if (!TextUtils.isEmpty(item.preview_url)) {
      Picasso.get()
          .load(item.preview_url)
          .into(mWallpaperImage, new Callback() {
            @Override
            public void onSuccess() {
              stopAnimation();
            }

            @Override
            public void onError(Exception e) {
              stopAnimation();
            }
          });
    }
    mView.setTag(item);
  }

  private void startAnimation() {
    mSpinnerFrame.setVisibility(View.VISIBLE);
    mSpinner.startAnimation();
  }

  private void stopAnimation() {
    mSpinnerFrame.setVisibility(View.GONE);
    mSpinner.stopAnimation();
  }

  @Override
  public void cleanup() {

    stopAnimation();
    // Cancelling stops a load that is still in flight from landing on this image after the row
    // shows another item.
    Picasso.get().cancelRequest(mWallpaperImage);
    mWallpaperImage.setImageDrawable(null);
  }
}
