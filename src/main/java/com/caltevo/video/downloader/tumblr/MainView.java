/*
 * Turns a post link shared into this activity into a downloaded file or a photo viewer. The shared
 * text goes to fetchTumblrMedia, which builds a JSON API URL from string resources plus parts of
 * the link and then branches on each post's type. Some video hosts are resolved by loadVine,
 * loadInstagram or loadVimeo. Every download path stores its result in the videoUrl and fileName
 * fields and calls showInterstitialOrDownload, which either calls downloadFile at once or after an
 * interstitial ad closes. onCreate must create the HTTP client, the DownloadManager and the views
 * before handleSharedIntent starts a request, because the callbacks use all three.
 */
package com.caltevo.video.downloader.tumblr;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MainView extends AppCompatActivity {
    /**
     * Stays null until registerDownloadReceivers runs in onCreate; downloadFile calls enqueue on
     * it, so no download may start before that.
     */
    private DownloadManager downloadManager = null;
    /**
     * Set to -1 until the first enqueue; each later enqueue replaces it with the id of the newest
     * request.
     */
    private long downloadId = -1L;
    /**
     * The media URL most recently resolved by any callback. showInterstitialOrDownload and the
     * ad's onAdClosed read it later, so a newer resolve that lands while an ad is showing changes
     * what gets downloaded.
     */
    String videoUrl;
    /**
     * Destination name for the next download, written in the same callbacks as videoUrl and read
     * with it.
     */
    String fileName;
    RelativeLayout mainContainer;
    RelativeLayout adContainer;
    private AdView adView;
    ImageView openButton;
    TextView hintTextOne, hintTextTwo;
    AsyncHttpClient httpClient;
    /**
     * Parallel lists: index i in each one refers to the same photo. They are rebuilt for every
     * photo post and passed to ViewActivity.
     */
    ArrayList<String> picUrls, picHeights, picWidths;
    AVLoadingIndicatorView progressIndicator;
    String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Built in loadInterstitial. Its listener reloads it after each close, so one instance serves
     * every download.
     */
    InterstitialAd interstitialAd;

    /**
     * Enqueues uRl with DownloadManager as filename inside a folder named by the "pathfolder"
     * preference, default "Tumblrtree", at the external storage root. If external storage is not
     * mounted, it only shows a toast.
     */
    private void downloadFile(String uRl, String filename) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && uRl.matches("^(https|ftp)://.*$")) {
            uRl = "http" + uRl.substring(5);
        }
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File newdir;
        if (isSDPresent) {
            Uri downloadUri = Uri.parse(uRl);
            SharedPreferences prfs = getSharedPreferences("nameprefrence", MODE_PRIVATE);
            // Reads from the private preference file "nameprefrence". Trimming keeps leading or
            // trailing spaces out of the directory name.
            String folderName = prfs.getString("pathfolder", "Tumblrtree");
            folderName = folderName.trim();
            File newFolder = null;
            newFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            newFolder.mkdirs();
            // Builds the same path that setDestinationInExternalPublicDir(folderName, ...)
            // resolves against, for example external root plus "/Tumblrtree". Creating it here
            // means the target directory exists before the request is queued.
            String pathLocal = Environment.getExternalStorageDirectory() + File.separator + folderName;
            newdir = new File(pathLocal);
            if (!newdir.isDirectory()) {
                newdir.mkdirs();
            }
            try {
                // setNotificationVisibility needs API 11, so only this branch keeps the
                // notification after the download finishes; the else branch builds the same
                // request without that call.
                if (Build.VERSION.SDK_INT >= 11) {
                    downloadId = downloadManager.enqueue(new DownloadManager.Request(
                            downloadUri).setAllowedNetworkTypes(
                            DownloadManager.Request.NETWORK_WIFI
                                    | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(true).setTitle(filename)
                            .setDescription(getResources().getString(R.string.filedownloading))
                            .setNotificationVisibility(
                                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            .setDestinationInExternalPublicDir(folderName, filename));

                } else {
                    downloadId = downloadManager.enqueue(new DownloadManager.Request(
                            downloadUri).setAllowedNetworkTypes(
                            DownloadManager.Request.NETWORK_WIFI
                                    | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(true).setTitle(filename)
                            .setDescription(getResources().getString(R.string.filedownloading))
                            .setDestinationInExternalPublicDir(folderName, filename));
                }


            } catch (Exception e) {
                // Any exception thrown while building or queuing the request ends up here and its
                // message is shown as a toast. The method still goes on to the scan broadcast
                // below.
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }


//show in gallery

            File t = new File(filename);
            // The scan request is sent right after enqueue returns, for a File built from the bare
            // filename.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(t)));


        } else {
            // The storage is not mounted, so nothing is queued.
            Toast.makeText(this, getResources().getString(R.string.mediaspaceerror), Toast.LENGTH_LONG).show();
        }
    }

    public static String extractHost(String urlCheck) throws
            URISyntaxException {

        String baseUrl = new URI(urlCheck).getHost();
        if (baseUrl == null) {
            return null;
        }

        if (baseUrl.startsWith("www.")) {
            baseUrl = baseUrl.substring("www.".length());
        }
        return baseUrl;
    }

    /**
     * Accepts only text containing "tumblr" or "post/". It then fetches post JSON from a URL built
     * around the link's host and its third path segment, and routes each post by type. Every
     * failure path hides the progress indicator and shows the two hints again.
     */
    private void fetchTumblrMedia(String url) {

        if (url.contains("tumblr") || url.contains("post/")) {
            try {
                // Both extractHost here and new URL below can throw; either exception goes to the
                // catch at the end and shows the unsupported-URL toast.
                String host = extractHost(url);

                URL link = new URL(url);
                String blogname = null;
                if ("https".equals(link.getProtocol())) {
                    int startprotocol = url.indexOf("https://");
                    int endprotocol = url.length();
                    url = url.substring(startprotocol + 8, endprotocol);
                    String splitLink[] = url.split("/");
                    int column = splitLink.length;
                    if (column == 3) {
                        blogname = splitLink[2];
                    } else if (column == 4) {
                        blogname = splitLink[2];
                    }
                } else if ("http".equals(link.getProtocol())) {
                    int startprotocol = url.indexOf("http://");
                    int endprotocol = url.length();
                    url = url.substring(startprotocol + 7, endprotocol);
                    String splitLink[] = url.split("/");
                    int column = splitLink.length;
                    if (column == 3) {
                        blogname = splitLink[2];
                    } else if (column == 4) {
                        blogname = splitLink[2];
                    }
                }
                String TumblrUrlhalf1 = getResources().getString(R.string.treeurl1);
                String TumblrUrlhalf2 = getResources().getString(R.string.treeurl2);
                String TumblrUrlhalf3 = getResources().getString(R.string.treeurl3);
                String TumblrUrl = getResources().getString(R.string.treeurl4);
                // The request URL is treeurl1 + host + treeurl2 + blogname + treeurl3 + treeurl4,
                // all four taken from string resources.
                TumblrUrl = TumblrUrlhalf1 + host + TumblrUrlhalf2 + blogname + TumblrUrlhalf3 + TumblrUrl;
                // No request is sent without a connected or connecting mobile or Wi-Fi network;
                // the else branch shows the network error instead.
                if (isNetworkAvailable()) {

                    httpClient.get(TumblrUrl, null, new JsonHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            progressIndicator.setVisibility(View.INVISIBLE);
                            hintTextOne.setVisibility(View.VISIBLE);
                            hintTextTwo.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            if (response != null) {
                                try {
                                    // Expects {"response":{"posts":[...]}}. A missing key or a
                                    // missing "type" on a post throws JSONException, which the
                                    // catch below turns into the invalid-URL toast.
                                    JSONObject responseObject = response.getJSONObject("response");
                                    JSONArray posts = responseObject.getJSONArray("posts");
                                    for (int i = 0; i < posts.length(); i++) {
                                        JSONObject post = posts.getJSONObject(i);
                                        String type = post.getString("type");
                                        // Video posts are dispatched by substring of video_type.
                                        // Tumblr-hosted files download directly; vine, instagram
                                        // and vimeo hand their permalink to a resolver; youtube
                                        // and dailymotion only show a warning; any other
                                        // video_type does nothing for that post.
                                        if (type.contains("video")) {
                                            String video_type = post.getString("video_type");
                                            if (video_type.contains("tumblr")) {
                                                if (post.has("video_url")) {
                                                    // This local shadows the field only inside this
                                                    // block. It is copied to the field on the next line,
                                                    // so every later read of videoUrl in this callback
                                                    // sees the field.
                                                    String videoUrl = post.getString("video_url");
                                                    MainView.this.videoUrl = videoUrl;
                                                }
                                                // Builds the name from the slug plus the URL's
                                                // extension. For example, slug "my-clip" and a URL
                                                // ending in "tumblr_abc.mp4" give "my-clip.mp4". An
                                                // empty slug falls back to blog_name built the same
                                                // way, and an empty videoUrl gives a name with no
                                                // extension.
                                                if (post.has("slug")) {
                                                    String titleVideo = post.getString("slug");
                                                    if (!titleVideo.isEmpty()) {
                                                        if (titleVideo.length() != 0) {
                                                            if (videoUrl.isEmpty()) {
                                                                fileName = titleVideo;
                                                            } else {
                                                                String videoExtension = videoUrl.substring(videoUrl.lastIndexOf("."));
                                                                fileName = titleVideo + videoExtension;
                                                            }
                                                        }
                                                    } else {
                                                        if (post.has("blog_name")) {
                                                            String blogName = post.getString("blog_name");
                                                            if (videoUrl.isEmpty()) {
                                                                fileName = blogName;
                                                            } else {
                                                                String videoExtension = videoUrl.substring(videoUrl.lastIndexOf("."));
                                                                fileName = blogName + videoExtension;
                                                            }
                                                        }
                                                    }

                                                }
                                                // Below API 23 the storage write permission is
                                                // granted at install, so the download starts at
                                                // once. On 23+ it starts only if the runtime
                                                // permission is already held; otherwise this post
                                                // starts nothing and the loop moves on.
                                                if (Build.VERSION.SDK_INT < 23) {
                                                    progressIndicator.setVisibility(View.INVISIBLE);
                                                    hintTextOne.setVisibility(View.VISIBLE);
                                                    hintTextTwo.setVisibility(View.VISIBLE);
                                                    Toast.makeText(MainView.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
                                                    showInterstitialOrDownload();
                                                    // Leaves onSuccess, so no later post in the array is
                                                    // processed once a download has started.
                                                    return;
                                                } else {
                                                    int writePermission = ContextCompat.checkSelfPermission(MainView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                    if (writePermission == PackageManager.PERMISSION_GRANTED) {
                                                        progressIndicator.setVisibility(View.INVISIBLE);
                                                        hintTextOne.setVisibility(View.VISIBLE);
                                                        hintTextTwo.setVisibility(View.VISIBLE);
                                                        Toast.makeText(MainView.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
                                                        showInterstitialOrDownload();
                                                        return;
                                                    }
                                                }
                                            } else if (video_type.contains("vine")) {
                                                if (post.has("permalink_url")) {
                                                    String permalink_url = post.getString("permalink_url");
                                                    // The progress indicator stays visible here; the
                                                    // resolver's callbacks are the ones that hide it.
                                                    loadVine(permalink_url);
                                                }
                                            } else if (video_type.contains("instagram")) {
                                                if (post.has("permalink_url")) {
                                                    String permalink_url = post.getString("permalink_url");
                                                    loadInstagram(permalink_url);
                                                }
                                            } else if (video_type.contains("vimeo")) {
                                                if (post.has("permalink_url")) {
                                                    String permalink_url = post.getString("permalink_url");
                                                    loadVimeo(permalink_url);
                                                }
                                            } else if (video_type.contains("youtube")) {
                                                // No download is tried for this host; the user only
                                                // sees the warning toast.
                                                progressIndicator.setVisibility(View.INVISIBLE);
                                                hintTextOne.setVisibility(View.VISIBLE);
                                                hintTextTwo.setVisibility(View.VISIBLE);
                                                Toast.makeText(MainView.this, getResources().getString(R.string.youtubewarning), Toast.LENGTH_LONG).show();
                                            } else if (video_type.contains("dailymotion")) {
                                                progressIndicator.setVisibility(View.INVISIBLE);
                                                hintTextOne.setVisibility(View.VISIBLE);
                                                hintTextTwo.setVisibility(View.VISIBLE);
                                                Toast.makeText(MainView.this, getResources().getString(R.string.dailymotionerror), Toast.LENGTH_LONG).show();
                                            }

                                        } else if (type.contains("photo")) {

                                            // A fresh set of lists for each photo post. Each photo
                                            // appends its original_size url, width and height at
                                            // the same index in all three lists.
                                            picUrls = new ArrayList<String>();
                                            picHeights = new ArrayList<String>();
                                            picWidths = new ArrayList<String>();
                                            JSONArray image = post.getJSONArray("photos");
                                            int imageLen = image.length();
                                            List<String> sizelist = new ArrayList<String>();
                                            for (int n = 0; n < imageLen; n++) {
                                                JSONObject img_object = image.getJSONObject(n);
                                                JSONObject original_size = img_object.getJSONObject("original_size");
                                                String originalUrl = original_size.getString("url");
                                                String originalWidth = original_size.getString("width");
                                                String originalHh = original_size.getString("height");
                                                String sizeLabel = "Original-" + " (" + originalWidth + "x" + originalHh + " )";
                                                sizelist.add(sizeLabel);
                                                picUrls.add(originalUrl);
                                                picHeights.add(originalHh);
                                                picWidths.add(originalWidth);

                                            }
                                            progressIndicator.setVisibility(View.INVISIBLE);
                                            // Hands the three lists to ViewActivity under the keys
                                            // "piclist", "pichight" and "picwidth"; the receiving
                                            // side has to read the same keys.
                                            Intent intent = new Intent(MainView.this, ViewActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            intent.putStringArrayListExtra("piclist", picUrls);
                                            intent.putStringArrayListExtra("pichight", picHeights);
                                            intent.putStringArrayListExtra("picwidth", picWidths);
                                            // setFlags replaces the flags added above with
                                            // NEW_TASK and CLEAR_TASK. ViewActivity therefore
                                            // starts in a fresh task, and finish() ends this
                                            // activity as well.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


                                        } else if (type.contains("audio")) {
                                            // Only a source URL containing ".mp3" is downloaded;
                                            // other sources get the private-media toast and no
                                            // source at all gets the invalid-URL toast.
                                            if (post.has("audio_source_url")) {
                                                String audio_source_url = post.getString("audio_source_url");
                                                if (audio_source_url.contains(".mp3")) {
                                                    videoUrl = audio_source_url;

                                                    String audioUrl = videoUrl;
                                                    // The timestamp "yyyy-MM-dd HH:mm:ss:SSS" loses its
                                                    // dashes, colons and space to the two replaceAll
                                                    // calls and keeps 17 digits. The URL's extension is
                                                    // then appended, for example ".mp3".
                                                    fileName = currentTimestamp();
                                                    fileName = fileName.replaceAll("[-+.^:,]", "");
                                                    fileName = fileName.replaceAll(" ", "");
                                                    String videoExtension = audioUrl.substring(audioUrl.lastIndexOf("."));
                                                    fileName = fileName + videoExtension;
                                                    System.out.println("audio title :" + fileName + "\n" + videoUrl);
                                                    if (Build.VERSION.SDK_INT >= 23) {
                                                        int writePermission = ContextCompat.checkSelfPermission(MainView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                        if (writePermission == PackageManager.PERMISSION_GRANTED) {
                                                            progressIndicator.setVisibility(View.INVISIBLE);
                                                            hintTextOne.setVisibility(View.VISIBLE);
                                                            hintTextTwo.setVisibility(View.VISIBLE);
                                                            Toast.makeText(MainView.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
                                                            showInterstitialOrDownload();
                                                        }
                                                    } else {

                                                        progressIndicator.setVisibility(View.INVISIBLE);
                                                        hintTextOne.setVisibility(View.VISIBLE);
                                                        hintTextTwo.setVisibility(View.VISIBLE);
                                                        Toast.makeText(MainView.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
                                                        showInterstitialOrDownload();
                                                    }
                                                } else {
                                                    progressIndicator.setVisibility(View.INVISIBLE);
                                                    hintTextOne.setVisibility(View.VISIBLE);
                                                    hintTextTwo.setVisibility(View.VISIBLE);
                                                    Toast.makeText(MainView.this, getResources().getString(R.string.privatemedia), Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                progressIndicator.setVisibility(View.INVISIBLE);
                                                hintTextOne.setVisibility(View.VISIBLE);
                                                hintTextTwo.setVisibility(View.VISIBLE);
                                                Toast.makeText(MainView.this, getResources().getString(R.string.invalidurl), Toast.LENGTH_LONG).show();
                                                // Ends onSuccess, so the remaining posts are skipped
                                                // after this message.
                                                return;
                                            }


                                        } else {
                                            // Any post type other than video, photo or audio ends
                                            // processing with the invalid-URL toast.
                                            progressIndicator.setVisibility(View.INVISIBLE);
                                            hintTextOne.setVisibility(View.VISIBLE);
                                            hintTextTwo.setVisibility(View.VISIBLE);
                                            Toast.makeText(MainView.this, getResources().getString(R.string.invalidurl), Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                    }


                                } catch (JSONException e) {
                                    // Reached when any required key in the post JSON is missing or
                                    // has the wrong type.
                                    e.printStackTrace();
                                    progressIndicator.setVisibility(View.INVISIBLE);
                                    hintTextOne.setVisibility(View.VISIBLE);
                                    hintTextTwo.setVisibility(View.VISIBLE);
                                    Toast.makeText(MainView.this, getResources().getString(R.string.invalidurl), Toast.LENGTH_LONG).show();
                                }


                            }
                        }
                    });
                } else {
                    progressIndicator.setVisibility(View.INVISIBLE);
                    hintTextOne.setVisibility(View.VISIBLE);
                    hintTextTwo.setVisibility(View.VISIBLE);
                    Toast.makeText(this, getResources().getString(R.string.interneterror), Toast.LENGTH_LONG).show();
                }

            } catch (URISyntaxException | MalformedURLException e) {
                // Raised by extractHost or new URL when the link cannot be parsed.
                e.printStackTrace();
                progressIndicator.setVisibility(View.INVISIBLE);
                hintTextOne.setVisibility(View.VISIBLE);
                hintTextTwo.setVisibility(View.VISIBLE);
                Toast.makeText(this, getResources().getString(R.string.urlnotsupported), Toast.LENGTH_LONG).show();

            }

        } else {
            // Text without "tumblr" or "post/" is rejected before any parsing.
            progressIndicator.setVisibility(View.INVISIBLE);
            hintTextOne.setVisibility(View.VISIBLE);
            hintTextTwo.setVisibility(View.VISIBLE);
            Toast.makeText(this, getResources().getString(R.string.urlnotsupported), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Downloads an Instagram post's video by reading the og:video meta tag of the post page. Only
     * links with the "/p/" prefixes shown are fetched; any other URL returns without a request or
     * message.
     */
    private void loadInstagram(String url) {

        if (url.contains("https://instagram.com/p/") || url.contains("https://www.instagram.com/p/")) {
            httpClient.get(url, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The hints are restored only when an error object is supplied.
                    if (error != null) {
                        error.getMessage();
                        progressIndicator.setVisibility(View.INVISIBLE);
                        hintTextOne.setVisibility(View.VISIBLE);
                        hintTextTwo.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String res = new String(responseBody);
                    Document doc = Jsoup.parse(res);
                    // Jsoup's attr returns an empty string when no matching meta tag exists, so
                    // videoUrl becomes "" rather than null.
                    videoUrl = doc.select("meta[property=og:video]").attr("content");
                    System.out.println("video url insta : " + videoUrl);
                    // This URL-based name is kept only when videoUrl is empty; otherwise it is
                    // replaced by the timestamp digits plus the URL's extension, built as in the
                    // audio branch.
                    fileName = videoUrl.replace(" ", "_");
                    if (!videoUrl.isEmpty()) {
                        fileName = currentTimestamp();
                        fileName = fileName.replaceAll("[-+.^:,]", "");
                        fileName = fileName.replaceAll(" ", "");
                        String videoExtension = videoUrl.substring(videoUrl.lastIndexOf("."));
                        fileName = fileName + videoExtension;
                    } else {
                        System.out.println("video url insta not empty : " + videoUrl);

                    }
                    // Uses the same permission gate as the other resolvers: below API 23 it
                    // downloads directly, on 23+ only if the write permission is already granted.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int writePermission = ContextCompat.checkSelfPermission(MainView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (writePermission == PackageManager.PERMISSION_GRANTED) {
                            progressIndicator.setVisibility(View.INVISIBLE);
                            hintTextOne.setVisibility(View.VISIBLE);
                            hintTextTwo.setVisibility(View.VISIBLE);
                            Toast.makeText(MainView.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
                            showInterstitialOrDownload();
                        }
                    } else {
                        progressIndicator.setVisibility(View.INVISIBLE);
                        hintTextOne.setVisibility(View.VISIBLE);
                        hintTextTwo.setVisibility(View.VISIBLE);
                        Toast.makeText(MainView.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
                        showInterstitialOrDownload();
                    }


                }

            });
        }


    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that
     * exception is the false result.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void loadVimeo(String url) {
        if (url.contains("https://vimeo.com")) {
            String str = url.substring(url.lastIndexOf("/") + 1, url.length());
            if (str.contains("?")) {
                str = str.substring(0, str.lastIndexOf("?"));
            }
            String vimeoUrl = "http://player.vimeo.com/video/" + str + "/config";
            System.out.println("vimeo url : " + vimeoUrl);
            httpClient.get(vimeoUrl, new JsonHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    progressIndicator.setVisibility(View.INVISIBLE);
                    hintTextOne.setVisibility(View.VISIBLE);
                    hintTextTwo.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        // Expects request.files.progressive in the config and downloads the URL of
                        // its first entry. Without "files" it shows the invalid-URL toast; a
                        // missing deeper key throws a JSONException that is only logged.
                        if (response.getJSONObject("request").has("files")) {

                            JSONObject video = response.getJSONObject("request").getJSONObject("files").getJSONArray("progressive").getJSONObject(0);
                            videoUrl = video.getString("url");
                            if (!videoUrl.isEmpty()) {
                                // The name comes from FileNameUtils applied to the resolved URL,
                                // not from a timestamp as in the Instagram and audio paths.
                                fileName = FileNameUtils.getFileNameFromUrl(videoUrl);
                                if (Build.VERSION.SDK_INT >= 23) {
                                    int writePermission = ContextCompat.checkSelfPermission(MainView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    boolean permissionGranted = writePermission == PackageManager.PERMISSION_GRANTED;
                                    if (permissionGranted) {
                                        progressIndicator.setVisibility(View.INVISIBLE);
                                        hintTextOne.setVisibility(View.VISIBLE);
                                        hintTextTwo.setVisibility(View.VISIBLE);
                                        Toast.makeText(MainView.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
                                        showInterstitialOrDownload();
                                    }
                                } else {
                                    hintTextOne.setVisibility(View.VISIBLE);
                                    hintTextTwo.setVisibility(View.VISIBLE);
                                    progressIndicator.setVisibility(View.INVISIBLE);
                                    Toast.makeText(MainView.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
                                    showInterstitialOrDownload();
                                }

                            }

                        } else {

                            progressIndicator.setVisibility(View.INVISIBLE);
                            hintTextOne.setVisibility(View.VISIBLE);
                            hintTextTwo.setVisibility(View.VISIBLE);
                            Toast.makeText(MainView.this, getResources().getString(R.string.invalidurl), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        } else {
            progressIndicator.setVisibility(View.INVISIBLE);
            hintTextOne.setVisibility(View.VISIBLE);
            hintTextTwo.setVisibility(View.VISIBLE);
            Toast.makeText(this, getResources().getString(R.string.invalidurl), Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Returns null only if formatting throws. The pattern "yyyy-MM-dd HH:mm:ss:SSS" yields digits,
     * dashes, a space and colons, which callers strip out.
     */
    public static String currentTimestamp() {
        String currentTimeStamp = null;
        try {
            // A new formatter is created on each call, so no SimpleDateFormat instance is shared
            // between callers.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            currentTimeStamp = dateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentTimeStamp;
    }

    /**
     * Applies an UnderlineSpan over the whole string with no span flags; used for the two hint
     * texts.
     */
    private SpannableString makeUnderlined(String str) {
        SpannableString spanString = new SpannableString(str);
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);

        return spanString;
    }

    /**
     * Binds the views and their listeners. Tapping the container or the open button both go to
     * openTumblr.
     */
    private void initViews() {
        openButton = (ImageView) findViewById(R.id.opent);
        hintTextOne = (TextView) findViewById(R.id.textone);
        hintTextTwo = (TextView) findViewById(R.id.texttwo);
        String hint_One = getResources().getString(R.string.mainhint);
        String hint_Two = getResources().getString(R.string.mainhint1);

        mainContainer = (RelativeLayout) findViewById(R.id.maicontainor);
        hintTextOne.setText(makeUnderlined(hint_One));
        hintTextTwo.setText(makeUnderlined(hint_Two));

        Animation animationLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left);
        Animation animationRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);

        hintTextOne.setAnimation(animationLeft);
        hintTextTwo.setAnimation(animationRight);
        // Must be bound before handleSharedIntent runs, because that method and every callback
        // toggle this indicator.
        progressIndicator = (AVLoadingIndicatorView) findViewById(R.id.progress);
        mainContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openTumblr();
            }
        });
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openTumblr();
            }
        });

    }

    /**
     * Creates the interstitial and the banner and also builds the shared httpClient that every
     * resolver uses. Because of that, it must run before any request is made.
     */
    private void setupAds() {
       loadInterstitial();
        httpClient = new AsyncHttpClient();
        // Lets the API, page and config requests follow HTTP redirects instead of reporting them
        // as failures.
        httpClient.setEnableRedirects(true);
        adContainer = (RelativeLayout) findViewById(R.id.admob_adview);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // The banner is added to the layout before its first ad request.
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Starts a fetch when the activity is launched with shared text (EXTRA_TEXT). Text missing
     * "tumblr" and "post/" is ignored without a message. The progress indicator is shown and the
     * hints are hidden before the request; the callbacks reverse that.
     */
    private void handleSharedIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String url = extras.getString(Intent.EXTRA_TEXT);
            if (url != null && (url.contains("tumblr") || url.contains("post/"))) {
                progressIndicator.setVisibility(View.VISIBLE);
                hintTextOne.setVisibility(View.INVISIBLE);
                hintTextTwo.setVisibility(View.INVISIBLE);
                fetchTumblrMedia(url);
            }
        }
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network reports connected or connecting,
     * checking mobile first. Any other transport counts as no network here.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
            Log.v("TAG", "Mobile Internet connected");
            return true;
        } else if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
            Log.v("TAG", "Wifi Internet connected");
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitWithAd, so it may open the rating dialog instead of closing the
        // screen.
        exitWithAd();
    }

    /**
     * Records a launch with AppRate and shows its rating dialog when AppRate says it should.
     * Otherwise the activity finishes with a fade transition.
     */
    private void exitWithAd() {
        AppRate.AppRaterConfig config = new AppRate.AppRaterConfig(1, 1);
        AppRate.setConfig(config);
        AppRate.appLaunched(this);
        Boolean dialog = AppRate.shouldShowRateDialog(this);
        if (dialog) {
            AppRate.showRateDialog(this);
        } else {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Registered in registerDownloadReceivers and unregistered in onDestroy; the two calls must
     * stay paired.
     */
    BroadcastReceiver notificationClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * Gets the DownloadManager that downloadFile needs and registers both receivers. onDestroy
     * calls unregisterReceiver for each, and unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    private void registerDownloadReceivers() {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(notificationClickReceiver, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
    }

    /**
     * Opens the installed "com.tumblr" app and finishes this screen. If the app is missing it
     * opens the store page through a market: URI, and if nothing handles that URI it falls back to
     * the web store URL.
     */
    private void openTumblr() {
        if (isPackageInstalled("com.tumblr")) {
            Intent app = getPackageManager().getLaunchIntentForPackage("com.tumblr");
            startActivity(app);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();

        } else {
            Uri appMarketUri = Uri.parse("market://details?id=" + "com.tumblr");
            final Intent appMarketIntent = new Intent(Intent.ACTION_VIEW, appMarketUri);
            // NO_HISTORY keeps the store page off the back stack; NEW_DOCUMENT together with
            // MULTIPLE_TASK opens it as a separate task.
            appMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(appMarketIntent);
            } catch (ActivityNotFoundException e) {
                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.tumblr"));
                startActivity(playStoreIntent);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainlayout);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainView.this);
        // The "appview" flag defaults to true, so a fresh install opens SyneRenClass first.
        // finish() does not stop onCreate, so the setup below still runs and onDestroy still finds
        // the receivers registered.
        Boolean firstStart = preferences.getBoolean("appview", true);
        if (firstStart) {
            Intent syneren = new Intent(MainView.this, SyneRenClass.class);
            startActivity(syneren);
            finish();
        }
        // Order matters: setupAds creates httpClient and the interstitial,
        // registerDownloadReceivers sets downloadManager and initViews binds the views.
        // handleSharedIntent runs last because it uses all of them.
        setupAds();
        registerDownloadReceivers();


        initViews();
        handleSharedIntent();

    }

    /**
     * Creates and starts loading the interstitial. Its close handler is what runs the download
     * that showInterstitialOrDownload put off.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            // Reloads the interstitial and then starts the pending download
            @Override
            public void onAdClosed() {
                // The next ad is requested before downloading, so it can be ready for the next
                // showInterstitialOrDownload call. The download uses the videoUrl and fileName
                // fields as they are when the ad closes.
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                interstitialAd.loadAd(adRequest);
                downloadFile(videoUrl,fileName);
            }
        });
    }

    /**
     * Shows the interstitial if one is loaded and leaves the download to onAdClosed; with no
     * loaded ad it downloads straight away.
     */
    private void showInterstitialOrDownload() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {
            downloadFile(videoUrl,fileName);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainview, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in registerDownloadReceivers.
        unregisterReceiver(downloadCompleteReceiver);
        unregisterReceiver(notificationClickReceiver);
    }

    /**
     * Handles the menu: rate opens this app's store page and ignores a missing store app; tmblr
     * calls openTumblr; video opens MediaContoiner; tute reopens SyneRenClass and finishes; share
     * sends the store link as plain text.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.rate:
                Uri appMarketUri = Uri.parse("market://details?id=" + getPackageName());
                Intent appMarketIntent = new Intent(Intent.ACTION_VIEW, appMarketUri);
                try {
                    startActivity(appMarketIntent);
                } catch (ActivityNotFoundException e) {
                    //Nothing to do here
                }
                return true;

            case R.id.tmblr:
                openTumblr();
                return true;

            case R.id.video:
                Intent intent = new Intent(MainView.this, MediaContoiner.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return true;

            case R.id.tute:
                Intent tute = new Intent(MainView.this, SyneRenClass.class);
                startActivity(tute);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return true;
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String extraText = "https://play.google.com/store/apps/details?id=com.caltevo.video.downloader.tumblr";
                sendIntent.putExtra(Intent.EXTRA_TEXT, extraText);
                sendIntent.setType("text/plain");
                // The same store link is both the shared text and the chooser title.
                startActivity(Intent.createChooser(sendIntent, extraText));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void loadVine(String url) {
        String VINE_URL;
        if (url.contains("https://vine.co/v/")) {
            String str = url.substring(url.lastIndexOf("/") + 1, url.length());

            VINE_URL = "https://archive.vine.co/posts/" + str + ".json";
            httpClient.get(VINE_URL, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    JSONObject response;
                    try {
                        response = new JSONObject(new String(responseBody));

                        // Prefers videoDashUrl and falls back to videoUrl. If both are missing,
                        // getString throws and the JSONException is only logged.
                        if (response.has("videoDashUrl")) {
                            videoUrl = response.getString("videoDashUrl");
                        } else {
                            videoUrl = response.getString("videoUrl");
                        }
                        if (!videoUrl.isEmpty()) {
                            fileName = FileNameUtils.getFileNameFromUrl(videoUrl);
                            if (Build.VERSION.SDK_INT >= 23) {
                                int writePermission = ContextCompat.checkSelfPermission(MainView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                boolean permissionGranted = writePermission == PackageManager.PERMISSION_GRANTED;
                                if (permissionGranted) {
                                    progressIndicator.setVisibility(View.INVISIBLE);
                                    hintTextOne.setVisibility(View.VISIBLE);
                                    hintTextTwo.setVisibility(View.VISIBLE);
                                    Toast.makeText(MainView.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
                                    showInterstitialOrDownload();
                                }
                            } else {
                                hintTextOne.setVisibility(View.VISIBLE);
                                hintTextTwo.setVisibility(View.VISIBLE);
                                progressIndicator.setVisibility(View.INVISIBLE);
                                Toast.makeText(MainView.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
                                showInterstitialOrDownload();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                    progressIndicator.setVisibility(View.INVISIBLE);
                    hintTextOne.setVisibility(View.VISIBLE);
                    hintTextTwo.setVisibility(View.VISIBLE);
                    if (throwable != null) {
                        String error = throwable.getMessage();
                        Toast.makeText(MainView.this, error, Toast.LENGTH_LONG).show();
                    }
                }

            });
        } else {
            progressIndicator.setVisibility(View.INVISIBLE);
            hintTextOne.setVisibility(View.VISIBLE);
            hintTextTwo.setVisibility(View.VISIBLE);
            Toast.makeText(this, getResources().getString(R.string.invalidurl), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Shows the hints again when the user comes back to this screen, for example from the store or
     * another app, since a fetch may have hidden them.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("called on restart");
        hintTextOne.setVisibility(View.VISIBLE);
        hintTextTwo.setVisibility(View.VISIBLE);
    }

}
