package com.torrora.android.sdk.dialog;

import android.view.View;

class AccountFinishListener
  implements View.OnClickListener
{
  final AccountFragment fragment;

  AccountFinishListener(AccountFragment paramAccountFragment)
  {
    this.fragment = paramAccountFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    this.fragment.getActivity().finish();
  }
}
