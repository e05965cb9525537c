package com.belravel.nba.mobile.accounts;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

import java.util.ArrayList;

/**
 * The accounts the user can link to the Bills account: those of the sign-on config given as
 * EXTRA_SSO_CONFIG (or the current one), by type.
 */
public class LinkAccountActivity extends YinzMenuActivity {
    public static final String EXTRA_SSO_CONFIG = "LinkAccountActivity accounts config";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle("LINKED ACCOUNTS");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews() {
        Object extra = getIntent().getSerializableExtra(EXTRA_SSO_CONFIG);
        SSOConfigData config = extra instanceof SSOConfigData ? (SSOConfigData) extra : BelravelAccountManager.getSSOConfig();
        ArrayList<String> types = new ArrayList<>();
        for (SSOConfigData.AuthAccount account : config.accounts) types.add(account.type);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, types));
        setContentView(list);
    }
}
