package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;

/** A dialog that offers a list to pick one item from. */
public final class ListSelectionPopup {
    /** Told which item was picked, with the view the list was opened from. */
    public interface ListSelectionPopupListener {
        void onPopupListItemSelected(Object selectedItem, Object sourceView);
    }

    private ListSelectionPopup() {
    }

    /** labels, when given, are shown in place of the items; selectedIndex -1 checks none. */
    public static void popupList(Activity activity, final ArrayList<String> items, ArrayList<String> labels,
                                 int selectedIndex, final ListSelectionPopupListener listener, final Object sourceView) {
        ArrayList<String> shown = labels != null ? labels : items;
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(shown.toArray(new String[0]), selectedIndex, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onPopupListItemSelected(items.get(which), sourceView);
                })
                .show();
    }
}
