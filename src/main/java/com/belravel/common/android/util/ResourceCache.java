package com.belravel.common.android.util;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the app's optional resources by name, remembering each answer. An id of 0 means the app
 * has no resource of that name.
 */
public final class ResourceCache {
    private static final Map<String, Integer> ids = new ConcurrentHashMap<>();

    private ResourceCache() {
    }

    public static int retrieveStringResourceId(Context context, String name) {
        String key = "string/" + name;
        Integer id = ids.get(key);
        if (id == null) {
            id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            ids.put(key, id);
        }
        return id;
    }

    /** The id of the app's drawable of that name; 0 when it has none. */
    public static int retrieveDrawableResourceId(Context context, String name) {
        String key = "drawable/" + name;
        Integer id = ids.get(key);
        if (id == null) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            ids.put(key, id);
        }
        return id;
    }

    /** The id of the layout of that name; 0 when there is none. */
    public static int retrieveLayoutResourceId(Context context, String name) {
        String key = "layout/" + name;
        Integer id = ids.get(key);
        if (id == null) {
            id = name == null || name.isEmpty() ? 0
                    : context.getResources().getIdentifier(name, "layout", context.getPackageName());
            ids.put(key, id);
        }
        return id;
    }
}
