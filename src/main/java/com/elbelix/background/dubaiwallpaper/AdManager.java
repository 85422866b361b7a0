/*
 * Loads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads, picking the
 * network by comparing adType with names that init reads from the "nischith" preferences. All
 * state is static and shared, so init and then setAdType must run before any load. loadAdByKey
 * fills a primary slot that isAdReady checks and showAd shows; loadAd fills an Alt slot that is
 * shown as soon as it loads. Either path shows at once or first starts the digits activity, whose
 * OK result reaches showLoadedAd through onActivityResult, with fromCallback picking the slot.
 * Per-day counters live in the same preferences, and error toasts appear only when "yahoo" is
 * true.
 */
package com.elbelix.background.dubaiwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    // visits = requestcode

    private static String visitsDefault, typeFacebook = null, typeAdmob, typeUnity, adType;
    /**
     * appActivity is set by each load call and activity by showAd; isAdReady and showAd compare
     * their local class names so that an ad loaded on one screen class is not shown from another.
     */
    private static Activity appActivity, activity;
    /**
     * appContext comes from the load calls and is used for toasts and for the recordAndStart
     * intent; applicationContext is set by showAd.
     */
    private static Context appContext, applicationContext;
    /**
     * requestCode is parsed once in init and used both to start the digits activity and to match
     * its result; loadCount counts load calls, and isAdReady reports false while it is zero.
     */
    private static int requestCode, loadCount;
    /**
     * Reassigned by almost every method; listeners and showLoadedAd read whichever preferences
     * object was stored last, and every assignment opens the same "nischith" file.
     */
    private static SharedPreferences prefs;
    private static AdRequest adRequest;
    /**
     * Facebook primary slot (filled by loadAdByKey) and Alt slot (filled by loadAd); the two AdMob
     * fields below follow the same split.
     */
    private static InterstitialAd fbInterstitial, fbInterstitialAlt;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private static com.google.android.gms.ads.InterstitialAd admobInterstitialAlt;
    /**
     * Set false by showAd and true by recordAndStart so that showLoadedAd, which may run later
     * through onActivityResult, shows from the matching slot.
     */
    private static boolean fromCallback;
    /**
     * adKey and currentAdKeyLoaded are read by listener callbacks when they fire, not when the
     * listener is created, so a later load call changes which key a pending click or finish is
     * counted under.
     */
    public static String adKey, lastKeyName, unityGameId = "", unityPlacementAlt = "", currentAdKeyLoaded, unityGameIdAlt = "", unityPlacement = "", shownKeyName;
    /**
     * empty and dash are set only in init; the day-key code calls replace(dash, empty), which
     * throws NullPointerException if init has not run.
     */
    private static String empty;
    private static String contestValue;
    private static String dash;

    /**
     * Stores the value lower-cased, and the other methods compare it with the names from init
     * using equals, so those names must match its lower-case form; a null argument throws
     * NullPointerException.
     */
    public static void setAdType(String aType) {
        adType = aType.toLowerCase();
    }

    /**
     * The body runs only while typeFacebook is still null, so once the preferences have been read,
     * later calls do nothing.
     */
    public static void init(Activity context) {
        if (typeFacebook == null) {
            prefs = context.getSharedPreferences("nischith", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";

            contestValue = prefs.getString("contests", empty);
            visitsDefault = prefs.getString("pleasing", empty);
            typeFacebook = prefs.getString("abstracts", empty);
            typeAdmob = prefs.getString("denim", empty);
            typeUnity = prefs.getString("achintya", empty);
            // The "visits" value falls back to the "pleasing" value and must parse as an int;
            // otherwise NumberFormatException escapes, since init has no try block, and because
            // typeFacebook is already set, a retry skips the body.
            requestCode = Integer.parseInt(prefs.getString("visits", visitsDefault));
            dash = "-";
        }
    }

    /**
     * Reads today's "divisions" counter for keyName, which showAd and recordAndStart increment;
     * java.sql.Date prints yyyy-mm-dd, so stripping the dashes gives an eight-digit day stamp and
     * the count starts again at 0 each calendar day.
     */
    public static long getDivisionCount(Activity sender, String keyName) {
        Date strDate = new Date(System.currentTimeMillis());
        String key = "divisions" + strDate.toString().replace(dash, empty) + keyName;
        prefs = sender.getSharedPreferences("nischith", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Same day-keyed lookup as getDivisionCount, but for the "designed" counter that the click,
     * leave-app and Unity finish callbacks increment.
     */
    public static long getDesignedCount(Activity sender, String keyName) {
        Date strDate = new Date(System.currentTimeMillis());
        String key = "designed" + strDate.toString().replace(dash, empty) + keyName;
        prefs = sender.getSharedPreferences("nischith", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Counts this call; true past startAtCount on every intervalCount-th call while under the show limit
    public static Boolean shouldShowAd(Activity context, String key, Long startAtCount, Long intervalCount, Long shouldNotShowMoreThanCount) {
        // The call count under "infoworld" plus key is incremented and saved before the checks, so
        // every call counts whether or not it returns true.
        prefs = context.getSharedPreferences("nischith", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String countKey = "infoworld" + key;
        Long val = prefs.getLong(countKey, 0);
        val = val + 1;
        editor.putLong(countKey, val);
        editor.apply();
        prefs = context.getSharedPreferences("nischith", Context.MODE_PRIVATE);
        // The "technique" counter caps how often true can be returned; this method reads it but
        // does not increment it.
        Long adShown = prefs.getLong("technique" + key, 0);
        // Example: startAtCount 2 and intervalCount 3 give true on call 3 (0 % 3), false on calls
        // 4 and 5, and true on call 6, as long as adShown stays under the limit. The val >
        // startAtCount test is needed because a negative difference such as -3 also has remainder
        // 0; an intervalCount of 0 throws ArithmeticException, and a null Long argument throws
        // NullPointerException when unboxed.
        Long countSoFarFromStart = val - startAtCount - 1;

        if (val > startAtCount
                        && countSoFarFromStart % intervalCount == 0
                        && adShown < shouldNotShowMoreThanCount
                )
            return true;
        else return false;
    }

    /**
     * Loads into the Alt slot and shows it as soon as the network reports it loaded, without
     * waiting for showAd; visitsCount only matters in the AdMob branch, where it is passed to
     * recordAndStart.
     */
    public static void loadAd(final String adId, final Activity activity, final Long visitsCount, final String keyName) {
        prefs = activity.getSharedPreferences("nischith", Context.MODE_PRIVATE);
        try {
            appActivity = activity;
            appContext = activity;
            adKey = keyName;
            lastKeyName = keyName;
            // Incremented before the load starts, so a load that later fails still counts for
            // isAdReady's loadCount check.
            loadCount = loadCount + 1;
            if (adType.equals(typeAdmob)) {
                admobInterstitialAlt = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitialAlt.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialAlt.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        System.out.println(i + contestValue);
                        if (prefs.getBoolean("yahoo", false))
                            Toast.makeText(appContext, i + contestValue, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Counts the user leaving the app through the ad under today's "designed"
                        // key, once for adKey and once for the key name stored under "litigation";
                        // both puts share one editor, so a single apply writes them together.
                        SharedPreferences.Editor editor = prefs.edit();
                        Date strDate = new Date(System.currentTimeMillis());
                        String key = "designed" + strDate.toString().replace(dash, empty) + adKey;
                        Long val = prefs.getLong(key, 0);
                        val = val + 1;
                        editor.putLong(key, val);

                        key = "designed" + strDate.toString().replace(dash, empty) + prefs.getString("litigation", empty);
                        val = prefs.getLong(key, 0);
                        val = val + 1;

                        editor.putLong(key, val);
                        editor.apply();
                        prefs = appActivity.getSharedPreferences("nischith", Context.MODE_PRIVATE);
                    }


                    @Override
                    public void onAdLoaded() {
                        // The null check covers destroyAd clearing the Alt slot before loading
                        // finished; otherwise recordAndStart counts the show and either starts
                        // digits or calls showLoadedAd, which then uses the Alt slot because
                        // recordAndStart sets fromCallback.
                        if (admobInterstitialAlt != null)
                            recordAndStart(appActivity, visitsCount, keyName);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                admobInterstitialAlt.loadAd(adRequest);
            } else if (adType.equals(typeFacebook)) {
                fbInterstitialAlt = new InterstitialAd(activity, adId);
                fbInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("yahoo", false))
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shows directly instead of going through recordAndStart, so Facebook ads
                        // on this path add no "divisions" count and never pass through the digits
                        // activity.
                        if (fbInterstitialAlt != null)
                            fbInterstitialAlt.show();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        // Same double "designed" increment as the AdMob leave-app handler,
                        // triggered here by a click.
                        SharedPreferences.Editor editor = prefs.edit();
                        Date strDate = new Date(System.currentTimeMillis());
                        String key = "designed" + strDate.toString().replace(dash, empty) + adKey;
                        Long val = prefs.getLong(key, 0);
                        val = val + 1;
                        editor.putLong(key, val);

                        key = "designed" + strDate.toString().replace(dash, empty) + prefs.getString("litigation", empty);
                        val = prefs.getLong(key, 0);
                        val = val + 1;

                        editor.putLong(key, val);
                        editor.apply();
                        prefs = appActivity.getSharedPreferences("nischith", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });

                fbInterstitialAlt.loadAd();
            } else if (adType.equals(typeUnity)) {
                // The Unity ad id packs the game id and placement as "game#placement"; for example
                // "12345#video" splits into 12345 and video, while "a#b#c", or "a#" (split drops
                // the trailing empty part), fails the length check and only toasts the "gandhar"
                // message.
                String[] details = adId.split("#");
                unityGameIdAlt = "";
                unityPlacementAlt = "";
                if (details.length == 2) {
                    unityGameIdAlt = details[0];
                    unityPlacementAlt = details[1];
                    // initialize is called only when the placement is not ready yet; if it is
                    // already ready, it is shown at once.
                    if (!UnityAds.isReady(unityPlacementAlt)) {
                        UnityAds.initialize(appActivity, unityGameIdAlt, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String s) {
                                // The ready callback can report any placement, so only the one
                                // requested here is shown.
                                if (s.equals(unityPlacementAlt)) {
                                    UnityAds.show(appActivity, unityPlacementAlt);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add to the two "designed" counters;
                                // SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    Date strDate = new Date(System.currentTimeMillis());
                                    String key = "designed" + strDate.toString().replace(dash, empty) + adKey;
                                    Long val = prefs.getLong(key, 0);
                                    val = val + 1;
                                    editor.putLong(key, val);

                                    key = "designed" + strDate.toString().replace(dash, empty) + prefs.getString("litigation", empty);
                                    val = prefs.getLong(key, 0);
                                    val = val + 1;

                                    editor.putLong(key, val);
                                    editor.apply();
                                    prefs = appActivity.getSharedPreferences("nischith", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {


                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    Date strDate = new Date(System.currentTimeMillis());
                                    String key = "designed" + strDate.toString().replace(dash, empty) + adKey;
                                    Long val = prefs.getLong(key, 0);
                                    val = val + 1;
                                    editor.putLong(key, val);

                                    key = "designed" + strDate.toString().replace(dash, empty) + prefs.getString("litigation", empty);
                                    val = prefs.getLong(key, 0);
                                    val = val + 1;

                                    editor.putLong(key, val);
                                    editor.apply();
                                    prefs = appActivity.getSharedPreferences("nischith", Context.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);
                                if (prefs.getBoolean("yahoo", false))
                                    Toast.makeText(appContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("yahoo", false));
                    } else {
                        UnityAds.show(appActivity, unityPlacementAlt);
                    }
                } else if (prefs.getBoolean("yahoo", false))
                    Toast.makeText(appContext, prefs.getString("gandhar", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception from the network calls, including one from a null adType, lands here;
            // it is printed, and it is toasted only when "yahoo" is true.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("yahoo", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Preloads into the primary slot and does not show the ad; it waits until isAdReady reports it
     * loaded and showAd, or the digits result, triggers showLoadedAd.
     */
    public static void loadAdByKey(final String adId, final Activity activity, final String keyName) {

        prefs = activity.getSharedPreferences("nischith", Context.MODE_PRIVATE);
        try {
            appActivity = activity;
            appContext = activity;
            // Kept apart from adKey so that Alt loads through loadAd do not change which key the
            // primary slot's callbacks count under; lastKeyName is set by both methods.
            currentAdKeyLoaded = keyName;
            lastKeyName = keyName;
            loadCount = loadCount + 1;
            if (adType.equals(typeAdmob)) {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("dishen", i + contestValue);
                        if (prefs.getBoolean("yahoo", false))
                            Toast.makeText(appContext, i + contestValue, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        Date strDate = new Date(System.currentTimeMillis());
                        String key = "designed" + strDate.toString().replace(dash, empty) + currentAdKeyLoaded;
                        Long val = prefs.getLong(key, 0);
                        val = val + 1;
                        editor.putLong(key, val);

                        key = "designed" + strDate.toString().replace(dash, empty) + prefs.getString("litigation", empty);
                        val = prefs.getLong(key, 0);
                        val = val + 1;

                        editor.putLong(key, val);
                        editor.apply();
                        prefs = appActivity.getSharedPreferences("nischith", Context.MODE_PRIVATE);
                    }


                    // Left empty because a loaded primary ad is shown only on request; isAdReady
                    // polls isLoaded instead.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (adType.equals(typeFacebook)) {
                fbInterstitial = new InterstitialAd(activity, adId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("dishen", adError.getErrorMessage() + contestValue);
                        if (prefs.getBoolean("yahoo", false))
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        Date strDate = new Date(System.currentTimeMillis());
                        String key = "designed" + strDate.toString().replace(dash, empty) + currentAdKeyLoaded;
                        Long val = prefs.getLong(key, 0);
                        val = val + 1;
                        editor.putLong(key, val);

                        key = "designed" + strDate.toString().replace(dash, empty) + prefs.getString("litigation", empty);
                        val = prefs.getLong(key, 0);
                        val = val + 1;

                        editor.putLong(key, val);
                        editor.apply();
                        prefs = appActivity.getSharedPreferences("nischith", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });

                fbInterstitial.loadAd();
            } else if (adType.equals(typeUnity)) {

                // Same "game#placement" format as loadAd, but a malformed id leaves both fields
                // empty with no toast, so isAdReady then asks Unity about an empty placement.
                String[] details = adId.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (details.length == 2) {
                    unityGameId = details[0];
                    unityPlacement = details[1];
                    // Initializes only while the placement is not ready; the ready callback is
                    // empty, so readiness is checked later through isAdReady.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(appActivity, unityGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    Date strDate = new Date(System.currentTimeMillis());
                                    String key = "designed" + strDate.toString().replace(dash, empty) + currentAdKeyLoaded;
                                    Long val = prefs.getLong(key, 0);
                                    val = val + 1;
                                    editor.putLong(key, val);

                                    key = "designed" + strDate.toString().replace(dash, empty) + prefs.getString("litigation", empty);
                                    val = prefs.getLong(key, 0);
                                    val = val + 1;

                                    editor.putLong(key, val);
                                    editor.apply();
                                    prefs = appActivity.getSharedPreferences("nischith", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {


                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    Date strDate = new Date(System.currentTimeMillis());
                                    String key = "designed" + strDate.toString().replace(dash, empty) + currentAdKeyLoaded;
                                    Long val = prefs.getLong(key, 0);
                                    val = val + 1;
                                    editor.putLong(key, val);

                                    key = "designed" + strDate.toString().replace(dash, empty) + prefs.getString("litigation", empty);
                                    val = prefs.getLong(key, 0);
                                    val = val + 1;

                                    editor.putLong(key, val);
                                    editor.apply();
                                    prefs = appActivity.getSharedPreferences("nischith", Context.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);
                                if (prefs.getBoolean("yahoo", false))
                                    Toast.makeText(appContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("yahoo", false));
                    }
                }
            } else {
                // Reached when adType matches none of the three names from init.
                if (prefs.getBoolean("yahoo", false))
                    Toast.makeText(appContext, appContext.getSharedPreferences("nischith", Context.MODE_PRIVATE).getString("gandhar", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("dishen", e.getMessage() + contestValue);
            if (prefs.getBoolean("yahoo", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports whether the primary slot can be shown from sender: false if nothing has been loaded,
     * if sender is a different activity class from the one that loaded, or if the network says the
     * ad is not loaded; exceptions also give false.
     */
    public static boolean isAdReady(Activity sender) {
        if (appActivity == null) return false;
        if (sender == null) return false;
        prefs = sender.getSharedPreferences("nischith", Context.MODE_PRIVATE);
        // getLocalClassName ties readiness to the screen class that made the last load call, not
        // to one instance, so a recreated activity of that class still matches.
        if (!appActivity.getLocalClassName().equals(sender.getLocalClassName())) return false;

        try {
            // loadCount counts calls to both load methods, so a single loadAd call passes this
            // check even though only the primary slots are examined below.
            if (loadCount == 0)
                return false;
            if (adType.equals(typeAdmob)) {
                if (admobInterstitial == null) return false;
                return admobInterstitial.isLoaded();
            } else if (adType.equals(typeFacebook)) {
                if (fbInterstitial == null) return false;
                return fbInterstitial.isAdLoaded();
            } else if (adType.equals(typeUnity)) {
                // Clears the Alt Unity fields as a side effect; only the primary unityPlacement is checked.
                unityGameIdAlt = "";
                unityPlacementAlt = "";
                return (UnityAds.isReady(unityPlacement));
            } else {
                if (prefs.getBoolean("yahoo", false))
                    Toast.makeText(appContext, prefs.getString("gandhar", empty), Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception e) {

            Log.e("dishen", e.getMessage() + contestValue);
            if (prefs.getBoolean("yahoo", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Shows the primary slot: counts a "divisions" entry for keyName and for the "litigation" key,
     * then either shows at once when visitsCount is 0 or starts the digits activity first.
     */
    public static void showAd(final Activity sender, long visitsCount, String keyName) {
        prefs = sender.getSharedPreferences("nischith", Context.MODE_PRIVATE);
        // Set before anything else so that showLoadedAd picks the primary slot even when this call
        // returns early.
        fromCallback = false;
        try {
            activity = sender;
            applicationContext = sender.getApplicationContext();
            // appActivity must already be set by a load call; if it is null, the
            // NullPointerException is caught below and only logged or toasted.
            if (!appActivity.getLocalClassName().equals(activity.getLocalClassName())) {
                if (prefs.getBoolean("yahoo", false))
                    Toast.makeText(applicationContext, prefs.getString("malignant", empty), Toast.LENGTH_LONG).show();
                return;
            }
            shownKeyName = keyName;
            SharedPreferences.Editor editor = prefs.edit();
            Date strDate = new Date(System.currentTimeMillis());
            // Counted before the ad is actually shown, so the day's count includes shows that
            // later fail or that stop at the digits screen without an OK result.
            String key = "divisions" + strDate.toString().replace(dash, empty) + keyName;
            Long val = prefs.getLong(key, 0);
            val = val + 1;
            editor.putLong(key, val);

            key = "divisions" + strDate.toString().replace(dash, empty) + prefs.getString("litigation", empty);
            val = prefs.getLong(key, 0);
            val = val + 1;

            editor.putLong(key, val);
            editor.apply();
            prefs = activity.getSharedPreferences("nischith", Context.MODE_PRIVATE);
            // A nonzero visitsCount is passed to digits as "knowledge" along with the "beijing"
            // string; the ad appears only if the host activity forwards a RESULT_OK result to
            // onActivityResult with the same requestCode.
            if (visitsCount != 0) {
                Intent intent;
                intent = new Intent(applicationContext, digits.class);
                intent.putExtra("knowledge", visitsCount);
                intent.putExtra("beijing", prefs.getString("beijing", empty));
                activity.startActivityForResult(intent, requestCode);

            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("dishen", e.getMessage() + contestValue);
            if (prefs.getBoolean("yahoo", false))
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Alt-slot counterpart of showAd, called from the AdMob load callback: it sets fromCallback so
     * that showLoadedAd uses the Alt ad, counts "divisions" the same way and skips showAd's
     * activity-class check.
     */
    public static void recordAndStart(final Activity sender, long visitsCount, String keyName) {
        prefs = sender.getSharedPreferences("nischith", Context.MODE_PRIVATE);
        fromCallback = true;
        try {
            shownKeyName = keyName;
            SharedPreferences.Editor editor = prefs.edit();
            Date strDate = new Date(System.currentTimeMillis());
            String key = "divisions" + strDate.toString().replace(dash, empty) + keyName;
            Long val = prefs.getLong(key, 0);
            val = val + 1;
            editor.putLong(key, val);

            key = "divisions" + strDate.toString().replace(dash, empty) + prefs.getString("litigation", empty);
            val = prefs.getLong(key, 0);
            val = val + 1;

            editor.putLong(key, val);
            editor.apply();
            prefs = sender.getSharedPreferences("nischith", Context.MODE_PRIVATE);


            if (visitsCount != 0) {
                // Copies the "sketches" string into "abdullah" before starting digits;
                // showLoadedAd later overwrites "abdullah" with the "exported" string just before
                // showing.
                String theme = prefs.getString("sketches", empty);
                prefs.edit().putString("abdullah", theme).apply();
                Intent intent = new Intent(appContext, digits.class);
                intent.putExtra("knowledge", visitsCount);
                intent.putExtra("beijing", prefs.getString("beijing", empty));
                // Uses appActivity and appContext from the last load call rather than sender, so
                // the result returns to the activity that loaded the ad.
                appActivity.startActivityForResult(intent, requestCode);

            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("yahoo", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases slots for the current network only: the AdMob fields are set to null, the Facebook
     * ads are destroyed but their fields are kept, and Unity needs nothing; a null adType skips
     * everything.
     */
    public static void destroyAd(Activity activity) {
        try {
            if (adType != null) {
                if (adType.equals(typeAdmob)) {
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                    if (admobInterstitialAlt != null) {
                        admobInterstitialAlt = null;
                    }
                } else if (adType.equals(typeFacebook)) {
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                    if (fbInterstitialAlt != null) {
                        fbInterstitialAlt.destroy();
                    }
                } else if (adType.equals(typeUnity)) {

                } else {
                    if (prefs.getBoolean("yahoo", false))
                        Toast.makeText(activity, prefs.getString("gandhar", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("dishen", e.getMessage());
            if (prefs.getBoolean("yahoo", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The host activity must forward its result here; the parameter shadows the field, hence the
     * AdManager.requestCode qualifier, and any result other than RESULT_OK leaves the loaded ad
     * unshown.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AdManager.requestCode && resultCode == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Shows from the slot that fromCallback selects, writing the "exported" string into "abdullah"
     * first; it relies on the static prefs, adType and appActivity as last assigned, so showAd or
     * recordAndStart must run before it.
     */
    static void showLoadedAd() {
        try {
            String theme = prefs.getString("exported", empty);
            if (adType.equals(typeAdmob)) {
                if (fromCallback) {
                    if (admobInterstitialAlt != null) {

                        prefs.edit().putString("abdullah", theme).apply();
                        admobInterstitialAlt.show();
                    }
                } else {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("abdullah", theme).apply();
                        admobInterstitial.show();
                    }
                }
            } else if (adType.equals(typeFacebook)) {
                if (fromCallback) {
                    if (fbInterstitialAlt != null) {

                        prefs.edit().putString("abdullah", theme).apply();
                        fbInterstitialAlt.show();
                    }
                } else {
                    if (fbInterstitial != null) {

                        prefs.edit().putString("abdullah", theme).apply();
                        fbInterstitial.show();
                    }
                }
            } else if (adType.equals(typeUnity)) {
                // Unity is shown without a readiness check, and an empty placement left by a
                // malformed id is passed on unchanged.
                if (fromCallback) {

                    prefs.edit().putString("abdullah", theme).apply();
                    UnityAds.show(appActivity, unityPlacementAlt);
                } else {
                    prefs.edit().putString("abdullah", theme).apply();
                    UnityAds.show(appActivity, unityPlacement);
                }
            } else {
                if (prefs.getBoolean("yahoo", false))
                    Toast.makeText(appContext, prefs.getString("gandhar", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("dishen", e.getMessage());
            if (prefs.getBoolean("yahoo", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
