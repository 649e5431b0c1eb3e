package com.caltevo.video.downloader.tumblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void aDownloadedVideoPlaysAndTheScreenClosesAtTheEnd() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "Tumblrtree/clip.mp4");
        Phone.setUp();
        video.getParentFile().mkdirs();
        video.createNewFile();
        Intent intent = new Intent().putExtra("media", video.getAbsolutePath());
        MediaView player = Robolectric.buildActivity(MediaView.class, intent).setup().get();

        ShadowVideoView shadow = shadowOf(player.videoView);
        assertEquals(video.getAbsolutePath(), shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }
}
