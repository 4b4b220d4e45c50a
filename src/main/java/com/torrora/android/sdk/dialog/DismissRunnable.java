/*
 * Runs when the countdown reaches 0. It reports onConfirm if the callback is still set, then
 * dismisses the dialog and ignores any exception from that.
 */
package com.torrora.android.sdk.dialog;

class DismissRunnable
  implements Runnable
{
  final CountdownDialog dialog;

  DismissRunnable(CountdownDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void run()
  {
    if (this.dialog.callback != null)
      this.dialog.callback.onConfirm();
    try
    {
      this.dialog.dismissAllowingStateLoss();
    }
    catch (Exception e)
    {
    }
  }
}
