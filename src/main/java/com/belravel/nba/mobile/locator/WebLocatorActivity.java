/*
 * Shows a venue's amenities three ways: as a category list the user drills down through, as a
 * keyword search list, and as a web map, with titlebar buttons to switch between them. Venue data
 * comes from intent extras, from saved state, or from loadWithNode after the LoadingActivity base
 * loads it from the URL built by getLoadingUrl. populate then builds the list adapters and the
 * map. activityMode holds the pane on screen, searchMode holds the list pane to return to from the
 * map, and setModeState applies both to view visibility and button selection. Picking an amenity
 * opens MenuFragment on the back stack, and the back key unwinds the menu, then the category
 * levels, then the map.
 */
package com.belravel.nba.mobile.locator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.picker.SectionPicker;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.Categories;
import com.belravel.nba.mobile.locator.data.Keywords;
import com.belravel.nba.mobile.locator.data.Location;
import com.belravel.nba.mobile.locator.data.SeatingLocation;
import com.belravel.nba.mobile.locator.data.Venue;
import com.belravel.nba.mobile.locator.list.CategoryListAdapter;
import com.belravel.nba.mobile.locator.list.SearchListAdapter;
import com.belravel.nba.mobile.locator.map.LocatorMapWebView;
import com.belravel.nba.mobile.locator.map.MapWebView;
import com.belravel.nba.mobile.locator.menu.MenuFragment;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class WebLocatorActivity extends LoadingActivity implements AdapterView.OnItemClickListener, MapWebView.AmenityDetailRequestListener {
    public static final String EXTRA_DATA_VENUE = "extra data venue";
    public static final String EXTRA_VENUE_ID = "extra venue id";
    /**
     * Mutable static read only in populateViews: when true the activity opens on the map, while
     * searchMode still points at the search list.
     */
    public static boolean DEFAULT_TO_MAP = false;

    /**
     * Static, so every instance shares it and it keeps whatever the most recent onCreate set.
     */
    private static String venueId;
    private Venue data;

    @BindView(R.id.locator_activity_view_map)
    View viewMap;
    @BindView(R.id.locator_activity_view_categories)
    View viewCategories;
    @BindView(R.id.locator_activity_view_search)
    View viewSearch;

    private View buttonCategories;

    private View buttonSearch;
    private View buttonMap;

    @BindView(R.id.locator_activity_list_categories)
    ListView listCategories;
    @BindView(R.id.locator_activity_input_categories_section)
    EditText buttonCategorySection;
    private View sectionOverlayCat;

    @BindView(R.id.locator_activity_button_section_search)
    View sectionOverlaySearch;

    private ListView listSearch;
    @BindView(R.id.locator_activity_input_search_section)
    EditText buttonSearchSection;
    @BindView(R.id.locator_activity_input_search_query)
    AutoCompleteTextView inputSearchQuery;

    @BindView(R.id.locator_activity_map)
    LocatorMapWebView map;

    MenuFragment menuFragment;

    private boolean viewingMapFromMenu;

    private CategoryListAdapter adapterCategories;
    private SearchListAdapter adapterSearch;

    private Amenity menuAmenity;
    private Location menuLocation;

    /**
     * Pane currently shown; setModeState switches on it.
     */
    private ActivityMode activityMode;

    /**
     * List pane (CATEGORIES or SEARCH) that the map button and back key return to when leaving the
     * map.
     */
    private ActivityMode searchMode;

    private InputMethodManager inputMethodManager;

    private Categories categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras and saved state are read before super.onCreate, so venueId and data are already
        // set for anything the base class does while it is created.
        Intent intent = super.getIntent();
        if (intent.hasExtra(EXTRA_DATA_VENUE)) {
            data = (Venue) intent.getSerializableExtra(EXTRA_DATA_VENUE);
        }
        if (intent.hasExtra(EXTRA_VENUE_ID)) {
            venueId = intent.getStringExtra(EXTRA_VENUE_ID);
        } else {
            venueId = getString(R.string.venue_id);
        }
        // Read after the intent extra, so a saved Venue replaces the one passed in the intent.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_DATA_VENUE)) {
            data = (Venue) savedInstanceState.getSerializable(EXTRA_DATA_VENUE);
        }

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (data != null) {
            // Data is only saved once it exists; before loading finishes nothing is written and
            // onCreate falls back to the intent.
            outState.putSerializable(EXTRA_DATA_VENUE, data);
        }
    }

    @Override
    protected String getLoadingUrl() {
        Resources res = getResources();
        // URL is the base URL, then the venue path, then the id, with the venue_id string resource
        // used when no id was set.
        if (venueId == null) {
            return res.getString(R.string.venue_base_url) + res.getString(R.string.LOADING_PATH_VENUE) + res.getString(R.string.venue_id);
        } else {
            return res.getString(R.string.venue_base_url) + res.getString(R.string.LOADING_PATH_VENUE) + venueId;
        }
    }

    @Override
    public void loadWithNode(Node node) {

        // Replaces any Venue taken from extras or state, and builds categories from the
        // "categories" config entry together with this venue's keywords.
        data = new Venue(node);

        //retrieve categories from config
        categories = new Categories(ConfigLoader.retrieveConfig("categories"), data.keywords);
        DLog.v("Parsing tiling data");
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        View titlebarCenter = inflate.inflate(R.layout.fanzone_locator_activity_titlebar_segmented, titlebar, false);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        titlebar.setCenterView(titlebarCenter);

        buttonCategories = titlebarCenter.findViewById(R.id.fanzone_locator_activity_titlebar_segmented_categories);
        buttonSearch = titlebarCenter.findViewById(R.id.fanzone_locator_activity_titlebar_segmented_search);

        // Stays disabled until the end of populate, after the adapters and map it switches between
        // have been set up.
        buttonMap = titlebar.setRightIconButton(R.drawable.icon_map, this, BaseConfig.RESOURCE_VERSION);
        buttonMap.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_show_map));
        buttonMap.setEnabled(false);
    }

    @Override
    protected void populateViews() {
        viewingMapFromMenu = false;
        setContentView(R.layout.fanzone_locator_web_activity);
        // Fetched before binding and hidden at once; the hide is not put on the back stack, so
        // only the show in showMenuFragment can be undone by popping.
        menuFragment = (MenuFragment)getSupportFragmentManager().findFragmentById(R.id.menu_fragment);

        ButterKnife.bind(this);

        hideMenuFragment();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (DEFAULT_TO_MAP) {
            // When defaulting to the map, searchMode is set again on the next line, so the list
            // pane to return to is the search list.
            activityMode = searchMode = ActivityMode.MAP;
            searchMode = ActivityMode.SEARCH;
        }
        else {
            activityMode = searchMode = ActivityMode.SEARCH;
        }

        super.populateViews();
    }

    private void hideMenuFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(menuFragment);
        transaction.commit();
    }

    private void showMenuFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(menuFragment);
        // Adding to the back stack lets popBackStackImmediate, in onBackButtonPressed and
        // viewMapFromMenu, undo the show and hide the menu again.
        transaction.addToBackStack("Menu");
        transaction.commit();

    }

    @Override
    protected void populate() {

        // Remove the map view section to disable the map view
        viewMap.setVisibility(View.GONE);

        //filter out any categories from tiling which do not have any valid amenities
        setUtilizedCategories(categories, data.keywords);

        // Both list adapters start from the full amenity list; the search adapter also gets it
        // through setAmenities so that an empty query shows everything.
        adapterCategories = new CategoryListAdapter(this, categories, data.amenities.getAllAmenities());
        listCategories.setAdapter(adapterCategories);
        listCategories.setOnItemClickListener(this);

        sectionOverlayCat = findViewById(R.id.locator_activity_button_section_categories);
        sectionOverlayCat.setOnClickListener(this);

        listSearch = (ListView) findViewById(R.id.locator_activity_list_search);
        adapterSearch = new SearchListAdapter(this, data.amenities.getAllAmenities());
        adapterSearch.setAmenities(data.amenities.getAllAmenities());
        listSearch.setAdapter(adapterSearch);
        listSearch.setOnItemClickListener(this);
        listSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when the list is touched; returning false leaves the touch to
                // the list for scrolling and item clicks.
                if (inputSearchQuery!=null && inputSearchQuery.getWindowToken()!=null){
                    inputMethodManager.hideSoftInputFromWindow(inputSearchQuery.getWindowToken(), 0);
                }

                return false;
            }
        });

        inputSearchQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the query filters the list and the map again.
                updateSearchQuery();
            }
        });

        //setup possible keyword suggestions for autocomplete filter
        ArrayAdapter<String> availableKeywords = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, data.keywords.getAllKeywords());
        // Keyword suggestions for the autocomplete field come from the venue's keyword index.
        availableKeywords.setNotifyOnChange(true);
        inputSearchQuery.setAdapter(availableKeywords);

        sectionOverlaySearch.setOnClickListener(this);

        map.setAmenities(data.amenities.getAllAmenities());

        DLog.v("venueId = "+venueId);
        // Uses the venue_id string resource as a fallback, the same one getLoadingUrl uses.
        map.initMap(venueId!=null?venueId:getResources().getString(R.string.venue_id));
        map.setParentActivity(this);
        map.setLevelData(data.levels);

        // Has to run after both adapters exist, because the CATEGORIES and SEARCH cases read their
        // visible amenities.
        setModeState();

        buttonCategories.setOnClickListener(this);
        buttonSearch.setOnClickListener(this);
        buttonMap.setOnClickListener(this);
        buttonMap.setEnabled(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any list tap first closes the soft keyboard so it no longer covers the list or the menu.
        if (inputSearchQuery!=null && inputSearchQuery.getWindowToken()!=null){
            inputMethodManager.hideSoftInputFromWindow(inputSearchQuery.getWindowToken(), 0);
        }

        if (parent.equals(listCategories)) {

            // The category list is a three-level drill-down: a tapped category switches to its
            // subcategories, a tapped subcategory switches to the amenities under its lowercased
            // keyword and filters the map to them, and a tapped amenity opens the menu at its
            // first location.
            switch (adapterCategories.getMode()) {
                case CATEGORY:
                    adapterCategories.setSubcategoryMode((String) adapterCategories.getItem(position));
                    listCategories.invalidateViews();
                    break;

                case SUBCATEGORY:
                    String key = ((String) adapterCategories.getItem(position)).toLowerCase();
                    // Copies the keyword's amenities into a new list before handing them to the
                    // adapter.
                    ArrayList<Amenity> amenities = new ArrayList<>(data.keywords.getList(key));
                    adapterCategories.setAmenitiesMode(amenities);
                    map.setAmenities(adapterCategories.visibleAmenities());
                    listCategories.invalidateViews();
                    break;

                case AMENITIES:
                    menuAmenity = (Amenity) adapterCategories.getItem(position);
                    menuLocation = menuAmenity.get(0);
                    // The last argument asks for all of the amenity's sections when the adapter's
                    // user location has int_name 0, and only this location's section otherwise.
                    showMenu(menuAmenity, menuLocation, false, adapterCategories.getUserLocation().int_name==0);
                    break;
                default:
                    break;

            }
        } else if (parent.equals(listSearch)) {
            menuAmenity = (Amenity) adapterSearch.getItem(position);
            menuLocation = menuAmenity.get(0);
            showMenu(menuAmenity, menuLocation, false, adapterSearch.getUserLocation().int_name==0);
        }
    }

    @Override
    public void onClick(View view) {
        if (inputSearchQuery!=null && inputSearchQuery.getWindowToken()!=null){
            inputMethodManager.hideSoftInputFromWindow(inputSearchQuery.getWindowToken(), 0);
        }


        // Choosing categories or search sets both modes, so that pane also becomes the one the map
        // returns to.
        if (view.equals(buttonCategories)) {
            searchMode = activityMode = ActivityMode.CATEGORIES;
            setModeState();
        } else if (view.equals(buttonSearch)) {
            searchMode = activityMode = ActivityMode.SEARCH;
            setModeState();
        } else if (view.equals(buttonMap)) {
            // The map button toggles: from SEARCH it shows MAP, and tapping it again goes back to
            // SEARCH because searchMode was left unchanged.
            if (activityMode == ActivityMode.MAP) {
                activityMode = searchMode;
            } else {
                activityMode = ActivityMode.MAP;
            }
            setModeState();
        } else if (view.equals(sectionOverlaySearch)) {
            selectSection(true);
        } else if (view.equals(sectionOverlayCat)) {
            selectSection(false);
        } else {
            // Any other view, such as titlebar buttons handled by the base class, goes to the
            // parent handler.
            super.onClick(view);
        }
    }

    public void setModeState() {
        // The list cases also push that list's visible amenities to the map, so the map matches
        // the list the user was last shown.
        switch (activityMode) {
            case CATEGORIES:
                viewCategories.setVisibility(View.VISIBLE);
                viewMap.setVisibility(View.GONE);
                map.setVisibility(View.GONE);
                viewSearch.setVisibility(View.INVISIBLE);

                buttonCategories.setSelected(true);
                buttonSearch.setSelected(false);
                buttonMap.setSelected(false);

                map.setAmenities(adapterCategories.visibleAmenities());
                break;
            case MAP:
                viewCategories.setVisibility(View.INVISIBLE);
                viewMap.setVisibility(View.VISIBLE);
                map.setVisibility(View.VISIBLE);
                viewSearch.setVisibility(View.INVISIBLE);

                buttonMap.setSelected(true);
                break;
            case SEARCH:
                viewCategories.setVisibility(View.INVISIBLE);
                viewMap.setVisibility(View.GONE);
                map.setVisibility(View.GONE);
                viewSearch.setVisibility(View.VISIBLE);

                buttonCategories.setSelected(false);
                buttonSearch.setSelected(true);
                buttonMap.setSelected(false);

                map.setAmenities(adapterSearch.visibleAmenities());
                break;
        }
    }

    /**
     * Opens a section picker dialog; OK resolves the picked type and section to a SeatingLocation
     * and updates either the search side or the category side, while Cancel changes nothing.
     */
    private void selectSection(final boolean forSearch) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final SectionPicker picker = new SectionPicker(this);
        builder.setView(picker);

        if(forSearch) {
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Only the exact type string "Section" is looked up among sections; any other
                    // type is looked up among suites.
                    SeatingLocation location = seatingLocationFromSection("Section".equals(picker.getType()), picker.getSection());
                    updateSearchSectionOrSuite(location);
                }
            });
        } else {
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SeatingLocation location = seatingLocationFromSection("Section".equals(picker.getType()), picker.getSection());
                    updateCategorySectionOrSuite(location);
                }
            });
        }
        builder.setNegativeButton("Cancel", null);

        Dialog createDialog = builder.create();
        createDialog.show();
    }

    private SeatingLocation seatingLocationFromSection(boolean isSection, String section) {
        SeatingLocation result;
        if(isSection) {
            // An unknown name yields a new empty SeatingLocation instead of null, so callers can
            // always read name and is_suite.
            result = data.seating.sections_map.get(section);
        } else {
            result = data.seating.suites_map.get(section);
        }

        if(result == null) {
            result = new SeatingLocation();
        }

        DLog.v("Found location: "+result.name+" is suite: "+result.is_suite);

        return result;
    }

    private void updateSearchSectionOrSuite(SeatingLocation seatingLocation) {
        if(seatingLocation.is_suite) {
            // Label uses the suite or section format string, then the adapter receives the
            // location and the list is redrawn.
            buttonSearchSection.setText(getString(R.string.map_suite, seatingLocation.name));
        } else {
            buttonSearchSection.setText(getString(R.string.map_section, seatingLocation.name));
        }
        adapterSearch.setUserLocation(seatingLocation);
        listSearch.invalidateViews();

        setSection(seatingLocation);
    }

    private void updateCategorySectionOrSuite(SeatingLocation seatingLocation) {
        if(seatingLocation.is_suite) {
            buttonCategorySection.setText(getString(R.string.map_suite, seatingLocation.name));
        } else {
            buttonCategorySection.setText(getString(R.string.map_section, seatingLocation.name));
        }
        adapterCategories.setUserLocation(seatingLocation);
        listCategories.invalidateViews();

        setSection(seatingLocation);
    }

    private void setSection(SeatingLocation seatingLocation) {
        String section = seatingLocation.name;
        if (seatingLocation.is_suite) {
            // The map is only moved when the name is really in the matching table, so the empty
            // fallback location from seatingLocationFromSection never reaches the map.
            if(data.seating.suites_map.containsKey(section)) {
                map.setSeatingLocation(data.seating.suites_map.get(section));
            }
        } else {
            if(data.seating.sections_map.containsKey(section)) {
                map.setSeatingLocation(data.seating.sections_map.get(section));
            }
        }
    }

    private void updateSearchQuery() {
        // Lowercased so that matching against the keyword index ignores case; for example "Beer"
        // looks up the list stored under "beer".
        String input = inputSearchQuery.getText().toString().toLowerCase();

        ArrayList<Amenity> results = new ArrayList<>();
        // An empty query shows every amenity instead of an empty keyword lookup.
        if (input.length() == 0) {
            results.addAll(data.amenities.getAllAmenities());
        } else {
            results.addAll(data.keywords.getList(input));
        }

        adapterSearch.setAmenities(results);
        // Passes the adapter's visible amenities, not the raw results, so the map shows what the
        // list shows.
        map.setAmenities(adapterSearch.visibleAmenities());
        listSearch.invalidateViews();
    }

    //removes categories which are not utilized by any amenity
    private void setUtilizedCategories(Categories categories, Keywords keywords) {
        // Removes each category whose entry in categories is empty, so the category list offers
        // none with no amenities.
        for (String category : categories.getCategories()) {
            if (categories.get(category).isEmpty())
                categories.removeCategory(category);
        }
    }

    public void viewMapFromMenu() {
        // Closes the menu first, then marks that the map came from the menu, so back returns to
        // the menu and not to the list.
        getSupportFragmentManager().popBackStackImmediate();
        viewingMapFromMenu = true;
        map.snapTo(menuAmenity, menuLocation);
        activityMode = ActivityMode.MAP;
        setModeState();
    }

    //returns to list mode
    public void setListMode() {
        // Returns to whichever list pane the user last chose.
        activityMode = searchMode;
        setModeState();
    }


    //switch to list mode and pop up the menu for the amenity
    private void showMenu(Amenity amenity, Location location, boolean high_detail, boolean allSections) {
        // Kept so viewMapFromMenu and back navigation from the map can snap to or reopen the same
        // amenity and location.
        menuAmenity = amenity;
        menuLocation = location;

        setListMode();
        titlebar.setCenterTitle(amenity.name);
        String sections;
        // The sections text is either every section of the amenity or just this location's
        // section.
        if (allSections) {
            sections = amenity.getAllSections();
        } else {
            sections = String.valueOf(location.section);
        }

        menuFragment.setData(amenity, sections, high_detail);
        showMenuFragment();
    }

    public void onBackPressed() {
        // The default back action runs only when no step below handled the press.
        if (!onBackButtonPressed()) {
            super.onBackPressed();
        }
    }

    public boolean onBackButtonPressed() {

        // Back first closes an open menu; before data has loaded nothing else can be unwound.
        if (getSupportFragmentManager().popBackStackImmediate())
            return true;

        if (data == null) {
            return false;
        }

        switch (activityMode) {
            case CATEGORIES:
                // Example: in the amenities level back goes to subcategories and restores the
                // map's amenities, a second back goes to categories, and a third returns false so
                // the default back action runs.
                switch (adapterCategories.getMode()) {
                    case AMENITIES:
                        adapterCategories.setSubcategoryMode();
                        map.setAmenities(adapterCategories.visibleAmenities());
                        listCategories.invalidateViews();
                        return true;
                    case SUBCATEGORY:
                        adapterCategories.setCategoryMode();
                        listCategories.invalidateViews();
                        return true;
                    default:
                        return false;
                }
            case MAP:
                // A map opened from the menu goes back to that menu with all sections; a map
                // opened with the button goes back to the last list pane.
                if (viewingMapFromMenu) {
                    viewingMapFromMenu = false;
                    showMenu(menuAmenity, menuLocation, false, true);

                } else {
                    activityMode = searchMode;
                    setModeState();
                }
                return true;
            default:
                return false;
        }

    }

    @Override
    public void onAmenityDetailRequested(final Location loc) {
        // Called by the map web view when a location is picked; only EAT amenities open a menu,
        // and that happens on the UI thread because it changes views and fragments.
        DLog.v("Amenity listener informed for location id: " + loc.id + " name: " + loc.name);
        if (data == null) {
            return;
        }
        final Amenity amenity = data.amenities.get(loc.id);
        if (amenity != null && amenity.type == Amenity.Type.EAT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMenu(amenity, loc, true, false);
                }
            });
        } else {
            DLog.v("Could not find amenity for location");
        }
    }

    /**
     * The three panes setModeState can show.
     */
    private enum ActivityMode {
        MAP,
        CATEGORIES,
        SEARCH;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_locator;
    }

    @Override
    protected int getCannedLoadingId() {
        return R.raw.amenity_index;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_VENUE;
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        return false;
    }

    public interface MapWebViewLoadedListener {
        void onMapWebViewLoaded();
    }
}
