package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c;
import com.google.android.gms.common.internal.u;
import com.google.android.gms.internal.akm;
import com.google.android.gms.internal.anf;

public final class h
{
  private final anf a;
  
  public h(Context context)
  {
    a = new anf(context);
    // This check runs only after anf has already been built from context.
    u.a(context, "Context cannot be null");
  }
  
  /**
   * The listener always reaches the first setter. If it is also an akm it is set there too. Null
   * goes to both setters, and any other type leaves the akm slot untouched.
   */
  public final void a(a_2 listener)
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
  
  public final void a(c_2 request)
  {
    a.a(request.a());
  }
  
  public final void a(c listener)
  {
    a.a(listener);
  }
  
  public final void a(String value)
  {
    a.a(value);
  }
  
  public final void a(boolean flag)
  {
    a.a(true);
  }
  
  public final boolean a()
  {
    return a.a();
  }
  
  public final void b()
  {
    a.b();
  }
  
  public final void b(boolean flag)
  {
    a.b(flag);
  }
}
