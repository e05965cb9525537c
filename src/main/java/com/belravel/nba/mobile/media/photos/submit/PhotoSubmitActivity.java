/*
 * Runs a screen where the user supplies a photo, from the camera or the device library, and sends
 * it either as an email attachment through a chooser or as a JPEG POST to a server. The node given
 * to loadWithNode becomes the first Destination. That Destination sets the titles, whether name,
 * email and description fields appear, whether a disclaimer must be accepted, and which send path
 * is used. A three-value State field records progress, and populateState maps it to button labels,
 * enabled flags and thumbnail visibility. Saving and sending run on worker threads, which change
 * state and then post populateState back to the UI thread.
 */
package com.belravel.nba.mobile.media.photos.submit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.MediaFileScanner;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.keepsake.KeepsakeActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PhotoSubmitActivity extends LoadingActivity implements View.OnClickListener {

    /**
     * Library picks at least this wide are scaled to exactly this width by compressUserPhoto.
     * Camera shots skip that scaling and are reduced only by sample-size decoding.
     */
    private static final int MAX_IMAGE_WIDTH = 1000;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * camera result from a library pick.
     */
    private static final int REQUESET_TAKE_USER_PHOTO = 1;
    private static final int REQUESET_PICK_USER_PHOTO = 2;

    private static final String TITLE_TAKE_RETRIEVE_ERROR = "Error Retrieving Photo";
    private static final String MSG_TAKE_RETRIEVE_ERROR = "There was a problem retrieving the photo just taken.  You can retrieve it by choosing \"Pick Image\" and navigating to the photo, or you can try taking another one.";

    private static final String TITLE_PICK_RETRIEVE_ERROR = TITLE_TAKE_RETRIEVE_ERROR;
    private static final String MSG_PICK_RETRIEVE_ERROR = "Error Retrieving Photo";

    private static final String TITLE_PICK_MEM_ERROR = "Unable to load picture";
    private static final String MSG_PICK_MEM_ERROR = "The chosen photo is too large for this app to import. Please choose a photo with a smaller file size, or take a picture with your camera on a lower resolution setting.";
    private static final String TITLE_PICK_ERROR = TITLE_PICK_MEM_ERROR;
    private static final String MSG_PICK_ERROR = "An error occured while loading your picture.  Please take a photo with your camera or try again";

    private static final String TITLE_TAKE_MEM_ERROR = "Unable to use picture";
    private static final String MSG_TAKE_MEM_ERROR = "The picture taken is too large for this app to import. Try reducing your camera's resolution settings and try again.";
    private static final String TITLE_TAKE_ERROR= "Unable to take picture";
    private static final String MSG_TAKE_ERROR = "An error occured while taking a picture.  Please pick a photo from your library or try again";

    private static final String TITLE_SAVE_ERROR = "Unable to save picture";
    private static final String MSG_SAVE_ERROR = "An error occured while saving your picture.  Please try again later.";


    /**
     * S0 lasts until a photo decodes. S1 means a photo is ready and submit is live. S2 runs from
     * the submit tap until endSend, a compression failure or the disclaimer's cancel moves it on.
     * onClick and populateState both switch on this value, so it must never be null.
     */
    private static enum State {
        S0_NEED_PHOTO,
        S1_WAIT_SUBMIT,
        S2_SUBMITTING,
    }

    /** STATE */
    private State state;

    /** Content Data */
    private Destination data;

    /** Views */
    private View rootView;
    private TextView title;
    private TextView text;
    private View inputFrame;
    private EditText inputEmail;
    private EditText inputFirstName;
    private EditText inputLastName;
    private EditText inputComments;
    private Button buttonSelect;
    private Button buttonSubmit;
    private ImageView userThumb;

    /** When a photo is shot or picked */
    private Bitmap userPhoto;

    /** When photo is shot */
    private Uri userPhotoTemporaryPath;
    private Uri userPhotoURI;

    private byte[] resultPhotoBytes;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Assigned before super.onCreate so any populateState reached during creation switches on
        // a non-null value; a switch on a null enum throws NullPointerException.
        state = State.S0_NEED_PHOTO;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.photo_submit_activity);

        rootView = findViewById(R.id.feature_root);
        // The root stays invisible and both buttons disabled until populate has a Destination, so
        // a load that yields none leaves the screen blank.
        rootView.setVisibility(View.INVISIBLE);

        buttonSelect = (Button) findViewById(R.id.photo_submit_button_select_photo);
        buttonSelect.setOnClickListener(this);
        buttonSelect.setEnabled(false);

        buttonSubmit = (Button) findViewById(R.id.photo_submit_button_submit);
        buttonSubmit.setOnClickListener(this);
        buttonSubmit.setEnabled(false);

        title = (TextView) findViewById(R.id.photo_submit_title);
        text = (TextView) findViewById(R.id.photo_submit_text);

        inputFrame = findViewById(R.id.input_fields_frame);
        // The input fields and thumbnail start hidden; populate reveals the fields from
        // data.showInputFields and populateState reveals the thumbnail once a photo exists.
        inputFrame.setVisibility(View.GONE);

        inputEmail =  (EditText)findViewById(R.id.input_email);
        inputFirstName =  (EditText)findViewById(R.id.input_first_name);
        inputLastName =  (EditText)findViewById(R.id.input_last_name);
        inputComments =  (EditText)findViewById(R.id.input_comments);

        userThumb = (ImageView) findViewById(R.id.photo_submit_user_thumb);
        userThumb.setVisibility(View.GONE);
    }

    @Override
    protected void loadWithNode(Node node){
        // Only the first destination is used; with an empty list data stays null and populate
        // returns early.
        Destinations destinations = new Destinations(node);
        if(destinations.size()>0)
            data = destinations.get(0);
    }

    @Override
    protected void populate() {
        if (data == null) {
            return;
        }

        populateTitlebar();

        rootView.setVisibility(View.VISIBLE);

        title.setText(data.title);
        text.setText(data.description);

        // This flag also decides validation, since inputsValid returns true without checking when
        // the fields are hidden.
        inputFrame.setVisibility((data.showInputFields == false)? View.GONE : View.VISIBLE);

        populateState();

    }

    @Override
    protected void populateTitlebar()
    {
        if(data!=null) {
            setTitle(data.titlebar);
        }
    }

    /** Adjust UI to current state */
    private void populateState(){
        // S1 and S2 never touch the select button's enabled flag, so it stays enabled from S0. In
        // S2 select still looks live, and it is onClick that ignores select taps in that state.
        switch(state){
            case S0_NEED_PHOTO:
                buttonSelect.setText(R.string.photo_submit_text_button_select_s0);
                buttonSelect.setEnabled(true);
                buttonSubmit.setText(R.string.photo_submit_text_button_submit_s0);
                buttonSubmit.setEnabled(false);
                userThumb.setVisibility(View.GONE);
                break;
            case S1_WAIT_SUBMIT:
                buttonSelect.setText(R.string.photo_submit_text_button_select_s1);
                buttonSubmit.setText(R.string.photo_submit_text_button_submit_s0);
                buttonSubmit.setEnabled(true);
                userThumb.setImageBitmap(userPhoto);
                // A null photo leaves the thumbnail at its previous visibility, which after
                // clearUserPhoto is GONE.
                if(userPhoto == null){
                    DLog.v("Just set user thumb to null because userPhoto is null");
                }
                else{
                    userThumb.setVisibility(View.VISIBLE);
                }
                break;
            case S2_SUBMITTING:
                buttonSelect.setText(R.string.photo_submit_text_button_select_s1);
                buttonSubmit.setText(R.string.photo_submit_text_button_submit_s0);
                buttonSubmit.setEnabled(false);
                userThumb.setImageBitmap(userPhoto);
                userThumb.setVisibility(View.VISIBLE);
                break;
        }
    }

    /** Update UI to reflect current state on UI thread */
    private void postPopulateState(){
        // runOnUiThread runs at once on the UI thread and otherwise queues the call, so worker
        // threads use this rather than touching views directly.
        runOnUiThread(new Runnable(){
            public void run(){
                populateState();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Taps are filtered by state: select works only in S0 and S1 and submit only in S1, so a
        // second submit tap during S2 does nothing.
        if(v.equals(buttonSelect)){
            switch(state){
                case S0_NEED_PHOTO:
                case S1_WAIT_SUBMIT:
                    getUserPhoto();
                    break;
                default:break;
            }
        }
        else if(v.equals(buttonSubmit)){
            switch(state){
                case S1_WAIT_SUBMIT:
                    // A rejected submit returns before super.onClick, so the base handler is
                    // skipped for that tap.
                    if(!inputsValid() ){
                        return;
                    }
                    // Entering S2 before the thread starts disables submit at once, so a double
                    // tap cannot start a second send thread.
                    state = State.S2_SUBMITTING;
                    populateState();
                    String minor = getResources().getString(R.string.analytics_event_minor_photo_submit);
                    // analyticsKeyRequest is not declared in this class. An analytics request is
                    // started for every submit that passes validation, before any disclaimer is
                    // answered.
                    analyticsKeyRequest = AnalyticsManager.startRequest(getAnalyticsMajorString(), getAnalyticsMinorString(), minor);
                    // The disclaimer popup and the send both start off the UI thread. The network
                    // send then runs on this thread and posts its UI updates back through
                    // runOnUiThread.
                    new Thread() {
                        public void run() {
                            if (PhotoSubmitActivity.this.data.disclaimer_enabled) {
                                showDisclaimer();
                            } else {
                                PhotoSubmitActivity.this.submit();
                            }
                        }
                    }.start();
                    break;
                default:break;
            }
        }
        else{
            switch(state){
                default:break;
            }
        }
        super.onClick(v);
    }

    /** Check if all inputs are valid */
    private boolean inputsValid(){

        // if we arent showing inputs it is always ok
        if(data.showInputFields == false){
            return true;
        }

        // Only emptiness is checked, so a single space passes and the email is not checked for
        // form. Fields are tested in the order first name, last name, email, description, and only
        // the first empty one is reported.
        String firstName = inputFirstName.getText().toString();
        String lastName = inputLastName.getText().toString();
        String email = inputEmail.getText().toString();
        String comments = inputComments.getText().toString();

        /*** FIRST NAME ****/
        if(firstName.length()==0){
            Popup.popup(this, "First Name Required", "Please input your first name.");
            return false;
        }
        /** LAST NAME */
        if(lastName.length()==0){
            Popup.popup(this, "Last Name Required", "Please input your last name.");
            return false;
        }
        /*** EMAIL ****/
        if(email.length()==0){
            Popup.popup(this, "Email Required", "Please input your email address.");
            return false;
        }
        /** DESCRIPTION */
        if(comments.length()==0){
            Popup.popup(this, "Description Required", "Please input a description.");
            return false;
        }
        return true;
    }

    /** Submit user photo */
    private void submit(){

        // Reached on a worker thread. With no URI it returns without touching state, so the screen
        // stays in S2.
        if(userPhotoURI == null){
            return;
        }

        // The email type hands the URI to a mail chooser. Every other type uploads the in-memory
        // bitmap, with the spinner shown here and hidden by submitUserPhotoNetwork.
        if(data.type == Destination.Type.EMAIL){
            submitUserPhotoEmail(userPhotoURI);
        }
        else{
            postShowSpinner();
            submitUserPhotoNetwork();
        }

    }

    /** Show the disclaimer and submit if the user accepts it */
    private void showDisclaimer(){
        // Accepting starts a new thread for submit, because submit may block on the network.
        // Cancel returns to S1 so the photo can be submitted again.
        Popup.actionPopup(this, "Submit photo", data.disclaimer,
                new Runnable(){
                    public void run(){
                        new Thread(){
                            public void run(){
                                PhotoSubmitActivity.this.submit();
                            }
                        }.start();
                    }
                }, "Submit",
                new Runnable(){
                    public void run(){
                        state = State.S1_WAIT_SUBMIT;
                        postPopulateState();
                    }
                }, "Cancel");
    }

    /** Ask user if old photo or take new one */
    private void getUserPhoto(){

        // The camera choice appears only when Config.CANNED is false and Config.HAS_CAMERA is
        // true; otherwise the library is the only source. Each Cancel runnable is empty, so
        // cancelling keeps the current photo and state.
        if(!Config.CANNED && Config.HAS_CAMERA)
        {
            Popup.actionPopup(this, "Choose an image source", "Would you like to take a new picture or select one from your phone library?",
                    new Runnable(){
                        @Override
                        public void run() {
                            PhotoSubmitActivity.this.pickUserPhoto();
                        }
                    },
                    "Pick Image",
                    new Runnable(){
                        @Override
                        public void run() {
                            PhotoSubmitActivity.this.takeUserPhoto();
                        }
                    },
                    "Take image",
                    new Runnable(){
                        @Override
                        public void run() {

                        }
                    },
                    "Cancel");
        }
        else
        {
            Popup.actionPopup(this, "Choose an image", "Select a photo from your phone library.",
                    new Runnable(){
                        @Override
                        public void run() {
                            PhotoSubmitActivity.this.pickUserPhoto();
                        }
                    },
                    "Pick Image",
                    new Runnable(){
                        @Override
                        public void run() {

                        }
                    },
                    "Cancel");
        }
    }

    /** Launch image picker */
    private void pickUserPhoto(){
        // Clearing first means a picker closed without a result leaves the screen in S0 with no
        // photo, because onActivityResult acts only on RESULT_OK.
        this.clearUserPhoto();
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUESET_PICK_USER_PHOTO);
    }

    /** Launch app for camera */
    private void takeUserPhoto(){
        //store uri for taken image so that you can remove it later if necessary
        userPhotoTemporaryPath = KeepsakeActivity.getOutputMediaFileUri(this, String.valueOf(System.currentTimeMillis()) + ".jpg");
        DLog.v("creating temporary filepath: " + userPhotoTemporaryPath.getPath());

        // The temporary path is assigned before clearing; clearUserPhoto resets only the bitmap
        // and state, not this path or userPhotoURI.
        this.clearUserPhoto();
        Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full-size picture to this file, so the
        // result is read back from the path rather than from the returned intent.
        photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, userPhotoTemporaryPath);
        startActivityForResult(photoCaptureIntent, REQUESET_TAKE_USER_PHOTO);
    }

    /** Clear last photo */
    private void clearUserPhoto(){
        // System.gc is only a hint; dropping the reference is what lets the old bitmap be
        // collected before a new one is decoded.
        userPhoto = null;
        System.gc();
        state = State.S0_NEED_PHOTO;
        this.postPopulateState();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data)
    {
        // When the result intent is null, userPhotoURI keeps its earlier value instead of being
        // cleared.
        if(data!=null)
            userPhotoURI = data.getData();

        DLog.v("URI retrieved: " + userPhotoURI);

        // Any result other than RESULT_OK, including a cancel, passes through both cases with no
        // change.
        switch (request){
            case REQUESET_TAKE_USER_PHOTO:
                if(result == RESULT_OK)
                {
                    // If the selected image can't be retrieved from disk
                    if(userPhotoTemporaryPath==null)
                    {
                        final Activity m = this;
                        // The popup is posted one second later through mainHandler, and the method
                        // returns with the state clearUserPhoto left, S0.
                        mainHandler.postDelayed(new Runnable(){
                            public void run(){
                                Popup.popup(m, "Problem retrieving image", "There was a problem retrieving the image.  Try reducing your camera's resolution.");
                            }
                        },
                                1000
                        );

                        return;
                    }


                    File file = new File(userPhotoTemporaryPath.getPath());

                    //Decode as Bitmap
                    try{
                        DLog.v("Trying scale 1");
                        // After OutOfMemoryError, decoding retries with inSampleSize 2 and then 4.
                        // A 4000x3000 shot would decode at 2000x1500 on the second try and
                        // 1000x750 on the third.
                        userPhoto = decodeFile(userPhotoTemporaryPath.getPath(),1);
                        state = State.S1_WAIT_SUBMIT;
                        populateState();
                    }
                    catch(OutOfMemoryError e) {
                        try{
                            DLog.v("Trying scale 2");
                            userPhoto = decodeFile(userPhotoTemporaryPath.getPath(),2);
                            state = State.S1_WAIT_SUBMIT;
                            populateState();
                        }
                        catch(OutOfMemoryError f) {
                            try{
                                DLog.v("Trying scale 4");
                                userPhoto = decodeFile(userPhotoTemporaryPath.getPath(),4);
                                state = State.S1_WAIT_SUBMIT;
                                populateState();
                            }
                            catch(OutOfMemoryError g) {
                                DLog.v("Out of memory loading taken photo");
                                DLog.e("Out of memory loading taken photo",g);
                                Popup.popup(this, TITLE_TAKE_MEM_ERROR, MSG_TAKE_MEM_ERROR);
                            }
                        }
                    }
                    finally{
                        //save photo to app memory
                        if(userPhoto != null){
                            // This finally block runs after success and after the last
                            // out-of-memory popup alike. The save works from the decoded bitmap on
                            // a worker thread, so deleting the temporary file just after does not
                            // affect it. That save later replaces userPhotoURI and sets state from
                            // its own outcome.
                            saveResultImage(userPhoto);
                        }

                        //delete temporary image on disk
                        file.delete();

                        //reset ui state if there is no valid user photo
                        if(userPhoto == null){
                            // With no bitmap the URI is cleared so submit returns instead of
                            // sending an old source; this popup can follow the out-of-memory
                            // popup.
                            userPhotoURI = null;
                            Popup.popup(this, TITLE_TAKE_RETRIEVE_ERROR, MSG_TAKE_RETRIEVE_ERROR);
                            state = State.S0_NEED_PHOTO;
                            populateState();
                        }
                        System.gc();
                    }
                }
                break;
            case REQUESET_PICK_USER_PHOTO:
                if(result == RESULT_OK){

                    // Try smaller and smaller image sizes until Bitmap decodes, or scale 4 fails with OOM
                    try{
                        DLog.v("Trying scale 1");
                        // Each attempt opens a fresh stream from the content resolver, because the
                        // failed attempt has already consumed its stream. The inner finally closes
                        // it whether decoding returns or throws.
                        FileInputStream stream = getContentResolver().openAssetFileDescriptor(data.getData(),"r").createInputStream();
                        try{
                            // Picked photos pass through compressUserPhoto after decoding. Unlike
                            // camera shots they are not written to disk, so userPhotoURI remains
                            // the content URI from the picker.
                            userPhoto = compressUserPhoto(decodeFileStream(stream,1));
                        }
                        finally{
                            stream.close();
                        }
                    }
                    catch(FileNotFoundException e){
                        DLog.e("Cannot find picked image",e);
                        Popup.popup(this, TITLE_PICK_ERROR, MSG_PICK_ERROR);
                    }
                    catch(IOException e){
                        DLog.e("Error loading picked image",e);
                        Popup.popup(this, TITLE_PICK_ERROR, MSG_PICK_ERROR);
                    }
                    catch(OutOfMemoryError e){
                        try{
                            DLog.v("Trying scale 2");
                            FileInputStream stream = getContentResolver().openAssetFileDescriptor(data.getData(),"r").createInputStream();
                            try{
                                userPhoto = compressUserPhoto(decodeFileStream(stream,2));
                            }
                            finally{
                                stream.close();
                            }
                        }
                        catch(FileNotFoundException f){
                            DLog.e("Cannot find picked image",f);
                            Popup.popup(this, TITLE_PICK_ERROR, MSG_PICK_ERROR);
                        }
                        catch(IOException f){
                            DLog.e("Error loading picked image",f);
                            Popup.popup(this, TITLE_PICK_ERROR, MSG_PICK_ERROR);
                        }
                        catch(OutOfMemoryError f){
                            try{
                                DLog.v("Trying scale 4");
                                FileInputStream stream = getContentResolver().openAssetFileDescriptor(data.getData(),"r").createInputStream();
                                try{
                                    userPhoto = compressUserPhoto(decodeFileStream(stream,4));
                                }
                                finally{
                                    stream.close();
                                }
                            }
                            catch(FileNotFoundException g){
                                DLog.e("Cannot find picked image",g);
                                Popup.popup(this, TITLE_PICK_ERROR, MSG_PICK_ERROR);
                            }
                            catch(IOException g){
                                DLog.e("Error loading picked image",g);
                                Popup.popup(this, TITLE_PICK_ERROR, MSG_PICK_ERROR);
                            }
                            catch(OutOfMemoryError g){
                                DLog.v("Out of memory loading picked image");
                                DLog.e("Out of memory loading picked image",g);
                                Popup.popup(this, TITLE_PICK_MEM_ERROR, MSG_PICK_MEM_ERROR);

                            }
                        }
                    }
                    finally{
                        // Runs after every outcome, including after an error popup above, so a
                        // failed load shows a second retrieval popup and returns to S0.
                        if(userPhoto == null){
                            Popup.popup(this, TITLE_PICK_RETRIEVE_ERROR, MSG_PICK_RETRIEVE_ERROR);
                            state = State.S0_NEED_PHOTO;
                        }
                        else{
                            state = State.S1_WAIT_SUBMIT;
                        }
                        populateState();
                        System.gc();
                    }
                }
                break;
        }
    }

    /** Helper to scale image */
    private Bitmap decodeFile(final String uri, final int scaleFactor){

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize n decodes roughly 1/n of each dimension, about 1/n² of the pixels.
        // BitmapFactory returns null rather than throwing when the data cannot be decoded, which
        // reaches the callers' userPhoto null checks.
        options.inSampleSize = scaleFactor;
        return BitmapFactory.decodeFile(uri, options);
    }

    /** Helper to scale image */
    private Bitmap decodeFileStream(final FileInputStream stream, final int scaleFactor){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scaleFactor;
        return BitmapFactory.decodeStream(stream, null, options);
    }

    /** Helper to scale image */
    private Bitmap decodeByteArray(final byte[] photoData, final int scaleFactor){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scaleFactor;
        return BitmapFactory.decodeByteArray(photoData, 0, photoData.length, options);
    }

    /** Submit user photo by email */
    private void submitUserPhotoEmail(Uri emailTo){
        // The argument is the attachment, not the recipient; it becomes EXTRA_STREAM, while
        // recipient, subject and body come from the destination. The chooser reports nothing back
        // here, so state goes straight to S0 after launching it.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { data.email_address });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, data.email_subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, data.email_body);
        emailIntent.setType("image/*");
        emailIntent.putExtra(Intent.EXTRA_STREAM, emailTo);
        emailIntent.putExtra(Intent.EXTRA_TEXT,   data.email_body);
        startActivity(Intent.createChooser(emailIntent, "Email with: "));
        state = State.S0_NEED_PHOTO;
    }

    /** Submit user photo to network */
    private void submitUserPhotoNetwork(){

        // Runs on a worker thread. The bitmap is compressed again to JPEG at quality 50 for each
        // send. The form values travel as HTTP headers named FirstName, LastName, Email and
        // Description, with the JPEG bytes as the POST body.
        String firstName = inputFirstName.getText().toString();
        String lastName = inputLastName.getText().toString();
        String email = inputEmail.getText().toString();
        String comments = inputComments.getText().toString();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        boolean compressed = userPhoto.compress(CompressFormat.JPEG, 50, bos);
        if(compressed == false)
        {
            Popup.popup(this, "Error submitting photo", "Unable to send your photo.  Please try another photo or try again later.");
            state = State.S1_WAIT_SUBMIT;
        }
        else
        {

            byte[] photoData = bos.toByteArray();
            // The URL joins image_base_url, then LOADING_PATH_PHOTO_UPLOAD, then the destination
            // id, with no separator added here.
            String urlString = getResources().getString(R.string.image_base_url) + getResources().getString(R.string.LOADING_PATH_PHOTO_UPLOAD) + data.id;
            Connection connection = null;
            Map<String,String> headers = new HashMap<String,String>();

            // Set header parameters
            headers.put("Content-Type", "image/jpeg");
            headers.put("FirstName", firstName);
            headers.put("LastName", lastName);
            headers.put("Email", email);
            headers.put("Description", comments);

            connection = ConnectionFactory.getConnection(
                    urlString,
                    ConnectionFactory.RequestMethod.POST,
                    photoData,
                    headers,
                    null,
                    true,
                    true,
                    false
                    );

            // Only status 200 counts as success; any other code, other 2xx values included, takes
            // the failure path.
            switch(connection.code)
            {

                // Post Request succeed
                case 200:
                    PhotoSubmitActivity.this.runOnUiThread(new Runnable(){
                        public void run(){
                            PhotoSubmitActivity.this.onSendSuccess();
                        }
                    });
                    break;
                default:
                    final int code = connection.code;
                    PhotoSubmitActivity.this.runOnUiThread(new Runnable(){
                        public void run(){
                            PhotoSubmitActivity.this.onSendFailure();
                        }
                    });
                    break;

            }
        }
        // The result handler and this refresh are queued to the UI thread in that order, so
        // endSend sets S0 before populateState runs. After compression fails, no handler is queued
        // and this refresh shows S1 again.
        postPopulateState();
        super.postHideSpinner();
    }

    private void onSendSuccess(){
        // Pop up saying success
        Popup.popup(this, "Photo sent", "Thank you for submitting your photo!");
        endSend();
    }

    private void onSendFailure(){
        // pop up fail
        Popup.serverError(this);
        endSend();
    }

    /**
     * Used by both outcomes. It hides the spinner and sets S0 without redrawing, and the redraw
     * comes from the populateState that submitUserPhotoNetwork queues after it.
     */
    private void endSend(){
        super.postHideSpinner();
        state = State.S0_NEED_PHOTO;
    }


    /** Compress photo if necessary */
    private static Bitmap compressUserPhoto(Bitmap userPhoto){

        // Null and widths below MAX_IMAGE_WIDTH return unchanged; a width of exactly 1000 is still
        // rebuilt at its own size. For 3264x2448 the ratio is 0.75, the new width 1000 and the
        // height 750. Filtering is off, so the result is scaled without smoothing.
        if(userPhoto == null || userPhoto.getWidth()< MAX_IMAGE_WIDTH){
            return userPhoto;
        }
        float ratio = (float)  userPhoto.getHeight() / (float) userPhoto.getWidth();
        int newWidth = Math.min(userPhoto.getWidth(),MAX_IMAGE_WIDTH);
        int newHeight = (int) ((ratio) * newWidth);

        Bitmap newPhoto = Bitmap.createScaledBitmap(userPhoto, newWidth, newHeight, false);

        return newPhoto;
    }

    /** Save edited user result to disk */
    private void saveResultImage(final Bitmap bitmap){
        // Called from onActivityResult on the UI thread, so the spinner is shown directly while
        // compression and file writing happen on a new thread.
        super.showSpinner();
        new Thread(){
            public void run(){
                saveResultImageSync(bitmap);
            }
        }.start();
    }

    /** Save image to disk synchronously */
    private void saveResultImageSync(Bitmap bitmap){

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The saved copy is a quality-50 JPEG, made apart from the compression done again at
        // upload.
        boolean compressed = bitmap.compress(CompressFormat.JPEG, 50, bos);

        if(compressed == false)
        {

            DLog.v("Compress not successful:");
            Popup.popup(this, "Unable to Save Image", "There was a problem saving the image.");
            state = State.S0_NEED_PHOTO;
        }
        else
        {
            String mediaStoreState = Environment.getExternalStorageState();

            DLog.v("...External Storage state: " + mediaStoreState);

            boolean mExternalStorageAvailable;
            boolean mExternalStorageWriteable;
            if (Environment.MEDIA_MOUNTED.equals(mediaStoreState)) {
                // We can read and write the media
                mExternalStorageAvailable = mExternalStorageWriteable = true;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(mediaStoreState)) {
                // We can only read the media
                mExternalStorageAvailable = true;
                mExternalStorageWriteable = false;
            } else {
                // Something else is wrong. It may be one of many other states, but all we need
                //  to know is we can neither read nor write
                mExternalStorageAvailable = mExternalStorageWriteable = false;
            }

            // Both flags must be true, so a read-only mount counts the same as missing media.
            if(mExternalStorageAvailable == false || mExternalStorageWriteable == false)
            {
                DLog.v("Device storage media unavailable: state:" + mediaStoreState);
                Popup.popup(this, "Unable to Save Image", "Device storage media is currently unavailable.  Please check your removable media card and try again.");
                state = State.S0_NEED_PHOTO;
            }
            else
            {
                File imageFile = KeepsakeActivity.getOutputMediaFile(this,"image_" + String.valueOf(System.currentTimeMillis()) +".jpg");
                try{
                    DLog.v("...Attempting to save file to : " + imageFile.getAbsolutePath());
                    // The finally closes the stream even when write throws, and the IOException
                    // handler covers both opening and writing the file.
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    try{
                        fos.write(bos.toByteArray());
                    }
                    finally{
                        fos.close();
                    }
                    DLog.v("Setting uri for saved image: file://" + imageFile.getAbsolutePath());
                    // The saved file's URI replaces the one from the camera result. The state set
                    // here overrides the S1 that onActivityResult set before the save finished.
                    userPhotoURI = Uri.parse("file://" + imageFile.getAbsolutePath());
                    new MediaFileScanner(this, imageFile).scanFile();
                    state = State.S1_WAIT_SUBMIT;
                }
                catch(IOException e){
                    DLog.v("ExternalStorage Error writing " + imageFile +": " + e.getMessage());
                    state = State.S0_NEED_PHOTO;
                }
            }
        }
        // Runs for every outcome; the redraw is posted because this method runs on the thread
        // started by saveResultImage.
        super.postHideSpinner();
        runOnUiThread(new Runnable(){
            public void run(){
                populateState();
            }
        });
    }

    /** Get Predfined Date Fromatted string */
    private String getDateString(Calendar cal, String format){
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String dateString = dateFormat.format(cal.getTime());
        return dateString;
    }

    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_photo_submit;
    }

    @Override
    protected int getLoadingPath()
    {
        // Returns a string resource id, not the path text itself.
        return R.string.LOADING_PATH_PHOTO_UPLOADS;
    }



    @Override
    protected boolean shouldRefreshOnResume()
    {
        // The activity resumes after every camera, picker and mail chooser round trip, and this
        // reports to the base class that no refresh is wanted at those points.
        return false;
    }
}
