/*
 * Runs one scripted session and prints each screen that opens. open is the hub: it takes the next
 * started intent that names a component, builds that activity, and prints its extras, visible
 * texts and any new toasts. toastsPrinted is a cursor shared by every printing call, so each toast
 * is printed once across the whole run. When a link is given, the server is stopped in a finally
 * block even if the share fails.
 */
package com.caltevo.video.downloader.tumblr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syneren.intro.core.AppResources;
import com.tumblr.standin.TumblrApiServer;

import java.io.File;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a phone would, for `mvn -q test -Dtest=Launch`: a fresh install's launcher
 * tap, the tour's Done, a granted storage permission, then the main screen. With -Dlink=<post link>
 * it then shares that link to the app, looked up at the Tumblr API stand-in over -Dposts=<folder>
 * (stubs/posts by default), and prints what follows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Index of the next toast to print in the application's list of shown toasts.
     */
    private int toastsPrinted;

    @Test
    public void launch() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        // A targetSdk 28 phone keeps legacy storage and takes the Tumblrtree folder; Robolectric's
        // DownloadManager takes only a standard public folder, so the downloads go to Download here.
        app.getSharedPreferences("nameprefrence", Context.MODE_PRIVATE).edit().putString("pathfolder", "Download").commit();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainView.class);
        // The launcher start is expected to open the tour; open returns whichever screen was
        // started, or the main screen itself if none was.
        Activity tour = open(Robolectric.buildActivity(MainView.class, launcher).setup().get());

        tour.findViewById(AppResources.ViewIds.skipIntroButton).performClick();
        System.out.println("> Skip, then Done");
        tour.findViewById(AppResources.ViewIds.doneSlideButton).performClick();
        // The tour's last permission request supplies the names, which are then granted in the
        // shadow application and reported back as granted.
        String[] asked = shadowOf(tour).getLastRequestedPermission().requestedPermissions;
        System.out.println("> Permission asked: " + String.join(", ", asked) + " -> granted");
        shadowOf(app).grantPermissions(asked);
        tour.onRequestPermissionsResult(32, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Follows and prints whatever the tour starts after the grant.
        open(tour);

        String link = System.getProperty("link");
        // Without a link, the run ends at the main screen.
        if (link == null || link.isEmpty()) {
            return;
        }
        URL api = new URL(app.getString(R.string.treeurl1));
        // The server listens on the port of the app's own API address so the app's requests reach
        // it, and the posts folder defaults to stubs/posts.
        TumblrApiServer server = new TumblrApiServer(api.getPort(), new File(System.getProperty("posts", "stubs/posts")));
        server.start();
        try {
            System.out.println("> Share " + link);
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
                    .setClass(app, MainView.class);
            MainView main = Robolectric.buildActivity(MainView.class, share).setup().get();
            final View progress = main.findViewById(R.id.progress);
            // idleUntil may give up while the bar is still shown, and that case is reported rather
            // than failed.
            Phone.idleUntil(() -> progress.getVisibility() != View.VISIBLE);
            if (progress.getVisibility() == View.VISIBLE) {
                System.out.println("   (still loading after 10 s)");
            }
            printToasts();
            printDownloads();
            open(main);
        } finally {
            server.stop();
        }
    }

    /**
     * Follows the screen that the activity started, if any, and prints it.
     */
    private Activity open(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Intents without a component, such as implicit view or chooser intents, are skipped until
        // an explicit screen is found.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) {
            return from;
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("== Screen: " + screen.getClass().getSimpleName());
        Bundle extras = next.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                System.out.println("   extra " + key + " = " + extras.get(key));
            }
        }
        printTexts(screen.getWindow().getDecorView());
        printToasts();
        return screen;
    }

    private void printTexts(View view) {
        // Subtrees that are hidden or have no visible area on screen are skipped whole, so only
        // text a user could see is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void printToasts() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            // The toast text is read by reflection from the shadow's private text field.
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsPrinted)), "text");
            System.out.println("   toast: " + text);
        }
    }

    private void printDownloads() {
        // Lists every request handed to the download manager, with its source URI, title and
        // destination.
        for (DownloadManager.Request request : Phone.downloads()) {
            System.out.println("   download: " + shadowOf(request).getUri() + " title \"" + shadowOf(request).getTitle()
                    + "\" to " + shadowOf(request).getDestination());
        }
    }
}
