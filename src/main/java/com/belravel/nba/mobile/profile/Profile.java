/*
 * Wraps the "USER" segment of an account profile (ProfileData) with getters and setters, plus a
 * favorite-teams list held in memory. The static methods map the account manager's fetch and
 * update observables into new Profile instances. Setters and putValue change only the wrapped
 * ProfileData; nothing is sent until that data goes through updateProfileObservable. A null data,
 * as the no-arg constructor leaves it, makes getters return "" and setters do nothing.
 */
package com.belravel.nba.mobile.profile;

import android.text.TextUtils;

import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.ProfileValue;
import com.belravel.nba.mobile.schedule.data.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class Profile implements Serializable
{
	private static final long serialVersionUID = -4935501381107383300L;
	private ArrayList<Team> favTeams;
	private ProfileData data;

	public Profile()
	{
		favTeams = new ArrayList<Team>(5);
	}

	public Profile(ProfileData profileData)
	{
		data = profileData;
		favTeams = new ArrayList<Team>(5);
	}

	public static Observable<Profile> getProfileObservable()
	{
		return BelravelAccountManager.getProfileSegmentObservable("USER").map(profileData ->
		{
			return new Profile(profileData);
		});
	}

	public static Observable<Profile> updateProfileObservable(Profile profile)
	{
		return BelravelAccountManager.updateProfileSegmentObservable("USER", profile.data, true).map(profileData ->
		{
			return new Profile(profileData);
		});
	}

	public static Observable<Profile> updateProfileObservable(ProfileData profileData)
	{
		return BelravelAccountManager.updateProfileSegmentObservable("USER", profileData, true).map(profileData1 ->
		{
			return new Profile(profileData1);
		});
	}

	/**
	 * Gives "" when data is null or the key has no entry, otherwise the stored value as is.
	 */
	public String getValueByKey(String key)
	{
		String value = "";
		if (data != null)
		{
			ProfileValue profileValue = data.get(key);
			if (profileValue != null)
			{
				value = profileValue.value;
			}
		}
		return value;
	}

	public void putValue(String key, String value)
	{
		if (data != null)
		{
			// Every value written here is tagged with the "USER" segment name. When data is null
			// the write is silently dropped.
			ProfileValue profileValue = new ProfileValue(value, "USER");
			data.put(key, profileValue);
		}

	}

	public String getFirstName()
	{
		return data != null ? data.getFirst() : "";
	}

	public void setFirstName(String firstName)
	{
		if (data != null)
		{
			data.setFirst(firstName, "USER");
			// The name goes both to ProfileData's first-name field and to a separate key-value
			// entry, so the two stay in step. setLastName and setEmail follow the same pattern.
			putValue("janrain_givenName", firstName);
		}
	}

	public String getLastName()
	{
		return data != null ? data.getLast() : "";
	}

	public void setLastName(String lastName)
	{
		if (data != null)
		{
			data.setLast(lastName, "USER");
			putValue("janrain_familyName", lastName);
		}
	}

	public String getEmail()
	{
		return data != null ? data.getEmail() : "";
	}

	public void setEmail(String email)
	{
		if (data != null)
		{
			data.setEmail(email, "USER");
			putValue("janrain_email", email);
		}
	}

	public void printToLog()
	{
	}

	public boolean communicationOptIn()
	{
		// True only if all three keys hold exactly the string "true". A missing key reads as "",
		// which makes the result false.
		return ("true".equals(getValueByKey("janrain_emailOptInTFCSpecialOffers")) &&
				"true".equals(getValueByKey("janrain_emailOptInTFCCampsClinics")) &&
				"true".equals(getValueByKey("janrain_emailOptInTFCInsider")));
	}

	public void setCommunicaitnOptIn(String[] mappings, boolean switchChecked) {
		for (String mapping : mappings){
			DLog.v("Janrain_Mappings", "Mapping: " + mapping);
			// Unchecking writes the literal string "null", not a Java null, so communicationOptIn
			// reads those keys as false.
			putValue(mapping, switchChecked ? "true" : "null");
		}
	}

	public String getUserImageUrl()
	{
		return data != null ? data.getProfilePic() : "";
	}

	/**
	 * Uses the in-memory favTeams when setFavoriteTeams has filled it. Otherwise it parses the
	 * JSON object stored under key and reads its keys "0", "1" and "2", skipping empty or missing
	 * ones. For example, {"0":"A","2":"C"} gives [A, C]. An empty or non-JSON value throws
	 * JSONException, which is printed, and the method returns an empty list.
	 */
	public ArrayList<String> getFavoriteTeams(String key)
	{
		ArrayList<String> favouritePlayers = new ArrayList<>();
		if (favTeams != null && favTeams.size() > 0)
		{
			for (Team team : favTeams)
			{
				favouritePlayers.add(team.full_name);
			}
		} else
		{
			try
			{
				JSONObject jsonObject = new JSONObject(getValueByKey(key));
				String player1 = jsonObject.optString("0", null);
				if (!TextUtils.isEmpty(player1))
				{
					favouritePlayers.add(player1);
				}

				String player2 = jsonObject.optString("1", null);
				if (!TextUtils.isEmpty(player2))
				{
					favouritePlayers.add(player2);
				}

				String player3 = jsonObject.optString("2", null);
				if (!TextUtils.isEmpty(player3))
				{
					favouritePlayers.add(player3);
				}

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return favouritePlayers;
	}

	/**
	 * favTeams keeps every team passed in, but the stored JSON holds at most the first three
	 * full_name values. count reaches 3 after the third team and the loop breaks. With five teams,
	 * the list keeps five while the JSON has only keys "0" to "2".
	 */
	public void setFavoriteTeams(String key, List<Team> teams)
	{
		favTeams.clear();
		favTeams.addAll(teams);
		JSONObject jsonObject = new JSONObject();
		int count = 0;
		for (Team team : favTeams)
		{
			try
			{
				jsonObject.put(String.valueOf(count), team.full_name);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

			++count;
			if (count > 2)
			{
				break;
			}
		}

		putValue(key, jsonObject.toString());
	}
}
