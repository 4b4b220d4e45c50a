package com.qk.plugin.photopicker.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapLoadThread extends Thread
{
  Bitmap bitmap;
  final BitmapCache cache;
  private final ImageSelectionListener callback;
  private final boolean useCache;
  private final String path;
  private final String name;
  private final ImageView target;
  private final String key;
  /**
   * The parameter order differs from the field order: the second string is the key and the third
   * is the name. The thread holds the cache and the target view until it ends.
   */
  BitmapLoadThread(BitmapCache paramBitmapCache, boolean paramBoolean, String paramString1, String paramString2, String paramString3, ImageSelectionListener paramImageSelectionListener, ImageView paramImageView)
  {
    this.cache = paramBitmapCache;
    this.useCache = paramBoolean;
    this.path = paramString1;
    this.key = paramString2;
    this.name = paramString3;
    this.callback = paramImageSelectionListener;
    this.target = paramImageView;
  }

  /**
   * Decodes the thumbnail (useCache) or the picture itself, caches it under key and hands it to
   * the callback on the main thread.
   */
  @Override
  public final void run()
  {
    this.bitmap = BitmapCache.a(this.useCache ? this.path : this.name);
    this.cache.cacheBitmap(this.key, this.bitmap);
    this.cache.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        BitmapLoadThread.this.callback.onImageLoaded(BitmapLoadThread.this.target, BitmapLoadThread.this.bitmap, BitmapLoadThread.this.key);
      }
    });
  }
}
