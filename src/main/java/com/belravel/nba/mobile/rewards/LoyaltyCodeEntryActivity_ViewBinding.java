/*
 * Wires the loyalty code activity to its layout by looking up each required view by id and filling
 * the value and background fields. It forwards afterTextChanged on the entry field to
 * onTextChanged, and clicks on the submit button to submit. The view and listener references are
 * kept so that unbind can detach them and null the activity's fields, and a second unbind throws.
 */
package com.belravel.nba.mobile.rewards;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.nfl.bills.R;

public class LoyaltyCodeEntryActivity_ViewBinding implements Unbinder {
  private LoyaltyCodeEntryActivity target;

  private View valueView;

  private TextWatcher valueTextWatcher;

  private View submitView;

  public LoyaltyCodeEntryActivity_ViewBinding(LoyaltyCodeEntryActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoyaltyCodeEntryActivity_ViewBinding(final LoyaltyCodeEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, which names the field
    // and the method that need it.
    view = Utils.findRequiredView(source, R.id.loyalty_code_entry_value, "field 'value' and method 'onTextChanged'");
    target.value = Utils.castView(view, R.id.loyalty_code_entry_value, "field 'value'", EditText.class);
    valueView = view;
    // Only afterTextChanged is forwarded to the activity; the other two callbacks are left empty.
    valueTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "onTextChanged", 0, CharSequence.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(valueTextWatcher);
    target.background = Utils.findRequiredViewAsType(source, R.id.loyalty_code_entry_bg, "field 'background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.loyalty_code_entry_submit_btn, "method 'submit'");
    submitView = view;
    // The debouncing listener drops a click that arrives before the previous one has been reset,
    // so a quick double tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyCodeEntryActivity target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
    target.background = null;

    ((TextView) valueView).removeTextChangedListener(valueTextWatcher);
    valueTextWatcher = null;
    valueView = null;

    // The click listener is cleared, so the detached view no longer holds a reference to the
    // activity through it.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
