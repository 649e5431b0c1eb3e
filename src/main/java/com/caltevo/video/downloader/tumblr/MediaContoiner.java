/*
 * Shows downloaded media as four tabbed pages titled "Downloads", with a banner ad under them.
 * onCreate inflates the layout and builds the pager adapter. It then links the tab strip to the
 * pager and creates, attaches and loads the banner. Both the back key and the action-bar up arrow
 * replace the whole task with MainView, using a fade.
 */
package com.caltevo.video.downloader.tumblr;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class MediaContoiner extends AppCompatActivity {

	ViewPager viewPager;
	TabLayout tabLayout;
	
    private AdView adView;
    RelativeLayout adContainer;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediacontoiner);
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Downloads");
		}
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		// The adapter must be on the pager before setupWithViewPager below, so the tabs are built
		// at once from the four page titles.
		setupViewPager(viewPager);
		
		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);
		
		adContainer = (RelativeLayout) findViewById(R.id.admob_adview);
		
		// The AdView is built in code. Its size and unit id are set before loadAd, because the ads
		// library rejects a load without them.
		adView = new AdView(this);
		
		adView.setAdSize(AdSize.SMART_BANNER);

		adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		
        adContainer.addView(adView);
		
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		AdRequest adRequest = adRequestBuilder.build();
		
		adView.loadAd(adRequest);
		
	}



	private void setupViewPager(ViewPager viewPager) {
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
    	// The call order fixes the tab order: pic is position 0, video 1, gif 2 and mp3 3.
    	adapter.addFragment(new ImageFragment(), getResources().getString(R.string.pic));
    	adapter.addFragment(new VideoListFragment(), getResources().getString(R.string.video));
    	adapter.addFragment(new GifFragment(), getResources().getString(R.string.gif));
    	adapter.addFragment(new Mp3Fragment(), getResources().getString(R.string.mp3));
        viewPager.setAdapter(adapter);
		
		
	}
	
	
	@Override
	public void onBackPressed() {
		
		Intent intent = new Intent(this, MainView.class);
		// NEW_TASK plus CLEAR_TASK empties the task, so MainView becomes its only activity.
		// finish() ends this one, and overridePendingTransition, called after both, swaps in the
		// fade animations.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case android.R.id.home:
		{
		// Same steps as onBackPressed. Returning true marks the up press as handled.
		Intent intent = new Intent(this, MainView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		return true;
		}
		default:
		// Other menu items get the default handling.
		return super.onOptionsItemSelected(item);
		}
		}
	
/**
 * Each page is held as a fragment and a title at the same index of two lists. Only addFragment
 * fills them, so the lists stay the same length, and setupViewPager adds every page before the
 * adapter is set.
 */
class TabPagerAdapter extends FragmentPagerAdapter{


    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
	public CharSequence getPageTitle(int position) {
        // A position outside the added pages throws IndexOutOfBoundsException from the list.
        return titles.get(position);
    }

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it holds no fragment for that position. It
		// gets back the instance made in setupViewPager, not a new one.
		return fragments.get(position);
	}

    @Override
    public int getCount() {
        // The count follows the fragments list, which is four here.
        return fragments.size();
    }

}
}
