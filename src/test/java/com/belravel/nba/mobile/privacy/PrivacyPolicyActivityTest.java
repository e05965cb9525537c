/*
 * Starts the privacy policy screen and checks the title and policy text it shows. The class starts
 * no feeds, so the policy text must come from the app itself.
 */
package com.belravel.nba.mobile.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Test
    public void showsTheBundledPolicyUnderItsTitle() {
        Activity activity = Phone.start(new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class));
        List<String> texts = Phone.texts(activity);
        // Order matters: the title must be the first text and the policy body the second.
        assertEquals("PRIVACY POLICY", texts.get(0));
        assertTrue(texts.get(1).contains("We do not sell your personal information."));
    }
}
