package com.qk.plugin.photopicker.utils;

import android.graphics.Bitmap;

import com.qk.plugin.customservice.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;

public final class PickerState
{
  public static int count;
  public static ArrayList<ImageItem> items;

  /**
   * Shared static selection state: it starts as an empty list with a count of zero.
   */
  static
  {
    items = new ArrayList<>();
    count = 0;
  }

  /**
   * The picture scaled down to screen size; IOException when it can't be decoded.
   */
  public static Bitmap decodeScaled(String path) throws IOException
  {
    Bitmap bitmap = ViewUtils.decodeSampledBitmap(path);
    if (bitmap == null)
      throw new IOException("Cannot decode " + path);
    return bitmap;
  }
}
