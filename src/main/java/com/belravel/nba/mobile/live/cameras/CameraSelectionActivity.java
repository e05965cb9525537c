/*
 * Lists camera angles as a grid of buttons, two per row, and opens the chosen angle's stream in a
 * player. onCreate picks Live or Replay mode from the intent before the base loading class starts.
 * The mode then drives the loading id, canned resource, title and analytics values given to that
 * class. loadWithNode turns the loaded node into angle data, which populate lays out while
 * recording which view belongs to which angle. Thumbnails are decoded from bundled content in
 * canned mode or fetched through ImageCache, whose callback fills the ImageView kept in thumbMap.
 * Outside the venue an overlay with unavailable text covers the buttons.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.live.cameras.data.CameraAngle;
import com.belravel.nba.mobile.live.cameras.data.CameraData;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.video.VideoPlayerActivity;
import com.belravel.nba.mobile.video.VideoTestPlayerActivity;
import com.belravel.nba.mobile.web.RtmpWebActivity;
import com.belravel.nfl.bills.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Screen for selecting a camera replay
 *
 */
@Deprecated
public class CameraSelectionActivity extends LoadingActivity  implements View.OnClickListener, ImageCache.ImageCacheListener{

	/**
	 * Title shown in Live mode; nothing in this class assigns it.
	 */
	public static String LIVE_CAMERAS_TITLE;
	
	/**
	 * The presence of this extra is what selects Replay mode in onCreate.
	 */
	public static final String EXTRA_REPLAY_ID = "Camera seelction extra replay id";
	public static final String EXTRA_REPLAY_TITLE = "Camera seelction extra replay title";
	
	private Mode mode;
	
	private String replayId;
	private String replayTitle;
	
	private CameraData dataCameras;

	private ViewGroup buttonFrame;
	/**
	 * Maps each clickable half-row to its angle so onClick can resolve a tapped view back to the
	 * data.
	 */
	private Map<View, CameraAngle> buttonMap;
	/**
	 * Maps each angle to its thumbnail view so a thumbnail that arrives later can be placed in the
	 * right view.
	 */
	private Map<CameraAngle, ImageView> thumbMap;
	
	private enum Mode{Live, Replay};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Mode and replay fields are set before super.onCreate so they are ready before the base
		// class's creation runs.
		Intent i = super.getIntent();
		if(i.hasExtra(EXTRA_REPLAY_ID)){
			this.mode = Mode.Replay;
			this.replayId = i.getStringExtra(EXTRA_REPLAY_ID);
			this.replayTitle = i.getStringExtra(EXTRA_REPLAY_TITLE);
		}else{
			this.mode = Mode.Live;
			// Live mode uses empty strings, so the loading id and analytics minor string come out
			// empty.
			this.replayId = "";
			this.replayTitle = "";
		}
				
		this.buttonMap = new HashMap<View, CameraAngle>();
	
		super.onCreate(savedInstanceState);
	}	
	/*utility functions**********************************************************/
				
	@Override
	protected String getLoadingId() {
		String id;
		switch (this.mode) {
			case Replay:
				id = this.replayId;				
				break;
			default:
				id="";
				break;
		}
		return id;
	}
	

	@Override
	protected int getCannedLoadingId() {
		switch (this.mode) {
			case Live:
				return R.raw.live_cameras_sd;
			case Replay:
				// Replay ids are treated as 1-based positions in the canned list: id "3" reads
				// index 2, and a non-numeric id throws NumberFormatException.
				return HighlightActivity.canned_resources.get(Integer.parseInt(replayId)-1);
			default:
				return 0;
		} 
	}


	@Override
	protected void loadWithNode(Node data) {
		this.dataCameras = new CameraData(data);			
	}

	@Override
	protected boolean requestPositionFixWithLoad() {
		return BaseConfig.MODE_4G_VENUE_CHECK;
	}




	protected void populateTitlebar() {
		switch (this.mode) {
			case Live:
				setTitle(LIVE_CAMERAS_TITLE);
				break;
			case Replay:
				setTitle(this.replayTitle);
				break;
			default:
				break;
		}
	}


	@Override
	protected void populateViews() {
		setContentView(R.layout.camera_selection_activity);
		this.buttonFrame = (ViewGroup) findViewById(R.id.camera_selection_activity_frame);
		this.overlayView.setOnClickListener(this);
	}


	@Override
	protected void populate() {
		/* Clear the frames */
		this.buttonFrame.removeAllViews();
		
		// Fresh maps on every populate keep views from an earlier load from resolving to stale
		// angles.
		this.buttonMap = new HashMap<View, CameraAngle>();
		this.thumbMap = new HashMap<CameraAngle, ImageView>();
		
		/**
		 * Buttons
		 */
		
		for (int i=0; i<this.dataCameras.size(); i+=2) {			
			
			// Each inflated row carries angles i and i+1: with 5 angles, rows start at i=0, 2 and
			// 4, and the last row has only a left angle.
			View button = inflate.inflate(R.layout.camera_angle_row, null);
			this.buttonFrame.addView(button);
			
			// Left button
			CameraAngle camera1 = this.dataCameras.get(i);			
			// Titles are upper-cased with a fixed Locale.US so case mapping does not vary with the
			// device locale.
			format.formatTextView(button, R.id.camera_selection_row_label_left, camera1.title.toUpperCase(Locale.US));
			format.formatImageView(button, R.id.camera_selection_row_thumb_left, camera1.thumb);
			this.thumbMap.put(camera1, (ImageView) button.findViewById(R.id.camera_selection_row_thumb_left));
			View button1 = button.findViewById(R.id.camera_selection_row_button_left);
			button1.setOnClickListener(this);
			buttonMap.put(button1, camera1);
			
			// Right button
			if( i+1 < this.dataCameras.size() ){
				CameraAngle camera2 = this.dataCameras.get(i+1);			
				format.formatTextView(button, R.id.camera_selection_row_label_right, camera2.title.toUpperCase(Locale.US));
				format.formatImageView(button, R.id.camera_selection_row_thumb_right, camera2.thumb);
				this.thumbMap.put(camera2, (ImageView) button.findViewById(R.id.camera_selection_row_thumb_right));
				View button2 = button.findViewById(R.id.camera_selection_row_button_right);
				button2.setOnClickListener(this);
				buttonMap.put(button2, camera2);
			}else{
				// INVISIBLE rather than GONE keeps the empty right slot's space, so the lone left
				// button keeps its width.
				format.setViewVisibility(button, R.id.camera_selection_row_button_right, View.INVISIBLE);
			}
 			
		}
		
		/* Get and format all thumbnails */
		for (CameraAngle camera : this.dataCameras) {
			// Outside canned mode the fetch is asynchronous, and the angle is passed as the opaque
			// tag that onImageRetreived casts back.
			if(!BaseConfig.CANNED){
				ImageCache.retreiveImage(mainHandler, camera.thumbUrl, this, camera);
			}else{
				/* Canned mode: decode the bundled thumbnail directly */
				try {
					InputStream in = this.getContentResolver().openInputStream(Uri.parse(camera.thumbUrl));
					try {
						// BitmapFactory.decodeStream returns null for undecodable data, leaving
						// the thumb null.
						camera.thumb = BitmapFactory.decodeStream(in);
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								DLog.e("Unable to close canned photo stream (" + camera.thumbUrl + ")", e);
							}
						}
					}
				} catch (FileNotFoundException e) {					
					DLog.e("Unable to load canned photo from (" + camera.thumbUrl + ")", e);
				}
				
				if(this.thumbMap==null){
					break;
				}
				
				ImageView iv = this.thumbMap.get(camera);
				format.formatImageView(iv, camera.thumb);
			}
		}
		
		// The overlay is evaluated after every populate, so a refresh re-checks the venue state.
		handleOverlay();
	}
	
	private void handleOverlay()
	{
		// Inside the venue the overlay is removed and the buttons shown; otherwise the overlay
		// text comes from the loaded data, with a fixed message if nothing has loaded.
		if(GeoFencedVenueActivity.inVenue())
		{
			this.overlayView.setVisibility(View.GONE);
			this.buttonFrame.setVisibility(View.VISIBLE);
		}
		else
		{
			this.overlayView.setVisibility(View.VISIBLE);
			if(this.dataCameras != null){
				overlayLabel.setText(this.dataCameras.unavailable_text);
			} else {
				overlayLabel.setText("This feature is currently unavailable.");
			}
			this.overlayView.setOnClickListener(this);
			int unavailBackground = ResourceCache.retrieveDrawableResourceId(this, "unavailable_overlay_background");
			// Only a positive resource id is used; the buttons are hidden only when both the
			// drawable and the background view are found, and otherwise they stay behind the
			// overlay.
			if(unavailBackground > 0) 
	        {
	        	ImageView bg = (ImageView)this.overlayView.findViewById(R.id.yinz_menu_activity_overlay_background);
	        	if(bg != null)
	        	{
	        		bg.setImageResource(unavailBackground);
	        		this.buttonFrame.setVisibility(View.INVISIBLE);
	        	}
	        }
		}
		
	}
		
	public void onClick(View v) {
		
		// Views that are not in buttonMap, such as the overlay, skip the launch and only reach
		// super.onClick.
		if(buttonMap.containsKey(v)){
			CameraAngle a = buttonMap.get(v);
			
			
			Intent intent;
			
			// With MP_VIDEO set, every URL goes to the test player; otherwise rtmp URLs go to the
			// web activity and all others to the standard player.
			if(MediaActivity.MP_VIDEO){
				intent = new Intent(this, VideoTestPlayerActivity.class);
				intent.putExtra("Video player activity extra url", a.url); // Load the url
				
				// Live sends the live-play analytics string; Replay and any other mode send the
				// replay-play string, with the angle id as the minor value.
				switch (this.mode) {
					case Live:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
						intent.putExtra("Video player activity extra analytics minor res", a.id);
						break;
					case Replay:						
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
						intent.putExtra("Video player activity extra analytics minor res", a.id);						
						break;
					default:
						intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
						intent.putExtra("Video player activity extra analytics minor res", a.id);
						break;
				}
			}else{
				if (a.url.startsWith("rtmp://")) {
					 // SHOW WEBVIEW FOR RTMP
					intent = new Intent(this, RtmpWebActivity.class);
					intent.putExtra("Web activity extra url", a.url);
					// The rtmp path always reports live-play analytics, whatever the mode.
					intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
					intent.putExtra("Web activity extra analytics minor res", a.id);
				}
				else {
					// NOT RTMP SO JUST USE THE VIDEO PLAYER
					intent = new Intent(this, VideoPlayerActivity.class);
					intent.putExtra("Video player activity extra url", a.url); // Load the url
					
					switch (this.mode) {
						case Live:
							intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_live_play));
							intent.putExtra("Video player activity extra analytics minor res", a.id);
							break;
						case Replay:						
							intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
							intent.putExtra("Video player activity extra analytics minor res", a.id);						
							break;
						default:
							intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_replay_play));
							intent.putExtra("Video player activity extra analytics minor res", a.id);
							break;
					}
				}
				
			}
			DLog.v("Url for replay: " + a.url);
			super.startActivity(intent);
		}
		
		// The base handler runs for every click, including camera buttons that have already
		// started an activity.
		super.onClick(v);
	}

	public void onImageRetreived(String url, Bitmap bitmap, Object opaque) {
		CameraAngle a = (CameraAngle) opaque;
		a.thumb = bitmap;		
				
		// thumbMap is null until populate first runs, so an earlier callback only stores the
		// bitmap on the angle.
		if(this.thumbMap==null){
			return;
		}
		
		ImageView iv = this.thumbMap.get(a);
		format.formatImageView(iv, a.thumb);
	}




	@Override
	protected int getAnalyticsMajorResource() {
		// Live reports the live-cameras resource; every other mode reports the replay one.
		switch (mode) {
			case Live:
				return R.string.analytics_res_major_cameras_live;
			default:
				return R.string.analytics_res_major_cameras_replay;
		}	
	}




	@Override
	public String getAnalyticsMinorString() {
		switch (mode) {
			// Only Replay mode has a minor value, its replay id; Live returns an empty string.
			case Replay:
				return replayId;
			default:
				break;
		}
		
		return "";
	}




	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CAMERAS;
	}

	@Override
	protected boolean useHttpCachePolicy() {
		return false;
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

}
