package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads interstitial (no ad service here): its engine,
// InterstitialAdManager, answers an ad as loaded after loadAd, and show() closes it at once through
// the listener's onAdClosed().

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.AdClickListener;
import com.google.android.gms.internal.InterstitialAdManager;

public final class InterstitialAd
{
  private final InterstitialAdManager adManager;
  
  public InterstitialAd(Context context)
  {
    adManager = new InterstitialAdManager(context);
    // This check runs only after the manager has already been built from context.
    Preconditions.checkNotNull(context, "Context cannot be null");
  }
  
  /**
   * The listener always reaches the first setter. If it is also an AdClickListener it is set there
   * too. Null goes to both setters, and any other type leaves the click listener slot untouched.
   */
  public final void setAdListener(AdListener listener)
  {
    adManager.setAdListener(listener);
    if ((listener != null) && ((listener instanceof AdClickListener)))
    {
      adManager.setAdClickListener((AdClickListener)listener);
      return;
    }
    if (listener == null)
    {
      adManager.setAdClickListener(null);
      return;
    }
  }
  
  public final void loadAd(AdRequest request)
  {
    adManager.loadAd(request.a());
  }
  
  public final void setRewardedVideoAdListener(RewardedVideoAdListener listener)
  {
    adManager.setRewardedVideoAdListener(listener);
  }
  
  public final void setAdUnitId(String value)
  {
    adManager.setAdUnitId(value);
  }
  
  public final void a(boolean flag)
  {
    adManager.a(flag);
  }
  
  public final boolean isLoaded()
  {
    return adManager.isLoaded();
  }
  
  public final void show()
  {
    adManager.show();
  }
  
  public final void b(boolean flag)
  {
    adManager.b(flag);
  }
}
