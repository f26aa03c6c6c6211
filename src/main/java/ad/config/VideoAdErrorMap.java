/*
 * Lookup table turning a VideoAdEvent into a switch branch number: Error gives 1, Closed gives 2.
 */
package ad.config;

import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent;

import kotlin.Metadata;

/**
 * Maps each VideoAdEvent ordinal to its branch index.
 */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class VideoAdErrorMap {
    // Sized from values(); every other constant keeps the default 0 and so reaches no numbered
    // case.
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent = new int[VideoAdEvent.values().length];

    static {
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Error.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Closed.ordinal()] = 2;
    }
}
