package com.qk.plugin.photopicker.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity
{
  private HashMap<String, SoftReference<Bitmap>> cache = new HashMap();
  public Handler handler = new Handler();
  public final String tag = getClass().getSimpleName();

  /**
   * Empty keys and null bitmaps are ignored. Entries are held through soft references, so a cached
   * bitmap can be reclaimed under memory pressure and later be gone.
   */
  public final void cacheBitmap(String paramString, Bitmap paramBitmap)
  {
    if ((!TextUtils.isEmpty(paramString)) && (paramBitmap != null))
      this.cache.put(paramString, new SoftReference(paramBitmap));
  }

  public static native Bitmap a(String paramString);

  public final native void a(ImageView paramImageView, String paramString1, String paramString2, ImageSelectionListener paramImageSelectionListener);
}
