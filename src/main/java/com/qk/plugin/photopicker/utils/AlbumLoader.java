package com.qk.plugin.photopicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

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

  /**
   * The device's pictures by album, read anew from MediaStore on each call, since the picker
   * empties the albums that it closes.
   */
  public final List<ImageBucket> b()
  {
    this.folders.clear();
    this.thumbPaths.clear();
    c();
    this.loaded = true;
    return new ArrayList(this.folders.values());
  }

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

  /**
   * Puts each picture's row into its album, with the thumbnail that readImages found for it.
   */
  private void b(Cursor paramCursor)
  {
    if (paramCursor.moveToFirst())
    {
      int i = paramCursor.getColumnIndex("_id");
      int j = paramCursor.getColumnIndex("bucket_id");
      int k = paramCursor.getColumnIndex("bucket_display_name");
      int m = paramCursor.getColumnIndex("_data");
      int n = paramCursor.getColumnIndex("_display_name");
      do
      {
        ImageBucket localImageBucket = this.folders.get(paramCursor.getString(j));
        if (localImageBucket == null)
        {
          localImageBucket = new ImageBucket();
          localImageBucket.bucketName = paramCursor.getString(k);
          this.folders.put(paramCursor.getString(j), localImageBucket);
        }
        ImageItem localImageItem = new ImageItem();
        localImageItem.title = paramCursor.getString(n);
        localImageItem.path = paramCursor.getString(m);
        localImageItem.label = this.thumbPaths.get(String.valueOf(paramCursor.getInt(i)));
        localImageBucket.imageList.add(localImageItem);
      }
      while (paramCursor.moveToNext());
    }
  }

  /**
   * Reads the thumbnails, then the pictures, newest first. A query that finds no provider
   * gives null and adds nothing.
   */
  private void c()
  {
    Cursor localCursor = this.resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[] { "_id", "image_id", "_data" }, null, null, null);
    if (localCursor != null)
    {
      readImages(localCursor);
      localCursor.close();
    }
    localCursor = this.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "bucket_id", "bucket_display_name", "_data", "_display_name" }, null, null, "date_modified DESC");
    if (localCursor != null)
    {
      b(localCursor);
      localCursor.close();
    }
  }

  private native void d();

  private native void e();
}
