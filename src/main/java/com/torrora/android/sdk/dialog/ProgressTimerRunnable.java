/*
 * Sets the progress page's status view to the text prepared by ProgressTimerTask, once posted to
 * the page's main-thread handler.
 */
package com.torrora.android.sdk.dialog;

class ProgressTimerRunnable
  implements Runnable
{
  final ProgressTimerTask task;
  final String text;

  ProgressTimerRunnable(ProgressTimerTask task, String text)
  {
    this.task = task;
    this.text = text;
  }

  @Override
  public void run()
  {
    this.task.fragment.statusView.setText(this.text);
  }
}
