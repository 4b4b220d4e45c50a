package com.torrora.android.sdk.dialog;

import java.util.TimerTask;

/**
 * Timer task for a ProgressFragment; it runs on the Timer's background thread.
 */
class ProgressTimerTask extends TimerTask
{
  final ProgressFragment fragment;

  ProgressTimerTask(ProgressFragment paramProgressFragment)
  {
    this.fragment = paramProgressFragment;
  }

  @Override
  public native void run();
}
