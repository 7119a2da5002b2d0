// Stand-in for the AppLovin ad SDK (not served here; its ad server can't be had): a banner is a solid placeholder box, and pause, resume and destroy do nothing.
package com.applovin.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AppLovinAdView extends View {
    public AppLovinAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFB0BEC5);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
