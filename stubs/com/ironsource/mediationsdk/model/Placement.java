package com.ironsource.mediationsdk.model;

/** Stand-in for the IronSource SDK's placement: the name an ad was shown under. */
public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }

    @Override
    public String toString() {
        return placementName;
    }
}
