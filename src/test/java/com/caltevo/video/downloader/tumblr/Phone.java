/*
 * Shared setup and polling helpers for the Robolectric tests below. setUp() must run before an
 * activity is built: it puts storage, the permission and the app's preferences into a known state
 * and returns the application. idle() and idleUntil() drain the main looper so that posted work
 * runs. downloads() reads back every request the app queued with the shadow DownloadManager, which
 * records requests and fetches nothing.
 */
package com.caltevo.video.downloader.tumblr;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device the tests run on: mounted legacy storage, the storage permission granted and the
 * tour already seen. Robolectric's DownloadManager takes only a standard public folder, so
 * downloads go to Download.
 */
final class Phone {
    private Phone() {
    }

    static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With appview false, MainView opens directly. TourTest shows that a fresh install, where
        // the key is unset, is sent to the tour instead.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("appview", false).commit();
        // commit() writes at once, so the folder is set before any activity reads it.
        // SharedPostTest relies on this when it expects a destination ending in /Download/.
        app.getSharedPreferences("nameprefrence", Context.MODE_PRIVATE).edit().putString("pathfolder", "Download").commit();
        // FileProvider keeps the roots it read in a static map; each test has its own storage.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        return app;
    }

    static void idleUntil(Callable<Boolean> done) throws Exception {
        // The loop runs at most 200 rounds of 50 ms, about 10 s in all. It returns quietly on
        // timeout, so the caller's assertions report the failure. The sleep gives work on other
        // threads time to advance between looper drains.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<DownloadManager.Request> downloads() {
        ShadowDownloadManager manager = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        List<DownloadManager.Request> requests = new ArrayList<>();
        // Ids are probed from 0 upward until as many non-null requests as the shadow counts have
        // been found, and empty ids are skipped. The list comes back in id order, which the tests
        // read as enqueue order.
        for (long id = 0; requests.size() < manager.getRequestCount(); id++) {
            if (manager.getRequest(id) != null) {
                requests.add(manager.getRequest(id));
            }
        }
        return requests;
    }
}
