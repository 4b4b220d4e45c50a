/*
 * Consumes the back key so that the dialog stays open, and returns false for every other key so
 * that normal handling applies.
 */
package com.torrora.android.sdk.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AutoCloseKeyListener
  implements DialogInterface.OnKeyListener
{
  final AutoCloseDialog dialog;

  AutoCloseKeyListener(AutoCloseDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
}
