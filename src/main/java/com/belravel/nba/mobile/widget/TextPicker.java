/*
 * Shows a modal dialog with a scrolling wheel of text options and reports the user's choice to a
 * listener. The constructor stores the activity, the options and the listener. showTextPicker then
 * inflates R.layout.text_picker and maps wheel positions 0..size-1 onto the option strings. On OK
 * or CANCEL it passes the string under the wheel to onSelection or onCancellation.
 */
package com.belravel.nba.mobile.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.belravel.nba.mobile.util.TextPickerDialogListener;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.List;

public class TextPicker {
    private Activity activity;
    private TextPickerDialogListener listener;
    private List<String> options = new ArrayList<>();

    public TextPicker(Activity activity, List<String> options, TextPickerDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.options = options;
    }

    public void showTextPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.TextPicker);
        // Get the layout inflater
        LayoutInflater inflater = activity.getLayoutInflater();

        View dialoglayout = inflater.inflate(R.layout.text_picker, null);
        builder.setView(dialoglayout);

        final NumberPicker picker = dialoglayout.findViewById(R.id.text_string_picker);

        picker.setMinValue(0);
        // Wheel positions are list indexes, so options needs at least one entry; for example,
        // three options give the range 0..2.
        picker.setMaxValue(options.size() - 1);
        // Scrolling stops at the first and last option instead of looping back round.
        picker.setWrapSelectorWheel(false);

        picker.setDisplayedValues(options.toArray(new String[0]));

        // Add action buttons
        builder.setPositiveButton("OK", (dialog, id) -> {
            Log.d("TextPicker", "onClick: " + options.get(picker.getValue()));
            if (listener != null)
                listener.onSelection(options.get(picker.getValue()));
        })
                .setNegativeButton("CANCEL", (dialog, id) -> {
                    Log.d("TextPicker", "onCancellation");
                    if (listener != null)
                        listener.onCancellation(options.get(picker.getValue()));
                });

        AlertDialog dialog = builder.create();
        dialog.show();

    }
}
