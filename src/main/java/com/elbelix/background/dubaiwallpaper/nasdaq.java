package com.elbelix.background.dubaiwallpaper;

/**
 * Public holder pairing a brahmabrata with a long; no behaviour.
 */
public class nasdaq {
    public brahmabrata customised;
    public long testers;
}
