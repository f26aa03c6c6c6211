/*
 * Two separate tables map BannerAdEvent constants to branch numbers for two different switches:
 * the first covers Display and Clicked, the second Loaded and Error, each numbered from 1.
 */
package ad.multibanner;

import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent;

import kotlin.Metadata;

/**
 * Maps each BannerAdEvent ordinal to its branch index, one table per switch.
 */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class BannerAdEventMap {
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent = new int[BannerAdEvent.values().length];
    // Assigned in the static block; numbering restarts at 1 here, so Loaded and Display share
    // value 1 yet belong to different switches.
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent$;

    static {
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent[BannerAdEvent.Display.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent[BannerAdEvent.Clicked.ordinal()] = 2;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent$ = new int[BannerAdEvent.values().length];
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent$[BannerAdEvent.Loaded.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent$[BannerAdEvent.Error.ordinal()] = 2;
    }
}
