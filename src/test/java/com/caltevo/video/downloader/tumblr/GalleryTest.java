/*
 * Drives the gallery activity over real files in the Tumblrtree folder on external storage. Each
 * test creates files with chosen modification times, then calls tab, which builds the gallery on
 * its first call and keeps it in the gallery field for the rest of that test. The files must
 * therefore exist before that first call. Options are reached by clicking a cell and picking from
 * the latest dialog: entry 0 opens, 1 shares and 2 removes after a second confirmation.
 */
package com.caltevo.video.downloader.tumblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private Application app;
    private File folder;
    private MediaContoiner gallery;

    @Before
    public void setUp() {
        // Phone.setUp returns the application that the empty-text checks read their strings from.
        app = Phone.setUp();
        folder = new File(Environment.getExternalStorageDirectory(), "Tumblrtree");
        folder.mkdirs();
    }

    private File file(String name, long modified) throws Exception {
        File file = new File(folder, name);
        file.createNewFile();
        // Only the modification time orders the lists, with newer files first.
        file.setLastModified(modified);
        return file;
    }

    private void fillFolder() throws Exception {
        // Expected order is newest first: pictures b (3,000,000) then a (1,000,000), and videos e
        // (5,000,000) then d; c.gif goes to its own tab and f.mp3 to the audio tab.
        file("a.jpg", 1000000);
        file("b.png", 3000000);
        file("c.gif", 2000000);
        file("d.mp4", 1000000);
        file("e.mp4", 5000000);
        file("f.mp3", 4000000);
    }

    /**
     * Opens the gallery on a tab and returns that tab's fragment.
     */
    private <T extends Fragment> T tab(int index, Class<T> type) {
        if (gallery == null) {
            gallery = Robolectric.buildActivity(MediaContoiner.class).setup().get();
        }
        // false switches without animation; Phone.idle runs before the search so the selected
        // page's fragment is looked up after pending work.
        gallery.viewPager.setCurrentItem(index, false);
        Phone.idle();
        // Returns the first attached fragment of the wanted class, and fails the test when there
        // is none.
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> names(List<MediaItem> items) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    private static View cell(android.support.v7.widget.RecyclerView list, int position) {
        // Clicks go to the country_photo view inside the holder, not to the holder's root view.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.country_photo);
    }

    private static AlertDialog chooseOption(int which) {
        // Returns whichever dialog is latest after the click: a follow-up such as the remove
        // confirmation, or the same options dialog when none opened.
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(options).clickOnItem(which);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void eachTabListsItsOwnKindNewestFirst() throws Exception {
        fillFolder();
        assertEquals(Arrays.asList("b.png", "a.jpg"), names(tab(0, ImageFragment.class).fileList));
        assertEquals(Arrays.asList("e.mp4", "d.mp4"), names(tab(1, VideoListFragment.class).mediaItems));
        assertEquals(Arrays.asList("c.gif"), names(tab(2, GifFragment.class).fileList));
        assertEquals(Arrays.asList("f.mp3"), names(tab(3, Mp3Fragment.class).fileList));
        // Tab 0 is titled Pictures; tabs 1 to 3 hold videos, GIFs and audio in that order.
        assertEquals("Pictures", gallery.tabLayout.getTabAt(0).getText());
    }

    @Test
    public void aTabWithNothingOfItsKindSaysSo() throws Exception {
        file("only.mp4", 1000000);
        TextView empty = tab(0, ImageFragment.class).emptyView;
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.nopic), empty.getText());
        assertEquals(app.getString(R.string.nogif), tab(2, GifFragment.class).emptyView.getText());
        assertEquals(app.getString(R.string.nomp3), tab(3, Mp3Fragment.class).emptyView.getText());
        // With only one video present, the three other tabs show their empty texts while the video
        // tab hides its own.
        assertEquals(View.GONE, tab(1, VideoListFragment.class).emptyText.getVisibility());
    }

    @Test
    public void openingAVideoPlaysItAndOtherKindsGoToAViewer() throws Exception {
        fillFolder();
        VideoListFragment videos = tab(1, VideoListFragment.class);
        // Tapping a video cell opens its options; option 0 then starts MediaView with the file's
        // absolute path in the media extra.
        cell(videos.recyclerView, 0).performClick();
        chooseOption(0);
        Intent play = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MediaView.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(folder, "e.mp4").getAbsolutePath(), play.getStringExtra("media"));

        Mp3Fragment songs = tab(3, Mp3Fragment.class);
        cell(songs.recyclerView, 0).performClick();
        chooseOption(0);
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/*", view.getType());
        // Audio opens through ACTION_VIEW with a content URI from the app's provider rather than a
        // file path.
        assertEquals("content://com.caltevo.video.downloader.tumblr.provider/external/Tumblrtree/f.mp3", view.getData().toString());

        ImageFragment pictures = tab(0, ImageFragment.class);
        // Picture options need a long press, because a plain tap opens the image pager instead.
        cell(pictures.recyclerView, 0).performLongClick();
        chooseOption(0);
        assertEquals("image/*", shadowOf(gallery).getNextStartedActivity().getType());
    }

    @Test
    public void shareOffersTheFileThroughAChooser() throws Exception {
        fillFolder();
        GifFragment gifs = tab(2, GifFragment.class);
        cell(gifs.recyclerView, 0).performClick();
        chooseOption(1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/Tumblrtree/c.gif"));
        assertEquals("image/gif", send.getType());

        cell(tab(3, Mp3Fragment.class).recyclerView, 0).performClick();
        chooseOption(1);
        assertEquals("audio/mpeg", sharedIntent().getType());
        cell(tab(0, ImageFragment.class).recyclerView, 0).performLongClick();
        chooseOption(1);
        assertEquals("image/*", sharedIntent().getType());
    }

    private Intent sharedIntent() {
        return shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void removeDeletesOnlyOnYesAndTheListReloads() throws Exception {
        fillFolder();
        VideoListFragment videos = tab(1, VideoListFragment.class);
        cell(videos.recyclerView, 0).performClick();
        // Option 2 asks for confirmation, and the negative button must leave the file in place.
        chooseOption(2).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Phone.idle();
        assertTrue(new File(folder, "e.mp4").exists());

        cell(videos.recyclerView, 0).performClick();
        chooseOption(2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertFalse(new File(folder, "e.mp4").exists());
        // After a confirmed delete, both the fragment's list and its adapter hold only d.mp4.
        assertEquals(Arrays.asList("d.mp4"), names(videos.mediaItems));
        assertEquals(1, videos.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void removingTheLastFileOfATabLeavesNoCellAndSaysSo() throws Exception {
        file("a.jpg", 1000000);
        file("c.gif", 1000000);
        file("d.mp4", 1000000);
        file("f.mp3", 1000000);
        // There is one file per kind so each deletion empties its tab; index i in kinds is also
        // the tab index.
        List<Class<? extends Fragment>> kinds = Arrays.asList(ImageFragment.class, VideoListFragment.class, GifFragment.class, Mp3Fragment.class);
        for (int i = 0; i < kinds.size(); i++) {
            View page = tab(i, kinds.get(i)).getView();
            RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
            if (i == 0) {
                cell(list, 0).performLongClick();
            } else {
                cell(list, 0).performClick();
            }
            chooseOption(2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Phone.idle();
            // The class name labels a failing tab; an emptied list keeps no child views and shows
            // the nomedia view.
            assertEquals(kinds.get(i).getSimpleName(), 0, list.getChildCount());
            assertEquals(View.VISIBLE, page.findViewById(R.id.nomedia).getVisibility());
        }
    }

    @Test
    public void aLongPressOnAPictureOnlyOpensItsOptions() throws Exception {
        fillFolder();
        View cell = cell(tab(0, ImageFragment.class).recyclerView, 0);
        long down = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Holding 100 ms past the long-press timeout fires the long press before the up event
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        cell.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        Phone.idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // No activity may start, because the up event after a long press must not also count as a
        // tap.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    /**
     * Makes a real small picture of the file, so that Glide can load it.
     */
    private void picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // PNG ignores the quality argument; the file holds PNG bytes whatever its extension.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tappingAPictureOpensThePagerOverEveryPicture() throws Exception {
        fillFolder();
        picture("a.jpg", Color.RED);
        picture("b.png", Color.BLUE);
        ImageFragment pictures = tab(0, ImageFragment.class);
        // Cell 1 is a.jpg, yet the extra lists every picture newest first, not just the tapped
        // one.
        cell(pictures.recyclerView, 1).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Arrays.asList(new File(folder, "b.png").getAbsolutePath(), new File(folder, "a.jpg").getAbsolutePath()),
                intent.getStringArrayListExtra("piclist"));

        ViewImagePager pager = Robolectric.buildActivity(ViewImagePager.class, intent).setup().get();
        assertEquals(2, pager.viewPager.getAdapter().getCount());
        pager.viewPager.setCurrentItem(1, false);
        // currentPage follows the pager's selected item.
        assertEquals(1, pager.currentPage);
        final ImageView shown = (ImageView) pager.viewPager.getChildAt(0).findViewById(R.id.imagev);
        // Glide loads asynchronously, so the test idles until the image view has a drawable.
        Phone.idleUntil(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());
    }
}
