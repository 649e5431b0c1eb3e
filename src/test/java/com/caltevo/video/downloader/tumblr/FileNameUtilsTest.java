/*
 * Checks getFileNameFromUrl on a plain path and on a path with a query. It also checks a query
 * that itself holds slashes, which must yield a 36-character hex-and-dash name rather than a path
 * piece. Empty or null input must yield null.
 */
package com.caltevo.video.downloader.tumblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileNameUtilsTest {

    @Test
    public void theNameIsTheLastSegmentBeforeTheQueryElseRandomAndNothingForNoUrl() {
        assertEquals("clip.mp4", FileNameUtils.getFileNameFromUrl("https://player.vimeo.com/v/clip.mp4?s=1"));
        assertEquals("clip.mp4", FileNameUtils.getFileNameFromUrl("https://v.cdn.vine.co/r/clip.mp4"));
        assertTrue(FileNameUtils.getFileNameFromUrl("https://x.com/v?next=/a/b").matches("[0-9a-f-]{36}"));
        assertNull(FileNameUtils.getFileNameFromUrl(""));
        assertNull(FileNameUtils.getFileNameFromUrl(null));
    }
}
