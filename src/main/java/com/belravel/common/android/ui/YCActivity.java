package com.belravel.common.android.ui;

import android.os.Bundle;

/**
 * A screen that opens links (yc:// links or web URLs) itself, such as those of a title bar's
 * images.
 */
public interface YCActivity {
    /** Opens the link; extras, when given, go along to the screen it opens. */
    void open(String url, Bundle extras);
}
