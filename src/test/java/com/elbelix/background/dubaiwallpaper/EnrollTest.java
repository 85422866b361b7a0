/*
 * Checks the list screen enroll, reached from hairy's install button: its texts, its Facebook ad,
 * opening listed apps in a store app or on the web, sharing the app's own web link, and its two
 * ways to close. A second test removes the stored settings and checks that the list still fills in
 * and loads no ad.
 */
package com.elbelix.background.dubaiwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 9: the list opened from the install button after an ad was shown today. */
@RunWith(RobolectricTestRunner.class)
public class EnrollTest {

    /**
     * The loading page request is taken first so that the next plain start is the list. Idling
     * afterwards lets the list's ad load arrive and show.
     */
    static enroll openFromLauncher() {
        hairy screen = App.launch().get();
        shadowOf(screen).getNextStartedActivityForResult();
        screen.findViewById(R.id.milap).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        enroll page = Robolectric.buildActivity(enroll.class, list).setup().get();
        App.idle();
        return page;
    }

    @Test
    public void listShowsItsTextsOpensPackagesSharesAndShowsItsAd() {
        ShadowLog.clear();
        // Only app2 resolves to a store app, so pioneer opens it there while newark falls back to
        // the web prefix.
        HairyTest.registerStoreApp("market://details?id=com.example.app2", "com.example.store");
        enroll page = openFromLauncher();

        assertEquals("More apps", HairyTest.text(page, R.id.holy));
        assertEquals("Example app 1", HairyTest.text(page, R.id.instinct));
        assertEquals("Example app 8", HairyTest.text(page, R.id.highs));
        assertEquals("Open in store", HairyTest.text(page, R.id.kennedy));
        assertEquals("show list-interstitial", ShadowLog.getLogsForTag("Facebook").get(0).msg);

        page.findViewById(R.id.newark).performClick();
        assertEquals("https://store.example.com/details?id=com.example.app1",
                shadowOf(page).getNextStartedActivity().getDataString());
        page.findViewById(R.id.pioneer).performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals("com.example.store", store.getComponent().getPackageName());
        assertEquals("market://details?id=com.example.app2", store.getDataString());

        shadowOf(page).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://store.example.com/details?id=" + HairyTest.PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.pamela).performClick();
        assertTrue(page.isFinishing());
        enroll other = openFromLauncher();
        // exits, called directly with a null view, closes the list just as the pamela button does.
        other.exits(null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void listOpensWithoutAnAdWhenNoAdSettingsAreStored() {
        ShadowLog.clear();
        App.launch();
        // Removed after launch, so the list is built with no stored settings at all.
        App.prefs().edit().remove("atlas").apply();
        enroll page = Robolectric.buildActivity(enroll.class).setup().get();
        App.idle();
        assertEquals("More apps", HairyTest.text(page, R.id.holy));
        assertTrue(ShadowLog.getLogsForTag("Facebook").isEmpty());
    }
}
