/*
 * Drives AdManager through the launcher screen hairy and through its static methods. It checks the
 * toasts, the log line each network writes under its own tag when it shows an ad, and the
 * day-stamped counters in the preferences that App reads. Tests store an "atlas" holding a main
 * and an exit limit record before launching. Counters written early in a test method stay for its
 * later steps.
 */
package com.elbelix.background.dubaiwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.ads.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Job 11, the ad networks, and the limits of job 12 that AdManager keeps. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Puts the main record under locator3Key and the exit record under locator3Value, each in the
     * field order that KnownTest reads.
     */
    static String atlas(String main, String exit) {
        return "{\"locator3Key\":\"" + main + "\",\"locator3Value\":\"" + exit + "\",\"neal\":\"rate\",\"ayog\":\"never\"}";
    }

    /**
     * Reads a private field by reflection; a null owner reads a static field.
     */
    static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void facebookAndUnityAdsShowAndRaiseTodaysClickCounters() throws Exception {
        ShadowLog.clear();
        // Main record: 3 shows, no delay, 2 clicks, start 0, interval 1, total 100 on Facebook.
        // The exit record allows 0 shows, so only the main ad logs.
        App.prefs().edit().putString("atlas", atlas("3,0,2,0,1,100,facebook,main-fb", "0,0,0,0,1,0,facebook,x")).apply();
        App.launch();
        assertEquals("show main-fb", ShadowLog.getLogsForTag("Facebook").get(0).msg);
        // The Facebook InterstitialAd never reports a click itself, so its listener is taken from
        // the private field and called by hand.
        Object ad = field(AdManager.class, null, "fbInterstitialAlt");
        ((InterstitialAdListener) field(ad.getClass(), ad, "listener")).onAdClicked(null);
        assertEquals(1, App.prefs().getLong(App.today("designed", "main"), 0));
        assertEquals(1, App.prefs().getLong(App.today("designed", "all"), 0));

        // The log names main-unity, so only the part of the id after '#' reaches UnityAds.show.
        App.prefs().edit().putString("atlas", atlas("3,0,2,0,1,100,unity,game#main-unity", "0,0,0,0,1,0,unity,x")).apply();
        App.launch();
        assertEquals("show main-unity", ShadowLog.getLogsForTag("UnityAds").get(0).msg);
        // No click is fired here: the Unity show reports a completed finish, and that alone raises
        // both counters from 1 to 2.
        assertEquals(2, App.prefs().getLong(App.today("designed", "main"), 0));
        assertEquals(2, App.prefs().getLong(App.today("designed", "all"), 0));
    }

    @Test
    public void loadErrorsUnknownTypesAndOtherScreensGiveTheirMessages() {
        // The main id trims to empty, so the AdMob load fails, and the exit type other matches no
        // network.
        App.prefs().edit().putBoolean("yahoo", true)
                .putString("atlas", atlas("3,0,2,0,1,100,admob, ", "3,0,2,0,1,100,other,exit")).apply();
        hairy screen = App.launch().get();
        assertTrue(ShadowToast.showedToast("Unknown ad type"));
        assertTrue(ShadowToast.showedToast("1 ad error"));
        ShadowToast.reset();
        screen.findViewById(R.id.blood).performClick();
        assertEquals("Unknown ad type", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        AdManager.setAdType("admob");
        // An activity other than the one the ad was set up for: the ad is never ready there, and
        // the show is refused without counting.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AdManager.isAdReady(other));
        AdManager.showAd(other, 0, "exit");
        assertEquals("The ad belongs to another screen", ShadowToast.getTextOfLatestToast());
        assertEquals(0, App.prefs().getLong(App.today("divisions", "exit"), 0));
    }

    @Test
    public void activityResultShowsTheAdOnlyForItsRequestCodeWithOk() {
        ShadowLog.clear();
        hairy screen = App.launch().get();
        int requestCode = shadowOf(screen).getNextStartedActivityForResult().requestCode;
        AdManager.onActivityResult(requestCode + 1, Activity.RESULT_OK, null);
        AdManager.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowLog.getLogsForTag("AdMob").isEmpty());
        AdManager.onActivityResult(requestCode, Activity.RESULT_OK, null);
        assertEquals("show main-interstitial", ShadowLog.getLogsForTag("AdMob").get(0).msg);
    }

    @Test
    public void shouldShowAdCountsEveryCallAndHonoursStartIntervalAndTotal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder shown = new StringBuilder();
        for (int call = 1; call <= 8; call++) {
            // Start 2, interval 3, total 10: calls 1 and 2 are below the start, call 3 shows and
            // call 6 three later, so the result is "36".
            if (AdManager.shouldShowAd(activity, "k", 2L, 3L, 10L)) shown.append(call);
        }
        assertEquals("36", shown.toString());
        // The key "infoworld" plus k counts all 8 calls, the refused ones too.
        assertEquals(8, App.prefs().getLong("infoworldk", 0));
        assertFalse(AdManager.shouldShowAd(activity, "t", 0L, 1L, 0L));
    }

    @Test
    public void dailyShowAndClickCapsStopTheMainAd() {
        for (String counter : new String[] {"divisions", "designed"}) {
            // Today's main shows, then today's main clicks, are set to 3. The remove undoes the
            // first pass, so the second pass tests the click count alone.
            App.prefs().edit().remove(App.today("divisions", "main")).putLong(App.today(counter, "main"), 3).apply();
            hairy screen = App.launch().get();
            assertNull(shadowOf(screen).getNextStartedActivityForResult());
            assertEquals(0, App.prefs().getLong(App.today("divisions", "all"), 0));
        }
    }
}
