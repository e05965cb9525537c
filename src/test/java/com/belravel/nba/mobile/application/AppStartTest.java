/*
 * Robolectric tests of the app as it starts under BillsApplication. They check the statics set at
 * start, the onboarding pages and the flag that ends them, how yc feature URLs resolve into
 * screens and extras, and how launcher and smart-link intents end with the linked screen opened.
 * Feeds.start runs once for the class, before any test.
 */
package com.belravel.nba.mobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.register.YCRegisterAccountActivity;
import com.belravel.nba.mobile.facepaint.FacepaintAgeGateActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.melmetix.MelmeTixActivity;
import com.belravel.nba.mobile.onboarding.OnboardingActivity;
import com.belravel.nba.mobile.privacy.PrivacyPolicyActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.Feeds;
import phone.Phone;
import phone.Session;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    /**
     * Casts the test application; the cast throws ClassCastException if the run is configured with
     * another application class.
     */
    private static BillsApplication app() {
        return (BillsApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void appStartsAndPicksTheLauncherHome() {
        // Start-up must leave the team's primary colour for the status bar and the YCUrlResolver
        // singleton as the shared resolver.
        assertEquals(R.color.team_primary, YinzActivity.STATUS_BAR_COLOR);
        assertSame(YCUrlResolver.get(), BaseApplication.urlResolver);
        assertSame(NBAHomeActivity.class, app().getHomeActivityClass());
    }

    @Test
    public void onboardingShowsTheConfigPagesUntilDone() {
        // Onboarding is due at first; after Skip the same call must return false.
        assertTrue(app().onboardingNeedsShown());
        // Session starts the onboarding intent the app builds for itself and keeps track of the
        // activities it opens.
        Session session = new Session(app().getOnboardingIntent(app()));
        Activity onboarding = session.top();
        assertTrue(onboarding instanceof OnboardingActivity);
        assertTrue(Phone.texts(onboarding).contains("Welcome to the Bills app"));
        // Next moves to the second page, which reads 2 of 2, so the config here has two pages.
        Phone.tap(onboarding, "Next");
        assertTrue(Phone.texts(onboarding).contains("2 of 2"));
        // Skip on the last page must finish the activity and clear the need for onboarding.
        Phone.tap(onboarding, "Skip");
        assertTrue(onboarding.isFinishing());
        assertFalse(app().onboardingNeedsShown());
    }

    @Test
    public void ycUrlsOpenTheirScreens() {
        // Any started activity serves as the context the resolved URLs launch from; each intent is
        // read back with nextStarted.
        Activity from = Phone.start(new Intent(app(), PrivacyPolicyActivity.class));
        // LIVE_LIKE with type=chat resolves to MelmeTixActivity, passing programID p1 on as
        // LIVE_LIKE_PROGRAM_ID.
        YCUrlResolver.get().resolveUrl("yc://feature/LIVE_LIKE?type=chat&programID=p1&title=Chat", from);
        Intent chat = Phone.nextStarted(from);
        assertEquals(MelmeTixActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p1", chat.getStringExtra(MelmeTixActivity.LIVE_LIKE_PROGRAM_ID));

        // A known flowType, REGISTER, must add the registration workflow extra.
        YCUrlResolver.get().resolveUrl("yc://feature/YC_AUTH_SIGNUP?flowType=REGISTER", from);
        Intent signup = Phone.nextStarted(from);
        assertEquals(YCRegisterAccountActivity.class.getName(), signup.getComponent().getClassName());
        assertTrue(signup.hasExtra("belravel registration workflow"));

        // This call goes through the YCUrl overload; an unknown flowType still opens the register
        // screen, but with no workflow extra.
        YCUrlResolver.get().resolveUrl(new YCUrl("yc://feature/YC_AUTH_SIGNUP?flowType=NOT_A_FLOW"), from);
        Intent unknown = Phone.nextStarted(from);
        assertEquals(YCRegisterAccountActivity.class.getName(), unknown.getComponent().getClassName());
        assertFalse(unknown.hasExtra("belravel registration workflow"));
    }

    @Test
    public void theLauncherOpensTheLinkItIsGiven() {
        // A VIEW intent aimed at the home activity, carrying an AGE_GATE yc URL as its data with a
        // facepaint address nested in its query.
        Intent launch = new Intent(Intent.ACTION_VIEW,
                Uri.parse("yc://feature/AGE_GATE?featureId=AR_FEATURE&facepaint_url=http://127.0.0.1:8765/facepaint"))
                .setClass(app(), NBAHomeActivity.class);
        Session session = new Session(launch);
        // settle lets the home activity handle its data and start what it leads to, each intent
        // collected in session.started.
        session.settle();
        boolean opened = false;
        // The age gate may be one of several started intents, so every one is searched, skipping
        // any without a component.
        for (Intent started : session.started) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(FacepaintAgeGateActivity.class.getName())) {
                opened = true;
                // The whole yc URL, facepaint_url included, must reach the age gate in its extra.
                assertTrue(started.getStringExtra(FacepaintAgeGateActivity.EXTRA_FEATURE_YC_URL).contains("facepaint_url="));
            }
        }
        assertTrue(opened);
    }

    @Test
    public void aSmartLinkOpensTheLauncherThenItsScreenOrTheSmartLinkingDialog() {
        // The url parameter is a percent-encoded yc URL that decodes to the YC_AUTH_SIGNUP link
        // with flowType REGISTER.
        Session session = new Session(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://smartlink.example/go?url=yc%3A%2F%2Ffeature%2FYC_AUTH_SIGNUP%3FflowType%3DREGISTER")));
        // The launcher's home activity must be on top first, before the linked screen is started.
        assertTrue(session.top() instanceof NBAHomeActivity);
        session.settle();
        boolean opened = false;
        for (Intent started : session.started) {
            // ORing means one matching intent among all started is enough.
            opened |= started.getComponent() != null
                    && started.getComponent().getClassName().equals(YCRegisterAccountActivity.class.getName());
        }
        assertTrue(opened);

        // A smart link with no url parameter must still open the home activity, which shows the
        // Opening… text.
        Activity home = new Session(new Intent(Intent.ACTION_VIEW, Uri.parse("http://smartlink.example/promo"))).top();
        assertTrue(home instanceof NBAHomeActivity);
        assertTrue(Phone.texts(home).contains("Opening…"));
    }
}
