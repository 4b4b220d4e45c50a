/*
 * Shows one picture full screen in a zoomable PhotoView, loading it from the path in the intent's
 * "path" extra. The picture is decoded on the main thread in onCreate. findViews must run first,
 * because it sets photoView. Tapping the picture shows or hides the top bar, and the back button
 * finishes the screen.
 */
package com.qk.plugin.photopicker.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.qk.plugin.customservice.util.ResourceHelper;
import com.qk.plugin.photopicker.utils.BitmapCache;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPreviewActivity extends Activity
  implements View.OnClickListener, PhotoViewAttacher.OnViewTapListener
{
  private Button backButton;
  private RelativeLayout container;
  private AlphaAnimation fadeAnimation;
  private PhotoView photoView;

  /**
   * Finds the views; a tap on the picture shows or hides the bar, fading it in.
   */
  private void findViews()
  {
    this.backButton = findViewById(ResourceHelper.getViewId(this, "btn_photo_preview_back"));
    this.container = findViewById(ResourceHelper.getViewId(this, "qk_photo_preview_bar"));
    this.photoView = findViewById(ResourceHelper.getViewId(this, "qk_photo_view"));
    // Fades from fully transparent to opaque over 300 ms. The same animation is replayed each time
    // the bar is shown.
    this.fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
    this.fadeAnimation.setDuration(300L);
    this.backButton.setOnClickListener(this);
    this.photoView.setOnViewTapListener(this);
  }

  @Override
  public void onClick(View view)
  {
    // Compares resource ids rather than view objects; the back button is the only view registered.
    if (view.getId() == ResourceHelper.getViewId(this, "btn_photo_preview_back"))
      finish();
  }

  /**
   * Shows the picture that the intent names ("path").
   */
  @Override
  @SuppressLint({"NewApi"})
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(ResourceHelper.getLayoutId(this, "qk_photo_preview"));
    findViews();
    // loadBitmap returns null when the picture can't be decoded, so the view then shows no image.
    this.photoView.setImageBitmap(BitmapCache.loadBitmap(getIntent().getStringExtra("path")));
  }

  /**
   * Hiding happens at once, while showing plays the fade.
   */
  private void toggleVisibility(View view)
  {
    if (view.getVisibility() == View.VISIBLE)
    {
      view.setVisibility(View.GONE);
    }
    else
    {
      view.setVisibility(View.VISIBLE);
      view.startAnimation(this.fadeAnimation);
    }
  }

  /**
   * The tap position is ignored, so any tap toggles the bar.
   */
  @Override
  public void onViewTap(View view, float x, float y)
  {
    toggleVisibility(this.container);
  }
}
