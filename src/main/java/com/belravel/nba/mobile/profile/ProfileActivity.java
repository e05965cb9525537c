/*
 * Shows a profile edit screen. onCreate fetches the basic user profile, and loadProfile then fills
 * the picture, name fields and email on the UI thread. Save validates both names, copies them into
 * the fetched ProfileData and sends it with Profile.updateProfileObservable on an IO thread. On
 * success it posts a reload event with the new full name, sets RESULT_OK and finishes. A picked
 * photo is only shown in the image view and never written to the profile. Save does nothing until
 * the fetch succeeds, because mProfileData stays null until then.
 */
package com.belravel.nba.mobile.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.bus.events.ReloadProfileLandingDataEvent;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileActivity extends YinzMenuActivity
{
	/**
	 * Request code that onActivityResult matches to recognise the photo picker's result.
	 */
	private static final int SELECT_PHOTO = 1241;

	@BindView(R.id.profile_pic)
	ImageView mProfilePicImageView;

	@BindView(R.id.first_name)
	EditText mFirstNameEditText;

	@BindView(R.id.last_name)
	EditText mLastNameEditText;

	@BindView(R.id.email_address)
	TextView mEmailAddressText;

	private ProfileData mProfileData;
	private Profile mProfile;
	private Subscription mSubscription;
	private Subscription mUpdateSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		ButterKnife.bind(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		showSpinner();
		BelravelAccountManager.getBasicUserProfile(new BelravelAccountManager.AccountRequestListener()
		{
			@Override
			public void onSuccess(AccountRequestType requestType, Object response)
			{
				ProfileData profileData = (ProfileData) response;

				// Both account callbacks post their work through runOnUiThread, because
				// loadProfile and Popup change views.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						loadProfile(profileData);
					}
				});
			}

			@Override
			public void onFailure(AccountRequestType requestType, int responseCode, final SSOErrorResponse errorResponse)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						hideSpinner();
						Popup.popup(ProfileActivity.this, errorResponse.errorTitle, errorResponse.errorMessage);
					}
				});
			}
		});
	}

	private void loadProfile(ProfileData profileData)
	{
		// Storing the fetched data here is what lets onSaveButtonClick do anything.
		mProfileData = profileData;
		hideSpinner();
		String profilePic = profileData.getProfilePic();
		if (!TextUtils.isEmpty(profilePic)){
			// Picasso loads the image asynchronously into the view; an empty URL leaves the
			// current image in place.
			Picasso.get().load(profilePic).into(mProfilePicImageView);
		}
		mFirstNameEditText.setText(profileData.getFirst());
		mLastNameEditText.setText(profileData.getLast());
		mEmailAddressText.setText(profileData.getEmail());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mSubscription != null && !mSubscription.isUnsubscribed())
		{
			mSubscription.unsubscribe();
		}

		// Unsubscribing keeps onNext and onError from touching views or calling finish after the
		// activity is destroyed.
		if (mUpdateSubscription != null && !mUpdateSubscription.isUnsubscribed())
		{
			mUpdateSubscription.unsubscribe();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the request code and non-null data are checked; resultCode is not looked at.
		if (requestCode == SELECT_PHOTO && data != null)
		{
			try
			{
				Uri selectedImage = data.getData();
				if (selectedImage != null){
					InputStream imageStream = getContentResolver().openInputStream(selectedImage);
					if (imageStream != null){
						Bitmap yourSelectedImage;
						// The stream is closed in finally whether or not decoding succeeds.
						// decodeStream returns null for data it cannot decode, which leaves the
						// old picture in place.
						try
						{
							yourSelectedImage = BitmapFactory.decodeStream(imageStream);
						} finally
						{
							try
							{
								imageStream.close();
							} catch (IOException e)
							{
								DLog.e(e.getMessage(), e);
							}
						}
						if (yourSelectedImage != null){
							mProfilePicImageView.setImageBitmap(yourSelectedImage);
						}
					}
				}
			} catch (FileNotFoundException e)
			{
				DLog.e(e.getMessage(), e);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick(R.id.profile_pic)
	void OnProfilePicClick()
	{
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, SELECT_PHOTO);

	}

	@OnClick(R.id.forgot_password)
	void OnForgotPasswordClick()
	{
		Intent webIntent = new Intent(this, WebActivity.class);
		startActivity(webIntent);
	}

	@OnClick(R.id.save_button)
	void onSaveButtonClick()
	{
		if (mProfileData != null){
			if (isValidated()) {
				showSpinner();
				// Only the first and last names are copied back; the email is display-only.
				mProfileData.setFirst(mFirstNameEditText.getText().toString(),"USER");
				mProfileData.setLast(mLastNameEditText.getText().toString(),"USER");
				// subscribeOn runs the request on the IO scheduler. observeOn delivers the
				// callbacks on the main thread so they can update views and finish.
				mUpdateSubscription = Profile.updateProfileObservable(mProfileData)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<Profile>() {
							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {
								hideSpinner();
								Toast.makeText(ProfileActivity.this, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onNext(Profile profile) {
								hideSpinner();
								setResult(Activity.RESULT_OK);
								// The event text joins the two fields with one space; for example,
								// "Ann" and "Lee" become "Ann Lee".
								RxBus.getInstance().post(new ReloadProfileLandingDataEvent(mFirstNameEditText.getText().toString() + " " + mLastNameEditText.getText().toString()));
								finish();
							}
						});
			}
		}
	}

	/**
	 * The first name is checked before the last, so at most one popup shows. TextUtils.isEmpty
	 * only tests length, so a name of spaces passes.
	 */
	private boolean isValidated(){
		boolean valid = true;
		if (TextUtils.isEmpty(mFirstNameEditText.getText().toString())){
			Popup.popup(this, "Invalid Details","Please fill in the First Name");
			valid = false;
		}
		else if (TextUtils.isEmpty(mLastNameEditText.getText().toString())){
			Popup.popup(this, "Invalid Details","Please fill in the Last Name");
			valid = false;
		}
		return valid;
	}

	public static Intent buildIntent(Context context)
	{
		return new Intent(context, ProfileActivity.class);
	}

}
