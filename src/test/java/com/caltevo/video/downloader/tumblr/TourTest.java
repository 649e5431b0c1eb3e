/*
 * Follows the first run of the app. Phone.setUp() is not called, so "appview" is unset and
 * MainView hands off to the SyneRenClass tour and finishes. The tour's done button asks for
 * write-storage permission with request code 32. A grant stores appview false and opens MainView,
 * which stays open from then on. A denial shows a dialog whose OK asks again and leaves appview
 * unset.
 */
package com.caltevo.video.downloader.tumblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.syneren.intro.core.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TourTest {

    /**
     * Checks the hand-off from MainView, then builds the tour from the intent MainView started.
     */
    private SyneRenClass openTourFromFreshInstall() {
        MainView main = Robolectric.buildActivity(MainView.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SyneRenClass.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        return Robolectric.buildActivity(SyneRenClass.class, next).setup().get();
    }

    @Test
    public void doneAsksForStorageAndAGrantOpensTheMainScreenForGood() {
        SyneRenClass tour = openTourFromFreshInstall();
        View done = tour.findViewById(AppResources.ViewIds.doneSlideButton);
        assertEquals(View.GONE, done.getVisibility());
        // Done is hidden at first, and pressing skip reveals it rather than leaving the tour.
        tour.findViewById(AppResources.ViewIds.skipIntroButton).performClick();
        assertEquals(View.VISIBLE, done.getVisibility());

        done.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(tour).getLastRequestedPermission();
        assertEquals(32, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // The test delivers the grant itself by calling onRequestPermissionsResult with the same
        // code 32.
        tour.onRequestPermissionsResult(32, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The default passed here is true, so only a stored false passes.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(tour).getBoolean("appview", true));
        assertEquals(MainView.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tour.isFinishing());

        // Clearing the started activities makes the next check see only what the new MainView
        // starts, not the tour's leftover intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainView again = Robolectric.buildActivity(MainView.class).setup().get();
        // With appview false, MainView stays open and starts nothing.
        assertFalse(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aDenialShowsTheDialogWhoseOkAsksAgain() {
        SyneRenClass tour = openTourFromFreshInstall();
        // The denial is delivered without pressing done first.
        tour.onRequestPermissionsResult(32, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is drained so the work posted by the OK button runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(32, shadowOf(tour).getLastRequestedPermission().requestCode);
        // After a denial, appview is still not stored as false.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(tour).getBoolean("appview", true));
    }
}
