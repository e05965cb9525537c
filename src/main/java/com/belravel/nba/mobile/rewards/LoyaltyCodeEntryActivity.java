/*
 * Shows a screen where the user types a loyalty code, which is forced to upper case as it is
 * typed, and sends the trimmed code to LoyaltyManager for validation while a spinner shows. The
 * activity is its own validation listener. Both callbacks move to the UI thread and hide the
 * spinner. On success, the UUID, Campaign and Group children of the response go to
 * submitLoyaltyCodeAction and the activity finishes with RESULT_OK. On failure, a popup shows, and
 * the activity finishes with RESULT_CANCELED only after the user taps OK.
 */
package com.belravel.nba.mobile.rewards;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nfl.bills.R;

public class LoyaltyCodeEntryActivity extends YinzMenuActivity implements LoyaltyManager.ValidateLoyaltyCodeListener {

	@BindView(R.id.loyalty_code_entry_value) EditText value;

	@BindView(R.id.loyalty_code_entry_bg) ImageView background;

	String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra is put on the intent before super.onCreate, so it is already there when the
		// base class's creation logic runs.
		getIntent().putExtra("Yinz Menu Activity is low level feature", true);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateViews() {

		setContentView(R.layout.loyalty_code_entry);
		// Binding must follow setContentView, because the bound views are looked up in the layout
		// that was just inflated.
		ButterKnife.bind(this);

		Picasso.get().load(this.getString(R.string.loyalty_code_entry_bg_img_url)).into(background);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		titlebar.setTitle(R.string.barcode_scanner_title);
	}

	@OnTextChanged(value = R.id.loyalty_code_entry_value, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void onTextChanged(CharSequence s) {
		String typedString = s.toString();
		// Calling setText fires afterTextChanged again, so the text is rewritten only when it
		// differs. For example, typing "ab1" sets "AB1", the callback runs again, the text now
		// equals its upper case, and the loop stops.
		if (!typedString.equals(typedString.toUpperCase())) {
			String valUpper = typedString.toUpperCase();
			value.setText(valUpper);
		}
		// setText can move the caret, so it is put back at the end of the text on every change.
		value.setSelection(value.getText().length());
	}

	@OnClick(R.id.loyalty_code_entry_submit_btn)
	public void submit() {

		// The trimmed code is also kept in the code field, which is not read again in this class.
		code = value.getText().toString().trim();

		sendToServer(code);
	}

	private void sendToServer(String code) {

		this.showSpinner();

		LoyaltyManager.validateLoyaltyCode(this, code, this);
	}

	@Override
	public void success(final Node n){

		// View and activity calls are posted with runOnUiThread, so they run on the main thread
		// whichever thread delivers the callback.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideSpinner();
				LoyaltyManager.submitLoyaltyCodeAction(LoyaltyCodeEntryActivity.this, n.getTextForChild("UUID"), n.getTextForChild("Campaign"), n.getTextForChild("Group"));
				DLog.v("code success response: " + n.toNetworkString());
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void failure(final Node n) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DLog.v("code failue response: " + n.toNetworkString());
				hideSpinner();
				// The failure response needs a UserMessage child whose Title and Content fill the
				// popup.
				Node um = n.getChildWithName("UserMessage");
				Popup.actionPopup(LoyaltyCodeEntryActivity.this,
						um.getTextForChild("Title"),
						um.getTextForChild("Content"),
						new Runnable() {
							@Override
							public void run() {
								// The cancelled result is set only when the popup's OK action
								// runs, so the screen stays open until the user dismisses it.
								LoyaltyCodeEntryActivity.this.setResult(Activity.RESULT_CANCELED);
								finish();
							}
						},
						"OK");
			}
		});
	}

}
