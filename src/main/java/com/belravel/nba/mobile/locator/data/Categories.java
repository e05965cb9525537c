package com.belravel.nba.mobile.locator.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The locator's categories and their subcategories, from the config "categories":
 * {@code <Categories><Category Name="Food"><Subcategory Name="Pizza"/>...</Category>...</Categories>}.
 * A subcategory is the keyword its amenities are found by, so only those with amenities in the
 * venue are kept.
 */
public class Categories implements Serializable {
    private static final long serialVersionUID = 1L;

    private final LinkedHashMap<String, ArrayList<String>> categories = new LinkedHashMap<>();

    public Categories(Node config, Keywords keywords) {
        for (Node category : config.getChildrenWithName("Category")) {
            ArrayList<String> subcategories = new ArrayList<>();
            for (Node sub : category.getChildrenWithName("Subcategory")) {
                String name = sub.getAttributeWithName("Name");
                if (!keywords.getList(name.toLowerCase(Locale.US)).isEmpty()) subcategories.add(name);
            }
            categories.put(category.getAttributeWithName("Name"), subcategories);
        }
    }

    /** The categories in config order (a copy, so categories may be removed while going through it). */
    public ArrayList<String> getCategories() {
        return new ArrayList<>(categories.keySet());
    }

    /** A category's subcategories; empty for an unknown category. */
    public ArrayList<String> get(String category) {
        ArrayList<String> subcategories = categories.get(category);
        return subcategories == null ? new ArrayList<String>() : subcategories;
    }

    public void removeCategory(String category) {
        categories.remove(category);
    }
}
