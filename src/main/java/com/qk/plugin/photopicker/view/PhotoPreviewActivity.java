package com.qk.plugin.photopicker.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.qk.plugin.customservice.util.ResourceHelper;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPreviewActivity extends Activity
  implements View.OnClickListener, PhotoViewAttacher.OnViewTapListener
{
  private Button backButton;
  private RelativeLayout container;
  private AlphaAnimation fadeAnimation;
  private PhotoView photoView;

  private native void a();

  @Override
  public void onClick(View paramView)
  {
    if (paramView.getId() == ResourceHelper.getViewId(this, "btn_photo_preview_back"))
      finish();
  }

  @Override
  @SuppressLint({"NewApi"})
  protected native void onCreate(Bundle paramBundle);

  private native void a(View paramView);
}
