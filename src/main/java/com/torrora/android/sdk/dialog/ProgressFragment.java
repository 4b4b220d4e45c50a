package com.torrora.android.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.ResourceIds;

import java.util.Timer;

public class ProgressFragment extends BaseFragment
{
  Button actionButton;
  AlertDialog confirmDialog;
  int downloadedBytes;
  Handler handler = new Handler();
  ProgressListener listener;
  int percent;
  ProgressBar progressBar;
  TextView sizeView;
  TextView statusView;
  Timer timer;
  TextView titleView;
  int totalBytes;

  @Override
  protected void initViews(View paramView)
  {
    this.titleView = paramView.findViewById(ResourceIds.ViewIds.titleText);
    this.statusView = paramView.findViewById(ResourceIds.ViewIds.statusText);
    this.sizeView = paramView.findViewById(ResourceIds.ViewIds.sizeText);
    this.progressBar = paramView.findViewById(ResourceIds.ViewIds.progressBar);
    this.actionButton = paramView.findViewById(ResourceIds.ViewIds.submitButton);
    this.actionButton.setOnClickListener(new ShowConfirmDialogListener(this));
  }

  @Override
  public void onAttach(Activity paramActivity)
  {
    this.listener = ((HWLoginActivity)paramActivity).getProgressListener();
    super.onAttach(paramActivity);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(ResourceIds.Layout.progress, null);
    initViews(localView);
    return localView;
  }

  @Override
  public void onDetach()
  {
    this.listener = null;
    super.onDetach();
  }

  @Override
  public void onPause()
  {
    this.timer.cancel();
    this.timer = null;
    super.onPause();
  }

  /**
   * The status text follows the progress once a second until the fragment pauses.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    this.timer = new Timer(true);
    this.timer.schedule(new ProgressTimerTask(this), 0L, 1000L);
  }

  @Override
  public void setTitle(String paramString)
  {
    Toast.makeText(getActivity(), paramString, Toast.LENGTH_LONG).show();
  }

  public void setTitleResId(int paramInt)
  {
    this.titleView.setText(paramInt);
  }

  public void setTotalBytes(int paramInt)
  {
    this.totalBytes = paramInt;
  }

  @Override
  public boolean shouldShowTitleBar()
  {
    return false;
  }

  /**
   * Shows MiB to one decimal in the default locale. Example: 5242880 of 10485760 bytes shows 5.0
   * and 10.0, with progress 50. If totalBytes is 0 the ratio is NaN or infinite.
   */
  public void updateProgress(int paramInt)
  {
    this.downloadedBytes = paramInt;
    double totalMegabytes = this.totalBytes / 1048576.0D;
    double downloadedMegabytes = paramInt / 1048576.0D;
    this.sizeView.setText(String.format("%.1fM/ \u5171%.1fM", downloadedMegabytes, totalMegabytes));
    this.percent = (int)(100.0D * (paramInt * 1.0D / this.totalBytes));
    this.progressBar.setProgress(this.percent);
  }

  public static abstract interface ProgressListener
  {
    public abstract void onConfirm();

    public abstract void onCancel();
  }
}
