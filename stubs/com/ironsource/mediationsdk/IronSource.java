package com.ironsource.mediationsdk;

import android.content.Context;

/**
 * Stand-in for the IronSource mediation SDK (not served by any registry). It has no advertiser id
 * to give, so callers fall back to their own device id; user id and network tracking are taken
 * and ignored.
 */
public class IronSource {
    public static String getAdvertiserId(Context context) {
        return "";
    }

    public static void setUserId(String id) {
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }
}
