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

  public PhotoGridAdapter(Activity paramActivity, ArrayList<ImageItem> paramArrayList, ArrayList<String> paramArrayList1, Button paramButton, GridView paramGridView)
  {
    this.activity = paramActivity;
    this.items = paramArrayList;
    this.selectedPaths = paramArrayList1;
    this.previewButton = paramButton;
    paramGridView.setOnItemClickListener(this);
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = LayoutInflater.from(this.activity).inflate(ResourceHelper.getLayoutId(this.activity, "qk_photo_picker_item"), paramViewGroup, false);
    ImageItem localImageItem = this.items.get(paramInt);
    ImageView localImageView = paramView.findViewById(ResourceHelper.getViewId(this.activity, "qk_photo_item_image"));
    localImageView.setImageBitmap(null);
    this.bitmapCache.requestBitmap(localImageView, localImageItem.label, localImageItem.path, this);
    ((CheckBox)paramView.findViewById(ResourceHelper.getViewId(this.activity, "qk_photo_item_check"))).setChecked(localImageItem.selected);
    return paramView;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ImageItem localImageItem = this.items.get(paramInt);
    localImageItem.selected = !localImageItem.selected;
    if (localImageItem.selected)
      this.selectedPaths.add(localImageItem.path);
    else
      this.selectedPaths.remove(localImageItem.path);
    this.previewButton.setEnabled(!this.selectedPaths.isEmpty());
    notifyDataSetChanged();
  }

  /**
   * A view reused for another picture since it asked keeps the other picture.
   */
  @Override
  public void onImageLoaded(ImageView paramImageView, Bitmap paramBitmap, String paramString)
  {
    if (paramString.equals(paramImageView.getTag()))
      paramImageView.setImageBitmap(paramBitmap);
  }
}
