/*
 * Derives a file name from a URL string. The returned name is either a random UUID or the URL's
 * last path segment with any query string removed.
 */
package com.caltevo.video.downloader.tumblr;

import android.text.format.DateFormat;

import java.util.Date;
import java.util.UUID;

public class FileNameUtils {

    /**
     * Returns null when StringUtils.isEmpty rejects the url. Otherwise it compares the positions
     * of the last '?' and the last '/' to pick the name.
     */
    public static String getFileNameFromUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        } else {
            int queryIndex = url.lastIndexOf('?');
            int slashIndex = url.lastIndexOf("/");
            String lastSegment;
            String fileName;
            // A slash after the '?' (for example "a?b=c/d") means the last slash sits inside the
            // query, so a random UUID is used instead.
            if (queryIndex > 0 && slashIndex >= queryIndex) {
                fileName = UUID.randomUUID().toString();
                lastSegment = fileName;
            } else {
                fileName = DateFormat.format("MM-dd-yy hh-mm-ss", new Date().getTime()).toString() + ".mp4";
                fileName = fileName.replace(" ", "_");

                System.out.println("SavePath : " + fileName);
                System.out.println("path File Url : " + url.substring(slashIndex + 1, queryIndex < 0 ? url.length() : queryIndex));
                lastSegment = url.substring(slashIndex + 1, queryIndex < 0 ? url.length() : queryIndex);
                fileName = lastSegment;
            }
            return fileName;
        }
    }
}
