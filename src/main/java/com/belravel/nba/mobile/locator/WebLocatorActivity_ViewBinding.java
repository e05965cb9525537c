/*
 * Binds nine view fields of WebLocatorActivity to views in its layout by resource id, then clears
 * them again on unbind. The single-argument constructor searches from the window's decor view, and
 * the two-argument one searches from any given root. Utils.findRequiredView and
 * findRequiredViewAsType fail when an id is missing, naming the field in their message. unbind
 * nulls the target first, so it can succeed only once.
 */
package com.belravel.nba.mobile.locator;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nba.mobile.locator.map.LocatorMapWebView;
import com.belravel.nfl.bills.R;

public class WebLocatorActivity_ViewBinding implements Unbinder {
    private WebLocatorActivity target;

    public WebLocatorActivity_ViewBinding(WebLocatorActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public WebLocatorActivity_ViewBinding(WebLocatorActivity target, View source) {
        this.target = target;

        target.viewMap = Utils.findRequiredView(source, R.id.locator_activity_view_map, "field 'viewMap'");
        target.viewCategories = Utils.findRequiredView(source, R.id.locator_activity_view_categories, "field 'viewCategories'");
        target.viewSearch = Utils.findRequiredView(source, R.id.locator_activity_view_search, "field 'viewSearch'");
        target.listCategories = Utils.findRequiredViewAsType(source, R.id.locator_activity_list_categories, "field 'listCategories'", ListView.class);
        target.buttonCategorySection = Utils.findRequiredViewAsType(source, R.id.locator_activity_input_categories_section, "field 'buttonCategorySection'", EditText.class);
        target.sectionOverlaySearch = Utils.findRequiredView(source, R.id.locator_activity_button_section_search, "field 'sectionOverlaySearch'");
        target.buttonSearchSection = Utils.findRequiredViewAsType(source, R.id.locator_activity_input_search_section, "field 'buttonSearchSection'", EditText.class);
        target.inputSearchQuery = Utils.findRequiredViewAsType(source, R.id.locator_activity_input_search_query, "field 'inputSearchQuery'", AutoCompleteTextView.class);
        // Views without a matching field here, such as the list and buttons looked up in populate,
        // are found by the activity itself.
        target.map = Utils.findRequiredViewAsType(source, R.id.locator_activity_map, "field 'map'", LocatorMapWebView.class);
    }

    @Override
    public void unbind() {
        WebLocatorActivity target = this.target;
        // A second unbind throws, because the first one set target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewMap = null;
        target.viewCategories = null;
        target.viewSearch = null;
        target.listCategories = null;
        target.buttonCategorySection = null;
        target.sectionOverlaySearch = null;
        target.buttonSearchSection = null;
        target.inputSearchQuery = null;
        target.map = null;
    }
}
