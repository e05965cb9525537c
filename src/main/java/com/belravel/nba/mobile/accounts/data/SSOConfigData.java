package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.api.AuthenticationType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The sign-on settings, from the config "sso_config":
 * <pre>
 * &lt;SSOConfig&gt;
 *   &lt;Account Type="FACEBOOK"&gt;&lt;Permission&gt;email&lt;/Permission&gt;&lt;/Account&gt;
 *   &lt;Feature Id="AR_FEATURE" SSO="true" ImageUrl="..." Description="..."&gt;&lt;Button&gt;Sign in&lt;/Button&gt;&lt;/Feature&gt;
 *   &lt;Workflow Type="REGISTER" Title="Create your account"/&gt;
 * &lt;/SSOConfig&gt;
 * </pre>
 * Accounts are the sign-in services offered with the permissions they ask for; features are the
 * parts of the app that may need a signed-in user, with the promotion their landing page shows;
 * workflows are the sign-on flows the app offers.
 */
public class SSOConfigData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** A sign-on flow that a link can start. */
    public enum WorkflowType {
        REGISTER,
        LOGIN,
        LINK_ACCOUNT,
        UNKNOWN
    }

    /** A part of the app that can be gated by sign-on. */
    public enum SSOFeatureType {
        AR_FEATURE,
        SETTINGS,
        UNKNOWN;

        /** The type with that name in any case; UNKNOWN for null or any other text. */
        public static SSOFeatureType fromString(String name) {
            if (name != null) {
                for (SSOFeatureType t : values()) {
                    if (t.name().equalsIgnoreCase(name.trim())) return t;
                }
            }
            return UNKNOWN;
        }

        /** The name fromString reads back; "UNKNOWN" for null. */
        public static String toString(SSOFeatureType type) {
            return (type == null ? UNKNOWN : type).name();
        }
    }

    /** What a feature's sign-on landing page shows; empty values when not configured. */
    public static class PromoConfig implements Serializable {
        private static final long serialVersionUID = 1L;
        public String imageUrl = "";
        public String description = "";
        public List<String> buttons = new ArrayList<>();
    }

    /** A sign-in service and the permissions it asks for. */
    public static class AuthAccount implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String type;
        public final List<String> permissions = new ArrayList<>();

        public AuthAccount(String type) {
            this.type = type;
        }
    }

    /** A sign-on flow and the title its screen shows. */
    public static class Workflow implements Serializable {
        private static final long serialVersionUID = 1L;
        public final WorkflowType type;
        public final String title;

        public Workflow(WorkflowType type, String title) {
            this.type = type;
            this.title = title == null ? "" : title;
        }
    }

    public final List<AuthAccount> accounts = new ArrayList<>();
    private final List<Node> features = new ArrayList<>();
    private final List<Workflow> workflows = new ArrayList<>();
    private final List<Node> workflowNodes = new ArrayList<>();

    public SSOConfigData(Node config) {
        workflowNodes.addAll(workflowNodesOf(config));
        for (Node n : config.getChildrenWithName("Account")) {
            AuthAccount account = new AuthAccount(n.getAttributeWithName("Type").toUpperCase(Locale.US));
            for (Node p : n.getChildrenWithName("Permission")) account.permissions.add(p.text.trim());
            accounts.add(account);
        }
        features.addAll(config.getChildrenWithName("Feature"));
        for (Node n : config.getChildrenWithName("Workflow")) {
            try {
                workflows.add(new Workflow(WorkflowType.valueOf(n.getAttributeWithName("Type").toUpperCase(Locale.US)),
                        n.getAttributeWithName("Title")));
            } catch (IllegalArgumentException e) {
                // a flow this app does not know is left out
            }
        }
    }

    /** The account of that type; one asking for no permissions when none is configured. */
    public AuthAccount getAccount(AuthenticationType type) {
        for (AuthAccount a : accounts) {
            if (a.type.equals(type.name())) return a;
        }
        return new AuthAccount(type.name());
    }

    /** True when the feature is configured with SSO="true". */
    public boolean isSSOFeature(SSOFeatureType type) {
        Node feature = feature(type);
        return feature != null && feature.getBooleanAttributeWithName("SSO");
    }

    /** The feature's landing promotion; an empty one when the feature is not configured. */
    public PromoConfig getPromoConfig(SSOFeatureType type) {
        PromoConfig promo = new PromoConfig();
        Node feature = feature(type);
        if (feature != null) {
            promo.imageUrl = feature.getAttributeWithName("ImageUrl");
            promo.description = feature.getAttributeWithName("Description");
            for (Node b : feature.getChildrenWithName("Button")) promo.buttons.add(b.text.trim());
        }
        return promo;
    }

    /** The configured flow of that type; one with an empty title when it is not configured. */
    public Workflow getWorkflow(WorkflowType type) {
        for (Workflow w : workflows) {
            if (w.type == type) return w;
        }
        return new Workflow(type, "");
    }

    private Node feature(SSOFeatureType type) {
        for (Node f : features) {
            if (SSOFeatureType.fromString(f.getAttributeWithName("Id")) == type) return f;
        }
        return null;
    }

    /**
     * How many sign-on flows let the user link other accounts: the workflows whose element says
     * LinkAccounts="true".
     */
    public int getNumberOfWorflowsWithLinkAccountsEnabled() {
        int count = 0;
        for (Node n : workflowNodes) {
            if (n.getBooleanAttributeWithName("LinkAccounts")) count++;
        }
        return count;
    }

    private List<Node> workflowNodesOf(Node config) {
        return config.getChildrenWithName("Workflow");
    }
}
