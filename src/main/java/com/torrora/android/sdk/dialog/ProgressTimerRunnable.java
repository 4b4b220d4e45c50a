package com.torrora.android.sdk.dialog;

class ProgressTimerRunnable
  implements Runnable
{
  final ProgressTimerTask task;
  final String text;

  ProgressTimerRunnable(ProgressTimerTask paramProgressTimerTask, String paramString)
  {
    this.task = paramProgressTimerTask;
    this.text = paramString;
  }

  @Override
  public void run()
  {
    this.task.fragment.statusView.setText(this.text);
  }
}
