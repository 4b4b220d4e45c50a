package com.qk.plugin.photopicker.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.qk.plugin.customservice.util.ResourceHelper;
import com.qk.plugin.photopicker.adapter.PhotoGridAdapter;
import com.qk.plugin.photopicker.utils.AlbumLoader;
import com.qk.plugin.photopicker.utils.ImageBucket;
import com.qk.plugin.photopicker.utils.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity
  implements View.OnClickListener
{
  private AlbumLoader albumLoader;
  private List<ImageBucket> albums;
  private ArrayList<ImageItem> chooseTaskList;
  private Button confirmButton;
  private GridView gridView;
  private PhotoGridAdapter pickerAdapter;
  private Button previewButton;
  private ArrayList<String> selectedPaths;

  /**
   * Empties every album's image list, then finishes. The transition call must come after finish()
   * to apply to this exit. Requires albums to be non-null.
   */
  private void clearAndFinish()
  {
    for (ImageBucket bucket : this.albums)
      bucket.imageList.clear();
    finish();
    overridePendingTransition(ResourceHelper.getAnimId(this, "qk_cs_remain"), ResourceHelper.getAnimId(this, "qk_cs_out_from_bottom"));
  }

  private void initAdapter()
  {
    // chooseTaskList, selectedPaths, previewButton and gridView must be set first. The adapter is
    // attached to the grid as soon as it is created.
    this.pickerAdapter = new PhotoGridAdapter(this, this.chooseTaskList, this.selectedPaths, this.previewButton, this.gridView);
    this.gridView.setAdapter(this.pickerAdapter);
  }

  private native void b();

  private native void c();

  @Override
  protected native void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    clearAndFinish();
  }

  @Override
  public native void onClick(View paramView);

  @Override
  @SuppressLint({"NewApi"})
  protected native void onCreate(Bundle paramBundle);
}
