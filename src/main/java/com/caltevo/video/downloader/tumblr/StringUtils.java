/*
 * A static helper class whose check needs no instance and accepts null.
 */
package com.caltevo.video.downloader.tumblr;

public class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
