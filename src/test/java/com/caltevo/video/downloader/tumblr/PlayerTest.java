/*
 * Checks MediaView, the player screen that gets a file path in the "media" extra. It hands that
 * path to its VideoView and starts it, and it finishes itself when playback completes. It hides
 * its loading image once the player is prepared. A buffering notice followed by tearing down the
 * screen must leave the controls hidden.
 */
package com.caltevo.video.downloader.tumblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void aDownloadedVideoPlaysAndTheScreenClosesAtTheEnd() throws Exception {
        // An empty file is enough, since the shadow VideoView records the path and state without
        // decoding anything. The folder is created only after setUp() has mounted storage.
        File video = new File(Environment.getExternalStorageDirectory(), "Tumblrtree/clip.mp4");
        Phone.setUp();
        video.getParentFile().mkdirs();
        video.createNewFile();
        Intent intent = new Intent().putExtra("media", video.getAbsolutePath());
        MediaView player = Robolectric.buildActivity(MediaView.class, intent).setup().get();

        ShadowVideoView shadow = shadowOf(player.videoView);
        assertEquals(video.getAbsolutePath(), shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // MediaView's own completion listener is invoked directly with a null player, and it must
        // finish the activity.
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void theLoadingPictureGoesWhenTheVideoIsReadyAndBufferingStopsWithTheScreen() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "Tumblrtree/clip.mp4");
        Phone.setUp();
        // Here the file is never created; only the path is passed.
        ActivityController<MediaView> screen = Robolectric.buildActivity(MediaView.class,
                new Intent().putExtra("media", video.getAbsolutePath())).setup();
        MediaView player = screen.get();
        MediaPlayer media = new MediaPlayer();
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(media);
        assertEquals(View.GONE, player.loadingImage.getVisibility());

        // The buffering notice is followed at once by destroying the screen. controlsVisible must
        // still be false after 300 ms of delayed tasks have run, so whatever the notice set off
        // ends with the screen.
        shadowOf(media).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(player.controlsVisible);
    }
}
