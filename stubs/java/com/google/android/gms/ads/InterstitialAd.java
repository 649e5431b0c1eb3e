package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads interstitial (no ad service here): its engine, anf, answers an ad
// as loaded after loadAd, and show() closes it at once through the listener's c().

import android.content.Context;

import com.google.android.gms.ads.reward.c;
import com.google.android.gms.common.internal.u;
import com.google.android.gms.internal.akm;
import com.google.android.gms.internal.anf;

public final class InterstitialAd
{
  private final anf a;
  
  public InterstitialAd(Context context)
  {
    a = new anf(context);
    // This check runs only after anf has already been built from context.
    u.a(context, "Context cannot be null");
  }
  
  /**
   * The listener always reaches the first setter. If it is also an akm it is set there too. Null
   * goes to both setters, and any other type leaves the akm slot untouched.
   */
  public final void setAdListener(AdListener listener)
  {
    a.a(listener);
    if ((listener != null) && ((listener instanceof akm)))
    {
      a.a((akm)listener);
      return;
    }
    if (listener == null)
    {
      a.a((akm)null);
      return;
    }
  }
  
  public final void loadAd(AdRequest request)
  {
    a.a(request.a());
  }
  
  public final void a(c listener)
  {
    a.a(listener);
  }
  
  public final void setAdUnitId(String value)
  {
    a.a(value);
  }
  
  public final void a(boolean flag)
  {
    a.a(flag);
  }
  
  public final boolean isLoaded()
  {
    return a.a();
  }
  
  public final void show()
  {
    a.b();
  }
  
  public final void b(boolean flag)
  {
    a.b(flag);
  }
}
