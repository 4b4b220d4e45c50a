/*
 * Click listener for the progress page's action button. It builds the confirmation AlertDialog
 * once, stores it in the fragment and shows it on every click. OK reports
 * ProgressListener.onConfirm, and Cancel has no listener, so it only closes the dialog.
 */
package com.torrora.android.sdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torrora.android.sdk.ResourceIds;

class ShowConfirmDialogListener
  implements View.OnClickListener
{
  final ProgressFragment fragment;

  ShowConfirmDialogListener(ProgressFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    // Built only on the first click; later clicks reuse the stored dialog.
    if (this.fragment.confirmDialog == null)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
      builder.setTitle(ResourceIds.Text.confirmPrompt);
      builder.setPositiveButton(ResourceIds.Text.ok, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          ShowConfirmDialogListener.this.fragment.listener.onConfirm();
        }
      });
      builder.setNegativeButton(ResourceIds.Text.cancel, null);
      this.fragment.confirmDialog = builder.create();
    }
    this.fragment.confirmDialog.show();
  }
}
