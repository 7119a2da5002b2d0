// Stand-in for the AppLovin ad SDK (not served here; its ad server can't be had): the SDK's load callback.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
