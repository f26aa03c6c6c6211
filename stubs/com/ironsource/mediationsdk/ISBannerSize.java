package com.ironsource.mediationsdk;

/** Stand-in for the IronSource SDK's banner sizes: the standard banner. */
public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
