package com.caltevo.video.downloader.tumblr;

import android.text.format.DateFormat;

import java.util.Date;
import java.util.UUID;

public class FileNameUtils {

    /**
     * Returns the last path segment before any query, so "x/v/clip.mp4?s=1" gives "clip.mp4". If
     * the last "/" comes after the "?", it returns a random UUID. Empty input returns null.
     */
    public static String getFileNameFromUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        } else {
            int fmi = url.lastIndexOf('?');
            int lsi = url.lastIndexOf("/");
            String sfm;
            String ks;
            if (fmi > 0 && lsi >= fmi) {
                ks = UUID.randomUUID().toString();
                sfm = ks;
            } else {
                ks = DateFormat.format("MM-dd-yy hh-mm-ss", new Date().getTime()).toString() + ".mp4";
                ks = ks.replace(" ", "_");

                System.out.println("SavePath : " + ks);
                System.out.println("path File Url : " + url.substring(lsi + 1, fmi < 0 ? url.length() : fmi));
                sfm = url.substring(lsi + 1, fmi < 0 ? url.length() : fmi);
                ks = sfm;
            }
            return ks;
        }
    }
}
