package com.belravel.common.android.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the system's media scanner about a file the app has just written, so it shows up in the
 * gallery and other media apps at once.
 */
public class MediaFileScanner {
    private final Context context;
    private final File file;

    public MediaFileScanner(Context context, File file) {
        this.context = context.getApplicationContext();
        this.file = file;
    }

    public void scanFile() {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
