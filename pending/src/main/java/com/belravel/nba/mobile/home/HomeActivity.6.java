package com.belravel.nba.mobile.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.LeaderGraphStatValue;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.data.FilterBarConfigData;
import com.belravel.nba.mobile.home.data.FilterBarTab;
import com.belravel.nba.mobile.home.data.FilterBarTabType;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends GeoFencedVenueActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {

    /**
     * Static, so it applies to every HomeActivity instance in the process.
     */
    public static boolean TAP_TEXT_ENABLED = false;

    private ArrayList<View> listFilterButtons;

    private LinearLayout listFilterButtonFrame;

    private ListView list;

    private View leftBox;
    private View rightBox;
    private View currentBox;

    private HomeListAdapter listAdapter;

    private HashMap<String, ArrayList<HomeRow>> listDataMap;
    private String currentTabId;

    boolean scrolledFullRight = false;
    boolean scrolledFullLeft = false;

    private HomeData homeData;

    private TweetTimelineListAdapter twitterAdapter;

    private FilterBarConfigData filterBarData;
    public static boolean CUSTOM_TAB_BAR = false;

    /**
     * Tap text is suppressed while this is true.
     */
    private boolean splashing = true;

    private boolean isAnimatingTapText;
    /**
     * One-shot flag: once set, tap text never shows again for this activity.
     */
    private boolean hasShownTapText;

    private void updateCleBox(View box, BoxScoreData boxScoreData, ArrayList<TextView> headlineStatPickerItems) {
        TextView away_tricode = ((TextView)box.findViewById(R.id.away_tricode));
        away_tricode.setText(boxScoreData.awayTeam.triCode);
        TextView home_tricode = ((TextView)box.findViewById(R.id.home_tricode));
        home_tricode.setText(boxScoreData.homeTeam.triCode);

        away_tricode.setTextColor(LogoFactory.primaryColorIntForTriCode(boxScoreData.awayTeam.triCode));
        home_tricode.setTextColor(LogoFactory.primaryColorIntForTriCode(boxScoreData.homeTeam.triCode));

        // An unknown state leaves every view in the box as the previous render left it.
        switch(boxScoreData.box_state)
        {
            // CURRENT does not touch the stat picker, leaders or goals sections, so they keep
            // whatever visibility an earlier state set.
            case CURRENT:
                ((TextView)box.findViewById(butterknife.R.id.time)).setText(boxScoreData.clock);
                ((TextView)box.findViewById(R.id.date)).setText(boxScoreData.quarter);
                ((TextView)box.findViewById(R.id.location)).setText(boxScoreData.detail);
                // The detail text is still written to location even though the view is hidden in
                // this state.
                box.findViewById(R.id.location).setVisibility(View.GONE);
                ((TextView)box.findViewById(R.id.away_score)).setText(boxScoreData.awayTeam.score);
                ((TextView)box.findViewById(R.id.home_score)).setText(boxScoreData.homeTeam.score);
                box.findViewById(R.id.away_record).setVisibility(View.GONE);
                box.findViewById(R.id.home_record).setVisibility(View.GONE);
                ((TextView)box.findViewById(R.id.away_to)).setText(String.valueOf(boxScoreData.awayTeam.timeouts));
                ((TextView)box.findViewById(R.id.away_fouls)).setText(boxScoreData.awayTeam.fouls);
                ((TextView)box.findViewById(R.id.home_to)).setText(String.valueOf(boxScoreData.homeTeam.timeouts));
                ((TextView)box.findViewById(R.id.home_fouls)).setText(boxScoreData.homeTeam.fouls);
                box.findViewById(R.id.away_reset).setVisibility(View.VISIBLE);
                box.findViewById(R.id.home_reset).setVisibility(View.VISIBLE);
                ((TextView)box.findViewById(R.id.detail_label)).setText(boxScoreData.detail_label);
                ((TextView)box.findViewById(R.id.detail_value)).setText(boxScoreData.detail_value);
                box.findViewById(R.id.game_detail).setVisibility(View.VISIBLE);

                break;

            case FINAL:

                ((TextView)box.findViewById(butterknife.R.id.time)).setText("FINAL");
                ((TextView)box.findViewById(R.id.date)).setText(boxScoreData.date_formatted);
                ((TextView)box.findViewById(R.id.location)).setText(boxScoreData.arena);
                ((TextView)box.findViewById(R.id.away_score)).setText(boxScoreData.awayTeam.score);
                ((TextView)box.findViewById(R.id.home_score)).setText(boxScoreData.homeTeam.score);
                ((TextView)box.findViewById(R.id.away_record)).setText(boxScoreData.awayTeam.record);
                ((TextView)box.findViewById(R.id.home_record)).setText(boxScoreData.homeTeam.record);
                box.findViewById(R.id.away_record).setVisibility(View.VISIBLE);
                box.findViewById(R.id.home_record).setVisibility(View.VISIBLE);
                box.findViewById(R.id.away_reset).setVisibility(View.GONE);
                box.findViewById(R.id.home_reset).setVisibility(View.GONE);

                box.findViewById(R.id.game_detail).setVisibility(View.GONE);

                box.findViewById(R.id.location).setVisibility(View.VISIBLE);

                box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.GONE);

                // NCAA shows full team names; every other app shows tricodes.
                if (!Config.isNCAAApp()) {
                    ((TextView)box.findViewById(R.id.headline_score_bar_matchup)).setText(boxScoreData.awayTeam.triCode + " @ " + boxScoreData.homeTeam.triCode);
                }
                else {
                    ((TextView)box.findViewById(R.id.headline_score_bar_matchup)).setText(boxScoreData.awayTeam.name + " @ " + boxScoreData.homeTeam.name);
                }

                break;

            case PREVIEW:
                ((TextView)box.findViewById(butterknife.R.id.time)).setText(boxScoreData.time_formatted);
                ((TextView) box.findViewById(R.id.date)).setText(boxScoreData.date_formatted);
                ((TextView) box.findViewById(R.id.location)).setText(boxScoreData.arena);
                box.findViewById(R.id.location).setVisibility(View.VISIBLE);
                ((TextView) box.findViewById(R.id.away_score)).setText("--");
                ((TextView) box.findViewById(R.id.home_score)).setText("--");
                ((TextView) box.findViewById(R.id.away_record)).setText(boxScoreData.awayTeam.record);
                ((TextView) box.findViewById(R.id.home_record)).setText(boxScoreData.homeTeam.record);
                box.findViewById(R.id.away_record).setVisibility(View.VISIBLE);
                box.findViewById(R.id.home_record).setVisibility(View.VISIBLE);
                box.findViewById(R.id.away_reset).setVisibility(View.GONE);
                box.findViewById(R.id.home_reset).setVisibility(View.GONE);
                box.findViewById(R.id.game_detail).setVisibility(View.GONE);

                box.findViewById(R.id.headline_boxscore_stat_picker_parent).setVisibility(View.VISIBLE);

                box.findViewById(R.id.headline_boxscore_leaders_parent).setVisibility(View.VISIBLE);
                box.findViewById(R.id.headline_boxscore_mls_goals).setVisibility(View.GONE);


                break;

            default:
                break;
        }

        if (TAP_TEXT_ENABLED) {
            // A box counts as left only when its id matches leftBox's id.
            updateTapText(box, leftBox != null && box.getId() == leftBox.getId(), homeData);
        }

        TextView recentGames = ((TextView)box.findViewById(R.id.headline_stat_picker_left));
        recentGames.setOnClickListener(this);
        TextView season = ((TextView)box.findViewById(R.id.headline_stat_picker_center));
        season.setOnClickListener(this);
        TextView injuries = ((TextView)box.findViewById(R.id.headline_stat_picker_right));
        injuries.setOnClickListener(this);

        // headlineStatPickerItems persists between calls. It is empty only on the first render, so
        // the left picker is selected by default. After that, each view's selected state carries
        // over and the user's choice survives refreshes.
        if (headlineStatPickerItems.isEmpty()) {
            recentGames.setSelected(true);
        }
        headlineStatPickerItems.clear();

        // Leaders map by index to the left, center and right pickers. When a leader is missing,
        // that picker keeps its old text and tag and is not added to the list.
        if(boxScoreData.leaders.size() > 0)
        {
            LeaderGraphStatValue recentLeader = boxScoreData.leaders.get(0);

            recentGames.setText(recentLeader.title);
            recentGames.setTag(recentLeader);

            headlineStatPickerItems.add(recentGames);

            // setHeadlineStatLeader receives the list as built so far, so only pickers already
            // added are restyled.
            if(recentGames.isSelected())
                setHeadlineStatLeader(recentGames, headlineStatPickerItems, recentLeader, box);
        }

        if(boxScoreData.leaders.size() > 1)
        {
            LeaderGraphStatValue seasonLeader = boxScoreData.leaders.get(1);

            season.setText(seasonLeader.title);
            season.setTag(seasonLeader);

            headlineStatPickerItems.add(season);

            if(season.isSelected())
                setHeadlineStatLeader(season, headlineStatPickerItems, seasonLeader, box);

        }

        if(boxScoreData.leaders.size() > 2)
        {
            LeaderGraphStatValue injuriesLeader = boxScoreData.leaders.get(2);

            injuries.setText(injuriesLeader.title);
            injuries.setTag(injuriesLeader);

            headlineStatPickerItems.add(injuries);

            if(injuries.isSelected())
                setHeadlineStatLeader(injuries, headlineStatPickerItems, injuriesLeader, box);
        }
    }

    /**
     * CURRENT shows a single box, while PREVIEW and RECAP show a left and a right box, so both get
     * a chance to animate.
     */
    private void updateTapText() {
        if (homeData == null) {
            return;
        }
        switch (homeData.state) {
            case CURRENT:
                updateTapText(currentBox, false, homeData);
                break;
            case PREVIEW:
            case RECAP:
                updateTapText(leftBox, true, homeData);
                updateTapText(rightBox, false, homeData);
                break;
            default:
                break;
        }
    }

    /**
     * Fires the animation at most once per activity instance, because hasShownTapText is never
     * cleared here. Nothing runs while splashing or when either argument is null.
     */
    private void updateTapText(View box, boolean isLeft, HomeData boxScoreData) {
        if (boxScoreData == null || box == null || splashing) {
            return;
        }
        DLog.v("TapText", "Calling updateTapText: id: " + box.getId() + " scrolled left: [" + scrolledFullLeft + "] scrolled right: [" + scrolledFullRight + "] isLeft: [" + isLeft + "] has shown: [" + hasShownTapText);
        switch (boxScoreData.state) {
            case CURRENT:
                if (!hasShownTapText) {
                    hasShownTapText = true;
                    animateTapText(box);
                }
                break;
            case PREVIEW:
            case RECAP:
                // In PREVIEW and RECAP, a box only animates after the user has scrolled fully to
                // its side: the left box needs scrolledFullLeft, the right box needs
                // scrolledFullRight.
                if (!hasShownTapText && ((scrolledFullRight && !isLeft) || (scrolledFullLeft && isLeft))) {
                    hasShownTapText = true;
                    animateTapText(box);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs a one-shot swap of the date label for the tap-for-stats label and back;
     * isAnimatingTapText blocks a second run until showDate ends. Each start delay counts from the
     * end of the animation it follows. With the date showing, the timeline is 1000+333 hide date,
     * 167+333 show tap text, 1000+333 hide it, 167+333 show date, so 3666 ms in all. Without the
     * date it is 3166 ms.
     */
    private void animateTapText(final View box) {
        if (isAnimatingTapText) {
            return;
        }
        DLog.v("TapText", "Animating tap text: " + box.getId());
        final View tapForStats = box.findViewById(R.id.tap_for_stats);
        final View date = box.findViewById(R.id.date);
        final boolean isDateShowing = date.getVisibility() == View.VISIBLE;
        isAnimatingTapText = true;
        ValueAnimator hideDate = ObjectAnimator.ofFloat(date, "alpha", 1f, 0f);
        hideDate.setStartDelay(1000);
        hideDate.setDuration(333);
        ValueAnimator showTapForStats = ObjectAnimator.ofFloat(tapForStats, "alpha", 0f, 1f);
        showTapForStats.setDuration(333);
        showTapForStats.setStartDelay(isDateShowing ? 167 : 1000);

        ValueAnimator hideTapForStats = ObjectAnimator.ofFloat(tapForStats, "alpha", 1f, 0f);
        hideTapForStats.setStartDelay(1000);
        hideTapForStats.setDuration(333);
        ValueAnimator showDate = ObjectAnimator.ofFloat(date, "alpha", 0f, 1f);
        showDate.setStartDelay(167);
        showDate.setDuration(333);

        hideDate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                date.setVisibility(View.INVISIBLE);
            }
        });
        showTapForStats.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tapForStats.setVisibility(View.VISIBLE);
                // Hides the date even when hideDate was skipped, so both labels never show at
                // once.
                date.setVisibility(View.INVISIBLE);
            }
        });

        hideTapForStats.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tapForStats.setVisibility(View.INVISIBLE);
            }
        });

        showDate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                date.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only reset point for the guard; it stays set until the whole chain has run.
                isAnimatingTapText = false;
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // When the date is not visible, hideDate is never added, so showTapForStats is the root of
        // the set and waits 1000 ms from start.
        if (isDateShowing) {
            animatorSet.play(showTapForStats).after(hideDate);
        }
        animatorSet.play(hideTapForStats).after(showTapForStats);
        animatorSet.play(showDate).after(hideTapForStats);
        animatorSet.start();
    }

    /**
     * A null stat value changes nothing, including picker selection. Otherwise the chosen picker
     * turns white and all others in the list turn shadow_white.
     */
    private void setHeadlineStatLeader(View selected, ArrayList<TextView> leaders, LeaderGraphStatValue values, View box)
    {
        if (values == null) {
            return;
        }

        HomeActivity.this.format.formatTextView(box, R.id.headline_away_leader_name, values.awayLeader.name);
        HomeActivity.this.format.formatTextView(box, R.id.headline_away_leader_stat, values.awayLeader.statLineText);
        HomeActivity.this.format.formatTextView(box, R.id.headline_home_leader_name, values.homeLeader.name);
        HomeActivity.this.format.formatTextView(box, R.id.headline_home_leader_stat, values.homeLeader.statLineText);

        for(TextView item : leaders)
        {
            if(item.equals(selected))
            {
                item.setSelected(true);
                item.setTextColor(Color.WHITE);
            }
            else
            {
                item.setSelected(false);
                item.setTextColor(getResources().getColor(com.example.testapp.R.color.shadow_white));
            }
        }
    }

    /**
     * Rebuilds the row from scratch each call: 3 slots for NFL, 6 otherwise, with the first
     * `number` slots filled. For example, NFL with number 2 gives full, full, empty. A number at
     * or above the total fills every slot; zero or a negative number leaves all empty.
     */
    private void getTimeouts(LinearLayout timeouts_parent, int number)
    {
        timeouts_parent.removeAllViews();
        Resources config = getResources();
        int totalTOs;
        if(Config.isNFLApp())
            totalTOs = 3;
        else
            totalTOs = 6;

        for(int i = 0 ; i < totalTOs ; i ++)
        {
            ImageView timeout = new ImageView(this);
            if(i < number)
            {
                timeout.setImageDrawable(config.getDrawable(R.drawable.timeout_full));
            }
            else
            {
                timeout.setImageDrawable(config.getDrawable(R.drawable.timeout_empty));
            }
            timeouts_parent.addView(timeout);
        }
    }

    /**
     * Returns before populateScoreItem when either argument is null, so the header keeps its
     * current visibility instead of being hidden.
     */
    private void setHeadlineScoreItem(View header_score, View score_item, HomeData homeData, BoxScoreData boxScoreData) {
        if (homeData == null || boxScoreData == null) {
            return;
        }
        populateScoreItem(header_score, score_item, boxScoreData);
    }

    private void populateScoreItem(View header_score, View score_item, BoxScoreData boxScoreData) {
        // A null box score hides the header but keeps its space (INVISIBLE).
        if (boxScoreData == null) {
            if (header_score != null) {
                header_score.setVisibility(View.INVISIBLE);
            }
            return;
        }

        if (Config.isNCAAApp()) {
            format.formatTextView(score_item, R.id.score_view_teams, boxScoreData.awayTeam.name + " @ " + boxScoreData.homeTeam.name, false);
        } else if (Config.isNRLApp()) {
            // NRL joins tricodes with " v " rather than " @ ".
            format.formatTextView(score_item, R.id.score_view_teams, boxScoreData.awayTeam.triCode + " v " + boxScoreData.homeTeam.triCode, false);
        } else {
            format.formatTextView(score_item, R.id.score_view_teams, boxScoreData.awayTeam.triCode + " @ " + boxScoreData.homeTeam.triCode, false);
        }

        // States other than CURRENT, FINAL and PREVIEW show an empty description.
        String description = "";
        switch (boxScoreData.box_state) {
            case CURRENT:
                description = boxScoreData.game_state;
                break;
            case FINAL:
                description = boxScoreData.result;
                break;
            case PREVIEW:
                description = boxScoreData.date_formatted + " " + boxScoreData.time_formatted;
                break;
            default:
                break;
        }
        format.formatTextView(score_item, R.id.score_view_description, description, false);

        header_score.setVisibility(View.VISIBLE);
    }

    // list views
    private void setupListFilterBar(ArrayList<FilterBarTab> tabs) {
        DLog.v("Calling setupList");
        this.listFilterButtons.clear();
        this.listFilterButtonFrame.removeAllViews();

        if (tabs.size() < 2) {
            return;
        }

        // Zero width with weight 1 gives each tab an equal share of the bar. The same params
        // object is shared by every button frame.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1);

        for (FilterBarTab top_tab : tabs) {

            DLog.v("Adding button");

            View list_filter_button_frame;
            // The custom layout is used only when CUSTOM_TAB_BAR is on and a layout name is
            // configured. Otherwise, TEXT tab types get the text-only layout.
            if (CUSTOM_TAB_BAR && filterBarData.layout.length() > 0) {
                list_filter_button_frame = this.inflate.inflate(ResourceCache.retrieveLayoutResourceId(this, filterBarData.layout), null);
            } else {
                list_filter_button_frame = this.inflate.inflate(homeData != null && homeData.tabType == FilterBarTabType.TEXT ? R.layout.home_filter_button_text : R.layout.home_filter_button, null);
            }

            list_filter_button_frame.setLayoutParams(layoutParams);
            View button = list_filter_button_frame.findViewById(R.id.home_filter_button);
            button.setTag(top_tab);
            button.setOnClickListener(this);
            ImageView iv = ((ImageView) list_filter_button_frame.findViewById(R.id.home_filter_button_icon));
            TextView tv = ((TextView) list_filter_button_frame.findViewById(R.id.home_filter_button_text));
            // Both the icon and the label are optional in the inflated layout, so each is
            // null-checked.
            if (iv != null) {
                // A non-empty icon URL takes priority over the built-in icon for the list type.
                if (top_tab.icon_url.length() > 0) {
                    setNetworkIcon(iv, top_tab.icon_url);
                } else {
                    iv.setImageResource(getFilterIcon(top_tab.list_type));
                }
            }
            if (tv != null) {
                tv.setText(filterButtonTextForType(top_tab));
            }

            // The content description matches the visible label, including the fallback name.
            button.setContentDescription(filterButtonTextForType(top_tab));

            listFilterButtons.add(button);

            this.listFilterButtonFrame.addView(list_filter_button_frame);
        }
    }

    /**
     * A cached thumbnail is set at once. Otherwise the bitmap arrives later through mainHandler
     * and is set on the same ImageView.
     */
    private void setNetworkIcon(final ImageView iv, String url) {
        if (ThumbnailCache.containsImageForUrl(url)) {
            iv.setImageBitmap(ThumbnailCache.cachedImageForUrl(url));
        } else {
            ThumbnailCache.retreiveImage(this.mainHandler, url, new ImageCache.ImageCacheListener() {
                @Override
                public void onImageRetreived(String url, Bitmap image, Object callbackData) {
                    iv.setImageBitmap(image);
                }
            }, null);
        }
    }

    private int getFilterIcon(HomeData.ListType type) {
        switch (type) {
            case TWITTER:
                return R.drawable.icon_twitter;
            // SCHEDULE and SCORES share the calendar icon. MEDIA, TEAM and any other type fall
            // back to the news icon.
            case SCHEDULE:
                return R.drawable.icon_cal;
            case HIGHLIGHTS:
                return R.drawable.icon_video;
            case SCORES:
                return R.drawable.icon_cal;
            case MEDIA:
            case TEAM:
            default:
                return R.drawable.icon_news;
        }
    }

    private String filterButtonTextForType(FilterBarTab tab) {
        // A non-empty configured title always wins over the type-based name. Unknown types with no
        // title get an empty label.
        if (tab.title != null && tab.title.length() > 0) {
            return tab.title;
        }

        switch (tab.list_type) {
            case TWITTER:
                return "TWITTER";
            case MEDIA:
                return "NEWS";
            case SCHEDULE:
                return "SCHEDULE";
            case HIGHLIGHTS:
                return "HIGHLIGHTS";
            case SCORES:
                return "GAMES";
            case TEAM:
                return "STATS";
            default:
                return "";
        }
    }

    /**
     * Does nothing until homeData is loaded, and currentTabId is left unchanged in that case.
     */
    private void selectType(final String type) {
        if (homeData == null) {
            return;
        }
        DLog.v("Tabs", "Selecting type for: " + type);

        this.currentTabId = type;

        setButtonSelection();

        // The Twitter adapter is used only when the kit is enabled, the id is exactly "TWITTER"
        // and the adapter exists. Every other case resets to listAdapter.
        if (USE_TWITTERKIT && type.equals("TWITTER") && twitterAdapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.this.list.setAdapter(HomeActivity.this.twitterAdapter);
                }
            });
        } else {
            list.setAdapter(listAdapter);
        }

        // Rows are always pushed into listAdapter, even when the Twitter adapter is the one
        // displayed. If no rows are stored for the id, the map returns null and null is passed on.
        this.populateList(this.listDataMap.get(this.currentTabId));
    }

    /**
     * Every button's tag must be a FilterBarTab, and currentTabId must be non-null. Buttons are
     * matched by tab id.
     */
    private void setButtonSelection() {
        for (View button : listFilterButtons) {
            FilterBarTab tag = (FilterBarTab) button.getTag();

            boolean selected = this.currentTabId.equals(tag.id);
            button.setSelected(selected);
            button.invalidate();
        }
    }

    private void populateList(ArrayList<HomeRow> rows) {
        this.listAdapter.setItems(rows);
        // Redraws the rows already on screen so they pick up the new items.
        this.list.invalidateViews();
    }

}
