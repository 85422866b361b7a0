package com.elbelix.background.dubaiwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.sql.Date;

/** Starts the app as Android would and reads what it stored. */
final class App {
    private App() {}

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("nischith", Context.MODE_PRIVATE);
    }

    /** The key of today's counter for an ad key, as the app writes it. */
    static String today(String counter, String key) {
        return counter + new Date(System.currentTimeMillis()).toString().replace("-", "") + key;
    }

    /** The launcher activity that the manifest names, started with its lifecycle and idle. */
    static ActivityController<hairy> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<hairy> controller = Robolectric.buildActivity(hairy.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
