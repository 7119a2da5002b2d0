// Stand-in for the AppLovin ad SDK (not served here; its ad server can't be had): an interstitial shows as a plain dialog over the activity, a blank placeholder with the word "Ad".
package com.applovin.adview;

import android.app.AlertDialog;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {
    private final Context context;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void showAndRender(AppLovinAd ad) {
        new AlertDialog.Builder(context).setMessage("Ad").show();
    }
}
