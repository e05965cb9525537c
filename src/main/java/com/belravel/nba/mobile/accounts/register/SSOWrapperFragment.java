package com.belravel.nba.mobile.accounts.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nfl.bills.R;

/**
 * The sign-up feature embedded in another screen: a title, whether the user is signed in, and a
 * button that opens YCRegisterAccountActivity for the sign-on flow named by flowType (a
 * WorkflowType name; any other text opens it without a flow). viewID names the sign-on view to
 * embed; this app has one, the sign-up form, so it is only kept in the arguments.
 */
public class SSOWrapperFragment extends Fragment {
    private static final String ARG_FLOW_TYPE = "sso wrapper flow type";
    private static final String ARG_VIEW_ID = "sso wrapper view id";
    private static final String ARG_TITLE = "sso wrapper title";

    private TextView status;
    private View button;

    public static SSOWrapperFragment newInstance(String flowType, String viewID, String title) {
        SSOWrapperFragment fragment = new SSOWrapperFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FLOW_TYPE, flowType);
        args.putString(ARG_VIEW_ID, viewID);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_wrapper_fragment, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String title = args.getString(ARG_TITLE);
        ((TextView) view.findViewById(R.id.sso_wrapper_title))
                .setText(TextUtils.isEmpty(title) ? getString(R.string.sso_register_title) : title);
        status = view.findViewById(R.id.sso_wrapper_status);
        button = view.findViewById(R.id.sso_wrapper_button);
        button.setOnClickListener(v -> startActivity(registerIntent(args.getString(ARG_FLOW_TYPE))));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean signedIn = BelravelAccountManager.isUserAuthenticated();
        status.setText(signedIn ? getString(R.string.sso_signed_in_as, BelravelAccountManager.getBestDisplayName())
                : getString(R.string.sso_not_signed_in));
        button.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    private Intent registerIntent(String flowType) {
        Intent intent = new Intent(getContext(), YCRegisterAccountActivity.class);
        for (SSOConfigData.WorkflowType type : SSOConfigData.WorkflowType.values()) {
            if (type.name().equals(flowType) && type != SSOConfigData.WorkflowType.UNKNOWN) {
                intent.putExtra(YCRegisterAccountActivity.EXTRA_WORKFLOW, BelravelAccountManager.getWorkflow(type));
            }
        }
        return intent;
    }
}
