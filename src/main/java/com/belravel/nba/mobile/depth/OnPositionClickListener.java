package com.belravel.nba.mobile.depth;

/** Told which position of the depth chart's field was chosen (its id; null for none). */
public interface OnPositionClickListener {
    void onPositionClick(String positionId);
}
