/*
 * Runs a four-slide intro, all slides on the same background colour, before MainView. Done
 * continues only once WRITE_EXTERNAL_STORAGE is held. On API 23 and later a missing grant starts a
 * request with code 32. onRequestPermissionsResult then opens MainView on grant, or shows a dialog
 * that asks again or closes the activity. Opening MainView first stores "appview" as false.
 */
package com.caltevo.video.downloader.tumblr;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.syneren.intro.core.IntroActivity;
import com.syneren.intro.core.IntroSlide;

public class SyneRenClass extends IntroActivity {

	@Override
	public void init(Bundle savedInstanceState) {

		// All five values parse the same string, so each slide passed to addSlide gets the same
		// background.
		int Color1 = Color.parseColor("#3a3644");
		int Color2 = Color.parseColor("#3a3644");
		int Color3 = Color.parseColor("#3a3644");
		int Color4 = Color.parseColor("#3a3644");
		int Color5 = Color.parseColor("#3a3644");

		if (getSupportActionBar() != null) {
			// Hides the action bar so the slides fill the screen.
			getSupportActionBar().hide();
		}
		
		// Slides show in addSlide order, so four (tutfour) comes third and three (tutthree) fourth.
		IntroSlide one = IntroSlide.newInstance(R.drawable.tutone, getResources().getString(R.string.string1), getResources().getString(R.string.string2), Color.WHITE, Color.WHITE);
		IntroSlide two = IntroSlide.newInstance(R.drawable.tuttwo, getResources().getString(R.string.string1), getResources().getString(R.string.string3), Color.WHITE, Color.WHITE);
		IntroSlide four = IntroSlide.newInstance(R.drawable.tutfour, getResources().getString(R.string.string1), getResources().getString(R.string.string4), Color.WHITE, Color.WHITE);
		IntroSlide three = IntroSlide.newInstance(R.drawable.tutthree, getResources().getString(R.string.string5), getResources().getString(R.string.string6), Color.WHITE, Color.WHITE);
		
		// Each slide is paired with its background colour at the time it is added.
		addSlide(one, Color1);
		addSlide(two, Color2);
		addSlide(four, Color3);
		addSlide(three, Color4);
		setSkipButtonTextColor(Color.WHITE);
		useWhiteNextButton();
		setDoneButtonTextColor(Color.WHITE);
	}

	@Override
	public void onSkipPressed() {

		// Skip only moves the pager to slide position 4. Leaving the intro still goes through
		// onDonePressed.
		setCurrentSlide(4);

	}

	@Override
	public void onDonePressed() {
		// When the grant is missing, hasStoragePermission has already sent the request, and
		// onRequestPermissionsResult carries on from there.
		if(hasStoragePermission()){
			
			openMainView();
		}		
	}

	
	 /**
	  * Below API 23 there are no runtime permissions, so it returns true.
	  */
	 @TargetApi(23)
	public boolean hasStoragePermission() {
	    	
	 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
	    	if ( checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
	
	    		// The result comes back later through onRequestPermissionsResult. The method
	    		// returns false now, and request code 32 must match the case there.
	    		ActivityCompat.requestPermissions(SyneRenClass.this, new String[]{permission.WRITE_EXTERNAL_STORAGE},32);
	    		return false;
	    	}else{
	    		return true;
	    	}
	    	
	    }else{
	    	
	    	return true;
	    }
	    }
		
	
	/**
	 * commit() writes "appview" synchronously before MainView starts, and finish() drops the intro
	 * from the back stack.
	 */
	public void openMainView() {		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("appview", false).commit(); 
	startActivity(new Intent(this, MainView.class));
	finish();
	}
	
	
	/**
	 * Built only after a denial. OK re-requests with the same code, so the cycle repeats until a
	 * grant; the other button closes the activity.
	 */
	private void showPermissionDialog(String msg){
		   	
		   	AlertDialog.Builder builder = new AlertDialog.Builder(SyneRenClass.this);
		   	builder.setTitle(getResources().getString(R.string.ptitle));
			builder.setMessage(msg).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
		   		
		   		@Override
		   		public void onClick(DialogInterface dialogInterface, int i) {
		   			
		   			ActivityCompat.requestPermissions(SyneRenClass.this, new String[]{permission.WRITE_EXTERNAL_STORAGE},32);
               	   
				}
			}).setNegativeButton(getResources().getString(R.string.cencel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					finish();
				}
			});
			
			builder.show();

		   }

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		
		case 32:
			// An empty result array, as from an interrupted request, counts as a denial and shows
			// the dialog.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				
				openMainView();
				
				return;
			}else
				
				
				showPermissionDialog(getResources().getString(R.string.plmess));
			break;

		// Other request codes are ignored.
		default:
			break;
		
	}
}
	
}
