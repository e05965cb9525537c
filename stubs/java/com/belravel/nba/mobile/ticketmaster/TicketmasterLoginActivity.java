/*
 * Stand-in for the Ticketmaster sign-in screen (the Ticketmaster SDK is not served): it asks for
 * the account's email and signs it in on the device only (see TicketmasterManager); no Ticketmaster
 * server is reached.
 */
package com.belravel.nba.mobile.ticketmaster;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TicketmasterLoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Ticketmaster");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView prompt = new TextView(this);
        prompt.setText("Sign in with your Ticketmaster account");
        final EditText email = new EditText(this);
        email.setHint("Email");
        Button signIn = new Button(this);
        signIn.setText("SIGN IN");
        signIn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(email.getText())) return;
            TicketmasterManager.signIn(email.getText().toString());
            setResult(Activity.RESULT_OK);
            finish();
        });
        layout.addView(prompt);
        layout.addView(email);
        layout.addView(signIn);
        setContentView(layout);
    }
}
