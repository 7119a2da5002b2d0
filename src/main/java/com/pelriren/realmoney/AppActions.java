/*
 * Builds and starts intents for rating, sharing and sending feedback from the given activity.
 * Rating and sharing both use the store page built from the activity's package name, so the link
 * follows whatever package the app runs under.
 */
package com.pelriren.realmoney;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppActions {

    private static String storeLink(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Earn coins by watching videos with " + activity.getString(R.string.app_name) + ": " + storeLink(activity));
        activity.startActivity(intent);
    }

    public static void sendFeedback(Activity activity) {
        // The bare mailto URI names no recipient, so the mail app opens with only the subject
        // filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " Feedback");
        activity.startActivity(intent);
    }
}
