/*
 * Shows one coach's bio page as a set of hooks of LandscapeEligibleLoadingActivity. onCreate takes
 * the coach id, headshot URL and name from the serialized Coach extra. The id becomes the loading
 * id and the analytics minor string. loadWithNode parses the loaded node into a CoachBioData,
 * which populate later reads, so populate depends on a load having run first. populateViews
 * inflates the layout and asks ImageCache for the headshot, which arrives later through
 * onImageRetreived.
 */
package com.belravel.nba.mobile.roster.coaches;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.activity.landscape.LandscapeEligibleLoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nfl.bills.R;

import java.io.IOException;
import java.io.InputStream;

public class CoachActivity extends LandscapeEligibleLoadingActivity implements ImageCache.ImageCacheListener
{
	
	public static final String EXTRA_COACH_DATA = "coach activity extra coach data", EXTRA_ID = "coach activity extra player id", EXTRA_IMAGE_URL = "coach activity extra image url";
		
    /**
     * Static, so the values are shared by every instance and must be set elsewhere;
     * ARTICLE_TEXT_SIZE is in dip and stays 0 until assigned.
     */
    public static boolean CANNED_PLAYERS;
    public static int ARTICLE_TEXT_SIZE;
	private CoachBioData data;
	private String coachId;
    private String image_url;
    private String coach_name;
    private ImageView headshot;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        // The extra is read before super.onCreate so the fields are already set for any hook the
        // base onCreate calls; without the extra, coachId, image_url and coach_name stay null.
        Coach coachIntent = (Coach) this.getIntent().getSerializableExtra(EXTRA_COACH_DATA);
        if (coachIntent != null) {
            coachId = coachIntent.id;
            image_url = coachIntent.imageUrl;
            coach_name = coachIntent.name;
        }
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected String getLoadingId() 
	{
		return coachId;
	}

	@Override
	public String getAnalyticsMinorString() 
	{
		return coachId;
	}

	@Override
	protected void loadWithNode(Node root_node) 
	{
		// In canned mode the loaded node is already the canned coach page (getCannedLoadingId), so
		// the bio is parsed from the loaded node either way.
		data = new CoachBioData(root_node);
	}
	
	@Override
	protected void populateTitlebar()
	{
		titlebar.setCenterTitle(coach_name);
	    super.populateTitlebar();
	}
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.coach_activity);
        this.headshot= (ImageView)findViewById(R.id.coach_thumb);
        // A null tag is passed, and the bitmap comes back asynchronously through onImageRetreived
        // on mainHandler.
        ImageCache.retreiveImage(mainHandler, image_url, this, null);
	}

	@Override
	protected void populate() 
	{
		// The name is drawn 2 dip larger than the other text, e.g. 16 dip when ARTICLE_TEXT_SIZE
		// is 14.
		format.formatTextView(this, R.id.coach_detail_name, data.name).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE+2);
		format.formatTextView(this, R.id.coach_detail_position, data.title).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		format.formatTextView(this, R.id.coach_detail_bio, data.bio).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
		TextView bioLabel= (TextView)findViewById(R.id.coach_activity_bio_label);
        bioLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
        bioLabel.setVisibility(View.VISIBLE);
	}
    @Override 
    public void onImageRetreived(String img_url, Bitmap bmp, Object tag)
    {
        // A null bitmap leaves the layout's default image in the headshot view.
        if(bmp!=null)
        {
            this.headshot.setImageBitmap(bmp);
        }
    }
    /**
     * Builds a raw resource URI named "player_" plus the lowercased id, e.g. id "AB7" gives
     * "player_ab7", reads up to 10000 bytes into the buffer and parses them. An IOException yields
     * an empty Node.
     */
    private Node loadRawResourceFromId(String playerId) {
        String player_job = "player_"+playerId.toLowerCase();
        byte[] player_job_pack = new byte[10000];
        try
        {
            String resource_url = "android.resource://com.belravel.nfl.eagles/raw/"+player_job;
            DLog.v("Atttempted Url for player id: "+resource_url);
            ContentResolver resolver = getContentResolver();
            InputStream in = resolver.openInputStream(Uri.parse(resource_url));
            in.read(player_job_pack);            
        }

        catch (IOException e)
        {
            return new Node();
        }

        Node node = NodeFactory.nodeFromBytes(player_job_pack);
        return node;
    }
    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_coach;
    }
    
    /**
     * The raw resource used as the page source when the base class runs in canned mode.
     */
    @Override
    protected int getCannedLoadingId()
    {
        return R.raw.player;
    }

    @Override
    protected boolean hideTitlebarInLandscape()
    {
        return true;
    }
    
    @Override
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_COACH;
    }
    
    @Override
    protected boolean usesRefreshButton()
    {
        return true;
    }
}
