/*
 * Stand-in for the Ticketmaster sign-in screen (the Ticketmaster SDK and its sign-in service are
 * not served): it says so and signs no one in, so the screens behind TicketmasterManager's
 * authorization stay closed.
 */
package com.belravel.nba.mobile.ticketmaster;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TicketmasterLoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Ticketmaster");
        TextView prompt = new TextView(this);
        prompt.setPadding(48, 48, 48, 48);
        prompt.setText("Ticketmaster sign-in is not available in this build.");
        setContentView(prompt);
    }
}
