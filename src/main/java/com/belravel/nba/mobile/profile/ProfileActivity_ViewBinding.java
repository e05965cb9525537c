/*
 * Connects ProfileActivity's annotated fields and click handlers to views in its layout. The
 * constructor finds each required view by id, casts it into the matching field, and attaches
 * debouncing click listeners that call the activity's handler methods. It keeps the clickable
 * views so that unbind can detach their listeners. unbind clears the fields and listeners and is
 * allowed to run only once.
 */
package com.belravel.nba.mobile.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.nfl.bills.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View profilePicView;

  private View forgotPasswordView;

  private View saveButtonView;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set; a
    // missing view makes the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message if the view is missing or of the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.profile_pic, "field 'mProfilePicImageView' and method 'OnProfilePicClick'");
    target.mProfilePicImageView = Utils.castView(view, R.id.profile_pic, "field 'mProfilePicImageView'", ImageView.class);
    profilePicView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not open two
    // pickers or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnProfilePicClick();
      }
    });
    target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstNameEditText'", EditText.class);
    target.mLastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastNameEditText'", EditText.class);
    target.mEmailAddressText = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'mEmailAddressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'OnForgotPasswordClick'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnForgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveButtonClick'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // target is set to null right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePicImageView = null;
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mEmailAddressText = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    profilePicView.setOnClickListener(null);
    profilePicView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
