package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;

/**
 * A dialog listing choices, the current one checked; picking one closes it and tells the listener
 * the item picked and the view the list was opened from.
 */
public final class ListSelectionPopup {
    /** Told of the item picked; called on the UI thread. */
    public interface ListSelectionPopupListener {
        void onPopupListItemSelected(Object selectedItem, Object sourceView);
    }

    private ListSelectionPopup() {
    }

    /**
     * @param labels   what each item shows as; null shows the items themselves
     * @param selected the index of the current item, -1 for none
     */
    public static void popupList(final Activity activity, final ArrayList<String> items, ArrayList<String> labels,
                                 int selected, final ListSelectionPopupListener listener, final Object sourceView) {
        final ArrayList<String> shown = labels != null ? labels : items;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(shown.toArray(new CharSequence[0]), selected, (dialog, which) -> {
                        dialog.dismiss();
                        listener.onPopupListItemSelected(items.get(which), sourceView);
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });
    }
}
