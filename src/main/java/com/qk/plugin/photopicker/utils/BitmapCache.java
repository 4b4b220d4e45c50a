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
  private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<>();
  public Handler handler = new Handler();
  public final String tag = getClass().getSimpleName();

  /**
   * Empty keys and null bitmaps are ignored. Entries are held through soft references, so a cached
   * bitmap can be reclaimed under memory pressure and later be gone.
   */
  public final void cacheBitmap(String key, Bitmap bitmap)
  {
    if ((!TextUtils.isEmpty(key)) && (bitmap != null))
      this.cache.put(key, new SoftReference<>(bitmap));
  }

  /**
   * The picture scaled down, or null when it can't be decoded.
   */
  public static Bitmap loadBitmap(String path)
  {
    try
    {
      return PickerState.decodeScaled(path);
    }
    catch (IOException e)
    {
      return null;
    }
  }

  /**
   * Hands the picture (its thumbnail thumbnailPath where there is one, else path) to the
   * listener: at once when it is cached, else once BitmapLoadThread has loaded it. The view is
   * tagged with that key, which the listener compares with the key that it gets.
   */
  public final void requestBitmap(ImageView imageView, String thumbnailPath, String path, ImageSelectionListener listener)
  {
    boolean hasThumbnail = !TextUtils.isEmpty(thumbnailPath);
    String key = hasThumbnail ? thumbnailPath : path;
    imageView.setTag(key);
    SoftReference<Bitmap> reference = this.cache.get(key);
    if ((reference != null) && (reference.get() != null))
    {
      listener.onImageLoaded(imageView, reference.get(), key);
      return;
    }
    new BitmapLoadThread(this, hasThumbnail, thumbnailPath, key, path, listener, imageView).start();
  }
}
