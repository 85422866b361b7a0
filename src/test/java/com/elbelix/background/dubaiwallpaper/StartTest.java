/*
 * Checks that the manifest's launcher intent names hairy. With nothing stored beforehand, the
 * screen must show the texts shipped with the app on its prompt and its three buttons.
 */
package com.elbelix.background.dubaiwallpaper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher of the manifest opens hairy with its texts from the shipped settings. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensPromptScreenWithShippedTexts() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(hairy.class.getName(), launcher.getComponent().getClassName());

        // App.launch starts hairy through this same launcher intent and then runs the main looper
        // until idle.
        hairy screen = App.launch().get();

        assertEquals("Thanks for using the app.", HairyTest.text(screen, R.id.loan));
        assertEquals("Continue goes on to the app.", HairyTest.text(screen, R.id.answer));
        assertEquals("Close leaves it.", HairyTest.text(screen, R.id.declares));
        assertEquals("Rate us", HairyTest.text(screen, R.id.milap));
        assertEquals("Continue", HairyTest.text(screen, R.id.blood));
        assertEquals("Close", HairyTest.text(screen, R.id.parrot));
    }
}
