package com.belravel.nba.mobile.accounts.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.AuthenticationType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AnonymousLoginCredentials;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Sign-up: the user gives an email address, is signed in with a new anonymous account, and the
 * email is saved to the "USER" profile. The title is that of the sign-on flow in the extra
 * EXTRA_WORKFLOW, when it has one. On success the screen closes with RESULT_OK; a failure (such as
 * no answer from the sign-on server) is shown in a dialog and the user stays signed out.
 */
public class YCRegisterAccountActivity extends YinzMenuActivity {
    /** Extra holding the SSOConfigData.Workflow this screen runs. */
    public static final String EXTRA_WORKFLOW = "belravel registration workflow";

    private EditText email;
    private TextView instructions;
    private View submit;

    @Override
    protected void populateViews() {
        setContentView(R.layout.yc_register_account_activity);
        email = findViewById(R.id.sso_register_email);
        instructions = findViewById(R.id.sso_register_instructions);
        submit = findViewById(R.id.sso_register_submit);
        submit.setOnClickListener(v -> submit());
        if (BelravelAccountManager.isUserAuthenticated()) showSignedIn();
    }

    @Override
    protected void populateTitlebar() {
        Object workflow = getIntent().getSerializableExtra(EXTRA_WORKFLOW);
        String title = workflow instanceof SSOConfigData.Workflow ? ((SSOConfigData.Workflow) workflow).title : null;
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.sso_register_title) : title);
    }

    private void submit() {
        final String address = email.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            Popup.actionPopup(this, getString(R.string.abi_agegate_invalid_email_title),
                    getString(R.string.abi_agegate_invalid_email_msg), email::requestFocus, "OK");
            return;
        }
        showSpinner();
        BelravelAccountManager.authenticateUser(AuthenticationType.ANONYMOUS, new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType type, Object result) {
                ArrayList<KeyValuePair> values = new ArrayList<>();
                values.add(new KeyValuePair<>("email", address));
                BelravelAccountManager.updateProfileSegment("USER", values, new BelravelAccountManager.AccountRequestListener() {
                    @Override
                    public void onSuccess(AccountRequestType type, Object result) {
                        finishSignedUp();
                    }

                    @Override
                    public void onFailure(AccountRequestType type, int errorCode, SSOErrorResponse error) {
                        // signed in all the same; the email can be set later
                        finishSignedUp();
                    }
                });
            }

            @Override
            public void onFailure(AccountRequestType type, int errorCode, SSOErrorResponse error) {
                postHideSpinner();
                Popup.actionPopup(YCRegisterAccountActivity.this, mainHandler, error.errorTitle, error.errorMessage, null, "OK");
            }
        }, new AnonymousLoginCredentials(UUID.randomUUID().toString(), AnalyticsManager.advertisingId));
    }

    private void finishSignedUp() {
        mainHandler.post(() -> {
            hideSpinner();
            setResult(RESULT_OK);
            finish();
        });
    }

    private void showSignedIn() {
        instructions.setText(R.string.sso_register_done);
        email.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
    }
}
