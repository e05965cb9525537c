package com.belravel.common.android.util;

import java.util.HashSet;
import java.util.Set;

/** Which of a multi-team app's team themes are dark. */
public final class ThemeManager {
    /** The team URL ids whose themes are dark. */
    public static final Set<String> DARK_THEMED_URL_IDS = new HashSet<>();

    private ThemeManager() {
    }

    public static boolean darkThemed(String urlId) {
        return DARK_THEMED_URL_IDS.contains(urlId);
    }
}
