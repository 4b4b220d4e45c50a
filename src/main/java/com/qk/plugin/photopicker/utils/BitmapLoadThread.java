package com.qk.plugin.photopicker.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapLoadThread extends Thread
{
  Bitmap bitmap;
  final BitmapCache cache;
  private final ImageSelectionListener callback;
  private final boolean hasThumbnail;
  private final String thumbnailPath;
  private final String path;
  private final ImageView target;
  private final String key;
  /**
   * The parameter order differs from the field order: the second string is the key and the third
   * is the path. The thread holds the cache and the target view until it ends.
   */
  BitmapLoadThread(BitmapCache cache, boolean hasThumbnail, String thumbnailPath, String key, String path, ImageSelectionListener listener, ImageView imageView)
  {
    this.cache = cache;
    this.hasThumbnail = hasThumbnail;
    this.thumbnailPath = thumbnailPath;
    this.key = key;
    this.path = path;
    this.callback = listener;
    this.target = imageView;
  }

  /**
   * Decodes the thumbnail (hasThumbnail) or the picture itself, caches it under key and hands it to
   * the callback on the main thread.
   */
  @Override
  public final void run()
  {
    this.bitmap = BitmapCache.loadBitmap(this.hasThumbnail ? this.thumbnailPath : this.path);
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
