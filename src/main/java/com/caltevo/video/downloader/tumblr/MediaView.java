/*
 * Plays or shows one media item whose path arrives in the "media" intent extra, with a banner ad
 * below. onCreate reads the path, binds the views, adds the ad, then calls playMedia. A path that
 * contains neither "http" nor ".mp4" is drawn as an image, and there is no playback. Any other
 * path goes to the VideoView with a MediaController. While the stream buffers, a self-reposting
 * runnable flips controlsVisible every 500 ms. The activity closes when playback completes.
 */
package com.caltevo.video.downloader.tumblr;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class MediaView extends AppCompatActivity implements MediaPlayer.OnCompletionListener, View.OnTouchListener {

	/**
	 * Set from the intent extra; this is null if the extra is absent, and then playMedia's
	 * contains call throws NullPointerException.
	 */
	String mediaPath;
	VideoView videoView;
	/**
	 * Flipped by toggleRunnable on each run while buffering.
	 */
	boolean controlsVisible;
	/**
	 * Created as a field, so it binds to the looper of the thread building the activity, the main
	 * thread, and posted runnables run there.
	 */
	Handler uiHandler = new Handler();
	ImageView coverImage, loadingImage, playButton;

	
    AdView adView;
    RelativeLayout adContainer;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplay);
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Order matters: playMedia needs mediaPath and the bound views, and setupAds adds the
		// banner to the container found in bindViews.
		readMediaPath();
		bindViews();
		setupAds();
		playMedia();
		
		

	}

	private void bindViews() {

		coverImage = (ImageView) findViewById(R.id.imageView2);
		loadingImage = (ImageView) findViewById(R.id.imageView1);
		playButton = (ImageView) findViewById(R.id.imageButton1);
		videoView = (VideoView) findViewById(R.id.videoid);
        adContainer = (RelativeLayout) findViewById(R.id.mediation);
		videoView.setOnTouchListener(this);
		videoView.setOnCompletionListener(this);

	}

	private void setupAds() {
		
		 adView = new AdView(this);

         adView.setAdSize(AdSize.SMART_BANNER);

         adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");

         AdRequest.Builder adRequestbuilder = new AdRequest.Builder();

         // Marks the listed device as a test device for this request.
         adRequestbuilder.addTestDevice("YOUR_TEST_DEVICE_ID");

         AdRequest adRequest = adRequestbuilder.build();

         adView.loadAd(adRequest);
         
         adContainer.addView(adView);
		
	}

	private void playMedia() {
		if (!mediaPath.contains("http") && !mediaPath.contains(".mp4")) {
			playButton.setVisibility(View.VISIBLE);

			// Glide loads the path without disk or memory caching, so a changed file at the same
			// path is read again.
			Glide.with(MediaView.this)
					.load(mediaPath)
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(true)
				
					.into(playButton);
			return;
		}
		if (!mediaPath.contains("http")) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				Uri videoPath = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(mediaPath));
			}else{
				Uri videoPath = Uri.fromFile(new File(mediaPath));}
		}
		videoView.setVideoPath(mediaPath);

		loadingImage.setVisibility(View.VISIBLE);
		videoView.setVisibility(View.VISIBLE);
		// Seeks to 100 ms before starting.
		videoView.seekTo(100);
		playButton.setVisibility(View.INVISIBLE);

		MediaController controller = new MediaController(this);
		controller.setAnchorView(videoView);
		controller.setMediaPlayer(videoView);

		videoView.setMediaController(controller);
		// VideoView holds the start request until the player is prepared.
		videoView.start();
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				playButton.setVisibility(View.GONE);
				loadingImage.setVisibility(View.GONE);
				// Clears any toggle still pending before buffering events are listened to.
				uiHandler.removeCallbacks(toggleRunnable);
				mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {

						switch (what) {
						case MediaPlayer.MEDIA_INFO_BUFFERING_START:
							// Each buffering start posts the toggle. removeCallbacks at buffering
							// end removes every pending copy, so repeated starts still stop
							// together.
							startToggling();

							break;

						case MediaPlayer.MEDIA_INFO_BUFFERING_END:
							uiHandler.removeCallbacks(toggleRunnable);

							break;

						}
						// Every info code, known or not, is reported as handled.
						return true;
					}
				});

			}

		});
	}
	
	public void startToggling() {
		// The first flip comes 100 ms after buffering starts.
		uiHandler.postDelayed(toggleRunnable, 100);
	}

	private Runnable toggleRunnable = new Runnable() {

		@Override
		public void run() {
			// Reposts before flipping so the cycle keeps going. Flips land at about 100, 600, 1100
			// ms and so on, until removeCallbacks stops them.
			uiHandler.postDelayed(this, 500);

			if (controlsVisible)

				controlsVisible = false;
			else
				controlsVisible = true;
		}

	};

	private void readMediaPath() {
		mediaPath = getIntent().getStringExtra("media");
	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Closes the activity, yet the item still passes to the superclass, whose result is
			// returned.
			this.finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the buffering toggle, which would otherwise repost itself for ever.
		uiHandler.removeCallbacks(toggleRunnable);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The activity closes as soon as playback reaches the end.
		finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Returning false leaves the touch unconsumed, so VideoView still handles it, including
		// its media controller.
		return false;
	}
}
