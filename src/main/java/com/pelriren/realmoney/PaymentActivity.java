/*
 * Shows the payment layout with a back-arrow toolbar and keeps the banner ad in that layout in
 * step with the activity: paused when the activity pauses, resumed when it resumes, destroyed when
 * it is destroyed.
 */
package com.pelriren.realmoney;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.applovin.adview.AppLovinAdView;

public class PaymentActivity extends AppCompatActivity {

    private AppLovinAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        setupToolbar();
        adView = (AppLovinAdView) findViewById(R.id.ad_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad view may be null when the layout lacks ad_view, so each lifecycle call checks it
        // first.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Tapping the toolbar arrow runs the same back-press handling as the system button, and
     * returning true consumes the event.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
