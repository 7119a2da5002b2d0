/*
 * Checks MainActivity's drawer, toolbar and back handling, and the up arrow on the info and
 * payment screens, under Robolectric. Drawer state is read only after idling the main looper and
 * drawing the decor view. choose opens the drawer without animation, picks a menu item, asserts
 * that the drawer closed, and returns the intent that the item started.
 */
package com.pelriren.realmoney;

import static com.pelriren.realmoney.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.applovin.adview.AppLovinAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * The store page AppActions builds from this package name; the rate and share intents must
     * carry it.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.pelriren.realmoney";

    private static void tapToolbarButton(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Matches on the end of the class name, so the image button holding the navigation
            // icon is found whatever its exact class; every matching child is clicked.
            if (toolbar.getChildAt(i).getClass().getSimpleName().endsWith("ImageButton")) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    // The drawer's animation ends only when the screen is drawn.
    private static boolean drawerOpenOnceSettled(MainActivity main) {
        // One second of looper time lets the drawer's timed steps run before the frame is drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View screen = main.getWindow().getDecorView();
        // Drawing into a throwaway bitmap the size of the screen runs the draw pass the animation
        // needs to end.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs what the draw pass posted, so isDrawerOpen sees the settled state.
        ShadowLooper.idleMainLooper();
        return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    private static void openDrawer(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    }

    /**
     * Returns the next started intent, or null if the item started nothing; the assertion requires
     * each item to close the drawer first.
     */
    private static Intent choose(MainActivity main, int item) {
        openDrawer(main);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        assertFalse(drawerOpenOnceSettled(main));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void toolbarToggleOpensTheDrawerWhoseItemsStartTheirScreens() {
        MainActivity main = MainActivityTest.startMain().get();
        tapToolbarButton(main);
        assertTrue(drawerOpenOnceSettled(main));
        assertEquals("Pelri", text(main, R.id.textView));

        // Each choose takes one started intent off the queue, so every check below sees only its
        // own item's intent.
        assertEquals(InfoActivity.class.getName(), choose(main, R.id.nav_info_or_help).getComponent().getClassName());
        Intent rate = choose(main, R.id.nav_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE_PAGE), rate.getData());
        Intent share = choose(main, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
        Intent feedback = choose(main, R.id.nav_feedback);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        Intent policy = choose(main, R.id.nav_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse("http://policy.example/privacy/privacy-watch-earn.html"), policy.getData());
    }

    @Test
    public void backClosesAnOpenDrawerElseLeaves() {
        MainActivity main = MainActivityTest.startMain().get();
        openDrawer(main);
        // With the drawer open, the first back only closes it and the activity stays.
        main.onBackPressed();
        assertFalse(drawerOpenOnceSettled(main));
        assertFalse(main.isFinishing());

        // Now that the drawer is closed, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void redeemCoinsOpensThePaymentScreen() {
        MainActivity main = MainActivityTest.startMain().get();
        main.findViewById(R.id.btnRedeemCoins).performClick();
        assertEquals(PaymentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoAndPaymentScreensShowTheirTitleBannerAndAnUpArrowThatGoesBack() {
        // Both screens use the same toolbar and banner ids, so one loop checks both of them.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(InfoActivity.class, PaymentActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(activity.getTitle(), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            assertTrue(activity.findViewById(R.id.ad_view) instanceof AppLovinAdView);
            // The up arrow is the toolbar's image button, and tapping it must finish the activity.
            tapToolbarButton(activity);
            assertTrue(activity.isFinishing());
        }
    }
}
