/*
 * Holds one picture's display name, file path, thumbnail path (label) and selection flag. Its
 * fields are public, so other code reads and writes them directly. The bitmap is decoded from path
 * on first request through PickerState.decodeScaled and kept for later calls.
 */
package com.qk.plugin.photopicker.utils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.Serializable;

public final class ImageItem
  implements Serializable
{
  private static final long SERIAL_VERSION = 1L;
  private Bitmap bitmap;
  public String title;
  public String label;
  public String path;
  public boolean selected = false;

  private Bitmap getBitmap()
  {
    // Decodes only while no bitmap is held. A failed decode prints the stack trace and returns
    // null, so the next call tries again.
    if (this.bitmap == null)
    {
      try
      {
        this.bitmap = PickerState.decodeScaled(this.path);
      }
      catch (IOException e)
      {
        e.printStackTrace();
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

  private void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }

  private void setLabel(String label)
  {
    this.label = label;
  }

  private void setPath(String path)
  {
    this.path = path;
  }

  private void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  private void setTitle(String title)
  {
    this.title = title;
  }
}
