/*
 * Shows every device picture in one grid so the user can pick several and return their paths.
 * onCreate hands the application context to the shared AlbumLoader, then builds the picture list
 * and an empty selection. It finds the views and gives the lists and views to PhotoGridAdapter;
 * both lists and views must exist before the adapter is built. Preview opens PhotoPreviewActivity
 * on the first selected path, and confirm returns the selection as the result. Each way out
 * empties every album's picture list and finishes with a slide-down animation.
 */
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
  /**
   * Kept so that the album lists can be emptied on the way out.
   */
  private List<ImageBucket> albums;
  private ArrayList<ImageItem> chooseTaskList;
  private Button confirmButton;
  private GridView gridView;
  private PhotoGridAdapter pickerAdapter;
  private Button previewButton;
  /**
   * The adapter receives this same list object. Preview reads its first element, so at least one
   * path must be selected when preview is clicked.
   */
  private ArrayList<String> selectedPaths;

  /**
   * Shared by confirm and back. overridePendingTransition sets the exit animation right after
   * finish.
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
    // The adapter gets the very list and button objects held here, so what it does to them is seen
    // by onClick.
    this.pickerAdapter = new PhotoGridAdapter(this, this.chooseTaskList, this.selectedPaths, this.previewButton, this.gridView);
    this.gridView.setAdapter(this.pickerAdapter);
  }

  /**
   * Reads the albums and lists all their pictures, nothing selected.
   */
  private void loadPictures()
  {
    this.albums = this.albumLoader.getAlbums();
    this.chooseTaskList = new ArrayList<>();
    // Pictures are joined album by album in map order, and each album's pictures stay newest
    // first.
    for (ImageBucket bucket : this.albums)
      this.chooseTaskList.addAll(bucket.imageList);
    this.selectedPaths = new ArrayList<>();
  }

  /**
   * Finds the views; preview waits for a selection.
   */
  private void findViews()
  {
    this.gridView = findViewById(ResourceHelper.getViewId(this, "qk_photo_grid"));
    this.previewButton = findViewById(ResourceHelper.getViewId(this, "btn_photo_preview"));
    this.confirmButton = findViewById(ResourceHelper.getViewId(this, "btn_photo_confirm"));
    this.previewButton.setEnabled(false);
    this.previewButton.setOnClickListener(this);
    this.confirmButton.setOnClickListener(this);
    findViewById(ResourceHelper.getViewId(this, "btn_photo_back")).setOnClickListener(this);
  }

  /**
   * Back from the preview, the grid shows the pictures again.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    this.pickerAdapter.notifyDataSetChanged();
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    clearAndFinish();
  }

  /**
   * Preview shows the first picture selected; confirm returns the selected paths ("paths").
   */
  @Override
  public void onClick(View view)
  {
    if (view == this.previewButton)
    {
      // Request code 1. onActivityResult does not check the code or the result.
      startActivityForResult(new Intent(this, PhotoPreviewActivity.class).putExtra("path", this.selectedPaths.get(0)), 1);
    }
    else if (view == this.confirmButton)
    {
      setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", this.selectedPaths));
      clearAndFinish();
    }
    else
    {
      // The back button is the only other view registered here, so it behaves like the system back
      // key.
      onBackPressed();
    }
  }

  @Override
  @SuppressLint({"NewApi"})
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(ResourceHelper.getLayoutId(this, "qk_photo_picker"));
    // The application context is passed so that the singleton does not keep this activity.
    this.albumLoader = AlbumLoader.getInstance();
    this.albumLoader.init(getApplicationContext());
    loadPictures();
    findViews();
    initAdapter();
  }
}
