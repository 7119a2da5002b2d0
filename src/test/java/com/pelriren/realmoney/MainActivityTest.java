/*
 * Tests MainActivity's coin rules through its views, toasts, shown dialogs and stored preferences.
 * startMain saves a user name first so the main screen opens directly. Values written to
 * preferences before it is called set up each case: videos watched, coins, time of last use and
 * time of the last bonus.
 */
package com.pelriren.realmoney;

import static com.pelriren.realmoney.LoginActivityTest.prefs;
import static com.pelriren.realmoney.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One day in milliseconds, 86,400,000, used to move stored times back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    static ActivityController<MainActivity> startMain() {
        prefs().edit().putString("Username", "Pelri").commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void watchVideos(MainActivity main, int count) {
        for (int i = 0; i < count; i++) {
            // Each click counts as one watched rewarded video; the tests below expect 10 coins per
            // click.
            main.findViewById(R.id.rlPelriRenContainerAppLovin).performClick();
        }
    }

    @Test
    public void rewardedVideosPayTenCoinsEachUpToThreeADay() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        assertEquals("Watch Now", text(main, R.id.tvAppLovinVideoAdState));
        for (int watched = 1; watched <= 3; watched++) {
            watchVideos(main, 1);
            assertEquals("You earned 10.0 coins.", ShadowToast.getTextOfLatestToast());
            // A float prints with one decimal, so 10f * watched + "" gives "10.0", "20.0" and then
            // "30.0"; each video also adds one shown dialog.
            assertEquals(10f * watched + "", text(main, R.id.tvCoins));
            assertEquals(watched, ShadowDialog.getShownDialogs().size());
        }
        assertEquals(3, prefs().getInt("NoOfVideosWatched", 0));
        assertEquals(3, prefs().getInt("NoOfVideosWatchedStartApp", 0));

        watchVideos(main, 1);
        assertEquals("You can watch only 3 videos daily, please try tomorrow.", ShadowToast.getTextOfLatestToast());
        assertEquals("30.0", text(main, R.id.tvCoins));
        // After a pause and resume, the label shows the daily limit.
        controller.pause().resume();
        assertEquals("Limit Over", text(main, R.id.tvAppLovinVideoAdState));
    }

    @Test
    public void otherVideoBoxShowsAnInterstitial() {
        MainActivity main = startMain().get();
        main.findViewById(R.id.rlPelriRenContainerAdmob).performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void dailyBonusWantsThreeVideosAndPaysOnceADay() {
        // With the bonus recorded as earned a day ago, the refusal below comes from the video
        // count.
        prefs().edit().putLong("DAILY_BONUS_EARNED", System.currentTimeMillis() - DAY).commit();
        MainActivity main = startMain().get();
        main.findViewById(R.id.rlDailyBonusContainer).performClick();
        assertEquals("Please watch 3 videos daily to earn bonus points daily", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", text(main, R.id.tvCoins));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        watchVideos(main, 3);
        main.findViewById(R.id.rlDailyBonusContainer).performClick();
        assertEquals("You earned 10.0 coins.", ShadowToast.getTextOfLatestToast());
        assertEquals("40.0", text(main, R.id.tvCoins));

        main.findViewById(R.id.rlDailyBonusContainer).performClick();
        assertEquals("You already earn today's bonus points, please come tomorrow and try again. Thanks!",
                ShadowToast.getTextOfLatestToast());
        assertEquals("40.0", text(main, R.id.tvCoins));
        // Five dialogs in all: one from the refused click, three from the videos and one more from
        // the last two clicks together.
        assertEquals(5, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void newDayResetsTheCountersAndEachWholeDayAwayCostsTenCoinsOnce() {
        prefs().edit().putFloat("coins", 50).putLong("LastUsed", System.currentTimeMillis() - 3 * DAY)
                .putInt("NoOfVideosWatched", 3).putInt("NoOfVideosWatchedAdMob", 3).putInt("NoOfVideosWatchedStartApp", 3).commit();
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        // From 50 coins with a last use three days back, the screen shows 20.0, so 30 is taken: 10
        // for each of the three days.
        assertEquals("20.0", text(main, R.id.tvCoins));
        SharedPreferences saved = prefs();
        // The -1 defaults mean the sum is 0 only if all three counters are stored and each of them
        // is 0.
        assertEquals(0, saved.getInt("NoOfVideosWatched", -1) + saved.getInt("NoOfVideosWatchedAdMob", -1)
                + saved.getInt("NoOfVideosWatchedStartApp", -1));
        assertEquals("Watch Now", text(main, R.id.tvAppLovinVideoAdState));

        // A pause and resume must not charge the absence again.
        controller.pause().resume();
        assertEquals("20.0", text(main, R.id.tvCoins));
    }

    @Test
    public void absenceNeverTakesCoinsBelowZeroAndOneDayCostsNothing() {
        prefs().edit().putFloat("coins", 10).putLong("LastUsed", System.currentTimeMillis() - 3 * DAY).commit();
        // With 10 coins, three days away would take 30, but the balance stops at 0.0.
        assertEquals("0.0", text(startMain().get(), R.id.tvCoins));

        prefs().edit().putFloat("coins", 10).putLong("LastUsed", System.currentTimeMillis() - DAY - 60000).commit();
        // A day and a minute away leaves the 10 coins untouched.
        assertEquals("10.0", text(startMain().get(), R.id.tvCoins));
    }
}
