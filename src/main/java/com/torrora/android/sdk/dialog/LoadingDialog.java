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
  String tag;

  public static LoadingDialog newInstance()
  {
    return new LoadingDialog();
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return paramLayoutInflater.inflate(ResourceIds.LayoutIds.loadingDialog, paramViewGroup, false);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setStyle(STYLE_NO_TITLE, getTheme());
  }

  @Override
  public void show(FragmentManager paramFragmentManager, String paramString)
  {
    this.tag = paramString;
    super.show(paramFragmentManager, paramString);
  }
}
