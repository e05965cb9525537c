/*
 * A LoadingActivity that keeps the venue id for its load and analytics, turns the loaded node into
 * VenueCalendarData in loadWithNode, and in populate picks the day to select and fills the detail
 * area. The activity is also the calendar's adapter, with getDay drawing each cell, and its click
 * and month-change listener. One shared onClick handles the month arrows and taps on event views,
 * which carry their event as the view tag. showEvents rebuilds the detail area each time a day is
 * chosen, and it and getDay treat a null data as a calendar with no events.
 */
package com.belravel.nba.mobile.calendar.events;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.calendar.CalendarAdapter;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.calendar.OnCalendarChangeListener;
import com.belravel.common.android.ui.calendar.OnCalendarClickListener;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.depth.PageControl;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * A venue's events on a month calendar (the venue id in EXTRA_VENUE_ID; see VenueCalendarData):
 * days with events stand out, and the chosen day's events show under the calendar, one in the
 * single-event frame or several on pages with dots. It opens on the first day with events from
 * today on; tapping an event opens its link.
 */
public class VenueCalendarActivity extends LoadingActivity
        implements CalendarAdapter, OnCalendarClickListener, OnCalendarChangeListener {
    /**
     * Intent extra with the venue id; a missing extra becomes an empty id in onCreate.
     */
    public static final String EXTRA_VENUE_ID = "Venue calendar activity extra venue id";

    /**
     * The calendar grid and the detail area: detailPager with its page_control dots for two or
     * more events, singleEventFrame for one event or the no-events line.
     */
    CalendarView calendar;
    ViewPager detailPager;
    ViewGroup singleEventFrame;
    PageControl page_control;

    private String venueId;
    /**
     * Null until loadWithNode runs; populate then returns early and getDay marks no days.
     */
    private VenueCalendarData data;
    private TextView monthTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra(EXTRA_VENUE_ID);
        // venueId is set before super.onCreate, so getLoadingId and getAnalyticsMinorString never
        // return null, whenever the base class asks.
        venueId = id == null ? "" : id;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.venue_calendar_activity);
        ButterKnife.bind(this);
        monthTitle = findViewById(R.id.venue_calendar_month);
        // Both arrows share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.venue_calendar_previous).setOnClickListener(this);
        findViewById(R.id.venue_calendar_next).setOnClickListener(this);
        calendar.setOnCalendarClickListener(this);
        calendar.setOnCalendarChangeListener(this);
        calendar.setCalendarAdapter(this);
        // Shows the month the calendar opens on; onMonthChanged keeps the heading current
        // afterward.
        showMonthTitle(calendar.getCurrentMonth());
        // Keeps the dots in step with swipes between a day's events.
        detailPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                page_control.setSelected(position);
            }
        });
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle(R.string.venue_calendar_title);
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_VENUE_CALENDAR;
    }

    @Override
    protected String getLoadingId() {
        return venueId;
    }

    @Override
    protected void loadWithNode(Node node) {
        data = new VenueCalendarData(node);
    }

    @Override
    protected void populate() {
        if (data == null) return;
        if (!TextUtils.isEmpty(data.name)) setTitle(data.name.toUpperCase(Locale.US));
        // The first day from today on that has events, or null when none is left.
        GregorianCalendar first = data.firstEventDayFrom(new GregorianCalendar());
        if (first != null) {
            // The detail area is filled here directly, as after a tap on that day.
            calendar.selectDay(first);
            showEvents(first);
        } else {
            // Redraws the cells so getDay can mark event days now that data is set, and shows
            // today's events, which may be none.
            calendar.invalidateDays();
            showEvents(new GregorianCalendar());
        }
    }

    @Override
    public View getDay(GregorianCalendar cal, boolean in_month, boolean selected, boolean today) {
        View cell = inflate.inflate(R.layout.venue_calendar_day, null);
        TextView number = cell.findViewById(R.id.venue_calendar_day_number);
        number.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        // Days outside the shown month are drawn disabled.
        number.setEnabled(in_month);
        boolean events = data != null && !data.eventsOn(cal).isEmpty();
        // INVISIBLE rather than GONE keeps every cell's layout the same whether or not it has
        // events.
        cell.findViewById(R.id.venue_calendar_day_event).setVisibility(events ? View.VISIBLE : View.INVISIBLE);
        cell.setSelected(selected);
        number.setSelected(selected);
        cell.findViewById(R.id.venue_calendar_day_today).setVisibility(today ? View.VISIBLE : View.INVISIBLE);
        return cell;
    }

    @Override
    public void onCalendarClick(CalendarView view, GregorianCalendar selectedDate) {
        showEvents(selectedDate);
    }

    @Override
    public void onMonthChanged(CalendarView view, GregorianCalendar currentDate) {
        showMonthTitle(currentDate);
    }

    @Override
    public void onClick(View v) {
        // Event views carry their VenueEvent as the tag only when eventView made them tappable;
        // any other view goes to the base class.
        if (v.getId() == R.id.venue_calendar_previous) calendar.decrementMonth();
        else if (v.getId() == R.id.venue_calendar_next) calendar.incrementMonth();
        else if (v.getTag() instanceof VenueCalendarData.VenueEvent) openEvent((VenueCalendarData.VenueEvent) v.getTag());
        else super.onClick(v);
    }

    private void showMonthTitle(GregorianCalendar month) {
        // Month name and four-digit year, upper-cased in US English.
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(month.getTime()).toUpperCase(Locale.US));
    }

    /** One event in the single-event frame, several on pages with dots, or a line saying there are none. */
    private void showEvents(GregorianCalendar day) {
        // Null when nothing has loaded, treated below the same as a day with no events.
        final List<VenueCalendarData.VenueEvent> events = data == null ? null : data.eventsOn(day);
        // The frame is emptied on every call so views from the previously chosen day never pile
        // up.
        singleEventFrame.removeAllViews();
        // Zero or one event uses the plain frame; two or more switch to the pager with dots.
        if (events == null || events.size() <= 1) {
            detailPager.setVisibility(View.GONE);
            page_control.setVisibility(View.GONE);
            singleEventFrame.setVisibility(View.VISIBLE);
            if (events == null || events.isEmpty()) {
                View none = inflate.inflate(R.layout.venue_calendar_event, singleEventFrame, false);
                format.formatTextView(none, R.id.venue_calendar_event_title, getString(R.string.venue_calendar_no_events));
                singleEventFrame.addView(none);
            } else {
                singleEventFrame.addView(eventView(events.get(0), singleEventFrame));
            }
            return;
        }
        singleEventFrame.setVisibility(View.GONE);
        detailPager.setVisibility(View.VISIBLE);
        page_control.setVisibility(View.VISIBLE);
        // A new adapter per call, whose count and pages come from the final list captured for this
        // day.
        detailPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return events.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the view itself, as instantiateItem returns it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = eventView(events.get(position), container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // One dot per event, with the first dot selected for the fresh adapter.
        page_control.setNumberOfDots(events.size());
        page_control.setSelected(0);
    }

    private View eventView(VenueCalendarData.VenueEvent event, ViewGroup parent) {
        View view = inflate.inflate(R.layout.venue_calendar_event, parent, false);
        format.formatTextView(view, R.id.venue_calendar_event_title, event.title);
        format.formatTextView(view, R.id.venue_calendar_event_time, event.time);
        format.formatTextView(view, R.id.venue_calendar_event_description, event.description);
        // Only events with a url are tappable; the tag lets onClick find the event.
        if (!TextUtils.isEmpty(event.url)) {
            view.setTag(event);
            view.setOnClickListener(this);
        }
        return view;
    }

    private void openEvent(VenueCalendarData.VenueEvent event) {
        YCUrlResolver.get().resolveUrl(event.url, this, URLResolver.LaunchType.PUSH_TOP);
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_venue_calendar;
    }

    @Override
    public String getAnalyticsMinorString() {
        // Analytics for this screen are told apart by the venue id, empty when the extra was
        // missing.
        return venueId;
    }
}
