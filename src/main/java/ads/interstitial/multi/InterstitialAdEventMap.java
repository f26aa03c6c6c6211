/*
 * Lookup table mapping InterstitialAdEvent constants to switch branch numbers: Closed gives 1,
 * Error gives 2.
 */
package ads.interstitial.multi;

import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent;

import kotlin.Metadata;

/**
 * Maps each InterstitialAdEvent ordinal to its branch index.
 */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class InterstitialAdEventMap {
    // Entries for other constants stay 0, so a switch reading this table sends them to its default
    // path.
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent = new int[InterstitialAdEvent.values().length];

    static {
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent[InterstitialAdEvent.Closed.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent[InterstitialAdEvent.Error.ordinal()] = 2;
    }
}
