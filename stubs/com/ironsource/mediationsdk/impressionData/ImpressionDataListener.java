package com.ironsource.mediationsdk.impressionData;

/** Stand-in for the IronSource SDK's impression listener: told of each ad shown. */
public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
