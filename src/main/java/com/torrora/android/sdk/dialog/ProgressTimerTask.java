package com.torrora.android.sdk.dialog;

import com.torrora.android.sdk.ResourceIds;

import java.util.TimerTask;

/**
 * Timer task for a ProgressFragment; it runs on the Timer's background thread.
 */
class ProgressTimerTask extends TimerTask
{
  final ProgressFragment fragment;

  ProgressTimerTask(ProgressFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Hands the status text for the current percent to the main thread.
   */
  @Override
  public void run()
  {
    String text = this.fragment.getString(ResourceIds.StringIds.progressStatus, this.fragment.percent);
    this.fragment.handler.post(new ProgressTimerRunnable(this, text));
  }
}
