/*
 * Downloads one thumbnail bitmap per MediaItem.Type on background threads and serves them from a
 * shared static map. When a type's image is missing, it falls back to the NEWS thumbnail and then
 * to a bundled drawable. init starts the threads once, and each thread builds its URL from the
 * lowercased app_id and the active league config, downloads the bytes, decodes them downsampled,
 * and stores the result under the map's lock. getGenericBitmap reads under that same lock, so init
 * must run first: imageMap is null until then, and synchronizing on null throws
 * NullPointerException.
 */
package com.belravel.nba.mobile.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.HashMap;

public class MediaIconFactory
{
	private static HashMap<MediaItem.Type, Bitmap> imageMap;
	private static Bitmap genericThumb;
	/**
	 * Set after all download threads have been started, so later calls return at once and each
	 * type is fetched only once per process.
	 */
	private static boolean init = false;
	
	private static final String IMAGE_URL_BASE = "http://thumbs-main.example/";
	private static final String IMAGE_FOLDER_PATH = "/images/thumbnails/thumbnail_";
	private static final String IMAGE_FILE_EXTENSION = ".jpg";
	
	

	public static void init(Context context)
	{
		if (init)
			return;
		
		
		imageMap = new HashMap<MediaItem.Type, Bitmap>(MediaItem.Type.values().length);
		
		// The lowercased app id becomes a folder segment in every thumbnail URL.
		String triCode = context.getString(R.string.app_id).toLowerCase();
		
		for (MediaItem.Type type : MediaItem.Type.values())
		{
			if (type != null)
			{
				new ImageDownloadThread(triCode, type).start();	
			}
		}
		// The threads may still be running here, so the map fills in later and early readers get
		// fallbacks.
		init = true;
	}
	
	/**
	 * Returns the type's own bitmap if its download has finished, otherwise the NEWS bitmap if
	 * that one has arrived, otherwise the drawable; context is used only to decode that last
	 * fallback.
	 */
	public static Bitmap getGenericBitmap(Context context, MediaItem.Type type)
	{
		synchronized (imageMap)
		{
			if (imageMap.containsKey(type))
			{
				return imageMap.get(type);
			}
			else if (imageMap.containsKey(MediaItem.Type.NEWS))
			{
				return imageMap.get(MediaItem.Type.NEWS);
			}
		}
		// The drawable is decoded once, outside the lock, and kept in genericThumb for later
		// calls.
		if (genericThumb == null)
		{
			genericThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.item_news_overlay_large_mob);
		}
		
		return genericThumb;
	}



/*
 * Thumbnail URLs vary by app type.
 */
	private static String getBitmapUrl(String triCode, MediaItem.Type type) 
	{
		// The first matching config wins. WNBA and the default branch name files with
		// MediaItem.Type.toChar, and the others use the first character of the type's toString: a
		// type whose toString starts with "N" under NHL gives IMAGE_URL_BASE + "nhl/shared/" +
		// triCode + "/images/thumbnails/thumbnail_N.jpg".
		if (Config.APP_ID.startsWith("WNBA"))
		{
			return IMAGE_URL_BASE + "wnba/shared/" + triCode +  IMAGE_FOLDER_PATH +  MediaItem.Type.toChar(type) + IMAGE_FILE_EXTENSION;
		} 
		else if (Config.isBigEastApp())
		{
			return IMAGE_URL_BASE + "ncaa/shared/" + triCode +  IMAGE_FOLDER_PATH +  type.toString().substring(0, 1) + IMAGE_FILE_EXTENSION;
		} 
		else if (Config.isNCAAApp())
		{
			return IMAGE_URL_BASE + "ncaa/shared/" + triCode +  IMAGE_FOLDER_PATH +  type.toString().substring(0, 1) + IMAGE_FILE_EXTENSION;
		}
		else if (Config.isAHLApp())
		{
			return IMAGE_URL_BASE + "ahl/shared/" + triCode +  IMAGE_FOLDER_PATH +  type.toString().substring(0, 1) + IMAGE_FILE_EXTENSION;
		}
		else if (Config.isNHLApp())
		{
			return IMAGE_URL_BASE + "nhl/shared/" + triCode +  IMAGE_FOLDER_PATH +  type.toString().substring(0, 1) + IMAGE_FILE_EXTENSION;
		}
		else if (Config.isMLSApp())
		{
			return IMAGE_URL_BASE + "mls/shared/" + triCode +  IMAGE_FOLDER_PATH +  type.toString().substring(0, 1) + IMAGE_FILE_EXTENSION;
		}
		else if (Config.isVenueApp())
		{
			return IMAGE_URL_BASE + "venues/shared/" + triCode +  IMAGE_FOLDER_PATH +  type.toString().substring(0, 1) + IMAGE_FILE_EXTENSION;
		}
		else if (Config.isNFLApp()) 
		{
			return IMAGE_URL_BASE + "nfl/shared/" + triCode +  IMAGE_FOLDER_PATH +  type.toString().substring(0, 1) + IMAGE_FILE_EXTENSION;
		}
		else if (Config.isAFLApp())
		{
			// These three leagues use their own hosts instead of IMAGE_URL_BASE but keep the same
			// folder and file pattern.
			return "http://thumbs-one.example/shared/" + triCode +  IMAGE_FOLDER_PATH +  type.toString().substring(0, 1) + IMAGE_FILE_EXTENSION;
		}
		else if (Config.isNRLApp())
		{
			return "http://thumbs-two.example/shared/" + triCode +  IMAGE_FOLDER_PATH +  type.toString().substring(0, 1) + IMAGE_FILE_EXTENSION;
		}
		else if (Config.isAllBlacksApp())
		{
			return "http://thumbs-three.example/ru/shared/" + triCode +  IMAGE_FOLDER_PATH +  type.toString().substring(0, 1) + IMAGE_FILE_EXTENSION;
		}
		else 
		{
			return IMAGE_URL_BASE + "nba/shared/" + triCode +  IMAGE_FOLDER_PATH +  MediaItem.Type.toChar(type) + IMAGE_FILE_EXTENSION;
		}
	}



    /**
     * One thread per type; it writes into imageMap only on a successful decode, so
     * getGenericBitmap falls back for that type.
     */
    private static class ImageDownloadThread extends Thread
    {
    	String triCode;
    	MediaItem.Type type;
    	
    	public ImageDownloadThread(String triCode, MediaItem.Type type)
    	{
    		this.triCode = triCode;
    		this.type = type;
    	}
    	
    	
		@Override
		public void run()
		{
			//download the bytes at the URL
			String url = getBitmapUrl(triCode, type);

			Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, false, false, true,
												   30000, 30000);
			
			byte[] data = connection.data;
			// With no body, only the URL and response code are logged, and the type stays
			// unmapped.
			if (data != null)
			{
				//turn the downloaded bytes into a bitmap
				BitmapFactory.Options opts = getOpts(data);
			    try
			    {
			    	// A null result from an undecodable body leaves the map untouched.
			    	Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
					if (bitmap != null)
					{
						// Same lock getGenericBitmap reads under, so the concurrent threads and
						// readers never touch the HashMap at once.
						synchronized (imageMap)
						{
							imageMap.put(type, bitmap);
						}
					}
			    }
			    catch (OutOfMemoryError e)
			    {
			    	// Running out of memory while decoding is logged and the type is left unmapped
			    	// instead of ending the thread with an error.
			    	DLog.e("Out of memory decoding (" + url + ")", e);
			    }				
			}
			else
			{
				DLog.v("MediaIconFactory: Connection data is null for url: " + url);
				DLog.v("MediaIconFactory: Connection response code for url: " + connection.code);
			}
		}

		/**
		 * Decodes twice: a bounds-only pass reads the size, then scale = ceil(longest side / max
		 * image size), e.g. 1200x800 with a maximum of 500 gives ceil(2.4) = 3.
		 */
		private static BitmapFactory.Options getOpts(byte[] data)
		{
		    final BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    options.inPurgeable = true;
		    options.inInputShareable = true;
		    BitmapFactory.decodeByteArray(data, 0, data.length, options);
		    
		    int scale = (int) Math.ceil((double)(options.outWidth > options.outHeight ? options.outWidth : options.outHeight) / ImageCache.getMaxImageSize(0));
		    
		    // Zero only arises when the bounds pass reports no positive size; 1 then means decode
		    // at full size.
		    scale = (scale == 0 ? 1 : scale);
		    
		    
		    // Fresh Options so inJustDecodeBounds is false and the real decode returns pixels.
		    final BitmapFactory.Options opts = new BitmapFactory.Options();
		    opts.inSampleSize = scale;
		    opts.inPurgeable = true;
		    opts.inInputShareable = true;
		    
		    return opts;
		}
    }
}
