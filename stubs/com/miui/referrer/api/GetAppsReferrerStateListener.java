package com.miui.referrer.api;

/**
 * Stand-in for the GetApps install-referrer listener type (not served by any registry) that the
 * served AppsFlyer SDK names. The JVM needs the type to load AppsFlyer's referrer code; without
 * the GetApps client itself AppsFlyer skips that referrer.
 */
public interface GetAppsReferrerStateListener {
}
