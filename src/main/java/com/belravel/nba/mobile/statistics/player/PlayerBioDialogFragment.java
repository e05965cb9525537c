/*
 * Carries a bio string through the fragment's arguments and shows it as an alert dialog titled
 * "BIO" with a single "CLOSE" button; newInstance must be used to create it so the arguments
 * exist.
 */
package com.belravel.nba.mobile.statistics.player;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A player's full bio in a dialog with a close button. */
public class PlayerBioDialogFragment extends DialogFragment {
    private static final String ARG_BIO = "player bio dialog bio";

    /**
     * The bio goes into the arguments Bundle rather than a field, so it is still there when
     * Android re-creates the fragment, for example after rotation.
     */
    public static PlayerBioDialogFragment newInstance(String bio) {
        PlayerBioDialogFragment fragment = new PlayerBioDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BIO, bio);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, or without the key, the message is the empty string rather than null.
        String bio = getArguments() == null ? "" : getArguments().getString(ARG_BIO, "");
        return new AlertDialog.Builder(requireContext())
                .setTitle("BIO")
                .setMessage(bio)
                .setPositiveButton("CLOSE", null)
                .create();
    }
}
