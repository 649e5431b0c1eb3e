/*
 * Drives the main screen's menu, buttons and back press, and the two viewers' menus, and checks
 * the intents each one starts. The rate prompt tests write the same apprate preferences that
 * AppRate reads. Each of those tests stores the launch count and first-launch time before building
 * a new MainView.
 */
package com.caltevo.video.downloader.tumblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The Tumblr market page, expected when no Tumblr app is installed.
     */
    private static final String MARKET_TUMBLR = "market://details?id=com.tumblr";
    private Application app;

    @Before
    public void setUp() {
        app = Phone.setUp();
    }

    private MainView main() {
        return Robolectric.buildActivity(MainView.class).setup().get();
    }

    private void install(String packageName, String activity, IntentFilter filter) {
        // Registers a package with one activity and intent filter in the shadow package manager,
        // so intents matching the filter resolve to it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, activity);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void tumblrOpensItsAppElseItsMarketPageElseTheWebStore() throws Exception {
        MainView main = main();
        main.findViewById(R.id.maicontainor).performClick();
        // With no Tumblr app installed and activity checks off, the market link is what gets
        // started.
        assertEquals(MARKET_TUMBLR, shadowOf(main).getNextStartedActivity().getDataString());

        // From here on, a start that no installed activity resolves throws, so the market link
        // fails and the http store link handled by the browser is used.
        shadowOf(app).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        install("com.browser", "com.browser.Browse", web);
        main.findViewById(R.id.opent).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.tumblr", shadowOf(main).getNextStartedActivity().getDataString());

        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install("com.tumblr", "com.tumblr.Main", launcher);
        // Once a Tumblr launcher activity is installed, the app itself is started and the main
        // screen finishes.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.tmblr));
        assertEquals("com.tumblr", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theViewersTumblrItemsOpenTheMarketPageToo() {
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add("/sdcard/Tumblrtree/a.jpg");
        Intent intent = new Intent().putStringArrayListExtra("piclist", pictures);
        // Both viewers are built with a one-picture piclist, and each must send its Tumblr item to
        // the same market page.
        Activity[] viewers = {Robolectric.buildActivity(ViewActivity.class, intent).setup().get(),
                Robolectric.buildActivity(ViewImagePager.class, intent).setup().get()};
        for (Activity viewer : viewers) {
            viewer.onOptionsItemSelected(new RoboMenuItem(R.id.tmblr));
            assertEquals(MARKET_TUMBLR, shadowOf(viewer).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void menuRatesSharesAndOpensTheGalleryAndTheTour() {
        MainView main = main();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
        assertEquals("market://details?id=com.caltevo.video.downloader.tumblr", shadowOf(main).getNextStartedActivity().getDataString());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // Share starts a chooser, and the wrapped send intent carries the store web link as text.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.caltevo.video.downloader.tumblr",
                send.getStringExtra(Intent.EXTRA_TEXT));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.video));
        assertEquals(MediaContoiner.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.tute));
        // The tour item starts SyneRenClass and finishes the main screen.
        assertEquals(SyneRenClass.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    private SharedPreferences rating() {
        return app.getSharedPreferences("apprate", Context.MODE_PRIVATE);
    }

    private void meetTheCriteria() {
        // Stores five launches and a first launch two days back; 86400000 equals AppRate's
        // DAY_MILLIS.
        rating().edit().putLong("launch_count", 5).putLong("first_launch", System.currentTimeMillis() - 2 * 86400000L).commit();
    }

    /**
     * Presses back; returns the rate prompt, or null when the screen finished instead.
     */
    private AlertDialog back(MainView main) {
        // Resetting first means a dialog left from an earlier back press is not mistaken for a new
        // prompt.
        ShadowDialog.reset();
        main.onBackPressed();
        return main.isFinishing() ? null : (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void answer(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        // Idles after the click so the button handler's work has run before the checks.
        Phone.idle();
    }

    @Test
    public void backFinishesUntilTheCriteriaAreMetThenRateStopsThePrompt() {
        // With fresh preferences, back finishes the screen instead of prompting.
        assertEquals(null, back(main()));

        meetTheCriteria();
        MainView main = main();
        AlertDialog prompt = back(main);
        assertTrue(prompt.isShowing());
        answer(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.caltevo.video.downloader.tumblr", shadowOf(main).getNextStartedActivity().getDataString());
        // Rating sets dont_show_again, so back now finishes even though the criteria still hold.
        assertEquals(null, back(main));
    }

    @Test
    public void laterCountsAgainAndNoStopsThePrompt() {
        meetTheCriteria();
        MainView main = main();
        answer(back(main), DialogInterface.BUTTON_NEUTRAL);
        // Later removes the launch count, so it reads 0 and back finishes.
        assertEquals(0, rating().getLong("launch_count", 0));
        assertEquals(null, back(main));

        meetTheCriteria();
        main = main();
        answer(back(main), DialogInterface.BUTTON_NEGATIVE);
        meetTheCriteria();
        main = main();
        // No sets dont_show_again, which outlasts new launch counts, so back finishes again.
        assertEquals(null, back(main));
    }
}
