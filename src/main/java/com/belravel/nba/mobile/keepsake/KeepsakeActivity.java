package com.belravel.nba.mobile.keepsake;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.belravel.nfl.bills.R;

import java.io.File;

/**
 * Where the app's photo features keep the pictures they make: a folder named media_directory_name
 * under the device's public Pictures folder. (The keepsake screen itself is not part of this
 * build; only these file helpers are.)
 */
public final class KeepsakeActivity {
    private KeepsakeActivity() {
    }

    /** A file of that name in the app's picture folder, which is made when missing. */
    public static File getOutputMediaFile(Context context, String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.media_directory_name));
        dir.mkdirs();
        return new File(dir, fileName);
    }

    public static Uri getOutputMediaFileUri(Context context, String fileName) {
        return Uri.fromFile(getOutputMediaFile(context, fileName));
    }
}
