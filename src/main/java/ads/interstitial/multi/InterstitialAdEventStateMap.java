/*
 * Two tables map InterstitialAdEvent constants to branch numbers for two switches. The first
 * handles Requested, Loaded and Error as 1 to 3; the second handles Requested, Displayed, Clicked,
 * Closed and Error as 1 to 5. Error is 3 in one and 5 in the other, so a value only means
 * something for the switch that reads its own table.
 */
package ads.interstitial.multi;

import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent;

import kotlin.Metadata;

/**
 * Maps each InterstitialAdEvent ordinal to its branch index, one table per switch.
 */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class InterstitialAdEventStateMap {
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent = new int[InterstitialAdEvent.values().length];
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$;

    static {
        // Requested and Error are held in locals because both tables are indexed by them.
        InterstitialAdEvent requested = InterstitialAdEvent.Requested;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent[requested.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent[InterstitialAdEvent.Loaded.ordinal()] = 2;
        InterstitialAdEvent error = InterstitialAdEvent.Error;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent[error.ordinal()] = 3;
        // Loaded has no entry in this second table and reads 0, while it is 2 in the first.
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$ = new int[InterstitialAdEvent.values().length];
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$[requested.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$[InterstitialAdEvent.Displayed.ordinal()] = 2;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$[InterstitialAdEvent.Clicked.ordinal()] = 3;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$[InterstitialAdEvent.Closed.ordinal()] = 4;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$[error.ordinal()] = 5;
    }
}
