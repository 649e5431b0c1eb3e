/*
 * Checks ViewActivity, the picture viewer that gets its URLs in a "piclist" string-list extra. The
 * tests check which download buttons show for one or several pictures. They check what each button
 * queues in the DownloadManager and under what file name. They also check the toast shown when no
 * list is passed.
 */
package com.caltevo.video.downloader.tumblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private Application app;

    @Before
    public void setUp() {
        app = Phone.setUp();
    }

    /**
     * With no URLs the extra is left out entirely rather than sent as an empty list, which is the
     * case withoutPicturesItSaysUnsupported covers.
     */
    private ViewActivity open(String... urls) {
        Intent intent = new Intent(app, ViewActivity.class);
        if (urls.length > 0) {
            intent.putStringArrayListExtra("piclist", new ArrayList<>(Arrays.asList(urls)));
        }
        return Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
    }

    private static String fileName(DownloadManager.Request request) {
        return shadowOf(request).getDestination().getLastPathSegment();
    }

    @Test
    public void twoPicturesShowBothButtonsThatDownloadThePageOrAll() {
        // Nothing is fetched, because the shadow DownloadManager only records requests, so these
        // addresses need not answer.
        ViewActivity viewer = open("http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b");
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.belocon).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.belocon1).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.singedownload).getVisibility());

        // belocon1 queues one request per picture, in the order of the list.
        viewer.findViewById(R.id.belocon1).performClick();
        List<DownloadManager.Request> all = Phone.downloads();
        assertEquals(2, all.size());
        assertEquals("http://127.0.0.1:9/a.jpg", shadowOf(all.get(0)).getUri().toString());
        assertTrue(fileName(all.get(0)).matches("[0-9]+\\.jpg"));
        // Names are digits plus an extension. a.jpg keeps .jpg, while b, which has no extension,
        // is still saved as .gif.
        assertTrue(fileName(all.get(1)).matches("[0-9]+\\.gif"));

        // With smoothScroll false the page changes at once, so belocon then queues only the
        // picture on page 1, b.
        viewer.viewPager.setCurrentItem(1, false);
        viewer.findViewById(R.id.belocon).performClick();
        assertEquals(3, Phone.downloads().size());
        assertEquals("http://127.0.0.1:9/b", shadowOf(Phone.downloads().get(2)).getUri().toString());
        // InterstitialAdManager reports loaded from loadAd until show(), so the viewer has loaded
        // an ad and has not yet shown it.
        assertTrue(viewer.interstitialAd.isLoaded());
    }

    @Test
    public void onePictureShowsOnlyTheSingleButton() throws Exception {
        ViewActivity viewer = open("http://127.0.0.1:9/only.png");
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.singedownload).getVisibility());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.olcone).getVisibility());
        viewer.findViewById(R.id.singedownload).performClick();
        assertEquals(1, Phone.downloads().size());
        assertTrue(fileName(Phone.downloads().get(0)).matches("[0-9]+\\.jpg"));

        // A second download a moment later keeps the first file.
        Thread.sleep(5);
        viewer.findViewById(R.id.singedownload).performClick();
        assertNotEquals(fileName(Phone.downloads().get(0)), fileName(Phone.downloads().get(1)));
    }

    @Test
    public void withoutPicturesItSaysUnsupported() {
        open();
        // Opening with no "piclist" extra gives only this toast.
        assertEquals(app.getString(R.string.unsupported), ShadowToast.getTextOfLatestToast());
    }
}
