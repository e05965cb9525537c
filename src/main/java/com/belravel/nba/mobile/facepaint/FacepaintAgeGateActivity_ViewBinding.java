/*
 * Connects FacepaintAgeGateActivity's annotated fields and click methods to its views. The
 * constructor looks up each view by id, failing when one is missing or of the wrong type, and
 * wires the opt-in and submit buttons to optInClick and submitClick through debouncing listeners.
 * unbind reverses this once: it nulls the activity's view fields and detaches both listeners,
 * using the kept target and button references.
 */
package com.belravel.nba.mobile.facepaint;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.belravel.nfl.bills.R;

public class FacepaintAgeGateActivity_ViewBinding implements Unbinder {
  private FacepaintAgeGateActivity target;

  private View optInBtnView;
  private View submitBtnView;

  /**
   * Uses the window's decor view as the root for the lookups, so the content view must already be
   * set.
   */
  public FacepaintAgeGateActivity_ViewBinding(FacepaintAgeGateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FacepaintAgeGateActivity_ViewBinding(final FacepaintAgeGateActivity target, View source) {
    this.target = target;

    View view;
    target.optInDescription = Utils.findRequiredViewAsType(source, R.id.age_gate_optin_description_txt, "field 'optInDescription'", TextView.class);
    target.or = Utils.findRequiredViewAsType(source, R.id.age_gate_or_txt, "field 'or'", TextView.class);
    target.instructions = Utils.findRequiredViewAsType(source, R.id.abi_agegate_instructions_txt, "field 'instructions'", TextView.class);
    target.optInLayout = Utils.findRequiredViewAsType(source, R.id.age_gate_optin_layout, "field 'optInLayout'", RelativeLayout.class);
    target.fbLogin = Utils.findRequiredViewAsType(source, R.id.age_gate_facebook_login_btn, "field 'fbLogin'", LoginButton.class);
    // optInBtn is both a field and a click source, so the view is looked up once, cast, kept in
    // optInBtnView for unbind, and given a listener that forwards to optInClick.
    view = Utils.findRequiredView(source, R.id.age_gate_optin_btn, "field 'optInBtn' and method 'optInClick'");
    target.optInBtn = Utils.castView(view, R.id.age_gate_optin_btn, "field 'optInBtn'", ImageButton.class);
    optInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optInClick();
      }
    });
    target.rejectionBanner = Utils.findRequiredViewAsType(source, R.id.age_gate_warning_txt, "field 'rejectionBanner'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.abi_agegate_email, "field 'email'", EditText.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.abi_agegate_dob, "field 'dob'", DatePicker.class);
    // The submit button has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.abi_agegate_submit_btn, "method 'submitClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
  }

  @Override
  public void unbind() {
    FacepaintAgeGateActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optInDescription = null;
    target.or = null;
    target.instructions = null;
    target.optInLayout = null;
    target.fbLogin = null;
    target.optInBtn = null;
    target.rejectionBanner = null;
    target.email = null;
    target.dob = null;

    optInBtnView.setOnClickListener(null);
    optInBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
