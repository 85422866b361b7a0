/*
 * Runs the launcher screen hairy through its jobs: the prompt when no main ad is due, and the main
 * and exit ads that go through the loading page digits. It also covers the install button that
 * opens a store page or the list enroll, the continue and close buttons, and what a return to the
 * screen does according to the stored "abdullah" tag. The helpers fix the settings, make a store
 * app resolvable, and play back the loading page's answer the way Android delivers an activity
 * result. EnrollTest reuses several of them.
 */
package com.elbelix.background.dubaiwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Jobs 2 to 8 on the launcher screen, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HairyTest {
    static final String PACKAGE = "com.elbelix.background.dubaiwallpaper";
    /** A main record that is never due: no show allowed today. */
    static final String NO_MAIN_AD = "{\"locator3Key\":\"0,0,2,0,1,100,admob,main-interstitial\","
            + "\"locator3Value\":\"3,2000,2,0,1,100,admob,exit-interstitial\",\"neal\":\"rate\",\"fictional\":0,\"ayog\":\"never\"}";

    /**
     * Swaps the "never" value of ayog for the given one, keeping both records of NO_MAIN_AD.
     */
    static String atlas(String ayog) {
        return NO_MAIN_AD.replace("\"never\"", "\"" + ayog + "\"");
    }

    /**
     * Registers an activity of storePackage for a VIEW of exactly this uri, so the app finds a
     * store app for it. A uri not registered here still resolves to nothing, which sends the app
     * to the web prefix.
     */
    static void registerStoreApp(String uri, String storePackage) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = storePackage + ".Details";
        info.activityInfo.packageName = storePackage;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = storePackage;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Returns the loading page's answer to the screen that waits for it, then brings that screen back. */
    static void returnFromLoadingPage(ActivityController<hairy> controller) {
        hairy screen = controller.get();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(digits.class.getName(), request.getComponent().getClassName());
        ActivityController<digits> page = Robolectric.buildActivity(digits.class, request).setup();
        // Waits exactly the delay that hairy put in the "knowledge" extra, after which the page
        // must have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(request.getLongExtra("knowledge", 0)));
        assertTrue(page.get().isFinishing());
        // Pausing before the result and resuming after it follows Android's order: the result
        // reaches hairy while paused, and its resume code runs afterwards.
        controller.pause();
        shadowOf(screen).receiveResult(request, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        controller.resume();
    }

    @Test
    public void promptShowsWhenNoAdIsDueAndUsageCentresTheInstallButton() {
        // With NO_MAIN_AD the launch shows the prompt instead of starting the loading page.
        App.prefs().edit().putString("atlas", NO_MAIN_AD).putLong("scalable", 1).apply();
        hairy screen = App.launch().get();

        assertEquals("Enjoying the app? Please rate it.", text(screen, R.id.loan));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lied).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.blood).getVisibility());
        // The install button is centred instead of aligned right; a rule of 0 means the rule is
        // not set.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.milap).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, App.prefs().getLong("zhang", 0));
    }

    @Test
    public void mainAdLoadsCountsAndShowsAfterTheLoadingPage() {
        ShadowLog.clear();
        ActivityController<hairy> controller = App.launch();

        // Counted when the loading page starts, before any show; the show itself waits for the
        // page's answer.
        assertEquals(1, App.prefs().getLong(App.today("divisions", "main"), 0));
        assertEquals(1, App.prefs().getLong(App.today("divisions", "all"), 0));
        returnFromLoadingPage(controller);
        assertEquals("show main-interstitial", ShadowLog.getLogsForTag("AdMob").get(0).msg);
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void installFirstOpensOwnStorePageInTheStoreAppOrOnTheWeb() {
        App.prefs().edit().putString("atlas", NO_MAIN_AD).apply();
        registerStoreApp("market://details?id=" + PACKAGE, "com.example.store");
        hairy screen = App.launch().get();

        // The first install press, with scsi still 0, opens the store app registered above and
        // sets scsi to 1.
        screen.findViewById(R.id.milap).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.store", store.getComponent().getPackageName());
        assertEquals("market://details?id=" + PACKAGE, store.getDataString());
        assertEquals(1, App.prefs().getLong("scsi", 0));

        // Without the store app the same page opens through the web prefix.
        screen.openPackage(screen, "com.example.app1");
        assertEquals("https://store.example.com/details?id=com.example.app1",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void installLaterOpensTheListUnlessAyogAsksForTheStore() {
        // With scsi already 1 and the shipped settings, the press opens the list instead of a
        // store.
        App.prefs().edit().putLong("scsi", 1).apply();
        hairy screen = App.launch().get();
        screen.findViewById(R.id.milap).performClick();
        assertEquals(enroll.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        for (String ayog : new String[] {"ALWAYS", "even"}) {
            // Clearing abdullah first shows that this press is the one that writes "store"; both
            // the capitalised ALWAYS and even lead to the developer page in a new task.
            App.prefs().edit().putString("atlas", atlas(ayog)).putString("abdullah", "").apply();
            screen = App.launch().get();
            screen.findViewById(R.id.milap).performClick();
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertEquals("https://store.example.com/developer?id=example", store.getDataString());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags());
            assertEquals("store", App.prefs().getString("abdullah", ""));
        }

        // "even" opens the store only while the usage counters add up to an even number.
        App.prefs().edit().putLong("slopes", 1).apply();
        screen = App.launch().get();
        screen.findViewById(R.id.milap).performClick();
        assertEquals(enroll.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proceedShowsTheExitAdThroughTheLoadingPageThenCloses() {
        ShadowLog.clear();
        ActivityController<hairy> controller = App.launch();
        hairy screen = controller.get();
        // Takes the main ad's request so that the next result request is the exit ad's.
        shadowOf(screen).getNextStartedActivityForResult();

        // Continue counts today's exit show, goes through the loading page, shows the exit ad and
        // finishes.
        screen.findViewById(R.id.blood).performClick();
        assertEquals(1, App.prefs().getLong(App.today("divisions", "exit"), 0));
        returnFromLoadingPage(controller);
        assertEquals("show exit-interstitial", ShadowLog.getLogsForTag("AdMob").get(0).msg);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void proceedClosesWhenTheLimitsForbidAnAd() {
        // With scsi at 1 no exit show is counted and continue finishes at once.
        App.prefs().edit().putLong("scsi", 1).apply();
        hairy screen = App.launch().get();
        screen.findViewById(R.id.blood).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, App.prefs().getLong(App.today("divisions", "exit"), 0));
    }

    @Test
    public void closeButtonClosesTheScreen() {
        hairy screen = App.launch().get();
        screen.findViewById(R.id.parrot).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returningStaysOrClosesByTheLastTagAndReloadsTheExitAd() {
        // Each case gives the stored "abdullah" tag, the key of the last shown ad, and whether a
        // return keeps or closes the screen. Only a shown exit ad, the list or the store closes
        // it.
        String[][] cases = {{"loading", "main", "stay"}, {"prompt", "main", "stay"}, {"shown", "main", "stay"},
                {"shown", "exit", "close"}, {"list", "main", "close"}, {"store", "main", "close"}};
        for (String[] c : cases) {
            ActivityController<hairy> controller = App.launch();
            // Drops the ad loaded at launch, so a loaded AdMob interstitial after the resume can
            // only come from the return.
            AdManager.destroyAd(controller.get());
            AdManager.shownKeyName = c[1];
            App.prefs().edit().putString("abdullah", c[0]).apply();
            // A pause and resume stands for coming back from another screen, and idling lets a
            // reload arrive.
            controller.pause().resume();
            App.idle();
            // The case's tag is the failure message. Every case also resets the tag to "prompt",
            // and only a screen that stays reloads the ad.
            assertEquals(c[0], c[2].equals("close"), controller.get().isFinishing());
            assertEquals("prompt", App.prefs().getString("abdullah", ""));
            assertEquals(c[0], c[2].equals("stay"), AdManager.admobInterstitial != null && AdManager.admobInterstitial.isLoaded());
        }
    }
}
