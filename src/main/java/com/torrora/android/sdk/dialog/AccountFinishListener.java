/*
 * Finishes the activity that holds the given AccountFragment; the fragment sets it on its back
 * button.
 */
package com.torrora.android.sdk.dialog;

import android.view.View;

class AccountFinishListener
  implements View.OnClickListener
{
  final AccountFragment fragment;

  AccountFinishListener(AccountFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.getActivity().finish();
  }
}
