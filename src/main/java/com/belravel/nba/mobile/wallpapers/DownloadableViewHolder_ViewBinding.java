/*
 * Finds the three views of a wallpaper row by resource id, assigns them to the holder's fields,
 * and clears those fields again on unbind.
 */
package com.belravel.nba.mobile.wallpapers;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nfl.bills.R;

public class DownloadableViewHolder_ViewBinding implements Unbinder {
  private DownloadableViewHolder target;

  public DownloadableViewHolder_ViewBinding(DownloadableViewHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or has the wrong type, and names the field in the message.
    target.mWallpaperImage = Utils.findRequiredViewAsType(source, R.id.wallpaper, "field 'mWallpaperImage'", ImageView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'mSpinner'", ProgressSpinner.class);
    target.mSpinnerFrame = Utils.findRequiredView(source, R.id.spinner_frame, "field 'mSpinnerFrame'");
  }

  @Override
  public void unbind() {
    DownloadableViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWallpaperImage = null;
    target.mSpinner = null;
    target.mSpinnerFrame = null;
  }
}
