/*
 * Drives MainView the way a share from another app does. Each test writes post JSON into a
 * temporary folder, and TumblrApiServer serves it on the port of R.string.treeurl1. A shared link
 * then makes the app fetch the post and either queue a download, open the photo viewer or show a
 * toast. Phone.setUp() runs before the server starts, and the server is stopped after every test.
 * Assertions read the shadow DownloadManager, the latest toast and the next started activity.
 */
package com.caltevo.video.downloader.tumblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tumblr.standin.TumblrApiServer;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharedPostTest {
    @Rule
    public TemporaryFolder posts = new TemporaryFolder();
    private Application app;
    private TumblrApiServer server;

    @Before
    public void startApi() throws Exception {
        app = Phone.setUp();
        // Only the port of treeurl1 is used. The server binds the loopback address, so that URL
        // must name this machine for the app's requests to reach it.
        server = new TumblrApiServer(new URL(app.getString(R.string.treeurl1)).getPort(), posts.getRoot());
        server.start();
    }

    @After
    public void stopApi() {
        // Stopping frees the port, so the next test's server can bind it again.
        server.stop();
    }

    private void post(String id, String json) throws Exception {
        // Posts are filed under someblog.tumblr.com, the blog name the server matches from the
        // request path. The file name is the post id, so post("11", …) answers a link with
        // /post/11/.
        File blog = new File(posts.getRoot(), "someblog.tumblr.com");
        blog.mkdirs();
        Files.write(new File(blog, id + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private MainView share(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        final MainView main = Robolectric.buildActivity(MainView.class, intent).setup().get();
        // Waits, up to about 10 s, until the spinner is no longer VISIBLE, which is taken as the
        // end of the fetch. Afterwards it may be INVISIBLE or GONE.
        Phone.idleUntil(() -> main.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        return main;
    }

    @Test
    public void aTumblrVideoDownloadsFromItsOwnUrlNamedBySlugElseByBlog() throws Exception {
        post("11", "{\"type\":\"video\",\"video_type\":\"tumblr\",\"blog_name\":\"someblog\",\"slug\":\"cat-jump\","
                + "\"video_url\":\"https://va.media.tumblr.com/tumblr_abc.mp4\"}");
        // Post 11 has slug cat-jump and is saved as cat-jump.mp4. Post 12's slug is empty, so its
        // title falls back to blog_name and becomes someblog.mp4.
        post("12", "{\"type\":\"video\",\"video_type\":\"tumblr\",\"blog_name\":\"someblog\",\"slug\":\"\","
                + "\"video_url\":\"https://va.media.tumblr.com/tumblr_def.mp4\"}");
        share("https://someblog.tumblr.com/post/11/cat-jump");
        // Each share builds a new MainView, and requests from both accumulate in the same
        // DownloadManager.
        share("https://someblog.tumblr.com/post/12");

        List<DownloadManager.Request> requests = Phone.downloads();
        assertEquals(2, requests.size());
        assertEquals("https://va.media.tumblr.com/tumblr_abc.mp4", shadowOf(requests.get(0)).getUri().toString());
        assertEquals("cat-jump.mp4", shadowOf(requests.get(0)).getTitle());
        // Download is the pathfolder value stored by Phone.setUp().
        assertTrue(shadowOf(requests.get(0)).getDestination().getPath().endsWith("/Download/cat-jump.mp4"));
        assertEquals("someblog.mp4", shadowOf(requests.get(1)).getTitle());
        assertEquals(app.getString(R.string.donliadingtoast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anMp3AudioDownloadsUnderADigitNameAndOtherAudioIsRefused() throws Exception {
        post("21", "{\"type\":\"audio\",\"audio_source_url\":\"https://a.tumblr.com/tumblr_song.mp3\"}");
        post("22", "{\"type\":\"audio\",\"audio_source_url\":\"https://soundcloud.com/someone/song\"}");
        share("http://someblog.tumblr.com/post/21/song");
        List<DownloadManager.Request> requests = Phone.downloads();
        assertEquals(1, requests.size());
        assertEquals("https://a.tumblr.com/tumblr_song.mp3", shadowOf(requests.get(0)).getUri().toString());
        // Audio is named with digits, not a slug, and the extension is mp3.
        assertTrue(shadowOf(requests.get(0)).getTitle().toString().matches("[0-9]+\\.mp3"));

        // Post 22's source is not an .mp3 file, so nothing more is queued and the privatemedia
        // toast is shown instead.
        share("http://someblog.tumblr.com/post/22/song");
        assertEquals(1, Phone.downloads().size());
        assertEquals(app.getString(R.string.privatemedia), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoPostOpensTheViewerWithItsOriginalSizes() throws Exception {
        // Each photo's original_size URL is taken, in post order. The width and height are present
        // but are not asserted.
        post("31", "{\"type\":\"photo\",\"photos\":["
                + "{\"original_size\":{\"url\":\"http://127.0.0.1:9/a.jpg\",\"width\":500,\"height\":750}},"
                + "{\"original_size\":{\"url\":\"http://127.0.0.1:9/b.gif\",\"width\":400,\"height\":300}}]}");
        MainView main = share("https://someblog.tumblr.com/post/31/photos");
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.gif"), viewer.getStringArrayListExtra("piclist"));
        // MainView finishes once it has handed the list to the viewer.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aYoutubePostOnlyWarns() throws Exception {
        // A youtube video post gives only the warning toast and no download.
        post("41", "{\"type\":\"video\",\"video_type\":\"youtube\",\"permalink_url\":\"https://www.youtube.com/watch?v=x\"}");
        share("https://someblog.tumblr.com/post/41/clip");
        assertEquals(app.getString(R.string.youtubewarning), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Phone.downloads().size());
    }

    @Test
    public void aLinkThatIsNoPostFetchesNothing() throws Exception {
        // Unlike the failures in the other tests, a link that is not a post shows no toast at all.
        MainView main = share("https://example.com/some/page");
        assertEquals(View.INVISIBLE, main.findViewById(R.id.progress).getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(0, Phone.downloads().size());
    }

    @Test
    public void aPostTheApiDoesNotHaveStopsTheSpinnerAndShowsTheHints() throws Exception {
        // No file 999999.json exists, so the server answers 404. The app then hides the spinner
        // and shows both hint texts.
        MainView main = share("https://someblog.tumblr.com/post/999999/none");
        assertEquals(View.INVISIBLE, main.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.textone).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.texttwo).getVisibility());
        assertEquals(0, Phone.downloads().size());
    }

    @Test
    public void withoutANetworkItSaysSo() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and wifi are marked disconnected, so neither counts as a connection.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        // The post exists, so the interneterror toast and the empty download list come from the
        // missing network, not from a missing post.
        post("51", "{\"type\":\"video\",\"video_type\":\"tumblr\",\"slug\":\"x\",\"video_url\":\"https://v.tumblr.com/x.mp4\"}");
        share("https://someblog.tumblr.com/post/51/x");
        assertEquals(app.getString(R.string.interneterror), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Phone.downloads().size());
    }
}
