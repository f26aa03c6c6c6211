/*
 * Lookup table mapping AdvertiseType to switch branch numbers: VideoAd gives 1, InterstitialAd
 * gives 2.
 */
package app.advertise;

import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType;

import kotlin.Metadata;

/**
 * Maps each AdvertiseType ordinal to its branch index.
 */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class AdvertiseTypeMap {
    // Any other AdvertiseType reads the default 0 and matches no numbered case, so it needs a
    // default branch.
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$AdvertiseType = new int[AdvertiseType.values().length];

    static {
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$AdvertiseType[AdvertiseType.VideoAd.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$AdvertiseType[AdvertiseType.InterstitialAd.ordinal()] = 2;
    }
}
