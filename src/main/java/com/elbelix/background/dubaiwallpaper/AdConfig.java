/*
 * Holds a set of public, mutable settings fields with no methods or logic: an app id, a placement,
 * several long values and four locator key/value pairs that callers read and write directly.
 */
package com.elbelix.background.dubaiwallpaper;

public class AdConfig {

    public String appId;

    public long maxShows;
    public long interval;
    public long timeout;

    public String neal;
    public long fictional;
    public String ayog;

    public String notebook;

    public String placement;

    public String locator1Key;
    public String locator1Value;

    public String locator2Key;
    public String locator2Value;

    public String locator3Key;
    public String locator3Value;

    public String locator4Key;
    public String locator4Value;

    public long plantation;
    public long regard;
}
