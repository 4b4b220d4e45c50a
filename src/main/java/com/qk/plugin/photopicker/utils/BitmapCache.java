package com.qk.plugin.photopicker.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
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

  /**
   * The picture scaled down, or null when it can't be decoded.
   */
  public static Bitmap a(String paramString)
  {
    try
    {
      return PickerState.a(paramString);
    }
    catch (IOException localIOException)
    {
      return null;
    }
  }

  /**
   * Hands the picture (its thumbnail paramString1 where there is one, else paramString2) to the
   * listener: at once when it is cached, else once BitmapLoadThread has loaded it. The view is
   * tagged with that key, which the listener compares with the key that it gets.
   */
  public final void a(ImageView paramImageView, String paramString1, String paramString2, ImageSelectionListener paramImageSelectionListener)
  {
    boolean bool = !TextUtils.isEmpty(paramString1);
    String str = bool ? paramString1 : paramString2;
    paramImageView.setTag(str);
    SoftReference<Bitmap> localSoftReference = this.cache.get(str);
    if ((localSoftReference != null) && (localSoftReference.get() != null))
    {
      paramImageSelectionListener.onImageLoaded(paramImageView, localSoftReference.get(), str);
      return;
    }
    new BitmapLoadThread(this, bool, paramString1, str, paramString2, paramImageSelectionListener, paramImageView).start();
  }
}
