package com.qk.plugin.photopicker.utils;

import android.graphics.Bitmap;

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
    items = new ArrayList();
    count = 0;
  }

  public static native Bitmap a(String paramString) throws IOException;
}
