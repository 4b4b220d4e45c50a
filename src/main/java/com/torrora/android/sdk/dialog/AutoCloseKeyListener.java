package com.torrora.android.sdk.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AutoCloseKeyListener
  implements DialogInterface.OnKeyListener
{
  final AutoCloseDialog dialog;

  AutoCloseKeyListener(AutoCloseDialog paramAutoCloseDialog)
  {
    this.dialog = paramAutoCloseDialog;
  }

  @Override
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    return paramInt == KeyEvent.KEYCODE_BACK;
  }
}
