/*
 * Gates a rate prompt on a launch count and a first-launch time stored in the "apprate"
 * preferences. appLaunched bumps the count and stamps the start time. shouldShowRateDialog
 * compares both against the static config. showRateDialog's buttons write the outcome back to the
 * same file. The config is one static shared by all callers, so setConfig affects every later
 * check.
 */
package com.caltevo.video.downloader.tumblr;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks for a rating once the app has been launched often enough over enough days. Launches and
 * the first launch's time are kept in SharedPreferences; rating or declining stops the prompt for
 * good, and "later" starts the counting again.
 */
public class AppRate {
    /**
     * The file and key names below are also read directly by the tests, which open these
     * preferences by name.
     */
    private static final String PREFS_NAME = "apprate";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_DONT_SHOW = "dont_show_again";
    /**
     * A long, so the multiplication in shouldShowRateDialog is done in long arithmetic and an int
     * day count cannot overflow.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * By the constructor's argument order (days first), the default is three days and seven
     * launches.
     */
    private static AppRaterConfig config = new AppRaterConfig(3, 7);

    public static class AppRaterConfig {
        final int daysUntilPrompt;
        final int launchesUntilPrompt;

        public AppRaterConfig(int daysUntilPrompt, int launchesUntilPrompt) {
            this.daysUntilPrompt = daysUntilPrompt;
            this.launchesUntilPrompt = launchesUntilPrompt;
        }
    }

    /**
     * Replaces the config for all later shouldShowRateDialog calls; counts already stored are
     * kept.
     */
    public static void setConfig(AppRaterConfig appRaterConfig) {
        config = appRaterConfig;
    }

    /**
     * Counts one launch. The first launch counted also stores the time that the days run from.
     */
    public static void appLaunched(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The old count reads as 0 when absent, so the first call stores 1.
        editor.putLong(KEY_LAUNCH_COUNT, prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1);
        // A stored 0 means no start time yet; after the neutral button removes the key, the next
        // launch stamps a new one.
        if (prefs.getLong(KEY_FIRST_LAUNCH, 0) == 0) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        // commit writes synchronously, so a check made right after sees the new values.
        editor.commit();
    }

    /**
     * True once both the launch count and the days of the config are reached, unless the user
     * has already rated or declined.
     */
    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean(KEY_DONT_SHOW, false)) {
            return false;
        }
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        // With the defaults, a first launch at T and seven launches give true only once now
        // reaches T + 3 × 86,400,000 = T + 259,200,000 ms; firstLaunch == 0 blocks the prompt when
        // nothing was ever stamped.
        return prefs.getLong(KEY_LAUNCH_COUNT, 0) >= config.launchesUntilPrompt
                && firstLaunch != 0
                && System.currentTimeMillis() >= firstLaunch + config.daysUntilPrompt * DAY_MILLIS;
    }

    /**
     * Rate opens the app's market page, later starts counting again, no never asks again.
     */
    public static void showRateDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ratetitle)
                .setMessage(R.string.ratemess)
                .setPositiveButton(R.string.ratenow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the market is opened, so the prompt stops even when no app
                        // handles the link and the exception below is swallowed.
                        prefs(activity).edit().putBoolean(KEY_DONT_SHOW, true).commit();
                        Uri appMarketUri = Uri.parse("market://details?id=" + activity.getPackageName());
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, appMarketUri));
                        } catch (ActivityNotFoundException e) {
                            //Nothing to do here
                        }
                    }
                })
                .setNeutralButton(R.string.ratelater, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing both keys restarts counting from zero, so the full launch and
                        // day thresholds must be met again.
                        prefs(activity).edit().remove(KEY_LAUNCH_COUNT).remove(KEY_FIRST_LAUNCH).commit();
                    }
                })
                .setNegativeButton(R.string.rateno, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs(activity).edit().putBoolean(KEY_DONT_SHOW, true).commit();
                    }
                })
                .show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
