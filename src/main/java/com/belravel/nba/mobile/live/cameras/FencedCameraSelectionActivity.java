/*
 * Shows a grid of camera angles for live or replay video and opens the chosen stream in a player,
 * but only while the user is found inside the venue. onCreate reads the intent extras to choose
 * Live or Replay mode, then starts a venue check; its callback updates the overlay and the ad and
 * reloads the data. Each loaded XML node becomes a CameraData, which drives the two-per-row button
 * grid, and a CustomCameraData, which becomes the parcelable list handed to the custom player.
 * onClick maps a pressed button back to its angle and picks a player activity. When the hide flag
 * is set and the user is in the venue, loadWithNode skips the grid, starts the player on the
 * default angle and finishes.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.location.LocationCache;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nativemedia.app.MulticastPlayerActivity;
import com.belravel.nba.mobile.live.cameras.data.CameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CameraData;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CustomCameraData;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.video.CustomVideoPlayerActivity;
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nba.mobile.video.VideoTestPlayerActivity;
import com.belravel.nba.mobile.web.RtmpWebActivity;
import com.belravel.nfl.bills.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FencedCameraSelectionActivity extends GeoFencedVenueActivity implements View.OnClickListener, ImageCache.ImageCacheListener
{
    /**
     * Log tag taken from the simple class name; handleOverlay uses it for in-venue and
     * out-of-venue messages.
     */
    private static final String TAG = FencedCameraSelectionActivity.class.getSimpleName();

	/**
	 * The extra keys are plain human-readable strings, so a caller must use these constants or the
	 * exact same text.
	 */
	public static final String EXTRA_TITLE = "Camera selection extra title";

	public static final String EXTRA_REPLAY_PATH = "Camera selection extra replay path";
	public static final String EXTRA_REPLAY_ID = "Camera selection extra replay id";
	public static final String EXTRA_REPLAY_TITLE = "Camera selection extra replay title";
	public static final String EXTRA_GAME_ID = "Camera selection activity extra game id";
    
	/**
	 * The static fields below are mutable process-wide settings shared by every instance.
	 * MULTICAST_DEMO changes the loading URL, the overlay and the player choice, and
	 * DESCRIPTION_TEXT controls the text shown above the grid.
	 */
	public static String LIVE_CAMERAS_TITLE;
	public static boolean SOBEK_TRACKING_ENABLED = true;
	public static String DESCRIPTION_TEXT = "";
    public static boolean MULTICAST_DEMO = false;
	
	private static  final String KEY_PATH = "key_path";
    /**
     * Boolean extra set by both buildIntent overloads; when it is true and the user is in the
     * venue, the grid is never shown.
     */
    private static final String HIDE_ACTIVITY = "Hide fenced activity";

	private enum Mode {
		Live, Replay
	}

	private Mode mode;

	private ViewGroup buttonFrame;

	/**
	 * Maps each clickable grid button to its angle so onClick can resolve a view; populate
	 * rebuilds it on every load.
	 */
	private Map<View, CameraAngle> buttonMap;

	private CameraData data;

	private String path;
	private String gameId;
	private String replayId;
	private String replayTitle;

	/**
	 * Stays null until the first populate, which is why both thumbnail paths check for null before
	 * using it.
	 */
	private Map<CameraAngle, ImageView> thumbMap;
	private TextView titlebarButtonLeft;
	private TextView titlebarButtonCenter;
	private TextView titlebarButtonRight;
	
    private Boolean hideActivity = false;

    /**
     * Parcelable copy of the custom angles, in the same order as the CustomCameraData it comes
     * from, so an index into it also indexes that data.
     */
    private ArrayList<CustomCameraAngle> mediaData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    // The mode and id fields are filled before super.onCreate. getLoadingId and the analytics
	    // getters switch on mode, and a switch on a null enum throws NullPointerException.
	    Intent intent = super.getIntent();
        hideActivity = intent.getBooleanExtra(HIDE_ACTIVITY, false);
        
		if (intent.hasExtra(EXTRA_REPLAY_PATH))
			path = intent.getStringExtra(EXTRA_REPLAY_PATH);
		// Replay mode is chosen only by the presence of EXTRA_REPLAY_ID; without it the screen is
		// Live and the replay id and title become empty strings.
		if (intent.hasExtra(EXTRA_REPLAY_ID))
		{
			mode = Mode.Replay;
			replayId = intent.getStringExtra(EXTRA_REPLAY_ID);
			replayTitle = intent.getStringExtra(EXTRA_REPLAY_TITLE);
		}
		else
		{
			mode = Mode.Live;
			replayId = "";
			replayTitle = "";
		}

		if (intent.hasExtra(EXTRA_GAME_ID))
			gameId = intent.getStringExtra(EXTRA_GAME_ID);
		else
			gameId = "";

		// Created early so the containsKey check in onClick works even before populate has built
		// any buttons.
		buttonMap = new HashMap<View, CameraAngle>();
		super.onCreate(savedInstanceState);
		initiateVenueCheck();	
	}

	private void initiateVenueCheck() {
        // The value passed on is true exactly when userIsInVenue() returns false.
        boolean userIsInVenueCurrently = !userIsInVenue();

        //check the location unless 4G is expected at the venue, the cached location is still fresh and the user is in the venue
        if (!BaseConfig.VENUE_HAS_4G || LocationCache.isExpired(this, GeoFencedVenueActivity.CACHE_EXPIRATION_MILLIS) || userIsInVenueCurrently) {
            // Both true arguments are forwarded to venueCheck as cancelOnPrioritySet and
            // showDialog.
            this.performVenueCheck(true, true, userIsInVenueCurrently);
        }
	}

	private void performVenueCheck(boolean cancelOnPrioritySet, boolean showDialog, boolean userIsInVenueCurrently) {
	    super.venueCheck(cancelOnPrioritySet, showDialog, new GeoFencedVenueActivity.LocationUpdateListener() {

            @Override
            public void onLocationUpdated(boolean isValid, boolean wasPriority) {
                // The listener may not run on the main thread, and Android views may only be
                // changed there, so the overlay, spinner, ad and refresh steps are posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        handleOverlay();
                        hideSpinner();
                        if (AdService.LOCATION_ADS_ENABLED)
                            updateAd(true);
                        refresh(false, false);
                    }
                });
            }
        }, userIsInVenueCurrently);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	}

   @Override
    protected void onPause() {
        super.onPause();
        // Hides the sponsor image so it does not stay visible after the screen is left;
        // handleOverlay shows it again when needed.
        overlaySponsor.setVisibility(View.GONE);
    }
	
	@Override
    protected void onDestroy() {
	    super.onDestroy();
    }
	
	@Override
	protected String getLoadingUrl()
	{
	    Intent i = getIntent();
        // With KEY_PATH, the path is appended directly to Config.getBaseUrl(), with no separator
        // added. Without it, the URL is a fixed demo XML address when MULTICAST_DEMO is set,
        // otherwise null.
        if (i != null && i.hasExtra(KEY_PATH))
        {
            String path = i.getStringExtra(KEY_PATH);
            String url = Config.getBaseUrl() + path;
            return url;
        }
        else 
        {
            return MULTICAST_DEMO ? "http://media-assets.example/nba/shared/nba_phx/xml/live_cameras_multicast_demo.xml" : null;
        }
		
	}

	@Override
	protected String getLoadingId()
	{
		// Only Replay mode has an id; Live loads under an empty id.
		switch (mode) {
		case Replay:
			return replayId;
		default:
			return "";
		}
	}

	@Override
	protected void loadWithNode(Node node)
	{
		// The same node is parsed twice: CameraData feeds the grid and CustomCameraData feeds the
		// custom player list.
		this.data = new CameraData(node);
		CustomCameraData customData = new CustomCameraData(node);
		mediaData = new ArrayList<>(customData.size());
		for(CustomCameraAngle a : customData){
            mediaData.add(a);
        }
		// Auto-launch path: the grid is skipped and the player starts on the default camera.
		// finish() does not end this method, so the MULTICAST_DEMO numbering below still runs.
		if (hideActivity && userIsInVenue() ){
		      Intent jumpToPlayer = new Intent(this, CustomVideoPlayerActivity.class);
		      
		      // Finding the selected camera angle
		      int num=0;
		      // Finds the index whose id matches defaultCameraID, ignoring case. If none matches,
		      // num stays 0 and the first angle is played; for example, ids A, B, C with default
		      // "b" give num 1.
		      for(int i=0;i<mediaData.size();i++){
		          CustomCameraAngle ca = mediaData.get(i);

                  if (ca.id.equalsIgnoreCase(customData.defaultCameraID)){
                      num = i;
                      break;
                  }
              }
		      
		      CustomCameraAngle defaultVideo = customData.get(num);
		      
              // The URL, the whole list and the chosen index are all passed on, which lets the
              // player switch between angles.
              jumpToPlayer.putExtra("Video player activity extra url", defaultVideo.url);
              jumpToPlayer.putParcelableArrayListExtra("List of video url and title", mediaData);
              jumpToPlayer.putExtra("Selected camera angle", num);
              // Live marks the stream as live and uses the plain angle title. Replay prefixes the
              // title with the replay title, for example "Game 3 - Baseline".
              switch (mode) {
                  case Live:
                      jumpToPlayer.putExtra("Video player activity extra analytics major res", 
                              getResources().getString(R.string.analytics_res_major_video_live_play));
                      jumpToPlayer.putExtra("Video player activity extra analytics minor res", defaultVideo.id);
                      jumpToPlayer.putExtra("Video player activity extra analytics video title", defaultVideo.title);
                      jumpToPlayer.putExtra("Video player activity extra boolean is live", true);
                      break;
                  case Replay:
                      jumpToPlayer.putExtra("Video player activity extra analytics major res", 
                              getResources().getString(R.string.analytics_res_major_video_replay_play));
                      jumpToPlayer.putExtra("Video player activity extra analytics minor res", defaultVideo.id);
                      jumpToPlayer.putExtra("Video player activity extra analytics video title", replayTitle + " - " + defaultVideo.title);
                      break;
                  default:
                      jumpToPlayer.putExtra("Video player activity extra analytics major res", 
                              getResources().getString(R.string.analytics_res_major_video_replay_play));
                      jumpToPlayer.putExtra("Video player activity extra analytics minor res", defaultVideo.id);
                      break;
              }
              super.startActivity(jumpToPlayer);
              finish();
            }
		
		// In demo mode each angle gets its position as index, 0 for the first, 1 for the second,
		// and so on.
		if (MULTICAST_DEMO) {
		    int i = 0;
		    for (CameraAngle ca : data) {
		        ca.index = i++;
		    }
		}
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
	}

	/**
	 * Marks one segment button as selected and clears the others. The center button is optional
	 * and null-checked; the left and right buttons are not.
	 */
	private void setSegButtons(Titlebar.Position tabPosition) {
        switch (tabPosition) {
        case LEFT:
            titlebarButtonLeft.setSelected(true);
            if( titlebarButtonCenter != null )
                titlebarButtonCenter.setSelected(false);
            titlebarButtonRight.setSelected(false);
            break;
        case CENTER:
            titlebarButtonLeft.setSelected(false);
            if( titlebarButtonCenter != null )
                titlebarButtonCenter.setSelected(true);
            titlebarButtonRight.setSelected(false);
            break;
        case RIGHT:
            titlebarButtonLeft.setSelected(false);
            if( titlebarButtonCenter != null )
                titlebarButtonCenter.setSelected(false);
            titlebarButtonRight.setSelected(true);
            break;
        default:
        }  
    }
	
	@Override
	protected void populateViews()
	{
		setContentView(R.layout.camera_selection_activity);
		TextView tv = (TextView)findViewById(R.id.camera_selection_activity_text);
		// An empty DESCRIPTION_TEXT hides the text view entirely, so it takes no space in the
		// layout.
		if( DESCRIPTION_TEXT.length() > 0 )
		{
			tv.setVisibility(View.VISIBLE);
			tv.setText(DESCRIPTION_TEXT);
		}
		else
		{
			tv.setVisibility(View.GONE);
		}

		buttonFrame = (ViewGroup) findViewById(R.id.camera_selection_activity_frame);

		// we have no data yet, so show the loading spinner
		showLoadingSpinner();

	}

	@Override
	protected void populate()
	{
		// Clears the previous grid and both maps, so a refresh never leaves stale buttons or
		// thumbnail targets behind.
		buttonFrame.removeAllViews();
		buttonMap = new HashMap<View, CameraAngle>();
		thumbMap = new HashMap<CameraAngle, ImageView>();
		
		// Steps by two, filling a left and a right cell per row. With 5 angles, rows start at 0, 2
		// and 4, and the last row has only a left cell.
		for (int i = 0; i < data.size(); i+=2)
		{
			View row = inflate.inflate(R.layout.camera_angle_row, null);
			buttonFrame.addView(row);

			CameraAngle angle;
			View button;

			angle = data.get(i);
			format.formatTextView(row, R.id.camera_selection_row_label_left, angle.title);
			format.formatImageView(row, R.id.camera_selection_row_thumb_left, angle.thumb);
			
			thumbMap.put(angle, (ImageView) row.findViewById(R.id.camera_selection_row_thumb_left));
			
			DLog.v("Angle url: " + angle.url);
			
			button = row.findViewById(R.id.camera_selection_row_button_left);
			button.setOnClickListener(this);
			buttonMap.put(button, angle);

			if (i+1 < data.size())
			{
				angle = data.get(i+1);
				format.formatTextView(row, R.id.camera_selection_row_label_right, angle.title);
				format.formatImageView(row, R.id.camera_selection_row_thumb_right, angle.thumb);
				thumbMap.put(angle, (ImageView) row.findViewById(R.id.camera_selection_row_thumb_right));
				button = row.findViewById(R.id.camera_selection_row_button_right);
				button.setOnClickListener(this);
				buttonMap.put(button, angle);
			}
			else
			{
				// INVISIBLE rather than GONE keeps the lone left cell at the same width as the
				// cells in full rows.
				format.setViewVisibility(row, R.id.camera_selection_row_button_right, View.INVISIBLE);
			}
		}
		
		// Thumbnails load in a second pass, after every ImageView is in thumbMap.
		for (CameraAngle angle : data)
		{
			//if canned, handle photos differently
			if (!BaseConfig.CANNED){
			    // Asynchronous fetch; the angle is passed as the tag so onImageRetreived can find
			    // which view to update.
			    ImageCache.retreiveImage(mainHandler, angle.thumbUrl, this, angle);
			}
			else
			{
				//load asset image
				InputStream im = null;
				try {
					// Canned thumbnails are read synchronously from a content URI. On
					// FileNotFoundException the error is logged and the thumb keeps its old value.
					im = getContentResolver().openInputStream(Uri.parse(angle.thumbUrl));
					angle.thumb = BitmapFactory.decodeStream(im);
				} catch (FileNotFoundException e) {
					DLog.e("Unable to load canned photo from (" + angle.thumbUrl + ")", e);
				} finally {
					if (im != null) {
						try {
							im.close();
						} catch (IOException e) {
							DLog.e("Unable to close canned photo stream (" + angle.thumbUrl + ")", e);
						}
					}
				}
				
				//no thumbnail views to update
				if (thumbMap == null)
					break;
				
				ImageView v = thumbMap.get(angle);
				format.formatImageView(v, angle.thumb);
			}
		}
	}

  
    private void handleOverlay() {
        DLog.v("***HANDLING overlay for venue status: " + venueStatus());
        // In demo mode the overlay is hidden first, but the out-of-venue branch below can still
        // make it visible again.
        if (MULTICAST_DEMO)
            overlayView.setVisibility(View.GONE);
        if (userIsInVenue()) {
            Log.d(TAG, "User is in venue");
            overlayView.setVisibility(View.GONE);
            
        } else {
            Log.d(TAG, "User is not in venue");
            // Uses the feed's unavailable text once data has loaded; before that, a fixed message
            // is shown.
            if (data != null)
                overlayLabel.setText(data.unavailable_text);
            else
                overlayLabel.setText("This feature is only available inside the venue.");
            overlayView.setVisibility(View.VISIBLE);
            // An id of 0 skips all branding; only a found string resource goes on to the sponsor
            // or logo logic.
            int id = ResourceCache.retrieveStringResourceId(this, "live_video_overlay_branding_image");
            if (id != 0) {
                String branding_image = getResources().getString(id);
                // The sponsor image needs both the config flag and a non-empty URL. Otherwise the
                // sponsor view is hidden and the same URL is shown as a logo.
                if (Config.LIVE_VIDEO_OVERLAY_USE_SPONSOR && !TextUtils.isEmpty(branding_image) ) {
                    Picasso.get().load(branding_image).into(overlaySponsor);
                    overlaySponsor.setVisibility(View.VISIBLE);
                } else {
                    overlaySponsor.setVisibility(View.GONE);
                    // Uses a bitmap already in ThumbnailCache when there is one; otherwise it
                    // fetches asynchronously and shows the logo only if a bitmap arrives.
                    if (ThumbnailCache.containsImageForUrl(branding_image)) {
                        overlayLogo.setImageBitmap(ThumbnailCache.cachedImageForUrl(branding_image));
                        overlayLogo.setVisibility(View.VISIBLE);
                    } else {
                        ImageCache.ImageCacheListener imageRetrieved = new ImageCache.ImageCacheListener() {
                            @Override
                            public void onImageRetreived(String source,
                                    Bitmap image, Object tag) {
                                if (image != null) {
                                    overlayLogo.setImageBitmap(image);
                                    overlayLogo.setVisibility(View.VISIBLE);
                                }
                            }
                        };
                        ThumbnailCache.retreiveImage(mainHandler,
                                branding_image, imageRetrieved, null);
                    }
                }
            }
            // Clicks on the overlay reach onClick; the overlay view never matches a grid button,
            // so only super.onClick handles them.
            overlayView.setOnClickListener(this);
        }
    }

	@Override
	public void onClick(View v)
	{
	    // The refresh button repeats the venue check and also refreshes at once, without waiting
	    // for the location result.
	    if (v.equals(refreshButton)) {
	        initiateVenueCheck();
            refresh(true, false);
        }  else if (buttonMap.containsKey(v))
		{
			CameraAngle angle = buttonMap.get(v);
			
			Intent i = null; 
			// Player choice goes in this order: test player, multicast demo, rtmp URL in a web
			// view, custom player for the two app types, and otherwise the standard player. The
			// first branch that matches wins.
			if(MediaActivity.MP_VIDEO) {
				i = new Intent(this, VideoTestPlayerActivity.class);
				i.putExtra("Video player activity extra url", angle.url);
				switch (mode)
				{
				case Live:
					i.putExtra("Video player activity extra analytics major res", 
							getResources().getString(R.string.analytics_res_major_video_live_play));
					i.putExtra("Video player activity extra analytics minor res", angle.id);
					break;
				case Replay:
					i.putExtra("Video player activity extra analytics major res", 
							getResources().getString(R.string.analytics_res_major_video_replay_play));
					i.putExtra("Video player activity extra analytics minor res", angle.id);
					break;
				default:
					i.putExtra("Video player activity extra analytics major res", 
							getResources().getString(R.string.analytics_res_major_video_replay_play));
					i.putExtra("Video player activity extra analytics minor res", angle.id);
					break;
				}
				
			} else if(MULTICAST_DEMO && mode == Mode.Live && angle.useMulticastPlayer) {
			    i = new Intent(this, MulticastPlayerActivity.class);
                i.putExtra("", angle.url);
                i.putExtra("", false);
                i.putExtra("", false);
            } else if (angle.url.startsWith("rtmp://")) {
                i = new Intent(this, RtmpWebActivity.class);
                i.putExtra("Web activity extra url", angle.url);
                i.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
                i.putExtra("Web activity extra analytics minor res", angle.id); 
            }
			else if (Config.isAllBlacksApp() || Config.isNRLApp()){
			  i = new Intent(this, CustomVideoPlayerActivity.class);
			      // Finding the selected camera angle
			      int num=0;
			      // Same index search as in loadWithNode, but matched on the pressed angle's id;
			      // if nothing matches, it falls back to index 0.
			      for (int j=0;j<mediaData.size();j++){
			          CustomCameraAngle ca = mediaData.get(j);
			          
			          if (ca.id.equalsIgnoreCase(angle.id)){
                          num = j;
			              break;
			          }
			      }
			      i.putExtra("Video player activity extra url", angle.url);
			      i.putParcelableArrayListExtra("List of video url and title", mediaData);
			      i.putExtra("Selected camera angle", num);
                  switch (mode) {
                  case Live:
                      i.putExtra("Video player activity extra analytics major res", 
                              getResources().getString(R.string.analytics_res_major_video_live_play));
                      i.putExtra("Video player activity extra analytics minor res", angle.id);
                      i.putExtra("Video player activity extra analytics video title", angle.title);
                      i.putExtra("Video player activity extra boolean is live", true);
                      break;
                  case Replay:
                      i.putExtra("Video player activity extra analytics major res", 
                              getResources().getString(R.string.analytics_res_major_video_replay_play));
                      i.putExtra("Video player activity extra analytics minor res", angle.id);
                      i.putExtra("Video player activity extra analytics video title", replayTitle + " - " + angle.title);
                      break;
                  default:
                      i.putExtra("Video player activity extra analytics major res", 
                              getResources().getString(R.string.analytics_res_major_video_replay_play));
                      i.putExtra("Video player activity extra analytics minor res", angle.id);
                      break;
                  }
            } else {
            	i = new Intent(this, VideoPlayerActivity.class);
				i.putExtra("Video player activity extra url", angle.url);
				switch (mode)
				{
				case Live:
					i.putExtra("Video player activity extra analytics major res", 
							getResources().getString(R.string.analytics_res_major_video_live_play));
					i.putExtra("Video player activity extra analytics minor res", angle.id);
					i.putExtra("Video player activity extra analytics video title", angle.title);
					i.putExtra("Video player activity extra boolean is live", true);
					break;
				case Replay:
					i.putExtra("Video player activity extra analytics major res", 
							getResources().getString(R.string.analytics_res_major_video_replay_play));
					i.putExtra("Video player activity extra analytics minor res", angle.id);
					i.putExtra("Video player activity extra analytics video title", replayTitle + " - " + angle.title);
					break;
				default:
					i.putExtra("Video player activity extra analytics major res", 
							getResources().getString(R.string.analytics_res_major_video_replay_play));
					i.putExtra("Video player activity extra analytics minor res", angle.id);
					break;
				}

			}
			DLog.v("Url for replay: " + angle.url);
			super.startActivity(i);

		}
		// The segment buttons are checked after any grid handling. Left only changes the
		// selection, while right also swaps this screen for the highlights of the same game.
		if( v.equals(titlebarButtonLeft)
				&& HighlightActivity.SEGMENTED_FEATURE){


			//keeps the left/center/right buttons in their selected state when changing tabs
			setSegButtons(Titlebar.Position.LEFT);
		}
		else if( v.equals(titlebarButtonRight)
				&& HighlightActivity.SEGMENTED_FEATURE){
			setSegButtons(Titlebar.Position.RIGHT);

                Intent i = new Intent(this, HighlightActivity.class);
                i.putExtra("Highlight activity extra game id", gameId);
                NavigationManager.replaceTopActivity(this, i);

		}

		// Always called last, so the base activity still handles its own views after the branches
		// above.
		super.onClick(v);
		
	}

	@Override
	public void onImageRetreived(String source, Bitmap result, Object tag)
	{
		// The tag is always the CameraAngle passed in populate. The bitmap is stored on the angle
		// even when no views exist yet, so a later populate can draw it.
		CameraAngle angle = (CameraAngle)tag;
		angle.thumb = result;
		//no thumbnail views to update
		if (thumbMap == null)
			return;
		ImageView v = thumbMap.get(angle);
		format.formatImageView(v, angle.thumb);
	}

	@Override
	protected boolean requestPositionFixWithLoad()
	{
		// Whether a position fix is requested along with the load comes straight from the venue
		// config flag.
		return BaseConfig.MODE_4G_VENUE_CHECK;
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		// Any mode other than Live reports the replay cameras resource.
		switch (mode)
		{
		case Live:
			return R.string.analytics_res_major_cameras_live;
		default:
			return R.string.analytics_res_major_cameras_replay;
		}
	}
	
	@Override
	public String getAnalyticsMinorString()
	{
		switch (mode)
		{
		case Replay:
			return replayId;
		default:
			return "";
		}
	}

	/**
	 * @param context
	 * @return Intent to start this activity
	 */
	public static Intent buildIntent(Context context, Boolean hide_activity)
	{
		Intent i = new Intent(context, FencedCameraSelectionActivity.class);
		i.putExtra(HIDE_ACTIVITY, hide_activity);
		return i;
	}
	
    /**
     * @param context
     * @return Intent to start this activity, using the given alternate path
     */
    public static Intent buildIntent(Context context, String path , Boolean hide_activity)
    {
        Intent i = new Intent(context, FencedCameraSelectionActivity.class);
        i.putExtra(KEY_PATH, path);
        i.putExtra(HIDE_ACTIVITY, hide_activity);
        return i;
    }

    @Override
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_CAMERAS;
    }
    
    @Override
    protected boolean reportLocationParameters() {
        return true;
    }

	/**
	 * Autoupdate, the HTTP cache policy and refresh on resume are all off, so new data arrives
	 * only through the venue-check callback and the refresh button.
	 */
	@Override
	public boolean shouldAutoupdate() {
		return false;
	}

	@Override
    protected boolean useHttpCachePolicy() {
        return false;
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }
    
    @Override
    protected boolean shouldRefreshOnResume() {
        return false;
    }
}
