/*
 * Shows the image URLs from the launching intent's "piclist" extra in a swipeable pager, and
 * enqueues them with the system DownloadManager into an external-storage folder named in shared
 * preferences. onCreate sets things up in a fixed order: receivers and the DownloadManager first,
 * then views and the banner ad, then the list, the pager and finally the interstitial ad. A
 * single-page download waits for the interstitial to close when one is loaded. The all-pages
 * button enqueues every URL directly. The pager's scroll listener and adapter both show either the
 * multi-page controls or the single-download control, based on the list size. Back and the home
 * menu item restart MainView in a cleared task.
 */
package com.caltevo.video.downloader.tumblr;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ViewActivity extends AppCompatActivity {
    ViewPager viewPager;
    InkPageIndicator pageIndicator;
    ViewPagerAdapter pagerAdapter;
    ArrayList<String> picList;
    RelativeLayout leftButtonLayout;
    RelativeLayout rightButtonLayout;
    RelativeLayout centerLayout;
    RelativeLayout singleDownloadLayout;
    RelativeLayout mainLayout;
    TextView downloadText;
    Animation slideInLeft;
    Animation slideInRight;
    LinearLayout bottomBar;
    /**
     * Assigned in registerDownloadReceivers, so it is null until onCreate has called that method;
     * downloadFile depends on it.
     */
    private DownloadManager downloadManager = null;
    /**
     * Each enqueue overwrites this, so it holds only the most recently enqueued request id, or -1
     * before the first one.
     */
    private long downloadId = -1;
    /**
     * Written by onPageScrolled and used as the picList index for the single-page download and the
     * post-ad download.
     */
    int currentPage = 0;
    RelativeLayout adContainer;
    private AdView adView;

    InterstitialAd interstitialAd;
    String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Registered for ACTION_NOTIFICATION_CLICKED in registerDownloadReceivers and unregistered in
     * onDestroy. The two calls must stay paired, because unregisterReceiver throws for a receiver
     * that is not registered.
     */
    BroadcastReceiver notificationClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    /**
     * Registered for ACTION_DOWNLOAD_COMPLETE alongside the click receiver, under the same pairing
     * with onDestroy.
     */
    BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Order matters here. registerDownloadReceivers assigns downloadManager before any click can
     * download, and initViews must fill the layout fields before setupPager's adapter and listener
     * touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainview);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        //To implement Ads
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        registerDownloadReceivers();
        initViews();
        // Runs before setupPager so the adapter sees the list. If the extra is missing, picList
        // stays null and the adapter reports zero pages.
        loadPicList();
        setupPager();

        setupInterstitialAd(); // to setup interstitial ads




        // Left button and single-download button both download only the current page through the
        // interstitial-ad path.
        leftButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadRequested();
                Toast.makeText(ViewActivity.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
            }
        });
        singleDownloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadRequested();

                Toast.makeText(ViewActivity.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
            }
        });
        // Enqueues one DownloadManager request per URL in list order, without showing the
        // interstitial. Each request gets its own timestamp-based name.
        rightButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                for (int i = 0; i < picList.size(); i++)
                    downloadFile(picList.get(i));
                Toast.makeText(ViewActivity.this, getResources().getString(R.string.donliadingtoast), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds a DownloadManager request for one URL. The request saves into the preference-named
     * folder under a name made from the current time plus a guessed extension. It only proceeds
     * when external storage reports MEDIA_MOUNTED; otherwise the media-space error toast is shown.
     */
    private void downloadFile(String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && url.matches("^(https|ftp)://.*$")) {
            url = "http" + url.substring(5);
        }

        // The extension is chosen by substring anywhere in the URL. Any ".jpg", ".png" or ".jpeg"
        // gives ".jpg" (so "a.png" is saved as ".jpg"), and anything else gives ".gif".
        String ext = ".jpg";
        if (!url.contains(".jpg") && !url.contains(".png") && !url.contains(".jpeg")) {

            ext = ".gif";
        }
        Boolean SD_CARD_STATE = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (SD_CARD_STATE) {
            Uri uri = Uri.parse(url);
            String folderPath;
            SharedPreferences sharedPref;

            String folderName;
            // Folder name comes from the "nameprefrence" preferences key "pathfolder", defaults to
            // "Tumblrtree", and is trimmed of surrounding spaces.
            sharedPref = getSharedPreferences("nameprefrence", MODE_PRIVATE);
            folderName = sharedPref.getString("pathfolder", "Tumblrtree");
            folderName = folderName.trim();
            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).mkdirs();
            // The folder is created under the external storage root, the same root that
            // setDestinationInExternalPublicDir(folderName, …) resolves against below.
            folderPath = Environment.getExternalStorageDirectory() + "/" + folderName;
            File pathfolder = new File(folderPath);
            if (!pathfolder.isDirectory()) {
                pathfolder.mkdirs();
            }
            // Only used when getCurrentTimestamp returns null; the millisecond value is cast to
            // int before building the Timestamp.
            int time = (int) System.currentTimeMillis();
            Timestamp tsTemp = new Timestamp(time);
            String timeStamp = getCurrentTimestamp();
            String title, filename;
            // The title keeps the readable timestamp. The filename strips - + . ^ : , and
            // spaces, then appends ext, leaving only digits plus the extension.
            if (timeStamp != null) {
                title = timeStamp;
                timeStamp = timeStamp.replaceAll(
                        "[-+.^:,]", "");
            } else {
                title = tsTemp.toString();
                timeStamp = tsTemp.toString();
            }
            // In the normal branch this second strip changes nothing. In the fallback branch it is
            // the only strip. With the "yyyy-MM-dd HH:mm:ss:SSS" pattern, the name ends up as 17
            // digits (4+2+2+2+2+2+3) followed by ext once spaces are removed.
            timeStamp = timeStamp.replaceAll(
                    "[-+.^:,]", "");
            timeStamp += ext;
            filename = timeStamp.replace
                    (" ", "");
            // An enqueue failure is caught and shown as a toast with the exception message;
            // downloadId then keeps its previous value.
            try {
                // From Honeycomb on, the request also asks for a notification that stays visible
                // after completion. The older branch leaves notification visibility at its
                // default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    downloadId = downloadManager.enqueue(new DownloadManager.Request(uri)
                            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                                    | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(true)
                            .setTitle(title)
                            .setDescription(getResources().getString(R.string.filedownloading))
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            .setDestinationInExternalPublicDir(
                                    folderName, filename)
                    );
                } else {
                    downloadId = downloadManager.enqueue(new DownloadManager.Request(uri)
                            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                                    | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(true)
                            .setTitle(title)
                            .setDescription(getResources().getString(R.string.filedownloading))
                            .setDestinationInExternalPublicDir(
                                    folderName, filename)
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            File file = new File(filename);

            // The scan broadcast is sent right after enqueueing, whether or not enqueue threw. It
            // uses a File built from the bare file name, not the full destination path.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
        } else {
            Toast.makeText(this, getResources().getString(R.string.mediaspaceerror), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Reports true when PackageManager can return info for the package and false when it throws
     * NameNotFoundException.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss:SSS" in the default time zone. It returns
     * null only if formatting throws, which makes downloadFile fall back to a java.sql.Timestamp.
     */
    public static String getCurrentTimestamp() {

        try {

            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            Date now = new Date();
            String strDate = sdfDate.format(now);
            return strDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up the layout's controls and hides them all, so that neither control set shows until
     * the pager decides between single and multi-page mode. It then adds a smart-banner AdView to
     * the admob_adview container and starts its first ad load.
     */
    private void initViews() {
        mainLayout = (RelativeLayout) findViewById(R.id.maincoldc);
        bottomBar = (LinearLayout) findViewById(R.id.olcone);
        centerLayout = (RelativeLayout) findViewById(R.id.oldc);
        singleDownloadLayout = (RelativeLayout) findViewById(R.id.singedownload);
        leftButtonLayout = (RelativeLayout) findViewById(R.id.belocon);
        downloadText = (TextView) findViewById(R.id.downloadtxt);
        rightButtonLayout = (RelativeLayout) findViewById(R.id.belocon1);
        slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left);
        slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
        leftButtonLayout.setVisibility(View.INVISIBLE);
        rightButtonLayout.setVisibility(View.INVISIBLE);
        centerLayout.setVisibility(View.INVISIBLE);
        downloadText.setVisibility(View.INVISIBLE);
        singleDownloadLayout.setVisibility(View.INVISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);

        adContainer = (RelativeLayout) findViewById(R.id.admob_adview);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The indicator is bound after the adapter is set on the pager, because it follows that
     * pager's pages.
     */
    private void setupPager() {
        pagerAdapter = new ViewPagerAdapter(this);
        viewPager = (ViewPager) findViewById(R.id.pagermain);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (InkPageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager passes the index of the leftmost visible page while dragging.
                // Mid-swipe toward a later page, currentPage can therefore still name the earlier
                // page.
                currentPage = position;
                // With more than one page, the bottom bar, both side buttons and the text appear,
                // and the single-download control is removed. With one page, only the centre area
                // and the single-download control show.
                if (picList.size() > 1) {
                    bottomBar.setVisibility(View.VISIBLE);
                    centerLayout.setVisibility(View.VISIBLE);

                    leftButtonLayout.setVisibility(View.VISIBLE);
                    rightButtonLayout.setVisibility(View.VISIBLE);
                    downloadText.setVisibility(View.VISIBLE);
                    singleDownloadLayout.setVisibility(View.GONE);
                    leftButtonLayout.setAnimation(slideInLeft);
                    rightButtonLayout.setAnimation(slideInRight);
                } else {
                    bottomBar.setVisibility(View.INVISIBLE);
                    centerLayout.setVisibility(View.VISIBLE);
                    singleDownloadLayout.setVisibility(View.VISIBLE);
                    singleDownloadLayout.setAnimation(slideInLeft);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Fetches the DownloadManager and registers both receivers. onDestroy must unregister the same
     * two.
     */
    private void registerDownloadReceivers() {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        registerReceiver(downloadCompleteReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(notificationClickReceiver, new IntentFilter(
                DownloadManager.ACTION_NOTIFICATION_CLICKED));
    }

    /**
     * Unregisters the receivers registered in registerDownloadReceivers; calling this without a
     * matching registration would throw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(downloadCompleteReceiver);
        unregisterReceiver(notificationClickReceiver);
    }

    private void openTumblr() {
        boolean isAppInstalled = isAppInstalled("com.tumblr");
        if (isAppInstalled) {
            Intent LaunchIntent = getPackageManager()
                    .getLaunchIntentForPackage("com.tumblr");
            LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(LaunchIntent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();

        } else {
            Uri uri = Uri.parse("market://details?id=com.tumblr");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.tumblr")));
            }

        }


    }

    private void onDownloadRequested() {

        showAdThenDownload();
    }

    /**
     * Starts the first ad load immediately. When a shown ad is closed, onAdClosed requests the
     * next ad and then downloads the current page, so the ad-first download completes there.
     */
    private void setupInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                downloadFile(picList.get(currentPage));
            }
        });

    }

    /**
     * When interstitialAd.isLoaded() is true, show() is called and the download is left to the listener's
     * onAdClosed(). Otherwise the current page downloads immediately.
     */
    private void showAdThenDownload() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

        } else {
            downloadFile(picList.get(currentPage));

        }

    }

    /**
     * Reads the "piclist" extra. When it is absent, it shows the unsupported toast and leaves
     * picList null.
     */
    public void loadPicList() {
        if (getIntent().getStringArrayListExtra("piclist") != null) {
            picList = getIntent().getStringArrayListExtra("piclist");
        } else {
            Toast.makeText(this, getResources().getString(R.string.unsupported), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.viewaction, menu);
        return true;
    }

    /**
     * tmblr opens the Tumblr app or its store page. video starts MediaContoiner in a cleared task
     * without finishing this activity. Home restarts MainView and finishes. Unknown items go to
     * the superclass, and handled items return true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.tmblr:
                openTumblr();
                break;
            case R.id.video:
                Intent intent = new Intent(this, MediaContoiner.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                break;
            case android.R.id.home:
                Intent intent1 = new Intent(this, MainView.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    /**
     * Replaces the default back behaviour with a fresh MainView in a cleared task, then finishes
     * this activity with a fade.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainView.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Inner adapter that reads the activity's picList and toggles the activity's download controls
     * as pages are created.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public ViewPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list (missing extra) yields zero pages rather than throwing.
            return picList == null ? 0 : picList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page root, so the cast requires displayrow's
            // root to be a FrameLayout.
            return view == ((FrameLayout) object);
        }

        /**
         * Each page loads its URL with Glide, bypassing both disk and memory cache, so a page that
         * is destroyed and recreated downloads its image again. Returning false from both listener
         * methods leaves Glide's normal handling of the result in place; the listener only hides
         * the progress bar.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = inflater.inflate(R.layout.displayrow, container, false);
            final FrameLayout NativeAdContainer = (FrameLayout) v.findViewById(R.id.fl_adplaceholder);
            ImageView img = (ImageView) v.findViewById(R.id.imagev);
            final ProgressBar barloader = (ProgressBar) v.findViewById(R.id.loadin);
            NativeAdContainer.setVisibility(View.INVISIBLE);
            img.setVisibility(View.VISIBLE);
            // hide the loader once the image has loaded or failed
            Glide.with(ViewActivity.this).load(picList.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).fitCenter()
                    .listener(new RequestListener<String, GlideDrawable>() {

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            barloader.setVisibility(View.GONE);
                            return false;

                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            barloader.setVisibility(View.GONE);

                            return false;
                        }
                    }).into(img);

            // Applies the same control choice as onPageScrolled, so the right controls appear when
            // pages are first built, before any scroll happens.
            if (picList.size() > 1) {
                bottomBar.setVisibility(View.VISIBLE);
                centerLayout.setVisibility(View.VISIBLE);
                leftButtonLayout.setVisibility(View.VISIBLE);
                rightButtonLayout.setVisibility(View.VISIBLE);
                downloadText.setVisibility(View.VISIBLE);
                singleDownloadLayout.setVisibility(View.GONE);
                leftButtonLayout.setAnimation(slideInLeft);
                rightButtonLayout.setAnimation(slideInRight);
            } else {
                bottomBar.setVisibility(View.INVISIBLE);
                centerLayout.setVisibility(View.VISIBLE);
                singleDownloadLayout.setVisibility(View.VISIBLE);
                singleDownloadLayout.setAnimation(slideInLeft);
            }
            container.addView(v, 0);
            return v;
        }

        /**
         * Legacy overload taking a View; like the ViewGroup version, it removes the page's
         * FrameLayout from the pager.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((FrameLayout) object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((FrameLayout) object);
        }
    }
}
