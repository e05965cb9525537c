package com.belravel.common.android.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the device's media scanner about a file the app saved, so galleries show it at once.
 */
public class MediaFileScanner {
    private final Context context;
    private final File file;

    public MediaFileScanner(Context context, File file) {
        this.context = context.getApplicationContext();
        this.file = file;
    }

    public void scanFile() {
        MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null,
                (path, uri) -> DLog.v("Media file scanned: " + path + " as " + uri));
    }
}
