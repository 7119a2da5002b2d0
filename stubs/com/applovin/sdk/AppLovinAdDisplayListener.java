// Stand-in for the AppLovin ad SDK (not served here; its ad server can't be had): the SDK's display callback.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
