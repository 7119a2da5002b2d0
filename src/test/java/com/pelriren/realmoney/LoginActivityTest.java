/*
 * Drives LoginActivity under Robolectric: an empty name only shows a toast, a typed name starts
 * MainActivity and finishes login, and a saved name skips the form. The two static helpers read
 * the app's preferences and a view's text, and other test classes share them.
 */
package com.pelriren.realmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void newUserEntersANameAndTheMainScreenShowsIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clicked while the name field is still empty, so the toast appears and no activity is
        // started.
        login.findViewById(R.id.btnStart).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.etUserName)).setText("Pelri");
        login.findViewById(R.id.btnStart).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        // Built from the captured intent, it reads the name just saved; a new user starts at 0.0
        // coins, with "P" as the first letter of "Pelri".
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Pelri", text(main, R.id.tvUserName));
        assertEquals("P", text(main, R.id.tvUserFirstCharacter));
        assertEquals("0.0", text(main, R.id.tvCoins));
    }

    @Test
    public void savedUserGoesStraightToTheMainScreen() {
        // Saved before the activity is built, so onCreate finds it and never shows the form.
        prefs().edit().putString("Username", "Ren").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /**
     * Uses the same file name and mode as LoginActivity, so the tests read and write the app's own
     * stored values.
     */
    static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
