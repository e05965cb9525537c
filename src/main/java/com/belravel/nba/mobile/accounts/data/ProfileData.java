package com.belravel.nba.mobile.accounts.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A user's profile, or part of it: values by key, each with its segment. The sign-on server
 * sends and takes a profile as one flat JSON object of strings, such as
 * {"first_name": "Pat", "email": "pat@example.com", "facebook_age_range_min": "21"}. Missing
 * names read as "".
 */
public class ProfileData implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String FIRST = "first_name";
    private static final String LAST = "last_name";
    private static final String EMAIL = "email";
    private static final String PROFILE_PIC = "profile_pic";
    private static final String FACEBOOK_AGE_RANGE_MIN = "facebook_age_range_min";
    private static final String MELMETIX_ACCESS_TOKEN = "melmetix_access_token";

    private final LinkedHashMap<String, ProfileValue> values = new LinkedHashMap<>();

    public ProfileData() {
    }

    /** The profile in a JSON object, with every value in segment; null when json is not one. */
    public static ProfileData fromJson(String json, String segment) {
        try {
            JSONObject object = new JSONObject(json);
            ProfileData data = new ProfileData();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, new ProfileValue(object.isNull(key) ? null : object.optString(key), segment));
            }
            return data;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /** The values as a flat JSON object; a null value is sent as JSON null, which clears it. */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, ProfileValue> e : values.entrySet()) {
            try {
                object.put(e.getKey(), e.getValue().value == null ? JSONObject.NULL : e.getValue().value);
            } catch (JSONException ignored) {
                // keys are never null
            }
        }
        return object;
    }

    public ProfileValue get(String key) {
        return values.get(key);
    }

    public void put(String key, ProfileValue value) {
        values.put(key, value);
    }

    /** Copies every value of other into this profile, replacing values of the same key. */
    public void putAll(ProfileData other) {
        if (other != null) values.putAll(other.values);
    }

    public String getFirst() {
        return text(FIRST);
    }

    public void setFirst(String first, String segment) {
        put(FIRST, new ProfileValue(first, segment));
    }

    public String getLast() {
        return text(LAST);
    }

    public void setLast(String last, String segment) {
        put(LAST, new ProfileValue(last, segment));
    }

    public String getEmail() {
        return text(EMAIL);
    }

    public void setEmail(String email, String segment) {
        put(EMAIL, new ProfileValue(email, segment));
    }

    public String getProfilePic() {
        return text(PROFILE_PIC);
    }

    /** The lower bound of the age range Facebook reports; 0 when it is missing or not a number. */
    public int getFacebookAgeRangeMin() {
        try {
            return Integer.parseInt(text(FACEBOOK_AGE_RANGE_MIN).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getMelmeTixAccessToken() {
        return text(MELMETIX_ACCESS_TOKEN);
    }

    public void setMelmeTixAccessToken(String token, String segment) {
        put(MELMETIX_ACCESS_TOKEN, new ProfileValue(token, segment));
    }

    private String text(String key) {
        ProfileValue v = values.get(key);
        return v == null || v.value == null ? "" : v.value;
    }

    /**
     * The user's saved video filter presets: a JSON object of preset lists by bucket, each a list
     * of {"key": name, "value": {filter key: [values]}}; null when there are none.
     */
    public String getVideoFilterPresets() {
        ProfileValue value = values.get("filter_presets");
        return value == null ? null : value.value;
    }

    /** The season ticket plan's short name (the plan's key in the hub's headers). */
    public String getSthPlanName() {
        return value("sth_plan_name");
    }

    /** The season ticket plan's full name. */
    public String getSthPlanNameLong() {
        return value("sth_plan_name_long");
    }

    /** The user's first and last names. */
    public String getName() {
        return (getFirst() + " " + getLast()).trim();
    }

    private String value(String key) {
        ProfileValue v = get(key);
        return v == null || v.value == null ? "" : v.value;
    }
}
