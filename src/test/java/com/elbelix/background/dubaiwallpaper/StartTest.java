package com.elbelix.background.dubaiwallpaper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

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

        hairy screen = App.launch().get();

        assertEquals("Thanks for using the app.", ((TextView) screen.findViewById(R.id.loan)).getText().toString());
        assertEquals("Continue goes on to the app.", ((TextView) screen.findViewById(R.id.answer)).getText().toString());
        assertEquals("Close leaves it.", ((TextView) screen.findViewById(R.id.declares)).getText().toString());
        assertEquals("Rate us", ((Button) screen.findViewById(R.id.milap)).getText().toString());
        assertEquals("Continue", ((Button) screen.findViewById(R.id.blood)).getText().toString());
        assertEquals("Close", ((Button) screen.findViewById(R.id.parrot)).getText().toString());
    }
}
