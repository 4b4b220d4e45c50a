package com.torrora.android.sdk.dialog;

import android.view.View;

class AccountCloseListener
  implements View.OnClickListener
{
  final AccountFragment fragment;

  AccountCloseListener(AccountFragment paramAccountFragment)
  {
    this.fragment = paramAccountFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    this.fragment.getActivity().finish();
  }
}
