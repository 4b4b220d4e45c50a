/*
 * Lists the device's pictures grouped into albums, using MediaStore's external thumbnail and image
 * tables. One shared loader keeps the ContentResolver that init stores, so init must run before
 * getAlbums. Each getAlbums call empties both maps, reads every thumbnail path by image id, then
 * reads the pictures newest first and files each one into an ImageBucket keyed by bucket id, with
 * its thumbnail path attached.
 */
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
  /**
   * Created on the first getInstance call and returned by every later one.
   */
  private static AlbumLoader instance;
  Context context;
  /**
   * Albums keyed by their bucket_id string, rebuilt from scratch by each getAlbums.
   */
  HashMap<String, ImageBucket> folders = new HashMap<>();
  List<HashMap<String, String>> imageList = new ArrayList<>();
  boolean loaded = false;
  ContentResolver resolver;
  final String tag = getClass().getSimpleName();
  /**
   * Thumbnail file path keyed by image id written as a decimal string, e.g. image_id 42 gives
   * "42"; readImages builds its lookup key the same way from the picture's _id, so both sides must
   * keep this form.
   */
  HashMap<String, String> thumbPaths = new HashMap<>();

  private AlbumLoader()
  {
  }

  public static AlbumLoader getInstance()
  {
    if (instance == null)
      instance = new AlbumLoader();
    return instance;
  }

  /**
   * Column indexes are looked up once before the loop. An empty cursor fails moveToFirst and adds
   * nothing. If one picture has several thumbnail rows, the last row read wins because put
   * replaces the earlier path.
   */
  private void readThumbnails(Cursor cursor)
  {
    if (cursor.moveToFirst())
    {
      int imageIdColumn = cursor.getColumnIndex("image_id");
      int dataColumn = cursor.getColumnIndex("_data");
      do
      {
        int imageId = cursor.getInt(imageIdColumn);
        String path = cursor.getString(dataColumn);
        this.thumbPaths.put(String.valueOf(imageId), path);
      }
      while (cursor.moveToNext());
    }
  }

  private native String a(String paramString);

  /**
   * The device's pictures by album, read anew from MediaStore on each call, since the picker
   * empties the albums that it closes.
   */
  public final List<ImageBucket> getAlbums()
  {
    this.folders.clear();
    this.thumbPaths.clear();
    queryImages();
    this.loaded = true;
    // The list is a new copy, but it holds the same ImageBucket objects as the map. Album order
    // follows HashMap iteration, not the date sort.
    return new ArrayList<>(this.folders.values());
  }

  /**
   * Only the first context is kept; later calls change nothing.
   */
  public final void init(Context context)
  {
    if (this.context == null)
    {
      this.context = context;
      this.resolver = context.getContentResolver();
    }
  }

  /**
   * Puts each picture's row into its album, with the thumbnail that readThumbnails found for it.
   */
  private void readImages(Cursor cursor)
  {
    if (cursor.moveToFirst())
    {
      int idColumn = cursor.getColumnIndex("_id");
      int bucketIdColumn = cursor.getColumnIndex("bucket_id");
      int bucketNameColumn = cursor.getColumnIndex("bucket_display_name");
      int dataColumn = cursor.getColumnIndex("_data");
      int nameColumn = cursor.getColumnIndex("_display_name");
      do
      {
        // The first picture met in an album creates that album and names it. Rows arrive newest
        // first, so each album's list is newest first too.
        ImageBucket bucket = this.folders.get(cursor.getString(bucketIdColumn));
        if (bucket == null)
        {
          bucket = new ImageBucket();
          bucket.bucketName = cursor.getString(bucketNameColumn);
          this.folders.put(cursor.getString(bucketIdColumn), bucket);
        }
        ImageItem item = new ImageItem();
        item.title = cursor.getString(nameColumn);
        item.path = cursor.getString(dataColumn);
        // Null when no thumbnail row named this picture.
        item.label = this.thumbPaths.get(String.valueOf(cursor.getInt(idColumn)));
        bucket.imageList.add(item);
      }
      while (cursor.moveToNext());
    }
  }

  /**
   * Reads the thumbnails, then the pictures, newest first. A query that finds no provider
   * gives null and adds nothing.
   */
  private void queryImages()
  {
    // Thumbnails must be read first, because readImages looks each picture's thumbnail up in
    // thumbPaths.
    Cursor cursor = this.resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[] { "_id", "image_id", "_data" }, null, null, null);
    if (cursor != null)
    {
      readThumbnails(cursor);
      cursor.close();
    }
    cursor = this.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "bucket_id", "bucket_display_name", "_data", "_display_name" }, null, null, "date_modified DESC");
    if (cursor != null)
    {
      readImages(cursor);
      cursor.close();
    }
  }

  private native void d();

  private native void e();
}
