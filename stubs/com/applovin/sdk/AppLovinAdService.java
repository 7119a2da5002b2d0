// Stand-in for the AppLovin ad SDK (not served here; its ad server can't be had): every load is answered at once with a new ad.
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        listener.adReceived(new AppLovinAd());
    }
}
