/*
 * Lookup table mapping HttpRequestMethods to switch branch numbers: GET gives 1, POST gives 2.
 */
package app.bridge.http2;

import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods;

import kotlin.Metadata;

/**
 * Maps each HttpRequestMethods ordinal to its branch index.
 */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class HttpRequestMethodMap {
    // Methods other than GET and POST read 0 here, so a switch on this table treats them as
    // unmatched.
    public static final int[] $SwitchMap$com$evdetia$gameshell$sdk$define$http$HttpRequestMethods = new int[HttpRequestMethods.values().length];

    static {
        $SwitchMap$com$evdetia$gameshell$sdk$define$http$HttpRequestMethods[HttpRequestMethods.GET.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$sdk$define$http$HttpRequestMethods[HttpRequestMethods.POST.ordinal()] = 2;
    }
}
