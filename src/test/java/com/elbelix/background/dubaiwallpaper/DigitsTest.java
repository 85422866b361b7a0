/*
 * Opens the loading page digits with the very intent that hairy started for a result. It checks
 * the page's text, its full-screen flag and the "abdullah" tag it stores. Once the delay has
 * passed, the page must answer RESULT_OK with a "loaded" extra; without a delay extra it never
 * finishes.
 */
package com.elbelix.background.dubaiwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 10: the loading page that AdManager starts before an ad. */
@RunWith(RobolectricTestRunner.class)
public class DigitsTest {

    @Test
    public void loadingPageShowsItsTextAndAnswersAfterTheDelay() {
        hairy screen = App.launch().get();
        // Reusing this intent hands the page the delay that hairy put in it, and 2000 ms of looper
        // time below is enough for it to run out.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        digits page = Robolectric.buildActivity(digits.class, request).setup().get();

        assertTrue(shadowOf(page.getWindow().getDecorView().getRootView()).innerText().contains("Loading ad"));
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("loading", App.prefs().getString("abdullah", ""));
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().hasExtra("loaded"));
    }

    @Test
    public void withoutADelayThePageStays() {
        // Only an unrelated extra is set, so there is no delay and an hour of looper time leaves
        // the page open.
        digits page = Robolectric.buildActivity(digits.class, new Intent().putExtra("beijing", "x")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse(page.isFinishing());
    }
}
