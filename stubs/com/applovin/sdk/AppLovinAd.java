// Stand-in for the AppLovin ad SDK (not served here; its ad server can't be had):
// an ad is a plain object that the stand-in serves at once.
package com.applovin.sdk;

public class AppLovinAd {
}
