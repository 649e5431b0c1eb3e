package com.caltevo.video.downloader.tumblr;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.a.m;
import android.support.v4.a.q;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.i;

import java.util.ArrayList;
import java.util.List;

public class MediaContoiner extends android.support.v7.app.c {

	ViewPager viewPager;
	TabLayout tabLayout;
	
    private com.google.android.gms.ads.e adView;
    RelativeLayout adContainer;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediacontoiner);
		i.a(this, "YOUR_ADMOB_APP_ID");
		
		if (g() != null) {
			g().a(true);
			g().a("Downloads");
		}
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		// The adapter must be set before setupWithViewPager so the tabs take their titles from it.
		setupViewPager(viewPager);
		
		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);
		
		adContainer = (RelativeLayout) findViewById(R.id.admob_adview);
		
		adView = new com.google.android.gms.ads.e(this);
		
		adView.setAdSize(d_2.g);

		adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		
        adContainer.addView(adView);
		
		c_2.a adRequestBuilder = new c_2.a();
		c_2 adRequest = adRequestBuilder.a();
		
		adView.a(adRequest);
		
	}



	private void setupViewPager(ViewPager viewPager) {
		TabPagerAdapter adapter = new TabPagerAdapter(f());
    	adapter.addFragment(new ImageFragment(), getResources().getString(R.string.pic));
    	adapter.addFragment(new VideoListFragment(), getResources().getString(R.string.video));
    	adapter.addFragment(new GifFragment(), getResources().getString(R.string.gif));
    	adapter.addFragment(new Mp3Fragment(), getResources().getString(R.string.mp3));
        viewPager.setAdapter(adapter);
		
		
	}
	
	
	@Override
	public void onBackPressed() {
		
		Intent intent = new Intent(this, MainView.class);
		// NEW_TASK with CLEAR_TASK empties the task, leaving MainView as its only activity instead
		// of returning to whatever was below.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		// Called right after finish so the fade replaces the default exit animation.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case android.R.id.home:
		{
		Intent intent = new Intent(this, MainView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		return true;
		}
		default:
		return super.onOptionsItemSelected(item);
		}
		}
	
/**
 * Fragments and titles are parallel lists. addFragment appends to both, so index i matches across
 * them, and insertion order is the tab order.
 */
class TabPagerAdapter extends q{


    private final List<android.support.v4.a.h> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(m fm) {
        super(fm);
    }

    public void addFragment(android.support.v4.a.h fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
	public CharSequence c(int position) {
        return titles.get(position);
    }

	@Override
	public android.support.v4.a.h a(int position) {
		return fragments.get(position);
	}

    @Override
    public int b() {
        return fragments.size();
    }

}
}
