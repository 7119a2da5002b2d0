/*
 * Runs the main coin-earning screen. It keeps a coin balance and daily video counters in one
 * SharedPreferences file, and shows AppLovin rewarded videos and interstitials. A fully watched
 * rewarded video pays 10 coins, and a daily bonus pays 10 more. The rewarded flow goes
 * loadIncentivizedAd, then a click on showIncentivizedAd, then the playback listener awarding
 * coins while recordVideoWatched counts the video, then adHidden preloading the next one. onResume
 * first runs checkDailyReset, which charges for absence and zeroes the counters on a new calendar
 * day. onCreate binds the views and prefs that the helpers read.
 */
package com.pelriren.realmoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Calendar;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * The name views are filled once in onCreate from the stored Username; tvCoins is rewritten by
     * refreshCoins after each balance change.
     */
    private TextView tvCoins, userHeaderName, userName, userFirstChar;
    private RelativeLayout rlDailyBonusContainer, rlPelriRenContainerAdmob, rlPelriRenContainerAppLovin;
    private TextView tvAdmobVideoAdState, tvAppLovinVideoAdState;
    private Button btnRedeemCoins;
    /**
     * One editor is shared by all writes, and each commit persists every pending put made through
     * it, including puts that were not committed where they were made.
     */
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * This stays null until loadIncentivizedAd passes its daily-limit check; showIncentivizedAd
     * and checkDailyReset test for null before using it.
     */
    private AppLovinIncentivizedInterstitial myIncent;
    private AppLovinAdView ad_view;

    /**
     * A single interstitial dialog is created in onCreate and reused for every interstitial the
     * click handlers load.
     */
    private AppLovinInterstitialAdDialog myDialog;


    /**
     * Missing keys read as 0, so every counter starts at zero on a fresh install.
     */
    private int getIntPref(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * Stamps LastUsed with the current time, then raises both the all-videos counter and the
     * counter for the given key, each with its own commit. Example: counters at 2 and 2 become 3
     * and 3, and refreshLimitLabel then shows Limit Over. The LastUsed stamp is what the daily
     * bonus check reads as activity today.
     */
    private void recordVideoWatched(String key) {
        prefsEditor.putLong("LastUsed", System.currentTimeMillis()).commit();
        int videosWatched = getIntPref("NoOfVideosWatched");
        prefsEditor.putInt("NoOfVideosWatched", videosWatched + 1).commit();

        int noOfVideosWatched = prefs.getInt(key, 0);

        prefsEditor.putInt(key, noOfVideosWatched + 1).commit();
        refreshLimitLabel();
    }

    private void refreshLimitLabel() {
        int videosWatchedAppLovin = getIntPref("NoOfVideosWatchedStartApp");
        // Only the exact value 3 changes the label; below it, the label keeps whatever the ad
        // listeners last wrote.
        if (videosWatchedAppLovin == 3) {
            tvAppLovinVideoAdState.setText("Limit Over");
        }
    }

    private void refreshCoins() {
        float coins = prefs.getFloat("coins", 0);
        tvCoins.setText(String.valueOf(coins));
    }

    /**
     * Adds 10 to the stored float balance but does not update tvCoins, so callers follow it with
     * refreshCoins.
     */
    private void awardCoins() {
        Toast.makeText(this, "You earned 10.0 coins.", Toast.LENGTH_SHORT).show();
        float currentCoins = prefs.getFloat("coins", 0);
        prefsEditor.putFloat("coins", currentCoins + 10).commit();
    }

    // Deducts 10 coins per day of absence and resets the daily video counters on a new day.
    private void checkDailyReset() {
        long lastUsed = prefs.getLong("LastUsed", 0);
        // A LastUsed of 0 means nothing has been recorded yet, so there is nothing to charge or
        // reset.
        if (lastUsed != 0) {
            long timePassed = System.currentTimeMillis() - lastUsed;
            // Whole days come from integer division by 86,400,000 ms, so 47 hours gives 1.
            int days = (int) (timePassed / (1000 * 60 * 60 * 24));
            // Only absences of two or more whole days cost coins. Example: 3 days with 25 coins
            // gives 25 - 30 = -5, which is clamped to 0. LastUsed then moves forward by exactly 3
            // days, so the same absence is not charged again on the next resume.
            if (days > 1) {
                float coins = prefs.getFloat("coins", 0);
                coins = coins - (10L * days);
                if (coins < 0) {
                    coins = 0;
                }
                prefsEditor.putFloat("coins", coins).putLong("LastUsed", lastUsed + days * (1000L * 60 * 60 * 24)).commit();
                refreshCoins();
            }
            // This uses the local lastUsed read before the advance above, so the reset follows the
            // calendar day of the original timestamp.
            if (isDifferentDay(lastUsed)) {
                prefsEditor.putInt("NoOfVideosWatched", 0).commit();
                prefsEditor.putInt("NoOfVideosWatchedAdMob", 0).commit();
                prefsEditor.putInt("NoOfVideosWatchedStartApp", 0).commit();
                // A new load starts only when no instance exists; an existing instance keeps
                // preloading through adHidden.
                if (myIncent == null) {
                    loadIncentivizedAd();
                }
            }
        }

    }

    private void openInfoScreen() {
        Intent intent = new Intent(this, InfoActivity.class);
        startActivity(intent);
    }

    /**
     * A new rewarded ad is created and preloaded only while both the all-videos counter and the
     * per-network counter are below 3; otherwise myIncent keeps its previous value, which may be
     * null.
     */
    private void loadIncentivizedAd() {
        tvAppLovinVideoAdState.setText("Loading Video");
        int videosWatched = getIntPref("NoOfVideosWatched");
        int videosWatchedAppLovin = getIntPref("NoOfVideosWatchedStartApp");
        if (videosWatched < 3 && videosWatchedAppLovin < 3) {
            myIncent = AppLovinIncentivizedInterstitial.create(this);
            myIncent.preload(loadListener);
        }
    }

    private void showIncentivizedAd() {
        // Falls back to a toast and the label when there is no instance or its preload has not
        // finished.
        if (myIncent != null && myIncent.isAdReadyToDisplay()) {
            myIncent.show(MainActivity.this, rewardListener, videoPlaybackListener, displayListener);
        } else {
            Toast.makeText(MainActivity.this, "No ad is currently available", Toast.LENGTH_LONG).show();
            tvAppLovinVideoAdState.setText("No ad is currently available");
        }
    }

    /**
     * Preload results reach the user only through the label and a toast; readiness is checked
     * again in showIncentivizedAd.
     */
    AppLovinAdLoadListener loadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            tvAppLovinVideoAdState.setText("Watch Now");
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            tvAppLovinVideoAdState.setText("Failed To Receive Ad");
            Toast.makeText(MainActivity.this, "Failed To Receive Ad", Toast.LENGTH_LONG).show();
        }
    };

    AppLovinAdVideoPlaybackListener videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {

        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean fullyWatched) {
            // Coins are paid here on fully watched playback, not in userRewardVerified; a partial
            // view pays nothing and leaves the counters unchanged.
            if (fullyWatched) {
                awardCoins();
                recordVideoWatched("NoOfVideosWatchedStartApp");
                refreshCoins();
            }
        }
    };

    AppLovinAdRewardListener rewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {

        }

        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
            tvAppLovinVideoAdState.setText("User Over Quota");
            Toast.makeText(MainActivity.this, "User Over Quota", Toast.LENGTH_LONG).show();
        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
            tvAppLovinVideoAdState.setText("User Reward Rejected");
            Toast.makeText(MainActivity.this, "User Reward Rejected", Toast.LENGTH_LONG).show();
        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
            tvAppLovinVideoAdState.setText("Validation Request Failed");
            Toast.makeText(MainActivity.this, "Validation Request Failed", Toast.LENGTH_LONG).show();
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
            tvAppLovinVideoAdState.setText("User Declined To View Ad");
            Toast.makeText(MainActivity.this, "User Declined To View Ad", Toast.LENGTH_LONG).show();
        }

    };

    AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {

        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            // Preloads the next rewarded video on the same instance once the current one closes.
            // myIncent is non-null here because show is reached only through the null check in
            // showIncentivizedAd.
            myIncent.preload(loadListener);
        }
    };


    /**
     * Compares calendar day-of-year and year in the default time zone, not a 24-hour span. A
     * timestamp of 0 falls in 1970, so an unset key always counts as a different day.
     */
    public boolean isDifferentDay(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar prevTS = Calendar.getInstance();
        prevTS.setTimeInMillis(timestamp);
        return (now.get(Calendar.DAY_OF_YEAR) != prevTS.get(Calendar.DAY_OF_YEAR)
                || now.get(Calendar.YEAR) != prevTS.get(Calendar.YEAR));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_info_or_help) {
            openInfoScreen();
        } else if (id == R.id.nav_rate) {
            AppActions.rateApp(this);
        } else if (id == R.id.nav_share) {
            AppActions.shareApp(this);
        } else if (id == R.id.nav_feedback) {
            AppActions.sendFeedback(this);
        } else if (id == R.id.nav_privacy_policy) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy/privacy-watch-earn.html"));
            startActivity(intent);
        }

        // The drawer closes after any item, including ids matched by none of the branches above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public int getVideosWatchedToday() {
        return prefs.getInt("NoOfVideosWatched", 0);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The SDK is initialised before the interstitial dialog is created from its instance.
        AppLovinSdk.initializeSdk(this);

        myDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this );

        // The preferences file is named after the app name string; it must be opened before
        // refreshCoins below reads the balance.
        prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvCoins = (TextView) findViewById(R.id.tvCoins);
        refreshCoins();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle drives the drawer icon in the toolbar; syncState matches the icon to the
        // drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View hView = navigationView.getHeaderView(0);
        userHeaderName = (TextView) hView.findViewById(R.id.textView);
        userHeaderName.setText("" + prefs.getString("Username", ""));

        rlDailyBonusContainer = (RelativeLayout) findViewById(R.id.rlDailyBonusContainer);
        rlPelriRenContainerAdmob = (RelativeLayout) findViewById(R.id.rlPelriRenContainerAdmob);
        rlPelriRenContainerAppLovin = (RelativeLayout) findViewById(R.id.rlPelriRenContainerAppLovin);
        tvAdmobVideoAdState = (TextView) findViewById(R.id.tvAdmobVideoAdState);
        // This view must be bound before refreshLimitLabel and loadIncentivizedAd run at the end
        // of onCreate, because both write to it.
        tvAppLovinVideoAdState = (TextView) findViewById(R.id.tvAppLovinVideoAdState);
        tvAppLovinVideoAdState.setText("Loading Video");

        btnRedeemCoins = (Button) findViewById(R.id.btnRedeemCoins);

        userName = (TextView) findViewById(R.id.tvUserName);
        userFirstChar = (TextView) findViewById(R.id.tvUserFirstCharacter);

        userName.setText("" + prefs.getString("Username", ""));
        // Needs a non-empty stored Username: with the empty default, charAt(0) throws
        // StringIndexOutOfBoundsException.
        userFirstChar.setText("" + prefs.getString("Username", "").charAt(0));

        btnRedeemCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PaymentActivity.class);
                startActivity(intent);
            }
        });
        rlDailyBonusContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bonus needs at least 3 videos today, a LastUsed stamp from today, and no
                // DAILY_BONUS_EARNED stamp from today. An unset bonus stamp of 0 counts as a
                // different day, so the first qualifying tap pays.
                if (getVideosWatchedToday() >= 3) {
                    if(!isDifferentDay(prefs.getLong("LastUsed", 0))
                            && isDifferentDay(prefs.getLong("DAILY_BONUS_EARNED", 0))){
                        // Not committed here; awardCoins commits through the same editor, which
                        // also persists this stamp along with the new balance.
                        prefsEditor.putLong("DAILY_BONUS_EARNED", System.currentTimeMillis());
                        awardCoins();
                        refreshCoins();
                    }
                    else{
                        Toast.makeText(MainActivity.this, "You already earn today's bonus points, please come tomorrow and try again. Thanks!", Toast.LENGTH_LONG).show();

                        if ( !isFinishing() ) {

                            // When the bonus is refused, an interstitial is loaded and shown
                            // instead, as in the branch below.
                            AppLovinSdk.getInstance( MainActivity.this.getApplicationContext() ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL,
                                    new AppLovinAdLoadListener() {
                                        @Override
                                        public void adReceived(final AppLovinAd ad) {

                                            // The dialog is shown from the UI thread, and
                                            // isFinishing is checked again because the activity
                                            // may have finished while the ad loaded.
                                            runOnUiThread(new Runnable() {
                                                public void run() {

                                                    if ( !isFinishing() )
                                                    {

                                                        Log.d( TAG, "======adReceived====" );
                                                        myDialog.showAndRender( ad );
                                                    }
                                                }
                                            } );
                                        }

                                        @Override
                                        public void failedToReceiveAd(final int errorCode) {

                                            Log.d( TAG, "======failedToReceiveAd====" + errorCode );
                                        }
                                    } );

                        }
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Please watch 3 videos daily to earn bonus points daily", Toast.LENGTH_LONG).show();

                    AppLovinSdk.getInstance( MainActivity.this.getApplicationContext() ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL,
                            new AppLovinAdLoadListener() {
                                @Override
                                public void adReceived(final AppLovinAd ad) {

                                    runOnUiThread(new Runnable() {
                                        public void run() {

                                            if ( !isFinishing() )
                                            {

                                                Log.d( TAG, "======adReceived====" );
                                                myDialog.showAndRender( ad );
                                            }
                                        }
                                    } );
                                }

                                @Override
                                public void failedToReceiveAd(final int errorCode) {

                                    Log.d( TAG, "======failedToReceiveAd====" + errorCode );
                                }
                            } );

                }
            }
        });
        rlPelriRenContainerAdmob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This container only loads and shows an interstitial; it leaves coins and
                // counters unchanged.
                AppLovinSdk.getInstance( MainActivity.this.getApplicationContext() ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL,
                        new AppLovinAdLoadListener() {
                            @Override
                            public void adReceived(final AppLovinAd ad) {

                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        if ( !isFinishing() )
                                        {

                                            Log.d( TAG, "======adReceived====" );
                                            myDialog.showAndRender( ad );
                                        }
                                    }
                                } );
                            }

                            @Override
                            public void failedToReceiveAd(final int errorCode) {

                                Log.d( TAG, "======failedToReceiveAd====" + errorCode );
                            }
                        } );

            }
        });
        rlPelriRenContainerAppLovin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The interstitial load is requested before the limit checks, so it starts whether
                // or not the rewarded video may play.
                AppLovinSdk.getInstance( MainActivity.this.getApplicationContext() ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL,
                        new AppLovinAdLoadListener() {
                            @Override
                            public void adReceived(final AppLovinAd ad) {

                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        if ( !isFinishing() )
                                        {

                                            Log.d( TAG, "======adReceived====" );
                                            myDialog.showAndRender( ad );
                                        }
                                    }
                                } );
                            }

                            @Override
                            public void failedToReceiveAd(final int errorCode) {

                                Log.d( TAG, "======failedToReceiveAd====" + errorCode );
                            }
                        } );


                int videosWatched = getIntPref("NoOfVideosWatched");
                int videosWatchedAppLovin = getIntPref("NoOfVideosWatchedStartApp");

                // The rewarded video plays only while both counters are under 3; hitting either
                // limit gives the same toast.
                if (videosWatchedAppLovin < 3) {
                    if (videosWatched < 3) {
                        showIncentivizedAd();
                    } else {
                        Toast.makeText(MainActivity.this, "You can watch only 3 videos daily, please try tomorrow.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "You can watch only 3 videos daily, please try tomorrow.", Toast.LENGTH_LONG).show();
                }
            }
        });


        refreshLimitLabel();

        loadIncentivizedAd();

        ad_view = (AppLovinAdView) findViewById(R.id.ad_view);
    }

    @Override
    public void onDestroy() {

        // The banner is guarded because findViewById returns null when the layout has no ad_view;
        // it is released before the superclass call.
        if (ad_view != null) {
            ad_view.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {

        if (ad_view != null) {
            ad_view.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs before the label refresh so that a new day zeroes the counters first; it also runs
        // right after onCreate on the first start.
        checkDailyReset();
        refreshLimitLabel();
        if (ad_view != null) {
            ad_view.resume();
        }

        super.onResume();
    }
}
