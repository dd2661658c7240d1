// Stand-in for the ad SDK's native ad: one loaded ad with the texts a container shows.
package com.milavia.ad.sdk;

import adinfo.AdData;

public final class FunNativeAd {
    private final AdData ad;

    public FunNativeAd(AdData ad) {
        this.ad = ad;
    }

    public String getSid() {
        return ad.sid;
    }

    public String getTitle() {
        return "Ad " + ad.id;
    }

    public String getSource() {
        return ad.network;
    }
}
