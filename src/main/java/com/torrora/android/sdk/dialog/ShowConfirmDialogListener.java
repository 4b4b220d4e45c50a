package com.torrora.android.sdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torrora.android.sdk.ResourceIds;

class ShowConfirmDialogListener
  implements View.OnClickListener
{
  final ProgressFragment fragment;

  ShowConfirmDialogListener(ProgressFragment paramProgressFragment)
  {
    this.fragment = paramProgressFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.fragment.confirmDialog == null)
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.fragment.getActivity());
      localBuilder.setTitle(ResourceIds.Text.confirmPrompt);
      localBuilder.setPositiveButton(ResourceIds.Text.ok, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
        {
          ShowConfirmDialogListener.this.fragment.listener.onConfirm();
        }
      });
      localBuilder.setNegativeButton(ResourceIds.Text.cancel, null);
      this.fragment.confirmDialog = localBuilder.create();
    }
    this.fragment.confirmDialog.show();
  }
}
