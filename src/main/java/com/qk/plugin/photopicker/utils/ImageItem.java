package com.qk.plugin.photopicker.utils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.Serializable;

public final class ImageItem
  implements Serializable
{
  /**
   * Serialization ignores this constant because of its name, so the stream version is the computed
   * default.
   */
  private static final long SERIAL_VERSION = 1L;
  private Bitmap bitmap;
  public String title;
  public String label;
  public String path;
  public boolean selected = false;

  /**
   * Loads the bitmap lazily and keeps it. On IOException the trace is printed and null is
   * returned, so the next call tries to load again.
   */
  private Bitmap getBitmap()
  {
    if (this.bitmap == null)
    {
      try
      {
        this.bitmap = PickerState.decodeScaled(this.path);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
    return this.bitmap;
  }

  private String getLabel()
  {
    return this.label;
  }

  private String getPath()
  {
    return this.path;
  }

  private String getTitle()
  {
    return this.title;
  }

  private boolean isSelected()
  {
    return this.selected;
  }

  private void setBitmap(Bitmap paramBitmap)
  {
    this.bitmap = paramBitmap;
  }

  private void setLabel(String paramString)
  {
    this.label = paramString;
  }

  private void setPath(String paramString)
  {
    this.path = paramString;
  }

  private void setSelected(boolean paramBoolean)
  {
    this.selected = paramBoolean;
  }

  private void setTitle(String paramString)
  {
    this.title = paramString;
  }
}
