package com.belravel.nba.mobile.locator.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.Categories;
import com.belravel.nba.mobile.locator.data.SeatingLocation;

import java.util.ArrayList;

/**
 * The locator's categories list, drilled down in three steps: the categories, then one category's
 * subcategories, then the amenities of one subcategory. Its items are the names (Strings) in the
 * first two modes and the Amenities in the last.
 */
public class CategoryListAdapter extends BaseAdapter {
    public enum Mode { CATEGORY, SUBCATEGORY, AMENITIES }

    private final LayoutInflater inflate;
    private final ViewFormatter format = new ViewFormatter();
    private final Categories categories;
    private final ArrayList<Amenity> allAmenities;
    private Mode mode = Mode.CATEGORY;
    private String category;
    private ArrayList<Amenity> amenities = new ArrayList<>();
    private SeatingLocation userLocation = new SeatingLocation();

    public CategoryListAdapter(Context context, Categories categories, ArrayList<Amenity> allAmenities) {
        this.inflate = LayoutInflater.from(context);
        this.categories = categories;
        this.allAmenities = allAmenities;
    }

    public Mode getMode() {
        return mode;
    }

    public void setCategoryMode() {
        mode = Mode.CATEGORY;
        notifyDataSetChanged();
    }

    /** Lists a category's subcategories. */
    public void setSubcategoryMode(String category) {
        this.category = category;
        setSubcategoryMode();
    }

    /** Back to the subcategories of the category shown last. */
    public void setSubcategoryMode() {
        mode = Mode.SUBCATEGORY;
        notifyDataSetChanged();
    }

    public void setAmenitiesMode(ArrayList<Amenity> amenities) {
        this.amenities = amenities;
        mode = Mode.AMENITIES;
        notifyDataSetChanged();
    }

    /** The amenities the list stands for: those listed, or every amenity above that level. */
    public ArrayList<Amenity> visibleAmenities() {
        return mode == Mode.AMENITIES ? amenities : allAmenities;
    }

    public SeatingLocation getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(SeatingLocation location) {
        userLocation = location;
        notifyDataSetChanged();
    }

    private ArrayList<?> items() {
        switch (mode) {
            case CATEGORY:
                return categories.getCategories();
            case SUBCATEGORY:
                return categories.get(category);
            default:
                return amenities;
        }
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Object item = getItem(position);
        return item instanceof Amenity ? AmenityRows.row(inflate, format, view, (Amenity) item, userLocation)
                : AmenityRows.text(inflate, format, view, (String) item);
    }
}
