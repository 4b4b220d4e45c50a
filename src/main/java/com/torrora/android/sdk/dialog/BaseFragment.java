/*
 * Base for the SDK's pages. Subclasses build their views in initViews and decide whether the title
 * bar is shown. setTitle ignores empty titles, applies a title to the bar when there is one and
 * otherwise keeps it pending in title, and reports every non-empty title to PageTracker.
 */
package com.torrora.android.sdk.dialog;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.track.event.page.PageTracker;
import com.torrora.android.sdk.view.QGTitleBar;

public abstract class BaseFragment extends Fragment
  implements View.OnClickListener
{
  protected QGTitleBar titleBar;
  protected String title;

  // Finds the page's views and joins them to their listeners.
  protected abstract void initViews(View view);

  @Override
  public void onClick(View view)
  {
  }

  public abstract boolean shouldShowTitleBar();

  public void setTitle(String title)
  {
    if (!TextUtils.isEmpty(title))
    {
      this.title = title;
      if (this.titleBar != null)
      {
        this.titleBar.setTitle(this.title);
        // Cleared once applied, so title holds a value only while no bar has taken it.
        this.title = null;
      }
      PageTracker.trackTitle(QuickGameSDKImpl.getInstance().getContext(), title);
    }
  }
}
