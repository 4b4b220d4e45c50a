package com.qk.plugin.photopicker.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives a picture's bitmap for the view that asked for it, on the main thread. The key tells
 * which picture it is, since a reused view may have asked for another since.
 */
public interface ImageSelectionListener
{
  void onImageLoaded(ImageView imageView, Bitmap bitmap, String key);
}
