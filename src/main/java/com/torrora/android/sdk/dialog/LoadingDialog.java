/*
 * A title-less dialog showing the loading layout. It has no buttons or timer, so it closes only
 * when dismissed from outside or cancelled, which stays enabled by default.
 */
package com.torrora.android.sdk.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrora.android.sdk.ResourceIds;

public class LoadingDialog extends DialogFragment
{
  /**
   * The tag passed to the most recent show call.
   */
  String tag;

  public static LoadingDialog newInstance()
  {
    return new LoadingDialog();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(ResourceIds.LayoutIds.loadingDialog, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, getTheme());
  }

  @Override
  public void show(FragmentManager manager, String tag)
  {
    this.tag = tag;
    super.show(manager, tag);
  }
}
