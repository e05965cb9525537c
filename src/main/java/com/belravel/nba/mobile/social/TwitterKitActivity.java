/*
 * Shows a list of tweets from one of several configured sources (a search, a collection or a list)
 * and lets the user switch between sources and compose a tweet. The source data comes either as a
 * serializable intent extra or, when that extra is missing, from XML loaded by the LoadingActivity
 * base class and parsed in loadWithNode. The populate method then shows the default source. When
 * there is more than one source, it also fills a dropdown of titles whose selection rebuilds the
 * list adapter. The compose result is credited in analytics and loyalty, and every activity result
 * is passed to the auth client. That lets a re-authorization, started when a tweet action fails
 * with an auth error, complete.
 */
package com.belravel.nba.mobile.social;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.CollectionTimeline;
import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.Timeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.twitter.sdk.android.tweetui.TwitterListTimeline;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.social.hub.TwitterKitData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

public class TwitterKitActivity extends LoadingActivity implements View.OnClickListener {

    /**
     * Extra key for a serializable TwitterKitData; when it is present, no network load is needed.
     */
    public static final String TWITTER_KIT_DATA = "twitter kit data extra data";
    /**
     * Request code for the compose button's tweet composer, matched in onActivityResult.
     */
    private static final int TWEET_COMPOSER_REQUEST_CODE = 100;
    private TwitterKitData twitterKitData;
    private ListView twitterView;
    private TwitterAuthClient authClient;

    private View mSpinnerFrame;
    private Spinner mAccountsSpinner;
    private View tweetButton;

    // Re-authorizes the user when a tweet action fails for lack of authentication
    final Callback<Tweet> actionCallback = new Callback<Tweet>() {
        @Override
        public void success(Result<Tweet> result) {
        }
        @Override
        public void failure(TwitterException exception) {
            // Only authentication failures start authorization, and both outcomes of it are
            // ignored, so the timeline is not rebuilt afterwards.
            if (exception instanceof TwitterAuthException) {
                authClient.authorize(TwitterKitActivity.this, new Callback<TwitterSession>() {
                    @Override
                    public void success(Result<TwitterSession> twitterSessionResult) {
                    }
                    @Override
                    public void failure(TwitterException e) {
                    }
                });
            }
        }
    };

    private void updateTwitterFeed(TwitterKitData.Item item){
        Timeline userTimeline = null;

        // Build the TWTR Timeline
        String query = item.getQuery();
        // SEARCH uses the query as search text, COLLECTION parses the query as a numeric id
        // (Long.valueOf throws NumberFormatException for non-digits), and LIST uses the slug and
        // owner screen name. Any other type leaves the timeline null.
        switch(item.type){
            case SEARCH:
                userTimeline = (new SearchTimeline.Builder()).query(query).build();
                break;
            case COLLECTION:
                userTimeline = (new CollectionTimeline.Builder()).id(Long.valueOf(item.getQuery())).build();
                break;
            case LIST:
                userTimeline = (new TwitterListTimeline.Builder()).slugWithOwnerScreenName(item.listSlug, item.owner).build();
                break;
        }

        // A null timeline leaves the current adapter in place and shows an error dialog instead.
        if (userTimeline != null){
            // Set up the timeline to display and associate it to the list
            final TweetTimelineListAdapter twitterListAdapter = new TweetTimelineListAdapter.Builder(this)
                    .setTimeline(userTimeline)
                    .setViewStyle(R.style.tw__TweetLightWithActionsStyle)
                    .setOnActionCallback(actionCallback)
                    .build();


            // Setting a new adapter replaces whatever timeline was shown before, which is how
            // switching accounts takes effect.
            twitterView.setAdapter(twitterListAdapter);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Error");
            builder.setMessage("We are having problems loading content at this time. If you continue having issues please send app feedback via app settings");
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        authClient = new TwitterAuthClient();
        // The data and the group parameter name are set before super.onCreate, so they are already
        // in place when the base class runs its setup.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(TWITTER_KIT_DATA)) {
            twitterKitData = (TwitterKitData)getIntent().getExtras().getSerializable(TWITTER_KIT_DATA);
        }

        groupQueryParamName = "group";
        super.onCreate(savedInstanceState);


        // The loading spinner is shown only when the data still has to be fetched.
        if(this.twitterKitData == null){
            showSpinner();
        }

    }

    @Override
    protected String getLoadingUrl() {
        // Load url is the base url string resource followed by the social loading path resource.
        String base_url = getResources().getString(R.string.config_base_url);
        String path = getResources().getString(R.string.LOADING_PATH_SOCIAL);
        return base_url + path;
    }

    @Override
    protected boolean loadRequired() {
        // A fetch is needed only when no data arrived through the intent.
        return (twitterKitData == null);
    }

    @Override
    protected void loadWithNode(Node xml) {
        twitterKitData = new TwitterKitData(xml);
    }

    @Override
    protected void populate() {
        super.populate();

        // A default item that is missing or has no type sets no timeline, so the list stays empty
        // until an account is picked.
        TwitterKitData.Item item = twitterKitData.getDefault();
        if ( item != null && item.type != null ) {
            updateTwitterFeed(item);
        }

        // With zero or one item the account picker is hidden. With, for example, three items,
        // three titles are added in list order, so a spinner position equals the item index.
        if (twitterKitData.twitterKitItems.size() <= 1){
            mAccountsSpinner.setVisibility(View.GONE);
            spinnerFrame.setVisibility(View.GONE);
        } else {
            spinnerFrame.setVisibility(View.VISIBLE);
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, R.layout.twitterkit_account_item);
            for(TwitterKitData.Item curItem : twitterKitData.twitterKitItems){
                adapter.add(curItem.title);
            }

            mAccountsSpinner.setAdapter(adapter);
            mAccountsSpinner.setOnItemSelectedListener(mOnAccountSelected);
        }

        // Hides the loading spinner shown in onCreate once the views are filled.
        hideSpinner();
    }

    @Override
    protected void populateTitlebar() {

        titlebar.setCenterTitle("Twitter");

        int resVer = com.belravel.nba.mobile.util.config.Config.RESOURCE_VERSION;
        // The returned button is stored so onClick can tell a compose tap apart from other clicks.
        tweetButton = titlebar.setRightIconButton(R.drawable.icon_compose, this, resVer);
        View tweetButtonView = tweetButton.findViewById(R.id.view_button_titlebar_icon);
        tweetButtonView.setContentDescription(getString(R.string.acc_titlebar_button_compose_tweet));
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_twitter;
    }

    @Override
    protected boolean shouldRefreshOnResume() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The composer opens pre-filled with the compose text from the loaded data.
        if(v.equals(tweetButton)){
            startActivityForResult(new TweetComposer.Builder(this)
                    .text(twitterKitData.composeText)
                    .createIntent(), TWEET_COMPOSER_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful compose with this request code logs a tweet submit and reports a TWEET
        // loyalty action.
        if (requestCode == TWEET_COMPOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), getResources().getString(R.string.analytics_event_minor_tweet_submit));
            LoyaltyManager.reportAction(this,
                    new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.TWEET));
        }
        // Every result, not just the composer's, is forwarded so an authorize flow started from
        // actionCallback can finish.
        authClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void populateViews() {
        // Inflates the layout and caches the list, dropdown and frame views that populate and
        // updateTwitterFeed use later.
        setContentView(R.layout.activity_twitterkit);
        twitterView = (ListView)findViewById(R.id.twitter_kit_list_view);
        mAccountsSpinner = (Spinner)findViewById(R.id.accounts_spinner);
        mSpinnerFrame = findViewById(R.id.spinner_frame);
    }

    private AdapterView.OnItemSelectedListener mOnAccountSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the item list directly because the titles were added in the
            // same order; items with no type are ignored.
            TwitterKitData.Item account = twitterKitData.twitterKitItems.get(position);
            if (account.type != null) {
                updateTwitterFeed(account);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public boolean shouldAutoupdate() {
        return false;
    }
}
