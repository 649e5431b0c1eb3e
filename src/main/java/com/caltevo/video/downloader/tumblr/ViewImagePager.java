/*
 * Shows local image files, whose paths arrive in the launching intent's "piclist" extra, as
 * swipeable pages with a page indicator and a banner ad. onCreate reads the list before building
 * the pager, because the adapter's page count dereferences the list directly. Each page wraps a
 * path as a file Uri and loads it with Glide. The options menu, back button and Tumblr launcher
 * mirror ViewActivity's navigation, except that the video item also finishes this activity.
 */
package com.caltevo.video.downloader.tumblr;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pixelcan.inkpageindicator.InkPageIndicator;

import java.io.File;
import java.util.ArrayList;

public class ViewImagePager extends AppCompatActivity {
    ViewPager viewPager;
    InkPageIndicator pageIndicator;
    ImagePagerAdapter pagerAdapter;
    RelativeLayout adContainer;

    int currentPage = 0;
    ArrayList<String> picList;
    private AdView adView;

    /**
     * loadPicList must run before setupPager, because getCount calls picList.size() with no null
     * check. A launch without the extra would fail once the adapter is queried.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pictureviewlay);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        //To implement Ads
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        loadPicList();
        setupAds();
        setupPager();


    }

    /**
     * Attaches the adapter first and then binds the indicator to the same pager.
     */
    private void setupPager() {
        pagerAdapter = new ImagePagerAdapter(this);
        viewPager = (ViewPager) findViewById(R.id.pagermain);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (InkPageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Records the leftmost visible page index reported during scrolling.
                currentPage = position;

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
     * Adds a smart-banner AdView to the admob_adview container of pictureviewlay and starts its ad
     * load.
     */
    private void setupAds() {
        adContainer = (RelativeLayout) findViewById(R.id.admob_adview);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Entries are treated as filesystem paths by instantiateItem; picList is null when the extra
     * is missing.
     */
    public void loadPicList() {
        picList = getIntent().getStringArrayListExtra("piclist");
    }


    /**
     * Inner adapter that reads the activity's picList to build one image page per path.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public ImagePagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((FrameLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = inflater.inflate(R.layout.displayrow, container, false);
            FrameLayout NativeAdContainer = (FrameLayout) v.findViewById(R.id.fl_adplaceholder);
            ImageView img = (ImageView) v.findViewById(R.id.imagev);
            ProgressBar barloader = (ProgressBar) v.findViewById(R.id.loadin);
            // Local loads use no request listener, so the progress bar is hidden up front instead
            // of on completion.
            barloader.setVisibility(View.GONE);
            NativeAdContainer.setVisibility(View.INVISIBLE);
            img.setVisibility(View.VISIBLE);
            // Each path is wrapped as a file Uri. Unlike ViewActivity's pager, Glide's default
            // caching applies here.
            Uri imageFileUrl = Uri.fromFile(new File(picList.get(position)));
            Glide.with(ViewImagePager.this).load(imageFileUrl).into(img);
            // The page is added at index 0. Removal in destroyItem() casts to FrameLayout, so displayrow's
            // root must stay a FrameLayout.
            container.addView(v, 0);
            return v;
        }

        /**
         * Removes the page created in instantiateItem; the cast relies on the same FrameLayout
         * root.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((FrameLayout) object);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.viewaction, menu);
        return true;
    }

    /**
     * Same menu as ViewActivity, except that choosing video also finishes this activity after
     * starting MediaContoiner in a cleared task.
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
                finish();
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
     * Back restarts MainView in a cleared task and finishes this activity.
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
     * True when PackageManager returns info for the package, and false on NameNotFoundException.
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
}
