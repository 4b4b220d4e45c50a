package com.qk.plugin.photopicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AlbumLoader
{
  private static AlbumLoader instance;
  Context context;
  HashMap<String, ImageBucket> folders = new HashMap();
  List<HashMap<String, String>> imageList = new ArrayList();
  boolean loaded = false;
  ContentResolver resolver;
  final String tag = getClass().getSimpleName();
  HashMap<String, String> thumbPaths = new HashMap();

  private AlbumLoader()
  {
  }

  /**
   * Lazy singleton created on first call. There is no locking, so first access is expected from a
   * single thread.
   */
  public static AlbumLoader getInstance()
  {
    if (instance == null)
      instance = new AlbumLoader();
    return instance;
  }

  /**
   * Maps each row's image_id, as a string, to its _data path. A later row with the same image_id
   * overwrites the earlier one, and an empty cursor adds nothing.
   */
  private void readImages(Cursor paramCursor)
  {
    if (paramCursor.moveToFirst())
    {
      int i = paramCursor.getColumnIndex("_id");
      int j = paramCursor.getColumnIndex("image_id");
      int k = paramCursor.getColumnIndex("_data");
      do
      {
        paramCursor.getInt(i);
        int m = paramCursor.getInt(j);
        String str = paramCursor.getString(k);
        this.thumbPaths.put(String.valueOf(m), str);
      }
      while (paramCursor.moveToNext());
    }
  }

  private native String a(String paramString);

  public final native List<ImageBucket> b();

  /**
   * Only the first context is kept; later calls are ignored, so the resolver always comes from
   * that first context.
   */
  public final void init(Context paramContext)
  {
    if (this.context == null)
    {
      this.context = paramContext;
      this.resolver = paramContext.getContentResolver();
    }
  }

  private native void b(Cursor paramCursor);

  private native void c();

  private native void d();

  private native void e();
}
