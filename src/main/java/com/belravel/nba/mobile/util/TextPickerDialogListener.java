package com.belravel.nba.mobile.util;

/**
 * Hears the choice made in a TextPicker: the option under the wheel when OK or CANCEL is pressed.
 */
public interface TextPickerDialogListener {
    void onSelection(String option);

    void onCancellation(String option);
}
