/*
 * Backs a photo grid with ImageItems and is also the grid's click listener and the bitmap
 * listener. getView reuses cells, clears their image and asks BitmapCache for the bitmap. A click
 * flips the item's selected flag, mirrors it in selectedPaths, updates the preview button and
 * redraws so the check marks follow the flags. selectedPaths is the list the caller passed in and
 * is changed in place, so the caller sees the selection.
 */
package com.qk.plugin.photopicker.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.qk.plugin.customservice.util.ResourceHelper;
import com.qk.plugin.photopicker.utils.BitmapCache;
import com.qk.plugin.photopicker.utils.ImageItem;
import com.qk.plugin.photopicker.utils.ImageSelectionListener;

import java.util.ArrayList;

/**
 * The picker's grid: each picture with its check mark. A tap selects or unselects it and keeps
 * selectedPaths in the order of selection; preview is enabled while something is selected.
 */
public class PhotoGridAdapter extends BaseAdapter
  implements ImageSelectionListener, AdapterView.OnItemClickListener
{
  private final Activity activity;
  private final ArrayList<ImageItem> items;
  private final ArrayList<String> selectedPaths;
  private final Button previewButton;
  private final BitmapCache bitmapCache = new BitmapCache();

  public PhotoGridAdapter(Activity activity, ArrayList<ImageItem> items, ArrayList<String> selectedPaths, Button previewButton, GridView gridView)
  {
    this.activity = activity;
    this.items = items;
    this.selectedPaths = selectedPaths;
    this.previewButton = previewButton;
    // Registers itself here, so the caller need not set a click listener on the grid.
    gridView.setOnItemClickListener(this);
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup container)
  {
    // A recycled cell is reused as is; a new one is inflated without attaching, since the grid
    // adds it itself.
    if (view == null)
      view = LayoutInflater.from(this.activity).inflate(ResourceHelper.getLayoutId(this.activity, "qk_photo_picker_item"), container, false);
    ImageItem item = this.items.get(position);
    ImageView imageView = view.findViewById(ResourceHelper.getViewId(this.activity, "qk_photo_item_image"));
    // Clears the previous picture of a recycled cell so it does not show while the new one loads.
    imageView.setImageBitmap(null);
    this.bitmapCache.requestBitmap(imageView, item.label, item.path, this);
    ((CheckBox)view.findViewById(ResourceHelper.getViewId(this.activity, "qk_photo_item_check"))).setChecked(item.selected);
    return view;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    ImageItem item = this.items.get(position);
    // Example: tapping A then B gives [A, B]; tapping A again gives [B]; tapping B leaves the list
    // empty and disables preview.
    item.selected = !item.selected;
    if (item.selected)
      this.selectedPaths.add(item.path);
    else
      this.selectedPaths.remove(item.path);
    this.previewButton.setEnabled(!this.selectedPaths.isEmpty());
    notifyDataSetChanged();
  }

  /**
   * A view reused for another picture since it asked keeps the other picture.
   */
  @Override
  public void onImageLoaded(ImageView imageView, Bitmap bitmap, String key)
  {
    if (key.equals(imageView.getTag()))
      imageView.setImageBitmap(bitmap);
  }
}
