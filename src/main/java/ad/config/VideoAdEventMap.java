/*
 * Lookup table giving seven VideoAdEvent constants distinct switch branch numbers from 1 to 7, so
 * one switch can act on each step from request through display, click, close, reward and error.
 */
package ad.config;

import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent;

import kotlin.Metadata;

/**
 * Maps each VideoAdEvent ordinal to its branch index.
 */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class VideoAdEventMap {
    // Indexed by ordinal() at class load, so the numbers follow the enum as it exists at runtime
    // rather than its declaration order; unlisted constants read 0.
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent = new int[VideoAdEvent.values().length];

    static {
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Requested.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Loaded.ordinal()] = 2;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Displayed.ordinal()] = 3;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Clicked.ordinal()] = 4;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Closed.ordinal()] = 5;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Reward.ordinal()] = 6;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Error.ordinal()] = 7;
    }
}
