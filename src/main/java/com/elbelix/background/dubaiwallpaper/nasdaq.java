package com.elbelix.background.dubaiwallpaper;

/**
 * Public holder pairing an AdConfig with a long; no behaviour.
 */
public class nasdaq {
    public AdConfig customised;
    public long testers;
}
