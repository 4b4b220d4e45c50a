/*
 * A download progress page. The host calls setTotalBytes first and then updateProgress with the
 * bytes received; each update sets the size text in megabytes and the bar's percent. Between
 * onResume and onPause, a one-second timer has ProgressTimerTask rebuild the status text from
 * percent off the main thread and post it back through handler. The action button opens a confirm
 * dialog whose OK reports ProgressListener.onConfirm. The listener comes from the host, which must
 * be an HWLoginActivity.
 */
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
  /**
   * Byte counts are ints, so sizes range up to 2147483647 bytes.
   */
  int downloadedBytes;
  Handler handler = new Handler();
  ProgressListener listener;
  /**
   * Written by updateProgress and read by the timer thread in ProgressTimerTask.
   */
  int percent;
  ProgressBar progressBar;
  TextView sizeView;
  TextView statusView;
  Timer timer;
  TextView titleView;
  int totalBytes;

  @Override
  protected void initViews(View view)
  {
    this.titleView = view.findViewById(ResourceIds.ViewIds.titleText);
    this.statusView = view.findViewById(ResourceIds.ViewIds.statusText);
    this.sizeView = view.findViewById(ResourceIds.ViewIds.sizeText);
    this.progressBar = view.findViewById(ResourceIds.ViewIds.progressBar);
    this.actionButton = view.findViewById(ResourceIds.ViewIds.submitButton);
    this.actionButton.setOnClickListener(new ShowConfirmDialogListener(this));
  }

  @Override
  public void onAttach(Activity activity)
  {
    // The listener is set before super.onAttach. The cast requires the host to be an
    // HWLoginActivity.
    this.listener = ((HWLoginActivity)activity).getProgressListener();
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(ResourceIds.Layout.progress, null);
    initViews(view);
    return view;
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
    // Paired with onResume, which starts a fresh timer each time the page resumes.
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

  /**
   * Instead of using the title bar, shows the title as a long toast and does not report it to
   * PageTracker.
   */
  @Override
  public void setTitle(String title)
  {
    Toast.makeText(getActivity(), title, Toast.LENGTH_LONG).show();
  }

  public void setTitleResId(int resId)
  {
    // titleView exists only after onCreateView has run.
    this.titleView.setText(resId);
  }

  public void setTotalBytes(int totalBytes)
  {
    this.totalBytes = totalBytes;
  }

  @Override
  public boolean shouldShowTitleBar()
  {
    return false;
  }

  /**
   * E.g. a total of 10485760 and 5242880 received give 10.0 and 5.0 megabytes and percent 50. With
   * a total of 0, a positive count gives Integer.MAX_VALUE and 0 gives 0.
   */
  public void updateProgress(int downloadedBytes)
  {
    this.downloadedBytes = downloadedBytes;
    double totalMegabytes = this.totalBytes / 1048576.0D;
    double downloadedMegabytes = downloadedBytes / 1048576.0D;
    this.sizeView.setText(String.format("%.1fM/ \u5171%.1fM", downloadedMegabytes, totalMegabytes));
    // Computed in double and truncated, e.g. 1 of 3 bytes gives 33.
    this.percent = (int)(100.0D * (downloadedBytes * 1.0D / this.totalBytes));
    this.progressBar.setProgress(this.percent);
  }

  public interface ProgressListener
  {
    void onConfirm();

    void onCancel();
  }
}
