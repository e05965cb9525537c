/*
 * Shows one blog article, either a game blog or a story, whose id and type come from the launching
 * intent or from saved instance state. The article data (NewsData) is cached in mNewsData. When no
 * data is cached, loadRequired reports true and loadWithNode builds the data from a loaded XML
 * node. Once views are bound in populateViews, populate fills the date, author, title, story,
 * disclaimer and image, and hands the data to the ShareLauncher. The article type decides the
 * loading path, the analytics major resource and which titlebar and in-page buttons are shown.
 */
package com.belravel.nba.mobile.media.blogs;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.landscape.LandscapeEligibleLoadingActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.media.news.NewsData;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Displays an individual blog article
 *
 */
public class BlogActivity extends LandscapeEligibleLoadingActivity
{
	/**
	 * Chooses between a live game blog and a regular story, and with it the data source, analytics
	 * and visible buttons.
	 */
	public enum BlogType
	{
		GAME, STORY;

		/**
		 * Matching is exact and case-sensitive, so "game", "STORY" or any other text all map to
		 * STORY.
		 */
		public static BlogType fromString(String input)
		{
			if (input.equals("GAME"))
			{
				return BlogType.GAME;
			}
			else
			{
				return BlogType.STORY;
			}
		}
	}

	/**
	 * Canned loading ids, read by getCannedLoadingId at the article number minus one; it must hold
	 * enough entries before a canned load asks for one.
	 */
	public static ArrayList<Integer> canned_articles;

	public static final String EXTRA_ID = "blog article extra article id";
	public static final String EXTRA_TYPE = "blog article extra type";

	public static final String SAVE_INSTANCE_BLOG_DATA = "Blog Activity blog article mNewsData";
	public static final String SAVE_INSTANCE_BLOG_ID   = "Blog Activity blog article id";
	public static final String SAVE_INSTANCE_BLOG_TYPE = "Blog Activity blog type";

	public static final int DEFAULT_ARTICLE_TEXT_SIZE = 16;
	/**
	 * Offset added to DEFAULT_ARTICLE_TEXT_SIZE for title, story and disclaimer: at -1 these
	 * render at 16 + (-1) = 15 dip, while date, time and author stay at 16.
	 */
	public static int ARTICLE_TEXT_SIZE = -1;
	
	@BindView(R.id.news_date)               TextView mNewsDate;
	@BindView(R.id.news_time)               TextView mNewsTime;
	@BindView(R.id.news_author)             TextView mNewsAuthor;
	@BindView(R.id.news_title)              TextView mNewsTitle;
	@BindView(R.id.news_content_html)       WebView  mNewsContentHtml;
	@BindView(R.id.news_content)            TextView mNewsContent;
	@BindView(R.id.news_disclaimer)         TextView mDisclaimer;
	@BindView(R.id.news_image)              ImageView mNewsImage;
	@BindView(R.id.news_web_button)         View mWebButton;
	@BindView(R.id.news_share_button)       View mShareButton;

	private String articleId;
	private NewsData mNewsData;

	View shareButton;

	private BlogType type;

	private ShareLauncher mShareLauncher;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		articleId      = getIntent().getStringExtra(EXTRA_ID);
		type           = BlogType.fromString(getIntent().getStringExtra(EXTRA_TYPE));

		// Saved state overrides the intent extras, so a recreated activity keeps its restored
		// article, id and type instead of reloading from the intent.
		if (savedInstanceState != null)
		{
			mNewsData = (NewsData) savedInstanceState.getSerializable(SAVE_INSTANCE_BLOG_DATA);
			articleId = savedInstanceState.getString(SAVE_INSTANCE_BLOG_ID);
			type      = BlogType.fromString(savedInstanceState.getString(SAVE_INSTANCE_BLOG_TYPE));
		}

		// Built after the restore step so the launcher gets the restored article id.
		mShareLauncher = new ShareLauncher(this, getAnalyticsMajorString(), articleId);

		// articleId, type and any restored mNewsData are already set when the superclass setup
		// runs.
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		DLog.v("Calling Saving intances state for NewsActivity");
		// Data is saved only once loaded; on restore getSerializable then yields null, so
		// loadRequired asks for a fresh load.
		if( mNewsData != null )
			outState.putSerializable(SAVE_INSTANCE_BLOG_DATA, mNewsData);

		outState.putString(SAVE_INSTANCE_BLOG_ID, articleId);
		// Stored by enum name so BlogType.fromString can read it back.
		outState.putString(SAVE_INSTANCE_BLOG_TYPE, type.toString());
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();

		// A story gets a share icon in the titlebar and no refresh button; a game blog instead
		// keeps refresh and hides the in-page share and web buttons.
		if (type.equals(BlogType.STORY))
		{
			shareButton = titlebar.setRightIconButton(R.drawable.icon_share_android, this, BaseConfig.RESOURCE_VERSION);
			shareButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_share));

			refreshButton.setVisibility(View.GONE);
		}
		else if (type.equals(BlogType.GAME))
		{
			mShareButton.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
			mWebButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLoadingPath() {
		// Every type other than GAME uses the news loading path.
		switch (type)
		{
			case GAME:
				return R.string.LOADING_PATH_BLOG;
			default:
				return R.string.LOADING_PATH_NEWS;
		}
	}

	@Override
	protected String getLoadingId() {
		return articleId;
	}

	@Override
	protected int getCannedLoadingId()
	{
		int i = 0;

		try
		{
			// Article ids count from 1, so "3" reads index 2; a non-numeric id falls back to index
			// 0, the first canned article.
			i = Integer.parseInt(articleId) - 1;
		}
		catch(NumberFormatException nfe)
		{
			DLog.v("Caught NFE parsing article id");
			i = 0;
		}

		return canned_articles.get(i);
	}

	@Override
	protected void loadWithNode(Node node) {
		mNewsData = new NewsData(node);
	}

	@Override
	protected boolean loadRequired() {
		DLog.v(mNewsData == null ? "Data is null" : "Data NOT null: articleId: " + articleId);
		// True only while no article data is held, whether from a load or from saved state.
		return mNewsData == null;
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.blog_activity);
		// Views must be bound here before populate touches any of the bound fields.
		ButterKnife.bind(this);
	}

	@Override
	protected void populate() {
		// The launcher gets the current article each time the views are filled.
		mShareLauncher.setShareData(mNewsData);

		format.formatTextView(mNewsDate, mNewsData.date, true)
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE);
		format.formatTextView(mNewsTime, mNewsData.time, true)
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE);
		format.formatTextView(mNewsAuthor, mNewsData.author, true)
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE);

		format.formatTextView(mNewsTitle, mNewsData.headline)
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE + ARTICLE_TEXT_SIZE);
		format.formatTextView(this,R.id.news_content, mNewsData.story)
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE + ARTICLE_TEXT_SIZE);

		if (titlebar != null)
		{
			setTitle(mNewsData.date_formatted.toUpperCase(Locale.US));
		}

		// The disclaimer view is only formatted when the article has non-empty disclaimer text.
		if (mNewsData.disclaimer != null && !"".equals(mNewsData.disclaimer))
		{
			format.formatTextView(this,R.id.news_disclaimer, mNewsData.disclaimer, true)
					.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE + ARTICLE_TEXT_SIZE);
		}

		format.formatTextView(mNewsContent, mNewsData.story, true)
				.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ARTICLE_TEXT_SIZE + ARTICLE_TEXT_SIZE);

		mNewsContent.setText(mNewsData.story);

		mNewsContent.setVisibility(View.VISIBLE);

		formatImage();

		// In canned mode a fixed popup is shown and no analytics event is sent.
		if(Config.CANNED) {
			 Popup.popup(this, "Posted to Facebook", "Thanks for sharing on Facebook!");
		}
		else
		{
			//If we're not canned, register the Facebook share analytics event
			String eventString = getResources().getString(R.string.analytics_event_minor_facebook_submit);
			AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), eventString);

			Resources res = getResources();
			String imagePath = mNewsData.imageUrl;
			if(imagePath == null || imagePath.length() == 0)
				imagePath = res.getString(R.string.facebook_url_default_image);
		}

	}

	private void formatImage()
	{
		// With no image URL the image view is left as the layout defines it.
		if (!TextUtils.isEmpty(mNewsData.imageUrl))
		{
			// Deferred with post so the transforms read the image view once it is attached and
			// laid out.
			mNewsImage.post(new Runnable()
			{
				@Override
				public void run()
				{
					// In landscape the image is also cropped from the top after being scaled to
					// full width.
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
					{
						Picasso.get().load(mNewsData.imageUrl)
								.transform(ImageTransforms.fullWidth(mNewsImage))
								.transform(ImageTransforms.topCrop(mNewsImage))
								.into(mNewsImage);
					}
					else
					{
						Picasso.get().load(mNewsData.imageUrl)
								.transform(ImageTransforms.fullWidth(mNewsImage))
								.into(mNewsImage);
					}
				}
			});
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// Results are passed on so the share launcher can finish any share flow it started.
		mShareLauncher.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick(R.id.news_web_button)
	void webButtonOnClick()
	{
		Intent web_intent = new Intent(this, WebActivity.class);
		web_intent.putExtra("Web activity extra title", mNewsData.headline);
		web_intent.putExtra("Web activity extra url", mNewsData.storyUrl);
		web_intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_web_news));
		// The article's own id serves as the web page's minor analytics value.
		web_intent.putExtra("Web activity extra analytics minor res", mNewsData.id);
		startActivity(web_intent);
	}

	@OnClick(R.id.news_share_button)
	void onClickShare()
	{
		Popup.sharePopup( this, mShareLauncher );
	}

	@Override
	public void onClick(View v)
	{
		// The titlebar share button of a STORY opens the same popup as the in-page one.
		if (v.equals(shareButton))
			onClickShare();
		// The superclass still handles the click, so its own titlebar buttons keep working.
		super.onClick(v);
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		// Every type other than GAME reports under the general blog analytics resource.
		switch (type)
		{
			case GAME:
				return R.string.analytics_res_major_game_blog;
			default:
				return R.string.analytics_res_major_blog;
		}
	}

	@Override
	protected boolean hideTitlebarInLandscape() {
		return true;
	}

	@Override
	public boolean shouldAutoupdate() {
		return true;
	}

	private static final int TWEET_COMPOSER_REQUEST_CODE  = 100;


	@Override
	public String getAnalyticsMinorString() {
		// The article id doubles as the minor analytics string, matching the id given to the share
		// launcher.
		return articleId;
	}

	@Override
	protected boolean usesRefreshButton()
	{
		return true;
	}


}
