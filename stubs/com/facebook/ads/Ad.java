/*
 * Stand-in for the Facebook Audience Network SDK, not the real SDK: the type of an ad that a
 * listener is told about.
 */
package com.facebook.ads;

public interface Ad {
}
