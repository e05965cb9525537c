/*
 * Shows a single event's details: a date widget, title, weekday and time, description, optional
 * image, and a tickets button that opens the ticket URL in WebActivity. The event id comes from
 * the launching intent. On recreation, the saved id and any previously loaded EventDetailData come
 * from the saved-state bundle instead. loadWithNode builds EventDetailData from a parsed node, and
 * loadRequired reports true only while data is still null. populate then copies that data into the
 * views bound in populateViews. The titlebar share icon hands the current data to a ShareLauncher,
 * which also receives activity results.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nba.mobile.widget.DateWidget;
import com.belravel.nfl.bills.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EventDetailActivity extends LoadingActivity {

	/**
	 * Intent key for the event id string; onCreate reads the id back under the same key.
	 */
	public static final String  EXTRA_ID = "blog article extra article id";
	public static final String SAVE_INSTANCE_EVENT_DATA = "Event detail Activity event data";
	public static final String SAVE_INSTANCE_EVENT_ID = "Event detail Activity event id";

	protected EventDetailData data;
	private String eventId;
	private ShareLauncher mShareLauncher;

	@BindView(R.id.date_widget) DateWidget mDateWidget;
	@BindView(R.id.event_buy_tickets_button) View ticketsButton;
	@BindView(R.id.event_image) ImageView eventImageView;
	@BindView(R.id.event_title)
	TextView mEventTitle;
	@BindView(R.id.event_date_time) TextView mEventDateTime;
	@BindView(R.id.event_description) TextView mEventDescription;

	public interface CustomizeEventDetail {
		Intent getIntent(Context context, String eventId);
	}

	/**
	 * When this hook is set, createIntent returns whatever it builds, and the default intent
	 * carrying EXTRA_ID is not created.
	 */
	public static CustomizeEventDetail customizeEventDetail;

	/**
	 * Holds canned resource ids, looked up by event id minus one in getCannedLoadingId.
	 */
	public static ArrayList<Integer> canned_articles;
	public static Intent createIntent(Context c, String event_id) {
		if (customizeEventDetail != null) {
			return customizeEventDetail.getIntent(c, event_id);
		}
		Intent intent = new Intent(c, EventDetailActivity.class);
		intent.putExtra(EventDetailActivity.EXTRA_ID, event_id);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		eventId = getIntent().getStringExtra(EXTRA_ID);
		// On recreation the saved id replaces the intent's id. The data entry is absent if nothing
		// had loaded, which leaves data null so loading runs again.
		if (savedInstanceState != null) {
			data = (EventDetailData) savedInstanceState.getSerializable(SAVE_INSTANCE_EVENT_DATA);
			eventId = savedInstanceState.getString(SAVE_INSTANCE_EVENT_ID);
		}
		// eventId is assigned before this line because getAnalyticsMinorString returns it for the
		// launcher.
		mShareLauncher = new ShareLauncher(this, getAnalyticsMajorString(), getAnalyticsMinorString());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Data is stored only once loaded, but the id is always stored so a reload can find the
		// same event.
		if (data != null) {
			outState.putSerializable(SAVE_INSTANCE_EVENT_DATA, data);
		}
		outState.putString(SAVE_INSTANCE_EVENT_ID, eventId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		titlebar.setAdditionalRightIconButton(this,
				R.drawable.icon_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickShare();
			}
		}, 1);
	}

	private void onClickShare() {
		mShareLauncher.setShareData(data);
		Popup.sharePopup(this, mShareLauncher);
	}

	@Override
	protected String getLoadingId() {
		return this.eventId;
	}

	@Override
	protected int getCannedLoadingId() {
		// A numeric id maps to a zero-based index: id "3" gives index 2. A non-numeric id keeps
		// index 0, the first canned entry.
		int article_num = 0;
		try {
			article_num = Integer.parseInt(eventId) - 1;
		} catch (NumberFormatException e) {
			DLog.v("Caught NFE parsing event id");
		}
		return canned_articles.get(article_num).intValue();
	}

	@Override
	protected void loadWithNode(Node node) {
		data = new EventDetailData(node);
	}

	@Override
	protected boolean loadRequired() {
		return data == null;
	}

	@Override
	protected void populateViews() {
		// The layout is inflated and bound here, and the tickets button starts hidden until
		// populate inspects the ticket URL.
		setContentView(R.layout.event_detail_activity);
		ButterKnife.bind(this);
		ticketsButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void populate() {

		if(data.ticketUrl != null && !data.ticketUrl.trim().isEmpty()) {
			ticketsButton.setVisibility(View.VISIBLE);
		}

		// Without a date, the widget is removed from layout (GONE) and the date-time text is left
		// unset.
		if (data.date != null) {
			mDateWidget.setDate(data.date);
		} else {
			mDateWidget.setVisibility(View.GONE);
		}
		mEventTitle.setText(data.title);
		// The title is drawn 4 dip larger than the configured article text size used for the
		// description.
		mEventTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Config.ARTICLE_TEXT_SIZE + 4);
		if (data.date != null) {
			// The pattern gives the short weekday, hour without padding, minutes and AM/PM; a
			// Saturday at 19:30 in an English locale prints "Sat 7:30PM".
			mEventDateTime.setText(new SimpleDateFormat("EEE h:mma").format(data.date));
		}
		mEventDescription.setText(data.info);
		mEventDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Config.ARTICLE_TEXT_SIZE);
		if (titlebar != null) {
			setTitle(data.title);
		}
		if (!TextUtils.isEmpty(data.imageUrl)) {
			Picasso.get().load(data.imageUrl).into(eventImageView);
		}
		// This last call sets the button's final state: GONE for a null or empty URL, VISIBLE
		// otherwise, whatever the check above did.
		ticketsButton.setVisibility(TextUtils.isEmpty(data.ticketUrl) ? View.GONE : View.VISIBLE);
	}

	@OnClick(R.id.event_buy_tickets_button)
    void onClickTickets() {
        Intent intent = new Intent(this, WebActivity.class);
        // The ticket URL and a fixed "Buy Tickets" title go to WebActivity under its string extra
        // keys.
        intent.putExtra("Web activity extra url", data.ticketUrl);
        intent.putExtra("Web activity extra title", "Buy Tickets");
        super.startActivity(intent);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results are passed only to the share launcher.
		mShareLauncher.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean shouldAutoupdate() {
		return false;
	}

	@Override
	protected boolean usesRefreshButton() {
		return false;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_event_detail;
	}

	@Override
	public String getAnalyticsMinorString() {
		// The event id also serves as the analytics minor string, including for the ShareLauncher
		// built in onCreate.
		return eventId;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_EVENT_DETAIL;
	}

}
