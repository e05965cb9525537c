/*
 * Reads QR codes through an external ZXing scanner app. onCreate builds the layout and launches
 * the scanner at once; the returned scan text is parsed as a URI and opened with a VIEW intent,
 * and the button starts a new scan. As a QRProcessor listener it also swaps the spinner back to
 * the icon on onError and onIntentReceived, then either shows an error popup or starts the intent
 * it received.
 */
package com.belravel.nba.mobile.qr;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nfl.bills.R;

public class QrActivity extends YinzMenuActivity implements QRProcessor.QRProcessorListner, View.OnClickListener {
	
	/**
	 * Request code that onActivityResult matches to recognise scanner results.
	 */
	private static final int REQUEST_SCAN_QR = 0;
	
	private View icon;
	private View spinner;
	private View button;
	
	@Override
	public void onCreate(Bundle b)
	{
		super.onCreate(b);
		
		// populate binds the views the listener callbacks use, so it runs before any scan is
		// started.
		populate();
		launchScanner();
	}

    @Override
    public void onResume()
    {
    	super.onResume();
    }
    
    @Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		setTitle("QR CODE READER");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Cancelled scans and results for other request codes are ignored.
		if ((requestCode == REQUEST_SCAN_QR) && (resultCode == Activity.RESULT_OK))
		{
			// The scanner returns the decoded text in "SCAN_RESULT"; if no app can open the
			// resulting URI, a popup reports it.
			String text = intent.getStringExtra("SCAN_RESULT");
			try {
				startActivity(new Intent("android.intent.action.VIEW", Uri.parse(text)));
			} catch (ActivityNotFoundException anfe) {
				DLog.e("No activity can open the scanned QR code", anfe);
				Popup.popup(this, "Error processing QR Code", "The scanned QR Code could not be opened on this phone.");
			}
		}
	}
	
	@Override
	public void onError(Exception e)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				spinner.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.VISIBLE);
			}
		});
		
		DLog.e("Error processing qr code", e);
		// The popup is shown from the calling thread after the view reset has been posted.
		Popup.popup(this, "Error processing QR Code", "An error occurred while processing your QR Code. Please verify that it is a Verizon Center QR Code and try again");
	}
	
	@Override
	public void onIntentReceived(Intent i)
	{	
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				spinner.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.VISIBLE);
			}
		});
		
		// Start activity
		super.startActivity(i);
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the registered button starts a new scan.
		if (v.equals(button))
		{
			this.launchScanner();
		}
	}

    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_qr;
    }

	private void populate()
	{
		setContentView(R.layout.qr_activity);
		icon = findViewById(R.id.qr_activity_icon);
		spinner = findViewById(R.id.qr_activity_spinner);
		// The spinner starts out GONE, and the listener callbacks set it to INVISIBLE.
		spinner.setVisibility(View.GONE);
		button = findViewById(R.id.qr_activity_button);
		button.setOnClickListener(this);
	}
	
	private void launchScanner() {
    	// When isFromAmazonStore is set, no scanner is launched, so the button also does nothing.
    	if(!BaseConfig.isFromAmazonStore){
    		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
    		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
    		try {
    			super.startActivityForResult(intent,REQUEST_SCAN_QR);
    		} catch (ActivityNotFoundException anfe) {
    			// If no scanner app is installed, offers to open its store listing; Cancel runs an
    			// empty action.
    			Popup.actionPopup(this,
    					"Barcode scanner not found",
    					"This phone does not appear to have a barcode scanner.  Please download \"Barcode Scanner\" from \"ZXing Team\" from the Google Play Store.",
    					new Runnable(){public void run() {startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.zxing.client.android")));}}, "Open Market",
    					new Runnable(){public void run() {}}, "Cancel");
    		}
    	}
    }	
}
