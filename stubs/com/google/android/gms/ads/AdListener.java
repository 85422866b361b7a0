/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), not the real SDK: only the members that this app
 * calls. Every callback does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdLeftApplication() {}
    public void onAdLoaded() {}
    public void onAdOpened() {}
    public void onAdClosed() {}
}
